/*
 * Builds the status card of an AI creation job. CreationStatus picks a title key and a detail key
 * from the job state and the status key, stringResource turns each key into localized text, and
 * StatusCard.Content draws them together with the face flags, progress and measure callback.
 * phaseSuffix folds many fine-grained status keys onto a few shared suffixes, and both title and
 * detail keys are formed from it. Every key CreationStatus can produce has a case in
 * stringResource, so none of them reaches the screen as a raw key.
 */
package unnamed

/**
 * Runs its body only when an input changed or the caller forces it. It recomputes both keys on
 * every run, so the title and detail are derived each time, not stored.
 */
fun CreationStatus(
    presentation: AiCreationPresentationState,
    hasGeneratedFace: Boolean,
    canUseGeneratedFace: Boolean,
    progress: Float,
    onMeasured: (FloatComparer) -> Unit,
    composer: Composer,
    changed: Int
) {
    val restartComposer = composer.startRestartGroup(-2109967875)
    // Each parameter gets a three-bit slot in dirty, where the larger value means changed:
    // presentation 4/2, hasGeneratedFace 32/16, canUseGeneratedFace 256/128, progress 2048/1024
    // and onMeasured 16384/8192. The caller's changed bits are or-ed in.
    val dirty = (if (restartComposer.changedInstance(presentation)) 4 else 2) or changed or
            (if (restartComposer.changed(hasGeneratedFace)) 32 else 16) or
            (if (restartComposer.changed(canUseGeneratedFace)) 256 else 128) or
            (if (restartComposer.changed(progress)) 2048 else 1024) or
            (if (restartComposer.changedInstance(onMeasured)) 16384 else 8192)
    // The mask keeps bit 0 and each slot's unchanged bit; 9362 is 2+16+128+1024+8192, meaning all
    // inputs are unchanged. If only progress changed, dirty carries 2048 instead of 1024, the
    // masked value is 8338, and the body runs. Bit 0 set in changed also prevents the skip.
    if ((dirty and 0x2493) == 9362 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        // jobState is read once and used for both the title and the detail.
        val jobState = presentation.jobState
        // Precedence runs from the face flags to the job state to the status key. A generated face
        // wins over any job state, and only without one do Stopped, Waiting and Reconnecting
        // apply. For example, "saving" gives "ai_creation_phase_save", while "choosing_template"
        // gives "ai_creation_phase_design" even though its suffix is "template".
        val title = if (hasGeneratedFace && !presentation.isPreviewUnavailable()) {
            "ai_creation_face_ready"
        } else if (hasGeneratedFace && presentation.isPreviewUnavailable()) {
            "ai_creation_preview_error"
        } else if (jobState is JobState.Stopped) {
            "ai_creation_recovery_unavailable_title"
        } else if (jobState is JobState.Waiting) {
            "ai_creation_recovering_title"
        } else if (jobState is JobState.Reconnecting) {
            "ai_creation_reconnecting_title"
        } else {
            // Most phases share a title with their detail suffix; a few map to a fixed title.
            when (val statusKey = presentation.getStatusKey()) {
                "matching_typography", "designing_layout", "choosing_template", "designing" -> "ai_creation_phase_design"
                "failed" -> "ai_creation_phase_failed"
                "preparing" -> "ai_creation_phase_finish"
                "ready" -> "ai_creation_phase_ready"
                "inspecting_reference", "refining_details", "composing", "choosing_reference_image", "saving",
                "creating_assets", "refining", "building_preview", "checking_motion", "reading_reference_page",
                "preparing_photo", "adjusting_design", "creating_album", "creating_hands", "reviewing",
                "creating_artwork", "exporting_watch", "checking_reference", "rendering", "checking_preview",
                "reading_photo" -> "ai_creation_phase_" + phaseSuffix(statusKey)
                else -> "ai_creation_generating"
            }
        }
        // The detail ignores the face flags. Outside the three job states it always comes from the
        // suffix, so "failed", which has no suffix case, yields "ai_creation_detail_design".
        val detail = if (jobState == JobState.Stopped) {
            "ai_creation_recovery_unavailable_detail"
        } else if (jobState == JobState.Waiting) {
            "ai_creation_recovering_detail"
        } else if (jobState is JobState.Reconnecting) {
            "ai_creation_reconnecting_detail"
        } else {
            "ai_creation_detail_" + phaseSuffix(presentation.getStatusKey())
        }
        // Shifting dirty left by three moves each parameter's slot up one position, matching
        // Content's argument order where title and detail come first. The mask drops the
        // presentation slot and the low bit of each remaining slot. For example, a changed
        // hasGeneratedFace (32) becomes 256 and is kept.
        StatusCard.Content(
            stringResource(title, restartComposer), stringResource(detail, restartComposer), hasGeneratedFace,
            canUseGeneratedFace, progress, onMeasured, restartComposer, dirty shl 3 and 0x7ff80
        )
    }
    // When a scope is returned, its block reruns CreationStatus with the same arguments and the
    // original changed value, not dirty.
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.block = CreationStatusRestarter(presentation, hasGeneratedFace, canUseGeneratedFace, progress, onMeasured, changed)
    }
}

// Resolves a known string key to its localized text; unknown keys are returned unchanged.
fun stringResource(key: String, composer: Composer): String {
    composer.startReplaceGroup(-2080841859)
    val groupKey: Int
    val resId: Int
    // The when only chooses a group key and a resource id, and loading happens once after it.
    // Adding a key therefore means adding one branch with both values.
    when (key) {
        "ai_creation_detail_design" -> { groupKey = -1259197775; resId = R.string.ai_creation_detail_design }
        "ai_creation_credits_low" -> { groupKey = -1259203281; resId = R.string.ai_creation_credits_low }
        "ai_creation_detail_export" -> { groupKey = -1259195023; resId = R.string.ai_creation_detail_export }
        "token_wallet_purchase_pending" -> { groupKey = -1259060875; resId = R.string.token_wallet_purchase_pending }
        "ai_creation_detail_finish" -> { groupKey = -1259159311; resId = R.string.ai_creation_detail_finish }
        "ai_creation_failed" -> { groupKey = -1259164726; resId = R.string.ai_creation_failed }
        "ai_creation_dictation_permission_declined" -> { groupKey = -1259235455; resId = R.string.ai_creation_dictation_permission_declined }
        "ai_creation_recovery_unavailable_title" -> { groupKey = -1259097378; resId = R.string.ai_creation_recovery_unavailable_title }
        "ai_creation_recovering_detail" -> { groupKey = -1259107275; resId = R.string.ai_creation_recovering_detail }
        "ai_creation_connection_error" -> { groupKey = -1259072364; resId = R.string.ai_creation_connection_error }
        "ai_creation_dictation_error" -> { groupKey = -1259225677; resId = R.string.ai_creation_dictation_error }
        "ai_creation_dictation_limit" -> { groupKey = -1259219789; resId = R.string.ai_creation_dictation_limit }
        "ai_creation_detail_refine" -> { groupKey = -1259183823; resId = R.string.ai_creation_detail_refine }
        "ai_creation_detail_reveal" -> { groupKey = -1259181071; resId = R.string.ai_creation_detail_reveal }
        "ai_creation_detail_review" -> { groupKey = -1259178319; resId = R.string.ai_creation_detail_review }
        "ai_creation_dictation_timeout" -> { groupKey = -1259216843; resId = R.string.ai_creation_dictation_timeout }
        "compat_result_incompatible_device" -> { groupKey = -1259093959; resId = R.string.compat_result_incompatible_device }
        "ai_creation_reconnecting_detail" -> { groupKey = -1259113417; resId = R.string.ai_creation_reconnecting_detail }
        "ai_creation_detail_typography" -> { groupKey = -1259169931; resId = R.string.ai_creation_detail_typography }
        "token_wallet_reservation_expired" -> { groupKey = -1259063976; resId = R.string.token_wallet_reservation_expired }
        "ai_creation_phase_save" -> { groupKey = -1259121714; resId = R.string.ai_creation_phase_save }
        "token_wallet_review_required" -> { groupKey = -1259081324; resId = R.string.token_wallet_review_required }
        "ai_creation_recovery_unavailable_detail" -> { groupKey = -1259100993; resId = R.string.ai_creation_recovery_unavailable_detail }
        "token_wallet_insufficient_tokens" -> { groupKey = -1259084392; resId = R.string.token_wallet_insufficient_tokens }
        "ai_creation_phase_artwork" -> { groupKey = -1259148687; resId = R.string.ai_creation_phase_artwork }
        "ai_creation_detail_template" -> { groupKey = -1259172877; resId = R.string.ai_creation_detail_template }
        "ai_creation_get_credits" -> { groupKey = -1259151377; resId = R.string.ai_creation_get_credits }
        "ai_creation_generating" -> { groupKey = -1259153970; resId = R.string.ai_creation_generating }
        "ai_creation_phase_reference" -> { groupKey = -1259129805; resId = R.string.ai_creation_phase_reference }
        "ai_creation_prompt_error" -> { groupKey = -1259116336; resId = R.string.ai_creation_prompt_error }
        "ai_creation_phase_preview" -> { groupKey = -1259135247; resId = R.string.ai_creation_phase_preview }
        "ai_creation_dictation_permission" -> { groupKey = -1259231976; resId = R.string.ai_creation_dictation_permission }
        "ai_creation_login_error" -> { groupKey = -1259069585; resId = R.string.ai_creation_login_error }
        "token_wallet_generation_in_progress" -> { groupKey = -1259087685; resId = R.string.token_wallet_generation_in_progress }
        "ai_creation_detail_reference" -> { groupKey = -1259186668; resId = R.string.ai_creation_detail_reference }
        "ai_creation_face_ready" -> { groupKey = -1259167154; resId = R.string.ai_creation_face_ready }
        "ai_creation_reconnecting_title" -> { groupKey = -1259110314; resId = R.string.ai_creation_reconnecting_title }
        "ai_creation_dictation_changed" -> { groupKey = -1259222731; resId = R.string.ai_creation_dictation_changed }
        "ai_creation_dictation_unavailable" -> { groupKey = -1259228743; resId = R.string.ai_creation_dictation_unavailable }
        "generic_error" -> { groupKey = -1259214363; resId = R.string.generic_error }
        "ai_creation_detail_save" -> { groupKey = -1259175633; resId = R.string.ai_creation_detail_save }
        "ai_creation_create_new" -> { groupKey = -1259209074; resId = R.string.ai_creation_create_new }
        "ai_creation_brand_protected" -> { groupKey = -1259162125; resId = R.string.ai_creation_brand_protected }
        "ai_creation_credits_insufficient" -> { groupKey = -1259206184; resId = R.string.ai_creation_credits_insufficient }
        "token_wallet_sign_in_required" -> { groupKey = -1259078347; resId = R.string.token_wallet_sign_in_required }
        "watchface_preview_unavailable" -> { groupKey = -1259075339; resId = R.string.watchface_preview_unavailable }
        "ai_creation_detail_artwork" -> { groupKey = -1259200558; resId = R.string.ai_creation_detail_artwork }
        "token_wallet_account_changed" -> { groupKey = -1259090860; resId = R.string.token_wallet_account_changed }
        "ai_creation_detail_hands" -> { groupKey = -1259192304; resId = R.string.ai_creation_detail_hands }
        "ai_creation_detail_preview" -> { groupKey = -1259189550; resId = R.string.ai_creation_detail_preview }
        "token_wallet_unavailable" -> { groupKey = -1259066928; resId = R.string.token_wallet_unavailable }
        "ai_creation_phase_hands" -> { groupKey = -1259137937; resId = R.string.ai_creation_phase_hands }
        "ai_creation_phase_ready" -> { groupKey = -1259132561; resId = R.string.ai_creation_phase_ready }
        "ai_creation_phase_design" -> { groupKey = -1259145968; resId = R.string.ai_creation_phase_design }
        "ai_creation_phase_export" -> { groupKey = -1259143280; resId = R.string.ai_creation_phase_export }
        "ai_creation_phase_failed" -> { groupKey = -1259140592; resId = R.string.ai_creation_phase_failed }
        "ai_creation_phase_finish" -> { groupKey = -1259156592; resId = R.string.ai_creation_phase_finish }
        "ai_creation_recovering_title" -> { groupKey = -1259104300; resId = R.string.ai_creation_recovering_title }
        "ai_creation_background_notice" -> { groupKey = -1259211851; resId = R.string.ai_creation_background_notice }
        "ai_creation_preview_error" -> { groupKey = -1259119055; resId = R.string.ai_creation_preview_error }
        "ai_creation_phase_refine" -> { groupKey = -1259127024; resId = R.string.ai_creation_phase_refine }
        "ai_creation_phase_review" -> { groupKey = -1259124336; resId = R.string.ai_creation_phase_review }
        else -> {
            // An unknown key opens and closes an empty group of its own, then closes the outer
            // group itself, because the early return skips the endReplaceGroup below. For example,
            // "foo" comes back as "foo".
            composer.startReplaceGroup(-1259058782)
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            return key
        }
    }
    val text = StringResources.load(composer, groupKey, resId, composer)
    composer.endReplaceGroup()
    return text
}

/**
 * Several phases share a suffix; for example, "composing", "building_preview" and "rendering" all
 * give "preview". Any unlisted phase, including "failed" and "ready", falls back to "design".
 */
fun phaseSuffix(phase: String): String {
    return when (phase) {
        "inspecting_reference", "choosing_reference_image", "reading_reference_page", "preparing_photo", "reading_photo" -> "reference"
        "refining_details", "refining", "adjusting_design" -> "refine"
        "composing", "building_preview", "rendering" -> "preview"
        "matching_typography" -> "typography"
        "preparing" -> "finish"
        "saving" -> "save"
        "creating_assets", "creating_album", "creating_artwork" -> "artwork"
        "checking_motion", "reviewing", "checking_reference", "checking_preview" -> "review"
        "choosing_template" -> "template"
        "creating_hands" -> "hands"
        "exporting_watch" -> "export"
        else -> "design"
    }
}
