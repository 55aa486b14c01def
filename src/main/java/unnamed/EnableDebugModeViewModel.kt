package unnamed

import androidx.lifecycle.ViewModel

/**
 * The phone's debug mode screen: the clock that the day's passphrase is taken from ([dateProvider])
 * and the analytics that the screen's view and the switch go to ([events]).
 */
class EnableDebugModeViewModel(
    val dateProvider: SystemTimeDataSource,
    val events: AnalyticsSink,
) : ViewModel()
