/*
 * Keeps one stored AI creation job record per user and environment in step with a backend, and
 * publishes the active session through the quote flow. startBackgroundSync launches pollForQuote
 * on the application scope. It builds a session for the current premium account, prepares it with
 * prepareSession, and runs runQuoteLoop until the session stops matching the signed-in user or
 * environment. Each turn of the loop reads the stored record and resolves it against the backend
 * through resolveQuoteData and handleQuoteResult. updateQuoteStatus then writes the merged result
 * back, and the loop picks its next wait. The public methods take the mutex, check the session
 * with findMatchingQuote, change the stored record, and wake the loop through needsRefresh and the
 * conflated refreshSignal channel.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.random.Random
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class AiTokenQuoteManager(
    private val api: RepositoryGateway,
    private val jobDbDataSource: JobDbDataSource,
    private val userAuthenticationRepository: AuthRepository,
    private val environmentRepository: StatefulSource,
    private val applicationScope: CoroutineScope,
    private val systemTimeDataSource: SystemTimeDataSource,
    private val featureFlagRepository: ItemRegistry,
    private val billingApi: TokenApi,
    private val walletBalance: WalletBalanceRepository,
    private val diagnostics: JobErrorReporter,
) {
    /**
     * A kotlinx Mutex is not reentrant, so code that already holds it calls only helpers that do
     * not lock, such as findMatchingQuote and reportError, and never calls another locking method
     * of this class.
     */
    private val mutex = Mutex()
    /**
     * Conflated, so several trySend calls made before the loop receives collapse into one pending
     * wake-up. trySend never suspends, so it is called freely while the mutex is held.
     */
    private val refreshSignal = Channel<Unit>(Channel.CONFLATED)
    /**
     * Set only by prepareSession after the stored record has been prepared, and cleared by
     * pollForQuote when runQuoteLoop returns. While it is null, findMatchingQuote fails and every
     * public method answers LoginError.
     */
    private val quoteState = MutableStateFlow<JobModel?>(null)
    private val pendingSetState = MutableStateFlow<Set<Any>>(emptySet())

    val quote: StateFlow<JobModel?> = quoteState.asStateFlow()
    val pendingSet: StateFlow<Set<Any>> = pendingSetState.asStateFlow()

    /**
     * Changed only by setActive. While false, runQuoteLoop waits for signals without reading the
     * store or calling the backend.
     */
    private var isEnabled = false
    /**
     * Forces the next loop turn to read the store and query the backend even when it was woken by
     * a signal rather than a timeout. createSession refuses to start while it is set.
     */
    private var needsRefresh = true
    /**
     * Together with lastSyncTimeMillis, lets reconcileQuote skip a refresh when this same session
     * synced successfully less than 3000 ms ago.
     */
    private var previousRequest: JobModel? = null
    /**
     * The session whose last poll ended in success or in a backend rejection. createSession
     * requires it to equal the matched session, so a new request needs a completed poll after
     * preparation or reconcile.
     */
    private var retryRequest: JobModel? = null
    /**
     * Set while the loop is reading the store and calling the backend for a session, then cleared
     * once updateQuoteStatus returns or the store read fails. reconcileQuote and createSession
     * back off while it equals the matched session.
     */
    private var activeRequest: JobModel? = null
    private var lastSyncTimeMillis: Long? = null
    /**
     * The last stage, request id and error code key that reportError sent. A repeat of the same
     * key is suppressed until the key changes or is reset.
     */
    private var lastReportKey: String? = null
    /**
     * The polling coroutine. startBackgroundSync launches a new one only when this is null or no
     * longer active.
     */
    private var jobScope: Job? = null

    /**
     * Under the lock, checks that the outcome belongs to the published session. It then returns
     * whatever jobDbDataSource.runCase gives for a CaseAction built from the outcome's user,
     * environment key and job id.
     */
    suspend fun requestQuote(outcome: CreationOutcome): ApiResult<*> = mutex.withLock {
        val session = findMatchingQuote() ?: return ApiResult.Failure(AiCreationError.LoginError)
        // An outcome from another user or environment is reported as a LoginError, the same as
        // having no session.
        if (outcome.userId != session.userId || outcome.environmentKey != session.environmentKey) {
            return ApiResult.Failure(AiCreationError.LoginError)
        }
        jobDbDataSource.runCase(CaseAction(jobDbDataSource, outcome.userId, outcome.environmentKey, outcome.job.jobId))
    }

    suspend fun submitQuote(outcome: CreationOutcome, receiptStore: AiCreationRevealReceiptStore): Any = mutex.withLock {
        val session = findMatchingQuote() ?: return ApiResult.Failure(AiCreationError.LoginError)
        if (outcome.userId != session.userId || outcome.environmentKey != session.environmentKey) {
            return ApiResult.Failure(AiCreationError.LoginError)
        }
        val jobResult = jobDbDataSource.findJob(session.userId, session.environmentKey)
        if (jobResult is ApiResult.Failure) return ApiResult.Failure(jobResult.error)
        // The value is null when nothing is stored for this user and environment. Every check
        // below then fails, and the method falls through to WrappedError.
        val current = jobResult.value
        // Drop submit if current job state doesn't match the reveal being guarded.
        val currentReveal = current?.revealJob ?: current?.job
        if (current?.hasActiveWork() != true && currentReveal?.stage == JobState.READY &&
            currentReveal.jobId == outcome.job.jobId &&
            currentReveal.watchfaceId == outcome.job.watchfaceId
        ) {
            // The receipt store's own dispatcher runs the submit while this coroutine still holds
            // the mutex, so no loop update can land between the check above and the submit.
            return@withLock withContext(receiptStore.dispatcher) {
                receiptStore.submitReceipt(outcome)
            }
        }
        // Reached when work is active, the reveal is not READY, or its job or watchface id differs
        // from the outcome's.
        ApiResult.Failure(AiCreationError.WrappedError())
    }

    /**
     * Returns the published session only if it still matches the signed-in premium user by id and
     * email, and the primary environment by key and project id. The key is the base URL with
     * trailing slashes trimmed, a pipe, then the config name: base "api/" and name "prod" give
     * "api|prod". It does not lock, and it is called both inside and outside the mutex.
     */
    private suspend fun findMatchingQuote(): JobModel? {
        val session = quoteState.value ?: return null
        val user = userAuthenticationRepository.getCurrentUser().premiumAccount() ?: return null
        val credentials = environmentRepository.getPrimary()
        return session.takeIf {
            it.userId == user.id &&
                it.email == user.email &&
                it.environmentKey == "${credentials.config.baseUrl.trimEnd('/')}|${credentials.config.name}" &&
                it.environment.config.projectId == credentials.config.projectId
        }
    }

    /**
     * Chooses which backend read reflects the stored record, with the billing quote flow taking
     * priority.
     */
    private suspend fun resolveQuoteData(
        session: JobModel,
        current: AiCreationJobRecord,
    ): ApiResult<*> {
        // A request has been saved but no backend job exists for it yet, so the quote request or
        // confirmation flow decides the outcome.
        if (current.pendingRequest != null && current.job == null) {
            return handleQuoteResult(session, current)
        }
        val job = current.job
        // With no job, or no active work, the newest job for this email is fetched by key instead
        // of polling a specific job id.
        if (job == null || !current.hasActiveWork()) {
            return api.fetchByKey(session.environment, session.email)
        }
        val result = api.fetchPage(session.environment, session.email, job.jobId)
        val error = (result as? ApiResult.Failure)?.error as? AiCreationError.UnexpectedApiError
        // Only an UnexpectedApiError with status code 101 falls back to fetching by key. Successes
        // and every other failure pass through unchanged.
        if (error?.statusCode != 101) return result
        return api.fetchByKey(session.environment, session.email)
    }

    /**
     * Two phases keyed on pendingQuoteId. Without a quote id it asks the billing API for a quote,
     * saves it into the record and returns Success(null). With a quote id it confirms that quote
     * and maps its billing status to a job result or a rejection.
     */
    private suspend fun handleQuoteResult(
        session: JobModel,
        current: AiCreationJobRecord,
    ): ApiResult<*> {
        // Lets the compiler treat pending as non-null. resolveQuoteData already checked this
        // before calling.
        val pending = current.pendingRequest
            ?: return ApiResult.Failure(AiCreationError.UnexpectedError())
        val tokenSession = TokenApiSession(session.email, session.environment)
        val quoteId = current.pendingQuoteId

        if (quoteId == null) {
            // Only version 0 skips the quote request. A null version, which createSession always
            // stores, goes on to request a quote.
            if (current.billingProtocolVersion == 0) {
                return handleAiError(
                    matched = session,
                    request = pending,
                    reason = AiRetryReason.AI_REQUEST_RETRY_REQUIRED,
                    statusCode = 141,
                )
            }
            val next = when (
                val requested = billingApi.requestQuote(
                    session = tokenSession,
                    request = CreationRequest(pending),
                )
            ) {
                is ApiResult.Failure -> {
                    val error = requested.error as? TokenWalletRepository.Error
                    // A billing error code that maps to a known retry reason is turned into a
                    // backend check through handleAiError. Any other failure is passed up
                    // unchanged.
                    val reason = AiRetryReason.fromCode(error?.errorCode())
                    when {
                        reason != null -> handleAiError(
                            matched = session,
                            request = pending,
                            reason = reason,
                            statusCode = 141,
                        )

                        else -> ApiResult.Failure(requested.error)
                    }
                }

                is ApiResult.Success -> {
                    val quote = requested.value
                    // The quote call ran without the lock, so before saving, both the session and
                    // the stored record are checked again. If either changed, the quote is
                    // dropped. updateQuoteStatus then sees the changed record and schedules a
                    // refresh rather than saving this result.
                    val saved: ApiResult<*> = mutex.withLock {
                        if (findMatchingQuote() != session) {
                            ApiResult.Failure(AiCreationError.UnexpectedError())
                        } else {
                            val latest = jobDbDataSource.findJob(session.userId, session.environmentKey)
                            if (latest.value != current) {
                                ApiResult.Failure(AiCreationError.UnexpectedError())
                            } else {
                                jobDbDataSource.saveJob(
                                    session.userId,
                                    session.environmentKey,
                                    current.copy(
                                        pendingQuoteId = quote.quoteId,
                                        pendingQuoteExpiresAtMs = quote.expiresAtMs,
                                    ),
                                )
                            }
                        }
                    }
                    if (saved is ApiResult.Failure) return ApiResult.Failure(saved.error)
                    // Makes the next loop turn read the record with the new quote id and enter the
                    // confirmation phase. The Success(null) returned here makes updateQuoteStatus
                    // find a changed record and return true without merging.
                    mutex.withLock { needsRefresh = true }
                    refreshSignal.trySend(Unit)
                    ApiResult.Success(null)
                }
            }
            return next
        }

        return when (val confirmed = billingApi.fetchQuote(session = tokenSession, quoteId = quoteId)) {
            is ApiResult.Failure -> {
                // The confirmation call ran without the lock, so a session that changed meanwhile
                // discards the result.
                if (findMatchingQuote() != session) {
                    return ApiResult.Failure(AiCreationError.UnexpectedError())
                }
                val error = confirmed.error as? TokenWalletRepository.Error
                // This one billing error code is treated as an expired quote and checked against
                // the backend. Other billing errors are passed up as they are.
                if (error?.errorCode() == "AI_OPERATION_NOT_FOUND") {
                    handleAiError(
                        matched = session,
                        request = pending,
                        reason = AiRetryReason.AI_QUOTE_EXPIRED,
                        statusCode = 141,
                    )
                } else {
                    ApiResult.Failure(confirmed.error)
                }
            }

            is ApiResult.Success -> {
                if (findMatchingQuote() != session) {
                    return ApiResult.Failure(AiCreationError.UnexpectedError())
                }
                when (confirmed.value.billing?.status) {
                    // These states are accepted by the loop's isAccepted check only if
                    // QuoteStatus.isAccepted says so. A status it rejects is later turned into
                    // UnexpectedError by runQuoteLoop.
                    QuoteStatus.RESERVED,
                    QuoteStatus.CHARGED,
                    QuoteStatus.RELEASED,
                    -> ApiResult.Success(confirmed.value)

                    QuoteStatus.QUOTED -> {
                        // A quote that is still QUOTED is followed by a backend read filtered on
                        // the pending request carrying this quote id. Only an accepted billing
                        // status on the returned job counts as success.
                        val snapshot = api.fetchFiltered(
                            environment = session.environment,
                            email = session.email,
                            filter = pending.withQuoteId(quoteId),
                        )
                        when (snapshot) {
                            is ApiResult.Success -> {
                                val status = snapshot.value.billing?.status
                                when {
                                    status?.isAccepted() == true -> ApiResult.Success(snapshot.value)
                                    else -> ApiResult.Failure(AiCreationError.UnexpectedError())
                                }
                            }

                            is ApiResult.Failure -> {
                                // Here the rejection check uses the backend's own status code
                                // instead of the fixed 141, and only for an UnexpectedApiError
                                // whose code maps to a retry reason.
                                val error = snapshot.error as? AiCreationError.UnexpectedApiError
                                val reason = AiRetryReason.fromCode(error?.errorCode)
                                if (error != null && reason != null) {
                                    handleAiError(
                                        matched = session,
                                        request = pending,
                                        reason = reason,
                                        statusCode = error.statusCode,
                                    )
                                } else {
                                    ApiResult.Failure(snapshot.error)
                                }
                            }
                        }
                    }

                    else -> ApiResult.Failure(AiCreationError.UnexpectedError())
                }
            }
        }
    }

    /**
     * Under the lock, writes a backend result into the stored record unless the record changed
     * during the unlocked backend call. Returns Success(false) when the session no longer matches,
     * which makes runQuoteLoop exit, and Failure only when the store read or save fails.
     */
    private suspend fun updateQuoteStatus(
        session: JobModel,
        originalState: AiCreationJobRecord,
        jobResult: ApiResult<*>,
    ): ApiResult<Boolean> = mutex.withLock {
        if (findMatchingQuote() != session) return ApiResult.Success(false)

        val latestResult = jobDbDataSource.findJob(session.userId, session.environmentKey)
        if (latestResult is ApiResult.Failure) {
            reportError(latestResult.error, "read_job")
            return ApiResult.Failure(latestResult.error)
        }
        val latest = latestResult.value
        // Optimistic check: a record changed by createSession, clearQuote or the quote save wins.
        // This result is dropped and the loop is woken to start again from the new record.
        if (latest != originalState) {
            needsRefresh = true
            refreshSignal.trySend(Unit)
            return ApiResult.Success(true)
        }

        // Success merges the job. A BackendRejectionError merges the rejection's job, keeps the
        // rejected request, and records the error code and message as CONNECTED. Any other failure
        // keeps the record and only marks it RECONNECTING.
        val nextState = when (jobResult) {
            is ApiResult.Success -> mergeState(originalState, jobResult.value as AiCreationJob?)
            is ApiResult.Failure -> {
                val rejection = jobResult.error as? AiCreationError.BackendRejectionError
                if (rejection != null) {
                    mergeState(originalState, rejection.rejection).copy(
                        rejectedRequest = originalState.pendingRequest ?: originalState.rejectedRequest,
                        submissionErrorCode = rejection.statusCode,
                        submissionErrorMessage = rejection.reason,
                        connection = JobConnectionState.CONNECTED,
                    )
                } else {
                    originalState.copy(connection = JobConnectionState.RECONNECTING)
                }
            }
        }

        if (jobResult is ApiResult.Failure) {
            val requestId = originalState.job?.jobId ?: originalState.pendingRequest?.requestId
            reportError(jobResult.error, "poll_job", requestId)
        }
        // Skips the write when merging produced an identical record, so an unchanged poll costs no
        // save.
        if (nextState != latest) {
            val saved = jobDbDataSource.saveJob(session.userId, session.environmentKey, nextState)
            if (saved is ApiResult.Failure) {
                reportError(saved.error, "save_job", originalState.job?.jobId)
                return ApiResult.Failure(saved.error)
            }
        }
        // A rejection also sets retryRequest, so createSession can retry after a rejected request
        // even though the poll did not succeed.
        if (jobResult is ApiResult.Success ||
            (jobResult is ApiResult.Failure && jobResult.error is AiCreationError.BackendRejectionError)
        ) {
            retryRequest = session
        }
        if (jobResult is ApiResult.Success) {
            previousRequest = session
            lastSyncTimeMillis = systemTimeDataSource.now().toEpochMilliseconds()
            // Clearing the key after a success lets the same error be reported again if it comes
            // back.
            lastReportKey = null
            (jobResult.value as AiCreationJob?)?.let { job ->
                val original = listOfNotNull(
                    originalState.job,
                    originalState.revealJob,
                    originalState.editingResult,
                ).firstOrNull { it.jobId == job.jobId }
                // The matching job is looked up by id among the stored job, reveal job and editing
                // result. If none matches, the transition is reported with a null original.
                diagnostics.reportJobTransition(original, job)
            }
        }
        ApiResult.Success(true)
    }

    /**
     * retrySeconds null means wait only for a signal. A number means wait at most that many
     * seconds. It starts at 0, so the first turn times out at once and reads the store. Backoff
     * steps through 2, 4, 8, 16, 30, 30, and only a successful poll with active work resets it to
     * 2.
     */
    private suspend fun runQuoteLoop(session: JobModel) {
        var retrySeconds: Int? = 0
        var backoffSeconds = 2

        // Returns the current backoff and doubles it for the next failure, capped at 30 seconds.
        fun nextBackoffSeconds(): Int {
            val next = backoffSeconds
            backoffSeconds = minOf(next * 2, 30)
            return next
        }

        while (coroutineContext.isActive) {
            // Checked both before and after waiting, because the user or environment can change
            // while the loop sleeps.
            if (findMatchingQuote() != session) return

            // True when the wait timed out, false when a refresh signal arrived.
            val signalled = if (retrySeconds == null) {
                refreshSignal.receive()
                false
            } else {
                withTimeoutOrNull(retrySeconds.seconds) {
                    refreshSignal.receive()
                    false
                } ?: true
            }

            if (findMatchingQuote() != session) return

            if (!isEnabled || !featureFlagRepository.contains(AiCreationEnabled)) {
                // Idles until setActive or another caller sends a signal. The flag is checked
                // again on every wake-up.
                retrySeconds = null
                continue
            }

            val current = mutex.withLock {
                // The store is read only after a timeout or an explicit refresh request. A plain
                // signal with needsRefresh false yields null and leaves activeRequest untouched.
                if (signalled || needsRefresh) {
                    needsRefresh = false
                    activeRequest = session
                    jobDbDataSource.findJob(session.userId, session.environmentKey)
                } else {
                    null
                }
            }

            if (current == null) {
                // A pending timer is kept and the wait simply restarts. With no timer, the store
                // is read to choose one: 4 seconds when work is active, backoff on a read failure,
                // or keep waiting for signals.
                if (retrySeconds != null) continue
                retrySeconds = mutex.withLock {
                    when (val result = jobDbDataSource.findJob(session.userId, session.environmentKey)) {
                        is ApiResult.Failure -> {
                            reportError(result.error, "read_job")
                            nextBackoffSeconds()
                        }

                        is ApiResult.Success -> {
                            if (result.value?.hasActiveWork() == true) 4 else null
                        }
                    }
                }
                continue
            }

            val currentValue = when (current) {
                is ApiResult.Failure -> {
                    reportError(current.error, "read_job")
                    mutex.withLock {
                        activeRequest = null
                    }
                    retrySeconds = nextBackoffSeconds()
                    continue
                }

                is ApiResult.Success -> {
                    // With no stored record, an empty record is resolved, which leads
                    // resolveQuoteData to fetch the newest job by key.
                    current.value ?: AiCreationJobRecord()
                }
            }

            var quoteResult: ApiResult<*> = try {
                resolveQuoteData(session, currentValue)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so cancelling the polling job stops the loop. Any other
                // exception becomes a WrappedError failure and is stored like a connection
                // failure.
                throw e
            } catch (e: Exception) {
                ApiResult.Failure(AiCreationError.WrappedError(e))
            }
            quoteResult = when (val result = quoteResult) {
                is ApiResult.Failure -> result
                is ApiResult.Success -> {
                    val status = (result.value as AiCreationJob?)?.billing?.status
                    when {
                        // A returned job whose billing status is not accepted is treated as a
                        // failure. A job with no billing status passes.
                        status != null && !status.isAccepted() -> ApiResult.Failure(AiCreationError.UnexpectedError())
                        else -> result
                    }
                }
            }

            val updated = updateQuoteStatus(session, currentValue, quoteResult)
            mutex.withLock {
                activeRequest = null
            }
            when (updated) {
                is ApiResult.Failure -> {
                    retrySeconds = nextBackoffSeconds()
                    continue
                }

                is ApiResult.Success -> {
                    // False means the session no longer matches, so the loop ends and pollForQuote
                    // clears the published session.
                    if (!updated.value) return
                }
            }

            // Refresh the wallet balance when an accepted billing state is new for this job.
            val job = quoteResult.value as AiCreationJob?
            if (job != null && job.billing?.status?.isAccepted() == true) {
                val previous = currentValue.job
                // The balance is skipped when the stored job has the same id and billing status
                // and either the same stage or a stage that is still not terminal. For example,
                // the same job moving from a non-terminal stage to a terminal one triggers a
                // refresh.
                val unchanged = previous != null &&
                    previous.jobId == job.jobId &&
                    previous.billing?.status == job.billing?.status &&
                    (previous.stage == job.stage || !job.stage.isTerminal())
                if (!unchanged && findMatchingQuote() == session) {
                    val balance = walletBalance.refresh(
                        TokenApiSession(session.email, session.environment),
                        session.userId,
                    )
                    if (balance is ApiResult.Failure) {
                        reportError(balance.error, "wallet_balance", job.jobId)
                    }
                }
            }

            val latest = mutex.withLock {
                jobDbDataSource.findJob(session.userId, session.environmentKey)
            }
            // The next wait depends on the freshly read record. Active work after a successful
            // poll gives 4 seconds and resets backoff to 2. Active work after a failed poll gives
            // the next backoff. No active work waits for a signal.
            retrySeconds = when (latest) {
                is ApiResult.Failure -> {
                    reportError(latest.error, "read_job")
                    nextBackoffSeconds()
                }

                is ApiResult.Success -> {
                    if (latest.value?.hasActiveWork() == true) {
                        if (quoteResult is ApiResult.Failure) {
                            nextBackoffSeconds()
                        } else {
                            backoffSeconds = 2
                            4
                        }
                    } else {
                        null
                    }
                }
            }
        }
    }

    /**
     * Under the lock, runs the ClearAiCreationJobs case, reads the record, and saves it as
     * RECONNECTING when work is active or RECOVERING otherwise. Only after all three steps succeed
     * is the session published and the per-session fields reset. Any failure is reported and
     * returns false, and pollForQuote retries after 2 seconds.
     */
    private suspend fun prepareSession(session: JobModel): Boolean {
        return mutex.withLock {
            when (
                val clear = jobDbDataSource.runCase(
                    ClearAiCreationJobs(jobDbDataSource, session.userId, session.environmentKey),
                )
            ) {
                is ApiResult.Failure -> {
                    reportError(clear.error, "prepare_session")
                    return@withLock false
                }

                is ApiResult.Success -> Unit
            }
            val recovered = when (val result = jobDbDataSource.findJob(session.userId, session.environmentKey)) {
                is ApiResult.Failure -> {
                    reportError(result.error, "prepare_session")
                    return@withLock false
                }

                is ApiResult.Success -> result.value ?: AiCreationJobRecord()
            }
            val stable = recovered.copy(
                connection = if (recovered.hasActiveWork()) {
                    JobConnectionState.RECONNECTING
                } else {
                    JobConnectionState.RECOVERING
                },
            )
            when (val saved = jobDbDataSource.saveJob(session.userId, session.environmentKey, stable)) {
                is ApiResult.Failure -> {
                    reportError(saved.error, "prepare_session")
                    return@withLock false
                }

                is ApiResult.Success -> Unit
            }
            quoteState.value = session
            previousRequest = null
            retryRequest = null
            lastSyncTimeMillis = null
            // Makes the loop's first turn read the store and query the backend, and keeps
            // createSession refusing until that turn has finished.
            needsRefresh = true
            true
        }
    }

    /**
     * Asks the backend for the newest job by key to decide whether a failed billing step really
     * rejected the request.
     */
    private suspend fun handleAiError(
        matched: JobModel,
        request: AiCreationRequest,
        reason: AiRetryReason,
        statusCode: Int,
    ): ApiResult<*> {
        val result = api.fetchByKey(environment = matched.environment, email = matched.email)
        when (result) {
            is ApiResult.Failure -> return ApiResult.Failure(result.error)
            is ApiResult.Success -> Unit
        }
        val rejectedJob = result.value
        return when {
            // Since && binds tighter than ||, this is a rejection when there is no job, or when
            // the job is terminal and belongs to a different request id. A terminal job with the
            // same request id, or any non-terminal job, is returned as success.
            rejectedJob == null || rejectedJob.stage.isTerminal() && rejectedJob.requestId != request.requestId -> {
                ApiResult.Failure(AiCreationError.BackendRejectionError(statusCode, rejectedJob, reason.name))
            }

            else -> ApiResult.Success(rejectedJob)
        }
    }

    /**
     * Ensures polling runs, then asks for a fresh sync. startBackgroundSync takes the mutex
     * itself, so it has to be called before locking here.
     */
    suspend fun reconcileQuote() {
        startBackgroundSync()
        mutex.withLock {
            val matched = findMatchingQuote()
            if (matched != null) {
                if (activeRequest == matched) return
                val elapsed = lastSyncTimeMillis?.let {
                    systemTimeDataSource.now().toEpochMilliseconds() - it
                }
                // Skipped while a poll for this session is in flight, or when this session synced
                // successfully between 0 and 2999 ms ago. For example, 1500 ms ago skips, 3000 ms
                // refreshes, and a negative elapsed time also refreshes.
                if (elapsed != null && previousRequest == matched && elapsed in 0..2_999L) return
            }
            needsRefresh = true
            lastSyncTimeMillis = null
            retryRequest = null
            matched?.let {
                when (val current = jobDbDataSource.findJob(it.userId, it.environmentKey)) {
                    is ApiResult.Success -> {
                        // Only an idle record is marked RECOVERING. A record with active work
                        // keeps its connection state, and a failed save is ignored.
                        current.value?.takeUnless(AiCreationJobRecord::hasActiveWork)?.let { job ->
                            jobDbDataSource.saveJob(
                                it.userId,
                                it.environmentKey,
                                job.copy(connection = JobConnectionState.RECOVERING),
                            )
                        }
                    }

                    is ApiResult.Failure -> Unit
                }
            }
            refreshSignal.trySend(Unit)
        }
    }

    /**
     * Errors without errorDetails are never reported. A missing requestId appears as "null" in the
     * key, so "read_job:null:<code>" twice in a row is reported only once.
     */
    private fun reportError(error: FailureResult, stage: String, requestId: String? = null) {
        val details = error.errorDetails ?: return
        val key = "$stage:$requestId:${details.code}"
        if (key == lastReportKey) return
        lastReportKey = key
        diagnostics.reportError(error, stage)
    }

    /**
     * The flag is changed under the lock, but reconcileQuote is called after the lock is released
     * because it locks too. Turning the flag off only sends a signal, so the loop wakes and goes
     * idle.
     */
    suspend fun setActive(active: Boolean) {
        val changed = mutex.withLock {
            val changed = isEnabled != active
            isEnabled = active
            changed
        }
        if (changed) {
            if (active) reconcileQuote()
            refreshSignal.trySend(Unit)
        }
    }

    /**
     * With no premium account, the launched coroutine ends at once, so a later call launches
     * again.
     */
    suspend fun startBackgroundSync() = mutex.withLock {
        if (jobScope?.isActive != true) {
            jobScope = applicationScope.launch {
                userAuthenticationRepository.getCurrentUser().premiumAccount()?.let { pollForQuote(it) }
            }
        }
    }

    /**
     * Refused with ConnectionError while work is active, and with UnexpectedError when nothing is
     * stored. Otherwise it clears the editing result and error fields and remembers the current
     * job id in clearedJobId.
     */
    suspend fun clearQuote(): Any = mutex.withLock {
        val matched = findMatchingQuote() ?: return ApiResult.Failure(AiCreationError.LoginError)
        val current = when (val result = jobDbDataSource.findJob(matched.userId, matched.environmentKey)) {
            is ApiResult.Failure -> return ApiResult.Failure(result.error)
            is ApiResult.Success -> result.value ?: return ApiResult.Failure(AiCreationError.UnexpectedError())
        }
        if (current.hasActiveWork()) return ApiResult.Failure(AiCreationError.ConnectionError)

        val current2 = current.job
        return jobDbDataSource.saveJob(
            matched.userId,
            matched.environmentKey,
            current.copy(
                editingResult = null,
                clearedJobId = current2?.jobId ?: current.clearedJobId,
                rejectedRequest = null,
                submissionErrorCode = null,
                submissionErrorMessage = null,
            ),
        )
    }

    /**
     * Saves a new pending request only when the record is idle and CONNECTED, polling is enabled,
     * no refresh is pending or in flight, and the last poll of this session succeeded or was
     * rejected. Any other case gives ConnectionError or UnexpectedError without writing.
     */
    suspend fun createSession(request: CreationInput): ApiResult<*> = mutex.withLock {
        val matched = findMatchingQuote() ?: return ApiResult.Failure(AiCreationError.LoginError)
        val current = when (val result = jobDbDataSource.findJob(matched.userId, matched.environmentKey)) {
            is ApiResult.Failure -> return ApiResult.Failure(result.error)
            is ApiResult.Success -> result.value ?: return ApiResult.Failure(AiCreationError.UnexpectedError())
        }
        if (current.hasActiveWork()) return ApiResult.Failure(AiCreationError.ConnectionError)
        if (needsRefresh || activeRequest == matched || (!isEnabled || retryRequest != matched)) {
            return ApiResult.Failure(AiCreationError.UnexpectedError())
        }
        if (current.connection != JobConnectionState.CONNECTED) {
            return ApiResult.Failure(AiCreationError.UnexpectedError())
        }

        // Sixteen random bytes formatted as two hex digits each give a 32-character request id.
        val requestHex = ByteArray(16).also { Random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        val generationOptions = request.options
        val creationRequest = AiCreationRequest(
            prompt = request.text.trim(),
            requestId = requestHex,
            watchfaceId = request.watchfaceId,
            platform = request.platform,
            model = generationOptions.model,
            imageQuality = generationOptions.imageQuality,
            photoBase64 = request.photoBase64,
            mode = request.mode,
            referenceMode = request.referenceMode,
            loading = generationOptions.reasoningEffort,
            imageModel = generationOptions.imageModel,
            icon = null,
            usesTokenBilling = true,
        )
        // An earlier editing result is carried over only when it is for the same watchface as the
        // new request.
        val nextResult = when (val result = current.editingResult) {
            null -> null
            else -> result.takeIf { request.watchfaceId == it.watchfaceId }
        }
        // Clearing the quote fields and the protocol version sends the next loop turn down the
        // quote request path in handleQuoteResult.
        val next = current.copy(
            pendingRequest = creationRequest,
            pendingRequestCreatedAtMs = systemTimeDataSource.now().toEpochMilliseconds(),
            pendingQuoteId = null,
            pendingQuoteExpiresAtMs = null,
            billingProtocolVersion = null,
            job = null,
            revealJob = null,
            editingResult = nextResult,
            clearedJobId = null,
            rejectedRequest = null,
            submissionErrorCode = null,
            submissionErrorMessage = null,
        )
        val saved = jobDbDataSource.saveJob(matched.userId, matched.environmentKey, next)
        when (saved) {
            is ApiResult.Success -> {
                // Only a successful save wakes the loop. A failed save is returned with the flags
                // untouched.
                needsRefresh = true
                lastSyncTimeMillis = null
                refreshSignal.trySend(Unit)
            }

            is ApiResult.Failure -> Unit
        }
        return saved
    }

    /**
     * Under the lock, resets the reveal receipt for the stored READY job when the record is idle
     * and CONNECTED, the job has a watchface id, and its platform and watchface id fit the
     * caller's. The reveal job is preferred over the main job. Every mismatch gives WrappedError.
     */
    suspend fun loadQuoteForCode(
        source: String,
        destinationId: String?,
        receiptStore: AiCreationRevealReceiptStore,
    ): ApiResult<*> = mutex.withLock {
        val matched = findMatchingQuote() ?: return ApiResult.Failure(AiCreationError.LoginError)
        val current = when (val result = jobDbDataSource.findJob(matched.userId, matched.environmentKey)) {
            is ApiResult.Failure -> return ApiResult.Failure(result.error)
            is ApiResult.Success -> result.value
        }
        if (current?.hasActiveWork() == true) {
            return ApiResult.Failure(AiCreationError.ConnectionError)
        }
        val job = current?.revealJob ?: current?.job
        val validJob = job ?: return ApiResult.Failure(AiCreationError.WrappedError())
        if (current?.connection != JobConnectionState.CONNECTED ||
            validJob.stage != JobState.READY ||
            validJob.watchfaceId == null
        ) {
            return ApiResult.Failure(AiCreationError.WrappedError())
        }
        // A source of "wff" is compared as "android". A job with no platform accepts any source.
        val platform = if (source == "wff") "android" else source
        if (validJob.platform != null && validJob.platform != platform) {
            return ApiResult.Failure(AiCreationError.WrappedError())
        }
        val jobId = validJob.watchfaceId
        // A null destination accepts any watchface. Otherwise it has to equal the job's
        // watchfaceId.
        return if (destinationId == null || jobId == destinationId) {
            withContext(receiptStore.dispatcher) {
                receiptStore.resetReceipt(CreationOutcome(matched.userId, matched.environmentKey, validJob))
            }
        } else {
            ApiResult.Failure(AiCreationError.WrappedError())
        }
    }

    /**
     * Runs one prepare-and-poll cycle after another for the account it started with. It stops when
     * the signed-in premium account no longer has the same id and email.
     */
    private suspend fun pollForQuote(what: PremiumAccount) {
        while (coroutineContext.isActive) {
            if (userAuthenticationRepository.getCurrentUser().premiumAccount()
                    ?.takeIf { premiumAccount ->
                        premiumAccount.id == what.id && premiumAccount.email == what.email
                    } == null
            ) {
                break
            }
            val provider = environmentRepository.getPrimary()
            // Rebuilt on every cycle, so a change of primary environment ends the inner loop and
            // the next cycle prepares a session for the new environment.
            val session = JobModel(
                userId = what.id,
                email = what.email,
                environment = provider,
            )
            if (!prepareSession(session)) {
                delay(2.seconds)
                continue
            }
            lastReportKey = null
            runQuoteLoop(session)
            // Unpublishes the session once the inner loop exits, so public calls answer LoginError
            // until the next prepareSession succeeds.
            quoteState.value = null
        }
    }

    companion object {
        /**
         * Builds the record that follows a backend result. With no job, it starts a fresh
         * CONNECTED record and carries over the rejection and error fields only when the old
         * record had no job, pending request or editing result. With a job, it clears the pending
         * request and quote, stores the job, sets the reveal only when the job is READY, and keeps
         * the error fields only when the job id is unchanged.
         */
        internal fun mergeState(
            current: AiCreationJobRecord,
            latest: AiCreationJob?,
        ): AiCreationJobRecord = when (latest) {
            null -> {
                val empty = current.job == null &&
                    current.pendingRequest == null &&
                    current.editingResult == null
                AiCreationJobRecord(
                    rejectedRequest = current.takeIf { empty }?.rejectedRequest,
                    submissionErrorCode = current.takeIf { empty }?.submissionErrorCode,
                    submissionErrorMessage = current.takeIf { empty }?.submissionErrorMessage,
                    connection = JobConnectionState.CONNECTED,
                )
            }

            else -> {
                // If clearedJobId is "a" and the job "a" comes back READY, editingResult stays
                // null and "a" is kept. A later job "b" resets clearedJobId to null.
                val clearedJobId = current.clearedJobId == latest.jobId
                current.copy(
                    pendingRequest = null,
                    pendingRequestCreatedAtMs = null,
                    pendingQuoteId = null,
                    pendingQuoteExpiresAtMs = null,
                    job = latest,
                    revealJob = latest.takeIf { it.stage == JobState.READY },
                    editingResult = when {
                        clearedJobId -> null
                        latest.stage == JobState.READY -> latest
                        else -> latest.previousReadyJob ?: current.editingResult
                    },
                    clearedJobId = when {
                        clearedJobId -> current.clearedJobId
                        else -> null
                    },
                    rejectedRequest = current.takeIf { it.job?.jobId == latest.jobId }?.rejectedRequest,
                    submissionErrorCode = current.takeIf { it.job?.jobId == latest.jobId }?.submissionErrorCode,
                    submissionErrorMessage = current.takeIf { it.job?.jobId == latest.jobId }?.submissionErrorMessage,
                    connection = JobConnectionState.CONNECTED,
                )
            }
        }
    }
}
