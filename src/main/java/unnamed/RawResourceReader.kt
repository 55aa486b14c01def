/*
 * Opens the raw resource whose id is the ItemIndex's index and reads it whole into a String, using
 * the default charset and closing the reader afterwards.
 */
package unnamed

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

class RawResourceReader(
    @JvmField val context: Context,
) : Describer {
    override fun describe(resource: ItemIndex): String {
        return BufferedReader(InputStreamReader(context.resources.openRawResource(resource.index))).use { reader ->
            reader.readText()
        }
    }
}
