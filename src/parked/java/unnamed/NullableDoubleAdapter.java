/*
 * Reads and writes numbers as doubles, passing JSON null through as Java null in both directions.
 * Writes first run the value through NumberValidator.
 */
package unnamed;

public final class NullableDoubleAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader2 reader) {
        JsonToken token = reader.peek();
        if (token == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        return reader.nextDouble();
    }

    @Override
    public final void write(final JsonWriter jsonWriter, final Object value) {
        final Number number = (Number) value;
        if (number == null) {
            jsonWriter.nullValue();
            return;
        }
        // If this check throws, nothing is written for the value.
        NumberValidator.checkValidFloatingPoint(number.doubleValue());
        jsonWriter.value(number);
    }
}
