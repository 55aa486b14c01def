package com.ralvevan.facerrel.ui.views.explore

import unnamed.FlowController
import unnamed.Item
import unnamed.ObserverWrapper
import unnamed.WatchfaceObject

/**
 * A [FlowController] fed by an [ObserverWrapper] of [Item] lists.
 */
class ExploreWatchfacesFlow(
        restObserverObserverWrapper: ObserverWrapper<List<Item>>
) : FlowController<List<Item>, WatchfaceObject>(restObserverObserverWrapper)
