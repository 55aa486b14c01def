package com.ralvevan.facerrel.ui.views.explore

import flow.FlowTarget
import recycler.PresenterBuilder

/**
 * The target of the community faces' flow: each list it delivers (or the error of a failed load)
 * goes to the list's section through [presenter].
 */
class ExploreWatchfacesFlow(
        private val presenter: PresenterBuilder.Presenter
) : FlowTarget {
    override fun deliver(data: Any?) = presenter.present(data)
}
