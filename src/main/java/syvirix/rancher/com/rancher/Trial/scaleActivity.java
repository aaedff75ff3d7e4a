/*
 * Shows the scale layout as a fragment view and adds nothing further. onCreateView inflates the
 * layout and returns it. No listeners are attached and no data is loaded here, so the layout's
 * widgets get no behaviour from this class.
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

public class scaleActivity extends Fragment {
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


        // attachToRoot is false because the fragment manager attaches the returned view to
        // container. Attaching it here too would give the view a parent twice.
        v = inflater.inflate(R.layout.scale_layout, container, false);


        // The inflated view is kept in v as well as returned, so other members of this fragment
        // can reach it later.
        return v;
    }

}
