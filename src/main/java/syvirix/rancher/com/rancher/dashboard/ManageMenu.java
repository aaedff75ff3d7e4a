/*
 * Shows the management menu: six buttons each open a management screen or a small chooser dialog,
 * and this activity stays alive underneath. The count button asks for plain counting or
 * count-and-weigh and opens the matching activity. The info button opens a summary dialog with its
 * own buttons. One of them leads to a second dialog that picks a cattle or a sheep-and-goat
 * report. Another opens an external app if it is installed, or its Play Store page if it is not,
 * using appInstalledOrNot to decide. The back key returns to Display and finishes this menu.
 */
package syvirix.rancher.com.rancher.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import syvirix.rancher.com.rancher.CountWeigh;
import syvirix.rancher.com.rancher.Main;
import syvirix.rancher.com.rancher.ManageArea.AIActivity;
import syvirix.rancher.com.rancher.ManageArea.AnimalSummary;
import syvirix.rancher.com.rancher.ManageArea.DippingGroup;
import syvirix.rancher.com.rancher.ManageArea.Rain;
import syvirix.rancher.com.rancher.ManageArea.SheepGoat;
import syvirix.rancher.com.rancher.ManageArea.TableReport;
import syvirix.rancher.com.rancher.ManagementPackage.Flushing.FlushingActitivity;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MoveMenu;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SalePackage.SaleGroup;

import java.util.ArrayList;

public class ManageMenu extends Activity {


    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_two);

        // The view ids reuse the dashboard's names, but the layout is dashboard_two and the
        // targets differ, so go by each intent: this button opens AIActivity.
        Button btreg = (Button) findViewById(R.id.btn_register);
        Typeface tArial = Typeface.createFromAsset(getAssets(), "arial.ttf");
        btreg.setTypeface(tArial);
        btreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(ManageMenu.this, AIActivity.class);
                // None of the direct launches in this menu call finish(), so back from each target
                // screen returns to this menu.
                startActivity(in);

            }
        });


        Button btdis = (Button) findViewById(R.id.btn_disease);
        Typeface texArial = Typeface.createFromAsset(getAssets(), "arial.ttf");
        btdis.setTypeface(texArial);
        btdis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gro = new Intent(ManageMenu.this, DippingGroup.class);
                startActivity(gro);
            }
        });


        Button weigh = (Button) findViewById(R.id.btn_weight);
        Typeface tarial = Typeface.createFromAsset(getAssets(), "arial.ttf");
        weigh.setTypeface(tarial);
        weigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(ManageMenu.this, FlushingActitivity.class);
                startActivity(in);
            }
        });


        Button sett = (Button) findViewById(R.id.btn_setting);
        Typeface texarial = Typeface.createFromAsset(getAssets(), "arial.ttf");
        sett.setTypeface(texarial);
        sett.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(ManageMenu.this, MoveMenu.class);
                startActivity(i);

            }
        });


        Button magt = (Button) findViewById(R.id.btn_managt);
        Typeface trial = Typeface.createFromAsset(getAssets(), "arial.ttf");
        magt.setTypeface(trial);
        magt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ManageMenu.this);

                alertDialogBuilder.setTitle("Select Counting type...");

                final ArrayList<String> mArrayAdapter = new ArrayList<>();
                // The newline padding around each label is what the split in the handler below
                // relies on.
                mArrayAdapter.add("\nCOUNT\n");
                mArrayAdapter.add("\nCOUNT & WEIGH\n");

                CharSequence[] cs = mArrayAdapter.toArray(new CharSequence[mArrayAdapter.size()]);

                alertDialogBuilder.setItems(cs, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.v("!!!!!!!!!!!!!", "" + mArrayAdapter.get(which));
                        // "\nCOUNT & WEIGH\n".split("\n") yields ["", "COUNT & WEIGH"] because the
                        // trailing empty string is dropped, so the label is always at index 1.
                        String[] arrInfo = mArrayAdapter.get(which).split("\n");
                        Log.v("****", arrInfo[0]);
                        // The check must test for the longer label, since "COUNT & WEIGH" also
                        // contains "COUNT". Here "COUNT" fails the test and opens Main, while
                        // "COUNT & WEIGH" opens CountWeigh.
                        if (arrInfo[1].contains("COUNT & WEIGH")) {
                            Intent pp = new Intent(getApplicationContext(), CountWeigh.class);

                            startActivity(pp);
                        }
                        else{
                            Intent intent = new Intent(ManageMenu.this, Main.class);
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                });

                alertDialogBuilder.setInverseBackgroundForced(true);
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setNegativeButton(R.string.negative_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();

                // The size is applied after show(), since the window lays itself out when the
                // dialog appears.
                alertDialog.getWindow().setLayout(800, 800);
            }
        });
        Button info = (Button) findViewById(R.id.btn_info);
        Typeface tri = Typeface.createFromAsset(getAssets(), "arial.ttf");
        info.setTypeface(tri);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The summary layout is inflated with a null parent because the dialog supplies
                // the container through setView.
                LayoutInflater li = LayoutInflater.from(context);
                View promptsView = li.inflate(R.layout.summarymenu, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                alertDialogBuilder.setView(promptsView);

                // The dialog is created before the buttons are wired, and kept final, so the
                // nested listeners can dismiss it.
                final AlertDialog alertDialog = alertDialogBuilder.create();
                Button indi = (Button) promptsView.findViewById(R.id.button29);
                Button gr = (Button) promptsView.findViewById(R.id.button30);

                Button ra = (Button) promptsView.findViewById(R.id.button33);
                Button re = (Button) promptsView.findViewById(R.id.button35);

Button lact=(Button)promptsView.findViewById(R.id.button36);

                lact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The target app is identified only by this fixed package name, which is
                        // also used to build the store link below.
                        final String appPackageName = "dev.capturesol.com.lactocapture";
                        boolean installed = appInstalledOrNot(appPackageName);
                        if (installed) {
                            // Launch the app directly when the package is already installed
                            Log.e("Opening Lacto","Opening Lacto");
                            // getLaunchIntentForPackage returns null when the installed package
                            // has no launcher activity, so in that case nothing happens.
                            Intent LIntent = getPackageManager().getLaunchIntentForPackage(appPackageName);
                            if (LIntent != null)
                            {
                                startActivity(LIntent);
                            }

                        }
                        else
                        {
                            Log.e("Not Opening Lacto"," Not Opening Lacto");
                            // When the app is missing, an ACTION_VIEW intent for its Play Store
                            // page opens in whatever app handles that web link.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=dev.capturesol.com.lactocapture"));
                            context.startActivity(browserIntent);

                            // The toast is shown after the store intent is started. This button,
                            // like the sale button, leaves the summary dialog open underneath.
                            Toast.makeText(getApplicationContext(), "Launching Playstore for download", Toast.LENGTH_SHORT).show();
                          }
                    }
                });
                // The sale group screen opens without dismissing the summary dialog, so the dialog
                // is still showing when the user comes back.
                re.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent ime = new Intent(ManageMenu.this, SaleGroup.class);
                        startActivity(ime);


                    }
                });
                indi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        LayoutInflater li = LayoutInflater.from(context);
                        // A second dialog replaces the summary dialog here. Its indi and gr shadow
                        // the outer buttons of the same names and refer to the cattle and
                        // sheep-and-goat buttons in bmenu.
                        View promptsView = li.inflate(R.layout.bmenu, null);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                        alertDialogBuilder.setView(promptsView);

                        final AlertDialog alertDialog2 = alertDialogBuilder.create();
                        Button indi = (Button) promptsView.findViewById(R.id.cattle);
                        Button gr = (Button) promptsView.findViewById(R.id.goatsheep);

                        indi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent in = new Intent(ManageMenu.this, TableReport.class);
                                startActivity(in);
                                // Each report button in the second dialog dismisses only
                                // alertDialog2, because the summary dialog has already been
                                // closed.
                                alertDialog2.dismiss();

                            }
                        });

                        gr.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent gro = new Intent(ManageMenu.this, SheepGoat.class);
                                startActivity(gro);
                                alertDialog2.dismiss();
                            }
                        });


                        // The second dialog is shown before the first is dismissed, so there is no
                        // gap with no dialog on screen.
                        alertDialog2.show();

                        alertDialog.dismiss();

                    }
                });
                gr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent gro = new Intent(ManageMenu.this, AnimalSummary.class);
                        startActivity(gro);
                        // These buttons dismiss the summary dialog after starting their activity,
                        // so returning leaves the menu without a dialog.
                        alertDialog.dismiss();
                    }
                });

                ra.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent gro = new Intent(ManageMenu.this, Rain.class);
                        startActivity(gro);
                        alertDialog.dismiss();
                    }
                });


                alertDialog.show();
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back re-creates Display explicitly, because the dashboard finished itself when it opened
        // this menu and is no longer on the back stack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            Intent intent = new Intent(this, Display.class);
            startActivity(intent);
            finish();
        }

        // The key still goes to the default handler, so keys other than back behave as usual.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only if the package manager can look up the given package. The parameter is a
     * package name, not a URI.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, so reaching the
            // next line means the package was found. The GET_ACTIVITIES flag only adds activity
            // details, which are not used here.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;

        }
        return app_installed;
    }
}
