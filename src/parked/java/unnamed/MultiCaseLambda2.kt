/*
 * One function object whose kind selects among four behaviours, each reading owner and context as
 * differently typed inputs. They are: restarting or resuming an AI creation flow, launching
 * registration follow-up work, tracking the span of regex matches, and upserting wrist selfie
 * comments inside a transaction. Any kind other than 0, 1 or 2 takes the comment branch.
 */
package unnamed

class MultiCaseLambda(private val kind: Int, private val owner: Any?, private val context: Any?) :
        (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> run {
                p1 as EffectScope
                val jobId = owner as String?
                val a = context as AiCreationViewModel

                // With no job id, a restart happens only from the Idle or Failed phase, and other
                // phases pass through untouched. A non-null id resumes that job instead.
                if (jobId == null) {
                    if (a.uiState.phase == AiCreationViewModel.Phase.Idle ||
                        a.uiState.phase is AiCreationViewModel.Phase.Failed
                    ) {
                        val showPaywall = false
                        a.generationStarted = showPaywall
                        a.pendingRequest = null
                        a.clearHeadshots(a.headshotStore)
                        a.selectedHeadshotId = null
                        a.lastResult = null
                        // generation is bumped before the phase is built, so a count of 4 becomes
                        // Restarted(5).
                        a.generation++
                        a.uiState = a.uiState.copy(phase = AiCreationViewModel.Phase.Restarted(a.generation))

                        a.resetProgress()

                        a.generationJob?.cancel(null)

                        // This flag is true only when a generated image exists and premium is
                        // inactive. It decides preparation, the flow state passed on and whether a
                        // poller starts.
                        val hasGeneratedImage =
                            (a.flowState.source.value as AiCreationFlowState).generatedImage != null &&
                                !(a.premiumState.source.value as PremiumStatus).isActive()
                        if (hasGeneratedImage) {
                            a.prepareGeneration()
                        }

                        a.uiState = a.uiState.copy(sheet = AiCreationViewModel.Sheet.Hidden)

                        a.mutableFlowState.update(
                            null,
                            AiCreationFlowState(hasGeneratedImage, 13)
                        )

                        if (hasGeneratedImage) {
                            a.selectedHeadshotId = a.headshotStore.latest()?.let { aiHeadshot ->
                                aiHeadshot.id
                            }
                            // The new poller job replaces the cancelled one held in generationJob.
                            a.generationJob = CoroutineLauncher.launch(a.scope, null, null, GenerationPoller(a, null), 3)
                        }

                        val theState = a.uiState.phase
                        // phaseState receives the Restarted phase, since the sheet copy above
                        // keeps the phase unchanged.
                        a.phaseState.value = theState
                    }
                } else {
                    a.resumeJob(jobId)
                }
                // Every path of this case returns a new CreationDisposer for the view model.
                CreationDisposer(a)
            }

            1 -> run {
                return@run run {
                    val sessionCompletion = p1 as CancelReason
                    val a = owner as RegistrationCoordinator

                    // The branch depends on enum declaration order. Only ordinal 2 runs the five
                    // completion launches, and any other reason launches the fallback task alone.
                    when (sessionCompletion.ordinal) {
                        // third CancelReason constant
                        2 -> {
                            CoroutineLauncher.launch(
                                a.scope,
                                null,
                                null,
                                RegistrationCompletedWorker(a, null),
                                3,
                            )

                            // The next three launches use the settings scope, and the last uses
                            // the target's own scope.
                            val b = context as CompletionTarget
                            CoroutineLauncher.launch(
                                b.settings.scope,
                                null,
                                null,
                                ComplicationSheetCoroutine(null, b.settings),
                                3,
                            )

                            CoroutineLauncher.launch(
                                b.settings.scope,
                                null,
                                null,
                                SettingsSyncTask(null, b.settings),
                                3,
                            )

                            CoroutineLauncher.launch(
                                b.settings.scope,
                                null,
                                null,
                                UpdateSettingsToggleAction(null, b.settings),
                                3,
                            )

                            CoroutineLauncher.launch(
                                b.scope,
                                null,
                                null,
                                RegistrationCompletedMessage(b.account, b.device, null),
                                3,
                            )
                        }
                        else -> {
                            CoroutineLauncher.launch(
                                a.scope,
                                null,
                                null,
                                RegistrationFallbackTask(a, null),
                                3,
                            )
                        }
                    }

                    Unit
                }
            }

            2 -> run {
                p1 as MatchResult

                val start = owner as SampleSizeRef
                // A value of -1 marks that no match has been seen yet. Start keeps the first
                // match's start, while the end ref moves just past each match: matches at 3..5 and
                // 10..12 leave start 3 and end 13.
                if (start.value == -1) {
                    start.value = p1.range.first
                }

                val ref = context as SampleSizeRef
                // An empty string is returned for every match.
                ref.value = p1.range.last + 1
                ""
            }

            else -> run {
                p1 as TransactionScope

                // Each comment is written and then announced in turn, so listeners are notified
                // once per row.
                @Suppress("UNCHECKED_CAST")
                for (a in owner as ArrayList<WristSelfieComment>) {
                    val queries = (context as CommentStore).database.commentQueries()

                    // With INSERT OR REPLACE, a row with an existing id is replaced rather than
                    // rejected. SwitchingLambda binds the ten placeholders from this comment.
                    queries.driver.execute(
                        identifier = -1624582869,
                        sql =
                        """
                            |INSERT OR REPLACE INTO WristSelfieComment(
                            |    id, wrist_selfie_id, author_json, text, created_at, updated_at, is_liked, like_count, reply_count, reply_to_id
                            |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
                            """.trimMargin(),
                        parameters = 10,
                        binders = SwitchingLambda(a, 13),
                    )

                    // The notification reuses the insert's identifier.
                    queries.notifyQueries(
                        identifier = -1624582869,
                        listener = MultiLambda(8),
                    )
                }

                Unit
            }

        }
    }
}
