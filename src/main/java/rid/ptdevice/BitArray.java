package rid.ptdevice;

/**
 * A fixed row of bits taken from a byte buffer; bit i is bit (i % 8) of byte i / 8, the least
 * significant bit first, the order in which FDX frames are sent.
 */
public class BitArray {
	private final int[] _bytes;

	public BitArray(int[] buf, int off, int byteCount) {
		_bytes = new int[byteCount];
		for (int i = 0; i < byteCount; i++) {
			// The bytes are copied and masked to 0..255, so later changes to buf do not alter
			// these bits.
			_bytes[i] = buf[off + i] & 0xFF;
		}
	}

	/**
	 * @return the number of bits.
	 */
	public int length() {
		return _bytes.length * 8;
	}

	/**
	 * @return 1 or 0.
	 */
	public int get(int index) {
		// For example, index 9 reads bit 1 of byte 1.
		return (_bytes[index / 8] >> (index % 8)) & 1;
	}
}
