/*
 * Stand-in for Health Services' DataPoint (androidx.health:health-services-client, not served
 * here): one value of one data type.
 */
package androidx.health.services.client.data;

public final class DataPoint {

    private final DataType dataType;
    private final Value value;

    public DataPoint(DataType dataType, Value value) {
        this.dataType = dataType;
        this.value = value;
    }

    public DataType getDataType() {
        return dataType;
    }

    public Value getValue() {
        return value;
    }
}
