/*
 * Derives intrinsic widths and heights by running the single abstract measure function with each
 * child wrapped to answer a min or max intrinsic query along one axis. The four default methods
 * differ only in the wrapper's min/max and width/height flags, in the constraint arguments, and in
 * whether they return the result's width or its height. Implementers supply only measure, and each
 * query passes it a scope built from the receiver and its layout direction.
 */
package unnamed

interface IntrinsicMeasurePolicy2 {
    fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int,
    ): Int {
        // Each child is wrapped with the Max and Width flags, in input order, before being handed
        // to measure.
        val measureScopeList = measurables.map {
            IntrinsicMeasurableWrapper(it, IntrinsicMinMax.Max, IntrinsicWidthHeight.Width)
        }
        // For width queries, the given height is the second argument, with 0 first and 7 last.
        val constraints = ConstraintsFactory.create(0, height, 7)
        return measure(DelegatingDensityScope(this, layoutDirection), measureScopeList, constraints).width
    }

    fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int,
    ): Int {
        val measureScopeList = measurables.map {
            IntrinsicMeasurableWrapper(it, IntrinsicMinMax.Min, IntrinsicWidthHeight.Width)
        }
        val constraints = ConstraintsFactory.create(0, height, 7)
        return measure(DelegatingDensityScope(this, layoutDirection), measureScopeList, constraints).width
    }

    fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int,
    ): Int {
        val measureScopeList = measurables.map {
            IntrinsicMeasurableWrapper(it, IntrinsicMinMax.Max, IntrinsicWidthHeight.Height)
        }
        // Height queries pass the given width first, 0 second and 13 last, which mirrors the
        // argument layout of the width queries.
        val constraints = ConstraintsFactory.create(width, 0, 13)
        return measure(DelegatingDensityScope(this, layoutDirection), measureScopeList, constraints).height
    }

    fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int,
    ): Int {
        val measureScopeList = measurables.map {
            IntrinsicMeasurableWrapper(it, IntrinsicMinMax.Min, IntrinsicWidthHeight.Height)
        }
        val constraints = ConstraintsFactory.create(width, 0, 13)
        return measure(DelegatingDensityScope(this, layoutDirection), measureScopeList, constraints).height
    }

    fun measure(scope: LayoutFactory, measurables: List<MeasureScope2>, constraints: Long): Sizable
}
