/*
 * Shows the achievements screen. On creation it reloads the counters and achievement flags from
 * the "settings2" preferences into the static Globals fields. It then sets the artwork on the icon
 * of each achievement whose flag is true. Engineer is the only achievement this screen grants
 * itself: on the first visit it shows a CustomDialog, stores the flag and adds 25000 coins to the
 * stored balance. Every other icon changes only if its flag is already true in the stored
 * preferences.
 */
package pl.weldevo.russianroulette;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Activity with no fields of its own; all state it reads and writes lives in static fields of
 * Globals and RussianRoulette.
 */
public class Achievements extends AppCompatActivity {



	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.achievements_layout);


		// Rebinds the shared static RussianRoulette.preferences to the private "settings2" file
		// before any read below. Every getInt, getBoolean and edit in this method goes through it,
		// so the counters, flags and coin balance all come from and return to that one file.
		RussianRoulette.preferences = getSharedPreferences("settings2", MODE_PRIVATE);

		// Each read passes the current Globals value as the default, so a key that was never
		// stored leaves the in-memory value unchanged; for example, iloscSmierciTotal stays 0 on a
		// fresh install.
		Globals.iloscSmierciTotal = RussianRoulette.preferences.getInt(Globals.LICZBA_SMIERCI_TOTAL,
				Globals.iloscSmierciTotal);
		Globals.iloscPrzezycTotal = RussianRoulette.preferences.getInt(Globals.LICZBA_PRZEZYC_TOTAL,
				Globals.iloscPrzezycTotal);
		Globals.iloscSmierciPodRzad = RussianRoulette.preferences.getInt(Globals.LICZBA_SMIERCI_POD_RZAD,
				Globals.iloscSmierciPodRzad);

		// Flags load the same way: a missing key keeps the static field's current value, which
		// starts as false.
		Globals.engineer = RussianRoulette.preferences.getBoolean(Globals.ACHIVEMENT_ENGINEER,
				Globals.engineer);

		Globals.facebookManiac = RussianRoulette.preferences.getBoolean(Globals.ACHIVEMENT_FACEBOOK_MANIAC,
				Globals.facebookManiac);

		Globals.weldevoFan = RussianRoulette.preferences.getBoolean(Globals.ACHIVEMENT_WELDEVO_FAN,
				Globals.weldevoFan);


		Globals.moron= RussianRoulette.preferences.getBoolean(Globals.ACHIVEMENT_MORON,
				Globals.moron);


		//check if you should give user engineer achievement (granted, with a coin bonus, on first visit)
		if (Globals.engineer) {
			// Already earned on an earlier visit: only the icon is updated, with no dialog and no
			// coins.
			ImageView img = findViewById(R.id.EngineerIcon);
			img.setImageResource(R.drawable.rate);
		} else {
			// First visit. show() returns at once, so the steps below run while the dialog is
			// still open.
			new CustomDialog(this, getString(R.string.Engineer), R.drawable.rate,
					getString(R.string.EngineerOpis)
			).show();
			// The flag is committed before the coins are added. Once this branch has run, the
			// stored flag sends every later visit to the branch above, so the bonus is not paid
			// again.
			Globals.engineer = true;
			SharedPreferences.Editor editor = RussianRoulette.preferences.edit();
			editor.putBoolean(Globals.ACHIVEMENT_ENGINEER, Globals.engineer);
			editor.commit();
			ImageView img = findViewById(R.id.EngineerIcon);
			img.setImageResource(R.drawable.rate);


			// Reads the stored balance back before adding, so the bonus builds on what is in
			// preferences rather than on the in-memory value; for example, a stored 1000 becomes
			// 26000 and is written back under COINS.
			Globals.coins = RussianRoulette.preferences.getInt(Globals.COINS,
					Globals.coins);
			Globals.coins+=25000;

			editor = RussianRoulette.preferences.edit();
			editor.putInt(Globals.COINS, Globals.coins);
			editor.commit();

		}
		//check if you should give user moron achievement
		Globals.moron = RussianRoulette.preferences.getBoolean(Globals.ACHIVEMENT_MORON,
				Globals.moron);
		// From here on this screen only reads. Each flag is re-read from preferences, and when it
		// is true its icon is replaced; a false or missing flag leaves the layout's own image.
		if (Globals.moron) {

			ImageView img = findViewById(R.id.MoronIcon);
			img.setImageResource(R.drawable.nobrain);



		}
		//check if you should give user facebook maniac achievement
		Globals.facebookManiac = RussianRoulette.preferences.getBoolean(Globals.ACHIVEMENT_FACEBOOK_MANIAC,
				Globals.facebookManiac);
		if (Globals.facebookManiac) {

			ImageView img = findViewById(R.id.FacebookIcon);
			img.setImageResource(R.drawable.facebook);

		}

		//check if you should give user weldevo fan achievement
		Globals.weldevoFan = RussianRoulette.preferences.getBoolean(Globals.ACHIVEMENT_WELDEVO_FAN,
				Globals.weldevoFan);
		if (Globals.weldevoFan) {
			ImageView img = findViewById(R.id.WeldevoIcon);
			img.setImageResource(R.drawable.n);
		}


		/*
		 * ACHIEVEMENTS FOR KILLS AND LIVES STARTS HERE
		 * FIRST LETS GIVE HIM OUT FIRST BLOOD  ACHIEVEMENT
		 */
		Globals.firstBlood = RussianRoulette.preferences.getBoolean(Globals.ACHIEVEMENT_FIRST_BLOOD,
				Globals.firstBlood);
		// Kill and survival tiers are shown from their stored flags only, not recomputed from the
		// counters loaded at the top.
		if (Globals.firstBlood) {
			ImageView img = findViewById(R.id.FirstBloodIcon);
			img.setImageResource(R.drawable.krew);
		}

		/*
		 * ACHIEVEMENTS FOR DEATHS STARTS HERE
		 */
		Globals.tenDeaths = RussianRoulette.preferences.getBoolean(Globals.ACHIEVEMENT_TEN_DEATHS,
				Globals.tenDeaths);
		// Each death tier is checked on its own, so the tiers need not agree: a true fiftyDeaths
		// with a false tenDeaths shows only the fifty icon.
		if (Globals.tenDeaths) {
			ImageView img = findViewById(R.id.tenDeathsIcon);
			img.setImageResource(R.drawable.cz10);
		}
		Globals.twentyfiveDeaths = RussianRoulette.preferences.getBoolean(Globals.ACHIEVEMENT_TWENTY_FIVE_DEATHS,
				Globals.twentyfiveDeaths);
		if (Globals.twentyfiveDeaths) {
			ImageView img = findViewById(R.id.twentyFiveDeathsIcon);
			img.setImageResource(R.drawable.cz25);
		}

		Globals.fiftyDeaths = RussianRoulette.preferences.getBoolean(Globals.ACHIEVEMENT_FIFTY_DEATHS,
				Globals.fiftyDeaths);
		if (Globals.fiftyDeaths) {
			ImageView img = findViewById(R.id.fiftyDeathsIcon);
			img.setImageResource(R.drawable.cz50);
		}

		Globals.hundredDeaths = RussianRoulette.preferences.getBoolean(Globals.ACHIEVEMENT_HUNDRED_DEATHS,
				Globals.hundredDeaths);
		if (Globals.hundredDeaths) {
			ImageView img = findViewById(R.id.hundredDeathsIcon);
			img.setImageResource(R.drawable.cz100);
		}
		Globals.fiveHundredDeaths = RussianRoulette.preferences.getBoolean(Globals.ACHIEVEMENT_FIVE_HUNDRED_DEATHS,
				Globals.fiveHundredDeaths);
		if (Globals.fiveHundredDeaths) {
			ImageView img = findViewById(R.id.fiveHundredDeathsIcon);
			img.setImageResource(R.drawable.cz500);
		}

		Globals.thousandDeaths = RussianRoulette.preferences.getBoolean(Globals.ACHIEVEMENT_THOUSAND_DEATHS,
				Globals.thousandDeaths);
		if (Globals.thousandDeaths) {
			ImageView img = findViewById(R.id.thousandDeathsIcon);
			img.setImageResource(R.drawable.cz1000);
		}


		/*
		 * ACHIEVEMENTS FOR LIVES STARTS HERE
		 */

		Globals.tenSurvivals = RussianRoulette.preferences.getBoolean(Globals.ACHIEVEMENT_TEN_SURVIVALS, Globals.tenSurvivals);
		// Survival tiers follow the same independent pattern, each flag mapped to its own icon
		// view and drawable.
		if (Globals.tenSurvivals) {
			ImageView img = findViewById(R.id.tenSurvivalsIcon);
			img.setImageResource(R.drawable.k10);
		}
		Globals.twentyfiveSurvivals = RussianRoulette.preferences.getBoolean(Globals.ACHIEVEMENT_TWENTY_FIVE_SURVIVALS, Globals.twentyfiveSurvivals);
		if (Globals.twentyfiveSurvivals) {
			ImageView img = findViewById(R.id.twentyFiveSurvivalsIcon);
			img.setImageResource(R.drawable.k25);
		}
		Globals.fiftySurvivals = RussianRoulette.preferences.getBoolean(Globals.ACHIEVEMENT_FIFTY_SURVIVALS, Globals.fiftySurvivals);
		if (Globals.fiftySurvivals) {
			ImageView img = findViewById(R.id.fiftySurvivalsIcon);
			img.setImageResource(R.drawable.k50);
		}
		Globals.hundredSurvivals = RussianRoulette.preferences.getBoolean(Globals.ACHIEVEMENT_HUNDRED_SURVIVALS, Globals.hundredSurvivals);
		if (Globals.hundredSurvivals) {
			ImageView img = findViewById(R.id.hundredSurvivalsIcon);
			img.setImageResource(R.drawable.k100);
		}
		Globals.fiveHundredSurvivals = RussianRoulette.preferences.getBoolean(Globals.ACHIEVEMENT_FIVE_HUNDRED_SURVIVALS, Globals.fiveHundredSurvivals);
		if (Globals.fiveHundredSurvivals) {
			ImageView img = findViewById(R.id.fiveHundredSurvivalsIcon);
			img.setImageResource(R.drawable.k500);
		}
		Globals.thousandSurvivals = RussianRoulette.preferences.getBoolean(Globals.ACHIEVEMENT_THOUSAND_SURVIVALS, Globals.thousandSurvivals);
		if (Globals.thousandSurvivals) {
			ImageView img = findViewById(R.id.thousandSurvivalsIcon);
			img.setImageResource(R.drawable.k1000);
		}


		/*
		 * ONE SURVIVAL WITH ONE BULLET ACHIVEMENT
		 */

		Globals.oneSurvivalOneBullet = RussianRoulette.preferences.getBoolean(Globals.ACHIVEMENT_ONE_SURVIVAL_ONE_BULLET, Globals.oneSurvivalOneBullet);
		// Bullet-count achievements use the ACHIVEMENT_ prefixed keys. As above, a key must match
		// the one the flag was saved under, or its icon never changes.
		if (Globals.oneSurvivalOneBullet) {
			ImageView img = findViewById(R.id.OneSurvivalOneBulletIcon);
			img.setImageResource(R.drawable.b1);
		}
		Globals.tenSurvivalsOneBullet = RussianRoulette.preferences.getBoolean(Globals.ACHIVEMENT_TEN_SURVIVALS_ONE_BULLET, Globals.tenSurvivalsOneBullet);
		if (Globals.tenSurvivalsOneBullet) {
			ImageView img = findViewById(R.id.TenSurvivalsOneBulletIcon);
			img.setImageResource(R.drawable.kamizelka);
		}

		Globals.fourSurvivalsThreeBullets = RussianRoulette.preferences.getBoolean(Globals.ACHIVEMENT_FOUR_SURVIVALS_THREE_BULLETS, Globals.fourSurvivalsThreeBullets);
		if (Globals.fourSurvivalsThreeBullets) {
			ImageView img = findViewById(R.id.FourSurvivalsThreeBulletsIcon);
			img.setImageResource(R.drawable.b3);
		}

		Globals.fiveSurvivalsTwoBullets = RussianRoulette.preferences.getBoolean(Globals.ACHIVEMENT_FIVE_SURVIVALS_TWO_BULLETS, Globals.fiveSurvivalsTwoBullets);
		if (Globals.fiveSurvivalsTwoBullets) {
			ImageView img = findViewById(R.id.FiveSurvivalsTwoBulletsIcon);
			img.setImageResource(R.drawable.b2);
		}

		Globals.threeSurvivalsFourBullets = RussianRoulette.preferences.getBoolean(Globals.ACHIVEMENT_THREE_SURVIVALS_FOUR_BULLETS, Globals.threeSurvivalsFourBullets);
		if (Globals.threeSurvivalsFourBullets) {
			ImageView img = findViewById(R.id.ThreeSurvivalsFourBulletsIcon);
			img.setImageResource(R.drawable.b4);
		}

		Globals.twoSurvivalsFiveBullets = RussianRoulette.preferences.getBoolean(Globals.ACHIVEMENT_TWO_SURVIVALS_FIVE_BULLETS, Globals.twoSurvivalsFiveBullets);
		if (Globals.twoSurvivalsFiveBullets) {
			ImageView img = findViewById(R.id.TwoSurvivalsFiveBulletsIcon);
			img.setImageResource(R.drawable.b5);
		}





	}


}
