/*
 * Samples a keyframed animation at a play time. It turns nanoseconds into clamped milliseconds,
 * then returns an exact keyframe vector, the start or end at the bounds, or an interpolated
 * vector. getValue and getVelocity both call prepareCurves first; it lazily creates the reused
 * output vectors and the keyframe time table, and can rebuild an arc spline from start, end and
 * the cached keyframes. While spline is the shared empty curve, values are eased between
 * neighbouring keyframes; otherwise they are read from the spline's arcs, two components per arc.
 * findSegmentIndex and getSegmentFraction map a play time to its segment and eased fraction.
 */
package unnamed

/**
 * Keyframe animation spec. Values and velocities are sampled through an arc curve once one has
 * been built, otherwise by easing between the neighbouring keyframes.
 *
 * @param V vector type being animated.
 */
class KeyframeSampler<V : AnimVector>(
    private val segments: IntList2,
    private val cache: NodeMap,
    private val duration: Int,
    private val defaultInterpolator: EasingCurve
) : TimedTransitionSpec<V> {
    // Cache the state
    private var valueCache: V? = null // Cache of the value for response.
    private var velocityCache: V? = null // Cache of the velocity for response.
    private var lastStart: V? = null // Last recorded start value
    private var lastEnd: V? = null // Last recorded end value
    /**
     * Per-keyframe type codes passed to ArcCurve; prepareCurves fills one entry per keyframe, and
     * both of its branches give 0.
     */
    private var keyframeTypes = IntArray(0)
    /**
     * Keyframe times converted from milliseconds to seconds, so 250 becomes 0.25, matching the
     * fractions from getSegmentFraction.
     */
    private var segmentTimes = FloatArray(0)
    
    private var curveA = FloatArray(0) // Scratch buffer for values sampled from the spline.
    private var curveB = FloatArray(0) // Scratch buffer for velocities sampled from the spline.
    /**
     * Compared by identity with KeyframeDefaults.emptyArcCurve to mean that no spline is set; only
     * prepareCurves assigns it.
     */
    private var spline: ArcCurve = KeyframeDefaults.emptyArcCurve

    override fun getMinimumTime() = 0

    override fun getDuration() = duration

    override fun getValue(time: Long, start: V, end: V, initial: V): V {
        // Nanoseconds become whole milliseconds, clamped to [0, duration]: 250_000_000 gives 250,
        // and a negative time gives 0.
        val play_time = (time / 1000000).coerceIn(0, duration.toLong()).toInt() // Milliseconds

        // If a keyframe is set at this time, return its value.
        cache.get(play_time)?.let {
            @Suppress("UNCHECKED_CAST")
            return it.vector as V
        }

        // These bounds are checked after the keyframe lookup, so a keyframe stored at 0 or at
        // duration wins over start or end.
        if (play_time >= duration) {
            return end
        }
        if (play_time <= 0) {
            return start
        }
        prepareCurves(start, end, initial)

        // The returned vector is the shared valueCache, so each call overwrites what the previous
        // call returned.
        val value = valueCache!!

        // Update the output vector with the interpolated segment data.
        // Use the spline if one has been built, otherwise ease between the neighbouring keyframes.

        if (spline === KeyframeDefaults.emptyArcCurve) {
            // This section handles interpolation if there are no splines

            val segment = findSegmentIndex(play_time)
            // With segments 0, 100, 300 and play_time 200, findSegmentIndex gives 1 and a linear
            // easing gives ratio 0.5, so each component becomes the midpoint of the keyframe
            // vectors at 100 and 300.
            val interpolationRatio =
                getSegmentFraction(segment, play_time, returningInterpolationRatio = true)

            val startCache = cache.get(segments.get(segment))
            val endCache = cache.get(segments.get(segment + 1))

            // A boundary time with no cached keyframe falls back to the animation's start or end
            // vector.
            val segmentStart = startCache?.vector ?: start
            val segmentEnd = endCache?.vector ?: end

            (0 until value.size()).forEach {
                val startSegment = segmentStart.get(it)
                // Recycle value to store the return value.
                value.set(segmentEnd.get(it) * interpolationRatio + (1 - interpolationRatio) * startSegment, it)
            }
            return value
        }

        // Here fraction is the eased time in seconds, not a 0 to 1 ratio, so it can be compared
        // with the arcs' time1 and time2 bounds.
        val fraction = getSegmentFraction(findSegmentIndex(play_time), play_time, false)
        val segmentPoints = curveA
        val pathValues = spline.arcs
        val valueMax = pathValues.size - 1
        val segmentMin = pathValues[0][0].time1
        val segmentMax = pathValues[valueMax][0].time2
        // Outside the arcs' time range, the value is extended linearly from the nearest end by dx
        // seconds times the slope there.
        if (fraction < segmentMin || fraction > segmentMax) {
            // Outside the spline's range: extend from the nearest end
            val targetFraction: Float
            val targetIndex: Int
            if (fraction > segmentMax) {
                targetFraction = segmentMax
                targetIndex = valueMax
            } else {
                targetFraction = segmentMin
                targetIndex = 0
            }
            val dx = fraction - targetFraction

            var counter = 0
            var segmentCounter = 0

            // Each arc covers two components, so counter steps by two through the even-sized
            // scratch buffer while segmentCounter steps by one arc.
            while (counter < segmentPoints.size - 1) {
                val segment = pathValues[targetIndex][segmentCounter]

                val sfy = segment.centerX
                val sfx = segment.centerY
                // For linear arcs, centerX and centerY serve as the per-component slope; curved
                // arcs use calcDX and calcDY at the end point instead.
                if (segment.isLinear) {
                    val x1 = segment.time1
                    val h1 = segment.oneOverDeltaTime
                    segmentPoints[counter] =
                        dx * sfy + ArcMath.interpolate(segment.x2, segment.x1, (targetFraction - x1) * h1, segment.x1)
                    segmentPoints[counter + 1] =
                        dx * sfx + ArcMath.interpolate(segment.y2, segment.y1, (targetFraction - x1) * h1, segment.y1)
                } else {
                    segment.setPoint(targetFraction)
                    val pointX = segment.sinAngle * segment.ellipseA + sfy
                    segmentPoints[counter] = segment.calcDX() * dx + pointX
                    val pointY = segment.cosAngle * segment.ellipseB + sfx
                    segmentPoints[counter + 1] = segment.calcDY() * dx + pointY
                }

                counter += 2
                segmentCounter++
            }
        } else {
            // Within the spline's range
            var isUpdated = false
            // Arc rows are scanned in order, and the loop stops after the first row in which some
            // arc ends at or after fraction.
            for (arcIndex in pathValues.indices) {
                var counter = 0
                var segmentCounter = 0
                while (counter < segmentPoints.size - 1) {
                    val segment = pathValues[arcIndex][segmentCounter]
                    if (fraction <= segment.time2) {
                        if (segment.isLinear) {
                            val start = segment.time1
                            val h1 = segment.oneOverDeltaTime
                            segmentPoints[counter] =
                                ArcMath.interpolate(
                                    segment.x2,
                                    segment.x1,
                                    (fraction - start) * h1,
                                    segment.x1
                                )
                            segmentPoints[counter + 1] =
                                ArcMath.interpolate(
                                    segment.y2,
                                    segment.y1,
                                    (fraction - start) * h1,
                                    segment.y1
                                )
                        } else {
                            segment.setPoint(fraction)
                            segmentPoints[counter] =
                                segment.sinAngle * segment.ellipseA + segment.centerX
                            segmentPoints[counter + 1] =
                                segment.cosAngle * segment.ellipseB + segment.centerY
                        }
                        isUpdated = true
                    }
                    counter += 2
                    segmentCounter++
                }
                if (isUpdated) {
                    break
                }
            }
        }
        // Copies the even-length scratch buffer into the output vector, one component per index.
        for (i in segmentPoints.indices) {
            value.set(segmentPoints[i], i)
        }
        return value
    }

    override fun getVelocity(time: Long, start: V, end: V, initial: V): V {
        val play_time = (time / 1000000).coerceIn(0, duration.toLong()).toInt() // Milliseconds
        if (play_time < 0) {
            return initial
        }

        prepareCurves(start, end, initial)

        // Like valueCache, the returned velocity vector is reused across calls and overwritten by
        // each one.
        val velocity = velocityCache!!
        // Use the spline if one has been built, otherwise derive the velocity from two samples.
        if (spline !== KeyframeDefaults.emptyArcCurve) {
            // This section calculates velocity from the spline
            var fraction = getSegmentFraction(findSegmentIndex(play_time), play_time, false)
            val segmentPoints = curveB
            val pathValues = spline.arcs
            val valueMax = pathValues.size - 1
            val segmentMin = pathValues[0][0].time1
            val segmentMax = pathValues[valueMax][0].time2
            // Clamp the fraction into the spline's range.
            if (fraction < segmentMin) {
                fraction = segmentMin
            }
            if (fraction > segmentMax) {
                fraction = segmentMax
            }

            var isUpdated = false
            for (i in pathValues.indices) {
                var counter = 0
                var segmentCounter = 0
                while (counter < segmentPoints.size - 1) {
                    val segment = pathValues[i][segmentCounter]
                    if (fraction <= segment.time2) {
                        if (segment.isLinear) {
                            // A linear arc's slope is constant, so its centerX and centerY are
                            // returned as they are.
                            segmentPoints[counter] = segment.centerX
                            segmentPoints[counter + 1] = segment.centerY
                        } else {
                            segment.setPoint(fraction)
                            segmentPoints[counter] = segment.calcDX()
                            segmentPoints[counter + 1] = segment.calcDY()
                        }
                        isUpdated = true
                    }
                    counter += 2
                    segmentCounter++
                }
                if (isUpdated) {
                    break
                }
            }

            for (i in segmentPoints.indices) {
                velocity.set(segmentPoints[i], i)
            }
            return velocity
        } else {
            // The earlier sample is copied into velocity before the second getValue call, because
            // both calls can return the same valueCache instance and the second call would
            // overwrite the first.
            val firstVal =
                getValue(
                    1000000 * (play_time - 1).toLong(),
                    start,
                    end,
                    initial
                )
            (0 until firstVal.size()).forEach {
                velocity.set(firstVal.get(it), it)
            }
            val secondVal =
                getValue(
                    1000000 * (play_time).toLong(),
                    start,
                    end,
                    initial
                )
            (0 until firstVal.size()).forEach {
                // The difference over one millisecond times 1000 gives units per second; at
                // play_time 0 both samples clamp to time 0, so the velocity is zero.
                velocity.set((velocity.get(it) - secondVal.get(it)) * 1000f, it)
            }
            return velocity
        }
    }

    /**
     * Get the index of the segment a given play time falls into.
     *
     * Uses a binary search over the segment start times.
     */
    private fun findSegmentIndex(playTime: Int): Int {
        // Requires at least one keyframe time; the binary search assumes segments are sorted
        // ascending.
        if (segments.size <= 0) {
            ThrowHelper.fail("")
        }
        var left = 0
        var right = segments.size - 1
        while (left <= right) {
            val middle = (left + right).ushr(1)
            val value = segments.get(middle)

            if (value < playTime) {
                left = middle + 1
                continue
            } else if (value > playTime) {
                right = middle - 1
                continue
            } else {
                return middle
            }
        }
        // With no exact match, left is the insertion point, and this returns left - 1, the segment
        // starting before playTime: playTime 150 in 0, 100, 300 gives 1, and a playTime before the
        // first keyframe gives -1.
        val insertionIndex = -(left + 1)
        // Not an exact match: use the segment that starts before the play time
        return if (insertionIndex < -1) -(insertionIndex + 2) else insertionIndex
    }

    /*
     * Helper function for computing the fraction through a particular segment as a function of
     * the length of time for that segment.
     */
    private fun getSegmentFraction(
        segment: Int,
        targetTime: Int,
        returningInterpolationRatio: Boolean
    ): Float {
        // At the last keyframe or later there is no next keyframe, so the raw time in seconds is
        // returned.
        return (if (segment >= segments.size - 1) {
            targetTime.toFloat()
        } else {
            val startTime = segments.get(segment)
            val endTime = segments.get(segment + 1)
            if (targetTime == startTime) {
                startTime.toFloat()
            } else {
                (endTime - startTime).toFloat().run {
                    // Uses the easing stored on the segment's starting keyframe, or
                    // defaultInterpolator when none is cached.
                    val interpolator =
                        cache.get(startTime)?.easing ?: defaultInterpolator
                    val interpolationRatio =
                        interpolator.transform((targetTime - startTime).toFloat() / this)
                    // This return leaves getSegmentFraction itself because run is inline, so the
                    // ratio skips the division by 1000.
                    if (returningInterpolationRatio) {
                        return interpolationRatio
                    }
                    // Otherwise the eased ratio is mapped back to an eased time: start 100, span
                    // 200 and ratio 0.5 give 200 ms, which the division turns into 0.2 s.
                    startTime + (interpolationRatio * this)
                }
            }
        }) / 1000L
    }

    private fun prepareCurves(start: V, end: V, initial: V) {
        val useSpline = spline !== KeyframeDefaults.emptyArcCurve
        // The output vectors and time tables are created once from the first call's arguments and
        // reused afterwards.
        if (valueCache == null) {
            valueCache = AnimVectors.newInstance(start)
            velocityCache = AnimVectors.newInstance(initial)
            segmentTimes = FloatArray(segments.size) { segments.get(it).toFloat() / 1000L }
            keyframeTypes = IntArray(segments.size) { index ->
                cache.get(segments.get(index))?.let {
                    return@IntArray 0
                }
                0
            }
        }
        // Returns whenever no spline exists, and also when start and end equal the last ones used;
        // a rebuild happens only for an existing spline with a new start or end.
        if (!useSpline || (spline !== KeyframeDefaults.emptyArcCurve && lastStart == start && lastEnd == end)) {
            return
        }
        lastStart = start
        lastEnd = end

        // The component count is rounded up to an even number for two components per arc: 3
        // components give 4.
        val pointEven = start.size() % 2
        val segmentCount = start.size() + pointEven
        curveA = FloatArray(segmentCount)
        curveB = FloatArray(segmentCount)

        val points = Array(segments.size) { index ->
            val segment = segments.get(index)
            val entry = cache.get(segment)
            // A keyframe time of 0 or duration with no cached entry takes the start or end vector;
            // every other time must have an entry.
            if (segment == 0 && entry == null) {
                FloatArray(segmentCount) { start.get(it) }
            } else if (segment == duration && entry == null) {
                FloatArray(segmentCount) { end.get(it) }
            } else {
                val vector = entry!!.vector
                FloatArray(segmentCount) { vector.get(it) }
            }
        }
        spline = ArcCurve(keyframeTypes, segmentTimes, points)
    }
}
