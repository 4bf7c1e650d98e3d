/*
 * Maps one row of the "Partners" table through ORMLite: the server id, name, logo URL and website
 * URL of a partner. The converting constructor builds a row from a server Partner. Static helpers
 * read all partners sorted by name or one partner by id, and saveIfNotExist matches on name so
 * that a partner already stored is reused rather than inserted again.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.Partner;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "Partners")
public class MPartner extends Model<MPartner, Integer> {
	private static final long serialVersionUID = 1L;

	/**
	 * Returns the rows sorted ascending by name. On SQLException the trace is printed and an empty
	 * list comes back.
	 */
	public static List<MPartner> getAll() {
		try {
			MPartner p = new MPartner();
			QueryBuilder<MPartner, Integer> queryBuilder = p.queryBuilder();
			queryBuilder.orderBy("name", true);
			PreparedQuery<MPartner> preparedQuery = queryBuilder.prepare();
			return p.fetchAll(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return new ArrayList<MPartner>();
	}

	public static MPartner getById(int partnerId) {
		return getById(MPartner.class, partnerId);
	}

	/**
	 * The key is taken from the server's objId and is not generated by the database.
	 */
	@DatabaseField(id = true)
	public int partnerId;

	@DatabaseField
	public String name;

	@DatabaseField
	public String logoUrl;

	@DatabaseField
	public String website;

	public MPartner() {
		super();
	}

	public MPartner(Partner partner) {
		super();
		System.out.println(partner);
		partnerId = partner.objId;
		name = partner.name;
		logoUrl = partner.logoUrl;
		// Only the url string of the nested website object is kept.
		website = partner.website.url;
	}

	@Override
	protected MPartner getInstance() {
		return this;
	}

	@Override
	protected Class<MPartner> getModelClass() {
		return MPartner.class;
	}

	@Override
	public Integer getPrimaryKeyValue() {
		return partnerId;
	}

	/**
	 * Saves the entry only if none with the same name exists already;
	 * otherwise takes over the stored id.
	 */
	public void saveIfNotExist() {
		try {
			// The match is an exact name comparison, with the value bound as a parameter through
			// SelectArg.
			QueryBuilder<MPartner, Integer> qb = queryBuilder();
			SelectArg sa = new SelectArg();
			sa.setValue(name);
			qb.where().eq("name", sa);

			MPartner dbPartner = fetchFirst(qb.prepare());
			if (dbPartner == null) {
				save();
			} else {
				// When a row already exists, this instance adopts its partnerId and nothing is
				// saved. Changes to logoUrl or website on this object are therefore not stored.
				partnerId = dbPartner.partnerId;
			}
		} catch (Exception exception) {
			// Any exception is printed and swallowed, so the caller gets no sign that the save
			// failed.
			exception.printStackTrace();
		}
	}
}
