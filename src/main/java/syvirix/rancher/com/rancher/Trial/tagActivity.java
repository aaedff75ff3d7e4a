/*
 * A fragment whose only work is to inflate the tags layout and return it as its view. Nothing is
 * queried, calculated or bound to widgets here, and none of its fields except v is assigned.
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

/**
 * A support-library Fragment; onCreateView is the only lifecycle method it overrides.
 */
public class tagActivity extends Fragment {
    ProgressDialog PD;
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    int outlet_5,outlet_6,outlet_7,outlet_8,outlet_9,outlet_10,outlet_11,outlet_12,caljan,calfeb,calmar,calapr,calmay,caljun,caljul,calaug,calsep,caloct,calnov,caldec,wow,outlet_name2,outlet_name3,outlet_name4;
    TableLayout table_layout;

    EditText firstname_et,lastname_et,avg;
    Spinner spavg;
    String mea;
    float cooks;
    int outlet_name=0,cook=0,cookz=0;
    Button addmem_btn;
    TextView calftotal,bulltotal,grand,largetotal;
    BreedAdaptor breedAdaptor;
    calfModel calfmodel;
    SpinnersAdaptor spinnersAdaptor;
    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay even
     * though it is empty.
     */
    public tagActivity() {
        // Required empty public constructor
    }
    /**
     * Holds the inflated root so the view stays reachable from the fragment after onCreateView
     * returns.
     */
    View v;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing the container still lets the layout's parameters be resolved
        // against it.
        v = inflater.inflate(R.layout.tags_layout, container, false);

        return v;
    }
}
