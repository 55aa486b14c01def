package unnamed

/** Names the log tag of MainActivity's writes of an imported face's description file. */
class FileWriterUtil
