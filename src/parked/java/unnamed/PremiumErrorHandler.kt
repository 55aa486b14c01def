package unnamed

import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment

/**
 * Передаёт код и текст ошибки во фрагмент [GoPremiumFragment].
 */
class PremiumErrorHandler(
    @JvmField val fragment: GoPremiumFragment
) : Function2<Int, String, Unit> {

    override fun invoke(errorCode: Int, errorMessage: String) {
        // Both arguments go through unchanged and in the same order.
        fragment.showError(
            errorCode,
            errorMessage
        )
    }

}
