package rid.ptdevice;

/**
 * MicroChip-FDX Tag.
 */
public class FDXM extends Tag {
	private long _nationalCode;
	private String _country;
	
	public FDXM(){
		
	}
	
	public FDXM(String country, String nationalCode){
		setCountry(country);
		setNationalCode(Long.parseLong(nationalCode));
	}

	public FDXM(String country, long nationalCode){
		setCountry(country);
		setNationalCode(nationalCode);
	}	
		
	public long getNationalCode(){
		return _nationalCode;
	}
	
	public void setNationalCode(long nationalCode){
		_nationalCode = nationalCode;
	}
	
	public String getCountry(){
		return _country;
	}
	
	public void setCountry(String country){
		_country = country;
	}	
	
	/**
	 * Parse FDXM object from raw hex string. 
	 * @param strHEX raw hex string
	 * @return FDXM object
	 */
	public static FDXM parseRaw(String strHEX){
		int[] oBuff = Assistant.hexStringToBytes(strHEX);
		return parseRaw(oBuff);
	}
	
	/**
	 * Parse FDXM object from raw buffer. 
	 * @param oBuff INT array...
	 * @return FDXM
	 */
	public static FDXM parseRaw(int[] oBuff){
		FDXM fdxm = new FDXM();
		// Bytes 5 to 7 hold the three country characters.
		char[] c = {(char) oBuff[5], (char) oBuff[6], (char)oBuff[7]};
		fdxm.setCountry(String.valueOf(c));
	
		// They are cleared so that only the national number is left when the buffer is read as a
		// long.
		oBuff[5] = oBuff[6] = oBuff[7] = 0;		
		fdxm.setNationalCode(Assistant.byteArrayToLong(oBuff, 0, true));
		
		return fdxm;
	}	

	public String getId() {
		// The national code is padded with zeros to 12 digits; 42 becomes "000000000042".
		return _country + String.format("%1$012d", _nationalCode);
	}

	/**
	 * Parse MicroChip-FDX Tag, returning null means the data is invalid.
	 * @param oBits
	 * @return FDXM object.
	 */
	public static FDXM parseFDX(BitArray oBits)
	{ 
		FDXM fdxm = null;
		/*
		 * Initialize variables..
		 */
		int zerocount = 0;
		int match = -1;
		int i = 0;
		
		// Same circular search for the header as in FDX-B: ten zeros, then a one.
		for(; i < oBits.length() + 9; i++)
		{
			if(0 != oBits.get(i % oBits.length()))
			{
				/**
				 * header: ten zero bits followed by a one.
				 */
				if(zerocount == 10)
				{
					match = i + 1; /* Index that after viewed zeros. */
					break;
				}else{
					zerocount = 0;
				}
				
			}else{
				zerocount++;				
			}
		}

		if(match >= 0)
		{
			int[] oBuff = new int[13];
			/* move i to handle buff */
			i = 0;
			do
			{
				for(int j = 0; j < 8; j++){
					if(oBits.get(match % oBits.length()) != 0)
						oBuff[(i * 8 + j) / 8] |= (1 << ((i * 8 + j) % 8));
					match ++;
				}
				
				if(oBits.get(match % oBits.length()) == 0)
					return fdxm;
				
				match ++;
			}while(++i < 13);

			// Unlike FDX-B, here the CRC covers 11 bytes and is stored in bytes 11 and 12.
			int crc16 = Assistant.getCrc16L(oBuff, 0, 11);
			
			if(crc16 == (oBuff[11] + oBuff[12] * 256)){
				// parseRaw changes oBuff in place; that is fine because oBuff is local to this
				// call.
				fdxm = FDXM.parseRaw(oBuff);
			}
		}

		return fdxm;	
	}
}
