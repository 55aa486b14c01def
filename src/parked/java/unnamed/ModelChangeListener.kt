package unnamed

/**
 * Callback interface for listening to model updates, which may be in-place updates to the original
 * model or a replacement of the model.
 *
 * @param <TModel> The type for the model that we are performing data state transitions on.
 */
interface ModelChangeListener<TModel : PropertyHolder> {

    /**
     * Sends model updates for the [eventName],
     * which was the event type that fired the update.
     */
    fun onModelUpdated(args: ModelUpdate, eventName: String)

    /**
     * Sends model replacements for the [eventName],
     * which was the event type that fired the replacement.
     */
    fun onModelReplaced(model: TModel, eventName: String)
}
