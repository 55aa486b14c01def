/*
 * Adds nothing to SessionWrapper and only passes the given session to it.
 */
package unnamed

class ScopedNode(session: SessionSource) :
        SessionWrapper(
                session,
        )
