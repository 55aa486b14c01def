/*
 * Immutable event holding a type code and a timestamp. It equals any EventRecordBase whose getters
 * return the same two values, and hashCode mixes both values with the 1000003 multiplier.
 */
package unnamed;

/** Auto-value backed {@link EventRecordBase}. */
@SuppressWarnings("ReferenceEquality")
public final class EventRecord extends EventRecordBase {

  public final int eventType;
  public final long eventTimestamp;

  public EventRecord(int eventType, long timestamp) {
    this.eventType = eventType;
    eventTimestamp = timestamp;
  }

  @Override
  public final int getEventType() {
    return this.eventType;
  }

  @Override
  public final long getEventTimestamp() {
    return this.eventTimestamp;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EventRecordBase) {
      EventRecordBase that = (EventRecordBase) o;
      return (this.eventType == that.getEventType()) &&
              (this.eventTimestamp == that.getEventTimestamp());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= eventType;
    h *= 1000003;
    // The long timestamp is folded by XORing its high and low 32 bits, and the compound assignment
    // narrows the result to int; a timestamp of 2^32 + 5 contributes 1 ^ 5 = 4.
    h ^= (eventTimestamp >>> 32) ^ (eventTimestamp);
    return h;
  }

  @Override
  public final String toString() {
    return "EventRecord{"
            + "eventType=" + eventType + ", "
            + "eventTimestamp=" + eventTimestamp
            + "}";
  }
}
