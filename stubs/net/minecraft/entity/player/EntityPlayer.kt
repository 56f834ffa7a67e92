// Stand-in for the game's player entity.
package net.minecraft.entity.player

open class EntityPlayer(val commandSenderName: String)
