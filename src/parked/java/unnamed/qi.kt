package unnamed

/**
 * Extends fG1; u returns an optional qi and c0 accepts a qi callback.
 */
interface qi : fG1 {
    fun A()
    fun N(): Pb1
    fun S(): Int
    fun c0(p0: (qi) -> Unit)
    fun f0()
    fun m(): pi
    fun requestLayout()
    fun u(): qi?
}
