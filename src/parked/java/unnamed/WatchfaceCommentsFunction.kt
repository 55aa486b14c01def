/*
 * A singleton endpoint bound to the fixed path of the getWatchfaceComments function.
 */
package unnamed

object WatchfaceCommentsFunction : ApiEndpoint("parse/functions/getWatchfaceComments")
