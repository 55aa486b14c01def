/*
 * Adds optional name and user-info accessors to Named; either one may return null.
 */
package unnamed

interface HasUserData : Named {
    fun name(): Name?
    fun userInfo(): UserInfo?
}
