/*
 * Decodes a vertically stacked image into one GL texture per frame and picks the frame for the
 * current time. The superclass path is fixed to steve, so only frameList and currentFrame carry
 * this skin.
 */
package jalvavan.aniskin

import java.io.InputStream
import javax.imageio.ImageIO

import net.minecraft.client.renderer.texture.TextureUtil
import net.minecraft.util.ResourceLocation

import org.lwjgl.opengl.GL11

class ResourceLocationAnimated(imageStream: InputStream) : ResourceLocation("textures/entity/steve.png") {

	var frameList: Array<Int>

	// each frame is shown for 5 ticks of 50 ms
	val currentFrame: Int
		get() = frameList[(System.currentTimeMillis() / 50 % (frameList.size * 5) / 5).toInt()]

	init {
		val image = imageStream.use { ImageIO.read(it) } ?: throw IllegalArgumentException("Unsupported image format")
		val frameList = ArrayList<Int>()

		// frames are stacked vertically, each half as high as the image is wide
		val height = image.width / 2
		require(height > 0) { "Image is too narrow to hold a frame" }
		// For a 64x100 image, frames start at rows 0, 32 and 64, and the 4 leftover rows are
		// dropped.
		for (i in 0..image.height - height step height) {
			val part = image.getSubimage(0, i, image.width, height)
			val id = GL11.glGenTextures()
			frameList.add(id)
			TextureUtil.func_110989_a(id, part, false, false)
		}

		require(frameList.isNotEmpty()) { "Image holds no complete frame" }
		this.frameList = frameList.toTypedArray()
	}
}
