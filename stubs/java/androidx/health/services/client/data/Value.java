/*
 * Stand-in for Health Services' Value (androidx.health:health-services-client, not served here):
 * the number that a data point carries, read as a whole number or a decimal.
 */
package androidx.health.services.client.data;

public final class Value {

    private final double number;

    public Value(double number) {
        this.number = number;
    }

    public long asLong() {
        return (long) number;
    }

    public double asDouble() {
        return number;
    }
}
