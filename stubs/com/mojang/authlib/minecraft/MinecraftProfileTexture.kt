// Stand-in for authlib's profile texture types.
package com.mojang.authlib.minecraft

class MinecraftProfileTexture {
	enum class Type { SKIN }
}
