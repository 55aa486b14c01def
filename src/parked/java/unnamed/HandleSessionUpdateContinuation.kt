/*
 * Tells every subscriber in the map returned by IN0.a.b() that the session changed, passing each
 * one the new session id.
 */
package unnamed

import java.util.Objects

internal suspend fun HandleSessionUpdateContinuation(sessionId: String) {
    val subscribers = IN0.a.b()
    for (each in subscribers.values) {
        each.onSessionChanged(SessionSubscriber.SessionDetails(sessionId))
        Objects.toString(each.c())
    }
}
