/*
 * Declares the callbacks an audio playback component reports through. They cover sink, decoder and
 * renderer errors, codec choice, decoder setup and use, enable and disable with counter snapshots,
 * input format changes, offload and position resets, progress, session details, sink
 * configuration, track changes, underruns and buffer writes, plus a final release. It also takes
 * in the callback sets of four parent interfaces, so one implementation receives those events as
 * well. The interface holds no state and fixes no call order; each implementer decides what every
 * callback does.
 */
package unnamed;

import android.os.Looper;

public interface AudioRendererListener extends VideoPlayerView.b, androidx.media3.exoplayer.source.i, MediaEventSource.Listener, androidx.media3.exoplayer.drm.a {
    void onAudioSinkError(Exception exc);

    void onAudioCodecNameSet(String str);

    void onAudioCodecSelected(String str);

    void onAudioCountersUpdated(DecoderStats counters);

    void onAudioDecoderError(Exception e);

    void onAudioDecoderInitialized(PlaybackSource decoder, Looper decoderLooper);

    void onAudioDecoderInitializedAt(long initializationEventsTimeMs, long durationMsToSeconds, String decoderName);

    void onAudioDecoderStarted(long initializationEventsTimeMs, long durationMsToSeconds, String decoderName);

    void onAudioDecoderUsed(DecoderStats counters);

    void onAudioDisabled(DecoderStats counters);

    void onAudioEnabled(DecoderStats counters);

    void onAudioEventValue(final long eventTimeMs, final Object value);

    void onAudioFramesDropped(int droppedBufferCount, final long elapsedMs);

    void onAudioInputFormatUpdated(TrackFormat currentFormat, DecoderReuseInfo currentReusePresetDecoderParameters);

    void onAudioInputChanged(TrackFormat format, DecoderReuseInfo decoderParameters);

    void onAudioOffloadChanged(AudioTrackConfig offloadModeListener);

    void onAudioPositionReset(AudioTrackConfig positionResettingListener);

    void onAudioProgress(long positionUs);

    void onAudioRendererError(final Exception audioRendererError);

    void onAudioSessionInfo(final SessionInfo sessionInfo);

    void onAudioSinkConfigChanged(final int sinkPosition, final int earlierAudioFramesPlayed, boolean mayBePlaying);

    void onAudioTracksChanged(final com.google.common.collect.m list, androidx.media3.exoplayer.source.h.b mediaId);

    void onAudioUnderrun(final int bufferSize, final long bufferSizeMs, final long elapsedMs);

    void onAudioBufferWritten(final int eventTimeMs, final long durationUs);

    /**
     * Ends this listener's part in playback; what is freed, if anything, is left to the
     * implementer.
     */
    void release();
}
