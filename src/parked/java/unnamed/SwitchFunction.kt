/*
 * Acts as one single-argument function whose behaviour is picked by its id. Each branch casts the
 * argument to the type that branch expects and builds or reads a value from it. Some branches
 * ignore the argument, and every unmatched id packs a size.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.ralvevan.facerrel.R
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class SwitchFunction(val id: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (id) {
            0 -> {
                // The argument must be a Context, and the loading animation repeats without end.
                LottieAnimationView(p1 as Context).apply {
                    setAnimation(R.raw.loading_animation_blue)
                    repeatCount = LottieDrawable.INFINITE
                    setFontAssetDelegate(Ta())
                }
            }

            1 -> TempFileViewModel()
            2 -> (p1 as BillingError).code
            3 -> true
            4 -> p1 as ByteArray
            5 -> (p1 as Destructured).value != null
            6 -> (p1 as BillingError).code
            7 -> null
            8 -> listOf<Any>()
            9 -> AppException("generic_error", null)
            10 -> IntHolder(p1 as Int)
            11 -> Uri.parse("https://instagram.com/_u/" + (p1 as String))
            12 -> (p1 as FeedSection).sectionId
            13 -> UserAppStateValue.StringValue(
                value = p1 as String,
                key = "migratedFacerLiteDevices"
            )

            // Calls the given String callback with a fixed name.
            14 -> (p1 as Function1<String, Unit>)("UserList")
            15 -> (p1 as Function1<String, Unit>)("User")
            16 -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                val descriptor = String.serializer().descriptor
                // The three String elements are declared in this order: type, key, value.
                builder.element("type", descriptor, listOf())
                builder.element("key", descriptor, listOf())
                builder.element("value", descriptor, listOf())
            }
            else -> {
                // Any id not matched above, negatives included, needs a SizeHolder argument.
                val size = p1 as SizeHolder
                // Width's raw bits fill the high 32 bits and height's fill the low 32, with the
                // mask stopping a height's sign bits from overwriting the width.
                SizeUtils(
                    packedValue = (size.width.toRawBits().toLong() shl 32) or
                            (size.height.toRawBits().toLong() and 4294967295L)
                )
            }
        }
    }
}
