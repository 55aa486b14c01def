package unnamed

/** Listener that ignores its value; only a null value is rejected. */
class NonNullValueCheck : ValueDispatcher.Listener<Any> {

    /**
     * The body is empty because the non-null Any parameter already makes Kotlin reject null when
     * this is called from Java.
     */
    override fun onValue(value: Any) {
    }
}
