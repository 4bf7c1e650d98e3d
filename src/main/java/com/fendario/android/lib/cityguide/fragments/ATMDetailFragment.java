/*
 * Shows one ATM's details, chosen by the id in the fragment arguments: its name, how many machines
 * it has, its distance from the user, and facility badges read from a bitmask. onCreate loads the
 * ATM, the host callbacks and the distance helper; onCreateView then needs all of them to build
 * the layout. Point-me-there and map clicks go to the host activity, and the contact button opens
 * the address card. Reporting a closed ATM works in steps: a confirmation dialog opens for a
 * result, and an OK result sends or stores the report, then shows a thanks dialog. Location
 * updates refresh the distance label.
 */
package com.fendario.android.lib.cityguide.fragments;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.CustomDialogActivity;
import com.fendario.android.lib.cityguide.activities.POIAddressCardActivity;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.ReportClosedAtmHelper;
import com.fendario.android.lib.cityguide.models.MAtm;
import com.fendario.android.lib.cityguide.services.thrift.gen.ATMFeature;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.location.TALocationClient;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

public class ATMDetailFragment extends CGFragment implements TALocationClient.TALocationListener {
    /**
     * onCreate reads the argument with the same string literal, not this constant. A missing
     * argument gives id 0.
     */
    public static final String ARG_ATM_ID = "arg_atm_id";
    /**
     * Lets onActivityResult tell the closed-ATM confirmation apart from any other result that
     * reaches this fragment.
     */
    private static final int REPORT_ATM_CLOSED_PROMPT_REQUEST_CODE = 9997;
    /**
     * Set in onCreate and read by every view and click method, so it must be loaded before
     * onCreateView runs. initHeader dereferences it directly.
     */
    private MAtm mAtm;
    /**
     * The host activity, set in onCreate and cleared in onDestroy. The click listeners check it
     * for null, so clicks after destruction do nothing.
     */
    private CGDetailFragmentCallbacks mCallbacks;
    private DistanceHelper mDistanceHelper;
    /**
     * Assigned in initView. If showProximity runs before that, the null dereference is caught and
     * printed by showProximity's try blocks.
     */
    private TextView mProximity;
    private View mView;

    private void initHeader() {
        HeaderActionBarView header = (HeaderActionBarView) this.mView.findViewById(R.id.header);
        header.showHomeButton(this);
        // A null name falls back to the generic ATM string. An empty name is still shown as is.
        if (this.mAtm.name != null) {
            header.setTitle(this.mAtm.name);
        } else {
            header.setTitle(getString(R.string.atm));
        }
    }

    private void initView() {
        TextView name = (TextView) this.mView.findViewById(R.id.name);
        this.mProximity = (TextView) this.mView.findViewById(R.id.proximity);
        TextView atmCount = (TextView) this.mView.findViewById(R.id.atmCount);
        TextView atmCountText = (TextView) this.mView.findViewById(R.id.atmCountText);
        LinearLayout disabledAccess = (LinearLayout) this.mView.findViewById(R.id.disabledAccessLayout);
        LinearLayout twentyFourhAccesslayout = (LinearLayout) this.mView.findViewById(R.id.twentyFourhAccessLayout);
        LinearLayout microchipLayout = (LinearLayout) this.mView.findViewById(R.id.microchipLayout);
        LinearLayout contactButton = (LinearLayout) this.mView.findViewById(R.id.contactButton);
        LinearLayout pointMeButton = (LinearLayout) this.mView.findViewById(R.id.pointMeThereLayout);
        LinearLayout mapButton = (LinearLayout) this.mView.findViewById(R.id.mapLayout);
        final LinearLayout wrongLocationLayout = (LinearLayout) this.mView.findViewById(R.id.closedAtmLayout);
        if (this.mAtm.name != null) {
            name.setText(this.mAtm.name);
        } else {
            name.setText(getString(R.string.atm));
        }
        // A count above one takes the plural word, so a count of 3 gives "3 " followed by the atms
        // string. Counts of 1 or 0 take the singular word. atmCount is unboxed here, so a null
        // count would throw.
        if (this.mAtm.atmCount.intValue() > 1) {
            atmCountText.setText(getString(R.string.atm_establishment, new Object[]{this.mAtm.atmCount + " " + getString(R.string.atms)}));
            atmCount.setText(this.mAtm.atmCount + " " + getString(R.string.atms));
        } else {
            atmCountText.setText(getString(R.string.atm_establishment, new Object[]{this.mAtm.atmCount + " " + getString(R.string.atm)}));
            atmCount.setText(this.mAtm.atmCount + " " + getString(R.string.atm));
        }
        // Sets the first distance from the last known location. A null location hides the label
        // until onNewLocation supplies a fix.
        showProximity(this.mAppContext.mLocationListener.getLastKnownLocation());
        // The contact button appears only when the address is non-empty. Otherwise it keeps the
        // visibility set in the layout.
        if (this.mAtm.address != null && this.mAtm.address.length() > 0) {
            contactButton.setVisibility(View.VISIBLE);
        }
        // Each badge is only made visible here and never hidden, so its hidden default comes from
        // the layout.
        if (isFacilityAvailable(ATMFeature.ACCESSIBLE)) {
            disabledAccess.setVisibility(View.VISIBLE);
        }
        if (isFacilityAvailable(ATMFeature.CHIP_CAPABLE)) {
            microchipLayout.setVisibility(View.VISIBLE);
        }
        if (isFacilityAvailable(ATMFeature.OPEN_24_HOURS)) {
            twentyFourhAccesslayout.setVisibility(View.VISIBLE);
        }
        pointMeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ATMDetailFragment.this.mCallbacks != null) {
                    ATMDetailFragment.this.mCallbacks.onDetailFragmentPointMeThereClick(ATMDetailFragment.this.mAtm);
                }
            }
        });
        mapButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ATMDetailFragment.this.mCallbacks != null) {
                    ATMDetailFragment.this.mCallbacks.onDetailFragmentMapButtonClick(ATMDetailFragment.this.mAtm);
                }
            }
        });
        // Opens the closed-ATM confirmation for a result. The report itself happens in
        // onActivityResult, and only after the user confirms.
        wrongLocationLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ATMDetailFragment.this.getActivity(), CustomDialogActivity.class);
                intent.putExtra("DIALOG_TITLE", ATMDetailFragment.this.getString(R.string.atm_closed));
                intent.putExtra("DIALOG_MESSAGE_1", ATMDetailFragment.this.getString(R.string.confirm_closed_atm));
                intent.putExtra("INTENT_DIALOG_BUTTON_STACKABLE_IN_PORTRAIT_MODE", true);
                intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", ATMDetailFragment.this.getString(R.string.yes));
                intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEUTRAL", ATMDetailFragment.this.getString(R.string.cancel));
                intent.putExtra("INTENT_DIALOG_CANCELABLE", true);
                // Intent.FLAG_ACTIVITY_NO_ANIMATION suppresses the default transition
                // so the fade_in override below is the only animation.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                ATMDetailFragment.this.startActivityForResult(intent, REPORT_ATM_CLOSED_PROMPT_REQUEST_CODE);
                // Runs after the launch, so the fade_in animation replaces the transition that
                // FLAG_ACTIVITY_NO_ANIMATION suppressed.
                ATMDetailFragment.this.getActivity().overridePendingTransition(R.anim.fade_in, 0);
                // An analytics failure is printed and swallowed, so the dialog still opens
                // normally.
                try {
                    AnalyticsHelper.trackEvent(ATMDetailFragment.this, "ReportAtmClicked", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        contactButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ATMDetailFragment.this.onContactButtonClick(v);
            }
        });
    }

    /**
     * Every bit of the feature value must be set in the mask. For example, a mask of 5 (binary
     * 101) with a feature value of 4 gives 5 & 4 = 4, which is true, while a feature value of 2
     * gives 0, which is false.
     */
    private boolean isFacilityAvailable(ATMFeature feature) {
        System.out.println("atm = " + this.mAtm.atmFacility + " mAtm = " + this.mAtm.atmId);
        // Facilities are stored as a bitmask of ATMFeature values
        return (this.mAtm.atmFacility.intValue() & feature.getValue()) == feature.getValue();
    }

    /**
     * The address card gets the local atmId, while analytics records the separate atmServerId.
     */
    private void onContactButtonClick(View v) {
        Intent contactIntent = new Intent(getActivity(), POIAddressCardActivity.class);
        contactIntent.putExtra(POIAddressCardActivity.INTENT_ATM_ID, this.mAtm.atmId);
        startActivity(contactIntent);
        try {
            AnalyticsHelper.trackEvent(this, "Show Info", String.valueOf(this.mAtm.atmServerId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null location hides the label. Otherwise the distance from the location to the ATM's
     * coordinates is stored in mDistanceHelper and shown formatted with the "away" suffix. Any
     * exception is printed, and the label keeps its previous text.
     */
    private void showProximity(Location location) {
        if (location == null) {
            try {
                this.mProximity.setVisibility(View.GONE);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            this.mProximity.setVisibility(View.VISIBLE);
            this.mDistanceHelper.setDistance(DistanceHelper.getDistanceBetween(location.getLatitude(), location.getLongitude(), this.mAtm.latitude, this.mAtm.longitude));
            this.mProximity.setText(this.mDistanceHelper.getFormattedDistance() + " " + getString(R.string.away));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message depends on connectivity, the same check onActivityResult uses to choose between
     * sending and saving. The dialog is started without waiting for a result.
     */
    private void showReportClosedAtmThanksPrompt() {
        Intent intent = new Intent(getActivity(), CustomDialogActivity.class);
        intent.putExtra("DIALOG_TITLE", getString(R.string.thank_you));
        intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", getString(R.string.ok));
        intent.putExtra("INTENT_DIALOG_BUTTON_ICON_POSITIVE", R.drawable.button_left_check_with_background);
        if (NetworkInfoUtils.isNetworkConnectivityAvailable(getActivity().getApplicationContext())) {
            intent.putExtra("DIALOG_MESSAGE_1", getString(R.string.wrong_location_thanks_prompt));
        } else {
            intent.putExtra("DIALOG_MESSAGE_1", getString(R.string.wrong_location_thanks_prompt_offline));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_in, 0);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, including a cancelled dialog, reports nothing and still passes
        // through to super.
        if (requestCode == REPORT_ATM_CLOSED_PROMPT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // When online, the report goes out asynchronously. When offline, it is saved locally.
            // Both paths pass the server id and the current time in milliseconds.
            if (NetworkInfoUtils.isNetworkConnectivityAvailable(getActivity().getApplicationContext())) {
                ReportClosedAtmHelper.getInstance().sendAsync(this.mAtm.atmServerId, System.currentTimeMillis());
            } else {
                ReportClosedAtmHelper.getInstance().save(this.mAtm.atmServerId, System.currentTimeMillis());
            }
            // The thanks dialog appears whichever path was taken, before the analytics call, so an
            // analytics failure cannot block it.
            showReportClosedAtmThanksPrompt();
            try {
                AnalyticsHelper.trackEvent(this, "ReportConfirmClosedAtmClicked", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs for every result, including ones this fragment ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fails fast with IllegalStateException if the host activity lacks the callbacks interface,
     * because the click handlers and onDestroy report to it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof CGDetailFragmentCallbacks) {
            this.mCallbacks = (CGDetailFragmentCallbacks) getActivity();
            this.mAtm = MAtm.getById(getArguments().getInt("arg_atm_id", 0));
            this.mDistanceHelper = new DistanceHelper(getActivity());
            return;
        }
        throw new IllegalStateException("Activity must implement fragment's callbacks.");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout_ attributes on the layout's root view are
        // not applied against a parent. mView must be assigned before initHeader and initView,
        // which both search it.
        this.mView = inflater.inflate(R.layout.atm_detail, null);
        initHeader();
        initView();
        return this.mView;
    }

    /**
     * Tells the host that the detail view is finishing, then drops the reference so later listener
     * calls see null.
     */
    public void onDestroy() {
        if (this.mCallbacks != null) {
            this.mCallbacks.onDetailFragmentFinish();
        }
        this.mCallbacks = null;
        super.onDestroy();
    }

    /**
     * Each new fix recomputes the distance, and a null fix hides the label.
     */
    public void onNewLocation(Location location) {
        showProximity(location);
    }
}
