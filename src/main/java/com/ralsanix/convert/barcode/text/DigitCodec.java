/*
 * Turns an array of character codes back into text, one char per code.
 */
package com.ralsanix.convert.barcode.text;

public class DigitCodec {

	/**
	 * Character codes to text: {'1', '2'} gives "12".
	 */
	public static String toText(int[] chars) {
		StringBuilder builder = new StringBuilder(chars.length);
		for (int c : chars) {
			// The cast keeps only the low 16 bits of each code.
			builder.append((char) c);
		}
		return builder.toString();
	}
}
