/*
 * Preference row that shows its title and summary in its own two text views. It keeps those views
 * so that a later summary change can update the screen at once.
 */
package com.fenlemex.mosaic.custom;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenlemex.mosaic.R;

public final class TextViewPreference extends Preference{
    private TextView titleView;
    private TextView summaryView;

    protected void onBindView(View view) {
        super.onBindView(view);
        // The views are looked up on every bind, and each stays null if the layout lacks its id,
        // which the checks below allow for.
        this.titleView = view.findViewById(R.id.custom_preference_text_title);
        this.summaryView = view.findViewById(R.id.custom_preference_text_summary);
        TextView title = this.titleView;
        if (title != null) {
            title.setText(this.getTitle());
        }

        TextView summary = this.summaryView;
        if (summary != null) {
            summary.setText(this.getSummary());
        }

    }

    /**
     * Left empty, so no persisted or default value is applied.
     */
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
    }

    public void setSummary(CharSequence summary) {
        super.setSummary(summary);
        TextView summaryText = this.summaryView;
        // Before the first bind there is no view yet; the stored summary is shown when the row is
        // bound.
        if (summaryText != null) {
            summaryText.setText(summary);
        }

    }

    public TextViewPreference(Context context) {
        this(context, null, 0);
    }

    public TextViewPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setWidgetLayoutResource(R.layout.custom_preference_textview);
    }
}
