package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import androidx.annotation.Keep

import com.ralvevan.facerrel.lib.engine.style.ConfigurableStyleCache
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyle
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.renderable.LightType

import unnamed.AppLogger
import unnamed.ColorableHolder
import unnamed.ConstantValue
import unnamed.Float3
import unnamed.GdxColor
import unnamed.NumberPatterns
import unnamed.PrefStore
import unnamed.RxErrorLogger
import unnamed.RxUtils
import unnamed.ScriptEngine
import unnamed.ScriptedValue
import unnamed.ThemeStyleColorMapper
import unnamed.ThemeStyleSelections
import unnamed.ThemeStyles
import unnamed.TransformState
import unnamed.TransformableHolder
import unnamed.Utils
import unnamed.Value

/**
 * Class which defines a 3D light.
 */
@Keep
open class Light3D(
        val type: Value<LightType>,
        val intensity: Value<Float>,
        colorable: ColorableHolder = ColorableHolder(
                GdxColor(GdxColor.DEFAULT),
                GdxColor(GdxColor.DEFAULT)),
        transformable: TransformableHolder = TransformableHolder()) {

    companion object {
        const val INTENSITY = "intensity"
        const val TYPE = "type"
    }

    /**
     * Constructor for a 3D light. Assumes default value for ambient light.
     *
     * @param type      the type of the light.
     * @param intensity the intensity of the light.
     * @param position  the position of light as a [Float3].
     * @param color     the color of the light.
     */
    constructor(
            type: LightType,
            intensity: Float,
            position: Float3 = Float3(0.0f, 0.0f, 0.0f),
            color: GdxColor = GdxColor(GdxColor.DEFAULT)
    ) : this(
            type = ConstantValue(type),
            intensity = ConstantValue(intensity)
    ) {
        // Initialize position
        setPosition(
                x = position.x,
                y = position.y,
                z = position.z)

        // Initialize color, packed as ARGB
        setColorARGB(
                ((color.a * 255.0f).toInt() shl 24) or
                        ((color.r * 255.0f).toInt() shl 16) or
                        ((color.g * 255.0f).toInt() shl 8) or
                        (color.b * 255.0f).toInt())
    }

    val colorable: ColorableHolder
    val transformable: TransformableHolder

    /**
     * The secondary constructor's body runs after this block, so colorable and transformable are
     * already set when it calls setPosition and setColorARGB.
     */
    init {
        this.colorable = colorable
        this.transformable = transformable
    }

    /**
     * Wraps [alpha] as a constant value; the colorable holder is not updated.
     */
    open fun setAlpha(alpha: Float) {
        ConstantValue(alpha)
    }

    /**
     * Set blue channel value of ambient color component.
     * */
    open fun setAmbientBlue(blue: Float) {
        // The ambient color is changed in place on the holder's existing color object.
        colorable.ambientColor.b = blue
        ConstantValue(colorable.ambientColor)
    }

    open fun setAmbientColorARGB(color: Int) {
        // Same rule as setColorARGB: 0 selects the fallback color rather than being unpacked.
        if (color != 0) GdxColor.setFromArgb(colorable.ambientColor, color)
        else colorable.ambientColor = GdxColor(GdxColor.FALLBACK)
        ConstantValue(colorable.ambientColor)
    }

    /**
     * Set green channel value of ambient color component.
     * */
    open fun setAmbientGreen(green: Float) {
        colorable.ambientColor.g = green
        ConstantValue(colorable.ambientColor)
    }

    /**
     * Set red channel value of ambient color component.
     * */
    open fun setAmbientRed(red: Float) {
        colorable.ambientColor.r = red
        ConstantValue(colorable.ambientColor)
    }

    /**
     * Set blue channel value of diffuse color component.
     * */
    open fun setBlue(blue: Float) {
        colorable.color.b = blue
        // Changing a single channel also replaces the packed color source, so any theme color
        // mapping is dropped here.
        colorable.colorPackedValue = ConstantValue(colorable.color)
    }

    /**
     * Set color of the light
     *
     * @param color packed color in the ARGB (A: Alpha, R: Red, G: Green, B: Blue) scheme
     */
    open fun setColorARGB(color: Int) {
        // A packed value of 0 counts as "no color" and is replaced by the fallback color. This
        // means fully transparent black cannot be set through this method. For any other value,
        // 0xFFFF0000 gives opaque red, and 0x80FFFFFF gives white at alpha 128/255, about 0.5.
        if (color != 0) GdxColor.setFromArgb(colorable.color, color)
        else colorable.color = GdxColor(GdxColor.FALLBACK)
        // This replaces whatever drove the packed color before, including a theme mapper installed
        // by setThemeColorProperty.
        colorable.colorPackedValue = ConstantValue(colorable.color)
    }

    /**
     * Set green channel value of diffuse color component.
     * */
    open fun setGreen(green: Float) {
        colorable.color.g = green
        colorable.colorPackedValue = ConstantValue(colorable.color)
    }

    /**
     * Set position of the light.
     */
    open fun setPosition(x: Float, y: Float) {
        // z is left as it was. Use the three-argument overload to set it too.
        transformable.transformState.setX(ConstantValue(x))
        transformable.transformState.setY(ConstantValue(y))
    }

    /**
     * Set red channel value of diffuse color component.
     * */
    open fun setRed(red: Float) {
        colorable.color.r = red
        colorable.colorPackedValue = ConstantValue(colorable.color)
    }

    /**
     * Set rotation `(x, y, z)` components of the light.
     *
     * @param x x component of rotation.
     * @param y y component of rotation.
     * @param z z component of rotation.
     */
    open fun setRotation(x: Float, y: Float, z: Float) {
        transformable.transformState.setRotationX(ConstantValue(x))
        transformable.transformState.setRotationY(ConstantValue(y))
        transformable.transformState.setRotationZ(ConstantValue(z))
    }

    /**
     * Set x component of rotation.
     * */
    open fun setRotationX(rot: Float) {
        transformable.transformState.setRotationX(ConstantValue(rot))
    }

    /**
     * Set x component of rotation from a float value.
     * */
    open fun setRotationXDependency(dependency: Value<Float>) {
        // The given dependency is stored as is, replacing any earlier constant or script for this
        // axis.
        transformable.transformState.setRotationX(dependency)
    }

    /**
     * Set y component of rotation.
     * */
    open fun setRotationY(rot: Float) {
        transformable.transformState.setRotationY(ConstantValue(rot))
    }

    /**
     * Set y component of rotation from a float value.
     * */
    open fun setRotationYDependency(dependency: Value<Float>) {
        transformable.transformState.setRotationY(dependency)
    }

    /**
     * Set z component of rotation.
     * */
    open fun setRotationZ(rot: Float) {
        transformable.transformState.setRotationZ(ConstantValue(rot))
    }

    /**
     * Set z component of rotation from a float value.
     * */
    open fun setRotationZDependency(dependency: Value<Float>) {
        transformable.transformState.setRotationZ(dependency)
    }

    /**
     * Sets scale value for `x`, `y` & `z` components.
     *
     * @param xyz scale for all three (`x`, `y` & `z`) components.
     */
    open fun setScale(xyz: Float) {
        // Only z is written through transformState directly; x and y go through the holder's
        // setters.
        transformable.setScaleX(xyz)
        transformable.setScaleY(xyz)
        transformable.transformState.setScaleZ(ConstantValue(xyz))
    }

    /**
     * Sets scale value for `x`, `y` & `z` components from a float value.
     * */
    open fun setScaleDependency(dependency: Value<Float>) {
        // The same dependency object drives all three axes, so they always change together.
        transformable.transformState.setScaleX(dependency)
        transformable.transformState.setScaleY(dependency)
        transformable.transformState.setScaleZ(dependency)
    }

    /**
     * Sets scale value for `x` from a float value.
     * */
    open fun setScaleX(x: Float) {
        transformable.setScaleX(x)
    }

    /**
     * Sets scale value for `x` component from a float value.
     * */
    open fun setScaleXDependency(dependency: Value<Float>) {
        transformable.transformState.setScaleX(dependency)
    }

    /**
     * Sets scale value for `y` component from a float value.
     * */
    open fun setScaleY(y: Float) {
        transformable.setScaleY(y)
    }

    /**
     * Sets scale value for `y` component from a float value.
     * */
    open fun setScaleYDependency(dependency: Value<Float>) {
        transformable.transformState.setScaleY(dependency)
    }

    /**
     * Sets scale value for `z` component.
     * */
    open fun setScaleZ(z: Float) {
        transformable.transformState.setScaleZ(ConstantValue(z))
    }

    /**
     * Sets scale value for `z` component from a float value.
     * */
    open fun setScaleZDependency(dependency: Value<Float>) {
        transformable.transformState.setScaleZ(dependency)
    }

    /**
     * Set an alpha channel script to drive the alpha value of this object.
     */
    open fun setScriptedAlpha(
            alpha: String,
            scriptEngine: ScriptEngine<String, String>
    ) {
        // This stays null when the pattern does not match or toFloat throws, and null is what
        // selects the scripted branch below.
        var number: Float? = null
        try {
            if (NumberPatterns.FLOAT.matches(alpha)) {
                number = alpha.toFloat()
            }
        } catch (e: NumberFormatException) {
        }
        // A value matching the float pattern is a constant given in percent, so "50" becomes 0.5f
        // and "100" becomes 1.0f. Any other text, including a float string that fails to parse, is
        // handed to the script engine and evaluated as an expression.
        colorable.alpha = if (number != null) {
            // A constant alpha is given in percent, so scale it to the range of 0.0 - 1.0.
            ConstantValue(number * 0.01f)
        } else {
            ScriptedValue(alpha, scriptEngine)
        }
    }

    /**
     * Set scripts for the `x` and `y` components of scale, scaled by [fontScale].
     */
    open fun setScriptedFontScale(
            x: String,
            y: String,
            scriptEngine: ScriptEngine<String, String>,
            fontScale: Float
    ) {
        // Each axis gets its own FontScaledValue, so x and y keep separate sources under the same
        // fontScale.
        val scaledX = TransformableHolder.FontScaledValue(fontScale)
        val xSource = Utils.parseNumberOrExpression(x, scriptEngine)
        val xDelegate = scaledX.delegate
        // The parsed source is stored on the delegate before the listener is told, so onChanged
        // sees the new value under the delegate's key.
        xDelegate.value = xSource
        xDelegate.listener.onChanged(xDelegate.key, xSource)
        val transformState = transformable.transformState
        // The wrapper is attached only after its delegate has a source, so the transform never
        // holds an empty scaled value.
        transformState.setScaleX(scaledX)
        val scaledY = TransformableHolder.FontScaledValue(fontScale)
        val ySource = Utils.parseNumberOrExpression(y, scriptEngine)
        val yDelegate = scaledY.delegate
        yDelegate.value = ySource
        yDelegate.listener.onChanged(yDelegate.key, ySource)
        transformState.setScaleY(scaledY)
    }

    /**
     * Set scripts to be evaluated against the `x` and `y` components of position.
     *
     * @param x script to be evaluated against the `x` component of position.
     * @param y script to be evaluated against the `y` component of position.
     */
    open fun setScriptedPosition(x: String, y: String, scriptEngine: ScriptEngine<String, String>) {
        // Only x and y are replaced, and the z translation keeps its earlier source.
        transformable.setTranslationX(x, scriptEngine)
        transformable.setTranslationY(y, scriptEngine)
    }

    open fun setScriptedRotation(x: String, y: String, z: String, scriptEngine: ScriptEngine<String, String>) {
        transformable.setRotationX(x, scriptEngine)
        transformable.setRotationY(y, scriptEngine)
        transformable.setRotationZ(z, scriptEngine)
    }

    /**
     * Set a script to be evaluated against the x component of rotation.
     */
    open fun setScriptedRotationX(rot: String, scriptEngine: ScriptEngine<String, String>) {
        transformable.setRotationX(rot, scriptEngine)
    }

    /**
     * Set a script to be evaluated against the y component of rotation.
     */
    open fun setScriptedRotationY(rot: String, scriptEngine: ScriptEngine<String, String>) {
        transformable.setRotationY(rot, scriptEngine)
    }

    /**
     * Set a script to be evaluated against the z component of rotation.
     */
    open fun setScriptedRotationZ(rot: String, scriptEngine: ScriptEngine<String, String>) {
        transformable.setRotationZ(rot, scriptEngine)
    }

    /**
     * Set a script to be evaluated against the `x`, `y`, `z` components of scale.
     *
     * @param xyz script to be evaluated against the `x`, `y`, `z` components of scale.
     */
    open fun setScriptedScale(xyz: String, scriptEngine: ScriptEngine<String, String>) {
        // The same script text is given to each axis, and each axis is set up separately from it.
        transformable.setScriptedScaleX(xyz, scriptEngine)
        transformable.setScriptedScaleY(xyz, scriptEngine)
        transformable.setScriptedScaleZ(xyz, scriptEngine)
    }

    /**
     * Set a script to be evaluated against the `x` component of scale.
     *
     * @param x script to be evaluated against the `x` component of scale.
     */
    open fun setScriptedScaleX(x: String, scriptEngine: ScriptEngine<String, String>) {
        transformable.setScriptedScaleX(x, scriptEngine)
    }

    /**
     * Set a script to be evaluated against the `y` component of scale.
     *
     * @param y script to be evaluated against the `y` component of scale.
     */
    open fun setScriptedScaleY(y: String, scriptEngine: ScriptEngine<String, String>) {
        transformable.setScriptedScaleY(y, scriptEngine)
    }

    /**
     * Set a script to be evaluated against the `z` component of scale.
     *
     * @param z script to be evaluated against the `z` component of scale.
     */
    open fun setScriptedScaleZ(z: String, scriptEngine: ScriptEngine<String, String>) {
        transformable.setScriptedScaleZ(z, scriptEngine)
    }

    /**
     * Set a script to be evaluated against the `x` component of position.
     *
     * @param x script to be evaluated against the `x` component of position.
     */
    open fun setScriptedX(x: String, scriptEngine: ScriptEngine<String, String>) {
        transformable.setTranslationX(x, scriptEngine)
    }

    /**
     * Set a script to be evaluated against the `y` component of position.
     *
     * @param y script to be evaluated against the `y` component of position.
     */
    open fun setScriptedY(y: String, scriptEngine: ScriptEngine<String, String>) {
        transformable.setTranslationY(y, scriptEngine)
    }

    /**
     * Set a script to be evaluated against the `z` component of position.
     *
     * @param z script to be evaluated against the `z` component of position.
     */
    open fun setScriptedZ(z: String, scriptEngine: ScriptEngine<String, String>) {
        transformable.setTranslationZ(z, scriptEngine)
    }

    /**
     * Enables theme color property for color
     *
     * @param watchfaceID to map to
     * @param layerID to map to
     * @param configurableStyle to map to
     */
    open fun setThemeColorProperty(
            watchfaceID: String,
            layerID: String,
            configurableStyle: ThemeStyle
    ) {
        val cacheEntry = ConfigurableStyleCache.Entry(watchfaceID, configurableStyle.uid)
        val selectedOptionId = cacheEntry.selectedOptionId(PrefStore.read(cacheEntry.key))
        val option = configurableStyle.options.firstOrNull { it.uid == selectedOptionId }
        ThemeStyles.colorFor(option ?: ThemeStyles.defaultOption(configurableStyle), layerID)

        val styleID = configurableStyle.uid
        val mapper = ThemeStyleColorMapper(watchfaceID, styleID, layerID)
        val disposables = mapper.disposables
        // Failures while subscribing are only logged, at level 5. Setup continues, so the mapper
        // still gets its first update and becomes the color source.
        try {
            val source = mapper.source
            if (source != null) {
                // Each emission from the mapper's source is fed to rxUpdateValue, and errors go to
                // RxErrorLogger instead of ending setup.
                val subscription = source.subscribe(mapper::rxUpdateValue, RxErrorLogger::onRxError)
                // The subscription is held in the mapper's own disposables, so disposing those
                // stops the theme updates.
                RxUtils.addTo(subscription, disposables)
            }
        } catch (e: Throwable) {
            AppLogger.log(5, "KotlinUtil", "Unable to safeInvoke callable [$mapper]", e)
        }
        // This seeds the mapper with the current selection, so a color is available before the
        // source emits anything.
        mapper.update(ThemeStyleSelections.forStyle(watchfaceID, styleID).selection.current())
        // The mapper now drives the packed color. Any later call to setColorARGB or to a channel
        // setter replaces it with a constant.
        colorable.colorPackedValue = mapper
    }

    /**
     * Set the custom 'x' component of position of this light.
     *
     * @param x custom 'x' component of position.
     */
    open fun setX(x: Float) {
        // A constant replaces any script or dependency set earlier for x.
        transformable.transformState.setX(ConstantValue(x))
    }

    /**
     * Sets X from a float value.
     * */
    open fun setXDependency(dependency: Value<Float>) {
        transformable.transformState.setX(dependency)
    }

    /**
     * Set the custom 'y' component of position of this light.
     *
     * @param y custom 'y' component of position.
     */
    open fun setY(y: Float) {
        transformable.transformState.setY(ConstantValue(y))
    }

    /**
     * Sets Y from a float value.
     * */
    open fun setYDependency(dependency: Value<Float>) {
        transformable.transformState.setY(dependency)
    }

    /**
     * Set the custom 'z' component of position of this light.
     *
     * @param z custom 'z' component of position.
     */
    open fun setZ(z: Float) {
        transformable.transformState.setZ(ConstantValue(z))
    }

    /**
     * Sets Z from a float value.
     * */
    open fun setZDependency(dependency: Value<Float>) {
        transformable.transformState.setZ(dependency)
    }

    /**
     * Returns a human-readable representation of this Light3D.
     */
    override fun toString(): String {
        // Components with no value print 0 for position and rotation and 1 for scale, so an unset
        // transform reads as identity.
        return "[${type.get()}:${intensity.get()}:" +
                "${colorable.colorPackedValue}::" +
                "${TransformState.Snapshot(
                        Float3(
                                transformable.transformState.xValue?.get() ?: 0f,
                                transformable.transformState.yValue?.get() ?: 0f,
                                transformable.transformState.zValue?.get() ?: 0f),
                        Float3(
                                transformable.transformState.rotationXValue?.get() ?: 0f,
                                transformable.transformState.rotationYValue?.get() ?: 0f,
                                transformable.transformState.rotationZValue?.get() ?: 0f),
                        Float3(
                                transformable.transformState.scaleXValue?.get() ?: 1f,
                                transformable.transformState.scaleYValue?.get() ?: 1f,
                                transformable.transformState.scaleZValue?.get() ?: 1f))}]"
    }

    /**
     * Set position `(x, y, z)` of the light.
     */
    open fun setPosition(x: Float, y: Float, z: Float) {
        // Each component becomes a constant, replacing any scripts or dependencies set earlier.
        transformable.transformState.setX(ConstantValue(x))
        transformable.transformState.setY(ConstantValue(y))
        transformable.transformState.setZ(ConstantValue(z))
    }

    /**
     * Sets scale value for `x` & `y` components.
     */
    open fun setScale(x: Float, y: Float) {
        // The z scale keeps its earlier value.
        transformable.setScaleX(x)
        transformable.setScaleY(y)
    }

    /**
     * Set scripts to be evaluated against the `x`, `y` and `z` components of position.
     */
    open fun setScriptedPosition(x: String, y: String, z: String, scriptEngine: ScriptEngine<String, String>) {
        transformable.setTranslationX(x, scriptEngine)
        transformable.setTranslationY(y, scriptEngine)
        transformable.setTranslationZ(z, scriptEngine)
    }

    /**
     * Set scripts to be evaluated against the `x` and `y` components of scale.
     */
    open fun setScriptedScale(x: String, y: String, scriptEngine: ScriptEngine<String, String>) {
        // The z scale keeps its earlier source.
        transformable.setScriptedScaleX(x, scriptEngine)
        transformable.setScriptedScaleY(y, scriptEngine)
    }

    /**
     * Sets scale value for `x`, `y` & `z` components.
     */
    open fun setScale(x: Float, y: Float, z: Float) {
        transformable.setScaleX(x)
        transformable.setScaleY(y)
        transformable.transformState.setScaleZ(ConstantValue(z))
    }

    /**
     * Set scripts to be evaluated against the `x`, `y` and `z` components of scale.
     */
    open fun setScriptedScale(x: String, y: String, z: String, scriptEngine: ScriptEngine<String, String>) {
        transformable.setScriptedScaleX(x, scriptEngine)
        transformable.setScriptedScaleY(y, scriptEngine)
        transformable.setScriptedScaleZ(z, scriptEngine)
    }
}
