package unnamed

/**
 * Fixed endpoint path held in one shared instance.
 */
object UnifiedLoginPath : ApiEndpoint("parse/functions/unifiedLogin")
