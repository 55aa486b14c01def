/*
 * Standalone helpers: parsing a bit-packed audio config into sample rate and channel count,
 * turning bytes into escaped text, formatting the current date in a chosen locale, and scaling a
 * dimension resource by screen density. parseAudioSpecificConfig reads through one BitReader and
 * calls readSampleRate. Both look values up in the shared tables. formatCurrentDate gets its
 * locale from getFormatLocale.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object AudioFormatUtils {
    @JvmField
    val startCodePrefix = byteArrayOf(0, 0, 0, 1)
    /**
     * Thirteen rates indexed by the 4-bit value in readSampleRate, so index 4 gives 44100.
     */
    @JvmField
    val sampleRateTable =
        intArrayOf(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350)
    /**
     * Sixteen entries cover every 4-bit channel index; -1 marks indices that
     * parseAudioSpecificConfig rejects, such as 8.
     */
    @JvmField
    val channelConfigTable =
        intArrayOf(
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            8,
            -1,
            -1,
            -1,
            7,
            8,
            -1,
            8,
            -1
        )

    /**
     * Divides the resource's pixel size by the current density, so 48 px at density 2.0 returns
     * 24.
     */
    @JvmStatic
    @Composable
    fun dpToPx(i: Int): Float {
        val al = LocalDensity.current
        return LocalResources.current.getDimension(i) / al.density
    }

    @JvmStatic
    fun escapeBytes(bytes: ByteData): String {
        val builder = StringBuilder(bytes.size)
        for (i in 0..<bytes.size) {
            val b = bytes.byteAt(i).toInt()
            when (b) {
                92 -> builder.append("\\\\")
                34 -> builder.append("\\\"")
                39 -> builder.append("\\'")
                10 -> builder.append("\\n")
                13 -> builder.append("\\r")
                9 -> builder.append("\\t")
                7 -> builder.append("\\a")
                8 -> builder.append("\\b")
                12 -> builder.append("\\f")
                0xB -> builder.append("\\v")
                else -> {
                    run {
                        // Only printable ASCII characters are used (between ' ' and '~', inclusive)
                        if (b < 32 || b > 126) {
                            builder.append('\\')
                            builder.append(('0'.code + (b ushr 6 and 3)).toChar())
                            builder.append(('0'.code + (b ushr 3 and 7)).toChar())
                            builder.append(('0'.code + (b and 7)).toChar())
                        } else {
                            builder.append(b.toChar())
                        }
                    }
                }
            }
        }
        return builder.toString()
    }

    @JvmStatic
    fun readSampleRate(mr: BitReader): Int {
        // A 4-bit index of 15 escapes to an explicit 24-bit rate; indices 13 and 14 fail the
        // check.
        val d = mr.readBits(4)
        if (d == 0xF) {
            return mr.readBits(24)
        } else {
            Assertions.check(d < 13)
            return sampleRateTable[d]
        }
    }

    @JvmStatic
    fun getFormatLocale(): Locale {
        val conflictingLanguageTags = listOf(Locale.JAPANESE.language, Locale.CHINESE.language, Locale.KOREAN.language, Locale("ru").language)
        return Locale.getDefault().takeIf { it.language !in conflictingLanguageTags } ?: Locale.US
    }

    @JvmStatic
    fun formatCurrentDate(format: String): String {
        val dateFormatter: DateFormat = SimpleDateFormat(format, getFormatLocale())
        val currentDate = Calendar.getInstance()
        dateFormatter.calendar = currentDate
        return dateFormatter.format(currentDate.time)
    }

    @JvmStatic
    fun parseAudioSpecificConfig(bs: ByteArray): android.util.Pair<Int, Int> {
        val mr = BitReader(bs, bs.size)
        // A 5-bit value of 31 escapes to 32 plus six more bits.
        var d = mr.readBits(5)
        if (d == 31) {
            d = 32 + mr.readBits(6)
        }
        var sampleRate = readSampleRate(mr)
        var d1 = mr.readBits(4)
        var d2: Int
        // For d of 5 or 29, a second sample rate overwrites the first. Another escapable 5-bit
        // value follows, and if it equals 22, the channel index is read again.
        if (d == 5 || d == 29) {
            sampleRate = readSampleRate(mr)
            d2 = mr.readBits(5)
            if (d2 == 31) {
                d2 = 32 + mr.readBits(6)
            }
            if (d2 == 22) {
                d1 = mr.readBits(4)
            }
        }
        val i = channelConfigTable[d1]
        Assertions.check(i != -1)
        return android.util.Pair.create(/* first = */ sampleRate, /* second = */ i)
    }
}
