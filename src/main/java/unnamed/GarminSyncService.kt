/*
 * Syncs a face to a watch in three steps: check a feature toggle, connect to the watch, then parse
 * the package for a layout id and install it. syncFace is the entry point; it holds the watch
 * connection only while sendFaceToWatch runs and releases it afterwards. Every failure along the
 * way is wrapped in a GarminSyncError. Its GarminSyncProblem comes from toUnavailableReason, which
 * maps the error values of both repositories.
 */
package unnamed

import co.touchlab.kermit.Logger

/**
 * Syncs a watch face to the connected Garmin watch.
 */
class GarminSyncService(
    private val garminFaceRepository: GarminPackageSource,
    private val garminWatchRepository: FaceSyncService,
    private val isFeatureFlagEnabledUseCase: FeatureFlagChecker,
    private val logger: Logger,
) {
    suspend fun syncFace(layoutId: String): FetchResult<Unit> {
        // A disabled toggle fails fast, before any connection is opened, so there is nothing to
        // release.
        if (!this.isFeatureFlagEnabledUseCase.isFeatureEnabled(FeatureToggle.GarminEnabled)) {
            // The warning is built only when warnings are enabled.
            this.logger.w { "Garmin sync requested with Garmin disabled" }
            // Reported as NOT_AVAILABLE_FOR_WATCH, the same problem a missing package maps to.
            return FetchResult.Failure(
                GarminSyncError(GarminSyncProblem.NOT_AVAILABLE_FOR_WATCH)
            )
        }
        val rdVar = this.garminWatchRepository.connectWatch()
        if (rdVar is ApiResult.Success) {
            val watch = rdVar.value
            try {
                return sendFaceToWatch(watch, layoutId)
            } finally {
                this.garminWatchRepository.releaseWatch(watch)
            }
        } else if (rdVar is ApiResult.Failure) {
            val reason = (rdVar).error
            return FetchResult.Failure(GarminSyncError(toUnavailableReason(reason)))
        } else {
            // Only Success and Failure are handled; any other ApiResult subtype throws.
            throw NoWhenBranchMatchedException()
        }
    }

    suspend fun sendFaceToWatch(
        watch: WatchConnection,
        layoutId: String,
    ): FetchResult<Unit> {
        // A parse failure returns early without installing; the caller's finally still releases
        // the watch.
        val rdVar = this.garminFaceRepository.parsePackage(layoutId)
        if (rdVar is ApiResult.Failure) {
            val throwable = rdVar.error
            return FetchResult.Failure(GarminSyncError(toUnavailableReason(throwable)))
        } else if (rdVar is ApiResult.Success) {
            val parsedPackage = rdVar.value
            val dVar = this.garminWatchRepository.installFace(
                watch = watch,
                parsedPackage = parsedPackage,
            )
            return if (dVar is ApiResult.Success) {
                FetchResult.Success(Unit)
            } else if (dVar is ApiResult.Failure) {
                val throwable = dVar.error
                FetchResult.Failure(GarminSyncError(toUnavailableReason(throwable)))
            } else {
                throw NoWhenBranchMatchedException()
            }
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        /**
         * Singleton errors are matched by equality and error carriers by type, in the order
         * written. For example, InstallFailed with reason "native-render" gives FACE_NOT_DRAWN,
         * while InstallFailed with any other reason string gives FACE_TOO_LARGE. Anything
         * unmatched, including null, falls to INTERRUPTED.
         */
        fun toUnavailableReason(reason: Any?): GarminSyncProblem {
            return when {
                reason == FaceSyncService.GarminConnectUnavailable -> GarminSyncProblem.GARMIN_CONNECT_UNAVAILABLE
                reason == FaceSyncService.WatchNotConnected -> GarminSyncProblem.WATCH_NOT_CONNECTED
                reason == FaceSyncService.RuntimeNotInstalled -> GarminSyncProblem.RUNTIME_NOT_INSTALLED
                reason == GarminPackageSource.MissingPackageException.MISSING_PACKAGE -> GarminSyncProblem.NOT_AVAILABLE_FOR_WATCH
                reason is FaceSyncService.InstallFailed -> {
                    if (reason.reason == "native-render") {
                        GarminSyncProblem.FACE_NOT_DRAWN
                    } else {
                        GarminSyncProblem.FACE_TOO_LARGE
                    }
                }
                reason is FaceSyncService.ReplyError -> {
                    // This when has no else branch, so it must cover every ReplyStatus; adding a
                    // status without mapping it stops compilation.
                    when (reason.status) {
                        ReplyStatus.UPDATE_PHONE_APP -> GarminSyncProblem.UPDATE_PHONE_APP
                        ReplyStatus.UPDATE_WATCH_APP -> GarminSyncProblem.UPDATE_WATCH_APP
                        ReplyStatus.FACE_TOO_LARGE -> GarminSyncProblem.FACE_TOO_LARGE
                        ReplyStatus.NO_ROOM_ON_WATCH -> GarminSyncProblem.NO_ROOM_ON_WATCH
                        ReplyStatus.IMAGES_UNAVAILABLE -> GarminSyncProblem.IMAGES_UNAVAILABLE
                        ReplyStatus.NOT_AVAILABLE_FOR_WATCH -> GarminSyncProblem.NOT_AVAILABLE_FOR_WATCH
                        ReplyStatus.INTERRUPTED -> GarminSyncProblem.INTERRUPTED
                    }
                }
                else -> GarminSyncProblem.INTERRUPTED
            }
        }
    }
}
