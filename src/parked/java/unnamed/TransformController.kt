/*
 * Owns one TransformState and feeds it scale, rotation and translation values, each wrapped as
 * either a ConstantValue or a ScriptValue. String setters first try to parse a float, and text
 * that fails to parse is kept as a script for the given engine. That state is registered with
 * DependencyRegistry in init, so the registration already exists before any setter can run.
 */
package unnamed

class TransformController {
    val transformState = TransformState()

    init {
        DependencyRegistry.registerDependency(transformState)
    }

    /**
     * The Float setters skip parsing and always store a constant.
     */
    fun setScaleX(f: Float) {
        transformState.updateScaleX(ConstantValue(f))
    }

    fun setScaleY(f: Float) {
        transformState.updateScaleY(ConstantValue(f))
    }

    /**
     * The string "45" becomes ConstantValue(45f). An expression makes toFloat throw
     * NumberFormatException and becomes a ScriptValue with 0.0f as its third argument. Strings
     * such as "NaN" or " 2.5 " still parse, so they become constants, not scripts.
     */
    fun setRotationX(rot: String, scriptEngine: ScriptEngine<String, String>) {
        val r = try {
            ConstantValue(rot.toFloat())
        } catch (e: NumberFormatException) {
            ScriptValue(scriptEngine, rot, 0.0f)
        }
        transformState.updateRotationX(r)
    }

    fun setRotationY(rot: String, scriptEngine: ScriptEngine<String, String>) {
        val r = try {
            ConstantValue(rot.toFloat())
        } catch (e: NumberFormatException) {
            ScriptValue(scriptEngine, rot, 0.0f)
        }
        transformState.updateRotationY(r)
    }

    fun setRotationZ(rot: String, scriptEngine: ScriptEngine<String, String>) {
        val r = try {
            ConstantValue(rot.toFloat())
        } catch (e: NumberFormatException) {
            ScriptValue(scriptEngine, rot, 0.0f)
        }
        transformState.updateRotationZ(r)
    }

    /**
     * The scale setters pass 1.0f to ScriptValue, where the rotation and translation setters pass
     * 0.0f.
     */
    fun setScaleXFromString(x: String, scriptEngine: ScriptEngine<String, String>) {
        val s = try {
            ConstantValue(x.toFloat())
        } catch (e: NumberFormatException) {
            ScriptValue(scriptEngine, x, 1.0f)
        }
        transformState.updateScaleX(s)
    }

    fun setScaleYFromString(y: String, scriptEngine: ScriptEngine<String, String>) {
        val s = try {
            ConstantValue(y.toFloat())
        } catch (e: NumberFormatException) {
            ScriptValue(scriptEngine, y, 1.0f)
        }
        transformState.updateScaleY(s)
    }

    /**
     * Z scale has only this string form; there is no Float overload for it.
     */
    fun setScaleZFromString(z: String, scriptEngine: ScriptEngine<String, String>) {
        val s = try {
            ConstantValue(z.toFloat())
        } catch (e: NumberFormatException) {
            ScriptValue(scriptEngine, z, 1.0f)
        }
        transformState.updateScaleZ(s)
    }

    fun setTranslationX(x: String, scriptEngine: ScriptEngine<String, String>) {
        val t = try {
            ConstantValue(x.toFloat())
        } catch (e: NumberFormatException) {
            ScriptValue(scriptEngine, x, 0.0f)
        }
        transformState.updateTranslationX(t)
    }

    fun setTranslationY(y: String, scriptEngine: ScriptEngine<String, String>) {
        val t = try {
            ConstantValue(y.toFloat())
        } catch (e: NumberFormatException) {
            ScriptValue(scriptEngine, y, 0.0f)
        }
        transformState.updateTranslationY(t)
    }

    fun setTranslationZ(z: String, scriptEngine: ScriptEngine<String, String>) {
        val t = try {
            ConstantValue(z.toFloat())
        } catch (e: NumberFormatException) {
            ScriptValue(scriptEngine, z, 0.0f)
        }
        transformState.updateTranslationZ(t)
    }

    /**
     * Each instance takes a fresh key id from the shared counter and registers that key with the
     * enclosing controller's transformState. get returns the float fixed at construction.
     */
    inner class FloatConstant(f: Float) : DependencyHost() {
        val valueHolder = ValueKey<Float>(this, ValueKeyCounter.nextId.getAndIncrement()).also { transformState.registerKey(it) }
        val value = f

        override fun get(): Any = value
    }
}
