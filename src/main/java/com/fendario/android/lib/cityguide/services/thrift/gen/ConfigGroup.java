/*
 * Holds a Thrift struct with a required string `group` and an optional list of `ConfigOption`, and
 * moves it to and from Thrift protocols. `read` and `write` look up a scheme factory by the
 * protocol's scheme class. The standard scheme writes field-tagged data and runs `validate` after
 * reading and before writing. The tuple scheme writes a denser, untagged form with a presence
 * bitset. Java serialization goes through the compact protocol, and equality, ordering and copying
 * all treat a null field as unset.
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

public class ConfigGroup implements TBase<ConfigGroup, ConfigGroup._Fields>, Serializable, Cloneable {
   private static final TStruct STRUCT_DESC = new TStruct("ConfigGroup");
   /**
    * Type code 11 is the Thrift string type and 1 is the field id on the wire; the standard
    * scheme's read switch checks against both.
    */
   private static final TField GROUP_FIELD_DESC = new TField("group", (byte)11, (short)1);
   /**
    * Type code 15 is the Thrift list type; the elements are written as structs (type 12) by the
    * standard scheme.
    */
   private static final TField OPTIONS_FIELD_DESC = new TField("options", (byte)15, (short)2);
   /**
    * Keyed by scheme class so that `read`/`write` can pick a scheme from `TProtocol.getScheme()`;
    * filled once in the static block below.
    */
   private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
   public String group;
   public List<ConfigOption> options;
   private ConfigGroup._Fields[] optionals;
   /**
    * Read-only field metadata, registered globally with `FieldMetaData` under this class in the
    * static block.
    */
   public static final Map<ConfigGroup._Fields, FieldMetaData> metaDataMap;

   static {
      schemes.put(StandardScheme.class, new ConfigGroup.ConfigGroupStandardSchemeFactory());
      schemes.put(TupleScheme.class, new ConfigGroup.ConfigGroupTupleSchemeFactory());
      Map tmpMap = new EnumMap(ConfigGroup._Fields.class);
      tmpMap.put(_Fields.GROUP, new FieldMetaData("group", (byte)1, new FieldValueMetaData((byte)11)));
      // Describes `options` as a list whose elements are `ConfigOption` structs.
      tmpMap.put(_Fields.OPTIONS, new FieldMetaData("options", (byte)2, new ListMetaData((byte)15, new StructMetaData((byte)12, ConfigOption.class))));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      // Registration lets generic Thrift code find this struct's field metadata by class.
      FieldMetaData.addStructMetaDataMap(ConfigGroup.class, metaDataMap);
   }

   public ConfigGroup() {
      this.optionals = new ConfigGroup._Fields[]{ConfigGroup._Fields.OPTIONS};
   }

   /**
    * Only `group` is set; `options` stays null and therefore unset.
    */
   public ConfigGroup(String group) {
      this();
      this.group = group;
   }

   /**
    * Copy constructor that does not chain to `this()`, so it assigns `optionals` itself. The
    * `String` group is shared, but the options list is rebuilt.
    */
   public ConfigGroup(ConfigGroup other) {
      this.optionals = new ConfigGroup._Fields[]{ConfigGroup._Fields.OPTIONS};
      if(other.isSetGroup()) {
         this.group = other.group;
      }

      if(other.isSetOptions()) {
         // A new list is built and each element is passed through `ConfigOption`'s copy
         // constructor, so the copy never shares the original list object.
         ArrayList optionsCopy = new ArrayList();
         Iterator iterator = other.options.iterator();

         while(iterator.hasNext()) {
            ConfigOption optionsItemCopy = (ConfigOption)iterator.next();
            optionsCopy.add(new ConfigOption(optionsItemCopy));
         }

         this.options = optionsCopy;
      }

   }

   public ConfigGroup deepCopy() {
      return new ConfigGroup(this);
   }

   /**
    * Both fields become unset; `optionals` is left as it was.
    */
   public void clear() {
      this.group = null;
      this.options = null;
   }

   public String getGroup() {
      return this.group;
   }

   public ConfigGroup setGroup(String group) {
      this.group = group;
      return this;
   }

   public void unsetGroup() {
      this.group = null;
   }

   public boolean isSetGroup() {
      return this.group != null;
   }

   /**
    * Whether a field is set is just whether it is non-null, so only `false` has an effect here;
    * `true` relies on the value already being assigned.
    */
   public void setGroupIsSet(boolean value) {
      if(!value) {
         this.group = null;
      }

   }

   public int getOptionsSize() {
      // An unset list reports size 0, the same as an empty one.
      return this.options == null?0:this.options.size();
   }

   public Iterator<ConfigOption> getOptionsIterator() {
      // Returns null, not an empty iterator, when options is unset, so callers must check before
      // iterating.
      return this.options == null?null:this.options.iterator();
   }

   /**
    * Creates the list on first use, so adding to an unset struct marks `options` as set.
    */
   public void addToOptions(ConfigOption elem) {
      if(this.options == null) {
         this.options = new ArrayList();
      }

      this.options.add(elem);
   }

   public List<ConfigOption> getOptions() {
      return this.options;
   }

   /**
    * Stores the caller's list reference directly; later changes to that list show up here.
    */
   public ConfigGroup setOptions(List<ConfigOption> options) {
      this.options = options;
      return this;
   }

   public void unsetOptions() {
      this.options = null;
   }

   public boolean isSetOptions() {
      return this.options != null;
   }

   public void setOptionsIsSet(boolean value) {
      if(!value) {
         this.options = null;
      }

   }

   /**
    * A null value unsets the field, and any other value is cast, so a wrong type throws
    * `ClassCastException`. A null `field` makes the enum switch throw `NullPointerException`.
    */
   public void setFieldValue(ConfigGroup._Fields field, Object value) {
      switch(field) {
      case GROUP:
         if(value == null) {
            this.unsetGroup();
         } else {
            this.setGroup((String)value);
         }
         break;
      case OPTIONS:
         if(value == null) {
            this.unsetOptions();
         } else {
            this.setOptions((List)value);
         }
      }

   }

   /**
    * With only two constants, the default branch is reached only if the enum gains a constant this
    * switch does not cover.
    */
   public Object getFieldValue(ConfigGroup._Fields field) {
      switch(field) {
      case GROUP:
         return this.getGroup();
      case OPTIONS:
         return this.getOptions();
      default:
         throw new IllegalStateException();
      }
   }

   public boolean isSet(ConfigGroup._Fields field) {
      if(field == null) {
         throw new IllegalArgumentException();
      } else {
         switch(field) {
         case GROUP:
            return this.isSetGroup();
         case OPTIONS:
            return this.isSetOptions();
         default:
            throw new IllegalStateException();
         }
      }
   }

   public boolean equals(Object that) {
      return that == null?false:(that instanceof ConfigGroup?this.equals((ConfigGroup)that):false);
   }

   /**
    * Two unset fields count as equal. A field set on one side only makes the structs unequal. For
    * example, group "a" with no options equals group "a" with no options, but not group "a" with
    * an empty list.
    */
   public boolean equals(ConfigGroup that) {
      if(that == null) {
         return false;
      } else {
         boolean this_present_group = this.isSetGroup();
         boolean that_present_group = that.isSetGroup();
         if(this_present_group || that_present_group) {
            if(!this_present_group || !that_present_group) {
               return false;
            }

            if(!this.group.equals(that.group)) {
               return false;
            }
         }

         boolean this_present_options = this.isSetOptions();
         boolean that_present_options = that.isSetOptions();
         if(this_present_options || that_present_options) {
            if(!this_present_options || !that_present_options) {
               return false;
            }

            // List equality compares element by element in order, so it depends on
            // `ConfigOption.equals`.
            if(!this.options.equals(that.options)) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Every instance returns 0, which stays consistent with `equals`, but all instances share one
    * hash bucket.
    */
   public int hashCode() {
      return 0;
   }

   /**
    * Orders by class name if the classes differ. Otherwise it compares group presence, where unset
    * sorts before set because `false` < `true`, then the group value, then options presence, then
    * the options. For example, unset group < group "a" < group "b".
    */
   public int compareTo(ConfigGroup other) {
      if(!this.getClass().equals(other.getClass())) {
         return this.getClass().getName().compareTo(other.getClass().getName());
      } else {
         int lastComparison = 0;
         lastComparison = Boolean.valueOf(this.isSetGroup()).compareTo(Boolean.valueOf(other.isSetGroup()));
         if(lastComparison != 0) {
            return lastComparison;
         } else {
            if(this.isSetGroup()) {
               lastComparison = TBaseHelper.compareTo(this.group, other.group);
               if(lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = Boolean.valueOf(this.isSetOptions()).compareTo(Boolean.valueOf(other.isSetOptions()));
            if(lastComparison != 0) {
               return lastComparison;
            } else {
               if(this.isSetOptions()) {
                  // `TBaseHelper` compares the lists element by element, and a shorter list that
                  // matches as a prefix sorts before a longer one.
                  lastComparison = TBaseHelper.compareTo(this.options, other.options);
                  if(lastComparison != 0) {
                     return lastComparison;
                  }
               }

               return 0;
            }
         }
      }
   }

   public ConfigGroup._Fields fieldForId(int fieldId) {
      // Returns null for unknown ids rather than throwing.
      return ConfigGroup._Fields.findByThriftId(fieldId);
   }

   /**
    * The scheme is chosen from the protocol: tuple protocols use the tuple scheme and other
    * protocols use the standard scheme.
    */
   public void read(TProtocol iprot) throws TException {
      ((SchemeFactory)schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
   }

   public void write(TProtocol oprot) throws TException {
      ((SchemeFactory)schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
   }

   /**
    * `group` is always printed, even as "null", while `options` appears only when set. `first` is
    * assigned but plays no part in the output for `group`.
    */
   public String toString() {
      StringBuilder sb = new StringBuilder("ConfigGroup(");
      boolean first = true;
      sb.append("group:");
      if(this.group == null) {
         sb.append("null");
      } else {
         sb.append(this.group);
      }

      first = false;
      if(this.isSetOptions()) {
         if(!first) {
            sb.append(", ");
         }

         sb.append("options:");
         if(this.options == null) {
            sb.append("null");
         } else {
            sb.append(this.options);
         }

         first = false;
      }

      sb.append(")");
      return sb.toString();
   }

   /**
    * Only `group` is required; an unset `options` passes.
    */
   public void validate() throws TException {
      if(this.group == null) {
         throw new TProtocolException("Required field \'group\' was not present! Struct: " + this.toString());
      }
   }

   /**
    * Java serialization stores this struct as compact-protocol bytes inside the object stream. A
    * `TException` becomes an `IOException` that keeps only the message.
    */
   private void writeObject(ObjectOutputStream out) throws IOException {
      try {
         this.write(new TCompactProtocol(new TIOStreamTransport(out)));
      } catch (TException e) {
         throw new IOException(e.getMessage());
      }
   }

   /**
    * Reads the same compact-protocol form that `writeObject` produces, through the scheme lookup
    * in `read`.
    */
   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
         this.read(new TCompactProtocol(new TIOStreamTransport(in)));
      } catch (TException e) {
         throw new IOException(e.getMessage());
      }
   }

   /**
    * The tuple form has no field ids or stop marker, so both ends must agree on the exact field
    * order and set. It does not call `validate`.
    */
   private static class ConfigGroupTupleScheme extends TupleScheme<ConfigGroup> {
      private ConfigGroupTupleScheme() {
      }

      public void write(TProtocol prot, ConfigGroup struct) throws TException {
         TTupleProtocol oprot = (TTupleProtocol)prot;
         // `group` is written first and without a presence bit, because it is required in this
         // form.
         oprot.writeString(struct.group);
         BitSet optionals = new BitSet();
         if(struct.isSetOptions()) {
            optionals.set(0);
         }

         // One bit is enough because `options` is the only optional field; bit 0 marks its
         // presence.
         oprot.writeBitSet(optionals, 1);
         if(struct.isSetOptions()) {
            oprot.writeI32(struct.options.size());
            Iterator iterator = struct.options.iterator();

            while(iterator.hasNext()) {
               ConfigOption option = (ConfigOption)iterator.next();
               option.write(oprot);
            }
         }

      }

      public void read(TProtocol prot, ConfigGroup struct) throws TException {
         TTupleProtocol iprot = (TTupleProtocol)prot;
         struct.group = iprot.readString();
         struct.setGroupIsSet(true);
         BitSet incoming = iprot.readBitSet(1);
         if(incoming.get(0)) {
            // The list header is just a bare i32 count here. The `TList` only carries that count
            // with the struct element type 12.
            TList list = new TList((byte)12, iprot.readI32());
            struct.options = new ArrayList(list.size);

            // The elements follow the count directly, each read as a nested `ConfigOption` through
            // the same protocol.
            for(int i = 0; i < list.size; ++i) {
               ConfigOption option = new ConfigOption();
               option.read(iprot);
               struct.options.add(option);
            }

            struct.setOptionsIsSet(true);
         }

      }
   }

   private static class ConfigGroupTupleSchemeFactory implements SchemeFactory {
      private ConfigGroupTupleSchemeFactory() {
      }

      public ConfigGroup.ConfigGroupTupleScheme getScheme() {
         return new ConfigGroup.ConfigGroupTupleScheme();
      }
   }

   private static class ConfigGroupStandardScheme extends StandardScheme<ConfigGroup> {
      private ConfigGroupStandardScheme() {
      }

      /**
       * Reads fields until a STOP field (type 0). A field is matched on both id and type, so a
       * known id with an unexpected type or an unknown id is skipped instead of failing.
       */
      public void read(TProtocol iprot, ConfigGroup struct) throws TException {
         iprot.readStructBegin();

         while(true) {
            TField schemeField = iprot.readFieldBegin();
            if(schemeField.type == 0) {
               iprot.readStructEnd();
               // `validate` runs only after the whole struct is read, so a missing `group` throws
               // `TProtocolException` once the stream has been consumed to the struct end.
               struct.validate();
               return;
            }

            switch(schemeField.id) {
            case 1:
               if(schemeField.type == 11) {
                  struct.group = iprot.readString();
                  struct.setGroupIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 2:
               if(schemeField.type == 15) {
                  TList list = iprot.readListBegin();
                  // The list is pre-sized to the count from the list header.
                  struct.options = new ArrayList(list.size);

                  for(int i = 0; i < list.size; ++i) {
                     ConfigOption option = new ConfigOption();
                     option.read(iprot);
                     struct.options.add(option);
                  }

                  // The list end is consumed before the field end to keep the protocol's nesting
                  // balanced.
                  iprot.readListEnd();
                  struct.setOptionsIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            default:
               TProtocolUtil.skip(iprot, schemeField.type);
            }

            iprot.readFieldEnd();
         }
      }

      /**
       * `validate` runs before anything is written, so a struct without `group` writes no bytes.
       * After it passes, the null check on `group` below always succeeds.
       */
      public void write(TProtocol oprot, ConfigGroup struct) throws TException {
         struct.validate();
         oprot.writeStructBegin(ConfigGroup.STRUCT_DESC);
         if(struct.group != null) {
            oprot.writeFieldBegin(ConfigGroup.GROUP_FIELD_DESC);
            oprot.writeString(struct.group);
            oprot.writeFieldEnd();
         }

         // Unset options are left out of the output entirely, so a reader leaves its own `options`
         // null.
         if(struct.options != null && struct.isSetOptions()) {
            oprot.writeFieldBegin(ConfigGroup.OPTIONS_FIELD_DESC);
            oprot.writeListBegin(new TList((byte)12, struct.options.size()));
            Iterator iterator = struct.options.iterator();

            while(iterator.hasNext()) {
               ConfigOption option = (ConfigOption)iterator.next();
               option.write(oprot);
            }

            oprot.writeListEnd();
            oprot.writeFieldEnd();
         }

         // The STOP field tells the reader's loop that the struct is finished.
         oprot.writeFieldStop();
         oprot.writeStructEnd();
      }
   }

   private static class ConfigGroupStandardSchemeFactory implements SchemeFactory {
      private ConfigGroupStandardSchemeFactory() {
      }

      public ConfigGroup.ConfigGroupStandardScheme getScheme() {
         return new ConfigGroup.ConfigGroupStandardScheme();
      }
   }

   /**
    * Maps each field to its Thrift id and name, for lookups by id in `fieldForId` and by name in
    * `findByName`.
    */
   public static enum _Fields implements TFieldIdEnum {
      GROUP((short)1, "group"),
      OPTIONS((short)2, "options");

      /**
       * Filled in the static block after all constants exist; names that are not present return
       * null from `findByName`.
       */
      private static final Map<String, ConfigGroup._Fields> byName = new HashMap();
      private final short _thriftId;
      private final String _fieldName;

      static {
         Iterator iterator = EnumSet.allOf(ConfigGroup._Fields.class).iterator();

         while(iterator.hasNext()) {
            ConfigGroup._Fields field = (ConfigGroup._Fields)iterator.next();
            byName.put(field.getFieldName(), field);
         }

      }

      public static ConfigGroup._Fields findByThriftId(int fieldId) {
         switch(fieldId) {
         case 1:
            return GROUP;
         case 2:
            return OPTIONS;
         default:
            return null;
         }
      }

      /**
       * Same lookup as `findByThriftId`, but an unknown id throws with the id in the message, e.g.
       * "Field 7 doesn't exist!".
       */
      public static ConfigGroup._Fields findByThriftIdOrThrow(int fieldId) {
         ConfigGroup._Fields fields = findByThriftId(fieldId);
         if(fields == null) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
         } else {
            return fields;
         }
      }

      public static ConfigGroup._Fields findByName(String name) {
         return (ConfigGroup._Fields)byName.get(name);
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
}
