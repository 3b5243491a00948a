/*
 * Outer protobuf-lite message decoded from raw bytes through parseFrom: an integer error code, an
 * error message string and a list of AlgorithmInfo entries, each of which holds TileModel and
 * AreaCategory lists. parseFrom hands the bytes to the runtime with DEFAULT_INSTANCE as the
 * prototype. The runtime then calls dynamicMethod to create a mutable instance and read the field
 * layout, and fills the public fields directly. The getters only read those fields.
 */
package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public  final class AlgorithmResponse extends
        com.google.protobuf.GeneratedMessageLite<
                AlgorithmResponse, AlgorithmResponse.AlgorithmResponseBuilder> implements
        MessageLiteOrBuilder {
    public AlgorithmResponse() {
        errorMessage_ = "";
        algorithmModelData_ =
                emptyProtobufList();
    }
    public int errorCode_;

    public String errorMessage_;

    public Internal.ProtobufList<AlgorithmInfo>
            algorithmModelData_;

    public static AlgorithmResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Throws InvalidProtocolBufferException when the bytes are not a valid encoding for this
     * layout; a zero-length array yields a message with code 0, an empty message string and no
     * entries.
     */
    public static AlgorithmResponse parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
    }


    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AlgorithmResponse();
            }
            case NEW_BUILDER: {
                return new AlgorithmResponse.AlgorithmResponseBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                // The order and spelling of these names must match the declared fields;
                // AlgorithmInfo.class follows the list field so the runtime knows which type to
                // build for each nested entry.
                Object[] objects = new Object[]{
                        "errorCode_",
                        "errorMessage_",
                        "algorithmModelData_",
                        AlgorithmInfo.class,
                };
                String info = "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Built on first request and cached in the volatile PARSER; the re-check under the
            // class lock keeps concurrent first calls from publishing two parsers.
            case GET_PARSER: {
                Parser<AlgorithmResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (AlgorithmResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                                            AlgorithmResponse>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // Returning 1 tells the runtime the message counts as initialized; the setter case
            // below stores nothing.
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public int getErrorCode() {
        return errorCode_;
    }


    public String getErrorMessage() {
        return errorMessage_;
    }

    public int getAlgorithmModelDataCount() {
        return algorithmModelData_.size();
    }
    /**
     * Entries keep the order they had in the parsed bytes; an index at or beyond
     * getAlgorithmModelDataCount() throws IndexOutOfBoundsException.
     */
    public AlgorithmInfo getAlgorithmModelData(int index) {
        return algorithmModelData_.get(index);
    }

    public static final class AlgorithmResponseBuilder extends
            GeneratedMessageLite.Builder<
                    AlgorithmResponse, AlgorithmResponse.AlgorithmResponseBuilder> implements
            MessageLiteOrBuilder {
        public AlgorithmResponseBuilder() {
            super(AlgorithmResponse.getDefaultInstance());
        }
    }

    public static final AlgorithmResponse DEFAULT_INSTANCE;
    static {
        AlgorithmResponse defaultInstance = new AlgorithmResponse();
        registerDefaultInstance(
                AlgorithmResponse.class,
                defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    public static volatile Parser<AlgorithmResponse> PARSER;
}
