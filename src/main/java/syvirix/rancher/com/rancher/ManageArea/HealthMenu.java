/*
 * Menu screen with two buttons: one starts AIActivity and the other starts FlushingActitivity,
 * each through an explicit Intent that carries no extras.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import syvirix.rancher.com.rancher.ManagementPackage.Flushing.FlushingActitivity;
import syvirix.rancher.com.rancher.R;

public class HealthMenu extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_menu);

       // The button ids must exist in the health_menu layout; otherwise findViewById returns null
       // and setting the listener throws.
       Button ai= (Button)findViewById(R.id.ai);
        ai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in=new Intent(HealthMenu.this,AIActivity.class);
                startActivity(in);
            }
        });

        Button flash= (Button)findViewById(R.id.flush);
        flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the flushing screen on top of this menu, which stays on the back stack.
                Intent in=new Intent(HealthMenu.this,FlushingActitivity.class);
                startActivity(in);
            }
        });

    }

}
