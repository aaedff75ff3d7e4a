package com.ralsanix.convert.model;

/**
 * A human-readable text placed under the modules start (inclusive) to end (exclusive).
 */
public class BarcodeSegment {
	public static final int ALIGN_CENTER = 0;
	public static final int ALIGN_LEFT = 1;
	public static final int ALIGN_RIGHT = 2;

	public String text;
	public int start;
	public int end;
	/** 0: text inside the shortened data bars; 2: text beside the guards. */
	public int textMode;
	/**
	 * Centered unless set. textSize has no default and starts at 0.
	 */
	public int align = ALIGN_CENTER;
	public float textSize;
}
