/*
 * Contract for a session that is given a listener, started, and closed.
 */
package unnamed;

public interface SessionController {
    void close();

    void setListener(Listener listener);

    void start();
}
