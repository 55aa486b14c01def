package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build

import androidx.window.extensions.layout.DisplayFeature
import androidx.window.extensions.layout.FoldingFeature
import androidx.window.extensions.layout.WindowLayoutInfo

object WindowLayoutMapper {

    /**
     * Maps [FoldingFeature] to the internal [FoldingFeatureInfo] class.
     *
     * @param windowMetrics information about the current window, used to check the feature bounds.
     * @param oemFeature folding feature reported by the extensions.
     * @return the internal representation, or null for an unknown type or state or invalid bounds.
     */
    fun mapFoldingFeature(
        windowMetrics: WindowMetrics,
        oemFeature: FoldingFeature
    ): FoldingFeatureInfo? {
        // Feature types other than fold and hinge yield null and are not guessed.
        val type = when (oemFeature.type) {
            FoldingFeature.TYPE_FOLD -> FoldingFeatureInfo.Type.FOLD
            FoldingFeature.TYPE_HINGE -> FoldingFeatureInfo.Type.HINGE
            else -> {
                return null
            }
        }
        // States other than flat and half-opened also yield null.
        val state = when (oemFeature.state) {
            FoldingFeature.STATE_FLAT -> FoldableInfo.FoldState.FLAT
            FoldingFeature.STATE_HALF_OPENED -> FoldableInfo.FoldState.HALF_OPENED
            else -> {
                return null
            }
        }
        val bounds = oemFeature.bounds
        val featureBounds = RectBounds(bounds)
        // In a 1080x2340 window, a 1080x0 hinge is kept. A 500x0 feature spans neither axis and is
        // dropped. A 1080x2340 feature covers the whole window and is also dropped.
        val windowBounds = windowMetrics.bounds.toRect()
        // Keep only features that have an area, span the window along one axis
        // and do not cover the whole window.
        if ((featureBounds.height != 0 || featureBounds.width != 0)
            && (featureBounds.width == windowBounds.width() || featureBounds.height == windowBounds.height())
            && (featureBounds.width >= windowBounds.width() || featureBounds.height >= windowBounds.height())
            && (featureBounds.width != windowBounds.width() || featureBounds.height != windowBounds.height())
        ) {
            val bounds1 = oemFeature.bounds
            val newBounds = RectBounds(bounds1)
            return FoldingFeatureInfo(newBounds, type, state)
        }
        return null
    }

    /**
     * Maps [WindowLayoutInfo] to the internal [WindowLayoutInfo2] class, keeping only the
     * folding features that can be mapped.
     *
     * @param windowMetrics information about the current window, used to check the feature bounds.
     * @param info [WindowLayoutInfo] reported by the extensions.
     */
    fun mapWindowLayoutInfo(
        windowMetrics: WindowMetrics,
        info: WindowLayoutInfo
    ): WindowLayoutInfo2 {
        // Non-folding features and folds that fail mapping are dropped, so the list can be empty.
        val mappedDisplayFeatures = info.displayFeatures
            .mapNotNull { displayFeature: DisplayFeature ->
                when (displayFeature) {
                    is FoldingFeature -> mapFoldingFeature(windowMetrics, displayFeature)
                    else -> null
                }
            }
        return WindowLayoutInfo2(mappedDisplayFeatures)
    }

    fun mapWindowLayoutInfoForContext(
        context: Context,
        info: WindowLayoutInfo
    ): WindowLayoutInfo2 {
        val metricsCalculatorCompat = MetricsCalculator()
        val api = Build.VERSION.SDK_INT
        // From API 30 on, metrics can be computed from any context.
        return if (api >= 30) {
            val metrics = metricsCalculatorCompat.computeCurrentMetrics(context)
            WindowLayoutMapper.mapWindowLayoutInfo(metrics, info)
        } else if (api >= 29 && context is Activity) {
            val activity = context as Activity
            val displayCompatFactory = if (api >= 34) {
                Api34MetricsHelper
            } else if (api >= 30) Api30MetricsHelper else Api29MetricsHelper
            displayCompatFactory.launchFromActivity(activity, metricsCalculatorCompat.displayHelper)
                .let { WindowLayoutMapper.mapWindowLayoutInfo(it, info) }
        } else {
            // Below API 29, or on 29 with a non-Activity context, this throws instead of returning
            // an empty layout.
            throw UnsupportedOperationException(
                "Display Features are only supported after Q. Display " +
                        "features for non-Activity contexts are not expected to be reported on " +
                        "devices running Q."
            )
        }
    }
}
