package settings

import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R

/** Says how many complication slots the face has. */
class ComplicationPresenter {
    fun describe(value: Any?): String? {
        val count = (value as? List<*>)?.size ?: return null
        return App.getInstance().resources.getQuantityString(R.plurals.setting_complication_slots, count, count)
    }
}
