/*
 * Holds one track record of five optional values, two ints and three strings, and converts it to
 * and from Thrift protocols. Presence of the int fields is kept as bits 0 and 1 of a byte
 * bitfield, while a string field counts as present whenever it is non-null. read and write look up
 * a scheme factory by the protocol's scheme class. The standard scheme writes tagged fields ended
 * by a stop marker, and the tuple scheme writes a five-bit presence set followed by the present
 * values in field order. Java serialization routes through write and read with a compact protocol,
 * and equals, compareTo and toString look only at fields marked present.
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
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class EncodedTrack implements TBase<EncodedTrack, EncodedTrack._Fields>, Serializable, Cloneable {
   /**
    * Struct header passed to writeStructBegin by the standard scheme. The TField descriptors below
    * pair each name with its wire type (8 is a 32-bit int, 11 a string) and its field id 1 through
    * 5, which must match the ids used by the read switch and by _Fields.
    */
   private static final TStruct STRUCT_DESC = new TStruct("EncodedTrack");
   private static final TField ZOOM_FACTOR_FIELD_DESC = new TField("zoomFactor", (byte)8, (short)1);
   private static final TField NUM_LEVELS_FIELD_DESC = new TField("numLevels", (byte)8, (short)2);
   private static final TField ENCODED_LEVELS_FIELD_DESC = new TField("encodedLevels", (byte)11, (short)3);
   private static final TField ENCODED_POINTS_FIELD_DESC = new TField("encodedPoints", (byte)11, (short)4);
   private static final TField ELEVATION_AND_TIME_FIELD_DESC = new TField("elevationAndTime", (byte)11, (short)5);
   /**
    * Filled by the static block with one factory per scheme class. read and write pick from it by
    * protocol.getScheme(), so for a protocol whose scheme class is missing here, get returns null
    * and the call fails with a NullPointerException.
    */
   private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
   private static int __ZOOMFACTOR_ISSET_ID;
   private static final int __NUMLEVELS_ISSET_ID = 1;
   /**
    * Presence bits for the primitive fields: bit 0 for zoomFactor and bit 1 for numLevels. An int
    * alone cannot show absence, so a zero value with its bit clear is treated as unset.
    */
   private byte __isset_bitfield = 0;
   public String elevationAndTime;
   public String encodedLevels;
   public String encodedPoints;
   public int numLevels;
   private EncodedTrack._Fields[] optionals;
   public int zoomFactor;
   /**
    * Read-only field metadata keyed by _Fields, built in the static block.
    */
   public static final Map<EncodedTrack._Fields, FieldMetaData> metaDataMap;


   public EncodedTrack() {
      EncodedTrack._Fields[] fields = new EncodedTrack._Fields[]{EncodedTrack._Fields.ZOOM_FACTOR, EncodedTrack._Fields.NUM_LEVELS, EncodedTrack._Fields.ENCODED_LEVELS, EncodedTrack._Fields.ENCODED_POINTS, EncodedTrack._Fields.ELEVATION_AND_TIME};
      this.optionals = fields;
   }

   /**
    * Copies the presence bits as a whole, so each int keeps its set state even when its value is
    * zero. String references are shared, which is enough because String is immutable.
    */
   public EncodedTrack(EncodedTrack track) {
      EncodedTrack._Fields[] fields = new EncodedTrack._Fields[]{EncodedTrack._Fields.ZOOM_FACTOR, EncodedTrack._Fields.NUM_LEVELS, EncodedTrack._Fields.ENCODED_LEVELS, EncodedTrack._Fields.ENCODED_POINTS, EncodedTrack._Fields.ELEVATION_AND_TIME};
      this.optionals = fields;
      this.__isset_bitfield = track.__isset_bitfield;
      this.zoomFactor = track.zoomFactor;
      this.numLevels = track.numLevels;
      if(track.isSetEncodedLevels()) {
         this.encodedLevels = track.encodedLevels;
      }

      if(track.isSetEncodedPoints()) {
         this.encodedPoints = track.encodedPoints;
      }

      if(track.isSetElevationAndTime()) {
         this.elevationAndTime = track.elevationAndTime;
      }

   }

   /**
    * Java deserialization hook: the state is rebuilt by reading the stream with the compact Thrift
    * protocol, and a TException becomes an IOException carrying only its message.
    */
   private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
      try {
         // Starts with no int field marked present, because read only turns on the bits of fields
         // it finds and never turns any off.
         this.__isset_bitfield = 0;
         this.read(new TCompactProtocol(new TIOStreamTransport(stream)));
      } catch (TException e) {
         throw new IOException(e.getMessage());
      }
   }

   /**
    * Counterpart of readObject: it writes the same compact encoding, so both hooks must keep using
    * one protocol for a round trip to work.
    */
   private void writeObject(ObjectOutputStream stream) throws IOException {
      try {
         this.write(new TCompactProtocol(new TIOStreamTransport(stream)));
      } catch (TException e) {
         throw new IOException(e.getMessage());
      }
   }

   /**
    * Returns every field to the unset state. The int values are zeroed as well as having their
    * bits cleared, and the strings become null, which is what marks them absent.
    */
   public void clear() {
      this.setZoomFactorIsSet(false);
      this.zoomFactor = 0;
      this.setNumLevelsIsSet(false);
      this.numLevels = 0;
      this.encodedLevels = null;
      this.encodedPoints = null;
      this.elevationAndTime = null;
   }

   /**
    * Orders by field id, and for each field first by presence and then by value, stopping at the
    * first difference. Because false sorts before true, an unset field comes first: if this has
    * zoomFactor unset and the other has it set to 7, the result is -1 and no later field is
    * examined.
    */
   public int compareTo(EncodedTrack track) {
      // Instances of different runtime classes are ordered by class name, so they never reach the
      // field-by-field comparison.
      if(!this.getClass().equals(track.getClass())) {
         return this.getClass().getName().compareTo(track.getClass().getName());
      } else {
         int lastComparison = Boolean.valueOf(this.isSetZoomFactor()).compareTo(Boolean.valueOf(track.isSetZoomFactor()));
         if(lastComparison != 0) {
            return lastComparison;
         } else if(this.isSetZoomFactor() && (lastComparison = TBaseHelper.compareTo(this.zoomFactor, track.zoomFactor)) != 0) {
            return lastComparison;
         }

         lastComparison = Boolean.valueOf(this.isSetNumLevels()).compareTo(Boolean.valueOf(track.isSetNumLevels()));
         if(lastComparison != 0) {
            return lastComparison;
         } else if(this.isSetNumLevels() && (lastComparison = TBaseHelper.compareTo(this.numLevels, track.numLevels)) != 0) {
            return lastComparison;
         }

         lastComparison = Boolean.valueOf(this.isSetEncodedLevels()).compareTo(Boolean.valueOf(track.isSetEncodedLevels()));
         if(lastComparison != 0) {
            return lastComparison;
         } else if(this.isSetEncodedLevels() && (lastComparison = TBaseHelper.compareTo(this.encodedLevels, track.encodedLevels)) != 0) {
            return lastComparison;
         }

         lastComparison = Boolean.valueOf(this.isSetEncodedPoints()).compareTo(Boolean.valueOf(track.isSetEncodedPoints()));
         if(lastComparison != 0) {
            return lastComparison;
         } else if(this.isSetEncodedPoints() && (lastComparison = TBaseHelper.compareTo(this.encodedPoints, track.encodedPoints)) != 0) {
            return lastComparison;
         }

         lastComparison = Boolean.valueOf(this.isSetElevationAndTime()).compareTo(Boolean.valueOf(track.isSetElevationAndTime()));
         if(lastComparison != 0) {
            return lastComparison;
         } else if(this.isSetElevationAndTime() && (lastComparison = TBaseHelper.compareTo(this.elevationAndTime, track.elevationAndTime)) != 0) {
            return lastComparison;
         }

         return 0;
      }
   }

   /**
    * Builds an independent instance through the copy constructor, so changing the copy's fields or
    * presence bits leaves this one untouched.
    */
   public EncodedTrack deepCopy() {
      return new EncodedTrack(this);
   }

   /**
    * Two tracks are equal when each field is either unset in both or set in both with the same
    * value. Values of unset ints are ignored, so a track whose zoomFactor holds 5 with its bit
    * cleared equals one holding 0 and unset.
    */
   public boolean equals(EncodedTrack track) {
      if(track == null) {
         return false;
      } else {
         boolean present;
         // Entered only when at least one side has the field; it fails if either side lacks it or
         // the values differ.
         if(this.isSetZoomFactor() || track.isSetZoomFactor()) {
            present = this.isSetZoomFactor();
            if(!present || !track.isSetZoomFactor() || this.zoomFactor != track.zoomFactor) {
               return false;
            }
         }

         if(this.isSetNumLevels() || track.isSetNumLevels()) {
            present = this.isSetNumLevels();
            if(!present || !track.isSetNumLevels() || this.numLevels != track.numLevels) {
               return false;
            }
         }

         if(this.isSetEncodedLevels() || track.isSetEncodedLevels()) {
            present = this.isSetEncodedLevels();
            // The string comparison never sees a null receiver here, because present being true
            // means encodedLevels is non-null.
            if(!present || !track.isSetEncodedLevels() || !this.encodedLevels.equals(track.encodedLevels)) {
               return false;
            }
         }

         if(this.isSetEncodedPoints() || track.isSetEncodedPoints()) {
            present = this.isSetEncodedPoints();
            if(!present || !track.isSetEncodedPoints() || !this.encodedPoints.equals(track.encodedPoints)) {
               return false;
            }
         }

         if(this.isSetElevationAndTime() || track.isSetElevationAndTime()) {
            present = this.isSetElevationAndTime();
            if(!present || !track.isSetElevationAndTime() || !this.elevationAndTime.equals(track.elevationAndTime)) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Any argument that is not an EncodedTrack, including null, is unequal; otherwise the call
    * defers to the typed overload.
    */
   public boolean equals(Object o) {
      return o == null?false:(o instanceof EncodedTrack?this.equals((EncodedTrack)o):false);
   }

   /**
    * Maps a Thrift field id to its enum constant and returns null for ids outside 1 to 5.
    */
   public EncodedTrack._Fields fieldForId(int fieldId) {
      return EncodedTrack._Fields.findByThriftId(fieldId);
   }

   public String getElevationAndTime() {
      return this.elevationAndTime;
   }

   public String getEncodedLevels() {
      return this.encodedLevels;
   }

   public String getEncodedPoints() {
      return this.encodedPoints;
   }

   /**
    * Ints are boxed whether or not they are set, so an unset zoomFactor comes back as 0 rather
    * than null, and callers that care must check isSet. A null field makes the switch throw a
    * NullPointerException before the default branch is reached.
    */
   public Object getFieldValue(EncodedTrack._Fields field) {
      switch(field) {
      case ZOOM_FACTOR:
         return Integer.valueOf(this.getZoomFactor());
      case NUM_LEVELS:
         return Integer.valueOf(this.getNumLevels());
      case ENCODED_LEVELS:
         return this.getEncodedLevels();
      case ENCODED_POINTS:
         return this.getEncodedPoints();
      case ELEVATION_AND_TIME:
         return this.getElevationAndTime();
      default:
         throw new IllegalStateException();
      }
   }

   public int getNumLevels() {
      return this.numLevels;
   }

   public int getZoomFactor() {
      return this.zoomFactor;
   }

   /**
    * Every instance returns the same value, which keeps hashCode consistent with equals whatever
    * the fields hold.
    */
   public int hashCode() {
      return 0;
   }

   /**
    * Dispatches to the per-field presence check and rejects a null field with
    * IllegalArgumentException.
    */
   public boolean isSet(EncodedTrack._Fields field) {
      if(field == null) {
         throw new IllegalArgumentException();
      } else {
         boolean result;
         switch(field) {
         case ZOOM_FACTOR:
            result = this.isSetZoomFactor();
            break;
         case NUM_LEVELS:
            result = this.isSetNumLevels();
            break;
         case ENCODED_LEVELS:
            result = this.isSetEncodedLevels();
            break;
         case ENCODED_POINTS:
            result = this.isSetEncodedPoints();
            break;
         case ELEVATION_AND_TIME:
            result = this.isSetElevationAndTime();
            break;
         default:
            throw new IllegalStateException();
         }

         return result;
      }
   }

   /**
    * Strings have no presence bit: a field counts as set exactly when its reference is non-null,
    * so setting it to null also unsets it.
    */
   public boolean isSetElevationAndTime() {
      return this.elevationAndTime != null;
   }

   public boolean isSetEncodedLevels() {
      return this.encodedLevels != null;
   }

   public boolean isSetEncodedPoints() {
      return this.encodedPoints != null;
   }

   /**
    * Reads bit 1 of the presence byte, the bit that setNumLevels sets and unsetNumLevels clears.
    */
   public boolean isSetNumLevels() {
      return EncodingUtils.testBit(this.__isset_bitfield, 1);
   }

   public boolean isSetZoomFactor() {
      return EncodingUtils.testBit(this.__isset_bitfield, 0);
   }

   /**
    * Decodes into this instance with the scheme that matches the protocol. Fields absent from the
    * input keep whatever value and presence they already had, because nothing is cleared first.
    */
   public void read(TProtocol protocol) throws TException {
      ((SchemeFactory)schemes.get(protocol.getScheme())).getScheme().read(protocol, this);
   }

   public EncodedTrack setElevationAndTime(String elevationAndTime) {
      this.elevationAndTime = elevationAndTime;
      return this;
   }

   /**
    * Passing true does nothing, because a string becomes present only when a non-null value is
    * assigned; passing false drops the value.
    */
   public void setElevationAndTimeIsSet(boolean value) {
      if(!value) {
         this.elevationAndTime = null;
      }

   }

   public EncodedTrack setEncodedLevels(String encodedLevels) {
      this.encodedLevels = encodedLevels;
      return this;
   }

   public void setEncodedLevelsIsSet(boolean value) {
      if(!value) {
         this.encodedLevels = null;
      }

   }

   public EncodedTrack setEncodedPoints(String encodedPoints) {
      this.encodedPoints = encodedPoints;
      return this;
   }

   public void setEncodedPointsIsSet(boolean value) {
      if(!value) {
         this.encodedPoints = null;
      }

   }

   /**
    * A null value unsets the field; otherwise the value is cast to Integer or String as the field
    * requires, so a value of the wrong type throws ClassCastException. Setting an int this way
    * also turns on its presence bit through the typed setter.
    */
   public void setFieldValue(EncodedTrack._Fields field, Object value) {
      switch(field) {
      case ZOOM_FACTOR:
         if(value == null) {
            this.unsetZoomFactor();
         } else {
            this.setZoomFactor(((Integer)value).intValue());
         }
         break;
      case NUM_LEVELS:
         if(value == null) {
            this.unsetNumLevels();
         } else {
            this.setNumLevels(((Integer)value).intValue());
         }
         break;
      case ENCODED_LEVELS:
         if(value == null) {
            this.unsetEncodedLevels();
         } else {
            this.setEncodedLevels((String)value);
         }
         break;
      case ENCODED_POINTS:
         if(value == null) {
            this.unsetEncodedPoints();
         } else {
            this.setEncodedPoints((String)value);
         }
         break;
      case ELEVATION_AND_TIME:
         if(value == null) {
            this.unsetElevationAndTime();
         } else {
            this.setElevationAndTime((String)value);
         }
      }

   }

   /**
    * Stores the value and marks it present, so even a value of 0 is then written and compared.
    */
   public EncodedTrack setNumLevels(int numLevels) {
      this.numLevels = numLevels;
      this.setNumLevelsIsSet(true);
      return this;
   }

   public void setNumLevelsIsSet(boolean value) {
      // EncodingUtils.setBit returns a new byte instead of changing one in place, so its result
      // must be assigned back.
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
   }

   public EncodedTrack setZoomFactor(int zoomFactor) {
      this.zoomFactor = zoomFactor;
      this.setZoomFactorIsSet(true);
      return this;
   }

   public void setZoomFactorIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
   }

   /**
    * Lists only present fields, in id order, with a comma and space before every entry after the
    * first; a track with nothing set prints as EncodedTrack().
    */
   public String toString() {
      StringBuilder builder = new StringBuilder("EncodedTrack(");
      boolean first = true;
      if(this.isSetZoomFactor()) {
         builder.append("zoomFactor:");
         builder.append(this.zoomFactor);
         first = false;
      }

      if(this.isSetNumLevels()) {
         if(!first) {
            builder.append(", ");
         }

         builder.append("numLevels:");
         builder.append(this.numLevels);
         first = false;
      }

      if(this.isSetEncodedLevels()) {
         if(!first) {
            builder.append(", ");
         }

         builder.append("encodedLevels:");
         if(this.encodedLevels == null) {
            builder.append("null");
         } else {
            builder.append(this.encodedLevels);
         }

         first = false;
      }

      if(this.isSetEncodedPoints()) {
         if(!first) {
            builder.append(", ");
         }

         builder.append("encodedPoints:");
         if(this.encodedPoints == null) {
            builder.append("null");
         } else {
            builder.append(this.encodedPoints);
         }

         first = false;
      }

      if(this.isSetElevationAndTime()) {
         if(!first) {
            builder.append(", ");
         }

         builder.append("elevationAndTime:");
         if(this.elevationAndTime == null) {
            builder.append("null");
         } else {
            builder.append(this.elevationAndTime);
         }
      }

      builder.append(")");
      return builder.toString();
   }

   public void unsetElevationAndTime() {
      this.elevationAndTime = null;
   }

   public void unsetEncodedLevels() {
      this.encodedLevels = null;
   }

   public void unsetEncodedPoints() {
      this.encodedPoints = null;
   }

   /**
    * Clears only the presence bit and leaves the stored number in place, so getNumLevels still
    * returns it while write, equals and compareTo ignore it.
    */
   public void unsetNumLevels() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
   }

   public void unsetZoomFactor() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
   }

   public void validate() throws TException {}

   public void write(TProtocol protocol) throws TException {
      ((SchemeFactory)schemes.get(protocol.getScheme())).getScheme().write(protocol, this);
   }

   static {
      // Registers the two encodings that read and write can use; any other scheme class finds no
      // factory.
      schemes.put(StandardScheme.class, new EncodedTrack.EncodedTrackStandardSchemeFactory());
      schemes.put(TupleScheme.class, new EncodedTrack.EncodedTrackTupleSchemeFactory());
      // The metadata gives every field requirement type 2, which is optional in Thrift, and value
      // type 8 or 11 to match the wire descriptors.
      Map map = new EnumMap(EncodedTrack._Fields.class);
      map.put(EncodedTrack._Fields.ZOOM_FACTOR, new FieldMetaData("zoomFactor", (byte)2, new FieldValueMetaData((byte)8)));
      map.put(EncodedTrack._Fields.NUM_LEVELS, new FieldMetaData("numLevels", (byte)2, new FieldValueMetaData((byte)8)));
      map.put(EncodedTrack._Fields.ENCODED_LEVELS, new FieldMetaData("encodedLevels", (byte)2, new FieldValueMetaData((byte)11, "EncodedLevels")));
      map.put(EncodedTrack._Fields.ENCODED_POINTS, new FieldMetaData("encodedPoints", (byte)2, new FieldValueMetaData((byte)11, "EncodedPoints")));
      map.put(EncodedTrack._Fields.ELEVATION_AND_TIME, new FieldMetaData("elevationAndTime", (byte)2, new FieldValueMetaData((byte)11, "EncodedPoints")));
      metaDataMap = Collections.unmodifiableMap(map);
      // Publishes the metadata in Thrift's global registry so that generic code can look up this
      // struct's fields by class.
      FieldMetaData.addStructMetaDataMap(EncodedTrack.class, metaDataMap);
   }

   /**
    * Links each field's wire id to its name; the constants must stay in step with the descriptors
    * and switch cases above.
    */
   public static enum _Fields implements TFieldIdEnum {

      ZOOM_FACTOR((short)1, "zoomFactor"),
      NUM_LEVELS((short)2, "numLevels"),
      ENCODED_LEVELS((short)3, "encodedLevels"),
      ENCODED_POINTS((short)4, "encodedPoints"),
      ELEVATION_AND_TIME((short)5, "elevationAndTime");

      private static final Map byName;
      private final String _fieldName;
      private final short _thriftId;


      static {
         // Name index built once at class load for findByName, which returns null for a name that
         // is not listed.
         byName = new HashMap();
         Iterator iterator = EnumSet.allOf(EncodedTrack._Fields.class).iterator();

         while(iterator.hasNext()) {
            EncodedTrack._Fields field = (EncodedTrack._Fields)iterator.next();
            byName.put(field.getFieldName(), field);
         }

      }

      private _Fields(short thriftId, String fieldName) {
         this._thriftId = thriftId;
         this._fieldName = fieldName;
      }

      public static EncodedTrack._Fields findByName(String name) {
         return (EncodedTrack._Fields)byName.get(name);
      }

      /**
       * Uses a switch over the fixed ids rather than a map, and returns null for an unknown id.
       */
      public static EncodedTrack._Fields findByThriftId(int fieldId) {
         EncodedTrack._Fields field;
         switch(fieldId) {
         case 1:
            field = ZOOM_FACTOR;
            break;
         case 2:
            field = NUM_LEVELS;
            break;
         case 3:
            field = ENCODED_LEVELS;
            break;
         case 4:
            field = ENCODED_POINTS;
            break;
         case 5:
            field = ELEVATION_AND_TIME;
            break;
         default:
            field = null;
         }

         return field;
      }

      /**
       * Variant for callers that treat an unknown id as an error; for example, id 9 throws with
       * the message "Field 9 doesn't exist!".
       */
      public static EncodedTrack._Fields findByThriftIdOrThrow(int fieldId) {
         EncodedTrack._Fields field = findByThriftId(fieldId);
         if(field == null) {
            StringBuilder message = (new StringBuilder()).append("Field ").append(fieldId).append(" doesn\'t exist!");
            throw new IllegalArgumentException(message.toString());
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

   /**
    * Compact encoding with no field headers: a five-bit presence set comes first, then each
    * present value in id order. Both sides must agree on the field list and its order, because
    * nothing on the wire says which value is which.
    */
   private static class EncodedTrackTupleScheme extends TupleScheme<EncodedTrack> {

      private EncodedTrackTupleScheme() {}

      public void read(TProtocol protocol, EncodedTrack track) throws TException {
         TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
         // The width 5 must equal the one passed to writeBitSet; bit i corresponds to field id
         // i+1.
         BitSet incoming = tupleProtocol.readBitSet(5);
         if(incoming.get(0)) {
            track.zoomFactor = tupleProtocol.readI32();
            track.setZoomFactorIsSet(true);
         }

         if(incoming.get(1)) {
            track.numLevels = tupleProtocol.readI32();
            track.setNumLevelsIsSet(true);
         }

         if(incoming.get(2)) {
            track.encodedLevels = tupleProtocol.readString();
            // Has no effect for a string, whose presence already follows from the non-null value
            // just read.
            track.setEncodedLevelsIsSet(true);
         }

         if(incoming.get(3)) {
            track.encodedPoints = tupleProtocol.readString();
            track.setEncodedPointsIsSet(true);
         }

         if(incoming.get(4)) {
            track.elevationAndTime = tupleProtocol.readString();
            track.setElevationAndTimeIsSet(true);
         }

      }

      /**
       * For example, with only numLevels and encodedPoints set, bits 1 and 3 are written, followed
       * by one 32-bit int and then one string.
       */
      public void write(TProtocol protocol, EncodedTrack track) throws TException {
         TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
         BitSet optionals = new BitSet();
         if(track.isSetZoomFactor()) {
            optionals.set(0);
         }

         if(track.isSetNumLevels()) {
            optionals.set(1);
         }

         if(track.isSetEncodedLevels()) {
            optionals.set(2);
         }

         if(track.isSetEncodedPoints()) {
            optionals.set(3);
         }

         if(track.isSetElevationAndTime()) {
            optionals.set(4);
         }

         tupleProtocol.writeBitSet(optionals, 5);
         // Values go out in the same order the bits were tested, which is the order read consumes
         // them.
         if(track.isSetZoomFactor()) {
            tupleProtocol.writeI32(track.zoomFactor);
         }

         if(track.isSetNumLevels()) {
            tupleProtocol.writeI32(track.numLevels);
         }

         if(track.isSetEncodedLevels()) {
            tupleProtocol.writeString(track.encodedLevels);
         }

         if(track.isSetEncodedPoints()) {
            tupleProtocol.writeString(track.encodedPoints);
         }

         if(track.isSetElevationAndTime()) {
            tupleProtocol.writeString(track.elevationAndTime);
         }

      }
   }

   /**
    * Returns a fresh scheme on each call; the scheme holds no state of its own.
    */
   private static class EncodedTrackTupleSchemeFactory implements SchemeFactory {

      private EncodedTrackTupleSchemeFactory() {}

      public EncodedTrack.EncodedTrackTupleScheme getScheme() {
         return new EncodedTrack.EncodedTrackTupleScheme();
      }
   }

   /**
    * Field-tagged encoding: each present field is written with its id and type, so the reader
    * accepts fields in any order and can step over ones it does not handle.
    */
   private static class EncodedTrackStandardScheme extends StandardScheme<EncodedTrack> {

      private EncodedTrackStandardScheme() {}

      public void read(TProtocol protocol, EncodedTrack track) throws TException {
         protocol.readStructBegin();

         while(true) {
            TField field = protocol.readFieldBegin();
            // Type 0 is the stop marker that ends the struct, and validate runs only after the
            // whole struct has been consumed.
            if(field.type == 0) {
               protocol.readStructEnd();
               track.validate();
               return;
            }

            switch(field.id) {
            case 1:
               // A known id arriving with an unexpected type is skipped instead of failing, so the
               // field keeps its prior value and presence.
               if(field.type == 8) {
                  track.zoomFactor = protocol.readI32();
                  track.setZoomFactorIsSet(true);
               } else {
                  TProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 2:
               if(field.type == 8) {
                  track.numLevels = protocol.readI32();
                  track.setNumLevelsIsSet(true);
               } else {
                  TProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 3:
               if(field.type == 11) {
                  track.encodedLevels = protocol.readString();
                  track.setEncodedLevelsIsSet(true);
               } else {
                  TProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 4:
               if(field.type == 11) {
                  track.encodedPoints = protocol.readString();
                  track.setEncodedPointsIsSet(true);
               } else {
                  TProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 5:
               if(field.type == 11) {
                  track.elevationAndTime = protocol.readString();
                  track.setElevationAndTimeIsSet(true);
               } else {
                  TProtocolUtil.skip(protocol, field.type);
               }
               break;
            // Ids this struct does not define are skipped, letting input that carries extra fields
            // still be read.
            default:
               TProtocolUtil.skip(protocol, field.type);
            }

            // Called after every field, whether it was read or skipped, to keep the protocol's
            // field bookkeeping in step.
            protocol.readFieldEnd();
         }
      }

      public void write(TProtocol protocol, EncodedTrack track) throws TException {
         track.validate();
         protocol.writeStructBegin(EncodedTrack.STRUCT_DESC);
         // Unset fields are left out, so a reader leaves them unset or at whatever value it
         // already held.
         if(track.isSetZoomFactor()) {
            protocol.writeFieldBegin(EncodedTrack.ZOOM_FACTOR_FIELD_DESC);
            protocol.writeI32(track.zoomFactor);
            protocol.writeFieldEnd();
         }

         if(track.isSetNumLevels()) {
            protocol.writeFieldBegin(EncodedTrack.NUM_LEVELS_FIELD_DESC);
            protocol.writeI32(track.numLevels);
            protocol.writeFieldEnd();
         }

         // The non-null test and isSetEncodedLevels check the same condition.
         if(track.encodedLevels != null && track.isSetEncodedLevels()) {
            protocol.writeFieldBegin(EncodedTrack.ENCODED_LEVELS_FIELD_DESC);
            protocol.writeString(track.encodedLevels);
            protocol.writeFieldEnd();
         }

         if(track.encodedPoints != null && track.isSetEncodedPoints()) {
            protocol.writeFieldBegin(EncodedTrack.ENCODED_POINTS_FIELD_DESC);
            protocol.writeString(track.encodedPoints);
            protocol.writeFieldEnd();
         }

         if(track.elevationAndTime != null && track.isSetElevationAndTime()) {
            protocol.writeFieldBegin(EncodedTrack.ELEVATION_AND_TIME_FIELD_DESC);
            protocol.writeString(track.elevationAndTime);
            protocol.writeFieldEnd();
         }

         // The stop marker is required, because the reader's loop ends only when it sees a field
         // of type 0.
         protocol.writeFieldStop();
         protocol.writeStructEnd();
      }
   }

   /**
    * Supplies a new standard scheme on each call for the schemes map.
    */
   private static class EncodedTrackStandardSchemeFactory implements SchemeFactory {

      private EncodedTrackStandardSchemeFactory() {}

      public EncodedTrack.EncodedTrackStandardScheme getScheme() {
         return new EncodedTrack.EncodedTrackStandardScheme();
      }
   }
}
