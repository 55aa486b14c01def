/*
 * Finds a square crop in a 128 by 128 ARGB thumbnail, placed around either a dark, roughly square
 * region or a strong circular edge. detectCrop first turns the pixels into luminance. It then
 * flood-fills dark regions at three thresholds through enqueuePixel and keeps the largest box that
 * qualifies. Next it scans for the best ring with scoreCircle and refines it. Finally it chooses
 * between the box and the ring and clamps the result to the grid, or returns null when neither
 * search gives a crop.
 */
package unnamed

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

object CropFinder {
    data class Crop(
        val left: Double,
        val top: Double,
        val width: Double,
        val height: Double,
    )

    data class Circle(
        val centerX: Double,
        val centerY: Double,
        val radius: Double,
        val score: Double,
    )

    /**
     * The 48 angles step by PI/24, which is 7.5 degrees, and cover one full turn; sinTable uses
     * the same angles.
     */
    @JvmField
    val cosTable = DoubleArray(48) { i -> kotlin.math.cos(PI * i / 24.0) }

    @JvmField
    val sinTable = DoubleArray(48) { i -> kotlin.math.sin(PI * i / 24.0) }

    @JvmStatic
    fun detectCrop(rgb: IntArray): Crop? {
        // Only a buffer of exactly 16384 pixels is accepted, because each index is split into x
        // and y using GRID_SIZE.
        if (rgb.size != 128 * 128) {
            throw IllegalArgumentException("RGB buffer size does not match thumbnail dimensions")
        }
        // Relative luminance of every pixel.
        val luma = DoubleArray(rgb.size)
        for (i in rgb.indices) {
            val argb = rgb[i]
            // Alpha is ignored; each colour channel is masked out of the packed int.
            val r = (argb shr 16) and 0xff
            val g = (argb shr 8) and 0xff
            val b = argb and 0xff
            luma[i] = 0.2126 * r + 0.7152 * g + 0.0722 * b
        }
        // Largest roughly square dark region, searched at several brightness thresholds.
        var bestCrop: Crop? = null
        var bestArea = 0
        val thresholds = doubleArrayOf(48.0, 72.0, 96.0)
        for (threshold in thresholds) {
            // visited and queue start fresh for each threshold, so a pixel can join a region again
            // at a brighter threshold. queue has room for every pixel once, so it cannot overflow.
            val visited = BooleanArray(luma.size)
            val queue = IntArray(luma.size)
            for (index in luma.indices) {
                // Each unvisited pixel at or below the threshold seeds a breadth-first flood over
                // its four neighbours, which tracks the region's bounding box and pixel count.
                if (visited[index] || luma[index] > threshold) continue
                var head = 0
                var tail = 0
                queue[tail++] = index
                visited[index] = true
                // The bounds start inverted so that the first pixel sets them.
                var minX = GRID_SIZE
                var maxX = 0
                var minY = GRID_SIZE
                var maxY = 0
                var area = 0
                while (head < tail) {
                    val current = queue[head++]
                    val x = current % GRID_SIZE
                    val y = current / GRID_SIZE
                    area++
                    if (x < minX) minX = x
                    if (x > maxX) maxX = x
                    if (y < minY) minY = y
                    if (y > maxY) maxY = y
                    // Without the x checks, current plus or minus one would wrap onto the
                    // neighbouring row.
                    if (x > 0) tail = enqueuePixel(current - 1, luma, threshold, visited, queue, tail)
                    if (x < GRID_SIZE - 1) tail = enqueuePixel(current + 1, luma, threshold, visited, queue, tail)
                    if (y > 0) tail = enqueuePixel(current - GRID_SIZE, luma, threshold, visited, queue, tail)
                    if (y < GRID_SIZE - 1) tail = enqueuePixel(current + GRID_SIZE, luma, threshold, visited, queue, tail)
                }
                val width = (maxX - minX + 1).toDouble()
                val height = (maxY - minY + 1).toDouble()
                // A region qualifies only if its box stays at least three pixels from every border
                // and each side is between 33 and 103 pixels long, since 128 * 0.8125 = 104.
                if (
                    minX > 2 && minY > 2 &&
                    maxX < GRID_SIZE - 3 && maxY < GRID_SIZE - 3 &&
                    width > 32 && height > 32 &&
                    width < GRID_SIZE * 0.8125 && height < GRID_SIZE * 0.8125
                ) {
                    val aspect = width / height
                    // The box must be close to square and more than 16 percent filled. For
                    // example, a 40 by 50 box has aspect 0.8 and needs more than 320 pixels. The
                    // largest such region across all thresholds wins.
                    if (aspect > 0.7 && aspect < 1.4 && area > width * height * 0.16 && area > bestArea) {
                        bestArea = area
                        bestCrop = Crop(minX.toDouble(), minY.toDouble(), width, height)
                    }
                }
            }
        }
        // Coarse search for the strongest circular edge, then a finer search around it.
        var bestCircle = Circle(64.0, 64.0, 0.0, 0.0)
        // Centres from 32 to 96 in steps of 3 and odd radii from 19 to 57 are tried. A candidate
        // replaces the current best only on a strictly higher score.
        for (centerY in 32..96 step 3) {
            for (centerX in 32..96 step 3) {
                var radius = 19
                while (radius <= 57) {
                    val score = scoreCircle(luma, centerX.toDouble(), centerY.toDouble(), radius.toDouble())
                    if (score > bestCircle.score) {
                        bestCircle = Circle(centerX.toDouble(), centerY.toDouble(), radius.toDouble(), score)
                    }
                    radius += 2
                }
            }
        }
        var refined: Crop? = null
        // A score of at least 28 counts as a circle. The fine pass then tries every integer centre
        // within 3 and every radius within 2 of the coarse best.
        if (bestCircle.score >= 28.0) {
            var refinedCircle = bestCircle
            for (centerY in (bestCircle.centerY - 3.0).toInt()..(bestCircle.centerY + 3.0).toInt()) {
                for (centerX in (bestCircle.centerX - 3.0).toInt()..(bestCircle.centerX + 3.0).toInt()) {
                    for (radius in (bestCircle.radius - 2.0).toInt()..(bestCircle.radius + 2.0).toInt()) {
                        val score = scoreCircle(luma, centerX.toDouble(), centerY.toDouble(), radius.toDouble())
                        if (score > refinedCircle.score) {
                            refinedCircle = Circle(centerX.toDouble(), centerY.toDouble(), radius.toDouble(), score)
                        }
                    }
                }
            }
            bestCircle = refinedCircle
            // The ring's bounding square becomes the crop. For example, centre (64, 60) with
            // radius 30 gives left 34, top 30 and side 60.
            val size = bestCircle.radius * 2
            refined = Crop(
                bestCircle.centerX - bestCircle.radius,
                bestCircle.centerY - bestCircle.radius,
                size,
                size,
            )
        }
        // Prefer the dark region when no circle was found or the circle does not match it.
        val candidate = bestCrop
        if (candidate != null) {
            val centeredLeft = candidate.left + candidate.width / 2.0 - bestCircle.centerX
            val centeredTop = candidate.top + candidate.height / 2.0 - bestCircle.centerY
            val centerDistance = hypot(centeredLeft, centeredTop)
            // This value is twice the circle radius, and it is compared against the box width.
            val radius = bestCircle.radius * 2
            // The dark box wins when there is no circle, when the two centres are more than 10
            // percent of the box width apart, or when the diameter is under 72 percent of that
            // width.
            if (refined == null || centerDistance > 0.1 * candidate.width || radius < 0.72 * candidate.width) {
                // The box is grown to a square on its longer side while keeping its centre. For
                // example, 40 by 50 at (20, 30) becomes 50 by 50 at (15, 30).
                val size = max(candidate.width, candidate.height)
                refined = Crop(
                    candidate.left + candidate.width / 2.0 - size / 2.0,
                    candidate.top + candidate.height / 2.0 - size / 2.0,
                    size,
                    size,
                )
            }
        }
        val crop = refined ?: return null
        // Rounding outward and clamping to 0..128 keep the crop on the grid; a crop that clamps to
        // nothing gives null.
        val left = max(0.0, floor(crop.left))
        val top = max(0.0, floor(crop.top))
        val right = min(GRID_SIZE.toDouble(), ceil(crop.left + crop.width))
        val bottom = min(GRID_SIZE.toDouble(), ceil(crop.top + crop.height))
        return if (right <= left || bottom <= top) null else {
            Crop(
                left = left,
                top = top,
                width = right - left,
                height = bottom - top,
            )
        }
    }

    @JvmStatic
    fun scoreCircle(
        luma: DoubleArray,
        centerX: Double,
        centerY: Double,
        radius: Double,
    ): Double {
        // A ring whose outer samples could come within three pixels of a border scores 0.
        if (centerX - radius <= 2 || centerY - radius <= 2 || centerX + radius >= GRID_SIZE - 3 || centerY + radius >= GRID_SIZE - 3) {
            return 0.0
        }
        var total = 0.0
        var edges = 0
        for (angle in cosTable.indices) {
            val cos = cosTable[angle]
            val sin = sinTable[angle]
            // Each angle compares the luminance one pixel outside the ring with the luminance one
            // pixel inside it.
            val outerX = centerX + cos * (radius + 1.0)
            val outerY = centerY + sin * (radius + 1.0)
            val innerX = centerX + cos * (radius - 1.0)
            val innerY = centerY + sin * (radius - 1.0)
            val outerIndex = outerY.cell() * GRID_SIZE + outerX.cell()
            val innerIndex = innerY.cell() * GRID_SIZE + innerX.cell()
            val diff = abs(luma[outerIndex] - luma[innerIndex])
            // Each contrast is capped at 160 so a single extreme sample cannot dominate the total;
            // differences above 22 count as edges.
            total += min(160.0, diff)
            if (diff > 22.0) edges++
        }
        // At least 32 of the 48 angles must show an edge. The score is the mean capped contrast
        // times the fraction of edges, so a total of 2400 with 40 edges gives 50 * 40 / 48 ≈ 41.7.
        if (edges < 32) return 0.0
        return total / 48.0 * edges / 48.0
    }

    @JvmStatic
    fun enqueuePixel(
        index: Int,
        luma: DoubleArray,
        threshold: Double,
        visited: BooleanArray,
        queue: IntArray,
        tail: Int,
    ): Int {
        var nextTail = tail
        // Marking a pixel as visited when it is enqueued, not when it is dequeued, keeps it in the
        // queue at most once.
        if (!visited[index] && luma[index] <= threshold) {
            visited[index] = true
            queue[nextTail++] = index
        }
        // The caller must store this returned tail, because the array write does not update its
        // own copy.
        return nextTail
    }

    private const val GRID_SIZE = 128
}
