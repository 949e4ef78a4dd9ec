/*
 * Opens the screens the game leads to, achievements, shop, settings and help, from a launched game
 * by menu item or button, and builds each with Game.start from the intent the game started. The
 * tests seed shared preferences before opening a screen, then check what the screen shows and what
 * it stores back: awards granted and paid once, parts bought and shown in gold on the game screen,
 * settings toggled, links and shares opened. Between opening and checking, each screen's own
 * dialogs and started intents are read through Robolectric's shadows.
 */
package pl.weldevo.russianroulette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The screens the game opens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private RussianRoulette game;

    @Before
    public void start() throws Exception {
        game = Game.launch();
    }

    private Activity openFromMenu(int item) throws Exception {
        shadowOf(game).clickMenuItem(item);
        // The menu item only records the intent; Game.start then builds that activity and idles
        // the looper.
        return Game.start(shadowOf(game).getNextStartedActivity());
    }

    private static int shown(Activity screen, int id) {
        return Game.shown(((ImageView) screen.findViewById(id)).getDrawable());
    }

    @Test
    public void achievementsShowStoredFlagsAndGrantEngineerOnce() throws Exception {
        // These flags must be stored before the screen opens, because it reads them while being
        // created; the 1000 coins make the Engineer payout visible as 26000.
        Game.prefs().edit().putInt(Globals.COINS, 1000).putBoolean(Globals.ACHIVEMENT_MORON, true)
                .putBoolean(Globals.ACHIEVEMENT_TEN_DEATHS, true)
                .putBoolean(Globals.ACHIVEMENT_TWO_SURVIVALS_FIVE_BULLETS, true).commit();
        Activity screen = openFromMenu(R.id.menu_bookmark);
        assertEquals(R.drawable.nobrain, shown(screen, R.id.MoronIcon));
        assertEquals(R.drawable.cz10, shown(screen, R.id.tenDeathsIcon));
        assertEquals(R.drawable.b5, shown(screen, R.id.TwoSurvivalsFiveBulletsIcon));
        assertEquals(R.drawable.locked, shown(screen, R.id.FirstBloodIcon));
        assertEquals(R.drawable.locked, shown(screen, R.id.thousandSurvivalsIcon));
        // Opening the achievements screen grants Engineer by itself, with its dialog and 25000
        // coins.
        assertEquals(R.drawable.rate, shown(screen, R.id.EngineerIcon));
        assertEquals(screen.getString(R.string.Engineer), ((CustomDialog) ShadowDialog.getLatestDialog()).title);
        assertTrue(Game.prefs().getBoolean(Globals.ACHIVEMENT_ENGINEER, false));
        assertEquals(26000, Game.prefs().getInt(Globals.COINS, 0));

        int dialogs = ShadowDialog.getShownDialogs().size();
        // A second visit shows the icon but brings up no new dialog and pays nothing.
        screen = openFromMenu(R.id.menu_bookmark);
        assertEquals(R.drawable.rate, shown(screen, R.id.EngineerIcon));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(26000, Game.prefs().getInt(Globals.COINS, 0));
    }

    @Test
    public void achievementDialogShowsItsAwardAndOkClosesIt() throws Exception {
        openFromMenu(R.id.menu_bookmark);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.Engineer), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        assertEquals(game.getString(R.string.EngineerOpis), ((TextView) dialog.findViewById(R.id.text2)).getText().toString());
        assertEquals(R.drawable.rate, Game.shown(((ImageView) dialog.findViewById(R.id.image)).getDrawable()));
        // OK only dismisses the dialog.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSavesTheScreenWithTheDialogAndOffersIt() throws Exception {
        Activity screen = openFromMenu(R.id.menu_bookmark);
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] content = new int[2];
        // Screen positions are taken relative to the content view's top-left, where the saved
        // picture starts.
        screen.findViewById(android.R.id.content).getLocationOnScreen(content);
        int[] icon = new int[2];
        dialog.findViewById(R.id.image).getLocationOnScreen(icon);
        int[] locked = new int[2];
        screen.findViewById(R.id.thousandSurvivalsIcon).getLocationOnScreen(locked);
        dialog.findViewById(R.id.btn_share).performClick();
        assertFalse(dialog.isShowing());

        File file = new File(Environment.getExternalStorageDirectory(), "ruleta_screenshot.png");
        Bitmap shot = BitmapFactory.decodeFile(file.getPath());
        // The pixels 4 px inside the dialog's icon and inside a locked icon must match the colours
        // expected at each spot, so the picture holds the dialog drawn over the screen.
        assertEquals(0xff00897b, shot.getPixel(icon[0] - content[0] + 4, icon[1] - content[1] + 4));
        assertEquals(0xff9e9e9e, shot.getPixel(locked[0] - content[0] + 4, locked[1] - content[1] + 4));

        // The chooser wraps an ACTION_SEND of the PNG with the file's URI as its stream.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shopSellsEachPartOnceAndTheGameShowsItInGold() throws Exception {
        Game.prefs().edit().putInt(Globals.COINS, 130000).commit();
        // Built directly rather than through launch(), so the controller can take the game through
        // pause, stop and restart as Android would while the shop covers it.
        ActivityController<RussianRoulette> played = Robolectric.buildActivity(RussianRoulette.class).setup();
        game = played.get();
        Game.touch(game.findViewById(R.id.koszyk));
        played.pause().stop();
        Activity shop = Game.start(shadowOf(game).getNextStartedActivity());
        TextView coins = shop.findViewById(R.id.firstLine2);
        assertEquals("130000", coins.getText().toString());

        // 130000 minus the trigger's price leaves 10000, too little for the hammer below, which
        // stays for sale.
        shop.findViewById(R.id.buyTrigger).performClick();
        assertEquals("10000", coins.getText().toString());
        assertEquals(10000, Game.prefs().getInt(Globals.COINS, 0));
        assertTrue(Game.prefs().getBoolean(Globals.IS_GOLDEN_TRIGGER, false));
        assertFalse(shop.findViewById(R.id.buyTrigger).isEnabled());
        assertEquals(shop.getString(R.string.GoldenTrigger), ((CustomDialog) ShadowDialog.getLatestDialog()).title);

        shop.findViewById(R.id.buyHammer).performClick();
        assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
        assertFalse(Game.prefs().getBoolean(Globals.IS_GOLDEN_HAMMER, false));
        assertTrue(shop.findViewById(R.id.buyHammer).isEnabled());
        assertEquals(10000, Game.prefs().getInt(Globals.COINS, 0));

        shop.finish();
        // Restarting the game reloads its gold parts and coins from preferences.
        played.restart().start().resume();
        assertEquals(R.drawable.spust_gold, shown(game, R.id.spustImageView));
        assertEquals("10000", ((TextView) game.findViewById(R.id.liczbaMonet)).getText().toString());

        // With Globals cleared, a new shop must learn what is owned from preferences alone.
        Game.freshProcess();
        shop = Game.start(new Intent(game, ShopActivity.class));
        assertFalse(shop.findViewById(R.id.buyTrigger).isEnabled());
        assertTrue(shop.findViewById(R.id.buyGrip).isEnabled());
    }

    @Test
    public void settingsStoreSoundAndVibrationAndOpenTheirLinks() throws Exception {
        Game.touch(game.findViewById(R.id.settings));
        SettingsActivity settings = (SettingsActivity) Game.start(shadowOf(game).getNextStartedActivity());
        ListView list = settings.getListView();

        // Item 4 toggles sound and item 5 vibration; a second click on 4 turns sound back on.
        shadowOf(list).performItemClick(4);
        assertFalse(Game.prefs().getBoolean(Globals.SILENT_MODE, true));
        shadowOf(list).performItemClick(5);
        assertFalse(Game.prefs().getBoolean(Globals.STILL_MODE, true));
        shadowOf(list).performItemClick(4);
        assertTrue(Game.prefs().getBoolean(Globals.SILENT_MODE, false));

        String[] links = {game.getString(R.string.market_url), game.getString(R.string.website_url),
                game.getString(R.string.facebook_url)};
        for (int i = 0; i < links.length; i++) {
            // Items 1 to 3 open the market, website and Facebook links, in that order.
            shadowOf(list).performItemClick(i + 1);
            assertEquals(links[i], shadowOf(settings).getNextStartedActivity().getDataString());
        }
        shadowOf(list).performItemClick(0);
        assertEquals(Achievements.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The first menu item leads back to the game screen.
        shadowOf(settings).clickMenuItem(0);
        assertEquals(RussianRoulette.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // With activity checks on, nothing resolves the links: the market item shows an install
        // toast and the website item a browser-not-found toast.
        shadowOf(settings.getApplication()).checkActivities(true);
        shadowOf(list).performItemClick(1);
        assertEquals(game.getString(R.string.install_market), ShadowToast.getTextOfLatestToast());
        shadowOf(list).performItemClick(2);
        assertEquals(game.getString(R.string.msg_browsernotfound), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void howToPlayShowsTheRules() throws Exception {
        Activity help = openFromMenu(R.id.menu_help);
        ViewGroup content = help.findViewById(android.R.id.content);
        // The rules' text is the first child of the layout's root view.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(help.getString(R.string.HowToPlay), text.getText().toString());
        // The text only counts as shown after the posted work has run.
        ShadowLooper.idleMainLooper();
        assertTrue(text.isShown());
    }
}
