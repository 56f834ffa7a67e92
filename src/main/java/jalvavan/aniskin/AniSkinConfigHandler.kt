/*
 * Loads the general config category, which holds the skin URL pattern and the username-to-filename
 * aliases that AniSkinMod reads before downloading.
 */
package jalvavan.aniskin

import jalvavan.asjlib.extendables.ASJConfigHandler

object AniSkinConfigHandler : ASJConfigHandler() {

	var host = ""
	var skinAliases = HashMap<String, String>()

	override fun readProperties() {
		host = loadProp("general", "host", host, false, "Path to skins folder with nickname format code. Example \"http://your.site/skins/%s.png\"")
		loadProp("general", "skinAliases", arrayOf<String>(), false, "[Username:Filename] aliases (if using third-party skin host without proper file naming)").forEach {
			// Each entry needs a colon, and any text after a second colon is dropped.
			val (name, alias) = it.split(':')
			skinAliases[name] = alias
		}
	}

	override fun addCategories() {}
}
