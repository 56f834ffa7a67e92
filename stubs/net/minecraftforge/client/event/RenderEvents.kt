// Stand-in for Forge's render events.
package net.minecraftforge.client.event

import net.minecraft.entity.player.EntityPlayer

class RenderPlayerEvent {
	class Specials {
		class Pre(val entityPlayer: EntityPlayer)
	}
}

class RenderHandEvent
