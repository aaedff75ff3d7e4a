/*
 * Shows the scale layout as a fragment view and adds nothing further. onCreateView inflates the
 * layout and returns it. No listeners are attached and no data is loaded here, so any behaviour
 * the layout needs must come from elsewhere.
 */
package syvirix.rancher.com.rancher.Trial;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.BreedAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class PrinterActivity extends Fragment {
    String mea;
    int outlet_name = 0;
    int cook = 0;
    int cookz = 0;
    View v;
    ProgressDialog PD;
    EditText firstname_et;
    EditText lastname_et;
    EditText avg;
    Button addmem_btn;
    TableLayout table_layout;
    DatabaseHelper dbOpenHelper;
    int outlet_name2;
    int outlet_name3;
    int outlet_name4;
    int wow;
    int caljan;
    int calfeb;
    int calmar;
    int calapr;
    int calmay;
    int caljun;
    int caljul;
    int calaug;
    int calsep;
    int caloct;
    int calnov;
    int caldec;
    int outlet_5;
    int outlet_6;
    int outlet_7;
    int outlet_8;
    int outlet_9;
    int outlet_10;
    int outlet_11;
    int outlet_12;
    SQLiteDatabase database;
    TextView largetotal;
    TextView bulltotal;
    TextView calftotal;
    TextView grand;

    Spinner spavg;
    BreedAdaptor breedAdaptor;
    SpinnersAdaptor spinnersAdaptor;
    calfModel calfmodel;
    float cooks;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Attaching it here as well would give the view a parent twice.
        v = inflater.inflate(R.layout.scale_layout, container, false);


        // The view is stored in v and also returned, so other members of this fragment can still
        // reach it.
        return v;
    }

}
