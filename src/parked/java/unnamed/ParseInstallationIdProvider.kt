/*
 * Returns the current Parse installation's id as the token on every call.
 */
package unnamed

import com.parse.ParseInstallation

class ParseInstallationIdProvider : TokenProvider {
    override fun getToken(): String {
        return ParseInstallation
            .getCurrentInstallation()
            .installationId
    }
}
