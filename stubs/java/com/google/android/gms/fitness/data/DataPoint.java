/* Stand-in for Google Fit's data types (see com.google.android.gms.fitness.Fitness). */
package com.google.android.gms.fitness.data;

public final class DataPoint {

    private final DataType dataType;
    private final Value value;

    public DataPoint(DataType dataType, int value) {
        this.dataType = dataType;
        this.value = new Value(value);
    }

    public DataType getDataType() {
        return dataType;
    }

    /**
     * Unlike the library, the field is ignored.
     */
    public Value getValue(Field field) {
        return value;
    }
}
