package flowtargets

import flow.FlowTarget
import recycler.PresenterBuilder

/** Hands a flow's data to the presenter of its list section. */
class RecyclerFlowTarget(private val presenter: PresenterBuilder.Presenter) : FlowTarget {
    override fun deliver(data: Any?) = presenter.present(data)
}
