package unnamed

class ValueChangeAction(
    val oldValue: Storefront,
    val newValue: Storefront,
    val onChanged: (Storefront) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // This is a reference comparison. onChanged receives the old value, not the new one.
        if (newValue !== oldValue) {
            onChanged(oldValue)
        }
    }
}
