/*
 * Tracks the device location through the Play services LocationClient and forwards each fix to
 * registered listeners. When that client fails to connect, it falls back to the platform
 * LocationManager. requestLocationUpdates stores the request and connects; onConnected replays the
 * last known fix and subscribes with that stored request. onConnectionFailed instead subscribes
 * the GPS and network providers with the same interval and displacement. Every fix from either
 * path goes through onLocationChanged, which caches it, updates the magnetic declination and
 * notifies listeners; setHeading uses that declination to turn compass readings into headings in
 * 20 degree steps.
 */
package com.fendario.android.lib.common.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements both connection callbacks itself, so one instance serves as listener and callback for
 * the LocationClient it creates.
 */
public class TALocationClient implements LocationListener,
   GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {
   protected final Context mContext;
   private LocationClient mLocationClient;
   /**
    * Set by requestLocationUpdates and read on connect or on connection failure; the fallback path
    * subscribes nothing while it is null.
    */
   private LocationRequest mLocationRequest;
   /**
    * Created lazily, either by getLastKnownLocation or by the connection-failure fallback.
    */
   private LocationManager mLocationManager;
   private final List<TALocationListener> mLocationListeners;
   /**
    * Latest fix from any source; once set, getLastKnownLocation returns it without querying
    * anything else.
    */
   private Location mLastLocation = null;
   
   /**
    * Null until the first setHeading call, then a multiple of 20 in 0..340.
    */
   private Integer mHeading;
   /**
    * Declination in degrees for the latest fix, added to compass readings; stays 0 until a fix
    * arrives.
    */
   private double mHeadingMagneticVariation;

   public TALocationClient(Context context) {
      mContext = context;
      mLocationListeners = new ArrayList<TALocationListener>();
      mLocationClient = new LocationClient(context, this, this);
  }

   // ---------------------------------------------------------------------------
  /**
   * Fallback LocationManager listeners, used when the location client fails to connect
   */
  android.location.LocationListener locationListenerGps = new android.location.LocationListener() {
      // Keeps receiving fixes until stopLocationUpdates removes this listener.
      public void onLocationChanged(Location location) {
            TALocationClient.this.onLocationChanged(location);
      }
      
      public void onProviderDisabled(String provider) {}
      public void onProviderEnabled(String provider) {}
      public void onStatusChanged(String provider, int status, Bundle extras) {}
  };
  
  android.location.LocationListener locationListenerNetwork = new android.location.LocationListener() {
      public void onLocationChanged(Location location) {
          if (mLocationManager != null){
              // The network listener unregisters itself on its first fix, so it delivers a single
              // location while the GPS listener keeps running.
              mLocationManager.removeUpdates(this);
          }
          TALocationClient.this.onLocationChanged(location);
      }
      
      public void onProviderDisabled(String provider) {}
      public void onProviderEnabled(String provider) {}
      public void onStatusChanged(String provider, int status, Bundle extras) {}
  };
   
   /**
    * Asks each provider for its cached fix and returns the newest by fix time, or null if none has
    * one. The map sorts times in descending order, so its first entry is the most recent; two
    * fixes with the same time keep the later provider's.
    */
   private Location getLastKnownLocation(LocationManager manager, List<String> providers){
       TreeMap<Long, Location> locationTreeMap = new TreeMap<Long, Location>(Collections.reverseOrder());
       Iterator<String> it = providers.iterator();
       
       while (true) {
           if (!it.hasNext()) {
               break;
           }
           String provider = it.next();
           try {
               Location lcoation = manager.getLastKnownLocation(provider);
               if (lcoation != null) {
                   locationTreeMap.put(lcoation.getTime(), lcoation);
               }
           } catch (Exception ex) {
               // A provider that throws is skipped and the remaining providers are still checked.
               ex.printStackTrace();
           }
       }
       // Always taking the most recent.
       Iterator<Map.Entry<Long, Location>> iterator = locationTreeMap.entrySet().iterator();
       
       if(iterator.hasNext()) {
           return iterator.next().getValue();
       }
       return null;
   }
   
   /**
    * Returns true when either the GPS or the network provider is enabled, not only GPS. Any
    * exception during the lookup is printed and gives false.
    */
   public static boolean isGPSProvidersAvailable(Context context) {
       boolean gpsOn = false;
       try {
           LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
           
           List<String> providers = manager.getProviders(true);
           Iterator<String> it = providers.iterator();
           while (it.hasNext()) {
               String provider = it.next();
               if (provider.equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
                   gpsOn = true;
                   break;
               } else {
                   if (provider.equalsIgnoreCase(LocationManager.NETWORK_PROVIDER)) {
                       gpsOn = true;
                       break;
                   }
               }
           }
       } catch (Exception ex) {
           ex.printStackTrace();
       }
       return gpsOn;
   }
   
   /**
    * Reports whether the device declares the location feature at all, regardless of whether any
    * provider is enabled.
    */
   public static boolean isGPSProvidersOnDevice(Context context) {

       return context.getPackageManager()
               .hasSystemFeature(PackageManager.FEATURE_LOCATION);
   }
   
   /**
    * A fix time of 0 is replaced by the current time before building the field model; the
    * declination is in degrees, positive east of true north.
    */
   private void setMagneticVariation(Location location) {
       long when = location.getTime();
       if (when == 0) {
           when = System.currentTimeMillis();
       }
       
       GeomagneticField actualGeomagneticField = new GeomagneticField((float)location.getLatitude(), 
               (float)location.getLongitude(), (float)location.getAltitude(), when);
       
       mHeadingMagneticVariation = actualGeomagneticField.getDeclination();
   }
   
   /**
    * There is no duplicate check: a listener added twice is notified twice, and each
    * removeLocationListener call removes one copy.
    */
   public void addLocationListener(TALocationListener locationListener) {
      mLocationListeners.add(locationListener);
   }
   
   public Integer getHeading() {
      return mHeading;
   }
   
   /**
    * Tries sources in order: the cached last fix, the connected client's last location, the
    * LocationManager's enabled providers, then all providers. Any exception is printed and
    * whatever was found so far, possibly null, is returned.
    */
   public Location getLastKnownLocation() {
       if(mLastLocation != null) {
           return mLastLocation;
       }
       Location location = null;
       try {
           if (isConnected()) {
               location = mLocationClient.getLastLocation();
           }
           if (location == null) {
               if (mLocationManager == null) {
                   mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
               }
               location = getLastKnownLocation(mLocationManager, mLocationManager.getProviders(true));
               if (location == null) {
                   // Only reached when no enabled provider returned a fix.
                   location = getLastKnownLocation(mLocationManager, mLocationManager.getAllProviders());
               }
           }
      } catch (Exception ex) {
          ex.printStackTrace();
      }
      return location;
   }

   public boolean isConnected() {
      return mLocationClient.isConnected();
   }
   
   public boolean isConnecting() {
      return mLocationClient.isConnecting();
   }
   
   @Override
   public void onConnected(Bundle bundle) {
      // The cached fix is delivered at once, so listeners do not wait for the first periodic
      // update.
      Location l = mLocationClient.getLastLocation();
      if (l != null) {
         this.onLocationChanged(l);
      }
      
      // Uses the request stored by requestLocationUpdates, which sets it just before connecting.
      mLocationClient.requestLocationUpdates(mLocationRequest, this);
   }

   @Override
   public void onConnectionFailed(ConnectionResult result) {
      Log.e("", "TALocationClient onConnectionFailed - Error code = " + result.getErrorCode());
      List<String> matchingProviders;
      
      // Without a stored request there is nothing to subscribe, so the failure is only logged.
      if (mLocationRequest != null){
         mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
         matchingProviders = mLocationManager.getProviders(true);
            // Only enabled GPS and network providers are subscribed; any other enabled provider is
            // ignored.
            for (String provider: matchingProviders) {
                if (LocationManager.GPS_PROVIDER.equals(provider)){
                   // The request's interval is passed as the minimum time between updates
                   // in ms, and its smallest displacement as the minimum distance in m.
                   mLocationManager.requestLocationUpdates(provider,mLocationRequest.getInterval(), mLocationRequest.getSmallestDisplacement(), locationListenerGps);
                }else if(LocationManager.NETWORK_PROVIDER.equals(provider)){
                   mLocationManager.requestLocationUpdates(provider,mLocationRequest.getInterval(), mLocationRequest.getSmallestDisplacement(), locationListenerNetwork);
                }
            }
      }
   }

   @Override
   public void onDisconnected() {
      Log.w("", "TALocationClient disconnected");
   }

   @Override
   public void onLocationChanged(Location location) {

      // The cache is overwritten even with null, but only non-null fixes update the declination
      // and reach listeners.
      mLastLocation = location;
      
      if (location != null) {
         setMagneticVariation(location);
         for (TALocationListener listener : mLocationListeners) {
            listener.onNewLocation(location);
         }
      }
   }

   public void removeLocationListener(TALocationListener locationListener) {
      mLocationListeners.remove(locationListener);
   }
   
   /**
    * Stores the request before connecting because onConnected and onConnectionFailed both read it.
    */
   public void requestLocationUpdates(LocationRequest locationRequest) {

      mLocationRequest = locationRequest;
      mLocationClient.connect();
   }
   
   /**
    * Returns true only when the reading lands in a different 20 degree step than the stored
    * heading; the first call always returns true. Example: with declination 0, readings 41 and 59
    * both map to 40, so the second call returns false.
    */
   public boolean setHeading(float compassHeading) {
      int newHeading = getValidatedHedaing(compassHeading);
      
      // If this is the same compass point as the last one
      if (mHeading != null && newHeading == mHeading) {
         // Don't change the last point's value
         return false;
      }
      
      // Persist the value
      mHeading = newHeading;
      
      return true;
   }
   
   /**
    * Both fallback listeners are removed whether or not the fallback path ran.
    */
   public void stopLocationUpdates() {

      if (mLocationClient != null) {
          mLocationClient.disconnect();
      }
      if (mLocationManager != null) {
          mLocationManager.removeUpdates(locationListenerGps);
          mLocationManager.removeUpdates(locationListenerNetwork);
      }
   }

   // Adds the magnetic declination and rounds down to a 20 degree step
   private int getValidatedHedaing(float compassHeading){
      double adjustedHeading = compassHeading + mHeadingMagneticVariation;
      // The sum is wrapped into 0..359 first. Example: 350 + 15 = 365 gives 0, and -13 gives 340.
      adjustedHeading = ((adjustedHeading % 360.0) + 360.0) % 360.0;
      // Casting to int rounds down here because the wrapped value is never negative. Example: 47
      // plus a declination of -3 gives 44, and 44 / 20 = 2.2 truncates to 2, so the heading is 40.
      int roundedHeading = 20 * ((int) (adjustedHeading / 20.0));
      return roundedHeading;
   }
   
   /**
    * Receives every non-null fix from either location path, after the declination has been
    * updated.
    */
   public interface TALocationListener {
      void onNewLocation(Location location);
   }

}
