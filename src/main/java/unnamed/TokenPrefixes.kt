package unnamed

class TokenPrefixes {
    companion object {
        init {
            // Built when the class is loaded; the list is not kept.
            ArrayList<String>().apply {
                add("VAR_")
                add("C")
            }
        }
    }
}
