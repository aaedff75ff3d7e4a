package com.microsoft.onedrivesdk.picker;

import android.app.Activity;
import android.content.Intent;

/** STAND-IN for the OneDrive SDK (not served): picks a file and hands back its link. */
public interface IPicker {
    void startPicking(Activity activity, LinkType linkType);

    IPickerResult getPickerResult(int requestCode, int resultCode, Intent data);
}
