package com.microsoft.onedrivesdk.saver;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** STAND-IN for the OneDrive SDK (not served): saves a local file to the user's storage. */
public interface ISaver {
    void startSaving(Activity activity, String filename, Uri file);

    void handleSave(int requestCode, int resultCode, Intent data) throws SaverException;
}
