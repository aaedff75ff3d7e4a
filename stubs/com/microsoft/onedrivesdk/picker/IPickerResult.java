package com.microsoft.onedrivesdk.picker;

import android.net.Uri;

/** STAND-IN for the OneDrive SDK (not served): the file that the picker returned. */
public interface IPickerResult {
    String getName();

    Uri getLink();
}
