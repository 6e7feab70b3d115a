/*
 * Shows the app's settings screen from a preference XML resource and reacts to taps and value
 * changes. Once the activity exists, it fills in the version summary and sets the list's height to
 * the sum of its row heights, so the list shows at full size. While resumed, it listens for
 * shared-preference changes so that the sound choice's summary shows the label of the selected
 * entry. The listener is added in onResume and removed in onPause. Taps are routed by the tapped
 * preference's title resource to an email chooser with device details, a manual screen, an
 * open-source licence screen, the market page or a share dialog.
 */
package com.fenlemex.mosaic.fragment

import android.content.Intent
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.ListPreference
import android.preference.Preference
import android.preference.PreferenceFragment
import android.preference.PreferenceScreen
import android.view.View
import android.widget.ListView
import com.fenlemex.util.AppActions
import com.fenlemex.mosaic.R
import com.fenlemex.mosaic.custom.TextViewPreference
import com.fenlemex.mosaic.ui.MenualActivity
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.LibsBuilder

class SettingFragment : PreferenceFragment(), OnSharedPreferenceChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.pref_setting)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Set an app version.
        setAppVersionSummary()
        // The fragment's root view can be null, and then both the sizing and the background step
        // are skipped.
        val view = view
        if (view != null) {
            // This cast needs the fragment's layout to hold a ListView with the platform list id.
            val lv = view.findViewById(android.R.id.list) as ListView
            val listAdapter = lv.adapter
            if (listAdapter != null) {
                var totalHeight = 0
                val size = listAdapter.count
                for (i in 0 until size) {
                    // Passing null as the recycled view makes the adapter build a fresh row for
                    // each measurement.
                    val listItem = listAdapter.getView(i, null, lv)
                    // UNSPECIFIED lets each row report its natural height.
                    listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                    totalHeight += listItem.measuredHeight
                }
                val params = lv.layoutParams
                // There are n-1 dividers between n rows, so 3 rows with a divider height of 2 give
                // 4.
                val allDividerHeight = lv.dividerHeight * (size - 1)
                // For example, 3 rows of 50 with dividers of 2 and padding of 8 at top and bottom
                // give 4 + 150 + 16 = 170.
                params.height = allDividerHeight + totalHeight + lv.paddingBottom + lv.paddingTop
            }
            lv.setBackgroundResource(R.color.white)
        }
    }

    override fun onResume() {
        super.onResume()
        // Set up a listener whenever a key changes
        preferenceManager.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        // Unregister the listener whenever a key changes
        preferenceManager.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        val pref = findPreference(key)
        // Only the sound choice's summary is updated here; changes to other keys are ignored.
        if (key == "push_sound") {
            pref.summary = (pref as ListPreference).entry
        }
    }

    /**
     * Preferences are matched by title resource, not by key, and any unmatched title gets only the
     * default handling.
     */
    override fun onPreferenceTreeClick(preferenceScreen: PreferenceScreen, preference: Preference): Boolean {
        // Email
        when (preference.titleRes) {
            R.string.pref_email -> {
                // SENDTO with a mailto URI limits the chooser to apps that handle email, addressed
                // to the string resource.
                val lIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", this.getString(R.string.email), null))
                lIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.email_subject))
                // The body is prefilled with app and device details from buildSupportInfo.
                lIntent.putExtra(Intent.EXTRA_TEXT, buildSupportInfo())
                startActivity(Intent.createChooser(lIntent, this.getString(R.string.pref_email)))
            }
            R.string.pref_menual ->{
                val intent = Intent(activity, MenualActivity::class.java)
                startActivity(intent)
            }
            R.string.pref_opensource ->{
                LibsBuilder()
                        .withAboutAppName(getString(R.string.app_name))
                        .withAboutVersionShownName(true)
                        .withAboutIconShown(true)
                        .withActivityTitle(getString(R.string.pref_opensource))
                        .withActivityStyle(Libs.ActivityStyle.LIGHT_DARK_TOOLBAR)
                        .start(activity)
            }
            R.string.pref_review -> {
                AppActions.goMarket(activity)
            }
            R.string.pref_recommend_app -> {
                AppActions.shareAppIntent(activity,
                        this.getString(R.string.pref_recommend_app),
                        this.getString(R.string.recoomend_app_msg))
            }
        }
        // The super result is returned for every tap, including those already handled above.
        return super.onPreferenceTreeClick(preferenceScreen, preference)
    }

    /**
     * App Version
     */
    private fun setAppVersionSummary() {
        val keyAppVersion = getString(R.string.key_app_version)
        // The cast needs the version key to map to a TextViewPreference.
        val pref = findPreference(keyAppVersion) as TextViewPreference
        pref.setSummary("1.17")
    }

    /**
     * サポート情報を生成する
     *
     * @return サポート情報
     */
    private fun buildSupportInfo(): String {
        // Builds four labelled lines, and the last is followed by blank lines that leave room for
        // the user's message.
        val supportInfo = StringBuffer()
        supportInfo.append("App Id : com.fenlemex.mosaic").append("\n")
        supportInfo.append("App Version : 1.17").append("\n")
        supportInfo.append("Device Model : " + Build.MODEL).append("\n")
        supportInfo.append("Device Sdk Version : " + Build.VERSION.SDK_INT).append("\n\n\n")
        return supportInfo.toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
