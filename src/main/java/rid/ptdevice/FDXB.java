package rid.ptdevice;

/**
 * FDX-B Tag (ISO 11784)
 */
public class FDXB extends ISO11784 { 
	public FDXB(){
		super();
	}

	public FDXB(long nAId){
		super(nAId);
	}	
	
	public FDXB(ISO11784 oAId){
		super(oAId);
	}	
	
	public FDXB(short iCountry, long iNational){
		super(iCountry, iNational);
	}
	
	public FDXB(short iCountry, long iNational, short iReserved1996){
		super(iCountry, iNational, iReserved1996);
	}
	
	/**
	 * Parse FDX-B Tag from a raw hex string.
	 * @param strHEX hex string.
	 * @return
	 */
	public static FDXB parseRaw(String strHEX){
		int[] oBuff = Assistant.hexStringToBytes(strHEX);
		// The hex is read little-endian into one 64-bit animal ID.
		FDXB oISO11784 = new FDXB(Assistant.byteArrayToLong(oBuff, 0, true));
		
		return oISO11784;
		
	}
	
	/**
	 * Parse FDX-B Tag, returning null means the data is invalid.
	 * @param oBits
	 * @return FDXB object.
	 */
	public static FDXB parseFDX(BitArray oBits)
	{ 
		FDXB oISO11784 = null;

		int [] oTrailBuff = new int[13];
	
		int zerocount = 0;
		int match = -1;
		int i = 0;

		// The 9 extra steps and the modulo let a header that wraps around the end of a circular
		// bit capture still be found.
		for(; i < oBits.length() + 9; i++)
		{
			if(1 == oBits.get(i % oBits.length()))
			{
				/**
				 * header: ten zero bits followed by a one.
				 */
				if(zerocount == 10)
				{
					match = i + 1; /* Index that after viewed zeros. */
					break;
				}
				else
				{
					zerocount = 0;
				}
				
			}else{
				zerocount++;				
			}
		}
		
		/**
		 * Read 13 bytes of 8 data bits, each followed by a control bit of 1.
		 */
		if(match >= 0)
		{
			int j;
			
			/* move i to handle trail buffer */
			i = 0;
			do
			{
				for(j = 0; j < 8; j++){
					if(1 == oBits.get(match % oBits.length()))
						oTrailBuff[(i * 8 + j) / 8] |= (1 << ((i * 8 + j) % 8));
					match ++;
				}
				
				// Every data byte must be followed by a control bit of 1; a 0 means the frame is
				// broken, so null is returned.
				if(oBits.get(match % oBits.length()) == 0)
					return oISO11784;
				
				match ++;
			}while(++i < 13);

			// The CRC16 covers the 8 ID bytes and is stored low byte first in bytes 8 and 9; bytes
			// 10 to 12 are the trailer.
			int crc16 = Assistant.getCrc16L(oTrailBuff, 0, 8);
				
			if(crc16 == ( oTrailBuff[8] + oTrailBuff[9] * 256)){
				oISO11784 = new FDXB();
				// From byte 3 on the values are cast to long, so shifts of 24 and more keep their
				// high bits.
				oISO11784.setAID(
						(oTrailBuff[0] << 0 ) | (oTrailBuff[1] << 8 ) | (oTrailBuff[2] << 16 ) | ((long) oTrailBuff[3] << 24) | 
						((long) oTrailBuff[4] << 32 ) | ((long) oTrailBuff[5] << 40 ) | ((long) oTrailBuff[6] << 48 ) | ((long) oTrailBuff[7] << 56) 
						);
				oISO11784.getTrailer()[0] = oTrailBuff[10];
				oISO11784.getTrailer()[1] = oTrailBuff[11];
				oISO11784.getTrailer()[2] = oTrailBuff[12];
			}
		}

		return oISO11784;	
	}
}
