/*
 * Converts one value according to the kind chosen at construction: invoke casts the input to the
 * class that kind expects, then builds, checks or forwards it. An input of the wrong class throws
 * ClassCastException at the cast. Kinds outside 0 to 17, negatives included, fall to the last
 * branch.
 */
package unnamed

import android.text.TextUtils
import com.android.billingclient.api.Purchase
import java.lang.ref.WeakReference

class ValueMapper(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Kinds 0 and 4 only check the input's type, returning Unit and true respectively.
                value as SemanticsBuilder

                return Unit
            }

            1 -> {
                value as List<*>
                // Index 0 is the page and index 1 the offset fraction, so [2, 0.5f] restores page
                // 2 at 0.5; the whole list also goes to ListBackedLambda with 0.
                val page = value[0] as Int
                val offsetFraction = value[1] as Float
                return RestoredPagerState(page, offsetFraction, ListBackedLambda(value, 0))
            }

            2 -> {
                value as List<*>
                return value
            }

            3 -> {
                value as WristSelfieRow
                // Small rows key on the first id joined to the second id, or to "_emptySec" when
                // there is no second, so a lone first id "a" hashes "a_emptySec"; expanded rows
                // hash their single id.
                return when (value) {
                    is WristSelfieRow.SmallWristSelfieRow -> "${value.firstSelfie.id}${value.secondSelfie?.id ?: "_emptySec"}".hashCode()
                    is WristSelfieRow.ExpandedWristSelfieRow -> value.selfie.id.hashCode()
                }
            }

            4 -> {
                value as ItemMarker
                return true
            }

            5 -> {
                value as List<Purchase>
                // An empty order id becomes null, so orderId "" maps to
                // CrossPlatformPurchase(null, json); the list keeps its length and order.
                return value.map { purchase ->
                    CrossPlatformPurchase(
                        purchase.orderId?.takeUnless { TextUtils.isEmpty(it) },
                        purchase.originalJson
                    )
                }
            }

            6 -> {
                value as List<Any>
                // Both entries must be non-null Ints, and a null throws NullPointerException; they
                // are packed into one value by RangePacking.pack.
                val start = (value[0] as Int?)!!
                val end = (value[1] as Int?)!!
                return PackedRange(RangePacking.pack(start, end))
            }

            7 -> {
                value as List<Any?>

                val text = (value[0] as String?)!!
                val targetValue = value[1]
                val saver = SaverRegistry.linkTargetSaver
                // A stored target of false or null means no link; anything else goes through the
                // link target saver's restore function.
                val target = if (targetValue == false || targetValue == null) {
                    null
                } else {
                    (saver.restore as (Any) -> Any?).invoke(targetValue) as LinkTarget?
                }

                return TooltipDefaults.Entry(text, target, null)
            }

            8 -> {
                value as List<*>
                // Index 1 chooses the orientation, true giving Vertical, and index 0 is the float,
                // so [12f, false] gives Horizontal with 12.
                return ScrollSpec(
                    if (value[1] as Boolean) DisplayType.Vertical else DisplayType.Horizontal,
                    value[0] as Float
                )
            }

            9 -> {
                value as FailureResult
                // The failure's contents are ignored; every failure maps to the same AppException.
                return AppException("ai_creation_dictation_error", null)
            }

            10 -> {
                value as KoinModule
                return DependencyModule.registerDefinitions(value)
            }

            11 -> {
                value as Boolean
                return SettingsEvent.BooleanValue.BooleanValueVariant4("didShowDrawerMenu", value)
            }

            12 -> {
                value as EntryList.Destructured
                // True only when the destructured entry's second part is present.
                return value.second != null
            }

            13 -> {
                value as IntSizeValue
                val packed = value.packedValue
                // The high 32 bits hold the first value, the low 32 bits the second.
                return SizeHolder((packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
            }

            14 -> {
                // Kinds 14, 16 and the last branch call the given callback with a fixed name and
                // return Unit.
                value as (String) -> Unit
                value("WatchfaceComment")
                return Unit
            }

            15 -> {
                value as WeakReference<*>
                // True once the referent has been cleared.
                return value.get() == null
            }

            16 -> {
                value as (String) -> Unit
                value("WatchfaceSyncHistory")
                return Unit
            }

            17 -> {
                value as WatchfaceHolder
                return value.watchface
            }

            else -> {
                value as (String) -> Unit
                value("WristSelfieLikes")
                return Unit
            }
        }
    }
}
