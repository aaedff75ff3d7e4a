/*
 * Checks UpceEncoder on the six digits 123456: the check digit, the 51 modules (start guard 101,
 * six 7-module digits in the parity pattern, end guard 010101), the text segments and the refusal
 * of five digits; the second test repeats it in number system 1.
 */
package com.ralsanix.convert.barcode.symbology;

import com.ralsanix.convert.model.BarElement;
import com.ralsanix.convert.model.BarcodeSegment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class UpceEncoderTest {

    @Test
    public void encodesUpcE01234565() {
        UpceEncoder encoder = new UpceEncoder();
        // Digits go in and come out as character codes, so results are compared with char
        // literals; the hyphen never reaches the six digits, as createSegments showing 123456
        // confirms.
        int[] six = encoder.toSixDigits("12-3456".chars().toArray());
        int[] seven = encoder.appendCheckDigit(six);
        // 123456 expands to UPC-A 0 12345 00006: odd positions 0+2+4+0+0+6=12, times 3 is 36, plus
        // even positions 9 gives 45, so the check is 5.
        assertEquals('5', seven[6]);
        // last digit 3: UPC-A 0 123 00000 45, check 1; last digit 4: 0 1234 00000 5, check 3
        assertEquals('1', encoder.appendCheckDigit("123453".chars().toArray())[6]);
        assertEquals('3', encoder.appendCheckDigit("123454".chars().toArray())[6]);

        StringBuilder modules = new StringBuilder();
        // One character per BarElement, dark as 1, so the 51-character expectation also requires
        // one element per module.
        for (BarElement bar : encoder.encodeBars(seven)) {
            modules.append(bar.dark ? '1' : '0');
        }
        // check digit 5, number system 0: parity E O O E E O
        assertEquals("101" + "0110011" + "0010011" + "0111101" + "0011101" + "0111001" + "0101111" + "010101",
                modules.toString());

        BarcodeSegment[] text = encoder.createSegments(six, true);
        assertEquals("123456", text[0].text);
        assertEquals("0", text[1].text);
        assertEquals("5", text[2].text);

        assertNull(encoder.toSixDigits("12345".chars().toArray()));
    }

    @Test
    public void numberSystemOneUsesItsParityRow() {
        UpceEncoder encoder = new UpceEncoder();
        encoder.setNumberSystem(1);
        // 1 123456 -> UPC-A 1 12345 00006, check digit 2; parity O O E E O E
        int[] seven = encoder.appendCheckDigit("123456".chars().toArray());
        assertEquals('2', seven[6]);
        StringBuilder modules = new StringBuilder();
        for (BarElement bar : encoder.encodeBars(seven)) {
            modules.append(bar.dark ? '1' : '0');
        }
        assertEquals("101" + "0011001" + "0010011" + "0100001" + "0011101" + "0110001" + "0000101" + "010101",
                modules.toString());
    }
}
