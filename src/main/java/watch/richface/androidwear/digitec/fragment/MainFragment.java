/*
 * Phone-side settings screen for a watch face: it binds every control with ButterKnife, fills
 * switches, spinners, goal fields and color buttons from stored preferences, and turns each user
 * change into a Sender message keyed by a preference name. onViewCreated builds one SpinnerHelper
 * per spinner, gives each an enum-backed adapter and this fragment as listener, restores stored
 * values, and only then attaches switch listeners and the goal text watcher. Between onStart and
 * onStop it is registered on EventBus, so settings, premium, weather and location events refresh
 * the same views that setDataFromPreferenceToView fills. The premium flag decides which controls
 * are enabled, and a small Handler debounces the city search typed into the location dialog.
 */
package watch.richface.androidwear.digitec.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.florent37.materialviewpager.MaterialViewPagerAnimator;
import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.activity.GoogleFitActivity;
import watch.richface.androidwear.digitec.activity.HelpActivity;
import watch.richface.androidwear.digitec.activity.MainActivity;
import watch.richface.androidwear.digitec.adapter.CityAdapter;
import watch.richface.androidwear.digitec.adapter.OnLocationSelected;
import watch.richface.androidwear.digitec.adapter.RichFaceAdapter;
import watch.richface.androidwear.digitec.adapter.SpinnerEnumAdapter;
import watch.richface.androidwear.digitec.component.ColorPickerComponent;
import watch.richface.androidwear.digitec.component.ColorPickerDialog;
import watch.richface.androidwear.digitec.event.OnPremiumSetEvent;
import watch.richface.androidwear.digitec.event.OnSettingsChangeEvent;
import watch.richface.androidwear.digitec.service.BatteryStatusService;
import watch.richface.androidwear.digitec.util.PhoneConstants;
import watch.richface.androidwear.digitec.util.SpinnerHelper;
import watch.richface.shared.crypto.service.CryptoUpdateService;
import watch.richface.shared.event.OnWeatherChangeEvent;
import watch.richface.shared.fit.service.GoogleFitUpdateService;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.json.Watch;
import watch.richface.shared.location.LocationUtil;
import watch.richface.shared.location.PlaceResult;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.CryptoConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.BgHoverTypes;
import watch.richface.shared.settings.enums.BgTypes;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.CryptoCurrency;
import watch.richface.shared.settings.enums.CryptoUpdateTime;
import watch.richface.shared.settings.enums.Currency;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;
import watch.richface.shared.settings.enums.HandTypes;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.ScreenTime;
import watch.richface.shared.settings.enums.WatchDateFormat;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.settings.enums.WeatherUpdateTime;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.service.UpdateWeatherService;

public class MainFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener,
        ColorPickerDialog.OnSelectColorPickerListener {

    /**
     * Log tag used by the weather and location debug messages.
     */
    private static final String TAG = "MainFragment";
    /**
     * Debounce window for the city search: typing schedules one search this many milliseconds
     * after the first keystroke, and later keystrokes inside the window only replace the query.
     */
    private static final int QUERY_DELAY_MILLIS = 700;
    /**
     * Passed to MaterialViewPagerAnimator.ENABLE_LOG, so the pager library's logging stays off.
     */
    private static final boolean DEBUG_IN_APP = false;

    /**
     * Each switch below maps to one preference key in onCheckedChanged and in
     * setDataFromPreferenceToView; field names and keys differ, for example colorOnTap holds
     * COLOR_ON_TAP, translucentCard holds TRANSLUCENT_CARD and hourVibrate holds VIBRATE_HOUR.
     */
    @BindView(R.id.smoothSeconds)
    Switch smoothSeconds;
    @BindView(R.id.leadingZero)
    Switch mLeadingZero;
    @BindView(R.id.showHands)
    Switch showHands;
    @BindView(R.id.fullAmbient)
    Switch fullAmbient;
    @BindView(R.id.displayTransparentPeek)
    Switch translucentCard;
    @BindView(R.id.smallPeekCard)
    Switch smallPeekCard;
    @BindView(R.id.use24HourFormat)
    Switch digital24FormatClock;
    @BindView(R.id.usePresetColors)
    Switch colorOnTap;
    @BindView(R.id.useTapIndicator)
    Switch useTapIndicator;
    @BindView(R.id.useAnimation)
    Switch useAnimation;
    @BindView(R.id.enableNotification)
    Switch enableNotification;
    @BindView(R.id.vibrateOption)
    Switch hourVibrate;
    /**
     * Spinner positions index an array of enum constants; the array used to build the adapter in
     * setArrayAdapterToSpinner is the same one onItemSelected indexes, so reordering an enum
     * changes what every position means on both sides.
     */
    @BindView(R.id.screenTimeSpinner)
    Spinner screenTimesSpinner;
    @BindView(R.id.lastUpdateWeatherTime)
    TextView lastUpdateWeatherTime;
    @BindView(R.id.weatherProviderSpinner)
    Spinner weatherProviderSpinner;
    @BindView(R.id.weatherUnitSpinner)
    Spinner weatherUnitSpinner;
    @BindView(R.id.weatherUpdateTimeSpinner)
    Spinner weatherUpdateTimeSpinner;
    @BindView(R.id.complicationTopSpinner)
    Spinner complicationTopSpinner;
    @BindView(R.id.complicationRightSpinner)
    Spinner complicationRightSpinner;
    @BindView(R.id.complicationBottomSpinner)
    Spinner complicationBottomSpinner;
    @BindView(R.id.complicationLeftSpinner)
    Spinner complicationLeftSpinner;
    @BindView(R.id.backgroundTypeSpinner)
    Spinner backgroundTypeSpinner;
    @BindView(R.id.handTypeSpinner)
    Spinner handTypeSpinner;
    @BindView(R.id.dateFormatsSpinner)
    Spinner dateFormatSpinner;
    @BindView(R.id.backgroundAmbientColorSpinner)
    Spinner backgroundAmbientColorSpinner;
    @BindView(R.id.backgroundInteractiveColorSpinner)
    Spinner backgroundInteractiveColorSpinner;
    @BindView(R.id.cryptoPositionOneSpinner)
    Spinner cryptoPosition1Spinner;
    @BindView(R.id.cryptoPositionTwoSpinner)
    Spinner cryptoPosition2Spinner;
    @BindView(R.id.cryptoCurrencySpinner)
    Spinner cryptoCurrencySpinner;
    @BindView(R.id.cryptoUpdateTimeSpinner)
    Spinner cryptoUpdateTimeSpinner;
    @BindView(R.id.googleFitUpdateTimeSpinner)
    Spinner fitUpdateTimeSpinner;
    @BindView(R.id.googleFitDistanceUnitSpinner)
    Spinner fitDistanceUnitSpinner;
    /**
     * These round buttons show the current ambient and interactive background colors; tapping one
     * opens ColorPickerDialog through onColorChange, and the chosen color comes back in
     * onSelectColorPicker.
     */
    @BindView(R.id.bgColorAmbientBtn)
    CircleButton bgColorAmbientBtn;
    @BindView(R.id.bgColorBtn)
    CircleButton bgColorBtn;
    /**
     * Horizontal list of other watch faces, created empty in onViewCreated and filled when the
     * network request in getAndStoreWatchfacesForMarketing succeeds.
     */
    @BindView(R.id.recyclerView_marketing)
    RecyclerView recyclerViewMarketing;
    /**
     * Registered with MaterialViewPagerHelper so the pager header reacts to this screen's
     * scrolling.
     */
    @BindView(R.id.scrollView)
    NestedScrollView nestedScrollView;
    /**
     * The six goal fields share one TextWatcher, which tells them apart by comparing Editable
     * instances.
     */
    @BindView(R.id.goalSteps)
    EditText goalSteps;
    @BindView(R.id.goalBiking)
    EditText goalBiking;
    @BindView(R.id.goalWalking)
    EditText goalWalking;
    @BindView(R.id.goalRunning)
    EditText goalRunning;
    @BindView(R.id.goalDistance)
    EditText goalDistance;
    @BindView(R.id.goalCalories)
    EditText goalCalories;
    /**
     * Shows the short code of the selected distance unit next to the distance goal field.
     */
    @BindView(R.id.goalDistanceValueLbl)
    TextView googleFitDistanceLblTextView;
    /**
     * Tapping this label opens the location dialog; it is also disabled for non-premium users.
     */
    @BindView(R.id.textViewLocation)
    TextView locationTextView;
    @BindView(R.id.textViewGoogleFit)
    TextView googleFitTextView;
    /**
     * All five premium buttons start the same purchase flow and are hidden once premium is
     * unlocked.
     */
    @BindView(R.id.btnPremium1)
    Button btnPremium1;
    @BindView(R.id.btnPremium2)
    Button btnPremium2;
    @BindView(R.id.btnPremium3)
    Button btnPremium3;
    @BindView(R.id.btnPremium4)
    Button btnPremium4;
    @BindView(R.id.btnPremium5)
    Button btnPremium5;
    @BindView(R.id.btnGoogleFitSync)
    Button btnGoogleFitSync;
    @BindView(R.id.btnRemoteInstall)
    Button btnRemoteInstall;

    /**
     * Created in onViewCreated; they are null before the view exists, so every method that uses
     * them must run after that point.
     */
    SpinnerHelper weatherProviderSpinnerHelper;
    SpinnerHelper weatherUnitSpinnerHelper;
    SpinnerHelper weatherUpdateTimeSpinnerHelper;
    SpinnerHelper screenTimesSpinnerHelper;
    SpinnerHelper complicationTopSpinnerHelper;
    SpinnerHelper complicationRightSpinnerHelper;
    SpinnerHelper complicationBottomSpinnerHelper;
    SpinnerHelper complicationLeftSpinnerHelper;
    SpinnerHelper backgroundTypeSpinnerHelper;
    SpinnerHelper handsTypeSpinnerHelper;
    SpinnerHelper dateFormatSpinnerHelper;
    SpinnerHelper backgroundAmbientColorSpinnerHelper;
    SpinnerHelper backgroundInteractiveColorSpinnerHelper;
    SpinnerHelper fitUpdateTimeSpinnerHelper;
    SpinnerHelper fitDistanceUnitSpinnerHelper;
    private SpinnerHelper cryptoPosition1SpinnerHelper;
    private SpinnerHelper cryptoPosition2SpinnerHelper;
    private SpinnerHelper cryptoCurrencySpinnerHelper;
    private SpinnerHelper cryptoUpdateTimeSpinnerHelper;

    /**
     * Formats the last weather update in the device's default locale and time zone, with a 24-hour
     * clock and seconds; it is only used from main-thread callbacks.
     */
    private SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Created empty in onViewCreated so the list can show at once; filled later by the network
     * callback.
     */
    private RichFaceAdapter richFaceAdapter;
    /**
     * Set in onAttach only when the host is MainActivity; buyPremium and onClickMore dereference
     * it, so they rely on that host.
     */
    private MainActivity mainActivity;
    /**
     * Latest text typed into the location search, written on each keystroke and read when the
     * delayed search message is handled.
     */
    private String mQuery;
    /**
     * Replaced each time the location dialog opens, so search results always go to the list of the
     * dialog opened most recently.
     */
    private CityAdapter cityAdapter;

    // Runs the delayed location autocomplete search for the last typed query
    private Handler mPlaceSearchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The query is read when the message is handled, not when it was sent, so the search
            // runs on the text present at the end of the delay.
            LocationUtil.findLocationsAutocomplete(mQuery, new LocationUtil.FoundLocationListener() {
                @Override
                public void onSuccessResult(final PlaceResult result) {
                    // The result callback may arrive off the main thread, so the adapter update is
                    // posted to the UI thread; it is dropped when the screen has been left.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // cityAdapter is created only in showFindLocationDialog, so this
                            // handler relies on the dialog having been opened first. A failed
                            // search (null) empties the list.
                            cityAdapter.setPlaceList(result != null ? result.results : null);
                        }
                    });
                }
            });
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BatteryStatusService.startPeriodic(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MaterialViewPagerAnimator.ENABLE_LOG = DEBUG_IN_APP;
        MaterialViewPagerHelper.registerScrollView(getActivity(), nestedScrollView);

        // The layout manager and an empty adapter are attached before the request starts, so the
        // async response only has to add items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewMarketing.setLayoutManager(linearLayoutManager);
        richFaceAdapter = new RichFaceAdapter(new ArrayList<Watch>(), true);
        recyclerViewMarketing.setAdapter(richFaceAdapter);
        getAndStoreWatchfacesForMarketing();

        // Loads a remote banner page into the embedded web view, with JavaScript enabled and a
        // default chrome client.
        WebView mWebView = view.findViewById(R.id.push_web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl("https://banners.example/pushbanner.php");

        // Helpers must exist before bindAndSetSpinnerData, which looks at each helper's spinner id
        // to choose its adapter.
        weatherProviderSpinnerHelper = new SpinnerHelper(weatherProviderSpinner);
        weatherUnitSpinnerHelper = new SpinnerHelper(weatherUnitSpinner);
        weatherUpdateTimeSpinnerHelper = new SpinnerHelper(weatherUpdateTimeSpinner);
        screenTimesSpinnerHelper = new SpinnerHelper(screenTimesSpinner);
        fitUpdateTimeSpinnerHelper = new SpinnerHelper(fitUpdateTimeSpinner);
        fitDistanceUnitSpinnerHelper = new SpinnerHelper(fitDistanceUnitSpinner);
        dateFormatSpinnerHelper = new SpinnerHelper(dateFormatSpinner);
        handsTypeSpinnerHelper = new SpinnerHelper(handTypeSpinner);
        backgroundInteractiveColorSpinnerHelper = new SpinnerHelper(backgroundInteractiveColorSpinner);
        backgroundAmbientColorSpinnerHelper = new SpinnerHelper(backgroundAmbientColorSpinner);
        backgroundTypeSpinnerHelper = new SpinnerHelper(backgroundTypeSpinner);
        complicationTopSpinnerHelper = new SpinnerHelper(complicationTopSpinner);
        complicationRightSpinnerHelper = new SpinnerHelper(complicationRightSpinner);
        complicationBottomSpinnerHelper = new SpinnerHelper(complicationBottomSpinner);
        complicationLeftSpinnerHelper = new SpinnerHelper(complicationLeftSpinner);
        cryptoPosition1SpinnerHelper = new SpinnerHelper(cryptoPosition1Spinner);
        cryptoPosition2SpinnerHelper = new SpinnerHelper(cryptoPosition2Spinner);
        cryptoCurrencySpinnerHelper = new SpinnerHelper(cryptoCurrencySpinner);
        cryptoUpdateTimeSpinnerHelper = new SpinnerHelper(cryptoUpdateTimeSpinner);

        // Adapters and spinner listeners come first, then stored values are pushed into the views,
        // and only after that are switch listeners and the goal watcher attached, so restoring
        // switches and goal text sends nothing back.
        bindAndSetSpinnerData();
        setDataToViews();
        bindCheckboxListeners();
        bindTextWatcher();

        // The stored premium flag decides the locked state; on the premium path the BUY_PREMIUM
        // flag is also sent again each time the view is created.
        if (PreferencesUtil.getPrefs(getActivity(), "BUY_PREMIUM", false)) {
            unlockPremiumComponents();
        } else {
            lockUnlockViews(false);
        }

        // Started on every view creation, after the crypto spinners have been restored.
        CryptoUpdateService.startService();
    }

    @Override
    public void onStart() {
        // Registration is tied to the started state, so events are delivered only while the screen
        // is visible; onResume refreshes the values that may have changed meanwhile.
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregisters in the matching stop callback so the subscriber count stays balanced across
        // repeated start and stop cycles.
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // Refreshes the three pieces of state that are not fed by spinner or switch listeners:
        // weather time, location label and Fit connection label.
        super.onResume();
        setLastWeatherUpdateTime();
        updateLocationData();
        updateGoogleFitTextView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any queued search message so a debounced search cannot start after the fragment
        // is gone; a search already in flight still checks getActivity before touching the UI.
        mPlaceSearchHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        String key = "";
        switch (compoundButton.getId()) {
            case R.id.use24HourFormat:
                key = "24_DIGITAL_CLOCK";
                break;
            case R.id.leadingZero:
                key = "LEADING_ZERO";
                break;
            case R.id.fullAmbient:
                key = "FULL_AMBIENT";
                break;
            case R.id.usePresetColors:
                key = "COLOR_ON_TAP";
                break;
            case R.id.useTapIndicator:
                key = "SHOW_TAP_INDICATOR";
                break;
            case R.id.useAnimation:
                key = "USE_ANIMATION";
                break;
            case R.id.showHands:
                key = "KEY_SHOW_HANDS";
                break;
            case R.id.smoothSeconds:
                key = "SECONDS_SMOOTH";
                break;
            case R.id.smallPeekCard:
                key = "SMALL_CARDS";
                break;
            case R.id.displayTransparentPeek:
                key = "TRANSLUCENT_CARD";
                break;
            case R.id.enableNotification:
                key = "ENABLE_NOTIFICATION";
                break;
            case R.id.vibrateOption:
                key = "VIBRATE_HOUR";
                break;
        }

        Sender.sendDataToPhone(getContext(), key, checked);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The fixed complication list is built on every selection, even for non-complication
        // spinners.
        ComplicationType[] leftRightBottomComplicationTypes = getLeftRightBottomComplicationTypes();

        switch (parent.getId()) {
            case R.id.weatherProviderSpinner:
                WeatherProviders provider = WeatherProviders.values()[pos];
                Sender.sendData(getContext(), "WEATHER_PROVIDER", provider.name());
                break;
            case R.id.weatherUnitSpinner:
                WeatherUnit weatherUnit = WeatherUnit.values()[pos];
                Sender.sendData(getContext(), "WEATHER_UNIT", weatherUnit.name());
                break;
            case R.id.weatherUpdateTimeSpinner:
                WeatherUpdateTime weatherUpdateTime = WeatherUpdateTime.values()[pos];
                Sender.sendData(getContext(), "WEATHER_UPDATE_TIME", weatherUpdateTime.name());
                break;
            case R.id.screenTimeSpinner:
                ScreenTime screenTime = ScreenTime.values()[pos];
                Sender.sendData(getContext(), "SCREEN_TIME", screenTime.name());
                break;
            case R.id.handTypeSpinner:
                HandTypes handTypes = HandTypes.values()[pos];
                Sender.sendData(getContext(), "HANDS_TYPE", handTypes.name());
                break;
            case R.id.dateFormatsSpinner:
                WatchDateFormat watchDateFormat = WatchDateFormat.values()[pos];
                Sender.sendData(getContext(), "DATE_FORMAT", watchDateFormat.name());
                break;
            case R.id.googleFitUpdateTimeSpinner:
                GoogleFitUpdateTime googleFitUpdateTime = GoogleFitUpdateTime.values()[pos];
                Sender.sendData(getContext(), "GOOGLE_UPDATE_TIME", googleFitUpdateTime.name());
                break;
            case R.id.googleFitDistanceUnitSpinner:
                DistanceUnit distanceUnit = DistanceUnit.values()[pos];
                // The distance unit also updates the short-code label beside the distance goal, so
                // the label follows the spinner at once.
                googleFitDistanceLblTextView.setText(distanceUnit.getShortCode());
                Sender.sendData(getContext(), "DISTANCE_UNIT", distanceUnit.name());
                break;
            // Complication slots use keys "0" to "3" for top, right, bottom and left, and
            // positions index the fixed list from getLeftRightBottomComplicationTypes rather than
            // the enum's own values.
            case R.id.complicationTopSpinner:
                ComplicationType type = leftRightBottomComplicationTypes[pos];
                Sender.sendData(getContext(), "0", type.name());
                break;
            case R.id.complicationRightSpinner:
                type = leftRightBottomComplicationTypes[pos];
                Sender.sendData(getContext(), "1", type.name());
                break;
            case R.id.complicationBottomSpinner:
                type = leftRightBottomComplicationTypes[pos];
                Sender.sendData(getContext(), "2", type.name());
                break;
            case R.id.complicationLeftSpinner:
                type = leftRightBottomComplicationTypes[pos];
                Sender.sendData(getContext(), "3", type.name());
                break;
            case R.id.backgroundTypeSpinner:
                BgTypes bgTypes = BgTypes.values()[pos];
                Sender.sendData(getContext(), "BG_TYPE", bgTypes.name());
                break;
            case R.id.backgroundHoverTypeSpinner:
                BgHoverTypes bgHoverTypes = BgHoverTypes.values()[pos];
                Sender.sendData(getContext(), "BG_HOVER_NUMBER", bgHoverTypes.name());
                break;
            // Preset colors are sent as the enum ordinal, an int, while the other spinners send
            // the constant's name.
            case R.id.backgroundAmbientColorSpinner:
                PresetColor presetAmbientColor = PresetColor.values()[pos];
                Sender.sendData(getContext(), "PRESET_AMBIENT_COLOR", presetAmbientColor.ordinal());
                break;
            case R.id.backgroundInteractiveColorSpinner:
                PresetColor presetInteractiveColor = PresetColor.values()[pos];
                Sender.sendData(getContext(), "PRESET_INTERACTIVE_COLOR", presetInteractiveColor.ordinal());
                break;
            case R.id.cryptoPositionOneSpinner:
                Sender.sendData(getContext(), "CRYPTO_POSITION_1", CryptoCurrency.values()[pos].name());
                break;
            case R.id.cryptoPositionTwoSpinner:
                Sender.sendData(getContext(), "CRYPTO_POSITION_2", CryptoCurrency.values()[pos].name());
                break;
            case R.id.cryptoCurrencySpinner:
                Sender.sendData(getContext(), "CRYPTO_CURRENCY", Currency.values()[pos].name());
                break;
            case R.id.cryptoUpdateTimeSpinner:
                Sender.sendData(getContext(), "CRYPTO_UPDATE_TIME", CryptoUpdateTime.values()[pos].name());
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Walks every key of each settings group's default-value map and lets
     * setDataFromPreferenceToView update the view that owns it; keys that method does not handle
     * are skipped silently.
     */
    private void setDataToViews() {
        for (String key : ColorConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : ComplicationConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : WatchConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : WeatherConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : GoogleFitConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : CryptoConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : PhoneConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : ComplicationConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
    }

    /**
     * Each helper gets its adapter first and the fragment is attached as the shared item listener
     * last.
     */
    private void bindAndSetSpinnerData() {
        setArrayAdapterToSpinner(weatherProviderSpinnerHelper);
        setArrayAdapterToSpinner(weatherUnitSpinnerHelper);
        setArrayAdapterToSpinner(weatherUpdateTimeSpinnerHelper);
        setArrayAdapterToSpinner(screenTimesSpinnerHelper);
        setArrayAdapterToSpinner(fitUpdateTimeSpinnerHelper);
        setArrayAdapterToSpinner(fitDistanceUnitSpinnerHelper);
        setArrayAdapterToSpinner(dateFormatSpinnerHelper);
        setArrayAdapterToSpinner(handsTypeSpinnerHelper);
        setArrayAdapterToSpinner(backgroundInteractiveColorSpinnerHelper);
        setArrayAdapterToSpinner(backgroundAmbientColorSpinnerHelper);
        setArrayAdapterToSpinner(backgroundTypeSpinnerHelper);
        setArrayAdapterToSpinner(complicationTopSpinnerHelper);
        setArrayAdapterToSpinner(complicationRightSpinnerHelper);
        setArrayAdapterToSpinner(complicationBottomSpinnerHelper);
        setArrayAdapterToSpinner(complicationLeftSpinnerHelper);
        setArrayAdapterToSpinner(cryptoPosition1SpinnerHelper);
        setArrayAdapterToSpinner(cryptoPosition2SpinnerHelper);
        setArrayAdapterToSpinner(cryptoCurrencySpinnerHelper);
        setArrayAdapterToSpinner(cryptoUpdateTimeSpinnerHelper);

        setSpinnerListeners(this);
    }

    /**
     * One watcher instance serves all six goal fields; it tells them apart by comparing Editable
     * instances.
     */
    private void bindTextWatcher() {
        goalSteps.addTextChangedListener(textWatcher);
        goalWalking.addTextChangedListener(textWatcher);
        goalRunning.addTextChangedListener(textWatcher);
        goalBiking.addTextChangedListener(textWatcher);
        goalDistance.addTextChangedListener(textWatcher);
        goalCalories.addTextChangedListener(textWatcher);
    }

    /**
     * Attached after setDataToViews, so the initial setChecked calls do not send values; every
     * later setChecked that changes a switch's state does call onCheckedChanged and sends.
     */
    private void bindCheckboxListeners() {
        digital24FormatClock.setOnCheckedChangeListener(this);
        fullAmbient.setOnCheckedChangeListener(this);
        colorOnTap.setOnCheckedChangeListener(this);
        useTapIndicator.setOnCheckedChangeListener(this);
        mLeadingZero.setOnCheckedChangeListener(this);
        smoothSeconds.setOnCheckedChangeListener(this);
        showHands.setOnCheckedChangeListener(this);
        smallPeekCard.setOnCheckedChangeListener(this);
        translucentCard.setOnCheckedChangeListener(this);
        enableNotification.setOnCheckedChangeListener(this);
        hourVibrate.setOnCheckedChangeListener(this);
        useAnimation.setOnCheckedChangeListener(this);
    }

    /**
     * Attaches one listener to every settings spinner, each through its helper.
     */
    private void setSpinnerListeners(AdapterView.OnItemSelectedListener listener) {
        weatherProviderSpinnerHelper.setOnItemSelectedListener(listener);
        weatherUnitSpinnerHelper.setOnItemSelectedListener(listener);
        weatherUpdateTimeSpinnerHelper.setOnItemSelectedListener(listener);
        screenTimesSpinnerHelper.setOnItemSelectedListener(listener);
        fitUpdateTimeSpinnerHelper.setOnItemSelectedListener(listener);
        fitDistanceUnitSpinnerHelper.setOnItemSelectedListener(listener);
        dateFormatSpinnerHelper.setOnItemSelectedListener(listener);
        handsTypeSpinnerHelper.setOnItemSelectedListener(listener);
        backgroundInteractiveColorSpinnerHelper.setOnItemSelectedListener(listener);
        backgroundAmbientColorSpinnerHelper.setOnItemSelectedListener(listener);
        backgroundTypeSpinnerHelper.setOnItemSelectedListener(listener);
        complicationTopSpinnerHelper.setOnItemSelectedListener(listener);
        complicationRightSpinnerHelper.setOnItemSelectedListener(listener);
        complicationBottomSpinnerHelper.setOnItemSelectedListener(listener);
        complicationLeftSpinnerHelper.setOnItemSelectedListener(listener);
        cryptoPosition1SpinnerHelper.setOnItemSelectedListener(listener);
        cryptoPosition2SpinnerHelper.setOnItemSelectedListener(listener);
        cryptoCurrencySpinnerHelper.setOnItemSelectedListener(listener);
        cryptoUpdateTimeSpinnerHelper.setOnItemSelectedListener(listener);
    }

    /**
     * Reads the stored value for the helper's spinner through the matching constants class and
     * selects that constant's position; enum-backed spinners use the ordinal directly, while
     * complication spinners translate the stored type into its index in the fixed list.
     */
    private void setSpinnerDefaultValue(SpinnerHelper spinnerHelper) {
        switch (spinnerHelper.getSpinner().getId()) {
            case R.id.weatherProviderSpinner:
                WeatherProviders provider = WeatherConstants.getInstance().getProvider(getContext());
                spinnerHelper.setSelection(provider.ordinal(), false);
                break;
            case R.id.weatherUnitSpinner:
                WeatherUnit weatherUnit = WeatherConstants.getInstance().getUnit(getContext());
                spinnerHelper.setSelection(weatherUnit.ordinal(), false);
                break;
            case R.id.weatherUpdateTimeSpinner:
                WeatherUpdateTime weatherUpdateTime = WeatherConstants.getInstance().getUpdateTime(getContext());
                spinnerHelper.setSelection(weatherUpdateTime.ordinal(), false);
                break;
            case R.id.screenTimeSpinner:
                ScreenTime screenTime = WatchConstants.getInstance().getScreenTime(getContext());
                spinnerHelper.setSelection(screenTime.ordinal(), false);
                break;
            case R.id.handTypeSpinner:
                HandTypes handTypes = WatchConstants.getInstance().getHandTypes(getContext());
                spinnerHelper.setSelection(handTypes.ordinal(), false);
                break;
            case R.id.dateFormatsSpinner:
                WatchDateFormat watchDateFormat = WatchConstants.getInstance().getDateFormat(getContext());
                spinnerHelper.setSelection(watchDateFormat.ordinal(), false);
                break;
            case R.id.googleFitUpdateTimeSpinner:
                GoogleFitUpdateTime googleFitUpdateTime = GoogleFitConstants.getGoogleUpdateTime(getContext());
                spinnerHelper.setSelection(googleFitUpdateTime.ordinal(), false);
                break;
            case R.id.googleFitDistanceUnitSpinner:
                DistanceUnit distanceUnit = GoogleFitConstants.getDistanceUnit(getContext());
                spinnerHelper.setSelection(distanceUnit.ordinal(), false);
                break;
            // Example: a stored HEART_RATE in slot "0" resolves to index 10 of the twelve-entry
            // list, and the top spinner selects that row.
            case R.id.complicationTopSpinner:
                ComplicationType complicationType = ComplicationConstants.getInstance().getComplicationType(getContext(), "0");
                ComplicationType[] leftRightBottomComplicationTypes = getLeftRightBottomComplicationTypes();
                int ordinal = getOrdinalByComplicationType(complicationType, leftRightBottomComplicationTypes);
                spinnerHelper.setSelection(ordinal, false);
                break;
            case R.id.complicationRightSpinner:
                complicationType = ComplicationConstants.getInstance().getComplicationType(getContext(), "1");
                leftRightBottomComplicationTypes = getLeftRightBottomComplicationTypes();
                ordinal = getOrdinalByComplicationType(complicationType, leftRightBottomComplicationTypes);
                spinnerHelper.setSelection(ordinal, false);
                break;
            case R.id.complicationBottomSpinner:
                complicationType = ComplicationConstants.getInstance().getComplicationType(getContext(), "2");
                leftRightBottomComplicationTypes = getLeftRightBottomComplicationTypes();
                ordinal = getOrdinalByComplicationType(complicationType, leftRightBottomComplicationTypes);
                spinnerHelper.setSelection(ordinal, false);
                break;
            case R.id.complicationLeftSpinner:
                complicationType = ComplicationConstants.getInstance().getComplicationType(getContext(), "3");
                leftRightBottomComplicationTypes = getLeftRightBottomComplicationTypes();
                ordinal = getOrdinalByComplicationType(complicationType, leftRightBottomComplicationTypes);
                spinnerHelper.setSelection(ordinal, false);
                break;
            case R.id.backgroundTypeSpinner:
                BgTypes bgTypes = WatchConstants.getInstance().getBgType(getContext());
                spinnerHelper.setSelection(bgTypes.ordinal(), false);
                break;
            case R.id.backgroundHoverTypeSpinner:
                BgHoverTypes bgHoverTypes = WatchConstants.getInstance().getHoverType(getContext(), "BG_HOVER_NUMBER");
                spinnerHelper.setSelection(bgHoverTypes.ordinal(), false);
                break;
            case R.id.backgroundAmbientColorSpinner:
                PresetColor presetAmbientColor = ColorConstants.getInstance().getPresetColorByKey(getContext(), "PRESET_AMBIENT_COLOR");
                spinnerHelper.setSelection(presetAmbientColor.ordinal(), false);
                break;
            case R.id.backgroundInteractiveColorSpinner:
                PresetColor presetInteractiveColor = ColorConstants.getInstance().getPresetColorByKey(getContext(), "PRESET_INTERACTIVE_COLOR");
                spinnerHelper.setSelection(presetInteractiveColor.ordinal(), false);
                break;
            case R.id.cryptoPositionOneSpinner:
                CryptoCurrency cryptoOne = CryptoConstants.getCryptoOne(getContext());
                spinnerHelper.setSelection(cryptoOne.ordinal(), false);
                break;
            case R.id.cryptoPositionTwoSpinner:
                CryptoCurrency cryptoTwo = CryptoConstants.getCryptoTwo(getContext());
                spinnerHelper.setSelection(cryptoTwo.ordinal(), false);
                break;
            case R.id.cryptoCurrencySpinner:
                Currency currency = CryptoConstants.getCurrency(getContext());
                spinnerHelper.setSelection(currency.ordinal(), false);
                break;
            case R.id.cryptoUpdateTimeSpinner:
                CryptoUpdateTime cryptoUpdateTime = CryptoConstants.getUpdateTime(getContext());
                spinnerHelper.setSelection(cryptoUpdateTime.ordinal(), false);
                break;
        }
    }

    /**
     * Picks the enum array for the helper's spinner and wraps it in an adapter; the four
     * complication slots share the fixed list, the two preset color spinners share PresetColor,
     * and the two crypto position spinners share CryptoCurrency.
     */
    private void setArrayAdapterToSpinner(SpinnerHelper spinnerHelper) {
        switch (spinnerHelper.getSpinner().getId()) {
            case R.id.weatherProviderSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(WeatherProviders.values()));
                break;
            case R.id.weatherUnitSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(WeatherUnit.values()));
                break;
            case R.id.weatherUpdateTimeSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(WeatherUpdateTime.values()));
                break;
            case R.id.screenTimeSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(ScreenTime.values()));
                break;
            case R.id.handTypeSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(HandTypes.values()));
                break;
            case R.id.dateFormatsSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(WatchDateFormat.values()));
                break;
            case R.id.googleFitUpdateTimeSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(GoogleFitUpdateTime.values()));
                break;
            case R.id.googleFitDistanceUnitSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(DistanceUnit.values()));
                break;
            case R.id.complicationTopSpinner:
            case R.id.complicationRightSpinner:
            case R.id.complicationBottomSpinner:
            case R.id.complicationLeftSpinner:
                ComplicationType[] leftRightBottomComplicationTypes = getLeftRightBottomComplicationTypes();
                spinnerHelper.setAdapter(getSpinnerAdapter(leftRightBottomComplicationTypes));
                break;
            case R.id.backgroundTypeSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(BgTypes.values()));
                break;
            case R.id.backgroundHoverTypeSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(BgHoverTypes.values()));
                break;
            case R.id.backgroundAmbientColorSpinner:
            case R.id.backgroundInteractiveColorSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(PresetColor.values()));
                break;
            case R.id.cryptoPositionOneSpinner:
            case R.id.cryptoPositionTwoSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(CryptoCurrency.values()));
                break;
            case R.id.cryptoCurrencySpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(Currency.values()));
                break;
            case R.id.cryptoUpdateTimeSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(CryptoUpdateTime.values()));
                break;
        }
    }

    // Complication types offered in every complication slot spinner
    private ComplicationType[] getLeftRightBottomComplicationTypes() {
        // The order of this array defines each spinner position: NONE is 0 and BUILT_IN_STEPS is
        // 11, and onItemSelected and setSpinnerDefaultValue both depend on that same order.
        return new ComplicationType[]{
                ComplicationType.NONE,
                ComplicationType.FIT_STEPS,
                ComplicationType.FIT_WALKING,
                ComplicationType.FIT_RUNNING,
                ComplicationType.FIT_BIKING,
                ComplicationType.FIT_DISTANCE,
                ComplicationType.FIT_CALORIES,
                ComplicationType.FIT_STATS,
                ComplicationType.WATER_COUNTER,
                ComplicationType.COFFEE_COUNTER,
                ComplicationType.HEART_RATE,
                ComplicationType.BUILT_IN_STEPS
        };
    }

    // Position of the type in the given list, or its enum ordinal if it is not listed
    private int getOrdinalByComplicationType(ComplicationType source, ComplicationType[] list) {
        // Matches by constant name, so a stored type maps back to its row wherever it sits in the
        // list.
        for (int i = 0; i < list.length; i++) {
            ComplicationType el = list[i];
            if (source.name().equals(el.name())) {
                return i;
            }
        }
        return source.ordinal();
    }

    /**
     * Every spinner adapter uses the platform's simple spinner item layout with SpinnerEnumAdapter
     * deciding each row's content.
     */
    private ArrayAdapter getSpinnerAdapter(Enum[] values) {
        return new SpinnerEnumAdapter(getContext(), android.R.layout.simple_spinner_item, values);
    }

    /**
     * Single dispatch from a preference key to its view: switch keys read a stored boolean with a
     * default from WatchConstants, or from PhoneConstants for ENABLE_NOTIFICATION; goal keys read
     * from GoogleFitConstants; color keys read an int; enum keys delegate to
     * setSpinnerDefaultValue; any other key does nothing.
     */
    private void setDataFromPreferenceToView(String key) {
        switch (key) {
            case "24_DIGITAL_CLOCK":
                // The cast requires the default for each key to be a Boolean; a missing or
                // differently typed default would throw when unboxed or cast.
                digital24FormatClock.setChecked(PreferencesUtil.getPrefs(getContext(), key,
                        (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "LEADING_ZERO":
                mLeadingZero.setChecked(PreferencesUtil.getPrefs(getContext(), key,
                        (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "FULL_AMBIENT":
                fullAmbient.setChecked(PreferencesUtil.getPrefs(getContext(), key,
                        (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "COLOR_ON_TAP":
                colorOnTap.setChecked(PreferencesUtil.getPrefs(getContext(), key,
                        (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "SHOW_TAP_INDICATOR":
                useTapIndicator.setChecked(PreferencesUtil.getPrefs(getContext(), key,
                        (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "SMALL_CARDS":
                smallPeekCard.setChecked(PreferencesUtil.getPrefs(getContext(), key,
                        (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "TRANSLUCENT_CARD":
                translucentCard.setChecked(PreferencesUtil.getPrefs(getContext(), key,
                        (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "SECONDS_SMOOTH":
                smoothSeconds.setChecked(PreferencesUtil.getPrefs(getContext(), key,
                        (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "KEY_SHOW_HANDS":
                showHands.setChecked(PreferencesUtil.getPrefs(getContext(), key,
                        (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "ENABLE_NOTIFICATION":
                enableNotification.setChecked(PreferencesUtil.getPrefs(getContext(), key,
                        (Boolean) PhoneConstants.getInstance().getDefaultValue(key)));
                break;
            case "USE_ANIMATION":
                useAnimation.setChecked(PreferencesUtil.getPrefs(getContext(), key,
                        (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "VIBRATE_HOUR":
                hourVibrate.setChecked(PreferencesUtil.getPrefs(getContext(), key,
                        (Boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "KEY_GOALS_STEPS":
                // Once the goal watcher is attached, this setText also runs afterTextChanged, so a
                // refresh sends the goal again.
                goalSteps.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;
            case "KEY_GOALS_WALKING":
                goalWalking.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;
            case "KEY_GOALS_RUNNING":
                goalRunning.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;
            case "KEY_GOALS_BIKING":
                goalBiking.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;
            case "KEY_GOALS_DISTANCE":
                goalDistance.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;
            case "KEY_GOALS_CALORIES":
                goalCalories.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;
            case "BG_INTERACTIVE_COLOR":
                // Color defaults must be Integer values for the cast to int to succeed.
                bgColorBtn.setColor(PreferencesUtil.getPrefs(getContext(), key,
                        (int) ColorConstants.getInstance().getDefaultValue(key)));
                break;
            case "BG_AMBIENT_COLOR":
                bgColorAmbientBtn.setColor(PreferencesUtil.getPrefs(getContext(), key,
                        (int) ColorConstants.getInstance().getDefaultValue(key)));
                break;
            case "WEATHER_PROVIDER":
                setSpinnerDefaultValue(weatherProviderSpinnerHelper);
                break;
            case "WEATHER_UNIT":
                setSpinnerDefaultValue(weatherUnitSpinnerHelper);
                break;
            case "WEATHER_UPDATE_TIME":
                setSpinnerDefaultValue(weatherUpdateTimeSpinnerHelper);
                break;
            case "SCREEN_TIME":
                setSpinnerDefaultValue(screenTimesSpinnerHelper);
                break;
            case "DATE_FORMAT":
                setSpinnerDefaultValue(dateFormatSpinnerHelper);
                break;
            case "GOOGLE_UPDATE_TIME":
                setSpinnerDefaultValue(fitUpdateTimeSpinnerHelper);
                break;
            case "DISTANCE_UNIT":
                // The label is updated here as well as in onItemSelected, because restoring the
                // spinner alone does not set it.
                DistanceUnit distanceUnit = GoogleFitConstants.getDistanceUnit(getContext());
                googleFitDistanceLblTextView.setText(distanceUnit.getShortCode());
                setSpinnerDefaultValue(fitDistanceUnitSpinnerHelper);
                break;
            // Numeric keys name complication slots in the order top, right, bottom, left.
            case "0":
                setSpinnerDefaultValue(complicationTopSpinnerHelper);
                break;
            case "1":
                setSpinnerDefaultValue(complicationRightSpinnerHelper);
                break;
            case "2":
                setSpinnerDefaultValue(complicationBottomSpinnerHelper);
                break;
            case "3":
                setSpinnerDefaultValue(complicationLeftSpinnerHelper);
                break;
            case "HANDS_TYPE":
                setSpinnerDefaultValue(handsTypeSpinnerHelper);
                break;
            case "BG_TYPE":
                setSpinnerDefaultValue(backgroundTypeSpinnerHelper);
                break;
            case "PRESET_AMBIENT_COLOR":
                setSpinnerDefaultValue(backgroundAmbientColorSpinnerHelper);
                break;
            case "PRESET_INTERACTIVE_COLOR":
                setSpinnerDefaultValue(backgroundInteractiveColorSpinnerHelper);
                break;
            case "CRYPTO_POSITION_1":
                setSpinnerDefaultValue(cryptoPosition1SpinnerHelper);
                break;
            case "CRYPTO_POSITION_2":
                setSpinnerDefaultValue(cryptoPosition2SpinnerHelper);
                break;
            case "CRYPTO_CURRENCY":
                setSpinnerDefaultValue(cryptoCurrencySpinnerHelper);
                break;
            case "CRYPTO_UPDATE_TIME":
                setSpinnerDefaultValue(cryptoUpdateTimeSpinnerHelper);
                break;
        }
    }

    @Override
    public void onSelectColorPicker(int color, ColorPickerComponent componentName) {
        String key = "";
        switch (componentName) {
            case WATCH_INTERACTIVE:
                key = "BG_INTERACTIVE_COLOR";
                PreferencesUtil.savePrefs(getActivity(), key, color);
                bgColorBtn.setColor(color);
                break;
            case WATCH_AMBIENT:
                key = "BG_AMBIENT_COLOR";
                PreferencesUtil.savePrefs(getActivity(), key, color);
                bgColorAmbientBtn.setColor(color);
                break;
            case TEXT_INTERACTIVE:
                key = "TEXT_INTERACTIVE_COLOR";
                PreferencesUtil.savePrefs(getActivity(), key, color);
                bgColorBtn.setColor(color);
                break;
            case TEXT_AMBIENT:
                key = "TEXT_AMBIENT_COLOR";
                PreferencesUtil.savePrefs(getActivity(), key, color);
                bgColorAmbientBtn.setColor(color);
                break;
        }
        Sender.sendData(getContext(), key, color);
    }

    @OnClick(R.id.btnRemoteInstall)
    public void sendRemoteInstallRequest() {
        Sender.sendRequestToOpenWearStore(getActivity());
        Toast.makeText(getContext(), "Sent a request to install app from the Wear Store. Please, check a wearable", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btnResetDefaultOptions)
    public void showResetDataDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(getResources().getString(R.string.reset_to_default_options_label))
                .content(R.string.reset_to_default_options)
                .positiveText(R.string.ok)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        resetDataToViews();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @OnClick(R.id.btnWeatherUpdate)
    public void updateWeatherNow() {
        Log.d(TAG, "updateWeatherNow: ");
        UpdateWeatherService.startOneTime(true);
    }

    @OnClick(R.id.textViewGoogleFit)
    public void showGoogleFit() {
        startActivity(new Intent(getContext(), GoogleFitActivity.class));
    }

    @OnClick({R.id.btnPremium1, R.id.btnPremium2, R.id.btnPremium3, R.id.btnPremium4, R.id.btnPremium5})
    public void buyPremium() {
        mainActivity.startPurchase();
    }

    @OnClick(R.id.btnMoreWatches)
    public void onClickMore() {
        mainActivity.showMarketingTab();
    }

    @OnClick(R.id.txtInstallHelp)
    public void showHelp() {
        startActivity(new Intent(getContext(), HelpActivity.class));
    }

    /**
     * Order matters: phone preferences are restored first, then views are refreshed from them,
     * then everything is pushed to the watch. A bought premium is no setting and stays.
     */
    public void resetDataToViews() {
        boolean premium = PreferencesUtil.getPrefs(getContext(), "BUY_PREMIUM", false);
        ConstantsDataUtil.restoreDataOnPhone(getContext());
        PreferencesUtil.savePrefs(getContext(), "BUY_PREMIUM", premium);
        // Switch listeners and the goal watcher are attached by now, so any switch or goal that
        // changes here also sends its value on its own, before the full send below.
        setDataToViews();
        ConstantsDataUtil.sendAllPreferencesDataToWatch(getContext());
    }

    /**
     * Enables the premium controls and tells the watch that premium is active.
     */
    private void unlockPremiumComponents() {
        lockUnlockViews(true);
        Sender.sendData(getActivity(), "BUY_PREMIUM", true);
    }

    /**
     * With unlock true the purchase buttons become INVISIBLE, keeping their layout space, and
     * premium controls are enabled; with false the buttons show and the same controls are
     * disabled.
     */
    private void lockUnlockViews(boolean unlock) {
        btnPremium1.setVisibility(unlock ? View.INVISIBLE : View.VISIBLE);
        btnPremium2.setVisibility(unlock ? View.INVISIBLE : View.VISIBLE);
        btnPremium3.setVisibility(unlock ? View.INVISIBLE : View.VISIBLE);
        btnPremium4.setVisibility(unlock ? View.INVISIBLE : View.VISIBLE);
        btnPremium5.setVisibility(!unlock ? View.VISIBLE : View.INVISIBLE);
        fullAmbient.setEnabled(unlock);
        colorOnTap.setEnabled(unlock);
        useTapIndicator.setEnabled(unlock);
        showHands.setEnabled(unlock);
        enableNotification.setEnabled(unlock);
        hourVibrate.setEnabled(unlock);
        complicationTopSpinner.setEnabled(unlock);
        complicationRightSpinner.setEnabled(unlock);
        complicationBottomSpinner.setEnabled(unlock);
        complicationLeftSpinner.setEnabled(unlock);
        // The two crypto position spinners are switched through their helpers, while the other
        // spinners are switched directly.
        cryptoPosition1SpinnerHelper.setEnabled(unlock);
        cryptoPosition2SpinnerHelper.setEnabled(unlock);
        cryptoCurrencySpinner.setEnabled(unlock);
        cryptoUpdateTimeSpinner.setEnabled(unlock);
        weatherUpdateTimeSpinner.setEnabled(unlock);
        weatherProviderSpinner.setEnabled(unlock);
        // Disabling the label also stops its click handler, so the location dialog cannot open
        // while locked.
        locationTextView.setEnabled(unlock);
        btnGoogleFitSync.setEnabled(unlock);
        fitUpdateTimeSpinner.setEnabled(unlock);
        fitDistanceUnitSpinner.setEnabled(unlock);
        googleFitTextView.setEnabled(unlock);
        goalSteps.setEnabled(unlock);
        goalWalking.setEnabled(unlock);
        goalRunning.setEnabled(unlock);
        goalBiking.setEnabled(unlock);
        goalDistance.setEnabled(unlock);
        goalCalories.setEnabled(unlock);
    }

    @OnClick(R.id.btnGoogleFitSync)
    public void googleFitSyncData() {
        GoogleFitUpdateService.startServiceFromPhone();
    }

    private void updateLocationData() {
        // Shows the automatic label when the stored type is AUTOMATIC, otherwise the saved city
        // name, or a placeholder when no city has been saved.
        WeatherLocation locationType = WeatherConstants.getLocationType(getContext());
        Log.d(TAG, "updateLocationData() called with location: " + locationType);

        if (WeatherLocation.AUTOMATIC.equals(locationType)) {
            locationTextView.setText(R.string.automatic);
        } else {
            String placeName = PreferencesUtil.getPrefs(getActivity(), "SELECTED_CITY", "No selected city");
            locationTextView.setText(placeName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationSelected(OnLocationSelected event) {
        updateLocationData();
    }

    /**
     * Turns the stored epoch milliseconds into a Calendar and formats its time with the shared
     * formatter.
     */
    private void setLastWeatherUpdateTime() {
        // -1 means no update has been recorded yet, and the label is then left unchanged.
        long lastUpdateWeatherMillis = PreferencesUtil.getPrefs(getActivity(), "LAST_WEATHER_UPDATE_TIME", -1L);
        if (lastUpdateWeatherMillis > -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(lastUpdateWeatherMillis);
            String formattedDate = simpledateformat.format(calendar.getTime());
            lastUpdateWeatherTime.setText(formattedDate);
        }
    }

    private void updateGoogleFitTextView() {
        // Shows connected only when a cached Google sign-in account exists; no network call is
        // made here.
        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(getContext());
        googleFitTextView.setText(getString(signedInAccount != null ? R.string.fit_connected : R.string.fit_not_connected));
    }

    @OnClick({R.id.bgColorAmbientBtn, R.id.bgColorBtn})
    public void onColorChange(View view) {
        int color;
        switch (view.getId()) {
            case R.id.bgColorAmbientBtn:
                color = ColorConstants.getInstance().getColorByKey(getContext(), "BG_AMBIENT_COLOR");
                new ColorPickerDialog(getActivity(), color,
                        R.string.background_color_picker, ColorPickerComponent.WATCH_AMBIENT, this).show();
                break;
            case R.id.bgColorBtn:
                color = ColorConstants.getInstance().getColorByKey(getContext(), "BG_INTERACTIVE_COLOR");
                new ColorPickerDialog(getActivity(), color,
                        R.string.background_color_picker, ColorPickerComponent.WATCH_INTERACTIVE, this).show();
                break;
        }
    }

    @OnClick(R.id.textViewLocation)
    public void showFindLocationDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title("Find a location")
                .customView(R.layout.dialog_weather_location_chooser, false)
                .show();

        // The keyboard is forced up as soon as the dialog shows; the null check covers a missing
        // system service.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

        View v = dialog.getCustomView();
        final EditText findLocationEdit = v.findViewById(R.id.location_query);
        final RadioGroup locationTypeGroup = v.findViewById(R.id.locationTypeRadioGroup);
        final RadioButton automaticRadio = v.findViewById(R.id.automaticRadioBtn);
        final RadioButton selectedLocationRadio = v.findViewById(R.id.selectedLocationRadioBtn);
        final ListView citiesResult = v.findViewById(android.R.id.list);

        // The saved type is compared as a string with AUTOMATIC's toString, so any other stored
        // string shows the chosen-location state.
        String savedWeatherLocationTypeKey = PreferencesUtil.getPrefs(getActivity(), "WEATHER_LOCATION",
                (String) WeatherConstants.getInstance().getDefaultValue("WEATHER_LOCATION"));
        WeatherLocation locationType = WeatherLocation.AUTOMATIC;
        if (locationType.toString().equals(savedWeatherLocationTypeKey)) {
            // The initial state is set before any radio listener is attached, so checking a radio
            // here neither saves, sends nor dismisses the dialog.
            locationTypeGroup.check(R.id.automaticRadioBtn);
            findLocationEdit.setVisibility(View.INVISIBLE);
            citiesResult.setVisibility(View.INVISIBLE);
        } else {
            locationTypeGroup.check(R.id.selectedLocationRadioBtn);
            findLocationEdit.setVisibility(View.VISIBLE);
            citiesResult.setVisibility(View.VISIBLE);
        }

        automaticRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PreferencesUtil.savePrefs(getContext(), "WEATHER_LOCATION", WeatherLocation.AUTOMATIC.toString());
                    Sender.sendData(getContext(), "WEATHER_LOCATION", WeatherLocation.AUTOMATIC.toString());
                    // Choosing automatic saves the type, sends it to the watch, hides the
                    // keyboard, refreshes the label, and closes the dialog at once.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    updateLocationData();
                    dialog.dismiss();
                }
            }
        });

        // Choosing a specific location only reveals the query field and results; nothing is saved
        // or sent here.
        selectedLocationRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    findLocationEdit.setVisibility(View.VISIBLE);
                    findLocationEdit.setFocusable(true);
                    citiesResult.setVisibility(View.VISIBLE);
                }
            }
        });

        // A fresh adapter per dialog keeps results from an earlier dialog out of this list; the
        // dialog is passed to the adapter along with the context.
        citiesResult.setAdapter(cityAdapter = new CityAdapter(getActivity(), dialog, new ArrayList<>()));

        findLocationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce example: typing "a", "ab", "abc" within 700 ms schedules one message on
                // "a", and the later keystrokes only update mQuery, so one search runs on "abc".
                mQuery = s.toString();
                if (mPlaceSearchHandler.hasMessages(0)) {
                    return;
                }
                mPlaceSearchHandler.sendMessageDelayed(mPlaceSearchHandler.obtainMessage(0), QUERY_DELAY_MILLIS);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    /**
     * Shared by all goal fields; only afterTextChanged does work, since the other two callbacks
     * are empty.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only non-empty, all-digit text is sent. The layout keeps each goal field to seven
            // digits, so Integer.valueOf cannot overflow.
            if (!TextUtils.isEmpty(editable.toString()) && TextUtils.isDigitsOnly(editable.toString())) {
                // Editable identity tells which field changed, so each field's value is sent under
                // its own goal key.
                if (editable == goalSteps.getEditableText()) {
                    Sender.sendData(getContext(), "KEY_GOALS_STEPS", Integer.valueOf(editable.toString()));
                } else if (editable == goalWalking.getEditableText()) {
                    Sender.sendData(getContext(), "KEY_GOALS_WALKING", Integer.valueOf(editable.toString()));
                } else if (editable == goalRunning.getEditableText()) {
                    Sender.sendData(getContext(), "KEY_GOALS_RUNNING", Integer.valueOf(editable.toString()));
                } else if (editable == goalBiking.getEditableText()) {
                    Sender.sendData(getContext(), "KEY_GOALS_BIKING", Integer.valueOf(editable.toString()));
                } else if (editable == goalDistance.getEditableText()) {
                    Sender.sendData(getContext(), "KEY_GOALS_DISTANCE", Integer.valueOf(editable.toString()));
                } else if (editable == goalCalories.getEditableText()) {
                    Sender.sendData(getContext(), "KEY_GOALS_CALORIES", Integer.valueOf(editable.toString()));
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingsChanged(OnSettingsChangeEvent event) {
        for (String key : event.getKeys()) {
            setDataFromPreferenceToView(key);

            if ("LAST_WEATHER_UPDATE_TIME".equals(key)) {
                PreferencesUtil.savePrefs(getContext(), "LAST_WEATHER_UPDATE_TIME", System.currentTimeMillis());
                setLastWeatherUpdateTime();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPremiumPurchased(OnPremiumSetEvent onPremiumSetEvent) {
        unlockPremiumComponents();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherChanged(OnWeatherChangeEvent onWeatherChangeEvent) {
        setLastWeatherUpdateTime();
    }

    /**
     * Requests the watch face list asynchronously and adds it to the marketing adapter on success;
     * an unsuccessful response leaves the list unchanged.
     */
    private void getAndStoreWatchfacesForMarketing() {
        RetrofitHttpUtil.getService().getWatchfaces().enqueue(new Callback<List<Watch>>() {
            @Override
            public void onResponse(@NonNull Call<List<Watch>> call, @NonNull Response<List<Watch>> response) {
                if (response.isSuccessful()) {
                    richFaceAdapter.addAll(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Watch>> call, @NonNull Throwable t) {

            }
        });
    }
}
