/**
 * Builds a [Wrapper] holding the double value of [builder].
 */
class DoubleMessageBuilder(val builder: DoubleSource) : () -> Wrapper {

    /**
     * builder.value is read on each call, so later changes show up in new Wrappers.
     */
    override fun invoke(): Wrapper {
        return Wrapper.newBuilder()
            .setDoubleValue(Wrapper.DoubleValue.newBuilder().setValue(builder.value).build())
            .build()
    }
}
