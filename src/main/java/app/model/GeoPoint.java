/*
 * Protobuf-lite message holding one coordinate as two doubles, longitude and latitude;
 * AreaCategory keeps an ordered list of these. Both fields start at 0.0 and the runtime sets them
 * during parsing. There are no getters, so readers use the public fields. dynamicMethod supplies
 * new instances, the field layout and a lazily built shared parser.
 */
package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public  final class GeoPoint extends
        com.google.protobuf.GeneratedMessageLite<
                GeoPoint, GeoPoint.GeoPointBuilder> implements
        MessageLiteOrBuilder {
    /**
     * Nothing to initialize: primitive double fields already default to 0.0, unlike the string and
     * list fields in the other messages.
     */
    public GeoPoint() {
    }

    public double longitude_;

    public double latitude_;

    public static GeoPoint getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GeoPoint();
            }
            case NEW_BUILDER: {
                return new GeoPoint.GeoPointBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                // Only the two scalar fields are listed, so no message class appears here; the
                // names must match the fields above.
                Object[] objects = new Object[]{
                        "longitude_",
                        "latitude_",
                };
                String info = "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<GeoPoint> parser = PARSER;
                if (parser == null) {
                    synchronized (GeoPoint.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                                            GeoPoint>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // Returning 1 marks the message as initialized, and the setter case below ignores its
            // argument.
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static final GeoPoint DEFAULT_INSTANCE;
    static {
        GeoPoint defaultInstance = new GeoPoint();
        // Registers the default before assigning DEFAULT_INSTANCE, which builders and parsers use
        // as their prototype.
        registerDefaultInstance(
                GeoPoint.class,
                defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    public static volatile Parser<GeoPoint> PARSER;

    public static final class GeoPointBuilder extends
            GeneratedMessageLite.Builder<
                    GeoPoint, GeoPoint.GeoPointBuilder
                    > implements
            MessageLiteOrBuilder {
        public GeoPointBuilder() {
            super(GeoPoint.getDefaultInstance());
        }
    }
}
