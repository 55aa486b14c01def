/*
 * A MessageSender that only passes its LayoutHolder on to the superclass.
 */
package unnamed

class ViewModelBridge(shamViewHolder: LayoutHolder) : MessageSender(
    shamViewHolder = shamViewHolder
)
