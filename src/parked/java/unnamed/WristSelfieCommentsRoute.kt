/*
 * Defines an API endpoint fixed to the getWristSelfieComments function path.
 */
package unnamed

object WristSelfieCommentsRoute : ApiEndpoint("parse/functions/getWristSelfieComments")
