/*
 * Stores a user from the server in the "Users" table through MUser, giving its id an "ET_" prefix.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.User;

/**
 *  METUser Model
 *
 */
@DatabaseTable(tableName = "Users")
public class METUser extends MUser<METUser> {
	// Constants
	private static final long serialVersionUID = 1L;
	

	/**
	 * Constructor
	 */
	public METUser() {

	}
	
	public METUser(User user) {
		super(user);
		// Replaces whatever userId the superclass set. For example, server objId 42 becomes
		// "ET_42".
		this.userId = "ET_" + user.objId;
	}

	/**
	 * Get METUser's ClassType
	 */
	@Override
	protected Class<METUser> getModelClass() {
		return METUser.class;
	}

	/**
	 * Get This Class' Instance
	 */
	@Override
	protected METUser getInstance() {
		return this;
	}

}
