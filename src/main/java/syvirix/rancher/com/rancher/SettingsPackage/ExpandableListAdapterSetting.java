/*
 * Feeds an expandable settings list: group rows come from a list of header titles, and child rows
 * come from a map keyed by those titles. Each group row also picks its icon by matching its title.
 * For the camp entry it first works out whether the naming convention calls camps "Camps" or
 * "Farms". It does this by counting rows of the naming table and, when any exist, reading the
 * convention through MovementAdaptor. Child rows only show their text.
 */
package syvirix.rancher.com.rancher.SettingsPackage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapterSetting extends BaseExpandableListAdapter
{
    /**
     * Convention-dependent labels, reassigned each time a group row is drawn; of these, only camps
     * is compared against header titles.
     */
    String camp;
    NamingConvention namingConvention;
    Namingmodel namingmodel;
    MovementAdaptor movementAdaptor;
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    String camps;
    String newcamp;
    String selectcamp;
    String campdetails;

    private Context _context;
    private List<String> _listDataHeader; // header titles

    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;

    /**
     * Stores the caller's list and map as given. Every header in the list needs an entry in the
     * map, or the child lookups below hit a null list.
     */
    public ExpandableListAdapterSetting(Context context, List<String> listDataHeader,
                                        HashMap<String, List<String>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Resolves the group position to its title, then the title to its child list: group 0
        // titled "Breeds" with children ["Add", "View"] gives "Add" for child 0.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        // A recycled row is reused as it is; only a missing one is inflated, with no parent.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.childitem, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.textView1);
        ImageView view=(ImageView)convertView.findViewById(R.id.imageschild);

        txtListChild.setText(childText);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        ImageView imgicon;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.itemlists, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        Log.e("ADFDSDFFSSSSSSSSSSSS", "addedweddwe" + headerTitle);
        imgicon = (ImageView) convertView.findViewById(R.id.images);


// Return total count of rows in the naming table
        int dataCount = 0;
        // A new helper and database are opened on every group row drawn, and the database is
        // closed once the count has been read.
        dbOpenHelper = new DatabaseHelper(_context, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();

        // count(*) yields exactly one row, so the loop below reads a single value; dataCount stays
        // 0 when the table is empty.
        Cursor cursor2 = database.rawQuery("SELECT count(*) FROM naming", null);
        if (cursor2 != null)
        {
            cursor2.moveToFirst();
        }

        if (!cursor2.isAfterLast()) {
            do {
                dataCount = cursor2.getInt(0);
            } while (cursor2.moveToNext());

        }

        cursor2.close();
        database.close();



        // With no naming row yet, the camp labels apply without consulting MovementAdaptor.
        if(dataCount<=0)
        {
            camp="Camp";
            camps="Camps";
            newcamp="Add New Camp";
            selectcamp="Select Camp";
            campdetails="CAMP DETAILS";

        }
        else {
            try {
                namingmodel = new Namingmodel();
                movementAdaptor = new MovementAdaptor(_context);
                movementAdaptor.open();
                namingmodel = movementAdaptor.getNameCon();


                String devicename = namingmodel.getName();
                // Exact match on the stored name: only the United Kingdom name gives the Farm
                // labels. A failed lookup keeps the labels from the previous row drawn, or null on
                // the first one.
                if (devicename.equals("South Africa Convention")) {
                    camp = "Camp";
                    camps = "Camps";
                    newcamp = "Add New Camp";
                    selectcamp = "Select Camp";
                    campdetails = "CAMP DETAILS";
                    Log.e("Naming", "Convention" + devicename);
                } else if (devicename.equals("United Kingdom Convention")) {
                    camp = "Farm";
                    camps = "Farms";
                    newcamp = "Add New Farm";
                    selectcamp = "Select Farm";
                    campdetails = "FARM DETAILS";
                    Log.e("Naming", "Convention" + devicename);
                } else {
                    camp = "Camp";
                    camps = "Camps";
                    newcamp = "Add New Camp";
                    selectcamp = "Select Camp";
                    campdetails = "CAMP DETAILS";
                }
            } catch (Exception e) {
            }
        }

        try {

            // camps is "Camps" or "Farms" at this point, so the camp icon appears only when the
            // list's camp title matches the active convention. A title that matches none of these
            // checks keeps whatever image the layout or a recycled row last set.
            if(headerTitle.equals(camps))           {
                imgicon.setImageResource(R.drawable.campimage);
            }
            if(headerTitle.equals("Breeds"))
            {
                imgicon.setImageResource(R.drawable.breedimage);
            }
            if(headerTitle.equals("Medications & Vaccines"))
            {
                imgicon.setImageResource(R.drawable.medicineimage);
            }

            if(headerTitle.equals("Herds"))
            {
                imgicon.setImageResource(R.drawable.grou);
            }
            if(headerTitle.equals("Unit of Measure"))
            {
                imgicon.setImageResource(R.drawable.unitimage);
            }
            if(headerTitle.equals("Currency"))
            {
                imgicon.setImageResource(R.drawable.currencyimage);
            }
            if(headerTitle.equals("Connection Info"))
            {
                imgicon.setImageResource(R.drawable.bluetoothimage);
            }
            if(headerTitle.equals("Change Language"))
            {
                imgicon.setImageResource(R.drawable.bluetoothimage);
            }
            if(headerTitle.equals("My Back Up"))
            {
                imgicon.setImageResource(R.drawable.bluetoothimage);
            }
            if(headerTitle.equals("Naming Convention"))
            {
                imgicon.setImageResource(R.drawable.bluetoothimage);
            }
            if(headerTitle.equals("Batches"))
            {
                imgicon.setImageResource(R.drawable.bluetoothimage);
            }
            if(headerTitle.equals("Slaughter House"))
            {
                imgicon.setImageResource(R.drawable.bluetoothimage);
            }

         } catch(Exception e){
    }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // false because the ids above are positions, not values tied to the data.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
