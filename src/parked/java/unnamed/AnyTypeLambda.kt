/*
 * Zero-argument function returning the module descriptor's built-in Any type.
 */
package unnamed

class AnyTypeLambda(@JvmField val module: ModuleContext) : LambdaBase(0), Function0<KotlinTypeBase> {
    override fun invoke(): KotlinTypeBase {
        return this.module.descriptor.builtIns.anyType
    }
}
