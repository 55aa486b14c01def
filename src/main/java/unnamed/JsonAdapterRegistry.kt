package unnamed

import com.ralvevan.facerrel.lib.engine.style.data.BaseConfigurableStyle
import com.ralvevan.facerrel.lib.engine.style.data.SingleColorStyle
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyle
import com.ralvevan.facerrel.lib.engine.style.data.parsing.ColorAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The app's shared JSON mapper for the face style files: Moshi with the hex colour adapter, the
 * styles by their "type" (color, theme) and the Kotlin data classes.
 */
object JsonAdapterRegistry {
    val mapper: Moshi = Moshi.Builder().add(ColorAdapter())
        .add(PolymorphicJsonAdapterFactory.of(BaseConfigurableStyle::class.java, "type")
            .withSubtype(SingleColorStyle::class.java, "color")
            .withSubtype(ThemeStyle::class.java, "theme"))
        .add(KotlinJsonAdapterFactory()).build()
}
