/*
 * Serves as the abstract base for users stored in the Users table under a string key, with
 * subclasses supplying their own model type T. Building from a server User copies only the
 * username.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.User;

import java.io.Serializable;

@DatabaseTable(tableName = "Users")
public abstract class MUser<T> extends Model<T, String> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Protected prefixes for subclasses, since this class itself never uses them.
	 */
	protected static final String ID_TYPE_ET = "ET_";
	protected static final String ID_TYPE_TA = "TA_";

	@DatabaseField(id = true)
	public String userId;
	@DatabaseField
	public String username;

	public MUser() {
	}

	/**
	 * userId stays null here, so it has to be set elsewhere.
	 */
	public MUser(User user) {
		this.username = user.username;
	}

	@Override
	public String getPrimaryKeyValue() {
		return userId;
	}
}
