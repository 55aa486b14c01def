/*
 * Exposes the session as a nullable TypeDeclaration through one getter.
 */
package unnamed

public interface SessionSource {
   public fun getSession(): TypeDeclaration?
}
