/*
 * Wraps a delegate SequenceListener and, before forwarding each completed item, updates duration
 * totals on the builder's outer object when that object's flag c is set. Under lock l it skips
 * this bookkeeping for index 2 when the sequence at builder.a holds more than one item. Otherwise
 * it adds the item's duration to builder.j and, under lock q, decrements z for a last item and
 * raises y to the larger total. The delegate is called afterwards in every case unless a check
 * throws.
 */
package unnamed;

import java.util.Objects;

public final class LoopingSequenceListener implements SequenceListener {
    public final androidx.media3.transformer.A.b builder;
    public final int index;
    public final SequenceDelegate delegate;

    public LoopingSequenceListener(androidx.media3.transformer.A.b builder, int index, SequenceDelegate delegate) {
        this.builder = builder;
        this.index = index;
        this.delegate = delegate;
    }

    @Override
    public final void onItemCompleted(androidx.media3.transformer.l item, long durationUs, DecoderConfig decoderConfig, boolean isLast) {
        SequenceListener sequenceListener = this.delegate;
        androidx.media3.transformer.A.b owner = this.builder;
        int index = this.index;
        androidx.media3.transformer.A transformer = owner.this$0;
        looping:
        {
            // When c is false, no bookkeeping happens and the call goes straight to the delegate.
            if (transformer.c) {
                Object lock = transformer.l;
                synchronized (lock) {
                    androidx.media3.transformer.A.a sequences = owner.this$0.m;
                    int sequenceIndex = owner.a;
                    int size = ((androidx.media3.transformer.A.a.a_2) sequences.a.get(sequenceIndex)).a.size();
                    // Such a sequence is not looped here; only the delegate is told.
                    if (size > 1 && index == 2) {
                        break looping;
                    }
                }
                Objects.requireNonNull(owner.c.a.get(owner.a));
                // A duration equal to this constant stops processing here with the given message,
                // before j changes.
                ContextChecks.checkState("MediaItem duration required for sequence looping could not be extracted.", durationUs != -9223372036854775807L);
                owner.j += durationUs;
                Object progressLock = owner.this$0.q;
                synchronized (progressLock) {
                    if (isLast) {
                        // z counts down on items flagged last. Reaching 0 forces the update below
                        // even when j has not grown past y.
                        owner.this$0.z--;
                    }
                    androidx.media3.transformer.A current = owner.this$0;
                    boolean allEnded = current.z == 0;
                    long total = owner.j;
                    long maxTotal = current.y;
                    if (total > maxTotal || allEnded) {
                        // y only grows. For example, j = 5_000_000 with y = 8_000_000 and z = 0
                        // keeps y at 8_000_000.
                        current.y = Math.max(total, maxTotal);
                        // Each entry of k is null-checked while the updated y is read.
                        for (int i = 0; i < owner.this$0.k.size(); i++) {
                            androidx.media3.transformer.x listener = (androidx.media3.transformer.x) owner.this$0.k.get(i);
                            long maxDurationUs = owner.this$0.y;
                            Objects.requireNonNull(listener);
                        }
                    }
                }
            }
        }
        sequenceListener.onItemCompleted(item, durationUs, decoderConfig, isLast);
    }
}
