package unnamed

object ColorSaverMapper : Function2<RenderContext, Color2, Any> {
    /**
     * A specified color is saved as the Int from toArgb.
     */
    override fun invoke(scope: RenderContext, color: Color2): Any {
        val value = color.value

        // The value 16 marks an unspecified color, which is saved as false.
        if (value == 16L) {
            return false
        } else {
            return toArgb(value)
        }
    }
}
