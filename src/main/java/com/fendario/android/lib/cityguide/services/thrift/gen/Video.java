/*
 * Holds one video record: an id, title, description, coordinate, capture-time string, thumbnail,
 * source, media URL and duration. It moves this record through Thrift protocols. read and write
 * look up a scheme in the static schemes map, keyed by the class the protocol reports from
 * getScheme. The standard scheme writes fields tagged by id and ends with a stop marker. The tuple
 * scheme writes objId, then an 8-bit presence mask, then only the present values in a fixed order.
 * Object fields count as present when non-null, while objId and duration use bits in
 * __isset_bitfield. Java serialization reuses the same path through a compact protocol.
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
import org.apache.thrift.meta_data.EnumMetaData;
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

public class Video
  implements TBase<Video, Video._Fields>, Serializable, Cloneable
{
  /**
   * Each descriptor carries the field name, the wire type code and the field id. Id 5 here matches
   * CAPTURE_TIME in _Fields, and type 11 is the code the schemes pair with readString and
   * writeString.
   */
  private static final TField CAPTURE_TIME_FIELD_DESC = new TField("captureTime", (byte)11, (short)5);
  private static final TField COORDINATE_FIELD_DESC;
  private static final TField DESC_FIELD_DESC;
  private static final TField DURATION_FIELD_DESC;
  private static final TField MEDIA_URL_FIELD_DESC;
  private static final TField OBJ_ID_FIELD_DESC;
  private static final TField SOURCE_FIELD_DESC;
  private static final TStruct STRUCT_DESC = new TStruct("Video");
  private static final TField THUMBNAIL_FIELD_DESC;
  private static final TField TITLE_FIELD_DESC;
  /**
   * Bit index for duration in __isset_bitfield. The presence methods pass the literal 1, so they
   * must stay in step with this value.
   */
  private static final int __DURATION_ISSET_ID = 1;
  private static int __OBJID_ISSET_ID;
  /**
   * Keyed by scheme class, with one entry for the standard scheme and one for the tuple scheme. If
   * a protocol reports any other scheme class, get returns null and read or write fails with a
   * NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
  /**
   * Exposed read-only and also registered with FieldMetaData under Video.class, so generic Thrift
   * code can look up the field layout.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  /**
   * Primitives cannot be null, so their presence lives here: bit 0 for objId and bit 1 for
   * duration. For example, setObjId(5) sets bit 0 (value 1) and setDuration((short)30) sets bit 1
   * (value 2), so the byte becomes 3.
   */
  private byte __isset_bitfield = 0;
  /**
   * Carried as a plain string; the metadata labels it with the "DateTime" typedef name.
   */
  public String captureTime;
  public Coordinate coordinate;
  public String desc;
  public short duration;
  public String mediaUrl;
  public int objId;
  /**
   * Lists the eight fields other than objId, in the same order as bits 0 to 7 of the tuple
   * scheme's presence mask.
   */
  private _Fields[] optionals;
  public MediaSource source;
  public String thumbnail;
  public String title;

  /**
   * Builds the field descriptors, the scheme table and the metadata once per class load. The
   * metadata map must be complete before it is wrapped and registered at the end.
   */
  static
  {
    OBJ_ID_FIELD_DESC = new TField("objId", (byte)8, (short)1);
    TITLE_FIELD_DESC = new TField("title", (byte)11, (short)2);
    DESC_FIELD_DESC = new TField("desc", (byte)11, (short)3);
    COORDINATE_FIELD_DESC = new TField("coordinate", (byte)12, (short)4);
    THUMBNAIL_FIELD_DESC = new TField("thumbnail", (byte)11, (short)6);
    SOURCE_FIELD_DESC = new TField("source", (byte)8, (short)7);
    MEDIA_URL_FIELD_DESC = new TField("mediaUrl", (byte)11, (short)8);
    DURATION_FIELD_DESC = new TField("duration", (byte)6, (short)9);
    schemes = new HashMap();
    schemes.put(StandardScheme.class, new VideoStandardSchemeFactory());
    schemes.put(TupleScheme.class, new VideoTupleSchemeFactory());
    // Requirement code 1 marks objId, which both read paths treat as always present. Code 2 marks
    // the eight optional fields.
    Map map = new EnumMap(_Fields.class);
    map.put(_Fields.OBJ_ID, new FieldMetaData("objId", (byte)1, new FieldValueMetaData((byte)8)));
    map.put(_Fields.TITLE, new FieldMetaData("title", (byte)2, new FieldValueMetaData((byte)11)));
    map.put(_Fields.DESC, new FieldMetaData("desc", (byte)2, new FieldValueMetaData((byte)11)));
    map.put(_Fields.COORDINATE, new FieldMetaData("coordinate", (byte)2, new StructMetaData((byte)12, Coordinate.class)));
    map.put(_Fields.CAPTURE_TIME, new FieldMetaData("captureTime", (byte)2, new FieldValueMetaData((byte)11, "DateTime")));
    map.put(_Fields.THUMBNAIL, new FieldMetaData("thumbnail", (byte)2, new FieldValueMetaData((byte)11)));
    // Metadata describes source as an enum, but both schemes carry it on the wire as the i32 from
    // MediaSource.getValue.
    map.put(_Fields.SOURCE, new FieldMetaData("source", (byte)2, new EnumMetaData((byte)16, MediaSource.class)));
    map.put(_Fields.MEDIA_URL, new FieldMetaData("mediaUrl", (byte)2, new FieldValueMetaData((byte)11)));
    map.put(_Fields.DURATION, new FieldMetaData("duration", (byte)2, new FieldValueMetaData((byte)6)));
    metaDataMap = Collections.unmodifiableMap(map);
    FieldMetaData.addStructMetaDataMap(Video.class, metaDataMap);
  }

  /**
   * Leaves every field unset, including objId, whose value is 0 with bit 0 clear.
   */
  public Video()
  {
    _Fields[] fields = new _Fields[8];
    fields[0] = _Fields.TITLE;
    fields[1] = _Fields.DESC;
    fields[2] = _Fields.COORDINATE;
    fields[3] = _Fields.CAPTURE_TIME;
    fields[4] = _Fields.THUMBNAIL;
    fields[5] = _Fields.SOURCE;
    fields[6] = _Fields.MEDIA_URL;
    fields[7] = _Fields.DURATION;
    this.optionals = fields;
  }

  /**
   * Stores the id and sets bit 0, so the object already meets the one requirement that read
   * enforces.
   */
  public Video(int objId)
  {
    this();
    this.objId = objId;
    setObjIdIsSet(true);
  }

  /**
   * Copies the presence byte first so objId and duration keep the source's flags. Strings and the
   * enum are shared, since they are immutable. Coordinate gets a new instance built from the
   * source's, so changing one copy's coordinate object does not change the other. duration is
   * copied whatever its bit says, because the bit came across with the byte.
   */
  public Video(Video video)
  {
    _Fields[] fields = new _Fields[8];
    fields[0] = _Fields.TITLE;
    fields[1] = _Fields.DESC;
    fields[2] = _Fields.COORDINATE;
    fields[3] = _Fields.CAPTURE_TIME;
    fields[4] = _Fields.THUMBNAIL;
    fields[5] = _Fields.SOURCE;
    fields[6] = _Fields.MEDIA_URL;
    fields[7] = _Fields.DURATION;
    this.optionals = fields;
    this.__isset_bitfield = video.__isset_bitfield;
    this.objId = video.objId;
    if (video.isSetTitle())
      this.title = video.title;
    if (video.isSetDesc())
      this.desc = video.desc;
    if (video.isSetCoordinate())
      this.coordinate = new Coordinate(video.coordinate);
    if (video.isSetCaptureTime())
      this.captureTime = video.captureTime;
    if (video.isSetThumbnail())
      this.thumbnail = video.thumbnail;
    if (video.isSetSource())
      this.source = video.source;
    if (video.isSetMediaUrl())
      this.mediaUrl = video.mediaUrl;
    this.duration = video.duration;
  }

  /**
   * Java deserialization runs none of this class's constructors or field initializers. The
   * presence bits are cleared here, then read fills every field from the compact-encoded bytes. A
   * TException becomes an IOException that carries only its message.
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
   * Writes the whole struct with the compact protocol straight into the object stream; readObject
   * must decode it with the same protocol.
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
   * Returns the object to its no-arg state: primitives go to 0 with their bits cleared, and object
   * fields go to null.
   */
  public void clear()
  {
    setObjIdIsSet(false);
    this.objId = 0;
    this.title = null;
    this.desc = null;
    this.coordinate = null;
    this.captureTime = null;
    this.thumbnail = null;
    this.source = null;
    this.mediaUrl = null;
    setDurationIsSet(false);
    this.duration = 0;
  }

  /**
   * Orders Video objects field by field in id order. A different runtime class is ordered by class
   * name first. For each field, an unset value sorts before a set one, because Boolean false sorts
   * before true. Only when both are set are the values compared. For example, a with no title
   * against b titled "A" returns -1 at the title step, whatever the later fields hold.
   */
  public int compareTo(Video video)
  {
    if (!getClass().equals(video.getClass()))
      return getClass().getName().compareTo(video.getClass().getName());
    int result;
    result = Boolean.valueOf(isSetObjId()).compareTo(Boolean.valueOf(video.isSetObjId()));
    if (result != 0)
      return result;
    if (isSetObjId())
    {
      result = TBaseHelper.compareTo(this.objId, video.objId);
      if (result != 0)
        return result;
    }
    result = Boolean.valueOf(isSetTitle()).compareTo(Boolean.valueOf(video.isSetTitle()));
    if (result != 0)
      return result;
    if (isSetTitle())
    {
      result = TBaseHelper.compareTo(this.title, video.title);
      if (result != 0)
        return result;
    }
    result = Boolean.valueOf(isSetDesc()).compareTo(Boolean.valueOf(video.isSetDesc()));
    if (result != 0)
      return result;
    if (isSetDesc())
    {
      result = TBaseHelper.compareTo(this.desc, video.desc);
      if (result != 0)
        return result;
    }
    result = Boolean.valueOf(isSetCoordinate()).compareTo(Boolean.valueOf(video.isSetCoordinate()));
    if (result != 0)
      return result;
    if (isSetCoordinate())
    {
      result = TBaseHelper.compareTo(this.coordinate, video.coordinate);
      if (result != 0)
        return result;
    }
    result = Boolean.valueOf(isSetCaptureTime()).compareTo(Boolean.valueOf(video.isSetCaptureTime()));
    if (result != 0)
      return result;
    if (isSetCaptureTime())
    {
      result = TBaseHelper.compareTo(this.captureTime, video.captureTime);
      if (result != 0)
        return result;
    }
    result = Boolean.valueOf(isSetThumbnail()).compareTo(Boolean.valueOf(video.isSetThumbnail()));
    if (result != 0)
      return result;
    if (isSetThumbnail())
    {
      result = TBaseHelper.compareTo(this.thumbnail, video.thumbnail);
      if (result != 0)
        return result;
    }
    result = Boolean.valueOf(isSetSource()).compareTo(Boolean.valueOf(video.isSetSource()));
    if (result != 0)
      return result;
    if (isSetSource())
    {
      result = TBaseHelper.compareTo(this.source, video.source);
      if (result != 0)
        return result;
    }
    result = Boolean.valueOf(isSetMediaUrl()).compareTo(Boolean.valueOf(video.isSetMediaUrl()));
    if (result != 0)
      return result;
    if (isSetMediaUrl())
    {
      result = TBaseHelper.compareTo(this.mediaUrl, video.mediaUrl);
      if (result != 0)
        return result;
    }
    result = Boolean.valueOf(isSetDuration()).compareTo(Boolean.valueOf(video.isSetDuration()));
    if (result != 0)
      return result;
    if (isSetDuration())
    {
      result = TBaseHelper.compareTo(this.duration, video.duration);
      if (result != 0)
        return result;
    }
    return 0;
  }

  /**
   * Same result as the copy constructor, with the same sharing of strings and the same fresh
   * Coordinate.
   */
  public Video deepCopy()
  {
    return new Video(this);
  }

  /**
   * objId is compared by value alone; its presence bit is ignored. Each optional field matches
   * when it is absent on both sides, or present on both sides with equal values. If only one side
   * has it, the objects differ. duration presence comes from bit 1, so two objects with duration
   * 0, one set and one unset, are not equal.
   */
  public boolean equals(Video video)
  {
    if (video == null)
      return false;

    // objId is required, so it is always present on both sides
    boolean thisPresentObjId = true;
    boolean thatPresentObjId = true;
    if (thisPresentObjId || thatPresentObjId)
    {
      if (!thisPresentObjId || !thatPresentObjId)
        return false;
      if (this.objId != video.objId)
        return false;
    }

    boolean thisPresentTitle = isSetTitle();
    boolean thatPresentTitle = video.isSetTitle();
    if (thisPresentTitle || thatPresentTitle)
    {
      if (!thisPresentTitle || !thatPresentTitle)
        return false;
      if (!this.title.equals(video.title))
        return false;
    }

    boolean thisPresentDesc = isSetDesc();
    boolean thatPresentDesc = video.isSetDesc();
    if (thisPresentDesc || thatPresentDesc)
    {
      if (!thisPresentDesc || !thatPresentDesc)
        return false;
      if (!this.desc.equals(video.desc))
        return false;
    }

    boolean thisPresentCoordinate = isSetCoordinate();
    boolean thatPresentCoordinate = video.isSetCoordinate();
    if (thisPresentCoordinate || thatPresentCoordinate)
    {
      if (!thisPresentCoordinate || !thatPresentCoordinate)
        return false;
      if (!this.coordinate.equals(video.coordinate))
        return false;
    }

    boolean thisPresentCaptureTime = isSetCaptureTime();
    boolean thatPresentCaptureTime = video.isSetCaptureTime();
    if (thisPresentCaptureTime || thatPresentCaptureTime)
    {
      if (!thisPresentCaptureTime || !thatPresentCaptureTime)
        return false;
      if (!this.captureTime.equals(video.captureTime))
        return false;
    }

    boolean thisPresentThumbnail = isSetThumbnail();
    boolean thatPresentThumbnail = video.isSetThumbnail();
    if (thisPresentThumbnail || thatPresentThumbnail)
    {
      if (!thisPresentThumbnail || !thatPresentThumbnail)
        return false;
      if (!this.thumbnail.equals(video.thumbnail))
        return false;
    }

    boolean thisPresentSource = isSetSource();
    boolean thatPresentSource = video.isSetSource();
    if (thisPresentSource || thatPresentSource)
    {
      if (!thisPresentSource || !thatPresentSource)
        return false;
      if (!this.source.equals(video.source))
        return false;
    }

    boolean thisPresentMediaUrl = isSetMediaUrl();
    boolean thatPresentMediaUrl = video.isSetMediaUrl();
    if (thisPresentMediaUrl || thatPresentMediaUrl)
    {
      if (!thisPresentMediaUrl || !thatPresentMediaUrl)
        return false;
      if (!this.mediaUrl.equals(video.mediaUrl))
        return false;
    }

    boolean thisPresentDuration = isSetDuration();
    boolean thatPresentDuration = video.isSetDuration();
    if (thisPresentDuration || thatPresentDuration)
    {
      if (!thisPresentDuration || !thatPresentDuration)
        return false;
      if (this.duration != video.duration)
        return false;
    }

    return true;
  }

  /**
   * Only Video instances, subclasses included, can be equal. Anything else, or null, returns
   * false.
   */
  public boolean equals(Object object)
  {
    if (object == null)
      return false;
    if ((object instanceof Video))
      return equals((Video)object);
    return false;
  }

  /**
   * Returns null for an id outside 1 to 9, the same as _Fields.findByThriftId.
   */
  public _Fields fieldForId(int fieldId)
  {
    return _Fields.findByThriftId(fieldId);
  }

  public String getCaptureTime()
  {
    return this.captureTime;
  }

  public Coordinate getCoordinate()
  {
    return this.coordinate;
  }

  public String getDesc()
  {
    return this.desc;
  }

  public short getDuration()
  {
    return this.duration;
  }

  /**
   * Primitives come back boxed, and they come back even when unset: an unset duration still
   * returns its stored short, for example 0. A null field fails in the switch with a
   * NullPointerException.
   */
  public Object getFieldValue(_Fields field)
  {
    switch (field)
    {
    case OBJ_ID:
      return Integer.valueOf(getObjId());
    case TITLE:
      return getTitle();
    case DESC:
      return getDesc();
    case COORDINATE:
      return getCoordinate();
    case CAPTURE_TIME:
      return getCaptureTime();
    case THUMBNAIL:
      return getThumbnail();
    case SOURCE:
      return getSource();
    case MEDIA_URL:
      return getMediaUrl();
    case DURATION:
      return Short.valueOf(getDuration());
    default:
      throw new IllegalStateException();
    }
  }

  public String getMediaUrl()
  {
    return this.mediaUrl;
  }

  public int getObjId()
  {
    return this.objId;
  }

  public MediaSource getSource()
  {
    return this.source;
  }

  public String getThumbnail()
  {
    return this.thumbnail;
  }

  public String getTitle()
  {
    return this.title;
  }

  /**
   * Returning a constant keeps hashCode consistent with equals for every pair of equal objects.
   */
  public int hashCode()
  {
    return 0;
  }

  /**
   * Delegates to the per-field presence checks, so it reports bits for objId and duration and
   * non-null for everything else.
   */
  public boolean isSet(_Fields field)
  {
    if (field == null)
      throw new IllegalArgumentException();
    switch (field)
    {
    case OBJ_ID:
      return isSetObjId();
    case TITLE:
      return isSetTitle();
    case DESC:
      return isSetDesc();
    case COORDINATE:
      return isSetCoordinate();
    case CAPTURE_TIME:
      return isSetCaptureTime();
    case THUMBNAIL:
      return isSetThumbnail();
    case SOURCE:
      return isSetSource();
    case MEDIA_URL:
      return isSetMediaUrl();
    case DURATION:
      return isSetDuration();
    default:
      throw new IllegalStateException();
    }
  }

  public boolean isSetCaptureTime()
  {
    return this.captureTime != null;
  }

  public boolean isSetCoordinate()
  {
    return this.coordinate != null;
  }

  public boolean isSetDesc()
  {
    return this.desc != null;
  }

  /**
   * Presence comes from bit 1, not from the value, so a duration of 0 can still count as set.
   */
  public boolean isSetDuration()
  {
    return EncodingUtils.testBit(this.__isset_bitfield, 1);
  }

  public boolean isSetMediaUrl()
  {
    return this.mediaUrl != null;
  }

  /**
   * Reads bit 0, which the constructor taking an id, setObjId and both read paths set.
   */
  public boolean isSetObjId()
  {
    return EncodingUtils.testBit(this.__isset_bitfield, 0);
  }

  public boolean isSetSource()
  {
    return this.source != null;
  }

  public boolean isSetThumbnail()
  {
    return this.thumbnail != null;
  }

  public boolean isSetTitle()
  {
    return this.title != null;
  }

  /**
   * Picks the scheme that matches the protocol's kind and fills this object from it. Fields that
   * are not on the wire keep their current values.
   */
  public void read(TProtocol protocol)
    throws TException
  {
    ((SchemeFactory)schemes.get(protocol.getScheme())).getScheme().read(protocol, this);
  }

  /**
   * Setters for object fields return this so calls can be chained. Passing null leaves the field
   * unset.
   */
  public Video setCaptureTime(String captureTime)
  {
    this.captureTime = captureTime;
    return this;
  }

  /**
   * Passing true does nothing, because presence for object fields comes only from assigning a
   * non-null value. Only false changes state, and it clears the field.
   */
  public void setCaptureTimeIsSet(boolean value)
  {
    if (!value)
      this.captureTime = null;
  }

  public Video setCoordinate(Coordinate coordinate)
  {
    this.coordinate = coordinate;
    return this;
  }

  public void setCoordinateIsSet(boolean value)
  {
    if (!value)
      this.coordinate = null;
  }

  public Video setDesc(String desc)
  {
    this.desc = desc;
    return this;
  }

  public void setDescIsSet(boolean value)
  {
    if (!value)
      this.desc = null;
  }

  /**
   * Unlike the object setters, this one must also set bit 1, since a short value alone cannot show
   * presence.
   */
  public Video setDuration(short duration)
  {
    this.duration = duration;
    setDurationIsSet(true);
    return this;
  }

  public void setDurationIsSet(boolean value)
  {
    this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
  }

  /**
   * A null value unsets the field, and anything else is cast to the field's exact box type. OBJ_ID
   * needs an Integer and DURATION a Short, so passing an Integer for duration throws
   * ClassCastException. A null field throws NullPointerException from the switch.
   */
  public void setFieldValue(_Fields field, Object value)
  {
    switch (field)
    {
    case OBJ_ID:
      if (value == null)
      {
        unsetObjId();
        return;
      }
      setObjId(((Integer)value).intValue());
      return;
    case TITLE:
      if (value == null)
      {
        unsetTitle();
        return;
      }
      setTitle((String)value);
      return;
    case DESC:
      if (value == null)
      {
        unsetDesc();
        return;
      }
      setDesc((String)value);
      return;
    case COORDINATE:
      if (value == null)
      {
        unsetCoordinate();
        return;
      }
      setCoordinate((Coordinate)value);
      return;
    case CAPTURE_TIME:
      if (value == null)
      {
        unsetCaptureTime();
        return;
      }
      setCaptureTime((String)value);
      return;
    case THUMBNAIL:
      if (value == null)
      {
        unsetThumbnail();
        return;
      }
      setThumbnail((String)value);
      return;
    case SOURCE:
      if (value == null)
      {
        unsetSource();
        return;
      }
      setSource((MediaSource)value);
      return;
    case MEDIA_URL:
      if (value == null)
      {
        unsetMediaUrl();
        return;
      }
      setMediaUrl((String)value);
      return;
    case DURATION:
      if (value == null)
      {
        unsetDuration();
        return;
      }
      setDuration(((Short)value).shortValue());
      return;
    default:
      return;
    }
  }

  public Video setMediaUrl(String mediaUrl)
  {
    this.mediaUrl = mediaUrl;
    return this;
  }

  public void setMediaUrlIsSet(boolean value)
  {
    if (!value)
      this.mediaUrl = null;
  }

  /**
   * Sets the value and bit 0 together, so isSetObjId turns true even for an id of 0.
   */
  public Video setObjId(int objId)
  {
    this.objId = objId;
    setObjIdIsSet(true);
    return this;
  }

  /**
   * Changes only the bit. Clearing it leaves the stored id in place, and the standard write still
   * sends that id.
   */
  public void setObjIdIsSet(boolean value)
  {
    this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
  }

  public Video setSource(MediaSource source)
  {
    this.source = source;
    return this;
  }

  public void setSourceIsSet(boolean value)
  {
    if (!value)
      this.source = null;
  }

  public Video setThumbnail(String thumbnail)
  {
    this.thumbnail = thumbnail;
    return this;
  }

  public void setThumbnailIsSet(boolean value)
  {
    if (!value)
      this.thumbnail = null;
  }

  public Video setTitle(String title)
  {
    this.title = title;
    return this;
  }

  public void setTitleIsSet(boolean value)
  {
    if (!value)
      this.title = null;
  }

  /**
   * objId is printed first whatever its bit says, so the separator logic for later fields starts
   * with first already false. Other fields appear only when set. For example, id 7 with title
   * "Park" and duration 30 prints Video(objId:7, title:Park, duration:30).
   */
  public String toString()
  {
    StringBuilder builder = new StringBuilder("Video(");
    boolean first = true;
    builder.append("objId:");
    builder.append(this.objId);
    first = false;
    if (isSetTitle())
    {
      if (!first)
        builder.append(", ");
      builder.append("title:");
      if (this.title == null)
        builder.append("null");
      else
        builder.append(this.title);
      first = false;
    }
    if (isSetDesc())
    {
      if (!first)
        builder.append(", ");
      builder.append("desc:");
      if (this.desc == null)
        builder.append("null");
      else
        builder.append(this.desc);
      first = false;
    }
    if (isSetCoordinate())
    {
      if (!first)
        builder.append(", ");
      builder.append("coordinate:");
      if (this.coordinate == null)
        builder.append("null");
      else
        builder.append(this.coordinate);
      first = false;
    }
    if (isSetCaptureTime())
    {
      if (!first)
        builder.append(", ");
      builder.append("captureTime:");
      if (this.captureTime == null)
        builder.append("null");
      else
        builder.append(this.captureTime);
      first = false;
    }
    if (isSetThumbnail())
    {
      if (!first)
        builder.append(", ");
      builder.append("thumbnail:");
      if (this.thumbnail == null)
        builder.append("null");
      else
        builder.append(this.thumbnail);
      first = false;
    }
    if (isSetSource())
    {
      if (!first)
        builder.append(", ");
      builder.append("source:");
      if (this.source == null)
        builder.append("null");
      else
        builder.append(this.source);
      first = false;
    }
    if (isSetMediaUrl())
    {
      if (!first)
        builder.append(", ");
      builder.append("mediaUrl:");
      if (this.mediaUrl == null)
        builder.append("null");
      else
        builder.append(this.mediaUrl);
      first = false;
    }
    if (isSetDuration())
    {
      if (!first)
        builder.append(", ");
      builder.append("duration:");
      builder.append(this.duration);
    }
    builder.append(")");
    return builder.toString();
  }

  public void unsetCaptureTime()
  {
    this.captureTime = null;
  }

  public void unsetCoordinate()
  {
    this.coordinate = null;
  }

  public void unsetDesc()
  {
    this.desc = null;
  }

  /**
   * Clears bit 1 only. getDuration still returns the old value until something overwrites it.
   */
  public void unsetDuration()
  {
    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
  }

  public void unsetMediaUrl()
  {
    this.mediaUrl = null;
  }

  /**
   * Clears bit 0 only. The stored id stays, and getObjId keeps returning it.
   */
  public void unsetObjId()
  {
    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
  }

  public void unsetSource()
  {
    this.source = null;
  }

  public void unsetThumbnail()
  {
    this.thumbnail = null;
  }

  public void unsetTitle()
  {
    this.title = null;
  }

  /**
   * Checks only the nested coordinate. The objId requirement is checked separately, after the
   * standard read.
   */
  public void validate()
    throws TException
  {
    if (this.coordinate != null)
      this.coordinate.validate();
  }

  /**
   * Mirror of read: the protocol's scheme decides whether the output is tagged fields or a tuple.
   */
  public void write(TProtocol protocol)
    throws TException
  {
    ((SchemeFactory)schemes.get(protocol.getScheme())).getScheme().write(protocol, this);
  }

  /**
   * Maps each field to its wire id and its name, for the generic TBase accessors and the metadata
   * map.
   */
  public static enum _Fields
    implements TFieldIdEnum
  {
    OBJ_ID((short)1, "objId"),
    TITLE((short)2, "title"),
    DESC((short)3, "desc"),
    COORDINATE((short)4, "coordinate"),
    CAPTURE_TIME((short)5, "captureTime"),
    THUMBNAIL((short)6, "thumbnail"),
    SOURCE((short)7, "source"),
    MEDIA_URL((short)8, "mediaUrl"),
    DURATION((short)9, "duration");

    /**
     * Filled by the static block below from every constant, so findByName returns null for unknown
     * names.
     */
    private static final Map<String, _Fields> byName = new HashMap();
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
      return (_Fields)byName.get(name);
    }

    /**
     * A fixed switch over ids 1 to 9. Any other id returns null instead of throwing.
     */
    public static _Fields findByThriftId(int fieldId)
    {
      switch (fieldId)
      {
      case 1:
        return OBJ_ID;
      case 2:
        return TITLE;
      case 3:
        return DESC;
      case 4:
        return COORDINATE;
      case 5:
        return CAPTURE_TIME;
      case 6:
        return THUMBNAIL;
      case 7:
        return SOURCE;
      case 8:
        return MEDIA_URL;
      case 9:
        return DURATION;
      default:
        return null;
      }
    }

    /**
     * For callers that treat an unknown id as an error, such as a message like "Field 12 doesn't
     * exist!".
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

  /**
   * Tagged-field encoding: each value carries its id and type, so fields can arrive in any order
   * and unknown ones can be skipped.
   */
  private static class VideoStandardScheme extends StandardScheme<Video>
  {
    public void read(TProtocol protocol, Video video)
      throws TException
    {
      protocol.readStructBegin();
      while (true)
      {
        TField field = protocol.readFieldBegin();
        // Type 0 is the stop marker that write emits with writeFieldStop. It ends the loop.
        if (field.type == 0)
          break;
        switch (field.id)
        {
        // Fields with unknown ids are skipped, not rejected, so extra fields from a sender do not
        // stop the read.
        default:
          TProtocolUtil.skip(protocol, field.type);
          break;
        case 1:
          // A known id with an unexpected type is skipped as well, and the field keeps its
          // previous value.
          if (field.type == 8)
          {
            video.objId = protocol.readI32();
            video.setObjIdIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 2:
          if (field.type == 11)
          {
            video.title = protocol.readString();
            // This call does nothing for a true value; the title counts as present because
            // readString has just assigned it.
            video.setTitleIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 3:
          if (field.type == 11)
          {
            video.desc = protocol.readString();
            video.setDescIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 4:
          if (field.type == 12)
          {
            // A fresh Coordinate is filled in place from the same protocol, so the nested struct
            // is read inline.
            video.coordinate = new Coordinate();
            video.coordinate.read(protocol);
            video.setCoordinateIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 5:
          if (field.type == 11)
          {
            video.captureTime = protocol.readString();
            video.setCaptureTimeIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 6:
          if (field.type == 11)
          {
            video.thumbnail = protocol.readString();
            video.setThumbnailIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 7:
          if (field.type == 8)
          {
            // The wire holds an i32, and MediaSource.findByValue turns it into the enum.
            video.source = MediaSource.findByValue(protocol.readI32());
            video.setSourceIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 8:
          if (field.type == 11)
          {
            video.mediaUrl = protocol.readString();
            video.setMediaUrlIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 9:
          if (field.type == 6)
          {
            video.duration = protocol.readI16();
            video.setDurationIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(protocol, field.type);
          }
          break;
        }
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      // Checked after the whole struct is consumed. A stream without field 1 fails here, and the
      // message includes the partly read object through toString.
      if (!video.isSetObjId())
        throw new TProtocolException("Required field 'objId' was not found in serialized data! Struct: " + video.toString());
      video.validate();
    }

    public void write(TProtocol protocol, Video video)
      throws TException
    {
      // Validation runs before anything is written, so a failure leaves the protocol without a
      // partial struct.
      video.validate();
      protocol.writeStructBegin(Video.STRUCT_DESC);
      // objId is written whatever its bit says; an object built with the no-arg constructor sends
      // id 0.
      protocol.writeFieldBegin(Video.OBJ_ID_FIELD_DESC);
      protocol.writeI32(video.objId);
      protocol.writeFieldEnd();
      if ((video.title != null) && (video.isSetTitle()))
      {
        protocol.writeFieldBegin(Video.TITLE_FIELD_DESC);
        protocol.writeString(video.title);
        protocol.writeFieldEnd();
      }
      if ((video.desc != null) && (video.isSetDesc()))
      {
        protocol.writeFieldBegin(Video.DESC_FIELD_DESC);
        protocol.writeString(video.desc);
        protocol.writeFieldEnd();
      }
      if ((video.coordinate != null) && (video.isSetCoordinate()))
      {
        protocol.writeFieldBegin(Video.COORDINATE_FIELD_DESC);
        video.coordinate.write(protocol);
        protocol.writeFieldEnd();
      }
      if ((video.captureTime != null) && (video.isSetCaptureTime()))
      {
        protocol.writeFieldBegin(Video.CAPTURE_TIME_FIELD_DESC);
        protocol.writeString(video.captureTime);
        protocol.writeFieldEnd();
      }
      if ((video.thumbnail != null) && (video.isSetThumbnail()))
      {
        protocol.writeFieldBegin(Video.THUMBNAIL_FIELD_DESC);
        protocol.writeString(video.thumbnail);
        protocol.writeFieldEnd();
      }
      if ((video.source != null) && (video.isSetSource()))
      {
        protocol.writeFieldBegin(Video.SOURCE_FIELD_DESC);
        // Written as the enum's int from getValue, matching the readI32 and findByValue pair in
        // read.
        protocol.writeI32(video.source.getValue());
        protocol.writeFieldEnd();
      }
      if ((video.mediaUrl != null) && (video.isSetMediaUrl()))
      {
        protocol.writeFieldBegin(Video.MEDIA_URL_FIELD_DESC);
        protocol.writeString(video.mediaUrl);
        protocol.writeFieldEnd();
      }
      // Presence comes from bit 1 rather than a null check, since duration is a primitive.
      if (video.isSetDuration())
      {
        protocol.writeFieldBegin(Video.DURATION_FIELD_DESC);
        protocol.writeI16(video.duration);
        protocol.writeFieldEnd();
      }
      // The stop marker is what ends the read loop on the receiving side.
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }
  }

  private static class VideoStandardSchemeFactory
    implements SchemeFactory
  {
    public Video.VideoStandardScheme getScheme()
    {
      return new Video.VideoStandardScheme();
    }
  }

  /**
   * Compact positional encoding with no field headers. Both sides must use the same bit order and
   * the same value order. objId always comes first and has no presence bit. For example, with only
   * title and duration set, bits 0 and 7 are written, then the title string, then the i16
   * duration.
   */
  private static class VideoTupleScheme extends TupleScheme<Video>
  {
    public void read(TProtocol protocol, Video video)
      throws TException
    {
      // The cast succeeds because this scheme is picked only for protocols that report
      // TupleScheme. Any other protocol would throw ClassCastException.
      TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
      video.objId = tupleProtocol.readI32();
      video.setObjIdIsSet(true);
      // The width of 8 must match the writeBitSet call in write. Bit i here corresponds to entry i
      // of the optionals array.
      BitSet incoming = tupleProtocol.readBitSet(8);
      if (incoming.get(0))
      {
        video.title = tupleProtocol.readString();
        video.setTitleIsSet(true);
      }
      if (incoming.get(1))
      {
        video.desc = tupleProtocol.readString();
        video.setDescIsSet(true);
      }
      if (incoming.get(2))
      {
        video.coordinate = new Coordinate();
        // The nested coordinate is read through the tuple protocol as well, so it uses its own
        // tuple layout.
        video.coordinate.read(tupleProtocol);
        video.setCoordinateIsSet(true);
      }
      if (incoming.get(3))
      {
        video.captureTime = tupleProtocol.readString();
        video.setCaptureTimeIsSet(true);
      }
      if (incoming.get(4))
      {
        video.thumbnail = tupleProtocol.readString();
        video.setThumbnailIsSet(true);
      }
      if (incoming.get(5))
      {
        video.source = MediaSource.findByValue(tupleProtocol.readI32());
        video.setSourceIsSet(true);
      }
      if (incoming.get(6))
      {
        video.mediaUrl = tupleProtocol.readString();
        video.setMediaUrlIsSet(true);
      }
      if (incoming.get(7))
      {
        video.duration = tupleProtocol.readI16();
        video.setDurationIsSet(true);
      }
    }

    public void write(TProtocol protocol, Video video)
      throws TException
    {
      TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
      tupleProtocol.writeI32(video.objId);
      // Presence mask built in the fixed order: title 0, desc 1, coordinate 2, captureTime 3,
      // thumbnail 4, source 5, mediaUrl 6, duration 7.
      BitSet optionals = new BitSet();
      if (video.isSetTitle())
        optionals.set(0);
      if (video.isSetDesc())
        optionals.set(1);
      if (video.isSetCoordinate())
        optionals.set(2);
      if (video.isSetCaptureTime())
        optionals.set(3);
      if (video.isSetThumbnail())
        optionals.set(4);
      if (video.isSetSource())
        optionals.set(5);
      if (video.isSetMediaUrl())
        optionals.set(6);
      if (video.isSetDuration())
        optionals.set(7);
      tupleProtocol.writeBitSet(optionals, 8);
      // Values follow in the same order as the mask bits, which is the order read expects them.
      if (video.isSetTitle())
        tupleProtocol.writeString(video.title);
      if (video.isSetDesc())
        tupleProtocol.writeString(video.desc);
      if (video.isSetCoordinate())
        video.coordinate.write(tupleProtocol);
      if (video.isSetCaptureTime())
        tupleProtocol.writeString(video.captureTime);
      if (video.isSetThumbnail())
        tupleProtocol.writeString(video.thumbnail);
      if (video.isSetSource())
        tupleProtocol.writeI32(video.source.getValue());
      if (video.isSetMediaUrl())
        tupleProtocol.writeString(video.mediaUrl);
      if (video.isSetDuration())
        tupleProtocol.writeI16(video.duration);
    }
  }

  /**
   * Like the standard factory, returns a new scheme on each getScheme call.
   */
  private static class VideoTupleSchemeFactory
    implements SchemeFactory
  {
    public Video.VideoTupleScheme getScheme()
    {
      return new Video.VideoTupleScheme();
    }
  }
}
