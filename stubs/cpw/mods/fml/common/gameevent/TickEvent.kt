// Stand-in for FML's tick events.
package cpw.mods.fml.common.gameevent

class TickEvent {
	class ClientTickEvent
}
