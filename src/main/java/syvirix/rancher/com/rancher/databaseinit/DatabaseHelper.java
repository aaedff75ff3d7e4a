/*
 * Opens one SQLite file under the app's folder in external storage and defines the schema that
 * every helper subclass shares. The constructor fixes the path and the schema version.
 * openDataBase then creates any missing folder, opens the file for writing and caches the handle
 * in database, which getDb returns. On a new file SQLiteOpenHelper calls onCreate, and on a file
 * below version 3 it calls onUpgrade, which just reruns onCreate. Subclasses override onCreate,
 * call super and add their own table, so that rerun reaches them too.
 */
package syvirix.rancher.com.rancher.databaseinit;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

/**
 * Opens the "therancher" file in the app's external files folder (where the backup and the
 * e-mailed files are read) and owns the shared tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * File name passed by callers that open the main file, as ActiveUserRegistration does.
     */
    public static final String DB_NAME = "therancher";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on older files, which reruns every CREATE
     * TABLE IF NOT EXISTS. Missing tables appear; tables that already exist keep their columns
     * unchanged.
     */
    private static final int DB_VERSION = 3;
    /**
     * Set by openDataBase and null until then; getDb never opens the file itself.
     */
    protected SQLiteDatabase database;

    public DatabaseHelper(Context context, String dbName) {
        // The name handed to SQLiteOpenHelper is an absolute path. For example, dbName therancher
        // becomes the external storage root, then /Android/data/, the package name,
        // /files/therancher. The file therefore lands there rather than in the app's private
        // database folder.
        super(context, Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
                + context.getPackageName() + "/files/" + dbName, null, DB_VERSION);
    }

    public SQLiteDatabase getDb() {
        return database;
    }

    public void createDataBase() {
        // This only opens the file; the tables are created by the onCreate or onUpgrade callback
        // that the open triggers.
        openDataBase();
    }

    public SQLiteDatabase openDataBase() throws SQLException {
        // The folder must exist before the open, because SQLite can create the file but not its
        // parent folders.
        getDGSDCARD();
        // getWritableDatabase returns the same handle on repeated calls while it stays open, so
        // calling openDataBase twice does not open a second connection.
        database = getWritableDatabase();
        return database;
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    public void getDGSDCARD() {
        // getDatabaseName returns the full path built in the constructor, so the parent is the
        // files folder. mkdirs creates every missing level and does nothing when the folder is
        // already there.
        File dir = new File(getDatabaseName()).getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so this method can run again from onUpgrade or from
        // a subclass without failing on tables that are already present.
        db.execSQL("CREATE TABLE IF NOT EXISTS users(_id INTEGER PRIMARY KEY AUTOINCREMENT,username VARCHAR,"
                + "password VARCHAR,email VARCHAR,name VARCHAR,lastname VARCHAR,companyname VARCHAR,address VARCHAR,"
                + "countrycode VARCHAR,phone VARCHAR,alteremail VARCHAR,imei1 VARCHAR,imei2 VARCHAR,active VARCHAR,"
                + "license_code VARCHAR,status VARCHAR,flag VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS licenses(_id INTEGER PRIMARY KEY AUTOINCREMENT,license_code VARCHAR,"
                + "license_id VARCHAR,no_licenses VARCHAR,customer_id VARCHAR,version_id VARCHAR,sync_datetime VARCHAR,"
                + "no_days VARCHAR,start_date VARCHAR,expiry_date VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS logs(_id INTEGER PRIMARY KEY AUTOINCREMENT,username VARCHAR,"
                + "user_id VARCHAR,license_code VARCHAR,status VARCHAR)");
        // Nearly every column here is VARCHAR and stores text, weights and dates included;
        // birthDateMili is the only INTEGER column.
        db.execSQL("CREATE TABLE IF NOT EXISTS animalregistration(_id INTEGER PRIMARY KEY AUTOINCREMENT,herd VARCHAR,"
                + "eid VARCHAR,visualno VARCHAR,category VARCHAR,type VARCHAR,breed VARCHAR,gender VARCHAR,age VARCHAR,"
                + "birthdate VARCHAR,birthDateMili INTEGER,damTagNr VARCHAR,siretagnr VARCHAR,weight VARCHAR,state VARCHAR,"
                + "calvingdate VARCHAR,dateToday VARCHAR,paddlockname VARCHAR,isalive VARCHAR,destination VARCHAR,"
                + "birthweight VARCHAR,weanweight VARCHAR,m12weight VARCHAR,m18weight VARCHAR,m24weight VARCHAR,"
                + "granddam VARCHAR,grandsire VARCHAR,damweightatcalving VARCHAR,damweightatwean VARCHAR,"
                + "weanpercent VARCHAR,granddamsire VARCHAR,grandsiresire VARCHAR,groupentry VARCHAR,status VARCHAR,"
                + "surrogat VARCHAR,embryocalf VARCHAR,animalpicture VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS gensettings(_id INTEGER PRIMARY KEY AUTOINCREMENT,eartage VARCHAR,"
                + "eartag VARCHAR,scale_setting1 VARCHAR,scale_setting2 VARCHAR,camp_units VARCHAR,"
                + "weightScaledevice VARCHAR,rfiddevice VARCHAR,currency VARCHAR,addemail VARCHAR,category VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS settings(_id INTEGER PRIMARY KEY AUTOINCREMENT,category VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS camp_settings(_id INTEGER PRIMARY KEY AUTOINCREMENT,herdname VARCHAR,"
                + "herdSize VARCHAR,setAddress VARCHAR,setLongitude VARCHAR,setLatitude VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS paddlock(_id INTEGER PRIMARY KEY AUTOINCREMENT,herdname VARCHAR,"
                + "paddlockname VARCHAR,size VARCHAR,category VARCHAR,setAddress VARCHAR,setLongitude VARCHAR,"
                + "setLatitude VARCHAR,breed VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS herd(_id INTEGER PRIMARY KEY AUTOINCREMENT,name VARCHAR,"
                + "paddlock VARCHAR,size VARCHAR)");
        // purchase_amount is FLOAT and quantity is INTEGER, so arithmetic on them needs no text
        // conversion, unlike most columns in this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS medicine(_id INTEGER PRIMARY KEY AUTOINCREMENT,medicine_name VARCHAR,"
                + "batch_number VARCHAR,purchase_date VARCHAR,purchase_amount FLOAT,quantity INTEGER,expiry_date VARCHAR,"
                + "units VARCHAR,supplier VARCHAR,telephone VARCHAR,state VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS medication(_id INTEGER PRIMARY KEY AUTOINCREMENT,todaysdate VARCHAR,"
                + "eid VARCHAR,visualno VARCHAR,nextvaccine VARCHAR,vetfirstname VARCHAR,vetlastname VARCHAR,"
                + "vetphonenumber VARCHAR,vetemailaddress VARCHAR,vaccinename VARCHAR,vacccinmeasure VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS disease(_id INTEGER PRIMARY KEY AUTOINCREMENT,datetoday VARCHAR,"
                + "eid VARCHAR,visualno VARCHAR,disease VARCHAR,medication VARCHAR,test VARCHAR,description VARCHAR,"
                + "comments VARCHAR,vetfirstname VARCHAR,vetlastname VARCHAR,vetphonenumber VARCHAR,vetemailaddress VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS weight(_id INTEGER PRIMARY KEY AUTOINCREMENT,eid VARCHAR,"
                + "visualno VARCHAR,category VARCHAR,breed VARCHAR,units VARCHAR,lastweight VARCHAR,newweight VARCHAR,"
                + "weightgain VARCHAR,weightloss VARCHAR,todaydate VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS healthmgt(_id INTEGER PRIMARY KEY AUTOINCREMENT,healthcalender VARCHAR,"
                + "eid VARCHAR,visualno VARCHAR,inextaction VARCHAR,idescription VARCHAR,tnextaction VARCHAR,"
                + "tdescription VARCHAR,datetype VARCHAR,gender VARCHAR,state VARCHAR,calvingdate VARCHAR,"
                + "dateToday VARCHAR,healthevent VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS calf(_id INTEGER PRIMARY KEY AUTOINCREMENT,datetoday VARCHAR,"
                + "eid VARCHAR,visualnumber VARCHAR,age INTEGER,medication VARCHAR,gender VARCHAR,category VARCHAR,"
                + "damnumber VARCHAR,sirenumber VARCHAR,weaning VARCHAR,destination VARCHAR,comments VARCHAR,"
                + "weanmili INTEGER,weanmethod VARCHAR,re VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS calfmgt(_id INTEGER PRIMARY KEY AUTOINCREMENT,eid VARCHAR,"
                + "visualnumber VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS move(_id INTEGER PRIMARY KEY AUTOINCREMENT,eid VARCHAR,"
                + "visualno VARCHAR,category VARCHAR,oldherd VARCHAR,oldpaddlock VARCHAR,newherd VARCHAR,"
                + "newpaddlock VARCHAR,moveDate VARCHAR,groupentry VARCHAR,newgroupentry VARCHAR,oldgroupentry VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS sale(_id INTEGER PRIMARY KEY AUTOINCREMENT,eid VARCHAR,"
                + "visualno VARCHAR,category VARCHAR,buyername VARCHAR,currency VARCHAR,price VARCHAR,"
                + "paymentmthd VARCHAR,referenceno VARCHAR,saleDate VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS breedtype(_id INTEGER PRIMARY KEY AUTOINCREMENT,breed VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS slaughterhse(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "todaysdate VARCHAR,name VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS language(_id INTEGER PRIMARY KEY AUTOINCREMENT,name VARCHAR)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // onUpgrade reruns onCreate instead of altering tables, so a column added to an existing
        // CREATE TABLE statement will not reach a file that already has that table. onCreate is a
        // virtual call, so a subclass helper's own table is created here as well.
        onCreate(db);
    }
}
