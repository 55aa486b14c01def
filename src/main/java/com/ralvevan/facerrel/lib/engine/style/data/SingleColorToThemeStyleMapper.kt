/*
 * Converts a SingleColorStyle into a ThemeStyle with the same uid, turning each color option into
 * a theme option with exactly one COLOR target aimed at the style's shared target.
 */
package com.ralvevan.facerrel.lib.engine.style.data

object SingleColorToThemeStyleMapper {

    private fun mapOptions(
        singleColorOptions: List<SingleColorStyleOption>,
        singleColorTarget: StyleTarget,
    ): List<ThemeStyleOption> {
        return singleColorOptions.map {
            // The option uid is the option's hashCode, so options with equal value and name get
            // equal uids; a missing name falls back to the value as text, e.g. 255 becomes "255".
            ThemeStyleOption(
                uid = it.hashCode().toString(),
                name = it.name ?: it.value.toString(),
                themeTargets = listOf(mapTarget(it, singleColorTarget)),
            )
        }
    }

    @JvmStatic
    fun mapStyle(singleColorStyle: SingleColorStyle): ThemeStyle = ThemeStyle(
        uid = singleColorStyle.uid,
        options = mapOptions(singleColorStyle.options, singleColorStyle.target),
    )

    /**
     * The target uid comes from the target's content hash, so every option's target gets the same
     * uid.
     */
    private fun mapTarget(
        singleColorOption: SingleColorStyleOption,
        singleColorTarget: StyleTarget,
    ): ThemeTarget =
        ThemeTarget(
            uid = singleColorTarget.hashCode().toString(),
            themeType = ThemeType.COLOR,
            value = singleColorOption.value,
            target = singleColorTarget,
        )
}
