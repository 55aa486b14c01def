/*
 * Hosts the renderer in a FrameLayout and tells FaceRendererCore, through the Host interface,
 * whether it can currently present. Each attach, layout, size or visibility change, and each new
 * onStatus, asks the owner to attach a lease for the current binding; detaching drops this view's
 * lease candidates and releases its lease.
 */
package com.ralvevan.facerrel.renderer

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.ralvevan.facerrel.renderer.FaceRendererCore.Binding
import com.ralvevan.facerrel.renderer.LeaseRegistry.Host
import com.ralvevan.facerrel.renderer.LeaseRegistry.Lease
import com.ralvevan.facerrel.renderer.RendererState.Status

internal class WatchfaceRendererHostView(
    context: Context,
    private val owner: FaceRendererCore
) : FrameLayout(context), Host {
    /**
     * Replaced only by a non-null result of owner.attachLease.
     */
    internal var lease: Lease? = null
    internal var binding: Binding? = null
    /**
     * False until the first layout pass, so isRenderReady is false before then.
     */
    private var ready: Boolean = false
    var onStatus: ((Status) -> Unit)? = null
        set(value) {
            field = value
            status = null
            bindLease()
        }
    private var status: Status? = null
    override var presentationPriority: Int = 0

    override fun isRenderReady(): Boolean {
        // Ready needs a finished layout, attachment, on-screen visibility in a visible window and
        // a non-zero size; a 0×100 view is not ready.
        return this.ready && isAttachedToWindow && isShown && windowVisibility == VISIBLE && width > 0 && height > 0
    }

    private fun bindLease() {
        val binding = this.binding
        if (binding != null) {
            // Nothing is leased until binding is set.
            owner?.attachLease(this, binding)?.let { lease = it }
        }
    }

    /**
     * Returning false drops every touch event, so neither this view nor its children receive them.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindLease()
    }

    override fun onDetachedFromWindow() {
        owner?.apply {
            // Lease bookkeeping must run on the main thread; candidates hosted by this view are
            // removed before its lease is released.
            FaceRendererCore.checkMainThread()
            leases.candidates.removeAll { it.host == this@WatchfaceRendererHostView }
            this@WatchfaceRendererHostView.lease?.let { releaseLease(it) }
        }
        // Cleared so a later reattach gets a fresh lease through bindLease.
        lease = null
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        ready = true
        bindLease()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bindLease()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        bindLease()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        bindLease()
    }
}
