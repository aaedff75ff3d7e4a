package com.microsoft.onedrivesdk.picker;

/** STAND-IN for the OneDrive SDK (not served): the kinds of link a picked file comes back as. */
public enum LinkType {
    DownloadLink,
    WebViewLink
}
