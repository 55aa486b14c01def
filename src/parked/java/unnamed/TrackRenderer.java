package unnamed;

public interface TrackRenderer extends dE3 {

    /**
     * Definition for a {@link TrackRenderer} consisting of one {@link SD3} and
     * its selected {@code tracks}.
     */
    final class TrackDefinition {

        /**
         * The {@link SD3} for tracks in the {@link TrackRenderer}.
         */
        public final SD3 trackGroup;
        /**
         * The indices of the selected tracks in {@link #trackGroup} for the {@link TrackRenderer}.
         */
        public final int[] tracks;

        /**
         * @param trackGroup The {@link SD3} for the renderer.
         * @param tracks     The selected tracks in the {@link TrackRenderer}. Must not be empty.
         */
        public TrackDefinition( final SD3 trackGroup, final int[] tracks) {
            // An empty tracks array is only logged; construction still completes with it.
            if(tracks.length == 0) {
                CoroutineUtilsKt.logErrorWithThrowable("ETSDefinition", "Empty tracks are not allowed", new IllegalArgumentException());
            }
            this.trackGroup = trackGroup;
            // The array is stored by reference, so later changes by the caller are visible here.
            this.tracks = tracks;
        }

    }

    /**
     * Default callbacks do nothing, so implementers override only what they need.
     */
    default void onRebuffer() {}

    // Lifecycle.
    void enable();
    void disable();
    int getSelectedIndex();
    void onPlaybackSpeed(final float speed);

    default void onDiscontinuity() {}
    default void onPlayWhenReadyChanged(final boolean playWhenReady) {}

    kV0 getSelectedFormat();
}
