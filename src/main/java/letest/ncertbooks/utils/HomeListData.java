/*
 * Holds hard-coded lookup tables that link numeric category ids to display data, all in static
 * fields shared across the process. One table maps a parent id to an ordered set of child ids and
 * titles. Another maps ids to PublisherModel entries, and a third maps ids to lists of
 * PublisherModel children. A separate ordered id list selects and sequences the PublisherModel
 * entries: every id in it is a key of hashMaps. Each getter builds its table on first use and
 * returns the shared instance itself, so a change made by one caller is seen by every later caller
 * until the table is rebuilt.
 */
package letest.ncertbooks.utils;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import letest.ncertbooks.model.PublisherModel;

import neet.ug.latest.R;

/**
 * Every member is static, so the class is used without instances and its tables live as long as
 * the class is loaded.
 */
public class HomeListData {
    // Sub-category ids and titles, keyed by parent category id.
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, LinkedHashMap<Integer, String>> textBooksData = new HashMap<>();
    /**
     * Public and reassigned to a fresh map on every addInitHomeListDataHasMap call, so code
     * holding the old reference keeps the old map.
     */
    public static HashMap<Integer, PublisherModel> hashMaps;
    /**
     * Keyed by a parent id, with each value listing the child entries in display order. Some child
     * ids, such as 7037 to 7043, are also keys of textBooksData.
     */
    public static HashMap<Integer, ArrayList<PublisherModel>> hashMapsChapterWise;
    /**
     * The list object itself is never replaced, only cleared and refilled, so every caller of
     * getHomeIdsArrayList holds the same instance.
     */
    private static ArrayList<Integer> homeIdsArrayList = new ArrayList<>();


    /**
     * Stays null until the first getDailyUpdateCategory call, which triggers the build.
     */
    private static HashMap<Integer, String> dailyUpdateCategories;
    /**
     * Public and non-final, so any class can reassign these values; neither is read anywhere in
     * this class.
     */
    public static int BOARD_10_CAT_ID = 484;
    public static int BOARD_12_CAT_ID = 517;

    /**
     * Clears the table first, so a repeated call rebuilds it instead of merging. A repeated key in
     * a later put would replace the earlier set for that parent. Public, so callers can force a
     * rebuild even when getHomeAllData would skip it.
     */
    public static void addAllClassesData() {
        textBooksData.clear();
        // A LinkedHashMap keeps insertion order, so iterating this set yields Class XII down to
        // Class I. Every set below relies on the same rule for its display order.
        LinkedHashMap<Integer, String> classesData = new LinkedHashMap<>();
        classesData.put(390, "Class XII");
        classesData.put(391, "Class XI");
        classesData.put(392, "Class X");
        classesData.put(393, "Class IX");
        classesData.put(394, "Class VIII");
        classesData.put(395, "Class VII");
        classesData.put(396, "Class VI");
        classesData.put(397, "Class V");
        classesData.put(398, "Class IV");
        classesData.put(399, "Class III");
        classesData.put(400, "Class II");
        classesData.put(401, "Class I");
        textBooksData.put(387, classesData);

        LinkedHashMap<Integer, String> tamilClasses = new LinkedHashMap<>();
        tamilClasses.put(552, "Class XII");
        tamilClasses.put(553, "Class XI");
        tamilClasses.put(554, "Class X");
        tamilClasses.put(555, "Class IX");
        tamilClasses.put(556, "Class VIII");
        tamilClasses.put(557, "Class VII");
        tamilClasses.put(558, "Class VI");
        tamilClasses.put(559, "Class V");
        tamilClasses.put(560, "Class IV");
        tamilClasses.put(561, "Class III");
        tamilClasses.put(562, "Class II");
        tamilClasses.put(563, "Class I");
        textBooksData.put(388, tamilClasses);

        LinkedHashMap<Integer, String> teluguClasses = new LinkedHashMap<>();
        teluguClasses.put(702, "Class XII");
        teluguClasses.put(703, "Class XI");
        teluguClasses.put(704, "Class X");
        teluguClasses.put(705, "Class IX");
        teluguClasses.put(706, "Class VIII");
        teluguClasses.put(707, "Class VII");
        teluguClasses.put(708, "Class VI");
        teluguClasses.put(709, "Class V");
        teluguClasses.put(710, "Class IV");
        teluguClasses.put(711, "Class III");
        teluguClasses.put(712, "Class II");
        teluguClasses.put(713, "Class I");
        textBooksData.put(389, teluguClasses);

        LinkedHashMap<Integer, String> uakuleleClasses = new LinkedHashMap<>();
        uakuleleClasses.put(506, "Class XII");
        uakuleleClasses.put(507, "Class XI");
        uakuleleClasses.put(508, "Class X");
        uakuleleClasses.put(509, "Class IX");
        uakuleleClasses.put(510, "Class VIII");
        uakuleleClasses.put(511, "Class VII");
        uakuleleClasses.put(512, "Class VI");
        uakuleleClasses.put(513, "Class V");
        uakuleleClasses.put(514, "Class IV");
        uakuleleClasses.put(515, "Class III");
        uakuleleClasses.put(516, "Class II");
        uakuleleClasses.put(517, "Class I");
        textBooksData.put(505, uakuleleClasses);

        // The three senior classes use ids from one range (792 to 796), while IX to VII come from
        // another (1306 to 1310). Order still follows insertion.
        LinkedHashMap<Integer, String> karnatakaClasses = new LinkedHashMap<>();

        karnatakaClasses.put(792, "Class XII");
        karnatakaClasses.put(795, "Class XI");
        karnatakaClasses.put(796, "Class X");

        karnatakaClasses.put(1306, "Class IX");
        karnatakaClasses.put(1308, "Class VIII");
        karnatakaClasses.put(1310, "Class VII");
        textBooksData.put(790, karnatakaClasses);

        // Part II is inserted before Part I, so iteration yields Part II first even though its id,
        // 804, is higher.
        LinkedHashMap<Integer, String> gujratClasses = new LinkedHashMap<>();
        gujratClasses.put(804, "Part II");
        gujratClasses.put(803, "Part I");
        textBooksData.put(802, gujratClasses);

        LinkedHashMap<Integer, String> haryanaClasses = new LinkedHashMap<>();
        haryanaClasses.put(1312, "Class X");
        haryanaClasses.put(1313, "Class IX");
        haryanaClasses.put(1314, "Class VIII");
        haryanaClasses.put(1315, "Class VII");
        haryanaClasses.put(1316, "Class VI");
        textBooksData.put(996, haryanaClasses);

        LinkedHashMap<Integer, String> puClasses = new LinkedHashMap<>();
        puClasses.put(1007, "Class X");
        puClasses.put(1341, "Class IX");
        textBooksData.put(998, puClasses);

        LinkedHashMap<Integer, String> sikharClasses = new LinkedHashMap<>();
        sikharClasses.put(1011, "Class XII");
        sikharClasses.put(1465, "Class XI");
        sikharClasses.put(1473, "Class X");
        sikharClasses.put(1476, "Class IX");
        sikharClasses.put(1479, "Class VIII");
        sikharClasses.put(1480, "Class VII");
        sikharClasses.put(1481, "Class VI");
        textBooksData.put(1002, sikharClasses);

        LinkedHashMap<Integer, String> rajasthanClasses = new LinkedHashMap<>();
        rajasthanClasses.put(1005, "Class XII");
        rajasthanClasses.put(1429, "Class X");
        textBooksData.put(997, rajasthanClasses);

        LinkedHashMap<Integer, String> assamClasses = new LinkedHashMap<>();
        assamClasses.put(2662, "Class XII");
        assamClasses.put(2665, "Class XI");
        textBooksData.put(2661, assamClasses);

        LinkedHashMap<Integer, String> keralaClasses = new LinkedHashMap<>();
        keralaClasses.put(2671, "Class XI");
        textBooksData.put(2668, keralaClasses);

        // Holds a single class entry, so iterating this set yields exactly one child.
        LinkedHashMap<Integer, String> broadWiseChapterClasses = new LinkedHashMap<>();
        broadWiseChapterClasses.put(2674, "Class XI");
        textBooksData.put(2669, broadWiseChapterClasses);






        // Each JEE and NEET subject set below uses the same id as both parent key and sole child
        // key. For example, get(7037) returns a one-entry map whose only key is again 7037. The
        // chapter-wise lists use these same ids.
        LinkedHashMap<Integer, String> jeePacket = new LinkedHashMap<>();
        jeePacket.put(7037, "JEE MATH");
        textBooksData.put(7037, jeePacket);
        LinkedHashMap<Integer, String> physicsJee = new LinkedHashMap<>();
        physicsJee.put(7038, "JEE PHYSICS");
        textBooksData.put(7038, physicsJee);
        // Despite its variable name, this set holds only the JEE CHEMISTRY entry under 7039.
        LinkedHashMap<Integer, String> mathsJee = new LinkedHashMap<>();
        mathsJee.put(7039, "JEE CHEMISTRY");
        textBooksData.put(7039, mathsJee);

        LinkedHashMap<Integer, String> neetBio = new LinkedHashMap<>();
        neetBio.put(7043, "NEET BIO");
        textBooksData.put(7043, neetBio);

        LinkedHashMap<Integer, String> physicsNeet = new LinkedHashMap<>();
        physicsNeet.put(7041, "NEET PHYSICS");
        textBooksData.put(7041, physicsNeet);

        LinkedHashMap<Integer, String> chemistryNeet = new LinkedHashMap<>();
        chemistryNeet.put(7042, "NEET CHEMISTRY");
        textBooksData.put(7042, chemistryNeet);



        // Holds six classes from XII down to VI, with no Class VII entry, so a caller looping over
        // it gets six children.
        LinkedHashMap<Integer, String> irPacket = new LinkedHashMap<>();
        irPacket.put(2652, "Class XII");
        irPacket.put(2659, "Class XI");
        irPacket.put(2685, "Class X");
        irPacket.put(2762, "Class IX");
        irPacket.put(2765, "Class VIII");
        irPacket.put(2768, "Class VI");

        textBooksData.put(2651, irPacket);

        LinkedHashMap<Integer, String> solutionsPacket = new LinkedHashMap<>();
        solutionsPacket.put(2698, "Class XII");
        solutionsPacket.put(2713, "Class XI");
        solutionsPacket.put(2725, "Class X");
        solutionsPacket.put(2728, "Class IX");
        solutionsPacket.put(2731, "Class VIII");
        solutionsPacket.put(2734, "Class VI");

        textBooksData.put(2688, solutionsPacket);

        LinkedHashMap<Integer, String> ncertSolutions = new LinkedHashMap<>();
        ncertSolutions.put(2737, "Class XII");
        ncertSolutions.put(2742, "Class XI");
        ncertSolutions.put(2747, "Class X");
        ncertSolutions.put(2750, "Class IX");
        ncertSolutions.put(2753, "Class VIII");
        ncertSolutions.put(2756, "Class VII");
        ncertSolutions.put(2759, "Class VI");

        textBooksData.put(2736, ncertSolutions);

        LinkedHashMap<Integer, String> ncertChapter = new LinkedHashMap<>();
        ncertChapter.put(2690, "Class XII");
        ncertChapter.put(2691, "Class XI");
        ncertChapter.put(2692, "Class X");
        ncertChapter.put(2693, "Class IX");
        ncertChapter.put(2694, "Class VIII");
        ncertChapter.put(2695, "Class VII");
        ncertChapter.put(2696, "Class VI");

        textBooksData.put(2689, ncertChapter);

        LinkedHashMap<Integer, String> simpleNotes = new LinkedHashMap<>();
        simpleNotes.put(2677, "Class XII");
        simpleNotes.put(2678, "Class XI");
        simpleNotes.put(2679, "Class X");
        simpleNotes.put(2680, "Class IX");
        simpleNotes.put(2681, "Class VIII");
        simpleNotes.put(2682, "Class VII");
        simpleNotes.put(2683, "Class VI");

        textBooksData.put(2676, simpleNotes);


        // Insertion order here is XII, X, XI, IX, VIII, VII, VI. Iteration therefore puts Class X
        // second rather than following strict descending class order.
        LinkedHashMap<Integer, String> cBSEIcseISCE = new LinkedHashMap<>();
        cBSEIcseISCE.put(1009, "Class XII");
        cBSEIcseISCE.put(1378, "Class X");

        cBSEIcseISCE.put(1575, "Class XI");
        cBSEIcseISCE.put(1576, "Class IX");
        cBSEIcseISCE.put(1577, "Class VIII");
        cBSEIcseISCE.put(1578, "Class VII");
        cBSEIcseISCE.put(1579, "Class VI");

        textBooksData.put(1000, cBSEIcseISCE);


        // The senior classes share one combined entry, 4926, instead of separate XI and XII
        // entries.
        LinkedHashMap<Integer, String> olympiadSetData = new LinkedHashMap<>();
        olympiadSetData.put(4926, "Class XI-XII");
        olympiadSetData.put(4927, "Class X");
        olympiadSetData.put(4928, "Class IX");
        olympiadSetData.put(4929, "Class VIII");
        olympiadSetData.put(4930, "Class VII");

        textBooksData.put(4925, olympiadSetData);

        // This set and several below hold the same two titles, Notes then MCQ. The parent id alone
        // tells them apart.
        LinkedHashMap<Integer, String> jeePackageData = new LinkedHashMap<>();
        jeePackageData.put(4518, "Notes");
        jeePackageData.put(4519, "MCQ");
        textBooksData.put(4517, jeePackageData);

        LinkedHashMap<Integer, String> jeeAdvancePackageData = new LinkedHashMap<>();
        jeeAdvancePackageData.put(4549, "Notes");
        jeeAdvancePackageData.put(4550, "MCQ");
        textBooksData.put(4548, jeeAdvancePackageData);

        LinkedHashMap<Integer, String> cpmtPackageData = new LinkedHashMap<>();
        cpmtPackageData.put(4542, "Notes");
        cpmtPackageData.put(4543, "MCQ");
        textBooksData.put(4541, cpmtPackageData);


        // Years run newest first, from 5424 for 2018 through 4696 for 2005. Iteration order
        // therefore matches a newest-first listing.
        LinkedHashMap<Integer, String> neetPackageData = new LinkedHashMap<>();
        neetPackageData.put(5424, "2018");
        neetPackageData.put(4683, "2017");
        neetPackageData.put(4685, "2016");
        neetPackageData.put(4686, "2015");
        neetPackageData.put(4687, "2014");
        neetPackageData.put(4688, "2013");
        neetPackageData.put(4689, "2012");
        neetPackageData.put(4690, "2011");
        neetPackageData.put(4691, "2010");
        neetPackageData.put(4692, "2009");
        neetPackageData.put(4693, "2008");
        neetPackageData.put(4694, "2007");
        neetPackageData.put(4695, "2006");
        neetPackageData.put(4696, "2005");
        textBooksData.put(4682, neetPackageData);

        LinkedHashMap<Integer, String> examGuideData = new LinkedHashMap<>();
        examGuideData.put(4615, "Notes");
        examGuideData.put(4616, "MCQ");
        textBooksData.put(4614, examGuideData);

        LinkedHashMap<Integer, String> iimPackageData = new LinkedHashMap<>();
        iimPackageData.put(4668, "Notes");
        iimPackageData.put(4669, "MCQ");
        textBooksData.put(4667, iimPackageData);

        LinkedHashMap<Integer, String> summitPackageData = new LinkedHashMap<>();
        summitPackageData.put(4556, "Notes");
        summitPackageData.put(4557, "MCQ");
        textBooksData.put(4555, summitPackageData);

        // Same newest-first layout as the NEET set, starting one year later with 9059 for 2019.
        LinkedHashMap<Integer, String> aiimsPackageData = new LinkedHashMap<>();
        aiimsPackageData.put(9059, "2019");
        aiimsPackageData.put(5425, "2018");
        aiimsPackageData.put(4709, "2017");
        aiimsPackageData.put(4711, "2016");
        aiimsPackageData.put(4713, "2015");
        aiimsPackageData.put(4714, "2014");
        aiimsPackageData.put(4715, "2013");
        aiimsPackageData.put(4716, "2012");
        aiimsPackageData.put(4717, "2011");
        aiimsPackageData.put(4718, "2010");
        aiimsPackageData.put(4720, "2009");
        aiimsPackageData.put(4721, "2008");
        aiimsPackageData.put(4722, "2007");
        aiimsPackageData.put(4723, "2006");
        aiimsPackageData.put(4724, "2005");
        textBooksData.put(4707, aiimsPackageData);
    }

    @SuppressLint("UseSparseArrays")
    private static void addDailyUpdateCategory() {
        dailyUpdateCategories = new HashMap<>();

        dailyUpdateCategories.put(4913, "IIT-JEE");
        dailyUpdateCategories.put(4914, "NEET");
        dailyUpdateCategories.put(4915, "Olympiad");
        dailyUpdateCategories.put(4916, "Entrance Exams");
        dailyUpdateCategories.put(4917, "School Admissions");
        dailyUpdateCategories.put(4918, "Class 12");
        dailyUpdateCategories.put(4919, "Class 11");
        dailyUpdateCategories.put(4920, "Class 10");
        dailyUpdateCategories.put(4921, "Class 9");
        dailyUpdateCategories.put(4922, "Class 8");
        dailyUpdateCategories.put(4923, "Class 7");
        dailyUpdateCategories.put(4924, "Class 6");

        // Two different ids, 4982 and 999, resolve to the same Miscellaneous title. Looking up an
        // id by its title therefore gives no unique answer.
        dailyUpdateCategories.put(4982, "Miscellaneous");
        dailyUpdateCategories.put(999, "Miscellaneous");
    }

    /**
     * Builds the table only when it is empty, then returns the live static map. Callers that add
     * to or remove from it change what every later caller sees, and clearing it makes the next
     * call rebuild it.
     */
    public static HashMap<Integer, LinkedHashMap<Integer, String>> getHomeAllData() {
        if (textBooksData.size() == 0) {
            addAllClassesData();
        }

        return textBooksData;
    }

    /**
     * The id is autoboxed for the lookup. An id not listed, such as 484, returns null rather than
     * a default title, so callers must handle null.
     */
    public static String getDailyUpdateCategory(int categoryId) {
        if (dailyUpdateCategories == null) {
            addDailyUpdateCategory();
        }

        return dailyUpdateCategories.get(categoryId);
    }

    /**
     * The insertion order here is the order the ids come back in. Each id has a matching
     * PublisherModel in hashMaps, so the list can drive iteration over that unordered map.
     */
    public static void addHomeIdsArrayList() {
        homeIdsArrayList.clear();
        homeIdsArrayList.add(4615);
        homeIdsArrayList.add(4668);
        homeIdsArrayList.add(4556);
        homeIdsArrayList.add(4707);
        homeIdsArrayList.add(4747);
        homeIdsArrayList.add(4951);
        homeIdsArrayList.add(1506);
        homeIdsArrayList.add(13662);
    }

    @SuppressLint("UseSparseArrays")
    public static void addInitHomeListDataHasMap(){
        hashMaps = new HashMap<>();
        // Only this entry and the 4707 entry pass true as the last argument. All other entries in
        // this map pass false, and every entry passes 0 as the fourth argument.
        PublisherModel examGuide = new PublisherModel(4615, "Physics", R.drawable.physics,0,true);
        hashMaps.put(4615,examGuide);

        PublisherModel iimCaMates = new PublisherModel(4668,"Chemistry",R.drawable.chemistry,0,false);
        hashMaps.put(4668,iimCaMates);

        PublisherModel summitPackageModel = new PublisherModel(4556,"Biology",R.drawable.biology,0,false);
        hashMaps.put(4556,summitPackageModel);

        // Id 4707 is also a textBooksData parent with yearly sets and a hashMapsChapterWise
        // parent, so the same id opens three different tables.
        PublisherModel aiimsPackageModel = new PublisherModel(4707,"Previous Year Paper PDF",R.drawable.previous_year_paper_pdf,0,true);
        hashMaps.put(4707,aiimsPackageModel);

        PublisherModel olympiadPackageModel = new PublisherModel(4747,"Mock Test",R.drawable.practice_test,0,false);
        hashMaps.put(4747,olympiadPackageModel);

        PublisherModel jeeConferenceModel = new PublisherModel(4951,"Important info",R.drawable.important_info,0,false);
        hashMaps.put(4951,jeeConferenceModel);

        // Added before 1506 here, but getHomeIdsArrayList lists 1506 first. With a HashMap,
        // insertion order in this method has no effect on display.
        PublisherModel courseOnline  = new PublisherModel(13662,"Video Courses", R.drawable.video_courses,0,false);
        hashMaps.put(13662,courseOnline);

        PublisherModel demoTestModel = new PublisherModel(1506,"Previous Year Paper Test", R.drawable.previous_year_paper_test, 0,false);
        hashMaps.put(1506,demoTestModel);
    }

    /**
     * Rebuilds when the field is null or has been emptied, so a caller that clears the returned
     * map causes a full rebuild with fresh PublisherModel objects on the next call.
     */
    public static HashMap<Integer, PublisherModel> getFullHomedata(){
        if(hashMaps == null || hashMaps.size() == 0){
            addInitHomeListDataHasMap();
        }
        return hashMaps;
    }
    /**
     * Always replaces the field with a new map. Every child uses the test_img drawable, except the
     * last two groups, which reuse the subject drawables.
     */
    public static void initHashMapsChapterWise(){
        hashMapsChapterWise = new HashMap<>();

        // Parent 4682 is also the NEET yearly parent in textBooksData. Its three children, 7037 to
        // 7039, are the self-keyed JEE subject sets there.
        ArrayList<PublisherModel> mphysics = new ArrayList<>();
        mphysics.add(new PublisherModel(7037, "Mathematics", R.drawable.test_img,0,false));
        mphysics.add(new PublisherModel(7038, "Physics", R.drawable.test_img,0,false));
        mphysics.add(new PublisherModel(7039, "Chemistry", R.drawable.test_img,0,false));
        hashMapsChapterWise.put(4682,mphysics);


        // Children 7041 to 7043 are the self-keyed NEET subject sets in textBooksData, listed here
        // as Physics, Chemistry, Biology.
        ArrayList<PublisherModel> mChemistry = new ArrayList<>();
        mChemistry.add(new PublisherModel(7041, "Physics", R.drawable.test_img,0,false));
        mChemistry.add(new PublisherModel(7042, "Chemistry", R.drawable.test_img,0,false));
        mChemistry.add(new PublisherModel(7043, "Biology", R.drawable.test_img,0,false));
        hashMapsChapterWise.put(4707,mChemistry);

        // Parents 10850 and 10849 each offer Topic Wise before Chapter Wise. Their ids appear in
        // no other table in this class.
        ArrayList<PublisherModel> mBio = new ArrayList<>();
        mBio.add(new PublisherModel(10883, "Topic Wise", R.drawable.test_img,0,false));
        mBio.add(new PublisherModel(10885, "Chapter Wise", R.drawable.test_img,0,false));
        hashMapsChapterWise.put(10850,mBio);

        ArrayList<PublisherModel> mMath = new ArrayList<>();
        mMath.add(new PublisherModel(10862, "Topic Wise", R.drawable.test_img,0,false));
        mMath.add(new PublisherModel(10863, "Chapter Wise", R.drawable.test_img,0,false));
        hashMapsChapterWise.put(10849,mMath);

        // The last two groups give Physics, Chemistry and Biology consecutive ids right after the
        // parent id. For example, parent 42445 has children 42446, 42447 and 42448.
        ArrayList<PublisherModel> parvinder = new ArrayList<>();
        parvinder.add(new PublisherModel(42446, "Physics", R.drawable.physics,0,false));
        parvinder.add(new PublisherModel(42447, "Chemistry", R.drawable.chemistry,0,false));
        parvinder.add(new PublisherModel(42448, "Biology", R.drawable.biology,0,false));
        hashMapsChapterWise.put(42445,parvinder);

        ArrayList<PublisherModel> protostar = new ArrayList<>();
        protostar.add(new PublisherModel(43165, "Physics", R.drawable.physics,0,false));
        protostar.add(new PublisherModel(43166, "Chemistry", R.drawable.chemistry,0,false));
        protostar.add(new PublisherModel(43167, "Biology", R.drawable.biology,0,false));
        hashMapsChapterWise.put(43164,protostar);
    }


    /**
     * Same lazy rule as getFullHomedata: it builds when null or empty and returns the live map.
     * Lookups for ids outside the six parents return null.
     */
    public static HashMap<Integer, ArrayList<PublisherModel>> getChapterWiseData(){
        if(hashMapsChapterWise == null || hashMapsChapterWise.size()==0){
            initHashMapsChapterWise();
        }
        return hashMapsChapterWise;
    }
    @SuppressLint("UseSparseArrays")
    public static ArrayList<Integer> getHomeIdsArrayList() {
        addHomeIdsArrayList();

        return homeIdsArrayList;
    }
}
