package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import java.util.Collections
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking

@SuppressLint("LongLogTag")
class ParseCollectionWatchfacesLoader(context: Context, filterWatchfaceIds: Array<String>?) : BaseWatchfacesLoader<WatchfaceInfo>(context, filterWatchfaceIds), SortableLoader{

    companion object {
        val instanceId = IdGenerator.counter.getAndIncrement()
        /**
         * Shared by all instances; read and written only while holding the class-object lock.
         */
        private var sortOrder: SortableLoader.SortOrder? = null
    }

    private var collection: WatchfaceCollection? = null

    @Synchronized
    fun setCollection(collection: WatchfaceCollection) {
        Log.e("ParseCollectionWatchfacesLoader", "Setting collection with ID: ${collection.id}")

        // Compares references, not equality, so an equal but distinct collection object still
        // counts as a change.
        val changed = this.collection !== collection
        this.collection = collection

        if (changed && isStarted) {
            onContentChanged()
        }
    }

    override fun setSortOrder(compareType: SortableLoader.SortOrder?) {
        var changed = false
        synchronized (ParseCollectionWatchfacesLoader::class.java) {
            changed = sortOrder !== compareType
            sortOrder = compareType
        }
        if (changed) {
            onContentChanged()
        }

    }

    override fun deliverResult(data: MutableList<WatchfaceInfo>?) {
        synchronized(this) {
        }
        data?.let {
            val compareType = synchronized (ParseCollectionWatchfacesLoader::class.java) {
                sortOrder
            }
            Collections.sort(data, WatchfaceComparator(compareType))
        }
        super.deliverResult(data)
    }

    override fun loadInBackground(): MutableList<WatchfaceInfo>? {
        return collection?.id?.let { collectionId ->
            WatchfaceSyncs.getCollectionWatchfacesLoad(collectionId).start()
            val repository = CollectionRepository.instance
            // Loaders run off the main thread, so the suspend call is bridged synchronously
            val result = runBlocking(EmptyCoroutineContext) {
                repository.getCollection(collectionId)
            }
            WatchfaceSyncs.getCollectionWatchfacesLoad(collectionId).stop()
            // A null result or a null watchfaces list yields null, not an empty list.
            result?.watchfaces?.map { item -> toDomain(item.watchface) }?.toMutableList()
        }
    }

}
