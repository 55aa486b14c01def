package unnamed

class ValueChangeAction(
    val oldValue: Storefront,
    val newValue: Storefront,
    val onChanged: (Storefront) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // This is a reference comparison. onChanged receives the new value.
        if (newValue !== oldValue) {
            onChanged(newValue)
        }
    }
}
