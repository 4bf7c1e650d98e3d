/*
 * Holds one trip record as a Thrift struct and moves it to and from Thrift protocols. It has an
 * int objId that must be present, plus twelve optional fields: a user, four strings, four nested
 * structs, and lists of tracks, waypoints and media. read and write look up a scheme factory by
 * the protocol's scheme class, so a tuple protocol gets the positional TripTupleScheme and other
 * protocols get the field-tagged TripStandardScheme. objId has a presence bit in __isset_bitfield,
 * while every other field counts as set exactly when it is non-null. The _Fields enum and the
 * static metadata map let generic code reach fields by id or name, and Java serialization goes
 * through the same Thrift encoding with TCompactProtocol.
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
 * Implements TBase so generic Thrift code can read, write, copy, compare and inspect it through
 * _Fields. The public fields can also be assigned directly, but assigning objId that way does not
 * touch its presence bit. Use setObjId when the value must count as present for compareTo, isSet
 * and the required-field check.
 */
public class Trip implements TBase<Trip, Trip._Fields>, Serializable, Cloneable {
    /**
     * Wire descriptors for each field, each holding a name, a Thrift type code and a field id. The
     * standard scheme writes one before each value. The ids must match the case labels in
     * TripStandardScheme.read and the ids in _Fields, or data written by one side is skipped by
     * the other.
     */
    private static final TField ACTIVITY_FIELD_DESC;
    private static final TField DATE_FIELD_DESC;
    private static final TField DESC_FIELD_DESC;
    private static final TField LOCATION_FIELD_DESC;
    private static final TField MEDIA_FIELD_DESC;
    private static final TField NAME_FIELD_DESC;
    private static final TField OBJ_ID_FIELD_DESC;
    private static final TField RATING_FIELD_DESC;
    private static final TField STATS_FIELD_DESC;
    /**
     * Struct name handed to writeStructBegin when the standard scheme writes.
     */
    private static final TStruct STRUCT_DESC;
    private static final TField TIPS_FIELD_DESC;
    private static final TField TRACKS_FIELD_DESC;
    private static final TField USER_FIELD_DESC;
    private static final TField WAYPOINTS_FIELD_DESC;
    private static int __OBJID_ISSET_ID;
    /**
     * Maps a protocol's scheme class (StandardScheme or TupleScheme) to the factory that builds
     * the matching reader and writer. read and write index into it with the protocol's
     * getScheme().
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    /**
     * Read-only metadata for each field (name, required or optional flag, value type), keyed by
     * _Fields. It is built in the static block and also registered with FieldMetaData under
     * Trip.class.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * Presence bits for primitive fields. Only bit 0, for objId, is used, because an int has no
     * null to mark absence. The object fields use null for that instead.
     */
    private byte __isset_bitfield;
    public Activity activity;
    public String date;
    public String desc;
    public Location location;
    public List<Media> media;
    public String name;
    public int objId;
    private _Fields[] optionals;
    public Rating rating;
    public Stats stats;
    public String tips;
    public List<Track> tracks;
    public User user;
    public List<Waypoint> waypoints;

    /**
     * Field-tagged encoding: each value is preceded by its id and type, so fields may arrive in
     * any order and unknown ones can be skipped.
     */
    private static class TripStandardScheme extends StandardScheme<Trip> {
        private TripStandardScheme() {
        }

        /**
         * Reads fields until the stop marker and fills struct in place. Fields missing from the
         * stream keep whatever value struct held before, so callers wanting a clean result should
         * pass a new or cleared Trip.
         */
        public void read(TProtocol iprot, Trip struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // Type 0 is the Thrift STOP marker that ends the field list.
                if (schemeField.type == (byte) 0) {
                    break;
                }
                int i;
                // Dispatches on the field id. Each case first checks that the wire type matches
                // the type declared here and otherwise skips the value, so a peer using a
                // different type for an id cannot derail the rest of the stream.
                switch (schemeField.id) {
                    case (short) 1:
                        // 8 is the I32 type code. On a mismatch the value is skipped and objId
                        // stays unset, which triggers the required-field exception after the loop.
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        // The presence bit must be set explicitly, because 0 is a valid objId and
                        // cannot mark absence.
                        struct.objId = iprot.readI32();
                        struct.setObjIdIsSet(true);
                        break;
                    case (short) 2:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        // Each nested struct is allocated fresh and reads itself from the same
                        // protocol. The following setUserIsSet(true) changes nothing, since user
                        // is already non-null.
                        struct.user = new User();
                        struct.user.read(iprot);
                        struct.setUserIsSet(true);
                        break;
                    case (short) 3:
                        // 11 is the STRING type code. Strings need no presence bit; a non-null
                        // value is enough.
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.name = iprot.readString();
                        struct.setNameIsSet(true);
                        break;
                    case (short) 4:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.desc = iprot.readString();
                        struct.setDescIsSet(true);
                        break;
                    case (short) 5:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.tips = iprot.readString();
                        struct.setTipsIsSet(true);
                        break;
                    case (short) 6:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.date = iprot.readString();
                        struct.setDateIsSet(true);
                        break;
                    case (short) 7:
                        // 12 is the STRUCT type code, used for each nested object field.
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.location = new Location();
                        struct.location.read(iprot);
                        struct.setLocationIsSet(true);
                        break;
                    case (short) 8:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.activity = new Activity();
                        struct.activity.read(iprot);
                        struct.setActivityIsSet(true);
                        break;
                    case (short) 9:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.rating = new Rating();
                        struct.rating.read(iprot);
                        struct.setRatingIsSet(true);
                        break;
                    case (short) 10:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.stats = new Stats();
                        struct.stats.read(iprot);
                        struct.setStatsIsSet(true);
                        break;
                    case (short) 11:
                        // 15 is the LIST type code.
                        if (schemeField.type != (byte) 15) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        // The list header gives the element type and count, and the count sizes
                        // the ArrayList up front. A count of 0 still yields an empty list that
                        // counts as set, which differs from an absent list.
                        TList _list46 = iprot.readListBegin();
                        struct.tracks = new ArrayList(_list46.size);
                        for (i = 0; i < _list46.size; i++) {
                            Track _elem46 = new Track();
                            _elem46.read(iprot);
                            struct.tracks.add(_elem46);
                        }
                        iprot.readListEnd();
                        struct.setTracksIsSet(true);
                        break;
                    case (short) 12:
                        if (schemeField.type != (byte) 15) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        TList _list47 = iprot.readListBegin();
                        struct.waypoints = new ArrayList(_list47.size);
                        for (i = 0; i < _list47.size; i++) {
                            Waypoint _elem47 = new Waypoint();
                            _elem47.read(iprot);
                            struct.waypoints.add(_elem47);
                        }
                        iprot.readListEnd();
                        struct.setWaypointsIsSet(true);
                        break;
                    case (short) 13:
                        if (schemeField.type != (byte) 15) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        TList _list48 = iprot.readListBegin();
                        struct.media = new ArrayList(_list48.size);
                        for (i = 0; i < _list48.size; i++) {
                            Media _elem48 = new Media();
                            _elem48.read(iprot);
                            struct.media.add(_elem48);
                        }
                        iprot.readListEnd();
                        struct.setMediaIsSet(true);
                        break;
                    // Field ids this struct does not know, such as ids above 13, are skipped
                    // whole.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // objId is the only required field, so its presence is the only check made before
            // validate recurses into the nested structs.
            if (struct.isSetObjId()) {
                struct.validate();
                return;
            }
            // Thrown only after the whole struct has been consumed, so the stream is already
            // positioned past it.
            throw new TProtocolException("Required field 'objId' was not found in serialized data! Struct: " + struct.toString());
        }

        /**
         * Writes objId first, then each optional field in id order but only when it is non-null,
         * and ends with a stop marker.
         */
        public void write(TProtocol oprot, Trip struct) throws TException {
            // validate runs before anything is written, so an exception from a nested struct
            // leaves the protocol untouched.
            struct.validate();
            oprot.writeStructBegin(Trip.STRUCT_DESC);
            // objId is written whatever its presence bit says. An unset objId goes out as its
            // current value, which is 0 after construction or clear().
            oprot.writeFieldBegin(Trip.OBJ_ID_FIELD_DESC);
            oprot.writeI32(struct.objId);
            oprot.writeFieldEnd();
            // For object fields isSetUser is itself a null test, so a null field is simply left
            // out of the output.
            if (struct.user != null && struct.isSetUser()) {
                oprot.writeFieldBegin(Trip.USER_FIELD_DESC);
                struct.user.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.name != null && struct.isSetName()) {
                oprot.writeFieldBegin(Trip.NAME_FIELD_DESC);
                oprot.writeString(struct.name);
                oprot.writeFieldEnd();
            }
            if (struct.desc != null && struct.isSetDesc()) {
                oprot.writeFieldBegin(Trip.DESC_FIELD_DESC);
                oprot.writeString(struct.desc);
                oprot.writeFieldEnd();
            }
            if (struct.tips != null && struct.isSetTips()) {
                oprot.writeFieldBegin(Trip.TIPS_FIELD_DESC);
                oprot.writeString(struct.tips);
                oprot.writeFieldEnd();
            }
            if (struct.date != null && struct.isSetDate()) {
                oprot.writeFieldBegin(Trip.DATE_FIELD_DESC);
                oprot.writeString(struct.date);
                oprot.writeFieldEnd();
            }
            if (struct.location != null && struct.isSetLocation()) {
                oprot.writeFieldBegin(Trip.LOCATION_FIELD_DESC);
                struct.location.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.activity != null && struct.isSetActivity()) {
                oprot.writeFieldBegin(Trip.ACTIVITY_FIELD_DESC);
                struct.activity.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.rating != null && struct.isSetRating()) {
                oprot.writeFieldBegin(Trip.RATING_FIELD_DESC);
                struct.rating.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.stats != null && struct.isSetStats()) {
                oprot.writeFieldBegin(Trip.STATS_FIELD_DESC);
                struct.stats.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.tracks != null && struct.isSetTracks()) {
                oprot.writeFieldBegin(Trip.TRACKS_FIELD_DESC);
                // The list header declares element type 12 (STRUCT) and the current size. An empty
                // list is written as a header with size 0, so it reads back as set.
                oprot.writeListBegin(new TList((byte) 12, struct.tracks.size()));
                for (Track _iter49 : struct.tracks) {
                    _iter49.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            if (struct.waypoints != null && struct.isSetWaypoints()) {
                oprot.writeFieldBegin(Trip.WAYPOINTS_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 12, struct.waypoints.size()));
                for (Waypoint _iter50 : struct.waypoints) {
                    _iter50.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            if (struct.media != null && struct.isSetMedia()) {
                oprot.writeFieldBegin(Trip.MEDIA_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 12, struct.media.size()));
                for (Media _iter51 : struct.media) {
                    _iter51.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            // The stop marker is what ends the reader's loop in read.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Hands out a new TripStandardScheme on each call. It is registered under StandardScheme.class
     * in schemes.
     */
    private static class TripStandardSchemeFactory implements SchemeFactory {
        private TripStandardSchemeFactory() {
        }

        public TripStandardScheme getScheme() {
            return new TripStandardScheme();
        }
    }

    /**
     * Positional encoding for TTupleProtocol. It writes no field ids or type codes, only objId, a
     * 12-bit presence mask and the present values in a fixed order. Writer and reader must agree
     * exactly on field order and bit numbering.
     */
    private static class TripTupleScheme extends TupleScheme<Trip> {
        private TripTupleScheme() {
        }

        /**
         * The cast holds for calls routed through Trip.write, because schemes maps only
         * TupleScheme to this class's factory.
         */
        public void write(TProtocol prot, Trip struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // objId leads with no presence flag because it is required; the reader sets its bit
            // unconditionally.
            oprot.writeI32(struct.objId);
            // Bit n marks the n-th optional field in declaration order, from 0 for user to 11 for
            // media. For example, a Trip with only user and media set produces bits 0 and 11.
            BitSet optionals = new BitSet();
            if (struct.isSetUser()) {
                optionals.set(0);
            }
            if (struct.isSetName()) {
                optionals.set(1);
            }
            if (struct.isSetDesc()) {
                optionals.set(2);
            }
            if (struct.isSetTips()) {
                optionals.set(3);
            }
            if (struct.isSetDate()) {
                optionals.set(4);
            }
            if (struct.isSetLocation()) {
                optionals.set(5);
            }
            if (struct.isSetActivity()) {
                optionals.set(6);
            }
            if (struct.isSetRating()) {
                optionals.set(7);
            }
            if (struct.isSetStats()) {
                optionals.set(8);
            }
            if (struct.isSetTracks()) {
                optionals.set(9);
            }
            if (struct.isSetWaypoints()) {
                optionals.set(10);
            }
            if (struct.isSetMedia()) {
                optionals.set(11);
            }
            // Exactly 12 bits are written, matching readBitSet(12) in read. Adding an optional
            // field means widening both sides and appending a new bit at the end.
            oprot.writeBitSet(optionals, 12);
            // Values follow in the same order as the bits, so the reader can consume them by
            // position alone.
            if (struct.isSetUser()) {
                struct.user.write(oprot);
            }
            if (struct.isSetName()) {
                oprot.writeString(struct.name);
            }
            if (struct.isSetDesc()) {
                oprot.writeString(struct.desc);
            }
            if (struct.isSetTips()) {
                oprot.writeString(struct.tips);
            }
            if (struct.isSetDate()) {
                oprot.writeString(struct.date);
            }
            if (struct.isSetLocation()) {
                struct.location.write(oprot);
            }
            if (struct.isSetActivity()) {
                struct.activity.write(oprot);
            }
            if (struct.isSetRating()) {
                struct.rating.write(oprot);
            }
            if (struct.isSetStats()) {
                struct.stats.write(oprot);
            }
            if (struct.isSetTracks()) {
                // On this path a list carries only an I32 count before its elements, with no
                // element type.
                oprot.writeI32(struct.tracks.size());
                for (Track _iter52 : struct.tracks) {
                    _iter52.write(oprot);
                }
            }
            if (struct.isSetWaypoints()) {
                oprot.writeI32(struct.waypoints.size());
                for (Waypoint _iter53 : struct.waypoints) {
                    _iter53.write(oprot);
                }
            }
            if (struct.isSetMedia()) {
                oprot.writeI32(struct.media.size());
                for (Media _iter54 : struct.media) {
                    _iter54.write(oprot);
                }
            }
        }

        /**
         * Mirrors write: it reads objId, then the 12-bit mask, then each flagged value in bit
         * order. Any field whose bit is clear keeps its previous value in struct.
         */
        public void read(TProtocol prot, Trip struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // objId has no flag on this path; it is always read and marked set.
            struct.objId = iprot.readI32();
            struct.setObjIdIsSet(true);
            // Must read the same 12 bits the writer emitted; a different width would shift every
            // value that follows.
            BitSet incoming = iprot.readBitSet(12);
            int _i63;
            if (incoming.get(0)) {
                struct.user = new User();
                struct.user.read(iprot);
                struct.setUserIsSet(true);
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
                struct.tips = iprot.readString();
                struct.setTipsIsSet(true);
            }
            if (incoming.get(4)) {
                struct.date = iprot.readString();
                struct.setDateIsSet(true);
            }
            if (incoming.get(5)) {
                struct.location = new Location();
                struct.location.read(iprot);
                struct.setLocationIsSet(true);
            }
            if (incoming.get(6)) {
                struct.activity = new Activity();
                struct.activity.read(iprot);
                struct.setActivityIsSet(true);
            }
            if (incoming.get(7)) {
                struct.rating = new Rating();
                struct.rating.read(iprot);
                struct.setRatingIsSet(true);
            }
            if (incoming.get(8)) {
                struct.stats = new Stats();
                struct.stats.read(iprot);
                struct.setStatsIsSet(true);
            }
            if (incoming.get(9)) {
                // The TList is built locally, with element type 12, only to hold the count read
                // from the stream.
                TList _list55 = new TList((byte) 12, iprot.readI32());
                struct.tracks = new ArrayList(_list55.size);
                for (_i63 = 0; _i63 < _list55.size; _i63++) {
                    Track _elem56 = new Track();
                    _elem56.read(iprot);
                    struct.tracks.add(_elem56);
                }
                struct.setTracksIsSet(true);
            }
            if (incoming.get(10)) {
                TList _list57 = new TList((byte) 12, iprot.readI32());
                struct.waypoints = new ArrayList(_list57.size);
                for (_i63 = 0; _i63 < _list57.size; _i63++) {
                    Waypoint _elem58 = new Waypoint();
                    _elem58.read(iprot);
                    struct.waypoints.add(_elem58);
                }
                struct.setWaypointsIsSet(true);
            }
            if (incoming.get(11)) {
                TList _list59 = new TList((byte) 12, iprot.readI32());
                struct.media = new ArrayList(_list59.size);
                for (_i63 = 0; _i63 < _list59.size; _i63++) {
                    Media _elem60 = new Media();
                    _elem60.read(iprot);
                    struct.media.add(_elem60);
                }
                struct.setMediaIsSet(true);
            }
        }
    }

    private static class TripTupleSchemeFactory implements SchemeFactory {
        private TripTupleSchemeFactory() {
        }

        public TripTupleScheme getScheme() {
            return new TripTupleScheme();
        }
    }

    /**
     * Field identifiers used by the TBase generic accessors. Each constant pairs a Thrift field id
     * with its name, matching the *_FIELD_DESC descriptors above.
     */
    public enum _Fields implements TFieldIdEnum {
        OBJ_ID((short) 1, "objId"),
        USER((short) 2, "user"),
        NAME((short) 3, "name"),
        DESC((short) 4, "desc"),
        TIPS((short) 5, "tips"),
        DATE((short) 6, "date"),
        LOCATION((short) 7, "location"),
        ACTIVITY((short) 8, "activity"),
        RATING((short) 9, "rating"),
        STATS((short) 10, "stats"),
        TRACKS((short) 11, "tracks"),
        WAYPOINTS((short) 12, "waypoints"),
        MEDIA((short) 13, "media");
        
        /**
         * Name-to-constant index, filled once in the static block below and used by findByName.
         */
        private static final Map<String, _Fields> byName = new HashMap();
        private final String _fieldName;
        private final short _thriftId;

        static {
            // Fills byName from every constant, keyed by its field name, for example "objId" maps
            // to OBJ_ID.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Maps a wire id to its constant. Ids outside 1 to 13 give null; for example, 14 returns
         * null.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return OBJ_ID;
                case 2:
                    return USER;
                case 3:
                    return NAME;
                case 4:
                    return DESC;
                case 5:
                    return TIPS;
                case 6:
                    return DATE;
                case 7:
                    return LOCATION;
                case 8:
                    return ACTIVITY;
                case 9:
                    return RATING;
                case 10:
                    return STATS;
                case 11:
                    return TRACKS;
                case 12:
                    return WAYPOINTS;
                case 13:
                    return MEDIA;
                default:
                    return null;
            }
        }

        /**
         * Same as findByThriftId, but a null result becomes an IllegalArgumentException, so 0 or
         * 14 throw.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        /**
         * Exact, case-sensitive lookup. An unknown name returns null, as does a name that differs
         * only in case, such as "objid".
         */
        public static _Fields findByName(String name) {
            return (_Fields) byName.get(name);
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
    }

    static {
        // Runs once at class load, before any instance can be read or written, building the
        // descriptors, the scheme registry and the metadata.
        STRUCT_DESC = new TStruct("Trip");
        OBJ_ID_FIELD_DESC = new TField("objId", (byte) 8, (short) 1);
        USER_FIELD_DESC = new TField("user", (byte) 12, (short) 2);
        NAME_FIELD_DESC = new TField("name", (byte) 11, (short) 3);
        DESC_FIELD_DESC = new TField("desc", (byte) 11, (short) 4);
        TIPS_FIELD_DESC = new TField("tips", (byte) 11, (short) 5);
        DATE_FIELD_DESC = new TField("date", (byte) 11, (short) 6);
        LOCATION_FIELD_DESC = new TField("location", (byte) 12, (short) 7);
        ACTIVITY_FIELD_DESC = new TField("activity", (byte) 12, (short) 8);
        RATING_FIELD_DESC = new TField("rating", (byte) 12, (short) 9);
        STATS_FIELD_DESC = new TField("stats", (byte) 12, (short) 10);
        TRACKS_FIELD_DESC = new TField("tracks", (byte) 15, (short) 11);
        WAYPOINTS_FIELD_DESC = new TField("waypoints", (byte) 15, (short) 12);
        MEDIA_FIELD_DESC = new TField("media", (byte) 15, (short) 13);
        // Only these two scheme classes are registered, so read and write find a factory only for
        // protocols that report one of them.
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new TripStandardSchemeFactory());
        schemes.put(TupleScheme.class, new TripTupleSchemeFactory());
        // EnumMap keeps its entries in _Fields declaration order.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        // Requirement flag 1 marks objId as REQUIRED; every other entry uses 2, OPTIONAL. This
        // matches objId being the only field checked at the end of the standard read.
        tmpMap.put(_Fields.OBJ_ID, new FieldMetaData("objId", (byte) 1, new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.USER, new FieldMetaData("user", (byte) 2, new StructMetaData((byte) 12, User.class)));
        tmpMap.put(_Fields.NAME, new FieldMetaData("name", (byte) 2, new FieldValueMetaData((byte) 11)));
        // The second argument records a typedef name for this string field; the wire type is still
        // 11, STRING.
        tmpMap.put(_Fields.DESC, new FieldMetaData("desc", (byte) 2, new FieldValueMetaData((byte) 11, "Description")));
        tmpMap.put(_Fields.TIPS, new FieldMetaData("tips", (byte) 2, new FieldValueMetaData((byte) 11, "Tips")));
        tmpMap.put(_Fields.DATE, new FieldMetaData("date", (byte) 2, new FieldValueMetaData((byte) 11, "Date")));
        tmpMap.put(_Fields.LOCATION, new FieldMetaData("location", (byte) 2, new StructMetaData((byte) 12, Location.class)));
        tmpMap.put(_Fields.ACTIVITY, new FieldMetaData("activity", (byte) 2, new StructMetaData((byte) 12, Activity.class)));
        tmpMap.put(_Fields.RATING, new FieldMetaData("rating", (byte) 2, new StructMetaData((byte) 12, Rating.class)));
        tmpMap.put(_Fields.STATS, new FieldMetaData("stats", (byte) 2, new StructMetaData((byte) 12, Stats.class)));
        // A list field records type 15 together with an element descriptor that names the
        // element's struct class.
        tmpMap.put(_Fields.TRACKS, new FieldMetaData("tracks", (byte) 2, new ListMetaData((byte) 15, new StructMetaData((byte) 12, Track.class))));
        tmpMap.put(_Fields.WAYPOINTS, new FieldMetaData("waypoints", (byte) 2, new ListMetaData((byte) 15, new StructMetaData((byte) 12, Waypoint.class))));
        tmpMap.put(_Fields.MEDIA, new FieldMetaData("media", (byte) 2, new ListMetaData((byte) 15, new StructMetaData((byte) 12, Media.class))));
        // Wrapped as unmodifiable, so the public map cannot be changed through this reference.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map globally so that FieldMetaData.getStructMetaDataMap(Trip.class) can
        // find it.
        FieldMetaData.addStructMetaDataMap(Trip.class, metaDataMap);
    }

    /**
     * Leaves every field absent: objId is 0 with its bit clear, and all the other fields are null.
     */
    public Trip() {
        this.__isset_bitfield = (byte) 0;
        this.optionals = new _Fields[]{_Fields.USER, _Fields.NAME, _Fields.DESC, _Fields.TIPS, _Fields.DATE, _Fields.LOCATION, _Fields.ACTIVITY, _Fields.RATING, _Fields.STATS, _Fields.TRACKS, _Fields.WAYPOINTS, _Fields.MEDIA};
    }

    /**
     * Sets the required field together with its presence bit; the optional fields stay null.
     */
    public Trip(int objId) {
        this();
        this.objId = objId;
        setObjIdIsSet(true);
    }

    /**
     * Makes a deep copy. It copies the presence bits and objId, shares the immutable strings, and
     * rebuilds nested structs and lists element by element with their copy constructors. Changing
     * the copy's nested objects therefore leaves other untouched.
     */
    public Trip(Trip other) {
        this.__isset_bitfield = (byte) 0;
        this.optionals = new _Fields[]{_Fields.USER, _Fields.NAME, _Fields.DESC, _Fields.TIPS, _Fields.DATE, _Fields.LOCATION, _Fields.ACTIVITY, _Fields.RATING, _Fields.STATS, _Fields.TRACKS, _Fields.WAYPOINTS, _Fields.MEDIA};
        // Overwrites the 0 assigned just above with the source's bits, carrying objId's presence
        // across.
        this.__isset_bitfield = other.__isset_bitfield;
        this.objId = other.objId;
        // Presence on the source decides what is copied; fields absent there stay null here.
        if (other.isSetUser()) {
            this.user = new User(other.user);
        }
        if (other.isSetName()) {
            // Strings are immutable, so sharing the reference is enough.
            this.name = other.name;
        }
        if (other.isSetDesc()) {
            this.desc = other.desc;
        }
        if (other.isSetTips()) {
            this.tips = other.tips;
        }
        if (other.isSetDate()) {
            this.date = other.date;
        }
        if (other.isSetLocation()) {
            this.location = new Location(other.location);
        }
        if (other.isSetActivity()) {
            this.activity = new Activity(other.activity);
        }
        if (other.isSetRating()) {
            this.rating = new Rating(other.rating);
        }
        if (other.isSetStats()) {
            this.stats = new Stats(other.stats);
        }
        if (other.isSetTracks()) {
            // A new ArrayList is built rather than reusing other.tracks, so adding to or removing
            // from one list does not affect the other.
            List<Track> __this__tracks = new ArrayList();
            for (Track other_element : other.tracks) {
                __this__tracks.add(new Track(other_element));
            }
            this.tracks = __this__tracks;
        }
        if (other.isSetWaypoints()) {
            List<Waypoint> __this__waypoints = new ArrayList();
            for (Waypoint other_element2 : other.waypoints) {
                __this__waypoints.add(new Waypoint(other_element2));
            }
            this.waypoints = __this__waypoints;
        }
        if (other.isSetMedia()) {
            List<Media> __this__media = new ArrayList();
            for (Media other_element3 : other.media) {
                __this__media.add(new Media(other_element3));
            }
            this.media = __this__media;
        }
    }

    /**
     * Returns an independent copy through the copy constructor.
     */
    public Trip deepCopy() {
        return new Trip(this);
    }

    /**
     * Returns the instance to the state of new Trip(): objId is 0 with its bit cleared, and every
     * object field is null and therefore unset.
     */
    public void clear() {
        setObjIdIsSet(false);
        this.objId = 0;
        this.user = null;
        this.name = null;
        this.desc = null;
        this.tips = null;
        this.date = null;
        this.location = null;
        this.activity = null;
        this.rating = null;
        this.stats = null;
        this.tracks = null;
        this.waypoints = null;
        this.media = null;
    }

    public int getObjId() {
        return this.objId;
    }

    public Trip setObjId(int objId) {
        this.objId = objId;
        setObjIdIsSet(true);
        return this;
    }

    /**
     * Clears only the bit and leaves the number as it was, so getObjId still returns the old
     * value.
     */
    public void unsetObjId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    /**
     * Reads bit 0 of __isset_bitfield. For example, after setObjId(7) the field is 1 and this
     * returns true; after unsetObjId it is 0 and this returns false.
     */
    public boolean isSetObjId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * Sets or clears bit 0 without touching the objId value itself.
     */
    public void setObjIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public User getUser() {
        return this.user;
    }

    /**
     * Stores the reference itself, so later changes to the caller's User show up here. Passing
     * null has the same effect as unsetUser.
     */
    public Trip setUser(User user) {
        this.user = user;
        return this;
    }

    public void unsetUser() {
        this.user = null;
    }

    public boolean isSetUser() {
        return this.user != null;
    }

    /**
     * Only false has an effect, and it clears the field. True cannot make a null field present;
     * assigning a value is the way to mark it set. The other object fields follow the same rule.
     */
    public void setUserIsSet(boolean value) {
        if (!value) {
            this.user = null;
        }
    }

    public String getName() {
        return this.name;
    }

    public Trip setName(String name) {
        this.name = name;
        return this;
    }

    public void unsetName() {
        this.name = null;
    }

    public boolean isSetName() {
        return this.name != null;
    }

    public void setNameIsSet(boolean value) {
        if (!value) {
            this.name = null;
        }
    }

    public String getDesc() {
        return this.desc;
    }

    public Trip setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public void unsetDesc() {
        this.desc = null;
    }

    public boolean isSetDesc() {
        return this.desc != null;
    }

    public void setDescIsSet(boolean value) {
        if (!value) {
            this.desc = null;
        }
    }

    public String getTips() {
        return this.tips;
    }

    public Trip setTips(String tips) {
        this.tips = tips;
        return this;
    }

    public void unsetTips() {
        this.tips = null;
    }

    public boolean isSetTips() {
        return this.tips != null;
    }

    public void setTipsIsSet(boolean value) {
        if (!value) {
            this.tips = null;
        }
    }

    public String getDate() {
        return this.date;
    }

    public Trip setDate(String date) {
        this.date = date;
        return this;
    }

    public void unsetDate() {
        this.date = null;
    }

    public boolean isSetDate() {
        return this.date != null;
    }

    public void setDateIsSet(boolean value) {
        if (!value) {
            this.date = null;
        }
    }

    public Location getLocation() {
        return this.location;
    }

    public Trip setLocation(Location location) {
        this.location = location;
        return this;
    }

    public void unsetLocation() {
        this.location = null;
    }

    public boolean isSetLocation() {
        return this.location != null;
    }

    public void setLocationIsSet(boolean value) {
        if (!value) {
            this.location = null;
        }
    }

    public Activity getActivity() {
        return this.activity;
    }

    public Trip setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void unsetActivity() {
        this.activity = null;
    }

    public boolean isSetActivity() {
        return this.activity != null;
    }

    public void setActivityIsSet(boolean value) {
        if (!value) {
            this.activity = null;
        }
    }

    public Rating getRating() {
        return this.rating;
    }

    public Trip setRating(Rating rating) {
        this.rating = rating;
        return this;
    }

    public void unsetRating() {
        this.rating = null;
    }

    public boolean isSetRating() {
        return this.rating != null;
    }

    public void setRatingIsSet(boolean value) {
        if (!value) {
            this.rating = null;
        }
    }

    public Stats getStats() {
        return this.stats;
    }

    public Trip setStats(Stats stats) {
        this.stats = stats;
        return this;
    }

    public void unsetStats() {
        this.stats = null;
    }

    public boolean isSetStats() {
        return this.stats != null;
    }

    public void setStatsIsSet(boolean value) {
        if (!value) {
            this.stats = null;
        }
    }

    /**
     * Returns 0 both for a null list and for an empty one. Use isSetTracks to tell them apart,
     * since they serialize differently.
     */
    public int getTracksSize() {
        return this.tracks == null ? 0 : this.tracks.size();
    }

    /**
     * Returns null rather than an empty iterator when tracks is unset, so callers must check
     * before looping.
     */
    public Iterator<Track> getTracksIterator() {
        return this.tracks == null ? null : this.tracks.iterator();
    }

    /**
     * Creates the list on first use, which also makes tracks count as set from then on.
     */
    public void addToTracks(Track elem) {
        if (this.tracks == null) {
            this.tracks = new ArrayList();
        }
        this.tracks.add(elem);
    }

    /**
     * Returns the live list, so changes made through it alter this Trip.
     */
    public List<Track> getTracks() {
        return this.tracks;
    }

    /**
     * Stores the caller's list itself. An empty list counts as set and is written with size 0,
     * while null unsets the field.
     */
    public Trip setTracks(List<Track> tracks) {
        this.tracks = tracks;
        return this;
    }

    public void unsetTracks() {
        this.tracks = null;
    }

    public boolean isSetTracks() {
        return this.tracks != null;
    }

    public void setTracksIsSet(boolean value) {
        if (!value) {
            this.tracks = null;
        }
    }

    public int getWaypointsSize() {
        return this.waypoints == null ? 0 : this.waypoints.size();
    }

    public Iterator<Waypoint> getWaypointsIterator() {
        return this.waypoints == null ? null : this.waypoints.iterator();
    }

    public void addToWaypoints(Waypoint elem) {
        if (this.waypoints == null) {
            this.waypoints = new ArrayList();
        }
        this.waypoints.add(elem);
    }

    public List<Waypoint> getWaypoints() {
        return this.waypoints;
    }

    public Trip setWaypoints(List<Waypoint> waypoints) {
        this.waypoints = waypoints;
        return this;
    }

    public void unsetWaypoints() {
        this.waypoints = null;
    }

    public boolean isSetWaypoints() {
        return this.waypoints != null;
    }

    public void setWaypointsIsSet(boolean value) {
        if (!value) {
            this.waypoints = null;
        }
    }

    public int getMediaSize() {
        return this.media == null ? 0 : this.media.size();
    }

    public Iterator<Media> getMediaIterator() {
        return this.media == null ? null : this.media.iterator();
    }

    public void addToMedia(Media elem) {
        if (this.media == null) {
            this.media = new ArrayList();
        }
        this.media.add(elem);
    }

    public List<Media> getMedia() {
        return this.media;
    }

    public Trip setMedia(List<Media> media) {
        this.media = media;
        return this;
    }

    public void unsetMedia() {
        this.media = null;
    }

    public boolean isSetMedia() {
        return this.media != null;
    }

    public void setMediaIsSet(boolean value) {
        if (!value) {
            this.media = null;
        }
    }

    /**
     * Generic setter keyed by field. A null value unsets the field; any other value is cast to the
     * field's type. A null field throws NullPointerException from the enum switch.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case OBJ_ID:
                if (value == null) {
                    // For objId, unsetting clears only the presence bit and keeps the number.
                    unsetObjId();
                    return;
                } else {
                    // Unboxes the value, so anything other than an Integer, such as a Long, throws
                    // ClassCastException.
                    setObjId(((Integer) value).intValue());
                    return;
                }
            case USER:
                if (value == null) {
                    unsetUser();
                    return;
                } else {
                    setUser((User) value);
                    return;
                }
            case NAME:
                if (value == null) {
                    unsetName();
                    return;
                } else {
                    setName((String) value);
                    return;
                }
            case DESC:
                if (value == null) {
                    unsetDesc();
                    return;
                } else {
                    setDesc((String) value);
                    return;
                }
            case TIPS:
                if (value == null) {
                    unsetTips();
                    return;
                } else {
                    setTips((String) value);
                    return;
                }
            case DATE:
                if (value == null) {
                    unsetDate();
                    return;
                } else {
                    setDate((String) value);
                    return;
                }
            case LOCATION:
                if (value == null) {
                    unsetLocation();
                    return;
                } else {
                    setLocation((Location) value);
                    return;
                }
            case ACTIVITY:
                if (value == null) {
                    unsetActivity();
                    return;
                } else {
                    setActivity((Activity) value);
                    return;
                }
            case RATING:
                if (value == null) {
                    unsetRating();
                    return;
                } else {
                    setRating((Rating) value);
                    return;
                }
            case STATS:
                if (value == null) {
                    unsetStats();
                    return;
                } else {
                    setStats((Stats) value);
                    return;
                }
            case TRACKS:
                if (value == null) {
                    unsetTracks();
                    return;
                } else {
                    setTracks((List) value);
                    return;
                }
            case WAYPOINTS:
                if (value == null) {
                    unsetWaypoints();
                    return;
                } else {
                    setWaypoints((List) value);
                    return;
                }
            case MEDIA:
                if (value == null) {
                    unsetMedia();
                    return;
                } else {
                    setMedia((List) value);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Generic getter. objId comes back boxed as an Integer even when unset, while absent object
     * fields come back as null.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case OBJ_ID:
                return Integer.valueOf(getObjId());
            case USER:
                return getUser();
            case NAME:
                return getName();
            case DESC:
                return getDesc();
            case TIPS:
                return getTips();
            case DATE:
                return getDate();
            case LOCATION:
                return getLocation();
            case ACTIVITY:
                return getActivity();
            case RATING:
                return getRating();
            case STATS:
                return getStats();
            case TRACKS:
                return getTracks();
            case WAYPOINTS:
                return getWaypoints();
            case MEDIA:
                return getMedia();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Presence check keyed by field. It rejects a null field with an IllegalArgumentException
     * before the switch.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case OBJ_ID:
                return isSetObjId();
            case USER:
                return isSetUser();
            case NAME:
                return isSetName();
            case DESC:
                return isSetDesc();
            case TIPS:
                return isSetTips();
            case DATE:
                return isSetDate();
            case LOCATION:
                return isSetLocation();
            case ACTIVITY:
                return isSetActivity();
            case RATING:
                return isSetRating();
            case STATS:
                return isSetStats();
            case TRACKS:
                return isSetTracks();
            case WAYPOINTS:
                return isSetWaypoints();
            case MEDIA:
                return isSetMedia();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Any argument that is not a Trip, including null, is unequal; a Trip goes to the typed
     * overload.
     */
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Trip) {
            return equals((Trip) that);
        }
        return false;
    }

    /**
     * Compares objId by value, then each optional field. Both absent counts as equal, one present
     * and one absent as unequal, and both present defers to the field's own equals. Lists compare
     * with List.equals, so element order matters.
     */
    public boolean equals(Trip that) {
        if (that == null) {
            return false;
        }
        // The presence bit is not consulted, so an unset objId still compares by its stored
        // number.
        if (this.objId != that.objId) {
            return false;
        }
        // The same steps repeat for each optional field, and presence is compared first so a null
        // field is never dereferenced.
        boolean this_present_user = isSetUser();
        boolean that_present_user = that.isSetUser();
        if (this_present_user || that_present_user) {
            if (!this_present_user || !that_present_user) {
                return false;
            }
            if (!this.user.equals(that.user)) {
                return false;
            }
        }
        boolean this_present_name = isSetName();
        boolean that_present_name = that.isSetName();
        if (this_present_name || that_present_name) {
            if (!this_present_name || !that_present_name) {
                return false;
            }
            if (!this.name.equals(that.name)) {
                return false;
            }
        }
        boolean this_present_desc = isSetDesc();
        boolean that_present_desc = that.isSetDesc();
        if (this_present_desc || that_present_desc) {
            if (!this_present_desc || !that_present_desc) {
                return false;
            }
            if (!this.desc.equals(that.desc)) {
                return false;
            }
        }
        boolean this_present_tips = isSetTips();
        boolean that_present_tips = that.isSetTips();
        if (this_present_tips || that_present_tips) {
            if (!this_present_tips || !that_present_tips) {
                return false;
            }
            if (!this.tips.equals(that.tips)) {
                return false;
            }
        }
        boolean this_present_date = isSetDate();
        boolean that_present_date = that.isSetDate();
        if (this_present_date || that_present_date) {
            if (!this_present_date || !that_present_date) {
                return false;
            }
            if (!this.date.equals(that.date)) {
                return false;
            }
        }
        boolean this_present_location = isSetLocation();
        boolean that_present_location = that.isSetLocation();
        if (this_present_location || that_present_location) {
            if (!this_present_location || !that_present_location) {
                return false;
            }
            if (!this.location.equals(that.location)) {
                return false;
            }
        }
        boolean this_present_activity = isSetActivity();
        boolean that_present_activity = that.isSetActivity();
        if (this_present_activity || that_present_activity) {
            if (!this_present_activity || !that_present_activity) {
                return false;
            }
            if (!this.activity.equals(that.activity)) {
                return false;
            }
        }
        boolean this_present_rating = isSetRating();
        boolean that_present_rating = that.isSetRating();
        if (this_present_rating || that_present_rating) {
            if (!this_present_rating || !that_present_rating) {
                return false;
            }
            if (!this.rating.equals(that.rating)) {
                return false;
            }
        }
        boolean this_present_stats = isSetStats();
        boolean that_present_stats = that.isSetStats();
        if (this_present_stats || that_present_stats) {
            if (!this_present_stats || !that_present_stats) {
                return false;
            }
            if (!this.stats.equals(that.stats)) {
                return false;
            }
        }
        boolean this_present_tracks = isSetTracks();
        boolean that_present_tracks = that.isSetTracks();
        if (this_present_tracks || that_present_tracks) {
            if (!this_present_tracks || !that_present_tracks) {
                return false;
            }
            if (!this.tracks.equals(that.tracks)) {
                return false;
            }
        }
        boolean this_present_waypoints = isSetWaypoints();
        boolean that_present_waypoints = that.isSetWaypoints();
        if (this_present_waypoints || that_present_waypoints) {
            if (!this_present_waypoints || !that_present_waypoints) {
                return false;
            }
            if (!this.waypoints.equals(that.waypoints)) {
                return false;
            }
        }
        boolean this_present_media = isSetMedia();
        boolean that_present_media = that.isSetMedia();
        if (this_present_media || that_present_media) {
            if (!this_present_media || !that_present_media) {
                return false;
            }
            if (!this.media.equals(that.media)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Orders the instances field by field in id order. For each field an absent value sorts before
     * a present one, and two present values compare through TBaseHelper. For example, if this has
     * a name and other does not, Boolean true compared with false gives 1, so this sorts after.
     * Unlike equals, objId's presence bit matters here.
     */
    public int compareTo(Trip other) {
        // Instances of different runtime classes are ordered by class name.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        // false sorts before true, so an instance without objId set orders before one that has it.
        int lastComparison = Boolean.valueOf(isSetObjId()).compareTo(Boolean.valueOf(other.isSetObjId()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetObjId()) {
            lastComparison = TBaseHelper.compareTo(this.objId, other.objId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetUser()).compareTo(Boolean.valueOf(other.isSetUser()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetUser()) {
            lastComparison = TBaseHelper.compareTo(this.user, other.user);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetName()).compareTo(Boolean.valueOf(other.isSetName()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetName()) {
            lastComparison = TBaseHelper.compareTo(this.name, other.name);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetDesc()).compareTo(Boolean.valueOf(other.isSetDesc()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDesc()) {
            lastComparison = TBaseHelper.compareTo(this.desc, other.desc);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTips()).compareTo(Boolean.valueOf(other.isSetTips()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTips()) {
            lastComparison = TBaseHelper.compareTo(this.tips, other.tips);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetDate()).compareTo(Boolean.valueOf(other.isSetDate()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDate()) {
            lastComparison = TBaseHelper.compareTo(this.date, other.date);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetLocation()).compareTo(Boolean.valueOf(other.isSetLocation()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLocation()) {
            lastComparison = TBaseHelper.compareTo(this.location, other.location);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetActivity()).compareTo(Boolean.valueOf(other.isSetActivity()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetActivity()) {
            lastComparison = TBaseHelper.compareTo(this.activity, other.activity);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetRating()).compareTo(Boolean.valueOf(other.isSetRating()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRating()) {
            lastComparison = TBaseHelper.compareTo(this.rating, other.rating);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetStats()).compareTo(Boolean.valueOf(other.isSetStats()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStats()) {
            lastComparison = TBaseHelper.compareTo(this.stats, other.stats);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTracks()).compareTo(Boolean.valueOf(other.isSetTracks()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTracks()) {
            lastComparison = TBaseHelper.compareTo(this.tracks, other.tracks);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetWaypoints()).compareTo(Boolean.valueOf(other.isSetWaypoints()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetWaypoints()) {
            lastComparison = TBaseHelper.compareTo(this.waypoints, other.waypoints);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetMedia()).compareTo(Boolean.valueOf(other.isSetMedia()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetMedia()) {
            lastComparison = TBaseHelper.compareTo(this.media, other.media);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Delegates to findByThriftId, so unknown ids give null.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Picks the scheme from the protocol's scheme class: TupleScheme protocols use
     * TripTupleScheme, and the others use TripStandardScheme. Each call makes a new scheme object.
     */
    public void read(TProtocol iprot) throws TException {
        ((SchemeFactory) schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
    }

    /**
     * Uses the same dispatch as read. Only the standard scheme runs validate before writing; the
     * tuple path writes without it.
     */
    public void write(TProtocol oprot) throws TException {
        ((SchemeFactory) schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
    }

    /**
     * Builds text such as Trip(objId:5, name:Old Town). objId always comes first, followed only by
     * the present optional fields, separated by commas. Absent fields are left out rather than
     * printed as null.
     */
    public String toString() {
        boolean first = true;
        StringBuilder sb = new StringBuilder("Trip(");
        sb.append("objId:");
        sb.append(this.objId);
        // objId is printed whatever its bit says, so every later field needs a leading separator;
        // first is already false at this point.
        first = false;
        if (isSetUser()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append("user:");
            if (this.user == null) {
                sb.append("null");
            } else {
                sb.append(this.user);
            }
        }
        if (isSetName()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append("name:");
            if (this.name == null) {
                sb.append("null");
            } else {
                sb.append(this.name);
            }
        }
        if (isSetDesc()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append("desc:");
            if (this.desc == null) {
                sb.append("null");
            } else {
                sb.append(this.desc);
            }
        }
        if (isSetTips()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append("tips:");
            if (this.tips == null) {
                sb.append("null");
            } else {
                sb.append(this.tips);
            }
        }
        if (isSetDate()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append("date:");
            if (this.date == null) {
                sb.append("null");
            } else {
                sb.append(this.date);
            }
        }
        if (isSetLocation()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append("location:");
            if (this.location == null) {
                sb.append("null");
            } else {
                sb.append(this.location);
            }
        }
        if (isSetActivity()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append("activity:");
            if (this.activity == null) {
                sb.append("null");
            } else {
                sb.append(this.activity);
            }
        }
        if (isSetRating()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append("rating:");
            if (this.rating == null) {
                sb.append("null");
            } else {
                sb.append(this.rating);
            }
        }
        if (isSetStats()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append("stats:");
            if (this.stats == null) {
                sb.append("null");
            } else {
                sb.append(this.stats);
            }
        }
        if (isSetTracks()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append("tracks:");
            if (this.tracks == null) {
                sb.append("null");
            } else {
                sb.append(this.tracks);
            }
        }
        if (isSetWaypoints()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append("waypoints:");
            if (this.waypoints == null) {
                sb.append("null");
            } else {
                sb.append(this.waypoints);
            }
        }
        if (isSetMedia()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("media:");
            if (this.media == null) {
                sb.append("null");
            } else {
                sb.append(this.media);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks no field of Trip itself. It only asks each non-null nested struct (user, location,
     * activity, rating, stats) to validate. The objId requirement is enforced at the end of the
     * standard read instead.
     */
    public void validate() throws TException {
        if (this.user != null) {
            this.user.validate();
        }
        if (this.location != null) {
            this.location.validate();
        }
        if (this.activity != null) {
            this.activity.validate();
        }
        if (this.rating != null) {
            this.rating.validate();
        }
        if (this.stats != null) {
            this.stats.validate();
        }
    }

    /**
     * Java serialization hook that writes the struct as TCompactProtocol bytes onto the object
     * stream. Compact protocol reports StandardScheme, so the field-tagged encoding is used. A
     * TException is rethrown as an IOException carrying only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Restores the struct from the compact bytes written by writeObject.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Java deserialization of this class does not run Trip's constructors, so the bit
            // field is reset explicitly before reading. The read then sets objId's bit, or throws
            // if objId is missing.
            this.__isset_bitfield = (byte) 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }
}
