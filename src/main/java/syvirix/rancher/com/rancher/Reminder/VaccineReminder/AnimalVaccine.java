/*
 * Lists the animals whose stored vaccination day count equals today's, lets the user tick any of
 * them, and then moves on to VaccineRemAnimals. openAndQuery fills results with one display row
 * per animal and, in the same loop, fills eids and visuals, so list position i names the same
 * animal in all three lists. Each tick or select-all click calls getCheckedItemCount. That call
 * rebuilds the static result and resultd from the checked positions, so other screens can read the
 * chosen EIDs and visual numbers after this activity finishes.
 */
package syvirix.rancher.com.rancher.Reminder.VaccineReminder;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class AnimalVaccine extends Activity 
{
	public static String ca;
	public static String hr,visualidentity,gr,eididentity;
	DatabaseHelper dbOpenHelper;
	SQLiteDatabase database;
	/**
	 * These lists are static, so they outlive the activity: results holds the rows shown, result
	 * and resultd the ticked animals.
	 */
	public static ArrayList<String> results = new ArrayList<String>();
	public static ArrayList<String> result = new ArrayList<String>();
	public static ArrayList<String> resultd = new ArrayList<String>();
	public static ArrayList<String> resultalter = new ArrayList<String>();
	/**
	 * Parallel to results by index: filled by openAndQuery and read by getCheckedItemCount to turn
	 * a checked row position into that animal's EID and visual number.
	 */
	ArrayList<String> eids = new ArrayList<>(), visuals = new ArrayList<>();
	ListView lv;
	String animalno,visualno;
	 String[] countries = {
				"India",
				"Pakistan",
				"Sri Lanka",
				"Bangladesh",
				"China",
				"Afghanistan"
				};
    @Override
	public void onCreate(Bundle savedInstanceState) 
	 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vaccineanimal);
		
		// The adapter is backed by the static results list itself, so the rows openAndQuery adds
		// to that list are the rows the ListView shows.
		ArrayAdapter<String> adapter= new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice,results);

		lv = (ListView) findViewById(R.id.listView);
		lv.setAdapter(adapter);
		lv.setItemsCanFocus(false);
		// Multiple choice mode makes getCheckedItemPositions report every ticked row rather than a
		// single one.
		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		openAndQuery();
		View.OnClickListener clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox chk = (CheckBox) v;
					
				int itemCount = lv.getCount();
				
				// Gives every row the select-all box's new state, then rebuilds result and
				// resultd; the count returned is not needed here.
				for(int i=0; i < itemCount ; i++){
					lv.setItemChecked(i, chk.isChecked());
				}
				getCheckedItemCount();
			}
		};
		
		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				CheckBox chk = (CheckBox) findViewById(R.id.chkAll);
				
				int checkedItemCount = getCheckedItemCount();
				
				// The select-all box stays ticked only while every row is ticked, so unticking any
				// single row clears it.
				if(lv.getCount() == checkedItemCount){
					chk.setChecked(true);
				}else{
					chk.setChecked(false);
				}
			}
		};
		
		CheckBox chkAll = (CheckBox) findViewById(R.id.chkAll);
		
		chkAll.setOnClickListener(clickListener);
		lv.setOnItemClickListener(itemClickListener);

		Button dis=(Button)findViewById(R.id.dispose);
		
		dis.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
				{
				Intent in=new Intent(AnimalVaccine.this,VaccineRemAnimals.class);
				startActivity(in);
				// finish removes this screen from the back stack, so Back from VaccineRemAnimals
				// does not return here.
				finish();
				}
			});
	}
	 
	/**
	 * Counts the checked rows and refills result and resultd with them.
	 */
	private int getCheckedItemCount() {
        int cnt = 0;
        // Both lists are rebuilt from scratch on each call, so unticked rows drop out and no
        // animal is added twice.
        result.clear(); resultd.clear();
        SparseBooleanArray positions = lv.getCheckedItemPositions();
        int itemCount = lv.getCount();
        
        for (int i = 0; i < itemCount; i++) {
            // get returns false for positions never touched, so rows never ticked are skipped; a
            // position indexes eids and visuals the same way it indexes the rows.
            if(positions.get(i)){
            	result.add(eids.get(i)); resultd.add(visuals.get(i));
            	Log.e("sssssssss","eeeeeeeeeeeee");
            	cnt++;
            	}
        }

        return cnt;
    }
	private void openAndQuery() 
	{
		try 
		{
		 	try
		 	{
		 	dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
			database = dbOpenHelper.openDataBase();	
			Calendar calender = Calendar.getInstance();
			int dd = calender.get(Calendar.DATE);
			int mm = calender.get(Calendar.MONTH);
			int yy = calender.get(Calendar.YEAR);
			// approximate day count, matched against the stored reminder day
			int monthinday=(mm+1)*30;
			int yearinday=yy*365;
			// Example: dd=15 and MONTH 2 (Calendar months start at 0) give 15 + 3*30, plus yy*365;
			// the query compares this number as text with weanmili.
			int dateindays=dd+monthinday+yearinday;
			
            String s=yy+"\t/"+mm+"/"+dd;
            
			// The static lists still hold data from an earlier visit, so they are emptied first or
			// old rows would be shown and counted again.
			results.clear(); result.clear(); resultd.clear();
			// Only rows whose weanmili equals today's count are read; distinct drops repeated
			// rows, and state is selected but not read below.
			Cursor c = database.rawQuery("Select distinct eid,visualno,state from animvaccine where weanmili=='"+dateindays+"'", null);
			    
    		if (c != null ) 
    			{
    			if (c.moveToFirst()) 
    				{
    				do 
    					{
    				 String animalno = c.getString(c.getColumnIndex("eid"));
				      String visualno = c.getString(c.getColumnIndex("visualno"));
					  
					   // Each row shows the EID and the visual number on two tab-indented lines.
					   results.add("\tEID:"+"\t"+animalno+"\n\t"+"Visual No:"+"\t"+visualno);
					    eids.add(animalno);
					  visuals.add(visualno);
					   
					 } while (c.moveToNext());         

				}
				c.close();
    			}
    	} catch(SQLiteException se )
    	{ Log.e(getClass().getSimpleName(), "Could not create or Open the database");}
	    return;}
    finally
	    {
	    }
		
		}
	
 
   
    @Override
	public boolean onKeyDown(int keycode, KeyEvent e) 
    {
        return super.onKeyDown(keycode, e);
    }

   
		
}
