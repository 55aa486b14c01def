/*
 * Protocol-buffer lite message with one repeated field, number 1, of ItemMessage entries, keeping
 * unrecognized fields as raw bytes. Parsing reads tags until end of input into a list that is
 * frozen before anyone sees it; the builder gathers items through merges and hands its list to
 * each built message. Size and initialization checks are memoized, and writeTo emits the items in
 * order, then the unknown bytes.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class ItemListMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
   /**
    * Each parse runs the stream constructor, so a failure arrives as
    * InvalidProtocolBufferException carrying the partly read message.
    */
   public static final AbstractParser PARSER = new AbstractParser() {
      @Override
      public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return new ItemListMessage(input, extensionRegistry);
      }
   };
   /**
    * Its item list is set in the static block below; builders skip merging it by identity.
    */
   public static final ItemListMessage DEFAULT_INSTANCE = new ItemListMessage();
   /**
    * -1 means not yet checked; isInitialized caches 1 for true and 0 for false, and is true only
    * when every item is.
    */
   public byte memoizedIsInitialized = -1;
   public int memoizedSerializedSize = -1;
   public final ByteString unknownFields;
   public List<ItemMessage> items_;

   static {
      DEFAULT_INSTANCE.items_ = Collections.EMPTY_LIST;
   }

   public ItemListMessage(ItemListMessage.ItemListBuilder builder) {
      super(0);
      this.unknownFields = builder.unknownFields;
   }

   public ItemListMessage() {
      this.unknownFields = ByteString.EMPTY;
   }

   public ItemListMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      // Starts as the shared empty list, so input without field-1 tags allocates no list.
      this.items_ = Collections.EMPTY_LIST;
      ByteString.Output unknownFieldsOutput = new ByteString.Output();
      CodedOutputStream unknownFieldsStream = CodedOutputStream.newInstance(unknownFieldsOutput, 1);
      boolean done = false;
      // Becomes 1 once items_ is replaced by a private ArrayList, telling the finally block to
      // freeze it.
      int mutableBits = 0;

      try {
         while (!done) {
            try {
               int tag = input.readTag();
               if (tag == 0) {
                  done = true;
               } else if (tag == 10) {
                  if (mutableBits != 1) {
                     this.items_ = new ArrayList<>();
                     mutableBits = 1;
                  }

                  this.items_.add(input.readMessage(ItemMessage.PARSER, extensionRegistry));
               } else if (!input.skipField(tag, unknownFieldsStream)) {
                  done = true;
               }
            } catch (InvalidProtocolBufferException e) {
               // Attaching the partial message lets callers recover the fields read so far.
               e.unfinishedMessage = this;
               throw e;
            } catch (IOException e) {
               InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
               wrapped.unfinishedMessage = this;
               throw wrapped;
            }
         }
      } finally {
         // Runs on failure too, so even an unfinished message has an unmodifiable list and its
         // unknown bytes.
         if (mutableBits == 1) {
            this.items_ = Collections.unmodifiableList(this.items_);
         }

         try {
            unknownFieldsStream.flush();
         } catch (IOException e) {
            // a failed flush is ignored; the bytes written so far are kept
         } finally {
            this.unknownFields = unknownFieldsOutput.toByteString();
         }
      }
   }

   @Override
   public final MessageLite.Builder newBuilderForType() {
      return new ItemListMessage.ItemListBuilder();
   }

   @Override
   public final int getSerializedSize() {
      // Example: two items each encoding to 3 bytes cost 1 tag byte, 1 length byte and 3 = 5
      // apiece, so the total is 10 plus the unknown bytes.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         int itemsSize = 0;

         for(int i = 0; i < this.items_.size(); ++i) {
            itemsSize += CodedOutputStream.computeMessageSize(1, this.items_.get(i));
         }

         size = this.unknownFields.size() + itemsSize;
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   @Override
   public final MessageLite.Builder toBuilder() {
      ItemListMessage.ItemListBuilder builder = new ItemListMessage.ItemListBuilder();
      builder.mergeFrom(this);
      return builder;
   }

   @Override
   public final boolean isInitialized() {
      byte initialized = this.memoizedIsInitialized;
      if (initialized == 1) {
         return true;
      } else if (initialized == 0) {
         return false;
      } else {
         for(int i = 0; i < this.items_.size(); ++i) {
            if (!this.items_.get(i).isInitialized()) {
               this.memoizedIsInitialized = 0;
               return false;
            }
         }

         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      // The result is discarded; the call fills memoizedSerializedSize and queries every item's
      // size before any bytes are written.
      this.getSerializedSize();

      for(int i = 0; i < this.items_.size(); ++i) {
         output.writeMessage(1, this.items_.get(i));
      }

      output.writeRawBytes(this.unknownFields);
   }

   public static final class ItemListBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
      /**
       * Bit 1 set means items_ is an ArrayList this builder owns and may append to; clear means
       * the list may be shared and is copied before adding.
       */
      public int bitField0_;
      public List<ItemMessage> items_ = Collections.EMPTY_LIST;

      @Override
      public final MessageLite build() {
         ItemListMessage message = this.buildPartial();
         if (message.isInitialized()) {
            return message;
         } else {
            throw new UninitializedMessageException();
         }
      }

      public final ItemListMessage buildPartial() {
         ItemListMessage message = new ItemListMessage(this);
         // Freezing and clearing the bit hands the list to the message, so a later merge into this
         // builder copies rather than changing the message's list.
         if ((this.bitField0_ & 1) == 1) {
            this.items_ = Collections.unmodifiableList(this.items_);
            this.bitField0_ &= -2;
         }

         message.items_ = this.items_;
         return message;
      }

      @Override
      public final ItemListMessage.ItemListBuilder clone() {
         ItemListMessage.ItemListBuilder builder = new ItemListMessage.ItemListBuilder();
         // buildPartial also freezes this builder's list, so both builders copy before their next
         // append.
         builder.mergeFrom(this.buildPartial());
         return builder;
      }

      public final void mergeFrom(ItemListMessage other) {
         if (other == ItemListMessage.DEFAULT_INSTANCE) {
            return;
         }

         if (!other.items_.isEmpty()) {
            // Example: an empty builder merging A with [x] shares A's list, bit clear; merging B
            // with [y] then copies [x] into a new ArrayList, sets bit 1 and appends, giving [x,
            // y].
            if (this.items_.isEmpty()) {
               this.items_ = other.items_;
               this.bitField0_ &= -2;
            } else {
               if ((this.bitField0_ & 1) != 1) {
                  this.items_ = new ArrayList<>(this.items_);
                  this.bitField0_ |= 1;
               }

               this.items_.addAll(other.items_);
            }
         }

         this.unknownFields = this.unknownFields.concat(other.unknownFields);
      }

      public final void mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         ItemListMessage parsed = null;
         try {
            parsed = (ItemListMessage) ItemListMessage.PARSER.parsePartialFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            // merge whatever was read before the failure
            parsed = (ItemListMessage) e.unfinishedMessage;
            // The finally block merges the partial message before this exception leaves the
            // method.
            throw e;
         } finally {
            if (parsed != null) {
               this.mergeFrom(parsed);
            }
         }
      }

      @Override
      public final ItemListMessage.ItemListBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this.mergeFromInput(input, extensionRegistry);
         return this;
      }

      @Override
      public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
         this.mergeFrom((ItemListMessage) message);
         return this;
      }
   }
}
