/*
 * Launches the app through its launcher intent and splash, checks the game screen's starting
 * counters, images and first-launch dialog, then saves a screenshot and copies it into target/.
 * Native graphics mode lets the screenshot hold real pixels.
 */
package pl.weldevo.russianroulette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** The launcher start, also the README's start command: it leaves the screen in target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherHandsOverToTheGameScreen() throws Exception {
        RussianRoulette game = Game.launch();

        assertEquals("0", ((TextView) game.findViewById(R.id.liczbaPrzezyc)).getText().toString());
        assertEquals("0", ((TextView) game.findViewById(R.id.liczbaSmierci)).getText().toString());
        assertEquals("0", ((TextView) game.findViewById(R.id.liczbaMonet)).getText().toString());
        assertTrue(game.findViewById(R.id.rewolwerImageView).isShown());
        assertTrue(game.findViewById(R.id.bebenekImageView).isShown());
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Handy Infos", shadowOf(info).getTitle().toString());

        // Saves the screen without the dialog as start_screen.png in external storage.
        new Sharing("start_screen", game).savingScreenshotWithoutDialog();
        File shot = new File(Environment.getExternalStorageDirectory(), "start_screen.png");
        assertTrue(shot.length() > 0);
        // Paths are relative to the working directory; any previous copy is overwritten.
        Files.createDirectories(Paths.get("target"));
        Files.copy(shot.toPath(), Paths.get("target", "start-screen.png"), StandardCopyOption.REPLACE_EXISTING);
    }
}
