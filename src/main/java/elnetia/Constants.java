/*
 * Shared application-wide values: hardware key codes, menu and profile labels, a character table
 * with position indexes, display colours, and the texts and messages shown by the app. Most are
 * constants, but the canvas size, colours, texts and codes are plain static fields that any code
 * can reassign at run time. ImageView, for one, reads selectedAdsColorCode to fill the band behind
 * a selected image. Colours are written as 0xRRGGBB ints.
 */
package elnetia;

/**
 * Holds key codes, colors and application texts.
 */

public class Constants {

    /**
     * Both start at 0 and are not final, so they only hold a real size once other code assigns
     * them.
     */
    public static int CANVAS_WIDTH = 0;
    public static int CANVAS_HEIGHT = 0;
    /**
     * The arrow, select, soft and clear keys use negative codes, while the digit keys use the
     * character codes of '0' to '9' (48 to 57).
     */
    public static final int UP_KEY = -1;
    public static final int DOWN_KEY = -2;
    public static final int RIGHT_KEY = -4;
    public static final int LEFT_KEY = -3;
    public static final int OK_KEY = -5;
    public static final int RIGHT_SOFT_KEY = -7;
    public static final int LEFT_SOFT_KEY = -6;
    public static final int ZERO_KEY = 48;
    public static final int ONE_KEY = 49;
    public static final int TWO_KEY = 50;
    public static final int THREE_KEY = 51;
    public static final int FOUR_KEY = 52;
    public static final int FIVE_KEY = 53;
    public static final int SIX_KEY = 54;
    public static final int SEVEN_KEY = 55;
    public static final int EIGHT_KEY = 56;
    public static final int NINE_KEY = 57;
    public static final int ASTERIC_KEY = 117;
    /**
     * 35 is the character code of '#'.
     */
    public static final int HASH_KEY = 35;
    public static final int CLEAR_KEY = -8;

    /************************************************************/
    public static final String MENU = "MENU";
    public static final String PROFILE = "PROFILE";
    public static final String PROFILE_NAME = "Name";
    public static final String CONFERENCE_NUMBER = "Number";
    public static final String CONFERENCE_CODE = "Code";
    public static final String LEADER_PIN = "Pin";
    public static final String NOTES = "Notes";
    /**************************************************************/
    public static final int[] CHARACTER_POSITION_ARRAY = new int[]{0, 2, 32, 36, 40, 44, 48, 52, 57, 61, 66, 69, 74, 76};
    public static final String SMALL_LATTER = " 0_$()\"'/&*@.?#-,:;%=+<>[]^`{!}1abc2def3ghi4jkl5mno6pqrs7tuv8wxyz9";
    /**
     * ------------------------Color values----------------------------------
     */
    public static int appThemeColorCode = 0xFFFFFF;//application theme color
    public static int appFontColorCode = 0x000000;
    /**
     * Green fill that ImageView paints behind a selected image.
     */
    public static int selectedAdsColorCode = 0x008000;
    //-----------------------Application Data------------------------------
    public static String privacy_Policy = "http://appmaker.example/privacypolicy.html";
    public static String HelpUS = "If you like our application please support us, by clicking the ads, to provide you with these kind of lovely application in future also. Please click on ads and enable us to keep you provide more application.";
    public static String disclaimer = "This game is developed purely for fun by Example Studio. All information contianed in application are collected from internet and developer has tried his best for its accurary. But the accuracy of this information is not granteed and user can not challenge the developer for the accuracy legally or in any other way.All information contianed in application are collected from internet and developer has tried his best for its accurary. But the accuracy of this information is not granteed and user can not challenge the developer for the accuracy legally or in any other way. ";
    public static String helpText = "An English word is presented before you and you have to arrange the word presented to you in a meaning full and valid word.";
    /**
     * The order here is the order in which the tab labels are indexed.
     */
    public static String[] optionTabName = new String[]{"Home", "Setting", "Info"};
    public static String[] avtaroptions = new String[]{"Camera", "Gallery", "Cancel"};
    public static int AUTH_SUCCESS_CODE = 200;
    public static int SECURITY_EXCEPTION = -1;
    public static int PROCESS_ERROR = -2;
    public static String SECURITY_GALLERY_MESSAGE = "Sorry,application can't access gallery.";
    public static String ERROR_MESSAGE = "Sorry,some error occured,try again.";
    public static String GALLERY_ERROR = "Sorry,no images in gallery.";
    public static int LIST_HEIGHT = 40;
    public static int BOTTOM_BAR_HEIGHT = 40;
    public static String rateURL="http://store.ovi.com/content/346913?clickSource=publisher+channel&channel=&pos=8";
}
