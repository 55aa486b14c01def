package unnamed

// Releases the resource on dispose, but only when enabled.
class ConditionalDisposable(val enabled: Boolean, val resource: ReleasableResource) :
    DisposeHandle {
    override fun dispose() {
        // Each call releases again; nothing records that dispose already ran.
        if (enabled) resource.release()
    }
}
