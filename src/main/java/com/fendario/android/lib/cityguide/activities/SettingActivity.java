/*
 * Settings screen for a city guide app, covering distance units, account login and logout, sharing
 * saves to Facebook, currency and home base. onCreate builds each section in turn, and most
 * sections start another activity with a request code. onActivityResult sends each result back to
 * the section that asked for it, so the request codes and the switch there must stay in step. The
 * unit and share toggles are only written to preferences in onPause, apart from the direct writes
 * during login and logout. Tapping the header three times reveals hidden test panels for a spoofed
 * location, the A/B group and the meal-type and hours filters.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.ABTesting;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.ContentSyncHelper;
import com.fendario.android.lib.cityguide.helpers.CurrencyHelper;
import com.fendario.android.lib.cityguide.helpers.GoogleAnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.HomeBaseHelper;
import com.fendario.android.lib.cityguide.helpers.OnlineAccessHelper;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MBookmark;
import com.fendario.android.lib.cityguide.models.MCheckIn;
import com.fendario.android.lib.cityguide.models.MCurrency;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MShare;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.models.MUserReview;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

/**
 * Any new request code must be distinct from the existing ones, because onActivityResult tells
 * results apart only by requestCode.
 */
public class SettingActivity extends CGActivity {
    /**
     * RESULT_LOGIN and RESULT_LOCATION_SPOOFER are small codes used for the account row and the
     * spoofer button. The 1000xx codes belong to the Facebook save-share flow, the currency picker
     * and the home base picker.
     */
    private static final int RESULT_LOGIN = 1;
    private static final int RESULT_LOCATION_SPOOFER = 2;
    private static final int RESULT_SIGNIN_POPUP_REQUEST_CODE = 100001;
    private static final int RESULT_LOGIN_REQUEST_CODE = 100002;
    private static final int RESULT_CURRENCY_REQUEST_CODE = 100003;
    private static final int RESULT_HOME_BASE_REQUEST_CODE = 100004;

    private TextView mSelectedCurrency;
    private ToggleButton mUnitPreference;
    private ToggleButton mFbSaveShare;
    private AlertDialog mLogOutAlertDialog;
    /**
     * Static, so the tap count lives for the whole process and not just for one activity instance.
     * Once it reaches 3, every later onCreate reveals the test panels straight away, and each
     * further header tap reveals them again and registers their listeners afresh.
     */
    private static short mSettingsEasterEggCount = 0;

    /**
     * Wipes the local user data after logout: all bookmarks, check-ins, user points of interest
     * and shares, but only the queued reviews. All five calls sit in one try, so an exception from
     * an early call skips the deletes after it. It is only printed, so the logout still finishes.
     */
    private void deleteUserContent() {
        try {
            MBookmark.deleteAll();
            MCheckIn.deleteAll();
            MUserPointOfInterest.deleteAll();
            MShare.deleteAll();
            MUserReview.deleteQueued();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the formatted first and last name first and falls back to the user name. A name N
     * becomes " <b>N</b>", which the caller renders with Html.fromHtml. It returns null when both
     * sources are null or empty, and userLoggedIn then shows a generic logged-in text instead.
     */
    private String getFormattedUsername() {
        String name = UserLoginHelper.getFirstNameLastNameFormatted();

        if (name == null || name.length() <= 0) {
            name = UserLoginHelper.getUserName();
        }

        if (name != null && name.length() > 0) {
            StringBuilder nameStr = new StringBuilder();
            nameStr.append(" <b>").append(name).append("</b>");
            return nameStr.toString();
        }

        return null;
    }

    /**
     * The account row acts as a switch. A logged-in user is offered the logout dialog. A
     * logged-out user is sent to the Facebook login under RESULT_LOGIN, or is shown a
     * no-connection alert when offline. onActivityResult then refreshes the status through
     * showAccountStatus.
     */
    private void initAccountLayout() {
        ViewGroup accountLayout = (ViewGroup) findViewById(R.id.accountLayout);
        accountLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserLoginHelper.isUserLoggedIn()) {
                    showLogoutPopUp();
                } else {
                    if (NetworkInfoUtils.isNetworkConnectivityAvailable(getApplicationContext())) {
                        Intent intent = new Intent(SettingActivity.this, LoginFacebookActivity.class);
                        intent.putExtra("parent_activity", GoogleAnalyticsHelper.getActivityName(SettingActivity.this));
                        startActivityForResult(intent, RESULT_LOGIN);

                        // analytics
                        AnalyticsHelper.trackEvent(SettingActivity.this, "Login", "SettingsView");
                    } else {
                        OnlineAccessHelper.showAlertDialogNoInternetConnection(SettingActivity.this);
                    }
                }

            }
        });

        // show profile information
        showAccountStatus();
    }

    /**
     * Shows the name of the preferred currency. A tap opens the currency picker with the current
     * name, under RESULT_CURRENCY_REQUEST_CODE. onActivityResult reads the chosen name from the
     * "select_currency_name" extra and updates mSelectedCurrency.
     */
    private void initCurrencyLayout() {
        mSelectedCurrency = (TextView) findViewById(R.id.selectedCurrency);
        MCurrency currency = CurrencyHelper.getInstance(getApplicationContext()).getUserPrefCurrency();
        mSelectedCurrency.setText(currency.name);

        View currencyLayout = findViewById(R.id.currencyLayout);
        currencyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preferred currency is read again on each tap, so the picker always gets the
                // latest choice and not the one read at startup.
                MCurrency currency = CurrencyHelper.getInstance(getApplicationContext()).getUserPrefCurrency();

                Intent intent = new Intent(SettingActivity.this, CurrencySelectorActivity.class);
                intent.putExtra("selected_currency", currency.name);
                startActivityForResult(intent, RESULT_CURRENCY_REQUEST_CODE);
            }
        });
    }

    /**
     * Maps the stored DISTANCE_UNIT to the toggle: 0 checks it (imperial), any other value
     * unchecks it (metric). onPause does the reverse mapping when it saves.
     */
    private void initDistanceLayout() {
        // distance preference
        mUnitPreference = (ToggleButton) findViewById(R.id.unitToggleButton);
        Integer unitPreference = (Integer) PreferenceHelper.get(getApplicationContext(), "DISTANCE_UNIT");
        if (unitPreference.intValue() == 0) {
            // imperial: toggle button ON
            mUnitPreference.setChecked(true);
        } else {
            // metric: toggle button OFF
            mUnitPreference.setChecked(false);
        }
    }

    private void initHeader() {
        // set up header
        HeaderActionBarView headerView = (HeaderActionBarView) findViewById(R.id.header_layout);
        headerView.showHomeButton(this);
        headerView.setTitle(getString(R.string.settings));

        // tapping the header three times reveals the test settings
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds one to the shared static counter. The third tap, and every tap
                // after it, shows the three test panels.
                mSettingsEasterEggCount++;
                if (mSettingsEasterEggCount >= 3) {
                    showLocationSpoofer();
                    showABTesting();
                    showMealTypeAndHourTesting();
                }
            }
        });
    }

    /**
     * A tap opens the home base suggestion list, passing this class name as "intent_parent". The
     * label is refreshed when that list returns under RESULT_HOME_BASE_REQUEST_CODE.
     */
    private void initHomeBaseLayout() {
        View homebaseLayout = findViewById(R.id.homebaseLayout);
        homebaseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, HomeBaseSuggestionListActivity.class);
                intent.putExtra("intent_parent", SettingActivity.this.getClass().getName());
                startActivityForResult(intent, RESULT_HOME_BASE_REQUEST_CODE);
            }
        });

        setHomeBaseText();
    }

    /**
     * The share-saves toggle. With no Facebook login, it is forced off and a tap starts the
     * sign-in flow through the popup, onActivityResult continuing it from
     * RESULT_SIGNIN_POPUP_REQUEST_CODE. With a Facebook login it only mirrors
     * FACEBOOK_SAVE_SHARE_PREFERENCE, writing false when nothing is stored yet.
     */
    private void initSaveShareLayout() {
        mFbSaveShare = (ToggleButton) findViewById(R.id.fbSaveShare);
        Boolean isFbShareActive = (Boolean) PreferenceHelper.get(getApplicationContext(), "FACEBOOK_SAVE_SHARE_PREFERENCE");
        if (!UserLoginHelper.isUserLoggedInWithFacebook()) {
            // This writes the FACEBOOK_SHARE_PREFERENCE key, which is a different key from the
            // FACEBOOK_SAVE_SHARE_PREFERENCE key that the toggle and onPause use.
            PreferenceHelper.set(getApplicationContext(), "FACEBOOK_SHARE_PREFERENCE", false);
            mFbSaveShare.setChecked(false);
            mFbSaveShare.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A ToggleButton flips its own checked state before this listener runs. That
                    // is why the offline branch and the cancelled sign-in in onActivityResult both
                    // set it back to false.
                    if (NetworkInfoUtils.isNetworkConnectivityAvailable(getApplicationContext())) {
                        if (!UserLoginHelper.isUserLoggedIn() || !UserLoginHelper.isUserLoggedInWithFacebook()) {
                            UserLoginHelper.showShareSavesUserLoginPopUp(SettingActivity.this, RESULT_SIGNIN_POPUP_REQUEST_CODE);
                        }
                    } else {
                        OnlineAccessHelper.showAlertDialogNoInternetConnection(SettingActivity.this);
                        mFbSaveShare.setChecked(false);
                    }

                }
            });
        } else {
            // Both branches write back the value they show, so after this method the preference
            // always holds a non-null Boolean.
            if (isFbShareActive == null) {
                isFbShareActive = false;

                mFbSaveShare.setChecked(isFbShareActive);
                PreferenceHelper.set(getApplicationContext(), "FACEBOOK_SAVE_SHARE_PREFERENCE", isFbShareActive);
            } else {
                mFbSaveShare.setChecked(isFbShareActive);
                PreferenceHelper.set(getApplicationContext(), "FACEBOOK_SAVE_SHARE_PREFERENCE", isFbShareActive);
            }
        }
    }

    /**
     * Shows the saved home base in italics with a home icon, or the plain text "None" with no icon
     * when none is set. It is called at startup and again after both the currency and the home
     * base pickers return.
     */
    private void setHomeBaseText() {
        TextView selectedHomebaseTextView = (TextView) findViewById(R.id.selectedHomeBase);
        ILocationObject locationObject = HomeBaseHelper.getHomeBase(this);

        if (locationObject != null) {
            selectedHomebaseTextView.setTypeface(null, Typeface.ITALIC);
            // The entity type decides the cast. A POI type is read as MPointOfInterest, and every
            // other type is read as MUserPointOfInterest.
            if (locationObject.getSearchEntityType() == cityguideConstants.SEARCH_ENTITY_TYPE_POI) {
                selectedHomebaseTextView.setText(((MPointOfInterest) locationObject).name);
            } else {
                selectedHomebaseTextView.setText(((MUserPointOfInterest) locationObject).name);
            }
            selectedHomebaseTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_home_location_setting, 0, 0, 0);
        } else {
            selectedHomebaseTextView.setText("None");
            selectedHomebaseTextView.setTypeface(null, Typeface.NORMAL);
            selectedHomebaseTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * For A/B testing: lets the tester pick the A/B testing group
     */
    private void showABTesting() {
        // Reveals the A/B group picker. Choosing radio 1, 2 or 3 stores that group through
        // ABTesting.setGroupInPreference.
        View abTestingView = findViewById(R.id.abTestingGroup);
        abTestingView.setVisibility(View.VISIBLE);
        RadioGroup abTestingRadioGroup = (RadioGroup) abTestingView.findViewById(R.id.abTestingRadioGroup);
        abTestingRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.abTestingGroup1) {
                    ABTesting.setGroupInPreference(SettingActivity.this, 1);

                } else if (checkedId == R.id.abTestingGroup2) {
                    ABTesting.setGroupInPreference(SettingActivity.this, 2);
                } else if (checkedId == R.id.abTestingGroup3) {
                    ABTesting.setGroupInPreference(SettingActivity.this, 3);
                }
            }
        });

        // The listener is already set when check() runs. Whenever check() changes the selection,
        // the listener stores the same group again. A stored group outside 1 to 3 leaves no radio
        // checked.
        Integer abTestingGroup = ABTesting.getGroupInPreference(this);
        if (abTestingGroup.intValue() == 1) {
            abTestingRadioGroup.check(R.id.abTestingGroup1);
        } else if (abTestingGroup.intValue() == 2) {
            abTestingRadioGroup.check(R.id.abTestingGroup2);
        } else if (abTestingGroup.intValue() == 3) {
            abTestingRadioGroup.check(R.id.abTestingGroup3);
        }
    }

    /**
     * Chooses the account row look from the current login state. It runs at startup and again
     * after the RESULT_LOGIN flow returns.
     */
    private void showAccountStatus() {
        if (UserLoginHelper.isUserLoggedIn()) {
            userLoggedIn();
        } else {
            userLoggedOut();
        }
    }

    /**
     * Reveals the spoofed location panel, whose button opens the map picker under
     * RESULT_LOCATION_SPOOFER. onActivityResult calls this method again so that the text shows the
     * new spoofed location.
     */
    private void showLocationSpoofer() {
        ViewGroup spoofLocationLayout = (ViewGroup) findViewById(R.id.spoofLocationLayout);
        Button setSpoofLocationButton = (Button) findViewById(R.id.setSpoofLocationButton);
        TextView spoofLocationText = (TextView) findViewById(R.id.spoofLocation);

        spoofLocationLayout.setVisibility(View.VISIBLE);
        setSpoofLocationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, LocationSpooferMapActivity.class);
                startActivityForResult(intent, RESULT_LOCATION_SPOOFER);
            }
        });

        // The text is "lat, lng" built from the Location's double values, or "No location set"
        // when no spoofed location exists.
        Location location = mAppContext.mLocationListener.getSpoofedLocation();
        if (location == null) {
            spoofLocationText.setText("No location set");
        } else {
            spoofLocationText.setText(location.getLatitude() + ", " + location.getLongitude());
        }
    }

    /**
     * Builds the logout dialog from a custom layout with two vertical buttons. The button handlers
     * close it through the mLogOutAlertDialog field, which is assigned below before the dialog is
     * shown, so it is always set by the time a tap can happen.
     */
    private void showLogoutPopUp() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.logout));
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.custom_dialog_vertical_buttons, null);
        Button bPositive = (Button) layout.findViewById(R.id.button1);
        Button bNegative = (Button) layout.findViewById(R.id.button2);

        bPositive.setBackgroundResource(R.drawable.button_red_selector);
        bNegative.setBackgroundResource(R.drawable.button_dark_grey_selector);

        // If items are still waiting to sync, the dialog warns that logging out drops them. The
        // positive button then reads clear data and sign out.
        if (ContentSyncHelper.getItemsToSyncCount() > 0) {
            alertDialogBuilder.setMessage(getString(R.string.logout_prompt_sync));
            bPositive.setText(getString(R.string.clear_data_and_sign_out));
            bNegative.setText(getString(R.string.cancel));
        } else {
            alertDialogBuilder.setMessage(getString(R.string.logout_prompt));
            bPositive.setText(getString(R.string.yes));
            bNegative.setText(getString(R.string.no));
        }

        bPositive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Order: end the session, reset the account row and share toggle, delete the
                    // local content, log the event, then dismiss. An exception at any step skips
                    // the steps after it, and the dialog stays open.
                    UserLoginHelper.logout();
                    userLoggedOut();
                    // get rid of all user content after logging out
                    deleteUserContent();
                    // analytics
                    AnalyticsHelper.trackEvent(SettingActivity.this, "Logout", "SettingsView");

                    // dismiss dialog
                    mLogOutAlertDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        bNegative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mLogOutAlertDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        alertDialogBuilder.setView(layout);

        // create
        mLogOutAlertDialog = alertDialogBuilder.create();

        // show this dialog
        mLogOutAlertDialog.show();
    }

    /**
     * For A/B testing: Show/Hide Meal Type to filter
     * And Open Hours
     */
    private void showMealTypeAndHourTesting() {
        // Reveals the meal-type and hours filter switches. Each one stores the string "1" or "0"
        // under SHOW_MEALTYPES_FILTER or SHOW_HOURS_FILTER.
        View mealtypeView = findViewById(R.id.mealtypeTestingLayout);
        mealtypeView.setVisibility(View.VISIBLE);
        RadioGroup mealtypeRadioGroup = (RadioGroup) mealtypeView.findViewById(R.id.mealtypeRadioGroup);
        mealtypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.mealtypeOn) {
                    PreferenceHelper.set(getApplicationContext(), "SHOW_MEALTYPES_FILTER", "1");
                } else if (checkedId == R.id.mealtypeOff) {
                    PreferenceHelper.set(getApplicationContext(), "SHOW_MEALTYPES_FILTER", "0");
                }
            }
        });

        // check to see for the current meal types values
        String mealTypeVisible = (String) PreferenceHelper.get(getApplicationContext(), "SHOW_MEALTYPES_FILTER");
        String hoursVisible = (String) PreferenceHelper.get(getApplicationContext(), "SHOW_HOURS_FILTER");

        // Only the exact string "1" counts as on, so a missing or any other stored value selects
        // off. Because the listener is already set, that check() may store "0" for a key that had
        // no value.
        if (mealTypeVisible != null && mealTypeVisible.equals("1")) {
            mealtypeRadioGroup.check(R.id.mealtypeOn);
        } else {
            mealtypeRadioGroup.check(R.id.mealtypeOff);
        }

        // HOURS
        View hourView = findViewById(R.id.hourTestingLayout);
        hourView.setVisibility(View.VISIBLE);
        RadioGroup hourRadioGroup = (RadioGroup) hourView.findViewById(R.id.hourRadioGroup);
        hourRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.hourOn) {
                    PreferenceHelper.set(getApplicationContext(), "SHOW_HOURS_FILTER", "1");
                } else if (checkedId == R.id.hourOff) {
                    PreferenceHelper.set(getApplicationContext(), "SHOW_HOURS_FILTER", "0");
                }
            }
        });

        // check to see for the current hours values
        if (hoursVisible != null && hoursVisible.equals("1")) {
            hourRadioGroup.check(R.id.hourOn);
        } else {
            hourRadioGroup.check(R.id.hourOff);
        }
    }

    /**
     * Shows the account name in bold, or the generic Facebook-user text when getFormattedUsername
     * returns null. The Facebook icon and FACEBOOK_SHARE_PREFERENCE = true are only set when the
     * login is through Facebook; otherwise the icon is hidden.
     */
    private void userLoggedIn() {
        TextView username = (TextView) findViewById(R.id.username);
        ImageView fbIcon = (ImageView) findViewById(R.id.fbIcon);
        username.setVisibility(View.VISIBLE);
        fbIcon.setVisibility(View.VISIBLE);

        String formattedUsername = getFormattedUsername();
        if (formattedUsername != null) {
            username.setText(Html.fromHtml(formattedUsername));
            username.setTextColor(getResources().getColor(R.color.default_text_view));
            username.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            StringBuilder fbName = new StringBuilder();
            fbName.append("   ").append(getString(R.string.logged_in_as_a_fb_user));
            username.setText(fbName.toString());
            username.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }

        if (UserLoginHelper.isUserLoggedInWithFacebook()) {
            PreferenceHelper.set(getApplicationContext(), "FACEBOOK_SHARE_PREFERENCE", true);
            fbIcon.setImageResource(R.drawable.facebook_icon);
        } else {
            fbIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Resets the account row to the login prompt and turns share-saves off. mFbSaveShare can be
     * null here because onCreate calls initAccountLayout before initSaveShareLayout.
     * initSaveShareLayout is then rerun so that the toggle gets the logged-out click handler.
     */
    private void userLoggedOut() {
        TextView username = (TextView) findViewById(R.id.username);
        ImageView fbIcon = (ImageView) findViewById(R.id.fbIcon);
        username.setGravity(Gravity.CENTER);
        username.setText(getString(R.string.login_sign_up));
        username.setTextColor(getResources().getColor(R.color.black));
        fbIcon.setVisibility(View.GONE);

        // fb share toggle button to off
        if (mFbSaveShare != null) {
            mFbSaveShare.setChecked(false);
            PreferenceHelper.set(getApplicationContext(), "FACEBOOK_SAVE_SHARE_PREFERENCE", false);
        }

        // re-initialize the share toggle for the logged-out state
        initSaveShareLayout();
    }

    /**
     * Sends each result to its section by request code. Only the save-share and currency branches
     * check resultCode. The others refresh from stored state whatever the outcome.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_LOGIN:
                showAccountStatus();
                break;

            case RESULT_LOCATION_SPOOFER:
                showLocationSpoofer();
                break;

            // user wanting to sign-in for facebook FB save sharing
            // allow user to click through facebook
            case RESULT_SIGNIN_POPUP_REQUEST_CODE:
                // An OK from the sign-in popup moves straight on to the Facebook login. That
                // screen hides its header and footer and has no transition animation, and it
                // returns under RESULT_LOGIN_REQUEST_CODE.
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(SettingActivity.this, LoginFacebookActivity.class);
                    intent.putExtra("parent_activity", GoogleAnalyticsHelper.getActivityName(SettingActivity.this));
                    intent.putExtra("hide_header", true);
                    intent.putExtra("hide_footer", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityForResult(intent, RESULT_LOGIN_REQUEST_CODE);
                } else {
                    // A cancelled popup undoes the flip that the toggle made on the tap and stores
                    // the off state.
                    mFbSaveShare.setChecked(false);
                    PreferenceHelper.set(getApplicationContext(), "FACEBOOK_SAVE_SHARE_PREFERENCE", false);
                }
                break;

            // clicks through facebook dialog
            case RESULT_LOGIN_REQUEST_CODE:
                // After a login succeeds, the account row is updated and share-saves is turned on
                // in both the view and the preferences. A failed login turns it off.
                if (resultCode == RESULT_OK) {
                    // user signed in
                    userLoggedIn();
                    mFbSaveShare.setChecked(true);
                    PreferenceHelper.set(getApplicationContext(), "FACEBOOK_SAVE_SHARE_PREFERENCE", true);
                    mFbSaveShare.invalidate();
                } else {
                    mFbSaveShare.setChecked(false);
                    PreferenceHelper.set(getApplicationContext(), "FACEBOOK_SAVE_SHARE_PREFERENCE", false);
                    mFbSaveShare.invalidate();
                }
                break;

            case RESULT_CURRENCY_REQUEST_CODE:
                // The currency name is only read on OK. The try covers a result that carries no
                // data.
                if (resultCode == RESULT_OK) {
                    try {
                        // update and reset name of selected currency
                        String currencyName = data.getStringExtra("select_currency_name");
                        mSelectedCurrency.setText(currencyName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // refresh the home base text regardless of the result
                setHomeBaseText();
                break;
            case RESULT_HOME_BASE_REQUEST_CODE:
                setHomeBaseText();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The init calls run in this order on purpose. initAccountLayout may call userLoggedOut
        // before mFbSaveShare exists, which the null check there allows. The initSaveShareLayout
        // call below then sets up the toggle for the current state.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        initHeader();

        // units preference
        initDistanceLayout();

        // show account information
        initAccountLayout();

        // share saves
        initSaveShareLayout();

        // currency preference
        initCurrencyLayout();

        // home base
        initHomeBaseLayout();

        // test settings stay revealed once unlocked
        if (mSettingsEasterEggCount >= 3) {
            showLocationSpoofer();
            showABTesting();
            showMealTypeAndHourTesting();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the logout dialog if one was ever built, so that it does not outlive the
        // activity window.
        if (mLogOutAlertDialog != null) {
            mLogOutAlertDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Saves the toggles every time the screen pauses, so a change counts without any save button.
     * A checked unit toggle stores DISTANCE_UNIT 0 (imperial), and an unchecked one stores 1
     * (metric). Both the unit and share choices are also sent as analytics events on every pause,
     * not only when they change.
     */
    @Override
    public void onPause() {
        super.onPause();

        // units
        if (mUnitPreference.isChecked()) {
            // imperial
            PreferenceHelper.set(getApplicationContext(), "DISTANCE_UNIT", 0);
            // analytics
            AnalyticsHelper.trackEvent(this, "Units Preference", "US/Imperial");
        } else {
            // metric
            PreferenceHelper.set(getApplicationContext(), "DISTANCE_UNIT", 1);
            // analytics
            AnalyticsHelper.trackEvent(this, "Units Preference", "Metric");
        }

        // fb share saves
        if (mFbSaveShare.isChecked()) {
            // This overwrites any value written during the login flows with the toggle's current
            // state, so the view is what finally decides the stored preference.
            PreferenceHelper.set(getApplicationContext(), "FACEBOOK_SAVE_SHARE_PREFERENCE", true);
            // analytics
            AnalyticsHelper.trackEvent(this, "ShareMySavesPreference", "FBShareON");
        } else {
            PreferenceHelper.set(getApplicationContext(), "FACEBOOK_SAVE_SHARE_PREFERENCE", false);
            // analytics
            AnalyticsHelper.trackEvent(this, "ShareMySavesPreference", "FBShareOFF");
        }
    }
}
