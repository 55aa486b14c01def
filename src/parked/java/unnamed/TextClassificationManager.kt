/*
 * Classifies a range of text with an Android TextClassifier and caches the last result in
 * observable state. Each of the three write methods returns early on empty text or a collapsed
 * range, then runs a session task in coroutineContext; writeString and writeBytes run a classify
 * task, while writeChars returns the result of a lookup task. updateClassification checks the
 * cache under the mutex, classifies with the mutex released, then takes it again to store the new
 * entry. The range is a packed Long read through OffsetConstants.
 */
package unnamed

import android.content.Context
import android.os.LocaleList
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import kotlin.coroutines.CoroutineContext

/**
 * Manages the lifecycle and results of text classification.
 */
class TextClassificationManager(
    val coroutineContext: CoroutineContext,
    val appContext: Context,
    val preferences: ClassificationConfig,
    val localePreferences: HintLocaleList?
) : SequenceWriter {
    var classifier: TextClassifier? = null
    /**
     * Guards reads and writes of resultState in updateClassification.
     */
    val mutex: SuspendMutex = Shared.newMutex()
    /**
     * Last text, range and classification; null until the first result is stored.
     */
    val resultState: MutableValueState<CachedClassification?> = StateFactories.stateOf(null)
    val lock = Any()

    suspend fun updateClassification(
        text: CharSequence,
        range: Long,
        textClassifier: TextClassifier
    ) {
        mutex.lock()
        try {
            val result = resultState.value
            // Returns early only when both the range and the text match the cached entry; text is
            // compared with equals, so CharSequence types that do not override it compare by
            // identity.
            if (result != null && OffsetConstants.areEqual(range, result.range) && text == result.text) {
                return
            }
        } finally {
            mutex.unlock(null)
        }
        PlatformChecks.verify()

        // Requests classification of the range's start to end offsets, with the preferred locales
        // attached, while no lock is held.
        val classification = PlatformApiHelper2.classifyText(
            textClassifier,
            RequestBuilderFinisher.build(
                RequestLocaleSetter.setDefaultLocales(
                    RequestBuilderFactory.create(
                        text,
                        OffsetConstants.start(range),
                        OffsetConstants.end(range)
                    ),
                    toLocaleList()
                )
            )
        )

        mutex.lock()
        try {
            resultState.value = CachedClassification(text, range, classification)
        } finally {
            mutex.unlock(null)
        }
    }

    override suspend fun writeString(
        text: String,
        range: Long
    ) {
        // Empty text or a collapsed range returns without starting any task.
        if (text.length == 0 || OffsetConstants.isCollapsed(range)) return
        withContextSafe(
            this.coroutineContext,
            ClassifierSessionTask(this, ClassifyTextTask(this, text, range, null), null)
        )
    }

    override suspend fun writeBytes(
        text: String,
        range: Long
    ) {
        if (text.length == 0 || OffsetConstants.isCollapsed(range)) return
        withContextSafe(
            this.coroutineContext,
            ClassifierSessionTask(this, ClassifyTextTask(this, text, range, null), null)
        )
    }

    override suspend fun writeChars(
        text: CharSequence,
        range: Long
    ): TextClassification? {
        // Returns null for empty text or a collapsed range instead of classifying.
        if (text.length == 0 || OffsetConstants.isCollapsed(range)) return null
        return withContextSafe(
            this.coroutineContext,
            ClassifierSessionTask(this, ClassificationLookupTask(text, range, this, null), null)
        )
    }

    fun toLocaleList(): LocaleList {
        val localePreferences = this.localePreferences
        // Uses every preferred locale, in order, when localePreferences is set; otherwise only the
        // first entry of the current platform locales.
        if (localePreferences != null) {
            val locales = localePreferences.items.map { it.platformLocale }
            return LocaleList(*locales.toTypedArray())
        }
        return LocaleList(PlatformLocales.shared.current().items[0].platformLocale)
    }
}
