/*
 * Named provider that exposes a content value alongside the name from HasName.
 */
package unnamed

interface ContentProvider2 : HasName {
    val content : ContentData
}
