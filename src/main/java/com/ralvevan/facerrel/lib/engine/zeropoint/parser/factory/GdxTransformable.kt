/*
 * Maps the scene-graph Transformable setters onto one TransformDependency. Each setter replaces
 * the x, y, rotation or scale input of transform with a new dependency. That dependency is either
 * a constant or one that DependencyUtils builds from a string and a script engine. The font-scale
 * setter wraps each scale axis in a ScaledSizeDependency, which turns a resolved font size into a
 * scale factor. A later call replaces whatever dependency an earlier call set for the same inputs.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.parser.factory

import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency
import com.ralvevan.facerrel.lib.engine.dependency.DependencyIndexer
import com.ralvevan.facerrel.lib.engine.dependency.HierarchicalDependency
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Transformable
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine
import com.ralvevan.facerrel.lib.engine.zeropoint.dependency.TransformDependency
import com.ralvevan.facerrel.lib.engine.zeropoint.scenegraph.DependencyContainer

/**
 * A FaceRel Dependency graph-backed [Transformable] interface implementation.
 */
class GdxTransformable : Transformable {

    /**
     * The facility for applying transformations to this instance.
     */
    val transform = TransformDependency()

    /**
     * Both axes become constants, replacing any scripted x or y dependency set before.
     */
    override fun setPosition(x: Float, y: Float) {
        transform.xDependency = ConstantDependency<Float>(x)
        transform.yDependency = ConstantDependency<Float>(y)
    }

    override fun setScriptedPosition(x: String, y: String, scriptEngine: ScriptEngine<String, String>) {
        transform.xDependency = DependencyUtils.getFloatOrScriptDependency(x, scriptEngine)
        transform.yDependency = DependencyUtils.getFloatOrScriptDependency(y, scriptEngine)
    }

    override fun setRotation(rot: Float) {
        transform.rotDependency = ConstantDependency<Float>(rot)
    }

    override fun setScriptedRotation(rot: String, scriptEngine: ScriptEngine<String, String>) {
        transform.rotDependency = DependencyUtils.getFloatOrScriptDependency(rot, scriptEngine)
    }

    override fun setScale(x: Float, y: Float) {
        transform.scaleXDependency = ConstantDependency<Float>(x)
        transform.scaleYDependency = ConstantDependency<Float>(y)
    }

    /**
     * Unlike the position and rotation setters, these calls pass 1f as an extra argument to
     * DependencyUtils.
     */
    override fun setScriptedScale(x: String, y: String, scriptEngine: ScriptEngine<String, String>) {
        transform.scaleXDependency = DependencyUtils.getFloatOrScriptDependency(x, scriptEngine, 1f)
        transform.scaleYDependency = DependencyUtils.getFloatOrScriptDependency(y, scriptEngine, 1f)
    }

    /**
     * Each axis gets its own ScaledSizeDependency. For example, fontScale 20 with a script
     * yielding 40 gives a scale of 2 once updateSelf runs.
     */
    override fun setScriptedFontScale(x: String, y: String, scriptEngine: ScriptEngine<String, String>, fontScale: Float) {
        transform.scaleXDependency = ScaledSizeDependency(fontScale).apply {
            fontSize.dependency = DependencyUtils.getFloatOrScriptDependency(x, scriptEngine, 1f)
        }
        transform.scaleYDependency = ScaledSizeDependency(fontScale).apply {
            fontSize.dependency = DependencyUtils.getFloatOrScriptDependency(y, scriptEngine, 1f)
        }
    }

    /**
     * A dependency that wraps the target size (font size) to its drawn size
     */
    inner class ScaledSizeDependency(

            /**
             * The actual glyph size
             */
            private val glyphSize: Float

    ) : HierarchicalDependency<Float>() {

        /**
         * The target font size
         */
        val fontSize: DependencyContainer<Float>

        /**
         * Holds the last computed ratio, so get returns 1f until the first updateSelf.
         */
        var output = 1f

        /**
         * fontSize takes a fresh index from DependencyIndexer and is added to disposable, so it is
         * disposed along with this dependency.
         */
        init {
            fontSize = DependencyContainer(this, DependencyIndexer.getAndIncrement())
            disposable.add(fontSize)
        }

        override fun get(): Float? {
            return output
        }

        /**
         * A missing or null font size counts as 1f, so glyphSize 4 gives 0.25. The method returns
         * true on every call.
         */
        override fun updateSelf(currentTimeMillis: Long): Boolean {
            output = (fontSize.dependency?.get() ?: 1f) / glyphSize
            return true
        }

    }

}
