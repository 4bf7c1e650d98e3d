package com.fendario.android.lib.cityguide.services.thrift;

import com.fendario.android.lib.cityguide.services.thrift.gen.ATM;
import com.fendario.android.lib.cityguide.services.thrift.gen.AppConfig;
import com.fendario.android.lib.cityguide.services.thrift.gen.CityGuideService;
import com.fendario.android.lib.cityguide.services.thrift.gen.Currency;
import com.fendario.android.lib.cityguide.services.thrift.gen.InformationCategory;
import com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation;
import com.fendario.android.lib.cityguide.services.thrift.gen.Neighborhood;
import com.fendario.android.lib.cityguide.services.thrift.gen.Options;
import com.fendario.android.lib.cityguide.services.thrift.gen.TALocation;
import com.fendario.android.lib.cityguide.services.thrift.gen.TATripIdea;
import com.fendario.android.lib.cityguide.services.thrift.gen.Tour;
import com.fendario.android.lib.cityguide.services.thrift.gen.TransitLine;

import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;

/**
 * Caching wrapper around the CityGuideService Thrift client.
 *
 */
public class CityGuideCacheService {

	/**
	 * Generated Thrift client over HTTP. It is called only when no cache file exists for the
	 * requested key.
	 */
	private CityGuideService.Client mCityGuideService;
	/**
	 * Every method shares this one manager and its stream fields. Each method closes them before
	 * returning, so overlapping calls on one instance would share the same open streams.
	 */
	private ThriftCacheManager mThriftStorageHelper = null;

    /**
     * Constructor requires cache path and service URL.
     */
    public CityGuideCacheService(String cachePath, String serviceURL) {
    	// getHttpProtocol returns null if the HTTP transport cannot be built. The client is
    	// created either way.
    	TBinaryProtocol protocol = TProtocolService.getHttpProtocol(CityGuideService.class, serviceURL);
    	this.mCityGuideService = new CityGuideService.Client(protocol);
    	this.mThriftStorageHelper = new ThriftCacheManager(cachePath);
    }
	
    /**
     * Gets configuration values for all cities.
     * @param cityids A list of city ids.
     * @param keys A list of keys.
     * @param version The version of the database.
     * @return A list of configuration records.
     */
    public List<AppConfig> getAllConfigurations(List<Integer> cityids, List<String> keys, String version) throws Exception {
        List<AppConfig> appConfigs = null;

    	// A cache hit means only that the file exists; there is no expiry, so only a new version
    	// string yields a new key. Example: version "3" gives "cg_all_getConfiguration_v3". The
    	// cityids and keys lists are not part of the key, so all calls with one version share one
    	// cached result.
    	String file = "cg_all_getConfiguration_v" + version;
    	
    	// On a hit, records are read back in the order they were written, until end of file.
    	try {
    	if (mThriftStorageHelper.isReadFromCache(file)) {
			appConfigs = mThriftStorageHelper.readObjectsFromFile(AppConfig.class, file);
    	} else {
			// The file is written only after the service call returns. A service exception
			// propagates before any file is created, so a later call tries the service again.
			appConfigs = mCityGuideService.getAllConfigurations(cityids, keys, version);
			mThriftStorageHelper.writeObjectToFile(appConfigs, file);
    	}
    	} finally {
    	// Releases whichever stream this call opened; closing the output stream flushes it to the
    	// file.
    	mThriftStorageHelper.close();
    	}
    	return appConfigs;
    }

    /**
     * Gets Automated Teller Machine data, for a given cityid.
     * @param cityid The cityid to get ATM data for.
     * @return A list of ATMs for the given cityid.
     */
    public List<ATM> getAtms(int cityid, Options options) throws TException {
        List<ATM> atms = null;


    	// Only the offset from Options goes into the key, so calls that differ in other option
    	// fields share one entry. Example: cityid 42 with offset 20 gives "cg42_getAtms_20",
    	// stored as DBCache_cg42_getAtms_20 under the cache path.
    	String file = "cg" + cityid + "_getAtms_" + options.getOffset();
    	
    	if (mThriftStorageHelper.isReadFromCache(file)) {
			atms = mThriftStorageHelper.readObjectsFromFile(ATM.class, file);
    	} else {
			atms = mCityGuideService.getATMs(cityid, options);
			mThriftStorageHelper.writeObjectToFile(atms, file);
    	}
    	mThriftStorageHelper.close();
    	return atms;
    }

    /**
     * Gets attractions for a given CityId
     * @param cityid The cityId to get attraction records for
     * @return A list of attractions for the given cityId
     */
    public List<TALocation> getAttractions(int cityid, Options options) throws TException {
        List<TALocation> attractions = null;


    	// Paged like getAtms: each offset gets its own file.
    	String file = "cg" + cityid + "_getAttractions_" + options.getOffset();
    	
    	if (mThriftStorageHelper.isReadFromCache(file)) {
			attractions = mThriftStorageHelper.readObjectsFromFile(TALocation.class, file);
    	} else {
    		attractions = mCityGuideService.getAttractions(cityid, options);
			mThriftStorageHelper.writeObjectToFile(attractions, file);
    	}
    	mThriftStorageHelper.close();
    	return attractions;
    }

    /**
     * Gets location recommendations for a CityId.
     * @param cityid The cityId.
     * @return The list of location recommendations for a given cityId.
     */
    public List<LocationRecommendation> getCityGuideRecommendations(int cityid) throws TException {
        List<LocationRecommendation> getcityGuideRecommendations = null;

    	// No options are involved, so there is exactly one file per city.
    	String file = "cg" + cityid + "_getRecommendations";
    	
    	if (mThriftStorageHelper.isReadFromCache(file)) {
    		getcityGuideRecommendations = mThriftStorageHelper.readObjectsFromFile(LocationRecommendation.class, file);
    	} else {
    		getcityGuideRecommendations = mCityGuideService.getCityGuideRecommendations(cityid);
			mThriftStorageHelper.writeObjectToFile(getcityGuideRecommendations, file);
    	}
    	mThriftStorageHelper.close();
    	return getcityGuideRecommendations;
    }
    
    /**
     * Gets configuration values.
     * @param cityid The cityid to get config records for.
     * @param keys Not passed on; the service is always queried with null keys.
     * @param version The version of the database.
     * @return The configuration for the given cityid.
     */
    public AppConfig getConfiguration(int cityid, List<String> keys, String version) throws Exception {
        AppConfig getConfiguration = null;

    	// Example: cityid 7 with version "2" gives "cg7_getConfiguration_v2". The keys list is not
    	// part of the key.
    	String file = "cg" + cityid + "_getConfiguration_v" + version;
    	
    	if (mThriftStorageHelper.isReadFromCache(file)) {
    		// A single record is read into a fresh instance in place, instead of building a list.
    		getConfiguration = new AppConfig();
    		mThriftStorageHelper.readObjectFromFile(getConfiguration, file);
    	} else {
    		// Null is sent in place of keys, so the cached record is whatever the service returns
    		// for null keys.
    		getConfiguration = mCityGuideService.getConfiguration(cityid, null, version);
			mThriftStorageHelper.writeObjectToFile(getConfiguration, file);
    	}
    	mThriftStorageHelper.close();
    	return getConfiguration;
    }

    /**
     * Gets all currencies.
     * @return A list of currencies.
     */
    public List<Currency> getCurrencies() throws TException {
        List<Currency> currencies = null;

    	// One global file with no city or version in its name. The trailing underscore is part of
    	// the name, and existing files only match if it stays.
    	String file = "cg_getCurrencies_";
    	
    	if (mThriftStorageHelper.isReadFromCache(file)) {
    		currencies = mThriftStorageHelper.readObjectsFromFile(Currency.class, file);
    	} else {
    		currencies = mCityGuideService.getCurrencies();
			mThriftStorageHelper.writeObjectToFile(currencies, file);
    	}
    	mThriftStorageHelper.close();
    	return currencies;
    }
    
    /**
     * Gets hotels for a given CityId
     * @param cityid
     * @return A list of hotels for the given CityId.
     */
    public List<TALocation> getHotels(int cityid, Options options) throws TException {
         List<TALocation> hotels = null;

     	// Paged like getAtms: each offset gets its own file.
     	String file = "cg" + cityid + "_getHotels_" + options.getOffset();
     	
     	if (mThriftStorageHelper.isReadFromCache(file)) {
     		hotels = mThriftStorageHelper.readObjectsFromFile(TALocation.class, file);
    	} else {
    		hotels = mCityGuideService.getHotels(cityid, options);
			mThriftStorageHelper.writeObjectToFile(hotels, file);
    	}
     	mThriftStorageHelper.close();
     	return hotels;
    }
    
    /**
     * Gets information for a CityId.
     * @param cityid The cityId.
     * @param options Request options; not part of the cache key.
     * @return The list of information for a given cityId.
     */
    public List<InformationCategory> getInformation(int cityid, Options options) throws TException {
        List<InformationCategory> getInformation = null;

    	// Options are not in the key, so the options of the first uncached call decide what is
    	// stored for this city.
    	String file = "cg" + cityid + "_getInformation";
    	
    	// Only this method prints whether it hit the cache.
    	boolean b = mThriftStorageHelper.isReadFromCache(file);
    	System.out.println("FileRead = " + b);
    	if (b) {
    		getInformation = mThriftStorageHelper.readObjectsFromFile(InformationCategory.class, file);
    	} else {
    		getInformation = mCityGuideService.getInformation(cityid, options);
			mThriftStorageHelper.writeObjectToFile(getInformation, file);
    	}
    	mThriftStorageHelper.close();
    	return getInformation;
    }
    
    /**
     * Gets neighborhoods for a given cityid
     * @param cityid The cityid
     * @param includeAtmos Flag passed on to the service.
     * @return A list of neighborhoods for the given cityid
     */
    public List<Neighborhood> getNeighborhoods(int cityid, boolean includeAtmos) throws TException {
        List<Neighborhood> neighborhoods = null;

    	// includeAtmos is part of the key, so each flag value has its own cached content.
    	String file = "cg" + cityid + "_getNeighborhoods_" + includeAtmos;
    	
    	if (mThriftStorageHelper.isReadFromCache(file)) {
    		neighborhoods = mThriftStorageHelper.readObjectsFromFile(Neighborhood.class, file);
    	} else {
    		neighborhoods = mCityGuideService.getNeighborhoods(cityid, includeAtmos);
			mThriftStorageHelper.writeObjectToFile(neighborhoods, file);
    	}
    	mThriftStorageHelper.close();
    	return neighborhoods;
    }

    /**
     * Gets restaurants for a given CityId
     * @param cityid The cityId to get restaurant for
     * @return A list of restaurants for the given cityId
     */
    public List<TALocation> getRestaurants(int cityid, Options options) throws TException {
        List<TALocation> restaurants = null;


    	// Paged like getAtms: each offset gets its own file.
    	String file = "cg" + cityid + "_getRestaurants_" + options.getOffset();
    	
    	if (mThriftStorageHelper.isReadFromCache(file)) {
			restaurants = mThriftStorageHelper.readObjectsFromFile(TALocation.class, file);
    	} else {
    		restaurants = mCityGuideService.getRestaurants(cityid, options);
			mThriftStorageHelper.writeObjectToFile(restaurants, file);
    	}
    	mThriftStorageHelper.close();
    	return restaurants;
    }

    /**
     * Gets tours for a CityId.
     * @param cityid The cityId.
     * @param options Request options; not part of the cache key.
     * @return The list of tours for a given cityId.
     */
    public List<Tour> getTours(int cityid, Options options) throws TException {
        List<Tour> getTours = null;

    	// Options are not in the key, so the first uncached call decides the stored tours for this
    	// city.
    	String file = "cg" + cityid + "_getTours";
    	
    	if (mThriftStorageHelper.isReadFromCache(file)) {
    		getTours = mThriftStorageHelper.readObjectsFromFile(Tour.class, file);
    	} else {
    		getTours = mCityGuideService.getTours(cityid, options);
			mThriftStorageHelper.writeObjectToFile(getTours, file);
    	}
    	mThriftStorageHelper.close();
    	return getTours;
    }

    /**
     * Gets transit lines for a given cityid
     * @param cityid The cityid
     * @return A list of transit lines.
     */
    public List<TransitLine> getTransitLines(int cityid) throws TException {
        List<TransitLine> transitLines = null;


    	// The trailing underscore is part of the file name; changing it would stop existing files
    	// from matching.
    	String file = "cg" + cityid + "_getTransitLines_";
    	
    	if (mThriftStorageHelper.isReadFromCache(file)) {
			transitLines = mThriftStorageHelper.readObjectsFromFile(TransitLine.class, file);
    	} else {
    		transitLines = mCityGuideService.getTransitLines(cityid);
			mThriftStorageHelper.writeObjectToFile(transitLines, file);
    	}
    	mThriftStorageHelper.close();
    	return transitLines;
    }

    /**
     * Gets trip ideas for the given cityid
     * @param cityid The cityid
     * @return A list of trip ideas for the cityid
     */
    public List<TATripIdea> getTripIdeas(int cityid) throws TException {
        List<TATripIdea> tripIdeas = null;


    	// The trailing underscore is part of the file name; changing it would stop existing files
    	// from matching.
    	String file = "cg" + cityid + "_getTripIdeas_";
    	
    	if (mThriftStorageHelper.isReadFromCache(file)) {
			tripIdeas = mThriftStorageHelper.readObjectsFromFile(TATripIdea.class, file);
    	} else {
    		tripIdeas = mCityGuideService.getTripIdeas(cityid);
			mThriftStorageHelper.writeObjectToFile(tripIdeas, file);
    	}
    	mThriftStorageHelper.close();
    	return tripIdeas;
    }

}
