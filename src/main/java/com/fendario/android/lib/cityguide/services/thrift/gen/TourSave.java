/*
 * Carries one required 32-bit tour id as a Thrift struct and moves it over any Thrift protocol. A
 * flag bit records whether the id was assigned, because an int cannot be null and 0 is a valid id.
 * The read and write methods look up a scheme factory by the protocol's scheme class. The standard
 * scheme writes tagged fields and rejects input that lacks the id, while the tuple scheme writes
 * only the bare integer. Java serialization is routed through the compact protocol, so it uses the
 * same standard encoding.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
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

public class TourSave implements TBase<TourSave, TourSave._Fields>, Serializable, Cloneable {
   private static final TStruct STRUCT_DESC = new TStruct("TourSave");
   private static final TField TOUR_ID_FIELD_DESC;
   /**
    * Index of tourId's bit in __isset_bitfield; the accessors below pass the same index as the
    * literal 0.
    */
   private static int __TOURID_ISSET_ID = 0;
   /**
    * Bit 0 is set when tourId has been assigned by a setter, constructor or read; it is cleared by
    * clear and unsetTourId.
    */
   private byte __isset_bitfield;
   public int tourId;
   public static final Map<_Fields, FieldMetaData> metaDataMap;
   private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;

   static {
      // Field id 1 with type 8, Thrift's 32-bit integer; the standard reader checks for exactly
      // this id and type.
      TOUR_ID_FIELD_DESC = new TField("tourId", (byte)8, (short)1);
      // Keyed by scheme class so read and write can pick the factory from protocol.getScheme().
      schemes = new HashMap();
      schemes.put(StandardScheme.class, new TourSave.TourSaveStandardSchemeFactory());
      schemes.put(TupleScheme.class, new TourSave.TourSaveTupleSchemeFactory());
      Map<TourSave._Fields, FieldMetaData> map = new EnumMap(TourSave._Fields.class);
      // Requirement code 1 marks the field as required; the standard reader enforces this when it
      // reaches the stop field.
      map.put(TourSave._Fields.TOUR_ID, new FieldMetaData("tourId", (byte)1, new FieldValueMetaData((byte)8)));
      metaDataMap = Collections.unmodifiableMap(map);
      FieldMetaData.addStructMetaDataMap(TourSave.class, metaDataMap);
   }

   public TourSave() {
      this.__isset_bitfield = 0;
   }

   /**
    * Unlike the no-argument constructor, this marks tourId as set, so the object passes the
    * required-field check after a round trip.
    */
   public TourSave(int tourId) {
      this();
      this.tourId = tourId;
      this.setTourIdIsSet(true);
   }

   /**
    * Copying the flag byte keeps the set or unset state along with the value.
    */
   public TourSave(TourSave other) {
      this.__isset_bitfield = 0;
      this.__isset_bitfield = other.__isset_bitfield;
      this.tourId = other.tourId;
   }

   /**
    * Flags are cleared first so that only a tourId actually present in the stream ends up marked
    * as set.
    */
   private void readObject(ObjectInputStream stream) throws ClassNotFoundException, IOException {
      try {
         this.__isset_bitfield = 0;
         this.read(new TCompactProtocol(new TIOStreamTransport(stream)));
      } catch (TException e) {
         // Only the message of the Thrift error is carried into the IOException.
         throw new IOException(e.getMessage());
      }
   }

   private void writeObject(ObjectOutputStream stream) throws IOException {
      try {
         this.write(new TCompactProtocol(new TIOStreamTransport(stream)));
      } catch (TException e) {
         throw new IOException(e.getMessage());
      }
   }

   public void clear() {
      this.setTourIdIsSet(false);
      this.tourId = 0;
   }

   /**
    * Orders by class name for foreign classes, then by the set flag, then by value. With Boolean
    * ordering an unset id sorts before a set one, so unset compared with set is negative whatever
    * the numbers are.
    */
   public int compareTo(TourSave other) {
      if(!this.getClass().equals(other.getClass())) {
         return this.getClass().getName().compareTo(other.getClass().getName());
      } else {
         int result = 0;
         Boolean thisIsSet = Boolean.valueOf(this.isSetTourId());
         Boolean otherIsSet = Boolean.valueOf(other.isSetTourId());
         result = thisIsSet.compareTo(otherIsSet);
         if(result != 0) {
            return result;
         } else {
            if(this.isSetTourId()) {
               result = TBaseHelper.compareTo(this.tourId, other.tourId);
               if(result != 0) {
                  return result;
               }
            }

            return 0;
         }
      }
   }

   public TourSave deepCopy() {
      return new TourSave(this);
   }

   /**
    * Only the tourId values are compared; whether either side is marked as set is not checked.
    */
   public boolean equals(TourSave other) {
      if(other == null) {
         return false;
      } else if(1 != 0 || 1 != 0) {
         if(1 == 0 || 1 == 0) {
            return false;
         }

         if(this.tourId != other.tourId) {
            return false;
         }
      }

      return true;
   }

   public boolean equals(Object other) {
      return other == null?false:(other instanceof TourSave?this.equals((TourSave)other):false);
   }

   public TourSave._Fields fieldForId(int fieldId) {
      return TourSave._Fields.findByThriftId(fieldId);
   }

   /**
    * Boxes the int, so callers receive an Integer even when the field is unset.
    */
   public Object getFieldValue(TourSave._Fields field) {
      switch(field) {
      case TOUR_ID:
         return Integer.valueOf(this.getTourId());
      default:
         throw new IllegalStateException();
      }
   }

   public int getTourId() {
      return this.tourId;
   }

   public int hashCode() {
      return 0;
   }

   public boolean isSet(TourSave._Fields field) {
      if(field == null) {
         throw new IllegalArgumentException();
      } else {
         switch(field) {
         case TOUR_ID:
            return this.isSetTourId();
         default:
            throw new IllegalStateException();
         }
      }
   }

   public boolean isSetTourId() {
      return EncodingUtils.testBit(this.__isset_bitfield, 0);
   }

   public void read(TProtocol protocol) throws TException {
      ((SchemeFactory)schemes.get(protocol.getScheme())).getScheme().read(protocol, this);
   }

   /**
    * A null value unsets the field and keeps the stored number; any other value must be an
    * Integer, or the cast throws ClassCastException.
    */
   public void setFieldValue(TourSave._Fields field, Object value) {
      switch(field) {
      case TOUR_ID:
         if(value == null) {
            this.unsetTourId();
            return;
         }

         this.setTourId(((Integer)value).intValue());
      default:
      }
   }

   /**
    * Returns this so that calls can be chained.
    */
   public TourSave setTourId(int tourId) {
      this.tourId = tourId;
      this.setTourIdIsSet(true);
      return this;
   }

   public void setTourIdIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("TourSave(");
      builder.append("tourId:");
      builder.append(this.tourId);
      builder.append(")");
      return builder.toString();
   }

   /**
    * The old number stays in tourId, so toString, equals and getTourId still see it after
    * unsetting.
    */
   public void unsetTourId() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
   }

   /**
    * Left empty: the required-field check is done by the standard reader instead.
    */
   public void validate() throws TException {
   }

   public void write(TProtocol protocol) throws TException {
      ((SchemeFactory)schemes.get(protocol.getScheme())).getScheme().write(protocol, this);
   }

   /**
    * Maps the struct's single field to its Thrift id and name for the generic TBase accessors.
    */
   public static enum _Fields implements TFieldIdEnum {
      TOUR_ID((short)1, "tourId");

      private static final Map<String, TourSave._Fields> byName = new HashMap();
      private final short _thriftId;
      private final String _fieldName;

      static {
         // Fills the name lookup once, when the class loads, from every constant.
         Iterator iterator = EnumSet.allOf(TourSave._Fields.class).iterator();

         while(iterator.hasNext()) {
            TourSave._Fields field = (TourSave._Fields)iterator.next();
            byName.put(field.getFieldName(), field);
         }

      }

      private _Fields(short thriftId, String fieldName) {
         this._thriftId = thriftId;
         this._fieldName = fieldName;
      }

      public static TourSave._Fields findByName(String name) {
         return (TourSave._Fields)byName.get(name);
      }

      /**
       * Unknown ids return null instead of throwing; fieldForId passes that null on to its caller.
       */
      public static TourSave._Fields findByThriftId(int fieldId) {
         switch(fieldId) {
         case 1:
            return TOUR_ID;
         default:
            return null;
         }
      }

      /**
       * Example: id 7 throws IllegalArgumentException with the message "Field 7 doesn't exist!".
       */
      public static TourSave._Fields findByThriftIdOrThrow(int fieldId) {
         TourSave._Fields field = findByThriftId(fieldId);
         if(field == null) {
            StringBuilder builder = (new StringBuilder("Field ")).append(fieldId);
            String suffix = " doesn\'t exist!";
            throw new IllegalArgumentException(builder.append(suffix).toString());
         } else {
            return field;
         }
      }

      public String getFieldName() {
         return this._fieldName;
      }

      public short getThriftFieldId() {
         return this._thriftId;
      }
   }

   private static class TourSaveStandardScheme extends StandardScheme<TourSave> {

      private TourSaveStandardScheme() {}

      /**
       * Reads tagged fields until the stop marker (type 0). Unknown ids and an id 1 of the wrong
       * type are skipped, so extra fields from a peer are tolerated. Only after the stop marker is
       * the presence of tourId checked.
       */
      public void read(TProtocol protocol, TourSave struct) throws TException {
         protocol.readStructBegin();

         while(true) {
            TField field = protocol.readFieldBegin();
            if(field.type == 0) {
               protocol.readStructEnd();
               // A struct with no tourId field fails here, including one whose stored value
               // happens to be 0.
               if(!struct.isSetTourId()) {
                  StringBuilder message = (new StringBuilder("Required field \'tourId\' was not found in serialized data! Struct: ")).append(struct.toString());
                  throw new TProtocolException(message.toString());
               }

               struct.validate();
               return;
            }

            switch(field.id) {
            case 1:
               // Only a 32-bit integer is accepted; any other type is skipped and leaves the flag
               // unset.
               if(field.type == 8) {
                  struct.tourId = protocol.readI32();
                  struct.setTourIdIsSet(true);
                  break;
               }

               TProtocolUtil.skip(protocol, field.type);
               break;
            default:
               TProtocolUtil.skip(protocol, field.type);
            }

            protocol.readFieldEnd();
         }
      }

      /**
       * The id is written even when its flag is clear, so an unset struct serializes its stored
       * value, 0 after clear.
       */
      public void write(TProtocol protocol, TourSave struct) throws TException {
         struct.validate();
         protocol.writeStructBegin(TourSave.STRUCT_DESC);
         protocol.writeFieldBegin(TourSave.TOUR_ID_FIELD_DESC);
         protocol.writeI32(struct.tourId);
         protocol.writeFieldEnd();
         // The stop marker is what ends the reader's loop; without it the reader would read past
         // the struct.
         protocol.writeFieldStop();
         protocol.writeStructEnd();
      }
   }

   private static class TourSaveStandardSchemeFactory implements SchemeFactory {

      private TourSaveStandardSchemeFactory() {}

      /**
       * Each call creates a fresh scheme instance.
       */
      public TourSaveStandardScheme getScheme() {
         return new TourSaveStandardScheme();
      }

   }

   private static class TourSaveTupleScheme extends TupleScheme<TourSave> {

      private TourSaveTupleScheme() {}

      /**
       * The tuple layout has no field headers or stop marker. The reader takes the next integer
       * and marks it set, so both peers must agree on this exact layout.
       */
      public void read(TProtocol protocol, TourSave struct) throws TException {
         TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
         struct.tourId = tupleProtocol.readI32();
         struct.setTourIdIsSet(true);
      }

      /**
       * Writes only the raw integer, with no presence information.
       */
      public void write(TProtocol protocol, TourSave struct) throws TException {
         TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
         tupleProtocol.writeI32(struct.tourId);
      }
   }

   private static class TourSaveTupleSchemeFactory implements SchemeFactory {

      private TourSaveTupleSchemeFactory() {}

      /**
       * Returns a new tuple scheme for each lookup made by read or write.
       */
      public TourSaveTupleScheme getScheme() {
         return new TourSaveTupleScheme();
      }
   }
}
