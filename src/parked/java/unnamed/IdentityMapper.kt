/*
 * Maps a time between two time bases by returning it unchanged.
 */
package unnamed

class IdentityMapper(source : TimeBase, target : TimeBase, kind : Int) : TimeMapper(source, target, kind) {
    override fun mapTime(l : Long): Long { return l }
}
