/*
 * Defines package visibility, which ranks itself 0, two other visibilities 1 and all others -1.
 */
package unnamed

object PackageVisibility : q04("package", false) {
    override fun b(): String = "public/*package*/"

    override fun c(): q04 = p04.g.c

    override fun a(visibility: q04): Int? = when (visibility) {
        this -> 0
        p04.e.c,
        p04.f.c -> 1

        else -> -1
    }
}
