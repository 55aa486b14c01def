package unnamed;

import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A simple model loader for loading data from {@link File File}s on disk.
 *
 * @param <Data> The type of the data contained by the file.
 */
public final class FileModelLoader<Data> implements ModelDataLoader<File, Data> {

    /**
     * One opener is shared by this loader and every fetcher it builds, so it must handle files
     * opened concurrently.
     */
    public final FileOpener<Data> opener;

    /**
     * An interface for opening and closing a specific type of data from an underlying file.
     *
     * @param <Data> The type of data that can be opened from the file.
     */
    public interface FileOpener<Data> {
        Data open(File file) throws FileNotFoundException;

        void close(Data data) throws IOException;

        Class<Data> getDataClass();
    }

    public static class FileModelLoaderFactory<Data> implements ModelDataLoaderFactory<File, Data> {
        public final FileOpener<Data> opener;

        public FileModelLoaderFactory(FileOpener<Data> opener) {
            this.opener = opener;
        }

        @NonNull
        @Override
        public final ModelDataLoader<File, Data> build(
                @NonNull LoaderFactoryRegistry multiFactory) {
            // Each build returns a new loader around the factory's opener; the registry is not
            // consulted.
            return new FileModelLoader<Data>(opener);
        }

    }

    /**
     * Factory for producing {@link InputStream}s from {@link File}s.
     */
    public static final class FileStreamFactory extends FileModelLoaderFactory<InputStream> {
        /**
         * The opener is expected to open files as InputStream, matching this factory's data type.
         */
        public FileStreamFactory(FileOpener opener) {
            super(opener);
        }
    }

    /**
     * Factory for producing {@link ParcelFileDescriptor}s from {@link File}s.
     */
    public static final class FileDescriptorFactory extends
            FileModelLoaderFactory<ParcelFileDescriptor> {
        public FileDescriptorFactory(FileOpener opener) {
            super(opener);
        }
    }

    public FileModelLoader(FileOpener<Data> opener) {
        this.opener = opener;
    }

    @Override
    public final boolean handles(@NonNull File model) {
        // Every File is accepted; whether it exists is only found out when the fetcher opens it.
        return true;
    }

    @Override
    public final ModelDataLoader.LoadData<Data> buildLoadData(@NonNull File model, int width, int height,
                                                               @NonNull LoadOptions options) {
        // The key depends on the file alone, so width, height and options never change it.
        return new ModelDataLoader.LoadData<>(new ModelKey(model),
                new FileFetcher<>(model, opener));
    }

    /**
     * Fetches data from a {@link File}.
     *
     * @param <Data> The type of data that will be obtained for the {@link File}.
     */
    public static final class FileFetcher<Data> implements DataRetriever<Data> {
        public final File file;
        public final FileOpener<Data> opener;
        public Data data;

        public FileFetcher(File file, FileOpener<Data> opener) {
            this.file = file;
            this.opener = opener;
        }

        @Override
        public void loadData(@NonNull LoadPriority priority,
                             @NonNull DataRetriever.Callback<? super Data> callback) {
            try {
                // The opened data is kept so cleanup can close it. Only FileNotFoundException
                // reaches the callback; other exceptions propagate to the caller.
                data = opener.open(file);
                callback.onDataReady(data);
            } catch (FileNotFoundException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            // Data stays null if loadData never ran or open failed, and then nothing is closed.
            // Close failures are swallowed so cleanup never throws IOException.
            Data data = this.data;
            if (data != null) {
                try {
                    opener.close(data);
                } catch (IOException e) {
                    // Ignored.
                }
            }
        }

        /**
         * Opening happens synchronously inside loadData, so nothing is left in flight to cancel.
         */
        @Override
        public void cancel() {
            // Do nothing.
        }

        @NonNull
        @Override
        public Class<Data> getDataClass() {
            return opener.getDataClass();
        }

        @NonNull
        @Override
        public DataOrigin getDataOrigin() {
            return DataOrigin.LOCAL;
        }
    }
}
