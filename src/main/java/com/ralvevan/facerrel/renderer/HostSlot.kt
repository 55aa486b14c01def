package com.ralvevan.facerrel.renderer

import java.lang.ref.WeakReference

/**
 * Tracks the live host views competing for one watchface renderer and which of them
 * currently holds its lease.
 */
internal class HostSlot<H : HostSlot.Candidate> {
    /** Opaque token granted to the host that currently holds the slot. */
    internal class Lease

    /** Opaque identity of one live renderer state. */
    internal class Identity

    /** Host capabilities needed to choose between competing hosts. */
    internal interface Candidate {
        val isRenderReady: Boolean
        val presentationPriority: Int
    }

    /**
     * Replaced to invalidate every binding made against the previous renderer state.
     */
    var identity = Identity()
    var currentRef = WeakReference<H>(null)
    var selected: CacheKey? = null
    /**
     * Compared by identity; a new instance revokes whoever held the old one.
     */
    var lease: Lease? = null
    /**
     * Held weakly and pruned lazily, so entries may already be collected.
     */
    val candidates = ArrayList<WeakReference<H>>()

    /** Returns the live current host, or null once it has been collected. */
    fun current(): H? = currentRef.get()

    /** Returns whether [expected] is still held by the ready current host for the [selected] content. */
    fun isHolding(expected: Lease, selected: CacheKey): Boolean =
        this.lease === expected && this.selected == selected && current()?.isRenderReady == true
}
