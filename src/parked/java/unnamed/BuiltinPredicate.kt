/*
 * A predicate that is true when a callable's computed signature is in
 * BaseDefaults.builtinSignatures. PREDICATE is a shared one-argument instance.
 */
package unnamed

import kotlin.jvm.functions.Function1

class BuiltinPredicate(i: Int) : ArityLambda(i), Function1<CallableSymbol, Boolean> {
    override fun invoke(p1: CallableSymbol): Boolean {
        return SignatureComputer.signatureOf(p1) in BaseDefaults.builtinSignatures
    }

    companion object {
        @JvmField
        val PREDICATE = BuiltinPredicate(1)
    }
}
