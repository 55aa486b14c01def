/*
 * Abstract view of a connection's lifecycle: its current state, PENDING_OPEN through CLOSED, and
 * close details given as a code and an error.
 */
package unnamed;

public abstract class ConnectionHolder {

    public enum ConnectionState {
        PENDING_OPEN,
        OPENING,
        OPEN,
        CLOSING,
        CLOSED
    }

    public abstract ConnectionState getState();

    public abstract CloseInfo getCloseInfo();

    public abstract static class CloseInfo {

        public abstract int getCode();

        public abstract Throwable getError();
    }
}
