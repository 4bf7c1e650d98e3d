/*
 * Holds an optional sort type and an optional ascending flag, and moves them to and from Thrift
 * protocols. A non-null type means the type is present, while bit 0 of __isset_bitfield means
 * orderASC is present, so the setters, unsetters, equals, compareTo, toString and both wire
 * schemes all check those two markers. read and write choose a scheme factory by the protocol's
 * scheme class: the standard scheme writes tagged fields ended by a stop marker, and the tuple
 * scheme writes a two-bit presence mask followed by the present values. Java serialization reuses
 * write and read over the compact protocol.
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
import org.apache.thrift.meta_data.EnumMetaData;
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

public class SortDescriptor
  implements TBase<SortDescriptor, SortDescriptor._Fields>, Serializable, Cloneable
{
  /**
   * Wire descriptor for orderASC: field id 2 with Thrift type code 2 (bool), written by the
   * standard scheme only when orderASC is marked set.
   */
  private static final TField ORDER_ASC_FIELD_DESC = new TField("orderASC", (byte)2, (short)2);
  private static final TStruct STRUCT_DESC = new TStruct("SortDescriptor");
  /**
   * Assigned in the static block as field id 1 with type code 8 (i32), because the enum is sent as
   * its integer value.
   */
  private static final TField TYPE_FIELD_DESC;
  private static int __ORDERASC_ISSET_ID;
  /**
   * Keyed by a protocol's scheme class; read and write look up protocol.getScheme() here, so both
   * factories must be registered in the static block before any serialization.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  /**
   * Bit 0 records whether orderASC was assigned; a primitive boolean cannot be null, so this bit
   * is the only way to tell false from absent.
   */
  private byte __isset_bitfield = 0;
  private _Fields[] optionals = { _Fields.TYPE, _Fields.ORDER_ASC };
  public boolean orderASC;
  public SortType type;
  
  static
  {
    TYPE_FIELD_DESC = new TField("type", (byte)8, (short)1);
    schemes.put(StandardScheme.class, new SortDescriptorStandardSchemeFactory());
    schemes.put(TupleScheme.class, new SortDescriptorTupleSchemeFactory());
    Map map = new EnumMap(_Fields.class);
    // Both entries use requirement code 2, which in Thrift's TFieldRequirementType means optional,
    // and type is described as an enum (code 16) of SortType.
    map.put(_Fields.TYPE, new FieldMetaData("type", (byte)2, new EnumMetaData((byte)16, SortType.class)));
    map.put(_Fields.ORDER_ASC, new FieldMetaData("orderASC", (byte)2, new FieldValueMetaData((byte)2)));
    metaDataMap = Collections.unmodifiableMap(map);
    // Registers the map globally so FieldMetaData.getStructMetaDataMap can return it for this
    // class.
    FieldMetaData.addStructMetaDataMap(SortDescriptor.class, metaDataMap);
  }
  
  public SortDescriptor() {}
  
  public SortDescriptor(SortDescriptor other)
  {
    // Copying the bitfield carries over orderASC's presence; type is an enum constant, so sharing
    // the reference is enough for deepCopy.
    this.__isset_bitfield = other.__isset_bitfield;
    if (other.isSetType()) {
      this.type = other.type;
    }
    this.orderASC = other.orderASC;
  }
  
  private void readObject(ObjectInputStream stream)
    throws IOException, ClassNotFoundException
  {
    try
    {
      // Java serialization bypasses the constructor, so the isset flags are reset before reading
      this.__isset_bitfield = 0;
      // The compact protocol matches writeObject, so bytes written there read back here.
      read(new TCompactProtocol(new TIOStreamTransport(stream)));
      return;
    }
    catch (TException exception)
    {
      // Only the message is kept; the TException itself is not attached as the cause.
      throw new IOException(exception.getMessage());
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
    catch (TException exception)
    {
      throw new IOException(exception.getMessage());
    }
  }
  
  /**
   * Clears both presence markers and resets orderASC to false, so getters afterwards see defaults.
   */
  public void clear()
  {
    this.type = null;
    setOrderASCIsSet(false);
    this.orderASC = false;
  }
  
  /**
   * Orders by class name when the classes differ, then field by field in id order: an unset field
   * sorts before a set one, because Boolean false compares below true, and values are compared
   * only when both are set. For example, an instance without a type compares below one whose type
   * is RATING, whatever orderASC holds.
   */
  public int compareTo(SortDescriptor other)
  {
    int result;
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    result = Boolean.valueOf(isSetType()).compareTo(Boolean.valueOf(other.isSetType()));
    if (result != 0) {
      return result;
    }
    if (isSetType())
    {
      // Enum constants compare in declaration order, which here matches their wire values.
      result = TBaseHelper.compareTo(this.type, other.type);
      if (result != 0) {
        return result;
      }
    }
    result = Boolean.valueOf(isSetOrderASC()).compareTo(Boolean.valueOf(other.isSetOrderASC()));
    if (result != 0) {
      return result;
    }
    if (isSetOrderASC())
    {
      result = TBaseHelper.compareTo(this.orderASC, other.orderASC);
      if (result != 0) {
        return result;
      }
    }
    return 0;
  }
  
  public SortDescriptor deepCopy()
  {
    return new SortDescriptor(this);
  }
  
  /**
   * A field matches when it is unset on both sides or set on both with equal values; the stored
   * boolean of an unset orderASC is ignored, so an unset true equals an unset false.
   */
  public boolean equals(SortDescriptor other)
  {
    if (other == null) {
      return false;
    }
    boolean thisHasType = isSetType();
    boolean otherHasType = other.isSetType();
    if ((thisHasType || otherHasType) && (!thisHasType || !otherHasType || !this.type.equals(other.type))) {
      return false;
    }
    boolean thisHasOrderASC = isSetOrderASC();
    boolean otherHasOrderASC = other.isSetOrderASC();
    if ((thisHasOrderASC || otherHasOrderASC) && (!thisHasOrderASC || !otherHasOrderASC || this.orderASC != other.orderASC)) {
      return false;
    }
    return true;
  }
  
  public boolean equals(Object object)
  {
    if ((object == null) || (!(object instanceof SortDescriptor))) {
      return false;
    }
    return equals((SortDescriptor)object);
  }
  
  public _Fields fieldForId(int fieldId)
  {
    return _Fields.findByThriftId(fieldId);
  }
  
  /**
   * orderASC is boxed and returned even when unset, in which case it is whatever boolean is
   * stored.
   */
  public Object getFieldValue(_Fields field)
  {
    switch (field)
    {
    default: 
      throw new IllegalStateException();
    case TYPE: 
      return getType();
    case ORDER_ASC: 
      return Boolean.valueOf(isOrderASC());
    }
  }
  
  public SortType getType()
  {
    return this.type;
  }
  
  public int hashCode()
  {
    return 0;
  }
  
  public boolean isOrderASC()
  {
    return this.orderASC;
  }
  
  public boolean isSet(_Fields field)
  {
    if (field == null) {
      throw new IllegalArgumentException();
    }
    switch (field)
    {
    default: 
      throw new IllegalStateException();
    case TYPE: 
      return isSetType();
    case ORDER_ASC: 
      return isSetOrderASC();
    }
  }
  
  public boolean isSetOrderASC()
  {
    return EncodingUtils.testBit(this.__isset_bitfield, 0);
  }
  
  public boolean isSetType()
  {
    return this.type != null;
  }
  
  /**
   * Chooses the scheme matching the protocol: TTupleProtocol reports TupleScheme, and other
   * protocols report StandardScheme by default.
   */
  public void read(TProtocol protocol)
    throws TException
  {
    ((SchemeFactory)schemes.get(protocol.getScheme())).getScheme().read(protocol, this);
  }
  
  /**
   * A null value unsets the field, and a field outside the switch is ignored.
   */
  public void setFieldValue(_Fields field, Object value)
  {
    switch (field)
    {
    default: 
      return;
    case TYPE: 
      if (value == null)
      {
        unsetType();
        return;
      }
      setType((SortType)value);
      return;
    case ORDER_ASC: 
      if (value == null)
      {
        unsetOrderASC();
        return;
      }
      setOrderASC(((Boolean)value).booleanValue());
      return;
    }
  }
  
  /**
   * Marks orderASC present and returns this, so setters can be chained.
   */
  public SortDescriptor setOrderASC(boolean orderASC)
  {
    this.orderASC = orderASC;
    setOrderASCIsSet(true);
    return this;
  }
  
  public void setOrderASCIsSet(boolean value)
  {
    this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
  }
  
  public SortDescriptor setType(SortType type)
  {
    this.type = type;
    return this;
  }
  
  /**
   * Presence of type is just its being non-null, so false clears it and true leaves type
   * unchanged; the readers call this with true after assigning type.
   */
  public void setTypeIsSet(boolean value)
  {
    if (!value) {
      this.type = null;
    }
  }
  
  public String toString()
  {
    // Unset fields are left out, so a descriptor with only orderASC set to true prints as
    // SortDescriptor(orderASC:true).
    StringBuilder builder = new StringBuilder("SortDescriptor(");
    boolean first = true;
    if (isSetType())
    {
      builder.append("type:");
      if (this.type == null) {
        builder.append("null");
      } else {
        builder.append(this.type);
      }
      first = false;
    }
    if (isSetOrderASC())
    {
      if (!first) {
        builder.append(", ");
      }
      builder.append("orderASC:");
      builder.append(this.orderASC);
    }
    builder.append(")");
    return builder.toString();
  }
  
  /**
   * Only the presence bit is cleared; isOrderASC still returns the earlier stored value.
   */
  public void unsetOrderASC()
  {
    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
  }
  
  public void unsetType()
  {
    this.type = null;
  }
  
  /**
   * Both fields are optional, so there is nothing to check.
   */
  public void validate()
    throws TException
  {}
  
  public void write(TProtocol protocol)
    throws TException
  {
    ((SchemeFactory)schemes.get(protocol.getScheme())).getScheme().write(protocol, this);
  }
  
  private static class SortDescriptorStandardScheme
    extends StandardScheme<SortDescriptor>
  {
    /**
     * Reads tagged fields until the stop marker, assigning a field only when its id and wire type
     * both match; anything else is skipped, so a field id 1 that arrives as a string is consumed
     * and type stays unset.
     */
    public void read(TProtocol protocol, SortDescriptor struct)
      throws TException
    {
      protocol.readStructBegin();
      for (;;)
      {
        TField field = protocol.readFieldBegin();
        // Type code 0 is the stop marker that ends the struct.
        if (field.type == 0)
        {
          protocol.readStructEnd();
          struct.validate();
          return;
        }
        switch (field.id)
        {
        default: 
          // Unknown ids are skipped rather than rejected, so extra fields from a sender do not
          // break reading.
          TProtocolUtil.skip(protocol, field.type);
          break;
        case 1: 
          if (field.type == 8)
          {
            // findByValue returns null for an integer with no constant, such as 9, so type stays
            // null and reads as unset even though setTypeIsSet(true) follows.
            struct.type = SortType.findByValue(protocol.readI32());
            struct.setTypeIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 2: 
          if (field.type == 2)
          {
            struct.orderASC = protocol.readBool();
            struct.setOrderASCIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(protocol, field.type);
          }
          break;
        }
        protocol.readFieldEnd();
      }
    }
    
    /**
     * Writes only the fields marked present, in id order, then the stop marker the reader loops
     * for.
     */
    public void write(TProtocol protocol, SortDescriptor struct)
      throws TException
    {
      struct.validate();
      protocol.writeStructBegin(SortDescriptor.STRUCT_DESC);
      if ((struct.type != null) && (struct.isSetType()))
      {
        protocol.writeFieldBegin(SortDescriptor.TYPE_FIELD_DESC);
        protocol.writeI32(struct.type.getValue());
        protocol.writeFieldEnd();
      }
      if (struct.isSetOrderASC())
      {
        protocol.writeFieldBegin(SortDescriptor.ORDER_ASC_FIELD_DESC);
        protocol.writeBool(struct.orderASC);
        protocol.writeFieldEnd();
      }
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }
  }
  
  private static class SortDescriptorStandardSchemeFactory
    implements SchemeFactory
  {
    public SortDescriptor.SortDescriptorStandardScheme getScheme()
    {
      return new SortDescriptor.SortDescriptorStandardScheme();
    }
  }
  
  /**
   * No field ids or types travel in this scheme, so reader and writer must agree on bit order and
   * on the order the values follow the mask.
   */
  private static class SortDescriptorTupleScheme
    extends TupleScheme<SortDescriptor>
  {
    public void read(TProtocol protocol, SortDescriptor struct)
      throws TException
    {
      TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
      // Bit 0 marks a present type, bit 1 a present orderASC
      BitSet incoming = tupleProtocol.readBitSet(2);
      if (incoming.get(0))
      {
        // As in the standard scheme, an unknown integer leaves type null.
        struct.type = SortType.findByValue(tupleProtocol.readI32());
        struct.setTypeIsSet(true);
      }
      if (incoming.get(1))
      {
        struct.orderASC = tupleProtocol.readBool();
        struct.setOrderASCIsSet(true);
      }
    }
    
    public void write(TProtocol protocol, SortDescriptor struct)
      throws TException
    {
      TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
      // With only orderASC set, the mask is bit 1 alone, and a single bool follows it on the wire.
      BitSet optionals = new BitSet();
      if (struct.isSetType()) {
        optionals.set(0);
      }
      if (struct.isSetOrderASC()) {
        optionals.set(1);
      }
      // Exactly two bits are written, matching readBitSet(2) on the reading side.
      tupleProtocol.writeBitSet(optionals, 2);
      if (struct.isSetType()) {
        tupleProtocol.writeI32(struct.type.getValue());
      }
      if (struct.isSetOrderASC()) {
        tupleProtocol.writeBool(struct.orderASC);
      }
    }
  }
  
  private static class SortDescriptorTupleSchemeFactory
    implements SchemeFactory
  {
    public SortDescriptor.SortDescriptorTupleScheme getScheme()
    {
      return new SortDescriptor.SortDescriptorTupleScheme();
    }
  }
  
  /**
   * Links each field to its Thrift id and name, for lookups by id in fieldForId and by name in
   * findByName.
   */
  public static enum _Fields
    implements TFieldIdEnum
  {
    TYPE((short)1, "type"),
    ORDER_ASC((short)2, "orderASC");
    
    private static final Map<String, _Fields> byName = new HashMap();
    private final String _fieldName;
    private final short _thriftId;
    
    static
    {
      // Fills byName once when the class loads, keyed by the names given in the constants.
      Iterator<_Fields> iterator = EnumSet.allOf(_Fields.class).iterator();
      while (iterator.hasNext())
      {
        _Fields field = (_Fields)iterator.next();
        byName.put(field.getFieldName(), field);
      }
    }
    
    private _Fields(short thriftId, String fieldName)
    {
      this._thriftId = thriftId;
      this._fieldName = fieldName;
    }
    
    public static _Fields findByName(String name)
    {
      return (_Fields)byName.get(name);
    }
    
    /**
     * Returns null for any id other than 1 or 2, which fieldForId passes straight through.
     */
    public static _Fields findByThriftId(int fieldId)
    {
      switch (fieldId)
      {
      default: 
        return null;
      case 1: 
        return TYPE;
      case 2: 
        return ORDER_ASC;
      }
    }
    
    /**
     * Same lookup, but an unknown id becomes an IllegalArgumentException naming the id.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId)
    {
      _Fields field = findByThriftId(fieldId);
      if (field == null) {
        throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      }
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
}
