/*
 * Follows the category-tree screens using data served by TestServer. A ClassesActivity opened with
 * type 15 shows category nodes: a notes node leads through SubCatActivity and NcertMcqActivity to
 * an article, and a tests node starts the MCQ mock category screen. Other tests reach their
 * screens the way callers would. They send a JSON notification to SupportUtil, use SupportUtil's
 * sub-category opener, or build the activity with the extras a caller puts in. One test adds a
 * category to the server's JSON data to show that a retry fetches again. article returns the HTML
 * last loaded into an article's WebView.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.landelio.activity.MCQMockCategoryActivity;
import com.landelio.bean.MCQCategoryProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.BackendServer;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ChemstryDPPActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.ClassesDynamicActivity;
import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.MCQTestListActivity;
import letest.ncertbooks.NcertMcqActivity;
import letest.ncertbooks.SubCatActivity;
import letest.ncertbooks.SubCategoryTreeActivity;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.utils.SupportUtil;
import testing.TestServer;

import static jobs.BookSteps.next;
import static jobs.BookSteps.tap;
import static jobs.BookSteps.waitFor;

/** A category tree: nodes → sub-categories → notes → article; tests go to MCQ. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTreeJobTest {

    private static String article(ImportantInfoDesActivity activity) {
        WebView web = activity.findViewById(neet.ug.latest.R.id.tv_full_des);
        // Waits until content has been loaded into the WebView, because the read below fails if
        // nothing has been loaded yet.
        TestServer.waitUntil(() -> Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void treeOpensSubCategoriesNotesArticlesAndTests() {
        TestServer.start();
        // a sub-category tree as ClassesActivity opens one (type 15)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassesActivity.class)
                .putExtra("langids", 600).putExtra("type", 15).putExtra("tabs_show", false)
                .putExtra("tag_download", "Home").putExtra("title", "Physics").putExtra("host_type", "translater_host");
        ClassesActivity tree = Robolectric.buildActivity(ClassesActivity.class, intent).setup().get();
        waitFor(tree, "Chapter Notes");
        waitFor(tree, "Chapter Tests");

        tap(tree, "Chapter Tests");
        // The MCQ screen is read from the tree activity's own started intents, not built, and its
        // cat_property extra must carry category id 602.
        Intent tests = Shadows.shadowOf(tree).getNextStartedActivity();
        assertEquals(MCQMockCategoryActivity.class.getName(), tests.getComponent().getClassName());
        assertEquals(602, ((MCQCategoryProperty) tests.getSerializableExtra("cat_property")).getId());

        tap(tree, "Chapter Notes");
        SubCatActivity notes = next(SubCatActivity.class).get();
        waitFor(notes, "Optics Notes");
        tap(notes, "Optics Notes");
        NcertMcqActivity articles = next(NcertMcqActivity.class).get();
        assertTrue(TestServer.waitUntil(() -> JobSteps.showsRowsDown(articles.findViewById(neet.ug.latest.R.id.recycler_view))));
        waitFor(articles, "Lens power");
        waitFor(articles, "Mirror formula");
        tap(articles, "Mirror formula");
        assertTrue(article(next(ImportantInfoDesActivity.class).get()).contains("1/f = 1/v + 1/u"));
    }

    @Test
    public void articleByIdIsFetched() throws Exception {
        TestServer.start();
        // A plain activity is enough as the context the notification handler starts from.
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        // A type 3 notification with an id opens ImportantInfoDesActivity, which fetches that
        // article from the server.
        SupportUtil.handleNotificationJson(any, new org.json.JSONObject("{\"type\": 3, \"id\": 620, \"cat_id\": 4952, \"title\": \"Exam pattern\"}"));
        assertTrue(article(next(ImportantInfoDesActivity.class).get()).contains("Ninety questions"));

        // an MCQ notification that names no dashboard position opens nothing
        SupportUtil.handleNotificationJson(any, new org.json.JSONObject("{\"type\": 5, \"mcq_type\": 0, \"from_notification\": true}"));
        // next already took the article's intent off the queue, so an empty queue here means the
        // type 5 notification started nothing.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unknownCategoryShowsRetryAndRetryRefetches() {
        BackendServer server = TestServer.start();
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        // Category 650 has no children in the server data, so the tree shows the retry prompt.
        SupportUtil.openSubCategoryTreeActivity(any, 650, "Mechanics", "translater_host");
        SubCategoryTreeActivity tree = next(SubCategoryTreeActivity.class).get();
        waitFor(tree, "No Data, tap to retry");

        // The child is appended to the live categories array under parent 650, so the next fetch
        // returns it.
        server.data.getAsJsonArray("categories").add(JsonParser.parseString(
                "{\"id\": 651, \"parent_id\": 650, \"title\": \"Kinematics\", \"category_type\": 15, \"is_active\": 1}"));
        // The tap must fetch again instead of reusing the earlier empty answer.
        tap(tree, "No Data, tap to retry");
        waitFor(tree, "Kinematics");
        tap(tree, "Kinematics");
        // A sub-category node opens another tree for its own id, passed as cat_id.
        assertEquals(651, next(SubCategoryTreeActivity.class).getIntent().getIntExtra("cat_id", 0));
    }

    @Test
    public void dynamicClassesShowTheCategoryTabsAndTheirNodes() {
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassesDynamicActivity.class)
                .putExtra("langids", 630).putExtra("tabs_show", true).putExtra("tag_download", "Home").putExtra("title", "Biology");
        ClassesDynamicActivity classes = Robolectric.buildActivity(ClassesDynamicActivity.class, intent).setup().get();
        // Zoology and Botany are the category tabs, and Plant Kingdom is a node listed under the
        // shown tab.
        waitFor(classes, "Zoology");
        waitFor(classes, "Botany");
        waitFor(classes, "Plant Kingdom");
        tap(classes, "Plant Kingdom");
        // The tapped node's id becomes BooksActivity's subjectId.
        assertEquals(633, next(BooksActivity.class).getIntent().getIntExtra("subjectId", 0));
    }

    @Test
    public void publisherTilesOpenTheirBooks() {
        TestServer.start();
        // as the MCQ options screen opens the notes of category 4668
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChemstryDPPActivity.class)
                .putExtra("langids", 10850).putExtra("title", "Biology").putExtra("tag_download", "Home->Note");
        ChemstryDPPActivity tiles = Robolectric.buildActivity(ChemstryDPPActivity.class, intent).setup().get();
        waitFor(tiles, "Topic Wise");
        // For this category that tile container stays GONE.
        assertEquals(View.GONE, tiles.findViewById(neet.ug.latest.R.id.ll_home_DPP_1_3).getVisibility());
        tap(tiles, "Chapter Wise");
        Intent books = next(BooksActivity.class).getIntent();
        assertEquals(10885, books.getIntExtra("subjectId", 0));
        // The tapped tile's label is appended to the incoming tag_download after "->".
        assertEquals("Home->Note->Chapter Wise", books.getStringExtra("tag_download"));
    }

    @Test
    public void testListOfACategoryIsShown() {
        TestServer.start();
        CategoryBean category = new CategoryBean();
        category.setId(640);
        category.setTitle("Optics Tests");
        // as the MCQ subjects screen opens a test list
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCQTestListActivity.class).putExtra("title", category);
        MCQTestListActivity tests = Robolectric.buildActivity(MCQTestListActivity.class, intent).setup().get();
        waitFor(tests, "Optics Test 1");
        waitFor(tests, "Optics Test 2");
    }
}
