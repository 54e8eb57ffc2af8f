/*
 * Defines three protocol buffer message types: an order record and two int32-keyed entries, one
 * with a string value and one with a double value. Each type comes with a read-only interface, a
 * mutable builder and a schema descriptor used for reflection. Bytes come in through each type's
 * PARSER, whose private constructor reads tags into fields and presence bits. Bytes go out through
 * writeTo, which must emit exactly what getSerializedSize counted. Builders gather values, then
 * buildPartial copies them into a new immutable message and freezes any list the builder owned, so
 * later builder edits copy first. The outer class's static blocks run in order: the file
 * descriptor first, then the per-type descriptors and accessor tables that every getDescriptor and
 * internalGetFieldAccessorTable call reads.
 */
package com.adform.mobile.contracts.tracking;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the three message classes and the file descriptor they are reflected from. It has no
 * instances.
 */
public final class OrderContract {
  private OrderContract() {}
  /**
   * No extensions are declared in this file, so there is nothing to register. Callers may still
   * pass a registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by Order and Order.Builder, so callers can inspect either without
   * building. Each optional scalar pairs hasX with getX, and getX returns "" or 0 when hasX is
   * false.
   */
  public interface OrderOrBuilder extends MessageOrBuilder {

    /**
     * True only when order_id was read from tag 10, set through setOrderId or setOrderIdBytes, or
     * merged in from another Order. A value set to the empty string still counts as present,
     * because the setters set the bit whatever the value.
     */
    boolean hasOrderId();

    /**
     * Returns the text form. When both implementations hold the value as bytes, it is decoded as
     * UTF-8 on this call, and the decoded text is cached only when the bytes are valid.
     */
    String getOrderId();

    /**
     * Returns the UTF-8 bytes. Both implementations encode a held String on this call and keep the
     * bytes, which serialisation then reads through this same method.
     */
    ByteString getOrderIdBytes();

    /**
     * Presence of sale is tracked apart from its value, so a sale of 0.0 that was sent on purpose
     * is distinguishable from one that was never sent.
     */
    boolean hasSale();

    /**
     * Returns 0.0 when the field is absent. Any double, including NaN and the infinities, is
     * stored and read back as given, because it travels as a raw 64-bit value.
     */
    double getSale();

    boolean hasCurrency();

    String getCurrency();

    ByteString getCurrencyBytes();

    boolean hasOrderStatus();

    String getOrderStatus();

    ByteString getOrderStatusBytes();

    boolean hasEmail();

    String getEmail();

    ByteString getEmailBytes();

    boolean hasFirstName();

    String getFirstName();

    ByteString getFirstNameBytes();

    boolean hasLastName();

    String getLastName();

    ByteString getLastNameBytes();

    boolean hasAddress1();

    String getAddress1();

    ByteString getAddress1Bytes();

    boolean hasAddress2();

    String getAddress2();

    ByteString getAddress2Bytes();

    boolean hasPhone();

    String getPhone();

    ByteString getPhoneBytes();

    boolean hasZip();

    String getZip();

    ByteString getZipBytes();

    boolean hasCountry();

    String getCountry();

    ByteString getCountryBytes();

    boolean hasAgeGroup();

    String getAgeGroup();

    ByteString getAgeGroupBytes();

    boolean hasGender();

    String getGender();

    ByteString getGenderBytes();

    /**
     * Repeated fields have no has-method. An absent list reads as an empty list.
     */
    List<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String> 
        getCustomVariablesList();

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to count - 1. Entries come back in
     * the order they were parsed, added or merged.
     */
    com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String getCustomVariables(int index);

    /**
     * 0 when no entry was parsed, added or merged. It counts entries, not distinct keys, so two
     * entries with the same key count as two.
     */
    int getCustomVariablesCount();

    /**
     * In the message this is the same list object as getCustomVariablesList, because an immutable
     * entry is its own read-only view. In a builder using a field builder, the elements may be
     * live entry builders instead.
     */
    List<? extends com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32StringOrBuilder> 
        getCustomVariablesOrBuilderList();

    com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32StringOrBuilder getCustomVariablesOrBuilder(
        int index);

    /**
     * Same shape as custom_variables and the same entry type, carried in field 16 instead of 15.
     * The two lists are kept and written separately.
     */
    List<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String> 
        getSystemVariablesList();

    com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String getSystemVariables(int index);

    int getSystemVariablesCount();

    List<? extends com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32StringOrBuilder> 
        getSystemVariablesOrBuilderList();

    com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32StringOrBuilder getSystemVariablesOrBuilder(
        int index);

    /**
     * Entries here hold a double value instead of a string. That is why they use their own entry
     * type and parser, and a separate has/get pair.
     */
    List<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double> 
        getNumericSystemVariablesList();

    com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double getNumericSystemVariables(int index);

    int getNumericSystemVariablesCount();

    List<? extends com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32DoubleOrBuilder> 
        getNumericSystemVariablesOrBuilderList();

    com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32DoubleOrBuilder getNumericSystemVariablesOrBuilder(
        int index);

    /**
     * Presence of field 18. The message and its builder keep this bit in different positions,
     * 0x4000 and 0x20000, but both implementations answer the same question here.
     */
    boolean hasBasketSize();

    /**
     * Returns 0 when absent. A basket size of 0 that was sent on purpose shows up here as the same
     * 0, so use hasBasketSize to tell them apart.
     */
    int getBasketSize();
  }

  /**
   * Immutable order record. Fields 1 and 3 to 14 are optional strings, field 2 is an optional
   * double, fields 15 to 17 are repeated key/value entries, and field 18 is an optional int32.
   * Presence of the optional fields lives in bitField0_.
   */
  public static final class Order extends
      GeneratedMessage implements OrderOrBuilder {

    /**
     * Used by buildPartial. Only the unknown fields are taken here; the builder assigns every
     * other field afterwards.
     */
    private Order(GeneratedMessage.Builder<?> builder) {
      // The builder is passed to the base constructor first. The unknown fields are then taken
      // from the same builder, so any that were merged into it survive into the built message.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Only for the default instance. It skips field setup, so initFields has to run right after,
     * as the static block at the end of the class does.
     */
    private Order(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared all-defaults instance. mergeFrom compares against it by reference to skip work.
     */
    private static final Order defaultInstance;
    /**
     * Returns the same shared instance on every call. Every has-method on it returns false, every
     * string is "", every number is 0 and every list is empty.
     */
    public static Order getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * Instance form of getDefaultInstance, for code that holds an Order only through the Message
     * interface and needs the matching all-defaults object.
     */
    public Order getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Assigned exactly once, in whichever constructor runs. The parser builds it from collected
     * tags, buildPartial takes it from the builder, and the default instance uses the empty set.
     */
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      // Returns the set fixed at construction. writeTo appends it after the known fields and
      // getSerializedSize counts it, so both must read this same object.
      return this.unknownFields;
    }
    /**
     * Parsing constructor. It reads tags until end of input or an end-group tag. If an optional
     * field repeats, the last occurrence overwrites the earlier ones. Repeated entries are
     * appended in wire order. The required key and value of nested entries are not checked here.
     */
    private Order(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults must be in place before the loop, since every field absent from the input keeps
      // them.
      initFields();
      // Parse-local flags for "this list was already allocated". They are separate from
      // bitField0_, so 0x4000 here means the custom_variables list, not basket_size.
      int mutable_bitField0_ = 0;
      // Collects the tags the switch does not list. It stays a mutable builder for the whole loop
      // and becomes an immutable set only in the finally block, so even a partial message gets
      // what was collected so far.
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        // Ends the loop on tag 0 or when parseUnknownField reports an end-group tag. Every known
        // tag leaves done false and the loop reads the next tag.
        boolean done = false;
        while (!done) {
          // A tag is (field number << 3) | wire type. For example, field 1 sent length-delimited
          // arrives as (1 << 3) | 2 = 10. Tag 0 means the input is exhausted.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Unrecognised tags go to unknownFields, so serialising again does not drop them.
            // parseUnknownField returns false on an end-group tag, which ends this message. Where
            // default sits among the cases does not matter: every listed tag is matched before it.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag (1 << 3) | 2 = 10, order_id as a length-delimited string.
            case 10: {
              // Kept as raw bytes with no UTF-8 check here. Decoding is deferred to the first
              // getOrderId call, so invalid UTF-8 does not make the parse fail.
              ByteString bs = input.readBytes();
              // The bit is set even for a zero-length value, so an empty order_id that was
              // actually sent stays distinguishable from one that was never sent. Both read as ""
              // through getOrderId.
              bitField0_ |= 0x00000001;
              orderId_ = bs;
              break;
            }
            // (2 << 3) | 1 = 17. Wire type 1 is a fixed 64-bit value, read as a double.
            case 17: {
              // The bit is set before readDouble runs. If that read fails, the partial message
              // attached to the exception shows sale as present with the default 0.0.
              bitField0_ |= 0x00000002;
              sale_ = input.readDouble();
              break;
            }
            // Tag (3 << 3) | 2 = 26, currency. Every string case from here to tag 114 repeats the
            // order_id steps with its own field and presence bit: raw bytes kept, bit set, and the
            // last occurrence wins.
            case 26: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000004;
              currency_ = bs;
              break;
            }
            case 34: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000008;
              orderStatus_ = bs;
              break;
            }
            case 42: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000010;
              email_ = bs;
              break;
            }
            case 50: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000020;
              firstName_ = bs;
              break;
            }
            case 58: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000040;
              lastName_ = bs;
              break;
            }
            case 66: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000080;
              address1_ = bs;
              break;
            }
            case 74: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000100;
              address2_ = bs;
              break;
            }
            case 82: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000200;
              phone_ = bs;
              break;
            }
            case 90: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000400;
              zip_ = bs;
              break;
            }
            case 98: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000800;
              country_ = bs;
              break;
            }
            case 106: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00001000;
              ageGroup_ = bs;
              break;
            }
            case 114: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00002000;
              gender_ = bs;
              break;
            }
            // (15 << 3) | 2 = 122. The list starts as the shared immutable empty list from
            // initFields, so a fresh ArrayList is allocated on the first entry only and reused for
            // the rest.
            case 122: {
              if (((mutable_bitField0_ & 0x00004000) != 0x00004000)) {
                customVariables_ = new ArrayList<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String>();
                mutable_bitField0_ |= 0x00004000;
              }
              // readMessage reads a length prefix and parses exactly that many bytes with the
              // entry parser. The entry parser does not check key and value, so an incomplete
              // entry is kept here and only a later initialization check rejects it.
              customVariables_.add(input.readMessage(com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.PARSER, extensionRegistry));
              break;
            }
            // (16 << 3) | 2 = 130. Allocated on first entry, like custom_variables.
            case 130: {
              if (((mutable_bitField0_ & 0x00008000) != 0x00008000)) {
                systemVariables_ = new ArrayList<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String>();
                mutable_bitField0_ |= 0x00008000;
              }
              // Same as field 15 but appended to systemVariables_. Wire order is kept within each
              // list, but not across lists, since each list is written back as a separate block.
              systemVariables_.add(input.readMessage(com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.PARSER, extensionRegistry));
              break;
            }
            // (17 << 3) | 2 = 138. Its entries are parsed with the double-valued entry parser, not
            // the string one.
            case 138: {
              if (((mutable_bitField0_ & 0x00010000) != 0x00010000)) {
                numericSystemVariables_ = new ArrayList<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double>();
                mutable_bitField0_ |= 0x00010000;
              }
              numericSystemVariables_.add(input.readMessage(com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double.PARSER, extensionRegistry));
              break;
            }
            // (18 << 3) | 0 = 144, a varint.
            case 144: {
              bitField0_ |= 0x00004000;
              // A negative int32 arrives as a ten-byte varint. readInt32 keeps the low 32 bits, so
              // -1 reads back as -1, and a value written by an encoder as a wider number is
              // truncated to 32 bits.
              basketSize_ = input.readInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches whatever was read so far. Builder.mergeFrom recovers it from the exception.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Any other I/O failure is also reported as InvalidProtocolBufferException, again carrying
        // the partial message.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // This block runs on normal and exceptional exit alike. A partial message attached to an
        // exception is therefore finished the same way: lists frozen and unknown fields set.
        if (((mutable_bitField0_ & 0x00004000) == 0x00004000)) {
          // Wrapped only when this parse allocated the list. An untouched list is still the
          // immutable emptyList from initFields and needs no wrapper.
          customVariables_ = Collections.unmodifiableList(customVariables_);
        }
        if (((mutable_bitField0_ & 0x00008000) == 0x00008000)) {
          systemVariables_ = Collections.unmodifiableList(systemVariables_);
        }
        if (((mutable_bitField0_ & 0x00010000) == 0x00010000)) {
          numericSystemVariables_ = Collections.unmodifiableList(numericSystemVariables_);
        }
        // The final field is assigned in finally, so it is set on every exit path, including a
        // thrown exception.
        this.unknownFields = unknownFields.build();
        // Base-class step that closes parsing. It runs whether the loop ended normally or by an
        // exception.
        makeExtensionsImmutable();
      }
    }
    /**
     * The Order type's descriptor, entry 0 of the file descriptor's message types.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return OrderContract.internal_static_adform_mobile_contracts_tracking_Order_descriptor;
    }

    /**
     * Lets reflection reach the camel-case accessors named in the table filled at the end of this
     * file.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // The table resolves its accessor methods on the first call and returns at once on later
      // calls. Both Order and Order.Builder classes are passed so that getters and setters can
      // each be found.
      return OrderContract.internal_static_adform_mobile_contracts_tracking_Order_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.adform.mobile.contracts.tracking.OrderContract.Order.class, com.adform.mobile.contracts.tracking.OrderContract.Order.Builder.class);
    }

    /**
     * Every parse creates a new Order. parsePartialFrom skips the required-field check. The
     * inherited parseFrom variants do apply it, rejecting an Order whose nested entries lack a key
     * or a value.
     */
    public static Parser<Order> PARSER =
        new AbstractParser<Order>() {
      // The constructor already turns any IOException into InvalidProtocolBufferException. Callers
      // of this method therefore see only that exception type, and it always carries the partial
      // Order.
      public Order parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new Order(input, extensionRegistry);
      }
    };

    /**
     * Instance access to the static PARSER, for generic code that holds only a message object and
     * needs to parse more of the same type.
     */
    @Override
    public Parser<Order> getParserForType() {
      return PARSER;
    }

    /**
     * Presence of field n (1 to 14) is bit 1 << (n - 1); for example, zip (11) is 0x400.
     * basket_size uses 0x4000. The three lists have no bits; an empty list is how absence shows.
     */
    private int bitField0_;
    /**
     * The 1 in tag 10 read by the parsing constructor and in writeBytes(1, ...) in writeTo.
     * Changing it without both of those would break round trips.
     */
    public static final int ORDER_ID_FIELD_NUMBER = 1;
    /**
     * Holds either a String (built or decoded) or a ByteString (parsed or encoded). Both forms
     * carry the same text, and the getters move between them on demand.
     */
    private Object orderId_;
    /**
     * Bit 0x1 = 1 << (1 - 1). It is set by tag 10 during parsing or copied from the builder by
     * buildPartial, and nothing clears it on a built message.
     */
    public boolean hasOrderId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Converts a parsed ByteString on first read. The decoded String replaces the bytes only when
     * they are valid UTF-8. Otherwise every call decodes again, and the field keeps the original
     * bytes, so re-serialising writes them back unchanged.
     */
    public String getOrderId() {
      // The field is read once into a local, so the type test and the cast see the same object
      // even though the getters below can swap its form.
      Object ref = orderId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        // Malformed UTF-8 decodes to replacement characters instead of throwing. This getter
        // therefore never fails on bad input, but it may return text that does not encode back to
        // the same bytes.
        String s = bs.toStringUtf8();
        // Only valid text is cached. Caching replacement text would change the bytes on the next
        // write, whereas keeping the ByteString writes the received bytes back unchanged.
        if (bs.isValidUtf8()) {
          orderId_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a String once and keeps the bytes in place of it. writeTo and getSerializedSize both
     * call this, so after serialising, the field holds a ByteString until getOrderId is called
     * again.
     */
    public ByteString
        getOrderIdBytes() {
      Object ref = orderId_;
      if (ref instanceof String) {
        // An empty String encodes to an empty ByteString. If the has-bit is set, the field is
        // still written, as a tag followed by a zero length.
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        orderId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Sent with wire type 1, a fixed 64-bit value, which gives tag (2 << 3) | 1 = 17.
     */
    public static final int SALE_FIELD_NUMBER = 2;
    /**
     * initFields sets it to 0D. Only tag 17 during parsing or buildPartial overwrite it
     * afterwards.
     */
    private double sale_;
    /**
     * Bit 0x2 = 1 << (2 - 1). It is set by tag 17 or by buildPartial when the builder had sale
     * set.
     */
    public boolean hasSale() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Returns 0.0 when absent. Use hasSale to tell an explicit zero from a missing value.
     */
    public double getSale() {
      return sale_;
    }

    /**
     * Field 3 arrives as tag 26 = (3 << 3) | 2 and uses has-bit 0x4. Its storage and caching
     * follow order_id.
     */
    public static final int CURRENCY_FIELD_NUMBER = 3;
    /**
     * Holds a String or a ByteString. The getters below swap it between the two forms, exactly as
     * for orderId_.
     */
    private Object currency_;
    public boolean hasCurrency() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * Lazy decoding as in getOrderId. An absent currency reads as "", the value initFields put
     * there.
     */
    public String getCurrency() {
      Object ref = currency_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          currency_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes and caches. getSerializedSize calls this under bit 0x4, so once the message has been
     * sized the field holds bytes.
     */
    public ByteString
        getCurrencyBytes() {
      Object ref = currency_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        currency_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 4 arrives as tag 34 and uses has-bit 0x8.
     */
    public static final int ORDER_STATUS_FIELD_NUMBER = 4;
    /**
     * Same dual String/ByteString representation as orderId_, guarded by presence bit 0x8.
     */
    private Object orderStatus_;
    public boolean hasOrderStatus() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * Returns "" when order_status was never parsed or set. Use hasOrderStatus to tell that from a
     * sent empty string.
     */
    public String getOrderStatus() {
      Object ref = orderStatus_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          orderStatus_ = s;
        }
        return s;
      }
    }
    /**
     * writeTo and getSerializedSize read the field through this method under bit 0x8, so the
     * encoding is computed once and reused.
     */
    public ByteString
        getOrderStatusBytes() {
      Object ref = orderStatus_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        orderStatus_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 5 arrives as tag 42 and uses has-bit 0x10.
     */
    public static final int EMAIL_FIELD_NUMBER = 5;
    /**
     * String or ByteString, swapped by the getters in the same way as the other text fields.
     */
    private Object email_;
    public boolean hasEmail() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * Decodes stored bytes on demand and caches the text only when it is valid UTF-8.
     */
    public String getEmail() {
      Object ref = email_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          email_ = s;
        }
        return s;
      }
    }
    /**
     * The encoded length becomes the length prefix written after tag 42. For "ab@c" that is 4
     * bytes, so the field costs 1 + 1 + 4 = 6 bytes.
     */
    public ByteString
        getEmailBytes() {
      Object ref = email_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        email_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 6 arrives as tag 50 and uses has-bit 0x20.
     */
    public static final int FIRST_NAME_FIELD_NUMBER = 6;
    private Object firstName_;
    public boolean hasFirstName() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * Returns "" when first_name is absent. Use hasFirstName to tell absent from an empty string
     * that was sent.
     */
    public String getFirstName() {
      Object ref = firstName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          firstName_ = s;
        }
        return s;
      }
    }
    /**
     * Example: "Ann" encodes to 3 bytes, so field 6 takes 1 tag byte + 1 length byte + 3 = 5
     * bytes.
     */
    public ByteString
        getFirstNameBytes() {
      Object ref = firstName_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        firstName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 7 arrives as tag 58 and uses has-bit 0x40.
     */
    public static final int LAST_NAME_FIELD_NUMBER = 7;
    private Object lastName_;
    public boolean hasLastName() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * Same lazy decoding as the other text getters, with presence bit 0x40.
     */
    public String getLastName() {
      Object ref = lastName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          lastName_ = s;
        }
        return s;
      }
    }
    public ByteString
        getLastNameBytes() {
      Object ref = lastName_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        lastName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 8 arrives as tag 66 and uses has-bit 0x80.
     */
    public static final int ADDRESS1_FIELD_NUMBER = 8;
    private Object address1_;
    public boolean hasAddress1() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public String getAddress1() {
      Object ref = address1_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          address1_ = s;
        }
        return s;
      }
    }
    /**
     * The length prefix counts encoded bytes, not characters. "é" takes 2 UTF-8 bytes, so its
     * prefix is 2.
     */
    public ByteString
        getAddress1Bytes() {
      Object ref = address1_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        address1_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 9 arrives as tag 74 and uses has-bit 0x100.
     */
    public static final int ADDRESS2_FIELD_NUMBER = 9;
    private Object address2_;
    public boolean hasAddress2() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public String getAddress2() {
      Object ref = address2_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          address2_ = s;
        }
        return s;
      }
    }
    public ByteString
        getAddress2Bytes() {
      Object ref = address2_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        address2_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 10 arrives as tag 82 and uses has-bit 0x200.
     */
    public static final int PHONE_FIELD_NUMBER = 10;
    private Object phone_;
    public boolean hasPhone() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    /**
     * The phone number is held as text, not as a number, so leading zeros and any punctuation come
     * back exactly as they were sent.
     */
    public String getPhone() {
      Object ref = phone_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          phone_ = s;
        }
        return s;
      }
    }
    public ByteString
        getPhoneBytes() {
      Object ref = phone_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        phone_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 11 arrives as tag 90 and uses has-bit 0x400.
     */
    public static final int ZIP_FIELD_NUMBER = 11;
    private Object zip_;
    public boolean hasZip() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    public String getZip() {
      Object ref = zip_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          zip_ = s;
        }
        return s;
      }
    }
    /**
     * Bit 0x400 = 1 << 10 gates this field in both writeTo and getSerializedSize, so a zip that is
     * not present is neither written nor counted.
     */
    public ByteString
        getZipBytes() {
      Object ref = zip_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        zip_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 12 arrives as tag 98 and uses has-bit 0x800.
     */
    public static final int COUNTRY_FIELD_NUMBER = 12;
    /**
     * Holds text or bytes like the other string fields. No format or length rule is applied to its
     * content.
     */
    private Object country_;
    public boolean hasCountry() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    public String getCountry() {
      Object ref = country_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          country_ = s;
        }
        return s;
      }
    }
    public ByteString
        getCountryBytes() {
      Object ref = country_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        country_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 13 arrives as tag 106 and uses has-bit 0x1000.
     */
    public static final int AGE_GROUP_FIELD_NUMBER = 13;
    private Object ageGroup_;
    public boolean hasAgeGroup() {
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }
    public String getAgeGroup() {
      Object ref = ageGroup_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          ageGroup_ = s;
        }
        return s;
      }
    }
    public ByteString
        getAgeGroupBytes() {
      Object ref = ageGroup_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        ageGroup_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 14 arrives as tag 114 and uses has-bit 0x2000, the last of the optional-string bits.
     */
    public static final int GENDER_FIELD_NUMBER = 14;
    private Object gender_;
    public boolean hasGender() {
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }
    public String getGender() {
      Object ref = gender_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          gender_ = s;
        }
        return s;
      }
    }
    public ByteString
        getGenderBytes() {
      Object ref = gender_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        gender_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Tag (15 << 3) | 2 = 122. Each entry is written as its own record with this tag, not packed
     * together.
     */
    public static final int CUSTOM_VARIABLES_FIELD_NUMBER = 15;
    /**
     * Unmodifiable once the message exists. The parse path wraps it, and buildPartial hands over a
     * frozen list. It is returned directly, without copying.
     */
    private List<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String> customVariables_;
    /**
     * Returns the stored list itself, without copying. The same list object may also be held by a
     * builder that adopted it through mergeFrom or that built this message.
     */
    public List<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String> getCustomVariablesList() {
      return customVariables_;
    }
    /**
     * The same list object as getCustomVariablesList. Each entry serves as its own read-only view.
     */
    public List<? extends com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32StringOrBuilder> 
        getCustomVariablesOrBuilderList() {
      return customVariables_;
    }
    /**
     * 0 both when field 15 never appeared and when the message was built with an empty list. The
     * two cases cannot be told apart.
     */
    public int getCustomVariablesCount() {
      return customVariables_.size();
    }
    public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String getCustomVariables(int index) {
      // Throws IndexOutOfBoundsException for an index outside 0 to count - 1.
      return customVariables_.get(index);
    }
    /**
     * An immutable entry is its own OrBuilder, so this returns the same object as
     * getCustomVariables(index).
     */
    public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32StringOrBuilder getCustomVariablesOrBuilder(
        int index) {
      return customVariables_.get(index);
    }

    /**
     * Tag (16 << 3) | 2 = 130. It exceeds 127, so it takes two bytes on the wire.
     */
    public static final int SYSTEM_VARIABLES_FIELD_NUMBER = 16;
    /**
     * Same rules as customVariables_: the shared empty list by default, and unmodifiable after a
     * parse or a build.
     */
    private List<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String> systemVariables_;
    /**
     * Returns the stored list without copying, so no per-call allocation takes place.
     */
    public List<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String> getSystemVariablesList() {
      return systemVariables_;
    }
    public List<? extends com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32StringOrBuilder> 
        getSystemVariablesOrBuilderList() {
      return systemVariables_;
    }
    /**
     * 0 when no field-16 record was read, or when the builder added none.
     */
    public int getSystemVariablesCount() {
      return systemVariables_.size();
    }
    public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String getSystemVariables(int index) {
      return systemVariables_.get(index);
    }
    public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32StringOrBuilder getSystemVariablesOrBuilder(
        int index) {
      return systemVariables_.get(index);
    }

    /**
     * Tag (17 << 3) | 2 = 138, also a two-byte tag.
     */
    public static final int NUMERIC_SYSTEM_VARIABLES_FIELD_NUMBER = 17;
    /**
     * Entries carry a double value. An empty list is the only way absence shows, since the field
     * has no presence bit.
     */
    private List<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double> numericSystemVariables_;
    /**
     * Returns the stored list without copying.
     */
    public List<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double> getNumericSystemVariablesList() {
      return numericSystemVariables_;
    }
    public List<? extends com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32DoubleOrBuilder> 
        getNumericSystemVariablesOrBuilderList() {
      return numericSystemVariables_;
    }
    public int getNumericSystemVariablesCount() {
      return numericSystemVariables_.size();
    }
    public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double getNumericSystemVariables(int index) {
      return numericSystemVariables_.get(index);
    }
    public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32DoubleOrBuilder getNumericSystemVariablesOrBuilder(
        int index) {
      return numericSystemVariables_.get(index);
    }

    /**
     * Field 18. Note that bit 0x4000 here differs from the 0x20000 the Builder uses for the same
     * field.
     */
    public static final int BASKET_SIZE_FIELD_NUMBER = 18;
    /**
     * 0 until tag 18 is read or buildPartial assigns a value. hasBasketSize tells a sent 0 from no
     * value.
     */
    private int basketSize_;
    public boolean hasBasketSize() {
      // Repeated fields take no has-bits in the message, so basket_size gets bit 0x4000, the
      // fifteenth bit, right after the fourteen optional fields before it.
      return ((bitField0_ & 0x00004000) == 0x00004000);
    }
    public int getBasketSize() {
      return basketSize_;
    }

    /**
     * Defaults for every field. Strings start as "" and lists as the shared immutable empty list,
     * which is replaced, never mutated.
     */
    private void initFields() {
      // Strings start as String, not ByteString, so a getter on a fresh or default instance
      // returns "" without any decoding.
      orderId_ = "";
      sale_ = 0D;
      currency_ = "";
      orderStatus_ = "";
      email_ = "";
      firstName_ = "";
      lastName_ = "";
      address1_ = "";
      address2_ = "";
      phone_ = "";
      zip_ = "";
      country_ = "";
      ageGroup_ = "";
      gender_ = "";
      customVariables_ = Collections.emptyList();
      systemVariables_ = Collections.emptyList();
      numericSystemVariables_ = Collections.emptyList();
      basketSize_ = 0;
    }
    /**
     * -1 means not yet checked, 0 means false, 1 means true. Caching is valid because a built
     * message does not change.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * The first call walks every entry of all three lists. Later calls return the cached byte
     * immediately.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Order's own fields are all optional, so only nested entries can be incomplete. Example:
      // one custom variable with a key but no value makes the whole Order uninitialized, and
      // build() throws.
      for (int i = 0; i < getCustomVariablesCount(); i++) {
        // Each entry checks its own key and value and caches its own answer, so a second walk over
        // the same entries is cheap.
        if (!getCustomVariables(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      for (int i = 0; i < getSystemVariablesCount(); i++) {
        if (!getSystemVariables(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      for (int i = 0; i < getNumericSystemVariablesCount(); i++) {
        if (!getNumericSystemVariables(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      // Reached only when every entry in all three lists passed. An Order whose lists are all
      // empty is always initialized.
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes the set fields in ascending field-number order, list entries in list order, and
     * unknown fields last.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fills the size caches of this message and, through computeMessageSize, of every nested
      // entry. writeMessage then reads those cached sizes for the length prefixes instead of
      // computing them again per entry.
      getSerializedSize();
      // String fields are written through the Bytes getters, which encode a String only once. The
      // encoding is usually already cached by the getSerializedSize call above.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getOrderIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // Always 8 bytes after the 1-byte tag 17, whatever the value, so the size computed for it
        // never depends on the number.
        output.writeDouble(2, sale_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getCurrencyBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, getOrderStatusBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getEmailBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBytes(6, getFirstNameBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeBytes(7, getLastNameBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeBytes(8, getAddress1Bytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeBytes(9, getAddress2Bytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeBytes(10, getPhoneBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeBytes(11, getZipBytes());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeBytes(12, getCountryBytes());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeBytes(13, getAgeGroupBytes());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.writeBytes(14, getGenderBytes());
      }
      // Each entry is written as its own length-delimited field 15. Reading it back yields the
      // entries in the same order.
      for (int i = 0; i < customVariables_.size(); i++) {
        output.writeMessage(15, customVariables_.get(i));
      }
      for (int i = 0; i < systemVariables_.size(); i++) {
        // All field-16 entries follow all field-15 entries, however the calls that added them were
        // interleaved.
        output.writeMessage(16, systemVariables_.get(i));
      }
      for (int i = 0; i < numericSystemVariables_.size(); i++) {
        // All field-17 entries come after the field-16 ones, in list order.
        output.writeMessage(17, numericSystemVariables_.get(i));
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        // Written after the three lists, keeping ascending field-number order.
        output.writeInt32(18, basketSize_);
      }
      // Appended last, so fields this class does not know survive a parse/serialise round trip.
      getUnknownFields().writeTo(output);
    }

    /**
     * -1 means not yet computed. The value never needs resetting, because the encoded content of a
     * built message never changes. The String/ByteString caching only swaps the form a field is
     * held in.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Must count exactly what writeTo emits, under the same conditions and in the same fields.
     * Otherwise the length prefix an enclosing writer puts before this message no longer matches
     * its bytes. Example: sale set to any value adds 1 tag byte + 8 = 9 bytes, and order_id "A1"
     * adds 1 + 1 + 2 = 4.
     */
    public int getSerializedSize() {
      // A cached size from an earlier call is returned at once. writeTo relies on this when it
      // calls getSerializedSize before writing.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Counts the tag, the length prefix and the UTF-8 bytes. The Bytes getter caches the
        // encoding, and writeTo then reuses it.
        size += CodedOutputStream
          .computeBytesSize(1, getOrderIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeDoubleSize(2, sale_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(3, getCurrencyBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBytesSize(4, getOrderStatusBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeBytesSize(5, getEmailBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeBytesSize(6, getFirstNameBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream
          .computeBytesSize(7, getLastNameBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream
          .computeBytesSize(8, getAddress1Bytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream
          .computeBytesSize(9, getAddress2Bytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += CodedOutputStream
          .computeBytesSize(10, getPhoneBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += CodedOutputStream
          .computeBytesSize(11, getZipBytes());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += CodedOutputStream
          .computeBytesSize(12, getCountryBytes());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += CodedOutputStream
          .computeBytesSize(13, getAgeGroupBytes());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += CodedOutputStream
          .computeBytesSize(14, getGenderBytes());
      }
      for (int i = 0; i < customVariables_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(15, customVariables_.get(i));
      }
      for (int i = 0; i < systemVariables_.size(); i++) {
        // Counts tag, length prefix and entry size. A 6-byte string entry in field 16 adds 2 + 1 +
        // 6 = 9, because tag 130 takes two bytes.
        size += CodedOutputStream
          .computeMessageSize(16, systemVariables_.get(i));
      }
      for (int i = 0; i < numericSystemVariables_.size(); i++) {
        // An 11-byte numeric entry adds 2 + 1 + 11 = 14, again with a two-byte tag.
        size += CodedOutputStream
          .computeMessageSize(17, numericSystemVariables_.get(i));
      }
      // Tag 144 does not fit in seven bits, so it takes a two-byte varint. A basket size of 3 adds
      // 2 + 1 = 3 bytes. A negative int32 is sign-extended to ten bytes, so -1 adds 12.
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += CodedOutputStream
          .computeInt32Size(18, basketSize_);
      }
      // Unknown fields are counted exactly as they will be rewritten, tags included, so the total
      // matches what writeTo emits.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Java serialization goes through the base class's replacement object rather than these
     * fields. The UID stays 0.
     */
    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * All static parse helpers delegate to PARSER, so they reject messages with incomplete nested
     * entries.
     */
    public static com.adform.mobile.contracts.tracking.OrderContract.Order parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Parses the whole ByteString as one Order. It then rejects the result if any entry in the
      // three lists lacks a key or a value.
      return PARSER.parseFrom(data);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.Order parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // The registry is handed down to each nested readMessage call during parsing.
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.Order parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      // Same as the ByteString form. The array must hold exactly one Order with nothing after it.
      return PARSER.parseFrom(data);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.Order parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.Order parseFrom(InputStream input)
        throws IOException {
      // Reads to the end of the stream and treats everything left as a single Order. Use
      // parseDelimitedFrom when several records share one stream.
      return PARSER.parseFrom(input);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.Order parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Expects a varint byte count before the message. It returns null when the stream is already
     * at its end, so a loop reading consecutive records can stop on null.
     */
    public static com.adform.mobile.contracts.tracking.OrderContract.Order parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.Order parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // Same length-prefixed read as above, with the registry handed down to nested parsing.
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.Order parseFrom(
        CodedInputStream input)
        throws IOException {
      // Reads from the stream's current position until it reports tag 0 or an end-group tag, then
      // applies the initialization check.
      return PARSER.parseFrom(input);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.Order parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * A fresh builder with every field absent, every list empty and no parent.
     */
    public static Builder newBuilder() { return Builder.create(); }
    /**
     * Instance form of newBuilder, for code that holds only a message object.
     */
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies the prototype's set fields by merging. Its lists are shared until this builder first
     * changes them.
     */
    public static Builder newBuilder(com.adform.mobile.contracts.tracking.OrderContract.Order prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * The new builder starts out sharing this message's lists. Edits to it copy them first, so
     * this message is unaffected.
     */
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Used for nested builders. This builder then reports changes to its parent through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of Order. Its bitField0_ has a different layout from the message. Bits
     * 0x1 to 0x2000 are presence of fields 1 to 14, the same as in Order. Bits 0x4000, 0x8000 and
     * 0x10000 mean "this builder owns a private mutable copy of that list". Bit 0x20000 is
     * basket_size presence.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements com.adform.mobile.contracts.tracking.OrderContract.OrderOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        // The same descriptor as Order.getDescriptor, made reachable from the builder class.
        return OrderContract.internal_static_adform_mobile_contracts_tracking_Order_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        // Shares Order's table, so reflection over a builder resolves the same accessor names as
        // over the message.
        return OrderContract.internal_static_adform_mobile_contracts_tracking_Order_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.adform.mobile.contracts.tracking.OrderContract.Order.class, com.adform.mobile.contracts.tracking.OrderContract.Order.Builder.class);
      }

      /**
       * Private, so outside code gets builders only through newBuilder, toBuilder or a parent
       * builder.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        // The parent receives change notices from this builder through onChanged.
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the library flag alwaysUseFieldBuilders is on, the three list field builders are
       * created up front instead of on first nested-builder access.
       */
      private void maybeForceBuilderInitialization() {
        // With the flag off, the lists stay in plain mode until a nested builder is first
        // requested.
        if (GeneratedMessage.alwaysUseFieldBuilders) {
          getCustomVariablesFieldBuilder();
          getSystemVariablesFieldBuilder();
          getNumericSystemVariablesFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets every field and its presence bit. Lists held by a field builder are cleared through
       * that builder, since the plain list reference is null in that mode.
       */
      public Builder clear() {
        // The base clear resets the unknown fields first. The fields below are then reset one by
        // one.
        super.clear();
        orderId_ = "";
        // The bit must be cleared as well. Resetting only the value would leave hasOrderId true
        // and write an empty order_id.
        bitField0_ = (bitField0_ & ~0x00000001);
        sale_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000002);
        currency_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        orderStatus_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        email_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        firstName_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        lastName_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        address1_ = "";
        bitField0_ = (bitField0_ & ~0x00000080);
        address2_ = "";
        bitField0_ = (bitField0_ & ~0x00000100);
        phone_ = "";
        bitField0_ = (bitField0_ & ~0x00000200);
        zip_ = "";
        bitField0_ = (bitField0_ & ~0x00000400);
        country_ = "";
        bitField0_ = (bitField0_ & ~0x00000800);
        ageGroup_ = "";
        bitField0_ = (bitField0_ & ~0x00001000);
        gender_ = "";
        bitField0_ = (bitField0_ & ~0x00002000);
        if (customVariablesBuilder_ == null) {
          customVariables_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00004000);
        } else {
          customVariablesBuilder_.clear();
        }
        if (systemVariablesBuilder_ == null) {
          systemVariables_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00008000);
        } else {
          systemVariablesBuilder_.clear();
        }
        if (numericSystemVariablesBuilder_ == null) {
          numericSystemVariables_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00010000);
        } else {
          numericSystemVariablesBuilder_.clear();
        }
        basketSize_ = 0;
        // Here 0x20000 is basket_size. Clearing 0x4000 instead would only drop custom_variables
        // list ownership.
        bitField0_ = (bitField0_ & ~0x00020000);
        return this;
      }

      /**
       * buildPartial freezes any owned list. Both this builder and the clone then copy before
       * their next change, and neither sees the other's edits.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        // Same descriptor as Order's, for reflection that goes through the builder.
        return OrderContract.internal_static_adform_mobile_contracts_tracking_Order_descriptor;
      }

      public com.adform.mobile.contracts.tracking.OrderContract.Order getDefaultInstanceForType() {
        // The all-defaults Order, also the source of the "" values that the clear-methods restore.
        return com.adform.mobile.contracts.tracking.OrderContract.Order.getDefaultInstance();
      }

      /**
       * Throws if any nested entry lacks a key or a value. buildPartial skips that check.
       */
      public com.adform.mobile.contracts.tracking.OrderContract.Order build() {
        // Builds first and checks afterwards. When the check fails, the exception is made from the
        // incomplete result.
        com.adform.mobile.contracts.tracking.OrderContract.Order result = buildPartial();
        // Only entries in the three lists can fail. An Order with no entries always passes.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies every field into a new Order and turns builder bits into message has-bits. String
       * fields pass the String or ByteString object through unchanged, with no conversion.
       */
      public com.adform.mobile.contracts.tracking.OrderContract.Order buildPartial() {
        com.adform.mobile.contracts.tracking.OrderContract.Order result = new com.adform.mobile.contracts.tracking.OrderContract.Order(this);
        // Presence is read from a snapshot, because bitField0_ itself is changed below when lists
        // are frozen. The frozen-list bits are never carried into the message.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // Assigned whether the bit is set or not. The has-bit alone decides whether the field is
        // written, so an unset field here is just the default "".
        result.orderId_ = orderId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        // Copied as is. Without bit 0x2 it is not written, whatever value it holds.
        result.sale_ = sale_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.currency_ = currency_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.orderStatus_ = orderStatus_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.email_ = email_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.firstName_ = firstName_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.lastName_ = lastName_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.address1_ = address1_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.address2_ = address2_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.phone_ = phone_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.zip_ = zip_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000800;
        }
        result.country_ = country_;
        if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
          to_bitField0_ |= 0x00001000;
        }
        result.ageGroup_ = ageGroup_;
        if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
          to_bitField0_ |= 0x00002000;
        }
        result.gender_ = gender_;
        // If this builder owns a mutable list, wrap it unmodifiable and give up ownership. The
        // next builder change then copies instead of altering the built message. Example: build(),
        // then addCustomVariables; ensureCustomVariablesIsMutable makes a fresh ArrayList first,
        // so the built Order keeps its entries.
        if (customVariablesBuilder_ == null) {
          if (((bitField0_ & 0x00004000) == 0x00004000)) {
            customVariables_ = Collections.unmodifiableList(customVariables_);
            bitField0_ = (bitField0_ & ~0x00004000);
          }
          // This may be the shared emptyList, a list adopted in mergeFrom, or the list just
          // frozen. All of these are unmodifiable.
          result.customVariables_ = customVariables_;
        } else {
          // In field-builder mode the field builder produces the list, building any nested entry
          // builders it handed out earlier.
          result.customVariables_ = customVariablesBuilder_.build();
        }
        if (systemVariablesBuilder_ == null) {
          if (((bitField0_ & 0x00008000) == 0x00008000)) {
            systemVariables_ = Collections.unmodifiableList(systemVariables_);
            bitField0_ = (bitField0_ & ~0x00008000);
          }
          result.systemVariables_ = systemVariables_;
        } else {
          result.systemVariables_ = systemVariablesBuilder_.build();
        }
        if (numericSystemVariablesBuilder_ == null) {
          if (((bitField0_ & 0x00010000) == 0x00010000)) {
            numericSystemVariables_ = Collections.unmodifiableList(numericSystemVariables_);
            bitField0_ = (bitField0_ & ~0x00010000);
          }
          result.numericSystemVariables_ = numericSystemVariables_;
        } else {
          result.numericSystemVariables_ = numericSystemVariablesBuilder_.build();
        }
        // The Builder keeps basket_size presence in bit 0x20000, but Order keeps it in bit 0x4000.
        // This step translates one into the other. If either layout changes, this pair must change
        // with it, or hasBasketSize on the built message reports the wrong field.
        if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
          to_bitField0_ |= 0x00004000;
        }
        result.basketSize_ = basketSize_;
        // Set last, after every field, so the message's presence bits match the snapshot taken at
        // the start.
        result.bitField0_ = to_bitField0_;
        // Marks this builder as built, so a later change reports to its parent builder again.
        onBuilt();
        return result;
      }

      /**
       * Orders are merged field by field below. Any other message type goes to the base class,
       * which merges through the descriptors.
       */
      public Builder mergeFrom(Message other) {
        // Dispatches on the runtime type, so an Order passed as a plain Message still takes the
        // direct field-by-field path.
        if (other instanceof com.adform.mobile.contracts.tracking.OrderContract.Order) {
          return mergeFrom((com.adform.mobile.contracts.tracking.OrderContract.Order)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Scalars set in the other message overwrite the ones here. Lists are appended, and unknown
       * fields merged. Only the default instance itself, compared by reference, is skipped
       * outright; an equal but distinct empty Order still runs through every check.
       */
      public Builder mergeFrom(com.adform.mobile.contracts.tracking.OrderContract.Order other) {
        if (other == com.adform.mobile.contracts.tracking.OrderContract.Order.getDefaultInstance()) return this;
        if (other.hasOrderId()) {
          bitField0_ |= 0x00000001;
          // Copies the raw String or ByteString, so merging does no encoding or decoding.
          orderId_ = other.orderId_;
          // Notifies a parent builder, if there is one, that this builder changed, so the parent
          // rebuilds its view next time.
          onChanged();
        }
        if (other.hasSale()) {
          // Goes through the setter, which sets presence bit 0x2 and notifies the parent.
          setSale(other.getSale());
        }
        // Each remaining string field repeats the order_id steps with its own bit: raw object
        // copied, bit set, parent notified.
        if (other.hasCurrency()) {
          bitField0_ |= 0x00000004;
          currency_ = other.currency_;
          onChanged();
        }
        if (other.hasOrderStatus()) {
          bitField0_ |= 0x00000008;
          orderStatus_ = other.orderStatus_;
          onChanged();
        }
        if (other.hasEmail()) {
          bitField0_ |= 0x00000010;
          email_ = other.email_;
          onChanged();
        }
        if (other.hasFirstName()) {
          bitField0_ |= 0x00000020;
          firstName_ = other.firstName_;
          onChanged();
        }
        if (other.hasLastName()) {
          bitField0_ |= 0x00000040;
          lastName_ = other.lastName_;
          onChanged();
        }
        if (other.hasAddress1()) {
          bitField0_ |= 0x00000080;
          address1_ = other.address1_;
          onChanged();
        }
        if (other.hasAddress2()) {
          bitField0_ |= 0x00000100;
          address2_ = other.address2_;
          onChanged();
        }
        if (other.hasPhone()) {
          bitField0_ |= 0x00000200;
          phone_ = other.phone_;
          onChanged();
        }
        if (other.hasZip()) {
          bitField0_ |= 0x00000400;
          zip_ = other.zip_;
          onChanged();
        }
        if (other.hasCountry()) {
          bitField0_ |= 0x00000800;
          country_ = other.country_;
          onChanged();
        }
        if (other.hasAgeGroup()) {
          bitField0_ |= 0x00001000;
          ageGroup_ = other.ageGroup_;
          onChanged();
        }
        if (other.hasGender()) {
          bitField0_ |= 0x00002000;
          gender_ = other.gender_;
          onChanged();
        }
        // Without a field builder, an empty local list simply adopts the other message's
        // unmodifiable list with no copy. The ownership bit is cleared so that a later change
        // copies it. Otherwise the entries are appended to a private copy, keeping their order
        // after the existing ones.
        if (customVariablesBuilder_ == null) {
          // An empty list in the other message changes nothing here, ownership bit included.
          if (!other.customVariables_.isEmpty()) {
            if (customVariables_.isEmpty()) {
              customVariables_ = other.customVariables_;
              bitField0_ = (bitField0_ & ~0x00004000);
            } else {
              ensureCustomVariablesIsMutable();
              // addAll appends the other message's entries after the existing ones in their order.
              // Entries with duplicate keys are kept, because the list is not keyed.
              customVariables_.addAll(other.customVariables_);
            }
            onChanged();
          }
        } else {
          if (!other.customVariables_.isEmpty()) {
            // With a field builder that holds nothing, the builder is disposed and the other list
            // is adopted as in the plain case. It is recreated only when alwaysUseFieldBuilders is
            // set, so the usual state afterwards is plain-list mode.
            if (customVariablesBuilder_.isEmpty()) {
              customVariablesBuilder_.dispose();
              customVariablesBuilder_ = null;
              customVariables_ = other.customVariables_;
              bitField0_ = (bitField0_ & ~0x00004000);
              customVariablesBuilder_ = 
                GeneratedMessage.alwaysUseFieldBuilders ?
                   getCustomVariablesFieldBuilder() : null;
            } else {
              // Appended through the field builder, which also keeps entries in order after the
              // existing ones.
              customVariablesBuilder_.addAllMessages(other.customVariables_);
            }
          }
        }
        // Same adopt-or-append logic as custom_variables, with ownership bit 0x8000.
        if (systemVariablesBuilder_ == null) {
          if (!other.systemVariables_.isEmpty()) {
            if (systemVariables_.isEmpty()) {
              systemVariables_ = other.systemVariables_;
              bitField0_ = (bitField0_ & ~0x00008000);
            } else {
              ensureSystemVariablesIsMutable();
              systemVariables_.addAll(other.systemVariables_);
            }
            onChanged();
          }
        } else {
          if (!other.systemVariables_.isEmpty()) {
            if (systemVariablesBuilder_.isEmpty()) {
              systemVariablesBuilder_.dispose();
              systemVariablesBuilder_ = null;
              systemVariables_ = other.systemVariables_;
              bitField0_ = (bitField0_ & ~0x00008000);
              systemVariablesBuilder_ = 
                GeneratedMessage.alwaysUseFieldBuilders ?
                   getSystemVariablesFieldBuilder() : null;
            } else {
              systemVariablesBuilder_.addAllMessages(other.systemVariables_);
            }
          }
        }
        // Same logic again for the double-valued entries, with ownership bit 0x10000.
        if (numericSystemVariablesBuilder_ == null) {
          if (!other.numericSystemVariables_.isEmpty()) {
            if (numericSystemVariables_.isEmpty()) {
              numericSystemVariables_ = other.numericSystemVariables_;
              bitField0_ = (bitField0_ & ~0x00010000);
            } else {
              ensureNumericSystemVariablesIsMutable();
              numericSystemVariables_.addAll(other.numericSystemVariables_);
            }
            onChanged();
          }
        } else {
          if (!other.numericSystemVariables_.isEmpty()) {
            if (numericSystemVariablesBuilder_.isEmpty()) {
              numericSystemVariablesBuilder_.dispose();
              numericSystemVariablesBuilder_ = null;
              numericSystemVariables_ = other.numericSystemVariables_;
              bitField0_ = (bitField0_ & ~0x00010000);
              numericSystemVariablesBuilder_ = 
                GeneratedMessage.alwaysUseFieldBuilders ?
                   getNumericSystemVariablesFieldBuilder() : null;
            } else {
              numericSystemVariablesBuilder_.addAllMessages(other.numericSystemVariables_);
            }
          }
        }
        // setBasketSize sets the Builder's bit 0x20000, not the message's 0x4000.
        if (other.hasBasketSize()) {
          setBasketSize(other.getBasketSize());
        }
        // The unknown fields of both sides are combined, rather than the other's replacing these.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * The same checks as Order.isInitialized, but not cached, since a builder can still change.
       */
      public final boolean isInitialized() {
        // Walks the current lists, reading through the field builders when they are in use.
        for (int i = 0; i < getCustomVariablesCount(); i++) {
          if (!getCustomVariables(i).isInitialized()) {

            return false;
          }
        }
        for (int i = 0; i < getSystemVariablesCount(); i++) {
          if (!getSystemVariables(i).isInitialized()) {

            return false;
          }
        }
        for (int i = 0; i < getNumericSystemVariablesCount(); i++) {
          if (!getNumericSystemVariables(i).isInitialized()) {

            return false;
          }
        }
        return true;
      }

      /**
       * On a parse error, the fields read before the failure are still merged into this builder
       * before the exception is rethrown. A caller that catches it finds partial content here, not
       * an unchanged builder.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        com.adform.mobile.contracts.tracking.OrderContract.Order parsedMessage = null;
        try {
          // parsePartialFrom skips the key/value check, so an incomplete entry still gets merged.
          // build() applies the check later.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // This is null when the exception carries no partial message. In that case the finally
          // block merges nothing.
          parsedMessage = (com.adform.mobile.contracts.tracking.OrderContract.Order) e.getUnfinishedMessage();
          throw e;
        } finally {
          // parsedMessage stays null only when the exception carried no unfinished message. In
          // that case nothing is merged.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      /**
       * Starts as "" with its bit clear, matching the default instance. Bits 0x1 to 0x2000 match
       * the message layout for fields 1 to 14, so buildPartial copies them one for one.
       */
      private Object orderId_ = "";
      public boolean hasOrderId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Tests for the ByteString form first. The result is the same as Order.getOrderId for the
       * same stored object.
       */
      public String getOrderId() {
        Object ref = orderId_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            orderId_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Caches the encoding, so buildPartial may hand a ByteString rather than a String to the
       * message.
       */
      public ByteString
          getOrderIdBytes() {
        Object ref = orderId_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          orderId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Rejects null. An empty string is accepted and still marks the field present, so it is
       * serialised as a zero-length value.
       */
      public Builder setOrderId(
          String value) {
        // Checked before the bit is touched, so a rejected call leaves the builder unchanged.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        orderId_ = value;
        // Lets a parent builder know that this field changed.
        onChanged();
        return this;
      }
      /**
       * Resets to the default instance's value, "", and clears presence, so the field is left out
       * of the output.
       */
      public Builder clearOrderId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // The default instance's order_id is "", as initFields sets it.
        orderId_ = getDefaultInstance().getOrderId();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes without a UTF-8 check. getOrderId decodes them later and caches the text
       * only if they are valid.
       */
      public Builder setOrderIdBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        orderId_ = value;
        onChanged();
        return this;
      }

      /**
       * 0D until set. Presence lives in bit 0x2, not in the value.
       */
      private double sale_ ;
      public boolean hasSale() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Returns 0.0 when not set. Check hasSale to tell that from a set 0.0.
       */
      public double getSale() {
        return sale_;
      }
      /**
       * Any double is stored as given, including 0, NaN and infinities, and the field counts as
       * present.
       */
      public Builder setSale(double value) {
        bitField0_ |= 0x00000002;
        sale_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears presence as well as the value, so a later build has no sale field on the wire.
       */
      public Builder clearSale() {
        bitField0_ = (bitField0_ & ~0x00000002);
        sale_ = 0D;
        onChanged();
        return this;
      }

      /**
       * Defaults to "" with bit 0x4 clear, matching the default instance.
       */
      private Object currency_ = "";
      public boolean hasCurrency() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public String getCurrency() {
        Object ref = currency_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            currency_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getCurrencyBytes() {
        Object ref = currency_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          currency_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Stores the text. An empty string still sets bit 0x4 and is written as a zero-length value.
       */
      public Builder setCurrency(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        currency_ = value;
        onChanged();
        return this;
      }
      /**
       * Leaves currency as "" and absent, the same as in the default instance.
       */
      public Builder clearCurrency() {
        bitField0_ = (bitField0_ & ~0x00000004);
        currency_ = getDefaultInstance().getCurrency();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes without checking them. getCurrency decodes them when read.
       */
      public Builder setCurrencyBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        currency_ = value;
        onChanged();
        return this;
      }

      private Object orderStatus_ = "";
      public boolean hasOrderStatus() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public String getOrderStatus() {
        Object ref = orderStatus_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            orderStatus_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getOrderStatusBytes() {
        Object ref = orderStatus_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          orderStatus_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Null is rejected before any change is made.
       */
      public Builder setOrderStatus(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        orderStatus_ = value;
        onChanged();
        return this;
      }
      /**
       * Restores "" and clears bit 0x8.
       */
      public Builder clearOrderStatus() {
        bitField0_ = (bitField0_ & ~0x00000008);
        orderStatus_ = getDefaultInstance().getOrderStatus();
        onChanged();
        return this;
      }
      public Builder setOrderStatusBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        orderStatus_ = value;
        onChanged();
        return this;
      }

      private Object email_ = "";
      public boolean hasEmail() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public String getEmail() {
        Object ref = email_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            email_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getEmailBytes() {
        Object ref = email_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          email_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Replaces any earlier value. A String given here is encoded only when the field is
       * serialised or its bytes are read.
       */
      public Builder setEmail(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        email_ = value;
        onChanged();
        return this;
      }
      public Builder clearEmail() {
        bitField0_ = (bitField0_ & ~0x00000010);
        email_ = getDefaultInstance().getEmail();
        onChanged();
        return this;
      }
      public Builder setEmailBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        email_ = value;
        onChanged();
        return this;
      }

      private Object firstName_ = "";
      public boolean hasFirstName() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public String getFirstName() {
        Object ref = firstName_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            firstName_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getFirstNameBytes() {
        Object ref = firstName_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          firstName_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Stores the String as given. No trimming or other checking is done.
       */
      public Builder setFirstName(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        firstName_ = value;
        onChanged();
        return this;
      }
      /**
       * Resets to "" and clears bit 0x20.
       */
      public Builder clearFirstName() {
        bitField0_ = (bitField0_ & ~0x00000020);
        firstName_ = getDefaultInstance().getFirstName();
        onChanged();
        return this;
      }
      public Builder setFirstNameBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        firstName_ = value;
        onChanged();
        return this;
      }

      private Object lastName_ = "";
      public boolean hasLastName() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public String getLastName() {
        Object ref = lastName_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            lastName_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getLastNameBytes() {
        Object ref = lastName_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          lastName_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setLastName(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        lastName_ = value;
        onChanged();
        return this;
      }
      public Builder clearLastName() {
        bitField0_ = (bitField0_ & ~0x00000040);
        lastName_ = getDefaultInstance().getLastName();
        onChanged();
        return this;
      }
      public Builder setLastNameBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        lastName_ = value;
        onChanged();
        return this;
      }

      private Object address1_ = "";
      public boolean hasAddress1() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public String getAddress1() {
        Object ref = address1_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            address1_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getAddress1Bytes() {
        Object ref = address1_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          address1_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bit 0x80 and replaces any value merged in earlier, so the last set or merge wins.
       */
      public Builder setAddress1(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        address1_ = value;
        onChanged();
        return this;
      }
      public Builder clearAddress1() {
        bitField0_ = (bitField0_ & ~0x00000080);
        address1_ = getDefaultInstance().getAddress1();
        onChanged();
        return this;
      }
      public Builder setAddress1Bytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        address1_ = value;
        onChanged();
        return this;
      }

      private Object address2_ = "";
      public boolean hasAddress2() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public String getAddress2() {
        Object ref = address2_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            address2_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getAddress2Bytes() {
        Object ref = address2_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          address2_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setAddress2(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
        address2_ = value;
        onChanged();
        return this;
      }
      public Builder clearAddress2() {
        bitField0_ = (bitField0_ & ~0x00000100);
        address2_ = getDefaultInstance().getAddress2();
        onChanged();
        return this;
      }
      public Builder setAddress2Bytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
        address2_ = value;
        onChanged();
        return this;
      }

      private Object phone_ = "";
      public boolean hasPhone() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      public String getPhone() {
        Object ref = phone_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            phone_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getPhoneBytes() {
        Object ref = phone_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          phone_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Text of any form is stored. The builder does not check it.
       */
      public Builder setPhone(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000200;
        phone_ = value;
        onChanged();
        return this;
      }
      public Builder clearPhone() {
        bitField0_ = (bitField0_ & ~0x00000200);
        phone_ = getDefaultInstance().getPhone();
        onChanged();
        return this;
      }
      public Builder setPhoneBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000200;
        phone_ = value;
        onChanged();
        return this;
      }

      private Object zip_ = "";
      public boolean hasZip() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      public String getZip() {
        Object ref = zip_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            zip_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getZipBytes() {
        Object ref = zip_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          zip_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setZip(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000400;
        zip_ = value;
        onChanged();
        return this;
      }
      public Builder clearZip() {
        bitField0_ = (bitField0_ & ~0x00000400);
        zip_ = getDefaultInstance().getZip();
        onChanged();
        return this;
      }
      public Builder setZipBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000400;
        zip_ = value;
        onChanged();
        return this;
      }

      private Object country_ = "";
      public boolean hasCountry() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      public String getCountry() {
        Object ref = country_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            country_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getCountryBytes() {
        Object ref = country_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          country_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setCountry(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000800;
        country_ = value;
        onChanged();
        return this;
      }
      public Builder clearCountry() {
        bitField0_ = (bitField0_ & ~0x00000800);
        country_ = getDefaultInstance().getCountry();
        onChanged();
        return this;
      }
      public Builder setCountryBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000800;
        country_ = value;
        onChanged();
        return this;
      }

      private Object ageGroup_ = "";
      public boolean hasAgeGroup() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      public String getAgeGroup() {
        Object ref = ageGroup_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            ageGroup_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getAgeGroupBytes() {
        Object ref = ageGroup_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          ageGroup_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setAgeGroup(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00001000;
        ageGroup_ = value;
        onChanged();
        return this;
      }
      public Builder clearAgeGroup() {
        bitField0_ = (bitField0_ & ~0x00001000);
        ageGroup_ = getDefaultInstance().getAgeGroup();
        onChanged();
        return this;
      }
      public Builder setAgeGroupBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00001000;
        ageGroup_ = value;
        onChanged();
        return this;
      }

      private Object gender_ = "";
      public boolean hasGender() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
      }
      public String getGender() {
        Object ref = gender_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            gender_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getGenderBytes() {
        Object ref = gender_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          gender_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bit 0x2000, the highest of the string presence bits.
       */
      public Builder setGender(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00002000;
        gender_ = value;
        onChanged();
        return this;
      }
      public Builder clearGender() {
        bitField0_ = (bitField0_ & ~0x00002000);
        gender_ = getDefaultInstance().getGender();
        onChanged();
        return this;
      }
      public Builder setGenderBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00002000;
        gender_ = value;
        onChanged();
        return this;
      }

      /**
       * Starts as the shared immutable empty list. Bit 0x4000 tells whether it has been replaced
       * by a private ArrayList this builder may change.
       */
      private List<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String> customVariables_ =
        Collections.emptyList();
      /**
       * Copy-on-write. The current list may be the shared Collections.emptyList(), a list adopted
       * from another message in mergeFrom, or a list already handed to a built Order. So it is
       * copied once before the first mutation, and bit 0x4000 records that the copy is private.
       */
      private void ensureCustomVariablesIsMutable() {
        if (!((bitField0_ & 0x00004000) == 0x00004000)) {
          customVariables_ = new ArrayList<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String>(customVariables_);
          bitField0_ |= 0x00004000;
         }
      }

      /**
       * Null until nested-builder access is first needed. While it is non-null it owns the entries
       * and customVariables_ is null, which is why each accessor tests it first.
       */
      private RepeatedFieldBuilder<
          com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32StringOrBuilder> customVariablesBuilder_;

      /**
       * A read-only view. Entries change only through the add, set and remove methods.
       */
      public List<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String> getCustomVariablesList() {
        // With no field builder in use, the plain list is read directly.
        if (customVariablesBuilder_ == null) {
          // A view of the list object current at this call. After a later copy-on-write it no
          // longer follows this builder.
          return Collections.unmodifiableList(customVariables_);
        } else {
          return customVariablesBuilder_.getMessageList();
        }
      }
      public int getCustomVariablesCount() {
        if (customVariablesBuilder_ == null) {
          return customVariables_.size();
        } else {
          return customVariablesBuilder_.getCount();
        }
      }
      /**
       * An index outside 0 to count - 1 throws IndexOutOfBoundsException.
       */
      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String getCustomVariables(int index) {
        if (customVariablesBuilder_ == null) {
          return customVariables_.get(index);
        } else {
          return customVariablesBuilder_.getMessage(index);
        }
      }
      /**
       * The null check shown covers the plain-list path. Setting an index outside the list throws
       * IndexOutOfBoundsException.
       */
      public Builder setCustomVariables(
          int index, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String value) {
        if (customVariablesBuilder_ == null) {
          // Checked before the copy, so a rejected call leaves both the list and its ownership bit
          // unchanged.
          if (value == null) {
            throw new NullPointerException();
          }
          // Copies a shared list first, so a built Order or an adopted list never sees this
          // change.
          ensureCustomVariablesIsMutable();
          customVariables_.set(index, value);
          onChanged();
        } else {
          customVariablesBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * builderForValue is built at once. Later changes to it do not reach the stored entry, and
       * an entry still missing its key or value throws here.
       */
      public Builder setCustomVariables(
          int index, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder builderForValue) {
        if (customVariablesBuilder_ == null) {
          ensureCustomVariablesIsMutable();
          customVariables_.set(index, builderForValue.build());
          onChanged();
        } else {
          customVariablesBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends after the existing entries. In plain-list mode null throws NullPointerException
       * before the list is copied.
       */
      public Builder addCustomVariables(com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String value) {
        if (customVariablesBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureCustomVariablesIsMutable();
          customVariables_.add(value);
          onChanged();
        } else {
          customVariablesBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addCustomVariables(
          int index, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String value) {
        if (customVariablesBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureCustomVariablesIsMutable();
          // index may equal the count, which appends. A larger index throws
          // IndexOutOfBoundsException.
          customVariables_.add(index, value);
          onChanged();
        } else {
          customVariablesBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addCustomVariables(
          com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder builderForValue) {
        if (customVariablesBuilder_ == null) {
          ensureCustomVariablesIsMutable();
          // Builds the entry now, so later changes to builderForValue are not seen here.
          customVariables_.add(builderForValue.build());
          onChanged();
        } else {
          customVariablesBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addCustomVariables(
          int index, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder builderForValue) {
        if (customVariablesBuilder_ == null) {
          ensureCustomVariablesIsMutable();
          customVariables_.add(index, builderForValue.build());
          onChanged();
        } else {
          customVariablesBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends in iteration order onto a private copy of the list.
       */
      public Builder addAllCustomVariables(
          Iterable<? extends com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String> values) {
        if (customVariablesBuilder_ == null) {
          ensureCustomVariablesIsMutable();
          // Copies the values into the private list in iteration order.
          AbstractMessageLite.Builder.addAll(
              values, customVariables_);
          onChanged();
        } else {
          customVariablesBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * Drops the private copy and shares the empty list again. The next add copies it once more.
       */
      public Builder clearCustomVariables() {
        if (customVariablesBuilder_ == null) {
          // The list is replaced by the shared empty list instead of being cleared in place, so
          // any built Order still holding the old list keeps its entries.
          customVariables_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00004000);
          onChanged();
        } else {
          customVariablesBuilder_.clear();
        }
        return this;
      }
      /**
       * A bad index throws IndexOutOfBoundsException. The copy is taken first, so a shared list is
       * never altered.
       */
      public Builder removeCustomVariables(int index) {
        if (customVariablesBuilder_ == null) {
          ensureCustomVariablesIsMutable();
          customVariables_.remove(index);
          onChanged();
        } else {
          customVariablesBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Switches this field to field-builder mode for the rest of this builder's life. The
       * returned builder edits the entry in place.
       */
      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder getCustomVariablesBuilder(
          int index) {
        // The returned builder is live: edits to it show up in this Order.Builder's list.
        return getCustomVariablesFieldBuilder().getBuilder(index);
      }
      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32StringOrBuilder getCustomVariablesOrBuilder(
          int index) {
        if (customVariablesBuilder_ == null) {
          // In plain mode this returns the stored immutable entry.
          return customVariables_.get(index);  } else {
          return customVariablesBuilder_.getMessageOrBuilder(index);
        }
      }
      public List<? extends com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32StringOrBuilder> 
           getCustomVariablesOrBuilderList() {
        if (customVariablesBuilder_ != null) {
          return customVariablesBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(customVariables_);
        }
      }
      /**
       * Appends a default entry with neither key nor value. build() keeps failing until both are
       * set on it.
       */
      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder addCustomVariablesBuilder() {
        // Switches to field-builder mode and then appends a default entry.
        return getCustomVariablesFieldBuilder().addBuilder(
            com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.getDefaultInstance());
      }
      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder addCustomVariablesBuilder(
          int index) {
        // Inserts at index, after switching to field-builder mode.
        return getCustomVariablesFieldBuilder().addBuilder(
            index, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.getDefaultInstance());
      }
      public List<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder> 
           getCustomVariablesBuilderList() {
        // A live list of entry builders. Asking for it switches this field to field-builder mode.
        return getCustomVariablesFieldBuilder().getBuilderList();
      }

      /**
       * Hands the list over to a RepeatedFieldBuilder, telling it whether the list is already a
       * private mutable copy. Then customVariables_ is nulled, so nothing can change it directly.
       * After this every accessor in this builder must go through customVariablesBuilder_.
       */
      private RepeatedFieldBuilder<
          com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32StringOrBuilder> 
          getCustomVariablesFieldBuilder() {
        if (customVariablesBuilder_ == null) {
          // The boolean says whether the list is a private copy that the field builder may change
          // in place. If it is not, the field builder copies before changing it.
          customVariablesBuilder_ = new RepeatedFieldBuilder<
              com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32StringOrBuilder>(
                  customVariables_,
                  ((bitField0_ & 0x00004000) == 0x00004000),
                  getParentForChildren(),
                  isClean());
          customVariables_ = null;
        }
        return customVariablesBuilder_;
      }

      /**
       * Same copy-on-write scheme as custom_variables, with ownership bit 0x8000.
       */
      private List<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String> systemVariables_ =
        Collections.emptyList();
      /**
       * Copies on the first change, as for custom_variables, and marks ownership with 0x8000.
       */
      private void ensureSystemVariablesIsMutable() {
        if (!((bitField0_ & 0x00008000) == 0x00008000)) {
          systemVariables_ = new ArrayList<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String>(systemVariables_);
          bitField0_ |= 0x00008000;
         }
      }

      /**
       * Null until nested-builder access is needed. systemVariables_ is null while this is set.
       */
      private RepeatedFieldBuilder<
          com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32StringOrBuilder> systemVariablesBuilder_;

      public List<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String> getSystemVariablesList() {
        // In plain-list mode the list is read directly.
        if (systemVariablesBuilder_ == null) {
          return Collections.unmodifiableList(systemVariables_);
        } else {
          return systemVariablesBuilder_.getMessageList();
        }
      }
      public int getSystemVariablesCount() {
        if (systemVariablesBuilder_ == null) {
          return systemVariables_.size();
        } else {
          return systemVariablesBuilder_.getCount();
        }
      }
      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String getSystemVariables(int index) {
        if (systemVariablesBuilder_ == null) {
          return systemVariables_.get(index);
        } else {
          return systemVariablesBuilder_.getMessage(index);
        }
      }
      public Builder setSystemVariables(
          int index, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String value) {
        if (systemVariablesBuilder_ == null) {
          // Checked before the copy, as in setCustomVariables.
          if (value == null) {
            throw new NullPointerException();
          }
          ensureSystemVariablesIsMutable();
          systemVariables_.set(index, value);
          onChanged();
        } else {
          systemVariablesBuilder_.setMessage(index, value);
        }
        return this;
      }
      public Builder setSystemVariables(
          int index, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder builderForValue) {
        if (systemVariablesBuilder_ == null) {
          ensureSystemVariablesIsMutable();
          // builderForValue.build() throws if its key or value is missing.
          systemVariables_.set(index, builderForValue.build());
          onChanged();
        } else {
          systemVariablesBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addSystemVariables(com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String value) {
        if (systemVariablesBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureSystemVariablesIsMutable();
          systemVariables_.add(value);
          onChanged();
        } else {
          systemVariablesBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addSystemVariables(
          int index, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String value) {
        if (systemVariablesBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureSystemVariablesIsMutable();
          systemVariables_.add(index, value);
          onChanged();
        } else {
          systemVariablesBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addSystemVariables(
          com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder builderForValue) {
        if (systemVariablesBuilder_ == null) {
          ensureSystemVariablesIsMutable();
          systemVariables_.add(builderForValue.build());
          onChanged();
        } else {
          systemVariablesBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addSystemVariables(
          int index, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder builderForValue) {
        if (systemVariablesBuilder_ == null) {
          ensureSystemVariablesIsMutable();
          systemVariables_.add(index, builderForValue.build());
          onChanged();
        } else {
          systemVariablesBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addAllSystemVariables(
          Iterable<? extends com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String> values) {
        if (systemVariablesBuilder_ == null) {
          ensureSystemVariablesIsMutable();
          // Appends in iteration order to the private copy.
          AbstractMessageLite.Builder.addAll(
              values, systemVariables_);
          onChanged();
        } else {
          systemVariablesBuilder_.addAllMessages(values);
        }
        return this;
      }
      public Builder clearSystemVariables() {
        if (systemVariablesBuilder_ == null) {
          // Replaced rather than cleared in place, so a built Order holding the old list is
          // unaffected.
          systemVariables_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00008000);
          onChanged();
        } else {
          systemVariablesBuilder_.clear();
        }
        return this;
      }
      public Builder removeSystemVariables(int index) {
        if (systemVariablesBuilder_ == null) {
          ensureSystemVariablesIsMutable();
          // Removes only after copying, so a shared list is never altered.
          systemVariables_.remove(index);
          onChanged();
        } else {
          systemVariablesBuilder_.remove(index);
        }
        return this;
      }
      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder getSystemVariablesBuilder(
          int index) {
        // Switches system_variables to field-builder mode for the rest of this builder's life.
        return getSystemVariablesFieldBuilder().getBuilder(index);
      }
      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32StringOrBuilder getSystemVariablesOrBuilder(
          int index) {
        if (systemVariablesBuilder_ == null) {
          return systemVariables_.get(index);  } else {
          return systemVariablesBuilder_.getMessageOrBuilder(index);
        }
      }
      public List<? extends com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32StringOrBuilder> 
           getSystemVariablesOrBuilderList() {
        if (systemVariablesBuilder_ != null) {
          return systemVariablesBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(systemVariables_);
        }
      }
      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder addSystemVariablesBuilder() {
        // Appends an empty entry. It needs a key and a value before build() can succeed.
        return getSystemVariablesFieldBuilder().addBuilder(
            com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.getDefaultInstance());
      }
      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder addSystemVariablesBuilder(
          int index) {
        return getSystemVariablesFieldBuilder().addBuilder(
            index, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.getDefaultInstance());
      }
      public List<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder> 
           getSystemVariablesBuilderList() {
        return getSystemVariablesFieldBuilder().getBuilderList();
      }

      /**
       * Same hand-over as for custom_variables. systemVariables_ is null afterwards.
       */
      private RepeatedFieldBuilder<
          com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32StringOrBuilder> 
          getSystemVariablesFieldBuilder() {
        if (systemVariablesBuilder_ == null) {
          systemVariablesBuilder_ = new RepeatedFieldBuilder<
              com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32StringOrBuilder>(
                  systemVariables_,
                  ((bitField0_ & 0x00008000) == 0x00008000),
                  getParentForChildren(),
                  isClean());
          systemVariables_ = null;
        }
        return systemVariablesBuilder_;
      }

      /**
       * Same scheme for the double-valued entries, with ownership bit 0x10000.
       */
      private List<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double> numericSystemVariables_ =
        Collections.emptyList();
      /**
       * Same copy on first change, marked with 0x10000.
       */
      private void ensureNumericSystemVariablesIsMutable() {
        if (!((bitField0_ & 0x00010000) == 0x00010000)) {
          numericSystemVariables_ = new ArrayList<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double>(numericSystemVariables_);
          bitField0_ |= 0x00010000;
         }
      }

      /**
       * Null until nested-builder access is needed. numericSystemVariables_ is null while this is
       * set.
       */
      private RepeatedFieldBuilder<
          com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double.Builder, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32DoubleOrBuilder> numericSystemVariablesBuilder_;

      public List<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double> getNumericSystemVariablesList() {
        if (numericSystemVariablesBuilder_ == null) {
          return Collections.unmodifiableList(numericSystemVariables_);
        } else {
          return numericSystemVariablesBuilder_.getMessageList();
        }
      }
      public int getNumericSystemVariablesCount() {
        if (numericSystemVariablesBuilder_ == null) {
          return numericSystemVariables_.size();
        } else {
          return numericSystemVariablesBuilder_.getCount();
        }
      }
      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double getNumericSystemVariables(int index) {
        if (numericSystemVariablesBuilder_ == null) {
          return numericSystemVariables_.get(index);
        } else {
          return numericSystemVariablesBuilder_.getMessage(index);
        }
      }
      public Builder setNumericSystemVariables(
          int index, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double value) {
        if (numericSystemVariablesBuilder_ == null) {
          // Checked before the copy, so a rejected call changes nothing.
          if (value == null) {
            throw new NullPointerException();
          }
          ensureNumericSystemVariablesIsMutable();
          numericSystemVariables_.set(index, value);
          onChanged();
        } else {
          numericSystemVariablesBuilder_.setMessage(index, value);
        }
        return this;
      }
      public Builder setNumericSystemVariables(
          int index, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double.Builder builderForValue) {
        if (numericSystemVariablesBuilder_ == null) {
          ensureNumericSystemVariablesIsMutable();
          numericSystemVariables_.set(index, builderForValue.build());
          onChanged();
        } else {
          numericSystemVariablesBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addNumericSystemVariables(com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double value) {
        if (numericSystemVariablesBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureNumericSystemVariablesIsMutable();
          numericSystemVariables_.add(value);
          onChanged();
        } else {
          numericSystemVariablesBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addNumericSystemVariables(
          int index, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double value) {
        if (numericSystemVariablesBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureNumericSystemVariablesIsMutable();
          numericSystemVariables_.add(index, value);
          onChanged();
        } else {
          numericSystemVariablesBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addNumericSystemVariables(
          com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double.Builder builderForValue) {
        if (numericSystemVariablesBuilder_ == null) {
          ensureNumericSystemVariablesIsMutable();
          numericSystemVariables_.add(builderForValue.build());
          onChanged();
        } else {
          numericSystemVariablesBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addNumericSystemVariables(
          int index, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double.Builder builderForValue) {
        if (numericSystemVariablesBuilder_ == null) {
          ensureNumericSystemVariablesIsMutable();
          numericSystemVariables_.add(index, builderForValue.build());
          onChanged();
        } else {
          numericSystemVariablesBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addAllNumericSystemVariables(
          Iterable<? extends com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double> values) {
        if (numericSystemVariablesBuilder_ == null) {
          ensureNumericSystemVariablesIsMutable();
          // Appends in iteration order to the private copy.
          AbstractMessageLite.Builder.addAll(
              values, numericSystemVariables_);
          onChanged();
        } else {
          numericSystemVariablesBuilder_.addAllMessages(values);
        }
        return this;
      }
      public Builder clearNumericSystemVariables() {
        if (numericSystemVariablesBuilder_ == null) {
          // Replaced rather than cleared in place.
          numericSystemVariables_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00010000);
          onChanged();
        } else {
          numericSystemVariablesBuilder_.clear();
        }
        return this;
      }
      public Builder removeNumericSystemVariables(int index) {
        if (numericSystemVariablesBuilder_ == null) {
          ensureNumericSystemVariablesIsMutable();
          numericSystemVariables_.remove(index);
          onChanged();
        } else {
          numericSystemVariablesBuilder_.remove(index);
        }
        return this;
      }
      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double.Builder getNumericSystemVariablesBuilder(
          int index) {
        // Switches this field to field-builder mode for the builder's remaining life.
        return getNumericSystemVariablesFieldBuilder().getBuilder(index);
      }
      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32DoubleOrBuilder getNumericSystemVariablesOrBuilder(
          int index) {
        if (numericSystemVariablesBuilder_ == null) {
          return numericSystemVariables_.get(index);  } else {
          return numericSystemVariablesBuilder_.getMessageOrBuilder(index);
        }
      }
      public List<? extends com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32DoubleOrBuilder> 
           getNumericSystemVariablesOrBuilderList() {
        if (numericSystemVariablesBuilder_ != null) {
          return numericSystemVariablesBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(numericSystemVariables_);
        }
      }
      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double.Builder addNumericSystemVariablesBuilder() {
        // Appends a default entry with neither key nor value set.
        return getNumericSystemVariablesFieldBuilder().addBuilder(
            com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double.getDefaultInstance());
      }
      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double.Builder addNumericSystemVariablesBuilder(
          int index) {
        return getNumericSystemVariablesFieldBuilder().addBuilder(
            index, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double.getDefaultInstance());
      }
      public List<com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double.Builder> 
           getNumericSystemVariablesBuilderList() {
        return getNumericSystemVariablesFieldBuilder().getBuilderList();
      }

      /**
       * Same hand-over as for custom_variables. numericSystemVariables_ is null afterwards.
       */
      private RepeatedFieldBuilder<
          com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double.Builder, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32DoubleOrBuilder> 
          getNumericSystemVariablesFieldBuilder() {
        if (numericSystemVariablesBuilder_ == null) {
          numericSystemVariablesBuilder_ = new RepeatedFieldBuilder<
              com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double.Builder, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32DoubleOrBuilder>(
                  numericSystemVariables_,
                  ((bitField0_ & 0x00010000) == 0x00010000),
                  getParentForChildren(),
                  isClean());
          numericSystemVariables_ = null;
        }
        return numericSystemVariablesBuilder_;
      }

      /**
       * 0 until setBasketSize is called. Presence is bit 0x20000.
       */
      private int basketSize_ ;
      public boolean hasBasketSize() {
        // In the Builder, basket_size presence is bit 0x20000. Bits 0x4000, 0x8000 and 0x10000 are
        // taken by the list-ownership flags. buildPartial maps this bit to 0x4000 in the built
        // message.
        return ((bitField0_ & 0x00020000) == 0x00020000);
      }
      /**
       * Returns 0 when not set.
       */
      public int getBasketSize() {
        return basketSize_;
      }
      /**
       * Any int32 is accepted, negative values included.
       */
      public Builder setBasketSize(int value) {
        bitField0_ |= 0x00020000;
        basketSize_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x20000, so buildPartial leaves the message's bit 0x4000 clear.
       */
      public Builder clearBasketSize() {
        bitField0_ = (bitField0_ & ~0x00020000);
        basketSize_ = 0;
        onChanged();
        return this;
      }

    }

    static {
      // Built without field setup and then given its defaults. Both steps happen in class
      // initialisation, before any call to getDefaultInstance can see the instance.
      defaultInstance = new Order(true);
      defaultInstance.initFields();
    }

    
  }

  /**
   * Read-only view of a key/value entry with an int32 key and a string value. Both are checked as
   * required by isInitialized.
   */
  public interface KeyValueInt32StringOrBuilder extends MessageOrBuilder {

    /**
     * True only when a key was parsed, set or merged. isInitialized requires it.
     */
    boolean hasKey();

    /**
     * Returns 0 when absent, which is also a valid key. Check hasKey to tell them apart.
     */
    int getKey();

    boolean hasValue();

    /**
     * Decodes held bytes as UTF-8 on demand.
     */
    String getValue();

    ByteString getValueBytes();
  }

  /**
   * Immutable entry used for Order fields 15 and 16. Both key and value must be set for it to
   * count as initialized.
   */
  public static final class KeyValueInt32String extends
      GeneratedMessage implements KeyValueInt32StringOrBuilder {

    /**
     * Used by buildPartial, which assigns the other fields afterwards.
     */
    private KeyValueInt32String(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Only for the default instance. The static block calls initFields right after.
     */
    private KeyValueInt32String(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    /**
     * The all-defaults entry has no key and no value, so it is not initialized, since both are
     * required.
     */
    private static final KeyValueInt32String defaultInstance;
    public static KeyValueInt32String getDefaultInstance() {
      return defaultInstance;
    }

    public KeyValueInt32String getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Tags other than 8 and 18 land here, and writeTo writes them back.
     */
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads the key from tag 8 = (1 << 3) | 0 and the value from tag 18 = (2 << 3) | 2. A missing
     * key or value is not rejected here. If a tag repeats, the last value read wins.
     */
    private KeyValueInt32String(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults come first, key 0 and value "". Tags that never appear leave them in place.
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              // The bit is set before the read, so a failed read leaves the bit on in the partial
              // entry.
              bitField0_ |= 0x00000001;
              // Reads up to ten varint bytes and keeps only the low 32 bits.
              key_ = input.readInt32();
              break;
            }
            case 18: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000002;
              // Kept as bytes. Invalid UTF-8 does not fail the parse and is decoded only on
              // getValue.
              value_ = bs;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partial entry. An enclosing Order parse then catches this and replaces the
        // attached message with the partial Order.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Other I/O failures are turned into the same exception type.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Entry 1 of the file's message types.
      return OrderContract.internal_static_adform_mobile_contracts_tracking_KeyValueInt32String_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Resolves the Key and Value accessors on first use.
      return OrderContract.internal_static_adform_mobile_contracts_tracking_KeyValueInt32String_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.class, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder.class);
    }

    /**
     * Parses without the key/value check. The static parseFrom methods add it.
     */
    public static Parser<KeyValueInt32String> PARSER =
        new AbstractParser<KeyValueInt32String>() {
      public KeyValueInt32String parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new KeyValueInt32String(input, extensionRegistry);
      }
    };

    @Override
    public Parser<KeyValueInt32String> getParserForType() {
      return PARSER;
    }

    /**
     * Bit 0x1 is key and 0x2 is value. The builder uses the same layout.
     */
    private int bitField0_;
    public static final int KEY_FIELD_NUMBER = 1;
    /**
     * 0 until tag 8 is read or buildPartial assigns it.
     */
    private int key_;
    public boolean hasKey() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getKey() {
      return key_;
    }

    public static final int VALUE_FIELD_NUMBER = 2;
    /**
     * String or ByteString. The getters swap it the same way as Order's text fields.
     */
    private Object value_;
    public boolean hasValue() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Invalid UTF-8 decodes with replacement characters and is not cached, so the raw bytes
     * survive.
     */
    public String getValue() {
      Object ref = value_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          value_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes once and keeps the bytes for writeTo and getSerializedSize.
     */
    public ByteString
        getValueBytes() {
      Object ref = value_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        value_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Used by the parsing constructor and by the default instance.
     */
    private void initFields() {
      key_ = 0;
      value_ = "";
    }
    /**
     * -1 means unchecked, 0 false and 1 true. Caching is valid because the entry never changes.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Both key and value must be present. A key of 0 or an empty value passes, as long as it was
     * set.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // The key is checked first, so an entry with neither part fails on the key.
      if (!hasKey()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasValue()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fills the size cache before writing, as Order does.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // A negative key is written as a ten-byte varint.
        output.writeInt32(1, key_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // Writes the cached bytes, produced by getSerializedSize just above.
        output.writeBytes(2, getValueBytes());
      }
      // Unknown fields go last, so a round trip keeps them.
      getUnknownFields().writeTo(output);
    }

    /**
     * -1 until first computed.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Example: key 5 with value "ab" is 1 + 1 for the key plus 1 + 1 + 2 for the value, 6 bytes.
     * Inside an Order as a custom variable it adds 1 + 1 + 6 = 8.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // A negative key takes 1 + 10 = 11 bytes. Key 300 takes 1 + 2 = 3 bytes.
        size += CodedOutputStream
          .computeInt32Size(1, key_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getValueBytes());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Rejects the entry if its key or value is missing.
      return PARSER.parseFrom(data);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads one length-prefixed entry. Returns null when the stream is already at its end.
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * A fresh builder with neither key nor value set.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String prototype) {
      // Copies the prototype's set parts into a new builder.
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * A builder seeded with this entry's key, value and unknown fields.
     */
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // Reports changes to the parent, such as an Order.Builder that holds this entry in a field
      // builder.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable entry with the same bit layout as the message, 0x1 for key and 0x2 for value. It has
     * no lists and therefore no ownership bits.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32StringOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return OrderContract.internal_static_adform_mobile_contracts_tracking_KeyValueInt32String_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return OrderContract.internal_static_adform_mobile_contracts_tracking_KeyValueInt32String_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.class, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.Builder.class);
      }

      /**
       * Private; reached only through create().
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets both parts and their bits after the base clear drops the unknown fields.
       */
      public Builder clear() {
        super.clear();
        key_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        value_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public Builder clone() {
        // Returns a new builder holding the same key, value and unknown fields.
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return OrderContract.internal_static_adform_mobile_contracts_tracking_KeyValueInt32String_descriptor;
      }

      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String getDefaultInstanceForType() {
        return com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.getDefaultInstance();
      }

      /**
       * Throws unless both key and value are set.
       */
      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String build() {
        com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Bits map one to one, so no translation is needed, unlike Order's basket_size.
       */
      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String buildPartial() {
        com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String result = new com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.key_ = key_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        // The String or ByteString object is passed through unchanged.
        result.value_ = value_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        // An entry passed as a Message still takes the direct path.
        if (other instanceof com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String) {
          return mergeFrom((com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * The value object is copied raw, with no conversion. The key goes through setKey, which
       * sets its bit.
       */
      public Builder mergeFrom(com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String other) {
        // The default instance has nothing set, so merging it changes nothing.
        if (other == com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String.getDefaultInstance()) return this;
        if (other.hasKey()) {
          setKey(other.getKey());
        }
        if (other.hasValue()) {
          bitField0_ |= 0x00000002;
          value_ = other.value_;
          onChanged();
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Same rule as the message, but not cached, since the builder can change.
       */
      public final boolean isInitialized() {
        if (!hasKey()) {
          
          return false;
        }
        if (!hasValue()) {
          
          return false;
        }
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String parsedMessage = null;
        try {
          // Skips the key/value check. build() applies it later.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // The partial entry, if any, is merged before the exception leaves.
          parsedMessage = (com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32String) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * 0x1 is key and 0x2 is value.
       */
      private int bitField0_;

      /**
       * 0 until setKey is called.
       */
      private int key_ ;
      public boolean hasKey() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getKey() {
        return key_;
      }
      /**
       * Any int32 is accepted. Negative keys take ten bytes for the value part on the wire.
       */
      public Builder setKey(int value) {
        bitField0_ |= 0x00000001;
        key_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x1, so build() throws until setKey is called again.
       */
      public Builder clearKey() {
        bitField0_ = (bitField0_ & ~0x00000001);
        key_ = 0;
        onChanged();
        return this;
      }

      /**
       * "" with bit 0x2 clear until a value is set.
       */
      private Object value_ = "";
      public boolean hasValue() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Tests for bytes first, then decodes and caches valid text.
       */
      public String getValue() {
        Object ref = value_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            value_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Encodes a String once and keeps the bytes.
       */
      public ByteString
          getValueBytes() {
        Object ref = value_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          value_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Rejects null. An empty string still counts as set, so it satisfies isInitialized.
       */
      public Builder setValue(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        value_ = value;
        onChanged();
        return this;
      }
      /**
       * Clearing makes this builder's build() throw until a value is set again.
       */
      public Builder clearValue() {
        bitField0_ = (bitField0_ & ~0x00000002);
        value_ = getDefaultInstance().getValue();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes unchecked. isInitialized needs only the bit, so invalid UTF-8 still
       * builds.
       */
      public Builder setValueBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        value_ = value;
        onChanged();
        return this;
      }

    }

    static {
      // Built without setup, then given key 0 and value "", with both bits clear.
      defaultInstance = new KeyValueInt32String(true);
      defaultInstance.initFields();
    }

    
  }

  /**
   * Read-only view of an entry with an int32 key and a double value, both required.
   */
  public interface KeyValueInt32DoubleOrBuilder extends MessageOrBuilder {

    /**
     * True when a key was parsed, set or merged.
     */
    boolean hasKey();

    int getKey();

    /**
     * Presence is separate from the value, so 0.0 can be a set value.
     */
    boolean hasValue();

    /**
     * Returns 0.0 when absent.
     */
    double getValue();
  }

  /**
   * Immutable entry used for Order field 17. Both key and value must be set for it to count as
   * initialized.
   */
  public static final class KeyValueInt32Double extends
      GeneratedMessage implements KeyValueInt32DoubleOrBuilder {

    /**
     * Used by buildPartial.
     */
    private KeyValueInt32Double(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Only for the default instance. initFields follows in the static block.
     */
    private KeyValueInt32Double(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    /**
     * Has no key and no value, so it is not initialized.
     */
    private static final KeyValueInt32Double defaultInstance;
    public static KeyValueInt32Double getDefaultInstance() {
      return defaultInstance;
    }

    public KeyValueInt32Double getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Tags other than 8 and 17 are kept here.
     */
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * The value arrives as tag 17 = (2 << 3) | 1, a fixed 64-bit double. If a tag repeats, the
     * last one wins.
     */
    private KeyValueInt32Double(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Sets the defaults, key 0 and value 0.0, before reading.
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag (1 << 3) | 0 = 8, the key as a varint.
            case 8: {
              bitField0_ |= 0x00000001;
              key_ = input.readInt32();
              break;
            }
            case 17: {
              // The bit is set before the read, so a failed read leaves it on in the partial
              // entry.
              bitField0_ |= 0x00000002;
              value_ = input.readDouble();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partial entry. An enclosing Order parse replaces it with the partial Order.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Entry 2 of the file's message types.
      return OrderContract.internal_static_adform_mobile_contracts_tracking_KeyValueInt32Double_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return OrderContract.internal_static_adform_mobile_contracts_tracking_KeyValueInt32Double_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double.class, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double.Builder.class);
    }

    /**
     * Parses without the key/value check.
     */
    public static Parser<KeyValueInt32Double> PARSER =
        new AbstractParser<KeyValueInt32Double>() {
      public KeyValueInt32Double parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new KeyValueInt32Double(input, extensionRegistry);
      }
    };

    @Override
    public Parser<KeyValueInt32Double> getParserForType() {
      return PARSER;
    }

    /**
     * Bit 0x1 is key and 0x2 is value.
     */
    private int bitField0_;
    public static final int KEY_FIELD_NUMBER = 1;
    private int key_;
    public boolean hasKey() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getKey() {
      return key_;
    }

    public static final int VALUE_FIELD_NUMBER = 2;
    /**
     * 0D until tag 17 or buildPartial sets it.
     */
    private double value_;
    public boolean hasValue() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public double getValue() {
      return value_;
    }

    private void initFields() {
      key_ = 0;
      value_ = 0D;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Same rule as the string entry: both parts must have been set, whatever their values.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // A missing key fails first.
      if (!hasKey()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasValue()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Writes the key as a varint.
        output.writeInt32(1, key_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // Writes the value as eight bytes, whatever its magnitude.
        output.writeDouble(2, value_);
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: key 5 with any value is 1 + 1 for the key plus 1 + 8 for the value, 11 bytes. Every
     * non-negative key below 128 gives the same size.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // A negative key makes this 1 + 10 = 11 bytes, and the whole entry 20 bytes.
        size += CodedOutputStream
          .computeInt32Size(1, key_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeDoubleSize(2, value_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Rejects the entry if its key or value is missing.
      return PARSER.parseFrom(data);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double parseDelimitedFrom(InputStream input)
        throws IOException {
      // Returns null when the stream is already at its end.
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * A fresh builder with neither key nor value set.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable entry with bits 0x1 for key and 0x2 for value, as in the message.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32DoubleOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return OrderContract.internal_static_adform_mobile_contracts_tracking_KeyValueInt32Double_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return OrderContract.internal_static_adform_mobile_contracts_tracking_KeyValueInt32Double_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double.class, com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double.Builder.class);
      }

      /**
       * Private; reached only through create().
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets both parts and their bits after the base clear.
       */
      public Builder clear() {
        super.clear();
        key_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        value_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public Builder clone() {
        // Returns a new builder with the same parts.
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return OrderContract.internal_static_adform_mobile_contracts_tracking_KeyValueInt32Double_descriptor;
      }

      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double getDefaultInstanceForType() {
        return com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double.getDefaultInstance();
      }

      /**
       * Throws unless both parts are set.
       */
      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double build() {
        com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Bits copy one to one.
       */
      public com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double buildPartial() {
        com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double result = new com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.key_ = key_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.value_ = value_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        // An entry passed as a Message takes the direct path.
        if (other instanceof com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double) {
          return mergeFrom((com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Presence is copied only for parts set in the other entry. Parts it lacks keep this
       * builder's values.
       */
      public Builder mergeFrom(com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double other) {
        if (other == com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double.getDefaultInstance()) return this;
        if (other.hasKey()) {
          // setKey sets bit 0x1 and notifies the parent.
          setKey(other.getKey());
        }
        if (other.hasValue()) {
          // setValue sets bit 0x2 even when the merged value is 0.
          setValue(other.getValue());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Not cached, since the builder can change.
       */
      public final boolean isInitialized() {
        if (!hasKey()) {
          
          return false;
        }
        if (!hasValue()) {
          
          return false;
        }
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double parsedMessage = null;
        try {
          // No key/value check here. build() applies it.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // The partial entry, if any, is merged before the exception leaves.
          parsedMessage = (com.adform.mobile.contracts.tracking.OrderContract.KeyValueInt32Double) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      /**
       * 0 until setKey is called.
       */
      private int key_ ;
      public boolean hasKey() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getKey() {
        return key_;
      }
      /**
       * Any int32 is accepted. Presence bit 0x1 is set even for 0.
       */
      public Builder setKey(int value) {
        bitField0_ |= 0x00000001;
        key_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x1, so build() throws until a key is set again.
       */
      public Builder clearKey() {
        bitField0_ = (bitField0_ & ~0x00000001);
        key_ = 0;
        onChanged();
        return this;
      }

      /**
       * 0D until setValue is called.
       */
      private double value_ ;
      public boolean hasValue() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public double getValue() {
        return value_;
      }
      /**
       * Any double is stored as given and marks the value present, including 0.
       */
      public Builder setValue(double value) {
        bitField0_ |= 0x00000002;
        value_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x2, so build() throws until a value is set again.
       */
      public Builder clearValue() {
        bitField0_ = (bitField0_ & ~0x00000002);
        value_ = 0D;
        onChanged();
        return this;
      }

    }

    static {
      // Built without setup, then given key 0 and value 0.0, both absent.
      defaultInstance = new KeyValueInt32Double(true);
      defaultInstance.initFields();
    }

    
  }

  /**
   * Descriptor of the whole schema file. It is set once, by the static block below.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    // Filled by the assigner callback in the static block below.
    return descriptor;
  }
  /**
   * Not final, because it is assigned from inside the assigner's method. Java allows a static
   * final field to be assigned only directly in the initializer.
   */
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialised schema description. Reflection and the accessor tables are built from it, so it
    // must agree with the field numbers, wire types and required rules the classes above read and
    // write.
    String[] descriptorData = {
      "\n\013Order.proto\022 adform.mobile.contracts.trac" +
      "king\"\211\004\n\005Order\022\020\n\border_id\030\001 \001(\t\022\014\n\004sale" +
      "\030\002 \001(\001\022\020\n\010currency\030\003 \001(\t\022\024\n\014order_status" +
      "\030\004 \001(\t\022\r\n\005email\030\005 \001(\t\022\022\n\nfirst_name\030\006 \001(" +
      "\t\022\021\n\tlast_name\030\007 \001(\t\022\020\n\baddress1\030\010 \001(\t\022" +
      "\020\n\baddress2\030\t \001(\t\022\r\n\005phone\030\n \001(\t\022\013\n\003zip" +
      "\030\013 \001(\t\022\017\n\007country\030\014 \001(\t\022\021\n\tage_group\030\r \001" +
      "(\t\022\016\n\006gender\030\016 \001(\t\022O\n\020custom_variables\030\017" +
      " \003(\01325.adform.mobile.contracts.tracking." +
      "KeyValueInt32String\022O\n\020system_variables",
      "\030\020 \003(\01325.adform.mobile.contracts.tracking" +
      ".KeyValueInt32String\022W\n\030numeric_system_v" +
      "ariables\030\021 \003(\01325.adform.mobile.contracts" +
      ".tracking.KeyValueInt32Double\022\023\n\013basket_" +
      "size\030\022 \001(\005\"1\n\023KeyValueInt32String\022\013\n\003key" +
      "\030\001 \002(\005\022\r\n\005value\030\002 \002(\t\"1\n\023KeyValueInt32Do" +
      "uble\022\013\n\003key\030\001 \002(\005\022\r\n\005value\030\002 \002(\001B5\n$com" +
      ".adform.mobile.contracts.trackingB\rOrderC" +
      "ontract"
    };
    // Receives the built descriptor. It returns null because no extensions need registering.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          // Called by internalBuildGeneratedFileFrom with the descriptor built from
          // descriptorData.
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            // Stored before the next static block reads getDescriptor().
            descriptor = root;
            return null;
          }
        };
    // The empty array means this schema file depends on no other.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
  }

  /**
   * Filled by the static block below. The message classes and their builders read them through
   * getDescriptor and internalGetFieldAccessorTable.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_adform_mobile_contracts_tracking_Order_descriptor;
  /**
   * Assigned once below, and read by both Order and its Builder.
   */
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_adform_mobile_contracts_tracking_Order_fieldAccessorTable;
  /**
   * Filled from index 1 of the file's message types.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_adform_mobile_contracts_tracking_KeyValueInt32String_descriptor;
  /**
   * Accessor table for Key and Value on the string entry.
   */
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_adform_mobile_contracts_tracking_KeyValueInt32String_fieldAccessorTable;
  /**
   * Filled from index 2 of the file's message types.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_adform_mobile_contracts_tracking_KeyValueInt32Double_descriptor;
  /**
   * Accessor table for Key and Value on the double entry.
   */
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_adform_mobile_contracts_tracking_KeyValueInt32Double_fieldAccessorTable;

  static {
    // Static blocks run in textual order, so getDescriptor() is already set here. Index 0 is
    // Order, 1 is KeyValueInt32String and 2 is KeyValueInt32Double.
    internal_static_adform_mobile_contracts_tracking_Order_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names must follow field order and match the accessor suffixes. For example, "OrderId"
    // resolves getOrderId, hasOrderId and setOrderId. A mismatch surfaces when
    // ensureFieldAccessorsInitialized first runs.
    internal_static_adform_mobile_contracts_tracking_Order_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_adform_mobile_contracts_tracking_Order_descriptor,
        new String[] {
          "OrderId", "Sale", "Currency", "OrderStatus", "Email", "FirstName", "LastName", "Address1",
          "Address2", "Phone", "Zip", "Country", "AgeGroup", "Gender", "CustomVariables",
          "SystemVariables", "NumericSystemVariables", "BasketSize",
        });
    // Index 1 must be KeyValueInt32String, or its getters would reflect on the wrong type.
    internal_static_adform_mobile_contracts_tracking_KeyValueInt32String_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // "Key" and "Value" resolve the same-named accessors on the string entry and its Builder.
    internal_static_adform_mobile_contracts_tracking_KeyValueInt32String_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_adform_mobile_contracts_tracking_KeyValueInt32String_descriptor,
        new String[] {
          "Key", "Value",
        });
    // Index 2 is KeyValueInt32Double.
    internal_static_adform_mobile_contracts_tracking_KeyValueInt32Double_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // The same two names resolve the double entry's accessors, which take a double value.
    internal_static_adform_mobile_contracts_tracking_KeyValueInt32Double_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_adform_mobile_contracts_tracking_KeyValueInt32Double_descriptor,
        new String[] {
          "Key", "Value",
        });
  }

  
}
