package tagstore

/** How a [TagStore] is set up; the debug screen takes the defaults. */
class TagStoreConfig
