/*
 * Runs the last step of an animal registration: it reads the values gathered in earlier steps from
 * the launching intent's extras, fills herd and paddock spinners from the local database, and lets
 * the user attach a photo from the gallery or camera. A picked or captured photo reaches
 * onActivityResult, is kept in imageBitmap and is written at once as <visual number>.jpg under
 * /demonuts. The next button calls addData, which inserts the animalregistration row and a damdb
 * row and starts the sendanimals service. Only when that sets registrationSaved does the button
 * write the photo again under Photoname in /ANIMALS_PHOTOS and move on to AnimalsRegistration.
 */
package syvirix.rancher.com.rancher.Registration;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.DreamFactoryService.AnimRegistration.Models.Service.sendanimals;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Registerstepthree extends Activity {

    private static int IMG_RESULT = 1;
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells a gallery pick (1)
     * from a camera capture (2) by them.
     */
    private int GALLERY = 1, CAMERA = 2;
    /**
     * Folder under the external storage root where saveImage writes a copy of each picked or
     * captured photo.
     */
    private static final String IMAGE_DIRECTORY = "/demonuts";
    private ImageView imageview;
    private Button btn;


    // Photos permission
    private static final int PERMISSION_REQUEST_CODE = 1;


    private static final int CAMERA_PERMISSIONS_REQUEST = 1;



    private static final int SELECT_PHOTO = 100;
    /**
     * Used by dispatchTakePictureIntent. It has the same value as CAMERA, so a capture started
     * after a permission grant is handled by the CAMERA branch of onActivityResult.
     */
    static final int REQUEST_IMAGE_CAPTURE = 2;

    /**
     * Set to "file:" plus an absolute path by saveImage and createImageFile, which makes it a file
     * URI string rather than a plain path.
     */
    String mCurrentPhotoPath;

    ImageView tvphoto;
    Button btnphoto;
    Spinner spherd,spinner;
    /**
     * Last photo picked or captured. It stays null until onActivityResult sets it, and the next
     * button writes it to disk only when it is non-null.
     */
    Bitmap imageBitmap;
    String[] FILE;
    Button LoadImage;
    String ImageDecode;
    ImageView imageViewLoad;
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    SpinnersAdaptor spinnersAdaptor;

    Intent intent;


    ImageView status1, status2, status3;
    TextView textView1, textView2, textView3;

    /**
     * Table and column names for the row that addData inserts; each intent extra read in onCreate
     * maps to one of these columns.
     */
    public static final String DB_TABLEANIMREG = "animalregistration";
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_HERD = "herd";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_VISUAL = "visualno";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_DEST = "destination";
    public static final String COLUMN_BREED = "breed";
    public static final String COLUMN_BIRTHDATE = "birthdate";
    public static final String COLUMN_GENDER = "gender";
    public static final String COLUMN_AGE = "age";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_CALVINGDATE = "calvingdate";
    public static final String COLUMN_TODAY = "dateToday";
    public static final String COLUMN_PADDLOCK = "paddlockname";
    public static final String COLUMN_DATEBIRTH = "birthDateMili";
    public static final String COLUMN_ALIVE = "isalive";
    public static final String COLUMN_GROUPNAME = "groupentry";
    public static final String COLUMN_WEIGHT = "weight";
    public static final String COLUMN_TWELVEWEIGHT = "m12weight";
    public static final String COLUMN_TWENTYFOURWEIGHT = "m24weight";
    public static final String COLUMN_EIGHTEENWEIGHT = "m18weight";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_BIRTHWEIGHT = "birthweight";
    public static final String COLUMN_DAMTAGNR = "damTagNr";
    public static final String COLUMN_SIRETAGNR = "siretagnr";
    public static final String COLUMN_WEANWEIGHT = "weanweight";
    public static final String COLUMN_SURROGATE = "surrogat";
    public static final String COLUMN_GRANDDAM = "granddam";
    public static final String COLUMN_GRANDSIRE = "grandsire";
    public static final String COLUMN_CALVINGWEIGHT = "damweightatcalving";
    public static final String COLUMN_DAMWEANWEIGHT = "damweightatwean";
    public static final String COLUMN_WEANPERCENT = "weanpercent";
    public static final String COLUMN_GRAND_DAMID = "granddamsire";
    public static final String COLUMN_GRAND_SIREID = "grandsiresire";



    /**
     * Copies of the intent extras read in onCreate. getString leaves a field null when its key is
     * missing, and ContentValues stores that null as-is in the row.
     */
    String eidvalue, visualvalue, typevalue, destvalue, breedvalue, dobvalue, gendervalue, statevalue, calvingvalue, regdate, groupvalue, weightvalue,
            twelvvalue, twentyfourvalue, eighteenvalue, categvalue, birthwvalue, damvalue, sirevalue, weanvalue, surrovalue, granddamvalue, grandsirevalue, calvingweightvalue, damweanvalue, weanpervalue, grandddamvalue, grandssvalue;
    /**
     * File name for the /ANIMALS_PHOTOS copy, set by addData to the visual number plus ".JPG". For
     * visual number A12 it is "A12.JPG", and the same text goes into the animalpicture column.
     */
    String Photoname;
    /**
     * getInt returns 0 for a missing key, so these fields fall back to 0 rather than failing.
     */
    int agevalue, dbirthvalue;
    /**
     * Written only by addData. It is true only after the registration insert returned a row id,
     * and the next button reads it to decide whether to leave the screen.
     */
    private boolean registrationSaved;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_stepthree);

        // One database handle is opened here and kept for the activity's life; addData and
        // addDamData both insert through it.
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();



        tvphoto = (ImageView) findViewById(R.id.photo);
        btnphoto = (Button) findViewById(R.id.btnphoto);


        // Every field from the earlier steps arrives as an extra. getExtras returns null when the
        // launching intent carried no extras.
        Bundle extras = getIntent().getExtras();
        eidvalue = extras.getString("EID");
        visualvalue = extras.getString("VISUAL");
        typevalue = extras.getString("TYPE");
        destvalue = extras.getString("DESTINATION");
        breedvalue = extras.getString("BREED");
        dobvalue = extras.getString("DOB");
        gendervalue = extras.getString("GENDER");
        agevalue = extras.getInt("AGE");
        dbirthvalue = extras.getInt("DATEBIRTH");
        statevalue = extras.getString("STATE");
        calvingvalue = extras.getString("CALVINGDATE");
        regdate = extras.getString("TODAY");
        groupvalue = extras.getString("GROUP");
        weightvalue = extras.getString("WEIGHT");
        birthwvalue = extras.getString("BIRTHWEIGHT");
        damvalue = extras.getString("DAMTAGNR");
        sirevalue = extras.getString("SIRETAGNR");
        weanvalue = extras.getString("WEANWEIGHT");
        surrovalue = extras.getString("SURROGATE");
        granddamvalue = extras.getString("GRANDDAM");
        grandsirevalue = extras.getString("GRANDSIRE");
        calvingweightvalue = extras.getString("CALVINGWEIGHT");
        damweanvalue = extras.getString("DAMWEANWEIGHT");
        weanpervalue = extras.getString("WEANPERCENT");
        grandddamvalue = extras.getString("GRAND_DAMID");
        grandssvalue = extras.getString("GRAND_SIREID");
        twelvvalue = extras.getString("TWELVEWEIGHT");
        twentyfourvalue = extras.getString("TWENTYFOURWEIGHT");
        eighteenvalue = extras.getString("EIGHTEENWEIGHT");
        categvalue = extras.getString("CATEGORY");
        Log.e("Grand wa sire", "grand wa sire" + grandddamvalue + grandssvalue);


        status1 = (ImageView) findViewById(R.id.status1);
        status2 = (ImageView) findViewById(R.id.status2);
        status3 = (ImageView) findViewById(R.id.status3);

        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView3 = (TextView) findViewById(R.id.textView3);

        // Marks steps one and two as done and step three as active in the progress header. status2
        // is set twice and ends on the checked image.
        status1.setImageResource(R.drawable.checkedimage);

        textView1.setTextColor(Color.parseColor("#FF246B22"));

        status2.setImageResource(R.drawable.stepptwoactive);
        status2.setImageResource(R.drawable.checkedimage);

        textView2.setTextColor(Color.parseColor("#FF246B22"));

        status3.setImageResource(R.drawable.stepthreeactive);

        FloatingActionButton btn_next = (FloatingActionButton) findViewById(R.id.nnext);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // addData assigns Photoname, so it has to run before the photo is saved under
                // that name.
                addData();
                // After a failed insert the user stays on this screen with the entered values and
                // can press next again.
                if (!registrationSaved) {
                    return;
                }

                // Without a photo the registration still counts as done: only a toast appears, and
                // the screen closes below.
                if (imageBitmap != null) {
                    // requestPermissions returns without waiting for the user's answer, so the
                    // write on the next line runs with whatever storage permission is already
                    // held. Request code 100 matches no case in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(Registerstepthree.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    createDirectoryAndSaveFile(imageBitmap, Photoname);
                } else {
                    Toast.makeText(getApplicationContext(), "Take Photo ", Toast.LENGTH_LONG).show();
                }

                // Finishing this activity removes this step from the back stack, so pressing back
                // in AnimalsRegistration does not return here after the row is inserted.
                finish();
                Intent in = new Intent(Registerstepthree.this, AnimalsRegistration.class);
                startActivity(in);





            }
        });




        // spherd lists herds and spinner lists paddocks; addData reads both selections by their
        // displayed text.
        spherd = (Spinner) findViewById(R.id.spinner2);
        spinner = (Spinner) findViewById(R.id.spinnerherd);



        // The adaptor is opened here, before any of the spinner queries below run on it.
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();
        String[] spinnerList = spinnersAdaptor.getherdSpinnerContent();
        ArrayAdapter<String> spinnerAdaptor = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerList);
        spinnerAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        // Herd names from getAllSpinnerherd fill spherd, in the order the query returns them.
        String[] spinnerListss = spinnersAdaptor.getAllSpinnerherd();
        ArrayAdapter<String> spinnerAdapr = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerListss);
        spinnerAdapr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spherd.setAdapter(spinnerAdapr);

        // Both selection listeners are empty because the chosen items are read only when the next
        // button runs addData.
        spherd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


        // Paddock names from getAllSpinnercamp fill spinner; its selection is stored as
        // paddlockname in the row.
        String[] storedPassword = spinnersAdaptor.getAllSpinnercamp();
        ArrayAdapter<String> padlock = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, storedPassword);
        padlock.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(padlock);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });




        // The source dialog appears only when both camera and storage permission are already held.
        // Otherwise permission is requested, and a grant goes straight to the camera through
        // onRequestPermissionsResult, skipping the dialog.
        btnphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkPermission()) {
                    requestPermission();


                } else {

                    showPictureDialog();

                }

            }

        });

    }


    /**
     * Item positions map to actions: 0 opens the gallery and 1 the camera. The switch relies on
     * the order of pictureDialogItems.
     */
    private void showPictureDialog() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems =
                {
                        "Select photo from gallery",
                        "Capture photo from camera"
                };
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                choosePhotoFromGallary();
                                break;
                            case 1:
                                takePhotoFromCamera();
                                break;
                        }
                    }
                });

        pictureDialog.show();
    }

    /**
     * ACTION_PICK on the external image store; the chosen image's content URI comes back as the
     * result intent's data under request code GALLERY.
     */
    public void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,

                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(galleryIntent, GALLERY);
    }

    /**
     * No output file is given, so the camera app returns only a small bitmap in the "data" extra,
     * which onActivityResult reads.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA);
    }


    /**
     * CAMERA and WRITE_EXTERNAL_STORAGE must both be granted; if either is missing, the photo
     * button calls requestPermission.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(Registerstepthree.this, android.Manifest.permission.CAMERA);
        int results = ContextCompat.checkSelfPermission(Registerstepthree.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && results == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // When Android says a rationale should be shown, only a toast appears and the camera is
        // not requested this time. The user has to tap the photo button again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(Registerstepthree.this, android.Manifest.permission.CAMERA)) {
            Toast.makeText(Registerstepthree.this, "CAMERA Permission allows you to access phone's camera.", Toast.LENGTH_LONG).show();
            requestPermissionR();
        } else {
            ActivityCompat.requestPermissions(Registerstepthree.this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Reached only in the camera rationale case. It asks for storage alone, or shows the same
     * toast when storage also needs a rationale.
     */
    private void requestPermissionR() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(Registerstepthree.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(Registerstepthree.this, "CAMERA Permission allows you to access phone's camera.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(Registerstepthree.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Handles request code 1 from both requestPermission paths. Only the first result is checked:
     * that is CAMERA for the two-permission request and WRITE_EXTERNAL_STORAGE for the
     * storage-only one.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // grantResults can be empty when the request is interrupted, hence the length
                // check before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dispatchTakePictureIntent();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * resolveActivity returns null when no app can handle image capture, and in that case nothing
     * is started.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancelled is handled, so RESULT_OK and custom result codes both
        // pass.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == GALLERY) {
                if (data != null) {
                    Uri contentURI = data.getData();
                    try {
                        // getBitmap decodes the full image behind the content URI. An IOException
                        // leaves imageBitmap and the preview unchanged.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);
                        imageBitmap = bitmap;
                        // The bitmap is kept for the next button and also written to /demonuts
                        // right away.
                        saveImage(bitmap);
                        tvphoto.setImageBitmap(bitmap);

                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                }

            } else if (requestCode == CAMERA) {


                // The camera branch reads the thumbnail bitmap from the extras of the returned
                // intent.
                Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                imageBitmap = thumbnail;

                tvphoto.setImageBitmap(thumbnail);


                saveImage(thumbnail);
            }
        }
    }
    /**
     * Compresses the bitmap to JPEG at quality 90 in memory, then writes it as <visualvalue>.jpg
     * under IMAGE_DIRECTORY. For visual number A12 the file is /demonuts/A12.jpg under the
     * external storage root. Returns the absolute path, or an empty string when writing fails; the
     * callers here discard the return value.
     */
    public String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        // have the object build the directory structure, if needed.

        if (!wallpaperDirectory.exists()) {

            wallpaperDirectory.mkdirs();
        }
        String absolutePath;
        try {
            File f = new File(wallpaperDirectory, visualvalue + ".jpg");
            // createNewFile returns false for an existing file. The FileOutputStream below
            // truncates it either way, so a second photo for the same visual number replaces the
            // first.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            // Asks the media scanner to index the new file so that gallery apps can list it.
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());

            mCurrentPhotoPath = "file:" + f.getAbsolutePath();
            absolutePath = f.getAbsolutePath();
            return absolutePath;

        }

        catch (IOException e1) {

            e1.printStackTrace();

        }
        return "";
    }


    /**
     * Creates a new empty file in the public Pictures folder. createTempFile adds random
     * characters between the JPEG_<timestamp>_ prefix and .jpg, and mCurrentPhotoPath records the
     * file as a file URI string.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * Writes imageToSave at JPEG quality 100 under /ANIMALS_PHOTOS with the given name, deleting
     * any file of that name first. Errors are printed and swallowed, so the caller cannot tell
     * whether the file was written.
     */
    private void createDirectoryAndSaveFile(Bitmap imageToSave, String fileName) {
        File direct = new File(Environment.getExternalStorageDirectory() + "/ANIMALS_PHOTOS");
        if (!direct.exists()) {

            direct.mkdirs();
        }
        File file = new File(direct, fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }







    /**
     * Inserts the registration row. Any exception in this block is caught, logged and reported in
     * a toast. That includes an empty spinner, where getSelectedItem() returns null. When that happens, no dam
     * row is written, the service is not started and no success toast appears.
     */
    public void addData() {

        // Cleared first so that a failure anywhere below leaves the flag false.
        registrationSaved = false;
        try {
            String herd = spherd.getSelectedItem().toString();
            String padd = spinner.getSelectedItem().toString();

            // The row's animalpicture value and the file that the next button writes later share
            // this one name.
            Photoname = visualvalue + ".JPG";

            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_HERD, herd);
            contentValues.put(COLUMN_EID, eidvalue);
            contentValues.put(COLUMN_BIRTHWEIGHT, birthwvalue);
            contentValues.put(COLUMN_TWELVEWEIGHT, twelvvalue);
            contentValues.put(COLUMN_TWENTYFOURWEIGHT, twentyfourvalue);
            contentValues.put(COLUMN_EIGHTEENWEIGHT, eighteenvalue);
            contentValues.put(COLUMN_CATEGORY, categvalue);
            contentValues.put(COLUMN_TYPE, typevalue);
            contentValues.put(COLUMN_AGE, agevalue);
            contentValues.put(COLUMN_BIRTHDATE, dobvalue);
            contentValues.put(COLUMN_DAMTAGNR, damvalue);
            contentValues.put(COLUMN_SIRETAGNR, sirevalue);
            contentValues.put(COLUMN_WEIGHT, weightvalue);
            contentValues.put(COLUMN_BREED, breedvalue);
            contentValues.put(COLUMN_GENDER, gendervalue);
            contentValues.put(COLUMN_STATE, statevalue);
            contentValues.put(COLUMN_CALVINGDATE, calvingvalue);
            contentValues.put(COLUMN_TODAY, regdate);
            contentValues.put(COLUMN_PADDLOCK, padd);
            contentValues.put(COLUMN_VISUAL, visualvalue);
            contentValues.put(COLUMN_DATEBIRTH, dbirthvalue);
            // Every new row starts out marked as Alive.
            contentValues.put(COLUMN_ALIVE, "Alive");
            contentValues.put(COLUMN_GRANDDAM, granddamvalue);
            contentValues.put(COLUMN_GRANDSIRE, grandsirevalue);
            contentValues.put(COLUMN_CALVINGWEIGHT, calvingweightvalue);
            contentValues.put(COLUMN_DAMWEANWEIGHT, damweanvalue);
            contentValues.put(COLUMN_WEANPERCENT, weanpervalue);
            contentValues.put(COLUMN_GRAND_DAMID, grandddamvalue);
            contentValues.put(COLUMN_GRAND_SIREID, grandssvalue);
            contentValues.put(COLUMN_DEST, destvalue);
            contentValues.put(COLUMN_GROUPNAME, groupvalue);
            contentValues.put(COLUMN_WEANWEIGHT, weanvalue);
            contentValues.put(COLUMN_SURROGATE, surrovalue);
            contentValues.put("animalpicture", Photoname);
            // New rows start with status pending.
            contentValues.put("status", "pending");



            // SQLiteDatabase.insert returns -1 on failure instead of throwing. The dam row, the
            // service start and the success toast below are skipped after a failed insert.
            if (database.insert(DB_TABLEANIMREG, null, contentValues) == -1) {
                Toast.makeText(getApplicationContext(), "Registration failed", Toast.LENGTH_LONG).show();
                return;
            }
            // The dam row is written only after the main row exists. A failure there is swallowed
            // inside addDamData and does not change registrationSaved.
            addDamData();
            // sendanimals is started after each successful insert, and this activity does not wait
            // for it.
            Intent inreg = new Intent(this,sendanimals.class);
            startService(inreg);

            registrationSaved = true;
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.regsuccess), Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            Log.v("erooorhjgkkjhkh", "eroor while insert");
            Toast.makeText(getApplicationContext(), "Registration failed", Toast.LENGTH_LONG).show();
        }


    }
    /**
     * Inserts a damdb row holding only the visual number. The insert's return value is not checked
     * and any exception is only logged, so the method returns true in every case.
     */
    public boolean addDamData() {
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_VISUAL, visualvalue);


            database.insert("damdb", null, contentValues);


        } catch (Exception e) {
            Log.v("erooorhjgkkjhkh", "eroor while insert");
        }
        return true;
    }

}
