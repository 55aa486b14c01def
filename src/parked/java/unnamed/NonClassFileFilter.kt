/*
 * Accepts a zip entry unless its final name segment ends with .class, ignoring case.
 */
package unnamed

object NonClassFileFilter : Function1<ZipEntryHeader, Boolean> {

    override fun invoke(entry: ZipEntryHeader): Boolean {

        val path = entry.canonicalPath
        var name = path.encoded
        // Tries the primary separator first, then the fallback, to find where the final segment
        // starts.
        var lastSlashIndex = nD.l(name, PathSeparators.primary)
        if (lastSlashIndex == -1) {
            lastSlashIndex = nD.l(name, PathSeparators.fallback)
        }
        if (lastSlashIndex != -1) {
            name = nD.t(name, lastSlashIndex + 1, 0, 2)
        } else if (path.driveLetter() != null && name.e() == 2) {
            name = nD.d_3
        }

        return !name.x().endsWith(".class", ignoreCase = true)
    }
}
