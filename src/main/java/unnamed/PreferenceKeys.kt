package unnamed

object PreferenceKeys {
    /** One preference key made of its parts, e.g. a group id and an item id: "group/item". */
    @JvmStatic
    fun join(parts: List<String?>): String = parts.joinToString("/")
}
