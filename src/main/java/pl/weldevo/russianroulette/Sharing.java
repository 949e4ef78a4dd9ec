/*
 * Captures the activity's content view, optionally with a dialog painted over it, into a PNG on
 * external storage and offers that file through the system share chooser. The String constructor
 * fixes the target path. One of the two save methods must run before shareScreenshot, because
 * sharing checks mSaved, which is set only after a complete write.
 */
package pl.weldevo.russianroulette;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Sharing {

    Activity mActivity;
    Context mContext;
    /**
     * Suffix appended to the screen name when mPath is built.
     */
    private final String SCREEN_FORMAT = ".png";
    int mImageId;
    String mPath, mScreenName;
    /**
     * True once a save method has written the PNG at mPath.
     */
    boolean mSaved;

    Sharing(int imageId, Activity activity) {
        mImageId = imageId;
        mActivity = activity;
    }

    Sharing(String screenName, Activity activity) {
        mScreenName = screenName;
        mActivity = activity;
        // The path is the external storage root, a slash, the name and ".png"; for example, the
        // name "result" gives "<root>/result.png".
        mPath = Environment.getExternalStorageDirectory().toString() + "/" + mScreenName + SCREEN_FORMAT;
    }

    /**
     * Copies the root content view's drawing cache into a bitmap and writes it as PNG to mPath,
     * setting mSaved only when compress, flush and close all finish without an exception.
     */
    protected void savingScreenshotWithoutDialog() {
        Log.d("Sharing", "savingScreenshot");
        View draw = mActivity.findViewById(android.R.id.content);
        draw.setDrawingCacheEnabled(true);
        // The copy is taken while the cache is enabled; disabling it on the next line lets the
        // view drop its cache.
        Bitmap bitmap = Bitmap.createBitmap(draw.getDrawingCache());
        draw.setDrawingCacheEnabled(false);


        File file = new File(mPath);
        try {
            // A failure here is only printed; opening the stream below still decides whether the
            // save succeeds.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("Sharing", "mPath = " + mPath);
        try {
            FileOutputStream ostream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 is ignored by the encoder.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, ostream);
            ostream.flush();
            ostream.close();
            // An exception skips this line without resetting mSaved, so an earlier successful save
            // to the same path still counts.
            mSaved = true;
        } catch (FileNotFoundException e) {
            Log.d("Sharing", "FileNotFoundException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.d("Sharing", "IOException");
            e.printStackTrace();
        }
    }

    /**
     * Works like the method above, but first paints the given dialog's content view onto the
     * activity bitmap, so the dialog must be showing and laid out when this is called.
     */
    protected void savingScreenshotWithDialog(Dialog dialog) {
        Log.d("Sharing", "savingScreenshot");
        View draw = mActivity.findViewById(android.R.id.content);
        draw.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(draw.getDrawingCache());
        draw.setDrawingCacheEnabled(false);

        View drawDialog = dialog.findViewById(android.R.id.content);
        int[] locationMainView = new int[2];
        draw.getLocationOnScreen(locationMainView);
        int[] locationDialog = new int[2];
        drawDialog.getLocationOnScreen(locationDialog);

        // Paint the dialog over the activity screenshot at its on-screen offset
        drawDialog.setDrawingCacheEnabled(true);
        Bitmap bitmapDialog = drawDialog.getDrawingCache();
        Canvas bitmapCanvas = new Canvas(bitmap);
        // The offset is the dialog's screen position minus the main view's; for example, main view
        // at (0,75) and dialog at (40,300) places the dialog at (40,225) in the bitmap.
        bitmapCanvas.drawBitmap(bitmapDialog, locationDialog[0] - locationMainView[0], locationDialog[1] - locationMainView[1], new Paint());

        File file = new File(mPath);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("Sharing", "mPath = " + mPath);
        try {
            FileOutputStream ostream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, ostream);
            ostream.flush();
            ostream.close();
            mSaved = true;
        } catch (FileNotFoundException e) {
            Log.d("Sharing", "FileNotFoundException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.d("Sharing", "IOException");
            e.printStackTrace();
        }
    }

    /**
     * Sends the saved PNG as an ACTION_SEND stream with type image/png, letting the user pick the
     * target app from a chooser.
     */
    protected void shareScreenshot() {
        // Only a file that one of the methods above saved is shared; otherwise a toast says so.
        if (!mSaved) {
            Toast.makeText(mActivity, R.string.msg_screenshot_not_saved, Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = Uri.fromFile(new File(mPath));

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, uri);

        mActivity.startActivity(Intent.createChooser(share, "Share image using"));
    }


}
