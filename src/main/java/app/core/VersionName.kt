package app.core

/**
 * A dotted version name ("5.6.5") compared part by part as numbers; a missing part counts as 0 and
 * the digits at the start of a part are its number ("7-beta" is 7).
 */
class VersionName(val name: String) : Comparable<VersionName> {
    private val parts: List<Int> =
        name.trim().split('.').map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }

    override fun compareTo(other: VersionName): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val diff = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }

    override fun toString(): String = name
}
