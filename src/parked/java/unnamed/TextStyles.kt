package unnamed

/**
 * Both styles share one colour resource. Only the size (16 vs 14) and the TO0 value differ.
 */
object TextStyles {
    @JvmField
    val titleStyle = AppTextStyle(z43(0L, lX.o(16), TO0.f, 0L, null, 0, 0L, 16777209), 2131099807)
    @JvmField
    val bodyStyle = AppTextStyle(z43(0L, lX.o(14), TO0.d, 0L, null, 0, 0L, 16777209), 2131099807)
}
