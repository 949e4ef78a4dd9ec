/*
 * Brings the app up under Robolectric the way a device start would, then lets tests act on it
 * through real touch events and read what its views and stored settings show. A test calls
 * launch() (or host() plus start()) before anything else, because host() resets the static fields
 * of Globals, which outlive a single test, and installs the media and Picasso pieces the
 * activities need while being created. touch() and start() both idle the main looper after acting,
 * so posted work has already run when they return. state() reaches private fields of
 * RussianRoulette by name.
 */
package pl.weldevo.russianroulette;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Starts the game as Android does and plays it through its views. */
final class Game {

    private Game() {
    }

    /**
     * The chambers in view order; GameScreenTest picks one by index taken modulo 6.
     */
    static final int[] CHAMBERS = {R.id.naboj1, R.id.naboj2, R.id.naboj3, R.id.naboj4, R.id.naboj5, R.id.naboj6};

    /** The device's parts that Robolectric leaves out: media playback and Picasso's provider. */
    static void host() throws Exception {
        freshProcess();
        // Every media source reports a 100 ms duration and no preparation delay; without a
        // registered MediaInfo the shadow player rejects data sources it does not know.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Picasso takes its application context from this provider, so image loading only works
        // once it has been created.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** The launcher intent from the manifest, the splash screen, then what the splash starts. */
    static RussianRoulette launch() throws Exception {
        host();
        Context app = app();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launcher);
        // The splash must have started exactly the game screen; any other activity fails this
        // cast.
        return (RussianRoulette) start(shadowOf(splash).getNextStartedActivity());
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and makes the window visible; idling
        // afterwards runs whatever the new screen posted, such as the splash's hand-over or the
        // first-launch dialog.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A finger's tap where the view shows, handed to the window as the screen hands it on. */
    static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's centre in window coordinates: a view at (100, 200) that is 80 by 40 is tapped
        // at (140, 220).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        // Sending DOWN at 0 ms and UP at 10 ms through the root view makes the window do its own
        // hit test, so touch listeners, click handling and views covering this one act as on a
        // device.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Globals lives as long as the process; a test starts a new one, as the app's start would. */
    static void freshProcess() throws Exception {
        for (Field field : Globals.class.getDeclaredFields()) {
            // Final fields are the key constants and stay as declared.
            if (Modifier.isFinal(field.getModifiers())) continue;
            field.setAccessible(true);
            Class<?> type = field.getType();
            // Every static field goes back to false, 0, 0L or null; only boolean, int and long
            // primitives are handled, and Field.set rejects null for any other primitive type.
            field.set(null, type == boolean.class ? Boolean.FALSE : type == int.class ? (Object) 0
                    : type == long.class ? (Object) 0L : null);
        }
        // Sound and vibration start switched on, unlike the all-off reset above.
        Globals.soundEnabled = true;
        Globals.vibrationEnabled = true;
    }

    static SharedPreferences prefs() {
        // The app's own settings file; a test that stores a key here before launch() changes how
        // the next screen starts.
        return app().getSharedPreferences("settings2", Context.MODE_PRIVATE);
    }

    /** The drawable resource a view shows, or 0 when it shows none. */
    static int shown(Drawable drawable) {
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** A field of the game's own state that no view shows, such as the chamber that fires next. */
    static Object state(RussianRoulette game, String name) throws Exception {
        // The name must match a declared field of RussianRoulette exactly, or NoSuchFieldException
        // is thrown.
        Field field = RussianRoulette.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(game);
    }
}
