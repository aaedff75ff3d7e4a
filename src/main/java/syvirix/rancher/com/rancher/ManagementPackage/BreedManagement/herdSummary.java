/*
 * Shows today's date and two herd counts read through BreedAdaptor when the view is created, and
 * has addData to write a sale row from text fields into the sale table. onCreateView opens the
 * database helper and both adaptors, then fills the date cell, the bull cell from getbull's group
 * value and the calf cell from getFemale("Calf"). addData takes its values from EditText and
 * TextView fields, so those must be bound before it runs.
 */
package syvirix.rancher.com.rancher.ManagementPackage.BreedManagement;

import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.CategoryModel;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class herdSummary extends Fragment {
    public int m_id, t_id;
    TextView show, todaydate, bullbull, bulllarge, bullcalf, cowbull, cowcalf, cowlarge, heiferbull, heifercalf;
    TextView heiferlarge, weanbull, weancalf, weanlarge, calfbull, calfcalf, calflarge;
    byte[] readBuffer;
    Spinner spcateg, spbreed;
    int readBufferPosition;

    CategoryModel categoryModel;
    MovementAdaptor movementAdaptor;
    calfModel calfmodel;
    BreedModel breedModel;
    volatile boolean stopWorker;
    EditText eartag, calfno, animno, category, currency, cost, buyer, mov;
    View v;
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    RadioButton rbcash, rbcheque;

    GenSettingsModel genSettingsModel;
    SpinnersAdaptor spinnersAdaptor;
    BreedAdaptor breedAdaptor;
    int lst;
    /**
     * These constants name the sale table and the columns addData fills; each one is used as a key
     * of the ContentValues it inserts.
     */
    public static final String DB_SALE = "sale";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_BUYER = "buyername";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_CURRENCY = "currency";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_PAYMENTMODE = "paymentmthd";
    public static final String COLUMN_TODAY = "saleDate";
    public static final String ID_COLUMN = "_id";
    int counter;
    String cur;
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    private static int sessionId, rid1 = 0, center_id;
    private static Handler handler;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.herd_summary, container, false);


        dbOpenHelper = new DatabaseHelper(getActivity(), DatabaseHelper.DB_NAME);
        // The handle returned by openDataBase is kept in database and is the one addData inserts
        // through.
        database = dbOpenHelper.openDataBase();

        todaydate = (TextView) v.findViewById(R.id.datedisplay);
        Calendar calender = Calendar.getInstance();
        int dd = calender.get(Calendar.DATE);
        int mm = calender.get(Calendar.MONTH);
        int yy = calender.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence mm + 1; the text has no zero padding and a space
        // before the first slash, so month index 2 and day 5 end the text with /3/5.
        todaydate.setText(yy + " " + "/" + (mm + 1) + "/" + dd);

        // Both adaptors are built on the application context and opened before any of their
        // lookups run.
        breedAdaptor = new BreedAdaptor(getActivity().getApplicationContext());
        breedAdaptor.open();

        spinnersAdaptor = new SpinnersAdaptor(getActivity().getApplicationContext());
        spinnersAdaptor.open();

        String breedselect = "Bull";
        // calfmodel is replaced by each adaptor call, and only the getter each cell needs is read
        // from each result.
        calfmodel = new calfModel();
        // The count of animals in the Bull group is shown in the first cell.
        calfmodel = breedAdaptor.getbull();
        bullbull = (TextView) v.findViewById(R.id.textViewval1);
        String groupbull=calfmodel.getGr();
        bullbull.setText(groupbull);


        bulllarge = (TextView) v.findViewById(R.id.textView4);
        String breedselection = "Calf";
        bullcalf = (TextView) v.findViewById(R.id.textView5);
        // The "Calf" lookup's count, which getFemale stores in the gender field, is shown in the
        // calf cell.
        calfmodel = breedAdaptor.getFemale(breedselection);
        String groupcalf = calfmodel.getGender();
        bullcalf.setText(groupcalf);

        return v;


    }


    public void addData() {

        // Each value is taken as a string, price included, and the sale date reuses the date
        // cell's formatted text.
        String paymode = show.getText().toString();
        String tag = eartag.getText().toString();
        String categz = category.getText().toString();
        String buyernames = buyer.getText().toString();
        String price = cost.getText().toString();
        String salecurrency = currency.getText().toString();
        String saledate = todaydate.getText().toString();
        try {
            ContentValues contentValues = new ContentValues();
            // Mapping: buyer name, eid from the ear tag, category, currency, price, payment mode
            // from the show label, and the sale date.
            contentValues.put(COLUMN_BUYER, buyernames);
            contentValues.put(COLUMN_EID, tag);
            contentValues.put(COLUMN_CATEGORY, categz);
            contentValues.put(COLUMN_CURRENCY, salecurrency);
            contentValues.put(COLUMN_PRICE, price);
            contentValues.put(COLUMN_PAYMENTMODE, paymode);
            contentValues.put(COLUMN_TODAY, saledate);

            database.insert(DB_SALE, null, contentValues);
            Toast.makeText(getActivity().getApplicationContext(), "Transaction was Successfully", Toast.LENGTH_LONG).show();


        } catch (Exception e) {
            // Any exception is logged, and its text is shown to the user in a long toast.
            Log.v("erooorhjgkkjhkh", "eroor while insert");
            Toast.makeText(getActivity().getApplicationContext(), "" + e, Toast.LENGTH_LONG).show();
        }

    }


}
