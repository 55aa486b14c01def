/*
 * Holds two option lists built on first access: one made with true over the prompt index range,
 * and one made with false over 1 to 50.
 */
package unnamed

object ItemLists {
    val flaggedOptions = PromptItems.promptIndexRange.map { NumberOption(it, true) }
    val plainOptions = (1..50).map { NumberOption(it, false) }
}
