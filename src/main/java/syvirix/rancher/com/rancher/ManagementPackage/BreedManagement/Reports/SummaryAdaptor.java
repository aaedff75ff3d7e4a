/*
 * Runs read queries for animal summary screens against the therancher database and returns either
 * string arrays or filled model objects. A caller constructs it, calls open to put a writable
 * database into the static database field, runs any of the get methods, then calls close. Every
 * query method reads that static field, so calling one before open, or after close, fails. Because
 * the field is static, all instances share one connection, and close on one instance closes it for
 * the others. Single-record lookups copy each result row into one model, so the last row wins; no
 * match is signalled by id 0 or a null eid.
 */
package syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.DiseaseModel;
import syvirix.rancher.com.rancher.models.IdentityModel;
import syvirix.rancher.com.rancher.models.MedModel;
import syvirix.rancher.com.rancher.models.deathModel;

import java.util.ArrayList;

public class SummaryAdaptor {

    private DatabaseHelper dbHelper;

    public  static String DB_PATH;

    /**
     * Passed to DatabaseHelper in the constructor. Being static and non-final, a change made
     * before construction affects every instance created afterwards.
     */
    public  static  String DB_NAME ="therancher";

    /**
     * Shared by every instance and assigned only in open; each get method queries through it.
     */
    public static SQLiteDatabase database;

    public final Context context;

    public static final String ID_COLUMN = "_id";

    /**
     * Only builds the helper. No database is opened until open is called.
     */
    public SummaryAdaptor(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context, DB_NAME);
    }

    /**
     * Returns this so open can be chained straight into a query call. Any failure to open the
     * database propagates to the caller through the declared SQLException.
     */
    public SummaryAdaptor open() throws SQLException {
        database = dbHelper.getWritableDatabase();

        return this;
    }


    public void close() {
        // Closes the shared static connection, so another instance must call open again before
        // querying.
        database.close();
    }



    /**
     * Returns the vaccine name of every medication row whose vaccinename or vacccinmeasure equals
     * the given text.
     */
    public String[] getsum(String identity){

        // In SQLite, || is string concatenation, not OR. The WHERE clause therefore uses OR
        // to match either vaccinename or vacccinmeasure.
        String sqlquery = "Select vaccinename,vacccinmeasure from medication where vaccinename=?"+ " OR vacccinmeasure=? ";
        // The same value is bound to both placeholders. String.valueOf returns a String unchanged,
        // but turns null into the text null.
        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(identity), String.valueOf(identity)});
        ArrayList<String> autocompletion = new ArrayList<String>();
        // On an empty result moveToFirst returns false, so no match gives an empty array rather
        // than null.
        if (cursor.moveToFirst()) {
            do {
                // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no
                // column by this name.
                String word = cursor.getString(cursor.getColumnIndexOrThrow("vaccinename"));
                autocompletion.add(word);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // toArray fills the presized array and returns it. Duplicates are kept, so three rows
        // naming one vaccine give a three-element array holding that name three times.
        String[] allautocomplete = new String[autocompletion.size()];
        String[] allautocomplete1 = autocompletion.toArray(allautocomplete);
        return allautocomplete1;

    }

    /**
     * Looks up one animal by its _id in animalregistration and copies all 29 selected columns into
     * an IdentityModel by position. Each setter's index follows the select list, so adding or
     * reordering a column means shifting every later index. An unmatched id returns a model whose
     * id is 0.
     */
    public IdentityModel getsummary(String info){
        IdentityModel idModel = new IdentityModel();
        String sqlquery = "Select _id,eid,category,breed,weight,visualno,birthdate,herd,paddlockname,birthDateMili," +
                "age,gender,sireTagNr,damTagNr,type,destination,groupentry,birthweight,weanweight,m12weight,m18weight,m24weight," +
                "granddam,grandsire,damweightatcalving,weanpercent,damweightatwean,granddamsire,grandsiresire from animalregistration where _id=?";


        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(info)});
        // On an empty cursor, moveToFirst leaves the position past the end, and isAfterLast
        // reports true. That is what routes a missing animal to the else branch.
        cursor.moveToFirst(); if (!cursor.isAfterLast()) {
            do {
                idModel.setId(cursor.getInt(0));
                idModel.setEid(cursor.getString(1));
                idModel.setCategory(cursor.getString(2));
                idModel.setBreed(cursor.getString(3));
                idModel.setWeight(cursor.getString(4));
                idModel.setVis(cursor.getString(5));
                idModel.setBirth(cursor.getString(6));
                idModel.setHerd(cursor.getString(7));
                idModel.setCamp(cursor.getString(8));
                idModel.setBirthdates(cursor.getString(9));
                idModel.setAge(cursor.getString(10));
                idModel.setGender(cursor.getString(11));
                // Index 13 is damTagNr and 12 is sireTagNr in the select list. The dam and sire
                // setters appear in swapped line order, but each reads its matching column.
                idModel.setDam(cursor.getString(13));
                idModel.setSire(cursor.getString(12));
                idModel.setType(cursor.getString(14));
                idModel.setDest(cursor.getString(15));
                idModel.setGrou(cursor.getString(16));
                idModel.setBrthwe(cursor.getString(17));
                idModel.setWeanwe(cursor.getString(18));
                idModel.setTwewe(cursor.getString(19));
                idModel.setEigwe(cursor.getString(20));
                idModel.setTwenwe(cursor.getString(21));
                idModel.setDamgrand(cursor.getString(22));
                idModel.setDamgrandsire(cursor.getString(23));
                idModel.setDamcalving(cursor.getString(24));
                idModel.setWeanper(cursor.getString(25));
                idModel.setDamwean(cursor.getString(26));
                idModel.setSiregrand(cursor.getString(27));
                idModel.setSiregrandsire(cursor.getString(28));
            } while (cursor.moveToNext());
            // Each branch closes the cursor before returning, so no path leaves it open.
            cursor.close();

        } else {
            cursor.close();
            // Only the id is set on this path, as the not-found marker callers can test.
            idModel.setId(0);
        }
        return idModel;
    }

    /**
     * Fetches the medication record for one visual number and eid pair into a MedModel. DISTINCT
     * removes repeated identical rows; if several distinct rows remain, the model holds the last
     * one's values.
     */
    public MedModel getMed(String info, String eid){
        MedModel idModel = new MedModel();
        String sqlquery = "Select distinct todaysdate,vetfirstname,vetphonenumber,vaccinename,vacccinmeasure,nextvaccine," +
                "visualno,eid from medication where visualno=? "+"AND eid=?";


        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(info), String.valueOf(eid)});
        cursor.moveToFirst(); if (!cursor.isAfterLast()) {
            do {
                idModel.setDatevaccine(cursor.getString(0));
                idModel.setVetfirstname(cursor.getString(1));
                idModel.setPhonenum(cursor.getString(2));
                idModel.setVaccinname(cursor.getString(3));
                idModel.setVaccinemeas(cursor.getString(4));
                idModel.setNxtvaccine(cursor.getString(5));
                idModel.setVis(cursor.getString(6));
                idModel.setEid(cursor.getString(7));

            } while (cursor.moveToNext());
            cursor.close();

        } else {
            cursor.close();
            // A null eid marks no match for this model type, where the animal lookups use id 0
            // instead.
            idModel.setEid(null);
        }
        return idModel;
    }

    /**
     * Follows the same pattern as getMed, reading eleven disease columns by position into a
     * DiseaseModel, with a null eid when the visual number and eid pair has no disease row.
     */
    public DiseaseModel getdisease(String info, String eid){
        DiseaseModel dModel = new DiseaseModel();
        String sqlquery = "Select distinct datetoday,disease,medication,test,description,comments,visualno" +
                ",eid,vetfirstname,vetlastname,vetphonenumber from disease where " +
                "visualno=? "+"AND eid=?";


        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(info), String.valueOf(eid)});
        cursor.moveToFirst(); if (!cursor.isAfterLast()) {
            do {
                dModel.setDatemed(cursor.getString(0));
                dModel.setDiseases(cursor.getString(1));
                dModel.setMedname(cursor.getString(2));
                dModel.setDiseasetest(cursor.getString(3));
                dModel.setDiseasedesc(cursor.getString(4));
                dModel.setDiseasecomment(cursor.getString(5));
                dModel.setVis(cursor.getString(6));
                dModel.setEid(cursor.getString(7));
                dModel.setVetfname(cursor.getString(8));
                dModel.setVetlname(cursor.getString(9));
                dModel.setVetphon(cursor.getString(10));


            } while (cursor.moveToNext());
            cursor.close();

        } else {
            cursor.close();
            dModel.setEid(null);
        }
        return dModel;
    }

    /**
     * Returns birthDateMili from every animalregistration row, in whatever order SQLite yields
     * them. A NULL value comes back as null in the array, and an empty table gives an empty array.
     */
    public String[] getmeasure(){

        String sqlquery = "Select birthDateMili from animalregistration";

        Cursor cursor = database.rawQuery(sqlquery, null);
        ArrayList<String> autocompletion = new ArrayList<String>();
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("birthDateMili"));
                autocompletion.add(word);
            } while (cursor.moveToNext());
        }
        cursor.close();
        String[] allautocomplete = new String[autocompletion.size()];
        String[] allautocomplete1 = autocompletion.toArray(allautocomplete);
        return allautocomplete1;
    }

    /**
     * Joins animalregistration to registerDeadAnimal for the animal with the given _id, requiring
     * both eid and visual number to match. An animal with a death row under only one of those
     * identifiers is therefore not found and gets id 0. Only the id comes from the registration
     * table; the other fields come from the death record.
     */
    public deathModel getdeath(String info){
        deathModel idModel = new deathModel();
        String sqlquery = "Select animalregistration._id ,registerDeadAnimal.eid,registerDeadAnimal.visualno," +
                "registerDeadAnimal.gender, registerDeadAnimal.age,registerDeadAnimal.birthdate," +
                "registerDeadAnimal.paddlockname,registerDeadAnimal.birthDateMili, registerDeadAnimal.dateToday, " +
                "registerDeadAnimal.causeofdeath from animalregistration, registerDeadAnimal " +
                "where animalregistration. _id=? " +
                "AND " +
                "animalregistration.eid=registerDeadAnimal.eid " +
                "AND " +
                "animalregistration.visualno=registerDeadAnimal.visualno";
        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(info)});
        cursor.moveToFirst(); if (!cursor.isAfterLast()) {
            do {
                idModel.setId(cursor.getInt(0));
                idModel.setEid(cursor.getString(1));
                // Death date is the select list's dateToday at index 8, and the cause at index 9.
                // The setters are called out of column order, but the indices match the select
                // list.
                idModel.setDeathdate(cursor.getString(8));
                idModel.setVis(cursor.getString(2));
                idModel.setBirth(cursor.getString(5));
                idModel.setCause(cursor.getString(9));
                idModel.setPaddlock(cursor.getString(6));
                idModel.setBirthdates(cursor.getString(7));
                idModel.setAge(cursor.getString(4));
                idModel.setGender(cursor.getString(3));
            } while (cursor.moveToNext());
            cursor.close();

        } else {
            cursor.close();
            idModel.setId(0);
        }
        return idModel;
    }

    /**
     * Finds disease rows for the animal with this _id by joining on visual number only, not on
     * eid. The int is concatenated into the SQL as a quoted literal, so 42 becomes
     * animalregistration._id='42'. No match leaves the model with a null eid.
     */
    public DiseaseModel getdiseasedets(int info){
        DiseaseModel dModel = new DiseaseModel();
        String sqlquery = "Select disease.datetoday,disease.disease,disease.medication,disease.test,disease.description," +
                "disease.comments,disease.visualno,disease.eid," +
                "disease.vetfirstname,disease.vetlastname,disease.vetphonenumber " +
                "from disease,animalregistration where animalregistration.visualno=disease.visualno " +
                "" +
                "AND " +
                "animalregistration._id='"+info+"' ";

        // There are no placeholders here, so the argument array is null.
        Cursor cursor = database.rawQuery(sqlquery, null);
        cursor.moveToFirst(); if (!cursor.isAfterLast()) {
            do {
                // The setter order here follows the select list, as in getdisease.
                dModel.setDatemed(cursor.getString(0));
                dModel.setDiseases(cursor.getString(1));
                dModel.setMedname(cursor.getString(2));
                dModel.setDiseasetest(cursor.getString(3));
                dModel.setDiseasedesc(cursor.getString(4));
                dModel.setDiseasecomment(cursor.getString(5));
                dModel.setVis(cursor.getString(6));
                dModel.setEid(cursor.getString(7));
                dModel.setVetfname(cursor.getString(8));
                dModel.setVetlname(cursor.getString(9));
                dModel.setVetphon(cursor.getString(10));

            } while (cursor.moveToNext());
            cursor.close();

        } else {
            cursor.close();
            dModel.setEid(null);
        }
        return dModel;
    }

    /**
     * Does the same copy as getsummary but keyed on visualno. A result id of 0 means no registered
     * animal has that visual number; if several do, the model holds the last row read.
     */
    public IdentityModel getvisualexist(String info){
        IdentityModel idModel = new IdentityModel();
        String sqlquery = "Select _id,eid,category,breed,weight,visualno,birthdate,herd,paddlockname,birthDateMili," +
                "age,gender,sireTagNr,damTagNr,type,destination,groupentry,birthweight,weanweight,m12weight,m18weight,m24weight," +
                "granddam,grandsire,damweightatcalving,weanpercent,damweightatwean,granddamsire,grandsiresire from animalregistration " +
                "where " +
                "visualno=?";

        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(info)});
        cursor.moveToFirst(); if (!cursor.isAfterLast()) {
            do {
                idModel.setId(cursor.getInt(0));
                idModel.setEid(cursor.getString(1));
                idModel.setCategory(cursor.getString(2));
                idModel.setBreed(cursor.getString(3));
                idModel.setWeight(cursor.getString(4));
                idModel.setVis(cursor.getString(5));
                idModel.setBirth(cursor.getString(6));
                idModel.setHerd(cursor.getString(7));
                idModel.setCamp(cursor.getString(8));
                idModel.setBirthdates(cursor.getString(9));
                idModel.setAge(cursor.getString(10));
                idModel.setGender(cursor.getString(11));
                idModel.setDam(cursor.getString(13));
                idModel.setSire(cursor.getString(12));
                idModel.setType(cursor.getString(14));
                idModel.setDest(cursor.getString(15));
                idModel.setGrou(cursor.getString(16));
                idModel.setBrthwe(cursor.getString(17));
                idModel.setWeanwe(cursor.getString(18));
                idModel.setTwewe(cursor.getString(19));
                idModel.setEigwe(cursor.getString(20));
                idModel.setTwenwe(cursor.getString(21));
                idModel.setDamgrand(cursor.getString(22));
                idModel.setDamgrandsire(cursor.getString(23));
                idModel.setDamcalving(cursor.getString(24));
                idModel.setWeanper(cursor.getString(25));
                idModel.setDamwean(cursor.getString(26));
                idModel.setSiregrand(cursor.getString(27));
                idModel.setSiregrandsire(cursor.getString(28));
            } while (cursor.moveToNext());
            cursor.close();

        } else {
            cursor.close();
            idModel.setId(0);
        }
        return idModel;
    }

    /**
     * Does the same copy as getvisualexist but keyed on eid. A result id of 0 means no registered
     * animal has that eid.
     */
    public IdentityModel getexisteid(String info){
        IdentityModel idModel = new IdentityModel();
        String sqlquery = "Select _id,eid,category,breed,weight,visualno,birthdate,herd,paddlockname,birthDateMili," +
                "age,gender,sireTagNr,damTagNr,type,destination,groupentry,birthweight,weanweight,m12weight,m18weight,m24weight," +
                "granddam,grandsire,damweightatcalving,weanpercent,damweightatwean,granddamsire,grandsiresire from animalregistration " +
                "where " +
                "eid=?";


        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(info)});
        cursor.moveToFirst(); if (!cursor.isAfterLast()) {
            do {
                idModel.setId(cursor.getInt(0));
                idModel.setEid(cursor.getString(1));
                idModel.setCategory(cursor.getString(2));
                idModel.setBreed(cursor.getString(3));
                idModel.setWeight(cursor.getString(4));
                idModel.setVis(cursor.getString(5));
                idModel.setBirth(cursor.getString(6));
                idModel.setHerd(cursor.getString(7));
                idModel.setCamp(cursor.getString(8));
                idModel.setBirthdates(cursor.getString(9));
                idModel.setAge(cursor.getString(10));
                idModel.setGender(cursor.getString(11));
                idModel.setDam(cursor.getString(13));
                idModel.setSire(cursor.getString(12));
                idModel.setType(cursor.getString(14));
                idModel.setDest(cursor.getString(15));
                idModel.setGrou(cursor.getString(16));
                idModel.setBrthwe(cursor.getString(17));
                idModel.setWeanwe(cursor.getString(18));
                idModel.setTwewe(cursor.getString(19));
                idModel.setEigwe(cursor.getString(20));
                idModel.setTwenwe(cursor.getString(21));
                idModel.setDamgrand(cursor.getString(22));
                idModel.setDamgrandsire(cursor.getString(23));
                idModel.setDamcalving(cursor.getString(24));
                idModel.setWeanper(cursor.getString(25));
                idModel.setDamwean(cursor.getString(26));
                idModel.setSiregrand(cursor.getString(27));
                idModel.setSiregrandsire(cursor.getString(28));
            } while (cursor.moveToNext());
            cursor.close();

        } else {
            cursor.close();
            idModel.setId(0);
        }
        return idModel;
    }

}
