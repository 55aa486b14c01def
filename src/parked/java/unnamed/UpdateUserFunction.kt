package unnamed

/**
 * Endpoint path of the updateUser function under parse/functions.
 */
object UpdateUserFunction : ApiEndpoint("parse/functions/updateUser")
