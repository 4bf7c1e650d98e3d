/*
 * Holds one Thrift record of three 32-bit integers: a required dayOfWeek and optional open and
 * close values, each with a presence flag kept in one shared byte. Callers set values through
 * chained setters or the generic field accessors, and the flags decide which values are printed,
 * compared and serialized. read and write pick a serializer from the static schemes map using the
 * protocol's scheme class. The standard scheme writes tagged fields and rejects input that lacks
 * dayOfWeek, the tuple scheme writes a compact positional layout, and Java serialization runs
 * through the compact protocol.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class Hours implements TBase<Hours, Hours._Fields>, Serializable, Cloneable {
   /**
    * The byte 8 in each field descriptor is Thrift's i32 type code, and the short is the field id
    * used on the wire.
    */
   private static final TStruct STRUCT_DESC = new TStruct("Hours");
   private static final TField DAY_OF_WEEK_FIELD_DESC = new TField("dayOfWeek", (byte)8, (short)1);
   private static final TField OPEN_FIELD_DESC = new TField("open", (byte)8, (short)2);
   private static final TField CLOSE_FIELD_DESC = new TField("close", (byte)8, (short)3);
   /**
    * Keyed by the scheme class a protocol reports; filled once in the static block, and read and
    * write fail with a NullPointerException for a protocol whose scheme class is not in the map.
    */
   private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
   public int dayOfWeek;
   public int open;
   public int close;
   private static final int __DAYOFWEEK_ISSET_ID = 0;
   private static final int __OPEN_ISSET_ID = 1;
   private static final int __CLOSE_ISSET_ID = 2;
   /**
    * Bit 0 flags dayOfWeek, bit 1 open and bit 2 close; primitive ints cannot be null, so absence
    * is tracked only here, and the initial 0 means nothing is set.
    */
   private byte __isset_bitfield = 0;
   private _Fields[] optionals;
   public static final Map<_Fields, FieldMetaData> metaDataMap;

   public Hours() {
      this.optionals = new _Fields[]{Hours._Fields.OPEN, Hours._Fields.CLOSE};
   }

   /**
    * Marks only dayOfWeek as set; open and close start at 0 with their flags cleared.
    */
   public Hours(int dayOfWeek) {
      this();
      this.dayOfWeek = dayOfWeek;
      this.setDayOfWeekIsSet(true);
   }

   /**
    * Copies the flag byte together with the values, so the copy reports the same presence; all
    * fields are primitives, so later changes to either object do not affect the other.
    */
   public Hours(Hours other) {
      this.optionals = new _Fields[]{Hours._Fields.OPEN, Hours._Fields.CLOSE};
      this.__isset_bitfield = other.__isset_bitfield;
      this.dayOfWeek = other.dayOfWeek;
      this.open = other.open;
      this.close = other.close;
   }

   public Hours deepCopy() {
      return new Hours(this);
   }

   /**
    * Resets both flag and value, unlike the unset methods, which leave the value in place.
    */
   public void clear() {
      this.setDayOfWeekIsSet(false);
      this.dayOfWeek = 0;
      this.setOpenIsSet(false);
      this.open = 0;
      this.setCloseIsSet(false);
      this.close = 0;
   }

   public int getDayOfWeek() {
      return this.dayOfWeek;
   }

   /**
    * Each setter also raises the field's flag and returns this, so calls chain, for example new
    * Hours().setDayOfWeek(2).setOpen(5).
    */
   public Hours setDayOfWeek(int dayOfWeek) {
      this.dayOfWeek = dayOfWeek;
      this.setDayOfWeekIsSet(true);
      return this;
   }

   /**
    * Clears only the flag: after setDayOfWeek(3) then unsetDayOfWeek(), getDayOfWeek() still
    * returns 3 and isSetDayOfWeek() returns false.
    */
   public void unsetDayOfWeek() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
   }

   public boolean isSetDayOfWeek() {
      return EncodingUtils.testBit(this.__isset_bitfield, 0);
   }

   public void setDayOfWeekIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
   }

   public int getOpen() {
      return this.open;
   }

   public Hours setOpen(int open) {
      this.open = open;
      this.setOpenIsSet(true);
      return this;
   }

   public void unsetOpen() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
   }

   public boolean isSetOpen() {
      return EncodingUtils.testBit(this.__isset_bitfield, 1);
   }

   public void setOpenIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
   }

   public int getClose() {
      return this.close;
   }

   public Hours setClose(int close) {
      this.close = close;
      this.setCloseIsSet(true);
      return this;
   }

   public void unsetClose() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
   }

   public boolean isSetClose() {
      return EncodingUtils.testBit(this.__isset_bitfield, 2);
   }

   public void setCloseIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
   }

   /**
    * Returns the boxed current value whether or not the field is set, so an unset field yields 0
    * or a stale value.
    */
   public Object getFieldValue(Hours._Fields field) {
      switch(field) {
      case DAY_OF_WEEK:
         return this.getDayOfWeek();
      case OPEN:
         return this.getOpen();
      case CLOSE:
         return this.getClose();
      default:
         throw new IllegalStateException();
      }
   }

   /**
    * A null value unsets the field; any non-Integer value throws ClassCastException; a null field
    * throws NullPointerException from the switch.
    */
   public void setFieldValue(Hours._Fields field, Object value) {
      switch(field) {
      case DAY_OF_WEEK:
         if(value == null) {
            this.unsetDayOfWeek();
         } else {
            this.setDayOfWeek((Integer)value);
         }
         break;
      case OPEN:
         if(value == null) {
            this.unsetOpen();
         } else {
            this.setOpen((Integer)value);
         }
         break;
      case CLOSE:
         if(value == null) {
            this.unsetClose();
         } else {
            this.setClose((Integer)value);
         }
      }

   }

   /**
    * Unlike setFieldValue, a null field is rejected with IllegalArgumentException before the
    * switch.
    */
   public boolean isSet(Hours._Fields field) {
      if(field == null) {
         throw new IllegalArgumentException();
      } else {
         switch(field) {
         case DAY_OF_WEEK:
            return this.isSetDayOfWeek();
         case OPEN:
            return this.isSetOpen();
         case CLOSE:
            return this.isSetClose();
         default:
            throw new IllegalStateException();
         }
      }
   }

   public boolean equals(Object that) {
      return that == null?false:(that instanceof Hours?this.equals((Hours)that):false);
   }

   /**
    * dayOfWeek is compared by value alone, with its flag ignored; open and close match when both
    * are unset or both are set with equal values, so two objects whose open flags are both clear
    * are equal even if their stored open values differ.
    */
   public boolean equals(Hours that) {
      if(that == null) {
         return false;
      } else {
         boolean this_present_dayOfWeek = true;
         boolean that_present_dayOfWeek = true;
         if(!this_present_dayOfWeek && !that_present_dayOfWeek || this_present_dayOfWeek && that_present_dayOfWeek && this.dayOfWeek == that.dayOfWeek) {
            boolean this_present_open = this.isSetOpen();
            boolean that_present_open = that.isSetOpen();
            if(!this_present_open && !that_present_open || this_present_open && that_present_open && this.open == that.open) {
               boolean this_present_close = this.isSetClose();
               boolean that_present_close = that.isSetClose();
               if(!this_present_close && !that_present_close || this_present_close && that_present_close && this.close == that.close) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   public int hashCode() {
      return 0;
   }

   /**
    * Orders field by field in id order, first by presence, where unset sorts before set because
    * false is less than true, then by value when set; for example, this with open unset against
    * other with open 9 returns a negative number. Here dayOfWeek's flag is taken into account.
    */
   public int compareTo(Hours other) {
      if(!this.getClass().equals(other.getClass())) {
         return this.getClass().getName().compareTo(other.getClass().getName());
      } else {
         int lastComparison = 0;
         lastComparison = Boolean.valueOf(this.isSetDayOfWeek()).compareTo(Boolean.valueOf(other.isSetDayOfWeek()));
         if(lastComparison != 0) {
            return lastComparison;
         } else {
            if(this.isSetDayOfWeek()) {
               lastComparison = TBaseHelper.compareTo(this.dayOfWeek, other.dayOfWeek);
               if(lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = Boolean.valueOf(this.isSetOpen()).compareTo(Boolean.valueOf(other.isSetOpen()));
            if(lastComparison != 0) {
               return lastComparison;
            } else {
               if(this.isSetOpen()) {
                  lastComparison = TBaseHelper.compareTo(this.open, other.open);
                  if(lastComparison != 0) {
                     return lastComparison;
                  }
               }

               lastComparison = Boolean.valueOf(this.isSetClose()).compareTo(Boolean.valueOf(other.isSetClose()));
               if(lastComparison != 0) {
                  return lastComparison;
               } else {
                  if(this.isSetClose()) {
                     lastComparison = TBaseHelper.compareTo(this.close, other.close);
                     if(lastComparison != 0) {
                        return lastComparison;
                     }
                  }

                  return 0;
               }
            }
         }
      }
   }

   public Hours._Fields fieldForId(int fieldId) {
      return Hours._Fields.findByThriftId(fieldId);
   }

   /**
    * The scheme read may leave fields that are absent from the input with their earlier values and
    * flags, since it only sets flags and never clears them.
    */
   public void read(TProtocol iprot) throws TException {
      ((SchemeFactory)schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
   }

   public void write(TProtocol oprot) throws TException {
      ((SchemeFactory)schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
   }

   /**
    * dayOfWeek is always printed, even when unset, while open and close appear only when set; for
    * example, dayOfWeek 2 with only close 5 set prints Hours(dayOfWeek:2, close:5).
    */
   public String toString() {
      StringBuilder sb = new StringBuilder("Hours(");
      boolean first = true;
      sb.append("dayOfWeek:");
      sb.append(this.dayOfWeek);
      first = false;
      if(this.isSetOpen()) {
         if(!first) {
            sb.append(", ");
         }

         sb.append("open:");
         sb.append(this.open);
         first = false;
      }

      if(this.isSetClose()) {
         if(!first) {
            sb.append(", ");
         }

         sb.append("close:");
         sb.append(this.close);
         first = false;
      }

      sb.append(")");
      return sb.toString();
   }

   /**
    * Checks nothing; the presence check for dayOfWeek happens only at the end of the
    * standard-scheme read.
    */
   public void validate() throws TException {}

   /**
    * Java serialization writes the Thrift compact encoding straight into the object stream; a
    * TException becomes an IOException that keeps only the message.
    */
   private void writeObject(ObjectOutputStream out) throws IOException {
      try {
         this.write(new TCompactProtocol(new TIOStreamTransport(out)));
      } catch (TException e) {
         throw new IOException(e.getMessage());
      }
   }

   /**
    * Zeroes the flags before reading so that only fields present in the stream end up marked set.
    */
   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
         this.__isset_bitfield = 0;
         this.read(new TCompactProtocol(new TIOStreamTransport(in)));
      } catch (TException e) {
         throw new IOException(e.getMessage());
      }
   }

   static {
      // Registers both scheme factories and builds read-only field metadata, where the requirement
      // byte 1 marks a required field and 2 an optional one; the map is also published through
      // FieldMetaData's shared per-class registry.
      schemes.put(StandardScheme.class, new Hours.HoursStandardSchemeFactory());
      schemes.put(TupleScheme.class, new Hours.HoursTupleSchemeFactory());
      Map<Hours._Fields, FieldMetaData> tmpMap = new EnumMap(Hours._Fields.class);
      tmpMap.put(Hours._Fields.DAY_OF_WEEK, new FieldMetaData("dayOfWeek", (byte)1, new FieldValueMetaData((byte)8)));
      tmpMap.put(Hours._Fields.OPEN, new FieldMetaData("open", (byte)2, new FieldValueMetaData((byte)8)));
      tmpMap.put(Hours._Fields.CLOSE, new FieldMetaData("close", (byte)2, new FieldValueMetaData((byte)8)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(Hours.class, metaDataMap);
   }

   /**
    * Links each field to its wire id and to the name used in field descriptors and metadata.
    */
   public static enum _Fields implements TFieldIdEnum {
      DAY_OF_WEEK((short)1, "dayOfWeek"),
      OPEN((short)2, "open"),
      CLOSE((short)3, "close");

      private static final Map<String, Hours._Fields> byName = new HashMap();
      private final short _thriftId;
      private final String _fieldName;

      /**
       * Returns null for an unknown id, which callers such as fieldForId pass on unchanged.
       */
      public static Hours._Fields findByThriftId(int fieldId) {
         switch(fieldId) {
         case 1:
            return DAY_OF_WEEK;
         case 2:
            return OPEN;
         case 3:
            return CLOSE;
         default:
            return null;
         }
      }

      /**
       * Same lookup, but an unknown id throws IllegalArgumentException naming that id.
       */
      public static Hours._Fields findByThriftIdOrThrow(int fieldId) {
         Hours._Fields fields = findByThriftId(fieldId);
         if(fields == null) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
         } else {
            return fields;
         }
      }

      /**
       * Looks up by exact field name, for example "dayOfWeek"; any other string, including a
       * different case, returns null.
       */
      public static Hours._Fields findByName(String name) {
         return (Hours._Fields)byName.get(name);
      }

      private _Fields(short thriftId, String fieldName) {
         this._thriftId = thriftId;
         this._fieldName = fieldName;
      }

      public short getThriftFieldId() {
         return this._thriftId;
      }

      public String getFieldName() {
         return this._fieldName;
      }

      static {
         // Fills byName once when the enum is loaded, so findByName works before any Hours object
         // exists.
         for(Hours._Fields field : EnumSet.allOf(Hours._Fields.class)) {
            byName.put(field.getFieldName(), field);
         }

      }
   }

   private static class HoursTupleSchemeFactory implements SchemeFactory {
      private HoursTupleSchemeFactory() {
      }

      public Hours.HoursTupleScheme getScheme() {
         return new Hours.HoursTupleScheme();
      }
   }

   private static class HoursTupleScheme extends TupleScheme<Hours> {
      private HoursTupleScheme() {
      }

      /**
       * Writes no field ids: dayOfWeek unconditionally, then a two-bit set where bit 0 means open
       * and bit 1 means close, then only the flagged values in that order. With only open set, the
       * output is the dayOfWeek int, the bits {0}, then the open int. The reader relies on exactly
       * this order.
       */
      public void write(TProtocol prot, Hours struct) throws TException {
         TTupleProtocol oprot = (TTupleProtocol)prot;
         oprot.writeI32(struct.dayOfWeek);
         BitSet optionals = new BitSet();
         if(struct.isSetOpen()) {
            optionals.set(0);
         }

         if(struct.isSetClose()) {
            optionals.set(1);
         }

         oprot.writeBitSet(optionals, 2);
         if(struct.isSetOpen()) {
            oprot.writeI32(struct.open);
         }

         if(struct.isSetClose()) {
            oprot.writeI32(struct.close);
         }

      }

      /**
       * Mirrors write positionally, marking dayOfWeek set regardless of what the sender had; the
       * cast throws ClassCastException if the protocol is not a TTupleProtocol.
       */
      public void read(TProtocol prot, Hours struct) throws TException {
         TTupleProtocol iprot = (TTupleProtocol)prot;
         struct.dayOfWeek = iprot.readI32();
         struct.setDayOfWeekIsSet(true);
         BitSet incoming = iprot.readBitSet(2);
         if(incoming.get(0)) {
            struct.open = iprot.readI32();
            struct.setOpenIsSet(true);
         }

         if(incoming.get(1)) {
            struct.close = iprot.readI32();
            struct.setCloseIsSet(true);
         }

      }
   }

   private static class HoursStandardSchemeFactory implements SchemeFactory {
      private HoursStandardSchemeFactory() {
      }

      public Hours.HoursStandardScheme getScheme() {
         return new Hours.HoursStandardScheme();
      }
   }

   private static class HoursStandardScheme extends StandardScheme<Hours> {
      private HoursStandardScheme() {
      }

      /**
       * Reads tagged fields in any order until the stop marker. Unknown ids and known ids whose
       * type is not i32 are skipped rather than rejected, so such input still loads.
       */
      public void read(TProtocol iprot, Hours struct) throws TException {
         iprot.readStructBegin();

         while(true) {
            TField schemeField = iprot.readFieldBegin();
            // Type 0 is the stop marker; only there is the required dayOfWeek checked, and the
            // resulting TProtocolException text includes the partly read struct.
            if(schemeField.type == 0) {
               iprot.readStructEnd();
               if(!struct.isSetDayOfWeek()) {
                  throw new TProtocolException("Required field \'dayOfWeek\' was not found in serialized data! Struct: " + struct.toString());
               }

               struct.validate();
               return;
            }

            switch(schemeField.id) {
            case 1:
               // Type 8 is i32; the flag is raised only after a value of the expected type is
               // read.
               if(schemeField.type == 8) {
                  struct.dayOfWeek = iprot.readI32();
                  struct.setDayOfWeekIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 2:
               if(schemeField.type == 8) {
                  struct.open = iprot.readI32();
                  struct.setOpenIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 3:
               if(schemeField.type == 8) {
                  struct.close = iprot.readI32();
                  struct.setCloseIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            default:
               TProtocolUtil.skip(iprot, schemeField.type);
            }

            iprot.readFieldEnd();
         }
      }

      /**
       * dayOfWeek is written even when its flag is clear, so an unset value goes out as 0 or a
       * stale number, while open and close are written only when set and a stop marker always ends
       * the struct.
       */
      public void write(TProtocol oprot, Hours struct) throws TException {
         struct.validate();
         oprot.writeStructBegin(Hours.STRUCT_DESC);
         oprot.writeFieldBegin(Hours.DAY_OF_WEEK_FIELD_DESC);
         oprot.writeI32(struct.dayOfWeek);
         oprot.writeFieldEnd();
         if(struct.isSetOpen()) {
            oprot.writeFieldBegin(Hours.OPEN_FIELD_DESC);
            oprot.writeI32(struct.open);
            oprot.writeFieldEnd();
         }

         if(struct.isSetClose()) {
            oprot.writeFieldBegin(Hours.CLOSE_FIELD_DESC);
            oprot.writeI32(struct.close);
            oprot.writeFieldEnd();
         }

         oprot.writeFieldStop();
         oprot.writeStructEnd();
      }
   }
}
