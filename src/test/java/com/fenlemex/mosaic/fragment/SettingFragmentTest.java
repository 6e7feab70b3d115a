/*
 * Starts MainActivity with storage and camera permissions granted and the PERMISSION_NOTICE
 * preference already true. It finds the SettingFragment by its container id and the list under
 * android.R.id.list. click locates a row by its preference's title resource, clicks it, and
 * returns the intent Robolectric recorded instead of starting an activity. The tests check each
 * row's target, the version row, a list summary and the list's height.
 */
package com.fenlemex.mosaic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlemex.mosaic.R;
import com.fenlemex.mosaic.ui.MainActivity;
import com.fenlemex.mosaic.ui.MenualActivity;
import com.mikepenz.aboutlibraries.ui.LibsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings list as the main screen hosts it. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private MainActivity main;
    private SettingFragment fragment;
    private ListView list;

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("PERMISSION_NOTICE", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during startup before the fragment and list are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (SettingFragment) main.getFragmentManager().findFragmentById(R.id.setting_fragment);
        list = main.findViewById(android.R.id.list);
    }

    private Intent click(int titleRes) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((Preference) adapter.getItem(i)).getTitleRes() == titleRes) {
                // getChildAt(i) matches adapter position i only while every row is a laid-out
                // child, which listIsAsTallAsItsRows asserts.
                list.performItemClick(list.getChildAt(i), i, adapter.getItemId(i));
                // Takes the next recorded start off Robolectric's queue, so each click is checked
                // against its own intent.
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no entry " + main.getString(titleRes));
    }

    @Test
    public void eachEntryStartsItsScreen() {
        Intent email = click(R.string.pref_email);
        assertEquals(Intent.ACTION_CHOOSER, email.getAction());
        // The email row wraps a mail intent in a chooser; the test checks the inner intent's
        // address, subject and the body's version and device lines.
        Intent mail = email.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
        assertEquals(main.getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App Version : 1.17\nDevice Model : "));

        assertEquals(MenualActivity.class.getName(), click(R.string.pref_menual).getComponent().getClassName());
        assertEquals(LibsActivity.class.getName(), click(R.string.pref_opensource).getComponent().getClassName());
        // The review row opens the market URI built from the package name.
        assertEquals(Uri.parse("market://details?id=com.fenlemex.mosaic"), click(R.string.pref_review).getData());

        Intent recommend = click(R.string.pref_recommend_app);
        // The recommend row wraps a plain-text share of the recommend message in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, recommend.getAction());
        Intent share = recommend.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(main.getString(R.string.recoomend_app_msg), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void versionRowShowsTheAppVersion() {
        TextView summary = list.findViewById(R.id.custom_preference_text_summary);
        // The version row shows its value in a custom summary text view.
        assertEquals("1.17", summary.getText().toString());
    }

    @Test
    public void pushSoundSummaryFollowsTheChosenEntry() {
        ListPreference sound = (ListPreference) fragment.findPreference("push_sound");
        // Choosing the value silent makes the summary show that entry's label.
        sound.setValue("silent");
        assertEquals("Silent", sound.getSummary().toString());
    }

    @Test
    public void listIsAsTallAsItsRows() {
        // Equal counts mean every row is laid out. Because the last row ends at the bottom
        // padding, the list is exactly as tall as its rows.
        assertEquals(list.getAdapter().getCount(), list.getChildCount());
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals(list.getHeight() - list.getPaddingBottom(), last.getBottom());
    }
}
