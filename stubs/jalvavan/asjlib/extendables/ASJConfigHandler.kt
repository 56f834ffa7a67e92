// Stand-in for asjlib's config base: "category.key=value" lines, a list repeats its key, "#" starts a comment.
package jalvavan.asjlib.extendables

import java.io.File

abstract class ASJConfigHandler {
	private val read = HashMap<String, MutableList<String>>()
	private val written = StringBuilder()

	abstract fun readProperties()
	abstract fun addCategories()

	fun loadConfig(file: File) {
		read.clear()
		written.setLength(0)
		if (file.exists()) file.forEachLine {
			if (!it.startsWith("#") && '=' in it) read.getOrPut(it.substringBefore('=')) { ArrayList() } += it.substringAfter('=')
		}
		addCategories()
		readProperties()
		file.parentFile?.mkdirs()
		file.writeText(written.toString())
	}

	fun loadProp(category: String, key: String, default: String, restart: Boolean, comment: String) = loadProp(category, key, arrayOf(default), restart, comment)[0]

	fun loadProp(category: String, key: String, default: Array<String>, restart: Boolean, comment: String): Array<String> {
		val values = read["$category.$key"]?.toTypedArray() ?: default
		written.append("# $comment\n")
		values.forEach { written.append("$category.$key=$it\n") }
		return values
	}
}
