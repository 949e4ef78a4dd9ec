/*
 * Builds the settings screen from the preferences XML. It wires link entries that open a store
 * page, a website and a Facebook profile in an external viewer, and mirrors the sound and
 * vibration checkboxes into Globals and the "settings2" preferences file. An options menu item
 * returns to the RussianRoulette activity.
 */
package pl.weldevo.russianroulette;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

public class SettingsActivity extends PreferenceActivity {
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		Preference pref_achiv=findPreference( "achievements");

		// The change listeners below write through this static field, so it is pointed at
		// "settings2", the same file the achievements screen reads, before they are attached.
		RussianRoulette.preferences = getSharedPreferences("settings2", MODE_PRIVATE);
		//leave the click to the preference's default handling
		pref_achiv.setOnPreferenceClickListener(preference -> false);

		Preference pref_market = findPreference( "OtherApps" );
				pref_market.setOnPreferenceClickListener(preference -> {
            try{
                startActivity( new Intent( Intent.ACTION_VIEW,Uri.parse(
                        getString(R.string.market_url ) ) ) );
                // Returning false leaves the click unconsumed, so default preference handling
                // still runs. The catch path returns true after showing the toast, for example
                // when no app can handle the store URL.
                return false;
            }
            catch( Exception e ) {
                Toast.makeText(getApplicationContext(),
                        getString( R.string.install_market ),Toast.LENGTH_LONG ).show();
            }
            return true;
        } );

		Preference pref_website = findPreference( "OurWebsite" );
		// The website and Facebook entries are looked up by key and wired only when they are
		// present in the XML.
		if (pref_website != null)
				pref_website.setOnPreferenceClickListener(preference -> {
            try{
                startActivity( new Intent( Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.website_url ) ) ) );
                return false;
            }
            catch( Exception e ) {
                Toast.makeText(getApplicationContext(),
                        getString( R.string.msg_browsernotfound ), Toast.LENGTH_LONG ).show();
            }
            return true;
        } );

		Preference pref_facebook = findPreference( "FacebookProfile");
		if (pref_facebook != null)
				pref_facebook.setOnPreferenceClickListener(preference -> {
            try{
                startActivity( new Intent( Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.facebook_url))));
                return false;
            }
            catch( Exception e ) {
                Toast.makeText(getApplicationContext(),
                        getString( R.string.msg_browsernotfound ), Toast.LENGTH_LONG ).show();
            }
            return true;
        } );



//load silent and still mode preferences
		CheckBoxPreference beepActiv = (CheckBoxPreference) findPreference( "enable_sound" );
		CheckBoxPreference vibrationActiv = (CheckBoxPreference) findPreference( "enable_vibration" );

//add listener to click on checkbox

		beepActiv.setOnPreferenceChangeListener((preference, newValue) -> {
            // newValue arrives as an Object; its string form ("true" or "false") is parsed back,
            // so Boolean.TRUE gives true.
            Globals.soundEnabled = Boolean.valueOf(newValue.toString());
            SharedPreferences.Editor editor = RussianRoulette.preferences.edit();
            editor.putBoolean(Globals.SILENT_MODE, Globals.soundEnabled);
            editor.commit();
            // Returning true accepts the change, so the checkbox keeps its new checked state.
            return true;
        });

		vibrationActiv.setOnPreferenceChangeListener((preference, newValue) -> {
            Globals.vibrationEnabled = Boolean.valueOf(newValue.toString());
            SharedPreferences.Editor editor = RussianRoulette.preferences.edit();
            editor.putBoolean(Globals.STILL_MODE, Globals.vibrationEnabled);
            editor.commit();
            return true;
        });
	}

    /**
	 *
	 * This method emit menu
     */
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds one item with id 0 in group 0; onOptionsItemSelected matches that id.
		menu.add(0, 0, 0, "Show current settings");
		return super.onCreateOptionsMenu(menu);
	}

    /**
	 *
	 * This method is called, when some item is selected
     */
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 0:
				startActivity(new Intent(this, RussianRoulette.class));
				return true;
		}
		// Any other id is reported as unhandled.
		return false;
	}
}
