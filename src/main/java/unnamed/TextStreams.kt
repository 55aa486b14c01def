/*
 * Helpers that read a character stream fully into memory, either as a list of lines or as a single
 * string.
 */
package unnamed

import java.io.BufferedReader
import java.io.IOException
import java.io.Reader
import java.io.StringWriter

object TextStreams {
    @JvmStatic
    fun readLines(reader: BufferedReader): ArrayList<String> {
        val lines = arrayListOf<String>()
        // useLines closes the reader once the lines are collected, so the caller cannot reuse it.
        reader.useLines { it.toCollection(lines) }
        return lines
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readText(reader: Reader): String {
        val writer = StringWriter()
        val charArray = CharArray(DEFAULT_BUFFER_SIZE)
        var count = reader.read(charArray)

        // read returns -1 at end of stream, which ends the loop; this method does not close the
        // reader.
        while (count >= 0) {
            writer.write(charArray, 0, count)
            count = reader.read(charArray)
        }
        return writer.toString()
    }
}
