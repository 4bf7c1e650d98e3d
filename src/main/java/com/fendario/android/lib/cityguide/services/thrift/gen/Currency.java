/*
 * Holds one currency record (code, name, symbol, exchange rate and rate update time) and moves it
 * to and from Apache Thrift protocols. read and write pick a codec by the protocol's scheme class.
 * The standard scheme tags each value with a field id and type. The tuple scheme writes values in
 * a fixed order behind a presence bitset. The four strings count as present when non-null, but the
 * double rate keeps a flag bit in __isset_bitfield that setters and codecs must update with the
 * value; only currencyCode is required.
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

public class Currency implements TBase<Currency, Currency._Fields>, Serializable, Cloneable {
    private static final TField CURRENCY_CODE_FIELD_DESC;
    private static final TField EXCHANGE_RATE_FIELD_DESC;
    private static final TField EXCHANGE_RATE_UPDATED_FIELD_DESC;
    private static final TField NAME_FIELD_DESC;
    private static final TStruct STRUCT_DESC;
    private static final TField SYMBOL_FIELD_DESC;
    /**
     * Never assigned, so it keeps the default 0 and the exchange-rate flag is bit 0 of
     * __isset_bitfield.
     */
    private static int __EXCHANGERATE_ISSET_ID;
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * Presence flags for primitive fields, which cannot use null; only bit 0 (exchangeRate) is
     * used. A fresh instance starts at 0, so the rate reads as unset even though the double holds
     * 0.0.
     */
    private byte __isset_bitfield;
    /**
     * Required field; null means absent and makes validate throw.
     */
    public String currencyCode;
    public double exchangeRate;
    public String exchangeRateUpdated;
    public String name;
    private _Fields[] optionals;
    public String symbol;

    /**
     * Field-tagged codec: each value travels with its id and type, so the reader accepts fields in
     * any order and skips ones it does not recognise.
     */
    private static class CurrencyStandardScheme extends StandardScheme<Currency> {
        private CurrencyStandardScheme() {
        }

        public void read(TProtocol iprot, Currency struct) throws TException {
            iprot.readStructBegin();
            // Reads one field header per pass until the stop marker; ids not listed fall to the
            // default branch.
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // Type 0 is Thrift's STOP marker; validation runs only after every field is
                // consumed, so a missing currencyCode is reported with the rest of the struct
                // already filled in.
                if (schemeField.type == (byte) 0) {
                    iprot.readStructEnd();
                    struct.validate();
                    return;
                }
                switch (schemeField.id) {
                    case (short) 1:
                        // Type 11 is Thrift's STRING; a field whose id matches but whose wire type
                        // differs is skipped rather than misread, leaving the member unchanged.
                        if (schemeField.type == (byte) 11) {
                            struct.currencyCode = iprot.readString();
                            struct.setCurrencyCodeIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case (short) 2:
                        if (schemeField.type == (byte) 11) {
                            struct.name = iprot.readString();
                            struct.setNameIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case (short) 3:
                        if (schemeField.type == (byte) 11) {
                            struct.symbol = iprot.readString();
                            struct.setSymbolIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case (short) 4:
                        // Type 4 is Thrift's DOUBLE; the rate also needs its flag bit set here,
                        // since a 0.0 rate is otherwise indistinguishable from an unset one.
                        if (schemeField.type == (byte) 4) {
                            struct.exchangeRate = iprot.readDouble();
                            struct.setExchangeRateIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case (short) 5:
                        if (schemeField.type == (byte) 11) {
                            struct.exchangeRateUpdated = iprot.readString();
                            struct.setExchangeRateUpdatedIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    // Unknown ids are skipped whole, nested content included, so the loop resumes
                    // at the next field header.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Validating first means a record without currencyCode throws before any bytes are
         * written.
         */
        public void write(TProtocol oprot, Currency struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(Currency.STRUCT_DESC);
            // currencyCode needs only the null test; the other strings check both null and isSet,
            // which for strings are the same test.
            if (struct.currencyCode != null) {
                oprot.writeFieldBegin(Currency.CURRENCY_CODE_FIELD_DESC);
                oprot.writeString(struct.currencyCode);
                oprot.writeFieldEnd();
            }
            if (!(struct.name == null || !struct.isSetName())) {
                oprot.writeFieldBegin(Currency.NAME_FIELD_DESC);
                oprot.writeString(struct.name);
                oprot.writeFieldEnd();
            }
            if (!(struct.symbol == null || !struct.isSetSymbol())) {
                oprot.writeFieldBegin(Currency.SYMBOL_FIELD_DESC);
                oprot.writeString(struct.symbol);
                oprot.writeFieldEnd();
            }
            // The rate is written only when its flag bit is set; a number stored straight into the
            // public field without setExchangeRate is not written.
            if (struct.isSetExchangeRate()) {
                oprot.writeFieldBegin(Currency.EXCHANGE_RATE_FIELD_DESC);
                oprot.writeDouble(struct.exchangeRate);
                oprot.writeFieldEnd();
            }
            if (!(struct.exchangeRateUpdated == null || !struct.isSetExchangeRateUpdated())) {
                oprot.writeFieldBegin(Currency.EXCHANGE_RATE_UPDATED_FIELD_DESC);
                oprot.writeString(struct.exchangeRateUpdated);
                oprot.writeFieldEnd();
            }
            // The stop marker is what ends the reader loop above.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class CurrencyStandardSchemeFactory implements SchemeFactory {
        private CurrencyStandardSchemeFactory() {
        }

        public CurrencyStandardScheme getScheme() {
            return new CurrencyStandardScheme();
        }
    }

    /**
     * Positional codec for TTupleProtocol: no field ids are written, so writer and reader must
     * agree on the exact order and the bit positions below.
     */
    private static class CurrencyTupleScheme extends TupleScheme<Currency> {
        private CurrencyTupleScheme() {
        }

        public void write(TProtocol prot, Currency struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // The required code always comes first and carries no presence bit.
            oprot.writeString(struct.currencyCode);
            // Bit i marks optional field id i+2: bit 0 name, 1 symbol, 2 exchangeRate, 3
            // exchangeRateUpdated. Example: with name and exchangeRate set, bits 0 and 2 are on,
            // and the name string then the double follow the bitset.
            BitSet optionals = new BitSet();
            if (struct.isSetName()) {
                optionals.set(0);
            }
            if (struct.isSetSymbol()) {
                optionals.set(1);
            }
            if (struct.isSetExchangeRate()) {
                optionals.set(2);
            }
            if (struct.isSetExchangeRateUpdated()) {
                optionals.set(3);
            }
            // Four bits because there are four optional fields; read must use the same width.
            oprot.writeBitSet(optionals, 4);
            if (struct.isSetName()) {
                oprot.writeString(struct.name);
            }
            if (struct.isSetSymbol()) {
                oprot.writeString(struct.symbol);
            }
            if (struct.isSetExchangeRate()) {
                oprot.writeDouble(struct.exchangeRate);
            }
            if (struct.isSetExchangeRateUpdated()) {
                oprot.writeString(struct.exchangeRateUpdated);
            }
        }

        /**
         * Mirrors write exactly: code, 4-bit presence set, then each flagged value in the same
         * order; reading in any other order would misalign the stream.
         */
        public void read(TProtocol prot, Currency struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.currencyCode = iprot.readString();
            struct.setCurrencyCodeIsSet(true);
            BitSet incoming = iprot.readBitSet(4);
            if (incoming.get(0)) {
                struct.name = iprot.readString();
                struct.setNameIsSet(true);
            }
            if (incoming.get(1)) {
                struct.symbol = iprot.readString();
                struct.setSymbolIsSet(true);
            }
            if (incoming.get(2)) {
                struct.exchangeRate = iprot.readDouble();
                struct.setExchangeRateIsSet(true);
            }
            if (incoming.get(3)) {
                struct.exchangeRateUpdated = iprot.readString();
                struct.setExchangeRateUpdatedIsSet(true);
            }
        }
    }

    private static class CurrencyTupleSchemeFactory implements SchemeFactory {
        private CurrencyTupleSchemeFactory() {
        }

        public CurrencyTupleScheme getScheme() {
            return new CurrencyTupleScheme();
        }
    }

    /**
     * Maps each member to its Thrift field id and name; the ids must match the field descriptors
     * and the switch cases in both codecs.
     */
    public enum _Fields implements TFieldIdEnum {
        CURRENCY_CODE((short) 1, "currencyCode"),
        NAME((short) 2, "name"),
        SYMBOL((short) 3, "symbol"),
        EXCHANGE_RATE((short) 4, "exchangeRate"),
        EXCHANGE_RATE_UPDATED((short) 5, "exchangeRateUpdated");
        
        private static final Map<String, _Fields> byName;
        private final String _fieldName;
        private final short _thriftId;

        static {
            // Name lookup table filled once when the enum loads, keyed by the same names the
            // metadata uses.
            byName = new HashMap<>();
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns null for ids outside 1..5, which fieldForId passes on unchanged.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return CURRENCY_CODE;
                case 2:
                    return NAME;
                case 3:
                    return SYMBOL;
                case 4:
                    return EXCHANGE_RATE;
                case 5:
                    return EXCHANGE_RATE_UPDATED;
                default:
                    return null;
            }
        }

        /**
         * Same lookup, but an unknown id becomes an IllegalArgumentException naming it.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        /**
         * Exact, case-sensitive name match; unknown names yield null.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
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

    /**
     * Starts with every field absent: strings null and the rate flag cleared.
     */
    public Currency() {
        this.__isset_bitfield = (byte) 0;
        this.optionals = new _Fields[]{_Fields.NAME, _Fields.SYMBOL, _Fields.EXCHANGE_RATE, _Fields.EXCHANGE_RATE_UPDATED};
    }

    /**
     * Sets only the required field, leaving every optional absent.
     */
    public Currency(String currencyCode) {
        this();
        this.currencyCode = currencyCode;
    }

    /**
     * Copies presence state and values from other; strings are shared references, which is
     * harmless because String is immutable.
     */
    public Currency(Currency other) {
        this.__isset_bitfield = (byte) 0;
        this.optionals = new _Fields[]{_Fields.NAME, _Fields.SYMBOL, _Fields.EXCHANGE_RATE, _Fields.EXCHANGE_RATE_UPDATED};
        // Taking the whole bitfield carries the rate's presence flag over together with its value.
        this.__isset_bitfield = other.__isset_bitfield;
        if (other.isSetCurrencyCode()) {
            this.currencyCode = other.currencyCode;
        }
        if (other.isSetName()) {
            this.name = other.name;
        }
        if (other.isSetSymbol()) {
            this.symbol = other.symbol;
        }
        // Copied unconditionally; when other's flag is clear the copied number is ignored by the
        // codecs, equals and compareTo.
        this.exchangeRate = other.exchangeRate;
        if (other.isSetExchangeRateUpdated()) {
            this.exchangeRateUpdated = other.exchangeRateUpdated;
        }
    }

    /**
     * Same as the copy constructor; the result can be changed without affecting this instance.
     */
    public Currency deepCopy() {
        return new Currency(this);
    }

    /**
     * Returns the instance to the state the no-argument constructor gives, rate value included.
     */
    public void clear() {
        this.currencyCode = null;
        this.name = null;
        this.symbol = null;
        // Clearing the flag alone would leave the old number behind, so the value is reset as
        // well.
        setExchangeRateIsSet(false);
        this.exchangeRate = 0.0d;
        this.exchangeRateUpdated = null;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public Currency setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    public void unsetCurrencyCode() {
        this.currencyCode = null;
    }

    public boolean isSetCurrencyCode() {
        return this.currencyCode != null;
    }

    /**
     * For strings, presence is the value itself, so true does nothing and only false acts, by
     * nulling the field; the codecs call this with true right after assigning the string.
     */
    public void setCurrencyCodeIsSet(boolean value) {
        if (!value) {
            this.currencyCode = null;
        }
    }

    public String getName() {
        return this.name;
    }

    public Currency setName(String name) {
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

    public String getSymbol() {
        return this.symbol;
    }

    public Currency setSymbol(String symbol) {
        this.symbol = symbol;
        return this;
    }

    public void unsetSymbol() {
        this.symbol = null;
    }

    public boolean isSetSymbol() {
        return this.symbol != null;
    }

    public void setSymbolIsSet(boolean value) {
        if (!value) {
            this.symbol = null;
        }
    }

    public double getExchangeRate() {
        return this.exchangeRate;
    }

    /**
     * Setting the value also sets its flag, so a 0.0 set this way counts as present.
     */
    public Currency setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
        setExchangeRateIsSet(true);
        return this;
    }

    /**
     * Only the flag is cleared; the stored number stays until clear or a later set.
     */
    public void unsetExchangeRate() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __EXCHANGERATE_ISSET_ID);
    }

    public boolean isSetExchangeRate() {
        return EncodingUtils.testBit(this.__isset_bitfield, __EXCHANGERATE_ISSET_ID);
    }

    public void setExchangeRateIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __EXCHANGERATE_ISSET_ID, value);
    }

    public String getExchangeRateUpdated() {
        return this.exchangeRateUpdated;
    }

    public Currency setExchangeRateUpdated(String exchangeRateUpdated) {
        this.exchangeRateUpdated = exchangeRateUpdated;
        return this;
    }

    public void unsetExchangeRateUpdated() {
        this.exchangeRateUpdated = null;
    }

    public boolean isSetExchangeRateUpdated() {
        return this.exchangeRateUpdated != null;
    }

    public void setExchangeRateUpdatedIsSet(boolean value) {
        if (!value) {
            this.exchangeRateUpdated = null;
        }
    }

    /**
     * Setter keyed by field: null unsets, any other value is cast to the field's type, so a wrong
     * type throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case CURRENCY_CODE:
                if (value == null) {
                    unsetCurrencyCode();
                    return;
                } else {
                    setCurrencyCode((String) value);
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
            case SYMBOL:
                if (value == null) {
                    unsetSymbol();
                    return;
                } else {
                    setSymbol((String) value);
                    return;
                }
            case EXCHANGE_RATE:
                if (value == null) {
                    unsetExchangeRate();
                    return;
                } else {
                    // Unboxes a Double; passing an Integer here fails the cast.
                    setExchangeRate(((Double) value).doubleValue());
                    return;
                }
            case EXCHANGE_RATE_UPDATED:
                if (value == null) {
                    unsetExchangeRateUpdated();
                    return;
                } else {
                    setExchangeRateUpdated((String) value);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Returns current values whatever their presence, so an unset rate comes back as a boxed 0.0
     * or as its last stored number.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case CURRENCY_CODE:
                return getCurrencyCode();
            case NAME:
                return getName();
            case SYMBOL:
                return getSymbol();
            case EXCHANGE_RATE:
                return Double.valueOf(getExchangeRate());
            case EXCHANGE_RATE_UPDATED:
                return getExchangeRateUpdated();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null field throws IllegalArgumentException here, before the switch could fail on it.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case CURRENCY_CODE:
                return isSetCurrencyCode();
            case NAME:
                return isSetName();
            case SYMBOL:
                return isSetSymbol();
            case EXCHANGE_RATE:
                return isSetExchangeRate();
            case EXCHANGE_RATE_UPDATED:
                return isSetExchangeRateUpdated();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Null and non-Currency arguments are never equal; otherwise the typed overload decides.
     */
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Currency) {
            return equals((Currency) that);
        }
        return false;
    }

    /**
     * Compares field by field: absent on both sides counts as equal, present on only one side as
     * different, and present on both compares the values.
     */
    public boolean equals(Currency that) {
        if (that == null) {
            return false;
        }
        boolean this_present_currencyCode = isSetCurrencyCode();
        boolean that_present_currencyCode = that.isSetCurrencyCode();
        // The value comparison is reached only when both codes are set, so String.equals never
        // receives or is called on null.
        if ((this_present_currencyCode || that_present_currencyCode) && (!this_present_currencyCode || !that_present_currencyCode || !this.currencyCode.equals(that.currencyCode))) {
            return false;
        }
        boolean this_present_name = isSetName();
        boolean that_present_name = that.isSetName();
        if ((this_present_name || that_present_name) && (!this_present_name || !that_present_name || !this.name.equals(that.name))) {
            return false;
        }
        boolean this_present_symbol = isSetSymbol();
        boolean that_present_symbol = that.isSetSymbol();
        if ((this_present_symbol || that_present_symbol) && (!this_present_symbol || !that_present_symbol || !this.symbol.equals(that.symbol))) {
            return false;
        }
        boolean this_present_exchangeRate = isSetExchangeRate();
        boolean that_present_exchangeRate = that.isSetExchangeRate();
        // Compared with the primitive != operator, so a NaN rate never equals another NaN rate
        // while 0.0 equals -0.0.
        if ((this_present_exchangeRate || that_present_exchangeRate) && (!this_present_exchangeRate || !that_present_exchangeRate || this.exchangeRate != that.exchangeRate)) {
            return false;
        }
        boolean this_present_exchangeRateUpdated = isSetExchangeRateUpdated();
        boolean that_present_exchangeRateUpdated = that.isSetExchangeRateUpdated();
        if ((this_present_exchangeRateUpdated || that_present_exchangeRateUpdated) && (!this_present_exchangeRateUpdated || !that_present_exchangeRateUpdated || !this.exchangeRateUpdated.equals(that.exchangeRateUpdated))) {
            return false;
        }
        return true;
    }

    /**
     * Every instance hashes to 0, which keeps hashCode consistent with equals whatever the field
     * values.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Orders by the five fields in id order; for each, presence is compared first, with Boolean
     * ordering putting unset before set, and values only when both are set.
     */
    public int compareTo(Currency other) {
        // Fields are compared only for an exact class match; otherwise the class names decide.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = Boolean.valueOf(isSetCurrencyCode()).compareTo(Boolean.valueOf(other.isSetCurrencyCode()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCurrencyCode()) {
            lastComparison = TBaseHelper.compareTo(this.currencyCode, other.currencyCode);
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
        lastComparison = Boolean.valueOf(isSetSymbol()).compareTo(Boolean.valueOf(other.isSetSymbol()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSymbol()) {
            lastComparison = TBaseHelper.compareTo(this.symbol, other.symbol);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetExchangeRate()).compareTo(Boolean.valueOf(other.isSetExchangeRate()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetExchangeRate()) {
            // Rates are compared only when both flags are set, so two unset rates tie regardless
            // of their stored numbers.
            lastComparison = TBaseHelper.compareTo(this.exchangeRate, other.exchangeRate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetExchangeRateUpdated()).compareTo(Boolean.valueOf(other.isSetExchangeRateUpdated()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetExchangeRateUpdated()) {
            lastComparison = TBaseHelper.compareTo(this.exchangeRateUpdated, other.exchangeRateUpdated);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Returns null for unknown ids instead of throwing.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * The protocol reports which scheme family it belongs to, and that class selects the standard
     * or tuple factory registered in the static block.
     */
    public void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * currencyCode is always printed, even when null; optional fields appear only when present.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("Currency(");
        sb.append("currencyCode:");
        if (this.currencyCode == null) {
            sb.append("null");
        } else {
            sb.append(this.currencyCode);
        }
        // The flag stays false throughout, so each optional field printed is preceded by a comma,
        // which fits because currencyCode always comes first. Example: code EUR with only symbol X
        // set renders as Currency(currencyCode:EUR, symbol:X).
        boolean first = false;
        if (isSetName()) {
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
        if (isSetSymbol()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("symbol:");
            if (this.symbol == null) {
                sb.append("null");
            } else {
                sb.append(this.symbol);
            }
            first = false;
        }
        if (isSetExchangeRate()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("exchangeRate:");
            sb.append(this.exchangeRate);
            first = false;
        }
        if (isSetExchangeRateUpdated()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("exchangeRateUpdated:");
            if (this.exchangeRateUpdated == null) {
                sb.append("null");
            } else {
                sb.append(this.exchangeRateUpdated);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only currencyCode is required; optional fields are not checked.
     */
    public void validate() throws TException {
        if (this.currencyCode == null) {
            throw new TProtocolException("Required field 'currencyCode' was not present! Struct: " + toString());
        }
    }

    /**
     * Java serialization stores the struct in Thrift's compact encoding instead of the default
     * field-by-field form.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            // Only the Thrift message survives the conversion; the original exception is not
            // attached as the cause.
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Java deserialization does not run this class's constructors, so the flag byte is reset
     * before the compact read sets it again for a rate that is present.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.__isset_bitfield = (byte) 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    static {
        // Descriptors used by the standard scheme: each pairs a field name with a Thrift type (11
        // string, 4 double) and the same id used in _Fields.
        STRUCT_DESC = new TStruct("Currency");
        CURRENCY_CODE_FIELD_DESC = new TField("currencyCode", (byte) 11, (short) 1);
        NAME_FIELD_DESC = new TField("name", (byte) 11, (short) 2);
        SYMBOL_FIELD_DESC = new TField("symbol", (byte) 11, (short) 3);
        EXCHANGE_RATE_FIELD_DESC = new TField("exchangeRate", (byte) 4, (short) 4);
        EXCHANGE_RATE_UPDATED_FIELD_DESC = new TField("exchangeRateUpdated", (byte) 11, (short) 5);
        // Keys are the scheme classes returned by TProtocol.getScheme; each factory builds a new
        // codec on every call.
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new CurrencyStandardSchemeFactory());
        schemes.put(TupleScheme.class, new CurrencyTupleSchemeFactory());
        // Requirement 1 marks currencyCode as required and 2 marks the others optional; the map is
        // published read-only.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        tmpMap.put(_Fields.CURRENCY_CODE, new FieldMetaData("currencyCode", (byte) 1, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.NAME, new FieldMetaData("name", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.SYMBOL, new FieldMetaData("symbol", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.EXCHANGE_RATE, new FieldMetaData("exchangeRate", (byte) 2, new FieldValueMetaData((byte) 4)));
        // The update time is a plain string carried under the typedef name Date.
        tmpMap.put(_Fields.EXCHANGE_RATE_UPDATED, new FieldMetaData("exchangeRateUpdated", (byte) 2, new FieldValueMetaData((byte) 11, "Date")));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the metadata with FieldMetaData so code that looks up this class there can
        // find its fields.
        FieldMetaData.addStructMetaDataMap(Currency.class, metaDataMap);
    }
}
