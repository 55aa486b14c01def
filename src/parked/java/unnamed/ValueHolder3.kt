/*
 * Interface extending Named with one read-only, nullable value of any type.
 */
package unnamed

interface ValueHolder3: Named {

    val value: Any?

}
