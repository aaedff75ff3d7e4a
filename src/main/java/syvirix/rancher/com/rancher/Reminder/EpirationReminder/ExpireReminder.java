package syvirix.rancher.com.rancher.Reminder.EpirationReminder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import syvirix.rancher.com.rancher.Medication.DeleteExpire;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lists in-use medicines whose purchase_date equals today's day count, with checkboxes and a
 * dispose button.
 */
public class ExpireReminder extends Activity {
	 String countries[] = {
		        "India",
		        "Pakistan",
		        "Sri Lanka",
		        "Bangladesh",
		        "China",
		        "Afghanistan"
		    };
	 public static String hr;
	 public static String gr;
	 String visualno;
	 String animalno;
	 SQLiteDatabase database;
	 public static String ca,eididentity,visualidentity;
	    /**
	     * Static lists outlive the activity: results holds the rows shown, result and resultd the
	     * ids and names of the ticked rows.
	     */
	    public static ArrayList<String> results=new ArrayList<String>();
	    public static ArrayList<String> result=new ArrayList<String>();
	    public static ArrayList<String> resultd=new ArrayList<String>();
	    public static ArrayList<String> resultalter=new ArrayList<String>();
	    ArrayList<String> eids = new ArrayList<>(), visuals = new ArrayList<>();
	    DatabaseHelper dbOpenHelper;
	    ListView lv;
	    
	  @Override
	  public void onCreate(final Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.expire_med_rem);
	   
	    // Create an ArrayAdapter
	    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_multiple_choice, results);

	    // Get the ListView
	    lv=(ListView)findViewById(R.id.listView);

	    // Set the adapter
	    lv.setAdapter(adapter);

	   
	    // Set the ListView to use Check box for selection
	    lv.setItemsCanFocus(false);
	    // Multiple choice mode is what makes getCheckedItemPositions meaningful in the listeners.
	    lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	    openAndQuery();
	    // Build the Click Listener to be used for the CheckBox
	    OnClickListener ocl = new OnClickListener()
	    {
	      @Override
	      public void onClick(View v)
	      {
	        // Get the CheckBox
	        CheckBox chk = (CheckBox) v;
	       // Loop all the rows 
	        final int itemCount = lv.getCount();
	        // Applies the select-all checkbox state to every row.
	        for (int i = 0; i < itemCount; i++)
	        {
	          // Set each row selection to the CheckBox value
	          lv.setItemChecked(i, chk.isChecked());
	          // Get the ListItem checked Counts
	          getCheckedItemCount();
	        }
	      }
	    };

	    // Build the item click listener for the ListView
	    OnItemClickListener  itemListener = new OnItemClickListener(){
	        @Override
	        public void onItemClick(AdapterView<?> arg0, View arg1,int arg2,long arg3)
	        {
	          CheckBox chkAll = (CheckBox) findViewById(R.id.chkAll);
	         int xc = getCheckedItemCount();
	          // Select All is ticked only while every row is checked; getCheckedItemCount refills
	          // result and resultd.
	          if (lv.getCount() == xc)
	            chkAll.setChecked(true);
	          else{
	            chkAll.setChecked(false);
	          }
	        }
	    };
	    // Get the CheckBox "Select All"
	    CheckBox chkAll = (CheckBox) findViewById(R.id.chkAll);
	    // Set the Click listener for CheckBox
	    chkAll.setOnClickListener(ocl);
	    // Set the item click listener for the ListView
	    lv.setOnItemClickListener(itemListener);
	    
	    Button dis=(Button)findViewById(R.id.dispose);
	    dis.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent in=new Intent(ExpireReminder.this,DeleteExpire.class);
				startActivity(in);
				finish();
			}
	    	
	    });
	  }
	  /**
	   * Counts the checked rows and refills result and resultd with them.
	   */
	  private int getCheckedItemCount()
	  {
	    int cnt = 0;
	    result.clear(); resultd.clear();
	    SparseBooleanArray positions = lv.getCheckedItemPositions();
	    int itemCount = lv.getCount();
	    for (int i = 0; i < itemCount; i++)
	    {
	      if ( positions.get(i)){
	    	  result.add(eids.get(i)); resultd.add(visuals.get(i));
	    	  Log.e("sssssssss", "eeeeeeeeeeeee");
	    	  cnt++;
	      }
	    }
	    return cnt;
	  }
	private void openAndQuery() {

	    try
	    {
	      //Create or Open the database
	      dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
	     database = dbOpenHelper.openDataBase();
	    
	      Calendar calender = Calendar.getInstance();
			int dd=calender.get(Calendar.DATE);
			int mm=calender.get(Calendar.MONTH);
			int yy=calender.get(Calendar.YEAR);
			
			// Same day encoding as the notification service: year*365 + (month+1)*30 + day.
			int monthinday=(mm*30)+30;
			int yearinday=(yy*365);
			int dateindays=monthinday+yearinday+dd;
			String s=yy+"\t/"+mm+"/"+dd;
			
			results.clear(); result.clear(); resultd.clear();
			 // purchase_date is matched as text against the day count, so only rows stored in that
			 // encoding match.
			 Cursor c = database.rawQuery("Select distinct _id,medicine_name,state from medicine where purchase_date=='"+dateindays+"' AND state='IN USE'", null);
			
			 if (c != null )  
		
		     {
				 
				if  (c.moveToFirst())  
		        {  
		           do {  
		        	   String animalno=c.getString(c.getColumnIndex("_id"));
		     		 String visualno=c.getString(c.getColumnIndex("medicine_name"));
		     	
		     		// Each row is shown as "<id>.\tMedicine Name:\t<name>".
		     		results.add(animalno+".\t"+"Medicine Name:\t"+visualno);
		     		eids.add(animalno);
		     		visuals.add(visualno);
		                 
				         }while (c.moveToNext());  
				 }  
		         //close the Cursor
		         c.close();
		     }
	     
	    }
	    catch (SQLiteException se )
	    {
	      // Open failures are only logged; the list stays empty.
	      Log.e(getClass().getSimpleName(), "Could not create or Open the database");
	    }
	    return;
		
	}

	
	
@Override
	
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	
	        	AlertDialog.Builder b=new AlertDialog.Builder(this);
	        	b.setCancelable(true);
	    		b.setTitle("Do You Want To Exit?");
	    		b.setInverseBackgroundForced(true);
	    		b.setNegativeButton("NO",new DialogInterface.OnClickListener(){
	    		 @Override
	    		 public void onClick(DialogInterface dialog, int which) {
	    			 dialog.dismiss();
	    			}
	    		} );
	    		b.setPositiveButton("YES", new DialogInterface.OnClickListener() {
	    			 
	    			 @Override
	    			 public void onClick(DialogInterface dialog, int which) {
	    				 // System.exit ends the process, so the lines after it do not run.
	    				 System.exit(0);
	    				ExpireReminder.this.finish();
	    			          dialog.dismiss();
	    			}
	    			});
	    		AlertDialog alert=b.create();
	    		alert.show();
	    		return true;
	        	
	        
	        }
	        
	        // Keys other than back reach the default handler.
	        return super.onKeyDown(keyCode, event);
	    }
}
