/*
 * Contract for reading a nullable string token and setting a non-null one.
 */
package unnamed

public abstract interface TokenHolder {
    public abstract fun getToken(): String?
    public abstract fun setToken(token: String)
}
