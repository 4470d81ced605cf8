/*
 * Tells the user that no location was found and offers a label that opens WeatherLocationActivity,
 * where the place can be set by hand; this screen then closes. On round screens the content is
 * padded by a share of the screen width.
 */
package watch.richface.androidwear.digitec.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import watch.richface.androidwear.digitec.R;

public class NoFoundLocationInfoActivity extends ComponentActivity {

    private static final String TAG = "NoFoundLocationInfoActivity";
    private static final double FACTOR = 0.146467F;

    @BindView(R.id.lbl_set_location_manually)
    TextView lblSetLocationManually;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_location_info);
        ButterKnife.bind(this);
        adjustInset();

        // finish() follows the start of the next screen, so going back from the location picker
        // does not return here.
        lblSetLocationManually.setOnClickListener( v -> {
            startActivity(new Intent(this, WeatherLocationActivity.class));
            finish();
        });
    }

    private void adjustInset() {
        if (getApplicationContext().getResources().getConfiguration().isScreenRound()) {
            // For example, a display 360 px wide gives (int)(360 × 0.146467) = 52 px of padding on
            // each side.
            int inset = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * FACTOR);
            ConstraintLayout contentFrame = findViewById(R.id.layout_content);
            contentFrame.setPadding(inset, inset, inset, inset);
        }
    }
}
