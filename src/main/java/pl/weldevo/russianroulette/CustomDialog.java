package pl.weldevo.russianroulette;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

//this class represents achievement dialog
public class CustomDialog extends AppCompatDialog implements View.OnClickListener {
    //share button
    public Button share;
    //ok button
    public Button ok;
    //variable used to set text(title)
    public String title;
    //variable used to set description text
    public String description;
    //variable used to set id of image which will be shown on image view
    public int imageResId;
    //activity which is used to create dialog
    public AppCompatActivity activity;
    //image views
    public ImageView image;
    //title view
    public TextView text;

    //constructor with context of activity and parameters you gave
    public CustomDialog( AppCompatActivity context,String title, int imageResId,String description) {
        // The activity is kept because the share button builds Sharing from it.
        super(context);
        this.activity = context;
        this.title = title;
        this.imageResId = imageResId;
        this.description = description;
    }
    /**
     * The layout must contain text, text2, image, btn_ok and btn_share. Otherwise a lookup returns
     * null and the setter after it throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set that contentview is without top bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before this call. Once content is set, the window rejects
        // feature requests and throws.
        setContentView(R.layout.custom_dialog_achievement);
        //make the dialog fill the whole window
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //Find Title TextView and set in this text you sent
        TextView textView = findViewById(R.id.text);
        textView.setText(title);

        TextView textView2 = findViewById(R.id.text2);
        textView2.setText(description);
        //find image view and set image which id you send
        image = findViewById(R.id.image);
        image.setImageResource(imageResId);
        //initialize 2 buttons
        ok = findViewById(R.id.btn_ok);
        ok.setOnClickListener(this);
        share = findViewById(R.id.btn_share);
        share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons register this listener, so no other id is expected here.
        switch (v.getId()) {
            case R.id.btn_ok:
                //dismiss dialog(close it)
                dismiss();
                break;
            case R.id.btn_share:
                //create screenshot with name 'ruleta_screenshot' and open application to share it
                Sharing sharing = new Sharing("ruleta_screenshot", activity);
                // The screenshot is saved before sharing starts, so the share step has a file to
                // send. The dialog closes only after both calls return.
                sharing.savingScreenshotWithDialog(this);
                sharing.shareScreenshot();
                dismiss();
                break;
        }
    }


}
