package syvirix.rancher.com.rancher.ESHOP;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.util.ArrayList;

/**
 * The shop's home screen, opened from the login screen's shop link: lists the products that the
 * start seeds.
 */
public class eshop_home extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eshop_home);
        SQLiteDatabase database = new DatabaseHelper(this, DatabaseHelper.DB_NAME).openDataBase();
        ArrayList<String> products = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT name, price FROM products", null);
        while (cursor.moveToNext()) {
            products.add(cursor.getString(0) + "\n" + cursor.getString(1));
        }
        cursor.close();
        ListView list = (ListView) findViewById(R.id.products);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, products));
    }
}
