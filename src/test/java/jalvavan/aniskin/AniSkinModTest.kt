/*
 * Runs AniSkinMod against the stubbed game and checks its results. Each test writes PNG skins into
 * a temporary folder and points general.host at that folder. It then loads the mod and posts
 * client ticks and render events until the player leaves mod.waiter. Outcomes are read from
 * mod.skins, mod.noSkin, the player's locationSkin and GL11.textures, which maps each live texture
 * id to its uploaded image.
 */
package jalvavan.aniskin

import cpw.mods.fml.common.FMLCommonHandler
import cpw.mods.fml.common.eventhandler.EventBus
import cpw.mods.fml.common.network.FMLNetworkEvent
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import jalvavan.asjlib.mc
import net.minecraft.client.entity.AbstractClientPlayer
import net.minecraftforge.common.MinecraftForge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.lwjgl.opengl.GL11

class AniSkinModTest {
	/**
	 * JUnit needs a public rule member, and the Kotlin backing field is private, so the annotation
	 * goes on the getter.
	 */
	@get:Rule val tmp = TemporaryFolder()
	val local = AbstractClientPlayer("Local")
	val other = AbstractClientPlayer("Other")
	/**
	 * Lazy because tmp.root is only readable once the rule has created the folder for the running
	 * test.
	 */
	val config by lazy { File(tmp.root, "config/aniskin.cfg") }
	lateinit var mod: AniSkinMod

	// row y has colour y, so a frame's first pixel tells where it was cut
	fun png(name: String, width: Int, height: Int) = ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).apply {
		// Red and green stay zero, so a row's blue channel equals y.
		for (y in 0 until height) for (x in 0 until width) setRGB(x, y, y)
	}, "png", File(tmp.root, "$name.png"))

	// on fresh buses, with the skins served from tmp
	fun start(config: String = "") {
		// New buses drop the listeners that earlier tests' mods registered, so events reach only
		// this test's mod.
		MinecraftForge.EVENT_BUS = EventBus()
		FMLCommonHandler.bus = EventBus()
		this.config.parentFile.mkdirs()
		// A player named Local is looked up at the folder's URI plus Local.png; lines passed in by
		// a test follow the host line.
		this.config.writeText("general.host=${tmp.root.toURI()}%s.png\n$config")
		mod = load(tmp.root, local)
	}

	// until the player's download is decoded or given up
	fun settle(player: AbstractClientPlayer) = repeat(100) {
		Thread.sleep(10)
		postFML()
		// Rendering is what queues a player in mod.waiter, as disconnectFreesAndRefetches shows.
		render(player)
		if (player.commandSenderName !in mod.waiter) return
	}

	@Test fun config() {
		// The config file does not exist yet, so this load should write the defaults, including an
		// empty host.
		AniSkinConfigHandler.host = ""
		load(tmp.root, local)
		assertTrue(config.readText().contains("# Path to skins folder") && config.readText().contains("general.host=\n"))
		// The key repeats, so skinAliases is read as a list.
		config.writeText("general.host=h%s\ngeneral.skinAliases=A:a\ngeneral.skinAliases=B:b")
		load(tmp.root, local)
		assertEquals(listOf("h%s", "a", "b"), listOf(AniSkinConfigHandler.host, AniSkinConfigHandler.skinAliases["A"], AniSkinConfigHandler.skinAliases["B"]))
	}

	@Test fun startFetchesOwnSkin() {
		png("Local", 4, 2)
		start()
		// No render is posted, so the local player's skin must be fetched at start without one.
		repeat(100) { Thread.sleep(10); postFML() }
		assertTrue("Local" in mod.skins)
	}

	@Test fun fetchesAliasAndCutsFrames() {
		png("strip", 4, 7)
		start("general.skinAliases=Aliased:strip")
		val aliased = AbstractClientPlayer("Aliased")
		settle(aliased)
		render(aliased)
		assertTrue("Aliased" !in mod.waiter)
		// The 4×7 strip gives frames starting at rows 0, 2 and 4 (three frames 2 rows tall), and
		// row 6 is left over; the mask drops the alpha byte that getRGB adds.
		assertEquals(listOf(0, 2, 4), mod.skins["Aliased"]!!.frameList.map { GL11.textures[it]!!.getRGB(0, 0) and 0xFFFFFF })
	}

	// steve while the download runs, then each frame in turn
	fun assertAnimates(player: AbstractClientPlayer) {
		png(player.commandSenderName, 4, 6)
		start()
		render(player)
		assertEquals(mod.steve, player.locationSkin)
		settle(player)
		assertEquals("aniskin:${player.commandSenderName}", "${player.locationSkin}")
		val texture = mc.renderEngine.field_110585_a[player.locationSkin]!!
		// Twenty samples taken 50 ms apart must show every frame; frame ids come from an
		// increasing counter, so sorting them gives frameList's order.
		val ids = (1..20).map { Thread.sleep(50); texture.func_110552_b() }.distinct()
		assertEquals(mod.skins[player.commandSenderName]!!.frameList.toList(), ids.sorted())
	}

	@Test fun animatesOtherPlayers() = assertAnimates(other)

	@Test fun animatesHand() = assertAnimates(local)

	@Test fun disconnectFreesAndRefetches() {
		png("Other", 4, 2)
		start()
		settle(other)
		val frames = mod.skins["Other"]!!.frameList
		postFML(FMLNetworkEvent.ClientDisconnectionFromServerEvent())
		postFML()
		// Every frame id must be gone from GL11.textures, which shows glDeleteTextures ran for
		// each one.
		assertTrue(frames.none { it in GL11.textures } && mod.skins.isEmpty())
		render(other)
		assertTrue("Other" in mod.waiter)
	}

	@Test fun failuresKeepNormalSkin() {
		png("narrow", 1, 8)
		png("short", 4, 1)
		png("Other", 4, 2)
		File(tmp.root, "unreadable.png").writeText("no image")
		start()
		// The cases are a missing file, a file that is not an image, a strip one pixel wide and a
		// strip one row tall.
		for (name in listOf("missing", "unreadable", "narrow", "short", "Other")) {
			// and an empty host turns off even a good file
			if (name == "Other") AniSkinConfigHandler.host = ""
			val player = AbstractClientPlayer(name)
			settle(player)
			assertTrue(name in mod.noSkin && player.locationSkin == mod.steve)
		}
	}
}
