/*
 * Holds a script-driven template value. When a script is processed, it tokenizes the script,
 * merges runs of same-type tokens and looks up the tags and methods its literals name to find the
 * watch features required. Each distinct feature may trigger a data request through
 * DataRequestBridge, motion or compass features set sensorsActive, and scripts without
 * complications can be registered with DependencyRegistry for refresh. Subclasses supply
 * createValue, and value resolution, refresh checks and state updates each take this object's
 * lock.
 */
package unnamed

import com.ralvevan.facerrel.lib.utils.KotlinUtil
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base class for template script evaluation that can be overridden based on expected data type /
 * template implementation.
 */
abstract class ScriptTemplateBase<T>(
    listener: TemplateResolver<String, String>,
    source: String?,
    initialValue: T
) : TemplateProperty<T>() {

    /**
     * This block runs before the listener and sensorsActive properties below are initialized,
     * since Kotlin runs initializers in declaration order; updateState(source) then runs again in
     * the second init block.
     */
    init {
        currentScript = null
        cachedValue = null
        value = null
        // Update the value with the expected type
        synchronized(this) {
            value = initialValue
            cachedValue = resolveValue(initialValue, currentScript)
            invalidate()
        }
        updateState(source)
    }

    /**
     * Only processScript sets this, and only to true, for motion or compass features.
     */
    val sensorsActive = AtomicBoolean(false)

    val listener: TemplateResolver<String, String>? = listener

    init {
        updateState(source)
    }

    /**
     * Called to update the property provider class with the latest value.
     */
    abstract fun createValue(script: String?): T

    override fun processScript(script: String?) {
        val listener = this.listener
        // Without both a listener and a script, nothing is tokenized, requested or registered.
        if (listener != null && script != null) {
            val resolver = listener as WatchfaceResolver
            val features: List<WatchFeature>
            // A blank or whitespace-only script yields no features, so no data requests run and
            // registration depends only on needsRefresh.
            if ("" == script.trim()) {
                features = ArrayList()
            } else {
                val required = ArrayList<WatchFeature>()
                val tokens = ArrayList<ScriptToken>()

                val rawTokens = ArrayList<ScriptToken>()
                val tokenizer = ScriptTokenizer(script)
                while (tokenizer.hasNext()) {
                    rawTokens.add(tokenizer.next())
                }

                // Merge runs of tokens of the same type; exclusive tokens are kept on their own
                val merged = ArrayList<ScriptToken>()
                // Non-exclusive tokens queue here until a token of a different type arrives; for
                // example, LITERAL 'a' and LITERAL 'b' followed by another type are flushed as one
                // LITERAL 'ab'.
                val pending = ArrayDeque<ScriptToken>()
                for (token in rawTokens) {
                    val head = pending.peek()
                    if (head != null) {
                        val headType = head.type
                        if (headType != null && token.type != headType) {
                            val builder = StringBuilder()
                            for (queued in pending) {
                                builder.append(queued.text)
                            }
                            merged.add(MergedToken(headType, builder.toString()))
                            pending.clear()
                        }
                    }
                    // Exclusive tokens go straight to the output and never join a run.
                    if (token.type.isExclusive) {
                        merged.add(token)
                        continue
                    }
                    pending.add(token)
                }
                // Whatever run is still queued after the last token is flushed the same way.
                val tailType = pending.peek()?.type
                if (tailType != null) {
                    val builder = StringBuilder()
                    for (queued in pending) {
                        builder.append(queued.text)
                    }
                    merged.add(MergedToken(tailType, builder.toString()))
                    pending.clear()
                }
                tokens.addAll(merged)

                // Collect the features required by the tags and methods used in the script
                for (token in tokens) {
                    // Only LITERAL tokens are matched; the first tag and the first method whose
                    // literal equals the token text each add their features.
                    if (token.type != TokenType.LITERAL) {
                        continue
                    }
                    TemplateTags.tags.firstOrNull { it.literal == token.text }
                        ?.features
                        ?.let { required.addAll(it) }
                    TemplateMethods.methods.firstOrNull { it.literal == token.text }
                        ?.features
                        ?.let { required.addAll(it) }
                }
                // distinct keeps the first occurrence of each feature, so each request below is
                // issued at most once per script.
                features = required.distinct()

                for (feature in features) {
                    when (feature) {
                        WatchFeature.WEATHER_AND_LOCATION ->
                            KotlinUtil.safeCallback(DataRequestBridge.listener) { it.requestWeatherAndLocation() }
                        WatchFeature.WEATHER_TEMPERATURE ->
                            KotlinUtil.safeCallback(DataRequestBridge.listener) { it.requestWeatherTemperature() }
                        WatchFeature.WEATHER_WIND ->
                            KotlinUtil.safeCallback(DataRequestBridge.listener) { it.requestWeatherWind() }
                        WatchFeature.SENSOR_STEP_COUNT ->
                            KotlinUtil.safeCallback(DataRequestBridge.listener) { it.requestStepCount() }
                        WatchFeature.SENSOR_HEART_RATE ->
                            KotlinUtil.safeCallback(DataRequestBridge.listener) { it.requestHeartRate(resolver) }
                        WatchFeature.HOUR_MODE ->
                            KotlinUtil.safeCallback(DataRequestBridge.listener) { it.requestHourMode() }
                        else -> {}
                    }
                }
            }

            // Only object based queries (e.g. complications) that don't require data inputs can avoid
            // refresh on data changes.
            if (listener is WatchfaceResolver) {
                // Complications suppress dependency registration, while motion and compass
                // features mark sensors active regardless.
                var hasComplications = false
                for (feature in features) {
                    when (feature) {
                        WatchFeature.COMPLICATIONS -> hasComplications = true
                        WatchFeature.SENSOR_MOTION,
                        WatchFeature.SENSOR_COMPASS -> sensorsActive.set(true)
                        else -> {}
                    }
                }
                if (!hasComplications && needsRefresh(script)) {
                    DependencyRegistry.registerDependency(this)
                }
            }
        }
    }

    /**
     * Value resolver which handles binding to properties observed during script processing.
     */
    override fun resolveValue(value: Any?, source: String?): Any? {
        synchronized(this) {
            val listener = this.listener
            if (listener != null) {
                sensorsActive.get()
                listener as ExpressionResolver<*>
                throw NullPointerException()
            }
        }
        // With no listener, the value is returned unchanged.
        return value
    }

    /**
     * Behavior to determine if refresh updates should trigger recompilation for the script.
     */
    override fun needsRefresh(source: String?): Boolean {
        synchronized(this) {
            if (listener != null && source != null) {
                throw NullPointerException()
            }
        }
        // With no listener or no source, no refresh is reported.
        return false
    }

    /**
     * Update the property value using the specific property implementation contract.
     */
    override fun updateState(source: String?) {
        synchronized(this) {
            val listener = this.listener
            if (listener != null) {
                listener as ExpressionResolver<*>
                throw NullPointerException()
            }
            // With no listener, the base updateState runs while this object's lock is held.
            super.updateState(source)
        }
    }
}
