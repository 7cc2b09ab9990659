/*
 * Settings screen with six on/off options stored in SessionManager, a keyboard picker and an
 * in-app purchase that removes ads. onCreateView binds the views, then init() paints each check
 * box from the stored values. onClick flips a stored value and its icon together, so the two never
 * disagree. Ads are set up only when ads have not been removed: a banner appears once it loads,
 * and an interstitial may show on every second option tap. BillingProcessor runs the purchase, and
 * its callbacks set the remove-ads flag that later getRemoveAds checks read.
 */
package com.code.zawgyi.keyboard.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.code.zawgyi.keyboard.R;
import com.code.zawgyi.keyboard.utils.SessionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

public class SettingFragment extends Fragment implements View.OnClickListener, BillingProcessor.IBillingHandler {
    View view;
    SessionManager sessionManager;
    Dialog d;
    LinearLayout ll_remove_ads;
    RelativeLayout rl_auto_capitalize, rl_suggestions, rl_voice, rl_vibrate, rl_popup, rl_sound;
    TextView tv_change_keyboard;
    ImageView checkBoxAutoCapitalize, checkbox_suggestions, checkbox_voice, checkBoxVibrate, checkBoxPopup, checkBoxSound;

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private int flag = 0;
    private int adCount = 0;

    BillingProcessor bp;
    /**
     * Snapshot of the remove-ads flag taken once in onCreateView. It decides banner, interstitial
     * and row visibility until the view is created again.
     */
    Boolean removeAds;
    /**
     * Product id sent to the purchase flow and matched exactly against owned products when
     * purchases are restored.
     */
    static final String ITEM_SKU = "com.code.zawgyi.keyboard.ads.remove";

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.tab1fragment, container, false);

        sessionManager = new SessionManager(getContext());
        // Kept for the RECORD_AUDIO check in the voice toggle; it is assigned before any click can
        // arrive.
        pm = getActivity().getPackageManager();

        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        // Passes this fragment as the billing handler, so purchase results arrive in
        // onProductPurchased, onPurchaseHistoryRestored and onBillingError below.
        bp = new BillingProcessor(getContext(), base64EncodedPublicKey, this);


        removeAds = sessionManager.getRemoveAds();
        checkBoxAutoCapitalize = view.findViewById(R.id.checkbox_auto_capitalize);
        checkbox_suggestions = view.findViewById(R.id.checkbox_suggestions);
        checkbox_voice = view.findViewById(R.id.checkbox_voice);
        checkBoxPopup = view.findViewById(R.id.checkbox_popup);
        checkBoxSound = view.findViewById(R.id.checkbox_sound);
        checkBoxVibrate = view.findViewById(R.id.checkbox_vibrate);
        tv_change_keyboard = view.findViewById(R.id.tv_change_keyboard);
        ll_remove_ads = view.findViewById(R.id.ll_remove_ads);
        rl_auto_capitalize = view.findViewById(R.id.rl_auto_capitalize);
        rl_suggestions = view.findViewById(R.id.rl_suggestions);
        rl_voice = view.findViewById(R.id.rl_voice);
        rl_vibrate = view.findViewById(R.id.rl_vibrate);
        rl_popup = view.findViewById(R.id.rl_popup);
        rl_sound = view.findViewById(R.id.rl_sound);

        // Must run after all the findViewById calls above, because it sets icons on those fields.
        init();

        rl_auto_capitalize.setOnClickListener(this);
        rl_suggestions.setOnClickListener(this);
        rl_voice.setOnClickListener(this);
        rl_vibrate.setOnClickListener(this);
        rl_popup.setOnClickListener(this);
        rl_sound.setOnClickListener(this);

        ll_remove_ads.setOnClickListener(this);
        tv_change_keyboard.setOnClickListener(this);

        // When ads are already removed, the purchase row is hidden and neither ad object is
        // created, which leaves mAdView null.
        if (!removeAds) {
            initAdView();
            initInterstitial();
        } else {
            ll_remove_ads.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks here and in onPause and onDestroyView cover the case where ads were
        // removed and mAdView was never set.
        if (mAdView != null) mAdView.resume();
    }

    @Override
    public void onPause() {
        if (mAdView != null) mAdView.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mAdView != null) mAdView.destroy();
        super.onDestroyView();
    }

    /**
     * DEFAULT_INPUT_METHOD holds the currently selected keyboard's component id. It returns true
     * when that id contains this app's package name.
     */
    public boolean isInputMethodEnabled() {
        String defaultInputMethod = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return defaultInputMethod.contains(getContext().getPackageName());
    }

    PackageManager pm;
    boolean isInstalled = false;

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Each option row shares the same pattern: count the
        // tap for ads, then flip the stored value and its icon.
        switch (view.getId()) {
            case R.id.tv_change_keyboard:
                showInputMethodPicker();
                break;
            case R.id.rl_auto_capitalize:
                // Unlike the theme screen, the counter resets on every even tap whether or not an
                // ad was loaded. Trace: tap 1 makes it 1; tap 2 makes it 2, an ad shows if loaded,
                // and the count returns to 0.
                adCount++;
                if (!sessionManager.getRemoveAds() && adCount % 2 == 0) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    adCount = 0;
                }

                // Reads the stored value and writes its opposite. A filled check box means on and
                // an outline means off, the same mapping init() uses.
                if (sessionManager.isAutoCapitalize()) {
                    sessionManager.setAutoCapitalize(false);
                    checkBoxAutoCapitalize.setImageResource(R.drawable.ic_check_box_outline);
                } else {
                    sessionManager.setAutoCapitalize(true);
                    checkBoxAutoCapitalize.setImageResource(R.drawable.ic_check_box);
                }
                break;
            case R.id.rl_suggestions:
                adCount++;
                if (!sessionManager.getRemoveAds() && adCount % 2 == 0) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    adCount = 0;
                }

                if (sessionManager.isSuggestionEnabled()) {
                    sessionManager.setSuggestion(false);
                    checkbox_suggestions.setImageResource(R.drawable.ic_check_box_outline);
                } else {
                    sessionManager.setSuggestion(true);
                    checkbox_suggestions.setImageResource(R.drawable.ic_check_box);
                }
                break;
            case R.id.rl_voice:
                adCount++;
                if (!sessionManager.getRemoveAds() && adCount % 2 == 0) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    adCount = 0;
                }
                // On versions newer than Lollipop, RECORD_AUDIO is checked at runtime before
                // speech-to-text can be toggled.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    if (pm.checkPermission(Manifest.permission.RECORD_AUDIO, getActivity().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                        // The toggle happens only in the granted callback. A denial leaves the
                        // stored setting and its icon unchanged.
                        PermissionListener permissionlistener = new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                if (sessionManager.isSpeechToText()) {
                                    sessionManager.setSpeechToText(false);
                                    checkbox_voice.setImageResource(R.drawable.ic_check_box_outline);
                                } else {
                                    sessionManager.setSpeechToText(true);
                                    checkbox_voice.setImageResource(R.drawable.ic_check_box);
                                }
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                            }

                        };

                        new TedPermission(getContext())
                                .setPermissionListener(permissionlistener)
                                .setPermissions(Manifest.permission.RECORD_AUDIO)
                                .check();
                        // Leaves onClick so the direct toggle below does not run as well; the
                        // permission callback does the toggle once the user answers.
                        return;
                    }
                    // Permission is already held, so the value is flipped straight away.
                    if (sessionManager.isSpeechToText()) {
                        sessionManager.setSpeechToText(false);
                        checkbox_voice.setImageResource(R.drawable.ic_check_box_outline);
                    } else {
                        sessionManager.setSpeechToText(true);
                        checkbox_voice.setImageResource(R.drawable.ic_check_box);
                    }
                } else {
                    // On Lollipop and older, no runtime request is made and the value is flipped
                    // directly.
                    if (sessionManager.isSpeechToText()) {
                        sessionManager.setSpeechToText(false);
                        checkbox_voice.setImageResource(R.drawable.ic_check_box_outline);
                    } else {
                        sessionManager.setSpeechToText(true);
                        checkbox_voice.setImageResource(R.drawable.ic_check_box);
                    }
                }
                break;
            case R.id.rl_vibrate:
                adCount++;
                if (!sessionManager.getRemoveAds() && adCount % 2 == 0) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    adCount = 0;
                }

                if (sessionManager.getVibration()) {
                    sessionManager.setVibration(false);
                    checkBoxVibrate.setImageResource(R.drawable.ic_check_box_outline);
                } else {
                    sessionManager.setVibration(true);
                    checkBoxVibrate.setImageResource(R.drawable.ic_check_box);
                }
                break;
            case R.id.rl_popup:
                adCount++;
                if (!sessionManager.getRemoveAds() && adCount % 2 == 0) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    adCount = 0;
                }

                if (sessionManager.getPopup()) {
                    sessionManager.setPopup(false);
                    checkBoxPopup.setImageResource(R.drawable.ic_check_box_outline);
                } else {
                    sessionManager.setPopup(true);
                    checkBoxPopup.setImageResource(R.drawable.ic_check_box);
                }
                break;
            case R.id.rl_sound:
                adCount++;
                if (!sessionManager.getRemoveAds() && adCount % 2 == 0) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    adCount = 0;
                }

                if (sessionManager.getSound()) {
                    sessionManager.setSound(false);
                    checkBoxSound.setImageResource(R.drawable.ic_check_box_outline);
                } else {
                    sessionManager.setSound(true);
                    checkBoxSound.setImageResource(R.drawable.ic_check_box);
                }
                break;
            case R.id.ll_remove_ads:
                // Starts the purchase flow for ITEM_SKU; the result comes back through the billing
                // handler callbacks.
                bp.purchase(getActivity(), ITEM_SKU);
                break;
        }
    }


    private void initAdView() {
        // The banner starts loading but stays GONE until onAdLoaded makes it visible. A failed
        // load is only logged, so the banner stays hidden.
        MobileAds.initialize(getContext(), getString(R.string.app_id));
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.GONE);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("TAG", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initInterstitial() {
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
        // Reloads after each close, so an ad can be ready for the next even-numbered tap.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();
    }

    /**
     * Syncs every check box icon with its stored value: filled when on, outline when off.
     */
    private void init() {
        if (sessionManager.isAutoCapitalize())
            checkBoxAutoCapitalize.setImageResource(R.drawable.ic_check_box);
        else
            checkBoxAutoCapitalize.setImageResource(R.drawable.ic_check_box_outline);

        if (sessionManager.isSuggestionEnabled())
            checkbox_suggestions.setImageResource(R.drawable.ic_check_box);
        else
            checkbox_suggestions.setImageResource(R.drawable.ic_check_box_outline);

        if (sessionManager.isSpeechToText())
            checkbox_voice.setImageResource(R.drawable.ic_check_box);
        else
            checkbox_voice.setImageResource(R.drawable.ic_check_box_outline);

        if (sessionManager.getPopup())
            checkBoxPopup.setImageResource(R.drawable.ic_check_box);
        else
            checkBoxPopup.setImageResource(R.drawable.ic_check_box_outline);

        if (sessionManager.getSound())
            checkBoxSound.setImageResource(R.drawable.ic_check_box);
        else
            checkBoxSound.setImageResource(R.drawable.ic_check_box_outline);

        if (sessionManager.getVibration())
            checkBoxVibrate.setImageResource(R.drawable.ic_check_box);
        else
            checkBoxVibrate.setImageResource(R.drawable.ic_check_box_outline);
    }

    private void showInputMethodPicker() {
        InputMethodManager imeManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The picker is shown only when the system service is available.
        if (imeManager != null) {
            imeManager.showInputMethodPicker();
        }
    }

    /**
     * Starts loading a default ad request; the onClick cases show the ad only once isLoaded() is
     * true.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }


    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Sets the flag whatever productId is reported. Toggle handlers check getRemoveAds on
        // every tap, so interstitials stop at once. The banner and the purchase row keep their
        // state until the view is created again.
        sessionManager.setRemoveAds(true);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Scans owned products and sets the field and stored flag only on an exact match with
        // ITEM_SKU. With no match, both stay as they were.
        for (String sku : bp.listOwnedProducts())
            if (sku.equals(ITEM_SKU)) {
                removeAds = true;
                sessionManager.setRemoveAds(removeAds);
            }
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {
        // Only logs the error code; no flag or view changes on a billing error.
        Log.d("MainActivity Billing", "onBillingError: " + Integer.toString(i));
    }

    @Override
    public void onBillingInitialized() {
    }

}
