/*
 * Holds one entry of a protobuf-lite response: a name string, an integer level, a list of
 * TileModel messages and a list of AreaCategory messages. AlgorithmResponse carries a list of
 * these, so instances normally come from parsing that outer message. The protobuf runtime drives
 * the class through dynamicMethod, which creates instances, describes the fields for parsing and
 * lazily supplies a shared parser. The static DEFAULT_INSTANCE is registered when the class loads,
 * before any of that runs.
 */
package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public  final class AlgorithmInfo extends
        com.google.protobuf.GeneratedMessageLite<
                AlgorithmInfo, AlgorithmInfo.AlgorithmInfoBuilder> implements
        MessageLiteOrBuilder {
    /**
     * Starts the string and list fields empty rather than null, so getModelDataCount returns 0 on
     * a default instance instead of failing.
     */
    public AlgorithmInfo() {
        algorithmName_ = "";
        modelData_ =
                emptyProtobufList();
        yawRejectList_ =
                emptyProtobufList();
    }
    public String algorithmName_;

    public int areaLevel_;

    public Internal.ProtobufList<TileModel> modelData_;
    /**
     * Throws IndexOutOfBoundsException when index is outside 0 to getModelDataCount() minus one;
     * for example, index 2 fails on a two-element list.
     */
    public TileModel getModelData(int index) {
        return modelData_.get(index);
    }
    public int getModelDataCount() {
        return modelData_.size();
    }

    public Internal.ProtobufList<AreaCategory> yawRejectList_;

    public static AlgorithmInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AlgorithmInfo();
            }
            case NEW_BUILDER: {
                return new AlgorithmInfo.AlgorithmInfoBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                // Names must match the Java field names exactly, and each list of messages is
                // followed by its element class; renaming a field without updating this array
                // breaks parsing.
                Object[] objects = new Object[]{
                        "algorithmName_",
                        "areaLevel_",
                        "modelData_",
                        TileModel.class,
                        "yawRejectList_",
                        AreaCategory.class,
                };
                String info = "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Double-checked locking: the volatile read skips the lock once PARSER is set, and the
            // second read inside the lock stops two threads from each creating a parser.
            case GET_PARSER: {
                Parser<AlgorithmInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (AlgorithmInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                                            AlgorithmInfo>(DEFAULT_INSTANCE);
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


    public static final AlgorithmInfo DEFAULT_INSTANCE;
    static {
        AlgorithmInfo defaultInstance = new AlgorithmInfo();
        registerDefaultInstance(
                AlgorithmInfo.class,
                defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    // parser for the type instance
    public static volatile Parser<AlgorithmInfo> PARSER;

    public static final class AlgorithmInfoBuilder extends
            GeneratedMessageLite.Builder<
                    AlgorithmInfo, AlgorithmInfo.AlgorithmInfoBuilder> implements
            MessageLiteOrBuilder {
        public AlgorithmInfoBuilder() {
            super(AlgorithmInfo.getDefaultInstance());
        }
    }
}
