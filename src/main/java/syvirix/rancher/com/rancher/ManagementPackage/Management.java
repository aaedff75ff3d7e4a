/*
 * Shows the management menu: tapping each of five text views starts a set activity, and the
 * breedMgt view opens a two-level dialog menu. The first dialog, built from the summarymenu
 * layout, offers button29, which swaps in a second dialog built from bmenu, and button30, which
 * starts MovementActivity. The second dialog's cattle and goatsheep buttons start TableReport and
 * SheepGoat. Each dialog is dismissed after its choice, and every tap on breedMgt builds new
 * dialogs.
 */
package syvirix.rancher.com.rancher.ManagementPackage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import syvirix.rancher.com.rancher.ManageArea.AIActivity;
import syvirix.rancher.com.rancher.ManageArea.DippingGroup;
import syvirix.rancher.com.rancher.ManageArea.SheepGoat;
import syvirix.rancher.com.rancher.ManageArea.TableReport;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.MovementActivity;
import syvirix.rancher.com.rancher.ManagementPackage.Flushing.FlushingActitivity;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MoveMenu;
import syvirix.rancher.com.rancher.R;

public class Management extends AppCompatActivity {
    /**
     * Holds the activity itself for the inflater and dialog builders inside the anonymous
     * listeners, where this would refer to the listener.
     */
    Context context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_management);

        // The view ids do not all name the screens they open: healthmgt starts AIActivity and
        // calvesMgt starts DippingGroup.
        TextView health = (TextView) findViewById(R.id.healthmgt);
        health.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(Management.this,AIActivity.class);
                startActivity(in);
            }
        });
        TextView flu = (TextView) findViewById(R.id.flush);
        flu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(Management.this,FlushingActitivity.class );
                startActivity(in);
            }
        });
        TextView calf = (TextView) findViewById(R.id.calvesMgt);
        calf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent gro = new Intent(Management.this,DippingGroup.class);
                startActivity(gro);
            }
        });
        TextView move = (TextView) findViewById(R.id.movementsMgt);
        move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Management.this,MoveMenu.class);
                startActivity(i);
            }
        });
        TextView breed = (TextView) findViewById(R.id.breedMgt);
        breed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater li = LayoutInflater.from(context);
                // Inflated with a null parent because the dialog becomes its parent through
                // setView; as a result, the layout's root layout parameters are not applied.
                View promptsView = li.inflate(R.layout.summarymenu, null);

                AlertDialog.Builder alertDialogBuilder;

                alertDialogBuilder = new AlertDialog.Builder(context);

                alertDialogBuilder.setView(promptsView);


                // Declared final so the nested listeners can dismiss it.
                final AlertDialog alertDialog = alertDialogBuilder.create();

                Button indi = (Button) promptsView.findViewById(R.id.button29);
                Button gr = (Button) promptsView.findViewById(R.id.button30);

                indi.setOnClickListener(new  View.OnClickListener() {

                    @Override

                    public void onClick(View v) {
                        // second menu: choose cattle or sheep/goat report
                        LayoutInflater li = LayoutInflater.from(context);
                        // These local names shadow the outer promptsView, indi and gr, so inside
                        // this listener they refer only to the second dialog's views.
                        View promptsView = li.inflate(R.layout.bmenu, null);

                        AlertDialog.Builder alertDialogBuilder;

                        alertDialogBuilder = new AlertDialog.Builder(context);

                        alertDialogBuilder.setView(promptsView);


                        final AlertDialog alertDialog2 = alertDialogBuilder.create();

                        Button indi = (Button) promptsView.findViewById(R.id.cattle);
                        Button gr = (Button) promptsView.findViewById(R.id.goatsheep);

                        indi.setOnClickListener(new  View.OnClickListener() {

                            @Override

                            public void onClick(View v) {
                                Intent in = new Intent(Management.this,TableReport.class);
                                startActivity(in);
                                alertDialog2.dismiss();
                            }
                        });

                        gr.setOnClickListener(new  View.OnClickListener() {

                            @Override

                            public void onClick(View v) {

                                Intent gro = new Intent(Management.this,SheepGoat.class);
                                startActivity(gro);
                                alertDialog2.dismiss();
                            }
                        });

                        // The second dialog is shown first and the first dialog dismissed after,
                        // so the second one takes its place.
                        alertDialog2.show();
                        alertDialog.dismiss();
                    }
                });

                gr.setOnClickListener(new  View.OnClickListener() {

                    @Override

                    public void onClick(View v) {
                        Intent gro = new Intent(Management.this,MovementActivity.class);
                        startActivity(gro);
                        // Dismissing after startActivity closes the menu so it is not still
                        // showing when the user comes back.
                        alertDialog.dismiss();
                    }
                });
                // Nothing appears until show() is called; create() only builds the dialog.
                alertDialog.show();
            }
        });



    }
}
