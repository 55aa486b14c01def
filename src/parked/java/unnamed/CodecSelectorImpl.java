/*
 * Declares an empty final implementation of the interface f with no members of its own.
 */
package unnamed;

public final class CodecSelectorImpl implements androidx.media3.exoplayer.mediacodec.f {}
