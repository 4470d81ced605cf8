/*
 * Defines an intro slide that will not let the user move past it until fine location permission is
 * granted. Through ISlidePolicy the intro host checks isPolicyRespected, and
 * onUserIllegallyRequestedNextPage then asks the activity to request the permission. The slide's
 * text, image and colours travel as fragment arguments.
 */
package watch.richface.androidwear.digitec.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.paolorotolo.appintro.AppIntroBaseFragment;
import com.github.paolorotolo.appintro.ISlidePolicy;

import watch.richface.androidwear.digitec.R;

public class PermissionAppIntroFragment extends AppIntroBaseFragment implements ISlidePolicy {
    /**
     * title and description must be non-null because toString is called on them; both typefaces
     * are left null and both text colours set to 0.
     */
    public static PermissionAppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable, int bgColor) {

        PermissionAppIntroFragment slide = new PermissionAppIntroFragment();

        Bundle args = new Bundle();
        args.putString("title", title.toString());
        args.putString("title_typeface", null);
        args.putString("desc", description.toString());
        args.putString("desc_typeface", null);
        args.putInt("drawable", imageDrawable);
        args.putInt("bg_color", bgColor);
        args.putInt("title_color", 0);
        args.putInt("desc_color", 0);
        slide.setArguments(args);

        return slide;
    }


    @Override
    public boolean isPolicyRespected() {
        // Checked afresh on each call rather than cached, so a grant made any other way also
        // unblocks the slide; getContext must be non-null, so the fragment has to be attached.
        return (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onUserIllegallyRequestedNextPage() {
        Log.d("PermAppIntroFragment", "Permission request");
        // Requested through the activity, so the result is delivered to the activity's
        // onRequestPermissionsResult with request code 10001.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10001);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intro2;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only logs; the policy check reads the permission state again, so nothing is stored from
        // the result.
        Log.d("PermAppIntroFragment", "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
    }
}
