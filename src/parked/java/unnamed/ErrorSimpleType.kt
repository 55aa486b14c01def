/*
 * Models an error type that carries a constructor, member scope, arguments and nullability, with a
 * debug message built from the kind's template. Refining or replacing attributes returns this same
 * instance, and only a change of nullability builds a new object.
 */
package unnamed

class ErrorSimpleType(
   val constructor: eI3,
   val memberScope: Mz0,
   val kind: Sz0,
   val arguments: List<GI3>,
   val isMarkedNullable: Boolean,
   vararg val formatParams: String
) : Rc3() {
   /**
    * Computed once at construction by substituting formatParams into kind.debugMessage with
    * String.format.
    */
   val debugMessage: String = String.format(kind.debugMessage, *formatParams)

   override fun S0(): List<GI3> {
      return arguments
   }

   override fun T0(): YH3 {
      return YH3.c
   }

   override fun U0(): eI3 {
      return constructor
   }

   override fun V0(): Boolean {
      return isMarkedNullable
   }

   override fun W0(kotlinTypeRefiner: PC1): IC1 {
      return this
   }

   override fun Z0(kotlinTypeRefiner: PC1): wL3 {
      return this
   }

   override fun a1(newAttributes: YH3): wL3 {
      return this
   }

   /**
    * Copies every field unchanged except nullability, which takes z.
    */
   override fun b1_2(z: Boolean): Rc3 {
      return ErrorSimpleType(constructor, memberScope, kind, arguments, z, *formatParams)
   }

   override fun c1_2(newAttributes: YH3): Rc3 {
      return this
   }

   override fun s(): h22 {
      return memberScope
   }
}
