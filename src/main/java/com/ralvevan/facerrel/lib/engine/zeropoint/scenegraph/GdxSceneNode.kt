package com.ralvevan.facerrel.lib.engine.zeropoint.scenegraph

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Matrix3
import com.ralvevan.facerrel.lib.engine.dependency.DependencyIndexer
import com.ralvevan.facerrel.lib.engine.input.ClickBoundable
import com.ralvevan.facerrel.lib.engine.input.ClickableProperty
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.engine.zeropoint.DependencyClientSceneNode
import com.ralvevan.facerrel.lib.renderer.zeropoint.RenderableState
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.GdxRenderContext
import com.ralvevan.facerrel.lib.utils.KotlinUtil.safeCallback
import com.ralvevan.facerrel.lib.utils.interfaces.Action

abstract class GdxSceneNode : DependencyClientSceneNode<RenderableState<in GdxRenderContext>>(), ClickBoundable {

    /**
     * Transform matrix
     */
    val transform: DependencyContainer<Matrix3?>

    /**
     * Visibility due to ambient/interaction modes
     */
    val renderModeVisibility: DependencyContainer<Boolean?>

    /**
     * An optional tint color
     */
    val color: DependencyContainer<Color?>

    /**
     * An optional override for the alpha property of [color]
     */
    val alpha: DependencyContainer<Float?>

    /**
     * The color that should be used when the system is in
     * [RenderEnvironment.RenderMode.AMBIENT] mode; defaults to [color] if null.
     */
    val ambientColor: DependencyContainer<Color?>

    /**
     * The associated gesture interaction capabilities, if any
     */
    val interaction: DependencyContainer<Action?>

    /**
     * Each property sits at its own fixed DependencyIndexer key on this node. Adding each
     * container to disposable means disposing the node disposes whatever dependency each one holds
     * at that moment.
     */
    init {

        // Transform
        transform = DependencyContainer(this, DependencyIndexer.TRANSFORM)
        disposable.add(transform)

        // Visibility
        renderModeVisibility = DependencyContainer(this, DependencyIndexer.RENDER_MODE_VISIBILITY)
        disposable.add(renderModeVisibility)

        // Color
        color = DependencyContainer(this, DependencyIndexer.COLOR)
        disposable.add(color)

        // Opacity
        alpha = DependencyContainer(this, DependencyIndexer.ALPHA)
        disposable.add(alpha)

        // Ambient mode color
        ambientColor = DependencyContainer(this, DependencyIndexer.AMBIENT_COLOR)
        disposable.add(ambientColor)

        // Interaction capabilities
        interaction = DependencyContainer(this, DependencyIndexer.INTERACTION)
        disposable.add(interaction)
    }

    /**
     * Returns the effective color that should be used for rendering for this instance,
     * based on the current render mode and opacity.
     */
    fun getEffectiveColor() : Color {

        // Fetch an tint that should be effective for this instance; defaulting
        // to white for no tint...
        val runningTint = Color(Color.WHITE)

        // Aggregate the local color
        val env = RenderEnvironment.getInstance()
        // In ambient mode ambientColor wins, then color. In any other mode ambientColor is
        // ignored.
        runningTint.set((if (env.getRenderMode() == RenderEnvironment.RenderMode.AMBIENT) {

            // Aggregate the ambient blend color if available; fall back to color, could be null
            ambientColor.dependency?.get() ?: color.dependency?.get()

        } else {

            // Aggregate the blend color if available; could be null
            color.dependency?.get()
        }) ?: Color.WHITE)

        // Apply the current opacity if one is available
        alpha.dependency?.get()?.let {
            // Alpha overrides the alpha of whichever color was chosen, ambient included. Example:
            // a color with alpha 1 and an alpha of 0.5 gives 0.5.
            runningTint.a = it
        }

        // Return the final color
        return runningTint
    }

    /**
     * Implementation of [ClickBoundable] to determine if there are any
     * [ClickableProperty] dependencies in the dependency graph of this instance.
     */
    override fun isClickable(): Boolean {
        // Returns on the first ClickableProperty found; any other dependency type is skipped.
        getParentDependencies().forEach { dependency ->
            if (dependency is ClickableProperty) {
                return true
            }
        }
        return false
    }

    /**
     * Implementation of [ClickBoundable] to pass a click event to [ClickableProperty]
     * dependencies if this instance is found to be part of the composition.
     */
    override fun onClicked(): Boolean {
        var clickPassed = false
        // Unlike isClickable, this does not stop at the first match: every ClickableProperty's
        // action is invoked. The result is true once any is found, whatever its callback does.
        getParentDependencies().forEach { dependency ->
            if (dependency is ClickableProperty) {
                dependency.clickAction.safeCallback {
                    activate()
                }
                clickPassed = true
            }
        }
        return clickPassed
    }
}
