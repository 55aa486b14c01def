package unnamed

/** The pages that the authentication form links to. */
interface AuthenticationCallbacks {
    fun openPrivacyPolicy()

    fun openPasswordReset()

    fun openTerms()

    fun openCommunityGuidelines()
}
