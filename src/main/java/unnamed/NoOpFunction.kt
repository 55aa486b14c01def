/*
 * A Clearable callback that ignores its argument and returns Unit.
 */
package unnamed

object NoOpFunction : Function1<Clearable, Unit> {
    override fun invoke(value: Clearable) {}
}
