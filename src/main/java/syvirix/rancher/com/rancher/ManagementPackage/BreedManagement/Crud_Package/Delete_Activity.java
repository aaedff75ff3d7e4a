/*
 * Asks the user to confirm deleting one animal and, on YES, removes its rows from eight tables.
 * onCreate copies the selected animal's identifiers from static fields on breed and then shows the
 * dialog, so those fields must be set before this activity starts. The YES handler runs
 * animal_Query, which matches rows on the visual number and eid pair, while NO only dismisses the
 * dialog. Each DELETE is a separate statement, so an SQLiteException part-way through leaves the
 * earlier tables already cleared, and the error is only logged.
 */
package syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Crud_Package;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;

import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.breed;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class Delete_Activity extends Activity {

    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    String delid = "";
    String delvis = "";
    String deleid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
        dbOpenHelper.openDataBase();

        // Read once at creation. animal_Query later uses delvis and deleid as its match keys.
        delid = breed.anid;
        delvis = breed.anvis;
        deleid = breed.aneid;
        deletion();



    }

    public void deletion(){
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        // Cancelable, so the back key closes the dialog without deleting anything.
        builder2.setCancelable(true);
        builder2.setTitle("Are You Sure You Want To Delete Animal?");
        builder2.setInverseBackgroundForced(true);
        builder2.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder2.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The deletes run on the UI thread before dismiss, so the dialog stays up
                        // until all eight statements finish.
                        animal_Query();
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder2.create();
        alert.show();
    }

    public void animal_Query() {
        try {
            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            // One argument array serves every statement because each has the same two placeholders
            // in the same order: visual number, then eid.
            Object[] keys = new Object[]{delvis, deleid};
            String delreg = "DELETE FROM animalregistration where visualno=? AND eid=?";
            // A row is removed only when both values match. If a table holds the animal under a
            // different eid, its rows stay.
            database.execSQL(delreg, keys);

            String deldis = "DELETE FROM disease where visualno=? AND eid=?";
            database.execSQL(deldis, keys);

            String delmed = "DELETE FROM medication where visualno=? AND eid=?";
            database.execSQL(delmed, keys);

            // calf names its visual number column visualnumber rather than visualno.
            String delcal = "DELETE FROM calf where visualnumber=? AND eid=?";
            database.execSQL(delcal, keys);

            String delhel = "DELETE FROM healthmgt where visualno=? AND eid=?";
            database.execSQL(delhel, keys);

            String delmov = "DELETE FROM move where visualno=? AND eid=?";
            database.execSQL(delmov, keys);

            String delsel = "DELETE FROM sale where visualno=? AND eid=?";
            database.execSQL(delsel, keys);

            String delwe = "DELETE FROM weight where visualno=? AND eid=?";
            database.execSQL(delwe, keys);


        } catch (SQLiteException se ) {
            Log.e(getClass().getSimpleName(), "Could not delete animal");
        }
    }
}
