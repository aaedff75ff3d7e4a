/*
 * Shows welcome texts from a string array resource one at a time, then hands over to user
 * registration. current indexes the shown slide, and showSlide must run after each change to it;
 * it also relabels the button to Start on the last slide. Both Skip and Next-at-the-end start the
 * registration screen and finish this one, so Back does not return here.
 */
package syvirix.rancher.com.rancher.AppIntroMain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.startup.licence.ActiveUserRegistration;

/**
 * Welcome slides shown once the terms are agreed, before the user registers. Next walks the
 * slides; Skip, or Next on the last slide, opens the registration.
 */
public class WelcomeActivityMain extends Activity {
    private String[] slides;
    private int current = 0;
    private TextView slide;
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_main);
        slides = getResources().getStringArray(R.array.welcome_slides);
        slide = (TextView) findViewById(R.id.slide);
        next = (Button) findViewById(R.id.btn_next);
        Button skip = (Button) findViewById(R.id.btn_skip);
        // Draws the first slide before any click, so the text and label match current = 0. The
        // array must hold at least one slide, because slides[current] is read at once.
        showSlide();
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last index a click registers instead of moving on, so current never
                // passes slides.length - 1. With three slides, clicks show 1, then 2, then
                // register.
                if (current < slides.length - 1) {
                    current++;
                    showSlide();
                } else {
                    register();
                }
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void showSlide() {
        slide.setText(slides[current]);
        next.setText(current < slides.length - 1 ? "Next" : "Start");
    }

    private void register() {
        startActivity(new Intent(WelcomeActivityMain.this, ActiveUserRegistration.class));
        // Finishing removes this screen from the back stack.
        finish();
    }
}
