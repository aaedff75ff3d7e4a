package rid.ptdevice;

public class TTFParser {
	int _state;
	String _strBuff;
	
	public TTFParser(){
		clear();
	}
	
	public void clear(){
		_state = 0;
	}
	
	public void input(String str){
		byte[] bytes = str.getBytes();
		input(bytes, 0, bytes.length);
	}

	/**
	 * Feeds received data to the parser. A line starts after ':' and ends at CR or LF;
	 * a line of the form type=content is passed to onReceive, anything else to onErrorData.
	 */
	public void input(byte[] data, int startOffset, int len){
		// State and buffer persist between calls, so a line may arrive split across several
		// inputs; bytes before any ':' are ignored.
		for (int i=startOffset; i< startOffset + len; i++){
			// A ':' always starts a new line and discards any unfinished one.
			if (data[i]==':'){
				_state = 1;
				_strBuff = "";
			}
			else if (_state==1){
				if (data[i]=='\r'||data[i]=='\n'){
					// Only the first two parts are used, so "a=b=c" delivers "b"; "a=" yields one
					// part and goes to onErrorData.
					String[] arrWord = _strBuff.split("=");
					if (arrWord.length>1){
						onReceive(arrWord[0], arrWord[1]);
					}
					else{
						onErrorData(_strBuff);
					}
					clear();
				}
				else{
					_state = 1;
					_strBuff = _strBuff + (char)data[i];
				}
			}
		}
	}
	
	/**
	 * Converts a received ID according to its type.
	 * @return an ISO11784 for FDXB and HDX, the parsed value for FDXM,
	 *         the content itself for ID64 and BARCODE, null for other types
	 */
	public static Object parseID(String strType, String content){
		Object aID = content;
		if ("FDXB".equals(strType)||"HDX".equals(strType)){
			// Content must hold at least 16 hex characters or substring throws.
			int[] byBuff = Assistant.hexStringToBytes(content.substring(0, 16));
			aID = new ISO11784(Assistant.byteArrayToLong(byBuff, 0, true));
		}
		else if ("FDXM".equals(strType)){
			aID = FDXM.parseRaw(content);
		}
		else if (!"ID64".equals(strType)&&!"BARCODE".equals(strType)){
			aID = null;
		}
		return aID;
	}
	
	public void onReceive(String strType, String strContent){
		
	}
	
	public void onErrorData(String strData){
		
	}
}
