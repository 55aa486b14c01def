/*
 * Implements several single-method interfaces in one class. Only apply reads variant, choosing
 * between variant 5 and a database query for any other value. The two secondary constructors
 * ignore their arguments and fix variant at 1 or 2. The other methods act the same for every
 * variant: opening a watchface detail screen, ranking decoders, passing numbers through, parsing a
 * JSON object and checking a cast. The companion adds static arithmetic and string helpers.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.util.JsonReader
import android.view.View
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import com.ralvevan.facerrel.ui.fragments.MyWatchfacesFragment
import java.io.IOException

/**
 * Handler shared by several small callbacks; [variant] selects the behaviour where they differ.
 */
class MultiRoleHandler(@JvmField val variant: Int) :
    wa0.a, Qu1.a, Ms0, CC.b, vR0, MediaCodecUtil.c, Dp0, fx2.a {

    constructor(options: Ni.a, source: mc2) : this(1)

    constructor(options: Ni.a, flag: Boolean) : this(2)

    override fun a(view: View?, context: Context?, o: Any?) {
        val watchfaceItem = o as WatchfaceItem
        // context!! throws when no context is given; the detail screen always opens with the
        // origin "Explore".
        val intent: Intent = WatchfaceDetailActivity.createIntent(context!!, watchfaceItem.getID(), "Explore")
        // Outside a BottomNavBarActivity, the click-origin extra is null.
        val activity: BottomNavBarActivity? = if (context is BottomNavBarActivity) context else null
        intent.putExtra("BottomNavBarclickOrigin", activity?.getCurrentTag())
        intent.putExtra("MyWatchfacesModeExtra", MyWatchfacesFragment.MyWatchfacesMode.ADD.toString())
        e80.startActivity(context, intent, null)
    }

    override fun apply(o: Any?): Any? {
        // Any variant other than 5 reads the distinct transport contexts that have at least one
        // row in events, joined through e.context_id.
        return when (variant) {
            5 -> (o as MP).E()
            else -> fx2.l(
                (o as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOfNulls<String>(0)
                ),
                v4(10)
            ) as List<*>
        }
    }

    // Prefers the software decoders
    override fun b(o: Any?): Int {
        val name = (o as androidx.media3.exoplayer.mediacodec.d).a_4
        // Decoders whose names start with OMX.google or c2.android score 1; all others score 0.
        if (!name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
            return 0
        }
        return 1
    }

    override fun c(value: Float): Float {
        return value
    }

    @Throws(IOException::class)
    override fun e(reader: JsonReader): Any? {
        // Keys may come in any order, and unknown keys are skipped. Name, importance and frames
        // are all required, and every missing one is listed in a single error, e.g. " name
        // importance" when only frames was read.
        reader.beginObject()
        var name: String? = null
        var importance: Int? = null
        var frames: List<*>? = null
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "frames" -> {
                    frames = wa0.d(reader, v4(2))
                    if (frames == null) {
                        throw NullPointerException("Null frames")
                    }
                }
                "name" -> {
                    name = reader.nextString()
                    if (name == null) {
                        throw NullPointerException("Null name")
                    }
                }
                "importance" -> importance = reader.nextInt()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        var missing = if (name == null) " name" else ""
        if (importance == null) {
            missing = missing + " importance"
        }
        if (frames == null) {
            missing = rz.c(missing, " frames")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return fy(name, importance!!, frames)
    }

    override fun g(value: Double): Double {
        return value
    }

    /**
     * A null or non-Ni argument makes the cast throw; otherwise nothing happens.
     */
    override fun invoke(o: Any?) {
        // Every variant only requires a non-null value
        o as Ni
    }

    companion object {
        @JvmStatic
        fun roundedScaledSum(f: Float, f2: Float, f3: Float): Int {
            // Math.round rounds half up: (0.5 + 0.75) * 2 = 2.5 gives 3.
            return Math.round((f + f2) * f3)
        }

        @JvmStatic
        fun scaledHash(i: Int, i2: Int, z: z43): Int {
            // Int arithmetic wraps on overflow without raising an error.
            return (i + z.hashCode()) * i2
        }

        @JvmStatic
        fun concat(str: String, str2: String, str3: String, str4: String, str5: String): String {
            val sb: StringBuilder = StringBuilder(str)
            sb.append(str2)
            sb.append(str3)
            sb.append(str4)
            sb.append(str5)
            return sb.toString()
        }
    }
}
