/*
 * Holds the app's shared constants in one interface: string keys, display labels, base URLs,
 * package names grouped into feature arrays, numeric type codes and boolean feature flags. Every
 * field is implicitly public, static and final, whether or not those modifiers are written, and
 * two nested interfaces group more keys. Primitive and String fields are compile-time constants,
 * so classes that read them get the value inlined at compile time and must be rebuilt after a
 * change here.
 */
package letest.ncertbooks.utils;

public interface AppConstant {

    /**
     * Fields without modifiers here are public, static and final exactly like the ones below that
     * spell it out.
     */
    String LIMIT = "limit";
    String TITLE = "title";
    String URL = "url";
    String LANG = "langids";
    String HINDI = "HINDI";
    String ENGLISH = "ENGLISH";
    String URDU = "URDU";
    /**
     * Unlike the other language values this one is mixed case, so a case-sensitive equals against
     * "GUJARATI" does not match.
     */
    String GUJARATI = "Gujarati";
    /**
     * Holds the same text as ENGLISH, so the two are interchangeable and a value comparison cannot
     * tell which one was used.
     */
    String ENGLUSH = "ENGLISH";

    public final static String MCQ = "MCQ";
    public final static String BOOKS_AND_SOLUTIONS = "Books & Solutions";
    public final static String IMPORTANT_QUESTION = "Important Question";
    public final static String SAMPLE_PAPER = "Sample Paper";
    public final static String PREVIOUS_PAPER = "Previous Paper";
    public final static String NOTES = "Notes";
    /**
     * Code comparing against these gets the string values 2013-2007 and 2019-2014.
     */
    public final static String YEAR_2015_2007 = "2013-2007";
    public final static String YEAR_2019_2015 = "2019-2014";
    public final static String CHAPTER_WISE = "Chapter Wise";
    /**
     * Shares its value with CAT_ID, so either constant reads or writes the same key.
     */
    public final static String CATID = "cat_id";
    public final static String SUBCATID = "sub_cat_id";


    public final static String TRANSLATER_HOST_2 = "translater_host_2";

    /**
     * Both base URLs end with a slash; the second one includes an explicit port.
     */
    public final static String HOST_DOMAIN = "https://content-host.example/";
    public final static String HOST_SELF_STUDY = "https://www.study-host.example:8081/";

    /**
     * HOST_MAIN and HOST_COMMON are key names, not URLs, unlike the two fields above.
     */
    public final static String HOST_MAIN = "translater_host";
    public final static String HOST_COMMON = "common_host";
    public final static String BOOKID = "bookid";
    public final static String CATEGORY = "Category";

    public final static String IMAGE_URL = "image_url";

    public final static String NAME = "name";
    public final static String NUM_QUE = "num_que";

    public final static String SUBJECT_ID = "subject_id";
    public final static String TITLE_SUB_CAT = "title_sub_cat";

    public final static String WRONG_ANS = "wrong_ans";

    public final static String CAT_ID = "cat_id";

    public final static String POSITION = "position";
    public final static String NOTIFICATION = "notification";
    public final static String FROM_NOTIFICATION = "from_notification";
    public static final String IS_SUB_CATEGORY = "is_sub_category";
    public static final String LEADER_BOARD_POLICY = "https://content-host.example/lederboard-privacy-policy";
    public static final String PRIVACY_POLICY_URL = "https://content-host.example/privacy-policy";
    public static final String TAG_DOWNLOAD = "tag_download";
    public static final String COUNT_QUE = "que";
    public static final String RESULT_DATA = "result_data";
    public static final String DATA = "data";
    public static final String CORRECT_ANS = "correct_ans";
    /**
     * The three question states are 0, 1 and 2; a check for any attempt has to accept both 1 and
     * 2.
     */
    public static final int QUE_NOT_ATTEMPTED = 0;
    public static final int QUE_ATTEMPTED_CORRECT = 1;
    public static final int QUE_ATTEMPTED_WRONG = 2;
    public static final String IS_RANKING_ENABLE = "is_ranking_enable";
    public static final String IS_MCQ_SUBJECT = "is_mcq_subject";
    public static final String IS_MCQ_SUB_CAT = "is_mcq_sub_cat";
    public static final String NEW_BOOKS_2020_2021 = "NCERT BOOKS (2020-21)";
    public static final String NEW_BOOKS_2021_2022 = "NCERT BOOKS (2021-22)";
    public static final String OLD_BOOKS_2019_2020 = "NCERT BOOKS (2019-20)";
    public static final String OLD_BOOKS_2015_2016 = "NCERT BOOKS (2015-16)";
    public static final String IS_MOCK_WITH_DIRECTION = "isMockWithDirection";
    public static final int RECENT_ID = -1;
    public static final String CHAPTER_TITLE = "chapter_title";
    public static final String SUBJECTID = "subjectId";
    public static final String SUBJECTNAME = "subjectName";
    /**
     * Three codes declared on one line: 0 un-favourite, 1 favourite, 2 delete.
     */
    public static final int TYPE_UN_FAVOURITE = 0, TYPE_FAVOURITE = 1, TYPE_DELETE = 2;
    public static final String INETRNETISSUE = "Check Internet connection to Download Files";
    public static final String DOWNLOAD_ERROR_MESSAGE = "Download files not found.";
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000; the L suffix makes it a
     * long literal.
     */
    public static final long MILLI_SECONDS_7_DAYS = 604800000L;
    /**
     * The package constants are referenced as AppConstant.PACKAGE_... because they are declared
     * further down; an unqualified name here would be an illegal forward reference.
     */
    public static final String[] SelfStudyDesignEnabledPackages = {AppConstant.PACKAGE_JEE, AppConstant.PACKAGE_NEET};
    public static final String IS_CONTENT_ARTICLE = "IS_CONTENT_ARTICLE";
    public static final String CLICK_ITEM_ARTICLE = "_Click_Article";
    /**
     * The notification type codes are 0, 1, 2, 5 and 6; 3 and 4 are not declared here, so a switch
     * over these constants does not cover them.
     */
    public static final int NOTIFICATION_TYPE_DEFAULT = 0;
    public static final int NOTIFICATION_TYPE_MCQ = 1;
    public static final int NOTIFICATION_TYPE_DAILY_UPDATE = 2;
    public static final int NOTIFICATION_TYPE_USER_SELECT_ARTICLE = 6;
    public static final int NOTIFICATION_TYPE_MCQ_VERSION_1 = 5;
    public static final String IsDailyUpdateShow = "daily_update";
    /**
     * Default marks are held as strings and must be parsed before any arithmetic.
     */
    public static final String DEFAULT_QUEST_MARKS = "1";
    public static final String TAB_SELECTED = "tab_selected";
    public static final String LOAD_MORE_FALSE = "load_more_false";
    public static final String MOCK_DATA = "mock_data";

    public static final String Download_Separate = "->";
    public static final int IMO_10_MOCK_TEST_SP = 10276;
    public static final int ID_RATING_APP = -10;
    public static final String DEFAULT_TEST_MARKS = "0";
    public static final String DEFAULT_NEGATIVE_MARKS = "0";
    public static final String FRAGMENT_NAME = "fragment_name";
    public static final String isShowRecentDownloaded = "isShowRecentDownloaded";
    /**
     * Compile-time boolean flag: branches on it are fixed when the reading class is compiled.
     */
    public static final boolean IS_TESTING = false;
    /**
     * Distinct from PACKAGE_CBSE_TEN further down: ten.class.cbse versus tenth.class.cbse.
     */
    public static final String PACKAGE_CBSE_TEN_OLD = "ten.class.cbse";
    public static final String BACK_BUTTON = "back_button";
    public final static String NEW_BOOKS = "NEW BOOKS";
    public final static String OLD_BOOKS = "OLD BOOKS";
    public final static String MISCELLANEOUS = "Miscellaneous";
    public final static int MISCELLANEOUSID = 1466;
    public final static String CHAPTER_ID = "chapter_id";
    public final static String BOOKTYPE = "booktype";
    public final static String BOOKS = "BOOKS";

    public final static String CAT_DATA = "cat_property";
    public final static String CLASS_ID = "class_id";
    public final static String CLASS_TITLE = "class_title";
    public final static String ismiscellaneous = "miscellaneous";
    public final static String imageName = "imagename";
    public final static int BOOKSACTIVITY = 3;
    public final static int SUBJECTACTIVITY = 2;
    public final static String classId = "classid";
    public final static String downloadDirectory = "NCERTBOOKS_DOWNLOADS";
    public final static String isAdvanced = "isadvanced";
    public final static String isbookmark = "isbookmark";
    /**
     * Qualified for the same forward-reference reason as SelfStudyDesignEnabledPackages.
     */
    public final static String[] gradientToolbarColorPackages = {AppConstant.PACKAGE_PUNJAB_BOARD_BOOKS};
    /**
     * MIN_VALUE is 0 and MAX_VALUE is 999999999, which is below Integer.MAX_VALUE (2,147,483,647),
     * so the pair fits int without overflow.
     */
    public final static int MIN_VALUE = 0, MAX_VALUE = 999999999;
    /**
     * Ints standing in for booleans: 0 is false, 1 is true.
     */
    public static final int INT_FALSE = 0;
    public static final int INT_TRUE = 1;
    public static final int NATIVE_ADS_COUNT_LARGE = 8;
    public static final int NATIVE_ADS_TOTAL_COUNT_MIN = 2;

    public static final int NATIVE_ADS_TOTAL_COUNT = 1;
    public static final String DES = "des";
    public static final String ID = "id";
    public static final String IMAGE = "image";
    public static final String TYPE = "type";
    public static final String FILE_URL = "file_url";
    public static final String FILE_PATH = "file_path";
    public static final String SHOW_DATE = "show_date";
    public static final String SHOW_ACTION_BAR = "show_action_bar";
    public static final String HOST_PREFERENCES = "host_preferences";
    public static final String IS_PYP_TYPE = "is_pyp_type";
    public static final String MCQ_TYPE = "mcq_type";
    public static final String PROPERTY = "property";
    public static final int MCQ_TYPE_CAT = 0;
    public static final int MCQ_TYPE_SUB_CAT = 1;
    public static final String DISABLE_FIRST_ROW = "isDisableFirstRow";
    public static final String QUERY = "query";
    public static final String BODY = "body";
    public static final String SOLUTION = "solution";
    public static final String PREF_ID = "pref_id";
    public static final String CLASS10 = "X Class";
    public static final String CLASS12 = "XII Class";
    public static final String TABS_SHOW = "tabs_show";
    public static final String IS_GRID_VIEW = "is_grid_view";
    public static final String HOST_TYPE = "host_type";
    public static final String YEAR_PAPER = "Year Wise";
    public static final String HOST_IMO_10_SP = "host_imo_10_sp";
    public static final String AUTO_DOWNLOAD = "auto_download";
    public static final String IS_SUBJECT_AGAIN_OPEN = "isSubjectAgainOpen";
    public static final String DYNAMIC = "dynamic";
    public static final String IS_MAPPING_CATEGORY = "is_mapping_category";
    public static final int MCQ_TIme = 19;
    public static final int MCQ_PLAY_MIN_MARKS = 37;
    /**
     * Changing either flag requires recompiling every class that reads it, because the boolean is
     * inlined there.
     */
    public static final boolean IS_ADS_ENABLED = true;
    public static final boolean IS_RATING_ENABLED = false;
    public final static String PACKAGE_NEET = "neet.ug.latest";
    public final static String PACKAGE_JEE = "jee.iit.latest";
    public final static String PACKAGE_CBSE_ELEVEN = "cbse.eleven.latest";
    public final static String PACKAGE_CBSE_TEN = "tenth.class.cbse";
    public final static String PACKAGE_CBSE_NINE = "nine.class.cbse";
    public final static String PACKAGE_CBSE_EIGHT = "eight.class.cbse";
    public final static String PACKAGE_NCERT_HINDI = "latest.ncert.hindi.books";
    public final static String PACKAGE_CBSE_SEVEN = "cbse.seventh.class";
    public final static String PACKAGE_CBSE_SIX = "cbse.six.class";
    public final static String PACKAGE_PUNJAB_BOARD_BOOKS = "punjabboard.books";
    public final static String PACKAGE_GUJARAT_BOARD_TEXTBOOK = "gujarat.board.textbook";
    public final static String PACKAGE_BIHAR_BOARD_TEXTBOOKS = "bihar.board.textbooks";
    public final static String PACKAGE_ICSE_ISC = "icse.isc";
    public final static String PACKAGE_NCERT_BOOKS = "letest.ncertbooks";
    public final static String PACKAGE_CBSE_MCQ_TESTS = "cbse.mcq.test";
    public final static String PACKAGE_CBSE_TWELVE = "eleven.twelve.class.cbse";
    public final static String PACKAGE_CBSE_FOUR = "fourth.class.cbse";
    public final static String PACKAGE_CBSE_FIVE = "fifth.class.cbse";
    public final static String PACKAGE_CBSE_THREE = "third.class.cbse";
    public final static String PACKAGE_PREVIOUS_YEAR_PAPER = "com.previousyearpaper";
    public static final String VIDEO_COURSES_SELFSTUDY = "Video Courses";
    public static final String WEB_VIEW = "web_view";
    public static final int ENGLISH_MOCK_TEST_ID = 6;
    /**
     * These names are declared above, so the unqualified references are legal here.
     */
    public final static String[] PACKAGE_SELF_STUDY_CONFIG = {PACKAGE_ICSE_ISC, PACKAGE_CBSE_SEVEN, PACKAGE_CBSE_SIX, PACKAGE_PUNJAB_BOARD_BOOKS, PACKAGE_CBSE_MCQ_TESTS, PACKAGE_GUJARAT_BOARD_TEXTBOOK, PACKAGE_CBSE_FIVE, PACKAGE_CBSE_FOUR, PACKAGE_CBSE_THREE, PACKAGE_BIHAR_BOARD_TEXTBOOKS};

    /*Enabling Stats*/
    public static final int STATS_VERSION_CODE_OFFLINE = 1;
    /**
     * The offline code is 1 and this one is 2, so the two values never collide.
     */
    public static final int STATS_VERSION_CODE = 2;
    public static final int LIMIT_CONTENT_PDF_BOOKS = 100;
    public static final int LIMIT_CONTENT_UPDATES = 20;

    /**
     * Lists fourteen package names; PACKAGE_CBSE_TEN_OLD is not among them, and its value differs
     * from PACKAGE_CBSE_TEN.
     */
    public static final String[] statsEnabledPackages = {PACKAGE_NCERT_BOOKS, PACKAGE_CBSE_TEN, PACKAGE_CBSE_SIX, PACKAGE_CBSE_SEVEN,
            PACKAGE_CBSE_EIGHT, PACKAGE_CBSE_NINE, PACKAGE_CBSE_ELEVEN, PACKAGE_CBSE_TWELVE, PACKAGE_PREVIOUS_YEAR_PAPER,
            PACKAGE_ICSE_ISC, PACKAGE_NCERT_HINDI, PACKAGE_JEE, PACKAGE_NEET, PACKAGE_CBSE_MCQ_TESTS};

    public static final String[] isNewMobileLoginApply = {PACKAGE_CBSE_EIGHT, PACKAGE_NEET};
    public static final String NO_DATA = "No data";
    public static final String NO_INTERNET_CONNECTION = "No internet connection.";

    public static final String ERROR_MESSAGE_DATA_FORMAT = "Data Format not supported, Please try later.";
    public static final String ERROR_MESSAGE_PLAYLIST = "Playlist not updated, Please try later.";

    public final static String[] HOME_TITLE_ARRAY = {"NCERT Books & Solutions", "Books & Solutions", "CBSE", "6th - 12th Test",
            "Scholarship & Olympiad", "Competitive Exam", "JEE", "NEET"};


    /*Mock Test Keys*/
    public final static String DEFAULT_INSTRUCTION = "1. Unlimited Test Time. Test Timer starts from 0\n" + "\n2. Each question is of 1 marks.\n" + "\n3. No Negative Marking\n" + "\n4. You can view your Score & Rank after submitting the test.\n" + "\n5. Rank is calculated on the basis of Marks Scored & Time";

    /**
     * Like the default marks, the default test time is held as a string.
     */
    public static final String DEFAULT_TEST_TIME = "0";

    /**
     * Key names, not values, for stored user fields; they are public, static and final like the
     * outer fields.
     */
    public interface SharedPref {
        String USER_NAME = "userName";
        String USER_EMAIL = "userEmail";
        String USER_PHOTO_URL = "photoUrl";
        String USER_ID_AUTO = "auto_id";
        String USER_UID = "userUid";
        String MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING = "MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING";
    }

    /**
     * Member interfaces of an interface are implicitly public and static, so this one is as
     * accessible as SharedPref despite having no modifier.
     */
    interface Notification {
        String WEB_URL = "web_url";
        String WEB_OUTER_URL = "web_outer_url";
        String APP_ID = "app_id";
        String BOARD_CATEGORY_ID = "board_category_id";
    }
}
