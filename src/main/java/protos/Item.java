/*
 * A protobuf lite message with no declared fields that carries only unknown fields. Parsing copies
 * every field it reads into unknownFields, and writeTo writes those bytes back unchanged, so the
 * size is their length. The Builder collects unknown fields by concatenating the bytes of each
 * merged message, and build wraps them in a new Item.
 */
package protos;

import java.io.IOException;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * An entry of ItemList. It declares no fields of its own: whatever it is sent is kept as unknown
 * fields and written back unchanged.
 */
public final class Item extends GeneratedMessageLite implements MessageLiteOrBuilder {

    /**
     * Every parse goes through the stream constructor below.
     */
    public static Parser<Item> PARSER =
            new AbstractParser<Item>() {
                @Override
                public Item parsePartialFrom(CodedInputStream input,
                                             ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new Item(input, extensionRegistry);
                }
            };
    /**
     * Its unknown fields are empty, so it serializes to zero bytes.
     */
    private static final Item DEFAULT_INSTANCE = new Item(true);

    private final ByteString unknownFields;
    /**
     * -1 means not yet computed; the first getSerializedSize call stores the length.
     */
    private int memoizedSerializedSize = -1;

    private Item(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private Item(boolean noInit) { this.unknownFields = ByteString.EMPTY; }

    private Item(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Fields are re-encoded into this buffer as they are skipped, so they are kept.
        ByteString.Output unknownFields = ByteString.newOutput();
        CodedOutputStream output = CodedOutputStream.newInstance(unknownFields, 1);
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                // A zero tag marks the end of input, and parseUnknownField returns false at an
                // end-group tag; either one stops the loop.
                if (tag == 0 || !parseUnknownField(input, output, extensionRegistry, tag)) {
                    done = true;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly read message is attached, so callers can recover what was read before the
            // error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O errors become an InvalidProtocolBufferException with the same message and
            // the partial message attached.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            try {
                output.flush();
            } catch (IOException e) {
            } finally {
                // Assigned in finally, so even a failed parse keeps the fields read up to the
                // error.
                this.unknownFields = unknownFields.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    public static Item getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public Item getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<Item> getParserForType() {
        return PARSER;
    }

    public static Item.Builder newBuilder() {
        return new Item.Builder();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // The stored bytes are already encoded fields, so they are written raw with no tag of
        // their own.
        output.writeRawBytes(unknownFields);
    }

    @Override
    public int getSerializedSize() {
        if (memoizedSerializedSize == -1) {
            memoizedSerializedSize = unknownFields.size();
        }
        return memoizedSerializedSize;
    }

    @Override
    public final boolean isInitialized() {
        // There are no required fields, so every instance counts as initialized.
        return true;
    }

    @Override
    public Item.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Item.Builder toBuilder() {
        // Starts a builder that holds this message's unknown fields.
        return newBuilder().mergeFrom(this);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<Item, Builder>
            implements MessageLiteOrBuilder {

        private Builder() {
        }

        /**
         * Same as buildPartial, since isInitialized is always true.
         */
        @Override
        public Item build() {
            return buildPartial();
        }

        public Item buildPartial() {
            return new Item(this);
        }

        /**
         * Copies by building the current state and merging it into a fresh builder.
         */
        @Override
        public Item.Builder clone() {
            return newBuilder().mergeFrom(buildPartial());
        }

        public Item getDefaultInstanceForType() {
            return Item.getDefaultInstance();
        }

        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Item.Builder mergeFrom(CodedInputStream input,
                                      ExtensionRegistryLite extensionRegistry)
                throws IOException {
            Item parsedMessage = null;
            try {
                parsedMessage = Item.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On failure, the partial message is still merged in the finally below before the
                // exception propagates.
                parsedMessage = (Item) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public Item.Builder mergeFrom(Item other) {
            // Appends other's bytes after the current ones. Merging A and then B gives A's bytes
            // followed by B's, and parsing that yields the fields of both.
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }
    }
}
