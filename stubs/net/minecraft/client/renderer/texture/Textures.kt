// Stand-in for the game's texture classes, on the GL11 stand-in.
package net.minecraft.client.renderer.texture

import java.awt.image.BufferedImage
import net.minecraft.client.resources.IResourceManager
import net.minecraft.util.ResourceLocation
import org.lwjgl.opengl.GL11

interface ITextureObject {
	fun func_110552_b(): Int
	fun func_110551_a(irm: IResourceManager?)
}

class SimpleTexture(location: ResourceLocation) : ITextureObject {
	private var id = -1

	override fun func_110552_b() = id
	/**
	 * This stub only takes a fresh id and ignores the location, whereas the game's SimpleTexture
	 * reads that image and uploads it.
	 */
	override fun func_110551_a(irm: IResourceManager?) {
		id = GL11.glGenTextures()
	}
}

class TextureManager {
	val field_110585_a = HashMap<ResourceLocation, ITextureObject>()

	fun func_110579_a(location: ResourceLocation, texture: ITextureObject) {
		texture.func_110551_a(null)
		field_110585_a[location] = texture
	}

	fun deleteTexture(location: ResourceLocation) {
		field_110585_a.remove(location)?.let { GL11.glDeleteTextures(it.func_110552_b()) }
	}
}

object TextureUtil {
	fun func_110989_a(id: Int, image: BufferedImage, blur: Boolean, clamp: Boolean) {
		GL11.textures[id] = image
	}
}
