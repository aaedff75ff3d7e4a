package rid.ptdevice;

/**
 * Byte, hex, CRC and bit helpers of the reader SDK. Byte buffers are int arrays holding 0..255.
 */
public class Assistant {

	/**
	 * "0A1b" gives {0x0A, 0x1B}; a last odd character is ignored.
	 */
	public static int[] hexStringToBytes(String strHex) {
		String str = strHex.trim();
		// Integer division drops a last odd character. parseInt throws NumberFormatException on a
		// pair that is not hex.
		int[] buf = new int[str.length() / 2];
		for (int i = 0; i < buf.length; i++) {
			buf[i] = Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
		}
		return buf;
	}

	public static String toHexString(int[] buf, int off, int len) {
		StringBuilder builder = new StringBuilder(len * 2);
		for (int i = off; i < off + len; i++) {
			// Two uppercase hex digits per byte. & 0xFF keeps only the low byte.
			builder.append(String.format("%1$02X", buf[i] & 0xFF));
		}
		return builder.toString();
	}

	/**
	 * Reads 8 bytes from off as one 64-bit value.
	 */
	public static long byteArrayToLong(int[] buf, int off, boolean littleEndian) {
		return readUnsigned(buf, off, 8, littleEndian);
	}

	/**
	 * Reads 4 bytes from off as an unsigned 32-bit value.
	 */
	public static long toUInt32(int[] buf, int off, boolean littleEndian) {
		return readUnsigned(buf, off, 4, littleEndian);
	}

	private static long readUnsigned(int[] buf, int off, int count, boolean littleEndian) {
		long value = 0;
		for (int i = 0; i < count; i++) {
			// Big endian reads buf[off] as the top byte. Little endian starts from buf[off + count
			// - 1]. {0x01, 0x02, 0x03, 0x04} gives 0x01020304 or 0x04030201.
			int b = buf[off + (littleEndian ? count - 1 - i : i)] & 0xFF;
			// With 8 bytes the top bit lands in the sign bit, so byteArrayToLong can return a
			// negative value.
			value = (value << 8) | b;
		}
		return value;
	}

	/**
	 * CRC-16 of ISO 11785 (CCITT polynomial 0x1021, start 0, data taken least significant bit
	 * first, so the reflected polynomial 0x8408 is used).
	 */
	public static int getCrc16L(int[] buf, int off, int len) {
		int crc = 0;
		for (int i = off; i < off + len; i++) {
			crc ^= buf[i] & 0xFF;
			for (int j = 0; j < 8; j++) {
				// Shifting right and xoring 0x8408 takes each byte least significant bit first.
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8408 : crc >>> 1;
			}
		}
		return crc & 0xFFFF;
	}

	/**
	 * CRC-8 of the command packets: polynomial 0x31, most significant bit first, from the given
	 * start value, over count bytes from off.
	 */
	public static int getCrc8(int init, int[] buf, int off, int count) {
		int crc = init & 0xFF;
		for (int i = off; i < off + count; i++) {
			crc ^= buf[i] & 0xFF;
			for (int j = 0; j < 8; j++) {
				// & 0xFF keeps the CRC within one byte after each left shift.
				crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x31) & 0xFF : (crc << 1) & 0xFF;
			}
		}
		return crc;
	}

	/**
	 * 0x01 gives 0x80, 0x0F gives 0xF0.
	 */
	public static int reverseByteBits(int b) {
		int r = 0;
		for (int i = 0; i < 8; i++) {
			// Bit i of b becomes bit 7 - i of r.
			r = (r << 1) | ((b >> i) & 1);
		}
		return r;
	}

	/**
	 * Reverses the bits of each byte in place.
	 */
	public static void reverseByteBits(int[] buf) {
		for (int i = 0; i < buf.length; i++) {
			buf[i] = reverseByteBits(buf[i]);
		}
	}

	/**
	 * @return byteCount * 8 bits, each byte read least significant bit first.
	 */
	public static BitArray createBits(int[] buf, int off, int byteCount) {
		return new BitArray(buf, off, byteCount);
	}
}
