/*
 * Screen where the user edits one picture in the MosaicView with id mosaic_view. onCreate takes
 * the picture from the intent extra IMAGE_PATH, or from the id, name and path saved in the state
 * bundle when the activity is recreated. It wraps the picture in a MosaicInfo and hands it to the
 * view. The three buttons toggle effect or draw mode or cycle the level, while the menu rotates,
 * clears, or opens a confirm dialog before saving or closing. Every view is reached through
 * _$_findCachedViewById, which keeps looked-up views in viewCache.
 */
package com.fenlemex.mosaic.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenlemex.mosaic.R;
import com.fenlemex.mosaic.ads.AdHelper;
import com.fenlemex.mosaic.mosaic.MosaicInfo;
import com.fenlemex.mosaic.mosaic.MosaicView;
import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * 編輯圖片介面
 */
public final class EditActivity extends BaseCachedActivity {
    // 目前效果等級
    private int effectLevel;
    // 預設效果等級
    private int level = 2;
    // 選取的圖片資料
    private Image image;
    /**
     * One listener is shared by the mode, effect and level buttons and branches on the clicked
     * view's id. The effect and mode buttons keep their on/off state in the view's selected flag,
     * not in a field.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(v, "v");
            switch (v.getId()) {
                case R.id.effect_button:
                    // 編輯特效
                    v.setSelected(!v.isSelected());
                    // The flag is flipped before it is read, so the first press selects the button
                    // and gives BLUR, and the next press gives MOSAIC again.
                    MosaicInfo.EffectType effect = v.isSelected() ? MosaicInfo.EffectType.BLUR : MosaicInfo.EffectType.MOSAIC;
                    ((MosaicView) _$_findCachedViewById(R.id.mosaic_view)).setEffect(effect);
                    break;
                case R.id.mode_button:
                    // 編輯模式
                    v.setSelected(!v.isSelected());
                    // Same toggle as the effect button: the first press gives PATH and the second
                    // press gives GRID.
                    MosaicInfo.DrawMode mode = v.isSelected() ? MosaicInfo.DrawMode.PATH : MosaicInfo.DrawMode.GRID;
                    ((MosaicView) _$_findCachedViewById(R.id.mosaic_view)).setMode(mode);
                    break;
                case R.id.level_button:
                    // 等級設定
                    level = (level >= 5 ? 1 : level + 1);
                    // level runs from 1 to 5 and wraps. Starting from the default 2, presses give
                    // 3, 4, 5, then 1.
                    updateLevel(level);
                    break;

            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        // 初始化ActionBar
        setSupportActionBar((Toolbar) _$_findCachedViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }
        // 取得傳遞過來的圖片資料
        final Parcelable parcelableExtra = getIntent().getParcelableExtra("IMAGE_PATH");
        // The check throws when getParcelableExtra returns null, so the activity must be started
        // with an Image under IMAGE_PATH, even when it is being recreated.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(parcelableExtra, "intent.getParcelableExtra(Const.IMAGE_PATH)");
        image = (Image) parcelableExtra;
        // On recreation the saved values replace the intent's Image, so these keys must match the
        // ones written in onSaveInstanceState. If nothing was saved, the bundle yields id 0 and a
        // null name and path.
        if (savedInstanceState != null) {
            long id = savedInstanceState.getLong("INFO_ID");
            String name = savedInstanceState.getString("INFO_NAME");
            String path = savedInstanceState.getString("INFO_PATH");
            image = new Image(id, name, path);
        }

        // 設定原始圖片
        MosaicInfo mosaicInfo = new MosaicInfo(
                image.getId(),
                image.getName(),
                image.getPath());
        MosaicView mosaicView = (MosaicView) _$_findCachedViewById(R.id.mosaic_view);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(mosaicView, "mosaic_view");
        mosaicView.setInfomation(mosaicInfo);
        // updateLevel on the next line replaces this resource value with level * 5, so the view
        // starts at 2 * 5 = 10.
        effectLevel = getResources().getInteger(R.integer.def_effect_scale);
        updateLevel(level);

        // 設定編輯模式
        ((ImageButton) _$_findCachedViewById(R.id.mode_button)).setOnClickListener(clickListener);
        // 設定編輯效果
        ((ImageButton) _$_findCachedViewById(R.id.effect_button)).setOnClickListener(clickListener);
        // 設定效果等級
        ((Button) _$_findCachedViewById(R.id.level_button)).setOnClickListener(clickListener);
        // 顯示廣告
        AdHelper adHelper = AdHelper.INSTANCE;
        AdView adView = (AdView) _$_findCachedViewById(R.id.widget_banner);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(adView, "widget_banner");
        adHelper.showBanner(adView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(menu, "menu");
        getMenuInflater().inflate(R.menu.edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(item, "item");
        switch (item.getItemId()) {
            case R.id.action_rotate:
                ((MosaicView) _$_findCachedViewById(R.id.mosaic_view)).rotate(90f);
                break;
            case R.id.action_refresh:
                ((MosaicView) _$_findCachedViewById(R.id.mosaic_view)).clear();
                break;
            case R.id.action_save:
                showConfirmDialog(R.string.ask_save);
                break;
            case android.R.id.home:
                // The toolbar's up arrow, shown with a close icon in onCreate, asks before
                // closing, the same way the back key does.
                showConfirmDialog(R.string.ask_close);
                break;
        }
        // Every item, whether handled above or not, still reaches the superclass, and its answer
        // is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(outState, "outState");
        // The bundle gets only the picture's id, name and path. level is not stored, so a
        // recreated screen goes back to level 2.
        final MosaicInfo info = ((MosaicView) _$_findCachedViewById(R.id.mosaic_view)).getInfomation();
        if (info != null) {
            outState.putLong("INFO_ID", info.getId());
            outState.putString("INFO_NAME", info.getName());
            outState.putString("INFO_PATH", info.getPath());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // 重置畫布資料
        final MosaicView mosaicView = (MosaicView) _$_findCachedViewById(R.id.mosaic_view);
        if (mosaicView != null) {
            // The view is reset and the banner destroyed before super.onDestroy. Each is skipped
            // if its view lookup returns null.
            mosaicView.reset();
        }
        // 移除廣告
        final AdView adView = (AdView) _$_findCachedViewById(R.id.widget_banner);
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(event, "event");
        // Every key, back included, returns false without calling the superclass. Back only opens
        // the close dialog, and the activity finishes only if the user confirms.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showConfirmDialog(R.string.ask_close);
        }
        return false;
    }

    /**
     * <pre>
     * 更新效果顯示等級
     * 等級 * 5
     * </pre>
     * @param level 等級
     */
    private void updateLevel(int level) {
        // Example: level 3 gives effectLevel 15, which goes to the view, while the button text is
        // the level string formatted with 3, not 15.
        this.effectLevel = level * 5;
        ((MosaicView) _$_findCachedViewById(R.id.mosaic_view)).setEffectLevel(this.effectLevel);
        String text = getString(R.string.level, level);
        ((Button) _$_findCachedViewById(R.id.level_button)).setText(text);
    }

    /**
     * 顯示儲存或關閉對話框
     * @param msg 顯示訊息
     */
    private void showConfirmDialog(final int msg) {
        // 顯示
        MaterialDialog dialog = new MaterialDialog
                .Builder(this)
                .content(msg)
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(dialog, "dialog");
                        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(which, "which");
                        // The message id also picks the action. ask_close finishes the activity
                        // and then dismisses the dialog. For ask_save, a true from save() returns
                        // before dismiss(), while false falls through to dismiss(). Any other
                        // message only dismisses.
                        if(DialogAction.POSITIVE == which) {
                            switch (msg) {
                                case R.string.ask_close:
                                    finish();
                                    break;
                                case R.string.ask_save:
                                    if (((MosaicView) _$_findCachedViewById(R.id.mosaic_view)).save()) {
                                        return;
                                    }
                                    break;
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // After clearing, the next lookups call findViewById again.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Maps a view id, boxed as an Integer, to its View; the map is created on the first lookup.
     */
    private HashMap viewCache;
    @Override
    public View _$_findCachedViewById(int viewId) {
        if (viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            // A missing view is stored as null. Because a null entry reads the same as no entry,
            // that id is looked up again on every call.
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }
}
