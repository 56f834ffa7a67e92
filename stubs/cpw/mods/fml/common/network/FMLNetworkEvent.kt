// Stand-in for FML's network events.
package cpw.mods.fml.common.network

class FMLNetworkEvent {
	class ClientDisconnectionFromServerEvent
}
