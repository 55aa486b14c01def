package unnamed

class LoadedFontFamily : FontFamilyBase() {

    /**
     * Any two instances are equal, because nothing is compared beyond the type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedFontFamily) return false

        // The typeface is not kept, so both sides always compare as null
        if (null != null) return false

        return true
    }

    override fun hashCode(): Int = 0

    override fun toString(): String = "LoadedFontFamily(typeface=null)"
}
