/*
 * Holds one stop of a tour as a Thrift struct with nine numbered fields: a required int id and
 * title, plus optional text, nested structs, an enum level and two lists of nested structs.
 * Presence of objId is kept as a bit in __isset_bitfield, and every other field counts as present
 * when it is non-null. read and write choose a scheme from the protocol. The standard scheme
 * writes tagged fields and skips unknown ones. The tuple scheme writes objId and title bare, then
 * a seven-bit presence mask, then only the optional values that are present. Java serialization,
 * copying, comparison and equality all follow these same presence rules.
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
import org.apache.thrift.meta_data.EnumMetaData;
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
 * Implementing TBase lets generic Thrift code read, write, deep-copy and reach fields through
 * _Fields. Serializable is routed through the compact protocol by readObject and writeObject.
 */
public class TourStop implements TBase<TourStop, TourStop._Fields>, Serializable, Cloneable {
   /**
    * Each descriptor pairs a field name with its wire type code and field id. The standard scheme
    * writes these as field headers, so each id must match the read switch and the matching _Fields
    * constant.
    */
   private static final TField COORDINATE_FIELD_DESC;
   private static final TField LEVEL_FIELD_DESC;
   private static final TField LINKS_FIELD_DESC;
   private static final TField MEDIA_FIELD_DESC;
   private static final TField OBJ_ID_FIELD_DESC;
   private static final TField OVERVIEW_FIELD_DESC;
   private static final TStruct STRUCT_DESC;
   private static final TField TA_LOCATION_FIELD_DESC;
   private static final TField TITLE_FIELD_DESC;
   private static final TField TYPE_FIELD_DESC;
   /**
    * Bit index of objId inside __isset_bitfield. The methods below pass the literal 0 to
    * EncodingUtils rather than reading this field.
    */
   private static int __OBJID_ISSET_ID;
   /**
    * Read-only after the static block. It maps each _Fields constant to its name, requirement
    * level and value type.
    */
   public static final Map<TourStop._Fields, FieldMetaData> metaDataMap;
   /**
    * Maps a scheme class to its factory. read and write look it up with protocol.getScheme(), and
    * only StandardScheme and TupleScheme are registered here.
    */
   private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
   /**
    * Only bit 0 is used, for objId. An int cannot be null, so its presence must be tracked apart
    * from its value.
    */
   private byte __isset_bitfield;
   public Coordinate coordinate;
   public StopLevel level;
   public List<ExternalLink> links;
   public List<Media> media;
   /**
    * The value is 0 both when the field is unset and when it holds zero, so use isSetObjId to tell
    * them apart. Assigning this public field directly does not set the presence bit; setObjId
    * does.
    */
   public int objId;
   private TourStop._Fields[] optionals;
   public String overview;
   public TALocation taLocation;
   public String title;
   public StopType type;


   static {
      __OBJID_ISSET_ID = 0;
      STRUCT_DESC = new TStruct("TourStop");
      // Type codes follow Thrift's TType constants: 8 is i32, 11 is string, 12 is struct and 15 is
      // list. level travels as an i32 because its enum values are sent as numbers.
      OBJ_ID_FIELD_DESC = new TField("objId", (byte)8, (short)1);
      TITLE_FIELD_DESC = new TField("title", (byte)11, (short)2);
      OVERVIEW_FIELD_DESC = new TField("overview", (byte)11, (short)3);
      COORDINATE_FIELD_DESC = new TField("coordinate", (byte)12, (short)4);
      TYPE_FIELD_DESC = new TField("type", (byte)12, (short)5);
      LEVEL_FIELD_DESC = new TField("level", (byte)8, (short)6);
      MEDIA_FIELD_DESC = new TField("media", (byte)15, (short)7);
      TA_LOCATION_FIELD_DESC = new TField("taLocation", (byte)12, (short)8);
      LINKS_FIELD_DESC = new TField("links", (byte)15, (short)9);
      schemes = new HashMap();
      schemes.put(StandardScheme.class, new TourStop.TourStopStandardSchemeFactory());
      schemes.put(TupleScheme.class, new TourStop.TourStopTupleSchemeFactory());
      Map map = new EnumMap(TourStop._Fields.class);
      // The second FieldMetaData argument is the requirement type from TFieldRequirementType: 1
      // marks objId and title as required, and 2 marks the other seven as optional. Enum metadata
      // uses TType 16.
      map.put(TourStop._Fields.OBJ_ID, new FieldMetaData("objId", (byte)1, new FieldValueMetaData((byte)8)));
      map.put(TourStop._Fields.TITLE, new FieldMetaData("title", (byte)1, new FieldValueMetaData((byte)11)));
      map.put(TourStop._Fields.OVERVIEW, new FieldMetaData("overview", (byte)2, new FieldValueMetaData((byte)11)));
      map.put(TourStop._Fields.COORDINATE, new FieldMetaData("coordinate", (byte)2, new StructMetaData((byte)12, Coordinate.class)));
      map.put(TourStop._Fields.TYPE, new FieldMetaData("type", (byte)2, new StructMetaData((byte)12, StopType.class)));
      map.put(TourStop._Fields.LEVEL, new FieldMetaData("level", (byte)2, new EnumMetaData((byte)16, StopLevel.class)));
      map.put(TourStop._Fields.MEDIA, new FieldMetaData("media", (byte)2, new ListMetaData((byte)15, new StructMetaData((byte)12, Media.class))));
      map.put(TourStop._Fields.TA_LOCATION, new FieldMetaData("taLocation", (byte)2, new StructMetaData((byte)12, TALocation.class)));
      map.put(TourStop._Fields.LINKS, new FieldMetaData("links", (byte)2, new ListMetaData((byte)15, new StructMetaData((byte)12, ExternalLink.class))));
      metaDataMap = Collections.unmodifiableMap(map);
      // Registers the map under TourStop.class, so FieldMetaData.getStructMetaDataMap can return
      // it for this class.
      FieldMetaData.addStructMetaDataMap(TourStop.class, metaDataMap);
   }

   /**
    * Leaves every field unset: the objId bit is clear and all references are null, so validate
    * fails until a title is given.
    */
   public TourStop() {
      this.__isset_bitfield = 0;
      TourStop._Fields[] fields = new TourStop._Fields[]{TourStop._Fields.OVERVIEW, TourStop._Fields.COORDINATE, TourStop._Fields.TYPE, TourStop._Fields.LEVEL, TourStop._Fields.MEDIA, TourStop._Fields.TA_LOCATION, TourStop._Fields.LINKS};
      this.optionals = fields;
   }

   /**
    * Fills both required fields. The title counts as present only by being non-null, so passing
    * null leaves it unset and validate later throws.
    */
   public TourStop(int objId, String title) {
      this();
      this.objId = objId;
      this.setObjIdIsSet(true);
      this.title = title;
   }

   /**
    * The whole bitfield is copied, so the copy's objId presence matches other's. Coordinate,
    * StopType and TALocation are copied through their own copy constructors, and lists are rebuilt
    * element by element. Editing the copy's nested values therefore leaves other untouched.
    * Strings and the level constant are shared.
    */
   public TourStop(TourStop other) {
      this.__isset_bitfield = 0;
      TourStop._Fields[] fields = new TourStop._Fields[]{TourStop._Fields.OVERVIEW, TourStop._Fields.COORDINATE, TourStop._Fields.TYPE, TourStop._Fields.LEVEL, TourStop._Fields.MEDIA, TourStop._Fields.TA_LOCATION, TourStop._Fields.LINKS};
      this.optionals = fields;
      this.__isset_bitfield = other.__isset_bitfield;
      this.objId = other.objId;
      if(other.isSetTitle()) {
         this.title = other.title;
      }

      if(other.isSetOverview()) {
         this.overview = other.overview;
      }

      if(other.isSetCoordinate()) {
         this.coordinate = new Coordinate(other.coordinate);
      }

      if(other.isSetType()) {
         this.type = new StopType(other.type);
      }

      if(other.isSetLevel()) {
         this.level = other.level;
      }

      if(other.isSetMedia()) {
         // Builds a fresh list holding a new Media for each element, keeping the original order.
         ArrayList<Media> mediaCopy = new ArrayList<Media>();
         Iterator<Media> mediaIterator = other.media.iterator();

         while(mediaIterator.hasNext()) {
            Media item = mediaIterator.next();
            Media itemCopy = new Media(item);
            mediaCopy.add(itemCopy);
         }

         this.media = mediaCopy;
      }

      if(other.isSetTaLocation()) {
         this.taLocation = new TALocation(other.taLocation);
      }

      if(other.isSetLinks()) {
         ArrayList<ExternalLink> linksCopy = new ArrayList<ExternalLink>();
         Iterator<ExternalLink> linksIterator = other.links.iterator();

         while(linksIterator.hasNext()) {
            ExternalLink link = linksIterator.next();
            ExternalLink linkCopy = new ExternalLink(link);
            linksCopy.add(linkCopy);
         }

         this.links = linksCopy;
      }

   }

   /**
    * Java deserialization does not restore fields by default here; the whole struct is read as
    * Thrift compact data from the same stream. The bitfield is cleared first, so the required
    * objId check sees only what this stream holds. A TException is rethrown as an IOException
    * carrying only its message.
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
    * The compact protocol reports the standard scheme, so validate runs before any bytes are
    * written. A missing title therefore surfaces here as an IOException.
    */
   private void writeObject(ObjectOutputStream stream) throws IOException {
      try {
         this.write(new TCompactProtocol(new TIOStreamTransport(stream)));
      } catch (TException e) {
         throw new IOException(e.getMessage());
      }
   }

   /**
    * Creates the list on the first add, which turns links from unset into set with one element.
    */
   public void addToLinks(ExternalLink link) {
      if(this.links == null) {
         this.links = new ArrayList();
      }

      this.links.add(link);
   }

   /**
    * Creates the list on the first add, which turns media from unset into set.
    */
   public void addToMedia(Media media) {
      if(this.media == null) {
         this.media = new ArrayList();
      }

      this.media.add(media);
   }

   /**
    * Clears the objId bit and zeroes its value, then nulls every reference. All optionals become
    * unset rather than empty, and the title is missing until it is set again.
    */
   public void clear() {
      this.setObjIdIsSet(false);
      this.objId = 0;
      this.title = null;
      this.overview = null;
      this.coordinate = null;
      this.type = null;
      this.level = null;
      this.media = null;
      this.taLocation = null;
      this.links = null;
   }

   /**
    * Orders the fields in id order. For each field, presence is compared first through
    * Boolean.compareTo; false sorts before true, so an unset field sorts first. Values are
    * compared only when both sides are set, and the first nonzero result decides. Example: objIds
    * 3 and 8, both set, give a negative result at once, whatever the titles. With equal objIds and
    * titles, if only other has an overview, the result is negative. Objects of different classes
    * are ordered by class name.
    */
   public int compareTo(TourStop other) {
      int result;
      if(!this.getClass().equals(other.getClass())) {
         result = this.getClass().getName().compareTo(other.getClass().getName());
      } else {
         int comparison = Boolean.valueOf(this.isSetObjId()).compareTo(Boolean.valueOf(other.isSetObjId()));
         if(comparison != 0) {
            result = comparison;
         } else {
            if(this.isSetObjId()) {
               comparison = TBaseHelper.compareTo(this.objId, other.objId);
               if(comparison != 0) {
                  return comparison;
               }
            }

            comparison = Boolean.valueOf(this.isSetTitle()).compareTo(Boolean.valueOf(other.isSetTitle()));
            if(comparison != 0) {
               result = comparison;
            } else {
               if(this.isSetTitle()) {
                  comparison = TBaseHelper.compareTo(this.title, other.title);
                  if(comparison != 0) {
                     return comparison;
                  }
               }

               comparison = Boolean.valueOf(this.isSetOverview()).compareTo(Boolean.valueOf(other.isSetOverview()));
               if(comparison != 0) {
                  result = comparison;
               } else {
                  if(this.isSetOverview()) {
                     comparison = TBaseHelper.compareTo(this.overview, other.overview);
                     if(comparison != 0) {
                        return comparison;
                     }
                  }

                  comparison = Boolean.valueOf(this.isSetCoordinate()).compareTo(Boolean.valueOf(other.isSetCoordinate()));
                  if(comparison != 0) {
                     result = comparison;
                  } else {
                     if(this.isSetCoordinate()) {
                        comparison = TBaseHelper.compareTo(this.coordinate, other.coordinate);
                        if(comparison != 0) {
                           return comparison;
                        }
                     }

                     comparison = Boolean.valueOf(this.isSetType()).compareTo(Boolean.valueOf(other.isSetType()));
                     if(comparison != 0) {
                        result = comparison;
                     } else {
                        if(this.isSetType()) {
                           comparison = TBaseHelper.compareTo(this.type, other.type);
                           if(comparison != 0) {
                              return comparison;
                           }
                        }

                        comparison = Boolean.valueOf(this.isSetLevel()).compareTo(Boolean.valueOf(other.isSetLevel()));
                        if(comparison != 0) {
                           result = comparison;
                        } else {
                           if(this.isSetLevel()) {
                              comparison = TBaseHelper.compareTo(this.level, other.level);
                              if(comparison != 0) {
                                 return comparison;
                              }
                           }

                           comparison = Boolean.valueOf(this.isSetMedia()).compareTo(Boolean.valueOf(other.isSetMedia()));
                           if(comparison != 0) {
                              result = comparison;
                           } else {
                              if(this.isSetMedia()) {
                                 comparison = TBaseHelper.compareTo(this.media, other.media);
                                 if(comparison != 0) {
                                    return comparison;
                                 }
                              }

                              comparison = Boolean.valueOf(this.isSetTaLocation()).compareTo(Boolean.valueOf(other.isSetTaLocation()));
                              if(comparison != 0) {
                                 result = comparison;
                              } else {
                                 if(this.isSetTaLocation()) {
                                    comparison = TBaseHelper.compareTo(this.taLocation, other.taLocation);
                                    if(comparison != 0) {
                                       return comparison;
                                    }
                                 }

                                 comparison = Boolean.valueOf(this.isSetLinks()).compareTo(Boolean.valueOf(other.isSetLinks()));
                                 if(comparison != 0) {
                                    result = comparison;
                                 } else {
                                    if(this.isSetLinks()) {
                                       comparison = TBaseHelper.compareTo(this.links, other.links);
                                       if(comparison != 0) {
                                          return comparison;
                                       }
                                    }

                                    result = 0;
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      return result;
   }

   public TourStop deepCopy() {
      return new TourStop(this);
   }

   /**
    * objId is compared by value alone. For each other field: both absent counts as equal, only one
    * absent returns false, and both present are compared with equals. Lists compare through
    * List.equals, so they need the same elements in the same order.
    */
   public boolean equals(TourStop other) {
      if(other == null) {
         return false;
      } else {
         if(1 != 0 || 1 != 0) {
            if(1 == 0 || 1 == 0) {
               return false;
            }

            if(this.objId != other.objId) {
               return false;
            }
         }

         boolean thisPresent = this.isSetTitle();
         boolean thatPresent = other.isSetTitle();
         if(thisPresent || thatPresent) {
            if(!thisPresent || !thatPresent) {
               return false;
            }

            if(!this.title.equals(other.title)) {
               return false;
            }
         }

         thisPresent = this.isSetOverview();
         thatPresent = other.isSetOverview();
         if(thisPresent || thatPresent) {
            if(!thisPresent || !thatPresent) {
               return false;
            }

            if(!this.overview.equals(other.overview)) {
               return false;
            }
         }

         thisPresent = this.isSetCoordinate();
         thatPresent = other.isSetCoordinate();
         if(thisPresent || thatPresent) {
            if(!thisPresent || !thatPresent) {
               return false;
            }

            if(!this.coordinate.equals(other.coordinate)) {
               return false;
            }
         }

         thisPresent = this.isSetType();
         thatPresent = other.isSetType();
         if(thisPresent || thatPresent) {
            if(!thisPresent || !thatPresent) {
               return false;
            }

            if(!this.type.equals(other.type)) {
               return false;
            }
         }

         thisPresent = this.isSetLevel();
         thatPresent = other.isSetLevel();
         if(thisPresent || thatPresent) {
            if(!thisPresent || !thatPresent) {
               return false;
            }

            if(!this.level.equals(other.level)) {
               return false;
            }
         }

         thisPresent = this.isSetMedia();
         thatPresent = other.isSetMedia();
         if(thisPresent || thatPresent) {
            if(!thisPresent || !thatPresent) {
               return false;
            }

            if(!this.media.equals(other.media)) {
               return false;
            }
         }

         thisPresent = this.isSetTaLocation();
         thatPresent = other.isSetTaLocation();
         if(thisPresent || thatPresent) {
            if(!thisPresent || !thatPresent) {
               return false;
            }

            if(!this.taLocation.equals(other.taLocation)) {
               return false;
            }
         }

         thisPresent = this.isSetLinks();
         thatPresent = other.isSetLinks();
         if(thisPresent || thatPresent) {
            if(!thisPresent || !thatPresent) {
               return false;
            }

            if(!this.links.equals(other.links)) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Delegates to the typed overload for any TourStop instance and returns false for null or any
    * other type.
    */
   public boolean equals(Object other) {
      boolean result;
      if(other == null) {
         result = false;
      } else if(other instanceof TourStop) {
         result = this.equals((TourStop)other);
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Returns null for an id outside 1 to 9.
    */
   public TourStop._Fields fieldForId(int fieldId) {
      return TourStop._Fields.findByThriftId(fieldId);
   }

   public Coordinate getCoordinate() {
      return this.coordinate;
   }

   /**
    * objId is boxed even when unset, giving Integer 0 in that case. The other fields return their
    * stored reference, so null means unset. Lists are returned live, not copied, so changes to
    * them alter this struct.
    */
   public Object getFieldValue(TourStop._Fields field) {
      Object value;
      switch(field) {
      case OBJ_ID:
         value = Integer.valueOf(this.getObjId());
         break;
      case TITLE:
         value = this.getTitle();
         break;
      case OVERVIEW:
         value = this.getOverview();
         break;
      case COORDINATE:
         value = this.getCoordinate();
         break;
      case TYPE:
         value = this.getType();
         break;
      case LEVEL:
         value = this.getLevel();
         break;
      case MEDIA:
         value = this.getMedia();
         break;
      case TA_LOCATION:
         value = this.getTaLocation();
         break;
      case LINKS:
         value = this.getLinks();
         break;
      default:
         throw new IllegalStateException();
      }

      return value;
   }

   public StopLevel getLevel() {
      return this.level;
   }

   public List<ExternalLink> getLinks() {
      return this.links;
   }

   /**
    * Returns null rather than an empty iterator when links is unset, so callers must check before
    * looping.
    */
   public Iterator<ExternalLink> getLinksIterator() {
      Iterator<ExternalLink> iterator;
      if(this.links == null) {
         iterator = null;
      } else {
         iterator = this.links.iterator();
      }

      return iterator;
   }

   /**
    * Returns 0 both for an unset list and for an empty one; use isSetLinks to tell them apart.
    */
   public int getLinksSize() {
      int size;
      if(this.links == null) {
         size = 0;
      } else {
         size = this.links.size();
      }

      return size;
   }

   public List<Media> getMedia() {
      return this.media;
   }

   /**
    * Returns null when media is unset; getMediaSize below returns 0 for both unset and empty.
    */
   public Iterator<Media> getMediaIterator() {
      Iterator<Media> iterator;
      if(this.media == null) {
         iterator = null;
      } else {
         iterator = this.media.iterator();
      }

      return iterator;
   }

   public int getMediaSize() {
      int size;
      if(this.media == null) {
         size = 0;
      } else {
         size = this.media.size();
      }

      return size;
   }

   public int getObjId() {
      return this.objId;
   }

   public String getOverview() {
      return this.overview;
   }

   public TALocation getTaLocation() {
      return this.taLocation;
   }

   public String getTitle() {
      return this.title;
   }

   public StopType getType() {
      return this.type;
   }

   public int hashCode() {
      return 0;
   }

   /**
    * A null field throws IllegalArgumentException. Every constant is routed to its own presence
    * check.
    */
   public boolean isSet(TourStop._Fields field) {
      if(field == null) {
         throw new IllegalArgumentException();
      } else {
         boolean result;
         switch(field) {
         case OBJ_ID:
            result = this.isSetObjId();
            break;
         case TITLE:
            result = this.isSetTitle();
            break;
         case OVERVIEW:
            result = this.isSetOverview();
            break;
         case COORDINATE:
            result = this.isSetCoordinate();
            break;
         case TYPE:
            result = this.isSetType();
            break;
         case LEVEL:
            result = this.isSetLevel();
            break;
         case MEDIA:
            result = this.isSetMedia();
            break;
         case TA_LOCATION:
            result = this.isSetTaLocation();
            break;
         case LINKS:
            result = this.isSetLinks();
            break;
         default:
            throw new IllegalStateException();
         }

         return result;
      }
   }

   public boolean isSetCoordinate() {
      boolean result;
      if(this.coordinate != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean isSetLevel() {
      boolean result;
      if(this.level != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean isSetLinks() {
      boolean result;
      if(this.links != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean isSetMedia() {
      boolean result;
      if(this.media != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Reads bit 0 of __isset_bitfield, which only setObjId, setObjIdIsSet, the constructors, clear
    * and the scheme reads change.
    */
   public boolean isSetObjId() {
      return EncodingUtils.testBit(this.__isset_bitfield, 0);
   }

   public boolean isSetOverview() {
      boolean result;
      if(this.overview != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean isSetTaLocation() {
      boolean result;
      if(this.taLocation != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean isSetTitle() {
      boolean result;
      if(this.title != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean isSetType() {
      boolean result;
      if(this.type != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Looks up the factory for protocol.getScheme() and gets a new scheme object for each call. The
    * tuple protocol selects the compact bare layout; other protocols use the tagged layout.
    */
   public void read(TProtocol protocol) throws TException {
      schemes.get(protocol.getScheme()).getScheme().read(protocol, this);
   }

   /**
    * Presence is simply non-null here, so passing null unsets the field. Returns this so setters
    * can be chained.
    */
   public TourStop setCoordinate(Coordinate coordinate) {
      this.coordinate = coordinate;
      return this;
   }

   /**
    * Passing true changes nothing, because presence comes from the value itself; only false clears
    * the field. The scheme reads call this with true right after assigning, and that call has no
    * effect.
    */
   public void setCoordinateIsSet(boolean isSet) {
      if(!isSet) {
         this.coordinate = null;
      }

   }

   /**
    * A null value unsets the field. Any other value is cast to the field's type, so a wrong type
    * throws ClassCastException, and objId expects an Integer that is then unboxed. List values are
    * cast without checking their elements.
    */
   public void setFieldValue(TourStop._Fields field, Object value) {
      switch(field) {
      case OBJ_ID:
         if(value == null) {
            this.unsetObjId();
         } else {
            this.setObjId(((Integer)value).intValue());
         }
         break;
      case TITLE:
         if(value == null) {
            this.unsetTitle();
         } else {
            this.setTitle((String)value);
         }
         break;
      case OVERVIEW:
         if(value == null) {
            this.unsetOverview();
         } else {
            this.setOverview((String)value);
         }
         break;
      case COORDINATE:
         if(value == null) {
            this.unsetCoordinate();
         } else {
            this.setCoordinate((Coordinate)value);
         }
         break;
      case TYPE:
         if(value == null) {
            this.unsetType();
         } else {
            this.setType((StopType)value);
         }
         break;
      case LEVEL:
         if(value == null) {
            this.unsetLevel();
         } else {
            this.setLevel((StopLevel)value);
         }
         break;
      case MEDIA:
         if(value == null) {
            this.unsetMedia();
         } else {
            this.setMedia((List)value);
         }
         break;
      case TA_LOCATION:
         if(value == null) {
            this.unsetTaLocation();
         } else {
            this.setTaLocation((TALocation)value);
         }
         break;
      case LINKS:
         if(value == null) {
            this.unsetLinks();
         } else {
            this.setLinks((List)value);
         }
      }

   }

   /**
    * Storing null unsets the level; standard and tuple writes both skip a null level.
    */
   public TourStop setLevel(StopLevel level) {
      this.level = level;
      return this;
   }

   public void setLevelIsSet(boolean isSet) {
      if(!isSet) {
         this.level = null;
      }

   }

   /**
    * Stores the given list itself, not a copy, so later changes by the caller show up in this
    * struct.
    */
   public TourStop setLinks(List<ExternalLink> links) {
      this.links = links;
      return this;
   }

   public void setLinksIsSet(boolean isSet) {
      if(!isSet) {
         this.links = null;
      }

   }

   public TourStop setMedia(List<Media> media) {
      this.media = media;
      return this;
   }

   public void setMediaIsSet(boolean isSet) {
      if(!isSet) {
         this.media = null;
      }

   }

   /**
    * Unlike direct assignment, this also sets bit 0, so the standard read's required check and
    * isSetObjId see the value.
    */
   public TourStop setObjId(int objId) {
      this.objId = objId;
      this.setObjIdIsSet(true);
      return this;
   }

   /**
    * Flips only bit 0; the stored number is left as it is.
    */
   public void setObjIdIsSet(boolean isSet) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, isSet);
   }

   public TourStop setOverview(String overview) {
      this.overview = overview;
      return this;
   }

   public void setOverviewIsSet(boolean isSet) {
      if(!isSet) {
         this.overview = null;
      }

   }

   public TourStop setTaLocation(TALocation taLocation) {
      this.taLocation = taLocation;
      return this;
   }

   public void setTaLocationIsSet(boolean isSet) {
      if(!isSet) {
         this.taLocation = null;
      }

   }

   public TourStop setTitle(String title) {
      this.title = title;
      return this;
   }

   public void setTitleIsSet(boolean isSet) {
      if(!isSet) {
         this.title = null;
      }

   }

   public TourStop setType(StopType type) {
      this.type = type;
      return this;
   }

   public void setTypeIsSet(boolean isSet) {
      if(!isSet) {
         this.type = null;
      }

   }

   /**
    * objId and title are always printed, with "null" for a missing title. Each optional field is
    * appended only when present, and nested values print through their own toString.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder("TourStop(");
      builder.append("objId:");
      builder.append(this.objId);
      builder.append(", ");
      builder.append("title:");
      if(this.title == null) {
         builder.append("null");
      } else {
         builder.append(this.title);
      }

      if(this.isSetOverview()) {
         builder.append(", ");
         builder.append("overview:");
         if(this.overview == null) {
            builder.append("null");
         } else {
            builder.append(this.overview);
         }
      }

      if(this.isSetCoordinate()) {
         builder.append(", ");
         builder.append("coordinate:");
         if(this.coordinate == null) {
            builder.append("null");
         } else {
            builder.append(this.coordinate);
         }
      }

      if(this.isSetType()) {
         builder.append(", ");
         builder.append("type:");
         if(this.type == null) {
            builder.append("null");
         } else {
            builder.append(this.type);
         }
      }

      if(this.isSetLevel()) {
         builder.append(", ");
         builder.append("level:");
         if(this.level == null) {
            builder.append("null");
         } else {
            builder.append(this.level);
         }
      }

      if(this.isSetMedia()) {
         builder.append(", ");
         builder.append("media:");
         if(this.media == null) {
            builder.append("null");
         } else {
            builder.append(this.media);
         }
      }

      if(this.isSetTaLocation()) {
         builder.append(", ");
         builder.append("taLocation:");
         if(this.taLocation == null) {
            builder.append("null");
         } else {
            builder.append(this.taLocation);
         }
      }

      if(this.isSetLinks()) {
         builder.append(", ");
         builder.append("links:");
         if(this.links == null) {
            builder.append("null");
         } else {
            builder.append(this.links);
         }
      }

      builder.append(")");
      return builder.toString();
   }

   /**
    * Same effect as setCoordinate(null).
    */
   public void unsetCoordinate() {
      this.coordinate = null;
   }

   public void unsetLevel() {
      this.level = null;
   }

   public void unsetLinks() {
      this.links = null;
   }

   public void unsetMedia() {
      this.media = null;
   }

   /**
    * Clears the presence bit but keeps the stored number, which the standard write still emits
    * because it writes objId unconditionally.
    */
   public void unsetObjId() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
   }

   public void unsetOverview() {
      this.overview = null;
   }

   public void unsetTaLocation() {
      this.taLocation = null;
   }

   public void unsetTitle() {
      this.title = null;
   }

   public void unsetType() {
      this.type = null;
   }

   /**
    * Checks only that the title is present. objId is not checked here because the standard read
    * checks its bit separately. Coordinate, type and taLocation are validated when present, while
    * media and links elements are not. The thrown message includes toString of the whole struct.
    */
   public void validate() throws TException {
      if(this.title == null) {
         throw new TProtocolException("Required field \'title\' was not present! Struct: " + this.toString());
      } else {
         if(this.coordinate != null) {
            this.coordinate.validate();
         }

         if(this.type != null) {
            this.type.validate();
         }

         if(this.taLocation != null) {
            this.taLocation.validate();
         }

      }
   }

   /**
    * Uses the same scheme lookup as read, so a tuple protocol gets the tuple layout and any other
    * protocol gets the tagged layout.
    */
   public void write(TProtocol protocol) throws TException {
      schemes.get(protocol.getScheme()).getScheme().write(protocol, this);
   }

   /**
    * Tagged layout: each field is preceded by a header with its type and id, and the struct ends
    * with a stop marker.
    */
   private static class TourStopStandardScheme extends StandardScheme<TourStop> {

      /**
       * Reads headers until one has type 0, the stop marker. A known id with the wrong wire type
       * is skipped with TProtocolUtil.skip, and so is any id not in 1 to 9, so extra fields in the
       * data do not break the read.
       */
      public void read(TProtocol protocol, TourStop struct) throws TException {
         protocol.readStructBegin();

         while(true) {
            TField field = protocol.readFieldBegin();
            if(field.type == 0) {
               protocol.readStructEnd();
               // Example: data holding only field 2, the title, followed by the stop marker never
               // sets the objId bit. The read then throws even though struct.objId holds 0.
               if(!struct.isSetObjId()) {
                  throw new TProtocolException("Required field \'objId\' was not found in serialized data! Struct: " + struct.toString());
               }

               struct.validate();
               return;
            }

            switch(field.id) {
            case 1:
               if(field.type == 8) {
                  struct.objId = protocol.readI32();
                  struct.setObjIdIsSet(true);
               } else {
                  TProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 2:
               if(field.type == 11) {
                  struct.title = protocol.readString();
                  struct.setTitleIsSet(true);
               } else {
                  TProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 3:
               if(field.type == 11) {
                  struct.overview = protocol.readString();
                  struct.setOverviewIsSet(true);
               } else {
                  TProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 4:
               if(field.type == 12) {
                  struct.coordinate = new Coordinate();
                  struct.coordinate.read(protocol);
                  struct.setCoordinateIsSet(true);
               } else {
                  TProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 5:
               if(field.type == 12) {
                  struct.type = new StopType();
                  struct.type.read(protocol);
                  struct.setTypeIsSet(true);
               } else {
                  TProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 6:
               if(field.type == 8) {
                  // The wire i32 is mapped through StopLevel.findByValue, and whatever that
                  // returns is stored as the level.
                  struct.level = StopLevel.findByValue(protocol.readI32());
                  struct.setLevelIsSet(true);
               } else {
                  TProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 7:
               if(field.type == 15) {
                  // The list header gives the element count, so the ArrayList is presized. Each
                  // element is read in order through Media.read, then readListEnd closes the list.
                  TList list = protocol.readListBegin();
                  struct.media = new ArrayList<Media>(list.size);
                  int i = 0;

                  while(i < list.size) {
                     Media item = new Media();
                     item.read(protocol);
                     struct.media.add(item);
                     ++i;
                  }

                  protocol.readListEnd();
                  struct.setMediaIsSet(true);
               } else {
                  TProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 8:
               if(field.type == 12) {
                  struct.taLocation = new TALocation();
                  struct.taLocation.read(protocol);
                  struct.setTaLocationIsSet(true);
               } else {
                  TProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 9:
               if(field.type == 15) {
                  TList list = protocol.readListBegin();
                  struct.links = new ArrayList<ExternalLink>(list.size);
                  int i = 0;

                  while(i < list.size) {
                     ExternalLink link = new ExternalLink();
                     link.read(protocol);
                     struct.links.add(link);
                     ++i;
                  }

                  protocol.readListEnd();
                  struct.setLinksIsSet(true);
               } else {
                  TProtocolUtil.skip(protocol, field.type);
               }
               break;
            default:
               TProtocolUtil.skip(protocol, field.type);
               break;
            }

            protocol.readFieldEnd();
         }
      }

      /**
       * validate runs before writeStructBegin, so a missing title throws before any output. objId
       * is written even when its bit is clear. The other fields are written in id order 2 to 9,
       * each only when non-null.
       */
      public void write(TProtocol protocol, TourStop struct) throws TException {
         struct.validate();
         protocol.writeStructBegin(TourStop.STRUCT_DESC);
         protocol.writeFieldBegin(TourStop.OBJ_ID_FIELD_DESC);
         protocol.writeI32(struct.objId);
         protocol.writeFieldEnd();
         if(struct.title != null) {
            protocol.writeFieldBegin(TourStop.TITLE_FIELD_DESC);
            protocol.writeString(struct.title);
            protocol.writeFieldEnd();
         }

         if(struct.overview != null && struct.isSetOverview()) {
            protocol.writeFieldBegin(TourStop.OVERVIEW_FIELD_DESC);
            protocol.writeString(struct.overview);
            protocol.writeFieldEnd();
         }

         if(struct.coordinate != null && struct.isSetCoordinate()) {
            protocol.writeFieldBegin(TourStop.COORDINATE_FIELD_DESC);
            struct.coordinate.write(protocol);
            protocol.writeFieldEnd();
         }

         if(struct.type != null && struct.isSetType()) {
            protocol.writeFieldBegin(TourStop.TYPE_FIELD_DESC);
            struct.type.write(protocol);
            protocol.writeFieldEnd();
         }

         if(struct.level != null && struct.isSetLevel()) {
            protocol.writeFieldBegin(TourStop.LEVEL_FIELD_DESC);
            protocol.writeI32(struct.level.getValue());
            protocol.writeFieldEnd();
         }

         if(struct.media != null && struct.isSetMedia()) {
            protocol.writeFieldBegin(TourStop.MEDIA_FIELD_DESC);
            // The header declares struct elements (12) and the size taken before iterating, so the
            // list must not change while it is written.
            protocol.writeListBegin(new TList((byte)12, struct.media.size()));
            Iterator<Media> mediaIterator = struct.media.iterator();

            while(mediaIterator.hasNext()) {
               Media item = mediaIterator.next();
               item.write(protocol);
            }

            protocol.writeListEnd();
            protocol.writeFieldEnd();
         }

         if(struct.taLocation != null && struct.isSetTaLocation()) {
            protocol.writeFieldBegin(TourStop.TA_LOCATION_FIELD_DESC);
            struct.taLocation.write(protocol);
            protocol.writeFieldEnd();
         }

         if(struct.links != null && struct.isSetLinks()) {
            protocol.writeFieldBegin(TourStop.LINKS_FIELD_DESC);
            protocol.writeListBegin(new TList((byte)12, struct.links.size()));
            Iterator<ExternalLink> linksIterator = struct.links.iterator();

            while(linksIterator.hasNext()) {
               ExternalLink link = linksIterator.next();
               link.write(protocol);
            }

            protocol.writeListEnd();
            protocol.writeFieldEnd();
         }

         // The stop marker is what the standard read's type 0 check ends on.
         protocol.writeFieldStop();
         protocol.writeStructEnd();
      }
   }

   private static class TourStopStandardSchemeFactory implements SchemeFactory {

      public TourStop.TourStopStandardScheme getScheme() {
         return new TourStop.TourStopStandardScheme();
      }
   }

   /**
    * Bare layout with no field headers or ids. Writer and reader must agree on the exact order, so
    * reordering values or mask bits makes existing data unreadable.
    */
   private static class TourStopTupleScheme extends TupleScheme<TourStop> {

      /**
       * objId and title are read with no presence check, and the objId bit is set. A seven-bit
       * mask then says which optionals follow, in bit order. No validate call is made here.
       */
      public void read(TProtocol protocol, TourStop struct) throws TException {
         TTupleProtocol tuple = (TTupleProtocol)protocol;
         struct.objId = tuple.readI32();
         struct.setObjIdIsSet(true);
         struct.title = tuple.readString();
         struct.setTitleIsSet(true);
         // Example: with bits 0 and 4 set, this reads the overview string, then an i32 count and
         // that many Media structs; the other five optionals stay null.
         BitSet incoming = tuple.readBitSet(7);
         if(incoming.get(0)) {
            struct.overview = tuple.readString();
            struct.setOverviewIsSet(true);
         }

         if(incoming.get(1)) {
            struct.coordinate = new Coordinate();
            struct.coordinate.read(tuple);
            struct.setCoordinateIsSet(true);
         }

         if(incoming.get(2)) {
            struct.type = new StopType();
            struct.type.read(tuple);
            struct.setTypeIsSet(true);
         }

         if(incoming.get(3)) {
            struct.level = StopLevel.findByValue(tuple.readI32());
            struct.setLevelIsSet(true);
         }

         if(incoming.get(4)) {
            // Only the count is on the wire; the element type 12 is assumed rather than read.
            TList list = new TList((byte)12, tuple.readI32());
            struct.media = new ArrayList<Media>(list.size);
            int i = 0;

            while(i < list.size) {
               Media item = new Media();
               item.read(tuple);
               struct.media.add(item);
               ++i;
            }

            struct.setMediaIsSet(true);
         }

         if(incoming.get(5)) {
            struct.taLocation = new TALocation();
            struct.taLocation.read(tuple);
            struct.setTaLocationIsSet(true);
         }

         if(incoming.get(6)) {
            TList list = new TList((byte)12, tuple.readI32());
            struct.links = new ArrayList<ExternalLink>(list.size);
            int i = 0;

            while(i < list.size) {
               ExternalLink link = new ExternalLink();
               link.read(tuple);
               struct.links.add(link);
               ++i;
            }

            struct.setLinksIsSet(true);
         }

      }

      /**
       * Writes objId and title with no validate call. It then builds the mask from each field's
       * presence and writes the present values in the same bit order the read expects.
       */
      public void write(TProtocol protocol, TourStop struct) throws TException {
         TTupleProtocol tuple = (TTupleProtocol)protocol;
         tuple.writeI32(struct.objId);
         tuple.writeString(struct.title);
         BitSet optionals = new BitSet();
         if(struct.isSetOverview()) {
            optionals.set(0);
         }

         if(struct.isSetCoordinate()) {
            optionals.set(1);
         }

         if(struct.isSetType()) {
            optionals.set(2);
         }

         if(struct.isSetLevel()) {
            optionals.set(3);
         }

         if(struct.isSetMedia()) {
            optionals.set(4);
         }

         if(struct.isSetTaLocation()) {
            optionals.set(5);
         }

         if(struct.isSetLinks()) {
            optionals.set(6);
         }

         // Example: with only coordinate and links set, bits 1 and 6 go out, then the coordinate
         // struct, then the links count followed by each link.
         tuple.writeBitSet(optionals, 7);
         if(struct.isSetOverview()) {
            tuple.writeString(struct.overview);
         }

         if(struct.isSetCoordinate()) {
            struct.coordinate.write(tuple);
         }

         if(struct.isSetType()) {
            struct.type.write(tuple);
         }

         if(struct.isSetLevel()) {
            tuple.writeI32(struct.level.getValue());
         }

         // Only the element count is written before the items; the reader assumes struct elements.
         if(struct.isSetMedia()) {
            tuple.writeI32(struct.media.size());
            Iterator<Media> mediaIterator = struct.media.iterator();

            while(mediaIterator.hasNext()) {
               Media item = mediaIterator.next();
               item.write(tuple);
            }
         }

         if(struct.isSetTaLocation()) {
            struct.taLocation.write(tuple);
         }

         if(struct.isSetLinks()) {
            tuple.writeI32(struct.links.size());
            Iterator<ExternalLink> linksIterator = struct.links.iterator();

            while(linksIterator.hasNext()) {
               ExternalLink link = linksIterator.next();
               link.write(tuple);
            }
         }

      }
   }

   private static class TourStopTupleSchemeFactory implements SchemeFactory {

      public TourStop.TourStopTupleScheme getScheme() {
         return new TourStop.TourStopTupleScheme();
      }
   }

   /**
    * Maps each field's Thrift id and name to a constant. The ids here must match the FIELD_DESC
    * ids and the standard read's switch cases.
    */
   public static enum _Fields implements TFieldIdEnum {

      OBJ_ID((short)1, "objId"),
      TITLE((short)2, "title"),
      OVERVIEW((short)3, "overview"),
      COORDINATE((short)4, "coordinate"),
      TYPE((short)5, "type"),
      LEVEL((short)6, "level"),
      MEDIA((short)7, "media"),
      TA_LOCATION((short)8, "taLocation"),
      LINKS((short)9, "links");
      private static final Map<String, TourStop._Fields> byName;
      private final String _fieldName;
      private final short _thriftId;


      private _Fields(short thriftId, String fieldName) {
         this._thriftId = thriftId;
         this._fieldName = fieldName;
      }

      static {
         // Fills the name lookup once, at class initialization, from every constant.
         byName = new HashMap();
         Iterator<TourStop._Fields> iterator = EnumSet.allOf(TourStop._Fields.class).iterator();

         while(iterator.hasNext()) {
            TourStop._Fields field = iterator.next();
            byName.put(field.getFieldName(), field);
         }

      }

      /**
       * Exact HashMap lookup by field name; an unknown name gives null.
       */
      public static TourStop._Fields findByName(String name) {
         return byName.get(name);
      }

      /**
       * Example: 6 gives LEVEL, and 10 or any other id outside 1 to 9 gives null.
       */
      public static TourStop._Fields findByThriftId(int fieldId) {
         TourStop._Fields field;
         switch(fieldId) {
         case 1:
            field = OBJ_ID;
            break;
         case 2:
            field = TITLE;
            break;
         case 3:
            field = OVERVIEW;
            break;
         case 4:
            field = COORDINATE;
            break;
         case 5:
            field = TYPE;
            break;
         case 6:
            field = LEVEL;
            break;
         case 7:
            field = MEDIA;
            break;
         case 8:
            field = TA_LOCATION;
            break;
         case 9:
            field = LINKS;
            break;
         default:
            field = null;
         }

         return field;
      }

      /**
       * Same lookup, but an unknown id throws IllegalArgumentException whose message names that
       * id.
       */
      public static TourStop._Fields findByThriftIdOrThrow(int fieldId) {
         TourStop._Fields field = findByThriftId(fieldId);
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
