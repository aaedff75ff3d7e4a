package com.ralsanix.convert.model;

/**
 * One module (the narrowest bar width) of a barcode: dark or light, with its height as a part of
 * the full bar height.
 */
public class BarElement {
	public boolean dark;
	/** True for the start and end guard modules. */
	public boolean guard;
	/**
	 * Defaults to 1, the full bar height, until applyBarHeight sets a ratio.
	 */
	public float height = 1f;
}
