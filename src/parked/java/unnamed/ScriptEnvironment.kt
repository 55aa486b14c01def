package unnamed

import android.content.Context

class ScriptEnvironment(
    @JvmField val factory: ScriptFactory,
    @JvmField val loader: SensorMethods?,
    @JvmField val resolver: TagOverridesHub?,
    @JvmField val scope: NoOpScriptConsole?,
    @JvmField val scripts: ArrayList<String>
) {
    /**
     * Builds an ExpressionContext from the optional collaborators and any number of source
     * strings.
     */
    fun interface ScriptFactory {
        fun create(
            loader: SensorMethods?,
            resolver: TagOverridesHub?,
            scope: NoOpScriptConsole?,
            vararg sources: String
        ): ExpressionContext
    }

    abstract class Builder {
        @JvmField
        var loader: SensorMethods? = null

        @JvmField
        var scope: NoOpScriptConsole? = null

        @JvmField
        var engine: ScriptEngineFactory? = null

        /**
         * This is a val, so loadScripts clears and refills the same list instance.
         */
        @JvmField
        val scripts = ArrayList<String>()

        /**
         * Loads the given asset files and sets their content as the script sources, replacing any
         * loaded before. Files that cannot be read are logged and skipped.
         *
         * @param context a context reference that will be used to load script resources.
         * @param scriptFileNames the asset paths of the script source(s).
         */
        fun loadScripts(context: Context, vararg scriptFileNames: String) {
            // Clearing first means that a call with no file names leaves no scripts.
            this.scripts.clear()
            for (file in scriptFileNames) {
                val name = Thread.currentThread().name
                val id = Thread.currentThread().id
                val assetManager = context.assets
                // With no asset manager, every file is skipped without any log entry.
                if (assetManager != null) {
                    try {
                        // use closes the reader even if reading fails. A failed file adds nothing,
                        // so list positions stop matching scriptFileNames.
                        assetManager.open(file).bufferedReader().use { reader ->
                            this.scripts.add(reader.readText())
                        }
                    } catch (e: Throwable) {
                        // Catching Throwable lets one unreadable file fail while the remaining
                        // files still load.
                        AppLog.log(5, "KotlinUtil", "Unable to safeInvoke callable [$assetManager]", e)
                    }
                }
                val name1 = Thread.currentThread().name
                val id1 = Thread.currentThread().id
            }
        }
    }
}
