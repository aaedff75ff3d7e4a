/*
 * Encodes a six-digit UPC-E payload into bar elements and text segments, with digits held as
 * character codes '0' to '9'. appendCheckDigit expands the six digits to an eleven-digit UPC-A
 * form through expandToUpcA, sums them with alternating weights and appends the check character.
 * encodeBars expects that seven-entry array and uses the check digit and numberSystem to choose
 * odd or even patterns for each data digit between the start and end guards. createSegments lays
 * out the caption: the number system left of the start guard, six data digits over the bars, and
 * the check digit at the right. numberSystem is shared state, set before encoding and read by all
 * three paths.
 */
package com.ralsanix.convert.barcode.symbology;

import com.ralsanix.convert.model.BarElement;
import com.ralsanix.convert.model.BarcodeSegment;
import com.ralsanix.convert.util.DigitUtils;
import com.ralsanix.convert.barcode.text.DigitCodec;

public class UpceEncoder extends Barcode {
	private static int digitCount = 6;

	/**
	 * These are the values stored in the parity tables. Every numberSystem0Parity row starts with
	 * even, and each of the ten numberSystem1Parity rows is the matching numberSystem0Parity row
	 * with every entry flipped.
	 */
	private static int oddParity = 0;
	private static int evenParity = 1;

	// Parity of each of the six digits, indexed by check digit, for number system 0
	protected static int[][] numberSystem0Parity = new int[][] {
		{
			evenParity,
			evenParity,
			evenParity,
			oddParity,
			oddParity,
			oddParity },
		{
			evenParity,
			evenParity,
			oddParity,
			evenParity,
			oddParity,
			oddParity },
		{
			evenParity,
			evenParity,
			oddParity,
			oddParity,
			evenParity,
			oddParity },
		{
			evenParity,
			evenParity,
			oddParity,
			oddParity,
			oddParity,
			evenParity },
		{
			evenParity,
			oddParity,
			evenParity,
			evenParity,
			oddParity,
			oddParity },
		{
			evenParity,
			oddParity,
			oddParity,
			evenParity,
			evenParity,
			oddParity },
		{
			evenParity,
			oddParity,
			oddParity,
			oddParity,
			evenParity,
			evenParity },
		{
			evenParity,
			oddParity,
			evenParity,
			oddParity,
			evenParity,
			oddParity },
		{
			evenParity,
			oddParity,
			evenParity,
			oddParity,
			oddParity,
			evenParity },
		{
			evenParity,
			oddParity,
			oddParity,
			evenParity,
			oddParity,
			evenParity } };

	// Parity of each of the six digits, indexed by check digit, for number system 1
	protected static int[][] numberSystem1Parity = new int[][] {
		{
			oddParity,
			oddParity,
			oddParity,
			evenParity,
			evenParity,
			evenParity },
		{
			oddParity,
			oddParity,
			evenParity,
			oddParity,
			evenParity,
			evenParity },
		{
			oddParity,
			oddParity,
			evenParity,
			evenParity,
			oddParity,
			evenParity },
		{
			oddParity,
			oddParity,
			evenParity,
			evenParity,
			evenParity,
			oddParity },
		{
			oddParity,
			evenParity,
			oddParity,
			oddParity,
			evenParity,
			evenParity },
		{
			oddParity,
			evenParity,
			evenParity,
			oddParity,
			oddParity,
			evenParity },
		{
			oddParity,
			evenParity,
			evenParity,
			evenParity,
			oddParity,
			oddParity },
		{
			oddParity,
			evenParity,
			oddParity,
			evenParity,
			oddParity,
			evenParity },
		{
			oddParity,
			evenParity,
			oddParity,
			evenParity,
			evenParity,
			oddParity },
		{
			oddParity,
			evenParity,
			evenParity,
			oddParity,
			evenParity,
			oddParity } };

	/**
	 * expandToUpcA and encodeBars treat any nonzero value as number system 1. createSegments
	 * prints numberSystem % 10, so a value of 12 would print 2.
	 */
	private int numberSystem;

	// Expands the six UPC-E digits to the eleven UPC-A digits (without check digit)
	private int[] expandToUpcA(int[] digits) {
		final boolean stop = loopGuard;
		// The result holds eleven character codes: the number system followed by ten digits.
		// appendCheckDigit adds the check digit later.
		int[] sixDigits = new int[10 + 1];
		sixDigits[0] = numberSystem == 0 ? '0' : '1';

		// A last digit of 0 to 2 gives two digits, then that last digit, then four zeros, then
		// three digits. In number system 0, 123450 gives 0 12000 00345.
		if (digits[5] == '0' || digits[5] == '1' || digits[5] == '2') {
			sixDigits[1] = digits[0];
			sixDigits[2] = digits[1];
			sixDigits[3] = digits[5];
			sixDigits[4] = '0';
			sixDigits[5] = '0';
			sixDigits[6] = '0';
			sixDigits[7] = '0';
			sixDigits[8] = digits[2];
			sixDigits[9] = digits[3];
			sixDigits[10] = digits[4];

			if (stop)
				;
			else
				return sixDigits;
		}

		// A last digit of 3 follows the first three digits, with five zeros before the final two.
		if (digits[5] == '3') {
			sixDigits[1] = digits[0];
			sixDigits[2] = digits[1];
			sixDigits[3] = digits[2];
			sixDigits[4] = '0';
			sixDigits[5] = '0';
			sixDigits[6] = '0';
			sixDigits[7] = '0';
			sixDigits[8] = '0';
			sixDigits[9] = digits[3];
			sixDigits[10] = digits[4];

			if (stop)
				;
			else
				return sixDigits;
		}

		// A last digit of 4 follows the first four digits, with five zeros before the final one.
		if (digits[5] == '4') {
			sixDigits[1] = digits[0];
			sixDigits[2] = digits[1];
			sixDigits[3] = digits[2];
			sixDigits[4] = digits[3];
			sixDigits[5] = '0';
			sixDigits[6] = '0';
			sixDigits[7] = '0';
			sixDigits[8] = '0';
			sixDigits[9] = '0';
			sixDigits[10] = digits[4];

			if (stop)
				;
			else
				return sixDigits;
		}

		// Any other last digit, such as 5 to 9, gives five digits, four zeros, then the last
		// digit. In number system 0, 123455 gives 0 12345 00005.
		sixDigits[1] = digits[0];
		sixDigits[2] = digits[1];
		sixDigits[3] = digits[2];
		sixDigits[4] = digits[3];
		sixDigits[5] = digits[4];
		sixDigits[6] = '0';
		sixDigits[7] = '0';
		sixDigits[8] = '0';
		sixDigits[9] = '0';
		sixDigits[10] = digits[5];

		return sixDigits;
	}

	/**
	 * The count does not depend on the input. It is both guards plus six digits of digitModules
	 * elements each.
	 */
	private int symbolCount(int[] digits) {
		return startGuard.length + endGuard.length + digitCount * digitModules;
	}

	public void setNumberSystem(int v) {
		numberSystem = v;
	}

	@Override
	public int[] toSixDigits(int[] digits) {
		// Returns null unless exactly six digits remain after filtering, so callers must check for
		// null.
		int[] digitsArray = DigitUtils.filterDigits(digits);
		if (digitsArray.length == digitCount) {
			int[] sixDigits = new int[digitCount];
			System.arraycopy(digitsArray, 0, sixDigits, 0, digitCount);
			return sixDigits;
		}
		return null;
	}

	@Override
	public BarcodeSegment[] createSegments(int[] digits, boolean withText) {
		// k holds the seven characters from appendCheckDigit, so digits must contain at least the
		// six entries that expandToUpcA reads.
		String k = DigitCodec.toText(appendCheckDigit(digits));
		BarcodeSegment[] segArray = new BarcodeSegment[3];

		BarcodeSegment seg6digits = new BarcodeSegment();
		seg6digits.text = k.substring(0, 6);
		seg6digits.start = startGuard.length;
		seg6digits.end = seg6digits.start + digitModules * 6;
		seg6digits.textMode = 0;
		seg6digits.textSize = textSize;
		segArray[0] = seg6digits;

		BarcodeSegment segNumSys = new BarcodeSegment();
		// Only the last decimal digit of numberSystem is shown, in the space before the start
		// guard.
		int comp = numberSystem % 10;
		segNumSys.text = String.valueOf(comp);
		segNumSys.start = 0;
		segNumSys.end = startGuard.length;
		segNumSys.align = BarcodeSegment.ALIGN_LEFT;
		segNumSys.textMode = 2;
		segNumSys.textSize = textSize;
		segArray[1] = segNumSys;

		BarcodeSegment segCheck = new BarcodeSegment();
		segCheck.text = k.substring(6, 7);
		// The check digit segment begins one module before the data ends and spans the width of
		// the end guard, aligned right.
		segCheck.start = startGuard.length + digitModules * 6 - 1;
		segCheck.end = segCheck.start + endGuard.length;
		segCheck.align = BarcodeSegment.ALIGN_RIGHT;
		segCheck.textMode = 2;
		segCheck.textSize = textSize;
		segArray[2] = segCheck;

		return segArray;
	}

	@Override
	public final int[] appendCheckDigit(int[] digits) {
		final boolean stop = loopGuard;
		int[] UPCADigits = expandToUpcA(digits);

		// The eleven digits are walked from the right, with the rightmost weighted by 3, and
		// non-digit entries add nothing. For 0 12345 00005 the sum is 15+5+12+3+6+1 = 42.
		int sum = 0;
		int count = UPCADigits.length;
		for (int j = 0; j < count; ++j) {
			int digit = UPCADigits[count - 1 - j];
			int factor = j % 2 == 0 ? 3 : 1;
			if (digit >= '0' && digit <= '9') {
				sum += (digit - '0') * factor;
			}

			if (stop)
				break;
		}
		// The outer % 10 turns a sum that is already a multiple of ten into 0 instead of 10. A sum
		// of 42 gives 8.
		int res = (10 - sum % 10) % 10;
		// The input digits are copied unchanged and the check character goes last, so a six-digit
		// input yields seven entries.
		int[] appended = new int[digits.length + 1];
		appended[digits.length] = (res + '0');
		System.arraycopy(digits, 0, appended, 0, digits.length);
		return appended;
	}

	public int getNumberSystem() {
		return numberSystem;
	}

	/**
	 * Starts in number system 0 with the default margin on all four sides.
	 */
	public UpceEncoder() {
		symbologyId = 43;
		barHeightRatio = 0.932653f;
		marginLeft = defaultHorizontalMargin;
		marginRight = defaultHorizontalMargin;
		marginTop = defaultVerticalMargin;
		marginBottom = defaultVerticalMargin;
		textLayout = 2;
		textOffset = 0;
		numberSystem = 0;
	}

	@Override
	public final BarElement[] encodeBars(int[] digits) {
		final boolean stop = loopGuard;
		// Slots are sized by symbolCount, so the array length assumes exactly six digit patterns.
		BarElement[] bars = new BarElement[symbolCount(digits)];
		{
			int i = 0;
			while (i < bars.length) {
				bars[i] = new BarElement();
				++i;
				if (stop)
					break;
			}
		}
		int dataStart = appendPattern(bars, 0, startGuard, false, true);
		int idx = dataStart;
		// digits must already carry the check character at index 6, as appendCheckDigit produces
		// it. That digit selects the parity row.
		int keyCode = digits[digitCount] - '0';
		int i = 0;
		while (i < digitCount) {
			int value = digits[i] - '0';
			// A non-digit entry writes no pattern and idx does not advance, so the end guard lands
			// earlier and the trailing slots get no pattern.
			if (value <= 9 && value >= 0) {
				// For example, check digit 8 in number system 0 gives the row E O E O O E, so the
				// first digit uses evenPatterns.
				int coding = numberSystem == 0 ? numberSystem0Parity[keyCode][i] : numberSystem1Parity[keyCode][i];
				if (coding == oddParity) {
					idx = appendPattern(bars, idx, oddPatterns[value], false, false);
					if (stop) {
						idx = appendPattern(bars, idx, evenPatterns[value], false, false);
					}
				} else {
					idx = appendPattern(bars, idx, evenPatterns[value], false, false);
				}
			}

			++i;
			if (stop)
				break;
		}
		// Only the data range from dataStart to idx is passed, so the guard elements are left out
		// of this call.
		applyBarHeight(bars, dataStart, idx, 3, barHeightRatio);
		// The end guard starts at idx, directly after the last data pattern written.
		appendPattern(bars, idx, endGuard, true, false);
		return bars;
	}
}
