/*
 * Plays the game screen through its views: every test begins from a fresh launch, taps chambers,
 * hammer, eye and trigger, and checks what the views, shared preferences, toasts, dialogs and
 * started intents show. Counters and coins are read both from the text views and from the stored
 * totals, so each check covers the screen and what is saved. Private game state such as the next
 * chamber or the hammer's position is read through Game.state, because no view shows it.
 */
package pl.weldevo.russianroulette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The game screen, played through its views. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    private RussianRoulette game;

    @Before
    public void start() throws Exception {
        game = Game.launch();
    }

    private ImageView view(int id) {
        return game.findViewById(id);
    }

    private ImageView chamber(int index) {
        // Offsets past the last chamber wrap around: with the next chamber at 4, offset 2 gives
        // index 6, which is chamber 0.
        return view(Game.CHAMBERS[index % 6]);
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        Game.touch(game.findViewById(id));
    }

    private int next() throws Exception {
        // The game's private index of the chamber that fires next, 0 to 5.
        return (Integer) Game.state(game, "currentPosition");
    }

    /**
     * Loads the given chambers, counted on from the one that fires next, and pulls the trigger
     * without running the main looper afterwards, so that the shot's 100 ms flash can still be seen.
     */
    private void shootWith(int... fromNext) throws Exception {
        int next = next();
        // Each touch toggles a round in that chamber and idles the looper.
        for (int offset : fromNext) Game.touch(chamber(next + offset));
        // performClick instead of Game.touch, because touch() idles the looper and would run the
        // hiding of the flash before the test could check it.
        view(R.id.spustImageView).performClick();
    }

    private static void store(String key, boolean value) {
        // commit() writes synchronously, so a launch that follows reads the new value.
        Game.prefs().edit().putBoolean(key, value).commit();
    }

    private static String latestDialogTitle() {
        // Achievement dialogs are CustomDialogs, and their title is read from the field; any other
        // kind of latest dialog fails this cast.
        return ((CustomDialog) ShadowDialog.getLatestDialog()).title;
    }

    private Intent opened() {
        // The game may post its startActivity, so idling first lets it run before the intent is
        // read.
        ShadowLooper.idleMainLooper();
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void infoDialogOkIsStoredAndNotShownAgain() throws Exception {
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.HowToPlay), shadowOf(info).getMessage().toString());
        info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Good Luck, Buddy", ShadowToast.getTextOfLatestToast());
        // Pressing OK stores false under this key; the relaunch below then shows no new dialog,
        // which keeps the shown-dialog count unchanged.
        assertFalse(Game.prefs().getBoolean("showWinDialog", true));

        int shown = ShadowDialog.getShownDialogs().size();
        Game.launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void chambersLoadAndUnloadUpToFiveRounds() {
        for (int i = 0; i < 5; i++) Game.touch(chamber(i));
        for (int i = 0; i < 5; i++) assertEquals(R.drawable.naboj, Game.shown(chamber(i).getDrawable()));
        // Loading the fifth round brings up this toast.
        assertEquals(game.getString(R.string.ToastMessage), ShadowToast.getTextOfLatestToast());

        // Five rounds is the limit: the sixth chamber stays empty while five are loaded.
        Game.touch(chamber(5));
        assertNull(chamber(5).getDrawable());

        // Unloading one round frees a place, so the sixth chamber then takes a round.
        Game.touch(chamber(0));
        assertNull(chamber(0).getDrawable());
        Game.touch(chamber(5));
        assertEquals(R.drawable.naboj, Game.shown(chamber(5).getDrawable()));
    }

    @Test
    public void closedEyeHidesTheRoundsAndBlocksTaps() {
        Game.touch(chamber(2));
        tap(R.id.oko);
        assertEquals(R.drawable.oko2, Game.shown(view(R.id.oko).getDrawable()));
        // With the eye closed every chamber shows the same image, loaded or not.
        for (int i = 0; i < 6; i++) assertEquals(R.drawable.naboj2, Game.shown(chamber(i).getDrawable()));
        // These taps are ignored: once the eye opens again, chamber 2 still holds its round and
        // chamber 0 is still empty.
        Game.touch(chamber(0));
        Game.touch(chamber(2));

        tap(R.id.oko);
        assertEquals(R.drawable.oko1, Game.shown(view(R.id.oko).getDrawable()));
        assertEquals(R.drawable.naboj, Game.shown(chamber(2).getDrawable()));
        assertNull(chamber(0).getDrawable());
    }

    @Test
    public void spinPicksAnyChamberAndShowsTheOwnedCylinder() throws Exception {
        ImageView cylinder = view(R.id.magazynekImageView);
        Set<Integer> chambers = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            Game.touch(cylinder);
            chambers.add(next());
        }
        // All six chambers must come up in 100 spins; the chance that a fair spin misses one is at
        // most 6 × (5/6)^100, about 7e-8.
        assertEquals(6, chambers.size());
        assertEquals(R.drawable.spin_animation, Game.shown(cylinder.getBackground()));
        assertTrue(((AnimationDrawable) cylinder.getBackground()).isRunning());

        // The golden cylinder is read at launch, which is why the game is relaunched before
        // spinning again.
        store(Globals.IS_GOLDEN_CYLINDER, true);
        game = Game.launch();
        cylinder = view(R.id.magazynekImageView);
        Game.touch(cylinder);
        assertEquals(R.drawable.spin_animation_gold, Game.shown(cylinder.getBackground()));
    }

    @Test
    public void hammerCocksAndUncocks() throws Exception {
        ImageView hammer = view(R.id.kurekImageView);
        Game.touch(hammer);
        assertTrue((Boolean) Game.state(game, "pozycjaKurka"));
        // fillAfter keeps the hammer drawn in its cocked pose after the animation ends.
        assertTrue(hammer.getAnimation().getFillAfter());

        Game.touch(hammer);
        assertFalse((Boolean) Game.state(game, "pozycjaKurka"));

        // Firing uncocks a cocked hammer.
        Game.touch(hammer);
        tap(R.id.spustImageView);
        assertFalse((Boolean) Game.state(game, "pozycjaKurka"));
    }

    @Test
    public void emptyChamberWithRoundsLoadedIsASurvival() throws Exception {
        // The next chamber stays empty while two others hold rounds, so the shot is survived,
        // paying 1000 coins and counting one survival.
        shootWith(1, 2);
        assertEquals("1", text(R.id.liczbaPrzezyc));
        assertEquals(1, Game.prefs().getInt(Globals.LICZBA_PRZEZYC_TOTAL, 0));
        assertEquals("1000", text(R.id.liczbaMonet));
        assertEquals(1000, Game.prefs().getInt(Globals.COINS, 0));
    }

    @Test
    public void loadedChamberIsADeathThatVibratesOnlyInStillMode() throws Exception {
        // Read before the shot, because firing moves the cylinder on.
        int fired = next();
        shootWith(0, 1);
        assertEquals("1", text(R.id.liczbaSmierci));
        assertEquals(1, Game.prefs().getInt(Globals.LICZBA_SMIERCI_TOTAL, 0));
        assertEquals(1, Game.prefs().getInt(Globals.LICZBA_SMIERCI_POD_RZAD, 0));
        // The round that fired is spent and its chamber shows empty.
        assertNull(chamber(fired).getDrawable());
        assertEquals(R.drawable.skull_animation, Game.shown(view(R.id.czaszka).getBackground()));
        assertEquals(View.VISIBLE, view(R.id.fireImageView).getVisibility());
        android.os.Vibrator vibrator = game.getSystemService(android.os.Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        // 200 ms passes the 100 ms flash, and by then the vibration has stopped.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, view(R.id.fireImageView).getVisibility());
        assertFalse(shadowOf(vibrator).isVibrating());

        // Still mode is read when the trigger is pulled, so no relaunch is needed. The cylinder
        // moved one chamber after the first shot, onto the round at offset 1, which makes this a
        // second death in a row.
        store(Globals.STILL_MODE, false);
        tap(R.id.spustImageView);
        assertEquals("2", text(R.id.liczbaSmierci));
        assertEquals(2, Game.prefs().getInt(Globals.LICZBA_SMIERCI_POD_RZAD, 0));
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void dryClicksCreditNothingAndFiveMakeAMoron() {
        // With no rounds loaded a pull counts nothing and pays nothing, and the first four leave
        // the award locked.
        for (int i = 0; i < 4; i++) tap(R.id.spustImageView);
        assertEquals("0", text(R.id.liczbaPrzezyc));
        assertEquals("0", text(R.id.liczbaMonet));
        assertFalse(Game.prefs().getBoolean(Globals.ACHIVEMENT_MORON, false));

        // The fifth dry pull grants the award and 25000 coins; the sixth below pays nothing more,
        // because each award pays once.
        tap(R.id.spustImageView);
        assertTrue(Game.prefs().getBoolean(Globals.ACHIVEMENT_MORON, false));
        assertEquals("25000", text(R.id.liczbaMonet));
        assertEquals(game.getString(R.string.Moron), latestDialogTitle());
        tap(R.id.spustImageView);
        assertEquals("25000", text(R.id.liczbaMonet));
    }

    @Test
    public void firstBloodAndTheDeathTiersPayOnce() throws Exception {
        // Nine deaths stored, so this first death of the run is also the tenth in total, granting
        // first blood and the ten-deaths award together for 50000 coins.
        Game.prefs().edit().putInt(Globals.LICZBA_SMIERCI_TOTAL, 9).commit();
        game = Game.launch();
        shootWith(0);
        assertTrue(Game.prefs().getBoolean(Globals.ACHIEVEMENT_FIRST_BLOOD, false));
        assertTrue(Game.prefs().getBoolean(Globals.ACHIEVEMENT_TEN_DEATHS, false));
        assertEquals(game.getString(R.string.NeighbourhoodGangster), latestDialogTitle());
        assertEquals(50000, Game.prefs().getInt(Globals.COINS, 0));

        // A new game clears the round's counters, so the next death counts 1 on screen, but both
        // awards are already held and the coins stay at 50000.
        tap(R.id.nowagra);
        shootWith(0);
        assertEquals("1", text(R.id.liczbaSmierci));
        assertEquals(50000, Game.prefs().getInt(Globals.COINS, 0));
    }

    @Test
    public void tenthSurvivalPaysItsTier() throws Exception {
        // Nine survivals stored, so this one is the tenth: 1000 for the survival plus 25000 for
        // the award gives 26000.
        Game.prefs().edit().putInt(Globals.LICZBA_PRZEZYC_TOTAL, 9).commit();
        game = Game.launch();
        shootWith(1, 2);
        assertTrue(Game.prefs().getBoolean(Globals.ACHIEVEMENT_TEN_SURVIVALS, false));
        assertEquals(game.getString(R.string.Terminator), latestDialogTitle());
        assertEquals("26000", text(R.id.liczbaMonet));
    }

    @Test
    public void roundAndStreakCombinationPaysOnce() throws Exception {
        // One round loaded and survived unlocks this award: 1000 for the survival plus 25000 gives
        // 26000.
        shootWith(1);
        assertTrue(Game.prefs().getBoolean(Globals.ACHIVEMENT_ONE_SURVIVAL_ONE_BULLET, false));
        assertEquals(game.getString(R.string.LuckyBeggar), latestDialogTitle());
        assertEquals(26000, Game.prefs().getInt(Globals.COINS, 0));

        tap(R.id.nowagra);
        // The same feat in a new game pays only the survival's 1000, giving 27000.
        shootWith(1);
        assertEquals("1", text(R.id.liczbaPrzezyc));
        assertEquals(27000, Game.prefs().getInt(Globals.COINS, 0));
    }

    @Test
    public void anotherWeldevoGameMakesAFan() throws Exception {
        tap(R.id.spustImageView);
        assertFalse(Game.prefs().getBoolean(Globals.ACHIVEMENT_WELDEVO_FAN, false));

        // Any installed package under pl.weldevo. other than this game counts; the check runs on
        // each trigger pull, so no relaunch is needed.
        PackageInfo other = new PackageInfo();
        other.packageName = "pl.weldevo.othergame";
        shadowOf(game.getPackageManager()).installPackage(other);
        tap(R.id.spustImageView);
        assertTrue(Game.prefs().getBoolean(Globals.ACHIVEMENT_WELDEVO_FAN, false));
        assertEquals(game.getString(R.string.WeldevoFan), latestDialogTitle());
        assertEquals("25000", text(R.id.liczbaMonet));
    }

    @Test
    public void newGameClearsTheRoundButKeepsTotalsAndCoins() throws Exception {
        shootWith(1, 2);
        // A new game zeroes the round's counters and empties every chamber, while the stored
        // totals and the coins stay.
        tap(R.id.nowagra);
        assertEquals("0", text(R.id.liczbaPrzezyc));
        assertEquals("0", text(R.id.liczbaSmierci));
        for (int i = 0; i < 6; i++) assertNull(chamber(i).getDrawable());
        assertEquals(1, Game.prefs().getInt(Globals.LICZBA_PRZEZYC_TOTAL, 0));
        assertEquals("1000", text(R.id.liczbaMonet));
    }

    @Test
    public void facebookPaysOnceAndOpensThePageOnEveryTap() throws Exception {
        String page = game.getString(R.string.facebook_url);
        // The first tap grants the award with 25000 coins; after the relaunch a tap still opens
        // the page but pays nothing.
        tap(R.id.facebook);
        assertTrue(Game.prefs().getBoolean(Globals.ACHIVEMENT_FACEBOOK_MANIAC, false));
        assertEquals("25000", text(R.id.liczbaMonet));
        assertEquals(game.getString(R.string.FacebookManiac), latestDialogTitle());
        assertEquals(page, opened().getDataString());

        game = Game.launch();
        tap(R.id.facebook);
        assertEquals("25000", text(R.id.liczbaMonet));
        assertEquals(page, opened().getDataString());

        // With activity checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which the game turns into this toast.
        shadowOf(game.getApplication()).checkActivities(true);
        tap(R.id.facebook);
        assertEquals(game.getString(R.string.msg_browsernotfound), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promoButtonShowsItsScaledImageAndOpensItsMarketPage() throws Exception {
        ImageView promo = view(R.id.extraButton);
        // Picasso loads on a background thread, so the test polls up to 250 × 20 ms, 5 s, and
        // idles the main looper each time so the finished load can be delivered.
        for (int i = 0; i < 250 && promo.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The image is scaled by the screen width × 0.0003: a 320 px wide screen gives 0.096, so
        // 400 × 0.096 = 38.4 becomes 38 and 160 × 0.096 = 15.36 becomes 15.
        float scale = game.getResources().getDisplayMetrics().widthPixels * 0.012f * 0.025f;
        assertEquals((int) (400 * scale), ((BitmapDrawable) promo.getDrawable()).getBitmap().getWidth());
        assertEquals((int) (160 * scale), ((BitmapDrawable) promo.getDrawable()).getBitmap().getHeight());
        assertTrue(promo.getAnimation() != null);

        Game.touch(promo);
        assertEquals("market://details?id=pl.weldevo.hilowgangster", opened().getDataString());
    }

    @Test
    public void menuOpensSettingsAchievementsWebsiteAndHelp() {
        // clickMenuItem goes through onOptionsItemSelected as a tap on the menu would.
        shadowOf(game).clickMenuItem(R.id.menu_preferences);
        assertEquals(SettingsActivity.class.getName(), opened().getComponent().getClassName());
        shadowOf(game).clickMenuItem(R.id.menu_bookmark);
        assertEquals(Achievements.class.getName(), opened().getComponent().getClassName());
        shadowOf(game).clickMenuItem(R.id.menu_search);
        assertEquals(game.getString(R.string.website_url), opened().getDataString());
        shadowOf(game).clickMenuItem(R.id.menu_help);
        assertEquals(HowToPlayActivity.class.getName(), opened().getComponent().getClassName());
    }

    private AlertDialog back() {
        // Both DOWN and UP are sent because back is acted on when the key is released.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void backAsksBeforeLeaving() {
        back().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Two seconds pass after cancelling and the game is still running, so no delayed finish
        // was left behind.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(game.isFinishing());

        back().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The rate button opens the market page for the rated package.
        assertEquals(game.getString(R.string.market_url) + game.getString(R.string.rate_package),
                opened().getDataString());

        back().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming does not finish at once: idling runs only what is due now, and the finish
        // comes after a delay of at most one second.
        ShadowLooper.idleMainLooper();
        assertFalse(game.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(game.isFinishing());
    }

    @Test
    public void storedSoundSettingMutesTheMusicStreamOnStart() throws Exception {
        AudioManager audio = game.getSystemService(AudioManager.class);
        // The same system service is used after the relaunch below, so its mute state carries
        // over.
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        // Sound off muted the music stream during the launch, with no tap needed.
        store(Globals.SILENT_MODE, false);
        Game.launch();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void ownedGoldenPartsShowOnResume() throws Exception {
        // Grip alone shows one golden revolver image, barrel alone another.
        store(Globals.IS_GOLDEN_GRIP, true);
        game = Game.launch();
        assertEquals(R.drawable.rewolwer2_gold, Game.shown(view(R.id.rewolwerImageView).getDrawable()));
        store(Globals.IS_GOLDEN_GRIP, false);
        store(Globals.IS_GOLDEN_BARREL, true);
        game = Game.launch();
        assertEquals(R.drawable.rewolwer1_gold, Game.shown(view(R.id.rewolwerImageView).getDrawable()));

        // The barrel stays true from above, so here both grip and barrel are golden, which gives
        // the third image, along with the golden hammer, cylinder and trigger.
        for (String part : new String[] {Globals.IS_GOLDEN_GRIP, Globals.IS_GOLDEN_HAMMER,
                Globals.IS_GOLDEN_CYLINDER, Globals.IS_GOLDEN_TRIGGER}) store(part, true);
        game = Game.launch();
        assertEquals(R.drawable.rewolwer3_gold, Game.shown(view(R.id.rewolwerImageView).getDrawable()));
        assertEquals(R.drawable.kurek_gold, Game.shown(view(R.id.kurekImageView).getDrawable()));
        assertEquals(R.drawable.m1_gold, Game.shown(view(R.id.magazynekImageView).getBackground()));
        assertEquals(R.drawable.spust_gold, Game.shown(view(R.id.spustImageView).getDrawable()));
    }
}
