package syvirix.rancher.com.rancher.weighing;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;


import syvirix.rancher.com.rancher.Screens;

import static org.robolectric.Shadows.shadowOf;

/** The farm the weighing tests start from: the tables the start and the menus create, and animals. */
final class Farm {
    /**
     * Shared by the rfiddevice row and the shadow device, so both name the same reader.
     */
    static final String READER_MAC = "00:11:22:33:44:55";

    private Farm() {
    }

    /** The database as the start and the main menu leave it (their helpers' onCreate/onUpgrade). */
    static SQLiteDatabase open(Context c) throws Exception {
        return Screens.startDatabase(c);
    }

    /**
     * Every animal is an Angus, Alive, with birthDateMili 0. The weight is stored as the given
     * string.
     */
    static void animal(SQLiteDatabase db, String eid, String visual, String weight, String category) {
        ContentValues v = new ContentValues();
        v.put("eid", eid);
        v.put("visualno", visual);
        v.put("weight", weight);
        v.put("category", category);
        v.put("breed", "Angus");
        v.put("isalive", "Alive");
        v.put("birthDateMili", 0);
        db.insert("animalregistration", null, v);
    }

    /**
     * Arguments come as column, value pairs. An odd count makes pairs[i + 1] throw.
     */
    static void row(SQLiteDatabase db, String table, String... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            v.put(pairs[i], pairs[i + 1]);
        }
        db.insert(table, null, v);
    }

    /** Rows of a query, each row's columns joined by '|'. */
    static List<String> rows(SQLiteDatabase db, String sql, String... args) {
        List<String> out = new ArrayList<>();
        Cursor c = db.rawQuery(sql, args);
        while (c.moveToNext()) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) {
                b.append(i == 0 ? "" : "|").append(c.getString(i));
            }
            out.add(b.toString());
        }
        c.close();
        return out;
    }

    /** A paired ear-tag reader (the monitor path); returns the socket whose input the reader sends. */
    static BluetoothSocket reader(SQLiteDatabase db) throws Exception {
        row(db, "rfiddevice", "rfidname", "LF253030C8", "rfidmac", READER_MAC);
        BluetoothDevice reader = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(READER_MAC);
        // The device's name and bonded state are set to match the rfiddevice row, so it shows as
        // the paired reader.
        shadowOf(reader).setName("LF253030C8");
        shadowOf(reader).setBondState(BluetoothDevice.BOND_BONDED);
        return reader.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    }

    /** The reader sends one line; waits until the screen has taken the tag. */
    static void read(BluetoothSocket socket, String line, SQLiteDatabase db, String table, int rows) throws Exception {
        feed(socket, line);
        for (int i = 0; i < 100 && count(db, table) < rows; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void feed(BluetoothSocket socket, String line) throws Exception {
        // Each line is sent as ASCII bytes ending in CR LF.
        shadowOf(socket).getInputStreamFeeder().write((line + "\r\n").getBytes("US-ASCII"));
        shadowOf(socket).getInputStreamFeeder().flush();
    }

    /** Waits until the SMTP server on this machine holds the mail. */
    static void mailed(com.icegreen.greenmail.util.GreenMail smtp) throws Exception {
        // Polls up to 200 × 100 ms, about 20 s, then fails with "no mail".
        for (int i = 0; i < 200 && smtp.getReceivedMessages().length == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        org.junit.Assert.assertTrue("no mail", smtp.getReceivedMessages().length > 0);
    }

    static int count(SQLiteDatabase db, String table) {
        // Yields 0 when the query returns anything but one row.
        return rows(db, "SELECT count(*) FROM " + table).size() == 1
                ? Integer.parseInt(rows(db, "SELECT count(*) FROM " + table).get(0)) : 0;
    }
}
