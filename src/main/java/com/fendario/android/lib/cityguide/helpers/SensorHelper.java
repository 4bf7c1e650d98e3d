/*
 * Reports whether the device lists at least one orientation sensor.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.List;

public class SensorHelper {

	public static boolean isOrientationSensorAvailable(final Context context) {
		try {
			SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			
			List<Sensor> orientationSensors = sm.getSensorList(Sensor.TYPE_ORIENTATION);
	         
			if (orientationSensors == null) {
				return false;
			}

	        if (orientationSensors.size() > 0) {
	        	return true;
	        }
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
}
