/*
 * Supplies the base splash screen with the ad IDs from Const and its settings: no paid ad removal,
 * multiple full-screen ads, no loader class, and RussianRoulette as the activity launched next.
 * onInit and clickPay do nothing.
 */
package pl.weldevo.russianroulette;

import android.content.Intent;

import pl.weldevo.netigenapi.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity{

    @Override
    protected void onInit() {

    }

    @Override
    public String getAdmobAppID() {
        return Const.ADMOB_APP_ID;
    }

    @Override
    public String getBannerId() {
        return Const.BANNER_ID;
    }

    @Override
    public String getFullScreenId() {
        return Const.FULL_SCREEN_ID;
    }

    @Override
    public boolean isNoAdsPaymentAvailable() {
        return false;
    }

    @Override
    public void clickPay() {

    }

    @Override
    public boolean isMultiFullScreenApp() {
        return true;
    }

    @Override
    public Intent getIntentToLaunch() {
        return new Intent(this, RussianRoulette.class);
    }

    @Override
    public boolean setUpLoaderClass() {
        return false;
    }
}
