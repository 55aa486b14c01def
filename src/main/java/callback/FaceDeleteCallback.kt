package callback

import android.content.Context
import android.widget.Toast
import com.ralvevan.facerrel.R

/** Tells the user when a face could not be removed (the picker shows a removal itself). */
class FaceDeleteCallback(context: Context, @Suppress("UNUSED_PARAMETER") kind: Int) {
    private val context: Context = context.applicationContext

    fun onDeleted(deleted: Boolean) {
        if (!deleted) {
            Toast.makeText(context, R.string.remove_failure, Toast.LENGTH_SHORT).show()
        }
    }
}
