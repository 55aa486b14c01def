/*
 * Declares initialisation with a context, login with or without a token, logout, and four accessor
 * properties.
 */
package unnamed

import android.content.Context

interface SdkClient {

    fun initWithContext(context: Context, appId: String?): Boolean

    fun login(externalId: String)

    fun login(externalId: String, token: String?)

    fun logout()

    val debug: x41

    val user: X61

    val notifications: X51

    val inAppMessages: W41
}
