package unnamed

class SeparatorConstants {
    companion object {
        val line = StringUtils2.repeatText(10, "H")
        /**
         * Built once with the companion; two copies of line separated by a newline.
         */
        val doubleLine = "${line}\n${line}"
    }
}
