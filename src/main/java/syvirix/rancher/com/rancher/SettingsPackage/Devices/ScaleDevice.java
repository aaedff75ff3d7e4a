/*
 * Lists the Bluetooth devices already paired with the phone and saves the one tapped as the
 * weighing scale. onCreate empties three static lists, fills them in CheckBluetoothState and shows
 * the labels through an ArrayAdapter. A tap reads the name and address at the same position and
 * inserts them into scaledevice.
 */
package syvirix.rancher.com.rancher.SettingsPackage.Devices;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.util.ArrayList;
import java.util.Set;

public class ScaleDevice extends Activity {
	TextView textView1;
	public static final String	DB_TABLESCALE="scaledevice";
	public static final String COLUMN_SCALENAME = "scalename";
	public static final String COLUMN_SCALEMAC = "scalemac";
	/**
	 * papapa, mac and names are parallel: index i in each refers to the same paired device, and
	 * the click handler relies on that.
	 */
	public static  ArrayList<String> papapa = new ArrayList<String>();
	public static  ArrayList<String> mac = new ArrayList<String>();
	public static  ArrayList<String> names = new ArrayList<String>();
	BluetoothAdapter btAdapter;
	SQLiteDatabase database;
	ListView lv;
	DatabaseHelper dbOpenHelper;
	/**
	 * Request code sent with the enable-Bluetooth intent.
	 */
	private static final int REQUEST_ENABLE_BT = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmain);
		dbOpenHelper = new DatabaseHelper(this,DatabaseHelper.DB_NAME);
		database = dbOpenHelper.openDataBase();
		textView1=(TextView) findViewById(R.id.textView1);
		lv=(ListView) findViewById(R.id.list);
		btAdapter = BluetoothAdapter.getDefaultAdapter();
		papapa.clear(); mac.clear(); names.clear();
		CheckBluetoothState();
		// The adapter is built after CheckBluetoothState, so it starts out showing the filled
		// labels.
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,papapa);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position,long id) {
				final String www=mac.get(position);
				final String swq=names.get(position);
				try{
					ContentValues contentValues = new ContentValues();
					contentValues.put(COLUMN_SCALENAME, swq);
					contentValues.put(COLUMN_SCALEMAC, www);

					// SQLiteDatabase.insert returns -1 on failure instead of throwing, so the
					// toast is shown whether or not a row was added.
					database.insert(DB_TABLESCALE, null, contentValues);
					Toast.makeText(getApplicationContext()," Scale Set To Use",Toast.LENGTH_LONG).show();
				}
				catch(Exception e){
					Log.v("erooorhjgkkjhkh", "eroor while insert");
				}
			}
		});
	}
	/**
	 * With no adapter it only shows a toast. With Bluetooth on it adds each paired device's name,
	 * address and combined label to the three lists. With Bluetooth off it asks the user to turn
	 * it on and adds nothing here.
	 */
	private void CheckBluetoothState(){
		if(btAdapter==null){
			Toast.makeText(getApplicationContext(), "Bluetooth Not Supported", Toast.LENGTH_LONG).show();
		}
		else{
			if (btAdapter.isEnabled()){
				Set<BluetoothDevice> devices = btAdapter.getBondedDevices();
				for (BluetoothDevice bt : devices) {
					String mama=bt.getName();
					String lala=bt.getAddress();
					// The label puts name and address on two lines of one list item.
					papapa.add(mama+"\n"+lala);
					mac.add(lala);
					names.add(mama);
				}
			}
			else{
				Intent enableBtIn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIn,REQUEST_ENABLE_BT);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only papapa is cleared here; onCreate empties all three lists before filling them.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mac and names keep their entries until the next onCreate.
			papapa.clear();
			((ArrayAdapter<?>) lv.getAdapter()).notifyDataSetChanged();
		}
		return super.onKeyDown(keyCode, event);
	}
}
