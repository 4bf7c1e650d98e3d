/*
 * Holds one neighborhood record, a required integer objId plus an optional name and an optional
 * polygon of Coordinate points, and converts it to and from Apache Thrift protocols. read and
 * write pick a scheme from the static schemes map by the protocol's scheme class. The standard
 * scheme writes tagged fields and skips unknown ones; the tuple scheme writes objId, then a
 * two-bit presence mask, then only the present optional values. objId's set state lives in a bit
 * of __isset_bitfield, while name and polygon count as set exactly when they are non-null. Java
 * serialization goes through the same write and read, using the compact protocol.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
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

/**
 * Equality, ordering, toString and both wire formats handle fields in id order: objId (1), name
 * (2), polygon (3).
 */
public class Neighborhood implements TBase<Neighborhood, Neighborhood._Fields>, Serializable, Cloneable {
   public String name;
   public int objId;
   /**
    * setPolygon and getPolygon store and return this reference; only the copy constructor
    * duplicates the list and its elements.
    */
   public List<Coordinate> polygon;
   /**
    * Holds presence bits for primitive fields, because a plain int cannot signal absence by being
    * null; only bit __OBJID_ISSET_ID is used.
    */
   private byte __isset_bitfield = 0;
   private _Fields[] optionals;
   private static int __OBJID_ISSET_ID;
   public static final Map<_Fields, FieldMetaData> metaDataMap;
   private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
   private static final TStruct STRUCT_DESC = new TStruct("Neighborhood");
   private static final TField OBJ_ID_FIELD_DESC;
   private static final TField NAME_FIELD_DESC;
   private static final TField POLYGON_FIELD_DESC;


   public Neighborhood() {
      this.optionals = new _Fields[]{_Fields.NAME, _Fields.POLYGON};
   }

   /**
    * Sets objId and its presence bit together, so isSetObjId returns true even when objId is 0.
    */
   public Neighborhood(int objId) {
      this();
      this.objId = objId;
      this.setObjIdIsSet(true);
   }

   /**
    * Copies the presence bits and objId, and shares the immutable name string. It builds a new
    * list holding a new Coordinate made from each element, so changing the copy's polygon list
    * leaves other's list untouched.
    */
   public Neighborhood(Neighborhood other) {
      this.optionals = new _Fields[]{_Fields.NAME, _Fields.POLYGON};
      this.__isset_bitfield = other.__isset_bitfield;
      this.objId = other.objId;
      if(other.isSetName()) {
         this.name = other.name;
      }

      if(other.isSetPolygon()) {
         ArrayList __this__polygon = new ArrayList();
         Iterator iterator = other.polygon.iterator();

         while(iterator.hasNext()) {
            Coordinate other_element = (Coordinate)iterator.next();
            __this__polygon.add(new Coordinate(other_element));
         }

         this.polygon = __this__polygon;
      }

   }

   public Neighborhood deepCopy() {
      return new Neighborhood(this);
   }

   /**
    * Returns to the no-arg constructor's state: objId 0 with its bit cleared, and both optional
    * fields null.
    */
   public void clear() {
      this.setObjIdIsSet(false);
      this.objId = 0;
      this.name = null;
      this.polygon = null;
   }

   public int getObjId() {
      return this.objId;
   }

   public Neighborhood setObjId(int objId) {
      this.objId = objId;
      this.setObjIdIsSet(true);
      return this;
   }

   public void unsetObjId() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __OBJID_ISSET_ID);
   }

   public boolean isSetObjId() {
      return EncodingUtils.testBit(this.__isset_bitfield, __OBJID_ISSET_ID);
   }

   /**
    * setObjId calls this, so assigning 0 still counts as set; only clear, unsetObjId or a false
    * argument remove the bit.
    */
   public void setObjIdIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __OBJID_ISSET_ID, value);
   }

   public String getName() {
      return this.name;
   }

   public Neighborhood setName(String name) {
      this.name = name;
      return this;
   }

   public void unsetName() {
      this.name = null;
   }

   public boolean isSetName() {
      return this.name != null;
   }

   /**
    * Passing true has no effect, because name counts as set only by being non-null; callers must
    * assign the string itself.
    */
   public void setNameIsSet(boolean value) {
      if(!value) {
         this.name = null;
      }

   }

   /**
    * Returns 0 both for an unset polygon and for an empty list.
    */
   public int getPolygonSize() {
      return this.polygon == null?0:this.polygon.size();
   }

   /**
    * Returns null rather than an empty iterator when polygon is unset, so callers must check
    * before iterating.
    */
   public Iterator<Coordinate> getPolygonIterator() {
      return this.polygon == null?null:this.polygon.iterator();
   }

   /**
    * Creates the list on first add, which also makes isSetPolygon true.
    */
   public void addToPolygon(Coordinate elem) {
      if(this.polygon == null) {
         this.polygon = new ArrayList();
      }

      this.polygon.add(elem);
   }

   public List<Coordinate> getPolygon() {
      return this.polygon;
   }

   public Neighborhood setPolygon(List<Coordinate> polygon) {
      this.polygon = polygon;
      return this;
   }

   public void unsetPolygon() {
      this.polygon = null;
   }

   public boolean isSetPolygon() {
      return this.polygon != null;
   }

   /**
    * As with setNameIsSet, true leaves polygon unchanged; only false clears it.
    */
   public void setPolygonIsSet(boolean value) {
      if(!value) {
         this.polygon = null;
      }

   }

   /**
    * Null unsets the field. Any other value is cast to the field's Java type (Integer, String or
    * List), so a value of the wrong type raises ClassCastException.
    */
   public void setFieldValue(_Fields field, Object value) {
      switch(field) {
      case OBJ_ID:
         if(value == null) {
            this.unsetObjId();
         } else {
            this.setObjId(((Integer)value).intValue());
         }
         break;
      case NAME:
         if(value == null) {
            this.unsetName();
         } else {
            this.setName((String)value);
         }
         break;
      case POLYGON:
         if(value == null) {
            this.unsetPolygon();
         } else {
            this.setPolygon((List)value);
         }
      }

   }

   /**
    * objId is boxed even when its bit is clear, so OBJ_ID yields 0 rather than null after clear().
    */
   public Object getFieldValue(_Fields field) {
      switch(field) {
      case OBJ_ID:
         return Integer.valueOf(this.getObjId());
      case NAME:
         return this.getName();
      case POLYGON:
         return this.getPolygon();
      default:
         throw new IllegalStateException();
      }
   }

   /**
    * Rejects a null field with IllegalArgumentException before switching.
    */
   public boolean isSet(_Fields field) {
      if(field == null) {
         throw new IllegalArgumentException();
      } else {
         switch(field) {
         case OBJ_ID:
            return this.isSetObjId();
         case NAME:
            return this.isSetName();
         case POLYGON:
            return this.isSetPolygon();
         default:
            throw new IllegalStateException();
         }
      }
   }

   public boolean equals(Object that) {
      if(that == null) {
         return false;
      } else if(that instanceof Neighborhood) {
         return this.equals((Neighborhood)that);
      } else {
         return false;
      }
   }

   /**
    * objId is compared by value without consulting its presence bit. name and polygon must be both
    * unset, or both set and equal. polygon uses List.equals, which depends on Coordinate.equals
    * for each element.
    */
   public boolean equals(Neighborhood that) {
      if(that == null) {
         return false;
      } else {
         boolean this_present_objId = true;
         boolean that_present_objId = true;
         if(this_present_objId || that_present_objId) {
            if(!this_present_objId || !that_present_objId) {
               return false;
            }

            if(this.objId != that.objId) {
               return false;
            }
         }

         boolean this_present_name = this.isSetName();
         boolean that_present_name = that.isSetName();
         if(this_present_name || that_present_name) {
            if(!this_present_name || !that_present_name) {
               return false;
            }

            if(!this.name.equals(that.name)) {
               return false;
            }
         }

         boolean this_present_polygon = this.isSetPolygon();
         boolean that_present_polygon = that.isSetPolygon();
         if(this_present_polygon || that_present_polygon) {
            if(!this_present_polygon || !that_present_polygon) {
               return false;
            }

            if(!this.polygon.equals(that.polygon)) {
               return false;
            }
         }

         return true;
      }
   }

   public int hashCode() {
      return 0;
   }

   /**
    * Orders by class name when the classes differ, then field by field. At each field an unset
    * value sorts before a set one, and values are compared only when both are set. For example, if
    * a has a name and b does not, Boolean.TRUE.compareTo(Boolean.FALSE) gives 1, so a sorts after
    * b and polygon is never examined.
    */
   public int compareTo(Neighborhood other) {
      if(!this.getClass().equals(other.getClass())) {
         return this.getClass().getName().compareTo(other.getClass().getName());
      } else {
         int lastComparison = 0;
         Boolean lastComparison1 = Boolean.valueOf(this.isSetObjId());
         lastComparison = lastComparison1.compareTo(Boolean.valueOf(other.isSetObjId()));
         if(lastComparison != 0) {
            return lastComparison;
         } else {
            if(this.isSetObjId()) {
               lastComparison = TBaseHelper.compareTo(this.objId, other.objId);
               if(lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison1 = Boolean.valueOf(this.isSetName());
            lastComparison = lastComparison1.compareTo(Boolean.valueOf(other.isSetName()));
            if(lastComparison != 0) {
               return lastComparison;
            } else {
               if(this.isSetName()) {
                  lastComparison = TBaseHelper.compareTo(this.name, other.name);
                  if(lastComparison != 0) {
                     return lastComparison;
                  }
               }

               lastComparison1 = Boolean.valueOf(this.isSetPolygon());
               lastComparison = lastComparison1.compareTo(Boolean.valueOf(other.isSetPolygon()));
               if(lastComparison != 0) {
                  return lastComparison;
               } else {
                  if(this.isSetPolygon()) {
                     lastComparison = TBaseHelper.compareTo(this.polygon, other.polygon);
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

   /**
    * Returns null for an unknown id rather than throwing.
    */
   public _Fields fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
   }

   /**
    * Chooses standard or tuple handling by looking up the protocol's scheme class in schemes; each
    * call creates a new scheme object.
    */
   public void read(TProtocol iprot) throws TException {
      schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
   }

   public void write(TProtocol oprot) throws TException {
      schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
   }

   /**
    * objId is printed always, optional fields only when set. For example, objId 7 with name Old
    * Town and no polygon gives Neighborhood(objId:7, name:Old Town).
    */
   public String toString() {
      StringBuilder sb = new StringBuilder("Neighborhood(");
      boolean first = true;
      sb.append("objId:");
      sb.append(this.objId);
      first = false;
      if(this.isSetName()) {
         // first is already false from objId, so a separator always precedes name.
         if(!first) {
            sb.append(", ");
         }

         sb.append("name:");
         if(this.name == null) {
            sb.append("null");
         } else {
            sb.append(this.name);
         }

         first = false;
      }

      if(this.isSetPolygon()) {
         if(!first) {
            sb.append(", ");
         }

         sb.append("polygon:");
         if(this.polygon == null) {
            sb.append("null");
         } else {
            sb.append(this.polygon);
         }

         first = false;
      }

      sb.append(")");
      return sb.toString();
   }

   public void validate() throws TException {}

   /**
    * Java serialization writes the Thrift compact encoding onto the object stream; a TException is
    * rethrown as an IOException carrying only its message.
    */
   private void writeObject(ObjectOutputStream out) throws IOException {
      try {
         this.write(new TCompactProtocol(new TIOStreamTransport(out)));
      } catch (TException e) {
         throw new IOException(e.getMessage());
      }
   }

   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
         // Clears the presence bits first, so only the incoming data decides whether objId counts
         // as set; a standard-scheme read then rejects data lacking objId.
         this.__isset_bitfield = 0;
         this.read(new TCompactProtocol(new TIOStreamTransport(in)));
      } catch (TException e) {
         throw new IOException(e.getMessage());
      }
   }

   static {
      // Bit index that EncodingUtils uses for objId's presence in __isset_bitfield.
      __OBJID_ISSET_ID = 0;
      // Each descriptor pairs the field name with its type code and id; the ids must match _Fields
      // and the case labels in the standard read.
      OBJ_ID_FIELD_DESC = new TField("objId", (byte)8, (short)1);
      NAME_FIELD_DESC = new TField("name", (byte)11, (short)2);
      POLYGON_FIELD_DESC = new TField("polygon", (byte)15, (short)3);
      // Keys are the scheme classes that protocols report through getScheme, which read and write
      // use to select an implementation.
      schemes = new HashMap();
      schemes.put(StandardScheme.class, new Neighborhood.NeighborhoodStandardSchemeFactory());
      schemes.put(TupleScheme.class, new Neighborhood.NeighborhoodTupleSchemeFactory());
      EnumMap tmpMap = new EnumMap(_Fields.class);
      tmpMap.put(_Fields.OBJ_ID, new FieldMetaData("objId", (byte)1, new FieldValueMetaData((byte)8)));
      tmpMap.put(_Fields.NAME, new FieldMetaData("name", (byte)2, new FieldValueMetaData((byte)11)));
      tmpMap.put(_Fields.POLYGON, new FieldMetaData("polygon", (byte)2, new ListMetaData((byte)15, new StructMetaData((byte)12, Coordinate.class))));
      // Exposed read-only and registered with FieldMetaData, so library code can look up this
      // struct's field metadata by class.
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(Neighborhood.class, metaDataMap);
   }

   public static enum _Fields implements TFieldIdEnum {
      OBJ_ID((short)1, "objId"),
      NAME((short)2, "name"),
      POLYGON((short)3, "polygon");
      private static final Map<String, _Fields> byName;
      private final short _thriftId;
      private final String _fieldName;


      /**
       * Unknown ids return null; findByThriftIdOrThrow turns that into an IllegalArgumentException
       * naming the id.
       */
      public static _Fields findByThriftId(int fieldId) {
         switch(fieldId) {
         case 1:
            return OBJ_ID;
         case 2:
            return NAME;
         case 3:
            return POLYGON;
         default:
            return null;
         }
      }

      public static _Fields findByThriftIdOrThrow(int fieldId) {
         _Fields fields = findByThriftId(fieldId);
         if(fields == null) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
         } else {
            return fields;
         }
      }

      /**
       * Matches the exact wire names such as objId, not the constant names; an unknown name gives
       * null.
       */
      public static _Fields findByName(String name) {
         return (_Fields)byName.get(name);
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
         // Runs after the enum constants exist and fills byName from each constant's field name.
         byName = new HashMap();
         Iterator iterator = EnumSet.allOf(_Fields.class).iterator();

         while(iterator.hasNext()) {
            _Fields field = (_Fields)iterator.next();
            byName.put(field.getFieldName(), field);
         }

      }
   }

   /**
    * Positional format with no field headers, so writer and reader must agree on field order and
    * on the meaning of the two mask bits.
    */
   private static class NeighborhoodTupleScheme extends TupleScheme<Neighborhood> {
      private NeighborhoodTupleScheme() {}

      /**
       * objId is written even if its bit is clear. The mask sets bit 0 for name and bit 1 for
       * polygon; a struct with a polygon but no name writes only bit 1, then just the list.
       */
      public void write(TProtocol prot, Neighborhood struct) throws TException {
         // The cast throws ClassCastException if a protocol other than TTupleProtocol is passed.
         TTupleProtocol oprot = (TTupleProtocol)prot;
         oprot.writeI32(struct.objId);
         BitSet optionals = new BitSet();
         if(struct.isSetName()) {
            optionals.set(0);
         }

         if(struct.isSetPolygon()) {
            optionals.set(1);
         }

         oprot.writeBitSet(optionals, 2);
         if(struct.isSetName()) {
            oprot.writeString(struct.name);
         }

         if(struct.isSetPolygon()) {
            // The list is sent as its size followed by the elements, with no element-type header.
            oprot.writeI32(struct.polygon.size());
            Iterator iterator = struct.polygon.iterator();

            while(iterator.hasNext()) {
               Coordinate coordinate = (Coordinate)iterator.next();
               coordinate.write(oprot);
            }
         }

      }

      /**
       * Reads in the same order write uses. objId is always marked set because the tuple form
       * always carries it.
       */
      public void read(TProtocol prot, Neighborhood struct) throws TException {
         TTupleProtocol iprot = (TTupleProtocol)prot;
         struct.objId = iprot.readI32();
         struct.setObjIdIsSet(true);
         BitSet incoming = iprot.readBitSet(2);
         if(incoming.get(0)) {
            struct.name = iprot.readString();
            struct.setNameIsSet(true);
         }

         if(incoming.get(1)) {
            // The element type is supplied here, because the tuple form carries only the count.
            TList list = new TList((byte)12, iprot.readI32());
            struct.polygon = new ArrayList(list.size);

            for(int i = 0; i < list.size; ++i) {
               Coordinate coordinate = new Coordinate();
               coordinate.read(iprot);
               struct.polygon.add(coordinate);
            }

            struct.setPolygonIsSet(true);
         }

      }
   }

   private static class NeighborhoodTupleSchemeFactory implements SchemeFactory {
      private NeighborhoodTupleSchemeFactory() {}

      public Neighborhood.NeighborhoodTupleScheme getScheme() {
         return new Neighborhood.NeighborhoodTupleScheme();
      }
   }

   private static class NeighborhoodStandardScheme extends StandardScheme<Neighborhood> {
      private NeighborhoodStandardScheme() {}

      /**
       * Loops over tagged fields until the end marker, so fields may arrive in any order. Unknown
       * ids, or ids whose type code differs from the descriptor's, are skipped rather than
       * failing. Fields absent from the data keep whatever value the struct already had.
       */
      public void read(TProtocol iprot, Neighborhood struct) throws TException {
         iprot.readStructBegin();

         while(true) {
            TField schemeField = iprot.readFieldBegin();
            // Type code 0 marks the end of the struct. Only here is the objId requirement checked,
            // so data lacking objId fails after all its fields are consumed.
            if(schemeField.type == 0) {
               iprot.readStructEnd();
               if(struct.isSetObjId()) {
                  struct.validate();
                  return;
               }

               throw new TProtocolException("Required field \'objId\' was not found in serialized data! Struct: " + struct.toString());
            }

            switch(schemeField.id) {
            case 1:
               if(schemeField.type == 8) {
                  struct.objId = iprot.readI32();
                  struct.setObjIdIsSet(true);
                  break;
               }

               TProtocolUtil.skip(iprot, schemeField.type);
               break;
            case 2:
               if(schemeField.type == 11) {
                  struct.name = iprot.readString();
                  struct.setNameIsSet(true);
                  break;
               }

               TProtocolUtil.skip(iprot, schemeField.type);
               break;
            case 3:
               if(schemeField.type == 15) {
                  // A new list replaces any existing polygon rather than appending to it.
                  TList list = iprot.readListBegin();
                  struct.polygon = new ArrayList(list.size);

                  for(int i = 0; i < list.size; ++i) {
                     Coordinate coordinate = new Coordinate();
                     coordinate.read(iprot);
                     struct.polygon.add(coordinate);
                  }

                  iprot.readListEnd();
                  struct.setPolygonIsSet(true);
                  break;
               }

               TProtocolUtil.skip(iprot, schemeField.type);
               break;
            default:
               TProtocolUtil.skip(iprot, schemeField.type);
            }

            iprot.readFieldEnd();
         }
      }

      /**
       * objId is always emitted, while name and polygon are emitted only when non-null. The stop
       * field then ends the struct so the reader's loop terminates.
       */
      public void write(TProtocol oprot, Neighborhood struct) throws TException {
         struct.validate();
         oprot.writeStructBegin(Neighborhood.STRUCT_DESC);
         oprot.writeFieldBegin(Neighborhood.OBJ_ID_FIELD_DESC);
         oprot.writeI32(struct.objId);
         oprot.writeFieldEnd();
         if(struct.name != null && struct.isSetName()) {
            oprot.writeFieldBegin(Neighborhood.NAME_FIELD_DESC);
            oprot.writeString(struct.name);
            oprot.writeFieldEnd();
         }

         if(struct.polygon != null && struct.isSetPolygon()) {
            oprot.writeFieldBegin(Neighborhood.POLYGON_FIELD_DESC);
            // The list header records the element type and count before each Coordinate writes
            // itself.
            oprot.writeListBegin(new TList((byte)12, struct.polygon.size()));
            Iterator iterator = struct.polygon.iterator();

            while(iterator.hasNext()) {
               Coordinate coordinate = (Coordinate)iterator.next();
               coordinate.write(oprot);
            }

            oprot.writeListEnd();
            oprot.writeFieldEnd();
         }

         oprot.writeFieldStop();
         oprot.writeStructEnd();
      }
   }

   private static class NeighborhoodStandardSchemeFactory implements SchemeFactory {
      private NeighborhoodStandardSchemeFactory() {}

      /**
       * Returns a fresh scheme object per call; the scheme classes hold no state.
       */
      public Neighborhood.NeighborhoodStandardScheme getScheme() {
         return new Neighborhood.NeighborhoodStandardScheme();
      }
   }
}
