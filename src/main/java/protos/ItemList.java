/*
 * Holds an immutable list of Item messages in protobuf lite wire form as field 1, and keeps any
 * unrecognized bytes verbatim. Bytes enter through PARSER, which runs the stream constructor. That
 * loop appends each field-1 message and copies every other field into unknownFields, so writeTo
 * can emit them again after the items. Builder gathers items by merging messages or streams, and
 * buildPartial hands its list to a new ItemList, freezing the list first so a built message never
 * shares a list the builder may still change. Serialized size is computed once and cached.
 */
package protos;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ItemList extends GeneratedMessageLite implements MessageLiteOrBuilder {

    /**
     * Every parse goes through the stream constructor; when reading fails, the thrown exception
     * carries the message read so far.
     */
    public static Parser<ItemList> PARSER =
            new AbstractParser<ItemList>() {
                @Override
                public ItemList parsePartialFrom(CodedInputStream input,
                                     ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new ItemList(input, extensionRegistry);
                }
            };
    /**
     * Shared empty message; Builder.mergeFrom compares against it by identity so it can skip the
     * merge.
     */
    private static final ItemList DEFAULT_INSTANCE;

    static {
        // The no-init constructor gives empty unknown fields, and initFields then supplies the
        // empty items list; without that call items_ would stay null and getItemsCount would
        // throw.
        DEFAULT_INSTANCE = new ItemList(true);
        DEFAULT_INSTANCE.initFields();
    }

    private final ByteString unknownFields;
    /**
     * Cache states: -1 not yet computed, 1 true, 0 false.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; the cache stays valid because the message is never changed after
     * construction.
     */
    private int memoizedSerializedSize = -1;
    private List<Item> items_;

    // Use ItemList.newBuilder() to construct.
    private ItemList(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private ItemList(boolean noInit) { this.unknownFields = ByteString.EMPTY; }

    public static ItemList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public ItemList getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    private void initFields() {
        items_ = Collections.emptyList();
    }

    private ItemList(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        initFields();
        // Bit 0 records whether items_ has been replaced by a fresh ArrayList; until then it is
        // the immutable empty list and cannot be added to.
        int mutable_bitField0_ = 0;
        ByteString.Output unknownFields =
                ByteString.newOutput();
        // Unknown fields are re-encoded into this byte buffer through a stream with a one-byte
        // buffer; the flush in the finally block pushes out what remains.
        CodedOutputStream output = CodedOutputStream
                .newInstance(unknownFields, 1);
        try {
            boolean done = false;
            while (!done) {
                try {
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 marks the end of input, so parsing stops.
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Fields other than 1 are copied to output; a false return, such as on
                            // an end-group tag, also ends this message.
                            if (!parseUnknownField(input, output, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1 with length-delimited wire type: (1 << 3) | 2 = 10.
                        // Each occurrence adds one Item, so items keep their wire order.
                        case 10: {
                            if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                                items_ = new ArrayList<>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            items_.add(
                                    input.readMessage(Item.PARSER, extensionRegistry));
                            break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly built message travels with the exception, so Builder.mergeFrom can merge
                    // whatever was read before the failure.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    // Plain I/O errors are wrapped so callers see one exception type and still
                    // receive the partial message.
                    throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                }
            }
        } finally {
            // Runs on success and on failure alike, so even an unfinished message exposes a
            // read-only list.
            if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                items_ = Collections.unmodifiableList(items_);
            }
            try {
                // Flush before copying, or bytes still held in the stream buffer would be missing
                // from unknownFields.
                output.flush();
            } catch (IOException e) {
                // Ignored.
            } finally {
                this.unknownFields = unknownFields.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    @Override
    public Parser<ItemList> getParserForType() {
        return PARSER;
    }

    public static ItemList.Builder newBuilder() {
        return ItemList.Builder.create();
    }

    public static ItemList.Builder newBuilder(ItemList prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Called for its side effect of caching this size and each item's size before the items
        // are written with length prefixes.
        getSerializedSize();
        for (int i = 0; i < items_.size(); i++) {
            output.writeMessage(1, items_.get(i));
        }
        // Unknown fields go after all items, so they are kept when the output is parsed again.
        output.writeRawBytes(unknownFields);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < items_.size(); i++) {
            // Each item costs a tag byte, a length prefix and its own bytes; an item of 3 bytes
            // takes 1 + 1 + 3 = 5.
            size += CodedOutputStream
                    .computeMessageSize(1, items_.get(i));
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // There are no required fields to check, so the result is cached as 1 and true is
        // returned.
        memoizedIsInitialized = 1;
        return true;
    }

    public int getItemsCount() {
        return items_.size();
    }

    /**
     * Returns the internal list, which after parsing or building is either read-only or the shared
     * empty list.
     */
    public List<Item> getItemsList() {
        return items_;
    }

    @Override
    public ItemList.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ItemList.Builder toBuilder() {
        return newBuilder(this);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<ItemList, Builder>
            implements MessageLiteOrBuilder {
        /**
         * Bit 0 set means items_ is a private ArrayList this builder may change; clear means the
         * list may be shared with a built or merged message.
         */
        private int bitField0_;
        private List<Item> items_ = Collections.emptyList();

        // Construct using ItemList.newBuilder()
        private Builder() {
            initBuilder();
        }

        private static ItemList.Builder create() {
            return new ItemList.Builder();
        }

        @Override
        public ItemList build() {
            ItemList result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        public ItemList buildPartial() {
            ItemList result = new ItemList(this);
            // Wrap the list and clear the bit, so the builder's next change copies into a new list
            // instead of altering the one now held by result.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                items_ = Collections.unmodifiableList(items_);
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.items_ = items_;
            return result;
        }

        private void initBuilder() {
        }

        public ItemList getDefaultInstanceForType() {
            return ItemList.getDefaultInstance();
        }

        public final boolean isInitialized() {
            return true;
        }

        @Override
        public ItemList.Builder clone() {
            // Copies by building a snapshot and merging it into a fresh builder; that builder
            // borrows the read-only list and copies it before its first change.
            return create().mergeFrom(buildPartial());
        }

        @Override
        public ItemList.Builder mergeFrom(CodedInputStream input,
                                                                            ExtensionRegistryLite extensionRegistry)
                throws IOException {
            ItemList parsedMessage = null;
            try {
                parsedMessage = ItemList.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Keep what was read before the failure; the finally block merges it before the
                // exception leaves.
                parsedMessage = (ItemList) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        private void ensureItemsIsMutable() {
            if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                // Copy-on-write: the first change after sharing copies the list and marks it
                // private.
                items_ = new ArrayList<>(items_);
                bitField0_ |= 0x00000001;
            }
        }

        @Override
        public ItemList.Builder mergeFrom(ItemList other) {
            // Identity check only; an empty message that is not the default instance still passes
            // through, which changes nothing but the unknown fields.
            if (other == ItemList.getDefaultInstance()) return this;
            if (!other.items_.isEmpty()) {
                // With no items yet, borrow other's list without copying and mark it shared; a
                // later add copies it through ensureItemsIsMutable.
                if (items_.isEmpty()) {
                    items_ = other.items_;
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    ensureItemsIsMutable();
                    items_.addAll(other.items_);
                }

            }
            // Unknown bytes are appended, so this builder's unrecognized fields come first and
            // other's follow.
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }
    }

}
