package rid.ptdevice;

/**
 * HDX Tag (ISO 11784)
 */
public class HDX extends ISO11784 { 
	public HDX(){
		super();
	}

	public HDX(long nAId){
		super(nAId);
	}	
	
	public HDX(ISO11784 oAId){
		super(oAId);
	}	
	
	public HDX(short iCountry, long iNational){
		super(iCountry, iNational);
	}
	
	public HDX(short iCountry, long iNational, short iReserved1996){
		super(iCountry, iNational, iReserved1996);
	}   
	
	/**
	 * parse HDX tag info from hex strings.
	 * @param strHEX
	 * @return
	 */
	public static HDX parseRaw(String strHEX){
		int[] oBuff = Assistant.hexStringToBytes(strHEX);
		// Same little-endian 64-bit reading of the ID as in FDX-B.
		HDX oISO11784 = new HDX(Assistant.byteArrayToLong(oBuff, 0, true));		
		return oISO11784;
	}	
	
}
