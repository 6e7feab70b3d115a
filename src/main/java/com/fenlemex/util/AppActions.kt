/*
 * Stateless helpers that take a Context: the version code from the package manager, a
 * market-scheme view of this package's store page, and sharing of the app through ShareIntents.
 */
package com.fenlemex.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

/**
 * App-level actions: the installed version, this app's store page, and sharing the app.
 */
object AppActions {

    /** The installed version code. */
    fun getAppVersion(context: Context): Long {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // longVersionCode exists from API 28; older versions use the int versionCode widened to
        // Long.
        @Suppress("DEPRECATION")
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    }

    /** Opens this package's store page; callers may pass the application context, hence the new task. */
    fun goMarket(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun shareAppIntent(context: Context, title: String, msg: String) {
        ShareIntents.INSTANCE.sendText(context, title, msg, title)
    }
}
