package app.gdpr;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import ad.sdk.api.AdEventListener;
import ad.sdk.api.AdSdkStart;
import app.boost.AppContext;

/**
 * Consent state of the user: a GDPR user is one whose SIM (or, without a SIM, locale) country is in
 * the EEA, the UK or Switzerland (ThinkingProxy reports it as the user property gdpr_user).
 */
public class GdprManager {
    private static final Set<String> GDPR_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
            "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH"));

    private static final GdprManager instance = new GdprManager();

    public static GdprManager getInstance() {
        return instance;
    }

    /** Starts the ad layer with the app's analytics sink for ad events (BoostAds.registerAdListener). */
    public void addListener(Context context, AdEventListener listener) {
        AdSdkStart.start(context, listener);
    }

    public boolean isGdprUser() {
        String country = null;
        TelephonyManager telephony = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            country = telephony.getSimCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return GDPR_COUNTRIES.contains(country.toUpperCase(Locale.US));
    }
}
