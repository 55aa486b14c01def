/*
 * Picks one of eleven mappings by the index fixed at construction, so a single Function1 class
 * serves many call sites. Each branch casts its input to the type it expects, and any other input
 * type throws ClassCastException.
 */
package unnamed

import com.ralvevan.facerrel.lib.engine.style.data.parsing.ThemeStyleParser

class MappingFunction2(private val index: Int): Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (this.index) {
            0-> ErrorMapper.map(p1 as FailureResult)
            1 -> p1 as List<*>
            // Builds a fresh ThemeStyleParser from the Koin-held account feature on every call,
            // then parses the input string as generated options.
            2 -> (Singletons.instance as Singletons.KoinHolderImpl).koinModule.accountFeature.let { ParseAccountFeature -> ThemeStyleParser(
                ParseAccountFeature
            ).parseGeneratedOptions(p1 as String) }
            3 -> Destructured(Destructured.Status.IN_CACHE, p1)
            4 -> ErrorMapper.map(p1 as FailureResult)
            5 -> run {
                val packedValue = (p1 as NV1).a
                // High and low 32 bits hold the two floats; the masked pattern marks an unspecified value
                if ((0x7fffffff7fffffffL and packedValue) != 9205357640488583168L) {
                    // The bits are reinterpreted, not converted: packed 0x3F80000040000000 gives
                    // SizeHolder(1.0f, 2.0f).
                    SizeHolder(
                        Float.fromBits((packedValue shr 32).toInt()),
                        Float.fromBits((4294967295L and packedValue).toInt())
                    )
                } else {
                    SharedDefaults.unspecifiedSize
                }
            }
            6 -> kotlin.text.StringsKt.T(2, kotlin.text.g.b(p1 as Byte))
            7 -> UserAppStateValue.IntValue.LastFeatureIntroductionSession("lastFeatureIntroductionSession", p1 as Int)
            8 -> UserAppStateValue.BooleanValue.ShouldBlockChimePermissionRequest("shouldBlockChimePermissionRequest",
                p1 as Boolean
            )
            9 -> (p1 as List<*>).let { iterable ->
                PredicateEvaluator.requireNonNull(iterable, "source is null")
                IterableSource(
                    iterable
                ) 
            }
            else -> {
                (p1 as Function1<String, Unit>).invoke("WristSelfieComment")
                // Any index outside 0 to 9 reaches this branch, which passes a fixed string to the
                // input function and returns Unit.
                Unit
            }
        }
    }
}
