/*
 * Gathers unrelated helpers as static members of one class's companion object, and that class also
 * implements four small interfaces. The helpers cover several areas: canonical text for host names
 * and IPv6 literals, byte copies between arrays and a buffer object, reading SQLite index metadata
 * from cursors, lazily created shared instances, a QR-style run penalty, and composer-driven UI
 * and string lookups. Most helpers stand alone. normalizeHost depends on parseIpv6Address,
 * filterByIndexRange depends on INDEX_COMPARATOR, and returnsClass depends on hasReturnType. The
 * singleton getters all use the same pattern: an unlocked read, then a class lock and a second
 * check.
 */
package unnamed

import android.content.ComponentCallbacks
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.media3.decoder.DecoderInputBuffer
import io.ktor.utils.io.core.InsufficientSpaceException
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.net.IDN
import java.net.InetAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.Locale
import java.util.TreeMap
import java.util.TreeSet
import java.util.UUID

/**
 * Most interface overrides answer with fixed values and keep no state, so the companion's separate
 * instances behave alike. The exception is install, which registers a callback.
 */
class CompatUtils : hN2, HandlerProvider, LinkListener, ZeroProvider {

    override fun a() {
    }

    /**
     * The cast to a three-argument function throws ClassCastException for any other handler. The
     * function is then wrapped in et2 with a null second argument and stored in client.g_3 under
     * the key l31.g.
     */
    override fun install(client: x21, handler: xX2) {
        val function = handler as (Any?, Any?, Any?) -> Any?
        client.g_3.g(l31.g, et2(function, null))
    }

    override fun c(timeUs: Long): Int {
        return 0
    }

    override fun d(): Boolean {
        return true
    }

    /**
     * formatHolder and readFlags are ignored. Each call writes the same constant into the buffer's
     * a field and returns the same negative constant, whatever the buffer held before.
     */
    override fun e(formatHolder: tP0?, buffer: DecoderInputBuffer, readFlags: Int): Int {
        buffer.a = 4
        return -4
    }

    /**
     * Each call returns a new, empty TreeSet with natural ordering, so anything added to it must
     * be Comparable to the other elements.
     */
    override fun create(): Any {
        return TreeSet<Any>()
    }

    companion object {

        /**
         * INSTANCE, SHARED_INSTANCE and DEFAULT_INSTANCE are three distinct objects. Identity
         * checks between them are false even though they behave the same.
         */
        @JvmField
        val INSTANCE = CompatUtils()

        @JvmField
        val SHARED_INSTANCE = CompatUtils()

        /**
         * filterByIndexRange sorts its result with this comparator.
         */
        @JvmField
        val INDEX_COMPARATOR = zi0(2)

        @JvmField
        val DEFAULT_INSTANCE = CompatUtils()

        @JvmStatic
        fun createListSaver(save: (Any?, Any?) -> Any?, restore: (Any?) -> Any?): Zd2 {
            // The two-argument save function is wrapped in bn1 with the constant 2 before it is
            // paired with restore.
            return Zd2(bn1(save, 2), restore)
        }

        @JvmStatic
        fun getMainDispatcher(): vZ0? {
            if (eE1.a != null) {
                return eE1.a
            }
            synchronized(eE1::class.java) {
                if (eE1.a == null) {
                    eE1.a = vZ0(Handler(Looper.getMainLooper()))
                }
            }
            return eE1.a
        }

        @JvmStatic
        fun findBuiltInClass(fqName: YP0, builtIns: jn1): XU? {
            val classId = Hg1.h[fqName.i()]
            if (classId != null) {
                return builtIns.i(classId.b())
            }
            return null
        }

        @JvmStatic
        fun readIndexEntries(cursor: Cursor): List<a03.c> {
            val idColumnIndex = cursor.getColumnIndex("id")
            val sequenceColumnIndex = cursor.getColumnIndex("seq")
            val fromColumnIndex = cursor.getColumnIndex("from")
            val toColumnIndex = cursor.getColumnIndex("to")
            val entries = buildList {
                while (cursor.moveToNext()) {
                    add(
                        a03.c(
                            cursor.getInt(idColumnIndex),
                            cursor.getInt(sequenceColumnIndex),
                            cursor.getString(fromColumnIndex),
                            cursor.getString(toColumnIndex)
                        )
                    )
                }
            }
            return entries.sorted()
        }

        @JvmStatic
        @Throws(EOFException::class)
        fun copyBytesTo(buffer: iU, destination: ByteArray, offset: Int, length: Int) {
            // Checks first and copies second. If the gap between fields c and b is smaller than
            // length, EOFException is thrown before any byte moves. For example, with b = 10, c =
            // 14 and length = 6, the gap of 4 fails the check.
            val readPosition = buffer.b
            if (buffer.c - readPosition < length) {
                throw EOFException("Not enough bytes to read a byte array of size $length.")
            }
            val memory = buffer.a
            // The fast path copies straight from the backing array and has to add arrayOffset,
            // because the buffer may be a slice of a larger array. The other path uses a duplicate
            // so the shared buffer's own position is left unchanged.
            if (memory.hasArray() && !memory.isReadOnly) {
                System.arraycopy(memory.array(), memory.arrayOffset() + readPosition, destination, offset, length)
            } else {
                val view = memory.duplicate()
                view.position(readPosition)
                view.get(destination, offset, length)
            }
            // The buffer is told about the consumed length only after the copy succeeds.
            buffer.c(length)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readIndexInfo(db: lR0, indexName: String, unique: Boolean): a03.d? {
            val cursor = db.b("PRAGMA index_xinfo(`$indexName`)")
            // use closes the cursor on every exit, including the early null return when the result
            // lacks any of the four expected columns.
            cursor.use {
                val seqNoIndex = cursor.getColumnIndex("seqno")
                val cidIndex = cursor.getColumnIndex("cid")
                val nameIndex = cursor.getColumnIndex("name")
                val descIndex = cursor.getColumnIndex("desc")
                if (seqNoIndex == -1 || cidIndex == -1 || nameIndex == -1 || descIndex == -1) {
                    return null
                }
                // Both maps are keyed by seqno, so a TreeMap yields columns and orders in index
                // position order even if the rows arrive unordered. Both lists stay the same
                // length because both are filled in the same step.
                val columnsMap = TreeMap<Int, String>()
                val ordersMap = TreeMap<Int, String>()
                while (cursor.moveToNext()) {
                    // Negative column ids belong to the rowid and other auxiliary columns.
                    if (cursor.getInt(cidIndex) < 0) {
                        continue
                    }
                    val seq = cursor.getInt(seqNoIndex)
                    val columnName = cursor.getString(nameIndex)
                    // Any positive desc value means descending. Zero, the only other value the
                    // check distinguishes, means ascending.
                    val order = if (cursor.getInt(descIndex) > 0) "DESC" else "ASC"
                    columnsMap[seq] = columnName
                    ordersMap[seq] = order
                }
                val columns = columnsMap.values.toList()
                val orders = ordersMap.values.toList()
                return a03.d(indexName, columns, orders, unique)
            }
        }

        @JvmStatic
        fun normalizeHost(host: String): String? {
            // A colon marks an IPv6 literal, since such colons cannot appear in a valid domain.
            // Returns null when the literal fails to parse, when the domain is invalid, or when it
            // contains forbidden characters.
            if (host.contains(":")) {
                // IPv6 literal, optionally wrapped in brackets.
                val address = if (host.startsWith("[") && host.endsWith("]")) {
                    parseIpv6Address(1, host.length - 1, host)
                } else {
                    parseIpv6Address(0, host.length, host)
                }
                if (address != null) {
                    val bytes = address.address
                    // InetAddress.getByAddress turns a 16-byte IPv4-mapped address into a 4-byte
                    // Inet4Address. That is why a 4-byte result is answered with its dotted form
                    // below.
                    if (bytes.size == 16) {
                        // Find the longest run of zero groups (at least two groups) to compress as "::".
                        var longestRunOffset = -1
                        var longestRunLength = 0
                        var i = 0
                        // The scan walks two-byte groups. A run must span at least 4 bytes, that
                        // is two zero groups, to be compressed, and the strict comparison keeps
                        // the first of equally long runs. For groups g0 g1 0 0 0 0 0 g7, the run
                        // starts at offset 4 with length 10.
                        while (i < bytes.size) {
                            var runEnd = i
                            while (runEnd < 16 && bytes[runEnd].toInt() == 0 && bytes[runEnd + 1].toInt() == 0) {
                                runEnd += 2
                            }
                            val runLength = runEnd - i
                            if (runLength > longestRunLength && runLength >= 4) {
                                longestRunOffset = i
                                longestRunLength = runLength
                            }
                            i = runEnd + 2
                        }
                        val result = sI()
                        i = 0
                        while (i < bytes.size) {
                            // Continuing that example, group 0 is written, then ":" and group 1.
                            // At offset 4 one colon is written and i jumps to 14, where the usual
                            // separator adds the second colon before g7, giving g0:g1::g7. When
                            // the run reaches the end (i == 16), the second colon is written here
                            // instead.
                            if (i == longestRunOffset) {
                                result.T(':'.code)
                                i += longestRunLength
                                if (i == 16) {
                                    result.T(':'.code)
                                }
                                continue
                            }
                            if (i > 0) {
                                result.T(':'.code)
                            }
                            val group = (bytes[i].toInt() and 0xff) shl 8 or (bytes[i + 1].toInt() and 0xff)
                            result.d0(group.toLong())
                            i += 2
                        }
                        return result.u()
                    }
                    if (bytes.size != 4) {
                        throw AssertionError("Invalid IPv6 address: '$host'")
                    }
                    return address.hostAddress
                }
            } else {
                try {
                    // Lowercasing with Locale.US keeps the result independent of the device
                    // locale, where rules such as Turkish dotted and dotless i would change
                    // letters.
                    val ascii = IDN.toASCII(host).lowercase(Locale.US)
                    if (ascii.isNotEmpty()) {
                        for (c in ascii) {
                            // Rejects control characters, anything outside 7-bit ASCII, and
                            // characters that would break URL parsing. An empty ASCII form also
                            // falls through to null.
                            if (c <= '\u001f' || c >= '\u007f' || " #%/:?@[\\]".indexOf(c) != -1) {
                                return null
                            }
                        }
                        return ascii
                    }
                } catch (e: IllegalArgumentException) {
                    // Not a valid internationalized domain name.
                }
            }
            return null
        }

        @JvmStatic
        fun createReifiedType(kClass: ek1, kType: Xk1?, reifiedType: Type): kd3 {
            return kd3(kClass, kType, reifiedType)
        }

        @JvmStatic
        fun filterByIndexRange(startIndex: Int, endIndex: Int, persistedData: ArrayList<gr1>, currentData: List<gr1>): List<gr1> {
            // An empty persistedData returns an empty list even when currentData has items.
            // Otherwise currentData is kept whole.
            if (persistedData.isEmpty()) {
                return emptyList()
            }
            val result = currentData.toMutableList()
            for (i in 0 until persistedData.size) {
                val item = persistedData[i]
                val index = item.index
                // The range is inclusive at both ends. With range 3..5 and persisted indexes 2, 3,
                // 5 and 6, only 3 and 5 are appended. Duplicates of items already in currentData
                // are not removed.
                if (startIndex <= index && index <= endIndex) {
                    result.add(item)
                }
            }
            result.sortWith(INDEX_COMPARATOR)
            return result
        }

        @JvmStatic
        fun runReflectionGuarded(errorMessage: String, block: () -> Boolean): Boolean {
            // A false result is logged with errorMessage and returned. Only the three
            // reflection-lookup exceptions are caught, reported through nN.h and turned into
            // false. Any other exception propagates to the caller.
            try {
                val result = block.invoke()
                if (!result) {
                    Log.e("ReflectionGuard", errorMessage)
                }
                return result
            } catch (e: ClassNotFoundException) {
                nN.h("ClassNotFound: ", errorMessage, "ReflectionGuard")
            } catch (e: NoSuchMethodException) {
                nN.h("NoSuchMethod: ", errorMessage, "ReflectionGuard")
            } catch (e: NoSuchFieldException) {
                nN.h("NoSuchField: ", errorMessage, "ReflectionGuard")
            }
            return false
        }

        @JvmStatic
        fun writeBytesFrom(buffer: iU, source: ByteArray, offset: Int, length: Int) {
            val writePosition = buffer.c
            // The space check throws InsufficientSpaceException before anything is written, so a
            // too-large source leaves the buffer untouched.
            val space = buffer.e - writePosition
            if (space < length) {
                throw InsufficientSpaceException("byte array", length, space)
            }
            // slice makes offset the new position zero, so the copy can start at 0 in the wrapped
            // view. Big-endian order is set on the view handed to VH1.a.
            val wrapped = ByteBuffer.wrap(source, offset, length).slice().order(ByteOrder.BIG_ENDIAN)
            VH1.a(wrapped, buffer.a, 0, length, writePosition)
            // The buffer is advanced by length only after the copy has completed.
            buffer.a(length)
        }

        @JvmStatic
        fun ShareSheetContent(content: O10, composer: o30, changed: Int) {
            val restartComposer = composer.h(-709502251)
            // Bit 0 of changed and the low two bits decide whether the body runs. If it does not
            // run, F() skips the group and the values already stored in it are kept.
            if (restartComposer.p(changed and 1, (changed and 3) != 2)) {
                val localRegistry = Gx2.a
                val parentRegistry = restartComposer.k(localRegistry) as Ex2
                restartComposer.M(1967007413)
                // x() returns the value remembered at this slot. Comparing it against the empty
                // sentinel o30.a.a tells a first run apart from a later one, and q() stores the
                // new factory so it is created only once.
                var holderFactory = restartComposer.x()
                val empty = o30.a.a
                if (holderFactory === empty) {
                    holderFactory = XK1(2)
                    restartComposer.q(holderFactory)
                }
                val wrappedHolder = gY2.O(arrayOf<Any>(), Dx2.e, holderFactory as Function0<Any?>, restartComposer, 384) as Dx2
                // c is refreshed from the registry on every pass, not only when the holder is
                // first created, so it follows the current provided value.
                wrappedHolder.c = restartComposer.k(localRegistry) as Ex2
                restartComposer.U(false)
                val holderSaver = Zd2(ac(7), qZ0(1, parentRegistry, wrappedHolder))
                // The state factory is rebuilt whenever z() reports that parentRegistry or
                // wrappedHolder differs from the value stored at its slot.
                val invalid = restartComposer.z(parentRegistry) or restartComposer.z(wrappedHolder)
                var stateFactory = restartComposer.x()
                if (invalid || stateFactory === empty) {
                    stateFactory = u30(1, parentRegistry, wrappedHolder)
                    restartComposer.q(stateFactory)
                }
                val holder = gY2.O(arrayOf<Any>(parentRegistry), holderSaver, stateFactory as Function0<Any?>, restartComposer, 0) as ss1
                a40.a(localRegistry.b(holder), P10.b(-412824043, ts1(content, holder), restartComposer), restartComposer, 56)
            } else {
                restartComposer.F()
            }
            // The restart scope is given a lambda over the same content and changed flags, so a
            // later invalidation calls this function again with identical arguments.
            val scope = restartComposer.W()
            if (scope != null) {
                scope.d = bn1(content, changed)
            }
        }

        // Packs x into the high 32 bits and y into the low 32 bits.
        @JvmStatic
        fun packFloatPair(x: Float, y: Float): Long {
            // Example: x = 1f (raw bits 0x3F800000) and y = 2f (0x40000000) pack to
            // 0x3F80000040000000. The mask matters for negative y, such as -1f, whose sign
            // extension would otherwise overwrite x's half with ones.
            val high = x.toRawBits().toLong()
            return (y.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        // Binary search over the entries, which are sorted by key.
        @JvmStatic
        fun findEntryIndex(key: Int, entries: cP1): Int {
            // With no entries, high starts at -1, the loop is skipped, and the result is 0.
            var high = entries.c - 1
            var low = 0
            while (low < high) {
                val mid = (high - low) / 2 + low
                val items = entries.a
                val midKey = (items[mid] as Ae1).a
                // An exact match returns mid. Otherwise, if key falls between mid's key and the
                // next key, mid is returned as the floor. For keys 10, 20, 30: key 25 returns 1,
                // and key 35 leaves low = high = 2 and returns 2.
                if (midKey == key) {
                    return mid
                }
                if (midKey >= key) {
                    high = mid - 1
                    continue
                }
                low = mid + 1
                if (key < (items[low] as Ae1).a) {
                    return mid
                }
            }
            // When key lies below every entry the loop ends at 0. For keys 10, 20, 30 with key 5,
            // the result is 0 rather than an index for "no smaller key".
            return low
        }

        @JvmStatic
        fun calculateAlignmentLine(placeable: Sx1, alignmentLine: ni): Int {
            val child = placeable.H0()
            if (child == null) {
                Gb1.b("Child of $placeable cannot be null when calculating alignment line")
            }
            // An already recorded value for the line wins. A line recorded with a null value ends
            // in Int.MIN_VALUE, the same result as an unknown line.
            if (placeable.M0().m().containsKey(alignmentLine)) {
                val value = placeable.M0().m()[alignmentLine] as Int?
                if (value != null) {
                    return value
                }
            } else {
                val position = child!!.b0(alignmentLine)
                if (position != Int.MIN_VALUE) {
                    // The two flags are raised only for the duration of Y0() and reset afterwards,
                    // so they are set solely while that call runs.
                    child.j = true
                    placeable.k = true
                    placeable.Y0()
                    child.j = false
                    placeable.k = false
                    // O0() carries two 32-bit values in one Long. Lines of type l11 add the low
                    // half and all others add the high half, the same layout packFloatPair
                    // produces.
                    if (alignmentLine is l11) {
                        return position + (child.O0() and 0xffffffffL).toInt()
                    }
                    return position + (child.O0() shr 32).toInt()
                }
            }
            return Int.MIN_VALUE
        }

        @JvmStatic
        fun getLocalizedStringResource(key: String, composer: o30): String {
            // The group opened here is closed by the single G() on the known-key path, or by the
            // second G() on the unknown-key path. Any new branch must keep these begin and end
            // calls balanced.
            composer.M(11432847)
            val groupKey: Int
            val resId: Int
            when (key) {
                "ai_creation_replay_reveal_detail" -> { groupKey = 1680074140; resId = 2131886231 }
                "ai_creation_failed" -> { groupKey = 1680095438; resId = 2131886169 }
                "ai_creation_design_model" -> { groupKey = 1680090772; resId = 2131886135 }
                "ai_creation_low" -> { groupKey = 1680107627; resId = 2131886183 }
                "ai_creation_max" -> { groupKey = 1680109739; resId = 2131886184 }
                "ai_creation_requested_mode" -> { groupKey = 1680184022; resId = 2131886232 }
                "ai_creation_medium" -> { groupKey = 1680111950; resId = 2131886185 }
                "ai_creation_snapshot" -> { groupKey = 1680194896; resId = 2131886237 }
                "ai_creation_connection_error" -> { groupKey = 1680080024; resId = 2131886128 }
                "ai_creation_cost" -> { groupKey = 1680082572; resId = 2131886129 }
                "ai_creation_done" -> { groupKey = 1680093196; resId = 2131886163 }
                "ai_creation_high" -> { groupKey = 1680100236; resId = 2131886177 }
                "ai_creation_mode" -> { groupKey = 1680114188; resId = 2131886186 }
                "ai_creation_step" -> { groupKey = 1680197196; resId = 2131886238 }
                "ai_creation_time" -> { groupKey = 1680205004; resId = 2131886353 }
                "ai_creation_reference_inspiration" -> { groupKey = 1680175037; resId = 2131886227 }
                "ai_creation_phase_save" -> { groupKey = 1680154770; resId = 2131886202 }
                "ai_creation_design_guidelines" -> { groupKey = 1680087929; resId = 2131886134 }
                "ai_creation_mode_progressive" -> { groupKey = 1680119384; resId = 2131886188 }
                "ai_creation_reference_recreate" -> { groupKey = 1680178202; resId = 2131886228 }
                "ai_creation_technical_guidelines" -> { groupKey = 1680199900; resId = 2131886351 }
                "ai_creation_policy_detail" -> { groupKey = 1680160053; resId = 2131886212 }
                "ai_creation_environment_error" -> { groupKey = 1680209849; resId = 2131886167 }
                "ai_creation_phase_artwork" -> { groupKey = 1680125109; resId = 2131886191 }
                "ai_creation_generating" -> { groupKey = 1680097874; resId = 2131886175 }
                "ai_creation_phase_reference" -> { groupKey = 1680146679; resId = 2131886199 }
                "ai_creation_run_settings" -> { groupKey = 1680192340; resId = 2131886235 }
                "ai_creation_photo_count" -> { groupKey = 1680157363; resId = 2131886207 }
                "ai_creation_phase_preview" -> { groupKey = 1680141237; resId = 2131886197 }
                "ai_creation_login_error" -> { groupKey = 1680105267; resId = 2131886182 }
                "ai_creation_reference_fashion" -> { groupKey = 1680171897; resId = 2131886226 }
                "ai_creation_artwork_detail" -> { groupKey = 1680077142; resId = 2131886121 }
                "ai_creation_progressive_detail" -> { groupKey = 1680165914; resId = 2131886215 }
                "ai_creation_reference_smart" -> { groupKey = 1680181175; resId = 2131886229 }
                "ai_creation_reference_detail" -> { groupKey = 1680168920; resId = 2131886225 }
                "ai_creation_next_generation" -> { groupKey = 1680122295; resId = 2131886189 }
                "ai_creation_retry_settings" -> { groupKey = 1680189590; resId = 2131886234 }
                "ai_creation_image_model" -> { groupKey = 1680102643; resId = 2131886178 }
                "ai_creation_mode_manual" -> { groupKey = 1680116595; resId = 2131886187 }
                "ai_creation_design_detail" -> { groupKey = 1680085045; resId = 2131886133 }
                "ai_creation_template" -> { groupKey = 1680202704; resId = 2131886352 }
                "ai_creation_phase_hands" -> { groupKey = 1680138547; resId = 2131886196 }
                "ai_creation_phase_ready" -> { groupKey = 1680143923; resId = 2131886198 }
                "ai_creation_resolved_mode" -> { groupKey = 1680186805; resId = 2131886233 }
                "ai_creation_xhigh" -> { groupKey = 1680207213; resId = 2131886357 }
                "ai_creation_phase_design" -> { groupKey = 1680127828; resId = 2131886192 }
                "ai_creation_phase_export" -> { groupKey = 1680130516; resId = 2131886193 }
                "ai_creation_phase_failed" -> { groupKey = 1680133204; resId = 2131886194 }
                "ai_creation_phase_finish" -> { groupKey = 1680135892; resId = 2131886195 }
                "ai_creation_progress_section" -> { groupKey = 1680162904; resId = 2131886214 }
                "ai_creation_replay_reveal" -> { groupKey = 1680071157; resId = 2131886230 }
                "ai_creation_phase_refine" -> { groupKey = 1680149460; resId = 2131886200 }
                "ai_creation_phase_review" -> { groupKey = 1680152148; resId = 2131886201 }
                else -> {
                    // Unknown keys are shown as they are.
                    composer.M(1680211942)
                    composer.G()
                    composer.G()
                    return key
                }
            }
            // Each known key supplies both a group key and a resource id. Adding a key therefore
            // needs a distinct group key and the matching resource.
            val text = Fb.h(composer, groupKey, resId, composer)
            composer.G()
            return text
        }

        // Penalty for runs of five or more equal cells along rows or columns.
        @JvmStatic
        fun countRunsOfFive(matrix: EK, isHorizontal: Boolean): Int {
            // Horizontal scans walk each row across its width, and vertical scans walk each column
            // down its height.
            val width = matrix.b
            val height = matrix.c
            val outerLimit = if (isHorizontal) height else width
            val innerLimit = if (isHorizontal) width else height
            var penalty = 0
            for (i in 0 until outerLimit) {
                // Starting previous at -1 makes the first cell of each line begin a new run of
                // length 1.
                var previous: Byte = -1
                var runLength = 0
                for (j in 0 until innerLimit) {
                    val cells = matrix.a
                    val cell = if (isHorizontal) cells[i][j] else cells[j][i]
                    if (cell == previous) {
                        runLength++
                    } else {
                        // Each run of five or more adds its length minus 2: a run of 5 adds 3, and
                        // a run of 7 adds 5.
                        if (runLength >= 5) {
                            penalty += runLength - 2
                        }
                        runLength = 1
                        previous = cell
                    }
                }
                // A run that reaches the end of the line is never closed by a differing cell, so
                // it is scored here.
                if (runLength >= 5) {
                    penalty += runLength - 2
                }
            }
            return penalty
        }

        @JvmStatic
        fun isSamePageRequest(bundle: Bundle?, other: Bundle?): Boolean {
            if (bundle === other) {
                return true
            }
            if (bundle == null) {
                return other!!.getInt("android.media.browse.extra.PAGE", -1) == -1
                        && other.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            }
            if (other == null) {
                return bundle.getInt("android.media.browse.extra.PAGE", -1) == -1
                        && bundle.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            }
            return bundle.getInt("android.media.browse.extra.PAGE", -1) ==
                    other.getInt("android.media.browse.extra.PAGE", -1) &&
                    bundle.getInt("android.media.browse.extra.PAGE_SIZE", -1) ==
                    other.getInt("android.media.browse.extra.PAGE_SIZE", -1)
        }

        /**
         * Throws IllegalArgumentException with no message when value is false and does nothing
         * otherwise.
         */
        @JvmStatic
        fun requireTrue(value: Boolean) {
            if (!value) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun toMutableCollectionClass(readOnly: XU): XU {
            // Only classes with an entry in Hg1.k are accepted. Any other class raises
            // IllegalArgumentException naming it.
            val fqName = Gl0.g(readOnly)
            val mutableFqName = Hg1.k[fqName]
                ?: throw IllegalArgumentException("Given class $readOnly is not a read-only collection")
            return Hl0.e(readOnly).i(mutableFqName)
        }

        @JvmStatic
        fun parseIpv6Address(pos: Int, limit: Int, input: String): InetAddress? {
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1
            var i = pos
            while (i < limit) {
                if (b == 16) {
                    return null
                }
                val afterColons = i + 2
                // "::" advances b by two, so it always counts as at least one zero group. Eight
                // explicit groups plus "::" therefore run past 16 and are rejected.
                if (afterColons <= limit && input.startsWith("::", i)) {
                    // Only one "::" compression is allowed.
                    if (compress != -1) {
                        return null
                    }
                    b += 2
                    compress = b
                    if (afterColons == limit) {
                        break
                    }
                    groupOffset = afterColons
                } else {
                    // A group that is not the first must be preceded by ":". A "." instead means
                    // the previous group was really the first octet of an embedded IPv4 address.
                    if (b != 0) {
                        if (!input.startsWith(":", i)) {
                            if (input.startsWith(".", i)) {
                                // Embedded IPv4 address in the last 32 bits.
                                var octetOffset = b - 2
                                val firstOctetOffset = octetOffset
                                var octetStart = groupOffset
                                while (octetStart < limit) {
                                    if (octetOffset == 16) {
                                        return null
                                    }
                                    if (octetOffset != firstOctetOffset) {
                                        if (input[octetStart] != '.') {
                                            return null
                                        }
                                        octetStart++
                                    }
                                    var value = 0
                                    var octetEnd = octetStart
                                    while (octetEnd < limit) {
                                        val c = input[octetEnd]
                                        if (c < '0' || c > '9') {
                                            break
                                        }
                                        // Leading zeros are not allowed.
                                        if (value == 0 && octetStart != octetEnd) {
                                            return null
                                        }
                                        value = value * 10 + c.code - '0'.code
                                        if (value > 255) {
                                            return null
                                        }
                                        octetEnd++
                                    }
                                    if (octetEnd - octetStart == 0) {
                                        return null
                                    }
                                    address[octetOffset] = value.toByte()
                                    octetOffset++
                                    octetStart = octetEnd
                                }
                                // The address must fill exactly four bytes. Three octets stop at b
                                // + 1 and fall through to null.
                                if (octetOffset == b + 2) {
                                    b += 2
                                    break
                                }
                            }
                            return null
                        }
                        i++
                    }
                    groupOffset = i
                }
                var groupValue = 0
                i = groupOffset
                while (i < limit) {
                    val hexDigit = xk3.r(input[i])
                    if (hexDigit == -1) {
                        break
                    }
                    groupValue = (groupValue shl 4) + hexDigit
                    i++
                }
                // Groups of zero or more than four hex digits are rejected. A lone leading ":"
                // produces an empty first group.
                val groupLength = i - groupOffset
                if (groupLength == 0 || groupLength > 4) {
                    return null
                }
                address[b++] = ((groupValue ushr 8) and 0xff).toByte()
                address[b++] = (groupValue and 0xff).toByte()
            }
            if (b != 16) {
                if (compress == -1) {
                    return null
                }
                // Move the groups after "::" to the end and zero-fill the gap.
                val tailLength = b - compress
                System.arraycopy(address, compress, address, 16 - tailLength, tailLength)
                Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
            }
            return InetAddress.getByAddress(address)
        }

        @JvmStatic
        fun getDefaultInstance(): Bn0? {
            if (Bn0.a != null) {
                return Bn0.a
            }
            synchronized(Bn0::class.java) {
                if (Bn0.a == null) {
                    Bn0.a = Bn0()
                }
            }
            return Bn0.a
        }

        @JvmStatic
        fun returnsClass(method: Method, clazz: ek1): Boolean {
            // The class is converted with Va.g, then compared exactly.
            return hasReturnType(method, Va.g(clazz))
        }

        @JvmStatic
        fun hasReturnType(method: Method, clazz: Class<*>): Boolean {
            // Class equality is exact. A subclass, or a boxed type where the method returns a
            // primitive (Integer against int), does not match.
            return method.returnType == clazz
        }

        @JvmStatic
        fun unwrapClass(descriptor: AD2): ek1? {
            // Follows nested BD2 wrappers down until an f80 supplies the class. Any other
            // descriptor type yields null.
            if (descriptor is f80) {
                return descriptor.b
            }
            if (descriptor is BD2) {
                return unwrapClass(descriptor.a)
            }
            return null
        }

        @JvmStatic
        fun getKoinScope(callbacks: ComponentCallbacks): mz2 {
            if (callbacks is jn) {
                return callbacks.b()
            }
            if (callbacks is en1) {
                return callbacks.b()
            }
            if (callbacks is Mm1) {
                return callbacks.i().a.d
            }
            val application = d03.b ?: throw IllegalStateException("KoinApplication has not been started")
            return application.a.d
        }

        @JvmStatic
        fun getTextRangeAt(layout: a43, offset: Int): As2 {
            val input = layout.a
            // Empty text always goes to k(offset). Otherwise a(offset) is used when d gives offset
            // the same result as a neighbouring offset. The offset checks stop the neighbour probe
            // from going before 0 or past the text length.
            if (input.a.b.length != 0) {
                val paragraphs = layout.b
                val current = paragraphs.d(offset)
                if (offset != 0 && current == paragraphs.d(offset - 1) ||
                    offset != input.a.b.length && current == paragraphs.d(offset + 1)
                ) {
                    return layout.a(offset)
                }
            }
            return layout.k(offset)
        }

        @JvmStatic
        fun getSharedInstance(): R01? {
            if (R01.b != null) {
                return R01.b
            }
            synchronized(R01::class.java) {
                if (R01.b == null) {
                    R01.b = R01()
                }
            }
            return R01.b
        }

        @JvmStatic
        fun getCommonInstance(): ef1? {
            if (ef1.b != null) {
                return ef1.b
            }
            synchronized(ef1::class.java) {
                if (ef1.b == null) {
                    ef1.b = ef1()
                }
            }
            return ef1.b
        }

        @JvmStatic
        fun isPublicMethod(method: Method): Boolean {
            return Modifier.isPublic(method.modifiers)
        }
    }
}
