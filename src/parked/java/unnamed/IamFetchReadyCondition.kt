package unnamed

class IamFetchReadyCondition(
    private val key: String
) : m41 {

    companion object {
        const val ID = "IamFetchReadyCondition"
    }

    override val id: String
        get() = ID

    /**
     * Token used as condition for IAM: the higher token between user and subscription.
     */
    override fun getRywData(indexedTokens: Map<String, Map<o41, Xw2>>): Xw2? {
        val instanceTokens = indexedTokens[key] ?: return null
        // listOfNotNull: user or subscription may be null
        val tokens = listOfNotNull(
            instanceTokens[a71.USER],
            instanceTokens[a71.SUBSCRIPTION]
        )
        // Tokens compare as strings, so "9" outranks "10". A null rywToken sorts as empty, below
        // any non-empty token.
        return tokens.maxByOrNull { it.rywToken ?: "" }
    }

    /**
     * Met only if the user has a token
     */
    override fun isMet(indexedTokens: Map<String, Map<o41, Xw2>>): Boolean {
        // A subscription token alone never satisfies this.
        return indexedTokens[key]?.get(a71.USER) != null
    }
}
