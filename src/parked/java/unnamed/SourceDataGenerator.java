/*
 * Drives one source load step by step. startNext tries the context's load entries in order and
 * starts the first whose data source is cacheable or whose model has loaders. When dataToCache
 * holds data, the next startNext first writes it to the disk cache, then hands loading to a
 * DataGenerator over the cached key. Ready and failed results are forwarded to the engine
 * callbacks with the source entry's data source.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.util.Collections;
import java.util.Objects;

public final class SourceDataGenerator implements FetchGenerator, FetchGenerator.FetcherCallback {
   public volatile DataGenerator currentFetcher;
   public final EngineContext<?> glideContext;
   public volatile Object dataToCache;
   public final EngineCallbacks fetcherReadyCallback;
   public volatile FetchKey currentKey;
   public volatile Loader.Entry<?> loadData;
   public volatile int loadDataListIndex;

   public SourceDataGenerator(EngineContext glideContext, EngineCallbacks fetcherReadyCallback) {
      this.glideContext = glideContext;
      this.fetcherReadyCallback = fetcherReadyCallback;
   }

   @Override
   public final void onDataFetcherReady(Request2 key, Object data, Fetcher<?> fetcher, DataOrigin dataSource, Request2 attemptedKey) {
      this.fetcherReadyCallback.onDataFetcherReady(key, data, fetcher, this.loadData.fetcher.getDataSource(), key);
   }

   @Override
   public final boolean startNext() {
      if (this.dataToCache != null) {
         Object data = this.dataToCache;
         // Cleared before caching so that a later startNext does not write the same data twice,
         // even if cacheData throws.
         this.dataToCache = null;

         try {
            // keeps the IOException handler below valid for the compiler
            if (false) {
               throw (IOException) null;
            }
            if (!this.cacheData(data)) {
               // false means the data was handed straight to the callback, so the load counts as
               // started.
               return true;
            }
         } catch (IOException e) {
         }
      }

      if (this.currentFetcher != null && this.currentFetcher.startNext()) {
         return true;
      } else {
         this.currentFetcher = null;
         this.loadData = null;
         boolean started = false;

         while(!started && this.loadDataListIndex < this.glideContext.getCacheKeys().size()) {
            int index = this.loadDataListIndex;
            // The index advances before the entry is checked, so a rejected entry is never
            // revisited. With three entries and entry 0 rejected, the next pass tries entry 1;
            // once all three are used, startNext returns false.
            this.loadDataListIndex = index + 1;
            this.loadData = (Loader.Entry<?>)this.glideContext.getCacheKeys().get(index);
            if (this.loadData != null && (this.glideContext.diskCacheStrategy.isDataCacheable(this.loadData.fetcher.getDataSource()) || this.glideContext.getLoaders(this.loadData.fetcher.getModel()) != null)) {
               Loader.Entry<?> toStart = this.loadData;
               this.loadData.fetcher.loadData(this.glideContext.priority, new LoadCallback(this, toStart));
               started = true;
            }
         }

         return started;
      }
   }

   public final boolean cacheData(Object dataToCache) {
      int level = TraceCounter.level;
      SystemClock.elapsedRealtimeNanos();
      // set once the fetcher has been handed to the callback, which then owns its cleanup
      boolean handedOff = false;

      try {
         com.bumptech.glide.load.data.a rewinder = this.glideContext.registry.getRegistry().buildLoadData(dataToCache);
         Object data = rewinder.a();
         DataEncoder encoder = this.glideContext.getLoadPath(data);
         Callback2 writer = new Callback2<>(encoder, data, this.glideContext.options);
         EngineContext<?> context = this.glideContext;
         FetchKey newKey = new FetchKey(this.loadData.sourceKey, context.signature);
         FileSink diskCache = context.diskCacheProvider.get();
         // Writes through the encoder, wrapped in writer, under a key built from the source key
         // and the context signature.
         diskCache.write(newKey, writer);
         if (Log.isLoggable("SourceGenerator", 2)) {
            newKey.toString();
            dataToCache.toString();
            encoder.toString();
            SystemClock.elapsedRealtimeNanos();
         }

         // If no file exists for the key after the write, the data goes directly to the engine
         // with the source key, and the callback takes over the fetcher.
         if (diskCache.getFile(newKey) == null) {
            if (Log.isLoggable("SourceGenerator", 3)) {
               Objects.toString(this.currentKey);
               dataToCache.toString();
            }
            handedOff = true;
            this.fetcherReadyCallback.onDataFetcherReady(this.loadData.sourceKey, rewinder.a(), this.loadData.fetcher, this.loadData.fetcher.getDataSource(), this.loadData.sourceKey);
            return false;
         }

         this.currentKey = newKey;
         // With the file in place, loading continues from the disk cache through a DataGenerator
         // over just this source key.
         this.currentFetcher = new DataGenerator(Collections.singletonList(this.loadData.sourceKey), this.glideContext, this);
      } catch (Throwable e) {
         // This also covers an exception thrown by the callback itself: handedOff is already true
         // then, so the fetcher is not cleaned up here.
         if (!handedOff) {
            this.loadData.fetcher.cleanup();
         }
         throw e;
      }

      // On success the source fetcher is released, since later reads come from the cached file.
      this.loadData.fetcher.cleanup();
      return true;
   }

   @Override
   public final void cancel() {
      Loader.Entry<?> entry = this.loadData;
      if (entry != null) {
         entry.fetcher.cancel();
      }
   }

   @Override
   public final void onDataFetcherFailed(Request2 key, Exception e, Fetcher<?> fetcher, DataOrigin dataSource) {
      this.fetcherReadyCallback.onDataFetcherFailed(key, e, fetcher, this.loadData.fetcher.getDataSource());
   }
}
