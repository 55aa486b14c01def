/*
 * A consumer that passes each status on to the sink. When given null it substitutes a status with
 * code -3, so the sink never receives null.
 */
package unnamed;

public final class ResultForwarder implements ValueConsumer {
    public final StatusSink sink;

    public ResultForwarder(StatusSink statusSink) {
        this.sink = statusSink;
    }

    @Override
    public final void accept(Object obj) {
        StatusResults.Status status = (StatusResults.Status) obj;
        if (status == null) {
            status = new StatusResults.Status(-3);
        }
        this.sink.deliver(status);
    }
}
