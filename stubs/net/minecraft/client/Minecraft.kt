// Stand-in for the game client: its session, local player and texture manager.
package net.minecraft.client

import net.minecraft.client.entity.AbstractClientPlayer
import net.minecraft.client.renderer.texture.TextureManager
import net.minecraft.util.Session

class Minecraft(val session: Session, val thePlayer: AbstractClientPlayer) {
	val renderEngine = TextureManager()

	companion object {
		lateinit var instance: Minecraft
	}
}
