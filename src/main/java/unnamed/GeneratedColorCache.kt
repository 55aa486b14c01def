package unnamed

import android.content.Context
import com.ralvevan.facerrel.lib.engine.style.data.parsing.ThemeStyleParser

/**
 * Where a face's colours taken from the camera are kept (its "generated" theme setting), with the
 * parser that reads and writes them.
 */
class GeneratedColorCache internal constructor(val context: Context, val watchfaceId: String, internal val parser: ThemeStyleParser)
