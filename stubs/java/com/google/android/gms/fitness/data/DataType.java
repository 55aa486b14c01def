/* Stand-in for Google Fit's data types (see com.google.android.gms.fitness.Fitness). */
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

public final class DataType {

    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta");
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta");

    private final String name;

    private DataType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Every type here has only the steps field, while the library's types differ.
     */
    public List<Field> getFields() {
        return Collections.singletonList(Field.FIELD_STEPS);
    }
}
