/*
 * Presents a Dispatcher's per-editor dictation sessions as a store. Every method that touches
 * sessions, staged commands or the active request takes the dispatcher's lock first and releases
 * it in finally; updateDraft and clearErrors delegate without locking here. Observers get views of
 * each session's state and draft cells. authorizeSelection starts the single active request on a
 * selection that still matches the current draft. handleEvent passes events for that request on to
 * the dispatcher's phase steps. A request id is claimed at most once, either from the staged map
 * or when it exceeds the session's last claimed id.
 */
package unnamed

class DictationSessionStoreImpl(val source: Dispatcher) : DictationSessionStore {
    override fun observeState(editor: String): Zl2<DictationState> {
        val lock = source.lock
        lock.lock()
        try {
            return ZH.e(source.requireSession(editor).snapshotCell)
        } finally {
            lock.unlock()
        }
    }

    override fun observeDraft(editor: String): Zl2<DraftPreview> {
        val lock = source.lock
        lock.lock()
        try {
            return ZH.e(source.requireSession(editor).draftCell)
        } finally {
            lock.unlock()
        }
    }

    override fun setEnabled(editor: String, enabled: Boolean): ApiResult.Success<Unit> {
        val lock = source.lock
        lock.lock()
        try {
            source.requireSession(editor).enabled = enabled
            // Disabling also stops this editor's dictation; enabling sets the flag and nothing
            // more.
            if (!enabled) Dispatcher.stop(source, editor, null, 6)
            return ApiResult.Success(Unit)
        } finally {
            lock.unlock()
        }
    }

    override fun stop(editor: String): ApiResult.Success<Unit> {
        val lock = source.lock
        lock.lock()
        try {
            // The last argument is the default-argument mask: 6 leaves the error key unset
            Dispatcher.stop(source, editor, null, 6)
            return ApiResult.Success(Unit)
        } finally {
            lock.unlock()
        }
    }

    override fun tryClaim(requestId: Long, editor: String): Boolean {
        val lock = source.lock
        lock.lock()
        val staged = source.staged
        try {
            // A staged command matching the id is taken once: removing it makes a repeat call with
            // the same id fall through to the session check.
            val command = staged[editor]
            if (command != null && command.requestId == requestId) {
                staged.remove(editor)
                return true
            }

            val session = source.sessions[editor]
            if (session != null) {
                val current = session.snapshotCell.value.command
                // Ids must rise: with lastRequestId 7, claiming 8 succeeds and stores 8, while a
                // repeat of 8 or a stale 5 returns false.
                if (current != null && current.requestId == requestId && requestId > session.lastRequestId) {
                    session.lastRequestId = requestId
                    return true
                }
            }
            return false
        } finally {
            lock.unlock()
        }
    }

    override fun release(editor: String) {
        val lock = source.lock
        lock.lock()
        try {
            Dispatcher.stop(source, editor, null, 6)
            val session = source.sessions.remove(editor) ?: return
            // An unclaimed cancel command newer than the last claim is moved to staged, so a later
            // tryClaim with its id can still succeed after the session is gone.
            session.snapshotCell.value.command?.takeIf { it.operation == CancelReason.CANCEL && it.requestId > session.lastRequestId }
                ?.let { source.staged[editor] = it }
            // A fresh draft that only carries the next generation; 123 is the default-argument mask
            session.draftCell.m(
                null,
                DraftPreview(session.draftCell.value.nativeGeneration + 1, 123),
            )
        } finally {
            lock.unlock()
        }
    }

    override fun updateDraft(editor: String, draft: DraftPreview, commit: Boolean):
        ApiResult.Success<Unit> = source.updateDraft(editor, draft, commit)

    override fun clearErrors(editor: String): ApiResult.Success<Unit> = source.clearErrors(editor)

    override fun resetState(editor: String): ApiResult.Success<Unit> {
        val lock = source.lock
        lock.lock()
        try {
            // Only an existing session is reset; an unknown editor still gets success.
            source.sessions[editor]?.let {
                it.snapshotCell.m(null, DictationState.copyWith(it.snapshotCell.value, null, null, 3))
            }
            return ApiResult.Success(Unit)
        } finally {
            lock.unlock()
        }
    }

    override fun authorizeSelection(editor: String, selection: TextSelection): ApiResult<Unit> {
        val lock = source.lock
        lock.lock()
        try {
            val session = source.requireSession(editor)
            val draftCell = session.draftCell
            val draft = draftCell.value
            // Ordering the ends lets a backward selection such as start 9, end 4 become the range
            // 4 to 9.
            val start = minOf(selection.start, selection.end)
            val end = maxOf(selection.start, selection.end)
            // activeRequest is one slot on the dispatcher, so no new request starts while any
            // editor has one in flight.
            if (session.enabled && source.activeRequest == null) {
                val text = draft.text
                // The selection must match the current draft version, cannot start while
                // dictating, and both ends must lie within the text on positions
                // isCodePointBoundary accepts.
                if (!draft.isDictating && selection.version == draft.version && start >= 0 && end <= text.length &&
                    SplitPrompt.Companion.isCodePointBoundary(start, text) &&
                    SplitPrompt.Companion.isCodePointBoundary(end, text)
                ) {
                    // The counter is bumped first, so each request gets a new session id, which
                    // handleEvent later matches.
                    source.sessionCounter += 1L
                    val request = Dispatcher.Session(
                        editor,
                        source.sessionCounter,
                        session,
                        SplitPrompt(text, start, end),
                    )
                    source.activeRequest = request
                    draftCell.m(null, DraftPreview.copyWith(draft, null, null, false, 0L, true, null, 31))
                    source.transition(request, DictationPhase.AUTHORIZING, CancelReason.AUTHORIZE)
                    return ApiResult.Success(Unit)
                }
            }
            // Each failed check returns the same changed-dictation failure, so callers can't tell
            // which condition failed.
            return ApiResult.Failure(ResultError.Message("ai_creation_dictation_changed", null))
        } finally {
            lock.unlock()
        }
    }

    override fun handleEvent(
        editor: String,
        sessionId: Long,
        event: DictationResultStatus,
        text: String,
        requestId: Long,
    ): ApiResult.Success<Unit> {
        val lock = source.lock
        lock.lock()
        try {
            // Events for another editor, an older session or, with a nonzero requestId, another
            // request are dropped with success; requestId 0 matches any request.
            val request = source
                .activeRequest
                ?.takeIf {
                    it.editor == editor && it.sessionId == sessionId &&
                        (requestId == 0L || it.requestId == requestId)
                }
                ?: return ApiResult.Success(Unit)

            when (event) {
                DictationResultStatus.AUTHORIZED ->
                    if (request.phase() == DictationPhase.AUTHORIZING) source.onAuthorized(request)
                DictationResultStatus.READY -> source.onReady(request)
                DictationResultStatus.SPEECH_ENDED ->
                    if (request.phase() == DictationPhase.LISTENING) {
                        // Speech ending while LISTENING schedules LambdaGroup variant 3 for this
                        // request after 5000 ms.
                        source.schedule(request, 5000L, LambdaGroup(3, source, request))
                    }
                DictationResultStatus.TRANSCRIPT -> {
                    if (request.phase() == DictationPhase.LISTENING ||
                        request.phase() == DictationPhase.FINISHING
                    ) {
                        source.applyTranscript(request, text)
                    }
                }
                DictationResultStatus.COMPLETED -> {
                    // The final text is applied first; the identity check then skips both
                    // follow-ups if that step ended or replaced the active request.
                    source.applyTranscript(request, text)
                    if (source.activeRequest === request)
                        // FINISHING ends the dictation; any other phase returns to listening.
                        if (request.phase() == DictationPhase.FINISHING) Dispatcher.stop(source, editor, null, 6)
                        else source.resumeListening(request)
                }
                DictationResultStatus.INTERRUPTED -> Dispatcher.stop(source, editor, null, 6)
                DictationResultStatus.UNAVAILABLE ->
                    Dispatcher.stop(source, editor, "ai_creation_dictation_unavailable", 4)
                DictationResultStatus.PERMISSION_DENIED -> source.endSession(editor, "ai_creation_dictation_permission", true)
                DictationResultStatus.PERMISSION_DECLINED -> Dispatcher.stop(source, editor, "ai_creation_dictation_permission_declined", 4)
                DictationResultStatus.RESTRICTED -> Dispatcher.stop(source, editor, "ai_creation_dictation_permission", 4)
                DictationResultStatus.FAILED -> Dispatcher.stop(source, editor, "ai_creation_dictation_error", 4)
            }
            return ApiResult.Success(Unit)
        } finally {
            lock.unlock()
        }
    }
}
