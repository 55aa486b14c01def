package tasks

import flow.FlowFragment

/** Starts a [FlowFragment]'s flows (posted once its list view is laid out). */
class StartTask(private val fragment: FlowFragment, @Suppress("UNUSED_PARAMETER") kind: Int) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            fragment.startFlows()
        }
    }
}

/** Has a [FlowFragment]'s flows deliver again (posted on resume). */
class ResumeTask(private val fragment: FlowFragment, @Suppress("UNUSED_PARAMETER") kind: Int) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            fragment.resumeFlows()
        }
    }
}
