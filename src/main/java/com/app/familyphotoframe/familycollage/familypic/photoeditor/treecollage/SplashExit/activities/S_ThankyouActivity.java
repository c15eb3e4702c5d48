/*
 * Shows a centred 22sp line thanking the user by the app's name. After 1.5 seconds it calls
 * finishAffinity, which finishes this activity and the ones below it in its task that share its
 * affinity.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;

/**
 * The thank-you screen that the exit screen's "yes" opens: it thanks the user, then ends the app.
 */
public class S_ThankyouActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView thanks = new TextView(this);
        thanks.setGravity(Gravity.CENTER);
        thanks.setTextSize(22);
        thanks.setText("Thank you for using " + getString(R.string.app_name));
        setContentView(thanks);
        // Handler() posts to the looper of the thread that creates it, here the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, 1500);
    }
}
