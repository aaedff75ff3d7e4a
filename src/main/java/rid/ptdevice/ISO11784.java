package rid.ptdevice;

/**
 * The 64-bit ISO 11784 animal code, bit 0 first: national number (bits 0-37), country (38-47),
 * data block flag (48), reserved (49-62), animal flag (63); plus the 3 trailer bytes of FDX-B.
 */
public class ISO11784 extends Tag {
	private long _aid;
	private int[] _trailer = new int[3];

	public ISO11784() {
	}

	public ISO11784(long nAId) {
		setAID(nAId);
	}

	public ISO11784(ISO11784 oAId) {
		setAID(oAId._aid);
		// The trailer is cloned so the copy and the source do not share one array.
		_trailer = oAId._trailer.clone();
	}

	public ISO11784(short iCountry, long iNational) {
		this(iCountry, iNational, (short) 0);
	}

	/**
	 * An animal code: the animal flag is set, the data block flag is not.
	 */
	public ISO11784(short iCountry, long iNational, short iReserved1996) {
		// Each field is masked to its width before shifting: 38 bits national, 10 bits country, 14
		// bits reserved. Bit 48 stays 0.
		setAID((iNational & 0x3FFFFFFFFFL) | ((long) (iCountry & 0x3FF) << 38)
				| ((long) (iReserved1996 & 0x3FFF) << 49) | (1L << 63));
	}

	public void setAID(long nAId) {
		_aid = nAId;
	}

	public int[] getTrailer() {
		// Returns the array itself, so changes made through it alter this tag.
		return _trailer;
	}

	/**
	 * @return 3-digit country code and 12-digit national number, e.g. "826000123456789".
	 */
	public String getId() {
		long national = _aid & 0x3FFFFFFFFFL;
		int country = (int) ((_aid >>> 38) & 0x3FF);
		// Zero padding gives fixed widths: country 826 with national 123 gives "826000000000123".
		return String.format("%1$03d%2$012d", country, national);
	}
}
