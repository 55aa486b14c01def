package unnamed

/**
 * Starts text input sessions for attached nodes.
 */
object TextInputSessions {
    /**
     * Local that supplies the optional [CS] used to start a session; it is null by default.
     */
    @JvmField
    val defaultSession = rQ2<CS?>(NullSessionFactory)

    /**
     * Starts a text input session for [node] that runs [block]. Never returns normally.
     */
    @JvmStatic
    suspend fun establishTextInputSession(node: Vb2, block: bm): Nothing {
        // Throws IllegalArgumentException for an unattached node, before any service or local is
        // read.
        require(node.g().n) {
            "establishTextInputSession called from an unattached node"
        }
        val inputService = Ij0.g(node)
        // Null unless something provides defaultSession, whose default factory yields null.
        val sessionFactory = Ij0.f(node).h0.a(defaultSession) as CS?
        startInputSession(inputService, sessionFactory, block)
    }

    /**
     * Runs [block] through [sessionFactory] when there is one, else directly through [inputService].
     */
    @JvmStatic
    suspend fun startInputSession(
        inputService: q22,
        sessionFactory: CS?,
        block: Function2<*, *, *>,
    ): Nothing {
        // With no factory, block runs directly on inputService.
        if (sessionFactory != null) {
            sessionFactory.a(inputService, block)
        } else {
            inputService.d(block)
        }
    }
}
