/*
 * Protobuf-lite message for one entry in the model list of AlgorithmInfo. It holds identifier
 * strings, a not-modified flag with a version number, a list of reject ids, file and text model
 * strings, a model name and a raw byte payload. The runtime uses dynamicMethod to create
 * instances, read the field layout and get the cached parser, then writes the public fields
 * directly. The few getters only read them.
 */
package app.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public  final class TileModel extends
        com.google.protobuf.GeneratedMessageLite<
                TileModel, TileModel.TileModelBuilder> implements
        MessageLiteOrBuilder {
    /**
     * Strings start empty, the id list starts empty and byteData_ starts as ByteString.EMPTY, so a
     * default instance has no null fields.
     */
    public TileModel() {
        linkId_ = "";
        adcode_ = "";
        tileId_ = "";
        modelName_ = "";
        yawRejectIdList_ =
                emptyProtobufList();
        fileModel_ = "";
        textModel_ = "";
        byteData_ = ByteString.EMPTY;
    }

    public String linkId_;


    public String adcode_;


    public String tileId_;


    /**
     * Starts false and stays false unless the parsed data sets it; read through isNotModified.
     */
    public boolean notModified_;


    public long version_;


    public Internal.ProtobufList<String> yawRejectIdList_;


    public String fileModel_;
    public  String getFileModel() {
        return fileModel_;
    }

    public String textModel_;


    public String modelName_;


    /**
     * Holds raw bytes as an immutable ByteString, which stays ByteString.EMPTY when no payload was
     * parsed.
     */
    public ByteString byteData_;

    public static TileModel getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public boolean isNotModified() {
        return notModified_;
    }

    public long getVersion() {
        return version_;
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TileModel();
            }
            case NEW_BUILDER: {
                return new TileModel.TileModelBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                // Lists only field names because no field here is a list of messages;
                // yawRejectIdList_ holds plain strings, so no element class follows it.
                Object[] objects = new Object[]{
                        "linkId_",
                        "adcode_",
                        "tileId_",
                        "notModified_",
                        "version_",
                        "yawRejectIdList_",
                        "fileModel_",
                        "textModel_",
                        "modelName_",
                        "byteData_",
                };
                String info = "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // The first call builds the parser from DEFAULT_INSTANCE under the class lock; later
            // calls return the cached volatile value without locking.
            case GET_PARSER: {
                Parser<TileModel> parser = PARSER;
                if (parser == null) {
                    synchronized (TileModel.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                                            TileModel>(DEFAULT_INSTANCE);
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
        // Reached for any MethodToInvoke value not handled above.
        throw new UnsupportedOperationException();
    }


    public static final TileModel DEFAULT_INSTANCE;
    static {
        TileModel defaultInstance = new TileModel();
        registerDefaultInstance(
                TileModel.class,
                defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    public static volatile Parser<TileModel> PARSER;

    public static final class TileModelBuilder extends
            GeneratedMessageLite.Builder<
                    TileModel, TileModel.TileModelBuilder> implements
            MessageLiteOrBuilder {
        public TileModelBuilder() {
            super(TileModel.getDefaultInstance());
        }
    }

}
