/*
 * Settings screen for the wallpaper. onCreate loads the layout and preference list, then may offer
 * the rate dialog through RateDialogUtil, which calls back here to build the dialog and read
 * shared preferences. Click handlers open web pages or the store page of the full version.
 * Protected helpers let an extending class hide, disable or relabel preferences by key, and each
 * does nothing when the key is not found.
 */
package com.vm.android.wallpaper;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.view.View;

import com.vm.android.AndroidUtil;
import com.vm.android.rate.RateDialogUtil;
import com.vm.android.settings.UpgradeDialog;
import com.vm.common.Log;

public class WallpaperPreferenceActivity extends PreferenceActivity
        implements RateDialogUtil.RateDelegate, UpgradeDialog.Listener {

    private final static String TAG = "WallpaperPreferenceActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An override of initLayout that returns false skips the start-up dialog.
        if (initLayout()) {
            showDialogOnStart();
        }
    }

    protected void showDialogOnStart() {

        RateDialogUtil.maybeShowRate(this, this);
    }

    protected boolean initLayout() {

        loadLayout();

        return true;
    }

    protected void loadLayout() {
        setContentView(R.layout.settings_layout);
        addPreferencesFromResource(R.xml.settings_list);
    }

    /**
     * Passes the URL to whichever app handles ACTION_VIEW for it.
     */
    protected void openWebPage(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public void showAd(View view) {
        openWebPage("http://partner.example");
    }

    public void showMoreApps(View view) {
        openWebPage("http://play.google.com/store/search?q=1wl");
    }

    public void onLikeClick(View v) {

    }
    public void onSiteLinkClick(View v) {
        openWebPage("http://www.studio.example");

    }

    public void onFacebookLinkClick(View v) {
        openWebPage("http://www.facebook.com/pages/SAMPLE-STUDIO/100000000000000");
    }

    public void onTwitterLinkClick(View v) {
        openWebPage("http://twitter.com/SampleStudio");

    }
    public void onGooglePlusLinkClick(View v) {
        openWebPage("https://plus.google.com/u/0/communities/100000000000000000000");

    }
    public void onVkLinkClick(View v) {
        openWebPage("http://vk.com/samplestudio");

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // No dialog is built for any other id.
        if (RateDialogUtil.isRateDialog(id)) {
            return RateDialogUtil.createDialog(this, getPackageName(), this);
        }

        return null;

    }

    @Override
    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    public void onRateDialogClosed() {

    }

    /**
     * Only direct children of the root screen are removed; for a preference nested in a group, use
     * the two-key overload.
     */
    protected void removePreference(String key) {
        Preference preference = findPreference(key);
        if (preference != null) {
            getPreferenceScreen().removePreference(preference);
        }
    }

    protected void removePreference(String key, String groupKey) {
        // groupKey must name a PreferenceGroup, because any other preference type makes this cast
        // throw ClassCastException.
        PreferenceGroup group = (PreferenceGroup) findPreference(groupKey);
        if (group != null) {
            Preference child = group.findPreference(key);
            if (child != null) {
                group.removePreference(child);
            }
        }
    }

    protected void setPreferenceEnabled(String key, boolean enabled) {
        Preference preference = findPreference(key);
        if (preference != null) {
            preference.setEnabled(enabled);
        }
    }

    protected void setPreferenceDescription(String key, String description) {
        Preference preference = findPreference(key);
        if (preference != null) {
            preference.setSummary(description);
        }
    }

    @Override
    public void showFullVersion() {
        // The market scheme opens the store app on the full version's page; if no app can handle
        // it, startActivity throws and the error is only logged.
        Uri marketUri = Uri.parse("market://details?id=" + getFullPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            startActivity(marketIntent);
        } catch (Exception e) {
            Log.e(TAG, "no market", e);

        }
    }

    /**
     * Both showFullVersion and isFullVersionInstalled go through this method, so overriding it
     * changes the package for both.
     */
    protected String getFullPackageName() {
        return AndroidUtil.getFullPackageName(this);
    }

    protected boolean isFullVersionInstalled() {

        return AndroidUtil.isFullVersionInstalled(this, getFullPackageName());
    }
}
