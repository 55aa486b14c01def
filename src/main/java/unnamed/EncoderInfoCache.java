package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.util.LruCache;

import androidx.camera.video.internal.encoder.InvalidConfigException;

import java.io.IOException;

/** Caches and resolves encoder info. */
public final class EncoderInfoCache {
  private static final int CACHE_SIZE = 10;

  /**
   * Keeps at most 10 mime types, evicting the least recently used; every access locks on the cache
   * itself.
   */
  public static final LruCache<String, MediaCodecInfo> codecCache =
      new LruCache<>(CACHE_SIZE);

  /**
   * Returns the {@link MediaCodecInfo} of the given mime type.
   *
   * @param mime the media type for which you want to get the info
   * @return the codec info
   * @throws InvalidConfigException if the mime type is not supported or is invalid.
   */
  public static MediaCodecInfo getEncoderInfo(String mime)
      throws InvalidConfigException {
    MediaCodecInfo codecInfo;
    synchronized (codecCache) {
      codecInfo = codecCache.get(mime);
    }

    // The lock is not held across creation, so two threads may both create an encoder for one
    // mime; the later put wins.
    if (codecInfo != null) {
      return codecInfo;
    }

    MediaCodec mediaCodec = null;
    try {
      // The codec exists only to read its info and is released in finally, even on failure.
      mediaCodec = MediaCodec.createEncoderByType(mime);
      codecInfo = mediaCodec.getCodecInfo();
      synchronized (codecCache) {
        codecCache.put(mime, codecInfo);
      }
    } catch (IOException | IllegalArgumentException e) {
      throw new InvalidConfigException(e);
    } finally {
      if (null != mediaCodec) {
        mediaCodec.release();
      }
    }

    return codecInfo;
  }
}
