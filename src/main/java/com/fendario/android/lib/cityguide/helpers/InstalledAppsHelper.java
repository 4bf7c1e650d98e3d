/*
 * Builds the list of cities for the launcher, either fresh from the remote service or from cities
 * already stored through MCity. The online path runs only when the device has connectivity and the
 * caller has not asked to stay offline. It stores every city, filters by continent, then downloads
 * each city's hero image into the launcher thumbnail folder. Both paths end by marking which
 * cities' bounding boxes contain the last known location. The other two helpers check whether a
 * city's app package is installed and test a point against a box.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.fendario.android.lib.cityguide.models.MCity;
import com.fendario.android.lib.cityguide.services.thrift.TProtocolService;
import com.fendario.android.lib.cityguide.services.thrift.gen.AppConfig;
import com.fendario.android.lib.cityguide.services.thrift.gen.CityGuideService;
import com.fendario.android.lib.common.location.TALocationClient;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppsHelper {
    /**
     * Endpoint for the service client built in getListOfLiveCities.
     */
    public static final String API_THRIFT_URL = "https://www.everytrail.com/index/thrift";

    /**
     * Never returns null. Any exception or out-of-memory error is printed and whatever was
     * gathered so far is returned, so a failure midway yields a partial list.
     */
    public static List<MCity> getListOfLiveCities(Context p_context, String p_continentToFilterBy, boolean p_onlyDontHitNetwork) {
        List<MCity> l_result = new ArrayList<MCity>();

        try {
            // Attribute names requested for each configuration; MCity's constructor reads its
            // fields from the returned AppConfig.
            List<String> l_attributes = new ArrayList<String>();

            l_attributes.add("CITY_NAME");
            l_attributes.add("APP_ICON_HIGH_RES");
            l_attributes.add("HERO_IMAGE_HIGH_RES_TITLED");
            l_attributes.add("CITY_NAME_NORMALIZED");

            l_attributes.add("CITY_BOUNDS_MAX_LAT");
            l_attributes.add("CITY_BOUNDS_MAX_LON");
            l_attributes.add("CITY_BOUNDS_MIN_LAT");
            l_attributes.add("CITY_BOUNDS_MIN_LON");
            l_attributes.add("HERO_IMAGE");
            l_attributes.add("CONTINENT_GROUP");
            l_attributes.add("PARENT_LOCATION");

            if ((NetworkInfoUtils.isNetworkConnectivityAvailable(p_context)) && !p_onlyDontHitNetwork) {
                CityGuideService.Client l_thriftService = new CityGuideService.Client
                        (TProtocolService.getHttpProtocol(CityGuideService.class, API_THRIFT_URL));

                List<AppConfig> l_listConfig = l_thriftService.getAllConfigurations(null, l_attributes, "12");

                // A null or empty reply leaves the result empty; it does not fall back to stored
                // cities.
                if ((l_listConfig == null) || (l_listConfig.size() <= 0)) {
                    //they dont have a live city or there is something wrong with thrift
                } else {
                    List<MCity> l_citiesFromServer = new ArrayList<MCity>();

                    for (AppConfig l_city : l_listConfig) {
                        MCity l_mCityFromServer = new MCity(l_city);
                        // Every city is saved before the continent filter runs, so the store holds
                        // all live cities even when only some of them are returned.
                        l_mCityFromServer.save();

                        if (p_continentToFilterBy != null) {
                            // The match ignores case, so "europe" matches "Europe".
                            if (l_mCityFromServer.continent.equalsIgnoreCase(p_continentToFilterBy)) {
                                l_result.add(l_mCityFromServer);
                            }
                        } else {
                            l_result.add(l_mCityFromServer);
                        }

                        l_citiesFromServer.add(l_mCityFromServer);
                    }

                    // Image downloads start only after all cities are saved and filtered. Failures
                    // are caught per city, so one bad URL does not stop the rest, and images are
                    // fetched for filtered-out cities too.
                    for (MCity l_mCityFromServer : l_citiesFromServer) {
                        try {
                            LauncherImageManagerHelper l_imageManager = new LauncherImageManagerHelper(p_context);

                            l_imageManager.downloadFile(l_mCityFromServer.heroImageUrl);
                        }
                        catch (Exception p_excp) {
                            p_excp.printStackTrace();
                        }
                    }
                }
            } else {
                if (p_continentToFilterBy != null) {
                    l_result = MCity.fetchCitiesByContinent(p_continentToFilterBy);
                } else {
                    l_result = MCity.fetchCitiesOrderByName();
                }
            }

            TALocationClient l_locClient = new TALocationClient(p_context);

            //set what city the user is in if any
            for (MCity l_city : l_result) {
                // The last known location is read again for each city. When it is null,
                // isUserinCity returns false.
                l_city.mIsUserInThisCity = isUserinCity(l_locClient.getLastKnownLocation(), l_city.maxLat, l_city.minLat,
                        l_city.maxLon, l_city.minLon);
            }
        }
        catch (Exception p_excp) {
            p_excp.printStackTrace();
        }
        catch (OutOfMemoryError p_excp) {
            p_excp.printStackTrace();
        }

        return l_result;
    }

    /**
     * Looks up a launch intent for the package formed as p_packageToCheck + "." + p_city, so
     * "com.example" and "paris" give "com.example.paris". Returns true only if the package manager
     * returns an intent.
     */
    public static boolean isAppInstalled(Context p_context, String p_packageToCheck, String p_city) {
        try {
            Intent l_intentFound = p_context.getPackageManager().getLaunchIntentForPackage(p_packageToCheck + "." + p_city);

            if (l_intentFound != null) {
                return true;
            }

        }
        catch (Exception p_excp) {
            p_excp.printStackTrace();
        }

        return false;
    }

    /**
     * Bounds are inclusive on all four sides, so a point at latitude 48.9 with maxLat 48.9 counts
     * as inside. A null location gives false.
     */
    public static boolean isUserinCity(Location p_location, double maxLat, double minLat, double maxLon, double minLon) {
        boolean l_result = false;

        try {
            if (p_location != null) {
                if ((p_location.getLatitude() <= maxLat) && (p_location.getLatitude() >= minLat)) {
                    if ((p_location.getLongitude() <= maxLon) && (p_location.getLongitude() >= minLon)) {
                        l_result = true;
                    }
                }
            }
        }
        catch (Exception p_excp) {
            p_excp.printStackTrace();
            l_result = false;
        }

        return l_result;
    }
}
