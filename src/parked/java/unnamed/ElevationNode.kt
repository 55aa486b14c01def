/*
 * Acts as a modifier element whose create() builds a MagnifierNode from its fields and whose
 * update() copies the same fields onto an existing node. The fields are written to node properties
 * with different names, such as elevation to zoom. update() compares the node's previous settings
 * with the new ones and rebuilds the node's magnifier only when a setting that cannot change in
 * place differs. It re-centres the node on every update.
 */
package unnamed

internal class ElevationNode(
    private val source: Source,
    private val clipShape: ClipShape?,
    private val transformParams: TransformParams
) : ModifierElementBase() {
    private val elevation: Float = Float.NaN
    private val clip: Boolean = true
    private val spotColor: Long = 9205357640488583168L
    private val rotationX: Float = Float.NaN
    private val rotationY: Float = Float.NaN
    private val enabled: Boolean = true

    /**
     * Compares source and clipShape by identity, transformParams structurally, and the rotations
     * through Dimension.same rather than ==.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElevationNode) return false
        return source === other.source &&
            elevation == other.elevation &&
            clip == other.clip &&
            spotColor == other.spotColor &&
            Dimension.same(rotationX, other.rotationX) &&
            Dimension.same(rotationY, other.rotationY) &&
            enabled == other.enabled &&
            clipShape === other.clipShape &&
            transformParams == other.transformParams
    }

    /**
     * Starts from the source hash times 961 (31 squared). It then folds in elevation, clip,
     * spotColor, rotationX, rotationY and enabled with multiplier 31. Next it adds the clipShape
     * hash (0 when null), multiplies by 31 and adds the transformParams hash. It covers the same
     * fields as equals.
     */
    override fun hashCode(): Int {
        var result = source.hashCode() * 961
        result = LongHashStep.combine(
            BooleanHashStep.combine(FloatHashStep.combine(elevation, result, 31), 31, clip),
            31,
            spotColor
        )
        result = FloatHashStep.combine(rotationX, result, 31)
        result = BooleanHashStep.combine(FloatHashStep.combine(rotationY, result, 31), 31, enabled)
        result = (result + (clipShape?.hashCode() ?: 0)) * 31
        return transformParams.hashCode() + result
    }

    /**
     * Arguments are positional, so their order must match the MagnifierNode constructor.
     */
    override fun create(): Modifier2.ModifierNode {
        return MagnifierNode(
            source,
            clipShape,
            elevation,
            clip,
            spotColor,
            rotationX,
            rotationY,
            enabled,
            transformParams,
        )
    }

    override fun update(node: Modifier2.ModifierNode) {
        // Assumes the node came from create(); any other node type throws ClassCastException.
        val magnifierNode = node as MagnifierNode
        // Snapshots the old settings before they are overwritten below, so the changes can still
        // be detected afterwards.
        val prevZoom = magnifierNode.zoom
        val prevCornerRadius = magnifierNode.cornerRadiusParam
        val prevElevation = magnifierNode.elevation
        val prevClip = magnifierNode.clipToBounds
        val prevFishEyeRatio = magnifierNode.fishEyeRatio
        val prevFrozen = magnifierNode.isFrozen
        val prevStyle = magnifierNode.style
        val prevPlatformView = magnifierNode.platformView
        val prevDensity = magnifierNode.density

        // The mapping is elevation to zoom, spotColor to cornerRadiusParam, rotationX to
        // elevation, rotationY to fishEyeRatio, enabled to isFrozen, clipShape to onSizeChanged,
        // and transformParams to style.
        magnifierNode.centerProvider = source
        magnifierNode.zoom = elevation
        magnifierNode.clipToBounds = clip
        magnifierNode.cornerRadiusParam = spotColor
        magnifierNode.elevation = rotationX
        magnifierNode.fishEyeRatio = rotationY
        magnifierNode.isFrozen = enabled
        magnifierNode.onSizeChanged = clipShape
        magnifierNode.style = transformParams

        // Read after the assignments, so they can be compared with prevPlatformView and
        // prevDensity.
        val newPlatformView = getPlatformView(magnifierNode)
        val newDensity = requireLayoutNode(magnifierNode).density

        // With no magnifier yet there is nothing to rebuild.
        if (magnifierNode.magnifier != null) {
            // A zoom change forces a rebuild only when the new and old zoom are not both NaN, they
            // differ, and transformParams cannot update zoom in place. For example, NaN to NaN is
            // skipped, but 2f to 3f counts when canUpdateZoom() is false. Any other listed
            // difference always forces a rebuild.
            if (((!elevation.isNaN() || !prevZoom.isNaN()) && elevation != prevZoom && !transformParams.canUpdateZoom()) ||
                spotColor != prevCornerRadius ||
                !Dimension.same(rotationX, prevElevation) ||
                !Dimension.same(rotationY, prevFishEyeRatio) ||
                clip != prevClip ||
                enabled != prevFrozen ||
                transformParams != prevStyle ||
                newPlatformView != prevPlatformView ||
                newDensity != prevDensity
            ) {
                magnifierNode.createMagnifier()
            }
        }

        // Runs whether or not the magnifier was rebuilt.
        magnifierNode.updateCenter()
    }
}
