/*
 * Holds one required integer location id as a Thrift struct and moves it to and from Thrift
 * protocols and Java serialization. The public field and one bit in __isset_bitfield together
 * record the value and whether it was supplied, and the setters and scheme readers keep both in
 * step. read and write look up a scheme factory in the static schemes map by the protocol's scheme
 * class. The standard reader checks that the field is present, while the tuple form writes the
 * bare integer. Java serialization is routed through the same Thrift code using the compact
 * protocol.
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

public class Save implements TBase<Save, Save._Fields>, Serializable, Cloneable {
  private static final TStruct STRUCT_DESC = new TStruct("Save");

  private static final TField LOCATION_ID_FIELD_DESC = new TField("locationId", (byte)8, (short)1);

  /**
   * The field keeps a number even when the set bit is clear, and clear() resets it to 0, so a
   * value of 0 alone does not show that the id was supplied.
   */
  public int locationId;

  /**
   * Boxes the id for generic field access; a null field makes the enum switch throw
   * NullPointerException, and the trailing throw is reached only when no case matches.
   */
  public Object getFieldValue(Save._Fields field) {
    switch (field) { case LOCATION_ID:
      return Integer.valueOf(getLocationId()); }

    throw new IllegalStateException();
  }

  public boolean isSet(Save._Fields field)
  {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) { case LOCATION_ID:
      return isSetLocationId();
    }
    throw new IllegalStateException();
  }

  private static int __LOCATIONID_ISSET_ID = 0;
  /**
   * Bit 0 records whether locationId was set; every accessor below tests or changes bit 0
   * directly.
   */
  private byte __isset_bitfield = 0;
  public static final Map<Save._Fields, FieldMetaData> metaDataMap;
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;

  public Save()
  {
  }

  /**
   * Marks the id as set, so isSetLocationId() is true here, unlike with the no-argument
   * constructor.
   */
  public Save(int locationId)
  {
    this();
    this.locationId = locationId;
    setLocationIdIsSet(true);
  }

  /**
   * Copies both the value and the set bit, so the copy reports the same set state; with a single
   * primitive field, deepCopy needs nothing more than this.
   */
  public Save(Save other)
  {
    this.__isset_bitfield = other.__isset_bitfield;
    this.locationId = other.locationId;
  }

  public Save deepCopy()
  {
    return new Save(this);
  }

  public void clear()
  {
    setLocationIdIsSet(false);
    this.locationId = 0;
  }

  public int getLocationId()
  {
    return this.locationId;
  }

  public Save setLocationId(int locationId) {
    this.locationId = locationId;
    setLocationIdIsSet(true);
    return this;
  }

  public void unsetLocationId() {
    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
  }

  public boolean isSetLocationId()
  {
    return EncodingUtils.testBit(this.__isset_bitfield, 0);
  }

  public void setLocationIdIsSet(boolean value) {
    this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
  }

  /**
   * A null value clears the set bit but leaves the stored number; any non-null value must be an
   * Integer, or the cast throws ClassCastException.
   */
  public void setFieldValue(Save._Fields field, Object value)
  {
    switch (field) {
    case LOCATION_ID:
      if (value == null)
        unsetLocationId();
      else
        setLocationId(((Integer)value).intValue());
      break;
    }
  }

  public boolean equals(Object that) {
    if (that == null)
      return false;
    if ((that instanceof Save))
      return equals((Save)that);
    return false;
  }

  /**
   * Compares only the locationId numbers and never consults the set bits, so an unset instance and
   * one explicitly set to 0 are equal.
   */
  public boolean equals(Save that) {
    if (that == null)
      return false;
    boolean this_present_locationId = true;
    boolean that_present_locationId = true;
    if ((this_present_locationId) || (that_present_locationId)) {
      if ((!this_present_locationId) || (!that_present_locationId))
        return false;
      if (this.locationId != that.locationId) {
        return false;
      }
    }

    return true;
  }

  public int hashCode()
  {
    return 0;
  }

  /**
   * Orders by class name when the classes differ, then puts unset before set (Boolean false sorts
   * before true), then compares ids numerically; for example, ids 3 and 7 that are both set give a
   * negative result.
   */
  public int compareTo(Save other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetLocationId()).compareTo(other.isSetLocationId());
    if (lastComparison != 0) {
      return lastComparison;
    }

    if (isSetLocationId()) {
      lastComparison = TBaseHelper.compareTo(this.locationId, other.locationId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public Save._Fields fieldForId(int fieldId) {
    return Save._Fields.findByThriftId(fieldId);
  }

  /**
   * Picks the scheme by iprot.getScheme(); the lookup returns null for any scheme class other than
   * the StandardScheme and TupleScheme keys registered below.
   */
  public void read(TProtocol iprot) throws TException {
    ((SchemeFactory)schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    ((SchemeFactory)schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
  }

  public String toString() {
    StringBuilder sb = new StringBuilder("Save(");

    sb.append("locationId:");
    sb.append(this.locationId);
    sb.append(")");
    return sb.toString();
  }

  public void validate()
          throws TException
  {
  }

  /**
   * Serializes by writing the struct with the compact protocol over the object stream, turning a
   * TException into an IOException that carries only its message.
   */
  private void writeObject(ObjectOutputStream out)
          throws IOException
  {
    try
    {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    }
    catch (TException te) {
      throw new IOException(te.getMessage());
    }
  }

  /**
   * Clears the set bit before reading, so the required-field check afterwards reflects only what
   * the stream held.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    try {
      this.__isset_bitfield = 0;
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    }
    catch (TException te) {
      throw new IOException(te.getMessage());
    }
  }

  static
  {
    schemes = new HashMap();

    schemes.put(StandardScheme.class, new SaveStandardSchemeFactory());
    schemes.put(TupleScheme.class, new SaveTupleSchemeFactory());

    // Registers the field metadata (requirement code 1, i32 type code 8) under Save.class so
    // generic Thrift code can look it up.
    Map tmpMap = new EnumMap(Save._Fields.class);
    tmpMap.put(Save._Fields.LOCATION_ID, new FieldMetaData("locationId", (byte)1, new FieldValueMetaData((byte)8)));

    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(Save.class, metaDataMap);
  }

  public static enum _Fields
          implements TFieldIdEnum
  {
    LOCATION_ID((short)1, "locationId");

    /**
     * Filled by the static block below once all constants exist, so findByName returns LOCATION_ID
     * for exactly "locationId" and null otherwise.
     */
    private static final Map<String, _Fields> byName = new HashMap();
    private final short _thriftId;
    private final String _fieldName;

    public short getThriftFieldId()
    {
      return this._thriftId;
    }

    public String getFieldName() {
      return this._fieldName;
    }

    public static _Fields findByThriftId(int fieldId)
    {
      switch (fieldId) {
        case 1:
          return LOCATION_ID;
      }
      return null;
    }

    /**
     * Wraps findByThriftId so that an unknown id, for example 2, fails with an
     * IllegalArgumentException naming the id instead of returning null.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId)
    {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    public static _Fields findByName(String name)
    {
      return (_Fields)byName.get(name);
    }

    private _Fields(short thriftId, String fieldName)
    {
      this._thriftId = thriftId;
      this._fieldName = fieldName;
    }

    static
    {
      for (_Fields field : EnumSet.allOf(_Fields.class))
        byName.put(field.getFieldName(), field);
    }
  }

  private static class SaveTupleSchemeFactory
          implements SchemeFactory
  {
    public Save.SaveTupleScheme getScheme()
    {
      return new Save.SaveTupleScheme();
    }
  }

  /**
   * Writes only the 32-bit value, with no field header or set bit, so the reader assumes the value
   * is present and marks it set unconditionally.
   */
  private static class SaveTupleScheme extends TupleScheme<Save> {
    public void write(TProtocol prot, Save struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol)prot;
      oprot.writeI32(struct.locationId);
    }

    public void read(TProtocol prot, Save struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol)prot;
      struct.locationId = iprot.readI32();
      struct.setLocationIdIsSet(true);
    }
  }

  private static class SaveStandardSchemeFactory implements SchemeFactory
  {
    public Save.SaveStandardScheme getScheme() {
      return new Save.SaveStandardScheme();
    }
  }

  private static class SaveStandardScheme extends StandardScheme<Save> {
    /**
     * Reads fields until the stop marker (type 0); field 1 is accepted only with type 8 (i32), and
     * other types or unknown ids are skipped, so input with extra fields still parses.
     */
    public void read(TProtocol iprot, Save struct) throws TException {
      iprot.readStructBegin();
      while (true)
      {
        TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id) {
          case 1:
            if (schemeField.type == 8) {
              struct.locationId = iprot.readI32();
              struct.setLocationIdIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }

        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Fails when no usable field 1 arrived; for example, a stream holding only a stop marker
      // throws TProtocolException.
      if (struct.isSetLocationId())
        struct.validate();
      else
        throw new TProtocolException("Required field 'locationId' was not found in serialized data! Struct: " + struct.toString());
    }

    /**
     * Writes the id with its header even when it is unset, because this path does not test the set
     * bit.
     */
    public void write(TProtocol oprot, Save struct)
            throws TException
    {
      struct.validate();

      oprot.writeStructBegin(Save.STRUCT_DESC);
      oprot.writeFieldBegin(Save.LOCATION_ID_FIELD_DESC);
      oprot.writeI32(struct.locationId);
      oprot.writeFieldEnd();
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }
}
