/*
 * Holds one location record as a Thrift struct with 32 numbered fields, of which only locationId
 * is required, and converts it to and from any Thrift protocol. Presence of the 11 primitive
 * fields is kept as one bit each in __isset_bitfield, while a reference field counts as present
 * whenever it is non-null. equals, compareTo, toString and both serializers consult these presence
 * checks for the optional fields. read and write look up the static schemes map to pick either the
 * standard scheme, which tags every field with id and type, or the tuple scheme, which sends
 * locationId, a 31-bit presence mask and then only the present values. Java serialization is
 * routed through TCompactProtocol, and validate recurses into the nested location, histogram and
 * menu structs.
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

public class TALocation implements TBase<TALocation, TALocation._Fields>, Serializable, Cloneable {
   /**
    * Wire descriptors pairing each field's name with its Thrift type code and field id. They are
    * filled in the first static block, and the standard scheme hands them to writeFieldBegin so
    * that the id and type written match what the reader's switch expects.
    */
   private static final TField AMENITIES_FIELD_DESC;
   private static final TField ATTRACTION_TYPES_FIELD_DESC;
   private static final TField BOOKABLE_EXPERIENCES_FIELD_DESC;
   private static final TField CHECK_RATES_AVAILABLE_FIELD_DESC;
   /**
    * Bit position of the checkRatesAvailable presence flag inside __isset_bitfield. The eleven ids
    * 0 to 10 spread among these constants must stay distinct because a single short holds all the
    * flags. The isSet, set and unset methods repeat the same numbers as literals, so changing a
    * constant here also means changing those literals.
    */
   private static final int __CHECKRATESAVAILABLE_ISSET_ID = 8;
   private static final TField CUISINES_FIELD_DESC;
   private static final TField DESC_FIELD_DESC;
   private static final TField HISTOGRAM_FIELD_DESC;
   private static final TField HOTEL_CLASS_FIELD_DESC;
   /**
    * hotelClass uses bit 4. Bits are assigned in the order the primitive fields appear by id, not
    * in the alphabetical order of these declarations.
    */
   private static final int __HOTELCLASS_ISSET_ID = 4;
   private static final TField LOCATION_FIELD_DESC;
   private static final TField LOCATION_ID_FIELD_DESC;
   /**
    * Bit 0 belongs to the required locationId. Both readers raise it, and the standard reader
    * refuses input in which it stays clear.
    */
   private static final int __LOCATIONID_ISSET_ID = 0;
   private static final TField LOCATION_TYPE_FIELD_DESC;
   private static final TField MAX_PRICE_FIELD_DESC;
   private static final int __MAXPRICE_ISSET_ID = 6;
   private static final TField MEAL_TYPES_FIELD_DESC;
   private static final int __MEALTYPES_ISSET_ID = 10;
   private static final TField MENU_FIELD_DESC;
   private static final TField MIN_PRICE_FIELD_DESC;
   private static final int __MINPRICE_ISSET_ID = 5;
   private static final TField NAME_FIELD_DESC;
   private static final TField NEIGHBORHOOD_ID_FIELD_DESC;
   private static final int __NEIGHBORHOODID_ISSET_ID = 7;
   private static final TField NUM_REVIEWS_FIELD_DESC;
   private static final int __NUMREVIEWS_ISSET_ID = 1;
   private static final TField OBJECT_STATUS_FIELD_DESC;
   private static final TField OPEN_HOURS_FIELD_DESC;
   private static final TField PHONE_FIELD_DESC;
   private static final TField PHOTOS_FIELD_DESC;
   private static final int __POPINDEX_ISSET_ID = 9;
   private static final TField POP_INDEX_FIELD_DESC;
   private static final TField PRICE_FIELD_DESC;
   private static final TField RANKING_FIELD_DESC;
   private static final int __RANKING_ISSET_ID = 2;
   private static final TField RATING_FIELD_DESC;
   private static final int __RATING_ISSET_ID = 3;
   private static final TField RESERVE_URL_FIELD_DESC;
   private static final TField REVIEWS_FIELD_DESC;
   /**
    * Struct header that the standard scheme opens every write with, before any field descriptor is
    * emitted.
    */
   private static final TStruct STRUCT_DESC = new TStruct("TALocation");
   private static final TField SUBCATEGORY_FIELD_DESC;
   private static final TField WEBSITE_FIELD_DESC;
   private static final TField WEB_URL_FIELD_DESC;
   private static final TField WIKIPEDIA_ARTICLES_FIELD_DESC;

   static {
      // Type codes are Thrift TType values: 8 is I32, 11 STRING, 12 STRUCT, 15 LIST, 4 DOUBLE, 6
      // I16 and 2 BOOL. The short is the field id on the wire. The standard reader switches on the
      // same ids and checks the same type codes, so a mismatch here makes that reader skip the
      // value as unknown.
      LOCATION_ID_FIELD_DESC = new TField("locationId", (byte)8, (short)1);
      // locationType is an enum but travels as an I32. The writer sends getValue(), and the reader
      // maps the int back through LocationType.findByValue.
      LOCATION_TYPE_FIELD_DESC = new TField("locationType", (byte)8, (short)2);
      NAME_FIELD_DESC = new TField("name", (byte)11, (short)3);
      DESC_FIELD_DESC = new TField("desc", (byte)11, (short)4);
      // A nested struct (type 12). Its contents are written by Location's own write method between
      // this field's begin and end markers.
      LOCATION_FIELD_DESC = new TField("location", (byte)12, (short)5);
      NUM_REVIEWS_FIELD_DESC = new TField("numReviews", (byte)8, (short)6);
      // List fields use type 15. The element type is not part of this descriptor; it is given at
      // write time in the TList header, as 12 for struct elements and 11 for strings.
      REVIEWS_FIELD_DESC = new TField("reviews", (byte)15, (short)7);
      PHOTOS_FIELD_DESC = new TField("photos", (byte)15, (short)8);
      RANKING_FIELD_DESC = new TField("ranking", (byte)8, (short)9);
      // rating travels as an 8-byte DOUBLE (type 4), the same wire type as minPrice, maxPrice and
      // popIndex.
      RATING_FIELD_DESC = new TField("rating", (byte)4, (short)10);
      PRICE_FIELD_DESC = new TField("price", (byte)11, (short)11);
      PHONE_FIELD_DESC = new TField("phone", (byte)11, (short)12);
      WEBSITE_FIELD_DESC = new TField("website", (byte)11, (short)13);
      SUBCATEGORY_FIELD_DESC = new TField("subcategory", (byte)11, (short)14);
      // hotelClass is the only I16 (type 6) field, matching its Java short.
      HOTEL_CLASS_FIELD_DESC = new TField("hotelClass", (byte)6, (short)15);
      AMENITIES_FIELD_DESC = new TField("amenities", (byte)15, (short)16);
      CUISINES_FIELD_DESC = new TField("cuisines", (byte)15, (short)17);
      ATTRACTION_TYPES_FIELD_DESC = new TField("attractionTypes", (byte)15, (short)18);
      MIN_PRICE_FIELD_DESC = new TField("minPrice", (byte)4, (short)19);
      MAX_PRICE_FIELD_DESC = new TField("maxPrice", (byte)4, (short)20);
      OBJECT_STATUS_FIELD_DESC = new TField("objectStatus", (byte)8, (short)21);
      HISTOGRAM_FIELD_DESC = new TField("histogram", (byte)12, (short)22);
      RESERVE_URL_FIELD_DESC = new TField("reserveUrl", (byte)11, (short)23);
      NEIGHBORHOOD_ID_FIELD_DESC = new TField("neighborhoodId", (byte)8, (short)24);
      BOOKABLE_EXPERIENCES_FIELD_DESC = new TField("bookableExperiences", (byte)15, (short)25);
      // checkRatesAvailable is the only BOOL field (type 2). Its presence is tracked separately
      // from its value, so false can still be a present value.
      CHECK_RATES_AVAILABLE_FIELD_DESC = new TField("checkRatesAvailable", (byte)2, (short)26);
      WIKIPEDIA_ARTICLES_FIELD_DESC = new TField("wikipediaArticles", (byte)15, (short)27);
      MENU_FIELD_DESC = new TField("menu", (byte)12, (short)28);
      POP_INDEX_FIELD_DESC = new TField("popIndex", (byte)4, (short)29);
      // mealTypes travels as a plain I32, not as an enum, even though its name suggests a set of
      // kinds.
      MEAL_TYPES_FIELD_DESC = new TField("mealTypes", (byte)8, (short)30);
      OPEN_HOURS_FIELD_DESC = new TField("openHours", (byte)15, (short)31);
      WEB_URL_FIELD_DESC = new TField("webUrl", (byte)11, (short)32);
   }

   /**
    * Field values are public and can be assigned directly. For reference fields that alone makes
    * them present, because their isSet test is only a null check. Assigning a primitive field
    * directly leaves its isset bit untouched, so the value stays invisible to write, equals and
    * toString until the matching setter or setXIsSet(true) runs.
    */
   public List<String> amenities;
   public List<String> attractionTypes;
   public List<TABookableExperience> bookableExperiences;
   /**
    * Primitive field tracked by bit 8. Its stored value and its presence are independent: a clear
    * bit with the value true is treated as absent.
    */
   public boolean checkRatesAvailable;
   public List<String> cuisines;
   public String desc;
   public TARatingHistogram histogram;
   /**
    * Stored as a 16-bit short, so it holds values from -32768 to 32767, matching the I16 it is
    * written as.
    */
   public short hotelClass;
   public Location location;
   /**
    * The only required field. The standard writer always emits it and the standard reader throws
    * if it is missing, yet it still starts at 0 with bit 0 clear on a default-constructed object.
    */
   public int locationId;
   public LocationType locationType;
   public double maxPrice;
   public int mealTypes;
   public Menu menu;
   public double minPrice;
   public String name;
   public int neighborhoodId;
   public int numReviews;
   public ObjectStatus objectStatus;
   public List<Hours> openHours;
   public String phone;
   public List<TAPhoto> photos;
   /**
    * Double tracked by bit 9. Comparisons in equals use != on this and the other double fields, so
    * a NaN value never equals another NaN.
    */
   public double popIndex;
   public String price;
   public int ranking;
   public double rating;
   public String reserveUrl;
   public List<TAReview> reviews;
   public String subcategory;
   public String webUrl;
   public String website;
   public List<WikipediaArticle> wikipediaArticles;
   /**
    * The 31 fields other than locationId, in field-id order. Each constructor rebuilds this array.
    */
   private _Fields[] optionals;
   /**
    * Read-only metadata per field (name, requirement, value type), keyed by _Fields and built in
    * the second static block.
    */
   public static final Map<_Fields, FieldMetaData> metaDataMap;
   /**
    * Maps a protocol's scheme class to the factory that builds a matching serializer. read and
    * write index it with the protocol's getScheme(), so only StandardScheme and TupleScheme keys
    * are present.
    */
   private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
   /**
    * Presence flags for the 11 primitive fields, one bit each at positions 0 to 10 inside a 16-bit
    * short. Example: after setLocationId(7) and setRating(4.5) only bits 0 and 3 are set, so the
    * short holds 1 + 8 = 9. The copy constructor copies it whole, and readObject and clear reset
    * it.
    */
   private short __isset_bitfield;

   static {
      // Both factories are registered while the class initialises, before any instance can be
      // serialized. Most protocols report StandardScheme from getScheme(), while TTupleProtocol
      // reports TupleScheme.
      schemes = new HashMap();
      schemes.put(StandardScheme.class, new TALocation.TALocationStandardSchemeFactory());
      schemes.put(TupleScheme.class, new TALocation.TALocationTupleSchemeFactory());
      // Requirement byte 1 marks locationId as required and 2 marks every other field optional,
      // following Thrift's TFieldRequirementType values. Enum fields are described with type 16
      // (ENUM) here, even though the serializers send them as I32.
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
      tmpMap.put(TALocation._Fields.LOCATION_ID, new FieldMetaData("locationId", (byte)1, new FieldValueMetaData((byte)8)));
      tmpMap.put(TALocation._Fields.LOCATION_TYPE, new FieldMetaData("locationType", (byte)2, new EnumMetaData((byte)16, LocationType.class)));
      tmpMap.put(TALocation._Fields.NAME, new FieldMetaData("name", (byte)2, new FieldValueMetaData((byte)11)));
      tmpMap.put(TALocation._Fields.DESC, new FieldMetaData("desc", (byte)2, new FieldValueMetaData((byte)11)));
      tmpMap.put(TALocation._Fields.LOCATION, new FieldMetaData("location", (byte)2, new StructMetaData((byte)12, Location.class)));
      tmpMap.put(TALocation._Fields.NUM_REVIEWS, new FieldMetaData("numReviews", (byte)2, new FieldValueMetaData((byte)8)));
      // List metadata nests the element description: reviews is a LIST of STRUCT elements of class
      // TAReview, which lets generic tools walk into the elements.
      tmpMap.put(TALocation._Fields.REVIEWS, new FieldMetaData("reviews", (byte)2, new ListMetaData((byte)15, new StructMetaData((byte)12, TAReview.class))));
      tmpMap.put(TALocation._Fields.PHOTOS, new FieldMetaData("photos", (byte)2, new ListMetaData((byte)15, new StructMetaData((byte)12, TAPhoto.class))));
      // The extra string names the typedef the field was declared with, such as Ranking, TAPrice
      // or PhoneNumber. The value is still sent as its base type, here an I32.
      tmpMap.put(TALocation._Fields.RANKING, new FieldMetaData("ranking", (byte)2, new FieldValueMetaData((byte)8, "Ranking")));
      tmpMap.put(TALocation._Fields.RATING, new FieldMetaData("rating", (byte)2, new FieldValueMetaData((byte)4)));
      tmpMap.put(TALocation._Fields.PRICE, new FieldMetaData("price", (byte)2, new FieldValueMetaData((byte)11, "TAPrice")));
      tmpMap.put(TALocation._Fields.PHONE, new FieldMetaData("phone", (byte)2, new FieldValueMetaData((byte)11, "PhoneNumber")));
      tmpMap.put(TALocation._Fields.WEBSITE, new FieldMetaData("website", (byte)2, new FieldValueMetaData((byte)11, "Website")));
      tmpMap.put(TALocation._Fields.SUBCATEGORY, new FieldMetaData("subcategory", (byte)2, new FieldValueMetaData((byte)11)));
      tmpMap.put(TALocation._Fields.HOTEL_CLASS, new FieldMetaData("hotelClass", (byte)2, new FieldValueMetaData((byte)6)));
      // The amenities elements are strings declared through the Amenity typedef; the cuisines and
      // attractionTypes lists follow the same pattern with their own typedef names.
      tmpMap.put(TALocation._Fields.AMENITIES, new FieldMetaData("amenities", (byte)2, new ListMetaData((byte)15, new FieldValueMetaData((byte)11, "Amenity"))));
      tmpMap.put(TALocation._Fields.CUISINES, new FieldMetaData("cuisines", (byte)2, new ListMetaData((byte)15, new FieldValueMetaData((byte)11, "Cuisine"))));
      tmpMap.put(TALocation._Fields.ATTRACTION_TYPES, new FieldMetaData("attractionTypes", (byte)2, new ListMetaData((byte)15, new FieldValueMetaData((byte)11, "AttractionType"))));
      tmpMap.put(TALocation._Fields.MIN_PRICE, new FieldMetaData("minPrice", (byte)2, new FieldValueMetaData((byte)4)));
      tmpMap.put(TALocation._Fields.MAX_PRICE, new FieldMetaData("maxPrice", (byte)2, new FieldValueMetaData((byte)4)));
      tmpMap.put(TALocation._Fields.OBJECT_STATUS, new FieldMetaData("objectStatus", (byte)2, new EnumMetaData((byte)16, ObjectStatus.class)));
      tmpMap.put(TALocation._Fields.HISTOGRAM, new FieldMetaData("histogram", (byte)2, new StructMetaData((byte)12, TARatingHistogram.class)));
      tmpMap.put(TALocation._Fields.RESERVE_URL, new FieldMetaData("reserveUrl", (byte)2, new FieldValueMetaData((byte)11)));
      tmpMap.put(TALocation._Fields.NEIGHBORHOOD_ID, new FieldMetaData("neighborhoodId", (byte)2, new FieldValueMetaData((byte)8)));
      tmpMap.put(TALocation._Fields.BOOKABLE_EXPERIENCES, new FieldMetaData("bookableExperiences", (byte)2, new ListMetaData((byte)15, new StructMetaData((byte)12, TABookableExperience.class))));
      tmpMap.put(TALocation._Fields.CHECK_RATES_AVAILABLE, new FieldMetaData("checkRatesAvailable", (byte)2, new FieldValueMetaData((byte)2)));
      tmpMap.put(TALocation._Fields.WIKIPEDIA_ARTICLES, new FieldMetaData("wikipediaArticles", (byte)2, new ListMetaData((byte)15, new StructMetaData((byte)12, WikipediaArticle.class))));
      tmpMap.put(TALocation._Fields.MENU, new FieldMetaData("menu", (byte)2, new StructMetaData((byte)12, Menu.class)));
      tmpMap.put(TALocation._Fields.POP_INDEX, new FieldMetaData("popIndex", (byte)2, new FieldValueMetaData((byte)4)));
      tmpMap.put(TALocation._Fields.MEAL_TYPES, new FieldMetaData("mealTypes", (byte)2, new FieldValueMetaData((byte)8)));
      tmpMap.put(TALocation._Fields.OPEN_HOURS, new FieldMetaData("openHours", (byte)2, new ListMetaData((byte)15, new StructMetaData((byte)12, Hours.class))));
      tmpMap.put(TALocation._Fields.WEB_URL, new FieldMetaData("webUrl", (byte)2, new FieldValueMetaData((byte)11, "URL")));
      // The map is wrapped read-only before it is published, so callers can't change shared
      // metadata. It is then registered under TALocation.class so that
      // FieldMetaData.getStructMetaDataMap can return it for generic processing.
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(TALocation.class, metaDataMap);
   }

   /**
    * Leaves every field unset: the bitfield is zero and all references are null. locationId still
    * holds 0. Because the standard writer emits locationId unconditionally, writing such an object
    * sends 0, and a reader then accepts 0 as a set locationId.
    */
   public TALocation() {
      this.__isset_bitfield = 0;
      // Lists the optional fields in id order. The same array literal is repeated in the copy
      // constructor, so both must be kept in step.
      this.optionals = new _Fields[]{TALocation._Fields.LOCATION_TYPE, TALocation._Fields.NAME, TALocation._Fields.DESC, TALocation._Fields.LOCATION, TALocation._Fields.NUM_REVIEWS, TALocation._Fields.REVIEWS, TALocation._Fields.PHOTOS, TALocation._Fields.RANKING, TALocation._Fields.RATING, TALocation._Fields.PRICE, TALocation._Fields.PHONE, TALocation._Fields.WEBSITE, TALocation._Fields.SUBCATEGORY, TALocation._Fields.HOTEL_CLASS, TALocation._Fields.AMENITIES, TALocation._Fields.CUISINES, TALocation._Fields.ATTRACTION_TYPES, TALocation._Fields.MIN_PRICE, TALocation._Fields.MAX_PRICE, TALocation._Fields.OBJECT_STATUS, TALocation._Fields.HISTOGRAM, TALocation._Fields.RESERVE_URL, TALocation._Fields.NEIGHBORHOOD_ID, TALocation._Fields.BOOKABLE_EXPERIENCES, TALocation._Fields.CHECK_RATES_AVAILABLE, TALocation._Fields.WIKIPEDIA_ARTICLES, TALocation._Fields.MENU, TALocation._Fields.POP_INDEX, TALocation._Fields.MEAL_TYPES, TALocation._Fields.OPEN_HOURS, TALocation._Fields.WEB_URL};
   }

   /**
    * Convenience constructor for the single required field. It chains to the no-argument
    * constructor first, so the bitfield starts at zero before bit 0 is raised.
    */
   public TALocation(int locationId) {
      this();
      this.locationId = locationId;
      this.setLocationIdIsSet(true);
   }

   /**
    * Builds a deep copy of other. The bitfield and every primitive value are copied verbatim,
    * including values whose bit is clear. Nested structs and struct list elements are rebuilt
    * through their own copy constructors, String lists get fresh ArrayLists sharing the immutable
    * String elements, and enum and String fields are shared by reference. Reference fields unset
    * in other stay null here.
    */
   public TALocation(TALocation other) {
      this.__isset_bitfield = 0;
      this.optionals = new _Fields[]{TALocation._Fields.LOCATION_TYPE, TALocation._Fields.NAME, TALocation._Fields.DESC, TALocation._Fields.LOCATION, TALocation._Fields.NUM_REVIEWS, TALocation._Fields.REVIEWS, TALocation._Fields.PHOTOS, TALocation._Fields.RANKING, TALocation._Fields.RATING, TALocation._Fields.PRICE, TALocation._Fields.PHONE, TALocation._Fields.WEBSITE, TALocation._Fields.SUBCATEGORY, TALocation._Fields.HOTEL_CLASS, TALocation._Fields.AMENITIES, TALocation._Fields.CUISINES, TALocation._Fields.ATTRACTION_TYPES, TALocation._Fields.MIN_PRICE, TALocation._Fields.MAX_PRICE, TALocation._Fields.OBJECT_STATUS, TALocation._Fields.HISTOGRAM, TALocation._Fields.RESERVE_URL, TALocation._Fields.NEIGHBORHOOD_ID, TALocation._Fields.BOOKABLE_EXPERIENCES, TALocation._Fields.CHECK_RATES_AVAILABLE, TALocation._Fields.WIKIPEDIA_ARTICLES, TALocation._Fields.MENU, TALocation._Fields.POP_INDEX, TALocation._Fields.MEAL_TYPES, TALocation._Fields.OPEN_HOURS, TALocation._Fields.WEB_URL};
      // Copying the whole short brings over all eleven presence bits at once, which is why the
      // primitive copies below need no isSet checks.
      this.__isset_bitfield = other.__isset_bitfield;
      this.locationId = other.locationId;
      // Enum constants are singletons, so sharing the reference is enough.
      if (other.isSetLocationType()) {
         this.locationType = other.locationType;
      }

      if (other.isSetName()) {
         this.name = other.name;
      }

      if (other.isSetDesc()) {
         this.desc = other.desc;
      }

      // Location is rebuilt through its copy constructor, so edits to the copy's location don't
      // reach the original.
      if (other.isSetLocation()) {
         this.location = new Location(other.location);
      }

      this.numReviews = other.numReviews;
      if (other.isSetReviews()) {
         // The source list is rebuilt element by element, so the copy owns both a new list and new
         // TAReview objects. Order and duplicates are kept, and the new list is always an
         // ArrayList whatever type other held.
         List<TAReview> __this__reviews = new ArrayList();
         Iterator iterator = other.reviews.iterator();

         while(iterator.hasNext()) {
            TAReview other_element = (TAReview)iterator.next();
            __this__reviews.add(new TAReview(other_element));
         }

         this.reviews = __this__reviews;
      }

      if (other.isSetPhotos()) {
         List<TAPhoto> __this__photos = new ArrayList();
         Iterator iterator = other.photos.iterator();

         while(iterator.hasNext()) {
            TAPhoto other_element = (TAPhoto)iterator.next();
            __this__photos.add(new TAPhoto(other_element));
         }

         this.photos = __this__photos;
      }

      // ranking and rating are copied even when their bits are clear; the bitfield copied above
      // decides whether they count as present.
      this.ranking = other.ranking;
      this.rating = other.rating;
      if (other.isSetPrice()) {
         this.price = other.price;
      }

      if (other.isSetPhone()) {
         this.phone = other.phone;
      }

      if (other.isSetWebsite()) {
         this.website = other.website;
      }

      if (other.isSetSubcategory()) {
         this.subcategory = other.subcategory;
      }

      this.hotelClass = other.hotelClass;
      if (other.isSetAmenities()) {
         // Strings are immutable, so only the list itself is new; the elements are the same String
         // objects other holds.
         List<String> __this__amenities = new ArrayList();
         Iterator iterator = other.amenities.iterator();

         while(iterator.hasNext()) {
            String other_element = (String)iterator.next();
            __this__amenities.add(other_element);
         }

         this.amenities = __this__amenities;
      }

      if (other.isSetCuisines()) {
         List<String> __this__cuisines = new ArrayList();
         Iterator iterator = other.cuisines.iterator();

         while(iterator.hasNext()) {
            String other_element = (String)iterator.next();
            __this__cuisines.add(other_element);
         }

         this.cuisines = __this__cuisines;
      }

      if (other.isSetAttractionTypes()) {
         List<String> __this__attractionTypes = new ArrayList();
         Iterator iterator = other.attractionTypes.iterator();

         while(iterator.hasNext()) {
            String other_element = (String)iterator.next();
            __this__attractionTypes.add(other_element);
         }

         this.attractionTypes = __this__attractionTypes;
      }

      // Both prices are copied unconditionally, and their bits 5 and 6 travel in the bitfield
      // already copied.
      this.minPrice = other.minPrice;
      this.maxPrice = other.maxPrice;
      if (other.isSetObjectStatus()) {
         this.objectStatus = other.objectStatus;
      }

      // The histogram is rebuilt through TARatingHistogram's copy constructor, so the copy's
      // histogram and the original's are separate objects.
      if (other.isSetHistogram()) {
         this.histogram = new TARatingHistogram(other.histogram);
      }

      if (other.isSetReserveUrl()) {
         this.reserveUrl = other.reserveUrl;
      }

      this.neighborhoodId = other.neighborhoodId;
      if (other.isSetBookableExperiences()) {
         // Struct elements are copied one by one, so mutating an experience in the copy leaves the
         // source list unaffected.
         List<TABookableExperience> __this__bookableExperiences = new ArrayList();
         Iterator iterator = other.bookableExperiences.iterator();

         while(iterator.hasNext()) {
            TABookableExperience other_element = (TABookableExperience)iterator.next();
            __this__bookableExperiences.add(new TABookableExperience(other_element));
         }

         this.bookableExperiences = __this__bookableExperiences;
      }

      this.checkRatesAvailable = other.checkRatesAvailable;
      if (other.isSetWikipediaArticles()) {
         List<WikipediaArticle> __this__wikipediaArticles = new ArrayList();
         Iterator iterator = other.wikipediaArticles.iterator();

         while(iterator.hasNext()) {
            WikipediaArticle other_element = (WikipediaArticle)iterator.next();
            __this__wikipediaArticles.add(new WikipediaArticle(other_element));
         }

         this.wikipediaArticles = __this__wikipediaArticles;
      }

      if (other.isSetMenu()) {
         // menu is copied through Menu's copy constructor only when present; otherwise it stays
         // null in the copy.
         this.menu = new Menu(other.menu);
      }

      // popIndex and mealTypes are copied as plain values, with presence carried by bits 9 and 10.
      this.popIndex = other.popIndex;
      this.mealTypes = other.mealTypes;
      if (other.isSetOpenHours()) {
         // Hours elements get their own copies; the new list keeps the source order.
         List<Hours> __this__open_hours = new ArrayList();
         Iterator iterator = other.openHours.iterator();

         while(iterator.hasNext()) {
            Hours other_element = (Hours)iterator.next();
            __this__open_hours.add(new Hours(other_element));
         }

         this.openHours = __this__open_hours;
      }

      if (other.isSetWebUrl()) {
         this.webUrl = other.webUrl;
      }

   }

   /**
    * Java deserialization hook: instead of restoring fields the default way, it decodes the state
    * with TCompactProtocol straight from the object stream. TCompactProtocol uses the standard
    * scheme, so a missing locationId or a failing validate() arrives as TException and is rethrown
    * as IOException carrying only its message.
    */
   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
         // Clears the presence flags first, so only fields actually found in the stream end up
         // marked set.
         this.__isset_bitfield = 0;
         this.read(new TCompactProtocol(new TIOStreamTransport(in)));
      } catch (TException e) {
         throw new IOException(e.getMessage());
      }
   }

   /**
    * Mirror of readObject: writes the struct with TCompactProtocol through the standard scheme,
    * which calls validate() before emitting anything. A TException becomes an IOException with the
    * same message.
    */
   private void writeObject(ObjectOutputStream out) throws IOException {
      try {
         this.write(new TCompactProtocol(new TIOStreamTransport(out)));
      } catch (TException e) {
         throw new IOException(e.getMessage());
      }
   }

   /**
    * Appends to amenities, creating an empty ArrayList on first use, so calling it also makes the
    * field present. Duplicates and insertion order are kept. If amenities was assigned a caller's
    * list, the element goes into that same list, which then has to support add.
    */
   public void addToAmenities(String elem) {
      if (this.amenities == null) {
         this.amenities = new ArrayList();
      }

      this.amenities.add(elem);
   }

   /**
    * Lazily creates the attractionTypes list and appends to it. The first call turns the field
    * from absent to present, because presence is only a null check.
    */
   public void addToAttractionTypes(String elem) {
      if (this.attractionTypes == null) {
         this.attractionTypes = new ArrayList();
      }

      this.attractionTypes.add(elem);
   }

   /**
    * Appends one bookable experience, creating the list when it is null. The element is stored by
    * reference, not copied.
    */
   public void addToBookableExperiences(TABookableExperience elem) {
      if (this.bookableExperiences == null) {
         this.bookableExperiences = new ArrayList();
      }

      this.bookableExperiences.add(elem);
   }

   /**
    * Same lazy-create-and-append pattern for cuisines. A null element is accepted by ArrayList,
    * though the writers would later pass that null to writeString.
    */
   public void addToCuisines(String elem) {
      if (this.cuisines == null) {
         this.cuisines = new ArrayList();
      }

      this.cuisines.add(elem);
   }

   /**
    * Appends an Hours entry, creating openHours on first use. The order of calls is the order the
    * entries are later written in.
    */
   public void addToOpenHours(Hours elem) {
      if (this.openHours == null) {
         this.openHours = new ArrayList();
      }

      this.openHours.add(elem);
   }

   /**
    * Adds a photo, creating the photos list when absent, which marks the field present.
    */
   public void addToPhotos(TAPhoto elem) {
      if (this.photos == null) {
         this.photos = new ArrayList();
      }

      this.photos.add(elem);
   }

   /**
    * Adds a review to the reviews list, lazily created. The list may hold several equal reviews.
    */
   public void addToReviews(TAReview elem) {
      if (this.reviews == null) {
         this.reviews = new ArrayList();
      }

      this.reviews.add(elem);
   }

   /**
    * Appends a Wikipedia article entry, creating the list on first use.
    */
   public void addToWikipediaArticles(WikipediaArticle elem) {
      if (this.wikipediaArticles == null) {
         this.wikipediaArticles = new ArrayList();
      }

      this.wikipediaArticles.add(elem);
   }

   /**
    * Returns the object to its default-constructed state: every presence bit is cleared,
    * primitives go back to zero or false, and references become null. A later standard write
    * therefore emits only locationId with the value 0.
    */
   public void clear() {
      this.setLocationIdIsSet(false);
      this.locationId = 0;
      this.locationType = null;
      this.name = null;
      this.desc = null;
      this.location = null;
      this.setNumReviewsIsSet(false);
      this.numReviews = 0;
      this.reviews = null;
      this.photos = null;
      this.setRankingIsSet(false);
      this.ranking = 0;
      this.setRatingIsSet(false);
      this.rating = 0.0D;
      this.price = null;
      this.phone = null;
      this.website = null;
      this.subcategory = null;
      this.setHotelClassIsSet(false);
      this.hotelClass = 0;
      this.amenities = null;
      this.cuisines = null;
      this.attractionTypes = null;
      this.setMinPriceIsSet(false);
      this.minPrice = 0.0D;
      this.setMaxPriceIsSet(false);
      this.maxPrice = 0.0D;
      this.objectStatus = null;
      this.histogram = null;
      this.reserveUrl = null;
      this.setNeighborhoodIdIsSet(false);
      this.neighborhoodId = 0;
      this.bookableExperiences = null;
      this.setCheckRatesAvailableIsSet(false);
      this.checkRatesAvailable = false;
      this.wikipediaArticles = null;
      this.menu = null;
      this.setPopIndexIsSet(false);
      this.popIndex = 0.0D;
      this.setMealTypesIsSet(false);
      this.mealTypes = 0;
      this.openHours = null;
      this.webUrl = null;
   }

   /**
    * Orders two locations field by field in id order and stops at the first difference. For each
    * field an unset value sorts before a set one, since Boolean false is less than true; only when
    * both are set are the values compared through TBaseHelper. Example: with equal locationIds, if
    * only this object has a locationType the result is positive. Unlike equals, locationId is
    * compared only when its bit is set.
    */
   public int compareTo(TALocation other) {
      // Objects of different runtime classes are ordered by class name alone, so a subclass
      // instance never reaches the per-field comparisons.
      if (!this.getClass().equals(other.getClass())) {
         return this.getClass().getName().compareTo(other.getClass().getName());
      } else {
         int lastComparison = 0;
         // Presence is compared first, so an object whose locationId bit is clear sorts before one
         // with it set, whatever the stored ids are.
         lastComparison = Boolean.valueOf(this.isSetLocationId()).compareTo(other.isSetLocationId());
         if (lastComparison != 0) {
            return lastComparison;
         } else {
            if (this.isSetLocationId()) {
               lastComparison = TBaseHelper.compareTo(this.locationId, other.locationId);
               if (lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = Boolean.valueOf(this.isSetLocationType()).compareTo(other.isSetLocationType());
            if (lastComparison != 0) {
               return lastComparison;
            } else {
               if (this.isSetLocationType()) {
                  // Enums are compared through TBaseHelper, which orders them by their Comparable
                  // order.
                  lastComparison = TBaseHelper.compareTo(this.locationType, other.locationType);
                  if (lastComparison != 0) {
                     return lastComparison;
                  }
               }

               lastComparison = Boolean.valueOf(this.isSetName()).compareTo(other.isSetName());
               if (lastComparison != 0) {
                  return lastComparison;
               } else {
                  if (this.isSetName()) {
                     lastComparison = TBaseHelper.compareTo(this.name, other.name);
                     if (lastComparison != 0) {
                        return lastComparison;
                     }
                  }

                  lastComparison = Boolean.valueOf(this.isSetDesc()).compareTo(other.isSetDesc());
                  if (lastComparison != 0) {
                     return lastComparison;
                  } else {
                     if (this.isSetDesc()) {
                        lastComparison = TBaseHelper.compareTo(this.desc, other.desc);
                        if (lastComparison != 0) {
                           return lastComparison;
                        }
                     }

                     lastComparison = Boolean.valueOf(this.isSetLocation()).compareTo(other.isSetLocation());
                     if (lastComparison != 0) {
                        return lastComparison;
                     } else {
                        if (this.isSetLocation()) {
                           // Nested structs and lists are delegated to TBaseHelper, which relies
                           // on the element types' own comparison.
                           lastComparison = TBaseHelper.compareTo(this.location, other.location);
                           if (lastComparison != 0) {
                              return lastComparison;
                           }
                        }

                        lastComparison = Boolean.valueOf(this.isSetNumReviews()).compareTo(other.isSetNumReviews());
                        if (lastComparison != 0) {
                           return lastComparison;
                        } else {
                           if (this.isSetNumReviews()) {
                              lastComparison = TBaseHelper.compareTo(this.numReviews, other.numReviews);
                              if (lastComparison != 0) {
                                 return lastComparison;
                              }
                           }

                           lastComparison = Boolean.valueOf(this.isSetReviews()).compareTo(other.isSetReviews());
                           if (lastComparison != 0) {
                              return lastComparison;
                           } else {
                              if (this.isSetReviews()) {
                                 lastComparison = TBaseHelper.compareTo(this.reviews, other.reviews);
                                 if (lastComparison != 0) {
                                    return lastComparison;
                                 }
                              }

                              lastComparison = Boolean.valueOf(this.isSetPhotos()).compareTo(other.isSetPhotos());
                              if (lastComparison != 0) {
                                 return lastComparison;
                              } else {
                                 if (this.isSetPhotos()) {
                                    lastComparison = TBaseHelper.compareTo(this.photos, other.photos);
                                    if (lastComparison != 0) {
                                       return lastComparison;
                                    }
                                 }

                                 lastComparison = Boolean.valueOf(this.isSetRanking()).compareTo(other.isSetRanking());
                                 if (lastComparison != 0) {
                                    return lastComparison;
                                 } else {
                                    if (this.isSetRanking()) {
                                       lastComparison = TBaseHelper.compareTo(this.ranking, other.ranking);
                                       if (lastComparison != 0) {
                                          return lastComparison;
                                       }
                                    }

                                    lastComparison = Boolean.valueOf(this.isSetRating()).compareTo(other.isSetRating());
                                    if (lastComparison != 0) {
                                       return lastComparison;
                                    } else {
                                       if (this.isSetRating()) {
                                          // Doubles are compared numerically through TBaseHelper
                                          // once both ratings are present.
                                          lastComparison = TBaseHelper.compareTo(this.rating, other.rating);
                                          if (lastComparison != 0) {
                                             return lastComparison;
                                          }
                                       }

                                       lastComparison = Boolean.valueOf(this.isSetPrice()).compareTo(other.isSetPrice());
                                       if (lastComparison != 0) {
                                          return lastComparison;
                                       } else {
                                          if (this.isSetPrice()) {
                                             lastComparison = TBaseHelper.compareTo(this.price, other.price);
                                             if (lastComparison != 0) {
                                                return lastComparison;
                                             }
                                          }

                                          lastComparison = Boolean.valueOf(this.isSetPhone()).compareTo(other.isSetPhone());
                                          if (lastComparison != 0) {
                                             return lastComparison;
                                          } else {
                                             if (this.isSetPhone()) {
                                                lastComparison = TBaseHelper.compareTo(this.phone, other.phone);
                                                if (lastComparison != 0) {
                                                   return lastComparison;
                                                }
                                             }

                                             lastComparison = Boolean.valueOf(this.isSetWebsite()).compareTo(other.isSetWebsite());
                                             if (lastComparison != 0) {
                                                return lastComparison;
                                             } else {
                                                if (this.isSetWebsite()) {
                                                   lastComparison = TBaseHelper.compareTo(this.website, other.website);
                                                   if (lastComparison != 0) {
                                                      return lastComparison;
                                                   }
                                                }

                                                lastComparison = Boolean.valueOf(this.isSetSubcategory()).compareTo(other.isSetSubcategory());
                                                if (lastComparison != 0) {
                                                   return lastComparison;
                                                } else {
                                                   if (this.isSetSubcategory()) {
                                                      lastComparison = TBaseHelper.compareTo(this.subcategory, other.subcategory);
                                                      if (lastComparison != 0) {
                                                         return lastComparison;
                                                      }
                                                   }

                                                   lastComparison = Boolean.valueOf(this.isSetHotelClass()).compareTo(other.isSetHotelClass());
                                                   if (lastComparison != 0) {
                                                      return lastComparison;
                                                   } else {
                                                      if (this.isSetHotelClass()) {
                                                         // hotelClass is compared as a short once both sides
                                                         // have bit 4 set.
                                                         lastComparison = TBaseHelper.compareTo(this.hotelClass, other.hotelClass);
                                                         if (lastComparison != 0) {
                                                            return lastComparison;
                                                         }
                                                      }

                                                      lastComparison = Boolean.valueOf(this.isSetAmenities()).compareTo(other.isSetAmenities());
                                                      if (lastComparison != 0) {
                                                         return lastComparison;
                                                      } else {
                                                         if (this.isSetAmenities()) {
                                                            lastComparison = TBaseHelper.compareTo(this.amenities, other.amenities);
                                                            if (lastComparison != 0) {
                                                               return lastComparison;
                                                            }
                                                         }

                                                         lastComparison = Boolean.valueOf(this.isSetCuisines()).compareTo(other.isSetCuisines());
                                                         if (lastComparison != 0) {
                                                            return lastComparison;
                                                         } else {
                                                            if (this.isSetCuisines()) {
                                                               lastComparison = TBaseHelper.compareTo(this.cuisines, other.cuisines);
                                                               if (lastComparison != 0) {
                                                                  return lastComparison;
                                                               }
                                                            }

                                                            lastComparison = Boolean.valueOf(this.isSetAttractionTypes()).compareTo(other.isSetAttractionTypes());
                                                            if (lastComparison != 0) {
                                                               return lastComparison;
                                                            } else {
                                                               if (this.isSetAttractionTypes()) {
                                                                  lastComparison = TBaseHelper.compareTo(this.attractionTypes, other.attractionTypes);
                                                                  if (lastComparison != 0) {
                                                                     return lastComparison;
                                                                  }
                                                               }

                                                               lastComparison = Boolean.valueOf(this.isSetMinPrice()).compareTo(other.isSetMinPrice());
                                                               if (lastComparison != 0) {
                                                                  return lastComparison;
                                                               } else {
                                                                  if (this.isSetMinPrice()) {
                                                                     lastComparison = TBaseHelper.compareTo(this.minPrice, other.minPrice);
                                                                     if (lastComparison != 0) {
                                                                        return lastComparison;
                                                                     }
                                                                  }

                                                                  lastComparison = Boolean.valueOf(this.isSetMaxPrice()).compareTo(other.isSetMaxPrice());
                                                                  if (lastComparison != 0) {
                                                                     return lastComparison;
                                                                  } else {
                                                                     if (this.isSetMaxPrice()) {
                                                                        lastComparison = TBaseHelper.compareTo(this.maxPrice, other.maxPrice);
                                                                        if (lastComparison != 0) {
                                                                           return lastComparison;
                                                                        }
                                                                     }

                                                                     lastComparison = Boolean.valueOf(this.isSetObjectStatus()).compareTo(other.isSetObjectStatus());
                                                                     if (lastComparison != 0) {
                                                                        return lastComparison;
                                                                     } else {
                                                                        if (this.isSetObjectStatus()) {
                                                                           lastComparison = TBaseHelper.compareTo(this.objectStatus, other.objectStatus);
                                                                           if (lastComparison != 0) {
                                                                              return lastComparison;
                                                                           }
                                                                        }

                                                                        lastComparison = Boolean.valueOf(this.isSetHistogram()).compareTo(other.isSetHistogram());
                                                                        if (lastComparison != 0) {
                                                                           return lastComparison;
                                                                        } else {
                                                                           if (this.isSetHistogram()) {
                                                                              lastComparison = TBaseHelper.compareTo(this.histogram, other.histogram);
                                                                              if (lastComparison != 0) {
                                                                                 return lastComparison;
                                                                              }
                                                                           }

                                                                           lastComparison = Boolean.valueOf(this.isSetReserveUrl()).compareTo(other.isSetReserveUrl());
                                                                           if (lastComparison != 0) {
                                                                              return lastComparison;
                                                                           } else {
                                                                              if (this.isSetReserveUrl()) {
                                                                                 lastComparison = TBaseHelper.compareTo(this.reserveUrl, other.reserveUrl);
                                                                                 if (lastComparison != 0) {
                                                                                    return lastComparison;
                                                                                 }
                                                                              }

                                                                              lastComparison = Boolean.valueOf(this.isSetNeighborhoodId()).compareTo(other.isSetNeighborhoodId());
                                                                              if (lastComparison != 0) {
                                                                                 return lastComparison;
                                                                              } else {
                                                                                 if (this.isSetNeighborhoodId()) {
                                                                                    lastComparison = TBaseHelper.compareTo(this.neighborhoodId, other.neighborhoodId);
                                                                                    if (lastComparison != 0) {
                                                                                       return lastComparison;
                                                                                    }
                                                                                 }

                                                                                 lastComparison = Boolean.valueOf(this.isSetBookableExperiences()).compareTo(other.isSetBookableExperiences());
                                                                                 if (lastComparison != 0) {
                                                                                    return lastComparison;
                                                                                 } else {
                                                                                    if (this.isSetBookableExperiences()) {
                                                                                       lastComparison = TBaseHelper.compareTo(this.bookableExperiences, other.bookableExperiences);
                                                                                       if (lastComparison != 0) {
                                                                                          return lastComparison;
                                                                                       }
                                                                                    }

                                                                                    lastComparison = Boolean.valueOf(this.isSetCheckRatesAvailable()).compareTo(other.isSetCheckRatesAvailable());
                                                                                    if (lastComparison != 0) {
                                                                                       return lastComparison;
                                                                                    } else {
                                                                                       if (this.isSetCheckRatesAvailable()) {
                                                                                          // For two present booleans, false sorts before true.
                                                                                          lastComparison = TBaseHelper.compareTo(this.checkRatesAvailable, other.checkRatesAvailable);
                                                                                          if (lastComparison != 0) {
                                                                                             return lastComparison;
                                                                                          }
                                                                                       }

                                                                                       lastComparison = Boolean.valueOf(this.isSetWikipediaArticles()).compareTo(other.isSetWikipediaArticles());
                                                                                       if (lastComparison != 0) {
                                                                                          return lastComparison;
                                                                                       } else {
                                                                                          if (this.isSetWikipediaArticles()) {
                                                                                             lastComparison = TBaseHelper.compareTo(this.wikipediaArticles, other.wikipediaArticles);
                                                                                             if (lastComparison != 0) {
                                                                                                return lastComparison;
                                                                                             }
                                                                                          }

                                                                                          lastComparison = Boolean.valueOf(this.isSetMenu()).compareTo(other.isSetMenu());
                                                                                          if (lastComparison != 0) {
                                                                                             return lastComparison;
                                                                                          } else {
                                                                                             if (this.isSetMenu()) {
                                                                                                lastComparison = TBaseHelper.compareTo(this.menu, other.menu);
                                                                                                if (lastComparison != 0) {
                                                                                                   return lastComparison;
                                                                                                }
                                                                                             }

                                                                                             lastComparison = Boolean.valueOf(this.isSetPopIndex()).compareTo(other.isSetPopIndex());
                                                                                             if (lastComparison != 0) {
                                                                                                return lastComparison;
                                                                                             } else {
                                                                                                if (this.isSetPopIndex()) {
                                                                                                   lastComparison = TBaseHelper.compareTo(this.popIndex, other.popIndex);
                                                                                                   if (lastComparison != 0) {
                                                                                                      return lastComparison;
                                                                                                   }
                                                                                                }

                                                                                                lastComparison = Boolean.valueOf(this.isSetMealTypes()).compareTo(other.isSetMealTypes());
                                                                                                if (lastComparison != 0) {
                                                                                                   return lastComparison;
                                                                                                } else {
                                                                                                   if (this.isSetMealTypes()) {
                                                                                                      lastComparison = TBaseHelper.compareTo(this.mealTypes, other.mealTypes);
                                                                                                      if (lastComparison != 0) {
                                                                                                         return lastComparison;
                                                                                                      }
                                                                                                   }

                                                                                                   lastComparison = Boolean.valueOf(this.isSetOpenHours()).compareTo(other.isSetOpenHours());
                                                                                                   if (lastComparison != 0) {
                                                                                                      return lastComparison;
                                                                                                   } else {
                                                                                                      if (this.isSetOpenHours()) {
                                                                                                         lastComparison = TBaseHelper.compareTo(this.openHours, other.openHours);
                                                                                                         if (lastComparison != 0) {
                                                                                                            return lastComparison;
                                                                                                         }
                                                                                                      }

                                                                                                      lastComparison = Boolean.valueOf(this.isSetWebUrl()).compareTo(other.isSetWebUrl());
                                                                                                      if (lastComparison != 0) {
                                                                                                         return lastComparison;
                                                                                                      } else {
                                                                                                         if (this.isSetWebUrl()) {
                                                                                                            lastComparison = TBaseHelper.compareTo(this.webUrl, other.webUrl);
                                                                                                            if (lastComparison != 0) {
                                                                                                               return lastComparison;
                                                                                                            }
                                                                                                         }

                                                                                                         // Reached only when every field matched in presence
                                                                                                         // and value, which makes compareTo agree with equals
                                                                                                         // for optional fields.
                                                                                                         return 0;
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
            }
         }
      }
   }

   /**
    * Deep copy through the copy constructor, so the result shares no mutable lists or nested
    * structs with this object.
    */
   public TALocation deepCopy() {
      return new TALocation(this);
   }

   /**
    * Two locations are equal when locationId matches and, for every optional field, either both
    * have it set with equal values or both lack it. Unset fields are ignored even when their
    * stored values differ: two objects whose numReviews hold 3 and 9 with bit 1 clear on both are
    * still equal. Lists and nested structs rely on their own equals.
    */
   public boolean equals(TALocation that) {
      if (that == null) {
         return false;
      } else {
         // locationId is required, so it always counts as present
         boolean this_present_locationId = true;
         boolean that_present_locationId = true;
         if (this_present_locationId || that_present_locationId) {
            if (!this_present_locationId || !that_present_locationId) {
               return false;
            }

            // The ids are compared even when bit 0 is clear on both sides, so two
            // default-constructed objects match here because both hold 0.
            if (this.locationId != that.locationId) {
               return false;
            }
         }

         // Each optional field follows the same pattern: present on exactly one side means
         // unequal, and present on both means the values decide.
         boolean this_present_locationType = this.isSetLocationType();
         boolean that_present_locationType = that.isSetLocationType();
         if (this_present_locationType || that_present_locationType) {
            if (!this_present_locationType || !that_present_locationType) {
               return false;
            }

            // Once both flags are true the value cannot be null, because presence of a reference
            // field means non-null, so calling equals on it is safe from a NullPointerException.
            if (!this.locationType.equals(that.locationType)) {
               return false;
            }
         }

         boolean this_present_name = this.isSetName();
         boolean that_present_name = that.isSetName();
         if (this_present_name || that_present_name) {
            if (!this_present_name || !that_present_name) {
               return false;
            }

            if (!this.name.equals(that.name)) {
               return false;
            }
         }

         boolean this_present_desc = this.isSetDesc();
         boolean that_present_desc = that.isSetDesc();
         if (this_present_desc || that_present_desc) {
            if (!this_present_desc || !that_present_desc) {
               return false;
            }

            if (!this.desc.equals(that.desc)) {
               return false;
            }
         }

         boolean this_present_location = this.isSetLocation();
         boolean that_present_location = that.isSetLocation();
         if (this_present_location || that_present_location) {
            if (!this_present_location || !that_present_location) {
               return false;
            }

            if (!this.location.equals(that.location)) {
               return false;
            }
         }

         boolean this_present_numReviews = this.isSetNumReviews();
         boolean that_present_numReviews = that.isSetNumReviews();
         if (this_present_numReviews || that_present_numReviews) {
            if (!this_present_numReviews || !that_present_numReviews) {
               return false;
            }

            if (this.numReviews != that.numReviews) {
               return false;
            }
         }

         boolean this_present_reviews = this.isSetReviews();
         boolean that_present_reviews = that.isSetReviews();
         if (this_present_reviews || that_present_reviews) {
            if (!this_present_reviews || !that_present_reviews) {
               return false;
            }

            // List equality is element-wise and order-sensitive, so the same reviews in another
            // order make the objects unequal.
            if (!this.reviews.equals(that.reviews)) {
               return false;
            }
         }

         boolean this_present_photos = this.isSetPhotos();
         boolean that_present_photos = that.isSetPhotos();
         if (this_present_photos || that_present_photos) {
            if (!this_present_photos || !that_present_photos) {
               return false;
            }

            if (!this.photos.equals(that.photos)) {
               return false;
            }
         }

         boolean this_present_ranking = this.isSetRanking();
         boolean that_present_ranking = that.isSetRanking();
         if (this_present_ranking || that_present_ranking) {
            if (!this_present_ranking || !that_present_ranking) {
               return false;
            }

            if (this.ranking != that.ranking) {
               return false;
            }
         }

         boolean this_present_rating = this.isSetRating();
         boolean that_present_rating = that.isSetRating();
         if (this_present_rating || that_present_rating) {
            if (!this_present_rating || !that_present_rating) {
               return false;
            }

            // Plain != on doubles: 0.0 and -0.0 count as equal, while NaN differs from itself.
            if (this.rating != that.rating) {
               return false;
            }
         }

         boolean this_present_price = this.isSetPrice();
         boolean that_present_price = that.isSetPrice();
         if (this_present_price || that_present_price) {
            if (!this_present_price || !that_present_price) {
               return false;
            }

            if (!this.price.equals(that.price)) {
               return false;
            }
         }

         boolean this_present_phone = this.isSetPhone();
         boolean that_present_phone = that.isSetPhone();
         if (this_present_phone || that_present_phone) {
            if (!this_present_phone || !that_present_phone) {
               return false;
            }

            if (!this.phone.equals(that.phone)) {
               return false;
            }
         }

         boolean this_present_website = this.isSetWebsite();
         boolean that_present_website = that.isSetWebsite();
         if (this_present_website || that_present_website) {
            if (!this_present_website || !that_present_website) {
               return false;
            }

            if (!this.website.equals(that.website)) {
               return false;
            }
         }

         boolean this_present_subcategory = this.isSetSubcategory();
         boolean that_present_subcategory = that.isSetSubcategory();
         if (this_present_subcategory || that_present_subcategory) {
            if (!this_present_subcategory || !that_present_subcategory) {
               return false;
            }

            if (!this.subcategory.equals(that.subcategory)) {
               return false;
            }
         }

         boolean this_present_hotelClass = this.isSetHotelClass();
         boolean that_present_hotelClass = that.isSetHotelClass();
         if (this_present_hotelClass || that_present_hotelClass) {
            if (!this_present_hotelClass || !that_present_hotelClass) {
               return false;
            }

            if (this.hotelClass != that.hotelClass) {
               return false;
            }
         }

         boolean this_present_amenities = this.isSetAmenities();
         boolean that_present_amenities = that.isSetAmenities();
         if (this_present_amenities || that_present_amenities) {
            if (!this_present_amenities || !that_present_amenities) {
               return false;
            }

            if (!this.amenities.equals(that.amenities)) {
               return false;
            }
         }

         boolean this_present_cuisines = this.isSetCuisines();
         boolean that_present_cuisines = that.isSetCuisines();
         if (this_present_cuisines || that_present_cuisines) {
            if (!this_present_cuisines || !that_present_cuisines) {
               return false;
            }

            if (!this.cuisines.equals(that.cuisines)) {
               return false;
            }
         }

         boolean this_present_attractionTypes = this.isSetAttractionTypes();
         boolean that_present_attractionTypes = that.isSetAttractionTypes();
         if (this_present_attractionTypes || that_present_attractionTypes) {
            if (!this_present_attractionTypes || !that_present_attractionTypes) {
               return false;
            }

            if (!this.attractionTypes.equals(that.attractionTypes)) {
               return false;
            }
         }

         boolean this_present_minPrice = this.isSetMinPrice();
         boolean that_present_minPrice = that.isSetMinPrice();
         if (this_present_minPrice || that_present_minPrice) {
            if (!this_present_minPrice || !that_present_minPrice) {
               return false;
            }

            if (this.minPrice != that.minPrice) {
               return false;
            }
         }

         boolean this_present_maxPrice = this.isSetMaxPrice();
         boolean that_present_maxPrice = that.isSetMaxPrice();
         if (this_present_maxPrice || that_present_maxPrice) {
            if (!this_present_maxPrice || !that_present_maxPrice) {
               return false;
            }

            if (this.maxPrice != that.maxPrice) {
               return false;
            }
         }

         boolean this_present_objectStatus = this.isSetObjectStatus();
         boolean that_present_objectStatus = that.isSetObjectStatus();
         if (this_present_objectStatus || that_present_objectStatus) {
            if (!this_present_objectStatus || !that_present_objectStatus) {
               return false;
            }

            if (!this.objectStatus.equals(that.objectStatus)) {
               return false;
            }
         }

         boolean this_present_histogram = this.isSetHistogram();
         boolean that_present_histogram = that.isSetHistogram();
         if (this_present_histogram || that_present_histogram) {
            if (!this_present_histogram || !that_present_histogram) {
               return false;
            }

            if (!this.histogram.equals(that.histogram)) {
               return false;
            }
         }

         boolean this_present_reserveUrl = this.isSetReserveUrl();
         boolean that_present_reserveUrl = that.isSetReserveUrl();
         if (this_present_reserveUrl || that_present_reserveUrl) {
            if (!this_present_reserveUrl || !that_present_reserveUrl) {
               return false;
            }

            if (!this.reserveUrl.equals(that.reserveUrl)) {
               return false;
            }
         }

         boolean this_present_neighborhoodId = this.isSetNeighborhoodId();
         boolean that_present_neighborhoodId = that.isSetNeighborhoodId();
         if (this_present_neighborhoodId || that_present_neighborhoodId) {
            if (!this_present_neighborhoodId || !that_present_neighborhoodId) {
               return false;
            }

            if (this.neighborhoodId != that.neighborhoodId) {
               return false;
            }
         }

         boolean this_present_bookableExperiences = this.isSetBookableExperiences();
         boolean that_present_bookableExperiences = that.isSetBookableExperiences();
         if (this_present_bookableExperiences || that_present_bookableExperiences) {
            if (!this_present_bookableExperiences || !that_present_bookableExperiences) {
               return false;
            }

            if (!this.bookableExperiences.equals(that.bookableExperiences)) {
               return false;
            }
         }

         boolean this_present_checkRatesAvailable = this.isSetCheckRatesAvailable();
         boolean that_present_checkRatesAvailable = that.isSetCheckRatesAvailable();
         if (this_present_checkRatesAvailable || that_present_checkRatesAvailable) {
            if (!this_present_checkRatesAvailable || !that_present_checkRatesAvailable) {
               return false;
            }

            // Compared only when both sides have bit 8 set; a stored true with the bit clear is
            // ignored.
            if (this.checkRatesAvailable != that.checkRatesAvailable) {
               return false;
            }
         }

         boolean this_present_wikipediaArticles = this.isSetWikipediaArticles();
         boolean that_present_wikipediaArticles = that.isSetWikipediaArticles();
         if (this_present_wikipediaArticles || that_present_wikipediaArticles) {
            if (!this_present_wikipediaArticles || !that_present_wikipediaArticles) {
               return false;
            }

            if (!this.wikipediaArticles.equals(that.wikipediaArticles)) {
               return false;
            }
         }

         boolean this_present_menu = this.isSetMenu();
         boolean that_present_menu = that.isSetMenu();
         if (this_present_menu || that_present_menu) {
            if (!this_present_menu || !that_present_menu) {
               return false;
            }

            if (!this.menu.equals(that.menu)) {
               return false;
            }
         }

         boolean this_present_popIndex = this.isSetPopIndex();
         boolean that_present_popIndex = that.isSetPopIndex();
         if (this_present_popIndex || that_present_popIndex) {
            if (!this_present_popIndex || !that_present_popIndex) {
               return false;
            }

            if (this.popIndex != that.popIndex) {
               return false;
            }
         }

         boolean this_present_mealTypes = this.isSetMealTypes();
         boolean that_present_mealTypes = that.isSetMealTypes();
         if (this_present_mealTypes || that_present_mealTypes) {
            if (!this_present_mealTypes || !that_present_mealTypes) {
               return false;
            }

            if (this.mealTypes != that.mealTypes) {
               return false;
            }
         }

         boolean this_present_openHours = this.isSetOpenHours();
         boolean that_present_openHours = that.isSetOpenHours();
         if (this_present_openHours || that_present_openHours) {
            if (!this_present_openHours || !that_present_openHours) {
               return false;
            }

            if (!this.openHours.equals(that.openHours)) {
               return false;
            }
         }

         boolean this_present_webUrl = this.isSetWebUrl();
         boolean that_present_webUrl = that.isSetWebUrl();
         if (this_present_webUrl || that_present_webUrl) {
            if (!this_present_webUrl || !that_present_webUrl) {
               return false;
            }

            if (!this.webUrl.equals(that.webUrl)) {
               return false;
            }
         }

         // Every field agreed in presence and value.
         return true;
      }
   }

   /**
    * Accepts any object: null and non-TALocation values are unequal, and everything else goes to
    * the typed overload.
    */
   public boolean equals(Object that) {
      return that == null ? false : (that instanceof TALocation ? this.equals((TALocation)that) : false);
   }

   /**
    * Maps a wire id to its _Fields constant; ids outside 1 to 32 give null.
    */
   public _Fields fieldForId(int fieldId) {
      return TALocation._Fields.findByThriftId(fieldId);
   }

   /**
    * Returns the live list, not a copy, so changes made through it affect this object and what it
    * later writes.
    */
   public List<String> getAmenities() {
      return this.amenities;
   }

   /**
    * Returns null rather than an empty iterator when amenities is unset, so callers must check
    * before looping.
    */
   public Iterator<String> getAmenitiesIterator() {
      return this.amenities == null ? null : this.amenities.iterator();
   }

   /**
    * Returns 0 both when the list is unset and when it is empty; isSetAmenities tells the two
    * apart.
    */
   public int getAmenitiesSize() {
      return this.amenities == null ? 0 : this.amenities.size();
   }

   public List<String> getAttractionTypes() {
      return this.attractionTypes;
   }

   public Iterator<String> getAttractionTypesIterator() {
      return this.attractionTypes == null ? null : this.attractionTypes.iterator();
   }

   /**
    * Null-safe size: 0 while attractionTypes is unset.
    */
   public int getAttractionTypesSize() {
      return this.attractionTypes == null ? 0 : this.attractionTypes.size();
   }

   public List<TABookableExperience> getBookableExperiences() {
      return this.bookableExperiences;
   }

   /**
    * null when the list is absent, otherwise an iterator over the live list, which also supports
    * removal if the list does.
    */
   public Iterator<TABookableExperience> getBookableExperiencesIterator() {
      return this.bookableExperiences == null ? null : this.bookableExperiences.iterator();
   }

   public int getBookableExperiencesSize() {
      return this.bookableExperiences == null ? 0 : this.bookableExperiences.size();
   }

   public List<String> getCuisines() {
      return this.cuisines;
   }

   public Iterator<String> getCuisinesIterator() {
      return this.cuisines == null ? null : this.cuisines.iterator();
   }

   /**
    * A size of 0 doesn't imply absence: an empty list still counts as present and is written as a
    * zero-length list.
    */
   public int getCuisinesSize() {
      return this.cuisines == null ? 0 : this.cuisines.size();
   }

   public String getDesc() {
      return this.desc;
   }

   /**
    * Generic accessor keyed by _Fields. Primitive fields come back boxed as Integer, Short, Double
    * or Boolean and are returned even when unset, so an unset numReviews reads as 0. A null field
    * throws NullPointerException from the switch on the enum.
    */
   public Object getFieldValue(_Fields field) {
      switch(field) {
      case LOCATION_ID:
         return this.getLocationId();
      case LOCATION_TYPE:
         return this.getLocationType();
      case NAME:
         return this.getName();
      case DESC:
         return this.getDesc();
      case LOCATION:
         return this.getLocation();
      case NUM_REVIEWS:
         return this.getNumReviews();
      case REVIEWS:
         return this.getReviews();
      case PHOTOS:
         return this.getPhotos();
      case RANKING:
         return this.getRanking();
      case RATING:
         return this.getRating();
      case PRICE:
         return this.getPrice();
      case PHONE:
         return this.getPhone();
      case WEBSITE:
         return this.getWebsite();
      case SUBCATEGORY:
         return this.getSubcategory();
      case HOTEL_CLASS:
         return this.getHotelClass();
      case AMENITIES:
         return this.getAmenities();
      case CUISINES:
         return this.getCuisines();
      case ATTRACTION_TYPES:
         return this.getAttractionTypes();
      case MIN_PRICE:
         return this.getMinPrice();
      case MAX_PRICE:
         return this.getMaxPrice();
      case OBJECT_STATUS:
         return this.getObjectStatus();
      case HISTOGRAM:
         return this.getHistogram();
      case RESERVE_URL:
         return this.getReserveUrl();
      case NEIGHBORHOOD_ID:
         return this.getNeighborhoodId();
      case BOOKABLE_EXPERIENCES:
         return this.getBookableExperiences();
      case CHECK_RATES_AVAILABLE:
         // The boolean is boxed to Boolean, reporting false for an unset field as well as for a
         // present false.
         return this.isCheckRatesAvailable();
      case WIKIPEDIA_ARTICLES:
         return this.getWikipediaArticles();
      case MENU:
         return this.getMenu();
      case POP_INDEX:
         return this.getPopIndex();
      case MEAL_TYPES:
         return this.getMealTypes();
      case OPEN_HOURS:
         return this.getOpenHours();
      case WEB_URL:
         return this.getWebUrl();
      default:
         // Every constant of _Fields has a case above.
         throw new IllegalStateException();
      }
   }

   public TARatingHistogram getHistogram() {
      return this.histogram;
   }

   public short getHotelClass() {
      return this.hotelClass;
   }

   public Location getLocation() {
      return this.location;
   }

   /**
    * Returns the stored id whether or not bit 0 is set; a fresh object returns 0.
    */
   public int getLocationId() {
      return this.locationId;
   }

   public LocationType getLocationType() {
      return this.locationType;
   }

   /**
    * A plain read of the field; without isSetMaxPrice a result of 0.0 can't be told apart from an
    * absent price.
    */
   public double getMaxPrice() {
      return this.maxPrice;
   }

   public int getMealTypes() {
      return this.mealTypes;
   }

   public Menu getMenu() {
      return this.menu;
   }

   public double getMinPrice() {
      return this.minPrice;
   }

   public String getName() {
      return this.name;
   }

   public int getNeighborhoodId() {
      return this.neighborhoodId;
   }

   /**
    * Returns 0 when the count was never set; isSetNumReviews distinguishes a real zero.
    */
   public int getNumReviews() {
      return this.numReviews;
   }

   public ObjectStatus getObjectStatus() {
      return this.objectStatus;
   }

   public List<Hours> getOpenHours() {
      return this.openHours;
   }

   /**
    * Iterator over openHours, or null when the list is unset.
    */
   public Iterator<Hours> getOpenHoursIterator() {
      return this.openHours == null ? null : this.openHours.iterator();
   }

   public int getOpenHoursSize() {
      return this.openHours == null ? 0 : this.openHours.size();
   }

   public String getPhone() {
      return this.phone;
   }

   public List<TAPhoto> getPhotos() {
      return this.photos;
   }

   /**
    * null when photos is absent, otherwise an iterator over the live list.
    */
   public Iterator<TAPhoto> getPhotosIterator() {
      return this.photos == null ? null : this.photos.iterator();
   }

   public int getPhotosSize() {
      return this.photos == null ? 0 : this.photos.size();
   }

   public double getPopIndex() {
      return this.popIndex;
   }

   public String getPrice() {
      return this.price;
   }

   public int getRanking() {
      return this.ranking;
   }

   public double getRating() {
      return this.rating;
   }

   public String getReserveUrl() {
      return this.reserveUrl;
   }

   public List<TAReview> getReviews() {
      return this.reviews;
   }

   public Iterator<TAReview> getReviewsIterator() {
      return this.reviews == null ? null : this.reviews.iterator();
   }

   /**
    * Null-safe count of reviews, 0 when the list is absent.
    */
   public int getReviewsSize() {
      return this.reviews == null ? 0 : this.reviews.size();
   }

   public String getSubcategory() {
      return this.subcategory;
   }

   public String getWebUrl() {
      return this.webUrl;
   }

   public String getWebsite() {
      return this.website;
   }

   public List<WikipediaArticle> getWikipediaArticles() {
      return this.wikipediaArticles;
   }

   public Iterator<WikipediaArticle> getWikipediaArticlesIterator() {
      return this.wikipediaArticles == null ? null : this.wikipediaArticles.iterator();
   }

   /**
    * Null-safe count of wikipediaArticles.
    */
   public int getWikipediaArticlesSize() {
      return this.wikipediaArticles == null ? 0 : this.wikipediaArticles.size();
   }

   /**
    * Every instance hashes to 0, which keeps hashCode consistent with equals whatever the field
    * contents, and the hash never changes when fields are mutated.
    */
   public int hashCode() {
      return 0;
   }

   public boolean isCheckRatesAvailable() {
      return this.checkRatesAvailable;
   }

   /**
    * Generic presence check by _Fields. Unlike getFieldValue it rejects a null field explicitly
    * with IllegalArgumentException.
    */
   public boolean isSet(_Fields field) {
      if (field == null) {
         throw new IllegalArgumentException();
      } else {
         switch(field) {
         case LOCATION_ID:
            return this.isSetLocationId();
         case LOCATION_TYPE:
            return this.isSetLocationType();
         case NAME:
            return this.isSetName();
         case DESC:
            return this.isSetDesc();
         case LOCATION:
            return this.isSetLocation();
         case NUM_REVIEWS:
            return this.isSetNumReviews();
         case REVIEWS:
            return this.isSetReviews();
         case PHOTOS:
            return this.isSetPhotos();
         case RANKING:
            return this.isSetRanking();
         case RATING:
            return this.isSetRating();
         case PRICE:
            return this.isSetPrice();
         case PHONE:
            return this.isSetPhone();
         case WEBSITE:
            return this.isSetWebsite();
         case SUBCATEGORY:
            return this.isSetSubcategory();
         case HOTEL_CLASS:
            return this.isSetHotelClass();
         case AMENITIES:
            return this.isSetAmenities();
         case CUISINES:
            return this.isSetCuisines();
         case ATTRACTION_TYPES:
            return this.isSetAttractionTypes();
         case MIN_PRICE:
            return this.isSetMinPrice();
         case MAX_PRICE:
            return this.isSetMaxPrice();
         case OBJECT_STATUS:
            return this.isSetObjectStatus();
         case HISTOGRAM:
            return this.isSetHistogram();
         case RESERVE_URL:
            return this.isSetReserveUrl();
         case NEIGHBORHOOD_ID:
            return this.isSetNeighborhoodId();
         case BOOKABLE_EXPERIENCES:
            return this.isSetBookableExperiences();
         case CHECK_RATES_AVAILABLE:
            return this.isSetCheckRatesAvailable();
         case WIKIPEDIA_ARTICLES:
            return this.isSetWikipediaArticles();
         case MENU:
            return this.isSetMenu();
         case POP_INDEX:
            return this.isSetPopIndex();
         case MEAL_TYPES:
            return this.isSetMealTypes();
         case OPEN_HOURS:
            return this.isSetOpenHours();
         case WEB_URL:
            return this.isSetWebUrl();
         default:
            throw new IllegalStateException();
         }
      }
   }

   /**
    * Presence of a reference field is simply non-null. An empty list still counts as set and is
    * written as a list of length zero.
    */
   public boolean isSetAmenities() {
      return this.amenities != null;
   }

   public boolean isSetAttractionTypes() {
      return this.attractionTypes != null;
   }

   public boolean isSetBookableExperiences() {
      return this.bookableExperiences != null;
   }

   /**
    * Tests bit 8 of the shared bitfield, independent of whether checkRatesAvailable holds true or
    * false.
    */
   public boolean isSetCheckRatesAvailable() {
      return EncodingUtils.testBit(this.__isset_bitfield, 8);
   }

   public boolean isSetCuisines() {
      return this.cuisines != null;
   }

   public boolean isSetDesc() {
      return this.desc != null;
   }

   public boolean isSetHistogram() {
      return this.histogram != null;
   }

   /**
    * Bit 4 records whether hotelClass was given, so a stored 0 can be told apart from an absent
    * class.
    */
   public boolean isSetHotelClass() {
      return EncodingUtils.testBit(this.__isset_bitfield, 4);
   }

   public boolean isSetLocation() {
      return this.location != null;
   }

   /**
    * Bit 0 tracks the required field; the standard reader throws when it is still clear after the
    * stop marker.
    */
   public boolean isSetLocationId() {
      return EncodingUtils.testBit(this.__isset_bitfield, 0);
   }

   /**
    * Presence of an enum field is a null check, so assigning null through the setter also unsets
    * it.
    */
   public boolean isSetLocationType() {
      return this.locationType != null;
   }

   /**
    * Bit 6 tracks maxPrice, independently of minPrice on bit 5.
    */
   public boolean isSetMaxPrice() {
      return EncodingUtils.testBit(this.__isset_bitfield, 6);
   }

   /**
    * Bit 10 is the highest bit in use, leaving bits 11 to 15 of the short free.
    */
   public boolean isSetMealTypes() {
      return EncodingUtils.testBit(this.__isset_bitfield, 10);
   }

   public boolean isSetMenu() {
      return this.menu != null;
   }

   /**
    * Bit 5 reports whether minPrice was supplied.
    */
   public boolean isSetMinPrice() {
      return EncodingUtils.testBit(this.__isset_bitfield, 5);
   }

   public boolean isSetName() {
      return this.name != null;
   }

   /**
    * Bit 7 reports whether neighborhoodId was supplied, letting 0 be a real id.
    */
   public boolean isSetNeighborhoodId() {
      return EncodingUtils.testBit(this.__isset_bitfield, 7);
   }

   /**
    * Bit 1 distinguishes a real review count of 0 from an absent count.
    */
   public boolean isSetNumReviews() {
      return EncodingUtils.testBit(this.__isset_bitfield, 1);
   }

   public boolean isSetObjectStatus() {
      return this.objectStatus != null;
   }

   public boolean isSetOpenHours() {
      return this.openHours != null;
   }

   public boolean isSetPhone() {
      return this.phone != null;
   }

   public boolean isSetPhotos() {
      return this.photos != null;
   }

   /**
    * Bit 9 tracks popIndex.
    */
   public boolean isSetPopIndex() {
      return EncodingUtils.testBit(this.__isset_bitfield, 9);
   }

   public boolean isSetPrice() {
      return this.price != null;
   }

   /**
    * Bit 2 tracks ranking.
    */
   public boolean isSetRanking() {
      return EncodingUtils.testBit(this.__isset_bitfield, 2);
   }

   /**
    * Bit 3 tracks rating, so a rating of 0.0 can still be present.
    */
   public boolean isSetRating() {
      return EncodingUtils.testBit(this.__isset_bitfield, 3);
   }

   public boolean isSetReserveUrl() {
      return this.reserveUrl != null;
   }

   public boolean isSetReviews() {
      return this.reviews != null;
   }

   public boolean isSetSubcategory() {
      return this.subcategory != null;
   }

   public boolean isSetWebUrl() {
      return this.webUrl != null;
   }

   public boolean isSetWebsite() {
      return this.website != null;
   }

   public boolean isSetWikipediaArticles() {
      return this.wikipediaArticles != null;
   }

   /**
    * Dispatches to the scheme that matches the protocol: getScheme() returns StandardScheme.class
    * or TupleScheme.class, which keys the schemes map, and a fresh scheme object is made per call.
    * The scheme fills this instance in place, so fields absent from the input keep whatever values
    * this object already held.
    */
   public void read(TProtocol iprot) throws TException {
      ((SchemeFactory)schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
   }

   /**
    * Stores the caller's list itself rather than a copy, so later changes by the caller show
    * through; passing null unsets the field. Returns this for chaining.
    */
   public TALocation setAmenities(List<String> amenities) {
      this.amenities = amenities;
      return this;
   }

   /**
    * Only the false case acts, by nulling the list. true does nothing, because presence of a
    * reference field follows from a non-null value alone.
    */
   public void setAmenitiesIsSet(boolean value) {
      if (!value) {
         this.amenities = null;
      }

   }

   public TALocation setAttractionTypes(List<String> attractionTypes) {
      this.attractionTypes = attractionTypes;
      return this;
   }

   public void setAttractionTypesIsSet(boolean value) {
      if (!value) {
         this.attractionTypes = null;
      }

   }

   /**
    * The list is kept by reference; a null argument makes the field absent.
    */
   public TALocation setBookableExperiences(List<TABookableExperience> bookableExperiences) {
      this.bookableExperiences = bookableExperiences;
      return this;
   }

   public void setBookableExperiencesIsSet(boolean value) {
      if (!value) {
         this.bookableExperiences = null;
      }

   }

   /**
    * Stores the value and raises bit 8, so even false becomes a present field that write will
    * emit.
    */
   public TALocation setCheckRatesAvailable(boolean checkRatesAvailable) {
      this.checkRatesAvailable = checkRatesAvailable;
      this.setCheckRatesAvailableIsSet(true);
      return this;
   }

   /**
    * EncodingUtils.setBit returns a new short with bit 8 raised or cleared; the result must be
    * assigned back because shorts are values.
    */
   public void setCheckRatesAvailableIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 8, value);
   }

   public TALocation setCuisines(List<String> cuisines) {
      this.cuisines = cuisines;
      return this;
   }

   public void setCuisinesIsSet(boolean value) {
      if (!value) {
         this.cuisines = null;
      }

   }

   /**
    * Assigning null unsets desc, since presence is a null check.
    */
   public TALocation setDesc(String desc) {
      this.desc = desc;
      return this;
   }

   /**
    * With false, desc is nulled; with true nothing changes.
    */
   public void setDescIsSet(boolean value) {
      if (!value) {
         this.desc = null;
      }

   }

   /**
    * Generic setter: null unsets the field, and any other value is cast to the field's boxed or
    * declared type and passed to the typed setter, which for primitives also raises the presence
    * bit. A value of the wrong type throws ClassCastException. List values are cast without
    * checking their elements. A null field throws NullPointerException from the switch.
    */
   public void setFieldValue(_Fields field, Object value) {
      switch(field) {
      case LOCATION_ID:
         if (value == null) {
            this.unsetLocationId();
         } else {
            // The Integer is unboxed before the call: setFieldValue(LOCATION_ID, 42) stores 42 and
            // raises bit 0.
            this.setLocationId((Integer)value);
         }
         break;
      case LOCATION_TYPE:
         if (value == null) {
            // A null value clears locationType by setting it to null.
            this.unsetLocationType();
         } else {
            this.setLocationType((LocationType)value);
         }
         break;
      case NAME:
         if (value == null) {
            this.unsetName();
         } else {
            this.setName((String)value);
         }
         break;
      case DESC:
         if (value == null) {
            this.unsetDesc();
         } else {
            this.setDesc((String)value);
         }
         break;
      case LOCATION:
         if (value == null) {
            this.unsetLocation();
         } else {
            this.setLocation((Location)value);
         }
         break;
      case NUM_REVIEWS:
         if (value == null) {
            this.unsetNumReviews();
         } else {
            this.setNumReviews((Integer)value);
         }
         break;
      case REVIEWS:
         if (value == null) {
            this.unsetReviews();
         } else {
            // The raw List cast is unchecked, so a list of the wrong element type only fails
            // later, when an element is used as a TAReview.
            this.setReviews((List)value);
         }
         break;
      case PHOTOS:
         if (value == null) {
            this.unsetPhotos();
         } else {
            this.setPhotos((List)value);
         }
         break;
      case RANKING:
         if (value == null) {
            this.unsetRanking();
         } else {
            this.setRanking((Integer)value);
         }
         break;
      case RATING:
         if (value == null) {
            this.unsetRating();
         } else {
            this.setRating((Double)value);
         }
         break;
      case PRICE:
         if (value == null) {
            this.unsetPrice();
         } else {
            this.setPrice((String)value);
         }
         break;
      case PHONE:
         if (value == null) {
            this.unsetPhone();
         } else {
            this.setPhone((String)value);
         }
         break;
      case WEBSITE:
         if (value == null) {
            this.unsetWebsite();
         } else {
            this.setWebsite((String)value);
         }
         break;
      case SUBCATEGORY:
         if (value == null) {
            this.unsetSubcategory();
         } else {
            this.setSubcategory((String)value);
         }
         break;
      case HOTEL_CLASS:
         if (value == null) {
            this.unsetHotelClass();
         } else {
            // Requires a Short: setFieldValue(HOTEL_CLASS, 4) boxes 4 as an Integer and throws
            // ClassCastException, whereas (short)4 works.
            this.setHotelClass((Short)value);
         }
         break;
      case AMENITIES:
         if (value == null) {
            this.unsetAmenities();
         } else {
            this.setAmenities((List)value);
         }
         break;
      case CUISINES:
         if (value == null) {
            this.unsetCuisines();
         } else {
            this.setCuisines((List)value);
         }
         break;
      case ATTRACTION_TYPES:
         if (value == null) {
            this.unsetAttractionTypes();
         } else {
            this.setAttractionTypes((List)value);
         }
         break;
      case MIN_PRICE:
         if (value == null) {
            this.unsetMinPrice();
         } else {
            // Requires a Double, so an Integer such as 10 throws ClassCastException, while 10.0 is
            // accepted.
            this.setMinPrice((Double)value);
         }
         break;
      case MAX_PRICE:
         if (value == null) {
            this.unsetMaxPrice();
         } else {
            this.setMaxPrice((Double)value);
         }
         break;
      case OBJECT_STATUS:
         if (value == null) {
            this.unsetObjectStatus();
         } else {
            this.setObjectStatus((ObjectStatus)value);
         }
         break;
      case HISTOGRAM:
         if (value == null) {
            this.unsetHistogram();
         } else {
            this.setHistogram((TARatingHistogram)value);
         }
         break;
      case RESERVE_URL:
         if (value == null) {
            this.unsetReserveUrl();
         } else {
            this.setReserveUrl((String)value);
         }
         break;
      case NEIGHBORHOOD_ID:
         if (value == null) {
            this.unsetNeighborhoodId();
         } else {
            this.setNeighborhoodId((Integer)value);
         }
         break;
      case BOOKABLE_EXPERIENCES:
         if (value == null) {
            this.unsetBookableExperiences();
         } else {
            this.setBookableExperiences((List)value);
         }
         break;
      case CHECK_RATES_AVAILABLE:
         if (value == null) {
            this.unsetCheckRatesAvailable();
         } else {
            // The Boolean is unboxed, and bit 8 is raised even for false.
            this.setCheckRatesAvailable((Boolean)value);
         }
         break;
      case WIKIPEDIA_ARTICLES:
         if (value == null) {
            this.unsetWikipediaArticles();
         } else {
            this.setWikipediaArticles((List)value);
         }
         break;
      case MENU:
         if (value == null) {
            this.unsetMenu();
         } else {
            this.setMenu((Menu)value);
         }
         break;
      case POP_INDEX:
         if (value == null) {
            this.unsetPopIndex();
         } else {
            this.setPopIndex((Double)value);
         }
         break;
      case MEAL_TYPES:
         if (value == null) {
            this.unsetMealTypes();
         } else {
            this.setMealTypes((Integer)value);
         }
         break;
      case OPEN_HOURS:
         if (value == null) {
            this.unsetOpenHours();
         } else {
            this.setOpenHours((List)value);
         }
         break;
      case WEB_URL:
         if (value == null) {
            this.unsetWebUrl();
         } else {
            // The last case needs no break; constants not named in the switch would fall through
            // without any effect.
            this.setWebUrl((String)value);
         }
      }

   }

   /**
    * A null histogram makes the field absent; the object passed in is kept, not copied.
    */
   public TALocation setHistogram(TARatingHistogram histogram) {
      this.histogram = histogram;
      return this;
   }

   public void setHistogramIsSet(boolean value) {
      if (!value) {
         this.histogram = null;
      }

   }

   /**
    * Stores the class and raises bit 4 in one call, returning this for chaining.
    */
   public TALocation setHotelClass(short hotelClass) {
      this.hotelClass = hotelClass;
      this.setHotelClassIsSet(true);
      return this;
   }

   /**
    * Sets or clears bit 4 without touching the stored hotelClass value.
    */
   public void setHotelClassIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 4, value);
   }

   public TALocation setLocation(Location location) {
      this.location = location;
      return this;
   }

   /**
    * Stores the id and raises bit 0, which satisfies the required-field check in the standard
    * reader.
    */
   public TALocation setLocationId(int locationId) {
      this.locationId = locationId;
      this.setLocationIdIsSet(true);
      return this;
   }

   /**
    * Clearing bit 0 leaves the stored id in place; the standard writer still emits it.
    */
   public void setLocationIdIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
   }

   /**
    * setLocationIsSet(false) drops the nested Location; true has no effect.
    */
   public void setLocationIsSet(boolean value) {
      if (!value) {
         this.location = null;
      }

   }

   public TALocation setLocationType(LocationType locationType) {
      this.locationType = locationType;
      return this;
   }

   public void setLocationTypeIsSet(boolean value) {
      if (!value) {
         this.locationType = null;
      }

   }

   /**
    * Stores maxPrice and raises bit 6. The code does not compare it with minPrice.
    */
   public TALocation setMaxPrice(double maxPrice) {
      this.maxPrice = maxPrice;
      this.setMaxPriceIsSet(true);
      return this;
   }

   /**
    * Toggles bit 6 alone; the stored maxPrice is kept either way.
    */
   public void setMaxPriceIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 6, value);
   }

   /**
    * Stores mealTypes and raises bit 10.
    */
   public TALocation setMealTypes(int mealTypes) {
      this.mealTypes = mealTypes;
      this.setMealTypesIsSet(true);
      return this;
   }

   public void setMealTypesIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 10, value);
   }

   public TALocation setMenu(Menu menu) {
      this.menu = menu;
      return this;
   }

   public void setMenuIsSet(boolean value) {
      if (!value) {
         this.menu = null;
      }

   }

   /**
    * Stores minPrice and raises bit 5.
    */
   public TALocation setMinPrice(double minPrice) {
      this.minPrice = minPrice;
      this.setMinPriceIsSet(true);
      return this;
   }

   public void setMinPriceIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 5, value);
   }

   /**
    * A null name unsets the field; returns this for chaining.
    */
   public TALocation setName(String name) {
      this.name = name;
      return this;
   }

   public void setNameIsSet(boolean value) {
      if (!value) {
         this.name = null;
      }

   }

   /**
    * Stores neighborhoodId and raises bit 7.
    */
   public TALocation setNeighborhoodId(int neighborhoodId) {
      this.neighborhoodId = neighborhoodId;
      this.setNeighborhoodIdIsSet(true);
      return this;
   }

   public void setNeighborhoodIdIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 7, value);
   }

   /**
    * Stores the count and raises bit 1, so 0 becomes a present count.
    */
   public TALocation setNumReviews(int numReviews) {
      this.numReviews = numReviews;
      this.setNumReviewsIsSet(true);
      return this;
   }

   public void setNumReviewsIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
   }

   public TALocation setObjectStatus(ObjectStatus objectStatus) {
      this.objectStatus = objectStatus;
      return this;
   }

   public void setObjectStatusIsSet(boolean value) {
      if (!value) {
         this.objectStatus = null;
      }

   }

   /**
    * Keeps the caller's list; later changes by the caller are seen by write and equals.
    */
   public TALocation setOpenHours(List<Hours> openHours) {
      this.openHours = openHours;
      return this;
   }

   public void setOpenHoursIsSet(boolean value) {
      if (!value) {
         this.openHours = null;
      }

   }

   public TALocation setPhone(String phone) {
      this.phone = phone;
      return this;
   }

   public void setPhoneIsSet(boolean value) {
      if (!value) {
         this.phone = null;
      }

   }

   public TALocation setPhotos(List<TAPhoto> photos) {
      this.photos = photos;
      return this;
   }

   public void setPhotosIsSet(boolean value) {
      if (!value) {
         this.photos = null;
      }

   }

   /**
    * Stores popIndex and raises bit 9.
    */
   public TALocation setPopIndex(double popIndex) {
      this.popIndex = popIndex;
      this.setPopIndexIsSet(true);
      return this;
   }

   public void setPopIndexIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 9, value);
   }

   public TALocation setPrice(String price) {
      this.price = price;
      return this;
   }

   public void setPriceIsSet(boolean value) {
      if (!value) {
         this.price = null;
      }

   }

   /**
    * Stores ranking and raises bit 2.
    */
   public TALocation setRanking(int ranking) {
      this.ranking = ranking;
      this.setRankingIsSet(true);
      return this;
   }

   /**
    * Sets or clears bit 2 only; the ranking value is left as it is.
    */
   public void setRankingIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
   }

   /**
    * Stores rating and raises bit 3.
    */
   public TALocation setRating(double rating) {
      this.rating = rating;
      this.setRatingIsSet(true);
      return this;
   }

   /**
    * Sets or clears bit 3 only; the rating value is left as it is.
    */
   public void setRatingIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3, value);
   }

   public TALocation setReserveUrl(String reserveUrl) {
      this.reserveUrl = reserveUrl;
      return this;
   }

   public void setReserveUrlIsSet(boolean value) {
      if (!value) {
         this.reserveUrl = null;
      }

   }

   /**
    * Stores the list reference; null makes reviews absent.
    */
   public TALocation setReviews(List<TAReview> reviews) {
      this.reviews = reviews;
      return this;
   }

   public void setReviewsIsSet(boolean value) {
      if (!value) {
         this.reviews = null;
      }

   }

   public TALocation setSubcategory(String subcategory) {
      this.subcategory = subcategory;
      return this;
   }

   public void setSubcategoryIsSet(boolean value) {
      if (!value) {
         this.subcategory = null;
      }

   }

   public TALocation setWebUrl(String webUrl) {
      this.webUrl = webUrl;
      return this;
   }

   public void setWebUrlIsSet(boolean value) {
      if (!value) {
         this.webUrl = null;
      }

   }

   public TALocation setWebsite(String website) {
      this.website = website;
      return this;
   }

   public void setWebsiteIsSet(boolean value) {
      if (!value) {
         this.website = null;
      }

   }

   public TALocation setWikipediaArticles(List<WikipediaArticle> wikipediaArticles) {
      this.wikipediaArticles = wikipediaArticles;
      return this;
   }

   public void setWikipediaArticlesIsSet(boolean value) {
      if (!value) {
         this.wikipediaArticles = null;
      }

   }

   /**
    * Builds a one-line description such as TALocation(locationId:5, name:Museum, rating:4.5).
    * locationId is printed unconditionally, even with its bit clear, and every other field appears
    * only when set, in field-id order. Lists and nested structs are rendered through their own
    * toString, so a long reviews list makes the text long.
    */
   public String toString() {
      StringBuilder sb = new StringBuilder("TALocation(");
      boolean first = true;
      sb.append("locationId:");
      sb.append(this.locationId);
      // first is false from here on, so every later entry is preceded by a comma and a space.
      first = false;
      if (this.isSetLocationType()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("locationType:");
         if (this.locationType == null) {
            sb.append("null");
         } else {
            sb.append(this.locationType);
         }

         first = false;
      }

      if (this.isSetName()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("name:");
         if (this.name == null) {
            sb.append("null");
         } else {
            sb.append(this.name);
         }

         first = false;
      }

      if (this.isSetDesc()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("desc:");
         if (this.desc == null) {
            sb.append("null");
         } else {
            sb.append(this.desc);
         }

         first = false;
      }

      if (this.isSetLocation()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("location:");
         if (this.location == null) {
            sb.append("null");
         } else {
            sb.append(this.location);
         }

         first = false;
      }

      if (this.isSetNumReviews()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("numReviews:");
         // Primitive fields are appended directly, without any null handling.
         sb.append(this.numReviews);
         first = false;
      }

      if (this.isSetReviews()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("reviews:");
         if (this.reviews == null) {
            sb.append("null");
         } else {
            // The list's own toString renders each review in brackets, separated by commas.
            sb.append(this.reviews);
         }

         first = false;
      }

      if (this.isSetPhotos()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("photos:");
         if (this.photos == null) {
            sb.append("null");
         } else {
            sb.append(this.photos);
         }

         first = false;
      }

      if (this.isSetRanking()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("ranking:");
         sb.append(this.ranking);
         first = false;
      }

      if (this.isSetRating()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("rating:");
         sb.append(this.rating);
         first = false;
      }

      if (this.isSetPrice()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("price:");
         if (this.price == null) {
            sb.append("null");
         } else {
            sb.append(this.price);
         }

         first = false;
      }

      if (this.isSetPhone()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("phone:");
         if (this.phone == null) {
            sb.append("null");
         } else {
            sb.append(this.phone);
         }

         first = false;
      }

      if (this.isSetWebsite()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("website:");
         if (this.website == null) {
            sb.append("null");
         } else {
            sb.append(this.website);
         }

         first = false;
      }

      if (this.isSetSubcategory()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("subcategory:");
         if (this.subcategory == null) {
            sb.append("null");
         } else {
            sb.append(this.subcategory);
         }

         first = false;
      }

      if (this.isSetHotelClass()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("hotelClass:");
         sb.append(this.hotelClass);
         first = false;
      }

      if (this.isSetAmenities()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("amenities:");
         if (this.amenities == null) {
            sb.append("null");
         } else {
            sb.append(this.amenities);
         }

         first = false;
      }

      if (this.isSetCuisines()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("cuisines:");
         if (this.cuisines == null) {
            sb.append("null");
         } else {
            sb.append(this.cuisines);
         }

         first = false;
      }

      if (this.isSetAttractionTypes()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("attractionTypes:");
         if (this.attractionTypes == null) {
            sb.append("null");
         } else {
            sb.append(this.attractionTypes);
         }

         first = false;
      }

      if (this.isSetMinPrice()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("minPrice:");
         sb.append(this.minPrice);
         first = false;
      }

      if (this.isSetMaxPrice()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("maxPrice:");
         sb.append(this.maxPrice);
         first = false;
      }

      if (this.isSetObjectStatus()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("objectStatus:");
         if (this.objectStatus == null) {
            sb.append("null");
         } else {
            sb.append(this.objectStatus);
         }

         first = false;
      }

      if (this.isSetHistogram()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("histogram:");
         if (this.histogram == null) {
            sb.append("null");
         } else {
            sb.append(this.histogram);
         }

         first = false;
      }

      if (this.isSetReserveUrl()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("reserveUrl:");
         if (this.reserveUrl == null) {
            sb.append("null");
         } else {
            sb.append(this.reserveUrl);
         }

         first = false;
      }

      if (this.isSetNeighborhoodId()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("neighborhoodId:");
         sb.append(this.neighborhoodId);
         first = false;
      }

      if (this.isSetBookableExperiences()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("bookableExperiences:");
         if (this.bookableExperiences == null) {
            sb.append("null");
         } else {
            sb.append(this.bookableExperiences);
         }

         first = false;
      }

      if (this.isSetCheckRatesAvailable()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("checkRatesAvailable:");
         sb.append(this.checkRatesAvailable);
         first = false;
      }

      if (this.isSetWikipediaArticles()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("wikipediaArticles:");
         if (this.wikipediaArticles == null) {
            sb.append("null");
         } else {
            sb.append(this.wikipediaArticles);
         }

         first = false;
      }

      if (this.isSetMenu()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("menu:");
         if (this.menu == null) {
            sb.append("null");
         } else {
            sb.append(this.menu);
         }

         first = false;
      }

      if (this.isSetPopIndex()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("popIndex:");
         sb.append(this.popIndex);
         first = false;
      }

      if (this.isSetMealTypes()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("mealTypes:");
         sb.append(this.mealTypes);
         first = false;
      }

      if (this.isSetOpenHours()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("openHours:");
         if (this.openHours == null) {
            sb.append("null");
         } else {
            sb.append(this.openHours);
         }

         first = false;
      }

      if (this.isSetWebUrl()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("webUrl:");
         if (this.webUrl == null) {
            sb.append("null");
         } else {
            sb.append(this.webUrl);
         }

         first = false;
      }

      // Closes the parenthesis opened with the class name at the start.
      sb.append(")");
      return sb.toString();
   }

   /**
    * Dropping the reference makes amenities absent for write, equals and toString.
    */
   public void unsetAmenities() {
      this.amenities = null;
   }

   public void unsetAttractionTypes() {
      this.attractionTypes = null;
   }

   public void unsetBookableExperiences() {
      this.bookableExperiences = null;
   }

   /**
    * Clears bit 8 only; checkRatesAvailable keeps its value but is no longer written or compared.
    */
   public void unsetCheckRatesAvailable() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 8);
   }

   public void unsetCuisines() {
      this.cuisines = null;
   }

   public void unsetDesc() {
      this.desc = null;
   }

   public void unsetHistogram() {
      this.histogram = null;
   }

   /**
    * Clears bit 4; hotelClass keeps its value while counting as absent.
    */
   public void unsetHotelClass() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 4);
   }

   public void unsetLocation() {
      this.location = null;
   }

   /**
    * Clears only bit 0. locationId keeps its value, and since the standard writer emits it
    * regardless of the bit, writing still sends the id.
    */
   public void unsetLocationId() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
   }

   public void unsetLocationType() {
      this.locationType = null;
   }

   /**
    * Clears bit 6; the stored maxPrice stays but is skipped by write, equals and toString.
    */
   public void unsetMaxPrice() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 6);
   }

   public void unsetMealTypes() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 10);
   }

   public void unsetMenu() {
      this.menu = null;
   }

   public void unsetMinPrice() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 5);
   }

   public void unsetName() {
      this.name = null;
   }

   public void unsetNeighborhoodId() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 7);
   }

   /**
    * Clears bit 1; a later getNumReviews still returns the old count.
    */
   public void unsetNumReviews() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
   }

   public void unsetObjectStatus() {
      this.objectStatus = null;
   }

   public void unsetOpenHours() {
      this.openHours = null;
   }

   public void unsetPhone() {
      this.phone = null;
   }

   public void unsetPhotos() {
      this.photos = null;
   }

   /**
    * Clears bit 9; popIndex keeps its value.
    */
   public void unsetPopIndex() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 9);
   }

   public void unsetPrice() {
      this.price = null;
   }

   /**
    * Clears bit 2; ranking keeps its value.
    */
   public void unsetRanking() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
   }

   /**
    * Clears bit 3; rating keeps its value.
    */
   public void unsetRating() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 3);
   }

   public void unsetReserveUrl() {
      this.reserveUrl = null;
   }

   public void unsetReviews() {
      this.reviews = null;
   }

   public void unsetSubcategory() {
      this.subcategory = null;
   }

   public void unsetWebUrl() {
      this.webUrl = null;
   }

   public void unsetWebsite() {
      this.website = null;
   }

   public void unsetWikipediaArticles() {
      this.wikipediaArticles = null;
   }

   /**
    * Checks only the nested structs: location, histogram and menu each run their own validate when
    * present. The required locationId is not checked here; that happens in the standard read after
    * the stop field. Structs held inside the list fields are not visited.
    */
   public void validate() throws TException {
      if (this.location != null) {
         this.location.validate();
      }

      if (this.histogram != null) {
         this.histogram.validate();
      }

      if (this.menu != null) {
         this.menu.validate();
      }

   }

   /**
    * Picks the scheme the same way read does, so a TTupleProtocol gets the tuple encoding and
    * other protocols the tagged standard encoding.
    */
   public void write(TProtocol oprot) throws TException {
      ((SchemeFactory)schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
   }

   /**
    * Tagged encoding: every field carries its id and type code, which lets readers skip unknown or
    * mistyped fields.
    */
   private static class TALocationStandardScheme extends StandardScheme<TALocation> {
      /**
       * Reads tagged fields until the STOP marker (type 0). A field is accepted only when both its
       * id and its wire type match what this struct declares; anything else, including ids from a
       * newer schema, is skipped with TProtocolUtil.skip. After the loop locationId must have been
       * seen, and then validate() runs.
       */
      public void read(TProtocol iprot, TALocation struct) throws TException {
         iprot.readStructBegin();

         while(true) {
            TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == 0) {
               iprot.readStructEnd();
               // Input carrying, say, only a name ends here with a TProtocolException whose
               // message includes the struct's toString.
               if (!struct.isSetLocationId()) {
                  throw new TProtocolException("Required field 'locationId' was not found in serialized data! Struct: " + struct.toString());
               }

               struct.validate();
               return;
            }

            switch(schemeField.id) {
            case 1:
               // Type is checked along with the id: an id 1 sent as a string would be skipped, and
               // the required check would then fail.
               if (schemeField.type == 8) {
                  struct.locationId = iprot.readI32();
                  struct.setLocationIdIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 2:
               if (schemeField.type == 8) {
                  // The int is mapped through LocationType.findByValue and stored as returned.
                  // setLocationTypeIsSet(true) has no effect, so presence depends on that lookup
                  // giving a non-null value.
                  struct.locationType = LocationType.findByValue(iprot.readI32());
                  struct.setLocationTypeIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 3:
               if (schemeField.type == 11) {
                  struct.name = iprot.readString();
                  // setNameIsSet(true) does nothing for a reference field; name counts as present
                  // because it is now non-null.
                  struct.setNameIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 4:
               if (schemeField.type == 11) {
                  struct.desc = iprot.readString();
                  struct.setDescIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 5:
               if (schemeField.type == 12) {
                  // A fresh Location is created and filled by its own read, which consumes the
                  // nested struct up to its stop marker.
                  struct.location = new Location();
                  struct.location.read(iprot);
                  struct.setLocationIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 6:
               if (schemeField.type == 8) {
                  struct.numReviews = iprot.readI32();
                  struct.setNumReviewsIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 7:
               if (schemeField.type == 15) {
                  // The list header supplies the element type and count. The count both sizes the
                  // ArrayList and drives the loop, which reads that many TAReview structs.
                  TList list = iprot.readListBegin();
                  // A negative count from corrupt input makes the ArrayList constructor throw
                  // IllegalArgumentException.
                  struct.reviews = new ArrayList(list.size);

                  for(int i = 0; i < list.size; ++i) {
                     TAReview review = new TAReview();
                     review.read(iprot);
                     struct.reviews.add(review);
                  }

                  // Closes the list before the field; the order of readListBegin, elements and
                  // readListEnd has to match the writer's.
                  iprot.readListEnd();
                  struct.setReviewsIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 8:
               if (schemeField.type == 15) {
                  TList list = iprot.readListBegin();
                  struct.photos = new ArrayList(list.size);

                  for(int i = 0; i < list.size; ++i) {
                     TAPhoto photo = new TAPhoto();
                     photo.read(iprot);
                     struct.photos.add(photo);
                  }

                  iprot.readListEnd();
                  struct.setPhotosIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 9:
               if (schemeField.type == 8) {
                  // ranking is read as an I32 and bit 2 raised, so a received 0 still counts as
                  // present.
                  struct.ranking = iprot.readI32();
                  struct.setRankingIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 10:
               if (schemeField.type == 4) {
                  // Doubles must arrive as type 4; any other type code is skipped.
                  struct.rating = iprot.readDouble();
                  struct.setRatingIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 11:
               if (schemeField.type == 11) {
                  struct.price = iprot.readString();
                  struct.setPriceIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 12:
               if (schemeField.type == 11) {
                  struct.phone = iprot.readString();
                  struct.setPhoneIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 13:
               if (schemeField.type == 11) {
                  struct.website = iprot.readString();
                  struct.setWebsiteIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 14:
               if (schemeField.type == 11) {
                  struct.subcategory = iprot.readString();
                  struct.setSubcategoryIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 15:
               // hotelClass must arrive as I16 (type 6); an I32 value under id 15 is skipped
               // rather than narrowed.
               if (schemeField.type == 6) {
                  struct.hotelClass = iprot.readI16();
                  struct.setHotelClassIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 16:
               if (schemeField.type == 15) {
                  TList list = iprot.readListBegin();
                  struct.amenities = new ArrayList(list.size);

                  for(int i = 0; i < list.size; ++i) {
                     // String elements are read directly; no conversion applies even though the
                     // metadata names the Amenity typedef.
                     String amenity = iprot.readString();
                     struct.amenities.add(amenity);
                  }

                  iprot.readListEnd();
                  struct.setAmenitiesIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 17:
               if (schemeField.type == 15) {
                  TList list = iprot.readListBegin();
                  struct.cuisines = new ArrayList(list.size);

                  for(int i = 0; i < list.size; ++i) {
                     String cuisine = iprot.readString();
                     struct.cuisines.add(cuisine);
                  }

                  iprot.readListEnd();
                  struct.setCuisinesIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 18:
               if (schemeField.type == 15) {
                  TList list = iprot.readListBegin();
                  struct.attractionTypes = new ArrayList(list.size);

                  for(int i = 0; i < list.size; ++i) {
                     String attractionType = iprot.readString();
                     struct.attractionTypes.add(attractionType);
                  }

                  iprot.readListEnd();
                  struct.setAttractionTypesIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 19:
               if (schemeField.type == 4) {
                  struct.minPrice = iprot.readDouble();
                  struct.setMinPriceIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 20:
               if (schemeField.type == 4) {
                  struct.maxPrice = iprot.readDouble();
                  struct.setMaxPriceIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 21:
               if (schemeField.type == 8) {
                  // The same lookup pattern as locationType: presence follows from whatever
                  // ObjectStatus.findByValue returns.
                  struct.objectStatus = ObjectStatus.findByValue(iprot.readI32());
                  struct.setObjectStatusIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 22:
               if (schemeField.type == 12) {
                  // Like location, histogram is replaced by a fresh object before reading, so no
                  // old contents survive.
                  struct.histogram = new TARatingHistogram();
                  struct.histogram.read(iprot);
                  struct.setHistogramIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 23:
               if (schemeField.type == 11) {
                  struct.reserveUrl = iprot.readString();
                  struct.setReserveUrlIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 24:
               if (schemeField.type == 8) {
                  struct.neighborhoodId = iprot.readI32();
                  struct.setNeighborhoodIdIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 25:
               if (schemeField.type == 15) {
                  TList list = iprot.readListBegin();
                  struct.bookableExperiences = new ArrayList(list.size);

                  for(int i = 0; i < list.size; ++i) {
                     TABookableExperience experience = new TABookableExperience();
                     experience.read(iprot);
                     struct.bookableExperiences.add(experience);
                  }

                  iprot.readListEnd();
                  struct.setBookableExperiencesIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 26:
               if (schemeField.type == 2) {
                  // Bit 8 is raised after reading, making a received false present.
                  struct.checkRatesAvailable = iprot.readBool();
                  struct.setCheckRatesAvailableIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 27:
               if (schemeField.type == 15) {
                  TList list = iprot.readListBegin();
                  struct.wikipediaArticles = new ArrayList(list.size);

                  for(int i = 0; i < list.size; ++i) {
                     WikipediaArticle article = new WikipediaArticle();
                     article.read(iprot);
                     struct.wikipediaArticles.add(article);
                  }

                  iprot.readListEnd();
                  struct.setWikipediaArticlesIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 28:
               if (schemeField.type == 12) {
                  // A fresh Menu is filled by its own read, and validate later checks it through
                  // struct.validate().
                  struct.menu = new Menu();
                  struct.menu.read(iprot);
                  struct.setMenuIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 29:
               if (schemeField.type == 4) {
                  struct.popIndex = iprot.readDouble();
                  struct.setPopIndexIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 30:
               if (schemeField.type == 8) {
                  // mealTypes is read as a plain int; no mapping to an enum happens here.
                  struct.mealTypes = iprot.readI32();
                  struct.setMealTypesIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 31:
               if (schemeField.type == 15) {
                  TList list = iprot.readListBegin();
                  // Each Hours struct is read in sequence into a list pre-sized from the header
                  // count.
                  struct.openHours = new ArrayList(list.size);

                  for(int i = 0; i < list.size; ++i) {
                     Hours hours = new Hours();
                     hours.read(iprot);
                     struct.openHours.add(hours);
                  }

                  iprot.readListEnd();
                  struct.setOpenHoursIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 32:
               if (schemeField.type == 11) {
                  struct.webUrl = iprot.readString();
                  struct.setWebUrlIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            // Unknown field ids are skipped by type, so data with extra fields can still be read.
            default:
               TProtocolUtil.skip(iprot, schemeField.type);
            }

            // Ends every field, including skipped ones, before the next readFieldBegin.
            iprot.readFieldEnd();
         }
      }

      /**
       * Emits fields in id order. validate() runs first, so an invalid nested struct aborts before
       * any bytes are written; then locationId is written unconditionally and each optional field
       * only when present. Reference fields test both non-null and isSet, which amount to the same
       * test. The final STOP marker is what ends the reader's loop.
       */
      public void write(TProtocol oprot, TALocation struct) throws TException {
         struct.validate();
         oprot.writeStructBegin(TALocation.STRUCT_DESC);
         oprot.writeFieldBegin(TALocation.LOCATION_ID_FIELD_DESC);
         // No bit check here: locationId is written even when its bit is clear.
         oprot.writeI32(struct.locationId);
         oprot.writeFieldEnd();
         if (struct.locationType != null && struct.isSetLocationType()) {
            oprot.writeFieldBegin(TALocation.LOCATION_TYPE_FIELD_DESC);
            // The enum goes out as its getValue() integer, which the reader maps back with
            // findByValue.
            oprot.writeI32(struct.locationType.getValue());
            oprot.writeFieldEnd();
         }

         if (struct.name != null && struct.isSetName()) {
            oprot.writeFieldBegin(TALocation.NAME_FIELD_DESC);
            oprot.writeString(struct.name);
            oprot.writeFieldEnd();
         }

         if (struct.desc != null && struct.isSetDesc()) {
            oprot.writeFieldBegin(TALocation.DESC_FIELD_DESC);
            oprot.writeString(struct.desc);
            oprot.writeFieldEnd();
         }

         if (struct.location != null && struct.isSetLocation()) {
            oprot.writeFieldBegin(TALocation.LOCATION_FIELD_DESC);
            struct.location.write(oprot);
            oprot.writeFieldEnd();
         }

         // Primitives are guarded only by their presence bit, since the value itself can't be
         // null.
         if (struct.isSetNumReviews()) {
            oprot.writeFieldBegin(TALocation.NUM_REVIEWS_FIELD_DESC);
            oprot.writeI32(struct.numReviews);
            oprot.writeFieldEnd();
         }

         // One iterator variable is reused for each list written below.
         Iterator iterator;
         if (struct.reviews != null && struct.isSetReviews()) {
            oprot.writeFieldBegin(TALocation.REVIEWS_FIELD_DESC);
            // The TList header declares struct elements (12) and the size taken before iterating;
            // the number of elements written has to equal that count, so the list must not change
            // during the write.
            oprot.writeListBegin(new TList((byte)12, struct.reviews.size()));
            iterator = struct.reviews.iterator();

            while(iterator.hasNext()) {
               TAReview review = (TAReview)iterator.next();
               review.write(oprot);
            }

            oprot.writeListEnd();
            oprot.writeFieldEnd();
         }

         if (struct.photos != null && struct.isSetPhotos()) {
            oprot.writeFieldBegin(TALocation.PHOTOS_FIELD_DESC);
            oprot.writeListBegin(new TList((byte)12, struct.photos.size()));
            iterator = struct.photos.iterator();

            while(iterator.hasNext()) {
               TAPhoto photo = (TAPhoto)iterator.next();
               photo.write(oprot);
            }

            oprot.writeListEnd();
            oprot.writeFieldEnd();
         }

         if (struct.isSetRanking()) {
            oprot.writeFieldBegin(TALocation.RANKING_FIELD_DESC);
            oprot.writeI32(struct.ranking);
            oprot.writeFieldEnd();
         }

         if (struct.isSetRating()) {
            oprot.writeFieldBegin(TALocation.RATING_FIELD_DESC);
            oprot.writeDouble(struct.rating);
            oprot.writeFieldEnd();
         }

         if (struct.price != null && struct.isSetPrice()) {
            oprot.writeFieldBegin(TALocation.PRICE_FIELD_DESC);
            oprot.writeString(struct.price);
            oprot.writeFieldEnd();
         }

         if (struct.phone != null && struct.isSetPhone()) {
            oprot.writeFieldBegin(TALocation.PHONE_FIELD_DESC);
            oprot.writeString(struct.phone);
            oprot.writeFieldEnd();
         }

         if (struct.website != null && struct.isSetWebsite()) {
            oprot.writeFieldBegin(TALocation.WEBSITE_FIELD_DESC);
            oprot.writeString(struct.website);
            oprot.writeFieldEnd();
         }

         if (struct.subcategory != null && struct.isSetSubcategory()) {
            oprot.writeFieldBegin(TALocation.SUBCATEGORY_FIELD_DESC);
            oprot.writeString(struct.subcategory);
            oprot.writeFieldEnd();
         }

         if (struct.isSetHotelClass()) {
            oprot.writeFieldBegin(TALocation.HOTEL_CLASS_FIELD_DESC);
            oprot.writeI16(struct.hotelClass);
            oprot.writeFieldEnd();
         }

         if (struct.amenities != null && struct.isSetAmenities()) {
            oprot.writeFieldBegin(TALocation.AMENITIES_FIELD_DESC);
            // String lists declare element type 11 and write each element with writeString.
            oprot.writeListBegin(new TList((byte)11, struct.amenities.size()));
            iterator = struct.amenities.iterator();

            while(iterator.hasNext()) {
               String amenity = (String)iterator.next();
               oprot.writeString(amenity);
            }

            oprot.writeListEnd();
            oprot.writeFieldEnd();
         }

         if (struct.cuisines != null && struct.isSetCuisines()) {
            oprot.writeFieldBegin(TALocation.CUISINES_FIELD_DESC);
            oprot.writeListBegin(new TList((byte)11, struct.cuisines.size()));
            iterator = struct.cuisines.iterator();

            while(iterator.hasNext()) {
               String cuisine = (String)iterator.next();
               oprot.writeString(cuisine);
            }

            oprot.writeListEnd();
            oprot.writeFieldEnd();
         }

         if (struct.attractionTypes != null && struct.isSetAttractionTypes()) {
            oprot.writeFieldBegin(TALocation.ATTRACTION_TYPES_FIELD_DESC);
            oprot.writeListBegin(new TList((byte)11, struct.attractionTypes.size()));
            iterator = struct.attractionTypes.iterator();

            while(iterator.hasNext()) {
               String attractionType = (String)iterator.next();
               oprot.writeString(attractionType);
            }

            oprot.writeListEnd();
            oprot.writeFieldEnd();
         }

         if (struct.isSetMinPrice()) {
            oprot.writeFieldBegin(TALocation.MIN_PRICE_FIELD_DESC);
            oprot.writeDouble(struct.minPrice);
            oprot.writeFieldEnd();
         }

         if (struct.isSetMaxPrice()) {
            oprot.writeFieldBegin(TALocation.MAX_PRICE_FIELD_DESC);
            oprot.writeDouble(struct.maxPrice);
            oprot.writeFieldEnd();
         }

         if (struct.objectStatus != null && struct.isSetObjectStatus()) {
            oprot.writeFieldBegin(TALocation.OBJECT_STATUS_FIELD_DESC);
            // objectStatus is sent as its getValue() integer under type I32.
            oprot.writeI32(struct.objectStatus.getValue());
            oprot.writeFieldEnd();
         }

         if (struct.histogram != null && struct.isSetHistogram()) {
            oprot.writeFieldBegin(TALocation.HISTOGRAM_FIELD_DESC);
            struct.histogram.write(oprot);
            oprot.writeFieldEnd();
         }

         if (struct.reserveUrl != null && struct.isSetReserveUrl()) {
            oprot.writeFieldBegin(TALocation.RESERVE_URL_FIELD_DESC);
            oprot.writeString(struct.reserveUrl);
            oprot.writeFieldEnd();
         }

         if (struct.isSetNeighborhoodId()) {
            oprot.writeFieldBegin(TALocation.NEIGHBORHOOD_ID_FIELD_DESC);
            oprot.writeI32(struct.neighborhoodId);
            oprot.writeFieldEnd();
         }

         if (struct.bookableExperiences != null && struct.isSetBookableExperiences()) {
            oprot.writeFieldBegin(TALocation.BOOKABLE_EXPERIENCES_FIELD_DESC);
            oprot.writeListBegin(new TList((byte)12, struct.bookableExperiences.size()));
            iterator = struct.bookableExperiences.iterator();

            while(iterator.hasNext()) {
               TABookableExperience experience = (TABookableExperience)iterator.next();
               experience.write(oprot);
            }

            oprot.writeListEnd();
            oprot.writeFieldEnd();
         }

         if (struct.isSetCheckRatesAvailable()) {
            oprot.writeFieldBegin(TALocation.CHECK_RATES_AVAILABLE_FIELD_DESC);
            // Written whenever bit 8 is set, including for false.
            oprot.writeBool(struct.checkRatesAvailable);
            oprot.writeFieldEnd();
         }

         if (struct.wikipediaArticles != null && struct.isSetWikipediaArticles()) {
            oprot.writeFieldBegin(TALocation.WIKIPEDIA_ARTICLES_FIELD_DESC);
            oprot.writeListBegin(new TList((byte)12, struct.wikipediaArticles.size()));
            iterator = struct.wikipediaArticles.iterator();

            while(iterator.hasNext()) {
               WikipediaArticle article = (WikipediaArticle)iterator.next();
               article.write(oprot);
            }

            oprot.writeListEnd();
            oprot.writeFieldEnd();
         }

         if (struct.menu != null && struct.isSetMenu()) {
            oprot.writeFieldBegin(TALocation.MENU_FIELD_DESC);
            struct.menu.write(oprot);
            oprot.writeFieldEnd();
         }

         if (struct.isSetPopIndex()) {
            oprot.writeFieldBegin(TALocation.POP_INDEX_FIELD_DESC);
            oprot.writeDouble(struct.popIndex);
            oprot.writeFieldEnd();
         }

         if (struct.isSetMealTypes()) {
            oprot.writeFieldBegin(TALocation.MEAL_TYPES_FIELD_DESC);
            oprot.writeI32(struct.mealTypes);
            oprot.writeFieldEnd();
         }

         if (struct.openHours != null && struct.isSetOpenHours()) {
            oprot.writeFieldBegin(TALocation.OPEN_HOURS_FIELD_DESC);
            oprot.writeListBegin(new TList((byte)12, struct.openHours.size()));
            iterator = struct.openHours.iterator();

            while(iterator.hasNext()) {
               Hours hours = (Hours)iterator.next();
               hours.write(oprot);
            }

            oprot.writeListEnd();
            oprot.writeFieldEnd();
         }

         if (struct.webUrl != null && struct.isSetWebUrl()) {
            oprot.writeFieldBegin(TALocation.WEB_URL_FIELD_DESC);
            oprot.writeString(struct.webUrl);
            oprot.writeFieldEnd();
         }

         // The STOP marker ends the field list; without it the reader would keep reading past this
         // struct.
         oprot.writeFieldStop();
         oprot.writeStructEnd();
      }
   }

   /**
    * Returns a new standard scheme on each call; the scheme holds no state.
    */
   private static class TALocationStandardSchemeFactory implements SchemeFactory {
      public TALocation.TALocationStandardScheme getScheme() {
         return new TALocation.TALocationStandardScheme();
      }
   }

   /**
    * Positional encoding for TTupleProtocol: no field ids or type codes are written, so reader and
    * writer must agree exactly on field order and on the bit each optional field uses. Both
    * methods cast the protocol to TTupleProtocol, which the schemes lookup guarantees.
    */
   private static class TALocationTupleScheme extends TupleScheme<TALocation> {
      /**
       * Writes locationId, then a 31-bit mask in which bit (id - 2) is set when the field with
       * that id is present, then the present values in id order. Example: with only name (id 3)
       * and rating (id 10) set, bits 1 and 8 are raised and the stream is locationId, mask, name,
       * rating.
       */
      public void write(TProtocol prot, TALocation struct) throws TException {
         TTupleProtocol oprot = (TTupleProtocol)prot;
         // locationId goes first with no presence bit, since it is required.
         oprot.writeI32(struct.locationId);
         BitSet optionals = new BitSet();
         if (struct.isSetLocationType()) {
            optionals.set(0);
         }

         if (struct.isSetName()) {
            optionals.set(1);
         }

         if (struct.isSetDesc()) {
            optionals.set(2);
         }

         if (struct.isSetLocation()) {
            optionals.set(3);
         }

         if (struct.isSetNumReviews()) {
            optionals.set(4);
         }

         if (struct.isSetReviews()) {
            optionals.set(5);
         }

         if (struct.isSetPhotos()) {
            optionals.set(6);
         }

         if (struct.isSetRanking()) {
            optionals.set(7);
         }

         if (struct.isSetRating()) {
            optionals.set(8);
         }

         if (struct.isSetPrice()) {
            optionals.set(9);
         }

         if (struct.isSetPhone()) {
            optionals.set(10);
         }

         if (struct.isSetWebsite()) {
            optionals.set(11);
         }

         if (struct.isSetSubcategory()) {
            optionals.set(12);
         }

         if (struct.isSetHotelClass()) {
            optionals.set(13);
         }

         if (struct.isSetAmenities()) {
            optionals.set(14);
         }

         if (struct.isSetCuisines()) {
            optionals.set(15);
         }

         if (struct.isSetAttractionTypes()) {
            optionals.set(16);
         }

         if (struct.isSetMinPrice()) {
            optionals.set(17);
         }

         if (struct.isSetMaxPrice()) {
            optionals.set(18);
         }

         if (struct.isSetObjectStatus()) {
            optionals.set(19);
         }

         if (struct.isSetHistogram()) {
            optionals.set(20);
         }

         if (struct.isSetReserveUrl()) {
            optionals.set(21);
         }

         if (struct.isSetNeighborhoodId()) {
            optionals.set(22);
         }

         if (struct.isSetBookableExperiences()) {
            optionals.set(23);
         }

         if (struct.isSetCheckRatesAvailable()) {
            optionals.set(24);
         }

         if (struct.isSetWikipediaArticles()) {
            optionals.set(25);
         }

         if (struct.isSetMenu()) {
            optionals.set(26);
         }

         if (struct.isSetPopIndex()) {
            optionals.set(27);
         }

         if (struct.isSetMealTypes()) {
            optionals.set(28);
         }

         if (struct.isSetOpenHours()) {
            optionals.set(29);
         }

         if (struct.isSetWebUrl()) {
            optionals.set(30);
         }

         // TTupleProtocol packs the 31 bits into four bytes; this width has to equal the 31 passed
         // to readBitSet on the reading side.
         oprot.writeBitSet(optionals, 31);
         // Values follow in the same order as the bits above; the reader relies on that order
         // alone.
         if (struct.isSetLocationType()) {
            oprot.writeI32(struct.locationType.getValue());
         }

         if (struct.isSetName()) {
            oprot.writeString(struct.name);
         }

         if (struct.isSetDesc()) {
            oprot.writeString(struct.desc);
         }

         if (struct.isSetLocation()) {
            struct.location.write(oprot);
         }

         if (struct.isSetNumReviews()) {
            oprot.writeI32(struct.numReviews);
         }

         Iterator iterator;
         if (struct.isSetReviews()) {
            // A list carries only an I32 count followed by its elements, with no element type
            // byte.
            oprot.writeI32(struct.reviews.size());
            iterator = struct.reviews.iterator();

            while(iterator.hasNext()) {
               TAReview review = (TAReview)iterator.next();
               review.write(oprot);
            }
         }

         if (struct.isSetPhotos()) {
            oprot.writeI32(struct.photos.size());
            iterator = struct.photos.iterator();

            while(iterator.hasNext()) {
               TAPhoto photo = (TAPhoto)iterator.next();
               photo.write(oprot);
            }
         }

         if (struct.isSetRanking()) {
            oprot.writeI32(struct.ranking);
         }

         if (struct.isSetRating()) {
            oprot.writeDouble(struct.rating);
         }

         if (struct.isSetPrice()) {
            oprot.writeString(struct.price);
         }

         if (struct.isSetPhone()) {
            oprot.writeString(struct.phone);
         }

         if (struct.isSetWebsite()) {
            oprot.writeString(struct.website);
         }

         if (struct.isSetSubcategory()) {
            oprot.writeString(struct.subcategory);
         }

         if (struct.isSetHotelClass()) {
            oprot.writeI16(struct.hotelClass);
         }

         if (struct.isSetAmenities()) {
            // String lists use the same count-then-elements layout, with each element written as a
            // string.
            oprot.writeI32(struct.amenities.size());
            iterator = struct.amenities.iterator();

            while(iterator.hasNext()) {
               String amenity = (String)iterator.next();
               oprot.writeString(amenity);
            }
         }

         if (struct.isSetCuisines()) {
            oprot.writeI32(struct.cuisines.size());
            iterator = struct.cuisines.iterator();

            while(iterator.hasNext()) {
               String cuisine = (String)iterator.next();
               oprot.writeString(cuisine);
            }
         }

         if (struct.isSetAttractionTypes()) {
            oprot.writeI32(struct.attractionTypes.size());
            iterator = struct.attractionTypes.iterator();

            while(iterator.hasNext()) {
               String attractionType = (String)iterator.next();
               oprot.writeString(attractionType);
            }
         }

         if (struct.isSetMinPrice()) {
            oprot.writeDouble(struct.minPrice);
         }

         if (struct.isSetMaxPrice()) {
            oprot.writeDouble(struct.maxPrice);
         }

         if (struct.isSetObjectStatus()) {
            // The enum is written as its integer value with no type tag.
            oprot.writeI32(struct.objectStatus.getValue());
         }

         if (struct.isSetHistogram()) {
            struct.histogram.write(oprot);
         }

         if (struct.isSetReserveUrl()) {
            oprot.writeString(struct.reserveUrl);
         }

         if (struct.isSetNeighborhoodId()) {
            oprot.writeI32(struct.neighborhoodId);
         }

         if (struct.isSetBookableExperiences()) {
            oprot.writeI32(struct.bookableExperiences.size());
            iterator = struct.bookableExperiences.iterator();

            while(iterator.hasNext()) {
               TABookableExperience experience = (TABookableExperience)iterator.next();
               experience.write(oprot);
            }
         }

         // The bool value is written only when bit 24 of the mask was set, i.e. when bit 8 of the
         // bitfield is set.
         if (struct.isSetCheckRatesAvailable()) {
            oprot.writeBool(struct.checkRatesAvailable);
         }

         if (struct.isSetWikipediaArticles()) {
            oprot.writeI32(struct.wikipediaArticles.size());
            iterator = struct.wikipediaArticles.iterator();

            while(iterator.hasNext()) {
               WikipediaArticle article = (WikipediaArticle)iterator.next();
               article.write(oprot);
            }
         }

         if (struct.isSetMenu()) {
            struct.menu.write(oprot);
         }

         if (struct.isSetPopIndex()) {
            oprot.writeDouble(struct.popIndex);
         }

         if (struct.isSetMealTypes()) {
            oprot.writeI32(struct.mealTypes);
         }

         if (struct.isSetOpenHours()) {
            oprot.writeI32(struct.openHours.size());
            iterator = struct.openHours.iterator();

            while(iterator.hasNext()) {
               Hours hours = (Hours)iterator.next();
               hours.write(oprot);
            }
         }

         if (struct.isSetWebUrl()) {
            oprot.writeString(struct.webUrl);
         }

      }

      /**
       * Reverses write: reads locationId and marks it set, reads the 31-bit mask, then reads a
       * value for each set bit in the same order. Unlike the standard read there is no STOP
       * marker, no skipping of unknown data and no validate() call, and fields whose bit is clear
       * are left as they were.
       */
      public void read(TProtocol prot, TALocation struct) throws TException {
         TTupleProtocol iprot = (TTupleProtocol)prot;
         struct.locationId = iprot.readI32();
         struct.setLocationIdIsSet(true);
         // The width 31 must match the writer's, otherwise every following value is read from the
         // wrong offset.
         BitSet incoming = iprot.readBitSet(31);
         if (incoming.get(0)) {
            struct.locationType = LocationType.findByValue(iprot.readI32());
            struct.setLocationTypeIsSet(true);
         }

         if (incoming.get(1)) {
            struct.name = iprot.readString();
            struct.setNameIsSet(true);
         }

         if (incoming.get(2)) {
            struct.desc = iprot.readString();
            struct.setDescIsSet(true);
         }

         if (incoming.get(3)) {
            struct.location = new Location();
            struct.location.read(iprot);
            struct.setLocationIsSet(true);
         }

         if (incoming.get(4)) {
            struct.numReviews = iprot.readI32();
            struct.setNumReviewsIsSet(true);
         }

         int i;
         if (incoming.get(5)) {
            // The element type 12 is supplied locally because the tuple encoding sends only the
            // count; the TList just holds the size for the loop.
            TList reviewList = new TList((byte)12, iprot.readI32());
            struct.reviews = new ArrayList(reviewList.size);

            for(i = 0; i < reviewList.size; ++i) {
               TAReview review = new TAReview();
               review.read(iprot);
               struct.reviews.add(review);
            }

            struct.setReviewsIsSet(true);
         }

         TList list;
         if (incoming.get(6)) {
            list = new TList((byte)12, iprot.readI32());
            struct.photos = new ArrayList(list.size);

            for(i = 0; i < list.size; ++i) {
               TAPhoto photo = new TAPhoto();
               photo.read(iprot);
               struct.photos.add(photo);
            }

            struct.setPhotosIsSet(true);
         }

         if (incoming.get(7)) {
            struct.ranking = iprot.readI32();
            struct.setRankingIsSet(true);
         }

         if (incoming.get(8)) {
            struct.rating = iprot.readDouble();
            struct.setRatingIsSet(true);
         }

         if (incoming.get(9)) {
            struct.price = iprot.readString();
            struct.setPriceIsSet(true);
         }

         if (incoming.get(10)) {
            struct.phone = iprot.readString();
            struct.setPhoneIsSet(true);
         }

         if (incoming.get(11)) {
            struct.website = iprot.readString();
            struct.setWebsiteIsSet(true);
         }

         if (incoming.get(12)) {
            struct.subcategory = iprot.readString();
            struct.setSubcategoryIsSet(true);
         }

         if (incoming.get(13)) {
            struct.hotelClass = iprot.readI16();
            struct.setHotelClassIsSet(true);
         }

         if (incoming.get(14)) {
            // Element type 11 is again only local bookkeeping; each of the counted elements is
            // read as a string.
            list = new TList((byte)11, iprot.readI32());
            struct.amenities = new ArrayList(list.size);

            for(i = 0; i < list.size; ++i) {
               String amenity = iprot.readString();
               struct.amenities.add(amenity);
            }

            struct.setAmenitiesIsSet(true);
         }

         if (incoming.get(15)) {
            list = new TList((byte)11, iprot.readI32());
            struct.cuisines = new ArrayList(list.size);

            for(i = 0; i < list.size; ++i) {
               String cuisine = iprot.readString();
               struct.cuisines.add(cuisine);
            }

            struct.setCuisinesIsSet(true);
         }

         if (incoming.get(16)) {
            list = new TList((byte)11, iprot.readI32());
            struct.attractionTypes = new ArrayList(list.size);

            for(i = 0; i < list.size; ++i) {
               String attractionType = iprot.readString();
               struct.attractionTypes.add(attractionType);
            }

            struct.setAttractionTypesIsSet(true);
         }

         if (incoming.get(17)) {
            struct.minPrice = iprot.readDouble();
            struct.setMinPriceIsSet(true);
         }

         if (incoming.get(18)) {
            struct.maxPrice = iprot.readDouble();
            struct.setMaxPriceIsSet(true);
         }

         if (incoming.get(19)) {
            // Mapped with findByValue exactly as in the standard read.
            struct.objectStatus = ObjectStatus.findByValue(iprot.readI32());
            struct.setObjectStatusIsSet(true);
         }

         if (incoming.get(20)) {
            struct.histogram = new TARatingHistogram();
            struct.histogram.read(iprot);
            struct.setHistogramIsSet(true);
         }

         if (incoming.get(21)) {
            struct.reserveUrl = iprot.readString();
            struct.setReserveUrlIsSet(true);
         }

         if (incoming.get(22)) {
            struct.neighborhoodId = iprot.readI32();
            struct.setNeighborhoodIdIsSet(true);
         }

         if (incoming.get(23)) {
            // The count read here sizes the list, and the loop reads that many
            // TABookableExperience structs.
            list = new TList((byte)12, iprot.readI32());
            struct.bookableExperiences = new ArrayList(list.size);

            for(i = 0; i < list.size; ++i) {
               TABookableExperience experience = new TABookableExperience();
               experience.read(iprot);
               struct.bookableExperiences.add(experience);
            }

            struct.setBookableExperiencesIsSet(true);
         }

         if (incoming.get(24)) {
            struct.checkRatesAvailable = iprot.readBool();
            struct.setCheckRatesAvailableIsSet(true);
         }

         if (incoming.get(25)) {
            list = new TList((byte)12, iprot.readI32());
            struct.wikipediaArticles = new ArrayList(list.size);

            for(i = 0; i < list.size; ++i) {
               WikipediaArticle article = new WikipediaArticle();
               article.read(iprot);
               struct.wikipediaArticles.add(article);
            }

            struct.setWikipediaArticlesIsSet(true);
         }

         if (incoming.get(26)) {
            struct.menu = new Menu();
            struct.menu.read(iprot);
            struct.setMenuIsSet(true);
         }

         if (incoming.get(27)) {
            struct.popIndex = iprot.readDouble();
            struct.setPopIndexIsSet(true);
         }

         if (incoming.get(28)) {
            struct.mealTypes = iprot.readI32();
            struct.setMealTypesIsSet(true);
         }

         if (incoming.get(29)) {
            // The last list field; its count precedes its Hours structs, just as in the writer.
            list = new TList((byte)12, iprot.readI32());
            struct.openHours = new ArrayList(list.size);

            for(i = 0; i < list.size; ++i) {
               Hours hours = new Hours();
               hours.read(iprot);
               struct.openHours.add(hours);
            }

            struct.setOpenHoursIsSet(true);
         }

         // Bit 30 is the highest mask bit, matching webUrl's id 32 minus 2.
         if (incoming.get(30)) {
            struct.webUrl = iprot.readString();
            struct.setWebUrlIsSet(true);
         }

      }
   }

   private static class TALocationTupleSchemeFactory implements SchemeFactory {
      public TALocation.TALocationTupleScheme getScheme() {
         return new TALocation.TALocationTupleScheme();
      }
   }

   /**
    * Enumerates the 32 fields with their wire ids and names, for the generic getFieldValue,
    * setFieldValue and isSet methods and for the metadata map.
    */
   public static enum _Fields implements TFieldIdEnum {
      LOCATION_ID((short)1, "locationId"),
      LOCATION_TYPE((short)2, "locationType"),
      NAME((short)3, "name"),
      DESC((short)4, "desc"),
      LOCATION((short)5, "location"),
      NUM_REVIEWS((short)6, "numReviews"),
      REVIEWS((short)7, "reviews"),
      PHOTOS((short)8, "photos"),
      RANKING((short)9, "ranking"),
      RATING((short)10, "rating"),
      PRICE((short)11, "price"),
      PHONE((short)12, "phone"),
      WEBSITE((short)13, "website"),
      SUBCATEGORY((short)14, "subcategory"),
      HOTEL_CLASS((short)15, "hotelClass"),
      AMENITIES((short)16, "amenities"),
      CUISINES((short)17, "cuisines"),
      ATTRACTION_TYPES((short)18, "attractionTypes"),
      MIN_PRICE((short)19, "minPrice"),
      MAX_PRICE((short)20, "maxPrice"),
      OBJECT_STATUS((short)21, "objectStatus"),
      HISTOGRAM((short)22, "histogram"),
      RESERVE_URL((short)23, "reserveUrl"),
      NEIGHBORHOOD_ID((short)24, "neighborhoodId"),
      BOOKABLE_EXPERIENCES((short)25, "bookableExperiences"),
      CHECK_RATES_AVAILABLE((short)26, "checkRatesAvailable"),
      WIKIPEDIA_ARTICLES((short)27, "wikipediaArticles"),
      MENU((short)28, "menu"),
      POP_INDEX((short)29, "popIndex"),
      MEAL_TYPES((short)30, "mealTypes"),
      OPEN_HOURS((short)31, "openHours"),
      WEB_URL((short)32, "webUrl");

      /**
       * Lookup from field name to constant, filled once in the static block below.
       */
      private static final Map<String, _Fields> byName = new HashMap();
      private final short _thriftId;
      private final String _fieldName;

      static {
         // Indexes every constant by its field name, so findByName costs a single hash lookup.
         Iterator iterator = EnumSet.allOf(_Fields.class).iterator();

         while(iterator.hasNext()) {
            _Fields field = (_Fields)iterator.next();
            byName.put(field.getFieldName(), field);
         }

      }

      /**
       * Exact, case-sensitive match on the field name; unknown names give null.
       */
      public static _Fields findByName(String name) {
         return (_Fields)byName.get(name);
      }

      /**
       * Maps wire ids 1 to 32 to their constants; any other id, such as 0 or 33, gives null.
       */
      public static _Fields findByThriftId(int fieldId) {
         switch(fieldId) {
         case 1:
            return LOCATION_ID;
         case 2:
            return LOCATION_TYPE;
         case 3:
            return NAME;
         case 4:
            return DESC;
         case 5:
            return LOCATION;
         case 6:
            return NUM_REVIEWS;
         case 7:
            return REVIEWS;
         case 8:
            return PHOTOS;
         case 9:
            return RANKING;
         case 10:
            return RATING;
         case 11:
            return PRICE;
         case 12:
            return PHONE;
         case 13:
            return WEBSITE;
         case 14:
            return SUBCATEGORY;
         case 15:
            return HOTEL_CLASS;
         case 16:
            return AMENITIES;
         case 17:
            return CUISINES;
         case 18:
            return ATTRACTION_TYPES;
         case 19:
            return MIN_PRICE;
         case 20:
            return MAX_PRICE;
         case 21:
            return OBJECT_STATUS;
         case 22:
            return HISTOGRAM;
         case 23:
            return RESERVE_URL;
         case 24:
            return NEIGHBORHOOD_ID;
         case 25:
            return BOOKABLE_EXPERIENCES;
         case 26:
            return CHECK_RATES_AVAILABLE;
         case 27:
            return WIKIPEDIA_ARTICLES;
         case 28:
            return MENU;
         case 29:
            return POP_INDEX;
         case 30:
            return MEAL_TYPES;
         case 31:
            return OPEN_HOURS;
         case 32:
            return WEB_URL;
         default:
            return null;
         }
      }

      /**
       * Same lookup, but an unknown id throws IllegalArgumentException naming the id instead of
       * returning null.
       */
      public static _Fields findByThriftIdOrThrow(int fieldId) {
         _Fields fields = findByThriftId(fieldId);
         if (fields == null) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
         } else {
            return fields;
         }
      }

      /**
       * Each constant keeps its wire id and field name, used by the lookups above.
       */
      private _Fields(short thriftId, String fieldName) {
         this._thriftId = thriftId;
         this._fieldName = fieldName;
      }

      /**
       * The id written on the wire for this field.
       */
      public short getThriftFieldId() {
         return this._thriftId;
      }

      public String getFieldName() {
         return this._fieldName;
      }
   }
}
