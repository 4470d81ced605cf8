/*
 * Shows the stored value of one Google Fit goal in an edit field and, on save, stores the typed
 * number and sends it on before the screen closes.
 */
package watch.richface.androidwear.digitec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import watch.richface.androidwear.digitec.R;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.util.Sender;

/**
 * Edits one Google Fit goal, the one named by the GOALS_PREF extra: the number is saved and sent
 * to the phone.
 */
public class GoogleFitGoalsEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_fit_goals_edit);
        // The key picks both the stored value and its default.
        String key = getIntent().getStringExtra(GoogleFitConstants.GOALS_PREF);

        EditText goalValue = findViewById(R.id.goal_value);
        // When nothing is stored under the key, the goal's default from GoogleFitConstants is
        // shown, cast to int.
        goalValue.setText(String.valueOf(PreferencesUtil.getPrefs(this, key,
                (int) GoogleFitConstants.getInstance().getDefaultValue(key))));
        findViewById(R.id.goal_save).setOnClickListener(v -> {
            String text = goalValue.getText().toString();
            // Empty input is ignored, and the screen stays open.
            if (!text.isEmpty()) {
                int value = Integer.parseInt(text);
                // The value is saved locally first, then sent, and only then does the screen
                // close.
                PreferencesUtil.savePrefs(this, key, value);
                Sender.sendData(this, key, value);
                finish();
            }
        });
    }
}
