/*
 * Extends Qd3 with an abstract contract of single- and two-letter methods over several parameter
 * types. Implementations supply every body. Many results are nullable, and callers must handle
 * that.
 */
package unnamed

interface TypeSystemContext : Qd3 {
    fun A(type: zn1): Boolean

    fun B(type: LJ2): Boolean

    /**
     * Takes an index along with the type; the valid range depends on the implementation.
     */
    fun C(type: LJ2, index: Int): Vc3?

    fun D(constructor: dd3): Boolean

    fun E(constructor: dd3): Boolean

    fun F(type: LJ2): LJ2

    fun G(type: zn1, index: Int): Vc3

    fun H(type: oJ0): JJ2

    /**
     * The only method here that returns Unit, so callers use it for its effect.
     */
    fun I(type: LJ2, constructor: dd3)

    fun J(type: zn1): zn1

    fun K(parameter: vd3, constructor: dd3?): Boolean

    fun L(type: LJ2, constructor: dR): JJ2?

    fun M(type: zn1): Int

    fun N(argument: Vc3): Boolean

    fun O(argument: Vc3): Zd3

    fun P(type: LJ2): Uc3

    fun Q(type: LJ2): Boolean

    fun R(type: mR): kR1

    fun S(type: LJ2): Boolean

    fun T(constructor: iR): Cd3

    fun U(type: zn1): JJ2

    fun V(constructor: dd3): Collection<zn1>

    fun W(constructor: dd3): Boolean

    fun X(type: LJ2): Boolean

    fun Y(type: zn1): cg3

    fun Z(type: LJ2): Boolean

    fun a(type: mR): Boolean

    fun a0(type: LJ2): mR?

    fun b(arguments: Uc3): Int

    fun b0(type: oJ0): JJ2

    fun c(type: zn1): Boolean

    fun c0(first: dd3, second: dd3): Boolean

    fun d(argument: Vc3): cg3

    fun d0(type: zn1): lJ0?

    fun e(constructor: dd3): Boolean

    fun e0(type: zn1): cd3

    fun f(type: zn1): JJ2?

    fun f0(constructor: dd3): Boolean

    fun g(constructor: dd3): Boolean

    fun g0(type: oj0): JJ2

    fun h(parameter: vd3): Zd3

    fun h0(constructor: dd3): Boolean

    fun i(type: mR): cg3?

    fun i0(type: mR): Boolean

    fun j(type: LJ2): Collection<zn1>

    fun j0(arguments: Uc3, index: Int): Vc3

    fun k(type: LJ2): Boolean

    fun l(type: mR): dR

    fun l0(type: LJ2): nj0?

    fun m(type: zn1): Boolean

    fun n(type: zn1): Boolean

    fun o(type: LJ2): zV

    /**
     * The Boolean flag is passed straight to the implementation alongside the type.
     */
    fun p(type: LJ2, nullable: Boolean): JJ2

    fun q(type: Yd3): td3?

    fun r(type: LJ2): Boolean

    fun s(constructor: dd3): Int

    fun t(type: zn1): JJ2

    fun u(type: LJ2): cd3

    fun v(type: LJ2): Boolean

    /**
     * Accepts an untyped ArrayList, so element types aren't checked at compile time.
     */
    fun w(types: ArrayList<*>): cg3

    fun x(type: zn1): Ed3

    fun y(constructor: dd3, index: Int): vd3
}
