/*
 * Holds one required media kind and three optional nested structs (picture, video, audio), and
 * moves them over Thrift protocols. The read and write methods look up a scheme factory in a
 * static map, keyed by the protocol's scheme class. The standard scheme writes tagged fields
 * closed by a stop marker. The tuple scheme writes the kind value, a three-bit presence mask, and
 * then only the present structs. A field counts as set exactly when it is non-null, so every
 * presence check, copy, comparison and equality test goes through that nullness. Java
 * serialization reuses the same read and write path over the compact protocol.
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

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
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

public class Media implements TBase<Media, Media._Fields>, Serializable, Cloneable {
    /**
     * Field ids 1 to 4 here must match the _Fields constants and the case labels in the standard
     * read. Wire type 12 is a Thrift struct and 8 is a 32-bit integer, which is how the enum
     * travels.
     */
    private static final TField AUDIO_FIELD_DESC = new TField("audio", (byte) 12, (short) 4);
    private static final TField PICTURE_FIELD_DESC = new TField("picture", (byte) 12, (short) 2);
    private static final TStruct STRUCT_DESC = new TStruct("Media");
    private static final TField TYPE_FIELD_DESC = new TField("type", (byte) 8, (short) 1);
    private static final TField VIDEO_FIELD_DESC = new TField("video", (byte) 12, (short) 3);
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * Filled by the static block with one factory per scheme class; read and write pick their
     * entry using the protocol's getScheme().
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
    public Audio audio;
    private _Fields[] optionals = new _Fields[]{_Fields.PICTURE, _Fields.VIDEO, _Fields.AUDIO};
    public Picture picture;
    public MediaType type;
    public Video video;

    /**
     * Maps each field to its Thrift id and name, so generic code can address fields without
     * reflection.
     */
    public enum _Fields implements TFieldIdEnum {
        TYPE((short) 1, "type"),
        PICTURE((short) 2, "picture"),
        VIDEO((short) 3, "video"),
        AUDIO((short) 4, "audio");
        
        /**
         * Filled once in the static block below from every constant's field name; findByName
         * returns null for any name not in it.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        /**
         * Unknown ids give null, for example 5 gives null; fieldForId passes that null on to
         * callers unchanged.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return TYPE;
                case 2:
                    return PICTURE;
                case 3:
                    return VIDEO;
                case 4:
                    return AUDIO;
                default:
                    return null;
            }
        }

        /**
         * For an unknown id such as 7, this throws IllegalArgumentException with the message
         * "Field 7 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException(new StringBuilder("Field ").append(fieldId).append(" doesn't exist!").toString());
        }

        public static _Fields findByName(String name) {
            return (_Fields) byName.get(name);
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }

    private static class MediaStandardScheme extends StandardScheme<Media> {
        private MediaStandardScheme() {
        }

        /**
         * Reads field headers until a stop header (wire type 0) and only then validates. Because
         * of that, a stream without field 1 is consumed fully and then fails with
         * TProtocolException. A known id arriving with an unexpected wire type is skipped rather
         * than rejected, and unknown ids are skipped too.
         */
        public void read(TProtocol iprot, Media struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == (byte) 0) {
                    iprot.readStructEnd();
                    struct.validate();
                    return;
                }
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        // findByValue maps an unknown integer such as 7 to null, and the validate
                        // call at the stop header then rejects the struct because type is missing.
                        struct.type = MediaType.findByValue(iprot.readI32());
                        struct.setTypeIsSet(true);
                        break;
                    case 2:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        // A fresh nested struct is created for each occurrence, so if id 2 appears
                        // twice the later value replaces the earlier one.
                        struct.picture = new Picture();
                        struct.picture.read(iprot);
                        struct.setPictureIsSet(true);
                        break;
                    case 3:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.video = new Video();
                        struct.video.read(iprot);
                        struct.setVideoIsSet(true);
                        break;
                    case 4:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.audio = new Audio();
                        struct.audio.read(iprot);
                        struct.setAudioIsSet(true);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                // Runs after every field, skipped ones included, so the protocol stays in step
                // before the next header is read.
                iprot.readFieldEnd();
            }
        }

        /**
         * Validation runs before anything is written, so a Media without a type produces no output
         * and throws instead. Each field is then emitted only when non-null; the isSet checks give
         * the same answer as the null checks.
         */
        public void write(TProtocol oprot, Media struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(Media.STRUCT_DESC);
            if (struct.type != null) {
                oprot.writeFieldBegin(Media.TYPE_FIELD_DESC);
                oprot.writeI32(struct.type.getValue());
                oprot.writeFieldEnd();
            }
            if (!(struct.picture == null || !struct.isSetPicture())) {
                oprot.writeFieldBegin(Media.PICTURE_FIELD_DESC);
                struct.picture.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.video == null || !struct.isSetVideo())) {
                oprot.writeFieldBegin(Media.VIDEO_FIELD_DESC);
                struct.video.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.audio == null || !struct.isSetAudio())) {
                oprot.writeFieldBegin(Media.AUDIO_FIELD_DESC);
                struct.audio.write(oprot);
                oprot.writeFieldEnd();
            }
            // The stop marker is what ends the reader's loop when it sees wire type 0.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class MediaStandardSchemeFactory implements SchemeFactory {
        private MediaStandardSchemeFactory() {
        }

        public MediaStandardScheme getScheme() {
            return new MediaStandardScheme();
        }
    }

    private static class MediaTupleScheme extends TupleScheme<Media> {
        private MediaTupleScheme() {
        }

        /**
         * The tuple form carries no field ids. The type value is written first as a bare integer,
         * then a three-bit mask with bit 0 for picture, bit 1 for video and bit 2 for audio. For
         * example, with picture and audio set, bits 0 and 2 are written, followed by the picture
         * struct and then the audio struct.
         */
        public void write(TProtocol prot, Media struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI32(struct.type.getValue());
            BitSet optionals = new BitSet();
            if (struct.isSetPicture()) {
                optionals.set(0);
            }
            if (struct.isSetVideo()) {
                optionals.set(1);
            }
            if (struct.isSetAudio()) {
                optionals.set(2);
            }
            // The width of 3 and the bit order must match readBitSet(3) and the bit checks in
            // read, or the payloads after it are misread.
            oprot.writeBitSet(optionals, 3);
            if (struct.isSetPicture()) {
                struct.picture.write(oprot);
            }
            if (struct.isSetVideo()) {
                struct.video.write(oprot);
            }
            if (struct.isSetAudio()) {
                struct.audio.write(oprot);
            }
        }

        /**
         * Mirrors write exactly: the integer type, then the mask, then each present struct in bit
         * order. No validate call follows, so an unknown type integer leaves type null here.
         */
        public void read(TProtocol prot, Media struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            int i = iprot.readI32();
            struct.type = MediaType.findByValue(i);
            struct.setTypeIsSet(true);
            BitSet incoming = iprot.readBitSet(3);
            if (incoming.get(0)) {
                struct.picture = new Picture();
                struct.picture.read(iprot);
                struct.setPictureIsSet(true);
            }
            if (incoming.get(1)) {
                struct.video = new Video();
                struct.video.read(iprot);
                struct.setVideoIsSet(true);
            }
            if (incoming.get(2)) {
                struct.audio = new Audio();
                struct.audio.read(iprot);
                struct.setAudioIsSet(true);
            }
        }
    }

    private static class MediaTupleSchemeFactory implements SchemeFactory {
        private MediaTupleSchemeFactory() {
        }

        public MediaTupleScheme getScheme() {
            return new MediaTupleScheme();
        }
    }

    /**
     * Each field below has the same accessor set: a getter, a chaining setter that returns this,
     * an unset that nulls the field, and an isSet that tests for non-null.
     */
    public MediaType getType() {
        return this.type;
    }

    public Media setType(MediaType type) {
        this.type = type;
        return this;
    }

    public void unsetType() {
        this.type = null;
    }

    public boolean isSetType() {
        return this.type != null;
    }

    /**
     * Passing true changes nothing, because presence is nullness and the field must already be
     * assigned; passing false clears the field. The read methods call it with true only after
     * assigning the value.
     */
    public void setTypeIsSet(boolean value) {
        if (!value) {
            this.type = null;
        }
    }

    public Picture getPicture() {
        return this.picture;
    }

    public Media setPicture(Picture picture) {
        this.picture = picture;
        return this;
    }

    public void unsetPicture() {
        this.picture = null;
    }

    public boolean isSetPicture() {
        return this.picture != null;
    }

    public void setPictureIsSet(boolean value) {
        if (!value) {
            this.picture = null;
        }
    }

    public Video getVideo() {
        return this.video;
    }

    public Media setVideo(Video video) {
        this.video = video;
        return this;
    }

    public void unsetVideo() {
        this.video = null;
    }

    public boolean isSetVideo() {
        return this.video != null;
    }

    public void setVideoIsSet(boolean value) {
        if (!value) {
            this.video = null;
        }
    }

    public Audio getAudio() {
        return this.audio;
    }

    public Media setAudio(Audio audio) {
        this.audio = audio;
        return this;
    }

    public void unsetAudio() {
        this.audio = null;
    }

    public boolean isSetAudio() {
        return this.audio != null;
    }

    public void setAudioIsSet(boolean value) {
        if (!value) {
            this.audio = null;
        }
    }

    /**
     * Dispatches on the field constant; a null argument throws NullPointerException from the enum
     * switch.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case TYPE:
                return getType();
            case PICTURE:
                return getPicture();
            case VIDEO:
                return getVideo();
            case AUDIO:
                return getAudio();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null value unsets the field; any other value is cast to the field's type, so a mismatched
     * object throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case TYPE:
                if (value == null) {
                    unsetType();
                    return;
                } else {
                    setType((MediaType) value);
                    return;
                }
            case PICTURE:
                if (value == null) {
                    unsetPicture();
                    return;
                } else {
                    setPicture((Picture) value);
                    return;
                }
            case VIDEO:
                if (value == null) {
                    unsetVideo();
                    return;
                } else {
                    setVideo((Video) value);
                    return;
                }
            case AUDIO:
                if (value == null) {
                    unsetAudio();
                    return;
                } else {
                    setAudio((Audio) value);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Unlike getFieldValue, this rejects a null field explicitly with IllegalArgumentException.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case TYPE:
                return isSetType();
            case PICTURE:
                return isSetPicture();
            case VIDEO:
                return isSetVideo();
            case AUDIO:
                return isSetAudio();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Anything that is not a Media, including null, is unequal; otherwise the typed overload
     * decides.
     */
    public boolean equals(Object that) {
        if (that == null || !(that instanceof Media)) {
            return false;
        }
        return equals((Media) that);
    }

    /**
     * Compares the four fields in order and stops at the first mismatch. Two fields match when
     * both are absent, or when both are present and equal by their own equals. For example, if
     * this has a picture and that has none, the result is false.
     */
    public boolean equals(Media that) {
        if (that == null) {
            return false;
        }
        boolean this_present_type;
        boolean that_present_type;
        if (isSetType()) {
            this_present_type = true;
        } else {
            this_present_type = false;
        }
        if (that.isSetType()) {
            that_present_type = true;
        } else {
            that_present_type = false;
        }
        if ((this_present_type || that_present_type) && (!this_present_type || !that_present_type || !this.type.equals(that.type))) {
            return false;
        }
        boolean this_present_picture;
        boolean that_present_picture;
        if (isSetPicture()) {
            this_present_picture = true;
        } else {
            this_present_picture = false;
        }
        if (that.isSetPicture()) {
            that_present_picture = true;
        } else {
            that_present_picture = false;
        }
        if ((this_present_picture || that_present_picture) && (!this_present_picture || !that_present_picture || !this.picture.equals(that.picture))) {
            return false;
        }
        boolean this_present_video;
        boolean that_present_video;
        if (isSetVideo()) {
            this_present_video = true;
        } else {
            this_present_video = false;
        }
        if (that.isSetVideo()) {
            that_present_video = true;
        } else {
            that_present_video = false;
        }
        if ((this_present_video || that_present_video) && (!this_present_video || !that_present_video || !this.video.equals(that.video))) {
            return false;
        }
        boolean this_present_audio;
        boolean that_present_audio;
        if (isSetAudio()) {
            this_present_audio = true;
        } else {
            this_present_audio = false;
        }
        if (that.isSetAudio()) {
            that_present_audio = true;
        } else {
            that_present_audio = false;
        }
        if (this_present_audio || that_present_audio) {
            if (this_present_audio && that_present_audio && this.audio.equals(that.audio)) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the same value for every instance, which stays consistent with equals for any pair
     * of objects.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Orders first by class name when the classes differ. Otherwise it compares field by field in
     * id order: presence first, with absent before present because false sorts before true, then
     * the values. For example, if this lacks a picture and the other has one, the result is
     * negative. Passing null throws NullPointerException.
     */
    public int compareTo(Media other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = Boolean.valueOf(isSetType()).compareTo(Boolean.valueOf(other.isSetType()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetType()) {
            // The type enums compare by declaration order, and the nested structs compare through
            // their own compareTo.
            lastComparison = TBaseHelper.compareTo(this.type, other.type);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPicture()).compareTo(Boolean.valueOf(other.isSetPicture()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPicture()) {
            lastComparison = TBaseHelper.compareTo(this.picture, other.picture);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetVideo()).compareTo(Boolean.valueOf(other.isSetVideo()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVideo()) {
            lastComparison = TBaseHelper.compareTo(this.video, other.video);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAudio()).compareTo(Boolean.valueOf(other.isSetAudio()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAudio()) {
            lastComparison = TBaseHelper.compareTo(this.audio, other.audio);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Returns null for ids outside 1 to 4.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * A TTupleProtocol reports TupleScheme and other protocols report StandardScheme, so the
     * protocol type decides which of the two encodings is used.
     */
    public void read(TProtocol iprot) throws TException {
        ((SchemeFactory) schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        ((SchemeFactory) schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
    }

    /**
     * The type is always printed, as "null" when absent, while the optional fields appear only
     * when set. Each optional field is preceded by ", " because the type always comes first, for
     * example Media(type:VIDEO, video:...).
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("Media(");
        sb.append("type:");
        if (this.type == null) {
            sb.append("null");
        } else {
            sb.append(this.type);
        }
        boolean first = false;
        if (isSetPicture()) {
            if (!false) {
                sb.append(", ");
            }
            sb.append("picture:");
            if (this.picture == null) {
                sb.append("null");
            } else {
                sb.append(this.picture);
            }
            first = false;
        }
        if (isSetVideo()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("video:");
            if (this.video == null) {
                sb.append("null");
            } else {
                sb.append(this.video);
            }
            first = false;
        }
        if (isSetAudio()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("audio:");
            if (this.audio == null) {
                sb.append("null");
            } else {
                sb.append(this.audio);
            }
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * The type is the only required field. The nested structs present are checked with their own
     * validate, so a failure inside a picture, video or audio surfaces here.
     */
    public void validate() throws TException {
        if (this.type == null) {
            throw new TProtocolException("Required field 'type' was not present! Struct: " + toString());
        }
        if (this.picture != null) {
            this.picture.validate();
        }
        if (this.video != null) {
            this.video.validate();
        }
        if (this.audio != null) {
            this.audio.validate();
        }
    }

    /**
     * Java serialization is replaced by the compact protocol through the standard scheme, so
     * validation applies. A TException is rethrown as an IOException that carries only its
     * message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Fills this instance's fields from compact-protocol bytes through the same standard scheme;
     * protocol failures become IOException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    static {
        // Registers both encodings and builds the field metadata. Requirement code 1 marks type as
        // required and 2 marks the three structs as optional; wire type 16 tags an enum. The map
        // is made unmodifiable and registered globally for the Media class.
        schemes.put(StandardScheme.class, new MediaStandardSchemeFactory());
        schemes.put(TupleScheme.class, new MediaTupleSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        tmpMap.put(_Fields.TYPE, new FieldMetaData("type", (byte) 1, new EnumMetaData((byte) 16, MediaType.class)));
        tmpMap.put(_Fields.PICTURE, new FieldMetaData("picture", (byte) 2, new StructMetaData((byte) 12, Picture.class)));
        tmpMap.put(_Fields.VIDEO, new FieldMetaData("video", (byte) 2, new StructMetaData((byte) 12, Video.class)));
        tmpMap.put(_Fields.AUDIO, new FieldMetaData("audio", (byte) 2, new StructMetaData((byte) 12, Audio.class)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(Media.class, metaDataMap);
    }

    /**
     * Leaves every field unset, so type must be assigned before write or validate succeeds.
     */
    public Media() {
    }

    /**
     * Sets only the required type and leaves the optional structs unset.
     */
    public Media(MediaType type) {
        this();
        this.type = type;
    }

    /**
     * The type enum constant is shared with the source, while each present nested struct is
     * rebuilt through its own copy constructor; absent fields stay null.
     */
    public Media(Media other) {
        if (other.isSetType()) {
            this.type = other.type;
        }
        if (other.isSetPicture()) {
            this.picture = new Picture(other.picture);
        }
        if (other.isSetVideo()) {
            this.video = new Video(other.video);
        }
        if (other.isSetAudio()) {
            this.audio = new Audio(other.audio);
        }
    }

    /**
     * Delegates to the copy constructor above.
     */
    public Media deepCopy() {
        return new Media(this);
    }

    /**
     * Nulls all four fields, after which validate fails until a type is set again.
     */
    public void clear() {
        this.type = null;
        this.picture = null;
        this.video = null;
        this.audio = null;
    }
}
