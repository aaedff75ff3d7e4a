/*
 * Keeps one background thread per device address, which bonds the device if needed, opens an
 * RFCOMM socket and loops between connecting and reading. Bytes read go to a TTFParser whose
 * onReceive forwards to BTMonitor.onReceive, and connection states go through notifyState to
 * onStateChange; both hooks are empty and meant to be overridden. Calling connect replaces any
 * thread already running for that address, and disconnect and clearAll stop threads by closing
 * their sockets. Map changes and both callbacks run while holding the BTMonitor monitor.
 */
package rid.ptdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Bluetooth Device Monitor class
 */
public class BTMonitor {
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECT_NULL = 2;
	public static final int STATE_CONNECTED = 3;
	public static final int STATE_LOST = 4;
	public static final int STATE_FAILED = 5;
	
	/**
	 * Every RFCOMM socket this class opens uses this one service UUID.
	 */
	private static UUID RFCOMM_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	
	/**
	 * Keyed by device address, with at most one thread per address because connect cancels and
	 * removes any existing entry first; guarded by this instance's monitor.
	 */
	private Map<String, ClientThread> _clientMap = new HashMap<String, ClientThread>();
	private final BluetoothAdapter mAdapter;	
	
	public BTMonitor(){
        // On Android this returns null when the device has no Bluetooth adapter, and later calls
        // on mAdapter would then throw.
        mAdapter = BluetoothAdapter.getDefaultAdapter();
	}
	
	public BluetoothAdapter getAdapter() { 
		return mAdapter; 
	}
	
	/**
	 * Call BluetoothDevice#createBond() by reflection
	 * @param btDevice
	 * @return
	 * @throws Exception
	 */
	public static boolean createBond(BluetoothDevice btDevice) throws Exception
	{
	  // getMethod finds only public methods; a failed lookup or invocation is thrown to the
	  // caller.
	  Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
	  Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
	  return returnValue.booleanValue();
	}	
	
	/**
	 * Call BluetoothDevice#removeBond() by reflection
	 * @param btDevice
	 * @return
	 * @throws Exception
	 */
	public static boolean removeBond(BluetoothDevice btDevice) throws Exception
	{
	  Method removeBondMethod = BluetoothDevice.class.getMethod("removeBond");
	  Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
	  return returnValue.booleanValue();
	}
	
	public static boolean setPin(BluetoothDevice btDevice, String strPwd) throws Exception {    
	    try {
	        // The PIN is encoded with the platform default charset, and any exception during
	        // lookup or invocation makes the method return false.
	        Method method = BluetoothDevice.class.getDeclaredMethod("setPin", byte[].class);
	        return (Boolean) method.invoke(btDevice, new Object[] {strPwd.getBytes()});
	    } catch(SecurityException e){   
	    } catch (IllegalArgumentException e) {
	    } catch (Exception e) {
	    }
	    
	    return false;
	}

	/**
	 * Get the list of bonded-devices
	 * @return
	 */
	public Set<BluetoothDevice> getBondedDevices(){
		// A new set is built on each call, so callers can change it without affecting the adapter.
		Set<BluetoothDevice> ptSet = new HashSet<BluetoothDevice>();
		
		// Only bonded devices whose name starts with "LF" and is exactly 10 characters long are
		// returned; a bonded device with a null name is skipped.
		for (BluetoothDevice btDevice : mAdapter.getBondedDevices()) {
			String devName = btDevice.getName();
			if(null != devName && devName.startsWith("LF") && 10 == devName.length()){
				ptSet.add(btDevice);
			}
		}
		
		return ptSet;
	}
	
	/**
	 * Notify activity of a connection state change
	 *
     */
    private synchronized void notifyState(int state, BluetoothDevice device) {
    	// The hook runs while holding the BTMonitor lock, so it never overlaps connect,
    	// disconnect, clearAll or onReceive, and a slow override delays them.
    	onStateChange(state, device);
    } 
    
    /**
     * Disconnect all devices
     */
    public synchronized void clearAll(){
    	// cancel only sets the flag and closes the socket; threads are not joined and leave their
    	// run loop by themselves.
    	Iterator<String> iter = _clientMap.keySet().iterator();
    	while(iter.hasNext()){
    		_clientMap.get(iter.next()).cancel();
    	}
    	
    	_clientMap.clear();
    }
    
    /**
     * Pass this "onStateChange()" to activity
     * @param state
     * @param device
     */
    public void onStateChange(int state, BluetoothDevice device){
    }
    
    /**
     * Pass this "onReceive()" to activity
     * @param strType
     * @param strContent
     */
    public void onReceive(String strType, String strContent){
    }
		
	/**
	 * 连接方法
	 * @param deviceAddress
	 * @return
	 * @throws Exception
	 */
    public synchronized BluetoothDevice connect(String deviceAddress) throws Exception {
		// Cancelling first means a second connect to the same address never leaves two threads
		// reading one device.
		disconnect(deviceAddress);
    	
    	BluetoothDevice  mmDevice = mAdapter.getRemoteDevice(deviceAddress);
		// The constructor may start bonding, and if createBond throws, nothing is started or put
		// in the map.
		ClientThread _deviceThread = new ClientThread(mmDevice);
		_deviceThread.start();
		
		_clientMap.put(deviceAddress, _deviceThread);
		
		return mmDevice;
	}
	
	public synchronized void disconnect(String deviceAddress) throws IOException {
    	// A null, empty or unknown address is ignored.
    	if(null !=  deviceAddress && !"".equals(deviceAddress) && _clientMap.containsKey(deviceAddress)){
    		ClientThread _deviceThread = _clientMap.get(deviceAddress);
    		_deviceThread.cancel();
    		_clientMap.remove(deviceAddress);
    	}
	}
	
	/**
	 * Inner class for bluetooth connection, reading and parsing data.
	 */
    private class ClientThread extends Thread {
        private BluetoothSocket mmSocket;
        private final BluetoothDevice mmDevice;
        /**
         * Volatile because cancel sets it from a caller thread while run and the catch blocks read
         * it on the worker thread.
         */
        private volatile boolean _isCancel;
        /**
         * Each thread has its own parser, and its callback takes the BTMonitor lock, so data from
         * different devices is delivered one callback at a time.
         */
        private TTFParser parser = new TTFParser(){
			@Override
			public void onReceive(String strType, String strContent) {
				synchronized(BTMonitor.this){
					BTMonitor.this.onReceive(strType, strContent);
				}
			}        	
        };


        public ClientThread(BluetoothDevice device) throws Exception {
            mmDevice = device;         
            // Only an unbonded device triggers createBond; a device that is bonding or already
            // bonded goes straight to run.
            if (mmDevice.getBondState() == BluetoothDevice.BOND_NONE) {   
            	createBond(mmDevice);
            }
            
        }

        /* (non-Javadoc)
         * @see java.lang.Thread#start()
         */
        public synchronized void start() {        	
        	// Reset before super.start so the loop in run sees false.
        	_isCancel = false;
        	super.start();
        }
        @Override
        public void run() {            
            setName("ConnectThread." +  mmDevice.getName());
            // Discovery still running would slow the RFCOMM connect.
            mAdapter.cancelDiscovery();

            // While bonding, it polls once a second; after a failed connect it waits 1 s and
            // retries; after a lost link it reconnects at once. The loop ends when the device is
            // cancelled or unbonded.
            while (!_isCancel && mmDevice.getBondState() != BluetoothDevice.BOND_NONE) {   
            	if (mmDevice.getBondState() == BluetoothDevice.BOND_BONDING) {   
            		try{
            			sleep(1000);
            		} catch(InterruptedException ie){    	  
            		}
            		
            		continue;
            	}
            		
            	// doReading blocks until a read throws, so LOST follows only a real disconnect or
            	// cancel.
            	if (doConnect() ){ 
            		notifyState(STATE_CONNECTED, mmDevice);
            		doReading();
            		notifyState(STATE_LOST, mmDevice);
            	}else{
            		try {
						sleep(1000);
					} catch (InterruptedException e) {
					}
            	}
            }
        }
        
        /**
         * create socket
         * @return
         */
        public boolean doConnect(){
        	boolean bRet = false;
            try {
                // A new socket is made on each attempt, replacing the previous reference.
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(
                        RFCOMM_UUID);
              	
                if(mmSocket != null){
                    notifyState(STATE_CONNECTING, mmDevice);
                	mmSocket.connect();                    
                    bRet = true;
                }
            } catch (IOException e) {
            	try {
            		// After cancel() the socket has already been closed, so it is not closed a
            		// second time; a socket that was never made is not closed either.
            		if(!_isCancel && mmSocket != null){
            			mmSocket.close();
            		}
                } catch (IOException e2) { 
                }
            	// FAILED is also reported when the failure came from cancel closing the socket.
            	notifyState(STATE_FAILED, mmDevice);
            }   
            
            return bRet;
        }
        
        public void doReading(){
            try {
	            InputStream mmInStream = mmSocket.getInputStream();
	            // The buffer is reused, and the parser is given only the first bytes entries.
	            byte[] buffer = new byte[1024];
	            int bytes;
	            
	            while (true) {
                    bytes = mmInStream.read(buffer);

                    // Only positive read counts are passed on to the parser.
                    if(bytes > 0){
                    	parser.input(buffer, 0, bytes);
                    }
                }
            } catch (IOException e) {
            	try {
            		// After cancel the socket is already closed.
            		if(!_isCancel){
            			mmSocket.close();
            		}
                } catch (IOException e2) { 
                }
            }        	
        }

        /**
         * The flag is set before closing so the worker's catch blocks see it; mmSocket is null if
         * cancel comes before the first connect attempt.
         */
        private synchronized void cancel() {
            try {
            	_isCancel = true;
            	if(null != mmSocket){
            		mmSocket.close();
            	}
            } catch (IOException e) {
            }
        }
    }	
}
