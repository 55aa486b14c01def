package unnamed;

public final class ResultUnwrapper implements EventAction {

    // Extracts the display state carried by the outcome entry.
    @Override
    public final Object apply(Object r4) {
        // Throws ClassCastException unless given an Outcome.Entry holding a DisplayState.
        return (ClipStateManager.DisplayState) ((Outcome.Entry) r4).value;
    }
}
