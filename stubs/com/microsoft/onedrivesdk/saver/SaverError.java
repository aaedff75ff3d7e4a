package com.microsoft.onedrivesdk.saver;

/** STAND-IN for the OneDrive SDK (not served): why a save failed. */
public enum SaverError {
    Cancelled,
    NoFileSpecified,
    Unknown
}
