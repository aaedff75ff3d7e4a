/*
 * Read helper over the app's SQLite database that loads settings, device, sale, move and
 * animal-condition records into model objects. A caller creates it with a Context, calls open() to
 * get a writable database, runs the query methods, then calls close(). The database handle is
 * static, so every instance shares the one most recently opened, and closing it through any
 * instance affects all the others. Most single-record getters move to the last row of an unordered
 * query and fill the model from that row only. When the table has no rows they return a model with
 * id 0 and its other fields left unset.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.BreedModel;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.MoveModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Sale.SaleModel;
import syvirix.rancher.com.rancher.SettingsPackage.Currency.CurrencyModel;
import syvirix.rancher.com.rancher.SettingsPackage.Devices.PRINTMODEL;
import syvirix.rancher.com.rancher.SettingsPackage.Devices.SCALEMODEL;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.SettingsPackage.Measure.MeasureModel;
import syvirix.rancher.com.rancher.SettingsPackage.Namingmodel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.ConditionModel;
import syvirix.rancher.com.rancher.models.HHRDEVICE;

import java.util.ArrayList;

public class MovementAdaptor {
private DatabaseHelper dbHelper;
    public static String DB_PATH;
    public static String DB_NAME = "therancher";
    public static final String ID_COLUMN = "_id";
    /**
     * Static and shared across all instances; it is null until the first open() call, so any query
     * method called before then throws a NullPointerException.
     */
    public static  SQLiteDatabase database;
    public final Context context;
    public MovementAdaptor(Context ctx) {
    this.context = ctx;
    // Creating the helper does not open the database; that waits until open() calls
    // getWritableDatabase().
    dbHelper = new DatabaseHelper(context, DB_NAME);
}
    public MovementAdaptor open() throws SQLException {

    // Reassigns the shared static handle, so every other instance also uses this connection
    // afterwards.
    database = dbHelper.getWritableDatabase();
    return this;
}
    public void close() {
    database.close();
}
    /**
     * Reads the sale table into a BreedModel. The eight columns are read by position, so changing
     * the SELECT column order changes which setter gets which value (price is column 5, currency
     * column 4).
     */
    public BreedModel getLastId() {
    BreedModel salemodel = new BreedModel();
    String sqlquery = "Select _id,eid,buyername,category,currency,price,paymentmthd,saleDate from sale";
    Cursor cursor = database.rawQuery(sqlquery, null);
    // The query has no ORDER BY, so "last" is whatever row SQLite returns last, usually the most
    // recently inserted one.
    cursor.moveToLast();
    // On an empty cursor moveToLast fails and isAfterLast reports true, which sends control to the
    // else branch. Otherwise the do/while runs once, because moveToNext from the last row returns
    // false.
    if (!cursor.isAfterLast()) {
        do {
            salemodel.setId(cursor.getInt(0));
            salemodel.setEid(cursor.getString(1));
            salemodel.setBuyer(cursor.getString(2));
            salemodel.setCategory(cursor.getString(3));
            salemodel.setPaymode(cursor.getString(6));
            salemodel.setPrice(cursor.getString(5));
            salemodel.setSalecurrency(cursor.getString(4));
            salemodel.setToday(cursor.getString(7));
        } while (cursor.moveToNext());
        cursor.close();
    } else {
        cursor.close();
        salemodel.setId(0);
    }
    return salemodel;
}

    /**
     * Returns the last gensettings row: currency, the RFID and weight-scale device names, the
     * email setting and the ear-tag column, which is stored through setWeighname.
     */
    public GenSettingsModel getCurrencyName() {
        GenSettingsModel genSettingsModel = new GenSettingsModel();
        String sqlquery = "Select _id,currency,rfiddevice,weightScaledevice,addemail,eartag from gensettings";
        Cursor cursor = database.rawQuery(sqlquery, null);
        cursor.moveToLast();
        if (!cursor.isAfterLast()) {
            do {
                genSettingsModel.setId(cursor.getInt(0));
                genSettingsModel.setCurrency(cursor.getString(1));
                genSettingsModel.setRfiddevice(cursor.getString(2));
                genSettingsModel.setWeightscale(cursor.getString(3));
                genSettingsModel.setGetemail(cursor.getString(4));
                genSettingsModel.setWeighname(cursor.getString(5));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
            genSettingsModel.setId(0);
        }
        return genSettingsModel;
    }


    /**
     * Only the MAC and name are read; the id is set to 0 only when the table is empty and is left
     * unset otherwise.
     */
    public HHRDEVICE getHHR() {
        HHRDEVICE genSettingsModel = new HHRDEVICE();
        String sqlquery = "SELECT rfidmac,rfidname FROM rfiddevice";
        Cursor cursor = database.rawQuery(sqlquery, null);
        cursor.moveToLast();
        if (!cursor.isAfterLast()) {
            do {
                genSettingsModel.setMacs(cursor.getString(0));
                genSettingsModel.setName(cursor.getString(1));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
            genSettingsModel.setId(0);
        }
        return genSettingsModel;
    }

    /**
     * Returns the name of the RFID device with the highest _id, or null if the query throws.
     */
    public String rfidsname()
    {
        String devicename = null;
        try {
            // SQLite fills the bare columns in a MAX() query from the row that holds the maximum,
            // so rfidname and rfidmac come from the newest device row. An aggregate query always
            // returns exactly one row, so on an empty table the name is null rather than the loop
            // being skipped.
            String read_entry = "SELECT MAX(_id),rfidname,rfidmac FROM rfiddevice";
            Cursor cursor1 = database.rawQuery(read_entry, null);
            cursor1.moveToFirst();
            if (!cursor1.isAfterLast()) {
                do {
                    devicename = cursor1.getString(1);
                    cursor1.getString(2);
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        } catch (Exception ex) {

        }
        return devicename;
    }

    /**
     * Looks up the newest RFID device name through rfidsname(), then reads the MAC for the highest
     * _id with that name. Columns are read from index 2 (MAC) and 1 (name), skipping the MAX(_id)
     * value at index 0.
     */
    public HHRDEVICE getLR() {
        String nanana= rfidsname();
        HHRDEVICE genSettingsModel = new HHRDEVICE();
        String sqlquery = "SELECT MAX(_id),rfidname,rfidmac FROM rfiddevice where rfidname=?";
        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(nanana)});
        cursor.moveToLast();
        if (!cursor.isAfterLast()) {
            do {
                genSettingsModel.setMacs(cursor.getString(2));
                genSettingsModel.setName(cursor.getString(1));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
            genSettingsModel.setId(0);
        }
        return genSettingsModel;
    }
    /**
     * Returns the printer address and name only for rows whose printer_name equals the fixed name
     * in the query; other saved printers are ignored.
     */
    public PRINTMODEL getPrint() {
    PRINTMODEL genSettingsModel = new PRINTMODEL();
    String sqlquery = "SELECT printer_address,printer_name FROM printer_settings where printer_name='MP300'";
    Cursor cursor = database.rawQuery(sqlquery, null);
    cursor.moveToLast();
    if (!cursor.isAfterLast()) {
        do {
            genSettingsModel.setMacs(cursor.getString(0));
            genSettingsModel.setName(cursor.getString(1));
        } while (cursor.moveToNext());
        cursor.close();
    } else {
        cursor.close();
        genSettingsModel.setId(0);
    }
    return genSettingsModel;
}
    /**
     * Same last-row pattern as getHHR, applied to the scaledevice table.
     */
    public SCALEMODEL getScale() {
        SCALEMODEL genSettingsModel = new SCALEMODEL();
        String sqlquery = "SELECT scalemac,scalename FROM scaledevice";
        Cursor cursor = database.rawQuery(sqlquery, null);
        cursor.moveToLast();
        if (!cursor.isAfterLast()) {
            do {
                genSettingsModel.setMacs(cursor.getString(0));
                genSettingsModel.setName(cursor.getString(1));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
            genSettingsModel.setId(0);
        }
        return genSettingsModel;
    }

    //GETTING THE NAME CONVENTIONS FOR LR AND HR;
    public Namingmodel getNameCon() {
        Namingmodel genSettingsModel = new Namingmodel();
        String sqlquery = "SELECT terms,_id FROM naming";
        Cursor cursor = database.rawQuery(sqlquery, null);
        cursor.moveToLast();
        if (!cursor.isAfterLast()) {
            do {
                genSettingsModel.setId(cursor.getInt(1));
                genSettingsModel.setName(cursor.getString(0));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
            genSettingsModel.setId(0);
        }
        return genSettingsModel;
    }
    //GETTING THE LATEST MOVE ID IN THE DB;
    public MoveModel getLastmoveId() {
        MoveModel moveModel = new MoveModel();
        String sqlquery = "Select _id,eid,oldherd,category,oldpaddlock,newherd,newpaddlock,moveDate from move";
        Cursor cursor = database.rawQuery(sqlquery, null);
        cursor.moveToLast();
        if (!cursor.isAfterLast()) {
            do {
                moveModel.setId(cursor.getInt(0));
                moveModel.setEid(cursor.getString(1));
                moveModel.setMovedates(cursor.getString(7));
                moveModel.setCategory(cursor.getString(3));
                moveModel.setOldherd(cursor.getString(2));
                moveModel.setOldpadd(cursor.getString(4));
                moveModel.setNewherd(cursor.getString(5));
                moveModel.setNewpadd(cursor.getString(6));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
            moveModel.setId(0);
        }
        return moveModel;
    }

    //GETTING SOLD TAGS
    public SaleModel getSold() {
        SaleModel saleSettingsModel = new SaleModel();
        // Select All Query
        String selectQuery = "Select eid,visualno from sale";
        Cursor cur = database.rawQuery(selectQuery, null);
        // moving to first row
        if (cur != null) {
            if (cur.moveToFirst()) {
                do {
                    saleSettingsModel.setEid(cur.getString(0));
                    saleSettingsModel.setVisual(cur.getString(1));
                } while (cur.moveToNext());
            }
            cur.close();
        }
        return saleSettingsModel;
    }
    //GET HHR FOR AUTO COMPLETE TEXT VIEW

    public String[] getdevice ()
    {
        String sqlquery="Select rfiddevice from gensettings";
        final Cursor cursor = database.rawQuery(sqlquery, null);
        final ArrayList<String> autocompletion = new ArrayList<String>();
        if(cursor.moveToFirst())
        {
            do {
                // getColumnIndexOrThrow throws IllegalArgumentException if the column is missing
                // from the result, instead of returning -1.
                String word=cursor.getString(cursor.getColumnIndexOrThrow("rfiddevice"));
                autocompletion.add(word);
            }while (cursor.moveToNext());
        }
        cursor.close();
        final String[] allautocomplete = new String[autocompletion.size()];
        String[] allautocomplete1 = autocompletion.toArray(allautocomplete);
        return allautocomplete1;
    }
    //GETTING LAST SEEN FOR AUTO COMPLETE VIEW
    public String[] getlastseen (String eid,String visual)
    {
        String sqlquery="Select dateToday from animalcondition where eid=? AND visualno=?";
        // The String.valueOf wrapping means a null argument is bound as the text "null", not as
        // SQL NULL, so it can only match rows that store that literal text.
        final Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(eid), String.valueOf(visual)});
        final ArrayList<String> autocompletion = new ArrayList<String>();
        if(cursor.moveToFirst())
        {
            do {
                String word=cursor.getString(cursor.getColumnIndexOrThrow("dateToday"));
                autocompletion.add(word);
            }while (cursor.moveToNext());
        }
        cursor.close();
        final String[] allautocomplete = new String[autocompletion.size()];
        String[] allautocomplete1 = autocompletion.toArray(allautocomplete);
        return allautocomplete1;
    }
    //GETTING LATEST ID IN THE LASTSEEN TABLE
    public ConditionModel getLastseenId(String eid,String visual) {
        ConditionModel moveModel = new ConditionModel();
        String sqlquery = "Select _id,eid,visualno,dateToday from animalcondition where eid=? AND visualno=?";
        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(eid), String.valueOf(visual)});
        cursor.moveToLast();
        if (!cursor.isAfterLast()) {
            do {
                moveModel.setId(cursor.getInt(0));
                moveModel.setEid(cursor.getString(1));
                moveModel.setEid(cursor.getString(2));
                moveModel.setSeendate(cursor.getString(3));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
            moveModel.setId(0);
        }
        return moveModel;
    }
    //GETTING THE CURRENCY IN THE DB
    public CurrencyModel getCurrency() {
        CurrencyModel genSettingsModel = new CurrencyModel();
        String sqlquery = "Select _id,name from currency";
        Cursor cursor = database.rawQuery(sqlquery, null);
        cursor.moveToLast();
        if (!cursor.isAfterLast()) {
            do {
                genSettingsModel.setId(cursor.getInt(0));
                genSettingsModel.setName(cursor.getString(1));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
            genSettingsModel.setId(0);
        }
        return genSettingsModel;
    }
    //GETTING MEASURE UNIT
    public MeasureModel getMeasure() {
        MeasureModel genSettingsModel = new MeasureModel();
        String sqlquery = "Select _id,namekgs from measureunit";
        Cursor cursor = database.rawQuery(sqlquery, null);
        cursor.moveToLast();
        if (!cursor.isAfterLast()) {
            do {
                genSettingsModel.setId(cursor.getInt(0));
                genSettingsModel.setNamekg(cursor.getString(1));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
            genSettingsModel.setId(0);
        }
        return genSettingsModel;
    }
}
