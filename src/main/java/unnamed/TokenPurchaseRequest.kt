/*
 * Value object for one token purchase: an intent id, store provider, product, token count and two
 * account and profile identifiers. Equality and hashing cover all six fields, so two requests
 * built from the same values act as the same key in maps and sets.
 */
package unnamed

class TokenPurchaseRequest(
    val intentId: String,
    val provider: StoreType,
    val productId: String,
    val tokens: Long,
    val obfuscatedAccountId: String,
    val obfuscatedProfileId: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TokenPurchaseRequest) return false
        return this.intentId == other.intentId &&
               this.provider == other.provider &&
               this.productId == other.productId &&
               this.tokens == other.tokens &&
               this.obfuscatedAccountId == other.obfuscatedAccountId &&
               this.obfuscatedProfileId == other.obfuscatedProfileId
    }

    /**
     * Folds the same six fields that equals compares with the usual 31 multiplier, so equal
     * requests always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = intentId.hashCode()
        result = 31 * result + provider.hashCode()
        result = 31 * result + productId.hashCode()
        result = 31 * result + tokens.hashCode()
        result = 31 * result + obfuscatedAccountId.hashCode()
        result = 31 * result + obfuscatedProfileId.hashCode()
        return result
    }

    /**
     * Lists every field by name, in declaration order.
     */
    override fun toString(): String {
        return "TokenPurchaseRequest(" +
            "intentId=" + intentId +
            ", provider=" + provider +
            ", productId=" + productId +
            ", tokens=" + tokens +
            ", obfuscatedAccountId=" + obfuscatedAccountId +
            ", obfuscatedProfileId=" + obfuscatedProfileId +
            ")"
    }
}
