/*
 * Asks the system media scanner to scan one file path. The constructor connects, the connected
 * callback starts the scan, and the completion callback disconnects.
 */
package com.fenlemex.mosaic.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {
    private MediaScannerConnection connection;
    private String filePath;

    public MediaScanHelper(Context context, String filePath) {
        this.filePath = filePath;
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer it from the file extension.
        connection.scanFile(filePath, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
