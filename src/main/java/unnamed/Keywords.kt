package unnamed

object Keywords {
    /** The keywords that identify a watch model (model numbers, code names). */
    @JvmStatic
    fun of(vararg keywords: String): List<String> = keywords.toList()
}
