/*
 * View model whose viewState is lateinit, so reading it before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package unnamed

class StateHolder6 : BaseViewModel(), Stateful {
    lateinit var viewState: ClassificationActionsInvoker
}
