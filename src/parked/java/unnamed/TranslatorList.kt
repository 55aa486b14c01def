package unnamed

/**
 * Wraps a list of translators.
 */
class TranslatorList(

    @JvmField
    val translators: List<Translator>
)
