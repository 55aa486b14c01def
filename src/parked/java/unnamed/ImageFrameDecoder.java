/*
 * BufferDecoder that takes DecoderInputBuffer input, produces DecodedImage output and fails with
 * ImageDecoderException; it re-declares queueInputBuffer for that input type.
 */
package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.image.ImageDecoderException;

public interface ImageFrameDecoder extends BufferDecoder<DecoderInputBuffer, DecodedImage, ImageDecoderException> {
    void queueInputBuffer(DecoderInputBuffer bufferToDecode);
}
