// Stand-in for FML's @Mod annotation and its common handler.
package cpw.mods.fml.common

import cpw.mods.fml.common.eventhandler.EventBus

annotation class Mod(val modid: String, val name: String, val version: String) {
	annotation class EventHandler
}

object FMLCommonHandler {
	var bus = EventBus()

	fun instance() = this
	fun bus() = bus
}
