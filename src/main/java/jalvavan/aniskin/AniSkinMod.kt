/*
 * Replaces each rendered player's skin with an animated one downloaded from the configured host.
 * getSkinMock hands out a steve placeholder the first time it sees a name and starts a daemon
 * download. The finished stream waits in waiter until onClientTick decodes it into frames and
 * registers an aniskin:name texture. Names that fail go into noSkin, and a disconnect makes the
 * next tick free every texture.
 */
package jalvavan.aniskin

import jalvavan.asjlib.eventFML
import jalvavan.asjlib.eventForge
import jalvavan.asjlib.mc

import com.mojang.authlib.minecraft.MinecraftProfileTexture

import cpw.mods.fml.common.Mod
import cpw.mods.fml.common.event.FMLInitializationEvent
import cpw.mods.fml.common.event.FMLPreInitializationEvent
import cpw.mods.fml.common.eventhandler.SubscribeEvent
import cpw.mods.fml.common.gameevent.TickEvent
import cpw.mods.fml.common.network.FMLNetworkEvent

import java.io.InputStream
import java.net.URL

import net.minecraft.client.entity.AbstractClientPlayer
import net.minecraft.client.renderer.texture.ITextureObject
import net.minecraft.client.renderer.texture.SimpleTexture
import net.minecraft.client.resources.IResourceManager
import net.minecraft.util.ResourceLocation
import net.minecraftforge.client.event.RenderHandEvent
import net.minecraftforge.client.event.RenderPlayerEvent

import org.lwjgl.opengl.GL11

@Mod(modid = "aniskin", name = "Animated Skins", version = "1")
class AniSkinMod {

	val steve = ResourceLocation("textures/entity/steve.png")
	val skins = HashMap<String, ResourceLocationAnimated>()
	val mocks = HashMap<String, Pair<ResourceLocation, ITextureObject>>()
	val noSkin = HashSet<String>()
	/**
	 * A null value marks a download still running, while a stream waits for the client tick to
	 * decode it.
	 */
	val waiter = HashMap<String, InputStream?>()

	var doClear = false

	@Mod.EventHandler
	fun preInit(e: FMLPreInitializationEvent) {
		AniSkinConfigHandler.loadConfig(e.suggestedConfigurationFile)
	}

	@Mod.EventHandler
	fun init(e: FMLInitializationEvent) {
		eventForge()
		eventFML()
		getSkinMock(mc.session.username)
	}

	@SubscribeEvent
	@Synchronized
	fun onPlayerSpecialPreRender(e: RenderPlayerEvent.Specials.Pre) {
		if (e.entityPlayer.commandSenderName in noSkin) return
		val player = e.entityPlayer as AbstractClientPlayer
		player.func_152121_a(MinecraftProfileTexture.Type.SKIN, getSkinMock(e.entityPlayer.commandSenderName).first)
	}

	@SubscribeEvent
	@Synchronized
	fun onHandRender(e: RenderHandEvent) {
		if (mc.thePlayer?.commandSenderName ?: "" in noSkin) return
		mc.thePlayer.func_152121_a(MinecraftProfileTexture.Type.SKIN, getSkinMock(mc.thePlayer.commandSenderName).first)
	}

	@SubscribeEvent
	fun onDisconnected(e: FMLNetworkEvent.ClientDisconnectionFromServerEvent) {
		// Only sets a flag, and the locked tick handler does the clearing.
		doClear = true
	}

	fun clear() {
		skins.forEach {
			// The tick handler adds skins and mocks entries together, so each skin key has a mock.
			mc.renderEngine.deleteTexture(mocks[it.key]!!.first)
			mc.renderEngine.field_110585_a.remove(mocks[it.key]!!.first)

			it.value.frameList.forEach { id ->
				GL11.glDeleteTextures(id)
			}
		}

		skins.clear()
		mocks.clear()
		noSkin.clear()
		waiter.values.forEach { it?.close() }
		waiter.clear()

		doClear = false
	}

	@SubscribeEvent
	@Synchronized
	fun onClientTick(e: TickEvent.ClientTickEvent) {
		if (doClear) clear()
		if (waiter.isEmpty()) return

		val iter = waiter.iterator()
		while (iter.hasNext()) {
			val (name, result) = iter.next()

			// still downloading
			if (result == null) continue

			val animated = try {
				ResourceLocationAnimated(result)
			} catch (ex: Exception) {
				ex.printStackTrace()
				// Listing the name in noSkin stops both render handlers from swapping its texture.
				iter.remove()
				noSkin.add(name)
				continue
			}
			skins[name] = animated
			val pair = ResourceLocation("aniskin", name) to object : ITextureObject {
				// Returns the frame id for the current time, else the steve texture's id, else -1.
				override fun func_110552_b() = skins[name]?.currentFrame ?: (mc.renderEngine.field_110585_a[steve] as? ITextureObject)?.func_110552_b() ?: -1
				override fun func_110551_a(irm: IResourceManager?) {}
			}
			// Registering under aniskin:name lets binding that location fetch the id above.
			mc.renderEngine.field_110585_a[pair.first] = pair.second
			mocks[name] = pair
			iter.remove()
		}
	}

	@Synchronized
	fun getSkinMock(name: String): Pair<ResourceLocation, ITextureObject> {
		if (name !in mocks) {
			// Until the download is decoded, the name maps to steve and its texture, which is
			// created if missing.
			val mock = mc.renderEngine.field_110585_a[steve] as? ITextureObject ?: SimpleTexture(steve).also { mc.renderEngine.func_110579_a(steve, it) }
			mocks[name] = steve to mock

			waiter[name] = null
			val thread = Thread(Runnable {
				val from = getFromHost(name)

				// Locks the same instance as the @Synchronized methods, so these map updates can't
				// interleave with ticks or renders.
				synchronized(this) {
					if (from == null) {
						waiter.remove(name)
						noSkin.add(name)
						return@Runnable
					}

					waiter[name] = from
				}
			}, "Download animated skin $name")
			thread.isDaemon = true
			thread.start()
		}

		return mocks[name]!!
	}

	fun getFromHost(username: String): InputStream? {
		// An empty host disables downloads, so every name lands in noSkin.
		if (AniSkinConfigHandler.host.isEmpty()) return null

		val name = AniSkinConfigHandler.skinAliases[username] ?: username

		var s: InputStream? = null
		try {
			// The host is a format pattern, so with skins/%s.png and the name Bob the URL is
			// skins/Bob.png.
			val c = URL(String.format(AniSkinConfigHandler.host, name)).openConnection()
			c.connectTimeout = 5000
			c.readTimeout = 5000
			s = c.getInputStream()
		} catch (ex: Throwable) {
			ex.printStackTrace()
		}

		return s
	}
}
