package unnamed

class ChangeSyncAction(val newValue: EditorValue, val valueState: ValueState<EditorValue>) : Function0<Unit> {
    override fun invoke() {
        // Only replace the state when the selection or the composition differs.
        if (newValue.selection == valueState.value.selection) {
            if (newValue.composition != valueState.value.composition) {
                valueState.value = newValue
            }
        } else {
            valueState.value = newValue
        }

    }
}
