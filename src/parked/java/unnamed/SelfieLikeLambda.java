/*
 * Two unrelated one-argument functions share this class, chosen by constructor. kind 0 mirrors a
 * media player's state into Compose state, and kind 1 stores a selfie like. The first, second and
 * third fields hold different objects for each kind, and invoke casts them back to match. The
 * argument passed to invoke is ignored in both kinds.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelfieLikeLambda implements Function1 {

    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public SelfieLikeLambda(MutableState playerState, IntValueProperty playbackStateProperty, MutableState playingState) {
        this.kind = 0;
        this.first = playerState;
        // The constructor's argument order differs from the field order: second gets playingState
        // and third the playback-state property, matching the casts in invoke.
        this.second = playingState;
        this.third = playbackStateProperty;
    }

    public SelfieLikeLambda(WristSelfieQueries queries, String userId, String selfieId) {
        this.kind = 1;
        this.first = queries;
        this.second = userId;
        this.third = selfieId;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any nonzero kind runs the insert-or-replace statement with a parameter count of 2,
        // handing the stored user and selfie ids to an ActionHandler.
        if (this.kind != 0) {
            ((WristSelfieQueries) this.first).driver.execute(850754919, "INSERT OR REPLACE INTO WristSelfieLikes(user_id, selfie_id)\n    VALUES(?, ?)", 2, new ActionHandler(4, (String) this.second, (String) this.third));
            return Unit.INSTANCE;
        }
        StateSnapshot snapshot = (StateSnapshot) ((MutableState) this.first).getValue();
        // If there is no snapshot or no player, the playback-state property is set to -1 and
        // playing is set to false.
        MediaPlayerHandle mediaPlayerHandle = snapshot != null ? snapshot.player : null;
        ((IntValueProperty) this.third).setIntValue((mediaPlayerHandle != null ? mediaPlayerHandle.playbackState() : -1));
        boolean z = false;
        // Playing is true only when playbackState is 3, playWhenReady is set and suppressionReason
        // is 0. For example, state 3 with suppression reason 1 gives false.
        if (mediaPlayerHandle != null && mediaPlayerHandle.playbackState() == 3 && mediaPlayerHandle.playWhenReady()) {
            if (mediaPlayerHandle.suppressionReason() == 0 && true) {
                z = true;
            }
        }
        MutableState playingState = (MutableState) this.second;
        playingState.setValue(Boolean.valueOf(z));
        // The listener is registered only when a player exists, but a DisposableHandle is returned
        // either way, possibly holding a null player.
        ListenerCallback callback = new ListenerCallback((IntValueProperty) this.third, playingState);
        if (mediaPlayerHandle != null) {
            mediaPlayerHandle.listeners.add(callback);
        }
        return new DisposableHandle(mediaPlayerHandle, callback);
    }
}
