/*
 * Turns the signed-in session, the current job owner, stored job rows, the connected device and
 * reveal receipts into flows of job state and unrevealed creation outcomes, and also handles
 * drafts and authentication requests. Each flow first checks that the job owner's userId equals
 * the session's premium account id, then switches to that owner's job row with flatMapLatest, so a
 * new session or owner cancels the previous inner flow. Drafts and auth requests are kept in
 * draftDataSource state under an owner key of the form "accountId:baseUrl|serverName". Suspend
 * operations turn ordinary exceptions into ApiResult.Failure but rethrow CancellationException so
 * coroutine cancellation still propagates.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * AI creation repository: authentication requests, drafts, job state and reveal outcomes.
 */
class AiCreationRepositoryImpl(
    private val api: RepositoryGateway,
    private val environmentRepository: StatefulSource,
    private val userAuthenticationRepository: AuthRepository,
    private val jobSyncDataSource: JobSyncDataSource,
    private val jobDbDataSource: JobDbDataSource,
    private val watchfaceRepository: WatchfaceRepository2,
    private val userInventoryRepository: AppStateStore,
    private val dispatcher: AppDispatcher,
    private val connectedDeviceRepository: DeviceSource,
    private val revealReceipts: ReceiptDataSource,
    private val draftDataSource: AiCreationDraftDataSource,
) : DataSource {

    // Combines the session with the current job owner, then follows the owner's DB row and the
    // connected device so the state updates on every emission of either.
    override fun flowJobState(): Flow<JobState> =
        userAuthenticationRepository.observeSession()
            .combine(jobSyncDataSource.jobOwner) { session, owner -> session to owner }
            .flatMapLatest { (session, owner) ->
                if (session is UserSession.Unresolved) {
                    // Loading is emitted only while the session is unresolved; once it resolves,
                    // flatMapLatest swaps to a row-backed flow or NoJob.
                    flowOf(JobState.Loading)
                } else if (owner != null && session.premiumAccount()?.id == owner.userId) {
                    // Reached only when the owner belongs to the signed-in premium account; a
                    // failed row read is passed to jobStateFor as null, which yields NoJob.
                    jobDbDataSource.observeJob(owner.userId, owner.environment)
                        .combine(connectedDeviceRepository.getConnectedDeviceFlow()) { result, device ->
                            jobStateFor(
                                result.getOrNull(),
                                device.environment.platform.convertToApiCompatibleString(),
                            )
                        }
                } else {
                    // Covers a missing owner, an owner from another account, and a session with no
                    // premium account.
                    flowOf(JobState.NoJob)
                }
            }

    /**
     * A failure is emitted once as a value; because catch sits after the upstream, the flow then
     * completes and does not resume observing.
     */
    override fun flowAuthenticationRequest(): Flow<ApiResult<AiCreationAuthenticationRequest?>> {
        return flow {
            // Emits null when there is no premium account; otherwise the owner key uses the same
            // "id:environment" format as currentOwnerKey, with the environment read again on each
            // session emission.
            val owner = userAuthenticationRepository.observeSession().map { session ->
                val account = session.premiumAccount() ?: return@map null
                "${account.id}:${authenticationEnvironment()}"
            }
            emitAll(
                draftDataSource.observeRequest(::authenticationEnvironment, owner)
                    .map { request -> ApiResult.Success(request) }
            )
        }.catch { error ->
            if (error !is Exception || error is CancellationException) {
                // Errors that are not Exceptions, and cancellation, are rethrown rather than
                // turned into a Failure value.
                throw error
            }
            emit(ApiResult.Failure(AiCreationError.WrappedError(error)))
        }
    }

    override fun flowOutcomeMessage(): Flow<CreationOutcome?> {
        // While any owner id is in the pending set (see setFlag), null is emitted and the outcome
        // flow is cancelled; it is resubscribed once the set is empty.
        return jobSyncDataSource.pendingSetFlow.flatMapLatest { pending ->
            if (pending.isEmpty()) flowOutcome() else flowOf(null)
        }
    }

    override fun flowPendingReveal(): Flow<CreationOutcome?> =
        userAuthenticationRepository.observeSession()
            .combine(jobSyncDataSource.jobOwner) { session, owner ->
                session to owner?.takeIf { it.userId == session.premiumAccount()?.id }
            }
            .flatMapLatest { (session, owner) ->
                when {
                    session is UserSession.Unresolved -> flowOf(null)
                    // Null is emitted here, so collectors drop any pending reveal while no owner
                    // matches, as in the unresolved-session case.
                    owner == null -> flowOf(null)
                    else -> combine(
                        jobDbDataSource.observeJob(owner.userId, owner.environment),
                        connectedDeviceRepository.getConnectedDeviceFlow(),
                        revealReceipts.updates,
                    ) { result, device, _ -> result to device }
                        .transform { (result, device) ->
                            val row = result.getOrNull()
                            // Any failed row read hides the reveal instead of leaving an old value
                            // visible.
                            if (result is ApiResult.Failure) {
                                emit(null)
                                return@transform
                            }
                            // Nothing is emitted while recovering, so collectors keep the last
                            // value they saw, unlike the other early exits, which emit null.
                            if (row?.connectionState == ConnectionState.RECOVERING) {
                                return@transform
                            }
                            // A revealJob on the row takes precedence over latestJob.
                            val job = row?.revealJob ?: row?.latestJob
                            // Example: a row whose job status is READY but whose result is null,
                            // or a row still in progress, emits null.
                            if (row == null || row.isInProgress() || job == null ||
                                job.status != JobStatus.READY || job.result == null
                            ) {
                                emit(null)
                                return@transform
                            }
                            val platform = device.environment.platform.convertToApiCompatibleString()
                            // Jobs created on a different platform are never offered for reveal on
                            // this device.
                            if (isOwnedByOtherPlatform(job, platform)) {
                                emit(null)
                                return@transform
                            }
                            val outcome = CreationOutcome(owner.userId, owner.environment, job)
                            // The outcome is emitted only when the receipt lookup succeeds and
                            // reports false; a failed lookup or true both emit null.
                            // revealReceipts.updates is combined above only to rerun this check
                            // when receipts change.
                            val revealed = revealReceipts.isRevealed(outcome)
                            emit(if (revealed.getOrNull() == false) outcome else null)
                        }
                }
            }

    /**
     * Unlike flowPendingReveal, this uses only latestJob, accepts any terminal status rather than
     * only READY, and reads the revealed flag from the job DB instead of the receipts.
     */
    override fun flowOutcome(): Flow<CreationOutcome?> =
        userAuthenticationRepository.observeSession()
            .combine(jobSyncDataSource.jobOwner) { session, owner ->
                owner?.takeIf { it.userId == session.premiumAccount()?.id }
            }
            .flatMapLatest { owner ->
                if (owner == null) {
                    flowOf(null)
                } else {
                    jobDbDataSource.observeJob(owner.userId, owner.environment)
                        .combine(connectedDeviceRepository.getConnectedDeviceFlow()) { result, device ->
                            result to device.environment.platform.convertToApiCompatibleString()
                        }
                        .flatMapLatest { (result, platform) ->
                            val job = result.getOrNull()?.latestJob
                            // A job with no platform counts as local here, because
                            // isOwnedByOtherPlatform returns false for it.
                            if (job != null && !isOwnedByOtherPlatform(job, platform) && job.status.isTerminal()) {
                                // The inner flatMapLatest drops this revealed observation whenever
                                // the row or the device platform changes.
                                jobDbDataSource.observeRevealed(owner.userId, owner.environment, job.id)
                                    .map { revealed ->
                                        if (revealed.getOrNull() == false) {
                                            CreationOutcome(owner.userId, owner.environment, job)
                                        } else {
                                            null
                                        }
                                    }
                            } else {
                                flowOf(null)
                            }
                        }
                }
            }

    override suspend fun replayReveal(jobId: String?): ApiResult<*> {
        return try {
            // A failure while reading the current device is wrapped as RevealError too, because it
            // happens inside the same try.
            val platform = connectedDeviceRepository.currentDevice().environment.platform.convertToApiCompatibleString()
            jobSyncDataSource.replayReveal(platform, jobId, revealReceipts)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            ApiResult.Failure(AiCreationError.RevealError(e))
        }
    }

    override suspend fun reveal(outcome: CreationOutcome): ApiResult<*> {
        return try {
            jobSyncDataSource.reveal(outcome, revealReceipts)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            ApiResult.Failure(AiCreationError.RevealError(e))
        }
    }

    /**
     * removeItem, startJob, clearCache and syncJobs do no wrapping, so their exceptions reach the
     * caller.
     */
    override suspend fun removeItem(outcome: CreationOutcome) = jobSyncDataSource.removeItem(outcome)

    override suspend fun startJob(submission: AiCreationSubmission) = jobSyncDataSource.startJob(submission)

    override suspend fun clearCache() = jobSyncDataSource.clearCache()

    override suspend fun syncJobs() {
        jobSyncDataSource.syncJobs()
    }

    /**
     * Switches to the injected dispatcher before saving the receipt count.
     */
    override suspend fun markRead(id: String) = withContext(dispatcher) {
        revealReceipts.saveCount(id)
    }

    /**
     * Only setActive is guarded; success is reported once it returns without throwing.
     */
    override suspend fun setForeground(foreground: Boolean): ApiResult<Unit> {
        return try {
            jobSyncDataSource.setActive(foreground)
            ApiResult.Success(Unit)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            ApiResult.Failure(AiCreationError.WrappedError(e))
        }
    }

    override fun setFlag(ownerId: String, flag: Boolean) {
        // MutableStateFlow.update reruns the lambda if another writer changes the value first;
        // true adds ownerId and false removes it, and flowOutcomeMessage reacts to the result.
        jobSyncDataSource.pendingSet.update { current ->
            if (flag) current + ownerId else current - ownerId
        }
    }

    // Moves the stored authentication request with this id to the draft-only phase.
    override fun synchronize(id: String): ApiResult<Unit> {
        return try {
            val source = draftDataSource
            // Compare-and-set retry loop that changes the phase without locks, even when
            // authRequest is written concurrently.
            while (true) {
                val value = source.authRequest.value
                if (value != null) {
                    val request = value.request
                    // Only a stored request with a matching id is rewritten; keeping the rest of
                    // the value intact preserves its environment and the other fields.
                    if (request.id == id &&
                        !source.authRequest.compareAndSet(
                            value,
                            value.copy(request = request.copy(phase = AuthRequestPhase.DRAFT_ONLY)),
                        )
                    ) {
                        // The compare-and-set failed because another writer replaced the value, so
                        // the current value is read again and checked again.
                        continue
                    }
                }
                // Also reached when nothing is stored or the id differs, so Success is returned
                // even when no request changed.
                break
            }
            ApiResult.Success(Unit)
        } catch (error: Exception) {
            if (error is CancellationException) {
                throw error
            }
            ApiResult.Failure(AiCreationError.WrappedError(error))
        }
    }

    override suspend fun loadDraft(): ApiResult<CreationDraft?> {
        return try {
            // The owner key may be null when there is no premium account; takeDraft receives it
            // unchanged.
            ApiResult.Success(draftDataSource.takeDraft(currentOwnerKey()))
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            ApiResult.Failure(AiCreationError.WrappedError(e))
        }
    }

    override suspend fun submit(data: CreationDraft): ApiResult<Unit> {
        return try {
            val owner = currentOwnerKey()

            if (owner == null) {
                // With no owner, takeDraft(null) is still called and its result discarded before
                // LoginError is returned.
                draftDataSource.takeDraft(null)
                ApiResult.Failure(AiCreationError.LoginError)
            } else {
                // drafts holds a single entry, so this replaces any earlier draft, including one
                // stored under a different owner.
                draftDataSource.drafts.value = AiCreationDraftDataSource.DraftOwnerEntry(owner, data)
                ApiResult.Success(Unit)
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            ApiResult.Failure(AiCreationError.WrappedError(e))
        }
    }

    override fun enqueue(
        request: AiCreationAuthenticationRequest,
    ): ApiResult<Unit> {
        return try {
            val source = draftDataSource
            // The environment is captured when the request is enqueued, so a later server switch
            // leaves the stored key unchanged.
            val environment = authenticationEnvironment()
            // Overwrites any earlier stored request; the third argument is always null for a new
            // entry.
            source.authRequest.value = AiCreationDraftDataSource.AuthenticationEnvironmentProvider(
                environment,
                request,
                null,
            )
            ApiResult.Success(Unit)
        } catch (error: Exception) {
            if (error is CancellationException) {
                throw error
            }
            ApiResult.Failure(AiCreationError.WrappedError(error))
        }
    }

    override suspend fun takeAuthenticationRequest(
        requestId: String,
        phase: AuthRequestPhase?,
    ): ApiResult<AiCreationSubmission> {
        return try {
            val source = draftDataSource
            val environment = authenticationEnvironment()
            // The owner key may be null here, unlike in completeAuthentication, which rejects a
            // missing owner with LoginError.
            ApiResult.Success(source.takeRequest(environment, currentOwnerKey(), requestId, phase))
        } catch (error: Exception) {
            if (error is CancellationException) {
                throw error
            }
            ApiResult.Failure(AiCreationError.WrappedError(error))
        }
    }

    override suspend fun completeAuthentication(requestId: String): ApiResult<Unit> {
        return try {
            // An early return inside try skips the catch, so LoginError is returned directly.
            val owner = currentOwnerKey() ?: return ApiResult.Failure(AiCreationError.LoginError)
            draftDataSource.completeRequest(authenticationEnvironment(), owner, requestId)
            ApiResult.Success(Unit)
        } catch (error: Exception) {
            if (error is CancellationException) {
                throw error
            }
            ApiResult.Failure(AiCreationError.WrappedError(error))
        }
    }

    override suspend fun refreshJob(): ApiResult<Unit> = try {
        jobSyncDataSource.reconcileQuote()
        ApiResult.Success(Unit)
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        ApiResult.Failure(AiCreationError.WrappedError(e))
    }

    /**
     * Only a missing user id produces LoginError before the call; a Failure from api.fetchLatest
     * is passed through as is.
     */
    override suspend fun fetchLatest(): ApiResult<*> {
        val userId = userAuthenticationRepository.getCurrentUser().userId()
            ?: return ApiResult.Failure(AiCreationError.LoginError)
        // userId and environment are captured before the network call so they can be compared
        // again afterwards.
        val environment = environmentRepository.current()
        val result = api.fetchLatest(environment, userId)
        // Drop the response if the user or environment changed while it was loading.
        if (!matchesCurrentRequest(userId, environment)) {
            // Example: if the user signs out or switches servers while fetchLatest is suspended,
            // the fetched result is discarded and LoginError is returned.
            return ApiResult.Failure(AiCreationError.LoginError)
        }
        return result
    }

    override suspend fun snapshot(jobId: String): ApiResult<CreationSnapshot> {
        val userId = userAuthenticationRepository.getCurrentUser().userId()
            ?: return ApiResult.Failure(AiCreationError.LoginError)
        val environment = environmentRepository.current()
        val result = api.snapshot(environment, userId, jobId)
        // Same stale-response guard as fetchLatest.
        if (!matchesCurrentRequest(userId, environment)) {
            return ApiResult.Failure(AiCreationError.LoginError)
        }
        return result
    }

    // Environment key: base URL without trailing slashes, "|", server name.
    fun authenticationEnvironment(): String {
        // Example: baseUrl "base//" with name "prod" gives "base|prod"; every trailing slash is
        // trimmed.
        val server = environmentRepository.current().server
        return "${server.baseUrl.trimEnd('/')}|${server.name}"
    }

    /**
     * Builds the key used for drafts and auth requests, such as "42:base|prod" for account id
     * "42"; it returns null without a premium account.
     */
    private suspend fun currentOwnerKey(): String? {
        val currentUser = userAuthenticationRepository.getCurrentUser()
        val account = currentUser.premiumAccount() ?: return null

        val server = environmentRepository.current().server
        // Copies the format of authenticationEnvironment, so changing one without the other would
        // make stored keys stop matching.
        val environment = "${server.baseUrl.trimEnd('/')}|${server.name}"
        return "${account.id}:$environment"
    }

    /**
     * The checks run in priority order: recovery, then reconnection, foreign platform, server
     * error, submitting, and finally the latest job's own status.
     */
    private fun jobStateFor(row: JobRow?, platform: String): JobState {
        if (row == null) return JobState.NoJob
        val connection = row.connectionState
        // While the connection is recovering, the job is hidden entirely.
        if (connection == ConnectionState.RECOVERING) return JobState.NoJob
        val activeRequest = row.activeRequest
        val previous = row.previousJob
        val latest = row.latestJob
        if (connection == ConnectionState.RECONNECTING) {
            // During reconnection, a row with no work in progress shows Reconnecting instead of
            // its job.
            if (!row.isInProgress()) return JobState.Reconnecting
            return JobState.Resuming(latest, previous, activeRequest?.id)
        }
        // Only a latest job in a terminal status can be reported as a foreign-platform result.
        val finished = if (latest != null && latest.status.isTerminal()) latest else null
        val dismissedJobId = row.dismissedJobId
        // A dismissed finished job does not trigger ForeignPlatform and falls through to the later
        // checks.
        if (finished != null && finished.id != dismissedJobId && isOwnedByOtherPlatform(finished, platform)) {
            return JobState.ForeignPlatform(finished)
        }
        val errorCode = row.errorCode
        // A stored error code outranks Submitting and the job status checks that follow.
        if (errorCode != null) {
            val code = errorCode.toInt()
            val message = row.errorMessage
            // The message resource comes from the error's details and is null when details()
            // returns null.
            val messageRes = AiCreationError.ServerError(code, latest, message).details()?.resId
            return JobState.RequestFailed(code, row.previousJob, message, row.failedRequest, messageRes)
        }
        // A request has been sent but no job exists yet.
        if (latest == null && activeRequest != null) {
            return JobState.Submitting(previous, activeRequest.id)
        }
        // When the latest job was dismissed, it falls through to Empty.
        if (latest != null && latest.id != dismissedJobId) {
            return when (latest.status) {
                JobStatus.READY -> JobState.Ready(latest)
                JobStatus.FAILED -> JobState.JobFailed(latest, previous)
                else -> JobState.InProgress(latest, previous)
            }
        }
        return JobState.Empty
    }

    private fun isOwnedByOtherPlatform(job: AiCreationJob, myPlatform: String): Boolean {
        // A job with no recorded platform is treated as belonging to this device.
        val jobPlatform = job.platform ?: return false
        // The device value "wff" is compared as "android". Example: with device "wff", a job on
        // "android" is local and a job on "x" is foreign.
        val current = if (myPlatform == "wff") "android" else myPlatform
        return jobPlatform != current
    }

    private suspend fun matchesCurrentRequest(
        userId: String,
        environment: ApiEnvironment,
    ): Boolean {
        val currentUser = userAuthenticationRepository.getCurrentUser()
        val currentEnvironment = environmentRepository.current()
        // Environments are compared through JobModel.toKey instead of by object equality.
        return currentUser.userId() == userId &&
            JobModel.toKey(currentEnvironment) == JobModel.toKey(environment)
    }
}
