/*
 * Exposes the model's id, but reports an empty id for local ids.
 */
package unnamed

abstract class ModelBackedItem(val model: ItemModel) : Identified {
    override val id: String
        get() = if (LocalIdUtils.isLocalId(model.id)) "" else model.id
}
