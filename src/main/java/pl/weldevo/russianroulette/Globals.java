package pl.weldevo.russianroulette;

import android.content.SharedPreferences;

/**
 * Static holder for preference keys and their in-memory copies. The copies live only as long as
 * the process, so screens reload them from storage.
 */
public class Globals {
    //filename for settings
    public static final String PREFS_NAME = "MyPrefsFile";
    //shared preferences used in game
    public static SharedPreferences settings;
    //
    //KEYS OF PREFERENCES USED IN GAME (some of the them are not used in this class,
    //but needed to make code more readable)
    protected static final String LICZBA_SMIERCI_POD_RZAD = "LiczbaSmierciPodRzad";
    protected static final String LICZBA_PRZEZYC_TOTAL = "LiczbaPrzezycTotal";
    protected static final String LICZBA_SMIERCI_TOTAL = "LiczbaSmierciTotal";
    protected final static String LICZBA_STRZALOW_PUSTY_MAGAZYNEK = "LiczbaStrzalowPustyMagazynek";

    /**
     * These key strings name saved entries. Changing one leaves existing saved values unread.
     */
    protected static final String ACHIEVEMENT_FIRST_BLOOD = "FirstBlood";
    protected static final String ACHIEVEMENT_TEN_DEATHS = "AchivementDziesiecSmierci";
    protected static final String ACHIEVEMENT_TWENTY_FIVE_DEATHS = "AchivementDwadziesciaPiecSmierci";
    protected static final String ACHIEVEMENT_FIFTY_DEATHS = "AchivementPiecdziesiatSmierci";
    protected static final String ACHIEVEMENT_HUNDRED_DEATHS = "AchivementStoSmierci";
    protected static final String ACHIEVEMENT_FIVE_HUNDRED_DEATHS = "AchivementPiecsetSmierci";
    protected static final String ACHIEVEMENT_THOUSAND_DEATHS = "AchivementTysiacSmierci";

    protected static final String ACHIEVEMENT_TEN_SURVIVALS = "AchivementDziesiecPrzezyc";
    protected static final String ACHIEVEMENT_TWENTY_FIVE_SURVIVALS = "AchivementDwadziesciaPiecPrzezyc";
    protected static final String ACHIEVEMENT_FIFTY_SURVIVALS = "AchivementPiecdziesiatPrzezyc";
    protected static final String ACHIEVEMENT_HUNDRED_SURVIVALS = "AchivementStoPrzezyc";
    protected static final String ACHIEVEMENT_FIVE_HUNDRED_SURVIVALS = "AchivementPiecsetPrzezyc";
    protected static final String ACHIEVEMENT_THOUSAND_SURVIVALS = "AchivementTysiacPrzezyc";


    /**
     * Silver Surfer has a stored entry of its own, apart from ACHIVEMENT_ENGINEER's.
     */
    protected  static final String ACHIVEMENT_SILVER_SURFER = "Silver Surfer";
    protected  static final String ACHIVEMENT_FACEBOOK_MANIAC = "Facebook Maniac";
    protected static final String ACHIVEMENT_WELDEVO_FAN = "Weldevo Fan";
    protected static final String ACHIVEMENT_RETARD = "Retard";
    protected static final String ACHIVEMENT_ENGINEER = "Engineer";
    protected static final String ACHIVEMENT_MORON = "Moron";

    protected static final String ACHIVEMENT_ONE_SURVIVAL_ONE_BULLET = "OneSurvivalOneBullet";


    protected static final String ACHIVEMENT_TEN_SURVIVALS_ONE_BULLET = "TenSurvivalsOneBullet";

    protected static final String ACHIVEMENT_FOUR_SURVIVALS_THREE_BULLETS = "FourSurvivalsThreeBullets";


    protected static final String ACHIVEMENT_FIVE_SURVIVALS_TWO_BULLETS = "FiveSurvivalsTwoBullets";


    protected static final String ACHIVEMENT_THREE_SURVIVALS_FOUR_BULLETS= "ThreeSurvivalsFourBullets";

    /**
     * The stored text is "TwoSurvivalsTwoBullets". Renaming it would orphan flags already saved
     * under it.
     */
    protected static final String ACHIVEMENT_TWO_SURVIVALS_FIVE_BULLETS= "TwoSurvivalsTwoBullets";
    protected final static String SILENT_MODE = "SilentMode";
    protected final static String STILL_MODE = "StillMode";
    /**
     * The key for the coin total. Achievements adds 25000 to it when granting Engineer.
     */
    protected final static String COINS = "Coins";

    protected final static String IS_GOLDEN_GRIP = "IsGoldenGrip";
    protected final static String IS_GOLDEN_CYLINDER = "IsGoldenCylinder";
    protected final static String IS_GOLDEN_BARREL = "IsGoldenBarrel";
    protected final static String IS_GOLDEN_HAMMER = "IsGoldenHammer";
    protected final static String IS_GOLDEN_TRIGGER = "IsGoldenTrigger";

    //
    //VARS TO STORE SETTINGS
    //true while the user wants sound (stored under SILENT_MODE)
    protected static boolean soundEnabled = true;
    //true while the user wants vibration (stored under STILL_MODE)
    protected static boolean vibrationEnabled = true;
    //
    ///ALL DEATHS VAR TOTAL
    protected static int iloscSmierciTotal = 0;
    //ALL SURVIVALS ALL TIME
    protected static int iloscPrzezycTotal = 0;
    //DEATHS IN ROW (kill streak)
    protected static int iloscSmierciPodRzad = 0;
    //
    //BOOLS THAT CHECK IF USER HAS ALREADY GETTED ACHIEVEMENTS
    //
    //have achievement
    protected static boolean firstBlood;
    //have achievement
    protected static boolean tenDeaths;
    //have achievement
    protected static boolean twentyfiveDeaths;
    //have achievement
    protected static boolean fiftyDeaths;
    //have achievement
    protected static boolean hundredDeaths;
    //have achievement
    protected static boolean fiveHundredDeaths;
    //have achivement
    protected static boolean thousandDeaths;
    //have achievement
    protected static boolean tenSurvivals;
    //have achievement
    protected static boolean twentyfiveSurvivals;
    //have achievement
    protected static boolean fiftySurvivals;
    //have achievement
    protected static boolean hundredSurvivals;
    //have achievement
    protected static boolean fiveHundredSurvivals;
    //have achivement
    protected static boolean thousandSurvivals;
    //
    protected static long czasOdPoprzedniegoStrzalu;
    /**
     * Typed long, like the field above, for millisecond-scale values.
     */
    protected static long czasOdWlaczeniaAplikacji;
    //


    protected static boolean silverSurfer= false;
    /**
     * Defaults apply until a screen loads the stored value. Achievements passes the current value
     * as the fallback.
     */
    protected static boolean facebookManiac = false;
    protected static boolean weldevoFan = false;
    protected static boolean retard = false;
    protected static boolean oneSurvivalOneBullet = false;

    protected static boolean tenSurvivalsOneBullet = false;
    protected static boolean fourSurvivalsThreeBullets = false;
    protected static boolean fiveSurvivalsTwoBullets = false;
    protected static boolean threeSurvivalsFourBullets = false;
    protected static boolean twoSurvivalsFiveBullets = false;
    //ACHIVEMENT
    protected static boolean engineer=false;
    /**
     * Read and displayed by Achievements, but never set there.
     */
    protected static boolean moron =false;
    //

    protected static int coins=0;

    /**
     * These default to false until loaded from IS_GOLDEN_* keys.
     */
    protected static boolean isGoldenGrip =false;
    protected static boolean isGoldenCylinder=false;
    protected static boolean isGoldenBarrel=false;
    protected static boolean isGoldenHammer=false;
    protected static boolean isGoldenTrigger=false;

}
