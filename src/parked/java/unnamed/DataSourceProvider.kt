/*
 * Contract for types that expose a BasicContent value through basicContent.
 */
package unnamed

interface DataSourceProvider {
    abstract val basicContent: BasicContent
}
