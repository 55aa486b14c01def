/*
 * Provides named RenderingOptions presets and the interface that writes a value parameter list.
 * Every preset is built once in the companion by OptionsBuilder.create, which runs its block
 * against a fresh OptionsConfigImpl, sets the locked flag and wraps the config. Within a block the
 * setter calls run in order, so a later call acts on what earlier ones set. The default parameter
 * renderer's separator test expects to be called after each parameter with its zero-based index
 * and the total count.
 */
package unnamed

/**
 * Predefined sets of rendering options and the renderer of value parameter lists.
 */
public abstract class Options {

    /**
     * The set of predefined [RenderingOptions].
     */
    public companion object {

        /**
         * Hides details but leaves the modifier set at the config's default.
         */
        public val SIMPLE: RenderingOptions = OptionsBuilder.create {
            hideDetails()
        }

        public val SIMPLE_WITHOUT_MODIFIERS: RenderingOptions = OptionsBuilder.create {
            hideDetails()
            setModifiers(emptySet())
        }

        /**
         * Same as SIMPLE_WITHOUT_MODIFIERS plus generics.
         */
        public val SIMPLE_WITH_GENERICS: RenderingOptions = OptionsBuilder.create {
            hideDetails()
            setModifiers(emptySet())
            withGenerics()
        }

        /**
         * Does not call hideDetails, unlike the presets above.
         */
        public val COMPILED: RenderingOptions = OptionsBuilder.create {
            setModifiers(emptySet())
            setTypeRenderer(TypeRenderer.Short)
            setPropertyMode(PropertyMode.ONLY_NON_SYNTHESIZED)
        }

        public val TESTING: RenderingOptions = OptionsBuilder.create {
            hideDetails()
            setModifiers(emptySet())
            setTypeRenderer(TypeRenderer.Short)
            withModifiers()
            setPropertyMode(PropertyMode.NONE)
            withAnnotations()
            withReturnTypes()
            withGenerics()
            withSuperTypes()
        }

        /**
         * Differs from ALL only in the modifier set it passes.
         */
        public val ALL_EXCEPT_ANNOTATIONS: RenderingOptions = OptionsBuilder.create {
            setModifiers(RenderedModifier.ALL_EXCEPT_ANNOTATIONS)
        }

        public val ALL: RenderingOptions = OptionsBuilder.create {
            setModifiers(RenderedModifier.ALL)
        }

        public val CONTRACT_RELATED: RenderingOptions = OptionsBuilder.create {
            setTypeRenderer(TypeRenderer.Short)
            setPropertyMode(PropertyMode.ONLY_NON_SYNTHESIZED)
        }

        public val DETAILED: RenderingOptions = OptionsBuilder.create {
            showDetails()
            setTypeRenderer(TypeRenderer.Full)
            setModifiers(RenderedModifier.ALL)
        }

        /**
         * Only preset here that changes the output format.
         */
        public val HTML: RenderingOptions = OptionsBuilder.create {
            setFormat(RenderingFormat.HTML)
            setModifiers(RenderedModifier.ALL)
        }
    }

    /**
     * Builds [RenderingOptions] from a configuration block and locks the configuration afterwards.
     */
    public object OptionsBuilder {
        internal fun create(changeOptions: OptionsConfig.() -> Unit): RenderingOptions {
            val config = OptionsConfigImpl()
            changeOptions(config)
            // The flag is set only after the block returns, so setters called inside the block see
            // an unlocked config.
            config.locked = true
            return RenderingOptions(config)
        }
    }

    /**
     * Appends the pieces of a rendered value parameter list.
     */
    public interface ValueParameterRenderer {
        // Starts with prefix
        public fun appendPrefix(builder: StringBuilder)

        // Ends with postfix
        public fun appendPostfix(builder: StringBuilder)

        // Appends separator only in between of the parameters
        public fun appendSeparator(parameter: AU3, currentIndex: Int, parameterCount: Int, builder: StringBuilder)

        // Delegating appending to parameter
        public fun appendParameter(parameter: AU3, builder: StringBuilder)

        public object DefaultRenderer : ValueParameterRenderer {
            override fun appendPrefix(builder: StringBuilder) {
                builder.append("(")
            }

            override fun appendPostfix(builder: StringBuilder) {
                builder.append(")")
            }

            override fun appendSeparator(parameter: AU3, currentIndex: Int, parameterCount: Int, builder: StringBuilder) {
                // For three parameters, indices 0 and 1 add a comma and index 2 adds nothing,
                // giving three items inside the brackets; a single parameter gets no separator.
                if (currentIndex != parameterCount - 1) builder.append(", ")
            }

            // Appends nothing, so this renderer on its own writes only the brackets and
            // separators.
            override fun appendParameter(parameter: AU3, builder: StringBuilder) {}
        }
    }
}
