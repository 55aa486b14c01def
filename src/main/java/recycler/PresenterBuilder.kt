package recycler

import providers.TransformerProvider
import providers.ViewTypeProvider

/**
 * Builds the presenter that puts a flow's data into its section of a [RecyclerController]: the
 * section's view type comes from [viewType]; [transformer] must be the registry's for it.
 */
class PresenterBuilder(private val registry: TransformerRegistry, private val recyclerController: RecyclerController) {

    var viewType: ViewTypeProvider? = null
    var transformer: TransformerProvider? = null

    fun build(): Presenter {
        val viewType = requireNotNull(viewType) { "A presenter needs a view type." }
        val transformer = requireNotNull(transformer) { "A presenter needs a transformer." }
        check(registry.transformerFor(viewType.viewType()) === transformer.transformer()) {
            "The registry draws view type ${viewType.viewType()} with another transformer."
        }
        return Presenter(recyclerController, viewType.viewType())
    }

    /** Shows data (a list, or one item) as its section's rows; a Throwable shows the list's error. */
    class Presenter(private val recyclerController: RecyclerController, private val viewType: Int) {
        fun present(data: Any?) {
            if (data is Throwable) return recyclerController.showError()
            recyclerController.setSection(viewType, (data as? List<*>) ?: listOfNotNull(data))
        }
    }
}
