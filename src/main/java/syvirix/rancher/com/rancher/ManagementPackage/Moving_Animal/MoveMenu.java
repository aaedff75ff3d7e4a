/*
 * Main menu for selling or moving livestock: each tappable label opens a dialog, and each choice
 * in that dialog starts another screen with an Intent. The sell label shows a custom layout with
 * three buttons, one each for the herd, group and camp sale screens. The move label shows a plain
 * list with two choices: moving within the ranch, or sending animals to slaughter. Each button
 * handler starts its screen and then dismisses the dialog, so returning from that screen lands
 * back on this menu rather than on the open dialog.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import syvirix.rancher.com.rancher.Abattoir.Abattoir_Selection;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Move.MoveGroup;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Sale.Sale_Camp;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Sale.Sale_Group;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SalePackage.Sale_Herd;

import java.util.ArrayList;

public class MoveMenu extends AppCompatActivity {
    /**
     * Field initializers run after the Activity is constructed, so this holds the activity itself;
     * the anonymous listeners below use it to build Intents, inflate views and create dialogs.
     */
    Context context= this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_menu);
        // The label ids are tied to activity_move_menu; the same layout is reused by SaleMenu with
        // different handlers.
        TextView sell= (TextView)findViewById(R.id.textView38);
        sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater li = LayoutInflater.from(context);
                // The dialog view is built on each tap, so the button lookups below must go
                // through promptsView, not through the activity's own findViewById.
                View promptsView = li.inflate(R.layout.sale_mu, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setView(promptsView);
                // The dialog is created before the buttons are wired up so each handler can
                // capture it and dismiss it after starting its screen.
                final AlertDialog alertDialog = alertDialogBuilder.create();
                Button indi= (Button)promptsView.findViewById(R.id.button29);
                Button gr=(Button)promptsView.findViewById(R.id.button30);
                Button ra=(Button)promptsView.findViewById(R.id.button33);
                indi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in= new Intent(context,Sale_Herd.class);
                        startActivity(in);
                        alertDialog.dismiss();
                    }
                });
                gr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in= new Intent(context,Sale_Group.class);
                        startActivity(in);
                        alertDialog.dismiss();
                    }
                });
                ra.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in= new Intent(context,Sale_Camp.class);
                        startActivity(in);
                        alertDialog.dismiss();
                    }
                });
                // Shown only after all three handlers are attached, so no button is live without a
                // listener.
                alertDialog.show();
            }
        });
        TextView move= (TextView)findViewById(R.id.textView40);
        move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MoveMenu.this);
                alertDialogBuilder.setTitle("Move Livestock...");
                // The list entries carry a newline on each side to pad the rows; the click handler
                // below depends on that padding when it splits the text.
                final ArrayList<String> mArrayAdapter = new ArrayList<String>();
                mArrayAdapter.add("\nWithin Ranch\n");
                mArrayAdapter.add("\nTo Slaughter Hse\n");
                CharSequence[] cs = mArrayAdapter.toArray(new CharSequence[mArrayAdapter.size()]);
                alertDialogBuilder.setItems(cs, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.v("!!!!!!!!!!!!!", "" + mArrayAdapter.get(which));

                        // split drops trailing empty strings, so "\nWithin Ranch\n" becomes ["",
                        // "Within Ranch"]: index 0 is always empty and the visible label is at
                        // index 1.
                        final String[] arrInfo = mArrayAdapter.get(which).split("\n");

                        Log.v("****", arrInfo[0]);
                        // Only the in-ranch entry is matched by text; any other entry, which here
                        // means only the slaughter entry, falls through to the abattoir selection
                        // screen.
                        if (arrInfo[1].contains("Within Ranch")) {
                            Intent gro = new Intent(MoveMenu.this, MoveGroup.class);
                            startActivity(gro);
                        }
                        else
                        {
                            Intent intent= new Intent(MoveMenu.this,Abattoir_Selection.class);
                            startActivity(intent);
                        }
                    }
                });

                alertDialogBuilder.setInverseBackgroundForced(true);
                // With cancelling disabled, back presses and taps outside do not close the list;
                // it ends only by picking an entry or pressing the negative button.
                alertDialogBuilder.setCancelable(false);

                // The empty handler is enough: an AlertDialog dismisses itself after any of its
                // own buttons is clicked.
                alertDialogBuilder.setNegativeButton(R.string.negative_button,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();

                // The size is in pixels, not dp, so the list takes up a different share of the
                // screen on devices with different densities.
                alertDialog.getWindow().setLayout(1000, 1000); //Controlling width and height.
            }
        });
        TextView esh= (TextView)findViewById(R.id.textView39);
        esh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

}
