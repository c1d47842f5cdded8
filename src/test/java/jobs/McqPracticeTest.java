package jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.TextView;

import android.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;

import com.landelio.activity.MCQInstructionActivity;
import com.landelio.activity.MCQPlayActivity;
import com.landelio.activity.MCQResultActivity;
import com.landelio.activity.MCQMockCategoryActivity;

import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.McqApplication;
import testing.TestServer;

@RunWith(RobolectricTestRunner.class)
public class McqPracticeTest {

    static void loadConfig() {
        TestServer.start();
        McqApplication.getInstance().loadConfigIfNeeded();
        TestServer.waitUntil(() -> McqApplication.getInstance().getConfigManager().isConfigLoaded());
    }

    static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestServer.waitUntil(() -> true);
    }

    @Test
    public void explore() {
        loadConfig();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCQSubjectActivity.class)
                .putExtra("cat_id", 300).putExtra("title", "NEET MCQ");
        Activity subject = Robolectric.buildActivity(MCQSubjectActivity.class, intent).setup().get();
        RecyclerView list = subject.findViewById(neet.ug.latest.R.id.itemsRecyclerView);
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        System.out.println("EXP subject " + TestServer.visibleTexts(subject.getWindow().getDecorView()));
        click(list, 0);
        Activity category = TestServer.startNext(MCQMockCategoryActivity.class);
        RecyclerView tests = category.findViewById(com.landelio.R.id.recycler_view);
        TestServer.waitUntil(() -> tests.getAdapter() != null && tests.getAdapter().getItemCount() >= 2);
        System.out.println("EXP category " + TestServer.visibleTexts(category.getWindow().getDecorView()));
        click(tests, 1);
        Activity instruction = TestServer.startNext(MCQInstructionActivity.class);
        System.out.println("EXP instr " + TestServer.visibleTexts(instruction.getWindow().getDecorView()));
        instruction.findViewById(com.landelio.R.id.bt_start).performClick();
        TestServer.waitUntil(() -> instruction.isFinishing());
        Activity play = TestServer.startNext(MCQPlayActivity.class);
        TextView count = play.findViewById(com.landelio.R.id.tv_que_count);
        TestServer.waitUntil(() -> count.getText().length() > 0);
        System.out.println("EXP play " + TestServer.visibleTexts(play.getWindow().getDecorView()));
        play.findViewById(com.landelio.R.id.tv_option_a).performClick();
        play.findViewById(com.landelio.R.id.bt_next).performClick();
        play.findViewById(com.landelio.R.id.tv_option_a).performClick();
        play.findViewById(com.landelio.R.id.bt_next).performClick();
        System.out.println("EXP play " + TestServer.visibleTexts(play.getWindow().getDecorView()));
        play.findViewById(com.landelio.R.id.bt_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> play.isFinishing());
        Activity result = TestServer.startNext(MCQResultActivity.class);
        TestServer.waitUntil(() -> false);
        System.out.println("EXP result " + TestServer.visibleTexts(result.getWindow().getDecorView()));
    }
}
