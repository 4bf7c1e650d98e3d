/*
 * Defines a Thrift record for a partner: a required integer objId plus an optional name, logoUrl
 * and nested ExternalLink website, with copying, comparison, field access by enum, and
 * serialization. Presence of objId is tracked by bit 0 of __isset_bitfield, while presence of each
 * optional field is simply whether it is non-null. read and write pick a scheme from the static
 * schemes map by the protocol's scheme class: the standard scheme writes tagged fields and checks
 * objId on read, and the tuple scheme writes objId, then a 3-bit presence mask, then the present
 * optionals. Java serialization goes through the same read and write using a compact protocol over
 * the object stream.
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

public class Partner implements TBase<Partner, Partner._Fields>, Serializable, Cloneable {
	private static int __OBJID_ISSET_ID = 0;
	private byte __isset_bitfield = 0;
	public static final Map<_Fields, FieldMetaData> metaDataMap;
	private static final TStruct STRUCT_DESC = new TStruct("Partner");
	private static final TField OBJ_ID_FIELD_DESC = new TField("objId", (byte) 8, (short) 1);
	private static final TField NAME_FIELD_DESC = new TField("name", (byte) 11, (short) 2);
	private static final TField LOGO_URL_FIELD_DESC = new TField("logoUrl", (byte) 11, (short) 3);
	private static final TField WEBSITE_FIELD_DESC = new TField("website", (byte) 12, (short) 4);
	public int objId;
	public String name;
	public String logoUrl;
	public ExternalLink website;
	private _Fields[] optionals = { _Fields.NAME, _Fields.LOGO_URL, _Fields.WEBSITE };
	private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();

	public Partner() {
	}

	public Partner(int objId) {
		this();
		this.objId = objId;
		setObjIdIsSet(true);
	}

	/**
	 * Copies the presence bit together with objId, so a copy of an unset objId stays unset; the
	 * strings are shared, and website is rebuilt through ExternalLink's copy constructor rather
	 * than shared.
	 */
	public Partner(Partner other) {
		this.__isset_bitfield = other.__isset_bitfield;
		this.objId = other.objId;
		if (other.isSetName())
			this.name = other.name;
		if (other.isSetLogoUrl())
			this.logoUrl = other.logoUrl;
		if (other.isSetWebsite())
			this.website = new ExternalLink(other.website);
	}

	/**
	 * Java deserialization hook: clears the objId presence bit, then fills the fields from a
	 * compact-protocol stream; a Thrift failure becomes an IOException carrying only its message.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			this.__isset_bitfield = 0;
			read(new TCompactProtocol(new TIOStreamTransport(in)));
		} catch (TException te) {
			throw new IOException(te.getMessage());
		}
	}

	/**
	 * Counterpart of readObject, so both must keep using the same protocol for a serialized object
	 * to read back.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		try {
			write(new TCompactProtocol(new TIOStreamTransport(out)));
		} catch (TException te) {
			throw new IOException(te.getMessage());
		}
	}

	/**
	 * Returns the struct to its freshly constructed state: objId 0 with its presence bit cleared
	 * and every optional null.
	 */
	public void clear() {
		setObjIdIsSet(false);
		this.objId = 0;
		this.name = null;
		this.logoUrl = null;
		this.website = null;
	}

	/**
	 * Orders first by class name when the classes differ, then field by field in id order; for
	 * each field an unset value sorts before a set one (false before true), so a Partner with no
	 * name sorts ahead of one named "x" when their objIds are equal.
	 */
	public int compareTo(Partner other) {
		int lastComparison = 0;
		if (!(getClass().equals(other.getClass())))
			return getClass().getName().compareTo(other.getClass().getName());
		lastComparison = Boolean.valueOf(isSetObjId()).compareTo(Boolean.valueOf(other.isSetObjId()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetObjId()) {
			lastComparison = TBaseHelper.compareTo(this.objId, other.objId);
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
		lastComparison = Boolean.valueOf(isSetLogoUrl()).compareTo(Boolean.valueOf(other.isSetLogoUrl()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetLogoUrl()) {
			lastComparison = TBaseHelper.compareTo(this.logoUrl, other.logoUrl);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetWebsite()).compareTo(Boolean.valueOf(other.isSetWebsite()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetWebsite()) {
			lastComparison = TBaseHelper.compareTo(this.website, other.website);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	public Partner deepCopy() {
		return new Partner(this);
	}

	/**
	 * objId is treated as always present, so two Partners differ whenever their objId values
	 * differ, whether or not either presence bit is set; each optional must be either absent on
	 * both sides or present and equal.
	 */
	public boolean equals(Partner that) {
		if (that == null) {
			return false;
		}
		boolean this_present_objId = true;
		boolean that_present_objId = true;
		if ((this_present_objId || that_present_objId)
				&& ((!(this_present_objId)) || (!(that_present_objId)) || (this.objId != that.objId))) {
			return false;
		}
		boolean this_present_name = isSetName();
		boolean that_present_name = that.isSetName();
		if ((this_present_name || that_present_name)
				&& ((!(this_present_name)) || (!(that_present_name)) || (!(this.name.equals(that.name))))) {
			return false;
		}
		boolean this_present_logoUrl = isSetLogoUrl();
		boolean that_present_logoUrl = that.isSetLogoUrl();
		if ((this_present_logoUrl || that_present_logoUrl)
				&& ((!(this_present_logoUrl)) || (!(that_present_logoUrl)) || (!(this.logoUrl.equals(that.logoUrl))))) {
			return false;
		}
		boolean this_present_website = isSetWebsite();
		boolean that_present_website = that.isSetWebsite();
		if ((this_present_website || that_present_website)
				&& ((!(this_present_website)) || (!(that_present_website)) || (!(this.website
						.equals(that.website))))) {
			return false;
		}
		return true;
	}

	public boolean equals(Object that) {
		if (that == null) {
			return false;
		}
		if (that instanceof Partner) {
			return equals((Partner) that);
		}
		return false;
	}

	public _Fields fieldForId(int fieldId) {
		return _Fields.findByThriftId(fieldId);
	}

	/**
	 * objId comes back boxed as an Integer; a field without a case here reaches the
	 * IllegalStateException.
	 */
	public Object getFieldValue(_Fields field) {
		switch (field) {
		case OBJ_ID:
			return getObjId();
		case NAME:
			return getName();
		case LOGO_URL:
			return getLogoUrl();
		case WEBSITE:
			return getWebsite();
		}
		throw new IllegalStateException();
	}

	public String getLogoUrl() {
		return this.logoUrl;
	}

	public String getName() {
		return this.name;
	}

	public int getObjId() {
		return this.objId;
	}

	public ExternalLink getWebsite() {
		return this.website;
	}

	public int hashCode() {
		return 0;
	}

	public boolean isSet(_Fields field) {
		if (field == null) {
			throw new IllegalArgumentException();
		}
		switch (field) {
		case OBJ_ID:
			return isSetObjId();
		case NAME:
			return isSetName();
		case LOGO_URL:
			return isSetLogoUrl();
		case WEBSITE:
			return isSetWebsite();
		}
		throw new IllegalStateException();
	}

	public boolean isSetLogoUrl() {
		return (this.logoUrl != null);
	}

	public boolean isSetName() {
		return (this.name != null);
	}

	/**
	 * Bit 0 of __isset_bitfield is the only presence flag for objId, since an int cannot be null.
	 */
	public boolean isSetObjId() {
		return EncodingUtils.testBit(this.__isset_bitfield, 0);
	}

	public boolean isSetWebsite() {
		return (this.website != null);
	}

	/**
	 * Looks up the factory registered for the protocol's scheme class and builds a new scheme
	 * object for each call, so a protocol whose scheme class is not in the map fails here.
	 */
	public void read(TProtocol iprot) throws TException {
		schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

	/**
	 * A null value unsets the field; any other value is cast to the field's Java type, so a wrong
	 * type throws ClassCastException.
	 */
	public void setFieldValue(_Fields field, Object value) {
		switch (field) {
		case OBJ_ID:
			if (value == null)
				unsetObjId();
			else
				setObjId(((Integer) value).intValue());
			break;
		case NAME:
			if (value == null)
				unsetName();
			else
				setName((String) value);
			break;
		case LOGO_URL:
			if (value == null)
				unsetLogoUrl();
			else
				setLogoUrl((String) value);
			break;
		case WEBSITE:
			if (value == null)
				unsetWebsite();
			else
				setWebsite((ExternalLink) value);
			break;
		}
	}

	public Partner setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
		return this;
	}

	/**
	 * Presence of logoUrl is its non-nullness, so passing true changes nothing and false clears
	 * the value.
	 */
	public void setLogoUrlIsSet(boolean value) {
		if (!(value))
			this.logoUrl = null;
	}

	public Partner setName(String name) {
		this.name = name;
		return this;
	}

	public void setNameIsSet(boolean value) {
		if (!(value))
			this.name = null;
	}

	/**
	 * Setting objId also sets its presence bit, so any value including 0 then counts as present.
	 */
	public Partner setObjId(int objId) {
		this.objId = objId;
		setObjIdIsSet(true);
		return this;
	}

	public void setObjIdIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0,
				value);
	}

	public Partner setWebsite(ExternalLink website) {
		this.website = website;
		return this;
	}

	public void setWebsiteIsSet(boolean value) {
		if (!(value))
			this.website = null;
	}

	/**
	 * objId is always printed, even when its presence bit is clear; optionals appear only when
	 * non-null, each preceded by a comma separator.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder("Partner(");
		boolean first = true;

		sb.append("objId:");
		sb.append(this.objId);
		first = false;
		if (isSetName()) {
			if (!(first))
				sb.append(", ");
			sb.append("name:");
			if (this.name == null)
				sb.append("null");
			else {
				sb.append(this.name);
			}
			first = false;
		}
		if (isSetLogoUrl()) {
			if (!(first))
				sb.append(", ");
			sb.append("logoUrl:");
			if (this.logoUrl == null)
				sb.append("null");
			else {
				sb.append(this.logoUrl);
			}
			first = false;
		}
		if (isSetWebsite()) {
			if (!(first))
				sb.append(", ");
			sb.append("website:");
			if (this.website == null)
				sb.append("null");
			else {
				sb.append(this.website);
			}
			first = false;
		}
		sb.append(")");
		return sb.toString();
	}

	public void unsetLogoUrl() {
		this.logoUrl = null;
	}

	public void unsetName() {
		this.name = null;
	}

	public void unsetObjId() {
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
	}

	public void unsetWebsite() {
		this.website = null;
	}

	/**
	 * Only the nested website is checked here; the objId requirement is enforced by the standard
	 * scheme's read, not by this method.
	 */
	public void validate() throws TException {
		if (this.website != null)
			this.website.validate();
	}

	/**
	 * Uses the same scheme lookup as read, so a struct written with one scheme must be read with
	 * the same one.
	 */
	public void write(TProtocol oprot) throws TException {
		schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

	static {
		__OBJID_ISSET_ID = 0;
		schemes.put(StandardScheme.class, new PartnerStandardSchemeFactory());
		schemes.put(TupleScheme.class, new PartnerTupleSchemeFactory());
		Map tmpMap = new EnumMap(_Fields.class);
		tmpMap.put(_Fields.OBJ_ID, new FieldMetaData("objId", (byte) 1,
				new FieldValueMetaData((byte) 8)));
		tmpMap.put(_Fields.NAME, new FieldMetaData("name", (byte) 2,
				new FieldValueMetaData((byte) 11)));
		tmpMap.put(_Fields.LOGO_URL, new FieldMetaData("logoUrl", (byte) 2,
				new FieldValueMetaData((byte) 11)));
		tmpMap.put(_Fields.WEBSITE, new FieldMetaData("website", (byte) 2,
				new StructMetaData((byte) 12, ExternalLink.class)));
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		FieldMetaData.addStructMetaDataMap(Partner.class, metaDataMap);
	}

	/**
	 * Tagged encoding: each field carries its id and type code, so the reader can skip ids it does
	 * not know and accept fields in any order.
	 */
	private static class PartnerStandardScheme extends StandardScheme<Partner> {
		public void read(TProtocol iprot, Partner struct) throws TException {
			iprot.readStructBegin();
			while (true) {
				TField schemeField = iprot.readFieldBegin();
				// Type code 0 is the stop marker that ends the field list.
				if (schemeField.type == 0)
					break;
				switch (schemeField.id) {
				case 1:
					// The type code must match as well as the id (8 is i32, 11 string, 12 struct);
					// a mismatch is skipped rather than failing.
					if (schemeField.type == 8) {
						struct.objId = iprot.readI32();
						struct.setObjIdIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 2:
					if (schemeField.type == 11) {
						struct.name = iprot.readString();
						struct.setNameIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 3:
					if (schemeField.type == 11) {
						struct.logoUrl = iprot.readString();
						struct.setLogoUrlIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 4:
					if (schemeField.type == 12) {
						struct.website = new ExternalLink();
						struct.website.read(iprot);
						struct.setWebsiteIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				// Unknown field ids are skipped, which lets data with extra fields still decode.
				default:
					TProtocolUtil.skip(iprot, schemeField.type);
				}

				iprot.readFieldEnd();
			}
			iprot.readStructEnd();

			// Enforced only after the whole struct is read, so a stream missing field 1 fails here
			// with the partial struct in the message.
			if (!(struct.isSetObjId())) {
				throw new TProtocolException(
						"Required field 'objId' was not found in serialized data! Struct: "
								+ struct.toString());
			}

			struct.validate();
		}

		/**
		 * objId is written without checking its presence bit, so an unset objId goes out as its
		 * current value, normally 0.
		 */
		public void write(TProtocol oprot, Partner struct) throws TException {
			struct.validate();

			oprot.writeStructBegin(Partner.STRUCT_DESC);
			oprot.writeFieldBegin(Partner.OBJ_ID_FIELD_DESC);
			oprot.writeI32(struct.objId);
			oprot.writeFieldEnd();
			if ((struct.name != null) && (struct.isSetName())) {
				oprot.writeFieldBegin(Partner.NAME_FIELD_DESC);
				oprot.writeString(struct.name);
				oprot.writeFieldEnd();
			}
			if ((struct.logoUrl != null) && (struct.isSetLogoUrl())) {
				oprot.writeFieldBegin(Partner.LOGO_URL_FIELD_DESC);
				oprot.writeString(struct.logoUrl);
				oprot.writeFieldEnd();
			}
			if ((struct.website != null) && (struct.isSetWebsite())) {
				oprot.writeFieldBegin(Partner.WEBSITE_FIELD_DESC);
				struct.website.write(oprot);
				oprot.writeFieldEnd();
			}
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}
	}

	private static class PartnerStandardSchemeFactory implements
			SchemeFactory {
		public Partner.PartnerStandardScheme getScheme() {
			return new Partner.PartnerStandardScheme();
		}
	}

	/**
	 * Compact positional encoding with no field ids: objId, then a 3-bit mask of present
	 * optionals, then the present values in mask order; reader and writer must keep exactly this
	 * order.
	 */
	private static class PartnerTupleScheme extends TupleScheme<Partner> {
		public void read(TProtocol prot, Partner struct) throws TException {
			TTupleProtocol iprot = (TTupleProtocol) prot;
			// objId is read unconditionally and marked present, since the tuple form always
			// carries it first.
			struct.objId = iprot.readI32();
			struct.setObjIdIsSet(true);
			// Bit 0 is name, bit 1 logoUrl, bit 2 website; with name and website set the mask has
			// bits 0 and 2, followed by the name string and then the website struct.
			BitSet incoming = iprot.readBitSet(3);
			if (incoming.get(0)) {
				struct.name = iprot.readString();
				struct.setNameIsSet(true);
			}
			if (incoming.get(1)) {
				struct.logoUrl = iprot.readString();
				struct.setLogoUrlIsSet(true);
			}
			if (incoming.get(2)) {
				struct.website = new ExternalLink();
				struct.website.read(iprot);
				struct.setWebsiteIsSet(true);
			}
		}

		/**
		 * Unlike the standard scheme, this path does not call validate before writing.
		 */
		public void write(TProtocol prot, Partner struct) throws TException {
			TTupleProtocol oprot = (TTupleProtocol) prot;
			oprot.writeI32(struct.objId);
			BitSet optionals = new BitSet();
			if (struct.isSetName()) {
				optionals.set(0);
			}
			if (struct.isSetLogoUrl()) {
				optionals.set(1);
			}
			if (struct.isSetWebsite()) {
				optionals.set(2);
			}
			oprot.writeBitSet(optionals, 3);
			if (struct.isSetName()) {
				oprot.writeString(struct.name);
			}
			if (struct.isSetLogoUrl()) {
				oprot.writeString(struct.logoUrl);
			}
			if (struct.isSetWebsite())
				struct.website.write(oprot);
		}
	}

	private static class PartnerTupleSchemeFactory implements
			SchemeFactory {
		public Partner.PartnerTupleScheme getScheme() {
			return new Partner.PartnerTupleScheme();
		}
	}

	/**
	 * Maps each field to its Thrift id and name; the ids here must match the ids in the field
	 * descriptors and in both schemes.
	 */
	public static enum _Fields implements TFieldIdEnum {
		OBJ_ID((short) 1, "objId"),
		NAME((short) 2, "name"),
		LOGO_URL((short) 3, "logoUrl"),
		WEBSITE((short) 4, "website");

		private static final Map<String, _Fields> byName = new HashMap();
		private final short _thriftId;
		private final String _fieldName;

		/**
		 * Returns null for an unknown id; findByThriftIdOrThrow is the variant that throws
		 * instead.
		 */
		public static _Fields findByThriftId(int fieldId) {
			switch (fieldId) {
			case 1:
				return OBJ_ID;
			case 2:
				return NAME;
			case 3:
				return LOGO_URL;
			case 4:
				return WEBSITE;
			}
			return null;
		}

		public static _Fields findByThriftIdOrThrow(int fieldId) {
			_Fields fields = findByThriftId(fieldId);
			if (fields == null) {
				throw new IllegalArgumentException("Field " + fieldId
						+ " doesn't exist!");
			}
			return fields;
		}

		/**
		 * Returns null for a name not in byName; lookup is exact and case-sensitive.
		 */
		public static _Fields findByName(String name) {
			return ((_Fields) byName.get(name));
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
		static {
			for (_Fields field : EnumSet.allOf(_Fields.class))
				byName.put(field.getFieldName(), field);
		}
	}
}
