package unnamed

data class ChangeSize(
    val alignment: kE,
    val animationSpec: BH0<wd1>,
    val size: (wd1) -> wd1
) {
    // Hashes alignment, size and animation spec, then the constant clip flag
    override fun hashCode(): Int {
        var result = alignment.hashCode() * 31
        result = (size.hashCode() + result) * 31
        result = (animationSpec.hashCode() + result) * 31
        // Clip is always true, so it adds a constant, matching toString.
        return true.hashCode() + result
    }

    override fun toString(): String {
        return "ChangeSize(alignment=$alignment, size=$size, animationSpec=$animationSpec, clip=true)"
    }

}
