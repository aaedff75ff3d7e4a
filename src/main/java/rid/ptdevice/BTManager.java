/*
 * Keeps one Bluetooth RFCOMM handler thread per device address in a static map. startHandler
 * creates a handler by reflection on its public (BluetoothDevice) constructor, starts it and
 * registers it, destroying any handler already registered for that address. Each DeviceHandler
 * thread waits while the device is bonding, connects, reports progress through the shared
 * StateListener, then calls its subclass's doEvent until cancelled. RTFHandler and RecordCollector
 * run request/response commands: a caller thread posts a CommandPacket to the handler thread
 * through a semaphore and blocks for the reply. TagMonitor instead streams incoming bytes into a
 * TTFParser and forwards parsed tags to a TagListener, while Record subclasses decode stored
 * records by their type byte.
 */
package rid.ptdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Semaphore;

import rid.ptdevice.CommandHandler.CommandPacket;
import rid.ptdevice.CommandHandler.ResponsePacket;

/**
 * Every member is static. The static synchronized methods and notifyState all lock the
 * BTManager.class monitor, so registry changes and listener callbacks never run at the same time.
 */
public class BTManager {
    
    /**
     * State codes passed to StateListener.onChange. CONNECTING comes before each socket connect
     * attempt, CONNECTED after connect returns, LOST when the event loop ends, and FAILED when
     * connect throws.
     */
    public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;
	public static final int STATE_LOST = 3;
	public static final int STATE_FAILED = 4;
	
	/**
	 * There is one process-wide listener, and binding a new one replaces the old. A null value
	 * turns notifications off. notifyState reads it under the class lock.
	 */
	private static StateListener stateListener = null;
	
	/**
	 * The base onChange does nothing, so subclasses override it. It runs on the handler thread
	 * while the BTManager.class lock is held, so a slow listener also holds up startHandler,
	 * remove and clearAll.
	 */
	public static class StateListener {
		public void onChange(int state, BluetoothDevice device) {
		}
	}
	
	public static void bindStateListener(StateListener sl) {
		stateListener = sl;
	}
	
	/**
	 * The base onReceive does nothing. TagMonitor's parser callback calls it with a type string
	 * and a content string, holding the BTManager.class lock.
	 */
	public static class TagListener  {
		public void onReceive(String strType, String strContent) {
		}
	}

	/**
	 * The service record UUID that doConnect passes to createRfcommSocketToServiceRecord for every
	 * device.
	 */
	private static UUID RFCOMM_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * Read once when the class loads. getDefaultAdapter returns null on hardware without
	 * Bluetooth, and then every use of mAdapter here throws NullPointerException.
	 */
	private static final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
	/**
	 * Keys are the address strings given to startHandler, and values are DeviceHandler threads
	 * stored as Thread and cast back on use. startHandler replaces any existing entry, so the map
	 * holds at most one handler per address.
	 */
	private static Map<String, Thread> _clientMap = new HashMap<String, Thread>();

	public static BluetoothAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * Looks up the public no-argument createBond on BluetoothDevice and returns the Boolean it
	 * gives back. Lookup failures and exceptions thrown by the call propagate as Exception.
	 */
	public static boolean createBond(BluetoothDevice btDevice) throws Exception {
 	    Method createBondMethod = BluetoothDevice.class.getMethod("createBond"); 
 	    Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
 	    return returnValue.booleanValue();
 	}

 	/**
 	 * Same reflective pattern as createBond, but calls removeBond. A device with no bond makes
 	 * DeviceHandler.run leave its loop.
 	 */
 	public static boolean removeBond(BluetoothDevice btDevice) throws Exception	{
 	    Method removeBondMethod = BluetoothDevice.class.getMethod("removeBond"); 
 	    Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
 	    return returnValue.booleanValue();
 	}

	/**
	 * getDeclaredMethod only finds a setPin(byte[]) declared on BluetoothDevice itself. The PIN
	 * bytes come from String.getBytes in the platform default charset.
	 */
	public static boolean setPin(BluetoothDevice btDevice, 
	       String strPwd) throws Exception {
	    Method method = BluetoothDevice.class.getDeclaredMethod("setPin", byte[].class);
	    return (Boolean) method.invoke(btDevice, new Object[] { strPwd.getBytes() });
	}	

	/**
	 * Builds a new set on each call and returns an empty set when no bonded device matches.
	 */
	public static Set<BluetoothDevice> getBondedPTDevices() {
		Set<BluetoothDevice> ptSet = new HashSet<BluetoothDevice>();
		for(BluetoothDevice btDevice : mAdapter.getBondedDevices()) {
			String devName = btDevice.getName();
			// Only bonded devices whose names are exactly 10 characters and start with "LF" or
			// "PT" are kept. A device whose getName() returns null is skipped.
			if (devName != null && (devName.startsWith("LF") || devName.startsWith("PT")) && devName.length() == 10) {
				ptSet.add(btDevice);
			}
		}
		return ptSet;
	}
	
	/**
	 * Serializes listener callbacks coming from all handler threads by locking the same monitor
	 * the static synchronized registry methods use.
	 */
	private final static void notifyState(int state, BluetoothDevice device) {
		synchronized(BTManager.class) {
			if (stateListener != null) {
				stateListener.onChange(state, device);
			}
		}
	}
	
	/**
	 * One thread serves one device. Construct it, call start (which clears _isCancel), let run
	 * loop, then stop it with destroy. A subclass supplies only doEvent.
	 */
	public static abstract class DeviceHandler extends Thread {

	    /**
	     * A new socket is assigned on every doConnect attempt. destroy reads this field from other
	     * threads to close whichever socket is current.
	     */
	    protected BluetoothSocket mmSocket;
	    protected final BluetoothDevice mmDevice;
	    /**
	     * volatile because destroy and the IO error paths in doEvent set it from different
	     * threads, while the run and doEvent loops poll it.
	     */
	    protected volatile boolean _isCancel;

	    /**
	     * With no bond, createBond only starts pairing; its boolean result is not checked and the
	     * constructor does not wait. run then polls while the state is BOND_BONDING. Any
	     * reflection or invocation failure becomes DeviceException(512).
	     */
	    protected DeviceHandler(BluetoothDevice device) throws DeviceException {
	    	mmDevice = device;
	    	if (device.getBondState() == BluetoothDevice.BOND_NONE) {
	    		try {
					createBond(device);
				} catch (Exception e) {
					throw new DeviceException(512);
				}
	    	}
	    }

	    public BluetoothDevice getBluetoothDevice() {
	    	return mmDevice;
	    }
	    
	    /**
	     * A handler that has not been started yet is not alive, so this returns false before start
	     * as well as after destroy.
	     */
	    public boolean isValid() {
	    	return this.isAlive() && !_isCancel;
	    }
	    
	    /**
	     * The flag is reset before the thread begins. Thread.start throws
	     * IllegalThreadStateException on a second call, so each handler object runs only once.
	     */
	    public synchronized void start() {
	    	_isCancel = false;
	    	super.start();
	    }
	    
	    /**
	     * Goes through the registry: destroys and unregisters whichever handler is mapped under
	     * this device's address. If nothing is mapped there, nothing happens.
	     */
	    public void close() {
	    	remove(mmDevice.getAddress());
	    }
	    
	    /**
	     * Sets the cancel flag first, then interrupts the thread and closes the socket, so a wait
	     * for the next command or a blocking connect or read in run ends and the loops see the
	     * flag. A second call does nothing.
	     */
	    public synchronized void destroy(){
	        if (!_isCancel) {
	        	_isCancel = true;
	        	interrupt();
	            try {
	            	if (mmSocket != null) mmSocket.close();
	            } catch (IOException e) { 
	            }
	        }
	    }
	    
	    @Override
	    public void run() {
	    	setName("DeviceHandler."+mmDevice.getName());
	        // Discovery is cancelled before connecting because an ongoing discovery slows RFCOMM
	        // connects down.
	        mAdapter.cancelDiscovery();
	         
	        // The inner loop below exits only when _isCancel is true, so STATE_LOST is always
	        // followed by leaving this loop too: a connection that once succeeded is never
	        // reopened. Failed connects retry every 10 ms. If the device has no bond when the
	        // thread starts, run returns at once without notifying anything.
	        while(!_isCancel && mmDevice.getBondState()!= BluetoothDevice.BOND_NONE) {
	        	if(mmDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
		        	try {
						// An interrupt from destroy ends this sleep early; the loop condition then
						// sees _isCancel.
						sleep(10);
		        	} catch (InterruptedException e) {
		        	}
	        	} else if(doConnect()) {
		        	notifyState(STATE_CONNECTED, mmDevice);
	        		while(!_isCancel) {
	        			doEvent();
	        		}
		        	notifyState(STATE_LOST, mmDevice);
	        	} else {
	        		try {
						sleep(10);
	        		} catch (InterruptedException e) {
		        	}
	        	}
	        }
	    }

	    /**
	     * Returns true once connect succeeds. When createRfcommSocketToServiceRecord returns null,
	     * it returns false without any notification. The IOException path also covers destroy
	     * closing the socket during a blocking connect; that case reports FAILED before run sees
	     * the flag.
	     */
	    private boolean doConnect() {
	        try {
	        	mmSocket = mmDevice.createRfcommSocketToServiceRecord(RFCOMM_UUID);

	        	if (mmSocket != null) {
	            	notifyState(STATE_CONNECTING, mmDevice);
	        		mmSocket.connect();	  
	        		return true;
	        	}
	        } catch (IOException e) {
	            try {
	            	// The socket is closed only when it was made and not already cancelled, because
	            	// destroy closes it itself when cancelling.
	            	if (!_isCancel && mmSocket != null) mmSocket.close();
	            } catch (IOException e2) {}
	        	notifyState(STATE_FAILED, mmDevice);
	    	}	
	        return false;
	    }
	    
	    /**
	     * Called repeatedly on the handler thread while connected. An override must return once
	     * _isCancel is set, since run checks the flag only between calls.
	     */
	    protected abstract void doEvent();
	}

	/**
	 * Runs one command at a time between a caller thread and the handler thread. executeCmd stores
	 * the command in _cmdHandler and releases _cmdSem; doEvent acquires it, writes the packet and
	 * reads the reply into the same CommandHandler. The constructor is private, so startHandler's
	 * getConstructor cannot create this class directly; only the public RecordCollector subclass
	 * can be started.
	 */
	public static class RTFHandler extends DeviceHandler {
		/**
		 * Class byte for the attribute, reset, beep and clock commands; RecordCollector's own
		 * commands use CLA_PTDEVICE.
		 */
		private static final int CLA_COMMON = (0x00);
		
		private static final int ATTR_DEVICENO	= (1);
		private static final int ATTR_DEVICETYPE = (4);
		private static final int ATTR_DEVICEVER = (3);

		private static final int INS_GETATTR = (0x00);
		private static final int INS_DEVICERESET	= (0x02);	
		private static final int INS_BEEP = (0x03);
		private static final int INS_GETTIME = (0x08);
		private static final int INS_SETTIME = (0x09);
		
		private static final int DEFAULT_OVERTIME = 4000;
		
		/**
		 * It starts with zero permits, so doEvent blocks until a command is posted. Each
		 * executeCmd releases one permit, and each doEvent consumes one.
		 */
		private Semaphore _cmdSem =  new Semaphore(0);
		/**
		 * Written by the caller inside synchronized executeCmd and read by the handler thread
		 * after acquire. The semaphore release/acquire pair makes the write visible to the reader.
		 */
		private CommandHandler _cmdHandler;
		
		private RTFHandler(BluetoothDevice device) throws DeviceException {
			super(device);
		}
		
		/* 读取设备序列号 */
		public String getDeviceNo() throws DeviceException {
			// Asks for attribute 1 with a single param.
			CommandPacket oCmd = new CommandPacket(CLA_COMMON, INS_GETATTR, 1);

			oCmd.getParams()[0] = ATTR_DEVICENO;

			ResponsePacket oRsp = executeCmd(oCmd);

			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			
			// A reply with fewer than four params throws 528.
			if (oRsp.getParamsLen() < 4) {
				throw new DeviceException(528);
			}
			
			int[] rspParams = oRsp.getParams();
			

        	// The four params are printed in reverse order, so a reply of 0x78, 0x56, 0x34, 0x12
        	// gives "12345678".
        	return String.format("%1$02X%2$02X%3$02X%4$02X", rspParams[3], rspParams[2],rspParams[1],rspParams[0]);				
		}
		
		/* 读取设备型号*/
		public String getDeviceType() throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_COMMON, INS_GETATTR, 1);

			oCmd.getParams()[0] = ATTR_DEVICETYPE;

			ResponsePacket oRsp = executeCmd(oCmd);

			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			
			if (oRsp.getParamsLen() < 2) {
				throw new DeviceException(528);
			}
			
        	// The first two response params are passed to Assistant.toHexString with offset 0 and
        	// length 2.
        	return Assistant.toHexString(oRsp.getParams(), 0,2);
		}
		
		/* 读取设备版本号*/
		public String getDeviceVersion() throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_COMMON, INS_GETATTR, 1);

			oCmd.getParams()[0] = ATTR_DEVICEVER;

			ResponsePacket oRsp = executeCmd(oCmd);

			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			
			if (oRsp.getParamsLen() < 2) {
				throw new DeviceException(528);
			}

        	// The major part uses width 2 padded with a space and the minor part is zero-padded,
        	// so params 1 and 5 give " 1.05".
        	return String.format("%1$2X.%2$02X", oRsp.getParams()[0], oRsp.getParams()[1]);				
		}
		
		/* 指令发声*/
		public void doBeep(int Freq, int iCount, int iOn, int iOff) throws DeviceException {
			// Ten params: two zeros, then frequency, count, on time and off time, each split low
			// part first. Freq 1000 gives params 232 and 3, since 1000 % 256 = 232 and 1000 >> 8 =
			// 3.
			CommandPacket oCmd = new CommandPacket(CLA_COMMON, INS_BEEP, 10);
			
			oCmd.getParams()[0] = 0;
			oCmd.getParams()[1] = 0;
			oCmd.getParams()[2] = Freq % 256;
			oCmd.getParams()[3] = Freq >> 8;
			oCmd.getParams()[4] = iCount % 256;
			oCmd.getParams()[5] = iCount >> 8;
			oCmd.getParams()[6] = iOn % 256;
			oCmd.getParams()[7] = iOn >> 8;
			oCmd.getParams()[8] = iOff % 256;
			oCmd.getParams()[9] = iOff >> 8;

			ResponsePacket oRsp = executeCmd(oCmd);

			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
		}

		/**
		 * 重置PT设备
		 * @throws DeviceException
		 */
		public void format() throws DeviceException {	
			// Delegates to the two-argument format with a fixed eight-character password and eight
			// zero info values.
			format("FOFIA305", new int[8]);
		}
		
		/**
		 * 格式化PT设备
		 * @param strPwd 	新密码
		 * @param oInfo		设备信息
		 * @throws DeviceException
		 */
		public void format(String strPwd, int[] oInfo) throws DeviceException {	
			// Params 0 to 7 hold password char codes and params 8 to 15 hold info values. Longer
			// inputs are cut at eight entries, and a shorter password or info array leaves the
			// remaining params untouched. A null strPwd throws NullPointerException.
			CommandPacket oCmd = new CommandPacket(CLA_COMMON, INS_DEVICERESET, 16);
			int i;
			for (i=0;i<8 && i<strPwd.length();++i) {
				oCmd.getParams()[i] = strPwd.charAt(i);
			}
			for (i=0;i<8 && i<oInfo.length;++i) {
				oCmd.getParams()[i+8] = oInfo[i];
			}
			ResponsePacket oRsp = executeCmd(oCmd);
	
			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
		}
		
		/**
		 * 设置设备时间
		 * @param dt
		 * @throws DeviceException
		 */
		public void setTime(Date dt) throws DeviceException {
			// Uses the local time zone. Date.getYear counts from 1900, so getYear() = 124 sends
			// 24. getMonth is 0-based and is sent 1-based; the last two params are zero.
			CommandPacket oCmd = new CommandPacket(CLA_COMMON, INS_SETTIME, 8);
			
			oCmd.getParams()[0] = dt.getYear() % 100;
			oCmd.getParams()[1] = dt.getMonth()+1;
			oCmd.getParams()[2] = dt.getDate();
			oCmd.getParams()[3] = dt.getHours();
			oCmd.getParams()[4] = dt.getMinutes();
			oCmd.getParams()[5] = dt.getSeconds();
			oCmd.getParams()[6] = 0;
			oCmd.getParams()[7] = 0;
			
			
			ResponsePacket oRsp = executeCmd(oCmd);

			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
		}
		
		/**
		 * 读取设备时钟
		 * @return
		 * @throws DeviceException
		 */
		public Date getTime() throws DeviceException {
			// Sends no params and needs at least six reply params, else throws 529.
			CommandPacket oCmd = new CommandPacket(CLA_COMMON, INS_GETTIME, 0);
			
			ResponsePacket oRsp = executeCmd(oCmd);
			
			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}

			if (oRsp.getParamsLen() < 6) {
				throw new DeviceException(529);
			}
			
			// Adding 100 to the two-digit year makes the Date year count from 1900, so a reply
			// year of 0 to 99 maps into the 2000s. The month is converted back to 0-based, and the
			// result is in the local time zone.
			Date dt = new Date(100+oRsp.getParams()[0], oRsp.getParams()[1]-1, oRsp.getParams()[2], 
					oRsp.getParams()[3], oRsp.getParams()[4], oRsp.getParams()[5]);
			
			return dt;
		}
		
		/**
		 * Hands the command to the handler thread and blocks until it has a reply; no reply (time-out,
		 * bad frame or CRC) throws the handler's error code. The method is synchronized, so only one
		 * command is in flight per handler; the timeout argument is not read here.
		 */
		protected synchronized ResponsePacket executeCmd(CommandPacket cmd, int timeout) throws DeviceException {
			_cmdHandler = new CommandHandler(cmd);
			_cmdSem.release();
			try {
				_cmdHandler.waitResponse();
			} catch (InterruptedException e) {
				throw new DeviceException(512);
			}
			if (_cmdHandler.getResponse() == null) {
				throw new DeviceException(_cmdHandler.getErrorCode() != 0 ? _cmdHandler.getErrorCode() : DeviceException.ERRCODE_COMM_READ);
			}
			return _cmdHandler.getResponse();
		}

		protected ResponsePacket executeCmd(CommandPacket cmd) throws DeviceException {
			return executeCmd(cmd, DEFAULT_OVERTIME);
		}
		
		@Override
		protected void doEvent() {
			try {
				try {
					_cmdSem.acquire();
				}catch(InterruptedException e) {
					return;
				}
				
	    		// The field is copied to a local so the handler thread works on a single command
	    		// even if the field is reassigned later.
	    		CommandHandler cmdHandler =  _cmdHandler;

				if (cmdHandler != null) {
					InputStream mmInStream = mmSocket.getInputStream();
					// Bytes already waiting in the input stream are discarded before the request
					// is written, so leftovers are not read as this command's reply.
					mmInStream.skip(mmInStream.available());

					OutputStream mmOutStream = mmSocket.getOutputStream();

					cmdHandler.writeTo(mmOutStream);
			    
			       	cmdHandler.readResponse(mmInStream);
				}
			} catch (IOException e2) {	
				// An IO failure cancels the handler and closes the socket. run's inner loop then
				// ends and STATE_LOST is reported; that run never reconnects.
				try {
					if (!_isCancel) {
						_isCancel = true;
						mmSocket.close();
					}
				} catch (IOException e) {	}
			}
		}
		
	}
	
	/**
	 * Record collector commands, all sent with class byte 0x41. The public BluetoothDevice
	 * constructor is what startCollector finds through getConstructor.
	 */
	public static class RecordCollector extends RTFHandler {
		
		static final int CLA_PTDEVICE = 0x41;
		
		//存储器管理
		static final int INS_CLEARRECORD = (0x00);
		static final int INS_GETRECORDCOUNT	= (0x01);
		static final int INS_GETRECORD	= (0x02);
		static final int INS_GETSHUTDELAY = (0x03);
		static final int INS_SETSHUTDELAY = (0x04);
		static final int INS_GETBEEPMODE = (0x05);
		static final int INS_SETBEEPMODE = (0x06);
		static final int INS_GETSCANMODE = (0x07);
		static final int INS_SETSCANMODE = (0x08);
		static final int INS_GETTASKMODE = (0x0B);
		static final int INS_SETTASKMODE = (0x0C);
		static final int INS_GETTASKID	    = (0x0A);
		static final int INS_SELECTTASK	    = (0x09);
		static final int INS_GETTASKCNT = (0x0D);
		static final int INS_GETTASKINFO = (0x0E);
		static final int INS_GETKBSUFFIX = (0x0F);
		static final int INS_SETKBSUFFIX = (0x10);
		static final int INS_STARTTASKS = (0x11);
		static final int INS_ADDTASK = (0x12);
		static final int INS_ENDTASKS = (0x13);
		
		//记录标签类型
		public static final int RT_HDX = (0x10);     //HDX
		/**
		 * Record type codes that Record.BuildRecord matches against raw element 4 to pick a
		 * subclass.
		 */
		public static final int RT_ID64 = (0x20);    //ID64（FDXA）
		public static final int RT_FDXB = (0x40);    //FDXB
		public static final int RT_HITAGS = (0x80);
		public static final int RT_TASK = (0xFF);    //任务标签 
		public static final int RT_BARCODE = (0xF0); //扩展条码
		public static final int RT_FDXM = (0x41);
		
		/**
		 * _clearRecords reads exactly eight chars of this value, so a shorter string would throw
		 * StringIndexOutOfBoundsException.
		 */
		private String _init_pwd = "FOFIA305";
		
		/**
		 * Raw layout as the code reads it: elements 0 to 3 hold a seconds count, element 4 the
		 * type, element 5 the tag data length n, and elements 6 up to 6+n-1 the tag data.
		 * TaskRecord.BuildRecord writes the seconds low part first.
		 */
		public static abstract class Record {
			
			/**
			 * The seconds count is an offset from new Date(100, 0, 1) in the local time zone.
			 * Because seconds is a long, seconds*1000 cannot overflow.
			 */
			public Date getRecordTime() {
				long seconds = Assistant.toUInt32(m_oRaws,  0, true);
				Date dt = new Date(100, 0, 1);
				return new Date(seconds*1000+ dt.getTime());
			}
			
			public int getRecordType() {
				return m_oRaws[4];
			}
			
			/**
			 * Compares element by element over this record's length. The other object must be a
			 * Record with at least as many elements, or a ClassCastException or index exception is
			 * thrown.
			 */
			public boolean equals(Object obj) {
				for(int i = 0; i< m_oRaws.length;i++) {
					if (m_oRaws[i] != ((Record) obj).m_oRaws[i]) return false;
				}
				return true;
			}
			
			/**
			 * Needs at least five elements. For example, element 4 = 0x40 builds an FDXBRecord;
			 * any code not listed falls through to UnknownRecord.
			 */
			public static Record BuildRecord(int[] oRaws) {
				return (oRaws[4] == RT_ID64)? 
					new ID64Record(oRaws): (oRaws[4] == RT_FDXB)? 
						new FDXBRecord(oRaws): (oRaws[4] == RT_HDX)? 
							new HDXRecord(oRaws): (oRaws[4] == RT_HITAGS)? 
								new HitagsRecord(oRaws): (oRaws[4] == RT_TASK)? 
									new TaskRecord(oRaws) : (oRaws[4] == RT_BARCODE)?
										new BarcodeRecord(oRaws):
									(oRaws[4] == RT_FDXM) ? 
											new FDXMRecord(oRaws) : new UnknownRecord(oRaws); 
			}	
			
			/**
			 * The array is cloned, so later changes to the caller's array do not reach the record.
			 * getRawData returns this internal array itself.
			 */
			protected Record(int[] oRaws) {
				m_oRaws = oRaws.clone();
			}
			
			protected int[] m_oRaws;
			
			public int[] getRawData() {
				return m_oRaws;
			}
			
			/**
			 * Copies m_oRaws[5] elements starting at index 6. A length of 3 returns raws 6, 7 and
			 * 8; a raws array shorter than 6+length throws.
			 */
			public int[] getTagData() {
				int[] tagdata = new int[m_oRaws[5]];
				for(int i=0;i< m_oRaws[5];++i) {
					tagdata[i] =m_oRaws[i+6];
				}
				return tagdata;
			}
			
			public String toString() {
				return Assistant.toHexString(m_oRaws, 0, m_oRaws.length);
			}
			
			public abstract String getId();
		}
		
		public static class UnknownRecord extends Record {
			public UnknownRecord(int[] oRaws) {
				super(oRaws);
			}
			
			public String getId() {return "";}
		}
		
		public static class BarcodeRecord extends Record {
			public BarcodeRecord(int[] oRaws) {
				super(oRaws);
			}
			
			/**
			 * Converts each tag value to a char. getTagData builds a new copy on every iteration.
			 */
			public String getId() {
				int len = m_oRaws[5];
				StringBuilder strBuilder = new StringBuilder(len);
				for(int i = 0; i < len; ++i) {
					strBuilder.append((char)getTagData()[i]);
				}
				return strBuilder.toString();
			}
		}
		
		public static class ID64Record extends Record {
			public ID64Record(int[] oRaws) {
				super(oRaws);
			}
			
			public ID64 getID64() {
				return new ID64(getTagData(), 0);
			}
			
			public String getId() {
				return getID64().toString();
			}
		}
		
		public static abstract class ISO11784Record extends Record {
			protected ISO11784Record(int[] oRaws) {
				super(oRaws);
			}
			
			public String getId() {
				return getAID().toString();
			}
			
			/**
			 * Needs at least 11 tag values: the AID comes from Assistant.byteArrayToLong at offset
			 * 0, and the trailer from tag values 8, 9 and 10. FDXB and HDX records share this
			 * decoding.
			 */
			public ISO11784 getAID() {
				ISO11784 oTag = new ISO11784();
				
				oTag.setAID(Assistant.byteArrayToLong(getTagData(), 0,  true));
				oTag.getTrailer()[0] = getTagData()[8];
				oTag.getTrailer()[1] = getTagData()[9];
				oTag.getTrailer()[2] = getTagData()[10];

				return oTag;
			}
		}
		public static class FDXBRecord extends ISO11784Record {
			public FDXBRecord(int[] oRaws) {
				super(oRaws);
			}
		}
		
		public static class HDXRecord extends ISO11784Record {
			public HDXRecord(int[] oRaws) {
				super(oRaws);
			}
		}
		
		public static class FDXMRecord extends Record {
			public FDXMRecord(int[] oRaws) {
				super(oRaws);
			}
			
			public FDXM getFDXM() {	
				return FDXM.parseRaw(getTagData());
			}
			
			public String getId() {
				return getFDXM().toString();
			}
		}
		
		public static class HitagsRecord extends Record {
			
			/**
			 * getID64, getFDXM and getFDXB test tag value 5 as a configuration against these
			 * masks.
			 */
			private static final int HTS_CONFIG_CODEMASK = 	0x7C;
			private static final int HTS_CONFIG_AUTH = 0x80;
			private static final int HTS_CONFIG_BC = 0x40;
			private static final int HTS_CONFIG_PIGEON2K = 0x30;
			private static final int HTS_CONFIG_2K = 0x20;
			private static final int HTS_CONFIG_TTF128 = 0x08;
			private static final int HTS_CONFIG_TTF64 = 0x04;
			private static final int HTS_CONFIG_MC = 0x00;
			private static final int HTS_CONFIG_4K = 0x00;		
			
			public HitagsRecord(int[] oRaws) {
				super(oRaws);
			}
			
			/**
			 * The first four tag values in reverse order, as hex.
			 */
			public String getId() {
				return String.format("%1$02X%2$02X%3$02X%4$02X", 
						getTagData()[3], 
						getTagData()[2],
						getTagData()[1],
						getTagData()[0]);
			}
			
			/**
			 * Matches when config & 0x7C equals 0x24 or 0x34; for example, config 0xA4 gives 0x24
			 * and decodes. Tag values 0 to 7 go through Assistant.reverseByteBits and
			 * Assistant.createBits before ID64.parseFDX; any other config returns null.
			 */
			public ID64 getID64() {
				if ((getTagData()[5] & HTS_CONFIG_CODEMASK) == (HTS_CONFIG_2K | HTS_CONFIG_TTF64) ||
				   (getTagData()[5] & HTS_CONFIG_CODEMASK) == (HTS_CONFIG_PIGEON2K | HTS_CONFIG_TTF64)) {
					int[] oArr = new int[8];
					for(int i=0;i<oArr.length;++i) oArr[i] = getTagData()[i];
					Assistant.reverseByteBits(oArr);
					return ID64.parseFDX(Assistant.createBits(oArr, 0,  8));
				}
				return null;
			}
			
			public FDXM getFDXM() {
				// Only config & 0x7C equal to 0x08 matches. This method reads tag values 8 to 23,
				// so the tag data must hold at least 24 values.
				if ((getTagData()[5] & HTS_CONFIG_CODEMASK) == HTS_CONFIG_TTF128) {
					int[] oArr = new int[16];
					for(int i=0;i<oArr.length;++i) oArr[i] = getTagData()[i+8];
					Assistant.reverseByteBits(oArr);
					return FDXM.parseFDX(Assistant.createBits(oArr, 0,  16));
				}
				return null;
			}

			public FDXB getFDXB() {
				// The mask includes 0x80 here, so config 0x48 matches while 0xC8 returns null.
				// Config 0x48 fails getFDXM's test, because 0x48 & 0x7C is not 0x08.
				if ((getTagData()[5] & (HTS_CONFIG_CODEMASK | 0x80)) == (HTS_CONFIG_BC | HTS_CONFIG_TTF128)) {
					int[] oArr = new int[16];
					for(int i=0;i<16;++i) oArr[i] = getTagData()[i+8];
					Assistant.reverseByteBits(oArr);
					return FDXB.parseFDX(Assistant.createBits(oArr, 0,  16));
				}
				return null;
			}
		}
		
		public static class TaskRecord extends Record {
			public TaskRecord(int[] oRaws) {
				super(oRaws);
			}
			
			
			public String getId() {
				StringBuilder strBuilder = new StringBuilder();
				int[] idbuff = getTagData();
				// Stops at the first zero or at the end of the tag data, so the zero padding from
				// BuildRecord is dropped.
				for(int i = 0; i < idbuff.length && idbuff[i] != 0; ++i) {
					strBuilder.append((char)idbuff[i]);
				}
				return strBuilder.toString();
			}
		
			/**
			 * Builds 22 elements: the seconds since the same base getRecordTime uses, written low
			 * part first (0x01020304 becomes 4, 3, 2, 1), then type 0xFF, length 16, and up to 16
			 * char codes reduced mod 256. Unused slots stay 0 because Java zero-fills new int
			 * arrays.
			 */
			public static TaskRecord BuildRecord(String taskId) {
				Date dt20000101 = new Date(100, 0, 1);
				
				int idif = (int)((new Date().getTime() - dt20000101.getTime())/1000);
				
				int [] oRaw = new int[22];
				
				oRaw[0] = idif & 0xFF;
				oRaw[1] = (idif>>8) & 0xFF;
				oRaw[2] = (idif>>16) & 0xFF;
				oRaw[3] = (idif>>24) & 0xFF;
				oRaw[4] = (0xFF);
				oRaw[5] = 16;
				
				for(int i=0;i< 16 && i<taskId.length();++i) {
					oRaw[6+i] = taskId.charAt(i)%256;
				}
				return new TaskRecord(oRaw);
			}		
		}
		
		/**
		 * Only getTask fills this object, through private setters that the enclosing class can
		 * reach.
		 */
		public static class TaskInfo{
			String _taskId;
			int _repeatMode;
			String _taskName;
			public String getTaskId() {
				return _taskId;
			}
			private void setTaskId(String taskId) {
				this._taskId = taskId;
			}
			public int getRepeatMode() {
				return _repeatMode;
			}
			private void setRepeatMode(int repeatMode) {
				this._repeatMode = repeatMode;
			}
			public String getTaskName() {
				return _taskName;
			}
			private void setTaskName(String taskName) {
				this._taskName = taskName;
			}
		}
		
		/**
		 * Built only by getKBSuffix; prefix holds the suffix character and valid tells whether it
		 * is enabled.
		 */
		public static class KBSuffix {
			boolean _valid;
			char _prefix;
			
			public char getPrefix() {
				return _prefix;
			}
			private void setPrefix(char prefix) {
				this._prefix = prefix;
			}
			public boolean isValid() {
				return _valid;
			}
			private void setValid(boolean valid) {
				this._valid = valid;
			}
		}
		
		public RecordCollector(BluetoothDevice device) throws Exception {
			super(device);
		}
		
	    /**
	     * 删除设备中已存储的几条最新的记录
	     * @param iCount 删除记录的条数
	     * @throws DeviceException 
	     */
		private void _clearRecords(int iCount) throws DeviceException {
			// Twelve params: the eight password chars, then iCount split low part first, so 300
			// gives 44, 1, 0, 0. clearAllRecords sends a count of 0.
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_CLEARRECORD, 12);
	
			int[] params = oCmd.getParams();
			
			for (int i=0;i<8;++i) {
				params[i] = _init_pwd.charAt(i);
			}
			params[8] = iCount%256;
			params[9] = (iCount>>8)%256;
			params[10] = (iCount>>16)%256;
			params[11] = (iCount>>24)%256;
	
			ResponsePacket oRsp = executeCmd(oCmd);
	
			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
		}

	    /**
	     * 删除设备中已存储的几条最新的记录
	     * @param iCount 删除记录的条数，必须大于0
	     * @throws DeviceException 
	     */
		public void clearRecords(int iCount) throws DeviceException {
			// Rejects zero and negative counts with 544, so the 0 that clearAllRecords sends
			// cannot be passed through here.
			if  (iCount <= 0) 
				throw new DeviceException(544);
			_clearRecords(iCount);
		}

	    /**
	     * 删除设备中所有的标签记录
	     * @throws DeviceException 
	     */
		public void clearAllRecords() throws DeviceException {
			_clearRecords(0);
		}

	    /**
	     * 读标签记录总数
	     * @return 已存储的标签记录总数
	     * @throws DeviceException
	     */
		public int getRecordCount() throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_GETRECORDCOUNT, 0);
	
			ResponsePacket oRsp = executeCmd(oCmd);
			// Needs four params, yet only the low two are combined: 0x10 and 0x02 give 16 + 2*256
			// = 528.
			if (oRsp.getParamsLen() < 4) {
				throw new DeviceException(529);
			}

			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			
			return oRsp.getParams()[0] + oRsp.getParams()[1]*256;
		}
	
	    /**
	     * 读标签记录
	     * @param nIndex 标签记录的索引
	     * @return 读取的标签记录
	     * @throws DeviceException
	     */
		public Record getRecord(int nIndex) throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_GETRECORD, 4);
			
			// The index is sent as four params, shifted right by 0, 8, 16 and 24 bits. The whole
			// reply param array is handed to Record.BuildRecord.
			oCmd.getParams()[0] = nIndex;
			oCmd.getParams()[1] = nIndex>>8;
			oCmd.getParams()[2] = nIndex>>16;
			oCmd.getParams()[3] = nIndex>>24;
	
			ResponsePacket oRsp = executeCmd(oCmd);
	
			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
	
			return Record.BuildRecord(oRsp.getParams());
		}
		
	    /**
	     * 读取阅读器关机延时
	     * @return 延时时间，单位: 分钟。
	     * @throws DeviceException
	     */
		public int getShutDelay() throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_GETSHUTDELAY, 0);
	
			ResponsePacket oRsp = executeCmd(oCmd);
			
			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}

			if (oRsp.getParamsLen() < 1) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			
			return oRsp.getParams()[0];
		}

		/**
	     * 设置阅读器关机延时
	     * @param nMinute  延时时间，单位: 分钟。
	     * @throws DeviceException
	     */
		public void setShutDelay(int nMinute) throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_SETSHUTDELAY, 1);
			
			oCmd.getParams()[0] = nMinute;
	
			ResponsePacket oRsp = executeCmd(oCmd);
			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
		}
		
	    /**
	     * 读取阅读器蜂鸣模式
	     * @return 蜂鸣模式
	     * @throws DeviceException
	     */
		public int getBeepMode() throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_GETBEEPMODE, 0);
	
			ResponsePacket oRsp = executeCmd(oCmd);
	
			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			
			if (oRsp.getParamsLen() < 1) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			
			return oRsp.getParams()[0];
		}

		/**
	     * 设置阅读器蜂鸣模式
	     * @param nMode 蜂鸣模式
	     * @throws DeviceException
	     */
		public void setBeepMode(int nMode) throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_SETBEEPMODE, 1);

			oCmd.getParams()[0] = nMode;
	
			ResponsePacket oRsp = executeCmd(oCmd);
	
			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
		}
		
	    /**
	     * 读取阅读器扫描模式
	     * @return 扫描模式
	     * @throws DeviceException
	     */
		public int getScanMode() throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_GETSCANMODE, 0);
	
			ResponsePacket oRsp = executeCmd(oCmd);
	
			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
	
			if (oRsp.getParamsLen() < 1) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			
			return oRsp.getParams()[0];
		}
	
		/**
	     * 设置阅读器扫描模式
	     * @param nMode 扫描模式
	     * @throws DeviceException
	     */
		public void setScanMode(int nMode) throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_SETSCANMODE, 1);
	
			oCmd.getParams()[0] = nMode;
	
			ResponsePacket oRsp = executeCmd(oCmd);
	
			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
		}
		
	    /**
	     * 读取阅读器记录模式
	     * @return 记录模式
	     * @throws DeviceException
	     */
		public int getTaskMode() throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_GETTASKMODE, 0);
	
			ResponsePacket oRsp = executeCmd(oCmd);
	
			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
	
			if (oRsp.getParamsLen() < 1) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			
			return oRsp.getParams()[0];
		}
	
		/**
	     * 设置阅读器记录模式
	     * @param nMode 记录模式
	     * @throws DeviceException
	     */
		public void setTaskMode(int nMode) throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_SETTASKMODE, 1);

			oCmd.getParams()[0] = nMode;
	
			ResponsePacket oRsp = executeCmd(oCmd);
	
			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
		}
		
	    /**
	     * 读取阅读器任务号
	     * @return 阅读器任务号
	     * @throws DeviceException
	     */
		public String getTaskId() throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_GETTASKID, 0);
	
			ResponsePacket oRsp = executeCmd(oCmd);
	
			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			StringBuilder builder = new StringBuilder();
			// Reads char codes until the first zero or the end of the params.
			for(int i = 0; i < oRsp.getParamsLen(); ++i) {
				if (oRsp.getParams()[i] == 0)
					break;
				builder.append((char)oRsp.getParams()[i]);
			}
			return builder.toString();
		}
	
		/**
	     * 设置阅读器任务号
	     * @param taskId 阅读器任务号
	     * @throws DeviceException
	     */
		public void setTaskId(String taskId) throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_SELECTTASK, 16);

			int n;
			// Sends up to the first 16 chars; a null or empty taskId leaves all 16 params
			// untouched.
			if (taskId != null) 
				n = taskId.length() > 16 ? 16 : taskId.length();
			else 
				n = 0;
			
			for(int i=0;i<n;++i) {
				oCmd.getParams()[i] = taskId.charAt(i);
			}
				
			ResponsePacket oRsp = executeCmd(oCmd);
	
			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
		}
		
	    /**
	     * 读取阅读器任务数量
	     * @return 阅读器存储的任务数量
	     * @throws DeviceException 
	     */
		public int getTaskCount() throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_GETTASKCNT, 0);
	
			ResponsePacket oRsp = executeCmd(oCmd);
	
			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			
			if (oRsp.getParamsLen() < 4) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			
			// Combined low part first: 1, 2, 0, 0 gives 1 + 2*256 = 513.
			return oRsp.getParams()[0] 
					+ oRsp.getParams()[1]*256
					+ oRsp.getParams()[2]*256*256
					+ oRsp.getParams()[3]*256*256*256;
		}

	    /**
	     * 读取阅读器多任务模式下的多个任务信息
	     * @param index 任务索引值： 从0开始，小于阅读器内已存储的任务数量
	     * @return 任务信息
	     * @throws DeviceException
	     */
		public TaskInfo getTask(int index) throws DeviceException {
			// Reply layout: params 0 to 15 hold the id (up to the first zero), param 16 the repeat
			// mode, and params 18 to 47 the name as 15 chars of two params each. Param 17 is not
			// read.
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_GETTASKINFO, 4);

			oCmd.getParams()[0] = index;
			oCmd.getParams()[1] = index>>8;
			oCmd.getParams()[2] = index>>16;
			oCmd.getParams()[3] = index>>24;

			ResponsePacket oRsp = executeCmd(oCmd);

			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			
			if (oRsp.getParamsLen() < 32) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			
			StringBuilder builder = new StringBuilder();
			for(int i = 0; i < 16; ++i) {
				if (oRsp.getParams()[i] == 0)
					break;
				builder.append((char)oRsp.getParams()[i]);
			}
			TaskInfo taskInfo = new TaskInfo();
			taskInfo.setTaskId(builder.toString());
			taskInfo.setRepeatMode(oRsp.getParams()[16]);
			
			builder = new StringBuilder();
			for(int i = 0; i < 15; ++i) {
				// Low part first: 0x41 and 0x00 give 'A', and 0x2D and 0x4E give U+4E2D. A zero
				// char ends the name.
				char ch = (char)(oRsp.getParams()[i*2 + 18] 
							   + oRsp.getParams()[i*2 + 19]*256);
				if (ch == 0)
					break;				
				builder.append(ch);
			}
			taskInfo.setTaskName(builder.toString());
			return taskInfo;
		}

	    /**
	     * 读取阅读器 的 KB 分隔结束符
	     * @return 分隔结束符
	     * @throws DeviceException
	     */
		public KBSuffix getKBSuffix() throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_GETKBSUFFIX, 0);

			ResponsePacket oRsp = executeCmd(oCmd);

			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			
			if (oRsp.getParamsLen() < 2) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			
			KBSuffix suffix = new KBSuffix();
			// Param 1 holds the suffix char, and a nonzero param 0 means the suffix is enabled.
			suffix.setPrefix((char)oRsp.getParams()[1]);
			if (oRsp.getParams()[0] == 0)
				suffix.setValid(false);
			else 
				suffix.setValid(true);
			
			return suffix;
		}

	    /**
	     * 使能阅读器 的 KB 分隔结束符
	     * @param suffix 里面包含被使能的分隔结束符
	     * @throws DeviceException
	     */
		public void enableKB(char suffix) throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_SETKBSUFFIX, 2);

			// Param 0 = 1 enables the suffix and param 1 carries its char code; disableKB sends 0,
			// 0 instead.
			oCmd.getParams()[0] = 1;
			oCmd.getParams()[1] = suffix;
			
			ResponsePacket oRsp = executeCmd(oCmd);

			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
		}

	    /**
	     * 禁用阅读器 的 KB 分隔结束符
	     * @throws DeviceException
	     */
		public void disableKB() throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_SETKBSUFFIX, 2);

			oCmd.getParams()[0] = 0;
			oCmd.getParams()[1] = 0;
			
			ResponsePacket oRsp = executeCmd(oCmd);

			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
		}
		
	    /**
	     * 启动阅读器 的 KB 多任务模式
	     * @throws DeviceException
	     */
		public void startTasks() throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_STARTTASKS, 0);

			ResponsePacket oRsp = executeCmd(oCmd);

			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
		}

	    /**
	     * 往 阅读器添加 多任务 信息
	     * @param taskId 任务号
	     * @param repeatMode 重复模式
	     * @param taskName 任务名
	     * @return 返回当前已添加的任务总数
	     * @throws DeviceException
	     */
		public int addTask(String taskId, int repeatMode, String taskName) throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_ADDTASK, 48);
			
			// A null taskId or taskName throws NullPointerException. Param 17 is written as zero,
			// matching the gap getTask skips.
			int n = taskId.length() > 16 ? 16 : taskId.length();
			for(int i=0;i<n;++i) {
				oCmd.getParams()[i] = taskId.charAt(i);
			}
			oCmd.getParams()[16] = repeatMode;
			oCmd.getParams()[17] = 0;
			
			n =18;
			// Each name character is written as two bytes, low byte first, from param 18 on; the 48
			// params hold 15 characters, as getTask reads them.
			for(int i=0;i<taskName.length() && i<15;++i) {
				oCmd.getParams()[n] = taskName.charAt(i)%256;
				oCmd.getParams()[n+1] = (taskName.charAt(i)>>8)%256;
				n+=2;
			}
			
			ResponsePacket oRsp = executeCmd(oCmd);

			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			
			if (oRsp.getParamsLen() < 4) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			
			// Same four-param, low-first count as getTaskCount.
			return oRsp.getParams()[0] 
					+ oRsp.getParams()[1]*256
					+ oRsp.getParams()[2]*256*256
					+ oRsp.getParams()[3]*256*256*256;
		}

	    /**
	     * 终止 阅读器多任务模式的编辑。
	     * @return 多任务模式下的任务总数
	     * @throws DeviceException
	     */
		public int endTasks() throws DeviceException {
			CommandPacket oCmd = new CommandPacket(CLA_PTDEVICE, RecordCollector.INS_ENDTASKS, 0);
	
			ResponsePacket oRsp = executeCmd(oCmd);
			
			if (oRsp.getErrorCode() != 0) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			
			if (oRsp.getParamsLen() < 4) {
				throw new DeviceException(oRsp.getErrorCode());
			}
			
			return oRsp.getParams()[0] 
					+ oRsp.getParams()[1]*256
					+ oRsp.getParams()[2]*256*256
					+ oRsp.getParams()[3]*256*256*256;
		}
	}

	/**
	 * Receives unsolicited tag data. doEvent keeps reading until cancelled, and the TTFParser
	 * turns the bytes into type and content pairs for tagListener.
	 */
	public static class TagMonitor extends DeviceHandler {

		TagListener  tagListener = null;
		
		/**
		 * The anonymous parser's callback takes the BTManager.class lock, so tag events are
		 * serialized with state events and registry calls.
		 */
		private TTFParser parser =
		    	new TTFParser() {

				public void onReceive(String strType, String strContent) {
					synchronized(BTManager.class) {
						if (tagListener != null) {
							tagListener.onReceive(strType, strContent);
						}
					}
				}
	    	};
	    
	    /**
	     * Type names are matched exactly, case included; anything unmatched becomes an UnknownTag.
	     * ID64 is built from the hex-decoded data, while the other known types parse the string
	     * itself.
	     */
	    public static Tag parseRecord(String strType, String strData) {
	    	Tag tag;
			if ("ID64".equals(strType)) {
				int[] raws = Assistant.hexStringToBytes(strData);
				tag = new ID64(raws, 0);
			} else if ("FDXB".equals(strType)) {
				tag = FDXB.parseRaw(strData);
			} else if ("HDX".equals(strType)) {
				int[] raws = Assistant.hexStringToBytes(strData);
				tag = HDX.parseRaw(strData);
			} else if ("FDXM".equals(strType)) {
				int[] raws = Assistant.hexStringToBytes(strData);
				tag = FDXM.parseRaw(strData);
			} else if ("BARCODE".equals(strType)) {
				tag = new Barcode(strData);
			} else {
				tag = new UnknownTag(strType, strData);
			}	
			return tag;
	    }
	    
	    public static Tag parseRecord(String strTTF) {
	    	// "id64=0102" gives the type "ID64" and the data "0102". The data part is not trimmed,
	    	// text after a second '=' is dropped, and input with no '=' throws
	    	// ArrayIndexOutOfBoundsException.
	    	String[] strLines = strTTF.split("=");    	  
				
			String strType = strLines[0].trim().toUpperCase();
			return parseRecord(strType, strLines[1]);
	    }	    
	    
	    public TagMonitor(BluetoothDevice device) throws DeviceException {
			super(device);
	    }
	    
	    public void bindTagListener(TagListener tl) {
	    	tagListener = tl;
	    }
		
	    @Override
	    protected void doEvent() {
        	try {
        		InputStream mmInStream = mmSocket.getInputStream();

        		byte[] buffer = new byte[1024];  // buffer store for the stream
            
	            // This loop runs until cancelled, so run's inner loop calls doEvent once per
	            // connection. When no bytes are waiting it sleeps 10 ms; each read is capped at
	            // the 1024-byte buffer.
	            while (!_isCancel) {
	            	int bytes = mmInStream.available();
	            	if (bytes > 0) {
	                	bytes = mmInStream.read(buffer, 0, Math.min(bytes, buffer.length));
	                	parser.input(buffer, 0, bytes);
		            } else {
		            	try {
		                	sleep(10);
		            	}catch(InterruptedException ex) {
		            		
		            	}
		            }
	            }

	            mmSocket.close();
	    	} catch (IOException e) {
				// Closes the socket only if destroy has not already cancelled the handler; run
				// then reports STATE_LOST.
				try {
					if (!_isCancel) {
						_isCancel = true;
						mmSocket.close();
					}
				} catch (IOException e2) {	}
			}
        }

	}

	/**
	 * A no-op for an address with no registered handler.
	 */
	private static synchronized void remove(String deviceAddress) {
		if (_clientMap.containsKey(deviceAddress)) {
			Thread deviceThread = _clientMap.remove(deviceAddress);
	        // DeviceHandler.destroy cancels the handler and closes its socket.
	        ((DeviceHandler) deviceThread).destroy();
		}
	}
	
	public static synchronized void clearAll() {
		// destroy does not touch the map, so iterating keySet while destroying does not change it;
		// the map is cleared afterwards.
		for(String deviceAddress : _clientMap.keySet()) {
			((DeviceHandler) _clientMap.get(deviceAddress)).destroy();
		}
		_clientMap.clear();
	}

	public static synchronized TagMonitor startMonitor(String deviceAddress) throws Exception {
		DeviceHandler createHandler = startHandler(deviceAddress, TagMonitor.class);
		TagMonitor tagMonitor = (TagMonitor) createHandler;
		return tagMonitor;
	}
	
	public static synchronized RecordCollector startCollector(String deviceAddress) throws Exception {
		return (RecordCollector) startHandler(deviceAddress, RecordCollector.class);
	}

	/**
	 * Returns null when no handler is registered. A returned handler may already have stopped,
	 * which isValid reports.
	 */
	public static DeviceHandler getDeviceHandler(String deviceAddress) {
		return _clientMap.containsKey(deviceAddress) 
				? (DeviceHandler)_clientMap.get(deviceAddress)
				: null;
	}
	
	public static synchronized DeviceHandler startHandler(String deviceAddress, Class<?> clazz) throws Exception {
		// The old handler is destroyed and unregistered before the new one is built. If
		// getRemoteDevice, the constructor lookup or construction then throws, the address is left
		// with no handler.
		if (_clientMap.containsKey(deviceAddress)) {
			Thread deviceThread = _clientMap.remove(deviceAddress);
	        ((DeviceHandler) deviceThread).destroy();
		}
		// getRemoteDevice throws IllegalArgumentException for a malformed address.
		BluetoothDevice device = mAdapter.getRemoteDevice(deviceAddress);
		Constructor<?> con = clazz.getConstructor(BluetoothDevice.class);
		// Exceptions thrown by the handler constructor, such as DeviceException(512) from bonding,
		// arrive wrapped in InvocationTargetException.
		Thread deviceThread = (Thread) con.newInstance(device);
        deviceThread.start();
        // The handler is registered after start, so it is already running, and possibly already
        // notifying, when it appears in the map.
        _clientMap.put(deviceAddress, deviceThread);
        return (DeviceHandler) deviceThread;
	}

}
