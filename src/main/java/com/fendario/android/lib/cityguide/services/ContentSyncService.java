package com.fendario.android.lib.cityguide.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by ContentSyncHelper when a content sync begins and stopped when it ends. The sync itself
 * runs in ContentSyncHelper's tasks; a running service keeps the app's process alive meanwhile,
 * even with no screen of the app in front.
 */
public class ContentSyncService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sync lost with its process is not resumed, so the service is not restarted either.
		return START_NOT_STICKY;
	}
}
