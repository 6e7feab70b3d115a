/*
 * Subclasses must provide a view lookup by id that goes through their own cache, and a way to
 * empty that cache.
 */
package com.fenlemex.mosaic.ui;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The app's screens, each keeping its own cache of looked-up views.
 */
public abstract class BaseCachedActivity extends AppCompatActivity {

    public abstract View _$_findCachedViewById(int viewId);

    public abstract void _$_clearFindViewByIdCache();
}
