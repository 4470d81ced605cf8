package watch.richface.androidwear.digitec.activity;

import android.app.Activity;
import android.os.Bundle;

import watch.richface.androidwear.digitec.R;

/**
 * How to install the watch face on the watch and choose it.
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is a static screen: it inflates the layout and keeps no state.
        setContentView(R.layout.activity_help);
    }
}
