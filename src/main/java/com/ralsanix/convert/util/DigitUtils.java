/*
 * Strips every character code outside the ASCII digits '0' to '9' from an array.
 */
package com.ralsanix.convert.util;

public class DigitUtils {

	/**
	 * Keeps the character codes '0' to '9', in order.
	 */
	public static int[] filterDigits(int[] chars) {
		int count = 0;
		for (int c : chars) {
			if (c >= '0' && c <= '9') {
				count++;
			}
		}
		// The first pass sized the result, so this pass fills it exactly; input with no digits
		// gives an empty array.
		int[] digits = new int[count];
		int i = 0;
		for (int c : chars) {
			if (c >= '0' && c <= '9') {
				digits[i++] = c;
			}
		}
		return digits;
	}
}
