/*
 * Holds session details and generates session ids, each a fresh UUID from the injected generator,
 * lowercased and with its dashes removed, which gives 32 hex characters; sessionId is fixed when
 * the object is built.
 */
package unnamed

import java.util.UUID

class SessionManager(
    private val timeProvider: TimeProvider = TimeProvider,
    private val uuidGenerator: () -> UUID = UuidGenerator,
) {

    lateinit var currentSession: SessionDetails

    val sessionId: String = newSessionId()

    private var sessionIndex: Int = -1
        private set

    fun newSessionId(): String =
        uuidGenerator().toString().replace("-", "").lowercase()

}
