package unnamed

/** A shuffle toolbar component's faces: the collection that its start item shuffles, and whether it shows. */
interface ShuffleHost {
    val collection: WatchfaceCollection?
    val shuffleVisible: Boolean
}
