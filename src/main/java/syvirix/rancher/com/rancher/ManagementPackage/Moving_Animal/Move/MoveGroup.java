/*
 * Lets the user pick animals by group, herd or camp, move them to a new group, herd or camp in the
 * animalregistration table, and log one row per animal in the move table. A selection spinner
 * stores its choice in a public static field and opens Group_Move_Selected. onResume then takes
 * that activity's static lists of EIDs and visual numbers, which the three destination dialogs and
 * addData walk by index. The save button writes the move rows and closes the screen. A second path
 * reads RFID tags over Bluetooth and fills the ear tag and related text fields from the animal
 * record that CalfAdaptor returns. The tags arrive either as newline-framed lines from a raw
 * RFCOMM socket, handled by myhandler, or as BTManager tag records, handled by _mHandler.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Move;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.MoveModel;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.CalfAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.SettingsPackage.NamingConvention;
import syvirix.rancher.com.rancher.SettingsPackage.Namingmodel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.MedicalModel;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import rid.ptdevice.BTManager;
import rid.ptdevice.DeviceException;
import rid.ptdevice.Tag;

/**
 * State lives in fields rather than being passed between methods. onCreate wires the views and
 * listeners, and onResume refreshes the animal lists. The dialog buttons and addData read those
 * lists, plus the newgroup, newherd and newcamp choices, at the moment they are clicked.
 */
public class MoveGroup extends Activity {
	Context context = this;
	DatabaseHelper dbOpenHelper;
	SQLiteDatabase database;
	Button mySpinner;
	Button spinner;
	Button spnherd;
	CalfAdaptor calfAdaptor;
	/**
	 * Movement number shown in transno; set from the last stored move id in onCreate and shown one
	 * higher after a save.
	 */
	int lst;
	/**
	 * Byte accumulator for the socket reader threads, reallocated at 1 MiB each time a reader's
	 * run() starts; readBufferPosition counts the bytes of the current unfinished line.
	 */
	byte[] readBuffer;
	int readBufferPosition;
	String camp;
	int counter;
	private AutocompleteAdaptor sqlliteCountryAssistant;
	private AutocompleteAdaptor autocompleteAdaptor;
	private boolean child;
	public int m_id;
	public int t_id;
	NamingConvention namingConvention;
	Namingmodel namingmodel;
	GenSettingsModel genSettingsModel;
	MedicalModel medicalModel;
	/**
	 * Each selection spinner listener sets one of groupNames, campNames and herdsel and sets the
	 * other two to null before opening Group_Move_Selected. addData later overwrites groupNames
	 * with the group spinner's text.
	 */
	public static String groupNames;
	public static String campNames;
	public static String herdsel;

	String animaleid;
    String campdetails;
	TextView show;
	String cur;
	calfModel calfModels;
	Spinner gname,gcamp, spherd;;
	EditText eartags, currency, cost, newherds, buyer,
			transno;
	MultiAutoCompleteTextView category;
	Button todaydate;
	SpinnersAdaptor spinnersAdaptor;
	MoveModel moveModel;
	MovementAdaptor movementAdaptor;
	ArrayAdapter<String> mConversationArrayAdapter;
	private static Handler handler;
	/**
	 * selectcamp is the camp spinner's placeholder text and newcampadd the camp button's reset
	 * label. Both depend on the naming convention read in onCreate, and both stay null if the
	 * convention name matches neither known one or the lookup throws.
	 */
	String camps,selectcamp,newcampadd;
	private String tag_data, tag_data1, tag_data2,providername;
	private String org_tag_data;
	private int tagdata;
	
	/**
	 * Output of convHex; it is never reset, so each call appends to what earlier calls produced.
	 */
	private String returneddata;
	EditText visual;
	String visualid;
	private String select_id, mother_tag;
	/**
	 * Destinations picked in the three dialogs. Each stays null until its dialog is confirmed, and
	 * addData writes whatever is set, so an unchosen destination becomes a NULL column in the move
	 * row.
	 */
	String newgroup,newherd,newcamp;
	public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
	/**
	 * Column names of the move table written by addData; COLUMN_OLDHERDENT and COLUMN_GROUPENTER
	 * both receive the group spinner's text.
	 */
	public static final String COLUMN_CATEGORY = "category";
	public static final String COLUMN_EID = "eid";
	public static final String COLUMN_GROUPENTER = "groupentry";
	public static final String COLUMN_NEWHERD = "newherd";
	public static final String COLUMN_NEWHERDENT = "newgroupentry";
	public static final String COLUMN_NEWPADD = "newpaddlock";
	public static final String COLUMN_OLDHERD = "oldherd";
	public static final String COLUMN_OLDHERDENT = "oldgroupentry";
	public static final String COLUMN_OLDPADD = "oldpaddlock";
	public static final String COLUMN_TODAY = "moveDate";
	public static final String COLUMN_VISUAL = "visualno";
	public static final String DB_MOVE = "move";
	public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
	public static final String DEVICE_NAME = "DEVICE_NAME";
	public static final String ID_COLUMN = "_id";
	public static final String STR_CONTENT = "STR_CONTENT";
	public static final String TAG_CONTENT = "TAG_CONTENT";
	public static final String TAG_TYPE = "TAG_TYPE";
	public static final String BT_DEVICE = "BT_DEVICE";
	public static final String BT_STATE = "BT_STATE";
	/**
	 * msg.what codes handled by _mHandler; MESSAGE_TTF carries a tag record forwarded by the
	 * BTManager listener.
	 */
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_TTF = 2;
	public static final int MESSAGE_STRING = 3;
	private static final int REQUEST_CONNECT_DEVICE_C = 3;
	private static final int REQUEST_CONNECT_DEVICE_M = 1;
	private static final int REQUEST_ENABLE_BT = 2;
	public static String EXTRA_DEVICE_ADDRESS = "device_address";
	public static String EXTRA_DEVICE_NAME = "device_name";
	private static int center_id;
	private static String strContent = null;
	private static String strType = null;
	private static int sessionId = 0;
	
	/**
	 * Replaced in onResume by the lists held in Group_Move_Selected. display holds EIDs and
	 * displays holds visual numbers at matching indexes. Every loop here indexes display by the
	 * size of displays, so display must be at least as long.
	 */
	private ArrayList<String> results = new ArrayList<String>();
	private ArrayList<String> display = new ArrayList<String>();
	private ArrayList<String> displays = new ArrayList<String>();
	
	
	/**
	 * Converts a string of 0 and 1 characters to upper-case hex by matching each 4-character group
	 * against the binary table and appending the hex digit at the same index. A successful result
	 * begins with a single space, so "00011010" gives " 1A" and an empty string gives " ". Input
	 * whose length is not a multiple of 4, or that holds any other character, prints a message and
	 * returns null.
	 */
	public static String conv(String args) {
		String[] hex = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A",
				"B", "C", "D", "E", "F" };
		String[] binary = { "0000", "0001", "0010", "0011", "0100", "0101",
				"0110", "0111", "1000", "1001", "1010", "1011", "1100",
				"1101", "1110", "1111" };
		String result = " ";
		boolean containcharacterOtherthan1or0 = false;
		// The flag is never cleared once set, so one bad character anywhere rejects the whole
		// input.
		for (int k = 0; k < args.length(); k++) {
			if (!String.valueOf(args.charAt(k)).equals("0")
					&& !String.valueOf(args.charAt(k)).equals("1")) {
				containcharacterOtherthan1or0 = true;
			}
		}
		if (args.length() % 4 == 0 && containcharacterOtherthan1or0 == false) {
			for (int i = 0; i < args.length(); i = i + 4) {
				for (int j = 0; j < binary.length; j++) {
					if (binary[j].equals(args.substring(i, i + 4))) {
						result = result + hex[j];

					}
				}
			}
			System.out.println("the result is :" + result);
		} else {
			System.out.println("enter a binary number with length of muliplier of 4 ");
			result = null;
		}
		return result;
	}

	/**
	 * Reads the input as 4-digit groups, weighting their digits 8, 4, 2 and 1, and appends each
	 * group's sum as one hex digit to returneddata, which it returns. For "00011010" the first
	 * group sums to 1 and the second to 8+2=10, so an empty returneddata becomes "1A". Digits go
	 * through Integer.parseInt, so a non-digit throws NumberFormatException. Trailing characters
	 * that do not fill a group of four add nothing, and a group summing above 15 also adds
	 * nothing.
	 */
	public String convHex(String binary) {
		int digitNumber = 1;
		int sum = 0;
		for (int i = 0; i < binary.length(); i++) {
			if (digitNumber == 1) {
				sum = sum + (Integer.parseInt("" + binary.charAt(i)) * 8);
			} else if (digitNumber == 2) {
				sum = sum + (Integer.parseInt("" + binary.charAt(i)) * 4);
			} else if (digitNumber == 3) {
				sum = sum + (Integer.parseInt("" + binary.charAt(i)) * 2);
			} else if (digitNumber == 4 || i < binary.length() + 1) {
				sum = sum + (Integer.parseInt("" + binary.charAt(i)) * 1);
				digitNumber = 0;
				if (sum < 10) {
					Log.v("", Integer.toString(sum));
					if (returneddata == null) {
						returneddata = Integer.toString(sum);
					} else {
						returneddata = returneddata + sum;
					}
				} else if (sum == 10) {
					Log.v("", "A");
					returneddata = returneddata + "A";
				} else if (sum == 11) {
					Log.v("", "B");
					returneddata = returneddata + "B";
				} else if (sum == 12) {
					Log.v("", "C");
					returneddata = returneddata + "C";
				} else if (sum == 13) {
					Log.v("", "D");
					returneddata = returneddata + "D";
				} else if (sum == 14) {
					Log.v("", "E");
					returneddata = returneddata + "E";
				} else if (sum == 15) {
					Log.v("", "F");
					returneddata = returneddata + "F";
				}
				sum = 0;
			}
			digitNumber++;
		}
		return returneddata;
	}

	/**
	 * Opens the database, picks the camp wording from the naming convention, and wires the date
	 * button, the three selection spinners, the three destination buttons, the clear button and
	 * the save button. The destination buttons are looked up after the clear listener is attached.
	 * This works because that listener reads them only when clicked, which happens after onCreate
	 * has returned.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.move_group);
		dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
		database = dbOpenHelper.openDataBase();
		
		/*this is finds the all no of values in the table...*/
		  int res = 0;
			// count(*) yields one row, so the loop just leaves that count in res; res stays 0 when
			// the naming table is empty.
			Cursor cursor2 = database.rawQuery("SELECT count(*) FROM naming",
			null);
			if (cursor2 != null) {
				cursor2.moveToFirst();
			}
			if (!cursor2.isAfterLast()) {
				do {
					res = cursor2.getInt(0);
				} while (cursor2.moveToNext());
			}
			cursor2.close();

		// With no naming row the camp wording is used; a count above zero reads the convention
		// name through MovementAdaptor instead.
		if(res <= 0 ){
			newcampadd="To Camp";
			selectcamp="Select Camp";

		}else{
			
			try {
				namingmodel = new Namingmodel();			
				movementAdaptor = new MovementAdaptor(context);
				movementAdaptor.open();
				// Any other convention name leaves selectcamp and newcampadd null, and an
				// exception from the adaptor or a null name is swallowed with the same result.
				namingmodel = movementAdaptor.getNameCon();
				String devicename = namingmodel.getName();
				if (devicename.equals("South Africa Convention")) {
						selectcamp="Select Camp";
						newcampadd="To Camp";
						 
						Log.e("Naming", "Convention" + devicename);
					

				} else if(devicename.equals("United Kingdom Convention")){
						selectcamp="Select Farm";
						newcampadd="To Farm";
						Log.e("Naming", "Convention" + devicename);

				}
			} catch (Exception o) {
			}
		}	
		
		
		
		/*this is display date and current date...*/
		todaydate = (Button) findViewById(R.id.datedisplay);
		Calendar calender = Calendar.getInstance();
		int dd = calender.get(Calendar.DAY_OF_MONTH);
		int mm = calender.get(Calendar.MONTH);
		int yy = calender.get(Calendar.YEAR);

		// Calendar.MONTH is zero-based, hence the +1. This first text has a space before the first
		// slash while the picker writes none, and addData stores whichever text the button shows
		// as moveDate.
		todaydate.setText(yy + " " + "/" + (mm + 1) + "/" + dd);
		todaydate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Calendar c = Calendar.getInstance();
				// Current Date
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);
				// Only the button text changes when a date is picked; no field keeps the date, so
				// addData reads it back from the button.
				DatePickerDialog dpd = new DatePickerDialog(MoveGroup.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								todaydate.setText(year + "/" + (monthOfYear + 1)
										+ "/" + dayOfMonth);

								int valuemonth = ((monthOfYear + 1) * 30);
								int valueyear = (year * 365);
								int dateTest = valuemonth + valueyear
										+ dayOfMonth;

							}
						}, mYear, mMonth, mDay);

				dpd.show();

			}
		});

		/** initialize the viewers * */

		transno = (EditText) findViewById(R.id.et_textViewcategory);
		moveModel = new MoveModel();
		
		
		/*this is last move ID and set to TextBox*/
		
		genSettingsModel=new GenSettingsModel();
		// getLastmoveId supplies the id shown as the movement number; the save button reads the
		// same moveModel again and shows its id plus one.
		movementAdaptor = new MovementAdaptor(getApplicationContext());
		movementAdaptor.open();
        moveModel      =movementAdaptor.getLastmoveId();
        lst=moveModel.getId();
        transno.setText("Movement Number"+"\t"+lst);
		eartags = (EditText) findViewById(R.id.et_eartags);
		visual = (EditText) findViewById(R.id.et_visual);
		currency = (EditText) findViewById(R.id.et_price);
		category = (MultiAutoCompleteTextView) findViewById(R.id.et_breed);
		buyer=(EditText) findViewById(R.id.et_saleto);
		cost = (EditText) findViewById(R.id.et_currprice);
		newherds = (EditText) findViewById(R.id.et_herdto);
		gname = (Spinner) findViewById(R.id.groupname);
	    gcamp=(Spinner)findViewById(R.id.groupcamp);
		spherd = (Spinner) findViewById(R.id.groupherd);
		
		
		  /*this is Group spinner data..*/
		
		sqlliteCountryAssistant= new AutocompleteAdaptor(getApplicationContext());
		sqlliteCountryAssistant.open();
		sqlliteCountryAssistant.getAllgroups();

			// Group choices come from a fixed string array resource rather than the database; the
			// listener below treats the text "Select Group" as the no-choice entry.
			ArrayAdapter<CharSequence> adapr = ArrayAdapter.createFromResource(
					MoveGroup.this, R.array.groupsanim,android.R.layout.simple_list_item_1);
			gname.setAdapter(adapr);
		
		gname.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,
					int arg2, long arg3) {
				try {
					// A real group turns off the herd and camp spinners so only one criterion is
					// active, then opens Group_Move_Selected; the intent carries no extras.
					if (!gname.getSelectedItem().toString().equals("Select Group")) {
						groupNames = gname.getSelectedItem().toString(); herdsel = null; campNames = null;

						Intent inte = new Intent(MoveGroup.this, Group_Move_Selected.class);
						startActivity(inte);
						spherd.setEnabled(false);
						gcamp.setEnabled(false);
					} else {
														
						// Choosing the placeholder again empties Group_Move_Selected's three
						// static lists and re-enables the other two spinners. Because onResume
						// took those lists by reference, this also empties results, display and
						// displays here while they still point to the same objects.
						Group_Move_Selected.results.clear(); Group_Move_Selected.result.clear(); Group_Move_Selected.resultd.clear();
						spherd.setEnabled(true);
						gcamp.setEnabled(true);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
		sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
		sqlliteCountryAssistant.open();
		spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
		spinnersAdaptor.open();

		/*
		 * this is the Herd spinner
		 */
		 String[] spinnerListss = spinnersAdaptor.getAllSpinnerherd();
		
		 ArrayAdapter<String> spinnerAdapr = new ArrayAdapter<String>(
		 this, android.R.layout.simple_spinner_item,spinnerListss);
		 spinnerAdapr			 .setDropDownViewResource(
		 android.R.layout.simple_spinner_dropdown_item);
		 spherd.setAdapter(spinnerAdapr );
		
		 spherd.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
				
					 if (  !spherd.getSelectedItem().toString().equals("Select Herd")){
						    herdsel = spherd.getSelectedItem().toString(); groupNames = null; campNames = null;
						
						
					 Intent inte = new Intent(MoveGroup.this, Group_Move_Selected.class);
				 	 startActivity(inte);
				 	gname.setEnabled(false);
					gcamp.setEnabled(false);
				 }else{
					 														
					 					Group_Move_Selected.results.clear(); Group_Move_Selected.result.clear(); Group_Move_Selected.resultd.clear();
					     				gname.setEnabled(true);
					     				gcamp.setEnabled(true);
					     				}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
		/*      this is camp spinner....*/
		 	String[]  animalcamp = spinnersAdaptor.getAllSpinnercamp();
	     	ArrayAdapter<String> adapttr = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, animalcamp);
	     	adapttr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			gcamp.setAdapter(adapttr);
	  	
			gcamp.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					try {
						
						// If selectcamp stayed null, equals returns false for every entry, so
						// every entry, the first included, counts as a real camp and opens
						// Group_Move_Selected.
						if (  !gcamp.getSelectedItem().toString().equals(selectcamp)){
						    campNames = gcamp.getSelectedItem().toString(); groupNames = null; herdsel = null;
							Intent inte = new Intent(MoveGroup.this, Group_Move_Selected.class);
						 	 startActivity(inte);
						 	spherd.setEnabled(false);
							gname.setEnabled(false);
						 }else{
							 														
							 					Group_Move_Selected.results.clear(); Group_Move_Selected.result.clear(); Group_Move_Selected.resultd.clear();
							     				spherd.setEnabled(true);
							     				gname.setEnabled(true);
						 }
					} catch (Exception e) {
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
	  	// Clear resets all three selection spinners to their first entry and the destination
	  	// buttons to their labels. It leaves newgroup, newherd and newcamp as they were, so an
	  	// earlier dialog choice still reaches addData.
	  	Button  clear = (Button)findViewById(R.id.button28);
	    clear.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	String user=category.getText().toString();
	        	gname.setSelection(0);
			    gcamp.setSelection(0);
			    spinner.setText(newcampadd);
			    
			    mySpinner.setText("To Group");
			    spnherd.setText("To Herd");
			    spherd.setSelection(0);
	        }
	    });
	  	
	  	
/*===========================================			this is To Group, opens up a Dialog		===============================================*/			
		
    	spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
		spinnersAdaptor.open();
	    // These three Buttons act as destination pickers. Each opens a dialog built from
	    // move_to_groups, whose spinner chooses the destination and whose button34 applies it.
	    mySpinner = (Button) findViewById(R.id.spinngroup);
	    spinner = (Button) findViewById(R.id.spinnercamp);
	    spnherd = (Button) findViewById(R.id.spinherd);
	    
	    mySpinner.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                try {
	                    LayoutInflater layoutInflater = LayoutInflater.from(context);
	                    View promptView = layoutInflater.inflate(R.layout.move_to_groups, null);
	                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
	                    alertDialogBuilder.setView(promptView);
	                    final AlertDialog alertDialog = alertDialogBuilder.create();
	  	 
	  	 
	                   // Group destinations reuse the selection spinner's resource array, so the
	                   // same "Select Group" placeholder applies.
	                   final Spinner spingroupto=(Spinner)promptView.findViewById(R.id.spinng);
	                   ArrayAdapter<CharSequence> adapttr = ArrayAdapter.createFromResource(
	                   MoveGroup.this, R.array.groupsanim,android.R.layout.simple_list_item_1);
						spingroupto.setAdapter(adapttr);
	                    spingroupto.setOnItemSelectedListener(new OnItemSelectedListener() {
	 
	                        @Override
	                        public void onItemSelected(AdapterView<?> arg0, View arg1,
	                                int arg2, long arg3) {
	  
	                        }
	                        @Override
	                        public void onNothingSelected(AdapterView<?> arg0) {
	  
	                        }
	  
	                    });
	                   
	                   Button newgroups=(Button)promptView.findViewById(R.id.button34);
	                   newgroups.setOnClickListener(new View.OnClickListener() {
	                    
	                   @Override
	                    public void onClick(View V) {
	                        try{
	                        
	                          
	                        	// Confirming on the placeholder returns without dismissing, so the
	                        	// dialog stays open.
	                        	if (spingroupto.getSelectedItem().toString().equals("Select Group")) {
	                        		return;
	                        	}
	                        	newgroup=spingroupto.getSelectedItem().toString();
	                        	      	                        	
	                       		// The loop only leaves visualid and animaleid at the last pair of
	                       		// the lists; update_byID walks both lists again itself.
	                       		for (int i=0; i<displays.size(); i++){
	                    				visualid=displays.get(i);
	                    	        	animaleid=display.get(i);
	                    			}
	                        	// The result does not change what happens next: the dialog closes
	                        	// after the update either way, and newgroup is kept for the move
	                        	// row written on save.
	                        	boolean update=update_byID(newgroup,animaleid,visualid);
	                        	if(update==true){
	                        	}else{
	                        	
	                        	}
	                            
	                        	alertDialog.dismiss();
	  
	                        }catch(Exception s){
	                            Log.e("ssssssssss","ssssssssss"+s);
	                        }}
	  
	                    });
	                    alertDialog.show();
	  
	                } catch (Exception e) {
	                    Log.e("dddddddddd", "Super Lie"+ e);
	  
	                }
            
	            
	            }
	    });
	    
	    
	    
//---------------------------------------------------			Herd Begin---------------------------------------------------	    
	    
	    
	    sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
		sqlliteCountryAssistant.open();
		spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
		spinnersAdaptor.open();
		
		// Herd names are fetched once here and captured by the dialog listener, so herds added
		// while this screen is open do not appear in the dialog.
		String[] spinnerListos = spinnersAdaptor.getAllSpinnerherd();

		spnherd.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                try {
	                    LayoutInflater layoutInflater = LayoutInflater.from(context);
	                    View promptView = layoutInflater.inflate(R.layout.move_to_groups, null);
	                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
	                    alertDialogBuilder.setView(promptView);
	                    final AlertDialog alertDialog = alertDialogBuilder.create();
	  	 
	  	 
	                    final Spinner spingroupto=(Spinner)promptView.findViewById(R.id.spinng);
	                	 ArrayAdapter<String> spinnerAdapr = new ArrayAdapter<String>(
	                				 MoveGroup.this, android.R.layout.simple_spinner_item,spinnerListos);
	                			 spinnerAdapr			 .setDropDownViewResource(
	                			 android.R.layout.simple_spinner_dropdown_item);
	                			 						 spingroupto.setAdapter(spinnerAdapr );
	                			
	                		
	                 
	                    spingroupto.setOnItemSelectedListener(new OnItemSelectedListener() {
	 
	                        @Override
	                        public void onItemSelected(AdapterView<?> arg0, View arg1,
	                                int arg2, long arg3) {
	  
	                        }
	                        @Override
	                        public void onNothingSelected(AdapterView<?> arg0) {
	  
	                        }
	  
	                    });
	                   
	                   Button newgroups=(Button)promptView.findViewById(R.id.button34);
	                   newgroups.setOnClickListener(new View.OnClickListener() {
	                    
	                   @Override
	                    public void onClick(View V) {
	                        try{
	                        
	                          
	                        	// Same placeholder rule as the group dialog, using "Select Herd".
	                        	if (spingroupto.getSelectedItem().toString().equals("Select Herd")) {
	                        		return;
	                        	}
	                        	newherd=spingroupto.getSelectedItem().toString();
	                        	      	                        	
	                       		for (int i=0; i<displays.size(); i++){
	                    				visualid=displays.get(i);
	                    	        	animaleid=display.get(i);
	                    			}
	                        	// Writes the herd column for every selected animal; newherd is
	                        	// kept for the move row.
	                        	boolean update=update_byHerd(newherd,animaleid,visualid);
	                        	if(update==true){
	                        	}else{
	                        	
	                        	}
	                            
	                        	alertDialog.dismiss();
	  
	                        }catch(Exception s){
	                            Log.e("ssssssssss","ssssssssss"+s);
	                        }}
	  
	                    });
	                    alertDialog.show();
	  
	                } catch (Exception e) {
	                    Log.e("dddddddddd", "Super Lie"+ e);
	  
	                }
	            
	            
	            }
	    });
	 		
		
		sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
		sqlliteCountryAssistant.open();
		spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
		spinnersAdaptor.open();

		// Camp names are likewise fetched once here and reused by each camp dialog.
		String[] animalc = spinnersAdaptor.getAllSpinnercamp();

		
		
		spinner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					LayoutInflater layoutInflater = LayoutInflater
							.from(context);
					View promptView = layoutInflater.inflate(
							R.layout.move_to_groups, null);
					final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					alertDialogBuilder.setView(promptView);
					final AlertDialog alertDialog = alertDialogBuilder.create();

					final Spinner spingroupto = (Spinner) promptView.findViewById(R.id.spinng);

					ArrayAdapter<String> adaptr = new ArrayAdapter<String>(
							MoveGroup.this,
							android.R.layout.simple_list_item_1, animalc);
					adaptr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spingroupto.setAdapter(adaptr);

					spingroupto.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {

						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}

					});

					Button newgroups = (Button) promptView.findViewById(R.id.button34);
					newgroups.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View V) {
							try {

								// A null selectcamp makes this test false for every entry, so even
								// the placeholder entry can be stored as newcamp.
								if (spingroupto.getSelectedItem().toString().equals(selectcamp)) {
									return;
								}
								newcamp = spingroupto.getSelectedItem().toString();

								for (int i = 0; i < displays.size(); i++) {
									visualid = displays.get(i);
									animaleid = display.get(i);
								}
								boolean update = update_byCamp(newcamp, animaleid, visualid);
								if (update == true) {
								} else {

								}
								alertDialog.dismiss();

							} catch (Exception s) {
								Log.e("ssssssssss", "ssssssssss" + s);
							}
						}

					});
					alertDialog.show();

				} catch (Exception e) {
					Log.e("dddddddddd", "Super Lie" + e);

				}
			}
		});

	  	/*
		 * this is save and swipe out of the activity....
		 */
		Button btsave = (Button) findViewById(R.id.button13);
		// Save writes one move row per selected animal, advances the displayed movement number,
		// resets the pickers and then finishes the activity.
		btsave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				addData();
				
				// Uses the moveModel loaded in onCreate, so with a last id of 41 the field shows
				// 42.
				lst=moveModel.getId();
				lst=lst+1;
				transno.setText("Movement Number"+"\t"+lst);
			    spinner.setText(newcampadd);
			    
			    mySpinner.setText("To Group");
			    spnherd.setText("To Herd");
			    String user=category.getText().toString();
			    gname.setSelection(0);
			    gcamp.setSelection(0);
			    spherd.setSelection(0);

				finish();

			}
		});
	}

	/*
	 * this is insert part
	 */
	public void addData() {
		// Builds one ContentValues per selected animal and inserts it into the move table. Source
		// values come from the selection spinners and the category text, destinations from the
		// dialog fields, and the date from the date button's text. Any exception, for example
		// display being shorter than displays, is logged and stops the loop, leaving rows already
		// inserted in place. A row that fails inside insert comes back as -1 and the loop moves
		// on.
		try {
			
			String tag = gname.getSelectedItem().toString();
			String categz = category.getText().toString();
			String oldherd = spherd.getSelectedItem().toString();
			String oldpaddname = gcamp.getSelectedItem().toString();
			
			String movedate = todaydate.getText().toString();
			// Overwrites the static set by the selection listener with the group spinner's current
			// text. This is the placeholder text when the group spinner was left on it.
			groupNames = gname.getSelectedItem().toString();
			for (int i = 0; i < displays.size(); i++) {

				visualid = displays.get(i);
				animaleid = display.get(i);

				Log.e("erooorhjgkkjhkh", "data"+visualid+animaleid);
				Log.e("sssssssssssssss", "wwwwwwwwwwww"+displays.size());
				
				// An empty displays list inserts nothing; each pass pairs the EID at index i of
				// display with the visual number at index i of displays.
				ContentValues contentValues = new ContentValues();
				contentValues.put(MoveGroup.COLUMN_OLDHERD, oldherd);
				contentValues.put(MoveGroup.COLUMN_EID,animaleid );
				contentValues.put(MoveGroup.COLUMN_CATEGORY, categz);
				contentValues.put(MoveGroup.COLUMN_OLDPADD, oldpaddname);
				contentValues.put(MoveGroup.COLUMN_NEWHERD, newherd);
				contentValues.put(MoveGroup.COLUMN_NEWPADD, newcamp);
				contentValues.put(MoveGroup.COLUMN_NEWHERDENT, newgroup);
				contentValues.put(MoveGroup.COLUMN_OLDHERDENT, tag);
				contentValues.put(MoveGroup.COLUMN_TODAY, movedate);
				contentValues.put(MoveGroup.COLUMN_VISUAL, visualid);
				contentValues.put(MoveGroup.COLUMN_GROUPENTER, groupNames);
				// insert row
				database.insert(MoveGroup.DB_MOVE, null, contentValues);
				}
		} catch (Exception e5) {
			Log.e("erooorhjgkkjhkh", "eroor while insert"+e5);
		}
	}

/*==============================			this is To Group Change to new Group", Contains an animal connection with a Goup			===============================*/		
	public boolean update_byID(String newValue, String eid, String vid) {
		// Sets groupentry to newValue on each animalregistration row whose EID and visual number
		// both match a selected animal. The list of animals comes from display and displays. The
		// method returns true once any update call completes without throwing, even if that call
		// matched no rows. It returns false when the list is empty or every call threw.
		String where_columns;
		String[] where_args;
		boolean comple = false;

		for (int i = 0; i < displays.size(); i++) {

				visualid = displays.get(i);
				animaleid = display.get(i);

				
				ContentValues values = new ContentValues();
				values.put("groupentry", newValue);
				// Both columns must match, so an animal whose stored visual number differs from
				// the listed one is left unchanged.
				where_columns = "eid = ?" + " AND " + "visualno=?";
				String visuals = visualid;
				where_args = new String[] { animaleid, visuals };
				try {
					
					database.update("animalregistration", values, where_columns, where_args);

					comple = true;

				} catch (Exception ss) {
				}
	
		}
		return comple;

	}

	/*==============================			this is To Herd Change to new Herd", Contains an animal connection with a Herd			===============================*/		
	public boolean update_byHerd(String newValue, String eid, String vid) {
		// Same matching and return rules as update_byID, writing the herd column instead.
		String where_columns;
		String[] where_args;
		boolean comple = false;

		for (int i = 0; i < displays.size(); i++) {

				visualid = displays.get(i);
				animaleid = display.get(i);

				
				ContentValues values = new ContentValues();
				values.put("herd", newValue);
				where_columns = "eid = ?" + " AND " + "visualno=?";
				String visuals = visualid;
				where_args = new String[] { animaleid, visuals };
				try {
					
					database.update("animalregistration", values, where_columns, where_args);

					comple = true;

				} catch (Exception ss) {
				}
	
		}
		return comple;

	}
	public boolean update_byCamp(String newValue, String eid, String vid) {
		// Same again for the paddlockname column, which receives the chosen camp.
		String where_columns;
		String[] where_args;
		boolean comple = false;

		for (int i = 0; i < displays.size(); i++) {

				visualid = displays.get(i);
				animaleid = display.get(i);

				
				ContentValues values = new ContentValues();
				values.put("paddlockname", newValue);
				where_columns = "eid = ?" + " AND " + "visualno=?";
				String visuals = visualid;
				where_args = new String[] { animaleid, visuals };
				try {
					
					database.update("animalregistration", values, where_columns, where_args);

					comple = true;

				} catch (Exception ss) {
				}
	
		}
		return comple;

	}


	/**
	 * Reads the RFID reader address from the general settings through getCurrencyName and
	 * getRfiddevice. It then starts a ConnectionThread for each bonded Bluetooth device whose
	 * address equals it, and nothing happens when none matches. BluetoothAdapter.getDefaultAdapter
	 * returns null on hardware without Bluetooth; the resulting exception is swallowed like any
	 * other here.
	 */
	public void connectionEvent() {
		try {
			
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	    	genSettingsModel=new GenSettingsModel();
			movementAdaptor = new MovementAdaptor(getApplicationContext());
			movementAdaptor.open();
			genSettingsModel=movementAdaptor.getCurrencyName();
		    String  devicenam=genSettingsModel.getRfiddevice();
		    String para=devicenam;
		            Set<BluetoothDevice>pairedDevices = mBluetoothAdapter.getBondedDevices();
	        Iterator<BluetoothDevice> iterator = pairedDevices.iterator();
	        BluetoothDevice bluetoothDevice;
	        while (iterator.hasNext()) {
	            bluetoothDevice = iterator.next();
	            if (bluetoothDevice.getAddress().equals(para)) {
	                ConnectionThread ct = new ConnectionThread(bluetoothDevice);
	                ct.start();
	            }
	
	        }
		} catch (Exception c) {
		}
	}
	
	
	/**
	 * Connects to one reader device on its own thread and hands the connected socket to a reader
	 * thread. Its mmSocket field hides the activity's field of the same name. Code inside this
	 * class therefore sees its own socket, while activity methods such as closeBT and disconnect
	 * see the activity's.
	 */
	private class ConnectionThread extends Thread {

		private BluetoothSocket mmSocket = null;
		private BluetoothDevice mmDevice = null;

		public ConnectionThread(BluetoothDevice device) {

			mmInStream = null;   
	        mmOutStream = null;
			
	        BluetoothSocket tmp = null;
			mmDevice = device;
			
			Log.e("", "mmDevice"+mmDevice);
			
	        try {
	            // If creating the socket throws, tmp stays null and run() logs and returns without
	            // connecting.
	            tmp = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));// 函数说明:根据UUID生成“安全”的RFcomm数据连接端口       
	        } catch (IOException e1) {
	            
	        }     
	        mmSocket = tmp;

		}

		/**
		 * connect() blocks until it succeeds or fails, so it runs here off the UI thread. On
		 * failure it retries once on RFCOMM channel 1 through createRfcommSocket looked up by
		 * reflection. If that also fails, it posts a reconnect to the UI thread and closes the
		 * activity's streams.
		 */
		public void run() {
			if (mmSocket == null) {
				Log.e("TAG", "Socket not created");
				return;
			}
			
            try {   
                mmSocket.connect();
                Log.e("TAG", "Socket Connect");

	            startreading(mmSocket);

            } catch (IOException e1) {
            	try {

					
			            // getMethod finds the method by name at run time; if it is absent or the
			            // invoke fails, the exception lands in the catch below like a failed
			            // connect.
			            mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[] {int.class}).invoke(mmDevice, 1);

			            mmSocket.connect();
		
		                Log.e("TAG", "Socket Connect");

		                startreading(mmSocket);
                
            	} catch (Exception e)
				{
					Log.v("Couldn't connection!",String.valueOf(e.getMessage())); 					
					MoveGroup.this.runOnUiThread(new Runnable()
					{					
					public void run()
			        {

						Log.v("Connection Lost....", "Connection to the scale Lost, ReConnecting...");
						try{
				        		MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
								GenSettingsModel _gsm = new GenSettingsModel();
								_ma.open();
					        	_gsm=_ma.getCurrencyName();
					        	// When getGetemail matches this fixed code, ignoring case, the
					        	// BTManager tag monitor is started. Otherwise a fresh myhandler is
					        	// installed and the raw-socket connection is tried again, so each
					        	// failure can repeat the cycle.
					        	if (_gsm.getGetemail().equalsIgnoreCase("LF253030C8"))
				        		{
					        		connectDeviceM();
				        		}
					        	else
				        		{
				        			// Created here on the UI thread, so this Handler binds to the
				        			// main looper and its handleMessage may update views; the
				        			// static handler is assigned only here.
				        			handler = new myhandler();
					        		connectionEvent();
				        		}	   
				        	}
						catch(Exception e){}

					}}
					);														
					
					
					try 
					{
						// closeBT acts on the activity's socket and stream fields, not on this
						// thread's own mmSocket. It runs on this thread, possibly while the posted
						// reconnect is already running on the UI thread.
						closeBT();
					} catch (IOException e3)
					{
					}
        		}
            	
            }
		}

		/**
		 * Closes this thread's own socket; if no socket was created, mmSocket is null and close()
		 * throws NullPointerException, which the IOException catch does not handle.
		 */
		public void cancel() {
            try {   
                mmSocket.close();  
	            
	            
            } catch (IOException e) {

            }
        }

		/**
		 * Same newline-framed reader as the activity-level ConnectedThreads, with extra logging
		 * per batch. Its constructor stores the socket in the enclosing ConnectionThread's
		 * mmSocket, while the streams go to the activity's fields.
		 */
		private class ConnectedThreads extends Thread
	    {
	        public ConnectedThreads(BluetoothSocket socket)
	        {
	            Log.d("TAG", "create ConnectedThread: ");
	            mmSocket = socket;
	            InputStream tmpIn = null;
	            OutputStream tmpOut = null;

	            try
	            {
	                tmpIn = socket.getInputStream();
	            }
	            catch (IOException e)
	            {
	                Log.e("TAG", "temp sockets not created", e);
	            }

	            mmInStream = tmpIn;
	            mmOutStream = tmpOut;
	        }

	        public void run()
	        {
	            // Local copy of the stream, so closeBT setting the field to null does not change
	            // the reference this loop reads from.
	            InputStream mmInStream = MoveGroup.this.mmInStream;
	            stopWorker = false;
	            readBufferPosition = 0;
	            readBuffer = new byte[1024 * 1024];
	            while (!Thread.currentThread().isInterrupted() && !stopWorker)
	            {
	                try
	                {
	                    int bytesAvailable = mmInStream.available();
	                    Log.i("Available", "-------->>>>>>  >>>>>-> " + bytesAvailable);
	                    if (bytesAvailable > 0)
	                    {
	                        byte[] packetBytes = new byte[bytesAvailable];
	                        mmInStream.read(packetBytes);
	                        for (int i1 = 0; i1 < bytesAvailable; i1++)
	                        {
	                            Log.e("TAG", "~~~" + i1 + "   " + packetBytes);
	                            byte b = packetBytes[i1];
	                            // A newline ends a line. The bytes before it are decoded as
	                            // US-ASCII and sent to the static handler under the key myKey, and
	                            // the newline itself is dropped. A carriage return before it would
	                            // stay in the text.
	                            if (b == '\n')
	                            {
	                            	
	                                byte[] encodedBytes = new byte[readBufferPosition];
	                                System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
	                                String data = new String(encodedBytes, "US-ASCII");
	                                readBufferPosition = 0;

	                                // The static handler is set only in ConnectionThread's
	                                // reconnect branch. If it is still null, obtainMessage throws
	                                // NullPointerException, which the IOException catch does not
	                                // handle, and this thread ends.
	                                Message msg = handler.obtainMessage();
	                                Bundle bundle = new Bundle();
	                                
	                                bundle.putString("myKey", data);
	                                msg.setData(bundle);
	                                Log.v("NNNNNNNNNNNNNMMMMMMMMMM","BBBBBBBBBB " +data);
	                                handler.sendMessage(msg);
	                            }
	                            else
	                            {
	                                readBuffer[readBufferPosition++] = b;
	                            }
	                        }
	                    }
	                }
	                catch (IOException ex)
	                {
	                    ex.printStackTrace();
	                    stopWorker = true;
	                }
	            }
	        }

	    }

	}
	
	/**
	 * Starts the BTManager tag monitor for the reader address saved in settings. It binds a
	 * listener that forwards each record's type and content to _mHandler as a MESSAGE_TTF message,
	 * so parsing and view updates run on the thread that owns _mHandler. Any exception is
	 * swallowed, leaving no listener bound.
	 */
	private void connectDeviceM()
	{
		try{
		genSettingsModel=new GenSettingsModel();
		movementAdaptor = new MovementAdaptor(getApplicationContext());
		movementAdaptor.open();
    	genSettingsModel=movementAdaptor.getCurrencyName();
    	String para=genSettingsModel.getRfiddevice();
		
    	_deviceAddress = para;
		// _tryCount restarts at 1 here and is raised by _mHandler each time a state-change message
		// reports state 1.
		_tryCount = 1;
		BTManager.TagMonitor monitor = BTManager.startMonitor(_deviceAddress);
		BTManager.TagListener tagListener = new BTManager.TagListener(){
			
			@Override
			public void onReceive(String strType, String strContent)
			{
				Log.v("$$$$$$$$$$$$$$ ", strType +" %% " + strContent);
	            Message msg = _mHandler.obtainMessage(MESSAGE_TTF);
	            Bundle bundle = new Bundle();
	            bundle.putString(TAG_TYPE, strType);
	            bundle.putString(TAG_CONTENT, strContent);
	            msg.setData(bundle);
	            _mHandler.sendMessage(msg);   			
			}
		};
		monitor.bindTagListener(tagListener);
		}catch(Exception e){}
	}
	
	/**
	 * Starts the activity-level ConnectedThreads, since this is an activity method; its
	 * constructor stores the socket in the activity's mmSocket so closeBT and disconnect can close
	 * it.
	 */
	private void startreading(BluetoothSocket socket)
    {
		ConnectedThreads cts = new ConnectedThreads(socket);
		cts.start();
    }
	
	private void connectionFailed() {

	}

	private void connectionLost() {
		Log.d("TAG", "Connection lost method *** InputStream Reader");

	}

    /**
     * Written by closeBT and by the reader threads, and read by the reader loop on another thread;
     * volatile makes each write visible to the loop at its next check.
     */
    volatile boolean stopWorker;


    /**
     * Sets stopWorker so a reader loop ends at its next check. It then closes and nulls the output
     * stream, the input stream and the socket fields, in that order, ignoring any close errors. A
     * reader that already copied the stream reference into a local variable keeps that reference.
     */
    void closeBT() throws IOException {
    	try{
            stopWorker = true;

            if (mmOutStream != null)
            {
                try {
                	mmOutStream.close();
                }
                catch(Exception e) 
                {}
                mmOutStream = null;
            }
            
            if (mmInStream != null)
            {
                try {
                	mmInStream.close();
                }
                catch(Exception e) 
                {}
                mmInStream = null;
            }
            
            if (mmSocket != null)
            {
                try {
                	mmSocket.close();
                }
                catch(Exception e) 
                {}
                mmSocket = null;
            }
            
            safeClose(mmSocket);
    	}catch(NullPointerException no){
    		no.printStackTrace();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    /**
     * Activity-level connection state: set by the activity's ConnectedThreads constructor and
     * cleared by closeBT.
     */
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    
    /**
     * Closes the activity's socket through safeClose; with no socket set it does nothing.
     */
    public void disconnect() throws IOException
    {
		safeClose(mmSocket);
    }
   
    /**
     * Calls close() three times in all, whether or not an earlier call succeeded, pausing 100 ms
     * after each IOException; a null argument returns at once.
     */
    private void safeClose(Closeable c) 
    {
    	if (c!=null)
    	{
			int retries = 3;
			while(retries > 0)
			{
			    try
			    {
			    	c.close();
			    } 
			    catch(IOException e)
			    {
			        e.printStackTrace();
			        try
			        {
						Thread.sleep(100);
					} 
			        catch (InterruptedException e1) 
			        {
						e1.printStackTrace();
					}
			    }
			    retries--;
			}
    	}
    }    

	
//----------------------------------------------
	
	
	private class myhandler extends Handler {
		/**
		 * Last line received from a socket reader, kept after handling.
		 */
		public String string;
		/**
		 * Takes each newline-ended line from a socket reader and uses its characters at indexes 8
		 * through 22 as the ear tag. It then fills the paddock, group and visual fields from the
		 * animal found under that tag. A line shorter than 23 characters throws
		 * StringIndexOutOfBoundsException, and a message without myKey throws as well. Both are
		 * logged, leaving the other fields as they were.
		 */
		public void handleMessage(Message msg) {

			try {

				string = msg.getData().getString("myKey");
				Log.d("CCCCCCCCCCCCCC", string);
	// Example: for a 30-character line, the 15 characters at indexes 8 to 22 become the ear tag
	// and the rest is ignored.
	String encoded = string.substring(8, 23);
				eartags.setText(encoded);
				String datacollected = (eartags.getText().toString());
				calfModels = new calfModel();

				
					calfAdaptor = new CalfAdaptor(getApplicationContext());
					calfAdaptor.open();
					// The lookup key is the text read back from eartags, which is the substring
					// just set.
					calfModels = calfAdaptor.getSinlgeAnimalEntry(datacollected);
					String val2 = calfModels.getGr();
					String val3 = calfModels.getPaddname();
					String val4 = calfModels.getVisuals();

					// currency shows the paddock name and cost the value from getGr; the _mHandler
					// path fills cost from the herd name instead.
					currency.setText(val3);
					cost.setText(val2);
					visual.setText(val4);
				
			} catch (Exception e) {
				Log.v("##################", e + "");
			}

		}
	}



	/**
	 * Reads the connected socket's input stream by polling available() in a loop with no pause. It
	 * reads only bytes already buffered and splits them into lines on newline bytes.
	 */
	private class ConnectedThreads extends Thread {
		

		public ConnectedThreads(BluetoothSocket socket) {
			Log.d("TAG", "create ConnectedThread: ");
			// Assigns the activity's mmSocket, the one closeBT and disconnect close. Only the
			// input stream is fetched, and mmOutStream is set to null.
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
		public void run() {
			// Local copy of the stream, so nulling the field in closeBT does not change what this
			// loop reads.
			InputStream mmInStream = MoveGroup.this.mmInStream;
		
			stopWorker = false;
			readBufferPosition = 0;
		    // A line must fit in 1,048,576 bytes. A longer run without a newline indexes past the
		    // array and throws ArrayIndexOutOfBoundsException, which the IOException catch does
		    // not handle, so the thread ends.
		    readBuffer = new byte[1024*1024];
		    while(!Thread.currentThread().isInterrupted() && !stopWorker) 
		    {
		        try 
		        {
		            int bytesAvailable = mmInStream.available();                        
		            if(bytesAvailable > 0) 
		            {
		                byte[] packetBytes = new byte[bytesAvailable];
		                mmInStream.read(packetBytes);
		                for(int i=0;i<bytesAvailable;i++) 
		                {
		                    byte b = packetBytes[i];
		                    if(b == '\n')
		                    {
		                        // Copies just the readBufferPosition bytes of the finished line,
		                        // then resets the position; bytes after the newline in the same
		                        // packet start the next line.
		                        byte[] encodedBytes = new byte[readBufferPosition];
		                        System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
		                        String data = new String(encodedBytes, "US-ASCII");
		                        readBufferPosition = 0;
		                        
		                        // Same rule as the nested reader: a still-null static handler
		                        // throws NullPointerException here and ends the thread.
		                        Message msg = handler.obtainMessage();
		    		            Bundle bundle = new Bundle();
		    		            bundle.putString("myKey", data);
		    		            msg.setData(bundle);		                      
		                        handler.sendMessage(msg);
		                    }
		                    else 
		                    {
		                        readBuffer[readBufferPosition++] = b;
		                    }
		                }
		            }
		        } 
		        catch (IOException ex) 
		        {
		            ex.printStackTrace();
		            stopWorker = true;
		        }
		    }
		}
		
	}
    
	 
	/**
	 * Finishes the activity and sets stopWorker to false. currentThread() is a static Thread
	 * method, so both calls interrupt the thread that called endThread, not a reader or connection
	 * thread.
	 */
	protected void endThread() {
		super.finish();
		stopWorker = false;
		ConnectedThreads.currentThread().interrupt();
		ConnectionThread.currentThread().interrupt();
	}

	/**
	 * System.exit(0) ends the whole process, every Bluetooth thread included, so for the back key
	 * nothing after it runs; other keys go straight to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.exit(0);
			this.finish();

		}
		return super.onKeyDown(keyCode, event);
	}

    private static int rid1 = 0;    

    private String _title = "select Monitor";
    /**
     * Connection attempt counter shown in the state-change log; reset by connectDeviceM.
     */
    private int _tryCount = 1;
    private String _deviceAddress = null;
    private int connType = 1;
	 
    /**
     * Created while the activity instance is constructed on the main thread, so it binds to the
     * main looper and its cases may touch views. MESSAGE_STATE_CHANGE acts on the BT_STATE value,
     * MESSAGE_TTF parses and shows a tag record, and other codes are only logged.
     */
    private final Handler _mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            	case MESSAGE_STATE_CHANGE:
            		// State 1 logs and counts the connection, 2 queries a record collector, and 4
            		// logs a failure; any other value does nothing.
            		int state= msg.getData().getInt(BT_STATE);
            		String deviceName = msg.getData().getString(DEVICE_NAME);
            		switch(state){
            		case 1:
            			Log.v("%%%%%% ", "Connected to "+ deviceName + "("+_tryCount+") ...");
            			_tryCount++;
            			
      	            break;       			
            			
            		case 2:
            			// only reached for record collector connections
            			if (connType == 3) {
            				String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
            				System.out.println("deviceAddr---->" + deviceAddr);
            				// The cast expects the handler registered for this address to be a
            				// RecordCollector; any other type throws ClassCastException.
            				BTManager.RecordCollector recordCollector = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);
            				// Each query sits in its own try block, so a DeviceException is added
            				// to the list as an error line and the remaining queries still run.
            				try {
            					String deviceNo = recordCollector.getDeviceNo();
            					mConversationArrayAdapter.add("deviceNo:" + deviceNo);
            				} catch (DeviceException e) {
            					mConversationArrayAdapter.add("deviceNo error:" + e.getMessage());
            				}
            				try {
            					// The pause runs on the thread that owns _mHandler, so nothing
            					// else queued on that thread is handled for those 3 seconds.
            					Thread.sleep(3000);
            				} catch (InterruptedException e1) {
            					e1.printStackTrace();
            				}
            				try {
            					String deviceType = recordCollector.getDeviceType();
            					mConversationArrayAdapter.add("deviceType:" + deviceType);
            				} catch (DeviceException e) {
            					mConversationArrayAdapter.add("deviceType error:" + e.getMessage());
            				}
            				try {
            					String deviceVersion = recordCollector.getDeviceVersion();
            					mConversationArrayAdapter.add("deviceVersion:" + deviceVersion);
            				} catch (DeviceException e) {
            					mConversationArrayAdapter.add("deviceVersion error:" + e.getMessage());
            				}
            				try {
            					Date time = recordCollector.getTime();
            					mConversationArrayAdapter.add("device time:" + time.toLocaleString());
            				} catch (DeviceException e) {
            					mConversationArrayAdapter.add("device time error:" + e.getMessage());
            				}
            				try {
            					int recordCount = recordCollector.getRecordCount();
            					mConversationArrayAdapter.add("device recordCount:" + recordCount);
            				} catch (DeviceException e) {
            					mConversationArrayAdapter.add("device recordCount error:" + e.getMessage());
            				}
            				try {
            					// Only the record at index 0 is read; its type code is shown as a
            					// name through getTypeName.
            					BTManager.RecordCollector.Record record = recordCollector.getRecord(0);
            					String id = record.getId();
            					mConversationArrayAdapter.add("record id:" + id);
            					int recordType = record.getRecordType();
            					mConversationArrayAdapter.add("record recordType:" + getTypeName(recordType));
            					Date recordTime = record.getRecordTime();
            					mConversationArrayAdapter.add("record recordTime:" + recordTime.toLocaleString());
            					mConversationArrayAdapter.add("record data:" + record.toString());
            				} catch (DeviceException e) {
            					mConversationArrayAdapter.add("device Record error:" + e.getMessage());
            				}
            				try {
            					int shutDelay = recordCollector.getShutDelay();
            					mConversationArrayAdapter.add("device shutDelay:" + shutDelay);
            				} catch (DeviceException e) {
            					mConversationArrayAdapter.add("device shutDelay error:" + e.getMessage());
            				}
            				try {
            					int beepMode = recordCollector.getBeepMode();
            					mConversationArrayAdapter.add("device beepMode:" + beepMode);
            				} catch (DeviceException e) {
            					mConversationArrayAdapter.add("device beepMode error:" + e.getMessage());
            				}
            				try {
            					int scanMode = recordCollector.getScanMode();
            					mConversationArrayAdapter.add("device scanMode:" + scanMode);
            				} catch (DeviceException e) {
            					mConversationArrayAdapter.add("device scanMode error:" + e.getMessage());
            				}
            				try {
            					recordCollector.setTaskMode(0);
            				} catch (DeviceException e) {
            					mConversationArrayAdapter.add("device setTaskMode error:" + e.getMessage());
            				}
            				try {
            					int taskMode = recordCollector.getTaskMode();
            					mConversationArrayAdapter.add("device taskMode:" + taskMode);
            				} catch (DeviceException e) {
            					mConversationArrayAdapter.add("device taskMode error:" + e.getMessage());
            				}
            				try {
            					int taskCount = recordCollector.getTaskCount();
            					mConversationArrayAdapter.add("device taskCount:" + taskCount);
            				} catch (DeviceException e) {
            					mConversationArrayAdapter.add("device taskCount error:" + e.getMessage());
            				}
            				try {
            					String taskId = recordCollector.getTaskId();
            					mConversationArrayAdapter.add("device taskId:" + taskId);
            				} catch (DeviceException e) {
            					mConversationArrayAdapter.add("device taskId error:" + e.getMessage());
            				}
            				try {
            					BTManager.RecordCollector.TaskInfo task = recordCollector.getTask(0);
            					String taskId = task.getTaskId();
            					mConversationArrayAdapter.add("device getTask taskId:" + taskId);
            					String taskName = task.getTaskName();
            					mConversationArrayAdapter.add("device getTask taskName:" + taskName);
            					int repeatMode = task.getRepeatMode();
            					mConversationArrayAdapter.add("device getTask repeatMode:" + repeatMode);
            				} catch (DeviceException e) {
            					mConversationArrayAdapter.add("device getTask error:" + e.getMessage());
            				}
            				try {
            					recordCollector.disableKB();
            				} catch (DeviceException e) {
            					e.printStackTrace();
            				}
            				try {
            					BTManager.RecordCollector.KBSuffix kbSuffix = recordCollector.getKBSuffix();
            					char prefix = kbSuffix.getPrefix();
            					mConversationArrayAdapter.add("device getKBSuffix prefix:" + prefix);
            					boolean valid = kbSuffix.isValid();
            					mConversationArrayAdapter.add("device getKBSuffix valid:" + valid);
            				} catch (DeviceException e) {
            					mConversationArrayAdapter.add("device getKBSuffix error:" + e.getMessage());
            				}
            				// The collector is closed once every query has been attempted.
            				recordCollector.close();
            			}
            			break;
            			
            		case 4:
            			Log.v("%%%%%% ", "Stick Connection failed!");
            			
	            		break;
            			
            		default: break;
            		}	            
            		break;
                    
                // Reloads the static strType and strContent from the message, then parses them
                // with BTManager.TagMonitor.parseRecord. A null type throws NullPointerException
                // at trim(), and no catch in this case covers that line.
                case MESSAGE_TTF:
                	strType = null;
                	strContent = null;
                	strType = msg.getData().getString(TAG_TYPE);
                	strContent = msg.getData().getString(TAG_CONTENT);
                	Tag tag = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);
                	Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent+" @@@@ "+ tag.getId());
                    tag_data = tag.getId();
                    Log.e("Tag Data **************", tag_data);
                	eartags.setText(tag_data);
					String datacollected = eartags.getText().toString();				
					calfModels = new calfModel();
					calfAdaptor = new CalfAdaptor(getApplicationContext());
					calfAdaptor.open();
				    calfModels = calfAdaptor.getSinlgeAnimalEntry(datacollected);
					
						// Category, herd, paddock and visual number of the matched animal fill the
						// form; cost receives the herd name here.
						String val1 = calfModels.getCategory();
						String val2 = calfModels.getHerdname();
						String val3 = calfModels.getPaddname();
						String val4 = calfModels.getVisuals();

						category.setText(val1);
						currency.setText(val3);
						cost.setText(val2);
						visual.setText(val4);				
						// org_tag_data and tag_data1 keep the full id before tag_data is cut down
						// to the part after the first three characters.
						org_tag_data = tag_data;
						tag_data1 = tag_data;
						// The first three characters are split off from the rest. A tag shorter than
						// three characters throws.
						tag_data = tag_data.substring(3);
						tag_data2 = tag_data1.substring(0, 3);

						
						Log.v("()()()()()()()()", tag_data2);
						
						
						try {
						// Any non-digit in the remainder, or a value beyond the long range, throws
						// NumberFormatException, which silently skips the rest of the bit
						// assembly.
						Long tagdata = Long.parseLong(tag_data);
						
						String banary = Long.toBinaryString(tagdata);
						Log.v("!!!!!!!!!!!!","" + banary + " ^^^^ " + banary.length());

						// Left-pads the remainder's binary form with zeros to 38 digits; a longer
						// form is kept as is. Example: a remainder of 123 is 1111011, seven
						// digits, so 31 zeros go in front.
						if (banary.length() < 38) {
							do {
								banary = "0" + banary;
							} while (banary.length() < 38);
						}
						Log.e("%%%%%%%%%%%%%%", banary.length() + "");
						
						Long tagdata1 = Long.parseLong(tag_data2);

						String banary1 = Long.toBinaryString(tagdata1);
						
						// The 16-character header depends only on whether the first three
						// characters contain 826; their numeric value is then appended in binary
						// without padding.
						if(tag_data2.contains("826")){
						
							banary1 = "1000001000000000" + banary1;
						}else{
							banary1 = "1000000000000000" + banary1;
						}
						
						// Worked example: id 826000000000123 gives prefix value 826, binary
						// 1100111010. banary is then the 16-character header, those 10 digits and
						// the 38 padded digits, 64 characters in all. A prefix of 005 adds only
						// 101, so the total is 57.
						banary = banary1 + "" + banary;

						Log.e("*******************", banary);
						Log.e("Here..................","");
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
 * Maps a record type code from the record collector to a display name; a code not listed yields
 * "unknown type : " followed by the number, so 7 gives "unknown type : 7".
 */
private String getTypeName(int recordType)
{
  String name = "";
  if(recordType == 65)
  {
    name += "FDX-M";
  }
  else if(recordType == 64)
  {
    name += "ISO11784 FDX-B";
  }
  else if(recordType == 16)
  {
    name += "ISO11784 HDX";
  }
  else if(recordType == 240)
  {
    name += "BARCODE";
  }
  else if(recordType == 32)
  {
    name += "ID64";
  }
  else if(recordType == 128)
  {
    name += "HITAGS";
  }
  else
  {
    name += "unknown type : " + recordType;
  }
  return name;
}

/**
 * Runs on first start and again each time the user returns from Group_Move_Selected, so results,
 * display and displays reflect its static lists at that point. The lists are taken by reference,
 * not copied, so later changes to those same list objects show here too.
 */
@Override
protected void onResume() {
	super.onResume();
	try{
	
		results=Group_Move_Selected.results;
		display=Group_Move_Selected.result;
		displays=Group_Move_Selected.resultd;
		Log.e("ssssssssssssss","ssss"+animaleid+"\t"+visualid);
		
		}catch(Exception udy){
		}
}


}
