package unnamed

import android.content.Context

/** A toolbar component of a collection's screen: it acts on the collection it is given. */
abstract class CollectionMenu(val context: Context, var collectionId: String) : RecyclerAdapterItem
