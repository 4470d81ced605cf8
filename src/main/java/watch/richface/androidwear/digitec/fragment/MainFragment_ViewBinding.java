/*
 * Connects a MainFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each view by resource ID under the given root, casts it and stores it in a
 * field of the fragment. For each clickable view it also attaches a debouncing click listener that
 * forwards to a fragment method. It keeps the fragment and every view that got a listener, so that
 * unbind can clear both. Construct it once the layout exists, and call unbind once when those
 * views go away; a second unbind throws.
 */
package watch.richface.androidwear.digitec.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import watch.richface.androidwear.digitec.R;

/**
 * An instance serves one bind/unbind cycle: after unbind its target is null and any further unbind
 * throws.
 */
public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that the bindings were
   * already cleared.
   */
  private MainFragment target;

  /**
   * Views that received a click listener, kept only so unbind can detach those listeners; the
   * reset, weather update, more watches and install help views have no field on the fragment at
   * all, so these references are the only way back to them.
   */
  private View bgColorBtnView;
  private View bgColorAmbientBtnView;
  private View btnPremium1View;
  private View btnPremium2View;
  private View btnPremium3View;
  private View btnPremium4View;
  private View btnPremium5View;
  private View btnGoogleFitSyncView;
  private View btnRemoteInstallView;
  private View locationTextViewView;
  private View googleFitTextViewView;
  private View btnResetDefaultOptionsView;
  private View btnWeatherUpdateView;
  private View btnMoreWatchesView;
  private View txtInstallHelpView;

  /**
   * Each lookup searches under source; a missing ID or a view of another type throws
   * IllegalStateException whose message includes the quoted description, so the field and method
   * named there identify what the layout lacks. Lookups run in order, so a throw partway leaves
   * earlier fields assigned and their listeners attached, and no binding object is returned to
   * undo them.
   */
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // Reused for every view that also gets a listener: it holds the untyped view between the
    // lookup, the cast and the listener assignment.
    View view;
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // Found untyped first because the same view is needed as a CircleButton for the field and as a
    // plain View for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.bgColorBtn, "field 'bgColorBtn' and method 'onColorChange'");
    target.bgColorBtn = Utils.castView(view, R.id.bgColorBtn, "field 'bgColorBtn'", CircleButton.class);
    bgColorBtnView = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes it; DebouncingOnClickListener drops clicks that arrive before its posted
    // re-enable has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the handler can tell this button from
        // bgColorAmbientBtn, which routes to the same method.
        target.onColorChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bgColorAmbientBtn, "field 'bgColorAmbientBtn' and method 'onColorChange'");
    target.bgColorAmbientBtn = Utils.castView(view, R.id.bgColorAmbientBtn, "field 'bgColorAmbientBtn'", CircleButton.class);
    bgColorAmbientBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorChange(p0);
      }
    });
    // Field-only binding with no listener; the layout ID differs from the field name.
    target.hourVibrate = Utils.findRequiredViewAsType(source, R.id.vibrateOption, "field 'hourVibrate'", Switch.class);
    // All five premium buttons call buyPremium with no argument, so the handler cannot tell which
    // one was pressed.
    view = Utils.findRequiredView(source, R.id.btnPremium1, "field 'btnPremium1' and method 'buyPremium'");
    target.btnPremium1 = Utils.castView(view, R.id.btnPremium1, "field 'btnPremium1'", Button.class);
    btnPremium1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPremium2, "field 'btnPremium2' and method 'buyPremium'");
    target.btnPremium2 = Utils.castView(view, R.id.btnPremium2, "field 'btnPremium2'", Button.class);
    btnPremium2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPremium3, "field 'btnPremium3' and method 'buyPremium'");
    target.btnPremium3 = Utils.castView(view, R.id.btnPremium3, "field 'btnPremium3'", Button.class);
    btnPremium3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPremium4, "field 'btnPremium4' and method 'buyPremium'");
    target.btnPremium4 = Utils.castView(view, R.id.btnPremium4, "field 'btnPremium4'", Button.class);
    btnPremium4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPremium5, "field 'btnPremium5' and method 'buyPremium'");
    target.btnPremium5 = Utils.castView(view, R.id.btnPremium5, "field 'btnPremium5'", Button.class);
    btnPremium5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    // Clicking this button calls googleFitSyncData on the fragment; the view is also stored as a
    // Button field.
    view = Utils.findRequiredView(source, R.id.btnGoogleFitSync, "field 'btnGoogleFitSync' and method 'googleFitSyncData'");
    target.btnGoogleFitSync = Utils.castView(view, R.id.btnGoogleFitSync, "field 'btnGoogleFitSync'", Button.class);
    btnGoogleFitSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.googleFitSyncData();
      }
    });
    // Clicking this button calls sendRemoteInstallRequest; like the others, its view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btnRemoteInstall, "field 'btnRemoteInstall' and method 'sendRemoteInstallRequest'");
    target.btnRemoteInstall = Utils.castView(view, R.id.btnRemoteInstall, "field 'btnRemoteInstall'", Button.class);
    btnRemoteInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendRemoteInstallRequest();
      }
    });
    // The spinners, switches, text views and edit texts below that get no listener are field-only
    // bindings: unbind only nulls their fields and keeps no extra reference.
    target.complicationTopSpinner = Utils.findRequiredViewAsType(source, R.id.complicationTopSpinner, "field 'complicationTopSpinner'", Spinner.class);
    target.complicationRightSpinner = Utils.findRequiredViewAsType(source, R.id.complicationRightSpinner, "field 'complicationRightSpinner'", Spinner.class);
    target.complicationBottomSpinner = Utils.findRequiredViewAsType(source, R.id.complicationBottomSpinner, "field 'complicationBottomSpinner'", Spinner.class);
    target.complicationLeftSpinner = Utils.findRequiredViewAsType(source, R.id.complicationLeftSpinner, "field 'complicationLeftSpinner'", Spinner.class);
    target.backgroundInteractiveColorSpinner = Utils.findRequiredViewAsType(source, R.id.backgroundInteractiveColorSpinner, "field 'backgroundInteractiveColorSpinner'", Spinner.class);
    target.backgroundAmbientColorSpinner = Utils.findRequiredViewAsType(source, R.id.backgroundAmbientColorSpinner, "field 'backgroundAmbientColorSpinner'", Spinner.class);
    target.backgroundTypeSpinner = Utils.findRequiredViewAsType(source, R.id.backgroundTypeSpinner, "field 'backgroundTypeSpinner'", Spinner.class);
    target.weatherUnitSpinner = Utils.findRequiredViewAsType(source, R.id.weatherUnitSpinner, "field 'weatherUnitSpinner'", Spinner.class);
    target.weatherUpdateTimeSpinner = Utils.findRequiredViewAsType(source, R.id.weatherUpdateTimeSpinner, "field 'weatherUpdateTimeSpinner'", Spinner.class);
    target.weatherProviderSpinner = Utils.findRequiredViewAsType(source, R.id.weatherProviderSpinner, "field 'weatherProviderSpinner'", Spinner.class);
    // Layout IDs do not always match field names (screenTimeSpinner, dateFormatsSpinner,
    // googleFitUpdateTimeSpinner, use24HourFormat, usePresetColors, displayTransparentPeek), so a
    // rename on either side must keep each pair in step.
    target.screenTimesSpinner = Utils.findRequiredViewAsType(source, R.id.screenTimeSpinner, "field 'screenTimesSpinner'", Spinner.class);
    target.dateFormatSpinner = Utils.findRequiredViewAsType(source, R.id.dateFormatsSpinner, "field 'dateFormatSpinner'", Spinner.class);
    target.handTypeSpinner = Utils.findRequiredViewAsType(source, R.id.handTypeSpinner, "field 'handTypeSpinner'", Spinner.class);
    target.fitUpdateTimeSpinner = Utils.findRequiredViewAsType(source, R.id.googleFitUpdateTimeSpinner, "field 'fitUpdateTimeSpinner'", Spinner.class);
    target.fitDistanceUnitSpinner = Utils.findRequiredViewAsType(source, R.id.googleFitDistanceUnitSpinner, "field 'fitDistanceUnitSpinner'", Spinner.class);
    target.cryptoUpdateTimeSpinner = Utils.findRequiredViewAsType(source, R.id.cryptoUpdateTimeSpinner, "field 'cryptoUpdateTimeSpinner'", Spinner.class);
    target.cryptoPosition1Spinner = Utils.findRequiredViewAsType(source, R.id.cryptoPositionOneSpinner, "field 'cryptoPosition1Spinner'", Spinner.class);
    target.cryptoPosition2Spinner = Utils.findRequiredViewAsType(source, R.id.cryptoPositionTwoSpinner, "field 'cryptoPosition2Spinner'", Spinner.class);
    target.cryptoCurrencySpinner = Utils.findRequiredViewAsType(source, R.id.cryptoCurrencySpinner, "field 'cryptoCurrencySpinner'", Spinner.class);
    target.digital24FormatClock = Utils.findRequiredViewAsType(source, R.id.use24HourFormat, "field 'digital24FormatClock'", Switch.class);
    target.colorOnTap = Utils.findRequiredViewAsType(source, R.id.usePresetColors, "field 'colorOnTap'", Switch.class);
    target.fullAmbient = Utils.findRequiredViewAsType(source, R.id.fullAmbient, "field 'fullAmbient'", Switch.class);
    target.useAnimation = Utils.findRequiredViewAsType(source, R.id.useAnimation, "field 'useAnimation'", Switch.class);
    target.useTapIndicator = Utils.findRequiredViewAsType(source, R.id.useTapIndicator, "field 'useTapIndicator'", Switch.class);
    target.translucentCard = Utils.findRequiredViewAsType(source, R.id.displayTransparentPeek, "field 'translucentCard'", Switch.class);
    target.smallPeekCard = Utils.findRequiredViewAsType(source, R.id.smallPeekCard, "field 'smallPeekCard'", Switch.class);
    target.mLeadingZero = Utils.findRequiredViewAsType(source, R.id.leadingZero, "field 'mLeadingZero'", Switch.class);
    target.enableNotification = Utils.findRequiredViewAsType(source, R.id.enableNotification, "field 'enableNotification'", Switch.class);
    target.smoothSeconds = Utils.findRequiredViewAsType(source, R.id.smoothSeconds, "field 'smoothSeconds'", Switch.class);
    target.showHands = Utils.findRequiredViewAsType(source, R.id.showHands, "field 'showHands'", Switch.class);
    target.lastUpdateWeatherTime = Utils.findRequiredViewAsType(source, R.id.lastUpdateWeatherTime, "field 'lastUpdateWeatherTime'", TextView.class);
    // A TextView used as a button: clicking the location text calls showFindLocationDialog on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.textViewLocation, "field 'locationTextView' and method 'showFindLocationDialog'");
    target.locationTextView = Utils.castView(view, R.id.textViewLocation, "field 'locationTextView'", TextView.class);
    locationTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFindLocationDialog();
      }
    });
    // Same pattern for the Google Fit text, which forwards clicks to showGoogleFit.
    view = Utils.findRequiredView(source, R.id.textViewGoogleFit, "field 'googleFitTextView' and method 'showGoogleFit'");
    target.googleFitTextView = Utils.castView(view, R.id.textViewGoogleFit, "field 'googleFitTextView'", TextView.class);
    googleFitTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGoogleFit();
      }
    });
    target.googleFitDistanceLblTextView = Utils.findRequiredViewAsType(source, R.id.goalDistanceValueLbl, "field 'googleFitDistanceLblTextView'", TextView.class);
    target.recyclerViewMarketing = Utils.findRequiredViewAsType(source, R.id.recyclerView_marketing, "field 'recyclerViewMarketing'", RecyclerView.class);
    // The six goal inputs are bound as EditText fields only; nothing here reads or validates their
    // text.
    target.goalSteps = Utils.findRequiredViewAsType(source, R.id.goalSteps, "field 'goalSteps'", EditText.class);
    target.goalWalking = Utils.findRequiredViewAsType(source, R.id.goalWalking, "field 'goalWalking'", EditText.class);
    target.goalRunning = Utils.findRequiredViewAsType(source, R.id.goalRunning, "field 'goalRunning'", EditText.class);
    target.goalBiking = Utils.findRequiredViewAsType(source, R.id.goalBiking, "field 'goalBiking'", EditText.class);
    target.goalDistance = Utils.findRequiredViewAsType(source, R.id.goalDistance, "field 'goalDistance'", EditText.class);
    target.goalCalories = Utils.findRequiredViewAsType(source, R.id.goalCalories, "field 'goalCalories'", EditText.class);
    // Listener-only binding: the description names just the method, because the view is never
    // stored on the fragment and only this class keeps it.
    view = Utils.findRequiredView(source, R.id.btnResetDefaultOptions, "method 'showResetDataDialog'");
    btnResetDefaultOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showResetDataDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWeatherUpdate, "method 'updateWeatherNow'");
    btnWeatherUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateWeatherNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoreWatches, "method 'onClickMore'");
    btnMoreWatchesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtInstallHelp, "method 'showHelp'");
    txtInstallHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHelp();
      }
    });
  }

  /**
   * Reads and clears this.target before anything else, so a second call throws instead of nulling
   * fields again. Fields are nulled first, then each listener is removed, so the views no longer
   * reach the fragment through the anonymous listeners.
   */
  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the fragment's hold on views of a layout being discarded; fragment code
    // reading these fields afterwards sees null.
    target.nestedScrollView = null;
    target.bgColorBtn = null;
    target.bgColorAmbientBtn = null;
    target.hourVibrate = null;
    target.btnPremium1 = null;
    target.btnPremium2 = null;
    target.btnPremium3 = null;
    target.btnPremium4 = null;
    target.btnPremium5 = null;
    target.btnGoogleFitSync = null;
    target.btnRemoteInstall = null;
    target.complicationTopSpinner = null;
    target.complicationRightSpinner = null;
    target.complicationBottomSpinner = null;
    target.complicationLeftSpinner = null;
    target.backgroundInteractiveColorSpinner = null;
    target.backgroundAmbientColorSpinner = null;
    target.backgroundTypeSpinner = null;
    target.weatherUnitSpinner = null;
    target.weatherUpdateTimeSpinner = null;
    target.weatherProviderSpinner = null;
    target.screenTimesSpinner = null;
    target.dateFormatSpinner = null;
    target.handTypeSpinner = null;
    target.fitUpdateTimeSpinner = null;
    target.fitDistanceUnitSpinner = null;
    target.cryptoUpdateTimeSpinner = null;
    target.cryptoPosition1Spinner = null;
    target.cryptoPosition2Spinner = null;
    target.cryptoCurrencySpinner = null;
    target.digital24FormatClock = null;
    target.colorOnTap = null;
    target.fullAmbient = null;
    target.useAnimation = null;
    target.useTapIndicator = null;
    target.translucentCard = null;
    target.smallPeekCard = null;
    target.mLeadingZero = null;
    target.enableNotification = null;
    target.smoothSeconds = null;
    target.showHands = null;
    target.lastUpdateWeatherTime = null;
    target.locationTextView = null;
    target.googleFitTextView = null;
    target.googleFitDistanceLblTextView = null;
    target.recyclerViewMarketing = null;
    target.goalSteps = null;
    target.goalWalking = null;
    target.goalRunning = null;
    target.goalBiking = null;
    target.goalDistance = null;
    target.goalCalories = null;

    // Each retained view is non-null here, because the constructor either assigned every one of
    // them or threw, in which case no instance exists to unbind.
    bgColorBtnView.setOnClickListener(null);
    bgColorBtnView = null;
    bgColorAmbientBtnView.setOnClickListener(null);
    bgColorAmbientBtnView = null;
    btnPremium1View.setOnClickListener(null);
    btnPremium1View = null;
    btnPremium2View.setOnClickListener(null);
    btnPremium2View = null;
    btnPremium3View.setOnClickListener(null);
    btnPremium3View = null;
    btnPremium4View.setOnClickListener(null);
    btnPremium4View = null;
    btnPremium5View.setOnClickListener(null);
    btnPremium5View = null;
    btnGoogleFitSyncView.setOnClickListener(null);
    btnGoogleFitSyncView = null;
    btnRemoteInstallView.setOnClickListener(null);
    btnRemoteInstallView = null;
    locationTextViewView.setOnClickListener(null);
    locationTextViewView = null;
    googleFitTextViewView.setOnClickListener(null);
    googleFitTextViewView = null;
    btnResetDefaultOptionsView.setOnClickListener(null);
    btnResetDefaultOptionsView = null;
    btnWeatherUpdateView.setOnClickListener(null);
    btnWeatherUpdateView = null;
    btnMoreWatchesView.setOnClickListener(null);
    btnMoreWatchesView = null;
    txtInstallHelpView.setOnClickListener(null);
    txtInstallHelpView = null;
  }
}
