/*
 * Builds a V9 from its four constructor values. Equality and hashing cover those same four values,
 * so two factories built from equal inputs compare equal and hash alike.
 */
package unnamed

import android.content.Context

class AndroidEdgeEffectOverscrollFactory(val context: Context, val config: al0, val threshold: Long, val parameters: Up2) : ep2 {
    override fun a(): V9 { return V9(context, config, threshold, parameters) }

    override fun equals(other: Any?): Boolean {
        var r:Boolean = false
        if (this !== other) {
            val c = other?.javaClass
            if (AndroidEdgeEffectOverscrollFactory::class.java == c) {
                val x = other as AndroidEdgeEffectOverscrollFactory
                // The threshold is compared through XT.c rather than ==, while the other three
                // values use equals.
                if (context == x.context && config == x.config && XT.c(threshold, x.threshold) && parameters == x.parameters ) {
                    r = true
                }
            }
        } else { r = true}
        return r
    }

    override fun hashCode(): Int {
        // The hash uses the usual multiply-by-31 chain. Context is folded in first, then config,
        // then threshold through W9.a, and parameters is added last.
        val contextHash = context.hashCode() * 31
        val configHash = (config.hashCode() + contextHash) * 31
        val thresholdHash = W9.a(configHash, 31, threshold)
        return parameters.hashCode() + thresholdHash
    }}
