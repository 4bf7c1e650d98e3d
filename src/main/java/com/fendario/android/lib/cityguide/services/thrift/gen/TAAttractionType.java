/*
 * Defines a Thrift record holding two required int ids, objId and catId, and a required string,
 * attractionType. It also defines the encoders that move the record through a Thrift protocol.
 * read and write look up an encoder in the static schemes map by the protocol's scheme class. The
 * standard encoder tags each field and checks that required values are present. The tuple encoder
 * writes the three values bare, in a fixed order. Presence of the two ints is tracked in a bit
 * mask, while attractionType counts as present whenever it is non-null.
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

/**
 * Mutable value type; it also plugs into Java serialization by routing writeObject/readObject
 * through the compact Thrift protocol.
 */
public class TAAttractionType
  implements TBase<TAAttractionType, TAAttractionType._Fields>, Serializable, Cloneable
{
  /**
   * Wire descriptors pair each field's name with its Thrift type code (8 for the ints, 11 for the
   * string) and its field id 1–3; the standard encoder writes them as field headers.
   */
  private static final TField ATTRACTION_TYPE_FIELD_DESC;
  private static final TField CAT_ID_FIELD_DESC;
  private static final TField OBJ_ID_FIELD_DESC;
  private static final TStruct STRUCT_DESC = new TStruct("TAAttractionType");
  /**
   * Per-field metadata, registered globally in the static block; requirement code 1 marks all
   * three fields as required.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  /**
   * Maps the protocol's scheme class to a factory; read and write fail with NullPointerException
   * for a scheme not in this map.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
  public String attractionType;
  /**
   * Bit 0 records that objId was assigned and bit 1 that catId was, because an int cannot be null;
   * for example, both set gives 3, and unsetObjId then leaves 2.
   */
  private byte __isset_bitfield = 0;
  public int catId;
  public int objId;

  static
  {
    OBJ_ID_FIELD_DESC = new TField("objId", (byte)8, (short)1);
    CAT_ID_FIELD_DESC = new TField("catId", (byte)8, (short)2);
    ATTRACTION_TYPE_FIELD_DESC = new TField("attractionType", (byte)11, (short)3);
    schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    schemes.put(StandardScheme.class, new TAAttractionTypeStandardSchemeFactory());
    schemes.put(TupleScheme.class, new TAAttractionTypeTupleSchemeFactory());
    Map<_Fields, FieldMetaData> map = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // Each entry repeats the name and type code of the matching TField descriptor above; keep the
    // two in step when a field changes.
    map.put(_Fields.OBJ_ID, new FieldMetaData("objId", (byte)1, new FieldValueMetaData((byte)8)));
    map.put(_Fields.CAT_ID, new FieldMetaData("catId", (byte)1, new FieldValueMetaData((byte)8)));
    map.put(_Fields.ATTRACTION_TYPE, new FieldMetaData("attractionType", (byte)1, new FieldValueMetaData((byte)11)));
    metaDataMap = Collections.unmodifiableMap(map);
    // Registering lets Thrift's metadata lookup find this struct's field map by class.
    FieldMetaData.addStructMetaDataMap(TAAttractionType.class, metaDataMap);
  }

  public TAAttractionType()
  {
  }

  /**
   * Marks both ints as set; attractionType needs no flag, so passing null leaves it unset and
   * validate will reject it.
   */
  public TAAttractionType(int objId, int catId, String attractionType)
  {
    this();
    this.objId = objId;
    setObjIdIsSet(true);
    this.catId = catId;
    setCatIdIsSet(true);
    this.attractionType = attractionType;
  }

  /**
   * Copies the bit mask along with the raw ints so presence is kept; sharing the String reference
   * is enough, since strings are immutable.
   */
  public TAAttractionType(TAAttractionType other)
  {
    this.__isset_bitfield = other.__isset_bitfield;
    this.objId = other.objId;
    this.catId = other.catId;
    if (other.isSetAttractionType())
      this.attractionType = other.attractionType;
  }

  private void readObject(ObjectInputStream stream)
    throws IOException, ClassNotFoundException
  {
    try
    {
      // Starts from a clear mask so the required-field checks in the standard read test only what
      // this stream supplies.
      this.__isset_bitfield = 0;
      read(new TCompactProtocol(new TIOStreamTransport(stream)));
      return;
    }
    catch (TException e)
    {
      // Only the message of the Thrift error survives in the IOException; the cause is dropped.
      throw new IOException(e.getMessage());
    }
  }

  private void writeObject(ObjectOutputStream stream)
    throws IOException
  {
    try
    {
      write(new TCompactProtocol(new TIOStreamTransport(stream)));
      return;
    }
    catch (TException e)
    {
      throw new IOException(e.getMessage());
    }
  }

  /**
   * Resets to the no-arg state: both bits cleared, ints zeroed, attractionType unset.
   */
  public void clear()
  {
    setObjIdIsSet(false);
    this.objId = 0;
    setCatIdIsSet(false);
    this.catId = 0;
    this.attractionType = null;
  }

  /**
   * Orders field by field in id order; at each field an unset value sorts before a set one, and
   * only when both are set are the values themselves compared.
   */
  public int compareTo(TAAttractionType other)
  {
    if (!getClass().equals(other.getClass()))
      return getClass().getName().compareTo(other.getClass().getName());
    // Boolean ordering puts false first, so if only this object has objId set,
    // true.compareTo(false) gives 1 and this object sorts after the other.
    int result = Boolean.valueOf(isSetObjId()).compareTo(Boolean.valueOf(other.isSetObjId()));
    if (result != 0)
      return result;
    if (isSetObjId())
    {
      result = TBaseHelper.compareTo(this.objId, other.objId);
      if (result != 0)
        return result;
    }
    result = Boolean.valueOf(isSetCatId()).compareTo(Boolean.valueOf(other.isSetCatId()));
    if (result != 0)
      return result;
    if (isSetCatId())
    {
      result = TBaseHelper.compareTo(this.catId, other.catId);
      if (result != 0)
        return result;
    }
    result = Boolean.valueOf(isSetAttractionType()).compareTo(Boolean.valueOf(other.isSetAttractionType()));
    if (result != 0)
      return result;
    if (isSetAttractionType())
    {
      result = TBaseHelper.compareTo(this.attractionType, other.attractionType);
      if (result != 0)
        return result;
    }
    return 0;
  }

  public TAAttractionType deepCopy()
  {
    return new TAAttractionType(this);
  }

  /**
   * Compares the raw ints without looking at their set bits, so an unset objId of 0 equals a set
   * objId of 0; only the string's presence is compared.
   */
  public boolean equals(TAAttractionType other)
  {
    if (other == null)
      return false;
    if (this.objId != other.objId)
      return false;
    if (this.catId != other.catId)
      return false;
    boolean thisHasType = isSetAttractionType();
    boolean otherHasType = other.isSetAttractionType();
    if (thisHasType != otherHasType)
      return false;
    // Reached only when both strings are present, so neither equals call can see null.
    if ((thisHasType) && (otherHasType) && (!this.attractionType.equals(other.attractionType)))
      return false;
    return true;
  }

  public boolean equals(Object other)
  {
    if ((other == null) || (!(other instanceof TAAttractionType)))
      return false;
    return equals((TAAttractionType)other);
  }

  public _Fields fieldForId(int fieldId)
  {
    return _Fields.findByThriftId(fieldId);
  }

  public String getAttractionType()
  {
    return this.attractionType;
  }

  public int getCatId()
  {
    return this.catId;
  }

  /**
   * Boxes the ints as Integer; the string case returns null when unset, and a null field makes the
   * switch throw NullPointerException.
   */
  public Object getFieldValue(_Fields field)
  {
    switch (field)
    {
    default:
      throw new IllegalStateException();
    case OBJ_ID:
      return Integer.valueOf(getObjId());
    case CAT_ID:
      return Integer.valueOf(getCatId());
    case ATTRACTION_TYPE:
    }
    return getAttractionType();
  }

  public int getObjId()
  {
    return this.objId;
  }

  /**
   * A constant hash stays consistent with equals, since any two equal objects share it, but it
   * puts every instance in the same hash bucket.
   */
  public int hashCode()
  {
    return 0;
  }

  public boolean isSet(_Fields field)
  {
    if (field == null)
      throw new IllegalArgumentException();
    switch (field)
    {
    default:
      throw new IllegalStateException();
    case OBJ_ID:
      return isSetObjId();
    case CAT_ID:
      return isSetCatId();
    case ATTRACTION_TYPE:
    }
    return isSetAttractionType();
  }

  public boolean isSetAttractionType()
  {
    return this.attractionType != null;
  }

  public boolean isSetCatId()
  {
    // Bit 1 tracks catId; bit 0 tracks objId in isSetObjId below.
    return EncodingUtils.testBit(this.__isset_bitfield, 1);
  }

  public boolean isSetObjId()
  {
    return EncodingUtils.testBit(this.__isset_bitfield, 0);
  }

  public void read(TProtocol protocol)
    throws TException
  {
    // A new encoder is built on each call; the standard encoder is used when the protocol reports
    // StandardScheme, the tuple encoder when it reports TupleScheme.
    schemes.get(protocol.getScheme()).getScheme().read(protocol, this);
  }

  public TAAttractionType setAttractionType(String attractionType)
  {
    this.attractionType = attractionType;
    return this;
  }

  /**
   * Passing true does nothing, because presence is the string being non-null; only false has an
   * effect.
   */
  public void setAttractionTypeIsSet(boolean value)
  {
    if (!value)
      this.attractionType = null;
  }

  public TAAttractionType setCatId(int catId)
  {
    this.catId = catId;
    setCatIdIsSet(true);
    return this;
  }

  public void setCatIdIsSet(boolean value)
  {
    this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
  }

  /**
   * A null value unsets the field; a value of the wrong class throws ClassCastException from the
   * cast.
   */
  public void setFieldValue(_Fields field, Object value)
  {
    switch (field)
    {
    default:
      return;
    case OBJ_ID:
      if (value == null)
      {
        unsetObjId();
        return;
      }
      setObjId(((Integer)value).intValue());
      return;
    case CAT_ID:
      if (value == null)
      {
        unsetCatId();
        return;
      }
      setCatId(((Integer)value).intValue());
      return;
    case ATTRACTION_TYPE:
    }
    if (value == null)
    {
      unsetAttractionType();
      return;
    }
    setAttractionType((String)value);
  }

  public TAAttractionType setObjId(int objId)
  {
    this.objId = objId;
    setObjIdIsSet(true);
    return this;
  }

  public void setObjIdIsSet(boolean value)
  {
    this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
  }

  public String toString()
  {
    StringBuilder builder = new StringBuilder("TAAttractionType(");
    builder.append("objId:");
    builder.append(this.objId);
    builder.append(", ");
    builder.append("catId:");
    builder.append(this.catId);
    builder.append(", ");
    builder.append("attractionType:");
    if (this.attractionType == null)
      builder.append("null");
    else
      builder.append(this.attractionType);
    builder.append(")");
    return builder.toString();
  }

  public void unsetAttractionType()
  {
    this.attractionType = null;
  }

  public void unsetCatId()
  {
    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
  }

  public void unsetObjId()
  {
    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
  }

  public void validate()
    throws TException
  {
    // Checks only the string, because the int fields are checked against their set bits in the
    // standard read; write calls this before anything is emitted.
    if (this.attractionType == null)
      throw new TProtocolException("Required field 'attractionType' was not present! Struct: " + toString());
  }

  public void write(TProtocol protocol)
    throws TException
  {
    schemes.get(protocol.getScheme()).getScheme().write(protocol, this);
  }

  public static enum _Fields
    implements TFieldIdEnum
  {
    OBJ_ID((short)1, "objId"),
    CAT_ID((short)2, "catId"),
    ATTRACTION_TYPE((short)3, "attractionType");

    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();
    private final String _fieldName;
    private final short _thriftId;

    static
    {
      for (_Fields field : EnumSet.allOf(_Fields.class))
        byName.put(field.getFieldName(), field);
    }

    private _Fields(short thriftId, String fieldName)
    {
      this._thriftId = thriftId;
      this._fieldName = fieldName;
    }

    public static _Fields findByName(String name)
    {
      return byName.get(name);
    }

    /**
     * Returns null for any id other than 1–3, which lets callers skip fields they don't know.
     */
    public static _Fields findByThriftId(int fieldId)
    {
      switch (fieldId)
      {
      default:
        return null;
      case 1:
        return OBJ_ID;
      case 2:
        return CAT_ID;
      case 3:
      }
      return ATTRACTION_TYPE;
    }

    /**
     * Same lookup, but turns an unknown id into an IllegalArgumentException that names the id.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId)
    {
      _Fields field = findByThriftId(fieldId);
      if (field == null)
        throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return field;
    }

    public String getFieldName()
    {
      return this._fieldName;
    }

    public short getThriftFieldId()
    {
      return this._thriftId;
    }
  }

  private static class TAAttractionTypeStandardScheme extends StandardScheme<TAAttractionType>
  {
    public void read(TProtocol protocol, TAAttractionType struct)
      throws TException
    {
      // Reads tagged fields in any order until the stop marker; each accepted value sets its
      // presence, and repeated ids overwrite the earlier value.
      protocol.readStructBegin();
      while (true)
      {
        TField field = protocol.readFieldBegin();
        // Type 0 is the stop marker that ends the field list.
        if (field.type == 0)
          break;
        // Unknown ids, and known ids with an unexpected type, are skipped whole so the stream
        // stays aligned for the next header.
        switch (field.id)
        {
        case 1:
          if (field.type == 8)
          {
            struct.objId = protocol.readI32();
            struct.setObjIdIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 2:
          if (field.type == 8)
          {
            struct.catId = protocol.readI32();
            struct.setCatIdIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 3:
          if (field.type == 11)
          {
            struct.attractionType = protocol.readString();
            struct.setAttractionTypeIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(protocol, field.type);
          }
          break;
        default:
          TProtocolUtil.skip(protocol, field.type);
        }
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      // The presence checks run after the loop, because fields may arrive in any order; a stream
      // without objId or catId fails here even if the string was read.
      if (!struct.isSetObjId())
        throw new TProtocolException("Required field 'objId' was not found in serialized data! Struct: " + struct.toString());
      if (!struct.isSetCatId())
        throw new TProtocolException("Required field 'catId' was not found in serialized data! Struct: " + struct.toString());
      struct.validate();
    }

    public void write(TProtocol protocol, TAAttractionType struct)
      throws TException
    {
      // Validating first means a record without attractionType fails before any bytes reach the
      // protocol.
      struct.validate();
      protocol.writeStructBegin(TAAttractionType.STRUCT_DESC);
      protocol.writeFieldBegin(TAAttractionType.OBJ_ID_FIELD_DESC);
      protocol.writeI32(struct.objId);
      protocol.writeFieldEnd();
      protocol.writeFieldBegin(TAAttractionType.CAT_ID_FIELD_DESC);
      protocol.writeI32(struct.catId);
      protocol.writeFieldEnd();
      // Always true once validate has passed; the string header is written only then.
      if (struct.attractionType != null)
      {
        protocol.writeFieldBegin(TAAttractionType.ATTRACTION_TYPE_FIELD_DESC);
        protocol.writeString(struct.attractionType);
        protocol.writeFieldEnd();
      }
      // The stop marker is what lets the reader's loop end.
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }
  }

  private static class TAAttractionTypeStandardSchemeFactory
    implements SchemeFactory
  {
    public TAAttractionType.TAAttractionTypeStandardScheme getScheme()
    {
      return new TAAttractionType.TAAttractionTypeStandardScheme();
    }
  }

  private static class TAAttractionTypeTupleScheme extends TupleScheme<TAAttractionType>
  {
    public void read(TProtocol protocol, TAAttractionType struct)
      throws TException
    {
      // No headers or stop marker: the three values are read in a fixed order and all are marked
      // present without checks, so read and write here must use the same order.
      TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
      struct.objId = tupleProtocol.readI32();
      struct.setObjIdIsSet(true);
      struct.catId = tupleProtocol.readI32();
      struct.setCatIdIsSet(true);
      struct.attractionType = tupleProtocol.readString();
      struct.setAttractionTypeIsSet(true);
    }

    public void write(TProtocol protocol, TAAttractionType struct)
      throws TException
    {
      // Writes objId, catId, attractionType with no validate call; this order is the only way the
      // tuple reader can tell the values apart.
      TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
      tupleProtocol.writeI32(struct.objId);
      tupleProtocol.writeI32(struct.catId);
      tupleProtocol.writeString(struct.attractionType);
    }
  }

  private static class TAAttractionTypeTupleSchemeFactory
    implements SchemeFactory
  {
    public TAAttractionType.TAAttractionTypeTupleScheme getScheme()
    {
      return new TAAttractionType.TAAttractionTypeTupleScheme();
    }
  }
}
