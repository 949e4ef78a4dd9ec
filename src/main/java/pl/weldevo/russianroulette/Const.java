/*
 * Holds ad-unit identifiers and a log tag as string constants for use within the package.
 */
package pl.weldevo.russianroulette;

class Const {

    public final static String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";

    public final static String BANNER_ID = "ca-app-pub-0000000000000000/0000000000";

    public final static String FULL_SCREEN_ID = "ca-app-pub-0000000000000000/1111111111";

    public final static String TAG = "tester";

}
