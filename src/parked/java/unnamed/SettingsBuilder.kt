package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * A utility wrapper for building a mutable settings map in a type-safe manner. Values are grouped into
 * nested namespaces and keyed by their delimited names.
 *
 */
open class SettingsBuilder(block: Namespace.() -> Unit) {
    /**
     * The delimiter to use when traversing nodes of a [SettingsBuilder.Namespace]
     */
    private val delimiter: String = "."

    /**
     * The root node of our [SettingsBuilder]
     */
    val root: Namespace = Namespace().also(block)

    abstract class Value<T>(initialValue: T) {
        private val loaded = AtomicBoolean(false)
        private val value = AtomicReference<T>(initialValue)

        /**
         * Sets our value, marking it as "loaded"
         */
        fun setValue(value: T) {
            // The value is stored before the loaded flag is set, so a thread that sees loaded as
            // true also sees the new value.
            this.value.set(value)
            loaded.set(true)
        }
    }

    /**
     * Accessors for setting values to our namespace
     */
    class Namespace {
        val children: MutableMap<String, Namespace> = mutableMapOf()
        val leaves: MutableMap<String, Value<*>> = mutableMapOf()

        // A failing callable is only logged; the value is stored either way
        fun addBoolean(name: String, callable: BooleanValue.() -> Unit) {
            val value = BooleanValue()
            try {
                value.callable()
            } catch (e: Throwable) {
                AppLogger.log(5, "KotlinUtil", "Unable to safeCall callable [$value]", e)
            }
            // A later add with the same name replaces the earlier leaf.
            leaves[name] = value
        }

        /**
         * Same as addBoolean: a failing callable is logged, and the value is stored with its
         * default.
         */
        fun addString(name: String, callable: StringValue.() -> Unit) {
            val value = StringValue()
            try {
                value.callable()
            } catch (e: Throwable) {
                AppLogger.log(5, "KotlinUtil", "Unable to safeCall callable [$value]", e)
            }
            leaves[name] = value
        }

        fun addInt(name: String, callable: IntValue.() -> Unit) {
            val value = IntValue()
            try {
                value.callable()
            } catch (e: Throwable) {
                AppLogger.log(5, "KotlinUtil", "Unable to safeCall callable [$value]", e)
            }
            leaves[name] = value
        }

        fun addDouble(name: String, callable: DoubleValue.() -> Unit) {
            val value = DoubleValue()
            try {
                value.callable()
            } catch (e: Throwable) {
                AppLogger.log(5, "KotlinUtil", "Unable to safeCall callable [$value]", e)
            }
            leaves[name] = value
        }

        fun addNamespace(name: String, block: Namespace.() -> Unit) {
            // A repeated name replaces the whole earlier subtree; the two are not merged.
            children[name] = Namespace().also(block)
        }
    }

    /**
     * Each subclass fixes the start value, e.g. false for booleans and 0 for ints.
     */
    class BooleanValue : Value<Boolean>(false)
    class StringValue : Value<String>("")
    class IntValue : Value<Int>(0)
    class DoubleValue : Value<Double>(0.0)

    /**
     * Hands every value below [namespace] to [block], keyed by its delimited path.
     */
    fun visit(namespace: Namespace, prefix: String?, block: (key: String, value: Any) -> Unit) {
        namespace.leaves.forEach {
            // A null prefix leaves root keys bare. Nested keys get the parent path in front, e.g.
            // leaf "enabled" under child "sync" yields "sync.enabled".
            block(
                (prefix?.plus(delimiter) ?: "") + it.key,
                it.value
            )
        }

        namespace.children.forEach {
            // At each level, leaves are reported before child namespaces, each in map insertion
            // order.
            visit(it.value, (prefix?.plus(delimiter) ?: "") + it.key, block)
        }
    }
}
