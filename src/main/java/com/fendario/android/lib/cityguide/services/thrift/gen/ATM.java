/*
 * Models an ATM record as an Apache Thrift struct with a required int objId and five optional
 * fields (name, a nested Location, num_machines, features, provider), and moves it to and from
 * Thrift protocols and Java serialization. Presence is tracked two ways: the three int fields use
 * bits in a one-byte bitfield, while the String and Location fields count as set when non-null.
 * read and write pick a scheme from a static map keyed by the protocol's scheme class. The
 * standard scheme writes tagged fields ended by a stop marker; the tuple scheme writes objId, a
 * five-bit presence mask and then the set values in a fixed order. Equality, ordering, copying and
 * toString all walk the fields in id order and use the same presence checks.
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
import org.apache.thrift.meta_data.StructMetaData;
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

/**
 * Implementing TBase lets generic Thrift code read, write, compare and inspect fields through
 * _Fields, and Serializable routes Java serialization through the compact protocol in readObject
 * and writeObject.
 */
public class ATM implements TBase<ATM, ATM._Fields>, Serializable, Cloneable {
  private static final TField FEATURES_FIELD_DESC;
  private static final TField LOCATION_FIELD_DESC;
  private static final TField NAME_FIELD_DESC;
  private static final TField NUM_MACHINES_FIELD_DESC;
  private static final TField OBJ_ID_FIELD_DESC;
  private static final TField PROVIDER_FIELD_DESC;

  /**
   * Per-field metadata keyed by _Fields, built once in the static block below and never changed
   * afterwards.
   */
  public static final Map<ATM._Fields, FieldMetaData> metaDataMap;
  private static final TStruct STRUCT_DESC = new TStruct("ATM");
   /**
    * Bit positions inside __isset_bitfield for the three int fields; the accessor methods below
    * use the literals 0, 1 and 2 directly, so changing a constant here alone does not move them.
    */
   private static final int __FEATURES_ISSET_ID = 2;
  private static final int __NUM_MACHINES_ISSET_ID = 1;
   private static final int __OBJID_ISSET_ID = 0;
  /**
   * One factory per scheme class, looked up on every read and write call.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
  /**
   * An int field has no null to mark absence, so one byte records presence for objId, num_machines
   * and features; 0 means none of them is set.
   */
  private byte __isset_bitfield = 0;
  public int features;
  public Location location;
  public String name;
  public int num_machines;
  public int objId;
  /**
   * Lists the five fields other than objId, filled by the no-arg and copy constructors.
   */
  private ATM._Fields[] optionals;
  public String provider;

  static {
     // Field ids 1 to 6 are what goes on the wire; the byte after the name is the type code the
     // standard reader checks before decoding (8 is read with readI32, 11 with readString, 12
     // through Location.read).
     OBJ_ID_FIELD_DESC = new TField("objId", (byte) 8, (short) 1);
     NAME_FIELD_DESC = new TField("name", (byte)11, (short)2);
     LOCATION_FIELD_DESC = new TField("location", (byte)12, (short)3);
     NUM_MACHINES_FIELD_DESC = new TField("num_machines", (byte) 8, (short) 4);
     FEATURES_FIELD_DESC = new TField("features", (byte) 8, (short) 5);
     PROVIDER_FIELD_DESC = new TField("provider", (byte) 11, (short) 6);
     // read and write look up the factory by protocol.getScheme(), so a TTupleProtocol gets the
     // tuple scheme and protocols such as TCompactProtocol get the standard one.
     schemes = new HashMap();
     schemes.put(StandardScheme.class, new ATM.ATMStandardSchemeFactory());
     schemes.put(TupleScheme.class, new ATM.ATMTupleSchemeFactory());
     Map map = new EnumMap(_Fields.class);
     // In the metadata, objId carries requirement 1 and the other five carry 2, matching the
     // required-field check in the standard reader and the five entries in optionals.
     map.put(ATM._Fields.OBJ_ID, new FieldMetaData("objId", (byte) 1, new FieldValueMetaData((byte) 8)));
     map.put(ATM._Fields.NAME, new FieldMetaData("name", (byte) 2, new FieldValueMetaData((byte) 11)));
     map.put(ATM._Fields.LOCATION, new FieldMetaData("location", (byte) 2, new StructMetaData((byte) 12, Location.class)));
     map.put(ATM._Fields.NUM_MACHINES, new FieldMetaData("num_machines", (byte) 2, new FieldValueMetaData((byte) 8)));
     map.put(ATM._Fields.FEATURES, new FieldMetaData("features", (byte) 2, new FieldValueMetaData((byte) 8)));
     map.put(ATM._Fields.PROVIDER, new FieldMetaData("provider", (byte) 2, new FieldValueMetaData((byte) 11)));
     // Wrapped read-only and registered under ATM.class so Thrift's metadata lookup can find it by
     // class.
     metaDataMap = Collections.unmodifiableMap(map);
     FieldMetaData.addStructMetaDataMap(ATM.class, metaDataMap);
  }

  /**
   * Leaves every field unset, including objId; both writers still emit objId as 0 because neither
   * consults its flag when writing it.
   */
  public ATM() {
     this.optionals = new ATM._Fields[]{ATM._Fields.NAME, ATM._Fields.LOCATION, ATM._Fields.NUM_MACHINES, ATM._Fields.FEATURES, ATM._Fields.PROVIDER};
  }
  
  /**
   * The plain assignment does not touch the bitfield, so the flag has to be set explicitly.
   */
  public ATM(int objId) {
     this();
     this.objId = objId;
     this.setObjIdIsSet(true);
  }
   
   /**
    * Copying the whole bitfield carries over all three int presence flags at once, which is why
    * the int fields are copied unconditionally. Strings are shared as immutable values, while
    * Location is rebuilt through its own copy constructor rather than shared by reference.
    */
   public ATM(ATM other) {
      this.optionals = new ATM._Fields[]{ATM._Fields.NAME, ATM._Fields.LOCATION, ATM._Fields.NUM_MACHINES, ATM._Fields.FEATURES, ATM._Fields.PROVIDER};
      this.__isset_bitfield = other.__isset_bitfield;
      this.objId = other.objId;
      if(other.isSetName()) {
         this.name = other.name;
      }

      if(other.isSetLocation()) {
         this.location = new Location(other.location);
      }

      this.num_machines = other.num_machines;
      this.features = other.features;
      if(other.isSetProvider()) {
         this.provider = other.provider;
      }

   }


   /**
    * Java deserialization hook: clears the presence bits so only fields found in the stream count
    * as set, then decodes with the compact protocol. That protocol selects the standard scheme, so
    * a missing objId surfaces here as an IOException carrying only the TException message.
    */
   private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
      try {
         this.__isset_bitfield = 0;
         this.read(new TCompactProtocol(new TIOStreamTransport(stream)));
      } catch (TException e) {
         throw new IOException(e.getMessage());
      }
   }

   /**
    * Writes compact-protocol bytes instead of default field serialization; readObject has to
    * decode with the same protocol.
    */
   private void writeObject(ObjectOutputStream stream) throws IOException {
      try {
         this.write(new TCompactProtocol(new TIOStreamTransport(stream)));
      } catch (TException e) {
         throw new IOException(e.getMessage());
      }
   }

   /**
    * Returns to the no-arg state: int fields go back to 0 with their flags cleared, and object
    * fields become null, which is how they read as unset.
    */
   public void clear() {
      this.setObjIdIsSet(false);
      this.objId = 0;
      this.name = null;
      this.location = null;
      this.setNum_machinesIsSet(false);
      this.num_machines = 0;
      this.setFeaturesIsSet(false);
      this.features = 0;
      this.provider = null;
   }

   /**
    * Orders by class name when the classes differ, otherwise field by field in id order. For each
    * field the presence flags are compared first, with false before true, so an ATM without a name
    * sorts before one with a name whatever follows. Values are compared only when both sides have
    * the field, and the first nonzero result wins: for set objIds 3 and 7, TBaseHelper.compareTo
    * returns a negative value and the later fields are never looked at.
    */
   public int compareTo(ATM other) {
      int result;
      if(!this.getClass().equals(other.getClass())) {
         result = this.getClass().getName().compareTo(other.getClass().getName());
      } else {
         result = Boolean.valueOf(this.isSetObjId()).compareTo(Boolean.valueOf(other.isSetObjId()));
         if(result == 0) {
            if(this.isSetObjId()) {
               result = TBaseHelper.compareTo(this.objId, other.objId);
               if(result != 0) {
                  return result;
               }
            }

            result = Boolean.valueOf(this.isSetName()).compareTo(Boolean.valueOf(other.isSetName()));
            if(result == 0) {
               if(this.isSetName()) {
                  result = TBaseHelper.compareTo(this.name, other.name);
                  if(result != 0) {
                     return result;
                  }
               }

               result = Boolean.valueOf(this.isSetLocation()).compareTo(Boolean.valueOf(other.isSetLocation()));
               if(result == 0) {
                  if(this.isSetLocation()) {
                     result = TBaseHelper.compareTo(this.location, other.location);
                     if(result != 0) {
                        return result;
                     }
                  }

                  result = Boolean.valueOf(this.isSetNum_machines()).compareTo(Boolean.valueOf(other.isSetNum_machines()));
                  if(result == 0) {
                     if(this.isSetNum_machines()) {
                        result = TBaseHelper.compareTo(this.num_machines, other.num_machines);
                        if(result != 0) {
                           return result;
                        }
                     }

                     result = Boolean.valueOf(this.isSetFeatures()).compareTo(Boolean.valueOf(other.isSetFeatures()));
                     if(result == 0) {
                        if(this.isSetFeatures()) {
                           result = TBaseHelper.compareTo(this.features, other.features);
                           if(result != 0) {
                              return result;
                           }
                        }

                        result = Boolean.valueOf(this.isSetProvider()).compareTo(Boolean.valueOf(other.isSetProvider()));
                        if(result == 0) {
                           if(this.isSetProvider()) {
                              result = TBaseHelper.compareTo(this.provider, other.provider);
                              if(result != 0) {
                                 return result;
                              }
                           }

                           // All six fields tied, each either absent on both sides or present with
                           // equal values.
                           return 0;
                        }
                     }
                  }
               }
            }
         }
      }

      return result;
   }

   /**
    * Delegates to the copy constructor, so the copy is exactly as deep as that constructor makes
    * it.
    */
   public ATM deepCopy() {
     return new ATM(this);
   }

    /**
     * Equal when objId matches and each optional field is absent on both sides or present on both
     * with equal values. Int presence comes from the bitfield, so an ATM with num_machines set to
     * 0 does not equal one with num_machines unset, even though both fields hold 0.
     */
    public boolean equals(ATM other) {
        if(other == null) {
           return false;
        } else {
           // objId is required, so it always counts as present
           boolean thisPresent = true;
           boolean thatPresent = true;
           if (thisPresent || thatPresent) {
              if (!thisPresent || !thatPresent) {
                 return false;
              }
              if (this.objId != other.objId) {
                 return false;
              }
           }

           thisPresent = this.isSetName();
           thatPresent = other.isSetName();
           if (thisPresent || thatPresent) {
              if (!thisPresent || !thatPresent) {
                 return false;
              }
              // Both names are non-null at this point, since presence for a String field means
              // non-null.
              if (!this.name.equals(other.name)) {
                 return false;
              }
           }

           thisPresent = this.isSetLocation();
           thatPresent = other.isSetLocation();
           if (thisPresent || thatPresent) {
              if (!thisPresent || !thatPresent) {
                 return false;
              }
              if (!this.location.equals(other.location)) {
                 return false;
              }
           }

           thisPresent = this.isSetNum_machines();
           thatPresent = other.isSetNum_machines();
           if (thisPresent || thatPresent) {
              if (!thisPresent || !thatPresent) {
                 return false;
              }
              if (this.num_machines != other.num_machines) {
                 return false;
              }
           }

           thisPresent = this.isSetFeatures();
           thatPresent = other.isSetFeatures();
           if (thisPresent || thatPresent) {
              if (!thisPresent || !thatPresent) {
                 return false;
              }
              if (this.features != other.features) {
                 return false;
              }
           }

           thisPresent = this.isSetProvider();
           thatPresent = other.isSetProvider();
           if (thisPresent || thatPresent) {
              if (!thisPresent || !thatPresent) {
                 return false;
              }
              if (!this.provider.equals(other.provider)) {
                 return false;
              }
           }

           return true;
        }
     }

   /**
    * Null and non-ATM arguments are unequal; everything else goes to the typed overload.
    */
   public boolean equals(Object other) {
      return other != null && other instanceof ATM?this.equals((ATM)other):false;
   }

   /**
    * Returns null for any id outside 1 to 6 rather than throwing.
    */
   public _Fields fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
   }

   public int getFeatures() {
      return this.features;
   }

   /**
    * Boxes the int fields and returns the stored value whatever its presence flag, so an unset
    * num_machines reads as 0, not null; pair this with isSet to tell the two apart. A null field
    * makes the switch throw NullPointerException.
    */
   public Object getFieldValue(_Fields field) {
     switch(field) {
       case OBJ_ID:
         return Integer.valueOf(this.getObjId());
       case NAME:
         return this.getName();
       case LOCATION:
         return this.getLocation();
       case NUM_MACHINES:
         return Integer.valueOf(this.getNum_machines());
       case FEATURES:
         return Integer.valueOf(this.getFeatures());
       case PROVIDER:
         return this.getProvider();
       default:
         throw new IllegalStateException();
     }
   }

   public Location getLocation() {
      return this.location;
   }

   public String getName() {
      return this.name;
   }

   public int getNum_machines() {
      return this.num_machines;
   }

   public int getObjId() {
      return this.objId;
   }

   public String getProvider() {
      return this.provider;
   }

   /**
    * Every instance hashes to 0, which keeps equal ATMs at equal hash codes whatever their fields
    * hold.
    */
   public int hashCode() {
      return 0;
   }

   /**
    * Rejects a null field with IllegalArgumentException before dispatching to the per-field
    * presence check.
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
          case LOCATION:
            return this.isSetLocation();
          case NUM_MACHINES:
            return this.isSetNum_machines();
          case FEATURES:
            return this.isSetFeatures();
          case PROVIDER:
            return this.isSetProvider();
          default:
            throw new IllegalStateException();
        }
      }
   }

   /**
    * Reads bit 2, the position named by __FEATURES_ISSET_ID.
    */
   public boolean isSetFeatures() {
      return EncodingUtils.testBit(this.__isset_bitfield, 2);
   }

   /**
    * Object fields have no separate flag: a non-null reference means set.
    */
   public boolean isSetLocation() {
      return this.location != null;
   }

   public boolean isSetName() {
      return this.name != null;
   }

   public boolean isSetNum_machines() {
      return EncodingUtils.testBit(this.__isset_bitfield, 1);
   }

   public boolean isSetObjId() {
      return EncodingUtils.testBit(this.__isset_bitfield, 0);
   }

   public boolean isSetProvider() {
      return this.provider != null;
   }

   /**
    * Takes a fresh scheme from the factory registered for the protocol's scheme class and fills
    * this struct in place; fields absent from the input keep their current values and flags.
    */
   public void read(TProtocol protocol) throws TException {
      ((SchemeFactory)schemes.get(protocol.getScheme())).getScheme().read(protocol, this);
   }

   /**
    * Stores the value, marks it present and returns this so setters can be chained.
    */
   public ATM setFeatures(int features) {
      this.features = features;
      this.setFeaturesIsSet(true);
      return this;
   }

   public void setFeaturesIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
   }

   /**
    * A null value unsets the field; otherwise the value is cast to the field's type, so passing a
    * Long for an int field throws ClassCastException. A null field throws NullPointerException at
    * the switch.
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
       case LOCATION:
         if(value == null) {
            this.unsetLocation();
         } else {
            this.setLocation((Location)value);
         }
         break;
       case NUM_MACHINES:
         if(value == null) {
            this.unsetNum_machines();
         } else {
            this.setNum_machines(((Integer)value).intValue());
         }
         break;
       case FEATURES:
         if(value == null) {
            this.unsetFeatures();
         } else {
            this.setFeatures(((Integer)value).intValue());
         }
         break;
       case PROVIDER:
         if(value == null) {
            this.unsetProvider();
         } else {
            this.setProvider((String)value);
         }
         break;
       default:
         break;
      }

   }

   /**
    * No flag is involved: presence follows the reference, so passing null here unsets location.
    */
   public ATM setLocation(Location location) {
      this.location = location;
      return this;
   }

   /**
    * Only false acts, by clearing the reference; true cannot make a null location present, so the
    * reader calls this only after assigning a new Location.
    */
   public void setLocationIsSet(boolean value) {
      if(!value) {
         this.location = null;
      }

   }

   public ATM setName(String name) {
      this.name = name;
      return this;
   }

   public void setNameIsSet(boolean value) {
      if(!value) {
         this.name = null;
      }

   }

   public ATM setNum_machines(int num_machines) {
      this.num_machines = num_machines;
      this.setNum_machinesIsSet(true);
      return this;
   }

   public void setNum_machinesIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
   }

   /**
    * Besides the objId constructor and the two readers, this is the only path that marks the
    * required field present.
    */
   public ATM setObjId(int objId) {
      this.objId = objId;
      this.setObjIdIsSet(true);
      return this;
   }

   public void setObjIdIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
   }

   public ATM setProvider(String provider) {
      this.provider = provider;
      return this;
   }

   public void setProviderIsSet(boolean value) {
      if(!value) {
         this.provider = null;
      }

   }

   /**
    * objId is printed unconditionally and always first, so every later field is preceded by a
    * separator, and optional fields appear only when set. For objId 5 with only provider "X" set
    * the result is ATM(objId:5, provider:X).
    */
   public String toString() {
      StringBuilder builder = new StringBuilder("ATM(");
      boolean first = true;
      builder.append("objId:");
      builder.append(this.objId);
      first = false;
      if(this.isSetName()) {
         if(!false) {
            builder.append(", ");
         }

         builder.append("name:");
         if(this.name == null) {
            builder.append("null");
         } else {
            builder.append(this.name);
         }

         first = false;
      }

      if(this.isSetLocation()) {
         if(!false) {
            builder.append(", ");
         }

         builder.append("location:");
         if(this.location == null) {
            builder.append("null");
         } else {
            builder.append(this.location);
         }

         first = false;
      }

      if(this.isSetNum_machines()) {
         if(!false) {
            builder.append(", ");
         }

         builder.append("num_machines:");
         builder.append(this.num_machines);
         first = false;
      }

      if(this.isSetFeatures()) {
         if(!false) {
            builder.append(", ");
         }

         builder.append("features:");
         builder.append(this.features);
         first = false;
      }

      if(this.isSetProvider()) {
         if(!first) {
            builder.append(", ");
         }

         builder.append("provider:");
         if(this.provider == null) {
            builder.append("null");
         } else {
            builder.append(this.provider);
         }
      }

      builder.append(")");
      return builder.toString();
   }

   /**
    * Clears only the flag; the old value stays in the field and getFeatures still returns it.
    */
   public void unsetFeatures() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
   }

   public void unsetLocation() {
      this.location = null;
   }

   public void unsetName() {
      this.name = null;
   }

   public void unsetNum_machines() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
   }

   /**
    * Clears only the flag; both writers still send objId, while compareTo and the standard
    * reader's required check treat it as absent.
    */
   public void unsetObjId() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
   }

   public void unsetProvider() {
      this.provider = null;
   }

   /**
    * Delegates to the nested Location when one is present; the required objId is checked by the
    * standard-scheme reader, not here.
    */
   public void validate() throws TException {
      if(this.location != null) {
         this.location.validate();
      }
   }

   /**
    * Mirrors read: the protocol's scheme class picks standard or tuple encoding.
    */
   public void write(TProtocol protocol) throws TException {
      ((SchemeFactory)schemes.get(protocol.getScheme())).getScheme().write(protocol, this);
   }

   /**
    * Tagged encoding: each field carries its id and type and a stop field ends the struct, so
    * fields may arrive in any order and unknown ones can be skipped.
    */
   private static class ATMStandardScheme extends StandardScheme<ATM> {
      public void read(TProtocol protocol, ATM struct) throws TException {
        TField field;
        protocol.readStructBegin();
        while(true) {
          field = protocol.readFieldBegin();
          // Type 0 is the stop marker; the required check runs only after the whole struct is
          // consumed, so objId may appear anywhere in the input.
          if(field.type == 0) {
            protocol.readStructEnd();
            if(!struct.isSetObjId()) {
              throw new TProtocolException("Required field \'objId\' was not found in serialized data! Struct: " + struct.toString());
            }
            break;
          }

          switch(field.id) {
            case 1:
              // A known id with an unexpected type is skipped rather than rejected, leaving that
              // field's earlier value and flag as they were.
              if(field.type != 8) {
                TProtocolUtil.skip(protocol, field.type);
              } else {
                struct.objId = protocol.readI32();
                struct.setObjIdIsSet(true);
              }
              break;
            case 2:
              if(field.type != 11) {
                TProtocolUtil.skip(protocol, field.type);
              } else {
                struct.name = protocol.readString();
                struct.setNameIsSet(true);
              }
              break;
            case 3:
              if(field.type != 12) {
                TProtocolUtil.skip(protocol, field.type);
              } else {
                // A new Location is allocated, so the previous object is replaced rather than read
                // into.
                struct.location = new Location();
                struct.location.read(protocol);
                struct.setLocationIsSet(true);
              }
              break;
            case 4:
              if(field.type != 8) {
                TProtocolUtil.skip(protocol, field.type);
              } else {
                struct.num_machines = protocol.readI32();
                struct.setNum_machinesIsSet(true);
              }
              break;
            case 5:
              if(field.type != 8) {
                TProtocolUtil.skip(protocol, field.type);
              } else {
                struct.features = protocol.readI32();
                struct.setFeaturesIsSet(true);
              }
              break;
            case 6:
              if(field.type != 11) {
                TProtocolUtil.skip(protocol, field.type);
              } else {
                struct.provider = protocol.readString();
                struct.setProviderIsSet(true);
              }
              break;
            // Ids outside 1 to 6 are skipped whole, so input carrying fields this class does not
            // define still decodes.
            default:
              TProtocolUtil.skip(protocol, field.type);
          }

          protocol.readFieldEnd();
        }

        // Runs after the required check and validates the nested Location if one was read.
        struct.validate();
      }

      /**
       * Validation runs before anything is written, so a failing nested Location stops the write
       * before any byte of this struct is emitted. objId is then written without consulting its
       * flag.
       */
      public void write(TProtocol protocol, ATM struct) throws TException {
         struct.validate();
         protocol.writeStructBegin(ATM.STRUCT_DESC);
         protocol.writeFieldBegin(ATM.OBJ_ID_FIELD_DESC);
         protocol.writeI32(struct.objId);
         protocol.writeFieldEnd();
         if(struct.name != null && struct.isSetName()) {
            protocol.writeFieldBegin(ATM.NAME_FIELD_DESC);
            protocol.writeString(struct.name);
            protocol.writeFieldEnd();
         }

         if(struct.location != null && struct.isSetLocation()) {
            protocol.writeFieldBegin(ATM.LOCATION_FIELD_DESC);
            struct.location.write(protocol);
            protocol.writeFieldEnd();
         }

         if(struct.isSetNum_machines()) {
            protocol.writeFieldBegin(ATM.NUM_MACHINES_FIELD_DESC);
            protocol.writeI32(struct.num_machines);
            protocol.writeFieldEnd();
         }

         if(struct.isSetFeatures()) {
            protocol.writeFieldBegin(ATM.FEATURES_FIELD_DESC);
            protocol.writeI32(struct.features);
            protocol.writeFieldEnd();
         }

         if(struct.provider != null && struct.isSetProvider()) {
            protocol.writeFieldBegin(ATM.PROVIDER_FIELD_DESC);
            protocol.writeString(struct.provider);
            protocol.writeFieldEnd();
         }

         // The stop field is what the reader's type-0 check waits for.
         protocol.writeFieldStop();
         protocol.writeStructEnd();
      }
   }

   /**
    * Hands out a new scheme instance on every read or write call.
    */
   private static class ATMStandardSchemeFactory implements SchemeFactory {
      public ATM.ATMStandardScheme getScheme() {
         return new ATM.ATMStandardScheme();
      }
   }

   /**
    * Positional encoding without ids or types: objId first, then a five-bit mask of which optional
    * fields follow, then their values in mask order, so reader and writer must agree exactly on
    * that order. With name and features set, the mask has bits 0 and 3, followed by the name
    * string and then the features int.
    */
   private static class ATMTupleScheme extends TupleScheme<ATM> {
      public void read(TProtocol protocol, ATM struct) throws TException {
         TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
         // objId has no mask bit because it is always written, so the reader marks it set
         // unconditionally.
         struct.objId = tupleProtocol.readI32();
         struct.setObjIdIsSet(true);
         // Mask positions are 0 name, 1 location, 2 num_machines, 3 features, 4 provider,
         // independent of the Thrift ids and of the bitfield positions.
         BitSet incoming = tupleProtocol.readBitSet(5);
         if(incoming.get(0)) {
            struct.name = tupleProtocol.readString();
            struct.setNameIsSet(true);
         }

         if(incoming.get(1)) {
            struct.location = new Location();
            struct.location.read(tupleProtocol);
            struct.setLocationIsSet(true);
         }

         if(incoming.get(2)) {
            struct.num_machines = tupleProtocol.readI32();
            struct.setNum_machinesIsSet(true);
         }

         if(incoming.get(3)) {
            struct.features = tupleProtocol.readI32();
            struct.setFeaturesIsSet(true);
         }

         if(incoming.get(4)) {
            struct.provider = tupleProtocol.readString();
            struct.setProviderIsSet(true);
         }

      }

      public void write(TProtocol protocol, ATM struct) throws TException {
         TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
         tupleProtocol.writeI32(struct.objId);
         // Unset fields are neither flagged nor written, and the reader then leaves those fields
         // untouched.
         BitSet optionals = new BitSet();
         if(struct.isSetName()) {
            optionals.set(0);
         }

         if(struct.isSetLocation()) {
            optionals.set(1);
         }

         if(struct.isSetNum_machines()) {
            optionals.set(2);
         }

         if(struct.isSetFeatures()) {
            optionals.set(3);
         }

         if(struct.isSetProvider()) {
            optionals.set(4);
         }

         // The mask must come before the values because the reader decodes it first to know which
         // values to expect.
         tupleProtocol.writeBitSet(optionals, 5);
         if(struct.isSetName()) {
            tupleProtocol.writeString(struct.name);
         }

         if(struct.isSetLocation()) {
            struct.location.write(tupleProtocol);
         }

         if(struct.isSetNum_machines()) {
            tupleProtocol.writeI32(struct.num_machines);
         }

         if(struct.isSetFeatures()) {
            tupleProtocol.writeI32(struct.features);
         }

         if(struct.isSetProvider()) {
            tupleProtocol.writeString(struct.provider);
         }

      }

   }

   private static class ATMTupleSchemeFactory implements SchemeFactory {
      public ATM.ATMTupleScheme getScheme() {
         return new ATM.ATMTupleScheme();
      }
   }

   /**
    * The six fields with their wire ids and names, used by the generic TBase accessors and as keys
    * of the metadata map.
    */
   public static enum _Fields implements TFieldIdEnum {
      OBJ_ID((short)1, "objId"),
      NAME((short)2, "name"),
      LOCATION((short)3, "location"),
      NUM_MACHINES((short)4, "num_machines"),
      FEATURES((short)5, "features"),
      PROVIDER((short)6, "provider");
      /**
       * Filled once from every constant in the static block below, keyed by wire name.
       */
      private static final Map<String, ATM._Fields> byName = new HashMap();
      private final String _fieldName;
      private final short _thriftId;

      static {
        for (ATM._Fields field : EnumSet.allOf(ATM._Fields.class)) {
          byName.put(field.getFieldName(), field);
        }

      }

      private _Fields(short thriftId, String fieldName) {
        this._thriftId = thriftId;
        this._fieldName = fieldName;
      }

      /**
       * Returns null for an unknown name; the String keys make the lookup case-sensitive.
       */
      public static ATM._Fields findByName(String name) {
        return (ATM._Fields)byName.get(name);
      }

      /**
       * Maps a wire id back to its constant, returning null for any other id.
       */
      public static ATM._Fields findByThriftId(int fieldId) {
        switch(fieldId) {
        case 1:
          return OBJ_ID;
        case 2:
          return NAME;
        case 3:
          return LOCATION;
        case 4:
          return NUM_MACHINES;
        case 5:
          return FEATURES;
        case 6:
          return PROVIDER;
        default:
          return null;
        }
      }

      /**
       * Same lookup, but an unknown id such as 7 throws IllegalArgumentException naming that id.
       */
      public static ATM._Fields findByThriftIdOrThrow(int fieldId) {
        ATM._Fields field = findByThriftId(fieldId);
        if(field == null) {
          throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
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
}
