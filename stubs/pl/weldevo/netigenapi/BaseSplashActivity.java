package pl.weldevo.netigenapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the ad library's splash screen, which is not rebuilt here. It shows no ad: when
 * created it calls onInit(), starts getIntentToLaunch() and finishes. It never calls clickPay(),
 * so the no-ads purchase stays unpaid.
 */
public abstract class BaseSplashActivity extends Activity {

    protected abstract void onInit();

    public abstract String getAdmobAppID();

    public abstract String getBannerId();

    public abstract String getFullScreenId();

    public abstract boolean isNoAdsPaymentAvailable();

    public abstract void clickPay();

    public abstract boolean isMultiFullScreenApp();

    public abstract Intent getIntentToLaunch();

    public abstract boolean setUpLoaderClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit();
        startActivity(getIntentToLaunch());
        finish();
    }
}
