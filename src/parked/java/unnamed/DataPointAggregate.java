/*
 * Defines protobuf-lite messages for one aggregated data point. DataPointAggregate is a oneof
 * wrapper that holds either a CumulativeDataPoint (two long time fields, a data type and a total)
 * or a StatisticalDataPoint (the same fields plus minimum, maximum and average values). Static
 * setters change a message in place and record presence bits. Getters return default instances for
 * message fields that were never set. Each class answers the protobuf runtime's requests for
 * construction, schema and parsing through its u method.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class DataPointAggregate extends GeneratedMessageLite<DataPointAggregate, DataPointAggregate.Builder> implements MessageLite {
    public static final int CUMULATIVE_DATA_POINT_FIELD_NUMBER = 1;
    private static volatile Parser<DataPointAggregate> PARSER = null;
    public static final int STATISTICAL_DATA_POINT_FIELD_NUMBER = 2;
    /**
     * Holds the current oneof value: a CumulativeDataPoint when aggregateCase_ is 1, or a
     * StatisticalDataPoint when it is 2. The getters cast this object based on the case, so its
     * runtime type must always match the case.
     */
    private Object aggregate_;
    /**
     * 0 means no value is set. The nonzero values equal the field-number constants above, so case
     * 1 is field 1 and case 2 is field 2.
     */
    private int aggregateCase_ = 0;
    private int bitField0_;
    /**
     * One shared instance with every field unset. Builders, the parser and the getters for the
     * unset oneof case all use it, so it must never be passed to the static setters.
     */
    private static final DataPointAggregate DEFAULT_INSTANCE = new DataPointAggregate();

    static {
        // Stores the default in the runtime's per-class table so the runtime can look it up by
        // class.
        GeneratedMessageLite.registerDefaultInstance(DataPointAggregate.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DataPointAggregate, DataPointAggregate.Builder> implements MessageLite {
        /**
         * Starts from the shared default. The runtime builder works on its own instance, so the
         * default itself is never written to.
         */
        public Builder() {
            super(DataPointAggregate.getDefaultInstance());
        }
    }

    public static DataPointAggregate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Switches the oneof to the cumulative case in place. Because both cases share aggregate_, any
     * statistical value held before is dropped. For example, calling setStatisticalDataPoint and
     * then this method leaves aggregateCase_ at 1, and getStatisticalDataPoint then returns the
     * empty instance.
     */
    public static void setCumulativeDataPoint(DataPointAggregate dataPointAggregate, CumulativeDataPoint cumulativeDataPoint) {
        // Dereferences the target so that a null message fails here with NullPointerException
        // before any field changes.
        dataPointAggregate.getClass();
        dataPointAggregate.aggregate_ = cumulativeDataPoint;
        dataPointAggregate.aggregateCase_ = 1;
    }

    /**
     * Mirror of setCumulativeDataPoint: it sets case 2 and replaces any cumulative value held
     * before.
     */
    public static void setStatisticalDataPoint(DataPointAggregate dataPointAggregate, StatisticalDataPoint statisticalDataPoint) {
        dataPointAggregate.getClass();
        dataPointAggregate.aggregate_ = statisticalDataPoint;
        dataPointAggregate.aggregateCase_ = 2;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Decodes bytes using the default instance as the schema. The oneof case comes from whichever
     * of fields 1 or 2 is present; if both appear, the later one wins, as protobuf oneof rules
     * require.
     */
    public static DataPointAggregate parseFrom(byte[] bytes) {
        return (DataPointAggregate) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    /**
     * Never returns null. Outside case 1 it returns the shared empty CumulativeDataPoint, so this
     * method alone cannot tell an unset value from an empty one.
     */
    public final CumulativeDataPoint getCumulativeDataPoint() {
        if (this.aggregateCase_ == 1) {
            return (CumulativeDataPoint) this.aggregate_;
        }
        return CumulativeDataPoint.getEmptyInstance();
    }

    /**
     * Same rule as getCumulativeDataPoint, but for case 2. Any other case returns the shared empty
     * StatisticalDataPoint.
     */
    public final StatisticalDataPoint getStatisticalDataPoint() {
        if (this.aggregateCase_ == 2) {
            return (StatisticalDataPoint) this.aggregate_;
        }
        return StatisticalDataPoint.getEmptyInstance();
    }

    @Override
    public final Object u(GeneratedMessageLite.MethodToInvoke method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DataPointAggregate();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // The strings are names of this class's fields, and the two classes are the
                // possible oneof message types. The runtime looks these fields up by name, so
                // renaming any of them requires the same change here.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"aggregate_", "aggregateCase_", "bitField0_", CumulativeDataPoint.class, StatisticalDataPoint.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked lazy creation. Reading the volatile field avoids taking the lock
                // once the parser exists, and the second read inside the lock stops two threads
                // from each creating a parser.
                Parser<DataPointAggregate> parser = PARSER;
                if (parser == null) {
                    synchronized (DataPointAggregate.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports the message as already initialized, so isInitialized always returns true
                // and no required-field check runs.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                // Nothing needs to be stored, because the answer above is fixed.
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Message for a total over a time range. It holds two long time fields, a data type and a
     * total value, and tracks which of them are present in bitField0_.
     */
    public static final class CumulativeDataPoint extends GeneratedMessageLite<CumulativeDataPoint, CumulativeDataPoint.Builder> implements MessageLite {
        public static final int DATA_TYPE_FIELD_NUMBER = 3;
        public static final int END_TIME_EPOCH_MS_FIELD_NUMBER = 2;
        private static volatile Parser<CumulativeDataPoint> PARSER = null;
        public static final int START_TIME_EPOCH_MS_FIELD_NUMBER = 1;
        public static final int TOTAL_FIELD_NUMBER = 4;
        /**
         * Presence bits: 1 start time, 2 end time, 4 data type, 8 total. For example, setting only
         * the start time and the total leaves it at 9. The shown code only sets bits and never
         * clears them.
         */
        private int bitField0_;
        private ProtoDataType dataType_;
        private long endTimeEpochMs_;
        private long startTimeEpochMs_;
        private ProtoValue total_;
        private static final CumulativeDataPoint DEFAULT_INSTANCE = new CumulativeDataPoint();

        static {
            GeneratedMessageLite.registerDefaultInstance(CumulativeDataPoint.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<CumulativeDataPoint, CumulativeDataPoint.Builder> implements MessageLite {
            public Builder() {
                super(CumulativeDataPoint.getDefaultInstance());
            }
        }

        /**
         * Both getClass calls are null checks. A null message or a null type throws
         * NullPointerException before anything is stored.
         */
        public static void setDataType(CumulativeDataPoint cumulativeDataPoint, ProtoDataType protoDataType) {
            cumulativeDataPoint.getClass();
            protoDataType.getClass();
            cumulativeDataPoint.dataType_ = protoDataType;
            cumulativeDataPoint.bitField0_ |= 4;
        }

        public static void setTotal(CumulativeDataPoint cumulativeDataPoint, ProtoValue protoValue) {
            cumulativeDataPoint.getClass();
            protoValue.getClass();
            cumulativeDataPoint.total_ = protoValue;
            cumulativeDataPoint.bitField0_ |= 8;
        }

        public static CumulativeDataPoint getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * A primitive value needs no null check. The bit is set even when the value is 0, so an
         * explicitly stored 0 differs from an unset field only in bitField0_.
         */
        public static void setStartTimeEpochMs(CumulativeDataPoint cumulativeDataPoint, long startTimeEpochMs) {
            cumulativeDataPoint.bitField0_ |= 1;
            cumulativeDataPoint.startTimeEpochMs_ = startTimeEpochMs;
        }

        public static void setEndTimeEpochMs(CumulativeDataPoint cumulativeDataPoint, long endTimeEpochMs) {
            cumulativeDataPoint.bitField0_ |= 2;
            cumulativeDataPoint.endTimeEpochMs_ = endTimeEpochMs;
        }

        /**
         * Returns the same object as getDefaultInstance. DataPointAggregate returns it when the
         * oneof holds the other case.
         */
        public static CumulativeDataPoint getEmptyInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        /**
         * Returns ProtoDataType's default instance instead of null when the type was never set.
         */
        public final ProtoDataType getDataType() {
            ProtoDataType protoDataType = this.dataType_;
            return protoDataType == null ? ProtoDataType.getDefaultInstance() : protoDataType;
        }

        /**
         * Returns 0 when the field was never set, because that is the Java default for the field.
         */
        public final long getEndTimeEpochMs() {
            return this.endTimeEpochMs_;
        }

        public final long getStartTimeEpochMs() {
            return this.startTimeEpochMs_;
        }

        /**
         * Returns ProtoValue's default instance when no total was set.
         */
        public final ProtoValue getTotal() {
            ProtoValue protoValue = this.total_;
            return protoValue == null ? ProtoValue.getDefaultInstance() : protoValue;
        }

        @Override
        public final Object u(GeneratedMessageLite.MethodToInvoke method) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CumulativeDataPoint();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    // After bitField0_, the field names appear in the same order as their presence
                    // bits 1, 2, 4 and 8. A renamed field must be renamed here too.
                    return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "startTimeEpochMs_", "endTimeEpochMs_", "dataType_", "total_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Same lazy creation as in the outer class, but locking on this nested class.
                    Parser<CumulativeDataPoint> parser = PARSER;
                    if (parser == null) {
                        synchronized (CumulativeDataPoint.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Message summarising values over a time range. It holds the same two long time fields and
     * data type as CumulativeDataPoint, plus minimum, maximum and average values.
     */
    public static final class StatisticalDataPoint extends GeneratedMessageLite<StatisticalDataPoint, StatisticalDataPoint.Builder> implements MessageLite {
        public static final int AVG_VALUE_FIELD_NUMBER = 7;
        public static final int DATA_TYPE_FIELD_NUMBER = 4;
        public static final int END_TIME_EPOCH_MS_FIELD_NUMBER = 2;
        public static final int MAX_VALUE_FIELD_NUMBER = 6;
        public static final int MIN_VALUE_FIELD_NUMBER = 5;
        private static volatile Parser<StatisticalDataPoint> PARSER = null;
        public static final int START_TIME_EPOCH_MS_FIELD_NUMBER = 1;
        private ProtoValue avgValue_;
        /**
         * Presence bits: 1 start time, 2 end time, 4 data type, 8 min, 16 max, 32 avg. Setting all
         * six gives 63. Only the setters below write it.
         */
        private int bitField0_;
        private ProtoDataType dataType_;
        private long endTimeEpochMs_;
        private ProtoValue maxValue_;
        private ProtoValue minValue_;
        private long startTimeEpochMs_;
        private static final StatisticalDataPoint DEFAULT_INSTANCE = new StatisticalDataPoint();

        static {
            GeneratedMessageLite.registerDefaultInstance(StatisticalDataPoint.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<StatisticalDataPoint, StatisticalDataPoint.Builder> implements MessageLite {
            public Builder() {
                super(StatisticalDataPoint.getDefaultInstance());
            }
        }

        public static StatisticalDataPoint getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * No null check is needed for a long. Bit 1 is set even for 0.
         */
        public static void setStartTimeEpochMs(StatisticalDataPoint statisticalDataPoint, long startTimeEpochMs) {
            statisticalDataPoint.bitField0_ |= 1;
            statisticalDataPoint.startTimeEpochMs_ = startTimeEpochMs;
        }

        public static void setEndTimeEpochMs(StatisticalDataPoint statisticalDataPoint, long endTimeEpochMs) {
            statisticalDataPoint.bitField0_ |= 2;
            statisticalDataPoint.endTimeEpochMs_ = endTimeEpochMs;
        }

        /**
         * Both getClass calls throw NullPointerException on null before any field changes.
         */
        public static void setDataType(StatisticalDataPoint statisticalDataPoint, ProtoDataType protoDataType) {
            statisticalDataPoint.getClass();
            protoDataType.getClass();
            statisticalDataPoint.dataType_ = protoDataType;
            statisticalDataPoint.bitField0_ |= 4;
        }

        /**
         * Min, max and avg each have their own bit, so any subset can be present. The setters
         * store each value on its own and do not compare them.
         */
        public static void setMinValue(StatisticalDataPoint statisticalDataPoint, ProtoValue protoValue) {
            statisticalDataPoint.getClass();
            protoValue.getClass();
            statisticalDataPoint.minValue_ = protoValue;
            statisticalDataPoint.bitField0_ |= 8;
        }

        public static void setMaxValue(StatisticalDataPoint statisticalDataPoint, ProtoValue protoValue) {
            statisticalDataPoint.getClass();
            protoValue.getClass();
            statisticalDataPoint.maxValue_ = protoValue;
            statisticalDataPoint.bitField0_ |= 16;
        }

        public static void setAvgValue(StatisticalDataPoint statisticalDataPoint, ProtoValue protoValue) {
            statisticalDataPoint.getClass();
            protoValue.getClass();
            statisticalDataPoint.avgValue_ = protoValue;
            statisticalDataPoint.bitField0_ |= 32;
        }

        public static StatisticalDataPoint getEmptyInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        /**
         * None of the message getters ever returns null. An unset field yields ProtoValue's
         * default instance, which only bitField0_ can tell apart from an explicitly set default.
         */
        public final ProtoValue getAvgValue() {
            ProtoValue protoValue = this.avgValue_;
            return protoValue == null ? ProtoValue.getDefaultInstance() : protoValue;
        }

        public final ProtoDataType getDataType() {
            ProtoDataType protoDataType = this.dataType_;
            return protoDataType == null ? ProtoDataType.getDefaultInstance() : protoDataType;
        }

        public final long getEndTimeEpochMs() {
            return this.endTimeEpochMs_;
        }

        public final ProtoValue getMaxValue() {
            ProtoValue protoValue = this.maxValue_;
            return protoValue == null ? ProtoValue.getDefaultInstance() : protoValue;
        }

        public final ProtoValue getMinValue() {
            ProtoValue protoValue = this.minValue_;
            return protoValue == null ? ProtoValue.getDefaultInstance() : protoValue;
        }

        public final long getStartTimeEpochMs() {
            return this.startTimeEpochMs_;
        }

        @Override
        public final Object u(GeneratedMessageLite.MethodToInvoke method) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new StatisticalDataPoint();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    // After bitField0_, the names follow the presence bit order 1 through 32. A
                    // renamed field must be changed here too.
                    return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "startTimeEpochMs_", "endTimeEpochMs_", "dataType_", "minValue_", "maxValue_", "avgValue_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<StatisticalDataPoint> parser = PARSER;
                    if (parser == null) {
                        synchronized (StatisticalDataPoint.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    // Same fixed answer as the outer message: no required fields are checked.
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }
}
