/*
 * Immutable bundle of five values needed to send one event: a transport context, a transport name,
 * the event, a transformer to bytes and an encoding. It exposes them through RequestConfig getters
 * whose names differ from the fields. Equality and hashing use all five.
 */
package unnamed;

public final class SendRequest extends RequestConfig {
    public final EventData<?> event;
    public final PayloadEncoding encoding;
    public final TransportInfoValue transportContext;
    public final String transportName;
    public final PayloadTransformer<?, byte[]> transformer;

    /**
     * Arguments are stored as given, with no null checks. A null field makes equals and hashCode
     * throw NullPointerException.
     */
    public SendRequest(TransportInfoValue transportContext, String transportName, EventData event, PayloadTransformer transformer, PayloadEncoding encoding) {
        this.transportContext = transportContext;
        this.transportName = transportName;
        this.event = event;
        this.transformer = transformer;
        this.encoding = encoding;
    }

    @Override
    public final boolean equals(Object o) {
        boolean equals;
        if (o != this) {
            if (o instanceof RequestConfig) {
                RequestConfig other = (RequestConfig) o;
                // Matches each field against its getter: transportContext with getScheduler,
                // transportName with getName, event with getEncoder, transformer with
                // getSerializer, and encoding with getOutput. It stops at the first mismatch.
                equals = this.transportContext.equals(other.getScheduler()) && this.transportName.equals(other.getName()) && this.event.equals(other.getEncoder()) && this.transformer.equals(other.getSerializer()) && this.encoding.equals(other.getOutput());
            } else {
                equals = false;
            }
            return equals;
        }
        return true;
    }

    @Override
    public final PayloadEncoding getOutput() {
        return this.encoding;
    }

    @Override
    public final EventData<?> getEncoder() {
        return this.event;
    }

    @Override
    public final PayloadTransformer<?, byte[]> getSerializer() {
        return this.transformer;
    }

    @Override
    public final TransportInfo getScheduler() {
        return this.transportContext;
    }

    @Override
    public final String getName() {
        return this.transportName;
    }

    @Override
    public final int hashCode() {
        // Uses the same XOR-then-multiply-by-1000003 folding, over the five fields in constructor
        // order.
        return ((((((((this.transportContext.hashCode() ^ 1000003) * 1000003) ^ this.transportName.hashCode()) * 1000003) ^ this.event.hashCode()) * 1000003) ^ this.transformer.hashCode()) * 1000003) ^ this.encoding.hashCode();
    }

    @Override
    public final String toString() {
        return "SendRequest{transportContext=" + this.transportContext + ", transportName=" + this.transportName + ", event=" + this.event + ", transformer=" + this.transformer + ", encoding=" + this.encoding + "}";
    }
}
