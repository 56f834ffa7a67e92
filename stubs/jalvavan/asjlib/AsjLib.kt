// Stand-in for the asjlib library the mod is written on: the running game and bus registration.
package jalvavan.asjlib

import cpw.mods.fml.common.FMLCommonHandler
import net.minecraft.client.Minecraft
import net.minecraftforge.common.MinecraftForge

val mc get() = Minecraft.instance

fun Any.eventForge() = MinecraftForge.EVENT_BUS.register(this)

fun Any.eventFML() = FMLCommonHandler.instance().bus().register(this)
