/*
 * Static helpers: awaitFloat runs a scroll-by block on a ScrollController and returns what that
 * block stored in its FloatWrapper, and loadGdxLibrary loads the native gdx library under a class
 * lock, skipping it once gdxLoaded is set.
 */
package unnamed

object AnimationUtils2 {
    @JvmStatic
    suspend fun awaitFloat(
        scrollable: ScrollController,
        scrollAmount: Float,
        animationSpec: AnimSpec
    ): Float {
        val remainingScroll =
            FloatWrapper()

        val block = AnimateScrollByCoroutine(scrollAmount, animationSpec, remainingScroll, null)

        val priority = ScrollPriority.Default

        scrollable.scroll(priority, block)
        // Read only after scroll returns, so it holds whatever the block left there.
        return remainingScroll.value
    }


    @JvmField
    var gdxLoaded: Boolean = false

    @JvmStatic
    fun loadGdxLibrary() {
        synchronized(AnimationUtils2::class.java) {
            if (!gdxLoaded) {
                LibraryLoader()
                LibraryLoader.load("gdx")
                gdxLoaded = true
            }
        }
    }
}
