// Stand-in for Forge's event bus holder.
package net.minecraftforge.common

import cpw.mods.fml.common.eventhandler.EventBus

object MinecraftForge {
	var EVENT_BUS = EventBus()
}
