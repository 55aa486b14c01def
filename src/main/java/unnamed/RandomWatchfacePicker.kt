package unnamed

import android.content.Context
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation
import java.util.Random

/** Picks one face of a list at random (with [random], or a new generator when null); an empty list throws. */
class RandomWatchfacePicker(context: Context, private val random: Random?) :
    ContextBoundOperation<List<WatchfaceItem>, WatchfaceItem>(context) {

    override fun doWork(input: List<WatchfaceItem>?): WatchfaceItem {
        val faces = input.orEmpty()
        if (faces.isEmpty()) throw NoSuchElementException("No face to pick.")
        return faces[(random ?: Random()).nextInt(faces.size)]
    }
}
