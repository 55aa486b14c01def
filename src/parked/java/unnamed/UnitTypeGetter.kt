/*
 * Function object that reads the unit type from a TypeContext.
 */
package unnamed

object UnitTypeGetter : (TypeContext) -> TypeBound {
    override fun invoke(context: TypeContext): TypeBound {
        return context.unitType
    }
}
