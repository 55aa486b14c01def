/*
 * Callback contract for attach, detach and placeholder creation. NONE is a shared instance whose
 * every method throws UnsupportedOperationException, so any call that reaches it fails at once
 * instead of doing nothing.
 */
package unnamed;

public interface CanvasListener {
    void onAttach(Event3 event);

    void onDetach();

    CanvasListener NONE =
            new CanvasListener() {
                @Override
                public void onAttach(Event3 event) {
                    throw new UnsupportedOperationException();
                }

                @Override
                public void onDetach() {
                    throw new UnsupportedOperationException();
                }

                @Override
                public Placeholder createPlaceholder(int width, int height) {
                    throw new UnsupportedOperationException();
                }
            };

    Placeholder createPlaceholder(int width, int height);
}
