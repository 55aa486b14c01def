package unnamed

import com.ralvevan.facerrel.renderer.RenderController

/**
 * Loads the bitmap of the current artwork and publishes it as preview once the render session,
 * the selected artwork and the running job still match and the lifecycle is resumed.
 */
internal fun runArtworkLoad(
    capturedKey: ArtworkKey?,
    enabled: Boolean,
    capturedSession: RenderController,
    value: String?,
    viewModel: AiCreationViewModel,
    lifecycle: zt1,
    loadedArtwork: XO1<AiArtwork?>,
    disposed: XO1<Boolean>,
    previewBitmap: XO1<T71?>,
    activeArtworkKey: XO1<ArtworkKey?>,
): suspend C90.() -> Unit = load@{
    val artwork = loadedArtwork.value
    // Returns without clearing, so a preview already shown stays when the load is disabled or has
    // already finished.
    if (!enabled || disposed.value) {
        return@load
    }
    if (artwork == null || capturedKey == null) {
        previewBitmap.value = null
        return@load
    }

    val currentSession = capturedSession.currentSession()
    // Compared by identity: a new session with equal content still counts as stale.
    if (currentSession == null || currentSession !== capturedKey.session) {
        previewBitmap.value = null
        return@load
    }

    if (value != capturedKey.jobId) {
        previewBitmap.value = null
        return@load
    }

    // A changed selection returns without clearing the preview.
    if (viewModel.selectedArtwork.a.value != artwork) {
        return@load
    }

    val holder = BitmapHolder()
    try {
        rY2.s(ho0.a, decodeArtwork(holder, artwork))
        Ue0.v(kotlin.coroutines.coroutineContext)

        // Session, selection, job and lifecycle are checked again after decoding, since any of
        // them may change while it runs.
        if (capturedSession.isCurrent(currentSession) && viewModel.selectedArtwork.a.value == artwork) {
            val currentJob = (viewModel.jobState.a.value as AiCreationJobState).latestJob()
            if (currentJob?.id == capturedKey.jobId && lifecycle.b().isAtLeast(zt1.b.RESUMED)) {
                activeArtworkKey.value = capturedKey
                val bitmap = holder.bitmap
                previewBitmap.value = if (bitmap != null) Ml(bitmap) else null
                // Marking disposed makes later runs return at the first check.
                disposed.value = true
                // The holder must not recycle a bitmap that is now shown
                holder.retained = true
                return@load
            }
        }
        previewBitmap.value = null
    } finally {
        holder.release()
    }
}
