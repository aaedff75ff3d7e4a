/*
 * Runs an animal registration form: widgets and dropdowns are filled from SQLite, the dam, sire
 * and surrogate dialogs put pedigree values into shared val fields, and the save link validates
 * the form and inserts an animalregistration row plus a damdb row. Ear tags can also come from a
 * Bluetooth reader. One path is the BTManager tag monitor, which posts readings to _mHandler. The
 * other is an RFCOMM socket whose background thread posts each line to myhandler. A tag or visual
 * number already on record opens a details dialog and is cleared from the form. Saving nulls the
 * pedigree values, so each dialog entry belongs to one animal.
 */
package syvirix.rancher.com.rancher.Registration;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.Barcode.barcodeScanner;
import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports.SummaryAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.CalfAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.SettingsPackage.Measure.MeasureModel;
import syvirix.rancher.com.rancher.SettingsPackage.NamingConvention;
import syvirix.rancher.com.rancher.SettingsPackage.Namingmodel;
import syvirix.rancher.com.rancher.Trial.CalvingCalendars;
import syvirix.rancher.com.rancher.Trial.RancherCalendar;
import syvirix.rancher.com.rancher.WeightCapture.WeightAdaptor;
import syvirix.rancher.com.rancher.dashboard.Display;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.CategoryModel;
import syvirix.rancher.com.rancher.models.HHRDEVICE;
import syvirix.rancher.com.rancher.models.IdentityModel;
import syvirix.rancher.com.rancher.models.weight;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

import rid.ptdevice.BTManager;
import rid.ptdevice.DeviceException;
import rid.ptdevice.Tag;

/**
 * Activity whose form state lives in instance fields shared by the UI listeners, the two handlers
 * and the reader threads. Several widgets and the line handler are static fields, so they refer to
 * whichever instance assigned them last.
 */
public class RegisterAnimal extends Activity {
	Context context = this;
	/**
	 * What codes for _mHandler: a link state change, and a tag reading from the monitor. Both
	 * carry their values in a Bundle under the key constants below.
	 */
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_TTF = 2;
	public static final int MESSAGE_STRING = 3;
	public static final String BT_STATE = "BT_STATE";
	public static final String DEVICE_NAME = "DEVICE_NAME";
	public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";

	public static final String BT_DEVICE = "BT_DEVICE";
	public static final String TAG_TYPE = "TAG_TYPE";
	public static final String TAG_CONTENT = "TAG_CONTENT";
	public static final String STR_CONTENT = "STR_CONTENT";

	private static final int REQUEST_CONNECT_DEVICE_M = 1;
	private static final int REQUEST_ENABLE_BT = 2;
	private static final int REQUEST_CONNECT_DEVICE_C = 3;

	/**
	 * Activity-level RFCOMM socket and streams. ConnectedThreads sets them and closeBT closes
	 * them; ConnectionThread has its own separate socket field with the same name.
	 */
	private BluetoothSocket mmSocket = null;

	private InputStream mmInStream = null;
	private OutputStream mmOutStream = null;
	private String _title = "select Monitor";
	private String org_tag_data;

	private String mother_tag;

	private String providername;
	/**
	 * Incremented on every state 1 message and reset to 1 by connectDeviceM, so the log counts
	 * connects since the last monitor start.
	 */
	private int _tryCount = 1;
	private String _deviceAddress = null;
	/**
	 * Only the value 3 makes the state 2 branch below read out the collector; it starts at 1.
	 */
	private int connType = 1;

	/**
	 * Built with the no-argument Handler constructor while the activity is created, so messages
	 * run on that thread's looper. connectDeviceM's tag listener posts MESSAGE_TTF here.
	 */
	private final Handler _mHandler = new Handler() {

	    @Override
	    public void handleMessage(Message msg) {
	    	switch (msg.what) {
	    	case (MESSAGE_STATE_CHANGE):
	    		final int state = msg.getData().getInt(BT_STATE);
	    		final String deviceName = msg.getData().getString(DEVICE_NAME);
	    		switch(state){
	    			// connected
	    			case 1:
	    				Log.v("%%%%%% ", "Connected to " + deviceName +"("+_tryCount+") ...");
		    			_tryCount++;
	    				break;
	    			// collector ready: read out the device information
	    			case 2:
	    				// Each collector property is queried in its own try, so a DeviceException
	    				// is written to the list and the next query still runs.
	    				if(connType==3){
	    					String deviceAddr=msg.getData().getString(DEVICE_ADDRESS);
	    					System.out.println("deviceAddr---->"+deviceAddr);
		    				// Fetches the already-open device handler registered for the address
		    				// carried in the message.
		    				BTManager.RecordCollector device=(BTManager.RecordCollector)BTManager.getDeviceHandler(deviceAddr);
		    				try{
		    					String deviceNo=device.getDeviceNo();
		    					mConversationArrayAdapter.add("deviceNo:"+deviceNo);
		    				}catch(DeviceException e){
		    					mConversationArrayAdapter.add("deviceNo error:"+e.getMessage());
		    				}

		    				try{
		    					// The sleep runs on the handler's own thread, holding it for three
		    					// seconds between the device number and device type queries.
		    					Thread.sleep(3000);
		    				}catch(InterruptedException e){
		    					e.printStackTrace();
		    				}

		    				try{
		    					String deviceType=device.getDeviceType();
		    					mConversationArrayAdapter.add("deviceType:"+deviceType);
		    				}catch(DeviceException e){
		    					mConversationArrayAdapter.add("deviceType error:"+e.getMessage());
		    				}

		    				try{
		    					String deviceVersion=device.getDeviceVersion();
		    					mConversationArrayAdapter.add("deviceVersion:"+deviceVersion);
		    				}catch(DeviceException e){
		    					mConversationArrayAdapter.add("deviceVersion error:"+e.getMessage());
		    				}

		    				try{
		    					Date time=device.getTime();
		    					mConversationArrayAdapter.add("device time:"+time.toLocaleString());
		    				}catch(DeviceException e){
		    					mConversationArrayAdapter.add("device time error:"+e.getMessage());
		    				}

		    				try{
		    					int recordCount=device.getRecordCount();
		    					mConversationArrayAdapter.add("device recordCount:"+recordCount);
		    				}catch(DeviceException e){
		    					mConversationArrayAdapter.add("device recordCount error:"+e.getMessage());
		    				}

		    				try{
		    					// Only record index 0 is read; getTypeName turns its numeric type
		    					// into a label for the list.
		    					BTManager.RecordCollector.Record rec=device.getRecord(0);
		    					String id=rec.getId();
		    					mConversationArrayAdapter.add("record id:"+id);
		    					int recordType=rec.getRecordType();
		    					mConversationArrayAdapter.add("record recordType:"+getTypeName(recordType));
		    					Date recordTime=rec.getRecordTime();
		    					mConversationArrayAdapter.add("record recordTime:"+recordTime.toLocaleString());
		    					mConversationArrayAdapter.add("record data:"+rec.toString());
		    				}catch(DeviceException e){
		    					mConversationArrayAdapter.add("device Record error:"+e.getMessage());
		    				}

		    				try{
		    					int shutDelay=device.getShutDelay();
		    					mConversationArrayAdapter.add("device shutDelay:"+shutDelay);
		    				}catch(DeviceException e){
		    					mConversationArrayAdapter.add("device shutDelay error:"+e.getMessage());
		    				}

		    				try{
		    					int beepMode=device.getBeepMode();
		    					mConversationArrayAdapter.add("device beepMode:"+beepMode);
		    				}catch(DeviceException e){
		    					mConversationArrayAdapter.add("device beepMode error:"+e.getMessage());
		    				}

		    				try{
		    					int scanMode=device.getScanMode();
		    					mConversationArrayAdapter.add("device scanMode:"+scanMode);
		    				}catch(DeviceException e){
		    					mConversationArrayAdapter.add("device scanMode error:"+e.getMessage());
		    				}

		    				try{
		    					// Task mode is set to 0 first, so the read just after shows the
		    					// device's value once the set has gone through, or the old one if
		    					// it failed.
		    					device.setTaskMode(0);
		    				}catch(DeviceException e){
		    					mConversationArrayAdapter.add("device setTaskMode error:"+e.getMessage());
		    				}

		    				try{
		    					int taskMode=device.getTaskMode();
		    					mConversationArrayAdapter.add("device taskMode:"+taskMode);
		    				}catch(DeviceException e){
		    					mConversationArrayAdapter.add("device taskMode error:"+e.getMessage());
		    				}

		    				try{
		    					int taskCount=device.getTaskCount();
		    					mConversationArrayAdapter.add("device taskCount:"+taskCount);
		    				}catch(DeviceException e){
		    					mConversationArrayAdapter.add("device taskCount error:"+e.getMessage());
		    				}

		    				try{
		    					String taskId=device.getTaskId();
		    					mConversationArrayAdapter.add("device taskId:"+taskId);
		    				}catch(DeviceException e){
		    					mConversationArrayAdapter.add("device taskId error:"+e.getMessage());
		    				}

		    				try{
		    					BTManager.RecordCollector.TaskInfo task=device.getTask(0);
		    					String taskId=task.getTaskId();
		    					mConversationArrayAdapter.add("device getTask taskId:"+taskId);
		    					String taskName=task.getTaskName();
		    					mConversationArrayAdapter.add("device getTask taskName:"+taskName);
		    					int repeatMode=task.getRepeatMode();
		    					mConversationArrayAdapter.add("device getTask repeatMode:"+repeatMode);
		    				}catch(DeviceException e){
		    					mConversationArrayAdapter.add("device getTask error:"+e.getMessage());
		    				}

		    				try{
		    					// A failure here goes only to the stack trace, not to the list.
		    					device.disableKB();
		    				}catch(DeviceException e){
		    					e.printStackTrace();
		    				}

		    				try{
		    					BTManager.RecordCollector.KBSuffix si=device.getKBSuffix();
		    					char prefix=si.getPrefix();
		    					mConversationArrayAdapter.add("device getKBSuffix prefix:"+prefix);
		    					boolean valid=si.isValid();
		    					mConversationArrayAdapter.add("device getKBSuffix valid:"+valid);
		    				}catch(DeviceException e){
		    					mConversationArrayAdapter.add("device getKBSuffix error:"+e.getMessage());
		    				}

		    				// Reached after every query, whatever failed, because each query
		    				// catches its own exception.
		    				device.close();
	    				}
	    				break;
	    			// connection failed
	    			case 4:
	    				Log.v("%%%%%% ", "Stick Connection failed!");
	    				break;
	    			default:
	    				break;
	    			}
	    		break;
	    	case MESSAGE_TTF:
	    		// strType and strContent are static, so the newest reading is shared across
	    		// instances. They are nulled and then refilled from the bundle.
	    		strType = null;
	    		strContent = null;
	    		strType = msg.getData().getString(TAG_TYPE);
	    		strContent = msg.getData().getString(TAG_CONTENT);
	    		// The monitor record is parsed into a Tag; its id becomes the ear-tag text and
	    		// tag_data.
	    		Tag tags = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);
	    		Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ " + tags.getId());
	    		tag_data = tags.getId();
	    		Log.e("Tag Data **************", tag_data);
	    		// The field is set first so the lookup below reads the same value back from it.
	    		eartags.setText(tag_data);
	    		try {
	    			String datacollected = eartags.getText().toString();
	    			weightAdaptor = new WeightAdaptor(getApplication());
	    			weightAdaptor.open();
	    			// Only a stored EID equal to the reading counts as existing. Any exception
	    			// during the lookup or the dialog is swallowed by the empty catch, so the
	    			// reading then stays in the field.
	    			weight weightmodel = weightAdaptor.getSinlgeAnimalEntry(tag_data);
	    			String tag = weightmodel.getEid();
	    			if (tag.equals(tag_data)) {
	    				LayoutInflater li = LayoutInflater.from(context);
	    				View promptsView = li.inflate(R.layout.med_details, null);
	    				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
	    						context);
	    				alertDialogBuilder.setView(promptsView);
	    				// The dialog values come from the summary record for this EID. valbreed,
	    				// val9 to val11 and the other val-named attributes are activity fields and
	    				// are overwritten on each lookup.
	    				identityModel=new IdentityModel();
	    				summaryAdaptor = new SummaryAdaptor(getApplicationContext());
	    				summaryAdaptor.open();
	    				identityModel=summaryAdaptor.getexisteid(datacollected);
	    				// Locals, so the dam and sire values that addData saves are kept.
	    				String val1, val2, val3, val4, val5, val6, val7, val8;
	    				val1=identityModel.getEid();
	    				val2=identityModel.getVis();
	    				valbreed=identityModel.getBreed();
	    				val3=identityModel.getType();
	    				val4=identityModel.getWeight();
	    				val5=identityModel.getBirth();
	    				val7=identityModel.getHerd();
	    				val8=identityModel.getCamp();
	    				// val9 must be assigned before existageCalculation runs, because that
	    				// method reads the field.
	    				val9=identityModel.getBirthdates();
	    				val10=identityModel.getDam();
	    				val11=identityModel.getSire();
	    				valdest=identityModel.getDest();
	    				valgender=identityModel.getGender();
	    				valgroup=identityModel.getGrou();
	    				valbirthweight=identityModel.getBrthwe();
	    				valweanweight=identityModel.getWeanwe();
	    				valtwel=identityModel.getTwewe();
	    				valeight=identityModel.getEigwe();
	    				valtwent=identityModel.getTwenwe();
	    				valgranddam=identityModel.getDamgrand();
	    				valgrandsire=identityModel.getDamgrandsire();
	    				damcalv=identityModel.getDamcalving();
	    				damwean=identityModel.getDamwean();
	    				weanper=identityModel.getWeanper();
	    				valsiredamgrand=identityModel.getSiregrand();
	    				valsiresiregrand=identityModel.getSiregrandsire();
	    				unitofmes=identityModel.getCategory();
	    				// The age in days from val9.
	    				val6 = existageCalculation();

	    				// The details go into an EditText inside med_details, one attribute per
	    				// line. The category value is appended after each weight as its unit.
	    				EditText title=(EditText) promptsView.findViewById(R.id.details);

	    				title.setText(
	    						"EID:\t"+val1+
	    						"\nVisual No:\t"+val2+
	    						"\nType:\t"+val3+
	    						"\nDestination:\t"+valdest+
	    						"\nBreed:\t"+valbreed+

	    						"\nDOB:\t"+val5+
	    						"\nAge in days:\t"+val6+
	    						"\nGender:\t"+valgender+
	    						"\nGroup:\t"+valgroup+
	    						"\nCamp:\t"+val8+
	    						"\nCurrent Weight:\t"+val4+unitofmes+

	    						"\nBirth Weight:\t"+valbirthweight+unitofmes+
	    						"\nWean Weight:\t"+valweanweight+unitofmes+
	    						"\n12 Month Weight:\t"+valtwel+unitofmes+
	    						"\n18 Month Weight:\t"+valeight+unitofmes+
	    						"\n24 Month Weight:\t"+valtwent+unitofmes+

	    						"\nDam Id:\t"+val10+
	    						"\nGrand Dam Id:\t"+valgranddam+
	    						"\nGrand Sire Id:\t"+valgrandsire+

	    						"\nDam Calving Weight:\t"+damcalv+unitofmes+
	    						"\nDam Wean Weight:\t"+damwean+unitofmes+
	    						"\nWean %:\t"+weanper+

	    						"\nSire Id:\t"+val11+
	    						"\nGrand Dam Id:\t"+valsiredamgrand+
	    						"\nGrand Sire Id:\t"+valsiresiregrand
	    						);

	    				// create alert dialog
	    				AlertDialog alertDialog = alertDialogBuilder.create();
	    				// The ear-tag field is cleared so an already registered tag is not kept
	    				// for saving.
	    				alertDialog.dismiss();
	    				eartags.setText("");
	    				// show it
	    				alertDialog.dismiss();
	    				alertDialog.show();
	    				eartags.setFocusable(true);
	    			}
	    		} catch (Exception e) {
	    		}
	    		// org_tag_data and tag_data1 keep the full reading before tag_data is cut down. A
	    		// reading shorter than three characters makes substring throw here, outside the
	    		// try below.
	    		org_tag_data = tag_data;
	    		tag_data1 = tag_data;
	    		// first three digits are the country code, the rest the national number
	    		tag_data = tag_data.substring(3);
	    		tag_data2 = tag_data1.substring(0, 3);
	    		Log.v("()()()()()()()()", tag_data2);
	    		try {
	    		// parseLong drops leading zeros, which is why the binary string is padded again
	    		// below. A non-numeric remainder throws NumberFormatException and the rest of this
	    		// block is skipped.
	    		Long tagdata = Long.parseLong(tag_data);
	    		String banary = Long.toBinaryString(tagdata);
	    		Log.v("!!!!!!!!!!!!", "" + banary + " ^^^^ " + banary.length());
	    		// pad the national number to 38 bits
	    		while (banary.length() < 38) {
	    			banary = "0" + banary;
	    		}
	    		Log.e("%%%%%%%%%%%%%%", "" + banary.length());
	    		Long tagdata1 = Long.parseLong(tag_data2);
	    		String banary1 = Long.toBinaryString(tagdata1);
	    		// Example: reading 999000000000005 gives a remainder of 5, binary 101, padded to
	    		// 38 bits. The first part 999 is 1111100111, and with no 826 in it the
	    		// 1000000000000000 prefix is used, so the joined string is 16+10+38 = 64 bits. A
	    		// first part below 512 has fewer than 10 bits and is not padded, so the total is
	    		// then shorter.
	    		if (tag_data2.contains("826")) {
	    			banary1 = "1000001000000000" + banary1;
	    		} else {
	    			banary1 = "1000000000000000" + banary1;
	    		}
	    		banary = banary1 + "" + banary;
	    		Log.e("*******************", banary);
	    		Log.e("Here..................", "");
	    		} catch (NumberFormatException e) {
	    		}
	    		break;

	    	default:
	    		Log.e("CCCCCCCCCCCCCC", "default");
	    		break;
		    }
	    }
	};

	/**
	 * Turns a bit string into hex four characters at a time, weighting each group 8, 4, 2, 1. The
	 * last else-if holds for every counter value other than 1 to 3, so it closes each fourth
	 * character and a trailing group of fewer than four never emits a digit. Digits are appended
	 * to the returneddata field, which is returned and not cleared here, so a second call extends
	 * the first result. Example: 01011111 gives 0+4+0+1 = 5, then 8+4+2+1 = 15, appending 5F.
	 */
	public String convHex(String binary)
	{
	       int digitNumber=1;
	       int sum=0;
	     for(int i=0;i<binary.length();i++)
	     {
	         if(digitNumber==1)
	         sum=sum+(Integer.parseInt(""+binary.charAt(i))*8);
	         else if(digitNumber==2)
	         sum=sum+(Integer.parseInt(""+binary.charAt(i))*4);
	         else if(digitNumber==3)
	         sum=sum+(Integer.parseInt(""+binary.charAt(i)) *2);
	         else if((digitNumber==4)||(i<binary.length()+1))
	         {
	         sum=sum+(Integer.parseInt(""+binary.charAt(i))*1);
	         digitNumber = 0;
	                   if(sum<10)
	                   {
	                       Log.v("", Integer.toString(sum));
	                       // The first digit below 10 starts the string; later digits are appended
	                       // to it.
	                       if(returneddata==null){
	                    	   returneddata=Integer.toString(sum);
	                       }
	                       else{
	                           returneddata=returneddata+sum;
	                       }
	                   }
	                   else if(sum==10)
	                   {
	                       Log.v("", "A");
	                       returneddata=returneddata+"A";
	                   }
	                   else if(sum==11)
	                   {
	                       Log.v("", "B");
	                       returneddata=returneddata+"B";
	                   }
	                   else if(sum==12)
	                   {
	                       Log.v("", "C");
	                       returneddata=returneddata+"C";
	                   }
	                   else if(sum==13)
	                   {
	                       Log.v("", "D");
	                       returneddata=returneddata+"D";
	                   }
	                   else if(sum==14)
	                   {
	                       Log.v("", "E");
	                       returneddata=returneddata+"E";
	                   }
	                   else if(sum==15)
	                   {
	                       Log.v("", "F");
	                       returneddata=returneddata+"F";
	                   }

	                  sum=0;
	            }
	         digitNumber++;
	   }

	    return returneddata;
	}

	/**
	 * Static table converter. It first checks that the input has only 0 and 1 and a length
	 * divisible by 4, then matches each 4-character slice against the binary table and appends the
	 * hex digit at the same index. The result starts with one space, so 10101111 returns " AF" and
	 * an empty input returns just the space. Any invalid input returns null.
	 */
	public static String conv(String args) {
        String hex[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };
        String binary[] = { "0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111", "1000", "1001", "1010", "1011",
                "1100", "1101", "1110", "1111" };

      String result=" ";
        boolean containcharacterOtherthan1or0 = false;
        for (int k = 0; k < args.length(); k++) {
            if (!String.valueOf(args.charAt(k)).equals("0") && !String.valueOf(args.charAt(k)).equals("1")) {
                containcharacterOtherthan1or0 = true;
            }
        }
        if (args.length() % 4 == 0 && !containcharacterOtherthan1or0) {
      for (int i = 0; i < args.length(); i+=4) {
        for (int j = 0; j < binary.length; j++) {
            if (binary[j].equals(args.substring(i, i+4))) {
            	result=result+hex[j];
          }
        }
        }
      System.out.println("the result is :"+result);
        }
        else
        {
             System.out.println("enter a binary number with length of muliplier of 4 ");
             result=null;
        }

        return result;
 }

	/**
	 * Receives the collector readout lines in the state 2 branch.
	 */
	ArrayAdapter<String> mConversationArrayAdapter;
	public static TextView tvcurrent;
	private static int center_id;
	private static int sessionId;
	/**
	 * Line handler for the raw-socket reader. It is set to a new myhandler before each
	 * connectEvent, and the reader threads post to it, so it must be assigned before a connection
	 * starts reading.
	 */
	private static Handler handler;
	DatabaseHelper dbOpenHelper;
	private boolean child;
    SQLiteDatabase database;
    private static String strType, strContent;
    /**
     * tag_data ends without its first three characters, tag_data1 keeps the full reading and
     * tag_data2 holds those first three.
     */
    private String tag_data,tag_data1,tag_data2;
	HHRDEVICE hhrdevice;
	GenSettingsModel genSettingsModel;
	MovementAdaptor movementAdaptor;
	WeightAdaptor weightAdaptor;
	weight weightmodel;
	SummaryAdaptor  summaryAdaptor;
	IdentityModel identityModel;
	int dfx,du,db;
	/**
	 * Values that addData writes: val1 dam id, val2 grand dam, val3 grand sire, val4 dam calving
	 * weight, val5 dam wean weight, val6 sire id, val7 and val8 the sire's grand dam and grand
	 * sire, and val22 the surrogate dam id. val9 to val11 instead hold the day count, dam and sire
	 * of a looked-up animal.
	 */
	String val1, val2,val3,val4,val5,val6,val7,val8,val9,val10,val11,val22;
	/**
	 * Values of an animal already on record, filled only by the lookups that build the details
	 * dialog.
	 */
	String valbreed,valdest,valgender,valgroup,valbirthweight,valweanweight,valtwel, valeight,valtwent,valgranddam,valgrandsire;
	String damcalv,damwean,weanper,weanpercent,valsiredamgrand,valsiresiregrand,unitofmes;
	public static EditText dam, sire;
	NamingConvention namingConvention;
	Namingmodel namingmodel;
	public static TextView  tvfemale,tvmale;
	public static RadioButton rbtfemale,rbtmale;
	private AutocompleteAdaptor sqlliteCountryAssistant;
	SpinnersAdaptor spinnersAdaptor;
	public static Spinner mySpinner,spinner,mySpinner2;
	/**
	 * animyr is the picked birth date as a day count, (month+1)*30 + year*365 + day, and is 0
	 * until a date is picked and after each save.
	 */
	int animmonth, animday,animyr;
	String yrs,day;
	String mth, dob, ccc, geting;
	EditText age;
	public static EditText eartags, vis;
	EditText  etweight,birthWeight,sell,weanWeight,twelv,twentyfour,eighteen,ai,conditions,ssu,move,weidata,dip,flush,dp;
	EditText damdetails,siredetails;
	private int tagdata;
	/**
	 * Current month, 1-based, used in dateRegister.
	 */
	public static int today;
	public static int year;
    SharedPreferences  preferences ;
    /**
     * Column names used by addData for animalregistration; COLUMN_VISUAL is also the only column
     * filled in damdb.
     */
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_AGE = "age";

    public static final String COLUMN_VISUAL = "visualno";
	public static final String COLUMN_BREED = "breed";

    public static final String COLUMN_PADDLOCK= "paddlockname";
    public static final String COLUMN_DEST = "destination";
    public static final String COLUMN_GROUPNAME = "groupentry";

    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_WEIGHT = "weight";
    public static final String COLUMN_GENDER = "gender";
    public static final String COLUMN_STATE= "state";
    public static final String COLUMN_CALVINGDATE= "calvingdate";
    public static final String COLUMN_TODAY= "dateToday";
    public static final String COLUMN_BIRTHDATE = "birthdate";
    public static final String COLUMN_DATEBIRTH = "birthDateMili";
    public static final String COLUMN_BIRTHWEIGHT = "birthweight";
    public static final String COLUMN_ALIVE = "isalive";
    public static final String COLUMN_WEANWEIGHT = "weanweight";
    public static final String COLUMN_TWELVEWEIGHT = "m12weight";
    public static final String COLUMN_TWENTYFOURWEIGHT = "m24weight";
    public static final String COLUMN_EIGHTEENWEIGHT = "m18weight";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_SIRETAGNR = "siretagnr";
    public static final String COLUMN_DAMTAGNR = "damTagNr";
    public static final String  COLUMN_GRANDDAM= "granddam";
    public static final String COLUMN_GRANDSIRE = "grandsire";
    public static final String COLUMN_CALVINGWEIGHT = "damweightatcalving";
    public static final String COLUMN_DAMWEANWEIGHT= "damweightatwean";
    public static final String COLUMN_WEANPERCENT = "weanpercent";
    public static final String COLUMN_GRAND_DAMID = "granddamsire";
    public static final String COLUMN_HERD= "herd";

    public static final String COLUMN_GRAND_SIREID = "grandsiresire";
    public static final String COLUMN_SURROGATE = "surrogat";

	public static final String DB_TABLEANIMREG = "animalregistration";
	public int m_id;
	public int t_id;
	private String returneddata;
	public String rfidsetting,data;

	/**
	 * Value for the state column, N/A for either gender.
	 */
	String animal;
	/**
	 * Value for the calving date column. The gender spinner sets it to N/A and onResume replaces
	 * it with CalvingCalendars.atml.
	 */
	String calving;
	/**
	 * Gender written to the gender column; only the gender spinner sets it, to Female or Male.
	 */
	String State;
	/**
	 * Last group read from the group spinner.
	 */
	String g;
	Spinner gen, spherd, groupsel;

	Button calc;

	TextView todaydate, tvt, tx;
	public static TextView tv_pg,tv_notpg;
	RadioButton rdmale,rdfemale;
	public static long myCurrentTimeMillis;
	AutoCompleteTextView type, destiny;
	public static AutoCompleteTextView etbreed;
	public static final String ACTION_PAIRING_REQUEST    = "android.bluetooth.device.action.PAIRING_REQUEST";
    String currDate,devicenam;
    int counter;
	private String select_id;
	CheckBox embcalf;
	/**
	 * Line buffer, fill position and stop flag shared by the reader thread and closeBT. stopWorker
	 * is volatile so a write from another thread is seen by the reader loop.
	 */
	byte[] readBuffer;
	int readBufferPosition;
	volatile boolean stopWorker;
	EditText selectedanimcat;
	CategoryModel categoryModel;
	calfModel calfModels;
	CalfAdaptor calfAdaptor;
	String camp, campdetails, camps, newcamp, selectcamp;
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";
    private static int rid1 = 0;

	/**
	 * Birth date as year/month/day text from the date picker, stored in the birthdate column. It
	 * is null until a date is picked and after each save.
	 */
	String valuestostore;
	/**
	 * Registration date text, built once in onCreate with no zero padding.
	 */
	String dateRegister;
	/**
	 * Set to Surrogate when the embryo-calf box is ticked and copied into the ssu field.
	 */
	String ddd = "";

    /**
     * Wires every widget, fills the dropdowns and starts one of the two reader paths at the end.
     * The database field is opened first because addData and rfidsname use it.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_animals_form);
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// Asks the adapter to turn on without a user prompt when it is off. enable returns before
		// the radio is actually up.
		if (!mBluetoothAdapter.isEnabled()) {
		    mBluetoothAdapter.enable();
		}

        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();

		age = (EditText) findViewById(R.id.et_age);

		eartags = (EditText) findViewById(R.id.et_eartag);

		dam = (EditText) findViewById(R.id.et_dam);

		sire = (EditText) findViewById(R.id.et_sire);

		etweight = (EditText) findViewById(R.id.et_weight);

		type = (AutoCompleteTextView) findViewById(R.id.et_type);
		tx = (TextView) findViewById(R.id.textView49);
		spherd = (Spinner) findViewById(R.id.spinnerherd);
		final TextView units=(TextView) findViewById(R.id.textView90);
		final TextView uma=(TextView) findViewById(R.id.textView91);

        ssu=(EditText) findViewById(R.id.ssu);

		embcalf=(CheckBox)findViewById(R.id.checkBox3);
		embcalf.setEnabled(false);
		// The unit labels follow the measure setting by exact string match. Any other value, or an
		// error reading it, leaves the layout's own text.
		try{
        MovementAdaptor ma = new MovementAdaptor(getApplicationContext());

        new MeasureModel();
        ma.open();
		String measurekg=ma.getMeasure().getNamekg();
		if(measurekg.equals("lbs , pt , in , ac")){

			units.setText("lbs");
			uma.setText("lbs");

		}else if(measurekg.equals("kg, L , ml , ha")){
			units.setText("kg");
			uma.setText("kg");

		}
		}catch(Exception e){

		}
		Button scan = (Button) findViewById(R.id.button42);

		scan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The scanner learns which form started it from the FORM extra. This activity
				// finishes, so the current form contents are not kept.
				Intent bar = new Intent(RegisterAnimal.this,
						barcodeScanner.class);
				bar.putExtra("FORM", "RegAnim");
				startActivity(bar);
				finish();

			}
		});

		// Calendar.MONTH is 0-based, hence the +1. With no zero padding, day 5 of the third month
		// gives year/3/5.
		Calendar calendar = Calendar.getInstance();
		today = calendar.get(Calendar.MONTH);
		today = today + 1;
		yrs = "" + calendar.get(Calendar.YEAR);

		day = "" + calendar.get(Calendar.DAY_OF_MONTH);

		dateRegister = yrs + "/" + today + "/" + day;

		birthWeight = (EditText) findViewById(R.id.et_birthweight);

		twelv = (EditText) findViewById(R.id.et_twelveweight);

		twentyfour = (EditText) findViewById(R.id.et_twentyfourweight);
		eighteen = (EditText) findViewById(R.id.et_thirweight);

		vis = (EditText) findViewById(R.id.et_textvisual);

		destiny = (AutoCompleteTextView) findViewById(R.id.et_dest);

		weanWeight = (EditText) findViewById(R.id.et_weanweight);
		etbreed = (AutoCompleteTextView) findViewById(R.id.et_breed);

		// Opened here and again below with a new instance before the herd and camp lists are read.
		spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());

		spinnersAdaptor.open();

		String[] spinnerLists = spinnersAdaptor.getAllType();

		ArrayAdapter<String> spinnerAdaptpr = new ArrayAdapter<String>(
				this, android.R.layout.simple_dropdown_item_1line, spinnerLists);

		type.setAdapter(spinnerAdaptpr);

		// Touching the field opens the full list at once and sets the threshold to one character.
		// Returning false lets the touch still reach the field.
		type.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				type.showDropDown();
				type.setThreshold(1);
				return false;

			}

		});
		type.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change opens a fresh AutocompleteAdaptor and reloads the breed and
				// destination suggestions for the typed type, replacing the earlier adapters and
				// touch listeners. A failure leaves the previous suggestions in place.
				try {
				String typeofanim = type.getText().toString();
				Log.e("dddddddddddddd", "dwwwwwwwwwwwwwwww" + typeofanim);
				sqlliteCountryAssistant = new AutocompleteAdaptor(
						getApplicationContext());
				sqlliteCountryAssistant.open();
				String[] animalbreed = sqlliteCountryAssistant
						.getAllbree(typeofanim);
				ArrayAdapter<String> adaptr = new ArrayAdapter<String>(
						RegisterAnimal.this,
						android.R.layout.simple_dropdown_item_1line,
						animalbreed);
				etbreed.setAdapter(adaptr);

				etbreed.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						etbreed.showDropDown();
						etbreed.setThreshold(1);
						return false;

					}
				});
				String[] animaldest = sqlliteCountryAssistant
						.getAllDest(typeofanim);
				ArrayAdapter<String> adapttr = new ArrayAdapter<String>(
						RegisterAnimal.this,
						android.R.layout.simple_dropdown_item_1line,
						animaldest);
				adapttr
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				destiny.setAdapter(adapttr);

				destiny.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						destiny.showDropDown();
						destiny.setThreshold(1);
						return false;

					}
				});

				}
					catch (Exception e) {

					}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		type.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});

		mySpinner = (Spinner) findViewById(R.id.sp_herdselection);

		selectedanimcat = (EditText) findViewById(R.id.et_categ);
        // The arial.ttf asset must exist; createFromAsset throws otherwise, and nothing here
        // catches it.
        Typeface texArial = Typeface.createFromAsset(getAssets(), "arial.ttf");
		selectedanimcat.setTypeface(texArial);
		gen = (Spinner) findViewById(R.id.spinner_gender);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.Gender,
				android.R.layout.simple_list_item_1);
		gen.setAdapter(adapter);

		gen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Only Female and Male set the gender values; any other entry leaves State, animal
				// and calving as they were.
				String gender = gen.getSelectedItem().toString();
				if (gender.equals("Female")) {
					animal = "N/A";
					State = "Female";
					calving = "N/A";

				} else if (gender.equals("Male")) {
					animal = "N/A";
					State = "Male";
					calving = "N/A";

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
		spinnersAdaptor.open();

		// mySpinner gets getherdSpinnerContent and spherd gets getAllSpinnerherd; addData stores
		// only spherd's choice as the herd.
		String spinnerList[] = spinnersAdaptor.getherdSpinnerContent();
		ArrayAdapter<String> spinnerAdaptor = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spinnerList);
		spinnerAdaptor
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner = (Spinner) findViewById(R.id.spinner2);

		String[] spinnerListss = spinnersAdaptor.getAllSpinnerherd();
		ArrayAdapter<String> spinnerAdapr = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spinnerListss);
		spinnerAdapr
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spherd.setAdapter(spinnerAdapr);

		spherd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		// Camp names fill spinner, whose choice addData stores as the paddock.
		String[] storedPassword = spinnersAdaptor.getAllSpinnercamp();
		ArrayAdapter<String> padlock = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, storedPassword);

		padlock
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(padlock);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		mySpinner.setAdapter(spinnerAdaptor);

		mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		// Opens a date picker at today. The chosen date becomes the button text, the birthdate
		// string and the animyr day count.
		calc = (Button) findViewById(R.id.bt_compute);
		calc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog dpd = null;

				dpd = new DatePickerDialog(RegisterAnimal.this,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								calc.setText(year + "/" + (monthOfYear + 1)
										+ "/" + dayOfMonth);
								valuestostore=(year + "/" + (monthOfYear + 1)
										+ "/" + dayOfMonth);
                               // Uses 30-day months and 365-day years, the same scale as
                               // existageCalculation, so the difference of the two is an age in
                               // days. Example: day 31 of the first month scores 30+31 = 61, the
                               // same as day 1 of the second month, 60+1, in the same year.
                               int valuemonth=(monthOfYear+1)*30;
									int valueyear=year*365;

									animyr=valuemonth+valueyear+dayOfMonth;

							}
						}, mYear, mMonth, mDay);

				dpd.show();

			}
		});

		TextView clear = (TextView) findViewById(R.id.textView65);

		// Resets the visible inputs. Unlike the save path it keeps the dialog values,
		// valuestostore and animyr, so those still go into the next save.
		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				age.setText("");
				vis.setText("");
				eartags.setText("");
				mySpinner.setSelection(0);
				spinner.setSelection(0);
				dam.setText("");
				sire.setText("");
				selectedanimcat.setText("");
				etweight.setText("");
				etbreed.setText("");
				type.setText("");
				gen.setSelection(0);
				calc.setHint("DOB");
				birthWeight.setText("");
				twelv.setText("");
				twentyfour.setText("");
				eighteen.setText("");
				gen.setSelection(0);
				spherd.setSelection(0);
				groupsel.setSelection(0);

			}
		});

		// Every change of the visual number checks the weight records. On a match the user is
		// told, the field is cleared and the stored details are shown, so a repeated visual number
		// does not stay in the form.
		vis.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					String data = vis.getText().toString();
					weightAdaptor = new WeightAdaptor(getApplication());
			        weightAdaptor.open();
			        weightmodel = new weight();

					// The visual number is looked up through getSinlgeAnimalEID and compared with
					// the stored visual number. Any exception is logged and the text is left as
					// typed.
					weightmodel = weightAdaptor.getSinlgeAnimalEID(data);
					String tagsv = weightmodel.getVis();

					if (data.equals(tagsv)) {

						Toast.makeText(getApplicationContext(),"Entry already Exists", Toast.LENGTH_LONG).show();
						LayoutInflater li = LayoutInflater.from(context);
						View promptsView = li.inflate(R.layout.med_details, null);
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								context);
						alertDialogBuilder.setView(promptsView);
						identityModel = new IdentityModel();
						summaryAdaptor = new SummaryAdaptor(getApplicationContext());
	        			summaryAdaptor.open();
	        			identityModel = summaryAdaptor.getvisualexist(data);
	        			// Locals, so the dam and sire values that addData saves are kept.
	        			String val1, val2, val3, val4, val5, val6, val7, val8;
	        			val1=identityModel.getEid();
	        			val2=identityModel.getVis();
	        			valbreed=identityModel.getBreed();
	        			val3=identityModel.getType();
                  			val4=identityModel.getWeight();
                  			val5=identityModel.getBirth();
                  			val7=identityModel.getHerd();
                  			val8=identityModel.getCamp();
                  			val9=identityModel.getBirthdates();
                  			val10=identityModel.getDam();
                  			val11=identityModel.getSire();
                  			valdest=identityModel.getDest();
                  			valgender=identityModel.getGender();
                  			valgroup=identityModel.getGrou();
                  			valbirthweight=identityModel.getBrthwe();
                  			valweanweight=identityModel.getWeanwe();
                  			valtwel=identityModel.getTwewe();
                  			valeight=identityModel.getEigwe();
                  			valtwent=identityModel.getTwenwe();
                  			valgranddam=identityModel.getDamgrand();
                  			valgrandsire=identityModel.getDamgrandsire();
                  			damcalv=identityModel.getDamcalving();
                  			damwean=identityModel.getDamwean();
                  			weanper=identityModel.getWeanper();
                  			valsiredamgrand=identityModel.getSiregrand();
                  			valsiresiregrand=identityModel.getSiregrandsire();
                  			unitofmes=identityModel.getCategory();
                  			val6 = existageCalculation();

                  			EditText title=(EditText) promptsView.findViewById(R.id.details);

                  			title.setText(
                  					"EID:\t"+val1+
                  					"\nVisual No:\t"+val2+
                  					"\nType:\t"+val3+
                  					"\nDestination:\t"+valdest+
                  					"\nBreed:\t"+valbreed+

                  					"\nDOB:\t"+val5+
                  					"\nAge in days:\t"+val6+
                  					"\nGender:\t"+valgender+
                  					"\nGroup:\t"+valgroup+
                  					"\nCamp:\t"+val8+
                  					"\nCurrent Weight:\t"+val4+unitofmes+

                  					"\nBirth Weight:\t"+valbirthweight+unitofmes+
                  					"\nWean Weight:\t"+valweanweight+unitofmes+
                  					"\n12 Month Weight:\t"+valtwel+unitofmes+
                  					"\n18 Month Weight:\t"+valeight+unitofmes+
                  					"\n24 Month Weight:\t"+valtwent+unitofmes+

                  					"\nDam Id:\t"+val10+
                  					"\nGrand Dam Id:\t"+valgranddam+
                  					"\nGrand Sire Id:\t"+valgrandsire+

                  					"\nDam Calving Weight:\t"+damcalv+unitofmes+
                  					"\nDam Wean Weight:\t"+damwean+unitofmes+
                  					"\nWean %:\t"+weanper+

                  					"\nSire Id:\t"+val11+
                  					"\nGrand Dam Id:\t"+valsiredamgrand+
                  					"\nGrand Sire Id:\t"+valsiresiregrand
                  					);

						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.dismiss();
						// show it
						vis.setText("");
						alertDialog.dismiss();
						alertDialog.show();
						vis.setFocusable(true);
					}
				}catch (Exception e) {
					Log.v("erooorhjgkkjhkh", "eroor while insert");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// This local dam hides the static EditText field dam within onCreate. The dialog's results
		// go to the val fields, not to that field.
		Button dam = (Button) findViewById(R.id.damentry);
		dam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			try {

				weanWeight.getText().toString();
				// groupsel is assigned further down in onCreate, before any click can reach this
				// listener.
				g = groupsel.getSelectedItem().toString();

				LayoutInflater li = LayoutInflater.from(context);
				View promptsView = li.inflate(R.layout.dam_info, null);
				final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
						context);

				alertDialogBuilder.setView(promptsView);
				final android.app.AlertDialog alertDialog = alertDialogBuilder.create();

				final EditText damidentity = (EditText) promptsView
						.findViewById(R.id.et_damid);
				final EditText granddamidentity = (EditText) promptsView
						.findViewById(R.id.et_granddam);
				final EditText grandsireidentity = (EditText) promptsView
						.findViewById(R.id.et_grandsire);
				final EditText calvweight = (EditText) promptsView
						.findViewById(R.id.et_damweight);
				try {
				// With Surrogate in ssu the dam calving weight box is disabled, and its value is
				// not read on save.
				if(ssu.getText().toString().equals("Surrogate")){

					calvweight.setEnabled(false);
					calvweight.setFocusableInTouchMode(false);

				}else{

					calvweight.setEnabled(true);
				}
				}catch (Exception e) {

				}
				final EditText text = (EditText) promptsView
						.findViewById(R.id.et_weanpercent);
				Button save = (Button) promptsView.findViewById(R.id.button15);
				save.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// For a surrogate, the id goes to val22 and val1 and val4 are left
							// alone. Otherwise the id goes to val1, used for the dam column and
							// damdb, and the calving weight to val4. Grand dam and grand sire go
							// to val2 and val3 either way.
							if(ssu.getText().toString().equals("Surrogate")){
								val22=damidentity.getText().toString();
								Log.e("aaaaaaa", "Surrogate"+val22);
								val2 = granddamidentity.getText().toString();
								val3 = grandsireidentity.getText().toString();
							}else{
								val1=damidentity.getText().toString();
								val4=calvweight.getText().toString();
								Log.e("aaaaaaa", "not surrogate"+val1);
								val2 = granddamidentity.getText().toString();
								val3 = grandsireidentity.getText().toString();
							}

							// Saved even when the box is left empty, as an empty string.
							weanpercent = text.getText().toString();
						} catch (Exception e) {

						}
						alertDialog.dismiss();

					}

				});
				alertDialog.show();
			}catch (Exception e) {

			}
			}
		});

		// As with the dam button, this local hides the static sire field. The dialog writes val6,
		// val7 and val8, which addData stores as sire, sire's grand dam and sire's grand sire.
		Button sire = (Button) findViewById(R.id.sireentry);
		sire.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
				LayoutInflater li = LayoutInflater.from(context);
				View promptsView = li.inflate(R.layout.sire_info, null);
				final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
						context);

				alertDialogBuilder.setView(promptsView);
				final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
				final EditText sireidentity = (EditText) promptsView
						.findViewById(R.id.et_sireidentity);
				final EditText grandsiredam = (EditText) promptsView
						.findViewById(R.id.et_grandsiredam);
				final EditText grandsiresire = (EditText) promptsView
						.findViewById(R.id.et_grandsiresire);
				Button sirestore = (Button) promptsView
						.findViewById(R.id.sire_entrry);
				sirestore.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						val6 = sireidentity.getText().toString();
						val7 = grandsiredam.getText().toString();
						val8 = grandsiresire.getText().toString();
						alertDialog.dismiss();
					}

				});
				alertDialog.show();
			}catch (Exception e) {

			}
			}
		});

		groupsel = ((Spinner) findViewById(R.id.spinner3));

		try {
		// getAllgroups is called, but the spinner entries come from the groupsanim resource array.
		sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
		sqlliteCountryAssistant.open();
		sqlliteCountryAssistant.getAllgroups();

		ArrayAdapter<CharSequence> adapttr = ArrayAdapter.createFromResource(
				this, R.array.groupsanim,
				android.R.layout.simple_list_item_1);
		groupsel.setAdapter(adapttr);

		groupsel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				try {
				g = groupsel.getSelectedItem().toString();
				// Calf, Lamb or Kid enables the embryo-calf box; picking another group later does
				// not disable it again.
				if(g.equals("Calf")||g.equals("Lamb")||g.equals("Kid")){
					embcalf.setEnabled(true);
				}
				}catch (Exception e) {

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		}catch (Exception e) {

		}

		embcalf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

		}

	});
		embcalf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override

            public void onCheckedChanged(CompoundButton buttonView,

                    boolean isChecked) {

                // Ticking writes Surrogate into ssu before the dialog opens, so both this dialog's
                // save and the dam dialog see it. Unticking clears ssu but keeps any values
                // already stored.
                if(isChecked){

                    ddd = "Surrogate";

                    ssu.setText(ddd);
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.surro_info, null);
                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
                    alertDialogBuilder.setView(promptsView);
                    final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                    final EditText damidentity = (EditText) promptsView
    						.findViewById(R.id.et_damid);
                    final EditText calvweight = (EditText) promptsView
    						.findViewById(R.id.et_damweight);

                    final EditText text = (EditText) promptsView
    						.findViewById(R.id.et_weanpercent);
                    Button save = (Button) promptsView.findViewById(R.id.button15);
    				save.setOnClickListener(new View.OnClickListener() {

    					@Override
    					public void onClick(View v) {
    						try {
    							// ssu normally still reads Surrogate here, so the id goes to val1
    							// and the weight to val4. The id goes to val22 only if ssu was
    							// edited in between.
    							if(ssu.getText().toString().equals("Surrogate")){
    								val1=damidentity.getText().toString();
    								val4=calvweight.getText().toString();

    							}else{
    								calvweight.setEnabled(true);
    								val22=damidentity.getText().toString();

    							}

    						    weanpercent = text.getText().toString();
    						} catch (Exception e) {

    						}
    						alertDialog.dismiss();

    					}

    				});
                    alertDialog.show();
                }else{

                	ssu.setText("");

                }

            }

        });

		TextView save = (TextView) findViewById(R.id.textView66);

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure: type, breed, visual number, a
				// group other than Select Group, and a weight equal to 0. matches needs the whole
				// text, so 0 is refused while 00, 0.0 or an empty weight pass.
				String nozero=etweight.getText().toString();
				if (type.getText().toString().length() < 1) {
					Toast.makeText(getApplicationContext(), "Enter Type",
							Toast.LENGTH_SHORT).show();
				} else if (etbreed.getText().toString().length() < 1) {
					Toast.makeText(getApplicationContext(), "Enter Breed",
							Toast.LENGTH_SHORT).show();
				} else if (vis.getText().toString().length() < 1) {
					Toast.makeText(getApplicationContext(), "Enter Visual Number",
							Toast.LENGTH_SHORT).show();
				}else if (groupsel.getSelectedItem().toString().equals("Select Group")) {
		            Toast.makeText(getApplicationContext(),"Select Group",
		                    Toast.LENGTH_SHORT).show();
				}else if (nozero.matches("0")) {

		            Toast.makeText(getApplicationContext(),"Weight is not accepted",
		                    Toast.LENGTH_LONG).show();

		            etweight.setText("");
	               	etweight.setFocusable(true);

		        }

				else {
					// ageCalculation must run before addData so that currDate holds the picked day
					// count.
					ageCalculation();
					addData();
					// The pedigree values and the birth date are nulled only after the insert, so
					// the next animal does not inherit them.
					val1 = val2 = val3 = val4 = val5 = val6 = val7 = val8 = val22 = weanpercent = valuestostore = null;
					animyr = 0;

					age.setText("");
					vis.setText("");
					eartags.setText("");
					mySpinner.setSelection(0);
					spinner.setSelection(0);
					groupsel.setSelection(0);
					selectedanimcat.setText("");
					etweight.setText("");
					etbreed.setText("");
					type.setText("");
					gen.setSelection(0);
					age.setText("");
					vis.setText("");
					eartags.setText("");
					mySpinner.setSelection(0);
					spinner.setSelection(0);
					spherd.setSelection(0);
					selectedanimcat.setText("");
					etweight.setText("");
					etbreed.setText("");
					type.setText("");
					gen.setSelection(0);
					calc.setHint("DOB");
					birthWeight.setText("");
					twelv.setText("");
					twentyfour.setText("");
					eighteen.setText("");

				}

			}
		});

		// The reader starts here as the reconnect path starts it.
		try {
			MovementAdaptor readerSettings = new MovementAdaptor(getApplicationContext());
			readerSettings.open();
			// A stored reader named HHR uses the RFCOMM path with myhandler; any other name uses
			// the BTManager monitor by MAC. A failure leaves the form usable without a reader.
			if (!readerSettings.getHHR().getName().equals("HHR")) {
				connectDeviceM();
			} else {
				handler = new myhandler();
				connectEvent();
			}
		} catch (Exception readerException) {
		}
}

/**
 * Reads the stored reader name and starts one ConnectionThread for each bonded device with exactly
 * that name. If none matches, nothing starts and no retry is scheduled.
 */
public	void connectEvent(){

	try {

	    	   BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	    	   hhrdevice=new HHRDEVICE();
		       movementAdaptor = new MovementAdaptor(getApplicationContext());
		       movementAdaptor.open();
		       hhrdevice=movementAdaptor.getHHR();
		       String devicenams=hhrdevice.getName();

	    	   Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
	    		for(BluetoothDevice bt  :  pairedDevices){
	    			if(bt.getName().equals(devicenams)){
	    				  ConnectionThread ct = new ConnectionThread(bt);
	    		            ct.start();

	    			}

	    		}

	    }catch (Exception e) {

	    }

}

/**
 * Returns rfidname from the rfiddevice row with the highest _id, since SQLite fills the bare
 * columns of a MAX() query from that row. The aggregate always yields one row, so the loop runs
 * once. An empty table gives a row of nulls and so returns null, as does any query error.
 */
public String rfidsname(){
	String devicename = null;

	 try {
						Cursor cursor1 = database.rawQuery("SELECT MAX(_id),rfidname,rfidmac FROM rfiddevice",
								null);

						cursor1.moveToFirst();
						if (!cursor1.isAfterLast()) {

							do {

								devicename = cursor1.getString(1);

								cursor1.getString(2);

							} while (cursor1.moveToNext());

						}

						cursor1.close();

					} catch (Exception e) {

					}

		return devicename;

}

/**
 * Starts the BTManager tag monitor on the stored reader MAC and binds a listener that forwards
 * every reading to _mHandler as MESSAGE_TTF. The form is then updated on the handler's thread. Any
 * exception is swallowed.
 */
private void connectDeviceM() {
	    // Get the device MAC address
	try {

		hhrdevice=new HHRDEVICE();
	   movementAdaptor = new MovementAdaptor(getApplicationContext());
	   movementAdaptor.open();
      hhrdevice=movementAdaptor.getHHR();
      String devicenamesh=hhrdevice.getMacs();
	_deviceAddress = devicenamesh;
	_tryCount = 1;

	BTManager.TagMonitor monitor = BTManager.startMonitor(_deviceAddress);

	BTManager.TagListener lis = new BTManager.TagListener(){
		@Override
		public void onReceive(String strType, String strContent) {
			Log.v("$$$$$$$$$$$$$$ ", strType + " %% " + strContent);

			// obtainMessage ties the message to _mHandler, so sendMessage queues it there.
			Message msg = _mHandler.obtainMessage(MESSAGE_TTF);
			Bundle bundle = new Bundle();
			bundle.putString(TAG_TYPE, strType);
			bundle.putString(TAG_CONTENT, strContent);
			msg.setData(bundle);
			_mHandler.sendMessage(msg);
		}
	};
	monitor.bindTagListener(lis);

    } catch (Exception e) {

    }
}

/**
 * Reads every form field, inserts one row into animalregistration, then adds the dam row through
 * addDamData and shows the success toast. If a spinner has no selection,
 * getSelectedItem().toString() throws; the catch logs it and nothing is inserted.
 */
public void addData() {
	try {
		String visual = vis.getText().toString();
		String tag = eartags.getText().toString();

		String herd = spherd.getSelectedItem().toString();

		String padd = spinner.getSelectedItem().toString();

		String birthw = birthWeight.getText().toString();

		String twelw = twelv.getText().toString();

		String twentyf = twentyfour.getText().toString();
		String eigh = eighteen.getText().toString();
		String comp = weanWeight.getText().toString();
		String categ = selectedanimcat.getText().toString();

		String weight = etweight.getText().toString();
		String breed = etbreed.getText().toString();
		String types = type.getText().toString();
		String femalest = destiny.getText().toString();

		String gro = groupsel.getSelectedItem().toString();

		ContentValues contentValues = new ContentValues();

		contentValues.put(COLUMN_HERD, herd);
		contentValues.put(COLUMN_EID, tag);

		contentValues.put(COLUMN_BIRTHWEIGHT, birthw);
		contentValues.put(COLUMN_TWELVEWEIGHT, twelw);
		contentValues.put(COLUMN_TWENTYFOURWEIGHT, twentyf);
		contentValues.put(COLUMN_EIGHTEENWEIGHT, eigh);
		contentValues.put(COLUMN_CATEGORY, categ);
		contentValues.put(COLUMN_TYPE, types);
		// currDate, the picked day count as text, goes to both the age and the birthDateMili
		// columns; birthdate gets the year/month/day text.
		contentValues.put(COLUMN_AGE,currDate);
		contentValues.put(COLUMN_BIRTHDATE,valuestostore);
		// The pedigree columns take the val fields filled by the dam, sire and surrogate dialogs.
		// A dialog that was not used leaves its columns null.
		contentValues.put(COLUMN_DAMTAGNR, val1);
		contentValues.put(COLUMN_SIRETAGNR, val6);
		contentValues.put(COLUMN_WEIGHT, weight);
		contentValues.put(COLUMN_BREED, breed);
		contentValues.put(COLUMN_GENDER, State);
		contentValues.put(COLUMN_STATE, animal);
		contentValues.put(COLUMN_CALVINGDATE, calving);
        contentValues.put(COLUMN_TODAY, dateRegister);
		contentValues.put(COLUMN_PADDLOCK, padd);
		contentValues.put(COLUMN_VISUAL, visual);
		contentValues.put(COLUMN_DATEBIRTH, currDate);

		contentValues.put(COLUMN_ALIVE, "Alive");
		contentValues.put(COLUMN_GRANDDAM, val2);
		contentValues.put(COLUMN_GRANDSIRE, val3);
		contentValues.put(COLUMN_CALVINGWEIGHT,val4);
		contentValues.put(COLUMN_DAMWEANWEIGHT, val5);
		contentValues.put(COLUMN_WEANPERCENT, weanpercent);
		contentValues.put(COLUMN_GRAND_DAMID, val7);
		contentValues.put(COLUMN_GRAND_SIREID, val8);
		contentValues.put(COLUMN_DEST, femalest);
		contentValues.put(COLUMN_GROUPNAME, gro);
		contentValues.put(COLUMN_WEANWEIGHT, comp);
		contentValues.put(COLUMN_SURROGATE, val22);
		database.insert(DB_TABLEANIMREG, null, contentValues);
		// Runs only after the main insert call, inside the same try.
		addDamData();

		Toast.makeText(getApplicationContext(), getResources().getString(R.string.regsuccess),
				Toast.LENGTH_LONG).show();

	} catch (Exception e) {
		Log.v("erooorhjgkkjhkh", "eroor while insert");
	}

}

/**
 * Inserts a damdb row whose visualno is the dam id in val1. The insert is attempted even when val1
 * is null, and the method returns true in every case.
 */
public boolean addDamData(){

		try {

			ContentValues contentValues = new ContentValues();
			contentValues.put(COLUMN_VISUAL, val1);

			database.insert("damdb", null, contentValues);

		} catch (Exception e) {
			Log.v("erooorhjgkkjhkh", "eroor while insert");
		}

		return true;

	}

	/**
	 * Maps the collector's numeric record type to a display name, for example 64 gives ISO11784
	 * FDX-B. Any other code gives unknown type : followed by the number.
	 */
	private String getTypeName(int recordType){
		return	(recordType==65)?"FDX-M":
			(recordType==64)?"ISO11784 FDX-B":
		(recordType==16)?"ISO11784 HDX":
			(recordType==240)?"BARCODE":
			(recordType==32)?"ID64":
			(recordType==128)?"HITAGS":
							"unknown type : "+recordType;

	}

	/**
	 * Receives each line from the raw-socket reader on the thread where it was created. It takes
	 * the 15 characters at positions 8 to 22 as the ear tag and shows the stored details when that
	 * tag is already registered.
	 */
	private class myhandler extends Handler {
			public String string;

			@Override
			public void handleMessage(Message msg) {
	           try {
		            string = msg.getData().getString("myKey");
		            Log.e("CCCCCCCCCCCCCC", string);
		            // A line shorter than 23 characters throws here; the outer catch logs it and
		            // the field stays unchanged. A 30-character line gives its 9th to 23rd
		            // characters.
		            String encoded=string.substring(8, 23);
				    eartags.setText(encoded);

		    		String datacollected=eartags.getText().toString();
					weightAdaptor=new WeightAdaptor(getApplication());
					weightAdaptor.open();

					weight weightmodel=weightAdaptor.getSinlgeAnimalEntry(datacollected);
					String tag=weightmodel.getEid();

					// The lookup is repeated inside with a new adaptor, and both results must
					// match for the dialog to show.
					if(tag.equals(datacollected)){
					try {

						String data=eartags.getText().toString();
						weightAdaptor=new WeightAdaptor(getApplication());
				        weightAdaptor.open();
				        String tagsv=weightAdaptor.getSinlgeAnimalEntry(data).getEid();
				        if(data.equals(tagsv)){

				        	LayoutInflater li = LayoutInflater.from(context);
							View promptsView = li.inflate(R.layout.med_details, null);
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									context);
							alertDialogBuilder.setView(promptsView);
							identityModel=new IdentityModel();
							summaryAdaptor = new SummaryAdaptor(getApplicationContext());
                  			summaryAdaptor.open();
                  			identityModel=summaryAdaptor.getexisteid(data);
                  			// Locals, so the dam and sire values that addData saves are kept.
                  			String val1, val2, val3, val4, val5, val6, val7, val8;
                  			val1=identityModel.getEid();
                  			val2=identityModel.getVis();
                  			valbreed=identityModel.getBreed();
                  			val3=identityModel.getType();
                 			val4=identityModel.getWeight();
                 			val5=identityModel.getBirth();
                 			val7=identityModel.getHerd();
                 			val8=identityModel.getCamp();
                 			val9=identityModel.getBirthdates();
                 			val10=identityModel.getDam();
                 			val11=identityModel.getSire();
                 			valdest=identityModel.getDest();
                 			valgender=identityModel.getGender();
                 			valgroup=identityModel.getGrou();
                 			valbirthweight=identityModel.getBrthwe();
                 			valweanweight=identityModel.getWeanwe();
                 			valtwel=identityModel.getTwewe();
                 			valeight=identityModel.getEigwe();
                 			valtwent=identityModel.getTwenwe();
                 			valgranddam=identityModel.getDamgrand();
                 			valgrandsire=identityModel.getDamgrandsire();
                 			damcalv=identityModel.getDamcalving();
                 			damwean=identityModel.getDamwean();
                 			weanper=identityModel.getWeanper();
                 			valsiredamgrand=identityModel.getSiregrand();
                 			valsiresiregrand=identityModel.getSiregrandsire();
                 			unitofmes=identityModel.getCategory();
                 			val6 = existageCalculation();

                 			EditText title=(EditText) promptsView.findViewById(R.id.details);

                 			title.setText(
                 					"EID:\t"+val1+
                 					"\nVisual No:\t"+val2+
                 					"\nType:\t"+val3+
                 					"\nDestination:\t"+valdest+
                 					"\nBreed:\t"+valbreed+

                 					"\nDOB:\t"+val5+
                 					"\nAge in days:\t"+val6+
                 					"\nGender:\t"+valgender+
                 					"\nGroup:\t"+valgroup+
                 					"\nCamp:\t"+val8+
                 					"\nCurrent Weight:\t"+val4+unitofmes+

                 					"\nBirth Weight:\t"+valbirthweight+unitofmes+
                 					"\nWean Weight:\t"+valweanweight+unitofmes+
                 					"\n12 Month Weight:\t"+valtwel+unitofmes+
                 					"\n18 Month Weight:\t"+valeight+unitofmes+
                 					"\n24 Month Weight:\t"+valtwent+unitofmes+

                 					"\nDam Id:\t"+val10+
                 					"\nGrand Dam Id:\t"+valgranddam+
                 					"\nGrand Sire Id:\t"+valgrandsire+

                 					"\nDam Calving Weight:\t"+damcalv+unitofmes+
                 					"\nDam Wean Weight:\t"+damwean+unitofmes+
                 					"\nWean %:\t"+weanper+

                 					"\nSire Id:\t"+val11+
                 					"\nGrand Dam Id:\t"+valsiredamgrand+
                 					"\nGrand Sire Id:\t"+valsiresiregrand
                 					);

                 			// create alert dialog
                 			AlertDialog alertDialog = alertDialogBuilder.create();
                 			alertDialog.show();
                 			// Clearing after show keeps a registered tag out of the form.
                 			eartags.setText("");

				        	eartags.setFocusable(true);
				        }

					}catch(Exception e){
						Log.e("erooorhjgkkjhkh", "eroor while insert");
					}
					}

	           }catch(Exception e){
	        	   Log.e("##################", ""+e);
	           }
			}
	    }

	/**
	 * Hands the connected socket to the activity-level ConnectedThreads, which does all stream
	 * polling from here on.
	 */
	private void startreading(BluetoothSocket mmSocket) {
		ConnectedThreads cts = new ConnectedThreads(mmSocket);
	    cts.start();
	}

	private class ConnectedThreads extends Thread {

	/**
	 * Stores the socket and its input stream in the activity fields so closeBT can close them. No
	 * output stream is opened, so mmOutStream becomes null. If getInputStream fails, mmInStream is
	 * left null.
	 */
	public ConnectedThreads(BluetoothSocket socket) {
	        Log.e("TAG", "create ConnectedThread: ");
	        mmSocket = socket;
	        InputStream tmpIn = null;
	        OutputStream tmpOut = null;

	        try {
	            tmpIn = socket.getInputStream();

	            Log.e("input stream read", " "+tmpIn.available());
	        } catch (IOException e) {
	        	Log.e("TAG", "temp sockets not created", e);

	        }

	        mmInStream = tmpIn;
	        mmOutStream = tmpOut;
	    }

	@Override
	public void run() {
		// A local copy of the stream, so closeBT nulling the field does not reach this loop.
		// Closing the stream makes the next call throw IOException, which ends the loop.
		InputStream mmInStream = RegisterAnimal.this.mmInStream;
		stopWorker = false;
	    readBufferPosition = 0;

	    Log.e("###########", "44444");

	    // Bytes collect here until a line feed; past 9216 bytes they are dropped until the next
	    // line feed. Every other byte, carriage return included, is kept. Example: packets AB,
	    // then C, line feed, D send ABC and leave D pending.
	    readBuffer = new byte [ 9216 ] ;
		// The loop checks available() again straight away, with no wait between rounds.
		while (!Thread.currentThread().isInterrupted() && !stopWorker) {

			Log.e("Error.............", "Thread exception");
			  try {
		        	int bytesAvailable = mmInStream.available();
		        	Log.e("###########", "5555  "+bytesAvailable);
		            if(bytesAvailable > 0) {
		                byte[] packetBytes = new byte[bytesAvailable];
		                mmInStream.read(packetBytes);

		                for(int i=0;i<bytesAvailable;i++) {

		                    byte b = packetBytes[i];
		                    // a line feed ends one reading
		                    if(b == '\n')
		                    {
		                        byte[] encodedBytes = new byte[readBufferPosition];
		                        System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);

		                        Log.e("loop ......", ""+encodedBytes.length);
		                        String data = new String(encodedBytes, "US-ASCII");
		                        readBufferPosition = 0;
		                        // handler must already hold a myhandler; it is assigned before
		                        // connectEvent starts the connection.
		                        Message msg = handler.obtainMessage();
					            Bundle bundle = new Bundle();
					            bundle.putString("myKey", data);
					            msg.setData(bundle);
					            handler.sendMessage(msg);

		                    }
		                    else if (readBufferPosition < readBuffer.length)
		                    {
		                        readBuffer[readBufferPosition++] = b;
		                    }
		                }

		            }
		        }

		catch (IOException ex) {
			ex.printStackTrace();
				stopWorker = true;
		        }
		    }

		}
	}

/**
 * Returns today's day count minus val9 as text, on the same 30-day-month scale as the date picker.
 * Example: with val9 two below today's score, the result is 2.
 */
public String existageCalculation(){

	try{

		Calendar calender = Calendar.getInstance();

		int dd = calender.get(Calendar.DAY_OF_MONTH);

		int mm = calender.get(Calendar.MONTH);
		int yy = calender.get(Calendar.YEAR);
		int valuemonth=(mm+1)*30;
		int valueyear=yy*365;

		int currentconvert=valuemonth+valueyear+dd;
		// val9 must be the stored day count as an integer string. A null or non-numeric value
		// throws NumberFormatException, which is caught, and null is returned.
		int userinput=Integer.parseInt(val9);
		int age=currentconvert-userinput;

		return "" + age;
	}catch(NumberFormatException e){

		Log.e("Could not parse ", String.valueOf(e));

	}
	return null;

	}

/**
 * Copies the day count animyr into currDate as text, so an animal saved without a picked date gets
 * 0.
 */
public void ageCalculation(){

	try{

		currDate=""+animyr;

	}catch(NumberFormatException e){

		Log.e("Could not parse ", "wrong passing");

	}

}
	/**
	 * Each resume reloads calving and the age field from static values of CalvingCalendars and
	 * RancherCalendar. This replaces what the gender spinner or the user had put there.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		calving = CalvingCalendars.atml;

		age.setText(RancherCalendar.d);
		dob = "" + RancherCalendar.arr;

		ccc = "" + RancherCalendar.d;
		geting = "" + RancherCalendar.y;
		mth = "" + RancherCalendar.m;

	}

	/**
	 * Drops queued messages on both handlers so no dialog is built for a destroyed activity, then
	 * stops the reader through closeBT and closes the database. The delayed reconnect is posted to
	 * a separate main-looper Handler, which is why that Runnable checks isFinishing.
	 */
	@Override
	protected void onDestroy() {
		_mHandler.removeCallbacksAndMessages(null);
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		try {
			closeBT();
		} catch (IOException e) {
		}
		if (database != null) {
			database.close();
		}
		super.onDestroy();
	}

    /**
     * Back opens the dashboard and finishes this activity; the key event is still passed to the
     * superclass.
     */
    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

           Intent intent=new Intent(this,Display.class);

            startActivity(intent);
            finish();

        }

        return super.onKeyDown(keyCode, event);

    }

	private void connectionFailed() {

	    }

	private void connectionLost() {
	    Log.d("TAG", "Connection lost method *** InputStream Reader");
	}
	/**
	 * Sets stopWorker so the reader loop exits. Then it closes and nulls the activity's output
	 * stream, input stream and socket, each in its own try so one failure does not skip the rest.
	 */
	void closeBT() throws IOException
    {
        try
        {
            stopWorker = true;
           if(mmOutStream!=null){
        	   try {
        		   mmOutStream.close();
				}catch (Exception e) {

				}
        	   mmOutStream=null;
           }
           if(mmInStream!=null){
        	   try {
        		   mmInStream.close();
				}catch (Exception e) {

				}
        	   mmInStream=null;
           }
           if(mmSocket!=null){
        	   try {
        		   mmSocket.close();
				}
				catch (Exception e) {
				}
        	   mmSocket=null;
           }

            safeClose(mmSocket);
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

	public void disconnect() throws IOException {
		safeClose(mmSocket);
   }
    /**
     * Null is ignored. close is called in every one of the three rounds, not only until one
     * succeeds; an IOException is printed and followed by a 100 ms pause.
     */
    private void safeClose(Closeable c) {
    	final int MAX_RETRIES = 3;
    	if (c != null) {
    	for (int retries = MAX_RETRIES; retries > 0; retries--) {
    	try {
    	c.close();
    	} catch (IOException e) {
    	e.printStackTrace();
    	try {
    	Thread.sleep(100);
    	} catch (InterruptedException e1) {
    	e1.printStackTrace();
    	}
    	}
    	}
    	}
    	}
    /**
     * Finishes the activity through Activity.finish and clears stopWorker.
     */
    protected void endThread() {
		super.finish();

		stopWorker = false;
		ConnectedThreads.currentThread().interrupt();
		ConnectionThread.currentThread().interrupt();

	}

	/**
	 * Opens an RFCOMM link to one bonded reader. Inside this class its own mmSocket field hides
	 * the activity's socket field.
	 */
	private class ConnectionThread extends Thread {
	        private BluetoothSocket mmSocket = null;
	        private BluetoothDevice mmDevice = null;

	/**
	 * Clears the activity's stream fields before a new link. The socket is only created here; run
	 * connects it.
	 */
	public ConnectionThread(BluetoothDevice device) {
	        mmInStream = null;
	        mmOutStream = null;
	        BluetoothSocket tmp = null;
	        mmDevice = device;
	        Log.e("", "mmDevice"+mmDevice);
	       // Get the BluetoothSocket to connect with the given BluetoothDevice
	        try {
	            // Standard serial-port profile UUID for an RFCOMM link. A creation failure leaves
	            // mmSocket null, and run() then returns without connecting.
	            tmp = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));

	            } catch (IOException e) {
	            }
	        mmSocket = tmp;
	}

	@Override
	public void run() {
	    	if (mmSocket == null) {
	    		Log.e("TAG", "Socket not created");
	    		return;
	    	}
	    	try {
	            // Connect the device through the socket. This will block
	            // until it succeeds or throws an exception
	            mmSocket.connect();
	            Log.e("TAG", "Socket Connect");
	            // On success the reader thread takes over and this thread ends.
	            startreading(mmSocket);

	        } catch (IOException connectException) {
	             // The first socket is closed before the fallback socket replaces it.
	             safeClose(mmSocket);
	             try {
	                 // fall back to the hidden channel-1 RFCOMM socket
	                 mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[] { int.class }).invoke(mmDevice, 1);
	                 mmSocket.connect();
	                 Log.e("TAG", "Socket Connect");
	                 startreading(mmSocket);
	             } catch (Exception e2) {
	             safeClose(mmSocket);
	             Log.v("Couldn't connection!", String.valueOf(e2.getMessage()));
	             // Once both attempts fail, a retry is posted to the main thread 3000 ms later. It
	             // repeats the reader choice from onCreate, so each failed round schedules one
	             // more, until the activity is finishing.
	             new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

						@Override
						public void run() {
							if (isFinishing()) return;
							Log.v("Connection Lost....", "Connection to the scale Lost, ReConnecting...");

							try{
								hhrdevice = new HHRDEVICE();
								   movementAdaptor = new MovementAdaptor(getApplicationContext());
								   movementAdaptor.open();
						       hhrdevice=movementAdaptor.getHHR();
						       String devicename= hhrdevice.getName();
						       // devicenam gets the newest rfiddevice name, but the choice below
						       // follows the stored HHR setting.
						       devicenam = rfidsname();

		        				 if(!devicename.equals("HHR")){
		        					 connectDeviceM();
		        					 Log.e("aaa", "niko hapa men");

		        				 }else{
		        					 handler = new myhandler();

		        					 connectEvent();
		        					 Log.e("aaa", "niko hapa jo");
		        				 }

							}catch (Exception e) {
							}

						}

	        	}, 3000);

	            // Runs at once, before the delayed retry, stopping any reader loop and closing the
	            // activity's streams and socket.
	            try {
					closeBT();
				} catch (IOException e1) {

				}
	             }
	        }
	}

	/**
	 * Closes this thread's own socket, not the activity's.
	 */
	public void cancel() {
	        try {
	            mmSocket.close();
	        } catch (IOException e) { }
	    }

	/**
	 * Reader declared inside ConnectionThread. It splits lines like the activity-level
	 * ConnectedThreads, but its constructor stores the socket in ConnectionThread's mmSocket
	 * field.
	 */
	private class ConnectedThreads extends Thread {

	public ConnectedThreads(BluetoothSocket socket) {
	        Log.d("TAG", "create ConnectedThread: ");
	        mmSocket = socket;
	        InputStream tmpIn = null;
	        OutputStream tmpOut = null;

	        try {
	            tmpIn = socket.getInputStream();

	        } catch (IOException e) {
	        	Log.e("TAG", "temp sockets not created", e);

	        }

	        mmInStream = tmpIn;
	        mmOutStream = tmpOut;
	    }

	    @Override
	    public void run() {
	        InputStream mmInStream = RegisterAnimal.this.mmInStream;

	        stopWorker = false;
	        readBufferPosition = 0;
	        // Same line-feed rule as the other reader, but up to 1048576 bytes are kept per line.
	        readBuffer = new byte [ 1024 * 1024] ;

	     // Keep listening to the InputStream until stopped or interrupted
	        while (!Thread.currentThread().isInterrupted() && !stopWorker)
	        {
		        try {

		        	int bytesAvailable = mmInStream.available();
		        	Log.i("Available", "-------->>>>>>  >>>>>-> "+ bytesAvailable);
		            if(bytesAvailable > 0) {

		                byte[] packetBytes = new byte[bytesAvailable];
		                mmInStream.read(packetBytes);

		                for(int i1=0;i1<bytesAvailable;i1++) {
		                	Log.e("TAG", "~~~"+i1+"   "+packetBytes);
		                    byte b = packetBytes[i1];
		                    if(b == '\n')
		                    {
		                        byte[] encodedBytes = new byte[readBufferPosition];
		                        System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);

		                        String data = new String(encodedBytes, "US-ASCII");
		                        readBufferPosition = 0;
		                        Message msg = handler.obtainMessage();
					            Bundle bundle = new Bundle();
					            bundle.putString("myKey", data);
					            msg.setData(bundle);
					            Log.v("NNNNNNNNNNNNNMMMMMMMMMM", "BBBBBBBBBB "+data);
					            handler.sendMessage(msg);
		                    }
		                    else if (readBufferPosition < readBuffer.length)
		                    {
		                        readBuffer[readBufferPosition++] = b;
		                    }

		                }
			        }

		        }
		        catch (IOException ex) {
					ex.printStackTrace();
		        	stopWorker = true;

		        }
		    }
			}
		}
	}

	}
