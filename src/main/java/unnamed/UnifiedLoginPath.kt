/*
 * Singleton FunctionUrl fixed to the unifiedLogin cloud function path.
 */
package unnamed

object UnifiedLoginPath : FunctionUrl("parse/functions/unifiedLogin")
