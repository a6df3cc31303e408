/*
 * A confirm screen. finishAffinity closes this activity and those below it in the task, while
 * finish closes only this one and shows whatever is under it.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.R;

/** Asks whether to exit: yes closes the app, no returns to home. */
public class HELLO_ExitActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hello_activity_exit);
        findViewById(R.id.exit_yes).setOnClickListener(v -> finishAffinity());
        findViewById(R.id.exit_no).setOnClickListener(v -> finish());
    }
}
