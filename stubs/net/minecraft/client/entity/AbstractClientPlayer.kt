// Stand-in for the game's client-side player.
package net.minecraft.client.entity

import com.mojang.authlib.minecraft.MinecraftProfileTexture
import net.minecraft.entity.player.EntityPlayer
import net.minecraft.util.ResourceLocation

open class AbstractClientPlayer(name: String) : EntityPlayer(name) {
	// the skin the player is drawn with
	var locationSkin = ResourceLocation("textures/entity/steve.png")

	fun func_152121_a(type: MinecraftProfileTexture.Type, location: ResourceLocation) {
		if (type == MinecraftProfileTexture.Type.SKIN) locationSkin = location
	}
}
