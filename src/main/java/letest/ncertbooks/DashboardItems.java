/*
 * Holds parallel arrays describing the dashboard tiles. Index i in every array describes the same
 * tile, so all six arrays must keep the same length (11) and the same order. Interface fields are
 * implicitly static and final, but the array contents can still be changed.
 */
package letest.ncertbooks;

import neet.ug.latest.R;

public interface DashboardItems {

    /**
     * Two tiles share the title "Mock Test" but have different category ids and icons.
     */
    String[] titles = new String[]{
            "JEE Physics", "JEE Chemistry","JEE Mathematics", "Mock Test",
            "NEET Physics", "NEET Chemistry","NEET Biology", "Mock Test", "Important Info",
            "CBSE Important Info", "MCQ Test"
    };

    int[] icons = new int[]{
            R.drawable.physics, R.drawable.chemistry,
            R.drawable.maths,R.drawable.mcq_test,
            R.drawable.physics, R.drawable.chemistry,
            R.drawable.biology, R.drawable.mcq_test,
            R.drawable.imp_info,
            R.drawable.imp_info,
            R.drawable.mcq_test
    };

    /**
     * The category id sent for each tile; the trailing comment names the tile at that index.
     */
    int[] categoryIds = new int[]{
            4519 ,//JEE Physics
            4550 ,//JEE Chemistry
            4543 ,//JEE Mathematics
            4742 ,//Mock Test
            4616 ,//NEET Physics
            4669 ,//NEET Chemistry
            4557, //NEET Biology
            4747 ,//Mock Test
            4952 ,//Important Info
            7315, //CBSE Important Info
            15798 //MCQ Test
    };

    /**
     * False only at indices 8 and 9, the two information tiles.
     */
    boolean[] isGridView = new boolean[]{
            true, true, true, true,
            true, true, true, true,
            false, false, true
    };

    /**
     * True only for the three subject tiles of each exam, at indices 0–2 and 4–6.
     */
    boolean[] isSubCategory = new boolean[]{
            true, true, true, false,
            true, true, true, false,
            false, false, false
    };

    /**
     * Every entry holds the same host value.
     */
    String hostTypes[] = new String[]{
            "translater_host",
            "translater_host",
            "translater_host",
            "translater_host",

            "translater_host",
            "translater_host",
            "translater_host",
            "translater_host",

            "translater_host",
            "translater_host",
            "translater_host"
    };

}
