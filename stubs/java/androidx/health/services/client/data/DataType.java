/*
 * Stand-in for Health Services' DataType (androidx.health:health-services-client, not served here):
 * the kinds of data that passive monitoring delivers, named and compared by name. Only the types
 * that the app reads.
 */
package androidx.health.services.client.data;

public final class DataType {

    public static final DataType DAILY_STEPS = new DataType("Daily Steps");
    public static final DataType HEART_RATE_BPM = new DataType("HeartRate");

    private final String name;

    public DataType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DataType && ((DataType) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
