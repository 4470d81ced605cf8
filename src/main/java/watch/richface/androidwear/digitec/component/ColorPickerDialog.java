/*
 * Shows a colour wheel with saturation and value bars, a hex text field, and save and cancel
 * buttons. The wheel and field are kept in step both ways: wheel changes rewrite the field through
 * onColorChanged, and the hex button parses the field back into the wheel. Save passes the wheel's
 * colour and the component given at construction to the listener, then closes the dialog.
 */
package watch.richface.androidwear.digitec.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;

import watch.richface.androidwear.digitec.R;

public class ColorPickerDialog extends Dialog implements ColorPicker.OnColorChangedListener {

    private EditText mEditTextHexColor;
    private OnSelectColorPickerListener onSelectColorPickerListener;
    private ColorPickerComponent colorPickerComponent;

    /**
     * Only creates the base dialog; the five-argument constructor chains here and then sets the
     * layout and wires every view.
     */
    public ColorPickerDialog(Context context) {
        super(context);
    }

    public ColorPickerDialog(Context context, int initialColor, int title, ColorPickerComponent colorPickerComponent, OnSelectColorPickerListener onSelectColorPickerListener) {
        this(context);

        this.onSelectColorPickerListener = onSelectColorPickerListener;
        this.colorPickerComponent = colorPickerComponent;

        setContentView(R.layout.color_picker);
        setTitle(context.getString(title));

        ColorPicker colorPicker = findViewById(R.id.color_picker);
        Button saveBtn = findViewById(R.id.saveColorBtn);
        Button cancelBtn = findViewById(R.id.cancelColorPickerBtn);

        at.markushi.ui.CircleButton hexButton = findViewById(R.id.hexColorBtn2);
        mEditTextHexColor = findViewById(R.id.hexColorEditText);
        // Masks off the alpha byte and prints six uppercase hex digits, e.g. 0xFF12AB34 becomes
        // "#12AB34".
        mEditTextHexColor.setText(String.format("#%06X", (0xFFFFFF & initialColor)));

        colorPicker.setColor(initialColor);
        colorPicker.setShowOldCenterColor(false);
        // Registered after the initial setColor, with the field already filled from initialColor
        // above.
        colorPicker.setOnColorChangedListener(this);

        SVBar svBar = findViewById(R.id.svbar);
        SaturationBar saturationBar = findViewById(R.id.saturationbar);
        ValueBar valueBar = findViewById(R.id.valuebar);

        // Attaching the bars links them to the wheel, so dragging a bar changes the colour the
        // wheel reports.
        colorPicker.addSVBar(svBar);
        colorPicker.addSaturationBar(saturationBar);
        colorPicker.addValueBar(valueBar);

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the wheel at click time, so edits applied through the hex button are
                // included.
                int newColor = colorPicker.getColor();
                onSelectColorPickerListener.onSelectColorPicker(newColor, colorPickerComponent);
                dismiss();
            }
        });

        hexButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field is ignored. Otherwise Color.parseColor accepts forms such as
                // "#RRGGBB", "#AARRGGBB" or a colour name; unparseable text throws
                // IllegalArgumentException, which is logged and leaves the wheel unchanged.
                if (!TextUtils.isEmpty(mEditTextHexColor.getText().toString())) {
                    try {
                        colorPicker.setColor(Color.parseColor(mEditTextHexColor.getText().toString()));
                    } catch (IllegalArgumentException e) {
                        Log.e("ColorPickerDialog", "Unknown color!!");
                    }
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    public void onColorChanged(int color) {
        // Uses the same mask as the constructor, so the field never shows alpha.
        mEditTextHexColor.setText(String.format("#%06X", (0xFFFFFF & color)));
    }


    /**
     * Receives the saved colour and the component the dialog was opened for.
     */
    public interface OnSelectColorPickerListener {
        void onSelectColorPicker(int color, ColorPickerComponent component);
    }

}
