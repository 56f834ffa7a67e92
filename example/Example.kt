// Plays Forge's and the game's part: loads the mod, ticks the game and prints each player's skin as it changes.
package jalvavan.aniskin

import cpw.mods.fml.common.FMLCommonHandler
import cpw.mods.fml.common.event.FMLInitializationEvent
import cpw.mods.fml.common.event.FMLPreInitializationEvent
import cpw.mods.fml.common.gameevent.TickEvent
import cpw.mods.fml.common.network.FMLNetworkEvent
import java.io.File
import jalvavan.asjlib.mc
import net.minecraft.client.Minecraft
import net.minecraft.client.entity.AbstractClientPlayer
import net.minecraft.util.Session
import net.minecraftforge.client.event.RenderHandEvent
import net.minecraftforge.client.event.RenderPlayerEvent
import net.minecraftforge.common.MinecraftForge

// as Forge loads the mod, in a game with this local player
fun load(folder: File, player: AbstractClientPlayer) = AniSkinMod().apply {
	Minecraft.instance = Minecraft(Session(player.commandSenderName), player)
	preInit(FMLPreInitializationEvent(File(folder, "config/aniskin.cfg")))
	init(FMLInitializationEvent())
}

fun postFML(event: Any = TickEvent.ClientTickEvent()) = FMLCommonHandler.instance().bus().post(event)

// the local player is seen as the hand
fun render(player: AbstractClientPlayer) = MinecraftForge.EVENT_BUS.post(if (player === mc.thePlayer) RenderHandEvent() else RenderPlayerEvent.Specials.Pre(player))

// arguments: game folder, local player's name, other players' names
fun main(args: Array<String>) {
	val players = args.drop(1).map { AbstractClientPlayer(it) }
	load(File(args[0]), players[0])
	val shown = HashMap<String, String>()
	for (tick in 1..200) {
		if (tick == 100) postFML(FMLNetworkEvent.ClientDisconnectionFromServerEvent())
		postFML()
		players.forEach {
			render(it)
			val line = "${it.locationSkin} texture ${mc.renderEngine.field_110585_a[it.locationSkin]?.func_110552_b()}"
			if (shown.put(it.commandSenderName, line) != line) println("tick $tick ${it.commandSenderName}: $line")
		}
		Thread.sleep(50)
	}
}
