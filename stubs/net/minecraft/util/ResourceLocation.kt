// Stand-in for the game's resource locations and session.
package net.minecraft.util

open class ResourceLocation(val resourceDomain: String, val resourcePath: String) {
	constructor(location: String) : this(location.substringBefore(':', "minecraft"), location.substringAfter(':'))

	override fun equals(other: Any?) = other is ResourceLocation && other.toString() == toString()
	override fun hashCode() = toString().hashCode()
	override fun toString() = "$resourceDomain:$resourcePath"
}

class Session(val username: String)
