/*
 * Exception carrying a numeric device error code; CommandHandler catches it and copies
 * getErrorCode into its own error state, and its readByte throws ERRCODE_COMM_READ on timeout.
 */
package rid.ptdevice;

public class DeviceException extends Exception {
	public static final int S_OK = 0x000;
    public static final int ERRCODE_COMM_PORT = 0x200;
    public static final int ERRCODE_COMM_READ = 0x202;
    public static final int ERRCODE_COMM_PACKET = 0x20a;
    public static final int ERRCODE_COMM_CRC = 0x20b;    
    public static final int ERRCODE_FUNCTION_PARAM = 0x220;
	public static final int ERRCODE_PROTOCOL_PACKET = 0x210;
	public static final int ERRCODE_PROTOCOL_RSP  = 0x211;	 
    public static final int ERRCODE_FUNC_UNKNOWN = 0x300;
	int m_iError;
	public int getErrorCode(){
		return m_iError;
	}
	
	public DeviceException(int iErrCode){
		m_iError = iErrCode;
	}
	/**
	 * strInfo is not stored; only the code can be read back.
	 */
	public DeviceException(int iErroCode, String strInfo){
		m_iError = iErroCode;
	}

	private static final long serialVersionUID = 1L;

}
