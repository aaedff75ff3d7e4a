package com.microsoft.onedrivesdk.saver;

/** STAND-IN for the OneDrive SDK (not served): a failed save. */
public class SaverException extends Exception {
    private final SaverError errorType;

    public SaverException(SaverError errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public SaverError getErrorType() {
        return errorType;
    }
}
