package com.microsoft.onedrivesdk.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * STAND-IN for the OneDrive SDK picker (a sign-in and storage service, not served and not
 * rebuilt): startPicking asks the device for a file (ACTION_GET_CONTENT, for result) instead of
 * signing in to OneDrive; the chosen file's Uri comes back as its link.
 */
public class Picker implements IPicker {
    public static final int PICK_REQUEST = 0xD1;
    private final String clientId;

    private Picker(String clientId) {
        this.clientId = clientId;
    }

    public static IPicker createPicker(String clientId) {
        return new Picker(clientId);
    }

    /**
     * linkType is ignored; OneDrive's picker returns the kind of link asked for.
     */
    public void startPicking(Activity activity, LinkType linkType) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(pick, PICK_REQUEST);
    }

    public IPickerResult getPickerResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_REQUEST || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        final Uri link = data.getData();
        return new IPickerResult() {
            public String getName() {
                return link.getLastPathSegment();
            }

            public Uri getLink() {
                return link;
            }
        };
    }
}
