/*
 * Scores a codec info against one format. The codec's b string must equal the format's MIME type
 * or the string MediaCodecUtil.b derives from the format. If that matches and both c(format,
 * false) and d(format) pass, the score is 1. Otherwise it is 0.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

public final class CodecInfoPredicate implements MediaCodecUtil.c {
    public final MediaFormatInfo format;

    public CodecInfoPredicate(MediaFormatInfo mediaFormatInfo) {
        this.format = mediaFormatInfo;
    }

    @Override // androidx.media3.exoplayer.mediacodec.MediaCodecUtil.c
    public final int a(Object obj) {
        androidx.media3.exoplayer.mediacodec.d codecInfo = (androidx.media3.exoplayer.mediacodec.d) obj;
        MediaFormatInfo format = this.format;
        String str = format.mimeType;
        String str2 = codecInfo.b;
        return (str2.equals(str) || str2.equals(MediaCodecUtil.b(format))) && codecInfo.c(format, false) && codecInfo.d(format) ? 1 : 0;
    }
}
