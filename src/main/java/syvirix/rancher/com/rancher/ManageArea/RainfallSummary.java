/*
 * Fragment whose onCreateView inflates the customer_feedback layout, keeps it in v and returns it.
 * It declares the same fields as the Rain activity, but onCreateView assigns only v.
 */
package syvirix.rancher.com.rancher.ManageArea;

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

public class RainfallSummary extends Fragment{
SpinnersAdaptor        spinnersAdaptor;
        DatabaseHelper dbOpenHelper;
        SQLiteDatabase database;
        EditText avg;
        Spinner spavg;
        String mea;
        BreedAdaptor breedAdaptor;
        calfModel calfmodel;
        ProgressDialog    PD;
        EditText            firstname_et, lastname_et;
        Button addmem_btn;
        TableLayout table_layout;
        int outlet_name=0;
        int  outlet_name2,outlet_name3,outlet_name4,outlet_5,outlet_6,outlet_7,outlet_8,outlet_9,outlet_10,outlet_11,outlet_12;
        int caljan,calfeb,calmar,calapr,calmay,caljun,caljul,calaug,calsep,
        caloct,calnov,caldec;
        float cooks;
        int  wow,cook=0,cookz=0;
        View v;
        TextView calftotal,bulltotal,largetotal,grand;

@Nullable
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching it here as well would give the view a parent twice.
        v=inflater.inflate(R.layout.customer_feedback, container, false);
        return v;
        }
}
