/*
 * Singleton that maps a File to a content URI through FileProvider.
 */
package com.fenlemex.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class FileUriHelper {

    private FileUriHelper() {

    }

    public final Uri getUriByProvider(Context context, File file) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(file, "file");
        // The authority is the package name with ".provider" appended and must match a provider
        // declared in the manifest. getUriForFile throws IllegalArgumentException for a file
        // outside that provider's configured paths.
        Uri uriForFile = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".provider", file);
        Intrinsics.checkExpressionValueIsNotNull(uriForFile, "android.support.v4.conte\u2026Name + \".provider\", file)");
        return uriForFile;
    }

    public static final FileUriHelper INSTANCE = new FileUriHelper();
}
