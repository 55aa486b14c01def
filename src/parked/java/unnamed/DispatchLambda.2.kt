/*
 * Runs one of several one-argument callbacks chosen by opcode. The branches convert a packed size
 * to dp, store a measured size, forward a value to a consumer and an optional observer, fill
 * accessibility semantics, report a label on pointer events, set a flag and show a view, insert
 * users, or install typefaces from a zip and then parse watchface data. Each branch casts p1 and
 * the captured values to the types it needs, so a wrong opcode for the captures throws
 * ClassCastException. Branch 5 returns the parsed WatchfaceData and every other branch returns
 * Unit.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.view.View
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * Single-argument function whose behaviour is selected by [opcode], working on the two captured values.
 */
public class DispatchLambda(
    @JvmField public val opcode: Int,
    @JvmField public val firstCaptured: Any?,
    @JvmField public val secondCaptured: Any?,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    public override operator fun invoke(p1: Any?): Any? {
            when(this.opcode) {
                0 -> {

                    // Keeps only the low 32 bits of packedValue, e.g. 0x00000064000000C8 gives
                    // 200, and ignores the high half.
                    val width = ((p1 as IntSizeValue).packedValue and 0xffffffffL).toInt()
                    // The dp value goes to the captured Density, is wrapped in FloatComparer and
                    // is then passed to the first captured function.
                    val dp = (this.secondCaptured as Density).toDp(width)

                    val scopedAnchorState = FloatComparer(dp)
                    (this.firstCaptured as Function1<Any?, Any?>).invoke(scopedAnchorState)

                    return Unit
                }

                1 -> {
                    val renderer = p1 as Renderer?
                    var height = 0
                    val width: Int
                    // A null renderer gives a 0 by 0 size, and target.renderer is still
                    // overwritten with null.
                    if (renderer != null) {
                        val measurer: SizeMeasurer = this.secondCaptured as RendererSizeMeasurer
                        width = measurer.measureWidth(renderer)
                        height = measurer.measureHeight(renderer)
                    } else {
                        width = 0
                    }

                    // Width and height are combined by IntPair.pack into one value before being
                    // stored.
                    val size = IntPair(IntPair.pack(width, height))
                    val target = this.firstCaptured as RenderedSizeState
                    target.size = size
                    target.renderer = renderer
                    return Unit

                }

                // The consumer gets every value, and the observer is called after it only when
                // secondCaptured is non-null.
                6 -> {
                    ((this.firstCaptured) as ValueConsumer).consume(p1)
                    (this.secondCaptured as ValueObserver?)?.onValue(p1)

                    return Unit
                }

                5 -> {
                    // Extract the typefaces bundled in the zipped watchface data, then parse the data itself.
                    val context = this.firstCaptured as Context
                    // The same bytes are read twice: once as a zip for typefaces, and again from
                    // the start by WatchfaceDataReader.
                    val bytes = p1 as ByteArray
                    val bais = ByteArrayInputStream(bytes)

                    System.nanoTime()

                    // Maps each extracted typeface name to the nanoseconds spent on it; a repeated
                    // name overwrites the earlier time.
                    val hashMap = HashMap<String, Long>()

                    val extractor = TypefaceExtractor.getInstance()

                    val arrayList = ArrayList<String>()
                    val zipInputStream = ZipInputStream(bais)
                    try {
                        // The installed names are fetched once, before any entry is read.
                        val installedTypefaces = extractor.installedTypefaces()

                        while(true) {

                            // getNextEntry returns null after the last entry, ending the loop, and
                            // positions the stream so that read returns only this entry's bytes.
                            val entry = zipInputStream.getNextEntry() ?: break

                            val nanoTime1 = System.nanoTime()

                            // Entries that are not typefaces are never read; the next getNextEntry
                            // moves past them.
                            if(TypefaceExtractor.isTypefaceEntry(entry.name)) {

                                var str = TypefaceExtractor.normalizeName(entry.name)


                                // Keeps only the text after the last slash, e.g. a normalized
                                // a/b/x becomes x, so folders inside the zip don't affect the
                                // installed-name check.
                                if(str.contains("/")) {
                                    str = str.substring(str.lastIndexOf("/") + 1)
                                }

                                // Typefaces that are already installed are skipped and get no
                                // timing entry.
                                if(installedTypefaces.contains(str)) {
                                    continue
                                }
                                else {

                                    val byteArrayOutputStream = ByteArrayOutputStream()
                                    try {
                                        // Copies the current entry in 8 KB chunks until read
                                        // returns -1 at the end of the entry.
                                        val buffer = ByteArray(8192)
                                        while (true) {
                                            val read = zipInputStream.read(buffer)
                                            if (read == -1) {
                                                break
                                            }
                                            byteArrayOutputStream.write(buffer, 0, read)
                                        }
                                        byteArrayOutputStream.flush()
                                        // Only names that saveTypeface accepts are added to
                                        // arrayList; a rejected name still gets a timing entry
                                        // below.
                                        if (TypefaceExtractor.saveTypeface(
                                                context,
                                                str,
                                                byteArrayOutputStream.toByteArray()
                                            )
                                        ) {
                                            TypefaceExtractor.normalizeName(str)
                                            arrayList.add(str)
                                        }
                                    } catch (exception: IOException) {
                                        // An IOException on one entry is logged and the loop
                                        // continues with the next entry, still recording the time
                                        // for this one.
                                        Log.w(
                                            TypefaceExtractor::class.java.getSimpleName(), "Encountered an IOException while attempting to extract a typeface [" + entry.name + "] from WatchfaceData Stream; skipping.",
                                            exception
                                        )
                                    } finally {

                                        byteArrayOutputStream.close()
                                    }

                                    hashMap.put(str,  System.nanoTime() - nanoTime1)
                                }

                            }
                        }

                    } catch(exception: IOException) {

                        // An IOException from the zip stream itself stops further extraction, but
                        // parsing below still runs because nothing is rethrown.
                        Log.w(
                            TypefaceExtractor::class.java.getSimpleName(), "Encountered an IOException while attempting to extract typefaces from WatchfaceData Stream; aborting.",
                            exception
                        )

                    } finally {
                        zipInputStream.close()
                    }


                    System.nanoTime()


                    for (key in hashMap.keys) {
                        hashMap.get(key)!!
                    }

                    arrayList.size

                    arrayList.size


                    // Parses from a new stream over the original bytes, since the zip stream has
                    // been consumed and closed; the reader is built with secondCaptured.
                    return WatchfaceDataReader(this.secondCaptured as String).read(ByteArrayInputStream(bytes)) as WatchfaceData

                }

                4 -> {

                    val receiver = p1 as SemanticsReceiver
                    // Sets traversal index 1.0f and the description from firstCaptured, then
                    // registers a click action with a null label that wraps secondCaptured in
                    // ActionLambda(2, ...).
                    receiver.set(SemanticKeys.TRAVERSAL_INDEX, 1.0f)

                    SemanticsKt.setDescription(receiver, (this.firstCaptured as String))
                    receiver.set(SemanticActions.ON_CLICK, LabeledAction(null, ActionLambda(2, this.secondCaptured as Function0<*>)))

                    return Unit
                }

                3 -> {
                    // p1 is only checked to be a PointerEvent; the value passed on is the label
                    // from secondCaptured.
                    p1 as PointerEvent
                    val label = (this.secondCaptured as LabelHolder).label
                    (this.firstCaptured as Function1<Any?, Any?>).invoke(label)
                    return Unit
                }

                // Stores the boolean, then sets the view's visibility to 0, which is View.VISIBLE.
                2 -> {

                    (this.firstCaptured as MutableValue).set(p1 as Boolean)


                    (this.secondCaptured as View).visibility = 0

                    return Unit

                }

                else -> {

                    // Handles any opcode outside 0 to 6; p1 is only cast to TransactionScope and
                    // not used further.
                    p1 as TransactionScope

                    // Each user becomes one INSERT OR REPLACE, so a row that conflicts on a unique
                    // key is replaced; the 24 placeholders match the count 24 passed to execute,
                    // and UserBinderLambda binds the user into them.
                    for (user in this.firstCaptured as List<User>) {

                        val queries = (this.secondCaptured as UserStore).database.userQueries()

                        queries.driver.execute(

                            452704475,
                            "INSERT OR REPLACE INTO User(id, display_name, avatar, verification_type, follower_count, following_count, samsung_push_token, android_push_token, roles_array,  status, beta_opt_in, bio, cover_image, email, sync_count_weekly, url, url_slug, username, wearable_device_name, twitter_handle, dribble_handle, facebook_handle, instagram_handle, current_watchface_id)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                            24,
                            UserBinderLambda(2, user, queries)
                        )
                        // Notifies with the same identifier used by execute after every insert, so
                        // observers hear once per user.
                        queries.notifyQueries(452704475, QueryKeysLambda(15))
                    }

                    return Unit

                }

            }
    }
}
