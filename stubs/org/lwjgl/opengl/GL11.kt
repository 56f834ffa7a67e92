// Stand-in for LWJGL's OpenGL: keeps the live texture ids and the image uploaded to each in memory.
package org.lwjgl.opengl

import java.awt.image.BufferedImage

object GL11 {
	val textures = HashMap<Int, BufferedImage?>()
	private var lastId = 0

	fun glGenTextures(): Int {
		textures[++lastId] = null
		return lastId
	}

	fun glDeleteTextures(id: Int) {
		textures.remove(id)
	}
}
