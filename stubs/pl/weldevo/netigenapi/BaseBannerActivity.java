package pl.weldevo.netigenapi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad library's banner activity, which is not rebuilt here. When created it sets
 * getContentViewID() as the content view, before the subclass's onCreate goes on; it shows no ad
 * in getBannerRelativeLayout().
 */
public abstract class BaseBannerActivity extends AppCompatActivity {

    public abstract RelativeLayout getBannerRelativeLayout();

    public abstract int getContentViewID();

    public abstract boolean isMultiFullScreenApp();

    public abstract String getFullScreenId();

    public abstract String getAdmobAppID();

    public abstract String getBannerId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewID());
    }
}
