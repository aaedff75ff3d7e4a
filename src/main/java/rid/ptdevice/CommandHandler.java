package rid.ptdevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * CommandHandler is able to wrap a command packet to bytes-array, and to parse bytes-array to a response packet. 
 */
public class CommandHandler {
	static final int STB = 0x1a;
	static final int ESC = 0x1b;
	static final int ETB = 0x17;
	
	private CommandPacket _cmd;
	private ResponsePacket _rsp;
	private int _timeout;
	private int _errorCode;
	private Semaphore _rspSem;
	
	public CommandHandler(CommandPacket cmd){
		_cmd = cmd;
		_timeout = 4000;
		_errorCode = 0;
		_rspSem = new Semaphore(0);
	}
	
	public int getErrorCode(){
		return _errorCode;
	}
	
	public int getTimeout(){
		return _timeout;
	}
	
	public void setTimeout(int timeout){
		_timeout = timeout;
	}
	
	public ResponsePacket getResponse(){
		return _rsp;
	}

	public void setResponse(ResponsePacket rsp){
		_rsp = rsp;
		_rspSem.release();
	}
	
	/**
	 * Wait response...
	 * @throws InterruptedException 
	 */
	public void waitResponse() throws InterruptedException {
		// Waits the timeout plus 100 ms of slack. A timeout and a response look the same here; the
		// caller tells them apart because getResponse() is still null.
		_rspSem.tryAcquire(_timeout+100, TimeUnit.MILLISECONDS);
		// The semaphore is thrown away after one wait; a later setResponse would then fail, so one
		// handler serves exactly one exchange.
		_rspSem = null;
	}
	
	/**
	 * Write cmd to local or remote port
	 * @param outStream Output Stream
	 * @throws IOException 
	 */
	public void writeTo(OutputStream outStream) throws IOException{
		// Frame start: the STB byte followed by four 0xFF bytes, then the escaped body, then ETB.
		outStream.write(STB);
		outStream.write(0xff);
		outStream.write(0xff);		
		outStream.write(0xff);
		outStream.write(0xff);

		_cmd.writeTo(outStream);
		
		outStream.write(ETB);
	}
	
	/**
	 * only read a byte, method is able to initialize array with-out skip bytes.
	 * @return
	 * @throws Exception
	 */
	public int readByte(InputStream inStream, int timeout) throws Exception{
		// Polls every 10 ms; rounding up gives a 4000 ms timeout 400 tries, and any timeout of 1
		// ms or more at least one try.
		for(int i = 0; i < (timeout + 9) / 10; i++){
			if(inStream.available() > 0)
				return inStream.read();
			
			Thread.sleep(10);
		}
		
		throw new DeviceException(DeviceException.ERRCODE_COMM_READ);
	}
	
	/**
	 * Packet arrival, try to parse response...
	 * @param inStream
	 */
	public void readResponse(InputStream inStream){
		int len = 0;
		int [] packetBuf = new int[256];

		_rsp = null;
		try {

			// The first byte may take the full command timeout to arrive; later bytes must each
			// arrive within 100 ms.
			if(STB == readByte(inStream, _timeout)){
				while(true){
					int ch = readByte(inStream, 100);
					
					if(ESC == ch){
						// An escaped byte was sent with 0x80 set, so masking it with 0x7f restores
						// the original value.
						ch = readByte(inStream, 100) & 0x7f;
					}else if(ETB == ch){
						break;
					}
					
					// The buffer holds 256 entries; a longer frame overflows it and is reported as
					// ERRCODE_FUNC_UNKNOWN.
					packetBuf[len++] = ch;
				}		
			}
			else{
				/* Invalid STB code... */
				_errorCode = DeviceException.ERRCODE_COMM_PACKET;
				return;
			}

			// The CRC covers the body from index 4, and its length is taken from the byte at index
			// 7 plus 4.
			int crc = Assistant.getCrc8(0xff, packetBuf, 4, packetBuf[7] + 4);

			if(packetBuf[len - 1] == crc){
				ResponsePacket rsp = new ResponsePacket(packetBuf, 4);
				setResponse(rsp);
			}else{
				/* Check-sum fail */
				_errorCode = DeviceException.ERRCODE_COMM_CRC;
			}
		} catch (DeviceException e) {
			_errorCode = e.getErrorCode();
			return;
		} catch(Exception e) {
			_errorCode = DeviceException.ERRCODE_FUNC_UNKNOWN;
			return;
		}
	}
	
	/**
	 * The command packet.
	 */
	public static class CommandPacket{
		int _cla, _ins;
		int[] _params;
		
		CommandPacket(int cla, int ins, int paramsLen){
			_cla = cla;
			_ins = ins;
			_params = new int[paramsLen];
		}
		
		/**
		 * @return Class byte.
		 */
		public int getCLA(){
			return _cla;
		}

		/**
		 * @return Instruction byte.
		 */
		public int getINS(){
			return _ins;
		}
		
		/**
		 * @return integer array.
		 */
		public int[] getParams(){
			return _params;
		}
		
		/**
		 * Write command to OutputStream, followed by its CRC8 and with control bytes escaped.
		 * @param outStream Output Stream
		 * @throws IOException 
		 */
		public void writeTo(OutputStream outStream) throws IOException{
			// 8 header bytes, the parameters, then 1 CRC byte.
			int [] packetBuf = new int[9 + _params.length];
			
			//逻辑地址
			packetBuf[0] = 0x21;
			//FSN
			packetBuf[1] = 0x01;
			packetBuf[2] = 0x00;
			
			//LEN
			packetBuf[3] = _params.length + 4;
			
			packetBuf[4] = _cla;
			packetBuf[5] = _ins;
			// Parameter length written low byte first; 300 parameters give 44, 1.
			packetBuf[6] = _params.length % 256;
			packetBuf[7] = _params.length / 256;
					
			for(int i = 0; i < _params.length; i++){
				packetBuf[i + 8] = _params[i];
			}
			packetBuf[packetBuf.length - 1] = Assistant.getCrc8(0xff, packetBuf, 0, packetBuf.length - 1);
			
			for(int i = 0; i < packetBuf.length; i++){
				// Control bytes inside the body are sent as ESC plus the byte with 0x80 set, so
				// STB and ETB only ever appear as frame markers.
				if(packetBuf[i] == ESC || packetBuf[i] == STB || packetBuf[i] == ETB){
					outStream.write(ESC);
					outStream.write(packetBuf[i] | 0x80 );
				}else{
					outStream.write(packetBuf[i]);
				}
			}
		}		
	}

	public static class ResponsePacket{
		int[] _params;
		int _errorCode;
		
		public ResponsePacket(int[] buffer, int offset){
			// Response error code is big-endian, while the parameter length that follows is
			// little-endian.
			_errorCode = buffer[offset + 4] * 256 + buffer[offset + 5];
			int paramsLen = buffer[offset + 6] + buffer[offset + 7] * 256;
			// With no parameters _params stays null; getParamsLen() returns 0 in that case.
			if(paramsLen > 0){
				_params = new int[paramsLen];
		
				for(int i = 0; i < paramsLen; i++){
					_params[i] = buffer[offset + 8 + i];
				}
			}
		}
		
		public int getParamsLen(){
			return _params == null ? 0 : _params.length;
		}
		
		public int getErrorCode(){
			return _errorCode;
		}

		public int[] getParams(){
			return _params;
		}		
	}
}
