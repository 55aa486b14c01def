/*
 * Runs one of two actions chosen by mode. Mode 0 reads coordinates from a VW1 owner and returns an
 * eh2 position. Any other mode sets a TopChartsFragment's chart type to FREE and returns Unit.
 * owner must match the mode's expected type, or the cast throws.
 */
package unnamed

import com.ralvevan.facerrel.ui.fragments.TopChartsFragment

class SwitchFunction02(@JvmField val owner: Any, @JvmField val mode: Int) : Function0<Any> {
    override operator fun invoke(): Any {
        when (mode) {
            0 -> {
                // In mode 0, owner must be a VW1, and R.value may be null.
                val coordinates = (owner as VW1).R.value as LD1?
                // Falls back to a fixed packed value when no coordinates are available
                val position = if (coordinates != null) coordinates.b0(0L) else 9205357640488583168L
                return eh2(position)
            }
            else -> {
                (owner as TopChartsFragment).viewModel.setChartType(TopChartsViewModel.ChartType.FREE)
                return Unit
            }
        }
    }
}
