package com.ralsanix.convert.barcode.symbology;

import com.ralsanix.convert.model.BarElement;
import com.ralsanix.convert.model.BarcodeSegment;

/**
 * Base of the six-digit symbologies (UPC-E): module patterns of the guards and of the digits
 * (odd parity = L code, even parity = G code, 7 modules each; 1 = dark), the layout settings, and
 * the steps a symbology implements: digits, check digit, bars and text segments.
 */
public abstract class Barcode {
	/**
	 * BAR and SPACE are bit flags, so applyBarHeight's kinds may be BAR | SPACE (3) to select dark
	 * and light modules together.
	 */
	public static final int BAR = 1;
	public static final int SPACE = 2;

	protected boolean loopGuard = false;

	/**
	 * Guards in modules: 3 for the start and 6 for the end. Six digits then span 3 + 6 * 7 + 6 =
	 * 51 modules.
	 */
	protected int[] startGuard = { 1, 0, 1 };
	protected int[] endGuard = { 0, 1, 0, 1, 0, 1 };
	protected int digitModules = 7;
	/**
	 * Rows are indexed by digit value 0 to 9. Each row holds 7 modules, matching digitModules.
	 */
	protected int[][] oddPatterns = {
		{ 0, 0, 0, 1, 1, 0, 1 }, { 0, 0, 1, 1, 0, 0, 1 }, { 0, 0, 1, 0, 0, 1, 1 }, { 0, 1, 1, 1, 1, 0, 1 },
		{ 0, 1, 0, 0, 0, 1, 1 }, { 0, 1, 1, 0, 0, 0, 1 }, { 0, 1, 0, 1, 1, 1, 1 }, { 0, 1, 1, 1, 0, 1, 1 },
		{ 0, 1, 1, 0, 1, 1, 1 }, { 0, 0, 0, 1, 0, 1, 1 } };
	protected int[][] evenPatterns = {
		{ 0, 1, 0, 0, 1, 1, 1 }, { 0, 1, 1, 0, 0, 1, 1 }, { 0, 0, 1, 1, 0, 1, 1 }, { 0, 1, 0, 0, 0, 0, 1 },
		{ 0, 0, 1, 1, 1, 0, 1 }, { 0, 1, 1, 1, 0, 0, 1 }, { 0, 0, 0, 0, 1, 0, 1 }, { 0, 0, 1, 0, 0, 0, 1 },
		{ 0, 0, 0, 1, 0, 0, 1 }, { 0, 0, 1, 0, 1, 1, 1 } };

	protected int symbologyId;
	protected float textSize = 10f;
	/** Height of the data bars as a part of the guard bars' height. */
	protected float barHeightRatio = 1f;
	protected int defaultHorizontalMargin = 9;
	protected int defaultVerticalMargin = 2;
	protected int marginLeft;
	protected int marginRight;
	protected int marginTop;
	protected int marginBottom;
	protected int textLayout;
	protected int textOffset;

	/** @return the digit character codes of the symbol, or null if the input does not fit. */
	public abstract int[] toSixDigits(int[] digits);

	/** @return the digits with their check digit appended. */
	public abstract int[] appendCheckDigit(int[] digits);

	/** @return one element per module, for digits that carry their check digit. */
	public abstract BarElement[] encodeBars(int[] digits);

	public abstract BarcodeSegment[] createSegments(int[] digits, boolean withText);

	/**
	 * Writes the pattern's modules into bars from start, marking them as guard modules when either
	 * flag is set (end guard, start guard).
	 * @return the index after the pattern.
	 */
	protected int appendPattern(BarElement[] bars, int start, int[] pattern, boolean endGuard, boolean startGuard) {
		// bars must already hold BarElement objects from start to start + pattern.length. None are
		// created here.
		for (int i = 0; i < pattern.length; i++) {
			// Any value other than 1 counts as light.
			bars[start + i].dark = pattern[i] == 1;
			bars[start + i].guard = endGuard || startGuard;
		}
		return start + pattern.length;
	}

	/**
	 * Sets the height ratio of the modules from (inclusive) to to (exclusive) that the kinds
	 * (BAR, SPACE or both) select.
	 */
	protected void applyBarHeight(BarElement[] bars, int from, int to, int kinds, float ratio) {
		for (int i = from; i < to; i++) {
			// Dark modules are selected by the BAR bit and light modules by the SPACE bit. Others
			// keep their height.
			if ((bars[i].dark && (kinds & BAR) != 0) || (!bars[i].dark && (kinds & SPACE) != 0)) {
				bars[i].height = ratio;
			}
		}
	}
}
