package unnamed

/**
 * Constraint controller for work that requires a network that is not roaming.
 */
class NetworkNotRoamingController (context: TrackerContext) : ConstraintTracker<NetworkState>(context) {
    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType === NetworkType.NOT_ROAMING
    }

    override fun isCompatible(value: NetworkState): Boolean {
        // true means the constraint is unmet (ConstraintTracker.notifyListener treats it as it
        // treats no state yet): a disconnected or roaming network blocks the work. The fourth
        // NetworkState value is isNotRoaming (getNetworkState).
        return !value.isConnected || !value.isNotRoaming
    }

    companion object {
        init {
            Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
        }
    }
}
