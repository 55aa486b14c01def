/*
 * This composable lambda lays out a box sized from size and DefaultDimensions.size. It sets the
 * node's measure policy, local element and materialized modifier, then runs content inside it.
 * When composer.p returns false, only composer.F() runs.
 */
package unnamed

class ContentLambda5(
    val size: Float,
    val  content: cY
): Function2<uZ, Int, Unit> {
    override fun invoke(composer: uZ, i: Int) {
        // The test gets the low bit of i and whether the two low bits differ from 2. For example,
        // i = 2 passes 0 and false, and i = 3 passes 1 and true.
        if (composer.p(i and 1, (i and 3) != 2)) {
            val modifier = SizeModifiers.withSize(d62.a.a, size, DefaultDimensions.size)
            val rememberBoxMeasurePolicy = BoxPolicies.measurePolicy(h6.a.e, false)
            val restartGroup = composer.H()
            val localElement = composer.n()
            val modifierMaterialize = ModifierMaterializer.materialize(composer, modifier)
            val constructor = mZ.a.b_4
            // When composer.j() is null, EventBundles.throwInvalidApplier runs, and the
            // NullPointerException after it ends the call if that method returns.
            if (composer.j() == null) {
                EventBundles.throwInvalidApplier()
                throw NullPointerException()
            } else {
                composer.C()
                if (composer.f()) {
                    composer.E(constructor)
                } else {
                    composer.o()
                }
                BitMaskUtil.setValue(composer, rememberBoxMeasurePolicy, mZ.a.f_2)
                BitMaskUtil.setValue(composer, localElement, mZ.a.e_3)
                val r2 = mZ.a.g
                // The hash update runs only when composer.f() is true or the current composer.x()
                // value differs from restartGroup.
                if (composer.f() || composer.x() != restartGroup) {
                    CompositeHashUpdater.update(restartGroup, composer, restartGroup, r2)
                }
                BitMaskUtil.setValue(composer, modifierMaterialize, mZ.a.d_3)
                // content runs with 0 after every node property is set and before composer.r().
                content.invoke(composer, 0)
                composer.r()
            }
        } else {
            composer.F()
        }
    }
}
