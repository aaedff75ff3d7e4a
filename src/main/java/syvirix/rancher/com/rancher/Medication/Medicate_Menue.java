/*
 * Menu screen with three text entries that each open another activity: disease opens DiseaseGroup,
 * vaccine opens DiseaseActivityGroup and condition opens MedicationActivity. The Back key goes to
 * the Display dashboard instead of the previous screen.
 */
package syvirix.rancher.com.rancher.Medication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import syvirix.rancher.com.rancher.DiseasesCapture.DiseaseGroup;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.dashboard.Display;

public class Medicate_Menue extends Activity
{
	Context context=this;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicate_module);

		TextView disease=(TextView)findViewById(R.id.disease);
		disease.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent  gro = new Intent(Medicate_Menue.this,DiseaseGroup.class);
				startActivity(gro);
			}
		});

		TextView vaccin=(TextView)findViewById(R.id.vaccine);
		vaccin.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				Intent  gro = new Intent(Medicate_Menue.this,DiseaseActivityGroup.class);
				startActivity(gro);
			}
		});

		TextView con=(TextView)findViewById(R.id.condition);
		con.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent  gro = new Intent(Medicate_Menue.this,MedicationActivity.class);
				startActivity(gro);
			}
		});
	}
	
	public boolean onKeyDown(int code, KeyEvent event)
	 {    
	    // On Back this starts Display and finishes the menu, so the menu is removed from the back
	    // stack. The key event is still passed to the superclass afterwards.
	    if(code == KeyEvent.KEYCODE_BACK)
	    {
	    	
	          Intent intent = new Intent(this, Display.class);
	            startActivity(intent);
	            this.finish();
	           
	    }
	    return super.onKeyDown(code, event);
	 }

}
