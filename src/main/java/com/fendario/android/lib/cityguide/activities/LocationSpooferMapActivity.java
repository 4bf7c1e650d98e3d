/*
 * Shows a screen titled with the location spoofer string and fills its map container with a new
 * LocationSpooferMapFragment. The fragment is placed with replace, so on every onCreate the
 * fragment already in the container is swapped out rather than stacked beside it.
 */
package com.fendario.android.lib.cityguide.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.fragments.LocationSpooferMapFragment;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;

public class LocationSpooferMapActivity extends FragmentActivity {
	private void initView() {
		HeaderActionBarView headerView = (HeaderActionBarView) this
				.findViewById(R.id.header);
		headerView.setTitle(getString(R.string.location_spoofer));

		FragmentTransaction fragmentTransaction = this
				.getSupportFragmentManager().beginTransaction();
		LocationSpooferMapFragment mapFragment = new LocationSpooferMapFragment();
		fragmentTransaction.replace(R.id.mapContainer, mapFragment);
		fragmentTransaction.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.location_spoofer);
		super.onCreate(savedInstanceState);

		initView();
	}
}
