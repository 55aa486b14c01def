package unnamed

/**
 * Holds a boolean state that starts out as `false`.
 *
 * @param S The type of state this holder is used with.
 */
public abstract class BooleanStateHolder<S> {
    /**
     * Observable state that starts false, so readers see later changes.
     */
    @JvmField
    public val state: MutableState<Boolean> = mutableStateOf(false)
}
