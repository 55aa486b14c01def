/*
 * Position picks one of two unrelated jobs. 0 tunes a Picasso request and adds a rounded
 * transformation sized from 16 dp in pixels, and any other value formats a JSON map entry.
 */
package unnamed

import com.squareup.picasso.RequestCreator

class ImageRequestConfigurator(val position: Int) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any {
        when (this.position) {
            0 -> {
                val picasso = arg as RequestCreator
                picasso.b.e = true
                picasso.b.f = 17
                picasso.g(RoundedTransformation(DensityUtil.dpToPx(16.0f).toInt()))
                return picasso
            }
            else -> {
                val (key, value) = arg as Map.Entry<String, JsonElement>
                val builder = StringBuilder()
                JsonStrings.printQuoted(key, builder)
                // The key goes through printQuoted and the value through its own string form,
                // joined by a colon.
                builder.append(':').append(value)
                return builder.toString()
            }
        }
    }
}
