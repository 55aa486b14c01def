/*
 * Fixes one function URL object to the path parse/functions/updateUser.
 */
package unnamed

object UpdateUserFunction : FunctionUrl("parse/functions/updateUser")
