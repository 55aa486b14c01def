package unnamed

import com.ralvevan.facerrel.lib.engine.style.data.parsing.ColorAdapter
import com.squareup.moshi.Moshi

/**
 * The app's shared JSON mapper for the face style files: Moshi with the hex colour adapter.
 */
object JsonAdapterRegistry {
    val mapper: Moshi = Moshi.Builder().add(ColorAdapter()).build()
}
