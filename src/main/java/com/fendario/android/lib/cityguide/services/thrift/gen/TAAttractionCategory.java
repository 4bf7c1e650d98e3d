/*
 * Holds one attraction category record (an integer id, a required name string and an optional list
 * of TAAttractionType entries) and moves it to and from Apache Thrift protocols. read and write
 * look up a scheme factory in the static schemes map by the protocol's scheme class. A standard
 * protocol gets the field-tagged StandardScheme, and a TTupleProtocol gets the positional
 * TupleScheme. catId's presence is tracked in a bit field, while category and types count as set
 * whenever they are non-null. Java serialization goes through the same Thrift path using
 * TCompactProtocol, and the _Fields enum maps names and numeric ids to fields for the generic
 * accessors.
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

public class TAAttractionCategory
  implements TBase<TAAttractionCategory, TAAttractionCategory._Fields>, Serializable, Cloneable
{
  /**
   * Type code 11 is Thrift STRING, and id 2 must match the case 2 branch of the standard scheme
   * reader.
   */
  private static final TField CATEGORY_FIELD_DESC = new TField("category", (byte)11, (short)2);
  private static final TField CAT_ID_FIELD_DESC;
  private static final TStruct STRUCT_DESC;
  /**
   * Type code 15 is Thrift LIST, and id 3 ties to the case 3 branch of the reader.
   */
  private static final TField TYPES_FIELD_DESC = new TField("types", (byte)15, (short)3);
  /**
   * Bit index for catId; isSetCatId, setCatIdIsSet and unsetCatId all pass the index 0 directly.
   */
  private static int __CATID_ISSET_ID = 0;
  /**
   * Keyed by the class that TProtocol.getScheme() returns; only StandardScheme and TupleScheme are
   * registered, and read and write index this map on every call.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
  /**
   * The requirement byte is 1 (required) for catId and category and 2 (optional) for types.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  // bit 0 records whether catId has been set
  private byte __isset_bitfield = 0;
  public int catId;
  public String category;
  /**
   * Every constructor fills this with the single optional field, TYPES.
   */
  private _Fields[] optionals;
  /**
   * Null means absent, since isSetTypes is only a null check.
   */
  public List<TAAttractionType> types;

  /**
   * Registers both scheme factories and publishes the unmodifiable metadata map under this class
   * through FieldMetaData, so Thrift tooling can find it by class.
   */
  static
  {
    CAT_ID_FIELD_DESC = new TField("catId", (byte)8, (short)1);
    schemes = new HashMap();
    schemes.put(StandardScheme.class, new TAAttractionCategoryStandardSchemeFactory());
    schemes.put(TupleScheme.class, new TAAttractionCategoryTupleSchemeFactory());
    EnumMap fieldMap = new EnumMap(_Fields.class);
    fieldMap.put(_Fields.CAT_ID, new FieldMetaData("catId", (byte)1, new FieldValueMetaData((byte)8)));
    fieldMap.put(_Fields.CATEGORY, new FieldMetaData("category", (byte)1, new FieldValueMetaData((byte)11)));
    // List elements are described as structs (type 12) of TAAttractionType.
    fieldMap.put(_Fields.TYPES, new FieldMetaData("types", (byte)2, new ListMetaData((byte)15, new StructMetaData((byte)12, TAAttractionType.class))));
    metaDataMap = Collections.unmodifiableMap(fieldMap);
    FieldMetaData.addStructMetaDataMap(TAAttractionCategory.class, metaDataMap);
    STRUCT_DESC = new TStruct("TAAttractionCategory");
  }

  /**
   * Leaves catId at 0 with its isset bit clear and both references null, so validate fails until
   * category is given a value.
   */
  public TAAttractionCategory()
  {
    _Fields[] optionalFields = new _Fields[1];
    optionalFields[0] = _Fields.TYPES;
    this.optionals = optionalFields;
  }

  /**
   * Sets the catId bit explicitly, because a plain assignment to the int would not mark it
   * present.
   */
  public TAAttractionCategory(int catId, String category)
  {
    this();
    this.catId = catId;
    setCatIdIsSet(true);
    this.category = category;
  }

  /**
   * isset bits and catId are copied as they are, and the category String is shared. Each list
   * element goes through TAAttractionType's copy constructor, so the new list holds new element
   * objects.
   */
  public TAAttractionCategory(TAAttractionCategory other)
  {
    _Fields[] optionalFields = new _Fields[1];
    optionalFields[0] = _Fields.TYPES;
    this.optionals = optionalFields;
    this.__isset_bitfield = other.__isset_bitfield;
    this.catId = other.catId;
    if (other.isSetCategory())
      this.category = other.category;
    if (other.isSetTypes())
    {
      ArrayList copiedTypes = new ArrayList();
      Iterator iterator = other.types.iterator();
      while (iterator.hasNext())
        copiedTypes.add(new TAAttractionType((TAAttractionType)iterator.next()));
      this.types = copiedTypes;
    }
  }

  /**
   * Clears the isset bits before reading, so only fields found in the stream end up marked set. A
   * TException is rethrown as an IOException that keeps only its message.
   */
  private void readObject(ObjectInputStream stream)
    throws IOException, ClassNotFoundException
  {
    try
    {
      this.__isset_bitfield = 0;
      read(new TCompactProtocol(new TIOStreamTransport(stream)));
      return;
    }
    catch (TException e)
    {
      throw new IOException(e.getMessage());
    }
  }

  /**
   * Uses the same compact protocol as readObject, so the two hooks read and write one format.
   */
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
   * Creates the list on the first add, which also makes types count as set.
   */
  public void addToTypes(TAAttractionType type)
  {
    if (this.types == null)
      this.types = new ArrayList();
    this.types.add(type);
  }

  /**
   * Returns the object to the state the no-arg constructor leaves it in, with all three fields
   * unset.
   */
  public void clear()
  {
    setCatIdIsSet(false);
    this.catId = 0;
    this.category = null;
    this.types = null;
  }

  /**
   * Orders first by class name, then field by field in id order. An unset field sorts before a set
   * one, and values are compared only when both sides are set. Example: if this has catId set and
   * other does not, TRUE.compareTo(FALSE) gives 1, so this sorts after other.
   */
  public int compareTo(TAAttractionCategory other)
  {
    if (!getClass().equals(other.getClass()))
      return getClass().getName().compareTo(other.getClass().getName());
    int result = Boolean.valueOf(isSetCatId()).compareTo(Boolean.valueOf(other.isSetCatId()));
    if (result != 0)
      return result;
    if (isSetCatId())
    {
      result = TBaseHelper.compareTo(this.catId, other.catId);
      if (result != 0)
        return result;
    }
    result = Boolean.valueOf(isSetCategory()).compareTo(Boolean.valueOf(other.isSetCategory()));
    if (result != 0)
      return result;
    if (isSetCategory())
    {
      result = TBaseHelper.compareTo(this.category, other.category);
      if (result != 0)
        return result;
    }
    result = Boolean.valueOf(isSetTypes()).compareTo(Boolean.valueOf(other.isSetTypes()));
    if (result != 0)
      return result;
    if (isSetTypes())
    {
      result = TBaseHelper.compareTo(this.types, other.types);
      if (result != 0)
        return result;
    }
    return 0;
  }

  public TAAttractionCategory deepCopy()
  {
    return new TAAttractionCategory(this);
  }

  /**
   * catId matches when the two values are equal, whatever their isset bits. category and types
   * must be either unset on both sides or set on both and equal.
   */
  public boolean equals(TAAttractionCategory other)
  {
    if (other == null)
      return false;
    if (this.catId != other.catId)
      return false;
    boolean thisHasCategory = isSetCategory();
    boolean otherHasCategory = other.isSetCategory();
    // Example: this.category null and other.category "Parks" make the first clause true and the
    // second true through !thisHasCategory, so false is returned. Two nulls skip the check.
    if ((thisHasCategory || otherHasCategory) && (!thisHasCategory || !otherHasCategory || !this.category.equals(other.category)))
      return false;
    boolean thisHasTypes = isSetTypes();
    boolean otherHasTypes = other.isSetTypes();
    if ((thisHasTypes || otherHasTypes) && (!thisHasTypes || !otherHasTypes || !this.types.equals(other.types)))
      return false;
    return true;
  }

  public boolean equals(Object other)
  {
    if ((other == null) || (!(other instanceof TAAttractionCategory)))
      return false;
    return equals((TAAttractionCategory)other);
  }

  /**
   * Returns null for an id outside 1 to 3.
   */
  public _Fields fieldForId(int fieldId)
  {
    return _Fields.findByThriftId(fieldId);
  }

  public int getCatId()
  {
    return this.catId;
  }

  public String getCategory()
  {
    return this.category;
  }

  /**
   * catId is boxed into an Integer. TYPES leaves the switch and reaches the final return.
   */
  public Object getFieldValue(_Fields field)
  {
    switch (field)
    {
    default:
      throw new IllegalStateException();
    case CAT_ID:
      return Integer.valueOf(getCatId());
    case CATEGORY:
      return getCategory();
    case TYPES:
    }
    return getTypes();
  }

  public List<TAAttractionType> getTypes()
  {
    return this.types;
  }

  /**
   * Returns null rather than an empty iterator when types is absent.
   */
  public Iterator<TAAttractionType> getTypesIterator()
  {
    if (this.types == null)
      return null;
    return this.types.iterator();
  }

  /**
   * Gives 0 both for an absent list and for an empty one.
   */
  public int getTypesSize()
  {
    if (this.types == null)
      return 0;
    return this.types.size();
  }

  public int hashCode()
  {
    return 0;
  }

  /**
   * A null field is rejected before the switch, and TYPES falls through to the final return.
   */
  public boolean isSet(_Fields field)
  {
    if (field == null)
      throw new IllegalArgumentException();
    switch (field)
    {
    default:
      throw new IllegalStateException();
    case CAT_ID:
      return isSetCatId();
    case CATEGORY:
      return isSetCategory();
    case TYPES:
    }
    return isSetTypes();
  }

  public boolean isSetCatId()
  {
    return EncodingUtils.testBit(this.__isset_bitfield, 0);
  }

  public boolean isSetCategory()
  {
    return this.category != null;
  }

  public boolean isSetTypes()
  {
    return this.types != null;
  }

  /**
   * The factory builds a new scheme object on every call, chosen by the protocol's scheme class.
   */
  public void read(TProtocol protocol)
    throws TException
  {
    ((SchemeFactory)schemes.get(protocol.getScheme())).getScheme().read(protocol, this);
  }

  public TAAttractionCategory setCatId(int catId)
  {
    this.catId = catId;
    setCatIdIsSet(true);
    return this;
  }

  /**
   * setBit changes only bit 0, so any other bits in the byte are kept.
   */
  public void setCatIdIsSet(boolean value)
  {
    this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
  }

  public TAAttractionCategory setCategory(String category)
  {
    this.category = category;
    return this;
  }

  /**
   * Passing true does nothing; category is marked set only by giving it a non-null value.
   */
  public void setCategoryIsSet(boolean value)
  {
    if (!value)
      this.category = null;
  }

  /**
   * A null value unsets the field, and any other value is cast to the field's type. Unknown fields
   * are ignored, and TYPES is handled after the switch.
   */
  public void setFieldValue(_Fields field, Object value)
  {
    switch (field)
    {
    default:
      return;
    case CAT_ID:
      if (value == null)
      {
        unsetCatId();
        return;
      }
      setCatId(((Integer)value).intValue());
      return;
    case CATEGORY:
      if (value == null)
      {
        unsetCategory();
        return;
      }
      setCategory((String)value);
      return;
    case TYPES:
    }
    if (value == null)
    {
      unsetTypes();
      return;
    }
    // The caller's list is stored by reference, not copied.
    setTypes((List)value);
  }

  public TAAttractionCategory setTypes(List<TAAttractionType> types)
  {
    this.types = types;
    return this;
  }

  public void setTypesIsSet(boolean value)
  {
    if (!value)
      this.types = null;
  }

  /**
   * Example: catId 5, category "Parks" and no types give "TAAttractionCategory(catId:5,
   * category:Parks)". The types part appears only when the list is set.
   */
  public String toString()
  {
    StringBuilder builder = new StringBuilder("TAAttractionCategory(");
    builder.append("catId:");
    builder.append(this.catId);
    boolean first = false;
    if (!first)
      builder.append(", ");
    builder.append("category:");
    if (this.category == null)
      builder.append("null");
    else
      builder.append(this.category);
    if (isSetTypes())
    {
      if (!first)
        builder.append(", ");
      builder.append("types:");
      if (this.types == null)
        builder.append("null");
      else
        builder.append(this.types);
    }
    builder.append(")");
    return builder.toString();
  }

  public void unsetCatId()
  {
    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
  }

  public void unsetCategory()
  {
    this.category = null;
  }

  public void unsetTypes()
  {
    this.types = null;
  }

  /**
   * Checks only category. catId is an int that cannot be null, so its presence is checked by the
   * standard reader after the field loop.
   */
  public void validate()
    throws TException
  {
    if (this.category == null)
      throw new TProtocolException("Required field 'category' was not present! Struct: " + toString());
  }

  public void write(TProtocol protocol)
    throws TException
  {
    ((SchemeFactory)schemes.get(protocol.getScheme())).getScheme().write(protocol, this);
  }

  /**
   * Field-tagged encoding: fields may arrive in any order, and unknown ids or ids carrying an
   * unexpected wire type are skipped rather than rejected.
   */
  private static class TAAttractionCategoryStandardScheme extends StandardScheme<TAAttractionCategory>
  {
    public void read(TProtocol protocol, TAAttractionCategory struct)
      throws TException
    {
      protocol.readStructBegin();
      while (true)
      {
        TField field = protocol.readFieldBegin();
        // Type 0 is the STOP marker that ends the struct.
        if (field.type == 0)
          break;
        switch (field.id)
        {
        case 1:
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
        case 2:
          if (field.type == 11)
          {
            struct.category = protocol.readString();
            // This call changes nothing; the assignment above is what makes category count as set.
            struct.setCategoryIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 3:
          if (field.type == 15)
          {
            TList list = protocol.readListBegin();
            // Presizes the list with the element count declared in the list header.
            struct.types = new ArrayList(list.size);
            for (int i = 0; i < list.size; i++)
            {
              TAAttractionType type = new TAAttractionType();
              type.read(protocol);
              struct.types.add(type);
            }
            protocol.readListEnd();
            struct.setTypesIsSet(true);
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
      // Required fields are checked only after the loop, because they may appear anywhere in the
      // field sequence.
      if (!struct.isSetCatId())
        throw new TProtocolException("Required field 'catId' was not found in serialized data! Struct: " + struct.toString());
      struct.validate();
    }

    public void write(TProtocol protocol, TAAttractionCategory struct)
      throws TException
    {
      // Validating first makes a missing category throw before any bytes are written. catId is
      // always written, even when its bit is clear.
      struct.validate();
      protocol.writeStructBegin(TAAttractionCategory.STRUCT_DESC);
      protocol.writeFieldBegin(TAAttractionCategory.CAT_ID_FIELD_DESC);
      protocol.writeI32(struct.catId);
      protocol.writeFieldEnd();
      if (struct.category != null)
      {
        protocol.writeFieldBegin(TAAttractionCategory.CATEGORY_FIELD_DESC);
        protocol.writeString(struct.category);
        protocol.writeFieldEnd();
      }
      if ((struct.types != null) && (struct.isSetTypes()))
      {
        protocol.writeFieldBegin(TAAttractionCategory.TYPES_FIELD_DESC);
        // The header carries element type 12 (STRUCT) and the count, which the reader uses to size
        // its loop.
        protocol.writeListBegin(new TList((byte)12, struct.types.size()));
        Iterator iterator = struct.types.iterator();
        while (iterator.hasNext())
          ((TAAttractionType)iterator.next()).write(protocol);
        protocol.writeListEnd();
        protocol.writeFieldEnd();
      }
      // Emits the STOP marker that the reader's type 0 check looks for.
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }
  }

  private static class TAAttractionCategoryStandardSchemeFactory
    implements SchemeFactory
  {
    public TAAttractionCategory.TAAttractionCategoryStandardScheme getScheme()
    {
      return new TAAttractionCategory.TAAttractionCategoryStandardScheme();
    }
  }

  /**
   * Positional encoding with no field ids: catId and category are always present, followed by a
   * one-bit BitSet that says whether the types list follows. Reader and writer must keep exactly
   * the same order.
   */
  private static class TAAttractionCategoryTupleScheme extends TupleScheme<TAAttractionCategory>
  {
    public void read(TProtocol protocol, TAAttractionCategory struct)
      throws TException
    {
      TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
      struct.catId = tupleProtocol.readI32();
      struct.setCatIdIsSet(true);
      struct.category = tupleProtocol.readString();
      struct.setCategoryIsSet(true);
      // When bit 0 is clear, types is not touched by the read.
      if (tupleProtocol.readBitSet(1).get(0))
      {
        TList list = new TList((byte)12, tupleProtocol.readI32());
        struct.types = new ArrayList(list.size);
        // The loop leaves only through the return after list.size elements have been read. A count
        // of 0 yields an empty list that still counts as set.
        for (int i = 0; ; i++)
        {
          if (i >= list.size)
          {
            struct.setTypesIsSet(true);
            return;
          }
          TAAttractionType type = new TAAttractionType();
          type.read(tupleProtocol);
          struct.types.add(type);
        }
      }
    }

    /**
     * Does not call validate, and its field order must mirror read above.
     */
    public void write(TProtocol protocol, TAAttractionCategory struct)
      throws TException
    {
      TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
      tupleProtocol.writeI32(struct.catId);
      // category is written unconditionally, since the tuple layout has no presence bit for it.
      tupleProtocol.writeString(struct.category);
      BitSet optionalsSet = new BitSet();
      if (struct.isSetTypes())
        optionalsSet.set(0);
      // Writes exactly one bit, matching readBitSet(1) on the reading side.
      tupleProtocol.writeBitSet(optionalsSet, 1);
      if (struct.isSetTypes())
      {
        tupleProtocol.writeI32(struct.types.size());
        Iterator iterator = struct.types.iterator();
        while (iterator.hasNext())
          ((TAAttractionType)iterator.next()).write(tupleProtocol);
      }
    }
  }

  private static class TAAttractionCategoryTupleSchemeFactory
    implements SchemeFactory
  {
    public TAAttractionCategory.TAAttractionCategoryTupleScheme getScheme()
    {
      return new TAAttractionCategory.TAAttractionCategoryTupleScheme();
    }
  }

  /**
   * Maps field names and Thrift ids to constants for the generic getFieldValue, setFieldValue and
   * isSet methods.
   */
  public static enum _Fields
    implements TFieldIdEnum
  {
    CAT_ID((short)1, "catId"),
    CATEGORY((short)2, "category"),
    TYPES((short)3, "types");

    /**
     * Filled once by the static block below, keyed by each constant's field name.
     */
    private static final Map<String, _Fields> byName = new HashMap();
    private final String _fieldName;
    private final short _thriftId;

    static
    {
      Iterator iterator = EnumSet.allOf(_Fields.class).iterator();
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

    /**
     * Returns null for a name that matches no field.
     */
    public static _Fields findByName(String name)
    {
      return (_Fields)byName.get(name);
    }

    /**
     * Returns null for an unknown id. Case 3 leaves the switch and reaches the final return of
     * TYPES.
     */
    public static _Fields findByThriftId(int fieldId)
    {
      switch (fieldId)
      {
      default:
        return null;
      case 1:
        return CAT_ID;
      case 2:
        return CATEGORY;
      case 3:
      }
      return TYPES;
    }

    /**
     * Same lookup as findByThriftId, but an unknown id throws IllegalArgumentException instead of
     * returning null.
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
}
