/*
 * Supplies the current Parse installation's identifier as the title that TitleProvider callers
 * request.
 */
package unnamed

import com.parse.ParseInstallation

class InstallationIdProvider : TitleProvider {
    
    override fun getTitle() : String? {
        return ParseInstallation.getCurrentInstallation().getInstallationId()
    }
}
