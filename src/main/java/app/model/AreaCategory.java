/*
 * Describes a named area as protobuf-lite data: title, name and category-id strings plus an
 * ordered list of GeoPoint coordinates. It appears as an element of the reject list in
 * AlgorithmInfo. It has no accessors of its own, so callers read the public fields directly. The
 * protobuf runtime creates and fills instances through dynamicMethod, which relies on
 * DEFAULT_INSTANCE having been registered when the class loaded.
 */
package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public  final class AreaCategory extends
        com.google.protobuf.GeneratedMessageLite<
                AreaCategory, AreaCategory.AreaCategoryBuilder> implements
        MessageLiteOrBuilder {
    /**
     * Every string starts empty and the point list starts as an empty protobuf list, so a default
     * instance has no null fields.
     */
    public AreaCategory() {
        title_ = "";
        name_ = "";
        points_ =
                emptyProtobufList();
        categoryIds_ = "";
    }

    public String title_;

    public String name_;

    public Internal.ProtobufList<GeoPoint> points_;

    public String categoryIds_;


    public static AreaCategory getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AreaCategory();
            }
            case NEW_BUILDER: {
                return new AreaCategory.AreaCategoryBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                // GeoPoint.class follows points_ so that nested points are decoded as GeoPoint
                // messages.
                Object[] objects = new Object[]{
                        "",
                        "name_",
                        "points_",
                        GeoPoint.class,
                        "categoryIds_",
                };
                String info = "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Creates the parser lazily, once; the volatile field and the second check under the
            // class lock make concurrent callers share one instance.
            case GET_PARSER: {
                Parser<AreaCategory> parser = PARSER;
                if (parser == null) {
                    synchronized (AreaCategory.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                                            AreaCategory>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Registration happens in the static block before DEFAULT_INSTANCE is assigned, so lookups by
     * class find the same object that getDefaultInstance returns.
     */
    public static final AreaCategory DEFAULT_INSTANCE;
    static {
        AreaCategory defaultInstance = new AreaCategory();
        registerDefaultInstance(
                AreaCategory.class,
                defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }


    public static volatile Parser<AreaCategory> PARSER;

    public static final class AreaCategoryBuilder extends
            GeneratedMessageLite.Builder<
                    AreaCategory, AreaCategory.AreaCategoryBuilder> implements
            MessageLiteOrBuilder {
        public AreaCategoryBuilder() {
            super(AreaCategory.getDefaultInstance());
        }
    }
}
