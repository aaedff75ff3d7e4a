/*
 * Shows per-breed herd figures chosen through two linked spinners, and has a method that inserts a
 * sale row. onCreateView opens the database and both adaptors and fills the category spinner.
 * Picking a category loads its breeds into the second spinner and attaches a listener; each breed
 * choice then runs six BreedAdaptor lookups and writes one value from each into an EditText.
 * addData builds a sale row from text fields, and it shares the cost, currency and buyer fields
 * with the breed listener, so after a breed is picked it reads the figures shown there.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

public class summary extends Fragment {
    public int m_id, t_id;
    TextView show, todaydate;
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
     * These constants name the sale table and the columns addData writes through ContentValues.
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

        v = inflater.inflate(R.layout.summary, container, false);


        dbOpenHelper = new DatabaseHelper(getActivity(), DatabaseHelper.DB_NAME);
        // The handle returned by openDataBase is kept in database for addData's insert.
        database = dbOpenHelper.openDataBase();

        todaydate = (TextView) v.findViewById(R.id.datedisplay);
        Calendar calender = Calendar.getInstance();
        int dd = calender.get(Calendar.DATE);
        int mm = calender.get(Calendar.MONTH);
        int yy = calender.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence mm + 1; month index 2 and day 5 end the text with
        // /3/5, with no zero padding and a space before the first slash.
        todaydate.setText(yy + " " + "/" + (mm + 1) + "/" + dd);

        // Both adaptors are opened on the application context before the spinners query them.
        breedAdaptor = new BreedAdaptor(getActivity().getApplicationContext());
        breedAdaptor.open();

        spinnersAdaptor = new SpinnersAdaptor(getActivity().getApplicationContext());
        spinnersAdaptor.open();

        spcateg = (Spinner) v.findViewById(R.id.spinner);
        spbreed = (Spinner) v.findViewById(R.id.spinner3);

        // Category names come from spinnersAdaptor as an array, and the breed list depends on
        // which of them is selected.
        String[] storedCategory = spinnersAdaptor.getherdSpinnerCategory();
        ArrayAdapter<String> padlock = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, storedCategory);
        padlock.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spcateg.setAdapter(padlock);

        // Each category selection builds a new breed adapter and replaces the breed listener, so
        // the breeds offered always belong to the current category.
        spcateg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item's text, not its position, is the key passed to getbreeds.
                String categ = spcateg.getSelectedItem().toString();
                String[] storedBreed = spinnersAdaptor.getbreeds(categ);
                ArrayAdapter<String> padlock = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, storedBreed);
                padlock.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spbreed.setAdapter(padlock);

                spbreed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The selected breed name is the only argument to all six lookups below.
                        String breedselect = spbreed.getSelectedItem().toString();
                        // calfmodel is reassigned by each lookup, so each value is read right
                        // after its call and before the next call replaces it.
                        calfmodel = new calfModel();
                        calfmodel = breedAdaptor.getFemale(breedselect);
                        // Views are looked up again on every selection; cost shows the getFemale
                        // value and currency the getMale value, both read through the gender
                        // getter.
                        cost = (EditText) v.findViewById(R.id.et_currprice);
                        cost.setText(String.valueOf(calfmodel.getGender()));

                        calfmodel = breedAdaptor.getMale(breedselect);
                        currency = (EditText) v.findViewById(R.id.et_price);
                        currency.setText(String.valueOf(calfmodel.getGender()));

                        // The other four figures come from the eid getter: getAnimals into
                        // et_breed, getCalf into et_calf, getSaleno into et_saleto and getMoveno
                        // into et_herdto.
                        calfmodel = breedAdaptor.getAnimals(breedselect);
                        animno = (EditText) v.findViewById(R.id.et_breed);
                        animno.setText(String.valueOf(calfmodel.getEid()));

                        calfmodel = breedAdaptor.getCalf(breedselect);
                        calfno = (EditText) v.findViewById(R.id.et_calf);
                        calfno.setText(String.valueOf(calfmodel.getEid()));

                        calfmodel = breedAdaptor.getSaleno(breedselect);
                        buyer = (EditText) v.findViewById(R.id.et_saleto);
                        buyer.setText(String.valueOf(calfmodel.getEid()));

                        calfmodel = breedAdaptor.getMoveno(breedselect);
                        mov = (EditText) v.findViewById(R.id.et_herdto);
                        mov.setText(String.valueOf(calfmodel.getEid()));


                    }

                    // When the breed selection is cleared, the six fields keep their last values.
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return v;


    }


    public void addData() {

        // cost, currency and buyer are assigned by the breed listener; show, eartag and category
        // must also be bound before this runs.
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

            // insert returns -1 on failure instead of throwing, so the result is checked and a
            // failed insert goes to the catch below instead of the success toast.
            if (database.insert(DB_SALE, null, contentValues) == -1) {
                throw new Exception("sale insert failed");
            }
            Toast.makeText(getActivity().getApplicationContext(), "Transaction was Successfully", Toast.LENGTH_LONG).show();


        } catch (Exception e) {
            // A thrown exception and a -1 insert both end here; the message is logged and the
            // exception text shown in a long toast, for example java.lang.Exception: sale insert
            // failed.
            Log.v("erooorhjgkkjhkh", "eroor while insert");
            Toast.makeText(getActivity().getApplicationContext(), "" + e, Toast.LENGTH_LONG).show();
        }

    }
}
