/*
 * A fixed catalogue of callable method names, each with an isDynamic flag and the FeatureType
 * values it uses. The init block fills the list once, when the object is first touched, in six
 * groups: math helpers, random sources, motion sensors, interpolators, wave shapes and standard
 * math functions, 51 entries in all. findMethod resolves a name against that list.
 */
package unnamed

object MethodRegistry {
    data class MethodMeta(
        val name: String,
        val isDynamic: Boolean,
        val usesFeatures: List<FeatureType>
    )

    /**
     * The list is public and mutable, so entries added later are also found, and a duplicate name
     * resolves to its earliest entry.
     */
    val methods: ArrayList<MethodMeta> = ArrayList()

    init {
        methods.addAll(listOf(
            MethodMeta("round", false, listOf()),
            MethodMeta("rad", false, listOf()),
            MethodMeta("deg", false, listOf()),
            MethodMeta("clamp", false, listOf())
        ))
        /**
         * The random group is the only group without features that is marked dynamic.
         */
        methods.addAll(listOf(
            MethodMeta("rand", true, listOf()),
            MethodMeta("stRand", true, listOf()),
            MethodMeta("wakeRand", true, listOf())
        ))
        /**
         * These eight are the only entries that list a feature; each needs SENSOR_MOTION.
         */
        methods.addAll(listOf(
            MethodMeta("gyroX", true, listOf(FeatureType.SENSOR_MOTION)),
            MethodMeta("gyroY", true, listOf(FeatureType.SENSOR_MOTION)),
            MethodMeta("accelerometerX", true, listOf(FeatureType.SENSOR_MOTION)),
            MethodMeta("accelerometerY", true, listOf(FeatureType.SENSOR_MOTION)),
            MethodMeta("gyroRawX", true, listOf(FeatureType.SENSOR_MOTION)),
            MethodMeta("gyroRawY", true, listOf(FeatureType.SENSOR_MOTION)),
            MethodMeta("accelerometerRawX", true, listOf(FeatureType.SENSOR_MOTION)),
            MethodMeta("accelerometerRawY", true, listOf(FeatureType.SENSOR_MOTION))
        ))
        methods.addAll(listOf(
            MethodMeta("interpLinear", false, listOf()),
            MethodMeta("interpAccel", false, listOf()),
            MethodMeta("interpDecel", false, listOf()),
            MethodMeta("interpAccelDecel", false, listOf()),
            MethodMeta("interpAnticipate", false, listOf()),
            MethodMeta("interpOvershoot", false, listOf()),
            MethodMeta("interpAnticipateOvershoot", false, listOf()),
            MethodMeta("interpBounce", false, listOf()),
            MethodMeta("interpCycle", false, listOf()),
            MethodMeta("interpFastOutLinearIn", false, listOf()),
            MethodMeta("interpFastOutSlowIn", false, listOf()),
            MethodMeta("interpLinearOutSlowIn", false, listOf())
        ))
        methods.addAll(listOf(
            MethodMeta("orbitX", false, listOf()),
            MethodMeta("orbitY", false, listOf()),
            MethodMeta("heaviside", false, listOf()),
            MethodMeta("boxcar", false, listOf()),
            MethodMeta("squareWave", false, listOf())
        ))
        /**
         * Nineteen plain names, each mapped to an entry that is not dynamic and has no features.
         */
        methods.addAll(listOf(
            "abs", "sin", "cos", "tan", "asin", "acos", "atan", "sinh", "cosh", "tanh",
            "ceil", "floor", "log", "log2", "log10", "sqrt", "cbrt", "exp", "expm1"
        ).map { MethodMeta(it, false, listOf()) })
    }

    fun findMethod(methodLiteral: String): MethodMeta? {
        // Exact, case-sensitive scan in insertion order; an unknown name returns null.
        return methods.firstOrNull { it.name == methodLiteral }
    }
}
