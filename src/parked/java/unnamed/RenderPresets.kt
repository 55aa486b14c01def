/*
 * Builds renderer presets through PresetFactory.create, which applies a lambda to fresh options,
 * locks them and wraps them in an OptionsRenderer. Property initializers and init blocks run in
 * their textual order. Only the three presets assigned to properties stay reachable; the others
 * are built and dropped. ParameterRenderer defines how a parameter list is written, and its
 * default wraps the list in parentheses with comma separators.
 */
package unnamed

object RenderPresets {

    // Presets that are built but not kept.
    init {
        PresetFactory.create { options ->
            options.omitDefinedIn()
        }
        PresetFactory.create { options ->
            options.omitDefinedIn()
            options.setModifiers(emptySet())
        }
        PresetFactory.create { options ->
            options.omitDefinedIn()
            options.setModifiers(emptySet())
            options.omitSuperTypes()
        }
        PresetFactory.create { options ->
            options.setModifiers(emptySet())
            options.setClassifierNaming(ClassifierNaming.Short)
            options.setParameterNamePolicy(ParameterNamePolicy.ONLY_NON_SYNTHESIZED)
        }
        PresetFactory.create { options ->
            options.omitDefinedIn()
            options.setModifiers(emptySet())
            options.setClassifierNaming(ClassifierNaming.Short)
            options.omitTypeParameters()
            options.setParameterNamePolicy(ParameterNamePolicy.NONE)
            options.putReceiverAfterName()
            options.renderCompanionObjectName()
            options.omitSuperTypes()
            options.startFromName()
        }
    }

    val allExceptAnnotations: OptionsRenderer = PresetFactory.create { options ->
        options.setModifiers(RendererModifier.ALL_EXCEPT_ANNOTATIONS)
    }

    /**
     * This runs after allExceptAnnotations is built and before nonSynthesized.
     */
    init {
        PresetFactory.create { options ->
            options.setModifiers(RendererModifier.ALL)
        }
    }

    val nonSynthesized = PresetFactory.create { options ->
        options.setClassifierNaming(ClassifierNaming.Short)
        options.setParameterNamePolicy(ParameterNamePolicy.ONLY_NON_SYNTHESIZED)
    }

    val extended = PresetFactory.create { options ->
        options.enableDebugMode()
        options.setClassifierNaming(ClassifierNaming.FullyQualified)
        options.setModifiers(RendererModifier.ALL)
    }

    init {
        PresetFactory.create { options ->
            options.setTextFormat(TextFormat.HTML)
            options.setModifiers(RendererModifier.ALL)
        }
    }

    object PresetFactory {

        /**
         * The lambda changes the builder before locked is set to true, and the renderer wraps that
         * same builder.
         */
        fun create(changeOptions: (RendererOptions) -> Unit): OptionsRenderer {
            val builder = RendererOptionsImpl()
            changeOptions(builder)
            builder.locked = true
            return OptionsRenderer(builder)
        }
    }

    interface ParameterRenderer {

        /**
         * Receives both the index and the count, so an implementation can tell the last parameter.
         */
        fun appendSeparator(
            parameter: Tagged,
            index: Int,
            count: Int,
            stringBuilder: StringBuilder,
        )

        fun appendOpen(stringBuilder: StringBuilder)

        fun appendClose(stringBuilder: StringBuilder)

        fun appendParameter(parameter: Tagged, stringBuilder: StringBuilder)

        object DefaultParameterRenderer : ParameterRenderer {

            override fun appendSeparator(
                parameter: Tagged,
                index: Int,
                count: Int,
                stringBuilder: StringBuilder,
            ) {
                // Only non-last parameters get a separator. With count 3, indexes 0 and 1 append
                // ", ", so the result reads "a, b, c".
                if (index != count - 1) {
                    stringBuilder.append(", ")
                }
            }

            override fun appendOpen(stringBuilder: StringBuilder) { stringBuilder.append("(") }
            override fun appendClose(stringBuilder: StringBuilder) { stringBuilder.append(")") }
            override fun appendParameter(parameter: Tagged, stringBuilder: StringBuilder) {}
        }
    }
}
