/*
 * Open view model whose loader gets each new DefaultModel from DefaultViewModelFactory.
 */
package unnamed

open class DefaultViewModel : JsonModelLoader<DefaultModel>(DefaultViewModelFactory)
