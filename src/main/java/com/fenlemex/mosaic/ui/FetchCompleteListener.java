/*
 * Checks, after a remote-config fetch started by MainActivity, whether a newer app version is
 * published, and offers an update. A successful fetch is activated before its "version" long is
 * read and compared with the installed version from AppActions. When the installed version is
 * lower, a dialog that cannot be cancelled asks the user to open the store listing through
 * AppActions.goMarket. A failed task only logs, and any exception thrown along the way is caught
 * and dropped.
 */
package com.fenlemex.mosaic.ui;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenlemex.util.AppActions;
import com.fenlemex.util.Logger;
import com.fenlemex.mosaic.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the config instance and the activity it was created with; MainActivity builds a new one
 * for each fetch.
 */
final class FetchCompleteListener implements OnCompleteListener<Void> {
    final FirebaseRemoteConfig remoteConfig;
    final MainActivity activity;

    FetchCompleteListener(FirebaseRemoteConfig remoteConfig, MainActivity mainActivity) {
        this.remoteConfig = remoteConfig;
        this.activity = mainActivity;
    }

    /**
     * Runs once the fetch task finishes, whether it succeeded or failed.
     */
    public final void onComplete(Task<Void> task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        try {
            if (task.isSuccessful()) {
                // Activation has to come first; without it getLong would still read the values
                // that were active before this fetch.
                this.remoteConfig.activateFetched();
                long remoteVersion = this.remoteConfig.getLong("version");
                AppActions appActions = AppActions.INSTANCE;
                Context applicationContext = this.activity.getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
                // The activity's application context is used for both the version lookup and the
                // store launch, so neither holds the activity itself.
                long appVersion = appActions.getAppVersion(applicationContext);
                Logger.INSTANCE.e("version", "" + remoteVersion);
                // An equal or higher installed version shows nothing; for example, installed 12
                // against remote 13 opens the dialog, and 13 against 13 does not.
                if (appVersion < remoteVersion) {
                    // cancelable(false) keeps back presses and outside taps from closing the
                    // dialog, so the user has to pick one of its buttons.
                    new MaterialDialog.Builder(this.activity).title(R.string.update).content(R.string.update_msg).cancelable(false).negativeText(android.R.string.cancel).positiveText(android.R.string.ok).onPositive(new MaterialDialog.SingleButtonCallback() {
                        public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            Intrinsics.checkParameterIsNotNull(materialDialog, "dialog");
                            Intrinsics.checkParameterIsNotNull(dialogAction, "which");
                            // The callback is registered through onPositive, and the store opens
                            // only for the positive action; dismiss runs after the check in every
                            // case.
                            if (DialogAction.POSITIVE == dialogAction) {
                                AppActions appActions = AppActions.INSTANCE;
                                Context applicationContext = FetchCompleteListener.this.activity.getApplicationContext();
                                Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
                                appActions.goMarket(applicationContext);
                            }
                            materialDialog.dismiss();
                        }
                    }).show();
                    return;
                }
                return;
            }
            Logger.INSTANCE.e("fetch", "Fetch Failed");
        } catch (Exception ignored) {
        }
    }
}
