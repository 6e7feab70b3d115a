/*
 * Shows a fixed list of six menu entries, built from drawables and strings, in a vertical
 * RecyclerView. The toolbar's up button closes the screen. The entries are built locally and
 * handed to MenuAdapter after the adapter is attached to the list.
 */
package com.fenlemex.mosaic.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.fenlemex.mosaic.R;
import com.fenlemex.mosaic.adapter.MenuAdapter;
import com.fenlemex.mosaic.model.MenuItem2;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class MenualActivity extends BaseCachedActivity {
    /**
     * Id-to-view cache used by _$_findCachedViewById; it stays null until the first lookup.
     */
    private HashMap viewCache;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menual);
        // The toolbar is installed as the action bar before getSupportActionBar is read, so the up
        // arrow is enabled on this toolbar.
        setSupportActionBar((Toolbar) _$_findCachedViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        MenuAdapter menuAdapter = new MenuAdapter();
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.widget_recyclerview);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "widget_recyclerview");
        // The list's layout manager, fixed size, animator and adapter are set on the same cached
        // RecyclerView instance.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ((RecyclerView) _$_findCachedViewById(R.id.widget_recyclerview)).setHasFixedSize(true);
        recyclerView = (RecyclerView) _$_findCachedViewById(R.id.widget_recyclerview);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "widget_recyclerview");
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView = (RecyclerView) _$_findCachedViewById(R.id.widget_recyclerview);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "widget_recyclerview");
        recyclerView.setAdapter(menuAdapter);
        // Items are added after setAdapter, so the adapter already belongs to the list when it
        // receives them.
        menuAdapter.addItems(createMenuItems());
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Home finishes the activity, and the item is still passed on to super, whose result is
        // returned for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The leading number selects the item's form: 1 carries one icon and a label, 2 carries two
     * icons and a label, and 3 carries the text value "1" and a label.
     */
    private final ArrayList<MenuItem2> createMenuItems() {
        ArrayList<MenuItem2> arrayList = new ArrayList<>();
        arrayList.add(new MenuItem2(1, R.drawable.ic_rotate_90_degrees_ccw_24dp, R.string.item_rotate));
        arrayList.add(new MenuItem2(1, R.drawable.ic_refresh_24dp, R.string.item_clear));
        arrayList.add(new MenuItem2(1, R.drawable.ic_file_download_24dp, R.string.item_save));
        arrayList.add(new MenuItem2(2, R.drawable.ic_grid_24dp, R.drawable.ic_line_24dp, R.string.item_mode));
        arrayList.add(new MenuItem2(2, R.drawable.ic_mosaic_24dp, R.drawable.ic_blur_24dp, R.string.item_effect));
        arrayList.add(new MenuItem2(3, "1", R.string.item_level));
        return arrayList;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // A miss calls findViewById and stores the result; a stored null still counts as a miss on
        // the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
