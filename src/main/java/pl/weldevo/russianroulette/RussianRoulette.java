/*
 * Runs a six-chamber revolver game. Taps on the six naboj views load or unload entries of
 * tablicaNabojów, a touch on magazynekImageView picks a random currentPosition, and a tap on
 * spustImageView checks that chamber: an empty click counts as a survival, and a loaded one counts
 * as a death and clears the chamber. Survival, death and coin totals live in Globals fields and
 * are written to the "settings2" preferences, and the achievement methods pay coins once per flag
 * and show a CustomDialog. onCreate must run setUpScreenStuff before setUpListeners and
 * initScreen, since both use the views and arrays it fills. One static MediaPlayer, sound, is
 * stopped, released and re-created for every effect.
 */
package pl.weldevo.russianroulette;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

import pl.weldevo.netigenapi.BaseBannerActivity;

/**
 * Chamber state, screen sizes and the shared player are set up in onCreate. The overrides near the
 * end give BaseBannerActivity the banner container, the layout id and the ad ids it asks for.
 */
public class RussianRoulette extends BaseBannerActivity {

    /**
     * Set to this in onCreate. The magazynek touch handler and the trigger handler use it to
     * re-create sound when stop() throws.
     */
    Context context;
    /**
     * Static, so every instance shares it. It is opened on the "settings2" file in onCreate,
     * opened again in onResume, and read by the achievement methods before they pay.
     */
    public static SharedPreferences preferences;
    /**
     * Static editor made in onCreate. infoDialog's OK button commits through it, and the survival
     * branch of the trigger handler replaces it with a fresh edit() before writing coins.
     */
    public static SharedPreferences.Editor editor;
    /**
     * Static, so it outlives a single activity instance, and setUpScreenStuff and onCreate release
     * any player left behind before creating one. Handlers follow stop, release, create, start,
     * and they wrap stop() because a player in the wrong state throws IllegalStateException.
     */
    private static MediaPlayer sound;
    private final String TAG = "russianroulette";
    /**
     * Zmienne globalne
     **/
    public String LOG = "pl.weldevo.bestrussianroulette";
    /**
     * Looked up in setUpScreenStuff and sized in initScreen. koszyk, nowagra, oko and settings get
     * click handlers, czaszka plays the hit animation, and moneta and koniczyna are only laid out.
     */
    private ImageView czaszka, moneta, koszyk, koniczyna, nowagra, oko, settings, facebook;
    /**
     * liczbaPrzezyc shows licznikPrzezyc, liczbaSmierci shows licznikSmierci, and liczbaMonet
     * shows Globals.coins after each payout.
     */
    private TextView liczbaPrzezyc, liczbaSmierci, liczbaMonet;
    /**
     * Containers sized in initScreen. The six naboj views are placed inside layoutBebenek with
     * margins taken from its size, and the kurek, spust and magazynek views take their margins
     * from layoutRewolwer's size.
     */
    private RelativeLayout layoutInfo, layoutBebenek, layoutRewolwer;
    /**
     * Zmienne animacja bebenka i kurka
     **/
    private ImageView[] tablicaBebenek;
    /**
     * naboj1..naboj6 map to indexes 0..5 of tablicaBebenek and tablicaNabojów, so the handler for
     * naboj k reads and writes index k-1.
     */
    private ImageView naboj1ImageView, naboj2ImageView, naboj3ImageView, naboj4ImageView, naboj5ImageView, naboj6ImageView, bebenekImageView;
    /**
     * Six flags, true where a chamber holds a round, with index i matching tablicaBebenek[i]. The
     * trigger handler reads the entry at currentPosition and clears it on a hit, and nowagra
     * clears all of them.
     */
    private boolean[] tablicaNabojów;
    private ImageView rewolwerImageView, kurekImageView, magazynekImageView, spustImageView;
    private ImageView monetaImageView;
    private ImageView fireImageView;
    /**
     * pozycjaKurka is true while the hammer is drawn back. A touch on kurekImageView toggles it,
     * and both branches of a trigger pull leave it false.
     */
    private boolean pozycjaKurka, bylaReklama = false;
    /**
     * licznikPrzezyc counts survivals since the last hit or reset, licznikSmierci counts hits
     * since reset, and licznikNabojow counts loaded rounds. iloscStrzalowPustyMagazynek counts
     * clicks in a row with no round loaded: a survival with rounds present sets it to 0 before the
     * ++, leaving 1, while five clicks on an empty cylinder take it to 5.
     */
    private int licznikPrzezyc, licznikSmierci, licznikNabojow, iloscStrzalowPustyMagazynek;
    /**
     * True while the chambers show their real contents. The oko handler flips it, and the trigger
     * handler reads it to re-hide the chambers after a hit.
     */
    private boolean otwarteOko = true;
    /**
     * frameAnimation holds the last started czaszka or cylinder-spin animation, and
     * frameAnimation2 holds the cylinder animation started after each trigger pull.
     */
    private AnimationDrawable frameAnimation, frameAnimation2;
    /**
     * Index 0..5 of the chamber the next trigger pull checks. It is chosen at random in
     * setUpScreenStuff and on each cylinder spin, then moved one step after every pull, wrapping
     * from 5 to 0.
     */
    private int currentPosition = 0;

    /**
     * Starts an ACTION_VIEW intent for the given URI string. Any exception from startActivity, not
     * only a missing handler, becomes the msg_browser_not_found toast.
     */
    public static void openLink(Activity a, String link) {

        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            a.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(a, R.string.msg_browser_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when no entry is set, including for an empty array, and stops at the first
     * true. The trigger handler uses it to tell an empty cylinder from a loaded one.
     */
    public static boolean areAllFalse(boolean[] array) {
        for (boolean b : array) if (b) return false;
        return true;
    }

    /**
     * Returns the adsLayout view, the same one initScreen sizes to the banner height plus 2 px.
     */
    @Override
    public RelativeLayout getBannerRelativeLayout() {
        return findViewById(R.id.adsLayout);
    }

    /**
     * Reads preferences and stored totals first, then sets up views, listeners and layout in that
     * order. It then replaces the player and wires the settings and extra buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "RussianRoulette_onCreate");

        // context must be set before any handler runs, since their IllegalStateException paths
        // create a player with it.
        context = this;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The same "settings2" file holds the totals, coins, achievement flags, golden-part flags
        // and the sound and vibration settings read elsewhere in this class.
        preferences = getSharedPreferences("settings2", Activity.MODE_PRIVATE);
        editor = preferences.edit();
        // showWinDialog defaults to true, so the info dialog appears each time the activity is
        // created until its OK button stores false. editor is assigned on the line before because
        // that button commits through it.
        if (preferences.getBoolean("showWinDialog", true)) infoDialog();

        // Each stored value falls back to the current Globals value, so a missing key leaves the
        // in-memory total unchanged.
        Globals.iloscSmierciTotal = preferences.getInt(Globals.LICZBA_SMIERCI_TOTAL, Globals.iloscSmierciTotal);
        Globals.iloscPrzezycTotal = preferences.getInt(Globals.LICZBA_PRZEZYC_TOTAL, Globals.iloscPrzezycTotal);
        Globals.iloscSmierciPodRzad = preferences.getInt(Globals.LICZBA_SMIERCI_POD_RZAD, Globals.iloscSmierciPodRzad);
        Globals.coins = preferences.getInt(Globals.COINS, Globals.coins);

        // setUpScreenStuff must come first. setUpListeners attaches handlers to the views it looks
        // up and reads tablicaBebenek and tablicaNabojów, and initScreen sets layout params on
        // those same views.
        setUpScreenStuff(); // Initalize the variables
        setUpListeners(); // Initialize the listeners for buttons
        initScreen(); // Initialize the view locations
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The player made in setUpScreenStuff is released before this one replaces it.
        if (sound != null) sound.release();
        // R.raw.glock becomes the starting player, so the first handler's stop() and release() act
        // on a real object.
        sound = MediaPlayer.create(this, R.raw.glock);

        // Opens SettingsActivity. onStart re-applies the silent-mode preference through
        // setSoundEnabled whenever this activity starts again.
        settings.setOnClickListener(view -> {
            startActivity(new Intent(this, SettingsActivity.class));
        });
        setExtraButton();
    }

    /**
     * Scales R.drawable.hilow_ganster_button by widthPixels * 0.0003 (0.012 * 0.025). On a 1080 px
     * wide screen the scale is 0.324, so a 300 x 200 bitmap is drawn at 97 x 64. The bitmap is
     * decoded here only to read its pixel size, and Picasso loads the resource again at the
     * computed size.
     */
    private void setExtraButton() {
        ImageView img = findViewById(R.id.extraButton);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hilow_ganster_button, null);

        float scale = (metrics.widthPixels * 0.012f) * 0.025f;
        int width = (int) (bitmap.getWidth() * scale);
        int height = (int) (bitmap.getHeight() * scale);

        Picasso.get().load(R.drawable.hilow_ganster_button)
                .resize(width, height)
                .centerCrop()
                .into(img);

        // The cast requires extraButton's parent to be a RelativeLayout. The right and bottom
        // margins are 2% of the screen width, 21 px on a 1080 px screen.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();

        params.setMargins(0, 0,
                (int) (metrics.widthPixels * 0.02f),
                (int) (metrics.widthPixels * 0.02f));
        img.setLayoutParams(params);
        // The pulse animation starts right away; how long it runs and whether it repeats is set by
        // the R.anim.pulse resource.
        Animation myScale = AnimationUtils.loadAnimation(this, R.anim.pulse);

        img.startAnimation(myScale);
    }

    /**
     * Takes a View, the signature a layout onClick attribute calls. It opens the store page
     * through openLink, which shows a toast if nothing handles market: URIs.
     */
    public void buttonClick(View view) {
        openLink(this, "market://details?id=pl.weldevo.hilowgangster");
    }

    /**
     * Uses AlertDialog.setButton, which fills the positive button. commit() writes showWinDialog
     * as false synchronously, so the next onCreate skips the dialog.
     */
    private void infoDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Handy Infos");
        alertDialog.setMessage(getString(R.string.HowToPlay));
        alertDialog.setIcon(R.drawable.ic_launcher);
        alertDialog.setButton("OK! I'm totally ready!", (dialog, which) -> {
            Toast.makeText(getApplicationContext(), "Good Luck, Buddy", Toast.LENGTH_SHORT).show();
            editor.putBoolean("showWinDialog", false).commit();
        });
        alertDialog.show();
    }

    /**
     * Counts installed applications whose package name contains name as a substring, so "a.name.b"
     * and "name" both match. getInstalledApplications(0) returns the packages visible to this app,
     * and two matching packages give 2.
     */
    private int checkPackageNames(String name) {
        final PackageManager pm = getPackageManager();
        int count = 0;
        //get a list of installed apps.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.contains(name))
                count++;
        }
        return count;
    }

    /**
     * Mutes or unmutes AudioManager.STREAM_MUSIC, the stream onCreate routes the volume keys to. A
     * value of true unmutes and false mutes.
     */
    private void setSoundEnabled(boolean value) {
        if (!value) {
            Log.e(LOG, "wchodze do if silent");
            AudioManager mode = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mode.setStreamMute(AudioManager.STREAM_MUSIC, true);


        } else {
            Log.e(LOG, "wchodze do else silent");
            AudioManager mode = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mode.setStreamMute(AudioManager.STREAM_MUSIC, false);

        }

    }

    /**
     * Must run after setUpScreenStuff, because the handlers below are attached to views and read
     * arrays that method fills.
     */
    private void setUpListeners() {

        /**
         * Setup button listeners and the like
         */
        findViewById(R.id.facebook).setOnClickListener(view -> {

            // The 25000-coin bonus is paid only once. The flag is committed first, and the branch
            // is skipped while the stored flag is true. The page itself opens on every tap.
            Globals.facebookManiac = preferences.getBoolean(Globals.ACHIVEMENT_FACEBOOK_MANIAC, Globals.facebookManiac);
            if (!Globals.facebookManiac) {
                Globals.facebookManiac = true;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(Globals.ACHIVEMENT_FACEBOOK_MANIAC, Globals.facebookManiac);
                editor.commit();
                Globals.coins += 25000;
                editor = preferences.edit();
                editor.putInt(Globals.COINS, Globals.coins);
                editor.commit();
                liczbaMonet.setText(Integer.toString(Globals.coins));
                facebookDialog();


            }

            // The page URL comes from R.string.facebook_url and opens after any bonus dialog has
            // been shown. Only ActivityNotFoundException is caught here.
            String url = getString(R.string.facebook_url);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));

            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getBaseContext(), getString(R.string.msg_browsernotfound), Toast.LENGTH_SHORT).show();
            }

        });

        // Resets play: the three counters go to 0, and all six chambers are emptied and made
        // tappable. currentPosition, iloscStrzalowPustyMagazynek, otwarteOko and the Globals
        // totals are left as they are.
        nowagra.setOnClickListener(view -> {

            licznikNabojow = 0;
            licznikSmierci = 0;
            liczbaSmierci.setText(Integer.toString(licznikSmierci));
            licznikPrzezyc = 0;
            liczbaPrzezyc.setText(Integer.toString(licznikPrzezyc));
            for (int i = 0; i < tablicaBebenek.length; i++) {
                tablicaBebenek[i].setClickable(true);
                // setImageResource(0) removes the chamber image even while oko has the chambers
                // hidden behind naboj2.
                tablicaBebenek[i].setImageResource(0);
                tablicaNabojów[i] = false;
            }

        });

        // Tapping toggles chamber 0's flag, image and sound and moves licznikNabojow by one, then
        // bulletCount updates which chambers accept taps. Only this handler also shows the
        // ToastMessage when five rounds were loaded before the tap.
        naboj1ImageView.setClickable(true);
        naboj1ImageView.setOnClickListener(view -> {
            if (licznikNabojow == 5)
                Toast.makeText(getApplicationContext(), R.string.ToastMessage, Toast.LENGTH_SHORT).show();
            // stop() throws IllegalStateException when the player cannot stop in its current
            // state. It is swallowed so that release() and create() below still run.
            try {
                sound.stop();
            } catch (IllegalStateException e) {
            }
            // A loaded chamber is unloaded: the image is cleared, the flag set false,
            // R.raw.wyciaganie_naboju played and the count lowered by one. If the count drops from
            // 5 to 4, bulletCount makes all six tappable again.
            if (tablicaNabojów[0]) {
                Log.e(LOG, "Wchodze do naboj1Image");
                naboj1ImageView.setImageDrawable(null);
                Log.e(LOG, "ustawiamwidocznosc - invisbible");

                tablicaNabojów[0] = false;
                // release() comes before create() so the old player's resources are freed before
                // sound points at the new one.
                sound.release();
                sound = MediaPlayer.create(getApplicationContext(), R.raw.wyciaganie_naboju);
                sound.start();
                licznikNabojow--;
                bulletCount(licznikNabojow);

            } else {
                // A count of 4 before the tap means this tap loads the fifth round. After the
                // increment, bulletCount(5) blocks the one empty chamber, so a sixth round cannot
                // be added by tapping.
                if (licznikNabojow == 4)
                    Toast.makeText(getApplicationContext(), R.string.ToastMessage, Toast.LENGTH_SHORT).show();
                naboj1ImageView.setImageResource(R.drawable.naboj);
                Log.e(LOG, "ustawiamwidocznosc - visbible");

                tablicaNabojów[0] = true;

                sound.release();
                sound = MediaPlayer.create(getApplicationContext(), R.raw.wkladanie_naboju_glosne);
                sound.start();
                licznikNabojow++;
                bulletCount(licznikNabojow);
            }
        });
        // The naboj2..naboj6 handlers repeat the chamber-0 toggle for indexes 1..5, each with only
        // the fifth-round toast.
        naboj2ImageView.setClickable(true);
        naboj2ImageView.setOnClickListener(view -> {
            try {
                sound.stop();
            } catch (IllegalStateException e) {
            }
            if (tablicaNabojów[1]) {
                naboj2ImageView.setImageDrawable(null);
                Log.e(LOG, "ustawiamwidocznosc - invisbible");

                tablicaNabojów[1] = false;
                sound.release();
                sound = MediaPlayer.create(getApplicationContext(), R.raw.wyciaganie_naboju);
                sound.start();
                licznikNabojow--;
                bulletCount(licznikNabojow);

            } else {
                if (licznikNabojow == 4)
                    Toast.makeText(getApplicationContext(), R.string.ToastMessage, Toast.LENGTH_SHORT).show();
                naboj2ImageView.setImageResource(R.drawable.naboj);
                Log.e(LOG, "ustawiamwidocznosc - visbible");

                tablicaNabojów[1] = true;
                sound.release();
                sound = MediaPlayer.create(getApplicationContext(), R.raw.wkladanie_naboju_glosne);
                sound.start();
                licznikNabojow++;
                bulletCount(licznikNabojow);
            }
        });
        // naboj3 is index 2, the right chamber of the top row that initScreen lays out.
        naboj3ImageView.setClickable(true);
        naboj3ImageView.setOnClickListener(view -> {
            try {
                sound.stop();
            } catch (IllegalStateException e) {
            }
            if (tablicaNabojów[2]) {
                naboj3ImageView.setImageDrawable(null);
                Log.e(LOG, "ustawiamwidocznosc - invisbible");

                tablicaNabojów[2] = false;
                sound.release();
                sound = MediaPlayer.create(getApplicationContext(), R.raw.wyciaganie_naboju);
                sound.start();
                licznikNabojow--;
                bulletCount(licznikNabojow);

            } else {
                if (licznikNabojow == 4)
                    Toast.makeText(getApplicationContext(), R.string.ToastMessage, Toast.LENGTH_SHORT).show();
                naboj3ImageView.setImageResource(R.drawable.naboj);
                Log.e(LOG, "ustawiamwidocznosc - visbible");

                tablicaNabojów[2] = true;
                sound.release();
                sound = MediaPlayer.create(getApplicationContext(), R.raw.wkladanie_naboju_glosne);
                sound.start();
                licznikNabojow++;
                bulletCount(licznikNabojow);
            }
        });
        // naboj4 is index 3, the right chamber of the middle row.
        naboj4ImageView.setClickable(true);
        naboj4ImageView.setOnClickListener(view -> {
            try {
                sound.stop();
            } catch (IllegalStateException e) {
            }

            if (tablicaNabojów[3]) {
                naboj4ImageView.setImageDrawable(null);
                Log.e(LOG, "ustawiamwidocznosc - invisbible");

                tablicaNabojów[3] = false;
                sound.release();
                sound = MediaPlayer.create(getApplicationContext(), R.raw.wyciaganie_naboju);
                sound.start();
                licznikNabojow--;
                bulletCount(licznikNabojow);

            } else {
                if (licznikNabojow == 4)
                    Toast.makeText(getApplicationContext(), R.string.ToastMessage, Toast.LENGTH_SHORT).show();
                naboj4ImageView.setImageResource(R.drawable.naboj);
                Log.e(LOG, "ustawiamwidocznosc - visbible");

                tablicaNabojów[3] = true;
                sound.release();
                sound = MediaPlayer.create(getApplicationContext(), R.raw.wkladanie_naboju_glosne);
                sound.start();
                licznikNabojow++;
                bulletCount(licznikNabojow);
            }
        });
        // naboj5 is index 4, the right chamber of the bottom row.
        naboj5ImageView.setClickable(true);
        naboj5ImageView.setOnClickListener(view -> {
            try {
                sound.stop();
            } catch (IllegalStateException e) {
            }

            if (tablicaNabojów[4]) {
                naboj5ImageView.setImageDrawable(null);
                Log.e(LOG, "ustawiamwidocznosc - invisbible");

                tablicaNabojów[4] = false;
                sound.release();
                sound = MediaPlayer.create(getApplicationContext(), R.raw.wyciaganie_naboju);
                sound.start();
                licznikNabojow--;
                bulletCount(licznikNabojow);

            } else {
                if (licznikNabojow == 4)
                    Toast.makeText(getApplicationContext(), R.string.ToastMessage, Toast.LENGTH_SHORT).show();
                naboj5ImageView.setImageResource(R.drawable.naboj);
                Log.e(LOG, "ustawiamwidocznosc - visbible");

                tablicaNabojów[4] = true;
                sound.release();
                sound = MediaPlayer.create(getApplicationContext(), R.raw.wkladanie_naboju_glosne);
                sound.start();
                licznikNabojow++;
                bulletCount(licznikNabojow);
            }
        });
        // naboj6 is index 5. After a pull on it, the cylinder wraps to index 0.
        naboj6ImageView.setClickable(true);
        naboj6ImageView.setOnClickListener(view -> {
            try {
                sound.stop();
            } catch (IllegalStateException e) {
            }

            if (tablicaNabojów[5]) {
                naboj6ImageView.setImageDrawable(null);
                Log.e(LOG, "ustawiamwidocznosc - invisbible");

                tablicaNabojów[5] = false;
                sound.release();
                sound = MediaPlayer.create(getApplicationContext(), R.raw.wyciaganie_naboju);
                sound.start();
                licznikNabojow--;
                bulletCount(licznikNabojow);


            } else {
                if (licznikNabojow == 4)
                    Toast.makeText(getApplicationContext(), R.string.ToastMessage, Toast.LENGTH_SHORT).show();
                naboj6ImageView.setImageResource(R.drawable.naboj);
                Log.e(LOG, "ustawiamwidocznosc - visbible");

                tablicaNabojów[5] = true;
                sound.release();
                sound = MediaPlayer.create(getApplicationContext(), R.raw.wkladanie_naboju_glosne);
                sound.start();
                licznikNabojow++;
                bulletCount(licznikNabojow);
            }
        });
        // Opens ShopActivity. onResume later redraws the coin count and golden part images from
        // Globals when this activity comes back to the front.
        koszyk.setClickable(true);
        koszyk.setOnClickListener(view -> {
            startActivity(new Intent(this, ShopActivity.class));
        });

        oko.setClickable(true);
        // otwarteOko true means chamber contents are shown and editable. Closing shows naboj2 on
        // every chamber and blocks taps. Opening rebuilds each image from tablicaNabojów and makes
        // the chambers tappable again, as bulletCount allows.
        oko.setOnClickListener(view -> {
            if (otwarteOko) {
                Log.e(LOG, "Sprawdzam czy tu wchodzi");
                oko.setImageResource(R.drawable.oko1_on);
                for (int i = 0; i < tablicaBebenek.length; i++) {
                    tablicaBebenek[i].setClickable(false);
                    // Every chamber, loaded or not, shows R.drawable.naboj2, so the closed view
                    // does not reveal which chambers hold rounds.
                    tablicaBebenek[i].setImageResource(R.drawable.naboj2);

                }
                otwarteOko = false;
                oko.setImageResource(R.drawable.oko2);

            } else {
                oko.setImageResource(R.drawable.oko2_on);
                for (int i = 0; i < tablicaBebenek.length; i++) {
                    tablicaBebenek[i].setClickable(true);
                    // Images are rebuilt from tablicaNabojów, so a round removed by a hit while
                    // hidden now shows as empty.
                    if (tablicaNabojów[i]) tablicaBebenek[i].setImageResource(R.drawable.naboj);
                    else tablicaBebenek[i].setImageDrawable(null);
                }
                // With five rounds loaded the empty chamber stays blocked.
                bulletCount(licznikNabojow);
                otwarteOko = true;
                oko.setImageResource(R.drawable.oko1);

            }
        });

        /** KŁADZENIE NABOJÓW DO BĘBENKA KONIEC**/

        magazynekImageView.setOnTouchListener((v, event) -> {
            // Each touch spins the cylinder once, on its down event, and the next chamber to fire
            // becomes a random index 0..5 regardless of its previous value. Returning false leaves
            // the touch unconsumed.
            if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
            Log.e(LOG, "Wchodze do magazynek on clik listener");
            try {
                sound.stop();
            } catch (IllegalStateException e) {
                // On the exception a thompson player is created. animacjaMagazynka, called right
                // after, stops and releases it and starts the spin sound instead.
                sound = MediaPlayer.create(context, R.raw.thompson);
            }
            Random rand = new Random();
            // nextInt(6) gives 0..5 with equal chance, so with two rounds loaded the next pull
            // hits with a chance of 2 in 6.
            currentPosition = rand.nextInt(6);
            animacjaMagazynka();
            return false;
        });

        // The anonymous class keeps the firing logic in gunClick. Each tap runs one pull, and the
        // code after the if/else plays the cylinder and hammer animations for both outcomes.
        spustImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gunClick();
            }

            private void gunClick() {
                // If stop() throws, a thompson player replaces sound, so the release() in either
                // branch below acts on a live object.
                try {
                    sound.stop();
                } catch (IllegalStateException e) {
                    sound = MediaPlayer.create(context, R.raw.thompson);
                }

                // An empty chamber at currentPosition is a survival click. The same branch handles
                // a cylinder with no rounds at all, which adds no survival and no coins.
                if (!tablicaNabojów[currentPosition]) {
                    // Totals change only when some chamber is loaded: the death streak goes to 0,
                    // total survivals go up by one, both are committed, and the empty-click count
                    // is reset so the ++ below leaves it at 1.
                    if (!areAllFalse(tablicaNabojów)) {
                        Globals.iloscSmierciPodRzad = 0;
                        Globals.iloscPrzezycTotal++;

                        Log.e(LOG, "Dodaje do ilosci przezyc choć nie powinienem");
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt(Globals.LICZBA_SMIERCI_POD_RZAD, Globals.iloscSmierciPodRzad);
                        editor.commit();
                        editor = preferences.edit();
                        editor.putInt(Globals.LICZBA_PRZEZYC_TOTAL, Globals.iloscPrzezycTotal);
                        editor.commit();
                        iloscStrzalowPustyMagazynek = 0;
                    }
                    // With no rounds loaded this keeps climbing (1, 2, 3, ...), and moron pays
                    // once it reaches 5.
                    iloscStrzalowPustyMagazynek++;
                    sound.release();
                    sound = MediaPlayer.create(getApplicationContext(), R.raw.pusty_klik);
                    sound.start();

                    // The cylinder advances one chamber, wrapping: 5 becomes 6 and then 0.
                    currentPosition++;
                    if (currentPosition == tablicaNabojów.length) currentPosition = 0;
                    Log.e(LOG, Integer.toString(currentPosition));

                    // The loop only tests whether any round is loaded and breaks at the first one.
                    // A survival therefore adds 1 to licznikPrzezyc and 1000 coins whether one or
                    // five rounds are loaded.
                    for (boolean bool : tablicaNabojów)
                        if (bool) {
                            licznikPrzezyc++;
                            liczbaPrzezyc.setText(Integer.toString(licznikPrzezyc));
                            Globals.coins += 1000;
                            // editor here is the static field, because the local editor declared
                            // above exists only inside the if block.
                            editor = preferences.edit();
                            editor.putInt(Globals.COINS, Globals.coins);
                            editor.commit();
                            liczbaMonet.setText(Integer.toString(Globals.coins));
                            break;
                        }
                    // These checks run with the updated licznikPrzezyc. checkAchivements repeats
                    // all but one of them, but each re-reads and commits its flag before paying,
                    // so the repeat pays nothing. fiveSurvivalsTwoBullets is called only here.
                    oneSurvivalOneBullet(licznikNabojow, licznikPrzezyc);
                    tenSurvivalsOneBullet(licznikNabojow, licznikPrzezyc);
                    fiveSurvivalsTwoBullets(licznikNabojow, licznikPrzezyc);
                    fourSurvivalsThreeBullets(licznikNabojow, licznikPrzezyc);
                    threeSurvivalsFourBullets(licznikNabojow, licznikPrzezyc);
                    twoSurvivalsFiveBullets(licznikNabojow, licznikPrzezyc);
                    checkAchivements();

                } else {
                    Globals.iloscSmierciTotal++;
                    Globals.iloscSmierciPodRzad++;
                    iloscStrzalowPustyMagazynek = 0;

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt(Globals.LICZBA_SMIERCI_TOTAL, Globals.iloscSmierciTotal);
                    editor.commit();
                    editor = preferences.edit();
                    editor.putInt(Globals.LICZBA_SMIERCI_POD_RZAD, Globals.iloscSmierciPodRzad);
                    editor.commit();
                    // The background is cleared, set to R.drawable.skull_animation, and the
                    // AnimationDrawable read back is started. The cast needs that resource to be
                    // an animation list.
                    czaszka.setBackgroundResource(0);
                    czaszka.setBackgroundResource(R.drawable.skull_animation);
                    frameAnimation = (AnimationDrawable) czaszka.getBackground();

                    frameAnimation.start();
                    sound.release();
                    sound = MediaPlayer.create(getApplicationContext(), R.raw.colt_m1911);
                    sound.start();

                    // fireImageView is shown, then hidden again after 100 ms through a post on the
                    // view itself.
                    fireImageView.setVisibility(View.VISIBLE);
                    fireImageView.postDelayed(() -> fireImageView.setVisibility(View.GONE), 100);
                    // The STILL_MODE preference, defaulting to Globals.vibrationEnabled, turns on
                    // a 100 ms vibration.
                    if (preferences.getBoolean(Globals.STILL_MODE, Globals.vibrationEnabled)) {
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(100);
                    }
                    // Clears the image of the fired chamber, the tablicaBebenek entry at
                    // currentPosition (0..5).
                    switch (currentPosition) {
                        case 0:
                            tablicaBebenek[0].setImageResource(0);
                            break;
                        case 1:
                            tablicaBebenek[1].setImageResource(0);
                            break;
                        case 2:
                            tablicaBebenek[2].setImageResource(0);
                            break;
                        case 3:
                            tablicaBebenek[3].setImageResource(0);
                            break;
                        case 4:
                            tablicaBebenek[4].setImageResource(0);
                            break;
                        case 5:
                            tablicaBebenek[5].setImageResource(0);
                            break;
                    }

                    // With oko closed, every chamber is set back to naboj2, so the just-cleared
                    // chamber does not show which one held the round.
                    if (!otwarteOko) {
                        for (int i = 0; i < tablicaBebenek.length; i++)
                            tablicaBebenek[i].setImageResource(R.drawable.naboj2);

                    }
                    // The flag is cleared before currentPosition advances; swapping the two lines
                    // would clear the next chamber instead.
                    tablicaNabojów[currentPosition] = false;
                    currentPosition++;
                    if (currentPosition == tablicaNabojów.length) currentPosition = 0;
                    // Example: rounds at 1 and 4, currentPosition 4 and licznikPrzezyc 3. Chamber
                    // 4 is cleared, currentPosition becomes 5, licznikSmierci rises by one,
                    // licznikPrzezyc drops to 0 and licznikNabojow goes from 2 to 1.
                    licznikSmierci++;
                    liczbaSmierci.setText(Integer.toString(licznikSmierci));
                    licznikPrzezyc = 0;
                    liczbaPrzezyc.setText(Integer.toString(licznikPrzezyc));
                    licznikNabojow--;

                    // Runs with licznikPrzezyc already 0, so totalSurvivals pays nothing on this
                    // pull, while firstBlood sees the new licznikSmierci.
                    checkAchivements();

                }
                // Runs for both outcomes. The cylinder gets R.drawable.spin_animation2 or its gold
                // version according to Globals.isGoldenCylinder, and the AnimationDrawable read
                // back is started.
                magazynekImageView.setBackgroundResource(0);
                if (Globals.isGoldenCylinder)
                    magazynekImageView.setBackgroundResource(R.drawable.spin_animation2_gold);
                else
                    magazynekImageView.setBackgroundResource(R.drawable.spin_animation2);
                frameAnimation2 = (AnimationDrawable) magazynekImageView.getBackground();
                frameAnimation2.start();

                // Cocked hammer: it rotates from 20 to 0 degrees in 20 ms about a pivot at 20% of
                // its width and 80% of its height, for example (18, 44.8) on a 90 x 56 px view.
                // The trigger swings from -15 to 0 after a 50 ms start offset.
                if (pozycjaKurka) {
                    Log.e(LOG, "pozycja kurka - true");
                    RotateAnimation rotateLeftKurek;
                    rotateLeftKurek = new RotateAnimation(20, 0, Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0.8f);
                    rotateLeftKurek.setDuration(20);
                    kurekImageView.startAnimation(rotateLeftKurek);
                    Log.e(LOG, "animacja kurka");
                    pozycjaKurka = false;
                    RotateAnimation rotateLeftSpust;
                    rotateLeftSpust = new RotateAnimation(-15, 0, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.1f);
                    rotateLeftSpust.setStartOffset(50L);
                    rotateLeftSpust.setDuration(100);
                    spustImageView.startAnimation(rotateLeftSpust);
                    Log.e(LOG, "animacja spustu");
                } else {
                    Log.e(LOG, "pozycja kurka = false, else");

                    RotateAnimation rotateSpust = new RotateAnimation(-15, 0, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.1f);
                    rotateSpust.setDuration(100);
                    rotateSpust.setFillAfter(true);
                    spustImageView.startAnimation(rotateSpust);
                    RotateAnimation rotateRightKurek;
                    rotateRightKurek = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0.8f);
                    rotateRightKurek.setDuration(15);
                    kurekImageView.startAnimation(rotateRightKurek);
                    rotateRightKurek.setFillAfter(true);
                    RotateAnimation rotateKurek;
                    rotateKurek = new RotateAnimation(20, 0, Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0.8f);
                    rotateKurek.setDuration(15);
                    kurekImageView.startAnimation(rotateKurek);
                    rotateKurek.setFillAfter(true);
                    pozycjaKurka = false;
                }
            }
        });
        // Each call toggles pozycjaKurka. From cocked, the hammer swings back to 0 and
        // R.raw.pusty_klik plays; from uncocked, it rotates to 20 degrees, held there by
        // setFillAfter, and R.raw.odciaganie_kurka plays. The action is not checked, so every
        // touch event this listener receives flips the state, and returning false leaves the event
        // unconsumed.
        kurekImageView.setOnTouchListener((v, event) -> {
            if (pozycjaKurka) {

                RotateAnimation rotateLeftKurek;
                rotateLeftKurek = new RotateAnimation(20, 0, Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0.8f);
                rotateLeftKurek.setDuration(15);
                kurekImageView.startAnimation(rotateLeftKurek);
                pozycjaKurka = false;

                try {
                    sound.stop();
                } catch (IllegalStateException e) {
                }
                sound.release();
                sound = MediaPlayer.create(getApplicationContext(), R.raw.pusty_klik);
                sound.start();

            } else {
                RotateAnimation rotateRightKurek;

                rotateRightKurek = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0.8f);
                rotateRightKurek.setDuration(15);
                kurekImageView.startAnimation(rotateRightKurek);
                rotateRightKurek.setFillAfter(true);
                rotateRightKurek.setFillBefore(true);
                rotateRightKurek.setFillEnabled(true);

                pozycjaKurka = true;
                try {
                    sound.stop();
                } catch (IllegalStateException e) {

                }
                sound.release();
                sound = MediaPlayer.create(getApplicationContext(), R.raw.odciaganie_kurka);
                sound.start();
            }
            return false;
        });
    }

    /**
     * Builds a CustomDialog from R.string.FacebookManiac, R.drawable.facebook and its description
     * string and shows it. It is called when the bonus is paid.
     */
    private void facebookDialog() {
        CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.FacebookManiac), R.drawable.facebook, getString(R.string.FacebookManiacOpis));
        wynikiDialog.show();
    }

    /**
     * Runs after both outcomes of a trigger pull. moron gets the empty-click count, firstBlood
     * gets licznikSmierci, the two total methods re-read their totals from preferences, and the
     * bullet and survival pairs use the current loaded count and streak.
     */
    private void checkAchivements() {
        moron(iloscStrzalowPustyMagazynek);
        firstBlood(licznikSmierci);
        totalDeaths();
        totalSurvivals();
        oneSurvivalOneBullet(licznikNabojow, licznikPrzezyc);
        tenSurvivalsOneBullet(licznikNabojow, licznikPrzezyc);
        twoSurvivalsFiveBullets(licznikNabojow, licznikPrzezyc);
        threeSurvivalsFourBullets(licznikNabojow, licznikPrzezyc);
        fourSurvivalsThreeBullets(licznikNabojow, licznikPrzezyc);
        // This counts installed packages whose name contains "weldevo", and more than one match is
        // required. The stored flag is re-read before paying, and coins are re-read from
        // preferences before the 25000 is added.
        if (checkPackageNames("weldevo") > 1) {
            Globals.weldevoFan = preferences.getBoolean(Globals.ACHIVEMENT_WELDEVO_FAN, Globals.weldevoFan);
            if (!Globals.weldevoFan) {
                Globals.weldevoFan = true;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(Globals.ACHIVEMENT_WELDEVO_FAN, Globals.weldevoFan);
                editor.commit();
                Globals.coins = preferences.getInt(Globals.COINS, Globals.coins);
                Globals.coins += 25000;
                editor = preferences.edit();
                editor.putInt(Globals.COINS, Globals.coins);
                editor.commit();
                CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.WeldevoFan), R.drawable.n, getString(R.string.WeldevoFanOpis));
                wynikiDialog.show();
                liczbaMonet.setText(Integer.toString(Globals.coins));
            }
        }

    }

    /**
     * Pays 25000 coins once five or more clicks have landed on an empty cylinder. The flag is
     * re-read from preferences and committed before coins change, so later calls with counts of 6,
     * 7 and so on pay nothing.
     */
    private void moron(int iloscStrzalowPustyMagazynek) {

        if (iloscStrzalowPustyMagazynek >= 5) {
            Globals.moron = preferences.getBoolean(Globals.ACHIVEMENT_MORON, Globals.moron);
            if (!Globals.moron) {
                Globals.moron = true;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(Globals.ACHIVEMENT_MORON, Globals.moron);
                editor.commit();
                Globals.coins += 25000;
                editor = preferences.edit();
                editor.putInt(Globals.COINS, Globals.coins);
                editor.commit();
                liczbaMonet.setText(Integer.toString(Globals.coins));
                CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.Moron), R.drawable.nobrain, getString(R.string.MoronOpis));
                wynikiDialog.show();
            }
        }
    }

    /**
     * Receives licznikSmierci, so it fires on the first hit since the counters were last reset.
     * Later checks while licznikSmierci is still 1 find the stored flag true and pay nothing.
     */
    private void firstBlood(final int podRzad) {
        if (podRzad == 1) {
            Globals.firstBlood = preferences.getBoolean(Globals.ACHIEVEMENT_FIRST_BLOOD, Globals.firstBlood);

            if (!Globals.firstBlood) {
                Globals.firstBlood = true;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(Globals.ACHIEVEMENT_FIRST_BLOOD, Globals.firstBlood);
                editor.commit();
                Globals.coins += 25000;
                editor = preferences.edit();
                editor.putInt(Globals.COINS, Globals.coins);
                editor.commit();
                liczbaMonet.setText(Integer.toString(Globals.coins));
                CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.FirstBlood), R.drawable.krew, getString(R.string.FirstBloodOpis));

                wynikiDialog.show();
            }
        }
    }

    /**
     * Re-reads the survival total and pays at exactly 10, 25, 50, 100, 500 or 1000, giving 25000,
     * 15000, 25000, 35000, 75000 or 150000 coins. The licznikPrzezyc >= 1 guard skips a check that
     * follows a hit, since a hit leaves the total unchanged and the streak at 0. Example: a
     * survival raising the total from 9 to 10 with licznikPrzezyc 1 pays 25000, and the next
     * survival makes it 11, which matches no case.
     */
    private void totalSurvivals() {
        Globals.iloscPrzezycTotal = preferences.getInt(Globals.LICZBA_PRZEZYC_TOTAL, Globals.iloscPrzezycTotal);
        switch (Globals.iloscPrzezycTotal) {
            case 10:
                // This case and the ones below test the Globals flag as it is held in memory; it
                // is not re-read from preferences here before paying.
                if (licznikPrzezyc >= 1 && !Globals.tenSurvivals) {
                    Globals.tenSurvivals = true;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Globals.ACHIEVEMENT_TEN_SURVIVALS, Globals.tenSurvivals);
                    editor.commit();
                    Globals.coins += 25000;
                    editor = preferences.edit();
                    editor.putInt(Globals.COINS, Globals.coins);
                    editor.commit();
                    liczbaMonet.setText(Integer.toString(Globals.coins));
                    CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.Terminator), R.drawable.k10, getString(R.string.TerminatorOpis));

                    wynikiDialog.show();
                }
                break;
            case 25: {
                if (licznikPrzezyc >= 1 && !Globals.twentyfiveSurvivals) {
                    Globals.twentyfiveSurvivals = true;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Globals.ACHIEVEMENT_TWENTY_FIVE_SURVIVALS, Globals.twentyfiveSurvivals);
                    editor.commit();
                    Globals.coins += 15000;
                    editor = preferences.edit();
                    editor.putInt(Globals.COINS, Globals.coins);
                    editor.commit();
                    liczbaMonet.setText(Integer.toString(Globals.coins));
                    CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.Terminator2), R.drawable.k25, getString(R.string.Terminator2Opis));
                    wynikiDialog.show();
                }
            }
            break;
            case 50: {
                if (licznikPrzezyc >= 1 && !Globals.fiftySurvivals) {
                    Globals.fiftySurvivals = true;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Globals.ACHIEVEMENT_FIFTY_SURVIVALS, Globals.fiftySurvivals);
                    editor.commit();
                    Log.e(LOG, "wchodze do fiftySurvivals");
                    Globals.coins += 25000;
                    editor = preferences.edit();
                    editor.putInt(Globals.COINS, Globals.coins);
                    editor.commit();
                    liczbaMonet.setText(Integer.toString(Globals.coins));
                    CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.Rambo), R.drawable.k50, getString(R.string.RamboOpis));
                    wynikiDialog.show();
                }
            }
            break;
            case 100: {
                if (licznikPrzezyc >= 1 && !Globals.hundredSurvivals) {
                    Globals.hundredSurvivals = true;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Globals.ACHIEVEMENT_HUNDRED_SURVIVALS, Globals.hundredSurvivals);
                    editor.commit();
                    Globals.coins += 35000;
                    editor = preferences.edit();
                    editor.putInt(Globals.COINS, Globals.coins);
                    editor.commit();
                    liczbaMonet.setText(Integer.toString(Globals.coins));

                    CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.Gunslinger), R.drawable.k100, getString(R.string.GunslingerOpis));
                    wynikiDialog.show();
                }
            }
            break;
            case 500: {
                if (licznikPrzezyc >= 1 && !Globals.fiveHundredSurvivals) {
                    Globals.fiveHundredSurvivals = true;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Globals.ACHIEVEMENT_FIVE_HUNDRED_SURVIVALS, Globals.fiveHundredSurvivals);
                    editor.commit();
                    Globals.coins += 75000;
                    editor = preferences.edit();
                    editor.putInt(Globals.COINS, Globals.coins);
                    editor.commit();
                    liczbaMonet.setText(Integer.toString(Globals.coins));
                    CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.LuckyLuck), R.drawable.k500, getString(R.string.LuckyLuckOpis));
                    wynikiDialog.show();

                }
            }
            break;
            // Being the last case, it needs no break to end the switch.
            case 1000: {
                if (licznikPrzezyc >= 1 && !Globals.thousandSurvivals) {
                    Globals.thousandSurvivals = true;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Globals.ACHIEVEMENT_THOUSAND_SURVIVALS, Globals.thousandSurvivals);
                    editor.commit();
                    Globals.coins += 150000;
                    editor = preferences.edit();
                    editor.putInt(Globals.COINS, Globals.coins);
                    editor.commit();
                    liczbaMonet.setText(Integer.toString(Globals.coins));
                    CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.ClintEastwood), R.drawable.k1000, getString(R.string.ClintEastwoodOpis));

                    wynikiDialog.show();
                }
            }
        }
    }

    /**
     * Re-reads the death total and pays at exactly 10, 25, 50, 100, 500 or 1000 deaths, for the
     * same amounts as totalSurvivals. iloscSmierciPodRzad is 0 right after a survival with rounds
     * loaded, so a survival that leaves the total at a threshold pays nothing. A hit raising the
     * total from 9 to 10 pays 25000 when Globals.tenDeaths is false.
     */
    private void totalDeaths() {

        Globals.iloscSmierciTotal = preferences.getInt(Globals.LICZBA_SMIERCI_TOTAL, Globals.iloscSmierciTotal);

        switch (Globals.iloscSmierciTotal) {


            case 10: {
                if (Globals.iloscSmierciPodRzad >= 1 && !Globals.tenDeaths) {
                    Globals.tenDeaths = true;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Globals.ACHIEVEMENT_TEN_DEATHS, Globals.tenDeaths);
                    editor.commit();
                    Globals.coins += 25000;
                    editor = preferences.edit();
                    editor.putInt(Globals.COINS, Globals.coins);
                    editor.commit();
                    liczbaMonet.setText(Integer.toString(Globals.coins));
                    CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.NeighbourhoodGangster), R.drawable.cz10, getString(R.string.NeighbourhoodGangsterOpis));

                    wynikiDialog.show();

                }
            }
            break;
            case 25: {
                if (Globals.iloscSmierciPodRzad >= 1 && !Globals.twentyfiveDeaths) {
                    Globals.twentyfiveDeaths = true;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Globals.ACHIEVEMENT_TWENTY_FIVE_DEATHS, Globals.twentyfiveDeaths);
                    editor.commit();
                    Globals.coins += 15000;
                    editor = preferences.edit();
                    editor.putInt(Globals.COINS, Globals.coins);
                    editor.commit();
                    liczbaMonet.setText(Integer.toString(Globals.coins));
                    CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.Defunct), R.drawable.cz25, getString(R.string.DefunctOpis));

                    wynikiDialog.show();

                }
            }
            break;
            case 50: {
                if (Globals.iloscSmierciPodRzad >= 1 && !Globals.fiftyDeaths) {
                    Globals.fiftyDeaths = true;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Globals.ACHIEVEMENT_FIFTY_DEATHS, Globals.fiftyDeaths);
                    editor.commit();
                    Globals.coins += 25000;
                    editor = preferences.edit();
                    editor.putInt(Globals.COINS, Globals.coins);
                    editor.commit();
                    liczbaMonet.setText(Integer.toString(Globals.coins));
                    CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.Deceased), R.drawable.cz50, getString(R.string.DeceasedOpis));

                    wynikiDialog.show();

                }
            }
            break;
            case 100: {
                if (Globals.iloscSmierciPodRzad >= 1 && !Globals.hundredDeaths) {
                    Globals.hundredDeaths = true;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Globals.ACHIEVEMENT_HUNDRED_DEATHS, Globals.hundredDeaths);
                    editor.commit();
                    Globals.coins += 35000;
                    editor = preferences.edit();
                    editor.putInt(Globals.COINS, Globals.coins);
                    editor.commit();
                    liczbaMonet.setText(Integer.toString(Globals.coins));
                    CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.Cadaver), R.drawable.cz100, getString(R.string.CadaverOpis));
                    wynikiDialog.show();
                }
            }
            break;
            case 500: {
                if (Globals.iloscSmierciPodRzad >= 1 && !Globals.fiveHundredDeaths) {
                    Globals.fiveHundredDeaths = true;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Globals.ACHIEVEMENT_FIVE_HUNDRED_DEATHS, Globals.fiveHundredDeaths);
                    editor.commit();
                    Globals.coins += 75000;
                    editor = preferences.edit();
                    editor.putInt(Globals.COINS, Globals.coins);
                    editor.commit();
                    liczbaMonet.setText(Integer.toString(Globals.coins));
                    CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.LuckyLuck), R.drawable.cz500, getString(R.string.LuckyLuckOpis));
                    wynikiDialog.show();
                }
            }
            break;
            case 1000: {
                if (Globals.iloscSmierciPodRzad >= 1 && !Globals.thousandDeaths) {
                    Globals.thousandDeaths = true;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Globals.ACHIEVEMENT_THOUSAND_DEATHS, Globals.thousandDeaths);
                    editor.commit();
                    Globals.coins += 150000;
                    editor = preferences.edit();
                    editor.putInt(Globals.COINS, Globals.coins);
                    editor.commit();
                    liczbaMonet.setText(Integer.toString(Globals.coins));
                    CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.ClintEastwood), R.drawable.cz1000, getString(R.string.ClintEastwoodOpis));
                    wynikiDialog.show();
                }
            }
        }
    }

    /**
     * Restores the golden-part flags, starts the cylinder at a random chamber and zeroes the game
     * counters. It then looks up the views the listeners and initScreen use and builds the two
     * six-entry arrays. A player left in the static sound by an earlier instance is released
     * before the glock one is made.
     */
    private void setUpScreenStuff() {

        Globals.isGoldenTrigger = preferences.getBoolean(Globals.IS_GOLDEN_TRIGGER, Globals.isGoldenTrigger);
        Globals.isGoldenHammer = preferences.getBoolean(Globals.IS_GOLDEN_HAMMER, Globals.isGoldenHammer);
        Globals.isGoldenCylinder = preferences.getBoolean(Globals.IS_GOLDEN_CYLINDER, Globals.isGoldenCylinder);
        Globals.isGoldenGrip = preferences.getBoolean(Globals.IS_GOLDEN_GRIP, Globals.isGoldenGrip);
        Globals.isGoldenBarrel = preferences.getBoolean(Globals.IS_GOLDEN_BARREL, Globals.isGoldenBarrel);
        Random rand = new Random();
        currentPosition = rand.nextInt(6);
        pozycjaKurka = false;
        licznikPrzezyc = 0;
        licznikSmierci = 0;
        licznikNabojow = 0;
        iloscStrzalowPustyMagazynek = 0;
        layoutInfo = findViewById(R.id.layoutInfo);
        layoutBebenek = findViewById(R.id.bebenekLayout);
        layoutRewolwer = findViewById(R.id.layoutRewolwer);
        fireImageView = findViewById(R.id.fireImageView);
        // R.drawable.fire is the background the trigger handler shows for 100 ms on a hit.
        fireImageView.setBackgroundResource(R.drawable.fire);
        liczbaPrzezyc = findViewById(R.id.liczbaPrzezyc);
        liczbaSmierci = findViewById(R.id.liczbaSmierci);
        liczbaMonet = findViewById(R.id.liczbaMonet);
        // Globals.coins was loaded from preferences in onCreate just before this method runs.
        liczbaMonet.setText(Integer.toString(Globals.coins));
        koniczyna = findViewById(R.id.koniczyna);
        settings = findViewById(R.id.settings);
        moneta = findViewById(R.id.moneta);
        koszyk = findViewById(R.id.koszyk);
        facebook = findViewById(R.id.facebook);
        czaszka = findViewById(R.id.czaszka);
        // czaszka shows R.drawable.c1 until a hit sets the animation in its place.
        czaszka.setBackgroundResource(R.drawable.c1);
        nowagra = findViewById(R.id.nowagra);
        oko = findViewById(R.id.oko);
        bebenekImageView = findViewById(R.id.bebenekImageView);
        naboj1ImageView = findViewById(R.id.naboj1);
        naboj2ImageView = findViewById(R.id.naboj2);
        naboj3ImageView = findViewById(R.id.naboj3);
        naboj4ImageView = findViewById(R.id.naboj4);
        naboj5ImageView = findViewById(R.id.naboj5);
        naboj6ImageView = findViewById(R.id.naboj6);
        rewolwerImageView = findViewById(R.id.rewolwerImageView);
        kurekImageView = findViewById(R.id.kurekImageView);
        magazynekImageView = findViewById(R.id.magazynekImageView);
        spustImageView = findViewById(R.id.spustImageView);
        if (sound != null) sound.release();
        sound = MediaPlayer.create(this, R.raw.glock);
        // The order here fixes each view's chamber index, and tablicaNabojów uses the same
        // indexes.
        tablicaBebenek = new ImageView[6];
        tablicaBebenek[0] = naboj1ImageView;
        tablicaBebenek[1] = naboj2ImageView;
        tablicaBebenek[2] = naboj3ImageView;
        tablicaBebenek[3] = naboj4ImageView;
        tablicaBebenek[4] = naboj5ImageView;
        tablicaBebenek[5] = naboj6ImageView;
        tablicaNabojów = new boolean[6];
        for (int i = 0; i < tablicaNabojów.length; i++) tablicaNabojów[i] = false;

    }

    /**
     * With exactly five rounds loaded, the empty chamber stops taking taps, so only unloading is
     * possible; any other count makes all six tappable. Example: rounds in 0..4 and a count of 5
     * leave index 5 unclickable, and unloading index 2 gives a count of 4 with all six enabled
     * again.
     */
    private void bulletCount(int licznikNabojow) {
        if (licznikNabojow == 5) {
            for (int i = 0; i < tablicaNabojów.length; i++)
                if (!tablicaNabojów[i]) tablicaBebenek[i].setClickable(false);
        } else for (int i = 0; i < tablicaNabojów.length; i++)
            tablicaBebenek[i].setClickable(true);

    }

    /**
     * Plays the cylinder spin. The background is cleared, spin_animation or spin_animation_gold is
     * set according to Globals.isGoldenCylinder, the AnimationDrawable is started, and sound is
     * replaced with R.raw.spin_chamber_fast_best. The null checks skip a step when the view,
     * drawable or player is missing.
     */
    private void animacjaMagazynka() {
        Log.d(LOG, "wchodze do animacja magazynka");

        if (magazynekImageView != null) {
            magazynekImageView.setBackgroundResource(0);

            if (Globals.isGoldenCylinder)
                magazynekImageView.setBackgroundResource(R.drawable.spin_animation_gold);
            else
                magazynekImageView.setBackgroundResource(R.drawable.spin_animation);

            frameAnimation = (AnimationDrawable) magazynekImageView.getBackground();
            if (frameAnimation != null) frameAnimation.start();
            try {
                if (sound != null) sound.stop();
            } catch (IllegalStateException ignored) {
            }
            if (sound != null) {
                sound.release();
                sound = MediaPlayer.create(getApplicationContext(), R.raw.spin_chamber_fast_best);
                sound.start();
            }
        }
    }

    @Override
    protected void onStart() {
        // The SILENT_MODE preference, defaulting to Globals.soundEnabled, is passed as the enable
        // flag, so a true value unmutes the music stream. It is applied before super.onStart.
        setSoundEnabled(preferences.getBoolean(Globals.SILENT_MODE, Globals.soundEnabled));


        super.onStart();
    }

    /**
     * Pays 25000 once when one round is loaded and the streak is exactly 1. Example: load one
     * round, spin, and pull on an empty chamber, and licznikPrzezyc becomes 1. The flag is
     * committed before coins are added, so the repeat call from checkAchivements pays nothing.
     */
    void oneSurvivalOneBullet(int iloscNabojów, int iloscPrzezyc) {

        if (iloscNabojów == 1 && iloscPrzezyc == 1) {
            Globals.oneSurvivalOneBullet = preferences.getBoolean(Globals.ACHIVEMENT_ONE_SURVIVAL_ONE_BULLET, Globals.oneSurvivalOneBullet);
            if (!Globals.oneSurvivalOneBullet) {
                Globals.oneSurvivalOneBullet = true;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(Globals.ACHIVEMENT_ONE_SURVIVAL_ONE_BULLET, Globals.oneSurvivalOneBullet);
                editor.commit();
                Globals.coins += 25000;
                editor = preferences.edit();
                editor.putInt(Globals.COINS, Globals.coins);
                editor.commit();
                liczbaMonet.setText(Integer.toString(Globals.coins));
                CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.LuckyBeggar), R.drawable.b1, getString(R.string.OneSurvivalOneBullet));

                wynikiDialog.show();
            }
        }
    }

    /**
     * Same pattern for one round and exactly ten survivals in a row. The streak resets on a hit or
     * on nowagra, so all ten must come without one.
     */
    void tenSurvivalsOneBullet(int iloscNabojów, int iloscPrzezyc) {

        if (iloscNabojów == 1 && iloscPrzezyc == 10) {
            Globals.tenSurvivalsOneBullet = preferences.getBoolean(Globals.ACHIVEMENT_TEN_SURVIVALS_ONE_BULLET, Globals.tenSurvivalsOneBullet);
            if (!Globals.tenSurvivalsOneBullet) {
                Globals.tenSurvivalsOneBullet = true;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(Globals.ACHIVEMENT_TEN_SURVIVALS_ONE_BULLET, Globals.tenSurvivalsOneBullet);
                editor.commit();
                Globals.coins += 25000;
                editor = preferences.edit();
                editor.putInt(Globals.COINS, Globals.coins);
                editor.commit();
                liczbaMonet.setText(Integer.toString(Globals.coins));
                CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.Bulletproof), R.drawable.kamizelka, getString(R.string.TenSurvivalsOneBullet));

                wynikiDialog.show();
            }
        }
    }

    /**
     * Two rounds and exactly five survivals in a row, 25000 coins, with the flag re-read and
     * committed first.
     */
    void fiveSurvivalsTwoBullets(int iloscNabojów, int iloscPrzezyc) {

        if (iloscNabojów == 2 && iloscPrzezyc == 5) {
            Globals.fiveSurvivalsTwoBullets = preferences.getBoolean(Globals.ACHIVEMENT_FIVE_SURVIVALS_TWO_BULLETS, Globals.fiveSurvivalsTwoBullets);
            if (!Globals.fiveSurvivalsTwoBullets) {
                Globals.fiveSurvivalsTwoBullets = true;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(Globals.ACHIVEMENT_FIVE_SURVIVALS_TWO_BULLETS, Globals.fiveSurvivalsTwoBullets);
                editor.commit();
                Globals.coins += 25000;
                editor = preferences.edit();
                editor.putInt(Globals.COINS, Globals.coins);
                editor.commit();
                liczbaMonet.setText(Integer.toString(Globals.coins));
                CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.Clover), R.drawable.b2, getString(R.string.FiveSurvivalsTwoBullets));

                wynikiDialog.show();
            }
        }
    }

    /**
     * Three rounds and exactly four survivals in a row, 25000 coins.
     */
    void fourSurvivalsThreeBullets(int iloscNabojów, int iloscPrzezyc) {

        if (iloscNabojów == 3 && iloscPrzezyc == 4) {
            Globals.fourSurvivalsThreeBullets = preferences.getBoolean(Globals.ACHIVEMENT_FOUR_SURVIVALS_THREE_BULLETS, Globals.fourSurvivalsThreeBullets);
            if (!Globals.fourSurvivalsThreeBullets) {
                Globals.fourSurvivalsThreeBullets = true;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(Globals.ACHIVEMENT_FOUR_SURVIVALS_THREE_BULLETS, Globals.fourSurvivalsThreeBullets);
                editor.commit();
                Globals.coins += 25000;
                editor = preferences.edit();
                editor.putInt(Globals.COINS, Globals.coins);
                editor.commit();
                liczbaMonet.setText(Integer.toString(Globals.coins));
                CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.FortuneTeller), R.drawable.b3, getString(R.string.FourSurvivalsThreeBullets));

                wynikiDialog.show();
            }
        }
    }

    /**
     * Four rounds and exactly three survivals in a row, 25000 coins.
     */
    void threeSurvivalsFourBullets(int iloscNabojów, int iloscPrzezyc) {

        if (iloscNabojów == 4 && iloscPrzezyc == 3) {
            Globals.threeSurvivalsFourBullets = preferences.getBoolean(Globals.ACHIVEMENT_THREE_SURVIVALS_FOUR_BULLETS, Globals.threeSurvivalsFourBullets);
            if (!Globals.threeSurvivalsFourBullets) {
                Globals.threeSurvivalsFourBullets = true;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(Globals.ACHIVEMENT_THREE_SURVIVALS_FOUR_BULLETS, Globals.threeSurvivalsFourBullets);
                editor.commit();
                Globals.coins += 25000;
                editor = preferences.edit();
                editor.putInt(Globals.COINS, Globals.coins);
                editor.commit();
                liczbaMonet.setText(Integer.toString(Globals.coins));
                CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.Magic), R.drawable.b4, getString(R.string.ThreeSurvivalsFourBullets));
                wynikiDialog.show();
            }
        }
    }

    /**
     * Five rounds and exactly two survivals in a row, 25000 coins.
     */
    void twoSurvivalsFiveBullets(int iloscNabojów, int iloscPrzezyc) {

        if (iloscNabojów == 5 && iloscPrzezyc == 2) {
            Globals.twoSurvivalsFiveBullets = preferences.getBoolean(Globals.ACHIVEMENT_TWO_SURVIVALS_FIVE_BULLETS, Globals.twoSurvivalsFiveBullets);
            if (!Globals.twoSurvivalsFiveBullets) {
                Globals.twoSurvivalsFiveBullets = true;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(Globals.ACHIVEMENT_TWO_SURVIVALS_FIVE_BULLETS, Globals.twoSurvivalsFiveBullets);
                editor.commit();
                Globals.coins += 25000;
                editor = preferences.edit();
                editor.putInt(Globals.COINS, Globals.coins);
                editor.commit();
                liczbaMonet.setText(Integer.toString(Globals.coins));
                CustomDialog wynikiDialog = new CustomDialog(this, getString(R.string.LuckyMan), R.drawable.b5, getString(R.string.TwoSurvivalsFiveBullets));

                wynikiDialog.show();
            }
        }
    }

    /**
     * Reopens the preferences, refreshes the coin text and redraws the golden parts from Globals.
     * Barrel and grip together pick rewolwer3_gold, barrel alone rewolwer1_gold and grip alone
     * rewolwer2_gold; with neither, the revolver image is left as it is. The cylinder background
     * is always set, to m1_gold or m1, which also replaces any spin animation left on it.
     */
    @Override
    protected void onResume() {
        Log.d(TAG, "RussianRoulette_onResume");
        preferences = getSharedPreferences("settings2", Activity.MODE_PRIVATE);
        liczbaMonet.setText(Integer.toString(Globals.coins));
        if (Globals.isGoldenGrip && Globals.isGoldenBarrel)
            rewolwerImageView.setImageResource(R.drawable.rewolwer3_gold);
        else if (Globals.isGoldenBarrel)
            rewolwerImageView.setImageResource(R.drawable.rewolwer1_gold);
        else if (Globals.isGoldenGrip)
            rewolwerImageView.setImageResource(R.drawable.rewolwer2_gold);

        if (Globals.isGoldenHammer)
            kurekImageView.setImageResource(R.drawable.kurek_gold);
        if (Globals.isGoldenCylinder)
            magazynekImageView.setBackgroundResource(R.drawable.m1_gold);
        else magazynekImageView.setBackgroundResource(R.drawable.m1);
        if (Globals.isGoldenTrigger)
            spustImageView.setImageResource(R.drawable.spust_gold);
        super.onResume();
    }

    /**
     * Sizes and places the views by fractions of the screen width, or of the screen height less
     * the banner, so the layout scales with the device. Example on 1080 x 1920 with a 150 px
     * banner and density 3: ad is 152, ScreenHeight is 1920 - 152 - 9 = 1759, and koniczyna is 66
     * px wide with a top margin of 86 px.
     */
    private void initScreen() {
        /**
         * Define the dimensions and proportions of the various objects on the screen according to screen size.
         */

        int ad = AdSize.SMART_BANNER.getHeightInPixels(this);
        // Two pixels are added to the smart banner height, and the same ad value is subtracted
        // from the usable height below.
        ad += 2;

        RelativeLayout adsLayout = findViewById(R.id.adsLayout);
        // These LinearLayout params are valid only if adsLayout's parent is a LinearLayout.
        LinearLayout.LayoutParams adsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ad);
        adsLayout.setGravity(Gravity.TOP);
        adsLayout.setLayoutParams(adsParams);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int ScreenWidth = dm.widthPixels;
        int ScreenHeight = dm.heightPixels;
        // The usable height leaves out the banner and 3 dp more, and the height-based margins
        // below use this value.
        ScreenHeight = ScreenHeight - ad - dpToPx(3);

        Log.e(LOG, "ScreenHeight " + ScreenHeight);
        Log.e(LOG, "ScreenWidth " + ScreenWidth);

        RelativeLayout.LayoutParams koniczynaParams = new RelativeLayout.LayoutParams((int) (0.061458334f * ScreenWidth), LayoutParams.WRAP_CONTENT);
        koniczynaParams.leftMargin = (int) (0.027604166f * ScreenWidth);

        koniczynaParams.topMargin = (int) (0.049074072f * ScreenHeight);
        koniczynaParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        koniczyna.setLayoutParams(koniczynaParams);
        RelativeLayout.LayoutParams liczbaPrzezycParams = new RelativeLayout.LayoutParams((int) (0.061458334f * ScreenWidth), (int) (0.104166664f * ScreenWidth * 1.83f));
        liczbaPrzezycParams.leftMargin = (int) (0.09375f * ScreenWidth);
        liczbaPrzezycParams.topMargin = (int) (0.049074072f * ScreenHeight);
        liczbaPrzezycParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Text sizes are in raw pixels: 0.052083332 of the width, which is 56 px on a 1080 px
        // screen.
        liczbaPrzezyc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (0.052083332f * ScreenWidth));
        liczbaPrzezyc.setLayoutParams(liczbaPrzezycParams);
        RelativeLayout.LayoutParams czaszkaParams = new RelativeLayout.LayoutParams((int) (0.0484375f * ScreenWidth), (int) (0.0484375f * ScreenWidth * 1.83f));
        czaszkaParams.leftMargin = (int) (0.0328125f * ScreenWidth);
        czaszkaParams.topMargin = (int) (0.20185184f * ScreenHeight);
        czaszkaParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        czaszka.setLayoutParams(czaszkaParams);
        // singleHeight equals the liczbaPrzezyc height, 0.104166664 * 1.83 of the width, which is
        // 205 px on a 1080 px screen.
        int singleHeight = (int) (0.104166664f * ScreenWidth * 1.83f);
        RelativeLayout.LayoutParams liczbaSmierciParams = new RelativeLayout.LayoutParams((int) (0.061458334f * ScreenWidth), singleHeight);
        liczbaSmierciParams.leftMargin = (int) (0.09375f * ScreenWidth);
        liczbaSmierciParams.topMargin = (int) (0.20648149f * ScreenHeight);
        liczbaSmierciParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        liczbaSmierci.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (0.052083332f * ScreenWidth));
        liczbaSmierci.setLayoutParams(liczbaSmierciParams);

        RelativeLayout.LayoutParams nowagraParams = new RelativeLayout.LayoutParams((int) (0.053645834f * ScreenWidth), LayoutParams.WRAP_CONTENT);
        nowagraParams.leftMargin = (int) (0.030729167f * ScreenWidth);
        nowagraParams.bottomMargin = (int) (0.3361111f * ScreenHeight);
        nowagraParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        nowagra.setLayoutParams(nowagraParams);

        RelativeLayout.LayoutParams okoParams = new RelativeLayout.LayoutParams((int) (0.07604167f * ScreenWidth), LayoutParams.WRAP_CONTENT);
        okoParams.leftMargin = (int) (0.020833334f * ScreenWidth);
        okoParams.bottomMargin = (int) (0.22222222f * ScreenHeight);
        okoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        oko.setLayoutParams(okoParams);

        RelativeLayout.LayoutParams settingsParams = new RelativeLayout.LayoutParams((int) (0.07604167f * ScreenWidth), LayoutParams.WRAP_CONTENT);
        settingsParams.leftMargin = (int) (0.026041666f * ScreenWidth);
        settingsParams.bottomMargin = (int) (0.047222223f * ScreenHeight);
        settingsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        settings.setLayoutParams(settingsParams);

        RelativeLayout.LayoutParams facebookParams = new RelativeLayout.LayoutParams((int) (0.072916664f * ScreenWidth), LayoutParams.WRAP_CONTENT);
        facebookParams.rightMargin = (int) (0.015625f * ScreenWidth);
        facebookParams.topMargin = (int) (0.018518519f * ScreenHeight);
        // facebook sits below liczbaMonet at the right edge, so its position follows the coin
        // counter's height.
        facebookParams.addRule(RelativeLayout.BELOW, R.id.liczbaMonet);
        facebookParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        facebook.setLayoutParams(facebookParams);

        RelativeLayout.LayoutParams fireParams = new RelativeLayout.LayoutParams((int) (0.0703125f * ScreenWidth * 1.35f), (int) (0.042613637f * ScreenWidth * 1.35f));
        fireParams.leftMargin = (int) (0.13020833f * ScreenWidth);
        // The fire's top margin is a fraction of the screen width rather than the height, like the
        // coin views at the top right.
        fireParams.topMargin = (int) (0.12760417f * ScreenWidth);
        fireParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        fireImageView.setLayoutParams(fireParams);

        RelativeLayout.LayoutParams monetaParams = new RelativeLayout.LayoutParams((int) (0.061458334f * ScreenWidth), LayoutParams.WRAP_CONTENT);
        monetaParams.rightMargin = (int) (0.027604166f * ScreenWidth);

        monetaParams.topMargin = (int) (0.027604166f * ScreenWidth);
        monetaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        moneta.setLayoutParams(monetaParams);

        RelativeLayout.LayoutParams liczbaMonetParams = new RelativeLayout.LayoutParams((int) (0.20833333f * ScreenWidth), (int) (0.052083332f * ScreenWidth * 1.83f));
        liczbaMonetParams.rightMargin = (int) (0.015625f * ScreenWidth);

        liczbaMonetParams.topMargin = (int) (0.083333336f * ScreenWidth);
        liczbaMonetParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        liczbaMonet.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (0.044270832f * ScreenWidth));
        liczbaMonet.setLayoutParams(liczbaMonetParams);

        RelativeLayout.LayoutParams koszykParams = new RelativeLayout.LayoutParams((int) (0.067708336f * ScreenWidth), LayoutParams.WRAP_CONTENT);
        koszykParams.leftMargin = (int) (0.030729167f * ScreenWidth);
        koszykParams.bottomMargin = (int) (0.4722222f * ScreenHeight);
        koszykParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        koszyk.setLayoutParams(koszykParams);

        // The cylinder box is a square 0.26041666 of the width, 281 px on a 1080 px screen.
        RelativeLayout.LayoutParams bebenekParams = new RelativeLayout.LayoutParams((int) (0.26041666f * ScreenWidth), (int) (0.26041666f * ScreenWidth));
        bebenekParams.leftMargin = (int) (0.20833333f * ScreenWidth);
        bebenekParams.bottomMargin = (int) (0.023148147f * ScreenHeight);
        bebenekParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutBebenek.setLayoutParams(bebenekParams);

        // Each chamber view is 0.059895832 of the width plus 2 px (64 + 2 = 66 on 1080 px). Its
        // margins are fractions of the truncated cylinder size, so naboj1 gets left 0.09791667 *
        // 281 = 27 and bottom 0.39895833 * 281 = 112.
        RelativeLayout.LayoutParams naboj1Params = new RelativeLayout.LayoutParams((int) (0.059895832f * ScreenWidth) + 2, (int) (0.059895832f * ScreenWidth) + 2);
        naboj1Params.leftMargin = (int) (0.09791667f * (int) (0.26041666f * ScreenWidth));
        naboj1Params.bottomMargin = (int) (0.39895833f * (int) (0.26041666f * ScreenWidth));
        naboj1Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        naboj1ImageView.setLayoutParams(naboj1Params);

        // The chambers sit in three rows: naboj2 and naboj3 at bottom 0.6354167, naboj1 and naboj4
        // at 0.39895833, and naboj6 and naboj5 at 0.15104167 of the cylinder size.
        RelativeLayout.LayoutParams naboj2Params = new RelativeLayout.LayoutParams((int) (0.059895832f * ScreenWidth) + 2, (int) (0.059895832f * ScreenWidth) + 2);
        naboj2Params.leftMargin = (int) (0.234375f * (int) (0.26041666f * ScreenWidth));
        naboj2Params.bottomMargin = (int) (0.6354167f * (int) (0.26041666f * ScreenWidth));
        naboj2Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        naboj2ImageView.setLayoutParams(naboj2Params);

        RelativeLayout.LayoutParams naboj3Params = new RelativeLayout.LayoutParams((int) (0.059895832f * ScreenWidth) + 2, (int) (0.059895832f * ScreenWidth) + 2);
        naboj3Params.leftMargin = (int) (0.5182292f * (int) (0.26041666f * ScreenWidth));
        naboj3Params.bottomMargin = (int) (0.6354167f * (int) (0.26041666f * ScreenWidth));
        naboj3Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        naboj3ImageView.setLayoutParams(naboj3Params);

        RelativeLayout.LayoutParams naboj4Params = new RelativeLayout.LayoutParams((int) (0.059895832f * ScreenWidth) + 2, (int) (0.059895832f * ScreenWidth) + 2);
        naboj4Params.leftMargin = (int) (0.65260416f * (int) (0.26041666f * ScreenWidth));
        naboj4Params.bottomMargin = (int) (0.39895833f * (int) (0.26041666f * ScreenWidth));
        naboj4Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        naboj4ImageView.setLayoutParams(naboj4Params);

        RelativeLayout.LayoutParams naboj5Params = new RelativeLayout.LayoutParams((int) (0.059895832f * ScreenWidth) + 2, (int) (0.059895832f * ScreenWidth) + 2);
        naboj5Params.leftMargin = (int) (0.5182292f * (int) (0.26041666f * ScreenWidth));
        naboj5Params.bottomMargin = (int) (0.15104167f * (int) (0.26041666f * ScreenWidth));
        naboj5Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        naboj5ImageView.setLayoutParams(naboj5Params);

        RelativeLayout.LayoutParams naboj6Params = new RelativeLayout.LayoutParams((int) (0.059895832f * ScreenWidth) + 2, (int) (0.059895832f * ScreenWidth) + 2);
        naboj6Params.leftMargin = (int) (0.234375f * (int) (0.26041666f * ScreenWidth));
        naboj6Params.bottomMargin = (int) (0.15104167f * (int) (0.26041666f * ScreenWidth));
        naboj6Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        naboj6ImageView.setLayoutParams(naboj6Params);

        // The revolver box is 1.35 times its width fractions, 773 x 404 px on a 1080 px screen,
        // and the parts below take their margins from these two numbers.
        RelativeLayout.LayoutParams rewolwerParams = new RelativeLayout.LayoutParams((int) (0.53020835f * ScreenWidth * 1.35f), (int) (0.277596f * ScreenWidth * 1.35f));
        rewolwerParams.leftMargin = (int) (0.19270833f * ScreenWidth);
        rewolwerParams.topMargin = (int) (0.16666667f * ScreenHeight);
        rewolwerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutRewolwer.setLayoutParams(rewolwerParams);

        // Revolver parts are positioned relative to the revolver layout size
        RelativeLayout.LayoutParams kurekParams = new RelativeLayout.LayoutParams((int) (0.0703125f * ScreenWidth * 1.35f), (int) (0.044221696f * ScreenWidth * 1.35f));
        // kurek's right margin is 0.18664047 of the revolver box width, 144 px for a width of 773.
        kurekParams.rightMargin = (int) (0.18664047f * rewolwerParams.width);
        kurekParams.topMargin = (int) (0.060150377f * rewolwerParams.height);
        kurekParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        kurekImageView.setLayoutParams(kurekParams);

        RelativeLayout.LayoutParams spustParams = new RelativeLayout.LayoutParams((int) (0.041145835f * ScreenWidth * 1.35f), (int) (0.06614583f * ScreenWidth * 1.35f));
        spustParams.rightMargin = (int) (0.33104125f * rewolwerParams.width);
        spustParams.topMargin = (int) (0.37593985f * rewolwerParams.height);
        spustParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        spustImageView.setLayoutParams(spustParams);

        RelativeLayout.LayoutParams magazynekParams = new RelativeLayout.LayoutParams((int) (0.088541664f * ScreenWidth * 1.35f), (int) (0.0843254f * ScreenWidth * 1.35f));
        magazynekParams.rightMargin = (int) (0.3438114f * rewolwerParams.width);
        magazynekParams.topMargin = (int) (0.06390978f * rewolwerParams.height);
        magazynekParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        magazynekImageView.setLayoutParams(magazynekParams);
        magazynekImageView.setClickable(true);

    }

    /**
     * Shows a three-button dialog, using the Holo dialog theme without an action bar above API 10.
     * OK finishes the activity one second later, Cancel only closes the dialog, and the neutral
     * button opens the store URL built from market_url plus rate_package.
     */
    private void MenuExit() {

        AlertDialog.Builder builder;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Dialog_NoActionBar);
        else
            builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.menu_exit_title));
        builder.setMessage(getString(R.string.menu_exit));

        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            // new Handler() binds to the looper of the thread running this callback, the UI
            // thread, so finish runs there 1000 ms later.
            new Handler().postDelayed(this::finish, 1000);
        });

        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {

        });

        builder.setNeutralButton(getString(R.string.rate_me), (dialog, which) -> {
            String url = getString(R.string.market_url) + getString(R.string.rate_package);

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));

            try {
                startActivity(i);
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), getString(R.string.msg_browsernotfound), Toast.LENGTH_SHORT).show();
            }

        });

        builder.show();
    }

    /**
     * super.onBackPressed is not called, so Back only shows the exit dialog, and leaving needs its
     * OK button.
     */
    @Override
    public void onBackPressed() {
        MenuExit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Maps the menu ids to SettingsActivity, Achievements, the site from R.string.website_url
        // and HowToPlayActivity; any other id goes to the superclass.
        switch (item.getItemId()) {

            case R.id.menu_preferences:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.menu_bookmark:
                startActivity(new Intent(this, Achievements.class));
                return true;
            case R.id.menu_search:
                String url = getString(R.string.website_url);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                try {

                    startActivity(i);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getBaseContext(), getString(R.string.msg_browsernotfound), Toast.LENGTH_SHORT).show();
                }

                return true;
            case R.id.menu_help:
                startActivity(new Intent(this, HowToPlayActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Rounds dp * density to the nearest pixel: 3 dp at density 2.75 is 8.25, which gives 8.
     */
    public int dpToPx(int dp) {
        float density = getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    @Override
    protected void onDestroy() {
        // The shared player is released. A handler that runs on it later catches stop()'s
        // IllegalStateException before it makes a new player.
        if (sound != null) sound.release();
        super.onDestroy();
    }

    /**
     * Returns R.layout.revolver_reflauncher for BaseBannerActivity's getContentViewID hook.
     */
    @Override
    public int getContentViewID() {
        return R.layout.revolver_reflauncher;
    }

    @Override
    public boolean isMultiFullScreenApp() {
        return true;
    }

    @Override
    public String getFullScreenId() {
        return "ca-app-pub-0000000000000000/0000000000";
    }

    @Override
    public String getAdmobAppID() {
        return Const.ADMOB_APP_ID;
    }

    @Override
    public String getBannerId() {
        return Const.BANNER_ID;
    }
}
