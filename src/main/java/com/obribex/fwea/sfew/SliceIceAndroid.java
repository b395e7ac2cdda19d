/*
 * Hosts the game as an Android activity. It creates the Engine, embeds the libGDX view in a
 * full-screen RelativeLayout and builds a Flurry ad implementation in each onStart. Most calls
 * from the render thread store any text in a field and post a message code to a Handler made in
 * onCreate. That way the loading dialog, toasts, ads and finishing the activity run on the UI
 * thread. getOffers, goToOffer and goToURL act directly instead. Repeated toasts with the same
 * text are throttled.
 */
package com.obribex.fwea.sfew;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.crforme.myinterface.mcinterface;
import com.hyperkani.common.Localization;
import com.hyperkani.common.ads.FlurryAdsImp;
import com.hyperkani.common.ads.IFlurryAds;
import com.hyperkani.common.ads.IOfferUser;
import com.sixfeiwo.coverscreen.Aby;

public class SliceIceAndroid extends AndroidApplication {
    private Engine engine;
    private RelativeLayout layout;
    /**
     * Message codes handled in the switch in onCreate; each must be distinct to be a case label.
     */
    private final int EXIT = 0;
    private final int LOADING_SHOW = 2;
    private final int LOADING_HIDE = 3;
    private final int ADS_SHOW_FULLSCREEN = 4;
    private final int ADS_HIDE_BANNER = 5;
    private final int LOADING_SET_MSG = 7;
    private final int ADS_SHOW_BANNER = 9;
    private final int SHOW_TOAST = 10;
    private final int GET_OFFERS = 11;
    private ProgressDialog loadingDialog;
    /**
     * Written before posting LOADING_SHOW or LOADING_SET_MSG and read when the handler runs. If
     * two calls post before it runs, both show the later text.
     */
    protected CharSequence loadingMessage;
    protected CharSequence toastMessage;
    private IFlurryAds ads;
    protected IOfferUser mOfferUser;
    /**
     * Time of the last toast actually posted; showToast uses it for throttling.
     */
    long lastToastShown = 0;
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Localization.act = this;
        engine = new Engine(this);
        layout = new RelativeLayout(this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // With accelerometer and compass off, the backend does not read those sensors; the wake
        // lock keeps the screen on during play.
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useWakelock = true;

        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // initializeForView returns the view instead of setting it as content, so it can sit
        // inside the layout that the ads also use.
        View gameView = initializeForView(engine, config);


        layout.addView(gameView);

        setContentView(layout);
        //Initialize the progress dialog used for displaying loading messages
        loadingDialog = new ProgressDialog(this);
        // The back key cannot dismiss the dialog; only LOADING_HIDE or EXIT removes it.
        loadingDialog.setCancelable(false);
        // Created on the UI thread, so it runs messages on that thread's looper whichever thread
        // posts them.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case EXIT:
                        // The dialog is dismissed before finish so its window is not left attached
                        // to a finished activity.
                        loadingDialog.dismiss();
                        finish();
                        break;
                    case ADS_SHOW_BANNER:
                        // ads stays null until the first onStart, so every ad message checks it.
                        if (ads != null) {
                            ads.showBanner(1);
                        }
                        break;
                    case ADS_SHOW_FULLSCREEN:
                        if (ads != null) {
                            ads.showFullScreen();
                        }
                        break;
                    case ADS_HIDE_BANNER:
                        if (ads != null) {
                            ads.hideBanner();
                        }
                        break;
                    case LOADING_SHOW:
                        loadingDialog.setMessage(loadingMessage);
                        loadingDialog.show();
                        break;
                    case LOADING_SET_MSG:
                        loadingDialog.setMessage(loadingMessage);
                        break;
                    case LOADING_HIDE:
                        // hide keeps the dialog object so a later LOADING_SHOW can show it again.
                        loadingDialog.hide();
                        break;
                    case SHOW_TOAST:
                        Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_LONG).show();
                        break;
                    case GET_OFFERS:
                        if (ads != null) {
                            // Uses the offer user stored by getOffers.
                            ads.getOffers(mOfferUser);
                        }
                        break;
                    default:
                }
            }
        };

        setmenulogo();
        setes();
    }

    private void setmenulogo() {

        mcinterface mmm = new mcinterface();
        mmm.setmyinterfaceP3(this, 2);
    }

    private void setes() {


        mcinterface mmm = new mcinterface();
        mmm.setmyinterfaceeS3(this);
    }

    private void setesexit() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new ad implementation is built on every start, attached to the same layout as the game
        // view.
        ads = new FlurryAdsImp(this, layout, "SliceIce");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    public void goToURL(String address) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        startActivity(browserIntent);
    }

    public void showLoading(String str) {
        loadingMessage = str;
        handler.sendEmptyMessage(LOADING_SHOW);
    }

    public void setLoadingMessage(String str) {
        loadingMessage = str;
        handler.sendEmptyMessage(LOADING_SET_MSG);
    }

    public void hideLoading() {
        handler.sendEmptyMessage(LOADING_HIDE);
    }

    public void exitMessage() {
        handler.sendEmptyMessage(EXIT);
    }

    public void showAdsFullscreen() {
        handler.sendEmptyMessage(ADS_SHOW_FULLSCREEN);
    }

    public void showAdsBanner() {
        handler.sendEmptyMessage(ADS_SHOW_BANNER);
    }

    public void hideBannerAds() {
        handler.sendEmptyMessage(ADS_HIDE_BANNER);
    }

    public void showToast(String notify) {
        if (notify != null) {
            long time = System.currentTimeMillis();
            long timeSince = time - lastToastShown;
            // The same text, ignoring case, is suppressed for 3500 ms. For example, "Saved" at 0
            // ms followed by "saved" at 2000 ms is dropped, but "saved" again at 4000 ms is shown.
            // Different text shows at once, and only shown toasts reset the timer.
            if (toastMessage == null || !notify.equalsIgnoreCase(toastMessage.toString()) || timeSince > 3500) {
                toastMessage = notify;
                handler.sendEmptyMessage(SHOW_TOAST);
                lastToastShown = time;
            }
        }
    }

    public void getOffers(IOfferUser offerUser) {
        // Before the first onStart this does nothing. Otherwise it stores the user and queries the
        // ad implementation on the calling thread.
        if (ads != null) {
            mOfferUser = offerUser;
            ads.getOffers(offerUser);
        }
    }

    public void goToOffer(IOfferUser offersUser) {
        if (ads != null) {
            ads.goToOffer(offersUser);
        }
    }
    public void cocospu(){
        Aby.AnzInt(this,"YOUR_APP_KEY");
    }
}
