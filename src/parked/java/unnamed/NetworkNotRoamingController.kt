package unnamed

/**
 * Constraint controller for work that requires a network that is not roaming.
 */
class NetworkNotRoamingController (context: TrackerContext) : ConstraintTracker<NetworkState>(context) {
    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType === NetworkType.NOT_ROAMING
    }

    override fun isCompatible(value: NetworkState): Boolean {
        // A disconnected network counts as compatible; only a connected, roaming network blocks
        // the work.
        return !value.isConnected || !value.isRoaming
    }

    companion object {
        init {
            Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
        }
    }
}
