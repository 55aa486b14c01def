/*
 * Bundles a small object that serves as a request description, an image-result callback and a
 * tree-children provider with plain file operations and a companion of static helpers. The file
 * helpers wrap `java.io.File` calls and turn silent failures into `IOException`. The byte helpers
 * work on chains of `ChunkSegment`s: reads go through `obtainWritableSegment`,
 * `nextReadableSegment` and `recycleSegment`, and writes go through `obtainSegmentForWrite` and
 * finish with `afterHeadWrite`. The other helpers cover precondition checks, binary search,
 * hashing, size formatting, animation value parsing, credential conversion, caption extraction
 * from SEI payloads and saveable state in composition. The only shared state is the companion's
 * constant instances and its empty arrays.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.text.Spanned
import android.util.Log
import android.widget.ImageView
import com.google.android.gms.internal.firebase_auth_api.zzags
import com.google.common.base.VerifyException
import java.io.EOFException
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Arrays
import java.util.concurrent.CancellationException
import kotlin.math.pow

/**
 * `kind` only affects `toString`, where 10 selects the fixed system label.
 */
class SystemFileSystem(@JvmField val kind: Int) :
    RequestInfo,
    Results.ResultCallback,
    ChildrenProvider {

    /**
     * Returns no headers for this request.
     */
    override fun headers(): Map<*, *>? = null

    /**
     * Casts `value` to `Drawable`, so any other type throws `ClassCastException`. It then fades
     * from the view's current image to the new one and reports the result as handled.
     */
    override fun canBeSaved(value: Any, target: ImageTarget): Boolean {
            val drawable = value as Drawable
            val imageView: ImageView = target.view

            val current: Drawable? = imageView.drawable
            // A view with no image yet fades in from a transparent placeholder, because
            // `TransitionDrawable` needs a non-null drawable in both layers.
            val safeCurrent: Drawable = current ?: ColorDrawable(Color.TRANSPARENT)

            // Create the transition drawable
            val transitionDrawable = TransitionDrawable(arrayOf(safeCurrent, drawable))

            // With cross-fade off, the old layer stays opaque while the new layer fades in over
            // it.
            transitionDrawable.isCrossFadeEnabled = false

            // Start the animation
            transitionDrawable.startTransition(300)

            // Apply the transition drawable to the view
            imageView.setImageDrawable(transitionDrawable)

            // Returns true on every path that does not throw.
            return true
        }

    /**
     * Returns an empty list when `node` is null or its `children()` is null, so callers can always
     * iterate the result. Any non-`TreeNode` argument throws `ClassCastException`.
     */
    override fun toIterable(node: Any?): Iterable<*> {
            val treeNode = node as TreeNode?
            val children = treeNode?.children()
            // An empty list stands in for both a null node and a node without children.
            return children ?: emptyList<Any>()
        }

    /**
     * Returns the same constant string on every call.
     */
    override fun url(): String {
            return "debug_mode_enabled"
        }

    fun fileExists(file: File): Boolean {
        return file.exists()
    }

    /**
     * Replaces `to` with `from`. Any existing target is removed first, so the rename never has to
     * overwrite a file.
     */
    fun rename(
        from: File,
        to: File,
    ) {
        // Throws if `to` exists and cannot be deleted. A missing target is not an error.
        deleteFile(to)
        if (!from.renameTo(to)) {
            throw IOException("failed to rename $from to $to")
        }
    }

    /**
     * Opens `file` for writing with truncation, because `append` is false. A missing parent
     * directory is handled with one retry.
     */
    fun openOutputSink(file: File): OutputSink {
        return try {
            // `FileNotFoundException` here usually means the parent directories are absent.
            OutputSink(FileOutputStream(file, false), SinkTimeout())
        } catch (_: FileNotFoundException) {
            // Create the parent directories, then retry.
            file.parentFile.mkdirs()

            // A second `FileNotFoundException` from this retry is not caught and reaches the
            // caller.
            OutputSink(FileOutputStream(file, false), SinkTimeout())
        }
    }

    /**
     * Treats an already missing file as success. It throws only when the file still exists after
     * `delete()` returns false.
     */
    fun deleteFile(file: File) {
        // If delete() fails, make sure it's because the file didn't exist!
        if (!file.delete() && file.exists()) {
            throw IOException("failed to delete $file")
        }
    }

    /**
     * Empties `directory` depth-first but leaves the directory itself in place, so callers delete
     * it separately if needed.
     */
    fun deleteRecursively(directory: File) {
        // `listFiles()` returns null when the path is not a directory or cannot be read, and that
        // becomes an `IOException` here.
        for (file in directory.listFiles() ?: throw IOException("not a readable directory: $directory")) {
            if (file.isDirectory) {
                deleteRecursively(file)
            }
            // A subdirectory's contents are removed before this call, so `delete()` on that
            // subdirectory can succeed.
            if (!file.delete()) {
                throw IOException("failed to delete $file")
            }
        }
    }

    /**
     * Gives instances of kind 10, such as `SYSTEM`, a fixed label. All other kinds use the default
     * `Object` text.
     */
    override fun toString(): String {
        return when (kind) {
            10 -> "FileSystem.SYSTEM"
            else -> super.toString()
        }
    }

    /**
     * Holds constants that are shared by every caller, so the empty arrays must never be written
     * to.
     */
    companion object {
        @JvmField
        val DEFAULT: SystemFileSystem = SystemFileSystem(0)
        @JvmField
        val EMPTY_LIST_STATE: LongKeyedArray = LongKeyedArray(0, LongArray(0), emptyArray<Any?>())
        @JvmField
        val EMPTY_SOURCE_A: LambdaGroup = LambdaGroup(21)
        @JvmField
        val EMPTY_SOURCE_B: LambdaGroup = LambdaGroup(21)
        @JvmField
        val EMPTY_SOURCE_C: LambdaGroup = LambdaGroup(21)
        @JvmField
        val EMPTY_SOURCE_D: LambdaGroup = LambdaGroup(21)
        @JvmField
        val EMPTY_SOURCE_E: LambdaGroup = LambdaGroup(21)
        /**
         * Returned by `readAllBytes` for an empty packet. It is shared, so a caller that writes
         * into it would affect every other holder.
         */
        @JvmField
        val EMPTY_BYTES: ByteArray = ByteArray(0)
        @JvmField
        val EMPTY_INTS: IntArray = IntArray(0)
        @JvmField
        val EMPTY_LONGS: LongArray = LongArray(0)
        @JvmField
        val EMPTY_OBJECTS: Array<Any?> = emptyArray()
        /**
         * Kind 10 is the value that `toString` maps to the system label.
         */
        @JvmField
        val SYSTEM: SystemFileSystem = SystemFileSystem(10)
        @JvmField
        val ZERO_KIND_INSTANCE: SystemFileSystem = SystemFileSystem(6)

        /**
         * Follows the cause chain past `CancellationException` wrappers and returns the first
         * non-cancellation cause. It returns `e` itself when the chain ends in null or loops.
         */
        @JvmStatic
        fun unwrapCancellation(e: Throwable): Throwable {
            var cause: Throwable? = e
            while (cause is CancellationException) {
                // Compares with `equals`, so an exception that lists itself as its cause stops the
                // walk instead of looping forever.
                if (cause == cause.cause) {
                    // A cancellation that is its own cause ends the unwrapping
                    return e
                }
                cause = cause.cause
            }
            // If the chain ran out while still on cancellations, `cause` is null and the original
            // `e` is returned.
            return cause ?: e
        }

        /**
         * Formats `message` with `value` only when the check fails, so a passing check costs no
         * string work.
         */
        @JvmStatic
        fun verifyState(value: Any?, message: String?, expression: Boolean) {
            if (!expression) {
                throw VerifyException(LenientFormat.format(message, value))
            }
        }

        /**
         * Copies every remaining byte of `packet` into a new array by walking its segment chain.
         * It throws `EOFException` if the chain ends before the count from `remainingBytes()` is
         * reached.
         */
        @JvmStatic
        fun readAllBytes(packet: ReadPacket): ByteArray {
            val remainingBytes = packet.remainingBytes()
            // A Kotlin array is indexed by `Int`, so a larger packet cannot fit in one array.
            if (remainingBytes > Int.MAX_VALUE.toLong()) {
                throw IllegalArgumentException("Unable to convert to a ByteArray: packet is too big")
            }
            val length = remainingBytes.toInt()
            // Zero bytes returns the shared empty array without touching any segment.
            if (length == 0) return EMPTY_BYTES

            val bytes = ByteArray(length)
            var remaining = length
            // Asks for a segment that has at least one readable byte. A null result leaves
            // `remaining` unchanged, and the EOF check below then fires.
            val first: ChunkSegment? = obtainWritableSegment(packet, 1)
            if (first != null) {
                var segment: ChunkSegment = first
                var offset = 0
                // The current segment is handed back unless fetching the next one failed
                var release = true
                try {
                    while (true) {
                        // Takes no more than this segment's unread span. For example, 10 bytes
                        // remaining and a segment with 6 unread bytes copies 6 bytes and leaves 4.
                        val count = Math.min(remaining, segment.writePosition - segment.readPosition)
                        SegmentCopies.readFully(segment, bytes, offset, count)
                        remaining -= count
                        offset += count
                        if (remaining <= 0) {
                            break
                        }
                        // If `nextReadableSegment` returns null, the loop exits with `release`
                        // false, so the last segment is not recycled.
                        release = false
                        segment = nextReadableSegment(packet, segment) ?: break
                        release = true
                    }
                } finally {
                    if (release) {
                        recycleSegment(packet, segment)
                    }
                }
            }
            // Covers both a chain that ran out early and a missing first segment. The message
            // reports how many bytes were still expected.
            if (remaining > 0) {
                throw EOFException(TextConcat.surround(remaining, "Premature end of stream: expected ", " bytes"))
            }
            return bytes
        }

        /**
         * Decodes the whole packet with a fresh decoder, so no decoder state carries over between
         * calls.
         */
        @JvmStatic
        fun readText(packet: ReadPacket, charset: Charset): String {
            val decoder = charset.newDecoder()
            return CharsetCoding.decodeAll(decoder, packet)
        }

        /**
         * Returns the decrypted payload when `bytes` starts with a recognised encrypted header and
         * returns `bytes` unchanged otherwise. Any `Throwable`, including parse and cipher errors,
         * is logged and turned into null.
         */
        @JvmStatic
        fun safeDecodeBytes(bytes: ByteArray): ByteArray? {
            return try {
                val header = EncryptedHeaderParser.parse(bytes)
                if (header is EncryptedHeader) {
                    // The payload view begins after the header and runs to the end of the input
                    // array.
                    val payload = ByteBuffer.wrap(bytes, header.payloadOffset, bytes.size - header.payloadOffset)
                    val spec: CipherSpec = header.cipherSpec
                    Buffers.decode(payload, spec.transformation, spec.keyAlgorithm, KeyStoreProvider.INSTANCE, header.keyAlias)
                } else {
                    // Input without a recognised header is returned as the same array, not a copy.
                    bytes
                }
            } catch (e: Throwable) {
                // Level 5 is passed to `Logs.log` as its level argument. The failure is swallowed
                // here, and the null result is the caller's only signal.
                Logs.log(5, "KotlinUtil", "Unable to safeInvoke callable [$bytes]", e)
                null
            }
        }

        /**
         * Formats a byte count as a series of unit parts, from the largest unit that fits down to
         * bytes. For example, 1536 gives "1 KB 512 B", 500 gives "500 B" and 0 gives "0 B".
         * Negative input throws `IllegalArgumentException`.
         */
        @JvmStatic
        fun formatByteCount(bytes: Long): String {
            require(bytes >= 0) { "Bytes cannot be negative" }

            val units = arrayOf("B", "KB", "MB", "GB", "TB")

            val df: NumberFormat = DecimalFormat("#.##")

            var remaining: Double = bytes.toDouble()
            var size: Double = remaining
            var unitIndex = 0

            // Finds the largest unit, capped at TB. For 1536 this divides once, so `size` becomes
            // 1.5 and `unitIndex` becomes 1.
            while (size >= 1024 && unitIndex < units.size - 1) {
                size /= 1024.0
                unitIndex++
            }

            // Values under 1024 have no parts to split, so they are formatted once with up to two
            // decimals.
            if (unitIndex == 0) { // Below 1 KB
                return df.format(size) + " " + units[unitIndex]
            }

            val sb: StringBuilder = StringBuilder()

            // Works from the largest unit down. For 1536, i=1 takes floor(1536/1024)=1 KB and
            // leaves 512, and i=0 then takes 512 B.
            for (i in unitIndex downTo 0) {
                val base: Double = 1024.0
                val pow: Double = base.pow(i.toDouble())

                val curSize = Math.floor(remaining / pow)

                if (curSize > 0) {
                    val s = df.format(curSize)
                    sb.append(s).append(" ").append(units[i]).append(" ")
                    // Subtracting whole multiples keeps `remaining` below the current unit for the
                    // next step. Units whose part is zero are left out of the text.
                    remaining -= curSize * pow
                }
            }

            // Removes the trailing space that the last appended part leaves behind.
            return sb.trim().toString()
        }

        /**
         * Turns the holder's observable into a flow using the given backpressure mode, then runs
         * it through `mapFlowable` with the default mapper.
         */
        @JvmStatic
        fun toFlowableWithStrategy(
            holder: StreamHolder<Any?>,
            backpressureStrategy: BackpressureMode,
        ): MappedFlow<Any?> {
            return mapFlowable(
                holder.observable().asFlow(backpressureStrategy),
                DefaultFlowMapper.INSTANCE
            )
        }

        /**
         * Builds a three-stage chain on `flow`: a map through the wrapped `mapper`, then a filter,
         * then a final map through `FlowUnwrapFunction`. Each stage wraps the one before it.
         */
        @JvmStatic
        fun mapFlowable(
            flow: FlowSource<Any?>,
            mapper: Function1<Any?, Any?>,
        ): MappedFlow<Any?> {
            val adapter = OptionalMapper(1, mapper)

            // `mapper` is not called directly. It is first wrapped in `OptionalMapper` and then in
            // `FlowMapFunction`, and the filter sees only that output.
            val mapped = MappedFlow(flow, FlowMapFunction(adapter, 10))
            val filtered = FilteredFlow(mapped, FlowFilterPredicate(9))
            return MappedFlow(filtered, FlowUnwrapFunction(7))
        }

        /**
         * Returns whatever `DisposableBag.add` reports for the item.
         */
        @JvmStatic
        fun addToDisposables(
            disposable: DisposableItem,
            compositeDisposable: DisposableBag,
        ): Boolean = compositeDisposable.add(disposable)

        /**
         * Applies the same map, filter and unwrap chain as `mapFlowable`, built from the
         * observed-source types instead.
         */
        @JvmStatic
        fun mapObservable(
            source: ObservedSource<Any?>,
            mapper: Function1<Any?, Any?>,
        ): MappedObserved<Any?> {
            // Map input
            val adapter = ObservedMapper(mapper, 7)
            val mapFunction = ObservedMapFunction(adapter, 9)

            // The filter is applied to the mapped stream, and the unwrap step is applied to the
            // filtered stream. This order is what makes the result a `MappedObserved`.
            val mapped = MappedObserved(source, mapFunction)
            val filtered = FilteredObserved(mapped, ObservedFilterPredicate(11))
            return MappedObserved(filtered, ObservedUnwrapFunction())
        }

        /**
         * Copies up to `limit` bytes from `source` to `destination` through one borrowed pool
         * segment, which is reused on each pass. It returns the copied count, and it stops early
         * when the source reports end of stream.
         */
        @JvmStatic
        suspend fun transferBytes(
            source: ReadChannel,
            destination: WriteChannel,
            limit: Long,
        ): Any? {
            val segment: ChunkSegment = ChunkPools.DEFAULT.borrow()
            // Manual flushing is needed only when the destination does not flush by itself.
            val flushNeeded = !destination.autoFlush()
            try {
                var copied = 0L
                while (true) {
                    val remaining = limit - copied
                    // The loop stops once exactly `limit` bytes have been copied. With
                    // `Long.MAX_VALUE` it runs until end of stream.
                    if (remaining == 0L) {
                        break
                    }
                    // Reset the segment for writing at most the remaining byte count
                    val size = Math.min(segment.capacity.toLong(), remaining).toInt()
                    segment.readPosition = segment.startGap
                    segment.writePosition = segment.readPosition
                    segment.limit = size
                    val read: Int = source.readAvailable(segment)
                    // A result of -1 means the source has ended, and the count copied so far is
                    // returned.
                    if (read == -1) {
                        break
                    }
                    destination.writeFully(segment)
                    copied += read
                    // Flushing only when the source has nothing buffered batches the writes while
                    // keeping data moving during pauses in the input.
                    if (flushNeeded && source.availableForRead() == 0) {
                        destination.flush()
                    }
                }
                return copied
            } catch (cause: Throwable) {
                // The destination is closed with the failure before it is rethrown, so readers of
                // the destination see the cause.
                destination.close(cause)
                throw cause
            } finally {
                // The segment goes back to the pool on every exit path, whether the copy succeeded
                // or failed.
                segment.release(ChunkPools.DEFAULT)
            }
        }

        /**
         * Copies until end of stream, choosing a direct copy when both channels have the same
         * specialised type. Mixed or other channel types fall back to `transferBytes`.
         */
        @JvmStatic
        suspend fun transferBetween(
            source: ReadChannel,
            destination: WriteChannel,
        ): Any? {
            // Copying a channel into itself is rejected before any branch runs.
            require(destination !== source) { "Failed requirement." }
            // The buffered pair is checked first, so a channel pair that matches both types takes
            // this path.
            if (source is BufferedByteChannel && destination is BufferedByteChannel) {
                return destination.copyDirect(source, Long.MAX_VALUE)
            } else if (source is SequentialByteChannel && destination is SequentialByteChannel) {
                return SequentialCopy.copyTo(source, destination, Long.MAX_VALUE)
            } else {
                return transferBytes(source, destination, Long.MAX_VALUE)
            }
        }

        /**
         * Returns the segment that follows `current`, or returns the input itself when the input
         * is acting as its own single segment and still has data.
         */
        @JvmStatic
        fun nextReadableSegment(
            input: ByteInput,
            current: ChunkSegment,
        ): ChunkSegment? {
            // An ordinary chain segment is handed to `ensureNext` on the input.
            if (current !== input) {
                return input.ensureNext(current)
            }
            // When `current` is the input, it is reused while its head has unread bytes or more
            // bytes remain in the tail.
            if (input.headPosition != input.headEndExclusive || input.tailRemaining != 0L) {
                return input as ChunkSegment
            }
            return null
        }

        /**
         * Follows `next()` links until none is left and returns the last segment. A lone segment
         * returns itself.
         */
        @JvmStatic
        fun tailSegment(segment: ChunkSegment): ChunkSegment {
            var current = segment
            var next: ChunkSegment?
            do {
                next = current.next()
            } while (next != null && (true.also { current = next!! }))
            return current
        }

        /**
         * Adds up the unread bytes (`writePosition` minus `readPosition`) of `segment` and of
         * every segment linked after it. For example, chained segments with 3 and 5 unread bytes
         * give 8.
         */
        @JvmStatic
        fun totalRemaining(segment: ChunkSegment): Long {
            var current = segment
            var total = 0L
            while (true) {
                total += (current.writePosition - current.readPosition).toLong()
                current = current.next() ?: break
            }
            return total
        }

        /**
         * Reports whether any span of `type` exists anywhere in the text.
         */
        @JvmStatic
        fun hasSpanOfType(
            spanned: Spanned,
            type: Class<*>,
        ): Boolean {
            // Starting from -1 makes `nextSpanTransition` report the first transition. It returns
            // the limit, here `length`, when there is no span of that type.
            return spanned.nextSpanTransition(-1, spanned.length, type) != spanned.length
        }

        // Walks up to the outermost lookahead root and returns its coordinates.
        @JvmStatic
        fun rootCoordinates(coordinates: NodeCoordinates): NodeCoordinates {
            var node: LayoutTreeNode = coordinates.owner.node
            // The climb stops at the first node whose parent is null or whose parent has no
            // lookahead root.
            while (node.parent()?.lookaheadRoot != null) {
                node.parent()?.lookaheadRoot!!
                node = node.parent()!!.lookaheadRoot!!
            }
            // `!!` throws when the outermost node has no coordinates yet.
            return node.nodes.outer.coordinates()!!
        }

        /**
         * Commits the segment that was being written, if there is one, before asking the output
         * for a new head segment of the requested size.
         */
        @JvmStatic
        fun obtainSegmentForWrite(
            output: ByteOutput,
            i: Int,
            current: ChunkSegment?,
        ): ChunkSegment {
            // The first call passes null because nothing has been written yet that needs
            // committing.
            if (current != null) {
                output.afterHeadWrite()
            }
            var size = i
            return output.prepareWriteHead(size)
        }

        /**
         * Encodes `text[fromIndex, toIndex)` into `output`. UTF-8 is written straight into segment
         * memory, and any other charset goes through a `CharsetEncoder`.
         */
        @JvmStatic
        fun writeText(
            output: ByteOutput,
            text: CharSequence,
            fromIndex: Int,
            toIndex: Int,
            charset: Charset,
        ) {
            var index = fromIndex
            // Compares by identity, so only the `Charsets.UTF_8` instance takes the fast path. It
            // returns from inside the loop.
            if (charset === Charsets.UTF_8) {
                var segment = obtainSegmentForWrite(output, 1, null)
                try {
                    while (true) {
                        // The result packs the consumed characters (high half) and written bytes (low half)
                        val result = Buffers.encodeUtf8(segment.memory, text, index, toIndex, segment.writePosition, segment.limit)
                        val characters = (result ushr 16).toShort().toInt() and 0xffff
                        index += characters
                        segment.commitWritten((result and 0xffff).toShort().toInt() and 0xffff)
                        // If nothing was consumed while characters remain, the segment is too full
                        // for the next character and 8 bytes are requested. Otherwise 1 byte is
                        // requested while text remains, and 0 means done.
                        val size = if (characters == 0 && index < toIndex) {
                            8
                        } else if (index < toIndex) {
                            1
                        } else {
                            0
                        }
                        if (size <= 0) {
                            return
                        }
                        // Passing the current segment makes `obtainSegmentForWrite` commit it
                        // before handing out the next.
                        segment = obtainSegmentForWrite(output, size, segment)
                    }
                } finally {
                    // Commits the last head on both normal return and exception, which pairs with
                    // the first `obtainSegmentForWrite`.
                    output.afterHeadWrite()
                }
            }
            // Runs only for charsets other than UTF-8.
            val encoder = charset.newEncoder()
            CharsetCoding.encodeRange(encoder, output, text, index, toIndex)
        }

        /**
         * Asks the input to prepare its head so at least `i` bytes can be read. It returns null
         * when that is not possible.
         */
        @JvmStatic
        fun obtainWritableSegment(
            input: ByteInput,
            i: Int,
        ): ChunkSegment? {
            return input.prepareRead(i, input.head())
        }

        /**
         * Searches the first `size` elements of a sorted `array`. It returns the index of `value`
         * if found, or `-(insertion point) - 1`. For example, searching [1,3,5] for 4 ends with
         * `low`=2 and returns -3.
         */
        @JvmStatic
        fun binarySearchInts(
            size: Int,
            value: Int,
            array: IntArray,
        ): Int {
            var high = size - 1
            var low = 0
            while (low <= high) {
                // An unsigned shift halves the sum without a sign error, even if `low + high`
                // overflows `Int`.
                val mid: Int = (low + high) ushr 1
                val midValue: Int = array[mid]
                if (midValue < value) {
                    low = mid + 1
                } else {
                    if (midValue <= value) {
                        return mid
                    }
                    high = mid - 1
                }
            }
            // `inv()` encodes the insertion point as a negative number, so 0 becomes -1 and
            // callers can tell a miss from index 0.
            return low.inv()
        }

        /**
         * Works like `binarySearchInts` for longs: it returns the found index or the inverted
         * insertion point within the first `size` elements.
         */
        @JvmStatic
        fun binarySearchLongs(
            array: LongArray,
            size: Int,
            value: Long,
        ): Int {
            var high = size - 1
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midValue: Long = array[mid]
                if (midValue < value) {
                    low = mid + 1
                } else {
                    if (midValue <= value) {
                        return mid
                    }
                    high = mid - 1
                }
            }
            return low.inv()
        }

        /**
         * Throws `IllegalArgumentException` when `expression` is false. A null `message` becomes
         * the text "null" through `toString()`.
         */
        @JvmStatic
        fun checkArgumentWithMessage(
            message: String?,
            expression: Boolean,
        ) {
            if (!expression) {
                throw IllegalArgumentException(message.toString())
            }
        }

        /**
         * Puts the value's own text in front of a fixed explanation of why it cannot be stored.
         */
        @JvmStatic
        fun unsavableMessage(value: Any): String {
            return value.toString() +
                " cannot be saved using the current SaveableStateRegistry. The default" +
                " implementation only supports types which can be stored inside the Bundle." +
                " Please consider implementing a custom Saver for this class and pass it" +
                " to rememberSaveable()."
        }

        /**
         * Throws an `IllegalArgumentException` with no message when `expression` is false.
         */
        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Accepts only 0 to `size - 1`, so with `size` 0 every index throws.
         */
        @JvmStatic
        fun checkElementIndex(
            index: Int,
            size: Int,
        ) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException()
            }
        }

        /**
         * Throws an `IllegalStateException` with no message when `expression` is false.
         */
        @JvmStatic
        fun checkState(expression: Boolean) {
            if (!expression) {
                throw IllegalStateException()
            }
        }

        /**
         * Parses a keyed value list with no scaling (factor 1.0) and wraps it as bitmap values.
         */
        @JvmStatic
        @Throws(ParseFailure::class)
        fun readBitmapsFromStream(
            reader: JsonStreamReader,
            data: AnimationData,
        ): BitmapValues {
            return BitmapValues(ValueListParser.parse(reader, data, 1.0f, BitmapValueParser.INSTANCE, false))
        }

        /**
         * Applies the screen scale factor only when `scaled` is true, and uses 1.0 otherwise.
         */
        @JvmStatic
        @Throws(ParseFailure::class)
        fun readBitmapsWithFlag(
            reader: JsonValueReader,
            data: AnimationData,
            scaled: Boolean,
        ): FlaggedBitmapValues {
            // Parsing multiplies by this factor, so passing false keeps the raw file values.
            val scaleFactor = if (scaled) ScreenScale.factor() else 1.0f
            return FlaggedBitmapValues(ValueListParser.parse(reader, data, scaleFactor, FlaggedValueParser.INSTANCE, false))
        }

        /**
         * Hands back a segment after reading. Unread bytes stay reachable, a segment with no
         * unread bytes is advanced past with `ensureNext`, and the input itself is left alone.
         */
        @JvmStatic
        fun recycleSegment(
            input: ByteInput,
            current: ChunkSegment,
        ) {
            // When the input is acting as its own segment, there is nothing to release.
            if (current === input) {
                return
            }
            val writePosition = current.writePosition
            val readPosition = current.readPosition
            // Unread bytes remain, so the segment cannot just be dropped.
            if (writePosition > readPosition) {
                // Less than 8 bytes between `limit` and `capacity` means the reserved end area is
                // partly in use, and the bytes that overrun it are handed to the next segment.
                if (current.capacity - current.limit < 8) {
                    // Move the unread tail into the reserved gap of the next segment
                    val next: ChunkSegment? = current.next()
                    if (next == null) {
                        input.fixGapAfterReadFallback(current)
                        return
                    }
                    val remaining = current.writePosition - current.readPosition
                    val limit = current.limit
                    val capacity = current.capacity
                    // The overrun is the part of the reserved 8 bytes already in use, capped by
                    // the unread count. For example, capacity 4096, limit 4090 and 10 unread bytes
                    // give min(10, 2) = 2.
                    val overrun = Math.min(remaining, 8 - (capacity - limit))
                    // If the next segment's start gap cannot hold the overrun, the input's
                    // fallback handles the gap instead.
                    if (next.startGap < overrun) {
                        input.fixGapAfterReadFallback(current)
                        return
                    }
                    // Moves the next segment's read position back by the overrun, so those bytes
                    // are read from there.
                    next.releaseStartGap(next.readPosition - overrun)
                    // Some unread bytes stay in `current`, so it remains the head with its limit
                    // restored to full capacity, and the moved bytes are counted in the tail.
                    if (remaining > overrun) {
                        current.limit = capacity
                        input.headEndExclusive = current.writePosition
                        input.changeTailRemaining(input.tailRemaining + overrun)
                        return
                    }
                    // Every unread byte moved to `next`, so `next` becomes the head. The tail
                    // total drops by what `next` now holds beyond those bytes, and `current` is
                    // unlinked and returned to the pool.
                    input.setHead(next)
                    input.changeTailRemaining(input.tailRemaining - (next.writePosition - next.readPosition - overrun))
                    current.cleanNext()
                    current.release(input.pool)
                    return
                }
                // With enough room at the end, only the input's head position has to be synced
                // with the segment.
                input.headPosition = readPosition
                return
            }
            // With no unread bytes, the input moves on from this segment.
            input.ensureNext(current)
        }

        /**
         * Parses pairs of stop arrays. When the two ends of a pair have different position counts,
         * both are rebuilt on the sorted union of their positions.
         */
        @JvmStatic
        @Throws(ParseFailure::class)
        fun readBitmapsSplit(
            reader: JsonStreamReader,
            data: AnimationData,
            count: Int,
        ): SplitBitmapValues {
            val parser = SplitValueParser()
            parser.count = count
            val scaleFactor = 1.0f
            val results = ValueListParser.parse(reader, data, scaleFactor, parser, false)

            // Each pair is written back at its own index, so the list keeps its order and length.
            for (x in 0 until results.size) {
                var entry = results[x] as ValuePair<StopArray>
                val first = entry.start as StopArray?
                val second = entry.end as StopArray?

                if (first == null || second == null) {
                    // Pairs with a missing end are left as they were.
                    continue
                }

                val aOffs = first.positions
                val bOffs = second.positions

                // Pairs whose position counts already match are kept even if their values differ.
                if (aOffs.size != bOffs.size) {
                    val mergedSize = aOffs.size + bOffs.size
                    val mergedOffs = FloatArray(mergedSize)

                    // Copy aOffs
                    System.arraycopy(aOffs, 0, mergedOffs, 0, aOffs.size)
                    // Copy bOffs
                    System.arraycopy(bOffs, 0, mergedOffs, aOffs.size, bOffs.size)

                    // Sort
                    Arrays.sort(mergedOffs)

                    // Dedupe in-place
                    var writeIndex = 0
                    // NaN never equals any value, so the first element is always kept. For
                    // example, [0, 0.5, 1] and [0, 1] merge to [0, 0, 0.5, 1, 1], which dedupes to
                    // [0, 0.5, 1].
                    var last = Float.NaN
                    for (value in mergedOffs) {
                        if (value != last) {
                            mergedOffs[writeIndex++] = value
                            last = value
                        }
                    }

                    // Trim
                    val mergedOffsets = mergedOffs.copyOfRange(0, writeIndex)

                    // Both ends get the same merged positions, so they end up with equal counts.
                    val newA = first.copyWithPositions(mergedOffsets)
                    val newB = second.copyWithPositions(mergedOffsets)
                    entry = ValuePair(newA, newB)
                }

                // Reassigns the entry whether or not it was rebuilt.
                results[x] = entry
            }

            return SplitBitmapValues(results)
        }

        /**
         * Parses float image values without scaling.
         */
        @JvmStatic
        @Throws(ParseFailure::class)
        fun readFloatImage(
            reader: JsonValueReader,
            data: AnimationData,
        ): FloatImageValues {
            return FloatImageValues(
                ValueListParser.parse(
                    reader,
                    data,
                    1.0f,
                    ParserInstances.FLOAT_IMAGE,
                    false,
                ),
            )
        }

        /**
         * Parses integer image values scaled by the screen factor. Unlike the other readers, it
         * passes true for the final parser flag.
         */
        @JvmStatic
        @Throws(ParseFailure::class)
        fun readIntImage(
            reader: JsonStreamReader,
            data: AnimationData,
        ): IntImageValues {
            return IntImageValues(
                ValueListParser.parse(
                    reader,
                    data,
                    ScreenScale.factor(),
                    IntImageValueParser.INSTANCE,
                    java.lang.Boolean.TRUE as Boolean,
                ),
            )
        }

        /**
         * A null value hashes like a value whose `hashCode` is 0, and `hashInt(0)` is 0.
         */
        @JvmStatic
        fun hashObject(value: Any?): Int {
            return hashInt(value?.hashCode() ?: 0)
        }

        /**
         * Mixes the bits with a multiply, a left rotation by 15 and a second multiply. Zero maps
         * to zero.
         */
        @JvmStatic
        fun hashInt(i: Int): Int {
            return Integer.rotateLeft(i * -862048943L.toInt(), 15) * 461845907L.toInt()
        }

        /**
         * Builds item colours that use `BasicColors.DEFAULT_COLOR` for the first two colour slots
         * and a resolved resource colour for three of the others.
         */
        @JvmStatic
        fun defaultTextStyle(composer: UiComposer): ItemColors {
            // Must be paired with the `endReplaceGroup` below, with no early return in between, or
            // the composer's group structure breaks.
            composer.startReplaceGroup(388458716)
            val baseColor: Long = BasicColors.DEFAULT_COLOR
            val colors: ItemColors = ItemColorDefaults.colors(
                baseColor,
                baseColor,
                ResourceColors.resolve(composer, 2131099793),
                ResourceColors.resolve(composer, 2131099793),
                0L,
                0L,
                ResourceColors.resolve(composer, 2131099793),
                0L,
                0L,
                composer,
                2139092687,
            )
            composer.endReplaceGroup()
            return colors
        }

        @JvmStatic
        fun rotationToDegrees(rotation: Int): Int {
            // Maps the four quarter-turn constants to degrees. Any other value throws, with the
            // value in the message.
            return when (rotation) {
                0 -> 0
                1 -> 90
                2 -> 180
                3 -> 270
                else -> throw IllegalArgumentException(NumberText.prefixed(rotation, "Unsupported surface rotation: "))
            }
        }

        /**
         * Copies ad placement data into a config, checking that the placement value is one of the
         * two known kinds.
         */
        @JvmStatic
        fun toPlacementConfig(data: AdPlacementData): AdPlacementConfig {
            val id = data.id
            var kind: AdPlacementKind = AdPlacementKind.WATCHFACE
            val placement = data.placement
            // The watch-face kind is tried first, then the collection kind. A value that matches
            // neither throws `IllegalArgumentException`.
            if (placement != kind.apiValue) {
                kind = AdPlacementKind.COLLECTION
                if (placement != kind.apiValue) {
                    throw IllegalArgumentException(TextConcat.prefix("Unknown Examplesoft internal ad placement: ", placement))
                }
            }
            // A missing icon or image gives a null URL instead of an error.
            val icon: AdAsset? = data.icon
            val iconUrl: String? = icon?.url
            val image: AdAsset? = data.image
            val imageUrl: String? = image?.url
            val trackingUrls = data.trackingUrls
            val targetUrl = data.targetUrl
            val title = data.title
            val body = data.body
            val callToAction = data.callToAction
            val advertiser = data.advertiser
            return AdPlacementConfig(
                id,
                kind,
                title,
                body,
                callToAction,
                advertiser,
                trackingUrls,
                targetUrl,
                iconUrl,
                imageUrl
            )
        }

        /**
         * Converts a provider credential into the auth request object. Each supported type fills a
         * different set of argument positions, `extraValue` always goes in the seventh slot, and
         * unknown types throw.
         */
        @JvmStatic
        fun toFirebaseCredential(
            credential: ProviderCredential,
            extraValue: String?,
        ): zzags {
            val credentialClass: Class<*> = credential.javaClass
            // `isAssignableFrom` also matches subclasses, so the branch order decides which branch
            // a credential matching several types takes.
            if (GoogleCredential::class.java.isAssignableFrom(credentialClass)) {
                val google = credential as GoogleCredential
                return zzags(
                    google.idToken,
                    google.accessToken,
                    "google.com",
                    null,
                    null,
                    null,
                    extraValue,
                    null,
                    null,
                )
            }
            if (FacebookCredential::class.java.isAssignableFrom(credentialClass)) {
                return zzags(
                    null,
                    (credential as FacebookCredential).accessToken,
                    "facebook.com",
                    null,
                    null,
                    null,
                    extraValue,
                    null,
                    null,
                )
            }

            if (TwitterCredential::class.java.isAssignableFrom(credentialClass)) {
                val twitter = credential as TwitterCredential
                return zzags(
                    null,
                    twitter.token,
                    "twitter.com",
                    null,
                    twitter.secret,
                    null,
                    extraValue,
                    null,
                    null,
                )
            }

            if (GithubCredential::class.java.isAssignableFrom(credentialClass)) {
                return zzags(null, (credential as GithubCredential).token, "github.com", null, null, null, extraValue, null, null)
            }

            if (PlayGamesCredential::class.java.isAssignableFrom(credentialClass)) {
                return zzags(null, null, "playgames.google.com", null, null, (credential as PlayGamesCredential).serverAuthCode, extraValue, null, null)
            }

            // An OAuth credential can carry a ready-made request, which is returned unchanged and
            // ignores `extraValue`.
            if (OAuthProviderCredential::class.java.isAssignableFrom(credentialClass)) {
                val oauth: OAuthProviderCredential = credential as OAuthProviderCredential
                val cached = oauth.cachedRequest

                return if (cached != null) {
                    cached
                } else {
                    val idToken = oauth.idToken
                    val accessToken = oauth.accessToken
                    val providerId = oauth.providerId
                    val pendingToken = oauth.pendingToken
                    val nonce = oauth.nonce
                    zzags(idToken, accessToken, providerId, null, oauth.secret, null, extraValue, pendingToken, nonce)
                }
            }
            // Reached only when no known credential type matches.
            throw IllegalArgumentException("Unsupported credential type.")
        }

        /**
         * Calls the function with this composer and a changed-flags value of 1. The cast is
         * unchecked, so a function with other parameter types fails only when called.
         */
        @JvmStatic
        fun invokeComposable(
            composer: DefaultUiComposer,
            function: Function2<*, *, *>,
        ) {
            @Suppress("UNCHECKED_CAST")
            (function as (UiComposer, Int) -> Unit)(composer, 1)
        }

        /**
         * Combines two rotations in degrees, keeping the result in 0 to 359.
         */
        @JvmStatic
        fun relativeImageRotation(
            destRotationDegrees: Int,
            sourceRotationDegrees: Int,
            isOppositeFacing: Boolean,
        ): Int {
            // Opposite facing subtracts and same facing adds. For example, source 90 and
            // destination 270 give 180 when opposite and 0 when not.
            val rv = if (isOppositeFacing) {
                (sourceRotationDegrees - destRotationDegrees + 360) % 360
            } else {
                (sourceRotationDegrees + destRotationDegrees) % 360
            }

            if (CameraLogger.isLoggable(2, "CameraOrientationUtil")) {
                val sb =
                    ObservedUnwrapFunction.messageOf(
                        destRotationDegrees,
                        sourceRotationDegrees,
                        "getRelativeImageRotation: destRotationDegrees=",
                        ", sourceRotationDegrees=",
                        ", isOppositeFacing=",
                    ).append(isOppositeFacing)

                sb.append(", result=").append(rv)
            }

            return rv
        }

        /**
         * Walks the SEI messages in `seiBuffer` and sends each recognised caption payload,
         * unchanged, to every output as one sample at `timeUs`.
         */
        @JvmStatic
        fun readSeiMessages(
            timeUs: Long,
            seiBuffer: ByteScanner,
            outputs: Array<SampleOutput>,
        ) {
            // A single trailing byte cannot start a message, so the loop needs at least two.
            while (seiBuffer.bytesLeft() > 1) {
                var payloadType = 0
                // Each 255 byte adds 255 and continues the value, following the SEI encoding. For
                // example, the bytes 255 and 4 give 259. Running out of bytes marks the value as
                // -1.
                while (true) {
                    if (seiBuffer.bytesLeft() == 0) {
                        payloadType = -1
                        break
                    }
                    val typeByte: Int = seiBuffer.readUnsignedByte()
                    payloadType += typeByte
                    if (typeByte != 255) {
                        break
                    }
                }
                var payloadSize = 0
                while (true) {
                    if (seiBuffer.bytesLeft() == 0) {
                        payloadSize = -1
                        break
                    }
                    val sizeByte: Int = seiBuffer.readUnsignedByte()
                    payloadSize += sizeByte
                    if (sizeByte != 255) {
                        break
                    }
                }
                // An unreadable size, or one larger than what is left, makes the rest of the unit
                // unusable, so the buffer jumps to its limit.
                if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                    Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.")
                    seiBuffer.moveTo(seiBuffer.limit)
                } else {
                    // Only payload type 4 with room for the 8-byte identifying header is
                    // inspected.
                    if (payloadType == 4 && payloadSize >= 8) {
                        // The 8 header bytes are peeked and then the position is restored, so
                        // non-matching payloads can be skipped from their start.
                        val startPosition: Int = seiBuffer.position
                        val countryCode: Int = seiBuffer.readUnsignedByte()
                        val providerCode: Int = seiBuffer.readUnsignedShort()
                        val userIdentifier: Int = seiBuffer.readInt()
                        val userDataTypeCode: Int = seiBuffer.readUnsignedByte()
                        seiBuffer.moveTo(startPosition)
                        // Only payloads with exactly this combination of header values are treated
                        // as captions.
                        if (countryCode == 181 && providerCode == 49 && userIdentifier == 1195456820 && userDataTypeCode == 3) {
                            seiBuffer.skip(8)
                            // Only the low 5 bits of this byte hold the caption count, and the
                            // following byte is skipped.
                            val ccCount: Int = seiBuffer.readUnsignedByte() and 0x1F
                            seiBuffer.skip(1)
                            // Each caption entry is 3 bytes. With the 8 header bytes, the count
                            // byte and the skipped byte, the payload must hold 10 + 3×count bytes.
                            val sampleLength = ccCount * 3
                            if (sampleLength + 10 > payloadSize) {
                                // The caption count does not fit in this payload, so move past it.
                                seiBuffer.moveTo(startPosition + payloadSize)
                                continue
                            }
                            val sampleStart = seiBuffer.position
                            val length = outputs.size
                            var index = 0
                            while (index < length) {
                                val output = outputs[index]
                                // Every output gets the same bytes, because the position is
                                // rewound to the caption data before each one.
                                seiBuffer.moveTo(sampleStart)
                                output.sampleData(sampleLength, seiBuffer)
                                output.sampleMetadata(timeUs, 1, sampleLength, 0, null)
                                index++
                            }
                            // Skips what is left of the payload after the caption bytes and the 10
                            // bytes that come before them.
                            seiBuffer.skip(payloadSize - ((ccCount * 3) + 10))
                        } else {
                            seiBuffer.skip(payloadSize)
                        }
                    } else {
                        seiBuffer.skip(payloadSize)
                    }
                }
            }
        }

        /**
         * Remembers a saveable value with the automatic saver, passing a copy of `inputs`. Its
         * changed bits are moved into place: for example, `changed` 16 becomes ((16 shl 6) and
         * 7168) or 384 = 1408.
         */
        @JvmStatic
        fun rememberAutoSaveable(
            inputs: Array<Any?>,
            init: () -> Any,
            composer: UiComposer,
            changed: Int,
        ): Any {
            // The infix `shl`, `and` and `or` all have the same precedence and are applied left to
            // right.
            return rememberSaveableInternal(
                Arrays.copyOf(inputs, inputs.size),
                AutoSavers.AUTO,
                init,
                composer,
                changed shl 6 and 7168 or 384,
                0
            )
        }

        /**
         * Works like `rememberAutoSaveable` but uses the given saver and shifts `changed` by 3
         * instead of 6 before masking.
         */
        @JvmStatic
        fun rememberSaveableArray(
            inputs: Array<Any?>,
            stateSaver: StateSaver,
            init: () -> Any,
            composer: UiComposer,
            changed: Int,
        ): Any {
            return rememberSaveableInternal(
                inputs.copyOf(inputs.size), stateSaver, init, composer,
                changed shl 3 and 7168
                    or 384,
                0,
            )
        }

        /**
         * Keeps a value across composition and state restore. On first use it restores from the
         * registry or calls `init`, and on every pass it records an effect that keeps the holder
         * up to date.
         */
        @JvmStatic
        fun rememberSaveableInternal(
            inputs: Array<Any?>,
            stateSaver: StateSaver?,
            init: () -> Any,
            composer: UiComposer,
            changed: Int,
            defaults: Int,
        ): Any {
            // Bit 2 of `defaults` selects the automatic saver. Otherwise `stateSaver` must be
            // non-null or `!!` throws.
            val saver =
                if ((defaults and 2) != 0) {
                    AutoSavers.AUTO
                } else {
                    stateSaver!!
                }

            // The restore key is the composite key hash in base 36. For example, a hash of 100
            // becomes "2s", and a negative hash gets a leading "-".
            val key = composer.compositeKeyHash().toString(36)

            // With no registry present, nothing is restored and the holder is created with a null
            // registry.
            val registry: SaveRegistry? = composer.consume(SaveRegistries.LOCAL) as SaveRegistry?
            var x: Any? = composer.rememberedValue()

            // `EMPTY` marks the first composition at this position.
            if (x === UiComposer.EMPTY) {
                val value = registry?.consumeRestored(key)
                val restored =
                    if (value != null) {
                        saver.restore.invoke(value)
                    } else {
                        null
                    }

                // `init` runs only when nothing was restored for this key.
                x = restored ?: init()
                val entry = SaveableHolder(saver, registry, key, x, inputs)
                composer.updateRememberedValue(entry)
                x = entry
            }

            val entry = x as SaveableHolder<*>

            // `Arrays.equals` compares elements with `equals`, so changed inputs drop the held
            // value and `init` runs again.
            val n2 =
                if (Arrays.equals(inputs, entry.inputs)) {
                    entry.value
                } else {
                    null
                }

            // A held value of null also makes `init` run again.
            val obj = n2 ?: init()

            // The eager `or` makes every `composer.changed` call run on each pass, except the
            // saver check, which sits behind `&&` and only runs when the flag test is true.
            val anyChanged = composer.changed(entry) or
                ((((changed and 0x70) xor 0x30) > 32 && composer.changed(saver)) || (changed and 0x30) == 32) or
                composer.changed(registry) or
                composer.changedText(key) or
                composer.changed(obj) or
                composer.changed(inputs)
            // A new update effect is stored when anything changed or on first use. Otherwise the
            // stored one is reused.
            var effect: Any? = composer.rememberedValue()
            if (anyChanged || effect === UiComposer.EMPTY) {
                effect = HolderUpdateEffect(entry, saver, registry, key, obj, inputs)
                composer.updateRememberedValue(effect)
            }

            @Suppress("UNCHECKED_CAST")
            val sideEffect = effect as () -> Unit

            // The effect is recorded on every composition and runs after composition applies.
            composer.recordSideEffect(sideEffect)

            // Returns the plain value, not the holder that stores it.
            return obj
        }

        /**
         * Puts `value` in the upper 32 bits and leaves the lower 32 bits zero. For example, 1
         * becomes 4294967296 and -1 becomes 0xFFFFFFFF00000000.
         */
        @JvmStatic
        fun packIntToLong(value: Int): Long = (value.toLong() shl 32) or (0.toLong() and 0xFFFFFFFFL)
    }

}
