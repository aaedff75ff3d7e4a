/*
 * Sale menu built on the same activity_move_menu layout and label ids as MoveMenu, with different
 * handlers. Both the sell label and the individual button in the second label's dialog start the
 * Sale_Animal screen. The second label inflates move_idiv into an AlertDialog. Its groups button
 * only closes the dialog.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Sale.Sale_Animal;
import syvirix.rancher.com.rancher.R;

public class SaleMenu extends AppCompatActivity {
    /**
     * Holds the activity itself for the anonymous listeners, which use it to inflate the dialog
     * layout and build the AlertDialog.
     */
    Context context= this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_menu);
        // Unlike MoveMenu, tapping this label goes straight to the sale screen with no choice
        // dialog.
        TextView sell= (TextView)findViewById(R.id.textView38);
        sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(SaleMenu.this,Sale_Animal.class);
                startActivity(i);
            }
        });
        TextView move= (TextView)findViewById(R.id.textView40);
        move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater li = LayoutInflater.from(context);
                // The dialog view is inflated fresh on each tap, so the buttons are looked up in
                // promptsView rather than in the activity layout.
                View promptsView = li.inflate(R.layout.move_idiv, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setView(promptsView);
                // Created before the handlers so each one can capture and dismiss it.
                final AlertDialog alertDialog = alertDialogBuilder.create();
                Button indi= (Button)promptsView.findViewById(R.id.individual);
                Button gr=(Button)promptsView.findViewById(R.id.groups);

                indi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i= new Intent(SaleMenu.this,Sale_Animal.class);
                        startActivity(i);
                        // Dismissed after startActivity so that returning from the sale screen
                        // shows this menu, not the dialog.
                        alertDialog.dismiss();
                    }
                });
                gr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        alertDialog.dismiss();

                    }
                });
                alertDialog.show();
            }
        });
    }
}
