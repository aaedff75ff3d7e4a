/*
 * Collects the first step of an animal registration (visual number, gender, type, breed,
 * destination and birth date), checks it when the next button is pressed, and passes it to
 * Registersteptwo as intent extras. The ear tag arrives over Bluetooth. Depending on the stored
 * reader's name, either a BTManager tag monitor posts reads to _mHandler, or a ConnectionThread
 * opens an RFCOMM socket whose ConnectedThreads reader cuts the stream into newline-ended lines
 * for myhandler. The handlers and the visual-number watcher look the animal up and, if it exists,
 * copy its record into the val* fields and show it in a dialog. onCreate must assign the static
 * views and handler before any read is handled.
 */
package syvirix.rancher.com.rancher.Registration;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.Barcode.barcodeScanner;
import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports.SummaryAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.CalfAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.SettingsPackage.NamingConvention;
import syvirix.rancher.com.rancher.SettingsPackage.Namingmodel;
import syvirix.rancher.com.rancher.Trial.CalvingCalendars;
import syvirix.rancher.com.rancher.Trial.RancherCalendar;
import syvirix.rancher.com.rancher.WeightCapture.WeightAdaptor;
import syvirix.rancher.com.rancher.dashboard.Display;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.CategoryModel;
import syvirix.rancher.com.rancher.models.HHRDEVICE;
import syvirix.rancher.com.rancher.models.IdentityModel;
import syvirix.rancher.com.rancher.models.weight;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import rid.ptdevice.BTManager;
import rid.ptdevice.DeviceException;
import rid.ptdevice.Tag;

public class AnimalsRegistration extends Activity {

    private static int center_id;
    public static android.app.AlertDialog alertDialog;
    public static String as = null;
    public static SQLiteDatabase database;
    /**
     * Receives the text lines posted by the socket reader threads. It is given a new myhandler
     * just before connectEvent runs, both in onCreate and in the retry path, so on that path it is
     * set before any reader thread starts.
     */
    private static Handler handler;
    public static ProgressDialog pd;
    /**
     * strType and strContent hold the type and raw content of the most recent tag read; case 2 of
     * _mHandler clears and refills them for each message before parsing.
     */
    private static String strType = null;
    public static long myCurrentTimeMillis;
    public static DatabaseHelper dbOpenHelper;
    private static int sessionId;
    /**
     * Set in onCreate to the current month as 1 to 12, since Calendar.MONTH counts from 0; for
     * example a month index of 2 gives 3. It forms the middle part of dateRegister.
     */
    public static int today;
    public static int year;
    private static String strContent;
    private static int rid1 = 0;
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * Handler bound to the looper of the thread that builds the activity, so messages posted from
     * the BTManager listener are handled there. Case 1 carries connection state changes and case 2
     * carries a tag read, matching MESSAGE_STATE_CHANGE and MESSAGE_TTF.
     */
    private final Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // MESSAGE_STRING (3) and any other code reach the default branch, which only logs.
            switch (msg.what) {
                case 1:
                    // The connection state and the device name both come from the message bundle
                    // under the BT_STATE and DEVICE_NAME keys.
                    int state = msg.getData().getInt(AnimalsRegistration.BT_STATE);
                    String deviceName = msg.getData().getString("DEVICE_NAME");
                    // State 1 logs the attempt and counts it in _tryCount, state 2 may query the
                    // reader, state 4 logs the failure; every other state is ignored.
                    switch (state) {
                        case 1:
                            Log.v("%%%%%% ", "Connected to " + deviceName + "(" + AnimalsRegistration.this._tryCount + ") ...");
                            AnimalsRegistration.this._tryCount++;
                            return;
                        case 2:
                            // connType starts at 1, so this query sequence runs only once connType
                            // has been set to 3; otherwise a connected state does nothing.
                            if (AnimalsRegistration.this.connType == 3) {
                                String deviceAddr = msg.getData().getString(AnimalsRegistration.DEVICE_ADDRESS);
                                System.out.println("deviceAddr---->" + deviceAddr);
                                // The handler for the connected address is cast to a
                                // RecordCollector. Each query below sits in its own try block, so
                                // a DeviceException from one becomes an "error:" line in the list
                                // and the remaining queries still run.
                                BTManager.RecordCollector recordCollector = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);
                                try {
                                    String deviceNo = recordCollector.getDeviceNo();
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("deviceNo:" + deviceNo);
                                } catch (DeviceException e) {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("deviceNo error:" + e.getMessage());
                                }
                                try {
                                    // Pauses this handler's thread for 3000 ms between the device
                                    // number and device type queries; an interrupt only prints its
                                    // stack trace and the queries go on.
                                    Thread.sleep(3000);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                                try {
                                    String deviceType = recordCollector.getDeviceType();
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("deviceType:" + deviceType);
                                } catch (DeviceException e) {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("deviceType error:" + e.getMessage());
                                }
                                try {
                                    String deviceVersion = recordCollector.getDeviceVersion();
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("deviceVersion:" + deviceVersion);
                                } catch (DeviceException e) {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("deviceVersion error:" + e.getMessage());
                                }
                                try {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device time:" + recordCollector.getTime().toLocaleString());
                                } catch (DeviceException e) {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device time error:" + e.getMessage());
                                }
                                try {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device recordCount:" + recordCollector.getRecordCount());
                                } catch (DeviceException e) {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device recordCount error:" + e.getMessage());
                                }
                                try {
                                    // Only the record at index 0 is read; getTypeName turns its
                                    // numeric type into a readable name, and one DeviceException
                                    // skips all four record lines together.
                                    BTManager.RecordCollector.Record record = recordCollector.getRecord(0);
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("record id:" + record.getId());
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("record recordType:" + AnimalsRegistration.this.getTypeName(record.getRecordType()));
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("record recordTime:" + record.getRecordTime().toLocaleString());
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("record data:" + record.toString());
                                } catch (DeviceException e) {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device Record error:" + e.getMessage());
                                }
                                try {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device shutDelay:" + recordCollector.getShutDelay());
                                } catch (DeviceException e) {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device shutDelay error:" + e.getMessage());
                                }
                                try {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device beepMode:" + recordCollector.getBeepMode());
                                } catch (DeviceException e) {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device beepMode error:" + e.getMessage());
                                }
                                try {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device scanMode:" + recordCollector.getScanMode());
                                } catch (DeviceException e) {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device scanMode error:" + e.getMessage());
                                }
                                try {
                                    // The task mode is written as 0 before it is read back, so the
                                    // taskMode line shows the written value when the write
                                    // succeeded and the device's previous value when it failed.
                                    recordCollector.setTaskMode(0);
                                } catch (DeviceException e) {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device setTaskMode error:" + e.getMessage());
                                }
                                try {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device taskMode:" + recordCollector.getTaskMode());
                                } catch (DeviceException e) {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device taskMode error:" + e.getMessage());
                                }
                                try {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device taskCount:" + recordCollector.getTaskCount());
                                } catch (DeviceException e) {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device taskCount error:" + e.getMessage());
                                }
                                try {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device taskId:" + recordCollector.getTaskId());
                                } catch (DeviceException e) {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device taskId error:" + e.getMessage());
                                }
                                try {
                                    BTManager.RecordCollector.TaskInfo task = recordCollector.getTask(0);
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device getTask taskId:" + task.getTaskId());
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device getTask taskName:" + task.getTaskName());
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device getTask repeatMode:" + task.getRepeatMode());
                                } catch (DeviceException e) {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device getTask error:" + e.getMessage());
                                }
                                try {
                                    // A failure here is only printed to the stack trace and adds
                                    // nothing to the list, unlike the other queries.
                                    recordCollector.disableKB();
                                } catch (DeviceException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    BTManager.RecordCollector.KBSuffix kbSuffix = recordCollector.getKBSuffix();
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device getKBSuffix prefix:" + kbSuffix.getPrefix());
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device getKBSuffix valid:" + kbSuffix.isValid());
                                } catch (DeviceException e) {
                                    AnimalsRegistration.this.mConversationArrayAdapter.add("device getKBSuffix error:" + e.getMessage());
                                }
                                // Reached on every path through this branch because none of the
                                // catch blocks rethrows, so the collector is closed once all
                                // queries are done.
                                recordCollector.close();
                                return;
                            }
                            return;
                        case 4:
                            Log.v("%%%%%% ", "Stick Connection failed!");
                            return;
                        default:
                            return;
                    }
                case 2:
                    AnimalsRegistration.strType = null;
                    AnimalsRegistration.strContent = null;
                    // These are the bundle keys the BTManager listener in connectDeviceM uses when
                    // it builds this message.
                    AnimalsRegistration.strType = msg.getData().getString(AnimalsRegistration.TAG_TYPE);
                    AnimalsRegistration.strContent = msg.getData().getString(AnimalsRegistration.TAG_CONTENT);
                    // strType is trimmed outside any try block, so the message must carry a
                    // TAG_TYPE value. The returned Tag's id is the ear tag number used for the
                    // rest of this case.
                    Tag tags = BTManager.TagMonitor.parseRecord(AnimalsRegistration.strType.trim().intern(), AnimalsRegistration.strContent);
                    Log.v("@@@@@@@@@@@@@ ", AnimalsRegistration.strType + " ### " + AnimalsRegistration.strContent + " @@@@ " + tags.getId());
                    AnimalsRegistration.this.tag_data = tags.getId();
                    Log.e("Tag Data **************", AnimalsRegistration.this.tag_data);
                    // The id is put into the ear tag field first, so datacollected, read back from
                    // the field below, holds the same text as tag_data.
                    AnimalsRegistration.eartags.setText(AnimalsRegistration.this.tag_data);
                    try {
                        String datacollected = AnimalsRegistration.eartags.getText().toString();
                        AnimalsRegistration.this.weightAdaptor = new WeightAdaptor(AnimalsRegistration.this.getApplication());
                        AnimalsRegistration.this.weightAdaptor.open();
                        // Looks the tag up in the weight records. If no animal matches, the
                        // exception from this call or from getEid is swallowed by the empty catch
                        // below and no dialog appears.
                        String tag = AnimalsRegistration.this.weightAdaptor.getSinlgeAnimalEntry(AnimalsRegistration.this.tag_data).getEid();
                        // The existing-animal dialog opens only when the stored EID equals the
                        // read id exactly; any other result leaves the form as it is.
                        if (tag.equals(AnimalsRegistration.this.tag_data)) {
                            View promptsView = LayoutInflater.from(AnimalsRegistration.this.context).inflate(R.layout.med_details, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AnimalsRegistration.this.context);
                            alertDialogBuilder.setView(promptsView);
                            AnimalsRegistration.this.identityModel = new IdentityModel();
                            AnimalsRegistration.this.summaryAdaptor = new SummaryAdaptor(AnimalsRegistration.this.getApplicationContext());
                            AnimalsRegistration.this.summaryAdaptor.open();
                            // getexisteid loads the full identity record for the EID; its values
                            // are copied into the val* fields so existageCalculation and the
                            // dialog text can read them.
                            AnimalsRegistration.this.identityModel = AnimalsRegistration.this.summaryAdaptor.getexisteid(datacollected);
                            AnimalsRegistration.this.val1 = AnimalsRegistration.this.identityModel.getEid();
                            AnimalsRegistration.this.val2 = AnimalsRegistration.this.identityModel.getVis();
                            AnimalsRegistration.this.valbreed = AnimalsRegistration.this.identityModel.getBreed();
                            AnimalsRegistration.this.val3 = AnimalsRegistration.this.identityModel.getType();
                            AnimalsRegistration.this.val4 = AnimalsRegistration.this.identityModel.getWeight();
                            AnimalsRegistration.this.val5 = AnimalsRegistration.this.identityModel.getBirth();
                            AnimalsRegistration.this.val7 = AnimalsRegistration.this.identityModel.getHerd();
                            AnimalsRegistration.this.val8 = AnimalsRegistration.this.identityModel.getCamp();
                            AnimalsRegistration.this.val9 = AnimalsRegistration.this.identityModel.getBirthdates();
                            AnimalsRegistration.this.val10 = AnimalsRegistration.this.identityModel.getDam();
                            AnimalsRegistration.this.val11 = AnimalsRegistration.this.identityModel.getSire();
                            AnimalsRegistration.this.valdest = AnimalsRegistration.this.identityModel.getDest();
                            AnimalsRegistration.this.valgender = AnimalsRegistration.this.identityModel.getGender();
                            AnimalsRegistration.this.valgroup = AnimalsRegistration.this.identityModel.getGrou();
                            AnimalsRegistration.this.valbirthweight = AnimalsRegistration.this.identityModel.getBrthwe();
                            AnimalsRegistration.this.valweanweight = AnimalsRegistration.this.identityModel.getWeanwe();
                            AnimalsRegistration.this.valtwel = AnimalsRegistration.this.identityModel.getTwewe();
                            AnimalsRegistration.this.valeight = AnimalsRegistration.this.identityModel.getEigwe();
                            AnimalsRegistration.this.valtwent = AnimalsRegistration.this.identityModel.getTwenwe();
                            AnimalsRegistration.this.valgranddam = AnimalsRegistration.this.identityModel.getDamgrand();
                            AnimalsRegistration.this.valgrandsire = AnimalsRegistration.this.identityModel.getDamgrandsire();
                            AnimalsRegistration.this.damcalv = AnimalsRegistration.this.identityModel.getDamcalving();
                            AnimalsRegistration.this.damwean = AnimalsRegistration.this.identityModel.getDamwean();
                            AnimalsRegistration.this.weanper = AnimalsRegistration.this.identityModel.getWeanper();
                            AnimalsRegistration.this.valsiredamgrand = AnimalsRegistration.this.identityModel.getSiregrand();
                            AnimalsRegistration.this.valsiresiregrand = AnimalsRegistration.this.identityModel.getSiregrandsire();
                            AnimalsRegistration.this.unitofmes = AnimalsRegistration.this.identityModel.getCategory();
                            // Turns val9, the stored birth day count, into val6, the age in days
                            // shown in the dialog.
                            AnimalsRegistration.this.existageCalculation();
                            ((EditText) promptsView.findViewById(R.id.details)).setText("EID:\t" + AnimalsRegistration.this.val1 + "\nVisual No:\t" + AnimalsRegistration.this.val2 + "\nType:\t" + AnimalsRegistration.this.val3 + ("\nDestination:\t" + AnimalsRegistration.this.valdest) + ("\nBreed:\t" + AnimalsRegistration.this.valbreed) + "\nDOB:\t" + AnimalsRegistration.this.val5 + "\nAge in days:\t" + AnimalsRegistration.this.val6 + ("\nGender:\t" + AnimalsRegistration.this.valgender) + ("\nGroup:\t" + AnimalsRegistration.this.valgroup) + "\nCamp:\t" + AnimalsRegistration.this.val8 + "\nCurrent Weight:\t" + (AnimalsRegistration.this.val4 + AnimalsRegistration.this.unitofmes) + ("\nBirth Weight:\t" + AnimalsRegistration.this.valbirthweight + AnimalsRegistration.this.unitofmes) + ("\nWean Weight:\t" + AnimalsRegistration.this.valweanweight + AnimalsRegistration.this.unitofmes) + ("\n12 Month Weight:\t" + AnimalsRegistration.this.valtwel + AnimalsRegistration.this.unitofmes) + ("\n18 Month Weight:\t" + AnimalsRegistration.this.valeight + AnimalsRegistration.this.unitofmes) + ("\n24 Month Weight:\t" + AnimalsRegistration.this.valtwent + AnimalsRegistration.this.unitofmes) + ("\nDam Id:\t" + AnimalsRegistration.this.val10) + ("\nGrand Dam Id:\t" + AnimalsRegistration.this.valgranddam) + ("\nGrand Sire Id:\t" + AnimalsRegistration.this.valgrandsire) + ("\nDam Calving Weight:\t" + AnimalsRegistration.this.damcalv + AnimalsRegistration.this.unitofmes) + ("\nDam Wean Weight:\t" + AnimalsRegistration.this.damwean + AnimalsRegistration.this.unitofmes) + ("\nWean %:\t" + AnimalsRegistration.this.weanper) + ("\nSire Id:\t" + AnimalsRegistration.this.val11) + ("\nGrand Dam Id:\t" + AnimalsRegistration.this.valsiredamgrand) + ("\nGrand Sire Id:\t" + AnimalsRegistration.this.valsiresiregrand));
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.dismiss();
                            // The ear tag field is cleared before the dialog is shown, so the form
                            // does not keep the id of an animal that is already registered.
                            AnimalsRegistration.eartags.setText("");
                            alertDialog.dismiss();
                            alertDialog.show();
                            AnimalsRegistration.eartags.setFocusable(true);
                        }
                    } catch (Exception e) {
                    }
                    // org_tag_data and tag_data1 keep the full id, because tag_data is cut down to
                    // the part after its first three characters on the next lines.
                    AnimalsRegistration.this.org_tag_data = AnimalsRegistration.this.tag_data;
                    AnimalsRegistration.this.tag_data1 = AnimalsRegistration.this.tag_data;
                    // The id needs at least three characters here. For an id of "123456789012345",
                    // tag_data2 becomes "123" and tag_data becomes "456789012345".
                    AnimalsRegistration.this.tag_data = AnimalsRegistration.this.tag_data.substring(3);
                    AnimalsRegistration.this.tag_data2 = AnimalsRegistration.this.tag_data1.substring(0, 3);
                    Log.v("()()()()()()()()", AnimalsRegistration.this.tag_data2);
                    // Drops the first three digits, which are kept separately in tag_data2, and
                    // reads the rest as a decimal number.
                    try {
                    // For a remainder of "000000000005" the parsed value is 5 and the binary text
                    // is "101"; the loop below then adds 35 leading zeros. A remainder that is not
                    // a decimal number leaves this block through the NumberFormatException catch.
                    String banary = Long.toBinaryString(Long.parseLong(AnimalsRegistration.this.tag_data));
                    Log.v("!!!!!!!!!!!!", "" + banary + " ^^^^ " + banary.length());
                    // Left-pads to exactly 38 bits. Values of 2^38 or more are already longer and
                    // keep their length, since the loop only adds digits.
                    if (banary.length() < 38) {
                        do {
                            banary = "0" + banary;
                        } while (banary.length() < 38);
                    }
                    int sd = banary.length();
                    Log.e("%%%%%%%%%%%%%%", "" + sd);
                    // The three leading digits are converted the same way without padding; for
                    // "123" that gives "1111011". A 16-bit prefix is then put in front, and which
                    // of the two prefixes is used depends on whether those digits contain "826".
                    String banary1 = Long.toBinaryString(Long.parseLong(AnimalsRegistration.this.tag_data2));
                    if (AnimalsRegistration.this.tag_data2.contains("826")) {
                        banary1 = "1000001000000000" + banary1;
                    } else {
                        banary1 = "1000000000000000" + banary1;
                    }
                    // Joins the prefixed leading bits in front of the 38-bit id bits. For the
                    // "123" example the string is the chosen prefix, then "1111011", then the
                    // padded id bits.
                    banary = banary1 + "" + banary;
                    Log.e("*******************", banary);
                    Log.e("Here..................", "");
                    } catch (NumberFormatException e) {
                    }
                    // Returns so that case 2 does not run into the default branch's log.
                    return;
                default:
                    Log.e("CCCCCCCCCCCCCC", "default");
                    return;
            }
        }
    };
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";
    /**
     * eartags is assigned in onCreate, written by both handlers and read by the next button, so no
     * tag message may be handled before onCreate has run.
     */
    public static EditText eartags;
    public static Spinner mySpinner;
    public static Spinner mySpinner2;
    public static RadioButton rbtmale;
    public static RadioButton rbtfemale;
    public static EditText dam;
    public static EditText sire;
    public static AutoCompleteTextView etbreed;
    public static EditText vis;
    public static Spinner spinner;
    public static TextView tvcurrent;
    public static TextView tvmale;
    public static TextView tvfemale;
    public static TextView tv_pg;
    public static TextView tv_notpg;
    /**
     * Table and column names of the animal registration table.
     */
    public static final String DB_TABLEANIMREG = "animalregistration";
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_VISUAL = "visualno";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_BREED = "breed";
    public static final String COLUMN_GENDER = "gender";
    public static final String COLUMN_BIRTHDATE = "birthdate";
    public static final String COLUMN_AGE = "age";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_CALVINGDATE = "calvingdate";
    public static final String COLUMN_HERD = "herd";
    public static final String COLUMN_PADDLOCK = "paddlockname";
    public static final String COLUMN_TODAY = "dateToday";
    public static final String COLUMN_ALIVE = "isalive";
    public static final String COLUMN_DEST = "destination";
    public static final String COLUMN_DATEBIRTH = "birthDateMili";
    public static final String COLUMN_WEIGHT = "weight";
    public static final String COLUMN_BIRTHWEIGHT = "birthweight";
    public static final String COLUMN_WEANWEIGHT = "weanweight";
    public static final String COLUMN_TWELVEWEIGHT = "m12weight";
    public static final String COLUMN_TWENTYFOURWEIGHT = "m24weight";
    public static final String COLUMN_EIGHTEENWEIGHT = "m18weight";
    public static final String COLUMN_SIRETAGNR = "siretagnr";
    public static final String COLUMN_DAMTAGNR = "damTagNr";
    public static final String COLUMN_GRAND_DAMID = "granddamsire";
    public static final String COLUMN_GRANDDAM = "granddam";
    public static final String COLUMN_GRAND_SIREID = "grandsiresire";
    public static final String COLUMN_CALVINGWEIGHT = "damweightatcalving";
    public static final String COLUMN_DAMWEANWEIGHT = "damweightatwean";
    public static final String COLUMN_WEANPERCENT = "weanpercent";
    public static final String COLUMN_GRANDSIRE = "grandsire";
    public static final String COLUMN_GROUPNAME = "groupentry";
    public static final String COLUMN_SURROGATE = "surrogat";
    /**
     * Bundle keys for the messages _mHandler reads. TAG_TYPE and TAG_CONTENT are filled by the tag
     * listener; BT_STATE, DEVICE_NAME and DEVICE_ADDRESS are read from state change messages.
     */
    public static final String BT_STATE = "BT_STATE";
    public static final String BT_DEVICE = "BT_DEVICE";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String TAG_CONTENT = "TAG_CONTENT";
    public static final String STR_CONTENT = "STR_CONTENT";
    /**
     * Message codes: 1 and 2 are the cases _mHandler handles, and 3 reaches its default branch.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_STRING = 3;
    public static final int MESSAGE_TTF = 2;
    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    private static final int REQUEST_CONNECT_DEVICE_C = 3;
    Button calc;
    String State, dob, ccc, geting, mth, day, yrs;
    String unitofmes, unitsss, uma, us;
    int counter;
    private AutocompleteAdaptor sqlliteCountryAssistant;
    /**
     * val1 to val11 hold the record of an existing animal and are filled by the three lookup
     * paths. existageCalculation reads val9 and writes val6, and addDamData stores val1.
     */
    String val1, val2, val3, val4, val5, val6, val22, val7, val8, val9, val10, val11, damwean;
    SummaryAdaptor summaryAdaptor;
    IdentityModel identityModel;
    weight weightmodel;
    calfModel calfModels;
    CalfAdaptor calfAdaptor;
    WeightAdaptor weightAdaptor;
    GenSettingsModel genSettingsModel;
    CategoryModel categoryModel;
    NamingConvention namingConvention;
    Namingmodel namingmodel;
    String camp, campdetails, camps, newcamp, selectcamp;
    String country, dates, g, jina, timesms, weanpercent;

    String damcalv, valtwel, valeight, valgranddam, valtwent, valsiresiregrand;
    String valbirthweight, valweanweight, weanper, valdest, valsiredamgrand;
    String animal, calving;

    /**
     * valuestostore stays empty until a birth date is picked in the date dialog; the next button
     * refuses to continue while it is empty.
     */
    String valgender, valgroup, valgrandsire, valbreed, valuestostore = "", ddd = "";
    /**
     * Collects the text lines produced by the device queries in _mHandler, one add per value or
     * error.
     */
    ArrayAdapter<String> mConversationArrayAdapter;
    /**
     * The activity itself, used to inflate the dialog layout and build dialogs from inside
     * listeners and handlers.
     */
    Context context = this;
    AutoCompleteTextView type, destiny;
    EditText age, dp, dip, sell, ssu, ai, move, damdetails, siredetails, eighteen, conditions, flush, birthWeight, weanWeight, twelv, twentyfour, etweight, selectedanimcat, weidata;
    CheckBox embcalf;
    RadioButton rdfemale, rdmale;
    Spinner groupsel;
    public String data;
    private String returneddata;
    Spinner gen;
    Spinner spherd;
    SpinnersAdaptor spinnersAdaptor;
    private int tagdata;
    /**
     * readBuffer collects the bytes of the line being received, and readBufferPosition is both the
     * next write index and the length of that line. Both are reset when a reader thread starts and
     * after each newline.
     */
    byte[] readBuffer;
    int readBufferPosition;
    int db;
    public int t_id;
    int du;
    private String mother_tag;
    /**
     * tag_data holds the full tag id until case 2 of _mHandler cuts off its first three
     * characters, which are then kept in tag_data2; tag_data1 keeps the full id.
     */
    private String tag_data, tag_data1, tag_data2;
    private String org_tag_data;
    public int m_id;
    int dfx;
    //select monitor dialog box
    private String _title = "select Monitor";
    /**
     * Reset to 1 by connectDeviceM and increased by one for each state-1 message in _mHandler.
     */
    private int _tryCount = 1;
    /**
     * Holds the MAC address passed to BTManager.startMonitor in connectDeviceM.
     */
    private String _deviceAddress = null;
    /**
     * Selects the behaviour for state 2 in _mHandler; only the value 3 triggers the device
     * queries.
     */
    private int connType = 1;
    int outlet_name;
    SharedPreferences preferences;
    private String providername, select_id;
    private boolean child;

    String devicenam;
    public String rfidsetting;
    HHRDEVICE hhrdevice;
    MovementAdaptor movementAdaptor;
    /**
     * animyr is the birth day count set by the date dialog as year*365 + (month+1)*30 + day, and
     * is sent as both AGE and DATEBIRTH.
     */
    int animyr, animday, animmonth;
    /**
     * dateRegister is the registration date as year/month/day without zero padding and with a
     * 1-based month; for month 3 and day 7 it ends in "/3/7".
     */
    String dateRegister, currDate;
    TextView todaydate, tvt, tx;
    private final static UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Written by closeBT and by the reader threads on different threads; volatile makes a reader
     * loop see closeBT's true value and stop.
     */
    volatile boolean stopWorker;
    /**
     * mmInStream, mmOutStream and mmSocket are shared by ConnectionThread, the ConnectedThreads
     * readers and closeBT; closeBT closes each one and sets it to null.
     */
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    private BluetoothSocket mmSocket = null;


    /**
     * Converts a binary string to hex, four bits per digit. The result keeps the leading space it
     * starts from, so "10101111" gives " AF". Text with any character other than 0 or 1, or with a
     * length that is not a multiple of 4, gives null. An empty string gives " ".
     */
    public static String conv(String args) {
        // hex digits and their 4-bit binary forms
        String hex[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
        String bin[] = {"0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111", "1000", "1001", "1010", "1011", "1100", "1101", "1110", "1111"};
        int i, j;
        String hextoconvert = " ";

        boolean containcharacterOtherthan1or0 = false;

        // Flags the input once any character is neither 0 nor 1; the loop still visits every
        // character.
        for (int k = 0; k < args.length(); k++) {
            if (String.valueOf(args.charAt(k)).equals("0") || String.valueOf(args.charAt(k)).equals("1")) {

            } else {
                containcharacterOtherthan1or0 = true;
            }
        }

        if (args.length() % 4 == 0 && !containcharacterOtherthan1or0) // only binary strings whose length is a multiple of 4
        {

            for (i = 0; i < args.length(); i += 4) {
                // Linear search of the 16 four-bit patterns. Exactly one matches each group,
                // because the input was checked to hold only 0 and 1.
                for (j = 0; j < bin.length; j++) {
                    if (bin[j].equals(args.substring(i, i + 4))) {

                        hextoconvert = hextoconvert + hex[j];
                    }
                }
            }

            System.out.println("the result is :" + hextoconvert);
        } else {
            System.out.println("enter a binary number with length of muliplier of 4 ");
            hextoconvert = null;
        }
        return hextoconvert;

    }

    /**
     * Reads the text as groups of four 0/1 digits weighted 8, 4, 2 and 1 and appends each group's
     * hex digit to the returneddata field, which keeps its value between calls. For "1010" the sum
     * is 8+0+2+0 = 10, so "A" is appended. A trailing group shorter than four digits adds nothing,
     * and a character that is not a decimal digit makes Integer.parseInt throw.
     */
    public String convHex(String ascii) {
        int byte1 = 1;
        int a1 = 0;
        for (int i = 0; i < ascii.length(); i++) {
            if (byte1 == 1) {
                a1 = a1 + (Integer.parseInt("" + ascii.charAt(i)) * 8);
            } else if (byte1 == 2) {
                a1 = a1 + (Integer.parseInt("" + ascii.charAt(i)) * 4);
            } else if (byte1 == 3) {
                a1 = a1 + (Integer.parseInt("" + ascii.charAt(i)) * 2);
            } else if (byte1 == 4 || i < ascii.length() + 1) {
                a1 = a1 + (Integer.parseInt("" + ascii.charAt(i)) * 1);
                // Set to 0 so that the increment at the end of the loop starts the next group at
                // 1.
                byte1 = 0;
                // Digits below 10 replace a null returneddata. The letter branches append to it,
                // so while returneddata is still null a first letter digit yields "null" followed
                // by the letter, by Java string concatenation.
                if (a1 < 10) {
                    Log.v("", Integer.toString(a1));
                    if (returneddata == null) {
                        returneddata = Integer.toString(a1);

                    } else {
                        returneddata = returneddata + a1;
                    }
                } else if (a1 == 10) {
                    Log.v("", "A");
                    returneddata = returneddata + "A";

                } else if (a1 == 11) {
                    Log.v("", "B");
                    returneddata = returneddata + "B";
                } else if (a1 == 12) {
                    Log.v("", "C");
                    returneddata = returneddata + "C";
                } else if (a1 == 13) {
                    Log.v("", "D");
                    returneddata = returneddata + "D";
                } else if (a1 == 14) {
                    Log.v("", "E");
                    returneddata = returneddata + "E";
                } else if (a1 == 15) {
                    Log.v("", "F");
                    returneddata = returneddata + "F";
                }
                a1 = 0;
            }
            byte1++;

        }
        return returneddata;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_stepone);
        // Opens the database into the static field that rfidsname and addDamData use.
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Turns the adapter on without asking the user. enable() returns before the radio is on,
        // so the connection attempts below can begin while it is still switching on.
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
        // Builds today and dateRegister from the current date; the same values are computed again
        // further down in onCreate.
        final Calendar calendars = Calendar.getInstance();
        today = calendars.get(Calendar.MONTH);
        today = today + 1;
        yrs = "" + calendars.get(Calendar.YEAR);
        day = "" + calendars.get(Calendar.DAY_OF_MONTH);
        dateRegister = yrs + "/" + today + "/" + day;

        FloatingActionButton btn_next = (FloatingActionButton) findViewById(R.id.next);
        // Checks the fields in a fixed order and shows a toast for the first one that fails. Only
        // when all checks pass does it start Registersteptwo and finish this screen. The ear tag
        // itself is not checked, so an empty tag is passed on.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = eartags.getText().toString();
                String visual = vis.getText().toString();
                String gender = gen.getSelectedItem().toString();
                String types = type.getText().toString();
                String br = etbreed.getText().toString();
                String dest = destiny.getText().toString();

                if (visual.length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter animal's visual number", Toast.LENGTH_SHORT).show();
                } else if (gender.equals("Select Gender")) {
                    Toast.makeText(getApplicationContext(), "Please enter animal's gender", Toast.LENGTH_SHORT).show();
                } else if (types.length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter animal's type", Toast.LENGTH_SHORT).show();
                } else if (br.length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter animal's breed", Toast.LENGTH_SHORT).show();
                } else if (dest.length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter animal's destination", Toast.LENGTH_SHORT).show();
                } else if (valuestostore.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please select animal's date of birth", Toast.LENGTH_SHORT).show();
                } else {
                    Intent nana = new Intent(AnimalsRegistration.this, Registersteptwo.class);
                    nana.putExtra("EID", tag);
                    nana.putExtra("VISUAL", visual);
                    nana.putExtra("TYPE", types);
                    nana.putExtra("DESTINATION", dest);
                    nana.putExtra("BREED", br);
                    nana.putExtra("DOB", valuestostore);
                    nana.putExtra("GENDER", gender);
                    // AGE and DATEBIRTH both carry animyr, the birth day count from the date
                    // dialog; STATE and CALVINGDATE carry the values set by the gender listener or
                    // onResume.
                    nana.putExtra("AGE", animyr);
                    nana.putExtra("DATEBIRTH", animyr);
                    nana.putExtra("STATE", animal);
                    nana.putExtra("CALVINGDATE", calving);
                    nana.putExtra("TODAY", dateRegister);
                    startActivity(nana);
                    finish();
                }
            }
        });

        age = (EditText) findViewById(R.id.et_age);
        eartags = (EditText) findViewById(R.id.et_eartag);
        type = (AutoCompleteTextView) findViewById(R.id.et_type);

        Button scan = (Button) findViewById(R.id.button42);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the barcode scanner and finishes this screen, so values typed so far are
                // not kept here.
                final Intent bar = new Intent(AnimalsRegistration.this, barcodeScanner.class);
                startActivity(bar);
                finish();
            }
        });

        gen = (Spinner) findViewById(R.id.spinner_gender);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.Gender, android.R.layout.simple_list_item_1);
        gen.setAdapter(adapter);

        // Female and Male both set animal and calving to "N/A" and record the gender in State; any
        // other item leaves the previous values.
        gen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String gender = gen.getSelectedItem().toString();
                if (gender.equals("Female")) {
                    animal = "N/A";
                    State = "Female";
                    calving = "N/A";
                } else {
                    if (gender.equals("Male")) {
                        animal = "N/A";
                        State = "Male";
                        calving = "N/A";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Picks the reader type from the stored device record. A name other than "HHR" goes
        // through the BTManager tag monitor by MAC address, while "HHR" gets a new myhandler and a
        // raw socket connection. Any exception, such as a missing device record, is swallowed and
        // no reader is started.
        try {
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getHHR();
            String devicename = hhrdevice.getName();
            // devicenam takes the name from the newest row of the rfiddevice table.
            devicenam = rfidsname();
            if (!devicename.equals("HHR")) {
                connectDeviceM();
                Log.e("aaa", "niko hapa men");

            } else {
                handler = new myhandler();
                connectEvent();
                Log.e("aaa", "niko hapa jo");
            }
        } catch (Exception e) {

        }
        // Recomputes today and dateRegister with the same formula as above; the result matches
        // unless the day changed in between.
        final Calendar calendar = Calendar.getInstance();
        today = calendar.get(Calendar.MONTH);
        today = today + 1;
        yrs = "" + calendar.get(Calendar.YEAR);
        day = "" + calendar.get(Calendar.DAY_OF_MONTH);
        dateRegister = yrs + "/" + today + "/" + day;
        calc = (Button) findViewById(R.id.bt_compute);
        // Opens a date dialog preset to today; picking a date fills the button text, valuestostore
        // and animyr.
        calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog dpd = new DatePickerDialog(AnimalsRegistration.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // show the chosen date on the button
                        calc.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);

                        valuestostore = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        // Approximates the date as a day count with 30-day months and 365-day
                        // years, the same formula existageCalculation applies to the current date.
                        // For example, month index 2 and day 10 give 90 + 10 + 365*year.
                        int valuemonth = (monthOfYear + 1) * 30;
                        int valueyear = year * 365;
                        animyr = valuemonth + valueyear + dayOfMonth;
                    }

                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        birthWeight = (EditText) findViewById(R.id.et_birthweight);
        twelv = (EditText) findViewById(R.id.et_twelveweight);
        twentyfour = (EditText) findViewById(R.id.et_twentyfourweight);
        eighteen = (EditText) findViewById(R.id.et_thirweight);
        vis = (EditText) findViewById(R.id.et_textvisual);
        // On each change the typed visual number is looked up. When a stored animal has the same
        // visual number, a toast and a short record dialog appear and the field is cleared. Lookup
        // failures, including no match, are only logged.
        vis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String data = vis.getText().toString();
                    weightAdaptor = new WeightAdaptor(getApplication());
                    weightAdaptor.open();
                    weightmodel = new weight();
                    // getSinlgeAnimalEID is queried with the visual number, and its getVis value
                    // decides whether the animal already exists.
                    weightmodel = weightAdaptor.getSinlgeAnimalEID(data);
                    String tagsv = weightmodel.getVis();
                    if (data.equals(tagsv)) {
                        Toast.makeText(getApplicationContext(), "Entry already Exists", Toast.LENGTH_LONG).show();
                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.med_details, null);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setView(promptsView);

                        Button btn_close = (Button) promptsView.findViewById(R.id.closing);
                        identityModel = new IdentityModel();
                        summaryAdaptor = new SummaryAdaptor(getApplicationContext());
                        summaryAdaptor.open();
                        identityModel = summaryAdaptor.getvisualexist(data);
                        val1 = identityModel.getEid();

                        val2 = identityModel.getVis();
                        valbreed = identityModel.getBreed();
                        val3 = identityModel.getType();
                        val4 = identityModel.getWeight();
                        val5 = identityModel.getBirth();
                        val7 = identityModel.getHerd();
                        val8 = identityModel.getCamp();
                        val9 = identityModel.getBirthdates();
                        val10 = identityModel.getDam();
                        val11 = identityModel.getSire();
                        valdest = identityModel.getDest();
                        valgender = identityModel.getGender();
                        valgroup = identityModel.getGrou();
                        valbirthweight = identityModel.getBrthwe();
                        valweanweight = identityModel.getWeanwe();
                        valtwel = identityModel.getTwewe();
                        valeight = identityModel.getEigwe();
                        valtwent = identityModel.getTwenwe();
                        valgranddam = identityModel.getDamgrand();
                        valgrandsire = identityModel.getDamgrandsire();
                        damcalv = identityModel.getDamcalving();
                        damwean = identityModel.getDamwean();
                        weanper = identityModel.getWeanper();
                        valsiredamgrand = identityModel.getSiregrand();
                        valsiresiregrand = identityModel.getSiregrandsire();
                        unitofmes = identityModel.getCategory();
                        existageCalculation();
                        EditText title = (EditText) promptsView.findViewById(R.id.details);
                        // This dialog shows only the fields from EID through birth weight, fewer
                        // than the tag-read dialogs.
                        title.setText("EID:\t" + val1 + "\nVisual No:\t" + val2 + "\nType:\t" + val3 + "\nDestination:\t" + valdest + "\nBreed:\t" + valbreed + "\nDOB:\t" + val5 + "\nAge in days:\t" + val6 + "\nGender:\t" + valgender + "\nGroup:\t" + valgroup + "\nCamp:\t" + val8 + "\nCurrent Weight:\t" + val4 + unitofmes + "\nBirth Weight:\t" + valbirthweight + unitofmes);
                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        btn_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.dismiss();
                        // Clearing the field fires onTextChanged again with empty text, which runs
                        // one more lookup for the empty string.
                        vis.setText("");
                        alertDialog.dismiss();
                        alertDialog.show();
                        vis.setFocusable(true);

                    }
                } catch (Exception e) {
                    Log.v("erooorhjgkkjhkh", "eroor while insert");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        destiny = (AutoCompleteTextView) findViewById(R.id.et_dest);
        weanWeight = (EditText) findViewById(R.id.et_weanweight);

        etbreed = (AutoCompleteTextView) findViewById(R.id.et_breed);
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();

        // Type suggestions come from spinnersAdaptor.getAllType once, when the screen is created.
        String[] spinnerLists = spinnersAdaptor.getAllType();
        ArrayAdapter<String> spinnerAdaptpr = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, spinnerLists);
        type.setAdapter(spinnerAdaptpr);

        // Opens the suggestion list on any touch and sets the threshold to 1 character. Returning
        // false lets normal touch handling, such as focus and cursor placement, go on.
        type.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                type.showDropDown();
                type.setThreshold(1);
                return false;
            }
        });

        // Each change to the type text reloads the breed and destination suggestion lists for that
        // type from a newly opened AutocompleteAdaptor; on an error the catch swallows it and the
        // old lists stay.
        type.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String typeofanim = type.getText().toString();
                    Log.e("dddddddddddddd", "dwwwwwwwwwwwwwwww" + typeofanim);
                    sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
                    sqlliteCountryAssistant.open();

                    String[] animalbreed = sqlliteCountryAssistant.getAllbree(typeofanim);
                    ArrayAdapter<String> adaptr = new ArrayAdapter<String>(AnimalsRegistration.this, android.R.layout.simple_dropdown_item_1line, animalbreed);
                    etbreed.setAdapter(adaptr);
                    etbreed.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            etbreed.showDropDown();
                            etbreed.setThreshold(1);
                            return false;
                        }
                    });

                    String[] animaldest = sqlliteCountryAssistant.getAllDest(typeofanim);
                    ArrayAdapter<String> adapttr = new ArrayAdapter<String>(AnimalsRegistration.this, android.R.layout.simple_dropdown_item_1line, animaldest);
                    adapttr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    destiny.setAdapter(adapttr);
                    destiny.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            destiny.showDropDown();
                            destiny.setThreshold(1);
                            return false;
                        }
                    });
                } catch (Exception e) {

                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Finds the stored reader's name among the bonded Bluetooth devices and starts a
     * ConnectionThread for each bonded device with that exact name. A bonded device whose name is
     * null makes the comparison throw, which the catch swallows, ending the search.
     */
    public void connectEvent() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getHHR();
            String devicenams = hhrdevice.getName();
            Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
            Iterator<BluetoothDevice> iterator = pairedDevices.iterator();
            //Iterate over paired devices and check if target device exists
            while (iterator.hasNext()) {
                BluetoothDevice device = iterator.next();
                if (device.getName().equals(devicenams)) {
                    ConnectionThread ct = new ConnectionThread(device);
                    ct.start();
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Returns the rfidname of the rfiddevice row with the largest _id, since SQLite takes the bare
     * columns of a MAX query from that row. The aggregate yields a single row, so an empty table
     * returns null; any query error also leaves the result null.
     */
    public String rfidsname() {
        String devicename = null;
        try {
            String getdevice = "SELECT MAX(_id),rfidname,rfidmac FROM rfiddevice";
            Cursor cursor1 = database.rawQuery(getdevice, null);
            cursor1.moveToFirst();
            if (!cursor1.isAfterLast()) {
                do {
                    devicename = cursor1.getString(1);
                    cursor1.getString(2);
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        } catch (Exception e) {

        }
        return devicename;
    }

    /**
     * Starts the BTManager tag monitor on the MAC address of the stored device. The listener wraps
     * each read's type and content in a MESSAGE_TTF message for _mHandler, so parsing and UI
     * updates happen on the handler's thread rather than on the thread that calls onReceive. Any
     * exception is swallowed, leaving no listener bound.
     */
    private void connectDeviceM() {
        try {
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getHHR();
            String devicenamesh = hhrdevice.getMacs();
            _deviceAddress = devicenamesh;
            _tryCount = 1;
            BTManager.TagMonitor createMonitor = BTManager.startMonitor(_deviceAddress);
            BTManager.TagListener tagListener = new BTManager.TagListener() {

                @Override
                public void onReceive(String strType, String strContent) {
                    Log.v("$$$$$$$$$$$$$$ ", strType + " %% " + strContent);
                    Message msg = _mHandler.obtainMessage(MESSAGE_TTF);
                    Bundle bundle = new Bundle();
                    bundle.putString(TAG_TYPE, strType);
                    bundle.putString(TAG_CONTENT, strContent);
                    msg.setData(bundle);
                    _mHandler.sendMessage(msg);
                }
            };

            createMonitor.bindTagListener(tagListener);
        } catch (Exception e) {

        }
    }

    /**
     * Runs the top-level ConnectedThreads reader on a connected socket; its constructor stores the
     * socket and input stream in the shared fields before the thread starts.
     */
    private void startreading(BluetoothSocket socket) {
        ConnectedThreads cts = new ConnectedThreads(socket);
        cts.start();
    }

    private void connectionFailed() {
    }

    private void connectionLost() {
        Log.d("TAG", "Connection lost method *** InputStream Reader");

    }

    /**
     * Stops the reader loop through stopWorker, then closes and nulls the output stream, the input
     * stream and the socket, ignoring each close error. mmSocket is already null when safeClose is
     * called, so that call does nothing.
     */
    void closeBT() throws IOException {

        try {
            stopWorker = true;
            if (mmOutStream != null) {
                try {
                    mmOutStream.close();
                } catch (Exception e) {
                }
                mmOutStream = null;
            }

            if (mmInStream != null) {
                try {
                    mmInStream.close();
                } catch (Exception e) {
                }
                mmInStream = null;
            }

            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (Exception e) {
                }
                mmSocket = null;
            }

            safeClose(mmSocket);
        } catch (NullPointerException npe) {


            npe.printStackTrace();

        } catch (Exception e) {

            e.printStackTrace();

        }

    }


    public void disconnect() throws IOException {
        safeClose(mmSocket);
    }

    /**
     * Calls close up to three times, waiting 100 ms after each IOException. The loop does not stop
     * on success, so close runs three times even when the first call works; a null argument does
     * nothing.
     */
    private void safeClose(Closeable c) {
        if (c != null) {
            int retries = 3;

            while (retries > 0) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }

                retries--;

            }
        }

    }

    /**
     * Finishes the activity and interrupts the calling thread. ConnectionThread.currentThread() is
     * the static Thread method, so both lines interrupt the same thread.
     */
    protected void endThread() {
        super.finish();
        stopWorker = false;

        Thread.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();
    }

    /**
     * Back opens Display and finishes this screen, then still passes the key on to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(AnimalsRegistration.this, Display.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Maps the numeric tag type reported for a record to a readable name. Any code not listed
     * gives "unknown type : " plus the number, so 99 gives "unknown type : 99".
     */
    private String getTypeName(int type) {
        if (type == 65) {
            return "FDX-M";
        }
        if (type == 64) {
            return "ISO11784 FDX-B";
        }
        if (type == 16) {
            return "ISO11784 HDX";
        }
        if (type == 240) {
            return "BARCODE";
        }
        if (type == 32) {
            return "ID64";
        }
        if (type == 128) {
            return "HITAGS";
        }
        return "unknown type : " + type;
    }

    /**
     * Connects to one bonded device over RFCOMM on its own thread and hands the connected socket
     * to a reader thread. Its mmSocket field hides the activity's field of the same name, so
     * closeBT does not close the socket held here.
     */
    private class ConnectionThread extends Thread {

        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;

        public ConnectionThread(BluetoothDevice device) {
            // Use a temporary object that is later assigned to mmSocket
            BluetoothSocket tmp = null;
            // Clears the shared streams, so that no stream from an earlier connection is read
            // before the new reader sets them.
            mmInStream = null;
            mmOutStream = null;

            // Get a BluetoothSocket to connect with the given BluetoothDevice
            mmDevice = device;
            Log.e("", "mmDevice" + mmDevice);
            try {
                // MY_UUID is the Serial Port Profile UUID
                tmp = device.createRfcommSocketToServiceRecord(MY_UUID);
            } catch (IOException e) {
            }
            // If socket creation failed, mmSocket is null, and run() then returns without
            // connecting.
            mmSocket = tmp;
        }

        @Override
        public void run() {
            // Unlike a failed connect below, this early return schedules no retry.
            if (mmSocket == null) {
                Log.e("TAG", "Socket not created");
                return;
            }
            // connect() blocks this thread until the link is up or fails; on success the socket
            // goes to startreading.
            try {
                //Connect to bluetooth address
                mmSocket.connect();
                Log.e("TAG", "Socket Connect");
                startreading(mmSocket);
            } catch (IOException connectException) {


                // After a failed connect, a socket on RFCOMM channel 1 is created through
                // reflection on the device object and connected, replacing this thread's socket.
                try {
                    // fall back to the hidden createRfcommSocket method on channel 1
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(mmDevice, 1);
                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);
                } catch (Exception e2) {
                    Log.v("Couldn't connection!", String.valueOf(e2.getMessage()));
                    // If the fallback also fails, the whole device setup is run again on the UI
                    // thread 3 s later. This can start another ConnectionThread, so it retries
                    // every 3 s as long as connections fail and the screen is open.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            Log.v("Connection Lost....", "Connection to the scale Lost, ReConnecting...");
                            try {
                                // Repeats the device choice from onCreate, so the retry switches
                                // to the BTManager monitor if the stored name is no longer "HHR".
                                hhrdevice = new HHRDEVICE();
                                movementAdaptor = new MovementAdaptor(getApplicationContext());
                                movementAdaptor.open();
                                hhrdevice = movementAdaptor.getHHR();
                                String devicename = hhrdevice.getName();
                                devicenam = rfidsname();
                                if (!devicename.equals("HHR")) {
                                    connectDeviceM();
                                    Log.e("aaa", "niko hapa men");

                                } else {
                                    handler = new myhandler();
                                    connectEvent();

                                    Log.e("aaa", "niko hapa jo");
                                }
                            } catch (Exception e) {

                            }
                        }
                    }, 3000);
                    try {
                        // Runs right after the retry is scheduled, so the shared streams and
                        // socket are closed and stopWorker is set before the retry starts a new
                        // connection 3 s later.
                        closeBT();
                    } catch (IOException e3) {
                    }
                }
            }

        }


        /**
         * Will cancel an in-progress connection, and close the socket
         */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }

        /**
         * A reader nested in ConnectionThread that works like the top-level ConnectedThreads but
         * with a 1 MiB line buffer. Inside it, mmSocket resolves to ConnectionThread's field,
         * while the streams are the activity's.
         */
        private class ConnectedThreads extends Thread {
            public ConnectedThreads(BluetoothSocket socket) {
                Log.d("TAG", "create ConnectedThread: ");
                // Assigns the enclosing ConnectionThread's socket field, the nearest field with
                // this name.
                mmSocket = socket;
                InputStream tmpIn = null;
                OutputStream tmpOut = null;

                // Get the input stream, using temp objects
                try {

                    tmpIn = socket.getInputStream();
                } catch (IOException e) {
                    Log.e("TAG", "temp sockets not created", e);
                }

                mmInStream = tmpIn;
                // The output stream stays null; this reader only receives.
                mmOutStream = tmpOut;
            }

            @Override
            public void run() {
                // The local copy keeps the loop on the stream it started with even after closeBT
                // sets the field to null. Closing that stream makes available() or read throw,
                // which ends the loop.
                InputStream mmInStream = AnimalsRegistration.this.mmInStream;
                stopWorker = false;
                readBufferPosition = 0;
                readBuffer = new byte[1048576];
                // Polls available() in a loop without waiting; the loop ends on an interrupt, when
                // stopWorker is set, or on an IOException.
                while (!Thread.currentThread().isInterrupted() && !stopWorker) {

                    try {
                        int bytesAvailable = mmInStream.available();
                        Log.i("Available", "-------->>>>>>  >>>>>-> " + bytesAvailable);

                        if (bytesAvailable > 0) {
                            byte[] packetBytes = new byte[bytesAvailable];
                            mmInStream.read(packetBytes);

                            for (int i = 0; i < bytesAvailable; i++) {
                                Log.e("TAG", "~~~" + i + "   " + packetBytes);
                                byte b = packetBytes[i];
                                // A newline ends a line. The bytes collected before it are decoded
                                // as US-ASCII, without the newline, and sent to handler. Lines
                                // must stay under 1048576 bytes to fit in readBuffer.
                                if (b == '\n') {

                                    byte[] encodedBytes = new byte[readBufferPosition];

                                    System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                            encodedBytes.length);
                                    String data = new String(encodedBytes, "US-ASCII");
                                    readBufferPosition = 0;

                                    // handler must already hold a myhandler, as it does on the
                                    // connectEvent path; the message moves the line to the
                                    // handler's thread.
                                    final Message msg = handler.obtainMessage();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("myKey", data);
                                    msg.setData(bundle);
                                    Log.v("NNNNNNNNNNNNNMMMMMMMMMM", "BBBBBBBBBB " + data);
                                    handler.sendMessage(msg);

                                } else {
                                    readBuffer[readBufferPosition++] = b;
                                }
                            }
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();

                        stopWorker = true;
                    }

                }

            }

        }

    }

    /**
     * The reader started by startreading. It stores the socket and its input stream in the
     * activity's shared fields, then splits the stream into newline-ended US-ASCII lines and sends
     * each one to handler under the key "myKey".
     */
    private class ConnectedThreads extends Thread {
        public ConnectedThreads(BluetoothSocket socket) {
            Log.e("TAG", "create ConnectedThread: ");
            // Here mmSocket is the activity's field, so closeBT can close this socket.
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // Get the input stream, using temp objects
            try {

                tmpIn = socket.getInputStream();

                // Logs how many bytes are already waiting when the reader is created.
                Log.e("input stream read", " " + tmpIn.available());
            } catch (IOException e) {
                Log.e("TAG", "temp sockets not created", e);
            }


            mmInStream = tmpIn;
            mmOutStream = tmpOut;

        }

        @Override
        public void run() {
            InputStream mmInStream = AnimalsRegistration.this.mmInStream;
            stopWorker = false;
            readBufferPosition = 0;
            Log.e("###########", "44444");
            // A 9216-byte buffer, so a single line must stay under 9216 bytes.
            readBuffer = new byte[1024 * 9];
            // Keep listening to the InputStream until stopped or an exception occurs
            while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                Log.e("Error.............", "Thread exception");

                try {

                    int bytesAvailables = mmInStream.available();
                    Log.e("###########", "5555  " + bytesAvailables);

                    if (bytesAvailables > 0) {
                        byte[] packetBytes = new byte[bytesAvailables];
                        mmInStream.read(packetBytes);

                        for (int i = 0; i < bytesAvailables; i++) {
                            byte b = packetBytes[i];
                            // Bytes before the newline are copied out and decoded; a carriage
                            // return sent before the newline stays at the end of the line.
                            if (b == '\n') {

                                byte[] encodedBytes = new byte[readBufferPosition];


                                System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                        encodedBytes.length);
                                Log.e("loop ......", "" + encodedBytes.length);
                                String data = new String(encodedBytes, "US-ASCII");
                                readBufferPosition = 0;

                                Message msg = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                bundle.putString("myKey", data);
                                msg.setData(bundle);
                                handler.sendMessage(msg);

                            } else {
                                readBuffer[readBufferPosition++] = b;

                            }
                        }
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    stopWorker = true;
                }


            }

        }
    }

    /**
     * Handles lines from the socket reader. It takes the 15 characters at positions 8 to 22 as the
     * ear tag, so a line needs at least 23 characters; a shorter line throws and the outer catch
     * logs it. For the line "ABCDEFGH123456789012345XY" the tag is "123456789012345".
     */
    private class myhandler extends Handler {
        public String string;

        @Override
        public void handleMessage(final Message msg) {

            try {

                string = msg.getData().getString("myKey");
                Log.e("CCCCCCCCCCCCCC", string);

                String encoded = string.substring(8, 23);
                eartags.setText(encoded);
                String datacollected = eartags.getText().toString();
                weightAdaptor = new WeightAdaptor(getApplication());
                weightAdaptor.open();
                // This first lookup decides whether the read id belongs to a stored animal; the
                // same lookup is repeated below before the dialog is built.
                weight weightmodel = weightAdaptor.getSinlgeAnimalEntry(datacollected);
                String tag = weightmodel.getEid();
                if (tag.equals(datacollected)) {
                    try {
                        String data = eartags.getText().toString();
                        weightAdaptor = new WeightAdaptor(getApplication());
                        weightAdaptor.open();
                        String tagsv = weightAdaptor.getSinlgeAnimalEntry(data).getEid();
                        if (data.equals(tagsv)) {
                            LayoutInflater li = LayoutInflater.from(context);
                            View promptsView = li.inflate(R.layout.med_details, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            alertDialogBuilder.setView(promptsView);
                            identityModel = new IdentityModel();
                            summaryAdaptor = new SummaryAdaptor(getApplicationContext());
                            summaryAdaptor.open();
                            // Loads the full identity record for the EID into the val* fields, for
                            // the dialog and for existageCalculation.
                            identityModel = summaryAdaptor.getexisteid(data);
                            val1 = identityModel.getEid();

                            val2 = identityModel.getVis();
                            valbreed = identityModel.getBreed();
                            val3 = identityModel.getType();
                            val4 = identityModel.getWeight();
                            val5 = identityModel.getBirth();
                            val7 = identityModel.getHerd();
                            val8 = identityModel.getCamp();
                            val9 = identityModel.getBirthdates();
                            val10 = identityModel.getDam();
                            val11 = identityModel.getSire();
                            valdest = identityModel.getDest();
                            valgender = identityModel.getGender();
                            valgroup = identityModel.getGrou();
                            valbirthweight = identityModel.getBrthwe();
                            valweanweight = identityModel.getWeanwe();
                            valtwel = identityModel.getTwewe();
                            valeight = identityModel.getEigwe();
                            valtwent = identityModel.getTwenwe();
                            valgranddam = identityModel.getDamgrand();
                            valgrandsire = identityModel.getDamgrandsire();
                            damcalv = identityModel.getDamcalving();
                            damwean = identityModel.getDamwean();
                            weanper = identityModel.getWeanper();
                            valsiredamgrand = identityModel.getSiregrand();
                            valsiresiregrand = identityModel.getSiregrandsire();
                            unitofmes = identityModel.getCategory();
                            existageCalculation();
                            EditText title = (EditText) promptsView.findViewById(R.id.details);
                            Button btn_close = (Button) promptsView.findViewById(R.id.closing);
                            title.setText("EID:\t" + val1 + "\nVisual No:\t" + val2 + "\nType:\t" + val3 + "\nDestination:\t" + valdest + "\nBreed:\t" + valbreed + "\nDOB:\t" + val5 + "\nAge in days:\t" + val6 + "\nGender:\t" + valgender + "\nGroup:\t" + valgroup + "\nCamp:\t" + val8 + "\nCurrent Weight:\t" + val4 + unitofmes + "\nBirth Weight:\t" + valbirthweight + unitofmes + "\nWean Weight:\t" + valweanweight + unitofmes + "\n12 Month Weight:\t" + valtwel + unitofmes + "\n18 Month Weight:\t" + valeight + unitofmes + "\n24 Month Weight:\t" + valtwent + unitofmes + "\nDam Id:\t" + val10 + "\nGrand Dam Id:\t" + valgranddam + "\nGrand Sire Id:\t" + valgrandsire + "\nDam Calving Weight:\t" + damcalv + unitofmes + "\nDam Wean Weight:\t" + damwean + unitofmes + "\nWean %:\t" + weanper + "\nSire Id:\t" + val11 + "\nGrand Dam Id:\t" + valsiredamgrand + "\nGrand Sire Id:\t" + valsiresiregrand);
                            final AlertDialog alertDialog = alertDialogBuilder.create();

                            // The dialog is shown first and the ear tag field is cleared
                            // afterwards; the close button only dismisses the dialog.
                            alertDialog.show();
                            eartags.setText("");
                            eartags.setFocusable(true);
                            btn_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.e("erooorhjgkkjhkh", "eroor while insert");
                    }

                }


            } catch (Exception e) {
                Log.e("##################", "" + e);
            }

        }

    }


    /**
     * Computes the age in days as today's day count minus val9, using the same 30-day-month and
     * 365-day-year formula as the date dialog. If val9 is null or not a decimal integer, parseInt
     * throws NumberFormatException, which is logged, and val6 keeps its previous value. Because
     * every month counts as 30 days, the 31st of a month and the 1st of the next give the same
     * count: (m+1)*30+31 equals (m+2)*30+1.
     */
    public void existageCalculation() {
        try {
            Calendar calender = Calendar.getInstance();
            int dd = calender.get(Calendar.DAY_OF_MONTH);
            int mm = calender.get(Calendar.MONTH);
            int yy = calender.get(Calendar.YEAR);
            int valuemonth = (mm + 1) * 30;
            int valueyear = yy * 365;

            int currentconvert = valuemonth + valueyear + dd;
            int userinput = Integer.parseInt(val9);
            int age = currentconvert - userinput;
            val6 = "" + age;
        } catch (NumberFormatException nfe) {
            Log.e("Could not parse ", String.valueOf(nfe));
        }

    }

    /**
     * Copies animyr, the birth day count, into currDate as text.
     */
    public void ageCalculation() {
        try {
            currDate = "" + animyr;

        } catch (NumberFormatException nfe) {
            Log.e("Could not parse ", "wrong passing");
        }

    }

    /**
     * Inserts val1 into the visualno column of a new damdb row. Errors are logged, and true is
     * returned whatever the insert did.
     */
    public boolean addDamData() {
        try {

            ContentValues contentValues = new ContentValues();

            contentValues.put("visualno", val1);
            database.insert("damdb", null, contentValues);
        } catch (Exception e) {
            Log.v("erooorhjgkkjhkh", "eroor while insert");
        }
        return true;
    }

    /**
     * Closes the Bluetooth streams and socket and stops the reader loop before the activity is
     * torn down.
     */
    @Override
    protected void onDestroy() {
        try {
            closeBT();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Reloads values from the static fields of RancherCalendar and CalvingCalendars each time the
     * screen comes back. calving is overwritten here, and again whenever Female or Male is
     * selected.
     */
    @Override
    protected void onResume() {
        super.onResume();
        calving = CalvingCalendars.atml;
        age.setText(RancherCalendar.d);
        dob = "" + RancherCalendar.arr;
        ccc = "" + RancherCalendar.d;
        geting = "" + RancherCalendar.y;
        mth = "" + RancherCalendar.m;

    }

    /**
     * Returns true when any network whose type name is WIFI or MOBILE, compared without case, is
     * connected.
     */
    private boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;
    }
}
