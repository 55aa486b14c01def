/*
 * Defines a protobuf-lite message whose accuracy is a one-of choice between a heart-rate part,
 * HrAccuracy, which holds a sensor status enum, and a location part, LocationAccuracy, which holds
 * a horizontal position error as a double. The static setters write straight into a message
 * instance they are given. The getters read back through the case number and fall back to the
 * nested type's default instance when the other branch, or neither branch, is set. Each class's u
 * method answers the lite runtime's requests for new instances, builders, the field layout, the
 * default instance and a parser that is created lazily.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

public final class AccuracyMessage extends GeneratedMessageLite<AccuracyMessage, AccuracyMessage.Builder> implements LI1 {
    public static final int HR_ACCURACY_FIELD_NUMBER = 1;
    public static final int LOCATION_ACCURACY_FIELD_NUMBER = 2;
    private static final AccuracyMessage DEFAULT_INSTANCE;
    private static volatile MessageParser<AccuracyMessage> PARSER;
    /**
     * Holds whichever branch object is set; its real type is known only from accuracyCase_, so the
     * two fields are always written together.
     */
    private Object accuracy_;
    /**
     * 0 means no branch is set, 1 means accuracy_ holds an HrAccuracy and 2 means a
     * LocationAccuracy, matching both the AccuracyCase numbers and the field numbers above.
     */
    private int accuracyCase_;
    private int bitField0_;

    public enum AccuracyCase {
        HR_ACCURACY(1),
        LOCATION_ACCURACY(2),
        ACCURACY_NOT_SET(0);
        
        private final int value;

        private AccuracyCase(int i) {
            this.value = i;
        }

        /**
         * Maps only 0, 1 and 2; any other number returns null rather than throwing, and
         * getAccuracyCase passes that null on to its caller.
         */
        public static AccuracyCase forNumber(int i) {
            if (i == 0) {
                return ACCURACY_NOT_SET;
            }
            if (i == 1) {
                return HR_ACCURACY;
            }
            if (i != 2) {
                return null;
            }
            return LOCATION_ACCURACY;
        }

        @Deprecated
        public static AccuracyCase valueOf(int i) {
            return forNumber(i);
        }

        public int getNumber() {
            return this.value;
        }
    }

    public static final class LocationAccuracy extends GeneratedMessageLite<LocationAccuracy, LocationAccuracy.Builder> implements LI1 {
        private static final LocationAccuracy DEFAULT_INSTANCE;
        public static final int HORIZONTAL_POSITION_ERROR_FIELD_NUMBER = 1;
        private static volatile MessageParser<LocationAccuracy> PARSER;
        private int bitField0_;
        /**
         * Bit 1 of bitField0_ is set by setHorizontalPositionError, so presence is recorded apart
         * from the value, because 0.0 is also this field's default.
         */
        private double horizontalPositionError_;

        public static final class Builder extends GeneratedMessageLite.Builder<LocationAccuracy, Builder> implements LI1 {
            public Builder() {
                super(LocationAccuracy.getDefaultInstance());
            }
        }

        static {
            // Creates the shared default instance once and registers it under its class;
            // getDefaultInstance, newBuilder and every Builder constructor read it.
            LocationAccuracy locationAccuracy = new LocationAccuracy();
            DEFAULT_INSTANCE = locationAccuracy;
            GeneratedMessageLite.registerDefaultInstance(LocationAccuracy.class, locationAccuracy);
        }

        public static LocationAccuracy getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Mutates the instance passed in, for example storing 4.5 and setting bit 1, after which
         * getHorizontalPositionError returns 4.5; the caller must pass its own instance, not the
         * shared default, because every reader of the default would see the change.
         */
        public static void setHorizontalPositionError(LocationAccuracy locationAccuracy, double horizontalPositionError) {
            locationAccuracy.bitField0_ |= 1;
            locationAccuracy.horizontalPositionError_ = horizontalPositionError;
        }

        /**
         * Returns the same shared DEFAULT_INSTANCE object as getDefaultInstance, not a new one.
         */
        public static LocationAccuracy getDefaultInstanceCopy() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            // The cast relies on t() yielding a LocationAccuracy.Builder; any other result throws
            // ClassCastException.
            return (Builder) DEFAULT_INSTANCE.t();
        }

        public final double getHorizontalPositionError() {
            // Returns 0.0 when the field was never set; bitField0_ is not consulted.
            return this.horizontalPositionError_;
        }

        @Override
        public final Object u(GeneratedMessageLite.MethodToInvoke method) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new LocationAccuracy();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    // Field names are listed as the presence bits first, then the value; they must
                    // match the declared field names of this class.
                    return new wl2(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "horizontalPositionError_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking on the volatile PARSER: concurrent first calls create
                    // only one parser, and later calls return it without taking the lock.
                    MessageParser<LocationAccuracy> messageParser = PARSER;
                    if (messageParser == null) {
                        synchronized (LocationAccuracy.class) {
                            messageParser = PARSER;
                            if (messageParser == null) {
                                messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = messageParser;
                            }
                        }
                    }
                    return messageParser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    // Reports 1 (initialized) for every instance, and the SET request below stores
                    // nothing, so no initialization state is ever kept.
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    // Any request type not handled above throws.
                    throw new UnsupportedOperationException();
            }
        }
    }

    public static final class HrAccuracy extends GeneratedMessageLite<HrAccuracy, HrAccuracy.Builder> implements LI1 {
        private static final HrAccuracy DEFAULT_INSTANCE;
        private static volatile MessageParser<HrAccuracy> PARSER;
        public static final int SENSOR_STATUS_FIELD_NUMBER = 1;
        private int bitField0_;
        /**
         * Stores the enum's number rather than the enum, so a number outside 0 to 5 can be held;
         * getSensorStatus maps such numbers to UNKNOWN.
         */
        private int sensorStatus_;

        public static final class Builder extends GeneratedMessageLite.Builder<HrAccuracy, Builder> implements LI1 {
            public Builder() {
                super(HrAccuracy.getDefaultInstance());
            }
        }

        public enum SensorStatus implements Internal.EnumLite {
            HR_ACCURACY_SENSOR_STATUS_UNKNOWN(0),
            HR_ACCURACY_SENSOR_STATUS_NO_CONTACT(1),
            HR_ACCURACY_SENSOR_STATUS_UNRELIABLE(2),
            HR_ACCURACY_SENSOR_STATUS_ACCURACY_LOW(3),
            HR_ACCURACY_SENSOR_STATUS_ACCURACY_MEDIUM(4),
            HR_ACCURACY_SENSOR_STATUS_ACCURACY_HIGH(5);
            
            public static final int HR_ACCURACY_SENSOR_STATUS_ACCURACY_HIGH_VALUE = 5;
            public static final int HR_ACCURACY_SENSOR_STATUS_ACCURACY_LOW_VALUE = 3;
            public static final int HR_ACCURACY_SENSOR_STATUS_ACCURACY_MEDIUM_VALUE = 4;
            public static final int HR_ACCURACY_SENSOR_STATUS_NO_CONTACT_VALUE = 1;
            public static final int HR_ACCURACY_SENSOR_STATUS_UNKNOWN_VALUE = 0;
            public static final int HR_ACCURACY_SENSOR_STATUS_UNRELIABLE_VALUE = 2;
            /**
             * Adapter handed out by internalGetValueMap; it forwards each lookup to forNumber, so
             * unknown numbers give null.
             */
            private static final Internal.EnumLiteMap<SensorStatus> internalValueMap = new Internal.EnumLiteMap<SensorStatus>() {
                @Override
                public SensorStatus findValueByNumber(int number) {
                    return SensorStatus.forNumber(number);
                }
            };
            private final int value;

            public static final class SensorStatusVerifier implements Internal.EnumVerifier {
                public static final SensorStatusVerifier INSTANCE = new SensorStatusVerifier();

                @Override
                public final boolean isInRange(int i) {
                    // True exactly for 0 through 5, the numbers that forNumber maps to a constant.
                    return SensorStatus.forNumber(i) != null;
                }
            }

            private SensorStatus(int i) {
                this.value = i;
            }

            /**
             * Maps each number from 0 to 5 to its constant; anything else, such as 6 or -1,
             * returns null.
             */
            public static SensorStatus forNumber(int i) {
                if (i == 0) {
                    return HR_ACCURACY_SENSOR_STATUS_UNKNOWN;
                }
                if (i == 1) {
                    return HR_ACCURACY_SENSOR_STATUS_NO_CONTACT;
                }
                if (i == 2) {
                    return HR_ACCURACY_SENSOR_STATUS_UNRELIABLE;
                }
                if (i == 3) {
                    return HR_ACCURACY_SENSOR_STATUS_ACCURACY_LOW;
                }
                if (i == 4) {
                    return HR_ACCURACY_SENSOR_STATUS_ACCURACY_MEDIUM;
                }
                if (i != 5) {
                    return null;
                }
                return HR_ACCURACY_SENSOR_STATUS_ACCURACY_HIGH;
            }

            public static Internal.EnumLiteMap<SensorStatus> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return SensorStatusVerifier.INSTANCE;
            }

            @Deprecated
            public static SensorStatus valueOf(int i) {
                return forNumber(i);
            }

            @Override
            public final int getNumber() {
                return this.value;
            }
        }

        static {
            HrAccuracy hrAccuracy = new HrAccuracy();
            DEFAULT_INSTANCE = hrAccuracy;
            GeneratedMessageLite.registerDefaultInstance(HrAccuracy.class, hrAccuracy);
        }

        public static HrAccuracy getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static void setSensorStatus(HrAccuracy hrAccuracy, SensorStatus sensorStatus) {
            // The getClass calls throw NullPointerException for a null message or status before
            // any field changes; then bit 1 is set and the number is stored, for example 5 for
            // ACCURACY_HIGH.
            hrAccuracy.getClass();
            sensorStatus.getClass();
            hrAccuracy.bitField0_ |= 1;
            hrAccuracy.sensorStatus_ = sensorStatus.getNumber();
        }

        public static HrAccuracy getDefaultInstanceCopy() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.t();
        }

        // Unknown stored numbers fall back to the UNKNOWN status.
        public final SensorStatus getSensorStatus() {
            SensorStatus forNumber = SensorStatus.forNumber(this.sensorStatus_);
            return forNumber == null ? SensorStatus.HR_ACCURACY_SENSOR_STATUS_UNKNOWN : forNumber;
        }

        @Override
        public final Object u(GeneratedMessageLite.MethodToInvoke method) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new HrAccuracy();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    // The verifier is passed right after sensorStatus_, so the field layout
                    // carries the 0 to 5 range check for that enum field.
                    return new wl2(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "sensorStatus_", SensorStatus.internalGetVerifier()});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    MessageParser<HrAccuracy> messageParser = PARSER;
                    if (messageParser == null) {
                        synchronized (HrAccuracy.class) {
                            messageParser = PARSER;
                            if (messageParser == null) {
                                messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = messageParser;
                            }
                        }
                    }
                    return messageParser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<AccuracyMessage, Builder> implements LI1 {
        public Builder() {
            super(AccuracyMessage.getDefaultInstance());
        }
    }

    static {
        AccuracyMessage accuracyMessage = new AccuracyMessage();
        DEFAULT_INSTANCE = accuracyMessage;
        GeneratedMessageLite.registerDefaultInstance(AccuracyMessage.class, accuracyMessage);
    }

    public AccuracyMessage() {
        // A new message starts at case 0, so getAccuracyCase reports ACCURACY_NOT_SET and both
        // branch getters return defaults.
        this.accuracyCase_ = 0;
    }

    public static AccuracyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setHrAccuracy(AccuracyMessage accuracyMessage, HrAccuracy.Builder builder) {
        // Stores the result of builder.q() and switches the case to 1, replacing any
        // LocationAccuracy held before; a null builder throws NullPointerException at builder.q()
        // once the message check has passed.
        accuracyMessage.getClass();
        accuracyMessage.accuracy_ = builder.q();
        accuracyMessage.accuracyCase_ = 1;
    }

    public static void setLocationAccuracy(AccuracyMessage accuracyMessage, LocationAccuracy locationAccuracy) {
        // Switches the case to 2, replacing any HrAccuracy; locationAccuracy is stored as given,
        // without a null check.
        accuracyMessage.getClass();
        accuracyMessage.accuracy_ = locationAccuracy;
        accuracyMessage.accuracyCase_ = 2;
    }

    public static AccuracyMessage getDefaultInstanceCopy() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.t();
    }

    public static AccuracyMessage parseFrom(byte[] data) {
        return GeneratedMessageLite.z(DEFAULT_INSTANCE, data);
    }

    public final AccuracyCase getAccuracyCase() {
        // Returns null if accuracyCase_ holds a number other than 0, 1 or 2.
        return AccuracyCase.forNumber(this.accuracyCase_);
    }

    public final HrAccuracy getHrAccuracy() {
        // When the case is not 1 this returns the HrAccuracy default; for example, after
        // setLocationAccuracy it returns the default, whose getSensorStatus gives UNKNOWN.
        return this.accuracyCase_ == 1 ? (HrAccuracy) this.accuracy_ : HrAccuracy.getDefaultInstanceCopy();
    }

    public final LocationAccuracy getLocationAccuracy() {
        // Mirrors getHrAccuracy for case 2, returning the LocationAccuracy default, with error
        // 0.0, for any other case.
        return this.accuracyCase_ == 2 ? (LocationAccuracy) this.accuracy_ : LocationAccuracy.getDefaultInstanceCopy();
    }

    @Override
    public final Object u(GeneratedMessageLite.MethodToInvoke method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AccuracyMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Lists the one-of value field, then its case field, then bitField0_, then the
                // classes of the two branch messages in case order 1 and 2.
                return new wl2(DEFAULT_INSTANCE, "", new Object[]{"accuracy_", "accuracyCase_", "bitField0_", HrAccuracy.class, LocationAccuracy.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser<AccuracyMessage> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (AccuracyMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
