package com.microsoft.onedrivesdk.saver;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * STAND-IN for the OneDrive SDK saver (a sign-in and storage service, not served and not
 * rebuilt): instead of uploading to OneDrive it copies the file into the folder "OneDrive" of
 * external storage; handleSave reports a save that failed.
 */
public class Saver implements ISaver {
    private final String clientId;
    private SaverException failure;

    private Saver(String clientId) {
        this.clientId = clientId;
    }

    public static ISaver createSaver(String clientId) {
        return new Saver(clientId);
    }

    public void startSaving(Activity activity, String filename, Uri file) {
        failure = null;
        File source = file == null ? null : new File(file.getPath());
        if (filename == null || source == null || !source.isFile()) {
            failure = new SaverException(SaverError.NoFileSpecified, "No file " + file);
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "OneDrive");
        dir.mkdirs();
        try {
            InputStream in = new FileInputStream(source);
            OutputStream out = new FileOutputStream(new File(dir, filename));
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            failure = new SaverException(SaverError.Unknown, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Arguments are ignored; it throws the last startSaving failure. OneDrive's saver reads the
     * activity result.
     */
    public void handleSave(int requestCode, int resultCode, Intent data) throws SaverException {
        if (failure != null) {
            throw failure;
        }
    }
}
