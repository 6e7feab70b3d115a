package com.fenlemex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class ShareIntents {

    private ShareIntents() {
    }

    /**
     * Sends one file as EXTRA_STREAM with the given MIME type, for example "image/png". The MIME
     * type only filters which apps the chooser lists and is not checked against the file.
     */
    public final void sendMedia(Context context, File file, String mime, String title) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(file, "file");
        Intrinsics.checkParameterIsNotNull(mime, "mime");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Uri uri = uriFor(context, file);
        // The read grant lets the receiving app open a content URI it could not otherwise access;
        // without it a FileProvider URI would be unreadable to the target.
        Intent intent = (new Intent("android.intent.action.SEND")).setType(mime).putExtra("android.intent.extra.STREAM", uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        context.startActivity(createChooserIntent(intent, title));
    }
    /**
     * Same as the String overload, but titleRes is looked up with getString after the intent is
     * built, so an unknown resource id throws Resources.NotFoundException and nothing is launched.
     */
    public final void sendMedia(Context context, File file, String mime, int titleRes) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(file, "file");
        Intrinsics.checkParameterIsNotNull(mime, "mime");
        Uri uri = uriFor(context, file);
        Intent intent = (new Intent("android.intent.action.SEND")).setType(mime).putExtra("android.intent.extra.STREAM", uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        String title = context.getString(titleRes);
        Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(title)");
        context.startActivity(createChooserIntent(intent, title));
    }

    /**
     * The Uri is attached as given, skipping uriFor, so the caller decides whether it is a content
     * or file URI and must supply one the receiver can open.
     */
    public final void sendMedia(Context context, Uri uri, String mime, String title) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        Intrinsics.checkParameterIsNotNull(mime, "mime");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intent intent = (new Intent("android.intent.action.SEND")).setType(mime).putExtra("android.intent.extra.STREAM", uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        context.startActivity(createChooserIntent(intent, title));
    }

    /**
     * Uri overload with a resource title; titleRes is resolved just before launch, as in the File
     * variant.
     */
    public final void sendMedia(Context context, Uri uri, String mime, int titleRes) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        Intrinsics.checkParameterIsNotNull(mime, "mime");
        Intent intent = (new Intent("android.intent.action.SEND")).setType(mime).putExtra("android.intent.extra.STREAM", uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        String title = context.getString(titleRes);
        Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(title)");
        context.startActivity(createChooserIntent(intent, title));
    }

    /**
     * setPackage limits the intent to pkg, so the chooser lists only that package's activities
     * that accept the MIME type. If the package is missing or has none, the chooser has no
     * targets.
     */
    public final void sendMediaWithPackage(Context context, File file, String mime, String title, String pkg) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(file, "file");
        Intrinsics.checkParameterIsNotNull(mime, "mime");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(pkg, "pkg");
        Uri uri = uriFor(context, file);
        Intent intent = (new Intent("android.intent.action.SEND")).setPackage(pkg).setType(mime).putExtra("android.intent.extra.STREAM", uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        context.startActivity(createChooserIntent(intent, title));
    }

    /**
     * Resource-title version of the package-restricted File share; the title is resolved only
     * after uriFor and the intent building have succeeded.
     */
    public final void sendMediaWithPackage(Context context, File file, String mime, int titleRes, String pkg) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(file, "file");
        Intrinsics.checkParameterIsNotNull(mime, "mime");
        Intrinsics.checkParameterIsNotNull(pkg, "pkg");
        Uri uri = uriFor(context, file);
        Intent intent = (new Intent("android.intent.action.SEND")).setPackage(pkg).setType(mime).putExtra("android.intent.extra.STREAM", uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        String title = context.getString(titleRes);
        Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(title)");
        context.startActivity(createChooserIntent(intent, title));
    }

    /**
     * Package-restricted share of a caller-supplied Uri, which is not converted by uriFor.
     */
    public final void sendMediaWithPackage(Context context, Uri uri, String mime, String title, String pkg) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        Intrinsics.checkParameterIsNotNull(mime, "mime");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(pkg, "pkg");
        Intent intent = (new Intent("android.intent.action.SEND")).setPackage(pkg).setType(mime).putExtra("android.intent.extra.STREAM", uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        context.startActivity(createChooserIntent(intent, title));
    }

    /**
     * Combines the Uri, resource-title and package-restricted paths; each piece behaves as in the
     * overloads above.
     */
    public final void sendMediaWithPackage(Context context, Uri uri, String mime, int titleRes, String pkg) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        Intrinsics.checkParameterIsNotNull(mime, "mime");
        Intrinsics.checkParameterIsNotNull(pkg, "pkg");
        Intent intent = (new Intent("android.intent.action.SEND")).setPackage(pkg).setType(mime).putExtra("android.intent.extra.STREAM", uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        String title = context.getString(titleRes);
        Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(title)");
        context.startActivity(createChooserIntent(intent, title));
    }

    /**
     * Shares text rather than a file: extraTitle fills EXTRA_TITLE and extraText fills EXTRA_TEXT,
     * while title is only the chooser's heading. No URI is involved, so no read grant is added.
     */
    public final void sendText(Context context, String extraTitle, String extraText, String title) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(extraTitle, "extraTitle");
        Intrinsics.checkParameterIsNotNull(extraText, "extraText");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intent intent = (new Intent("android.intent.action.SEND")).setType("text/plain").addCategory("android.intent.category.DEFAULT").putExtra("android.intent.extra.TITLE", extraTitle).putExtra("android.intent.extra.TEXT", extraText);
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        context.startActivity(createChooserIntent(intent, title));
    }

    /**
     * Text share with the chooser heading taken from titleRes; extraTitle and extraText are still
     * plain strings.
     */
    public final void sendText(Context context, String extraTitle, String extraText, int titleRes) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(extraTitle, "extraTitle");
        Intrinsics.checkParameterIsNotNull(extraText, "extraText");
        Intent intent = (new Intent("android.intent.action.SEND")).setType("text/plain").addCategory("android.intent.category.DEFAULT").putExtra("android.intent.extra.TITLE", extraTitle).putExtra("android.intent.extra.TEXT", extraText);
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        String title = context.getString(titleRes);
        Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(title)");
        context.startActivity(createChooserIntent(intent, title));
    }

    /**
     * Opens a local video file in a viewer the user picks. The file is converted through uriFor
     * first, so on API 24+ the viewer receives a content URI with a read grant.
     */
    public final void playVideoIntent(Context context, File file, String title) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(file, "file");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Uri uri = uriFor(context, file);
        Intent intent = (new Intent("android.intent.action.VIEW", uri)).setDataAndType(uri, "video/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra("android.intent.extra.videoQuality", 0);
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        context.startActivity(createChooserIntent(intent, title));
    }

    public final void playVideoIntent(Context context, File file, int titleRes) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(file, "file");
        Uri uri = uriFor(context, file);
        Intent intent = (new Intent("android.intent.action.VIEW", uri)).setDataAndType(uri, "video/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra("android.intent.extra.videoQuality", 0);
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        String title = context.getString(titleRes);
        Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(title)");
        context.startActivity(createChooserIntent(intent, title));
    }

    /**
     * Takes an existing Uri. The calls are chained in a different order from the File variant, but
     * setDataAndType still runs once, and the flags and extras do not depend on the data, so the
     * resulting intent is the same.
     */
    public final void playVideoIntent(Context context, Uri uri, String title) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intent intent = (new Intent("android.intent.action.VIEW", uri)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra("android.intent.extra.videoQuality", 0).setDataAndType(uri, "video/*");
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        context.startActivity(createChooserIntent(intent, title));
    }
    /**
     * Resource-title version of the Uri viewer; the title is resolved after the intent is built.
     */
    public final void playVideoIntent(Context context, Uri uri, int titleRes) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        Intent intent = (new Intent("android.intent.action.VIEW", uri)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra("android.intent.extra.videoQuality", 0).setDataAndType(uri, "video/*");
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        String title = context.getString(titleRes);
        Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(title)");
        context.startActivity(createChooserIntent(intent, title));
    }

    // From API 24 on, files are shared through the FileProvider instead of file:// URIs.
    private final Uri uriFor(Context context, File file) {
        return Build.VERSION.SDK_INT >= 24 ? FileUriHelper.INSTANCE.getUriByProvider(context, file) : Uri.fromFile(file);
    }

    /**
     * Every public method funnels through here, so the chooser wrapping and the NEW_TASK flag
     * apply to all launches. The flag is added to the chooser, not to the inner intent.
     */
    private final Intent createChooserIntent(Intent intent, String title) {
        // startActivity requires FLAG_ACTIVITY_NEW_TASK when context is not an Activity, for
        // example an Application context.
        Intent chooser = Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intrinsics.checkExpressionValueIsNotNull(chooser, "Intent.createChooser(int\u2026t.FLAG_ACTIVITY_NEW_TASK)");
        return chooser;
    }

    /**
     * The only instance, since the constructor is private; callers use ShareIntents.INSTANCE.
     */
    public static final ShareIntents INSTANCE = new ShareIntents();
}
