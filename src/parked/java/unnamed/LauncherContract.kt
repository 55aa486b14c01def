/*
 * Forwards launch input to the holder's launcher, which must be set first or IllegalStateException
 * is thrown.
 */
package unnamed

class LauncherContract<I : Any?, O : Any?>(
    val launcher: LauncherHolder<I>,
    val contract: MutableState<ActivityResultContract<I, O>?>
) : WatchStyleSettings(0) {

    fun launch(input: I) {
        (launcher.launcher ?: throw IllegalStateException("Launcher has not been initialized"))
            .launch(input)
    }
}
