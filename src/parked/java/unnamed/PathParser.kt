/*
 * Turns path data text made of SVG-style command letters and numbers into a list of PathSegments.
 * parseNodes trims the text. For each command letter it reads the following numbers into the
 * points buffer of the PathParser it is given, then cuts that buffer into one segment per complete
 * group of values. The buffer is a lateinit field that must hold a non-empty array before
 * parseNodes runs, because it is read for every command; it doubles when full and is reused by
 * later calls. FloatAccuracy.nextFloat supplies each number packed with its end index in one Long.
 */
package unnamed

import kotlin.math.min

/**
 * Holds only the number buffer; the parsing itself is the static parseNodes, which receives the
 * instance as an argument.
 */
class PathParser {
    // Buffer for the parsed numbers; it is enlarged as needed and kept between calls.
    lateinit var points: FloatArray

    companion object {
        /**
         * Returns segments in the order their commands appear. Text without any command letter
         * gives an empty list, and a letter that is neither a known command nor 'e', such as 'b',
         * throws IllegalArgumentException. Values short of a full group are dropped, e.g. 'L 1 2
         * 3' adds only LineTo(1, 2), and a data command with no values adds nothing.
         */
        @JvmStatic
        fun parseNodes(instance: PathParser, s: String): ArrayList<PathSegments> {
            return ArrayList<PathSegments>().apply {
                var start = 0
                // start and end bound the trimmed text; every later scan stops at end rather than
                // at s.length.
                var end = s.length

                // skip leading whitespace
                while (start < end && s[start].code <= ' '.code) {
                    // Any code at or below the space character counts as whitespace, so tabs and
                    // newlines are trimmed too.
                    start++
                }

                // skip trailing whitespace
                while (end > start && s[end - 1].code <= ' '.code) {
                    end--
                }

                // Counts the values stored for the current command. It is reset at each command
                // that carries data but left unchanged for Z, which ignores it.
                var numCoordinates = 0
                while (start < end) {
                    // 1. Find the start of the command.
                    var currentParsePosition: Int
                    var charAt: Char
                    // Scans for the next command letter and skips everything else, so stray
                    // numbers or symbols before a letter are ignored.
                    while (true) {
                        currentParsePosition = start + 1
                        charAt = s[start]
                        // OR with 0x20 lower-cases ASCII capitals, e.g. 'M' 0x4D becomes 'm' 0x6D.
                        // The product test below is at most zero only when the result lies between
                        // 'a' and 'z'.
                        val lowerCase = charAt.code or 0x20
                        // Every letter except 'e' starts a command
                        if ((lowerCase - 'z'.code) * (lowerCase - 'a'.code) <= 0 && lowerCase != 'e'.code) {
                            break
                        }
                        // On the last character without finding a letter, the NUL marker tells the
                        // code below to emit nothing; start then moves to end and the outer loop
                        // stops.
                        if (currentParsePosition >= end) {
                            charAt = 0.toChar()
                            break
                        }
                        start = currentParsePosition
                    }

                    if (charAt != 0.toChar()) {
                        // The case is kept: uppercase letters give absolute segments and lowercase
                        // letters give relative segments in the when below.
                        val command = charAt

                        // 2. Close commands carry no data
                        if (command.code or 0x20 != 'z'.code) {
                            // 3. Parse whitespace up to the next data
                            while (currentParsePosition < end && s[currentParsePosition].code <= ' '.code) {
                                currentParsePosition++
                            }

                            // Arc data carries two flags, at positions 3 and 4 of each group of
                            // seven values, which are read one character each.
                            val isArcTo = command.code or 0x20 == 'a'.code
                            var parsedResult: Float
                            numCoordinates = 0
                            do {
                                // The remainder modulo 7 picks flag slots 3 and 4 of each arc, and
                                // for those slots nextFloat may read only one character; e.g. 'a 5
                                // 5 0 11 10 10' gives flags 1 and 1 followed by 10 and 10.
                                val result: Long = if (isArcTo && 3 <= numCoordinates % 7 && numCoordinates % 7 < 5) {
                                    // 4a. The arc flags are single characters that may lack a separator
                                    FloatAccuracy.nextFloat(
                                        currentParsePosition,
                                        min(currentParsePosition + 1, end),
                                        s
                                    )
                                } else {
                                    // 4b. Parse the token up to the next space or comma character
                                    FloatAccuracy.nextFloat(currentParsePosition, end, s)
                                }

                                // The position must move past the parsed token before the
                                // separator skip below, or the same token would be read again.
                                currentParsePosition =
                                    (result ushr 32).toInt() // The end index of the parsed value is in the upper 32 bit
                                // The low 32 bits are the float's raw bits, e.g. 0x3F800000
                                // becomes 1.0f.
                                parsedResult = Float.fromBits(result.toInt())

                                // A NaN result is not stored and ends this command's data.
                                // currentParsePosition stays where the search for the next letter
                                // resumes.
                                if (!parsedResult.isNaN()) {
                                    // Read again for each value, because the previous value may
                                    // have swapped in a larger array.
                                    val points = instance.points
                                    points[numCoordinates++] = parsedResult
                                    // Growth happens right after the write that fills the last
                                    // slot, so the next write always fits; e.g. with size 4, the
                                    // fourth value lands at index 3 and an array of 8 replaces the
                                    // buffer.
                                    if (numCoordinates >= points.size) {
                                        // Enlarge the array if needed
                                        val newPoints = FloatArray(numCoordinates * 2)
                                        instance.points = newPoints
                                        // The local still refers to the old array, which is copied
                                        // whole into the start of the new one.
                                        points.copyInto(newPoints, endIndex = points.size)
                                    }
                                }

                                // 5. Skip whitespace/comma up to the next data
                                while (currentParsePosition < end &&
                                    (s[currentParsePosition].code <= ' '.code
                                            || s[currentParsePosition] == ',')
                                ) {
                                    // Commas and whitespace in any mix, e.g. ' , ', are all
                                    // skipped before the next value.
                                    currentParsePosition++
                                }
                            } while (currentParsePosition < end && !parsedResult.isNaN())
                        }

                        // Fetched again because the data loop may have replaced the array.
                        val points = instance.points
                        // Matching is case-sensitive: 'Z' and 'z' both add Close, and any other
                        // letter throws. Only the first numCoordinates entries belong to this
                        // command; later slots may hold values left by earlier commands.
                        when (command) {
                            'M' -> {
                                // Pairs after the first become line segments, e.g. 'M 0 0 10 0 10
                                // 10' gives MoveTo(0, 0), LineTo(10, 0) and LineTo(10, 10); fewer
                                // than two values add nothing.
                                if (numCoordinates - 2 >= 0) {
                                    this.add(PathSegments.MoveTo(points[0], points[1]))
                                    // Starts at 2 because the first pair went to the move; with 2
                                    // or 3 values the range is empty.
                                    for (i in 2..numCoordinates - 2 step 2) {
                                        this.add(PathSegments.LineTo(points[i + 0], points[i + 1]))
                                    }
                                }
                            }
                            'L' -> for (i in 0..numCoordinates - 2 step 2) {
                                // i runs 0, 2, ... up to numCoordinates - 2, so each step uses a
                                // full pair.
                                this.add(PathSegments.LineTo(points[i + 0], points[i + 1]))
                            }
                            'H' -> for (i in 0..numCoordinates - 1) {
                                // One segment per value, since each of these segments takes a
                                // single coordinate.
                                this.add(PathSegments.HorizontalTo(points[i]))
                            }
                            'V' -> for (i in 0..numCoordinates - 1) {
                                this.add(PathSegments.VerticalTo(points[i]))
                            }
                            'C' -> for (i in 0..numCoordinates - 6 step 6) {
                                // Six values per curve; e.g. 8 values give one CurveTo at i = 0
                                // and drop the last two.
                                this.add(
                                    PathSegments.CurveTo(
                                        points[i + 0],
                                        points[i + 1],
                                        points[i + 2],
                                        points[i + 3],
                                        points[i + 4],
                                        points[i + 5]
                                    )
                                )
                            }
                            'Q' -> for (i in 0..numCoordinates - 4 step 4) {
                                // Four values per segment; S, q and s use the same grouping.
                                this.add(
                                    PathSegments.QuadTo(
                                        points[i + 0],
                                        points[i + 1],
                                        points[i + 2],
                                        points[i + 3]
                                    )
                                )
                            }
                            'S' -> for (i in 0..numCoordinates - 4 step 4) {
                                this.add(
                                    PathSegments.SmoothCurveTo(
                                        points[i + 0],
                                        points[i + 1],
                                        points[i + 2],
                                        points[i + 3]
                                    )
                                )
                            }
                            'T' -> for (i in 0..numCoordinates - 2 step 2) {
                                // Two values per segment, as for L.
                                this.add(PathSegments.SmoothQuadTo(points[i + 0], points[i + 1]))
                            }
                            'A' -> for (i in 0..numCoordinates - 7 step 7) {
                                // Seven values per arc; slots 3 and 4 become flags that are true
                                // for any non-zero value.
                                this.add(
                                    PathSegments.ArcTo(
                                        points[i + 0],
                                        points[i + 1],
                                        points[i + 2],
                                        points[i + 3].compareTo(0f) != 0,
                                        points[i + 4].compareTo(0f) != 0,
                                        points[i + 5],
                                        points[i + 6]
                                    )
                                )
                            }
                            'Z', 'z' -> this.add(PathSegments.Close)
                            'm' -> {
                                // Same handling as 'M', with relative segments for the move and
                                // the pairs that follow.
                                if (numCoordinates - 2 >= 0) {
                                    this.add(PathSegments.RelativeMoveTo(points[0], points[1]))
                                    for (i in 2..numCoordinates - 2 step 2) {
                                        this.add(
                                            PathSegments.RelativeLineTo(
                                                points[i + 0],
                                                points[i + 1]
                                            )
                                        )
                                    }
                                }
                            }
                            'l' -> for (i in 0..numCoordinates - 2 step 2) {
                                this.add(PathSegments.RelativeLineTo(points[i + 0], points[i + 1]))
                            }
                            'h' -> for (i in 0..numCoordinates - 1) {
                                this.add(PathSegments.RelativeHorizontalTo(points[i]))
                            }
                            'v' -> for (i in 0..numCoordinates - 1) {
                                this.add(PathSegments.RelativeVerticalTo(points[i]))
                            }
                            'c' -> for (i in 0..numCoordinates - 6 step 6) {
                                // Relative forms group their values exactly as their uppercase
                                // counterparts do.
                                this.add(
                                    PathSegments.RelativeCurveTo(
                                        points[i + 0],
                                        points[i + 1],
                                        points[i + 2],
                                        points[i + 3],
                                        points[i + 4],
                                        points[i + 5]
                                    )
                                )
                            }
                            'q' -> for (i in 0..numCoordinates - 4 step 4) {
                                this.add(
                                    PathSegments.RelativeQuadTo(
                                        points[i + 0],
                                        points[i + 1],
                                        points[i + 2],
                                        points[i + 3]
                                    )
                                )
                            }
                            's' -> for (i in 0..numCoordinates - 4 step 4) {
                                this.add(
                                    PathSegments.RelativeSmoothCurveTo(
                                        points[i + 0],
                                        points[i + 1],
                                        points[i + 2],
                                        points[i + 3]
                                    )
                                )
                            }
                            't' -> for (i in 0..numCoordinates - 2 step 2) {
                                this.add(
                                    PathSegments.RelativeSmoothQuadTo(
                                        points[i + 0],
                                        points[i + 1]
                                    )
                                )
                            }
                            'a' -> for (i in 0..numCoordinates - 7 step 7) {
                                // Seven values per relative arc, with the same flag rule as 'A'.
                                this.add(
                                    PathSegments.RelativeArcTo(
                                        points[i + 0],
                                        points[i + 1],
                                        points[i + 2],
                                        points[i + 3].compareTo(0f) != 0,
                                        points[i + 4].compareTo(0f) != 0,
                                        points[i + 5],
                                        points[i + 6]
                                    )
                                )
                            }
                            else -> throw IllegalArgumentException("Unknown command for: $command")
                        }
                    }

                    // 6. Shift the start position up to the end and look for the next command
                    start = currentParsePosition
                }
            }
        }
    }
}
