/*
 * Reports AI creation job outcomes to analytics and an issue reporter, running each external call
 * through runSafely so that diagnostics failures never reach the caller. reportJobTransition
 * tracks a terminal job and turns a failed one into an internal error that flows through
 * reportError. reportResult forwards only failures to reportError.
 */
package unnamed

import java.util.concurrent.CancellationException

class JobErrorReporter(
    val issues: IssueReporter,
    val analytics: AnalyticsTracker,
    val logger: Logger4
) {
    fun reportJobTransition(old: AiCreationJob?, job: AiCreationJob) {
        // A job is reported only when it is terminal and differs from old in id or stage. A null
        // old therefore always reports a terminal job, while a repeat of the same id and stage is
        // ignored.
        if (!job.stage.isTerminal() || (old?.jobId == job.jobId && old?.stage == job.stage)) {
            return
        }
        val event = AiGenerationEvent(job)
        runSafely {
            analytics.track(event)
        }
        if (job.stage == JobStage.FAILED) {
            val message = "job_id=${job.jobId}; ${job.error ?: "Generation failed without a message"}"
            val appException = IllegalStateException(message)
            val appError = AppError.Internal(9016, appException)
            reportError(FailureResult.SystemErrorFailure(appError), "generation_outcome")
        }
    }

    fun reportError(error: FailureResult, operation: String) {
        val errorDetails = error.getErrorDetails()
        if (errorDetails == null) {
            return
        }
        runSafely {
            issues.reportError(errorDetails, operation)
        }
    }

    fun reportResult(result: ApiResult, operation: String) {
        if (result !is ApiResult.Failure) {
            return
        }
        reportError(result.error, operation)
    }

    // Diagnostics must never break the caller: failures are logged and swallowed, cancellation is rethrown.
    fun runSafely(block: () -> Unit) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Exception) {
            // The warning is logged only when the configured minimum level is at or below Warn.
            if (logger.config.minLevel().compareTo(LogLevel.Warn) <= 0) {
                logger.log(LogLevel.Warn, logger.getTag(), "AI diagnostics unavailable: " +
                        t::class.simpleName, null)
            }
        }
    }

}
