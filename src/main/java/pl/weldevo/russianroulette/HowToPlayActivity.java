package pl.weldevo.russianroulette;

import android.app.Activity;
import android.os.Bundle;

/**
 * class, which represents "How to play" layout
 */

public class HowToPlayActivity extends Activity{
    /**
     * This method is called upon creating activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Static screen that only inflates its layout and holds no state.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_to_play_layout);
    }
}
