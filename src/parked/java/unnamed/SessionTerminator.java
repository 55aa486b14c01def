/*
 * Logs the session's termination at INFO, then removes the session from its manager's sessions and
 * the registry entry keyed by its log id. Only after that does it call maybeTerminate, so that
 * check already sees the session gone.
 */
package unnamed;

public final class SessionTerminator implements Runnable {
    public final AdSession session;

    public SessionTerminator(AdSession adSession) {
        this.session = adSession;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdSession adSession = this.session;
        adSession.logger.log(SessionLogger.Level.INFO, "Terminated");
        SessionManager.Helper helper = adSession.callback.this$1;
        helper.this$0.sessions.remove(adSession);
        SessionManager manager = helper.this$0;
        manager.registry.entries.remove(Long.valueOf(adSession.getLogId().id));
        SessionManager.maybeTerminate(manager);
    }
}
