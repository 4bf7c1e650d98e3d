/*
 * Startup splash screen that builds the shared CGContext on a background loader and then sends the
 * user to the home or welcome screen. onCreate sets up the splash text and starts loader 0. The
 * loader's worker calls CGContext.getInstance with this activity as listener, and onLoadFinished
 * then calls startMainActivity. That method needs a usable database and Google Play services,
 * compares the stored APP_VERSION preference with the context's version, and logs the A/B testing
 * group. If Play services are missing, the resolution dialog's result brings control back through
 * onActivityResult, which retries navigation.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.ABTesting;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.io.CustomVariableThree;
import com.fendario.android.lib.cityguide.services.thrift.gen.DestinationGeographyClass;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.utils.TAAnimationUtil;

import java.util.Properties;

public class InitCityGuideActivity extends FragmentActivity implements CGContext.CGContextListener, LoaderManager.LoaderCallbacks<Void>
{
    /**
     * Loader that only builds the CGContext singleton; it is static, so the activity is reached
     * only through the explicit listener field.
     */
    private static class InitApplicationContextTask extends AsyncTaskLoader<Void>
    {
        private CGContext.CGContextListener contextListener;

        public InitApplicationContextTask(Context context, CGContext.CGContextListener listener)
        {
            super(context);
            contextListener = listener;
        }

        @Override
        public Void loadInBackground()
        {
            // The returned instance is discarded; startMainActivity fetches it again through the
            // no-argument getInstance once loading finishes.
            CGContext.getInstance(contextListener);
            return null;
        }

        @Override
        protected void onStartLoading()
        {
            // AsyncTaskLoader does not load on its own, so each start forces loadInBackground to
            // run.
            forceLoad();
            super.onStartLoading();
        }
    }

    /**
     * Request code handed to the Play services error dialog and matched again in onActivityResult.
     */
    private static final int GOOGLE_SERVICE_CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

    /**
     * Returns true only when the availability check reports SUCCESS; otherwise it shows the
     * platform's resolution dialog when one exists and returns false, so the caller stays on the
     * splash screen.
     */
    private boolean checkIfGoogleServicesInstalled() {
        int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if(errorCode != ConnectionResult.SUCCESS){
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, this, GOOGLE_SERVICE_CONNECTION_FAILURE_RESOLUTION_REQUEST);
            if(dialog != null)
            {
                dialog.show();
            }
            return false;
        }else{
            return true;
        }
    }


    private void initSplashscreen()
    {
        TextView textViewAppName = (TextView) findViewById(R.id.appName);
        textViewAppName.setText(getString(R.string.app_name));

        try
        {
            Properties conf = CGContext.getCityGuideConfigProperties(getClass().getClassLoader());
            if (conf != null)
            {
                // A missing or non-numeric property throws here, and the catch below absorbs it,
                // which also skips the text resizing that follows.
                int geoClass = Integer.valueOf(conf.getProperty("DESTINATION_GEOGRAPHY_CLASS"));
                if (geoClass == DestinationGeographyClass.Area.getValue())
                {
                    TextView textViewCategory = (TextView) findViewById(R.id.appNameCategory);
                    textViewCategory.setText(getString(R.string.travel_guide).toUpperCase());
                }
            }

            //Auto size text
            double ratio;
            float size = textViewAppName.getTextSize();
            int length = textViewAppName.getText().toString().length();
            // Scales the measured size by name length; for example, a 15-character name at 40px
            // becomes 35.2px, a 6-character name becomes 52px, and 8 to 13 characters keep 40px.
            if (length > 13)
                ratio = 0.88;
            else if (length < 8)
                ratio = 1.3;
            else
                ratio = 1.0;

            size = (float) (size * ratio);
            // getTextSize reports pixels, so the new size is set in pixels to avoid a second
            // density scaling.
            textViewAppName.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void showLoadingLayout()
    {
        // Also reached through onDatabaseImportFromAssets from the loader callback, so the view
        // changes are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    ProgressBar progressBar = (ProgressBar)findViewById(R.id.loadingSpinner);
                    TextView loadingText = (TextView)findViewById(R.id.loadingText);
                    progressBar.setVisibility(View.VISIBLE);
                    loadingText.setVisibility(View.VISIBLE);

                    TAAnimationUtil.fadein(progressBar, 150);
                    TAAnimationUtil.fadein(loadingText, 150);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    private void startMainActivity()
    {
        // The activity may already be closing, for example after a delayed retry; returning here
        // also skips the analytics below.
        if(isFinishing())
        {
            return;
        }

        CGContext cgContext = CGContext.getInstance();
        // check old app version
        String oldVersion = (String) PreferenceHelper.get(getApplicationContext(), "APP_VERSION");
        // A missing database or database handle is reported as a full device, and the user is not
        // sent on.
        if (cgContext.mDatabaseHelper != null && cgContext.mDatabaseHelper.mDb != null)
        {
            //Check if google services exists
            if(checkIfGoogleServicesInstalled())
            {
                // A case-insensitive match with the stored version goes to Home; a null or
                // different version goes to Welcome, and only a null one sets the first-time
                // extra.
                if (oldVersion != null && oldVersion.equalsIgnoreCase(cgContext.mAppVersion))
                {
                    //No upgrade was performed => go to the regular Home screen
                    Intent intentManager = new Intent(this, HomeActivity.class);
                    intentManager.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intentManager);
                    overridePendingTransition(0, 0);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                else
                {
                    //Application version changed or it just started (new install) => show the welcoming screen
                    Intent intentManager = new Intent(this, WelcomeActivity.class);
                    if (oldVersion == null)
                        intentManager.putExtra("INTENT_APP_LOADED_FIRST_TIME", true);

                    intentManager.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intentManager);
                    overridePendingTransition(0, 0);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                // save new app version to preferences, once the welcome or home screen opens
                PreferenceHelper.set(getApplicationContext(), "APP_VERSION", cgContext.mAppVersion);
            }
        }
        else
        {
            // The dialog cannot be cancelled, so pressing OK, which finishes the activity, is the
            // only way out.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Error");
            builder.setMessage("Application cannot be launched. No space left on device!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        //A/B Testing
        AnalyticsHelper.startTracking(this);
        // Runs after every branch, including the storage error and the Play services failure, so
        // each retry through onActivityResult logs the group again.
        AnalyticsHelper.trackEvent(this, "ABTestingGroup", null,
                new CustomVariableThree("GroupRecommendation",
                        "Group_" + ABTesting.getGroupInPreference(getApplicationContext())), 0);
        AnalyticsHelper.stopTrackingAnalytics(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored; after 500 ms the full startMainActivity runs again, including the
        // Play services check, which can show the dialog again.
        switch (requestCode){
            case GOOGLE_SERVICE_CONNECTION_FAILURE_RESOLUTION_REQUEST:
                Handler handler = new Handler();
                handler.postDelayed(new Runnable (){
                    @Override
                    public void run() {
                       startMainActivity();
                    }
                }, 500);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.init_city_guide);

        // A loader that already exists means the activity was recreated mid-load, so the loading
        // indicator is shown again; initLoader then reuses that loader instead of starting a new
        // one.
        if (getSupportLoaderManager().getLoader(0) != null)
        {
            showLoadingLayout();
        }
        getSupportLoaderManager().initLoader(0, null, this);

        initSplashscreen();
    }

    @Override
    public Loader<Void> onCreateLoader(int i, Bundle bundle)
    {
        // The activity serves both as the loader's Context and as the CGContext listener.
        return new InitApplicationContextTask(InitCityGuideActivity.this, InitCityGuideActivity.this);
    }

    @Override
    public void onDatabaseImportFromAssets()
    {
        // showLoadingLayout posts its work to the UI thread, so this callback also works when it
        // arrives from the loader's worker thread.
        showLoadingLayout();
    }

    @Override
    public void onLoadFinished(Loader<Void> voidLoader, Void aVoid)
    {
        try
        {
            // A failure during navigation or analytics is only printed, and the splash screen
            // stays open.
            startMainActivity();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaderReset(Loader<Void> voidLoader)
    {

    }
}
