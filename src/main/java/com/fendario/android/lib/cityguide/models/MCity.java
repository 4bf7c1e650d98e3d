/*
 * Maps one city to the "Cities" table and loads it from a server AppConfig, whose groups of
 * key/value options fill the columns. Static helpers answer reads for the rest of the app: a
 * keyword search over the normalized name and country columns, and fetching or counting cities,
 * either all of them or those of one continent. Each helper creates a throwaway MCity to get a
 * query builder or raw query, and catches every exception, returning an empty list or 0 instead.
 * getDb picks which DatabaseHelper backs the model, and initDatabaseConnection uses it to bind the
 * DAO.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.CTApplication;
import com.fendario.android.lib.cityguide.CTContext;
import com.fendario.android.lib.cityguide.helpers.DatabaseHelper;
import com.fendario.android.lib.cityguide.services.thrift.gen.AppConfig;
import com.fendario.android.lib.cityguide.services.thrift.gen.ConfigGroup;
import com.fendario.android.lib.cityguide.services.thrift.gen.ConfigOption;

import java.util.ArrayList;
import java.util.List;

/**
 * MCity Model
 */

@DatabaseTable(tableName = "Cities")
public class MCity extends Model<MCity, Integer> {
	// MCity's attributes
	@DatabaseField(id=true)
	public int cityId;
	@DatabaseField
	public String name;
	/**
	 * Taken as given from the CITY_NAME_NORMALIZED option; searchKeyword matches against this
	 * column rather than name.
	 */
	@DatabaseField
	public String normalizedName;
	/**
	 * With maxLon, minLat and minLon this forms the city's bounding box, each side parsed from its
	 * own config option.
	 */
	@DatabaseField
	public double maxLat;
	@DatabaseField
	public double maxLon;
	@DatabaseField
	public double minLat;
	@DatabaseField
	public double minLon;
	@DatabaseField
	public String iconUrl;
	@DatabaseField
	public String heroImageUrl;
	@DatabaseField
	public String titledHeroImageUrl;
	@DatabaseField
	public String country;
	/**
	 * A lower-cased copy of country made in the constructor; searchKeyword matches against it.
	 */
	@DatabaseField
	public String normalizedCountry;
	@DatabaseField
	public String continent;

	// Constants
	private static final long serialVersionUID = 1L;

	// Temp attributes of MCity
	public boolean mIsInstalled;
	public boolean mIsUserInThisCity;

	public MCity() { }

	public MCity(AppConfig appConfig) {
		// Every option of every group is visited, and cityId is parsed again from configKey on
		// each pass. An AppConfig with no options leaves cityId at 0, and a non-numeric configKey
		// throws NumberFormatException out of the constructor.
		for (ConfigGroup configGroup : appConfig.groups) {
			for (ConfigOption configOption : configGroup.options) {
				// Process wrapper attributes 
				cityId =Integer.parseInt(appConfig.configKey);
				
				// Process inner attributes
				if (configOption.key.equalsIgnoreCase("CITY_NAME")) name = configOption.value;
				// Keys are compared ignoring case; if a key occurs more than once, the last option
				// visited wins.
				if (configOption.key.equalsIgnoreCase("APP_ICON_HIGH_RES")) iconUrl = configOption.value;
				if (configOption.key.equalsIgnoreCase("CITY_NAME_NORMALIZED")) normalizedName = configOption.value;
				// Double.parseDouble throws on non-numeric text, and nothing in this constructor
				// catches it.
				if (configOption.key.equalsIgnoreCase("CITY_BOUNDS_MAX_LAT")) maxLat = Double.parseDouble(configOption.value);
				if (configOption.key.equalsIgnoreCase("CITY_BOUNDS_MAX_LON")) maxLon = Double.parseDouble(configOption.value);
				if (configOption.key.equalsIgnoreCase("CITY_BOUNDS_MIN_LAT")) minLat = Double.parseDouble(configOption.value);
				if (configOption.key.equalsIgnoreCase("CITY_BOUNDS_MIN_LON")) minLon = Double.parseDouble(configOption.value);
				if (configOption.key.equalsIgnoreCase("HERO_IMAGE")) heroImageUrl = configOption.value;
				if (configOption.key.equalsIgnoreCase("HERO_IMAGE_HIGH_RES_TITLED")) titledHeroImageUrl = configOption.value;
				if (configOption.key.equalsIgnoreCase("PARENT_LOCATION")) {
					country = configOption.value;
					normalizedCountry = configOption.value.toLowerCase();
				}
				if (configOption.key.equalsIgnoreCase("CONTINENT_GROUP")) continent = configOption.value;

			}
		}
	}

	/**
	 * Get MCity's ClassType
	 */
	@Override
	protected Class<MCity> getModelClass() {
		return MCity.class;
	}

	/**
	 * Search other MCity which has such keyword
	 * 
	 * @param keyword
	 * @return List<MCity>
	 */
	public static List<MCity> searchKeyword(String keyword) {
		// Returned as is (empty) if building or running the query throws.
		List<MCity> otherCities = new ArrayList<MCity>();
        
		try {

			if (keyword == null || keyword.length() == 0) {
				return new ArrayList<MCity>();
			} else {
				MCity m = new MCity();
				QueryBuilder<MCity, Integer> qb = m.queryBuilder();
				Where<MCity, Integer> wh = qb.where();

				// For example, "New York" splits into two words and takes the multi-word branch,
				// while "Paris" takes the single-word branch. A run of spaces yields an empty
				// word, whose "%%" pattern matches every row.
				String[] kw = keyword.trim().split(" ");
				// A keyword of only spaces passes the length check, trims to "" and becomes "%%",
				// which matches every city, up to the limit below.
				if (kw == null || kw.length <= 1) {
					SelectArg name = new SelectArg();
					name.setValue("%" + keyword.trim() + "%");
					SelectArg country = new SelectArg();
					country.setValue("%" + keyword.trim() + "%");

					wh.like("normalizedName", name);
					wh.or();
					wh.like("normalizedCountry", country);
				} else {
					// Each word adds one (normalizedName LIKE %word% OR normalizedCountry LIKE
					// %word%) clause. For "new york" this gives two clauses, which the and(2)
					// below requires to hold together.
					for (int i = 0; i < kw.length; i++) {
						SelectArg name = new SelectArg();
						name.setValue("%" + kw[i] + "%");
						SelectArg country = new SelectArg();
						country.setValue("%" + kw[i] + "%");

						wh.or(wh.like("normalizedName", name), wh.like("normalizedCountry", country));
					}
					// All per-word pairs are joined together with a single and() over every pair.
					wh.and(kw.length);
				}

				// No orderBy is set, so which 20 rows come back depends on the database.
				qb.limit((long) 20);
				PreparedQuery<MCity> pq = qb.prepare();
				System.out.println(pq.getStatement());

				otherCities = m.query(pq);

				return otherCities;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return otherCities;
	}

	/**
	 * Fetch all MCities order by name
	 */
	public static List<MCity> fetchCitiesOrderByName() {
		// Only returned when the query throws; on success the fetched list is returned directly.
		List<MCity> cities = new ArrayList<MCity>();

		try {
			MCity m = new MCity();
			QueryBuilder<MCity, Integer> qb = m.queryBuilder();
			// true means ascending, so cities come back A to Z by their display name.
			qb.orderBy("name", true);
			return m.fetchAll(qb.prepare());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cities;
	}

	/**
	 * Count the number of rows THAT has the same continent
	 * 
	 * @return number of rows by continent
	 */
	public static long countCitiesByContinent(String continent) {
		// Stays 0 both when no city matches and when the query fails.
		long count = 0;

		try {

			// single quotes are doubled so the value stays inside the SQL literal
			String query = "SELECT COUNT(*) FROM cities WHERE continent = '"
					+ String.valueOf(continent).replace("'", "''") + "'";

			// A raw query returns each row as String columns, hence the parse below. A null
			// continent becomes the text "null" through String.valueOf, so it is compared against
			// the literal 'null'.
			GenericRawResults<String[]> rawResults = new MCity().queryRaw(query);

			// COUNT(*) yields one row, so this loop runs once and s[0] holds the count.
			for (String[] s : rawResults) {
				count = new Long(s[0]).longValue();
			}

			// Raw results keep a database cursor open until closed. An exception before this line
			// skips the close.
			rawResults.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return count;
	}

	/**
	 * Fetch the MCities of a continent ordered by name
	 * 
	 * @return List
	 */
	public static List<MCity> fetchCitiesByContinent(String continent) {
		// Only returned when the query throws.
		List<MCity> cities = new ArrayList<MCity>();

		try {
			MCity m = new MCity();
			QueryBuilder<MCity, Integer> qb = m.queryBuilder();
			// Exact equality, so the continent must match the stored CONTINENT_GROUP value, case
			// included.
			qb.where().eq("continent", continent);
			qb.orderBy("name", true);
			return m.fetchAll(qb.prepare());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cities;
	}

	/**
	 * Set up the database helper and the DAO
	 */
	@Override
	protected void initDatabaseConnection() {
		// The helper is assigned first because the DAO is obtained from it on the next line.
		mDb = getDb();
		mDao = mDb.getDao(getModelClass());
	}

	public static DatabaseHelper getDb(){
		// When a CTApplication instance exists, CTContext's helper is used; otherwise CGContext's.
		if(CTApplication.getInstance() != null){
			return CTContext.getInstance().mDatabaseHelper;
		} 
		return CGContext.getInstance().mDatabaseHelper;
	}

	/**
	 * Get This Class' Instance
	 */
	@Override
	protected MCity getInstance() {
		return this;
	}

	/**
	 * cityId is the id=true column, filled from the config key rather than generated by the
	 * database.
	 */
	@Override
	public Integer getPrimaryKeyValue() {
		return cityId;
	}

}
