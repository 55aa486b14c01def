package unnamed

import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.math.floor
import kotlin.math.pow

object ByteSizeFormatter {
    fun formatBytes(bytes: Long): String {
        // Negative input is rejected rather than formatted.
        if (bytes < 0) throw IllegalArgumentException("Bytes cannot be negative")

        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val format: NumberFormat = DecimalFormat("#.##")
        var remainingBytes = bytes.toDouble()
        var size = remainingBytes
        var unitIndex = 0

        // Stops at TB, so larger values stay in TB.
        while (size >= 1024 && unitIndex < units.size - 1) {
            size /= 1024
            unitIndex++
        }

        // Values below 1 KB are shown in bytes only
        if (unitIndex == 0) {
            return format.format(size) + " " + units[unitIndex]
        }

        val builder = StringBuilder()

        // Split the value into whole amounts of each unit, largest first
        for (i in unitIndex downTo 0) {
            val power = 1024.0.pow(i.toDouble())
            val unitBytes = floor(remainingBytes / power)

            if (unitBytes > 0) {
                builder.append(format.format(unitBytes)).append(" ").append(units[i])
                    .append(" ")  // Add a space between units
                remainingBytes -= unitBytes * power
            }
        }

        return builder.trim().toString()  // Trim to remove trailing space
    }

    fun thenCallback(modifier: d62, callback: (Any?) -> Unit): d62 {
        return modifier.e(hS0(callback))
    }
}
