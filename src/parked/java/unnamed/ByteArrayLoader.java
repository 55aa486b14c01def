package unnamed;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * A simple model loader for fetching data from byte array.
 *
 * @param <Data> The type of data that will be loaded for the model.
 */
public final class ByteArrayLoader<Data> implements U52<byte[], Data> {
  /**
   * The converter decides which data type the byte array is turned into.
   */
  public final ByteArrayLoader.ByteArrayConverter<Data> converter;

  public ByteArrayLoader(ByteArrayConverter<Data> converter) {
    this.converter = converter;
  }

  @Override
  public U52.a<Data> b(@NonNull byte[] model, int width, int height, @NonNull un2 options) {
    // No work happens here; conversion is deferred until the fetcher's d is called.
    return new U52.a<>(
        new Pf2(model),
        new ByteArrayLoader.ByteArrayFetcher<>(model, converter)
    );
  }

  @Override
  public boolean a(@NonNull byte[] model) {
    // Every byte array is accepted, including an empty one.
    return true;
  }

  /**
   * Converts between a byte array and another type of data.
   *
   * @param <Data> The type of data to convert the byte array to.
   */
  public interface ByteArrayConverter<Data> {
    Data convert(byte[] model);
    Class<Data> getDataClass();
  }

  /**
   * Holds the array in memory, so there is nothing to release or cancel.
   */
  public static final class ByteArrayFetcher<Data> implements ib0<Data> {
    public final byte[] data;
    public final ByteArrayLoader.ByteArrayConverter<Data> converter;

    public ByteArrayFetcher(byte[] data,
        ByteArrayLoader.ByteArrayConverter<Data> converter) {
      this.data = data;
      this.converter = converter;
    }

    @Override
    @NonNull
    public Class<Data> a() {
      return converter.getDataClass();
    }

    @Override
    public void b() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public void d(@NonNull BE2 priority,
                  @NonNull ib0.a<? super Data> callback) {
      // Converts on the calling thread and hands the result to the callback at once. The priority
      // is ignored.
      callback.f(converter.convert(data));
    }

    @Override
    @NonNull
    public Zb0 e() {
      // LOCAL because the data is already in memory.
      return Zb0.LOCAL;
    }
  }

  /**
   * Factory for loading {@link InputStream}s from byte array.
   */
  public static final class InputStreamFactory implements V52<byte[], InputStream> {
    @Override
    @NonNull
    public U52<byte[], InputStream> c(@NonNull C82 multiFactory) {
      return new ByteArrayLoader<>(new InputStreamConverter());
    }

    public static final class InputStreamConverter implements ByteArrayConverter<InputStream> {
      @Override
      public InputStream convert(byte[] model) {
        // ByteArrayInputStream reads the given array without copying it.
        return new ByteArrayInputStream(model);
      }

      @Override
      public Class<InputStream> getDataClass() {
        return InputStream.class;
      }
    }
  }

  /**
   * Factory for loading {@link ByteBuffer}s from byte array.
   */
  public static final class ByteBufferFactory implements V52<byte[], ByteBuffer> {
    @Override
    @NonNull
    public U52<byte[], ByteBuffer> c(@NonNull C82 multiFactory) {
      return new ByteArrayLoader<>(new ByteBufferConverter());
    }

    public static final class ByteBufferConverter implements ByteArrayConverter<ByteBuffer> {
      @Override
      public ByteBuffer convert(byte[] model) {
        // The buffer shares the array, so later changes to the array show through.
        return ByteBuffer.wrap(model);
      }

      @Override
      public Class<ByteBuffer> getDataClass() {
        return ByteBuffer.class;
      }
    }
  }
}
