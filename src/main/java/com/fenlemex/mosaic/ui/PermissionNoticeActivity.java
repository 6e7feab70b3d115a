/*
 * Explains why disk and camera access are needed before MainActivity asks for them, each in its
 * own one-item list, and closes when its button is tapped. Opening it stores PERMISSION_NOTICE as
 * true, so MainActivity skips it from then on. Every way of leaving sets RESULT_OK, and
 * MainActivity requests the permissions whatever the result.
 */
package com.fenlemex.mosaic.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.fenlemex.util.PrefsHelper;
import com.fenlemex.mosaic.R;
import com.fenlemex.mosaic.adapter.PermissionNoticeAdapter;
import com.fenlemex.mosaic.model.PermissionItem;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionNoticeActivity extends BaseCachedActivity {
    /** The preference that records the notice as seen. */
    static final String PERMISSION_NOTICE = "PERMISSION_NOTICE";
    /**
     * Finishes only for the check button; the overridden finish sets the result.
     */
    private final View.OnClickListener finishClickListener = new View.OnClickListener() {
        public final void onClick(View v) {
            Intrinsics.checkExpressionValueIsNotNull(v, "v");
            if (v.getId() == R.id.permission_notice_check) {
                PermissionNoticeActivity.this.finish();
            }
        }
    };
    /**
     * Id-to-view cache, created on first lookup.
     */
    private HashMap viewCache;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_notice);
        // The flag is written on creation, not on the button, so leaving by back or by any other
        // path also marks the notice as seen.
        PrefsHelper.INSTANCE.put(PERMISSION_NOTICE, true);
        // Two separate adapters, one for each list, each given exactly one item below.
        PermissionNoticeAdapter diskPermissionAdapter = new PermissionNoticeAdapter();
        PermissionNoticeAdapter cameraPermissionAdapter = new PermissionNoticeAdapter();
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.permission_notice_recyclerview1);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "permission_notice_recyclerview1");
        // Both lists get the same setup: a vertical layout manager, fixed size, then their
        // adapter, each looked up through the cache by its own id.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ((RecyclerView) _$_findCachedViewById(R.id.permission_notice_recyclerview1)).setHasFixedSize(true);
        recyclerView = (RecyclerView) _$_findCachedViewById(R.id.permission_notice_recyclerview1);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "permission_notice_recyclerview1");
        recyclerView.setAdapter(diskPermissionAdapter);
        diskPermissionAdapter.addItem(new PermissionItem(R.drawable.ic_image_black_24dp, R.string.permission_disk, R.string.permission_disk_content));
        recyclerView = (RecyclerView) _$_findCachedViewById(R.id.permission_notice_recyclerview2);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "permission_notice_recyclerview2");
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ((RecyclerView) _$_findCachedViewById(R.id.permission_notice_recyclerview2)).setHasFixedSize(true);
        recyclerView = (RecyclerView) _$_findCachedViewById(R.id.permission_notice_recyclerview2);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "permission_notice_recyclerview2");
        recyclerView.setAdapter(cameraPermissionAdapter);
        cameraPermissionAdapter.addItem(new PermissionItem(R.drawable.ic_camera_alt_black_24dp, R.string.permission_camera, R.string.permission_camera_content));
        ((Button) _$_findCachedViewById(R.id.permission_notice_check)).setOnClickListener(this.finishClickListener);
    }

    /**
     * Back, the button and any other finish() path all return RESULT_OK.
     */
    public void finish() {
        // setResult has to come before super.finish so the result reaches MainActivity's
        // onActivityResult.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Clears the cache only after a lookup has created it.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // The cache is created on the first lookup; a null from findViewById is stored but is
        // looked up again on the next call.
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
