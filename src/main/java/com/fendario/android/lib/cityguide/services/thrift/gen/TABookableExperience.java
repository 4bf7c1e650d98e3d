/*
 * Holds a value with one required integer, objId, and three optional fields, name, url and
 * partnerId, and converts it to and from Apache Thrift protocols. Reads and writes look up a
 * scheme factory in the static schemes map by the protocol's scheme class. The standard scheme
 * writes tagged fields and skips ones it does not know. The tuple scheme writes objId, then a
 * three-bit presence mask, then only the fields that are present. Presence of objId lives in one
 * bit of __isset_bitfield, while the other fields count as present exactly when they are non-null.
 * Java serialization goes through the same read and write over a compact protocol.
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
 * Ordering, equality and text form all walk the fields in id order: objId, name, url, partnerId.
 */
public class TABookableExperience implements TBase<TABookableExperience, TABookableExperience._Fields>, Serializable,
        Cloneable {

    private static int __OBJID_ISSET_ID;
    private static final TField NAME_FIELD_DESC;
    private static final TField OBJ_ID_FIELD_DESC;
    private static final TField PARTNER_ID_FIELD_DESC;
    private static final TStruct STRUCT_DESC = new TStruct("TABookableExperience");
    private static final TField URL_FIELD_DESC;
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    /**
     * Bit 0 marks whether objId was set, since an int has no null to signal absence. setObjId, the
     * int constructor and both scheme readers set it; unsetObjId and clear reset it.
     */
    private byte __isset_bitfield = 0;
    public String name;
    public int objId;
    private _Fields optionals[] = {
            _Fields.NAME, _Fields.URL, _Fields.PARTNER_ID
    };
    public CommercePartner partnerId;
    public String url;

    /**
     * Leaves every field absent: objId holds 0, but isSetObjId stays false until setObjId or a
     * read supplies a value.
     */
    public TABookableExperience() {
    }

    public TABookableExperience(int objId) {
        this();
        this.objId = objId;
        setObjIdIsSet(true);
    }

    /**
     * Copies the presence bits and objId as they are. The three reference fields are assigned by
     * reference and only when present, so an absent source field leaves the copy's field null.
     */
    public TABookableExperience(TABookableExperience tabookableexperience) {
        optionals = (new _Fields[] {
                _Fields.NAME, _Fields.URL, _Fields.PARTNER_ID
        });
        __isset_bitfield = tabookableexperience.__isset_bitfield;
        objId = tabookableexperience.objId;
        if (tabookableexperience.isSetName())
            name = tabookableexperience.name;
        if (tabookableexperience.isSetUrl())
            url = tabookableexperience.url;
        if (tabookableexperience.isSetPartnerId())
            partnerId = tabookableexperience.partnerId;
    }

    /**
     * Java deserialization does not run this class's constructors or field initializers, so
     * presence is reset here before read fills the fields from a compact-protocol stream over the
     * object stream. A TException becomes an IOException that keeps only its message.
     */
    private void readObject(ObjectInputStream objectinputstream)
            throws IOException, ClassNotFoundException {
        try {
            __isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(objectinputstream)));
            return;
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Uses the same compact protocol as readObject, so the bytes written here are exactly what
     * readObject expects to parse back.
     */
    private void writeObject(ObjectOutputStream objectoutputstream)
            throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(objectoutputstream)));
            return;
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Clears objId's presence bit as well as zeroing it, so after clear the object reports every
     * field as absent.
     */
    public void clear() {
        setObjIdIsSet(false);
        objId = 0;
        name = null;
        url = null;
        partnerId = null;
    }

    /**
     * Objects of different classes order by class name. Otherwise each field in id order is first
     * compared by presence and then, if present on both sides, by value, and the first non-zero
     * result wins.
     */
    public int compareTo(TABookableExperience tabookableexperience) {
        if (!getClass().equals(tabookableexperience.getClass()))
            return getClass().getName().compareTo(tabookableexperience.getClass().getName());
        // An absent field sorts before a present one because Boolean false compares below true.
        // For example, objId 5 with no name against objId 5 with name "a" gives a negative result
        // at the name step.
        int result = Boolean.valueOf(isSetObjId()).compareTo(Boolean.valueOf(tabookableexperience.isSetObjId()));
        if (result != 0)
            return result;
        if (isSetObjId()) {
            result = TBaseHelper.compareTo(objId, tabookableexperience.objId);
            if (result != 0)
                return result;
        }
        result = Boolean.valueOf(isSetName()).compareTo(Boolean.valueOf(tabookableexperience.isSetName()));
        if (result != 0)
            return result;
        if (isSetName()) {
            result = TBaseHelper.compareTo(name, tabookableexperience.name);
            if (result != 0)
                return result;
        }
        result = Boolean.valueOf(isSetUrl()).compareTo(Boolean.valueOf(tabookableexperience.isSetUrl()));
        if (result != 0)
            return result;
        if (isSetUrl()) {
            result = TBaseHelper.compareTo(url, tabookableexperience.url);
            if (result != 0)
                return result;
        }
        result = Boolean.valueOf(isSetPartnerId()).compareTo(Boolean.valueOf(tabookableexperience.isSetPartnerId()));
        if (result != 0)
            return result;
        if (isSetPartnerId()) {
            result = TBaseHelper.compareTo(partnerId, tabookableexperience.partnerId);
            if (result != 0)
                return result;
        }
        return 0;
    }

    public TABookableExperience deepCopy() {
        return new TABookableExperience(this);
    }

    /**
     * Two objects with objId 0, one with the bit set and one without, still compare equal here.
     * Each optional field matches when it is absent on both sides or present on both sides with
     * equal values, and the checks stop at the first mismatch.
     */
    public boolean equals(TABookableExperience tabookableexperience) {
        if (tabookableexperience == null)
            return false;
        // objId is required, so it is always present on both sides
        boolean thisPresentObjId = true;
        boolean thatPresentObjId = true;
        int thisObjId = objId;
        int thatObjId = tabookableexperience.objId;
        boolean result = false;
        if (thisPresentObjId && thatPresentObjId && thisObjId == thatObjId) {
            boolean thisPresentName = isSetName();
            boolean thatPresentName = tabookableexperience.isSetName();
            result = false;
            if (!thisPresentName && !thatPresentName)
                result = true;
            else if (thisPresentName && thatPresentName && name.equals(tabookableexperience.name))
                result = true;
            if (result) {
                boolean thisPresentUrl = isSetUrl();
                boolean thatPresentUrl = tabookableexperience.isSetUrl();
                result = false;
                if (!thisPresentUrl && !thatPresentUrl)
                    result = true;
                else if (thisPresentUrl && thatPresentUrl && url.equals(tabookableexperience.url))
                    result = true;
                if (result) {
                    boolean thisPresentPartnerId = isSetPartnerId();
                    boolean thatPresentPartnerId = tabookableexperience.isSetPartnerId();
                    result = false;
                    if (!thisPresentPartnerId && !thatPresentPartnerId)
                        result = true;
                    else if (thisPresentPartnerId && thatPresentPartnerId && partnerId.equals(tabookableexperience.partnerId))
                        result = true;
                }
            }
        }
        return result;
    }

    /**
     * Accepts only instances of this class; null and any other type give false.
     */
    public boolean equals(Object obj) {
        if (obj != null)
            if (obj instanceof TABookableExperience)
                return equals((TABookableExperience) obj);
        return false;
    }

    /**
     * Returns null for an id other than 1 to 4, through _Fields.findByThriftId.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * objId is boxed into an Integer. Absent optional fields come back as null, so a null result
     * cannot tell an absent field from an unset one. Passing a null field throws
     * NullPointerException from the enum switch.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case OBJ_ID:
                return Integer.valueOf(getObjId());

            case NAME:
                return getName();

            case URL:
                return getUrl();

            case PARTNER_ID:
                return getPartnerId();
        }
        // Reached only by a _Fields constant that no case handles.
        throw new IllegalStateException();
    }

    public String getName() {
        return name;
    }

    public int getObjId() {
        return objId;
    }

    public CommercePartner getPartnerId() {
        return partnerId;
    }

    public String getUrl() {
        return url;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Unlike getFieldValue, this rejects a null field explicitly with IllegalArgumentException.
     */
    public boolean isSet(_Fields field) {
        if (field == null)
            throw new IllegalArgumentException();
        switch (field) {
            case OBJ_ID:
                return isSetObjId();

            case NAME:
                return isSetName();

            case URL:
                return isSetUrl();

            case PARTNER_ID:
                return isSetPartnerId();
        }
        throw new IllegalStateException();
    }

    /**
     * Presence of the reference fields is simply non-null, so setName(null) is the same as
     * unsetName.
     */
    public boolean isSetName() {
        return name != null;
    }

    public boolean isSetObjId() {
        return EncodingUtils.testBit(__isset_bitfield, 0);
    }

    public boolean isSetPartnerId() {
        return partnerId != null;
    }

    public boolean isSetUrl() {
        return url != null;
    }

    /**
     * TTupleProtocol reports TupleScheme and the other Thrift protocols report StandardScheme,
     * which is why the schemes map holds exactly those two keys. Each call gets a fresh scheme
     * from the factory.
     */
    public void read(TProtocol tprotocol)
            throws TException {
        ((SchemeFactory) schemes.get(tprotocol.getScheme())).getScheme().read(tprotocol, this);
    }

    /**
     * A null value unsets the field. Any other value is cast to that field's type, so a wrong
     * type, such as a String for OBJ_ID, throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object obj) {
        switch (field) {
            case OBJ_ID:
                if (obj == null)
                    unsetObjId();
                else
                    setObjId(((Integer) obj).intValue());
                break;

            case NAME:
                if (obj == null)
                    unsetName();
                else
                    setName((String) obj);
                break;

            case URL:
                if (obj == null)
                    unsetUrl();
                else
                    setUrl((String) obj);
                break;

            case PARTNER_ID:
                if (obj == null)
                    unsetPartnerId();
                else
                    setPartnerId((CommercePartner) obj);
                break;
        }
    }

    /**
     * Returns this so that setters can be chained. Passing null makes the field absent.
     */
    public TABookableExperience setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Only false has an effect; true changes nothing, because presence follows whether name is
     * non-null.
     */
    public void setNameIsSet(boolean value) {
        if (!value)
            name = null;
    }

    public TABookableExperience setObjId(int objId) {
        this.objId = objId;
        setObjIdIsSet(true);
        return this;
    }

    /**
     * Changes only the presence bit and leaves the stored objId as it is.
     */
    public void setObjIdIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, 0, value);
    }

    public TABookableExperience setPartnerId(CommercePartner commercepartner) {
        partnerId = commercepartner;
        return this;
    }

    public void setPartnerIdIsSet(boolean value) {
        if (!value)
            partnerId = null;
    }

    public TABookableExperience setUrl(String url) {
        this.url = url;
        return this;
    }

    public void setUrlIsSet(boolean value) {
        if (!value)
            url = null;
    }

    /**
     * Example: objId 7 with only url "x" present gives "TABookableExperience(objId:7, url:x)".
     * Absent optional fields are left out entirely.
     */
    public String toString() {
        StringBuilder stringbuilder = new StringBuilder("TABookableExperience(");
        boolean first = true;
        // The condition is always true, so objId is always printed first, even when its presence
        // bit is clear.
        if (1 != 0) {
            stringbuilder.append("objId:");
            stringbuilder.append(objId);
            first = false;
        }
        if (isSetName()) {
            if (!first)
                stringbuilder.append(", ");
            stringbuilder.append("name:");
            if (name == null) {
                stringbuilder.append("null");
            } else {
                stringbuilder.append(name);
            }
            first = false;
        }
        if (isSetUrl()) {
            if (!first)
                stringbuilder.append(", ");
            stringbuilder.append("url:");
            if (url == null) {
                stringbuilder.append("null");
            } else {
                stringbuilder.append(url);
            }
            first = false;
        }
        if (isSetPartnerId()) {
            if (!first)
                stringbuilder.append(", ");
            stringbuilder.append("partnerId:");
            if (partnerId == null) {
                stringbuilder.append("null");
            } else {
                stringbuilder.append(partnerId);
            }
            first = false;
        }
        stringbuilder.append(")");
        return stringbuilder.toString();
    }

    public void unsetName() {
        name = null;
    }

    /**
     * Leaves the old objId value in place; only isSetObjId changes.
     */
    public void unsetObjId() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, 0);
    }

    public void unsetPartnerId() {
        partnerId = null;
    }

    public void unsetUrl() {
        url = null;
    }

    /**
     * Performs no checks. The required objId is enforced instead inside the standard reader, after
     * all fields are read.
     */
    public void validate()
            throws TException {
    }

    /**
     * Chooses the scheme the same way read does, so a value written with one protocol must be read
     * back with that same protocol.
     */
    public void write(TProtocol tprotocol)
            throws TException {
        ((SchemeFactory) schemes.get(tprotocol.getScheme())).getScheme().write(tprotocol, this);
    }

    static {
        // In Thrift type codes, 8 is i32 and 11 is string. partnerId goes over the wire as its i32
        // value. The ids 1 to 4 must match _Fields and the case labels in the standard reader.
        OBJ_ID_FIELD_DESC = new TField("objId", (byte) 8, (short) 1);
        NAME_FIELD_DESC = new TField("name", (byte) 11, (short) 2);
        URL_FIELD_DESC = new TField("url", (byte) 11, (short) 3);
        PARTNER_ID_FIELD_DESC = new TField("partnerId", (byte) 8, (short) 4);
        // Keys are scheme classes, so each lookup in read and write picks the matching factory for
        // the protocol at hand.
        schemes = new HashMap();
        schemes.put(org.apache.thrift.scheme.StandardScheme.class, new TABookableExperienceStandardSchemeFactory());
        schemes.put(org.apache.thrift.scheme.TupleScheme.class, new TABookableExperienceTupleSchemeFactory());
        // Requirement 1 marks objId as required and 2 marks the others optional. partnerId is
        // described as an enum (type 16) of CommercePartner even though it travels as an i32.
        Map map = new EnumMap(com.fendario.android.lib.cityguide.services.thrift.gen.TABookableExperience._Fields.class);
        map.put(_Fields.OBJ_ID, new FieldMetaData("objId", (byte) 1, new FieldValueMetaData((byte) 8)));
        map.put(_Fields.NAME, new FieldMetaData("name", (byte) 2, new FieldValueMetaData((byte) 11)));
        map.put(_Fields.URL, new FieldMetaData("url", (byte) 2, new FieldValueMetaData((byte) 11, "URL")));
        map.put(_Fields.PARTNER_ID, new FieldMetaData("partnerId", (byte) 2, new EnumMetaData((byte) 16, com.fendario.android.lib.cityguide.services.thrift.gen.CommercePartner.class)));
        metaDataMap = Collections.unmodifiableMap(map);
        // Registers the map against this class so that code holding only the Class can look up
        // these field descriptions through FieldMetaData.
        FieldMetaData.addStructMetaDataMap(com.fendario.android.lib.cityguide.services.thrift.gen.TABookableExperience.class, metaDataMap);
    }

    /**
     * Writes no field ids or types, so writer and reader must agree on the exact field set and
     * order. Unlike the standard scheme, it cannot skip fields it does not know.
     */
    private static class TABookableExperienceTupleScheme extends TupleScheme<TABookableExperience> {

        public void read(TProtocol tprotocol, TABookableExperience tabookableexperience)
                throws TException {
            TTupleProtocol ttupleprotocol = (TTupleProtocol) tprotocol;
            tabookableexperience.objId = ttupleprotocol.readI32();
            tabookableexperience.setObjIdIsSet(true);
            // Bits 0, 1 and 2 stand for name, url and partnerId. For example, a mask with bits 0
            // and 2 set is followed by one string and then one i32, with no url in between.
            BitSet bitset = ttupleprotocol.readBitSet(3);
            if (bitset.get(0)) {
                tabookableexperience.name = ttupleprotocol.readString();
                tabookableexperience.setNameIsSet(true);
            }
            if (bitset.get(1)) {
                tabookableexperience.url = ttupleprotocol.readString();
                tabookableexperience.setUrlIsSet(true);
            }
            if (bitset.get(2)) {
                // The enum is rebuilt from its int value through CommercePartner.findByValue; the
                // IsSet call after it has no effect, since presence is whatever that lookup
                // returned being non-null.
                tabookableexperience.partnerId = CommercePartner.findByValue(ttupleprotocol.readI32());
                tabookableexperience.setPartnerIdIsSet(true);
            }
        }

        public void write(TProtocol tprotocol, TABookableExperience tabookableexperience)
                throws TException {
            TTupleProtocol ttupleprotocol = (TTupleProtocol) tprotocol;
            // objId is written with no presence check, so an unset objId goes out as its current
            // value and is marked set when read back.
            ttupleprotocol.writeI32(tabookableexperience.objId);
            BitSet bitset = new BitSet();
            if (tabookableexperience.isSetName())
                bitset.set(0);
            if (tabookableexperience.isSetUrl())
                bitset.set(1);
            if (tabookableexperience.isSetPartnerId())
                bitset.set(2);
            // Width 3 must match readBitSet(3) in read, or the reader will misalign every value
            // after the mask.
            ttupleprotocol.writeBitSet(bitset, 3);
            if (tabookableexperience.isSetName())
                ttupleprotocol.writeString(tabookableexperience.name);
            if (tabookableexperience.isSetUrl())
                ttupleprotocol.writeString(tabookableexperience.url);
            if (tabookableexperience.isSetPartnerId())
                ttupleprotocol.writeI32(tabookableexperience.partnerId.getValue());
        }
    }


    /**
     * Reads tagged fields in any order until the stop marker, keeping the last value when an id
     * repeats.
     */
    private static class TABookableExperienceStandardScheme extends StandardScheme<TABookableExperience> {

        public void read(TProtocol tprotocol, TABookableExperience tabookableexperience)
                throws TException {
            tprotocol.readStructBegin();
            do {
                TField tfield;
                tfield = tprotocol.readFieldBegin();
                // Type 0 is the stop marker that writeFieldStop emits at the end of a struct.
                if (tfield.type == 0)
                    break;
                switch (tfield.id) {
                    default:
                        // Unknown field ids are skipped, so data carrying extra fields still
                        // parses.
                        TProtocolUtil.skip(tprotocol, tfield.type);
                        break;

                    case 1:
                        if (tfield.type == 8) {
                            tabookableexperience.objId = tprotocol.readI32();
                            tabookableexperience.setObjIdIsSet(true);
                        } else {
                            // A known id with an unexpected type is skipped, and the field keeps
                            // whatever value it held before.
                            TProtocolUtil.skip(tprotocol, tfield.type);
                        }
                        break;

                    case 2:
                        if (tfield.type == 11) {
                            tabookableexperience.name = tprotocol.readString();
                            tabookableexperience.setNameIsSet(true);
                        } else {
                            TProtocolUtil.skip(tprotocol, tfield.type);
                        }
                        break;

                    case 3:
                        if (tfield.type == 11) {
                            tabookableexperience.url = tprotocol.readString();
                            tabookableexperience.setUrlIsSet(true);
                        } else {
                            TProtocolUtil.skip(tprotocol, tfield.type);
                        }
                        break;

                    case 4:
                        if (tfield.type == 8) {
                            tabookableexperience.partnerId = CommercePartner.findByValue(tprotocol.readI32());
                            tabookableexperience.setPartnerIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(tprotocol, tfield.type);
                        }
                        break;
                }
                tprotocol.readFieldEnd();
            } while (true);
            tprotocol.readStructEnd();
            // Fields read before the failure stay filled in on the object, and the exception
            // message includes its toString.
            if (!tabookableexperience.isSetObjId()) {
                throw new TProtocolException((new StringBuilder("Required field 'objId' was not found in serialized data! Struct: ")).append(tabookableexperience.toString()).toString());
            } else {
                tabookableexperience.validate();
                return;
            }
        }

        public void write(TProtocol tprotocol, TABookableExperience tabookableexperience)
                throws TException {
            tabookableexperience.validate();
            tprotocol.writeStructBegin(TABookableExperience.STRUCT_DESC);
            // objId is always written, even if its bit is clear (for example 0 after clear), so a
            // standard read of the output never fails the required check.
            tprotocol.writeFieldBegin(TABookableExperience.OBJ_ID_FIELD_DESC);
            tprotocol.writeI32(tabookableexperience.objId);
            tprotocol.writeFieldEnd();
            // Each optional field is written only when present, so a reader leaves an absent field
            // null.
            if (tabookableexperience.name != null && tabookableexperience.isSetName()) {
                tprotocol.writeFieldBegin(TABookableExperience.NAME_FIELD_DESC);
                tprotocol.writeString(tabookableexperience.name);
                tprotocol.writeFieldEnd();
            }
            if (tabookableexperience.url != null && tabookableexperience.isSetUrl()) {
                tprotocol.writeFieldBegin(TABookableExperience.URL_FIELD_DESC);
                tprotocol.writeString(tabookableexperience.url);
                tprotocol.writeFieldEnd();
            }
            if (tabookableexperience.partnerId != null && tabookableexperience.isSetPartnerId()) {
                tprotocol.writeFieldBegin(TABookableExperience.PARTNER_ID_FIELD_DESC);
                tprotocol.writeI32(tabookableexperience.partnerId.getValue());
                tprotocol.writeFieldEnd();
            }
            // The stop marker ends the struct; the reader's loop breaks when it sees type 0.
            tprotocol.writeFieldStop();
            tprotocol.writeStructEnd();
        }
    }

    private static class TABookableExperienceTupleSchemeFactory
            implements SchemeFactory {

        /**
         * Returns a new scheme each time; the scheme objects keep no state between calls.
         */
        public TABookableExperienceTupleScheme getScheme() {
            return new TABookableExperienceTupleScheme();
        }
    }

    private static class TABookableExperienceStandardSchemeFactory
            implements SchemeFactory {

        public TABookableExperienceStandardScheme getScheme() {
            return new TABookableExperienceStandardScheme();
        }
    }


    /**
     * Maps each field to its Thrift id and wire name; fieldForId, the metadata map and the generic
     * accessors are all keyed by these constants.
     */
    public static enum _Fields
            implements TFieldIdEnum {
        OBJ_ID((short) 1, "objId"),
        NAME((short) 2, "name"),
        URL((short) 3, "url"),
        PARTNER_ID((short) 4, "partnerId");

        /**
         * Filled by the static block below, which runs after all constants exist; findByName
         * returns null for an unknown name.
         */
        private static final Map<String, _Fields> byName = new HashMap();
        private final String _fieldName;
        private final short _thriftId;

        public static _Fields findByName(String name) {
            return (_Fields) byName.get(name);
        }

        /**
         * Returns null for any id outside 1 to 4, so callers must handle the missing case.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                default:
                    return null;

                case 1:
                    return OBJ_ID;

                case 2:
                    return NAME;

                case 3:
                    return URL;

                case 4:
                    return PARTNER_ID;
            }
        }

        /**
         * Same lookup, but an unknown id such as 9 throws IllegalArgumentException "Field 9
         * doesn't exist!" instead of returning null.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields field = findByThriftId(fieldId);
            if (field == null) {
                throw new IllegalArgumentException((new StringBuilder("Field ")).append(fieldId).append(" doesn't exist!").toString());
            } else {
                return field;
            }
        }

        public String getFieldName() {
            return _fieldName;
        }

        public short getThriftFieldId() {
            return _thriftId;
        }

        static {
            for (_Fields field : EnumSet.allOf(com.fendario.android.lib.cityguide.services.thrift.gen.TABookableExperience._Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        private _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }
    }
}
