package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Endpoints of the paid mock tests (host gk_paid; send-error on gk_main_host). Everything lives in
 * server.data["paid"]:
 * <pre>
 * exams:      [{id, title, parent_id}]                        exam sections of the home page
 * categories: [{id, title, exam_id}]                          exams' children, holding packages
 * packages:   [{id, title, image, shortDescription, description, categoryId, latestTestTime}]
 * tests:      [{id, packageId, title, releaseDate, viewCount, price, test:{PaidMockTest JSON}}]
 * sliders, plans, faq_categories [{id,title}], faqs [{categoryId, question, answer}],
 * image_path, test_time_to_remains_new
 * kept here: selections {userId:"1,2"}, subscriptions {userId:[packageId]}, orders, results,
 *            feedback, errors
 * </pre>
 * A test downloads only when it is free (price 0) or the user has subscribed its package, and a
 * user is subscribed only through {@link #subscribe} (a test's own call), never over HTTP.
 */
public final class PaidEndpoints {

    private PaidEndpoints() {
    }

    /** Subscribes the user to the package (and records a successful order), as a purchase would. */
    public static void subscribe(BackendServer server, String userId, String packageId) {
        JsonObject paid = paid(server);
        JsonArray list = array(object(paid, "subscriptions"), userId);
        if (!list.contains(new JsonPrimitive(Integer.parseInt(packageId)))) {
            list.add(Integer.parseInt(packageId));
        }
        JsonObject pkg = byId(array(paid, "packages"), Integer.parseInt(packageId));
        JsonArray orders = array(paid, "orders");
        JsonObject order = new JsonObject();
        order.addProperty("id", orders.size() + 1);
        order.addProperty("userId", userId);
        order.addProperty("title", pkg == null ? "" : str(pkg, "title"));
        order.addProperty("amount", pkg == null ? "" : str(pkg, "price"));
        order.addProperty("orderId", "ORDER" + (orders.size() + 1));
        order.addProperty("paymentStatus", "TXN_SUCCESS");
        order.addProperty("updatedAt", now());
        orders.add(order);
    }

    static void register(BackendServer server) {
        server.register("get-home-page-data", r -> home(server, r, null));
        server.register("get-home-page-data-by-ids", r -> home(server, r, ids(r.param("ids"))));
        server.register("get-exam-data-by-id", r -> {
            JsonObject exam = byId(array(paid(server), "exams"), r.intParam("id", 0));
            return wrap(server, exam == null ? null : section(server, exam));
        });
        server.register("get-packages-by-category-id", r -> wrap(server, packagesOf(server, r.intParam("id", 0))));
        server.register("get-user-paid-categories", r -> {
            Set<Integer> selected = ids(str(object(paid(server), "selections"), user(r)));
            JsonArray exams = new JsonArray();
            for (JsonObject exam : forParent(server, r.intParam("parent_id", 0))) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", exam.get("id").getAsInt());
                bean.addProperty("title", str(exam, "title"));
                if (selected.contains(exam.get("id").getAsInt())) {
                    bean.addProperty("hasSubscribe", "1");
                }
                exams.add(bean);
            }
            return wrap(server, exams);
        });
        server.register("post-user-paid-categories", r -> {
            object(paid(server), "selections").addProperty(user(r), r.param("data") == null ? "" : r.param("data"));
            JsonObject status = new JsonObject();
            status.addProperty("status", user(r).isEmpty() ? 0 : 1);
            return status;
        });
        server.register("get-package-details-v3", r -> packageInfo(server, r.intParam("id", 0), user(r)));
        server.register("download-mock-test-v2", r -> download(server, r.intParam("id", 0), user(r)));
        server.register("get-my-mocktest", r -> myTests(server, user(r)));
        server.register("get-my-mocktest-by-multiple-parent-ids", r -> myTests(server, user(r)));
        server.register("get-my-packages", r -> {
            JsonArray packages = new JsonArray();
            for (JsonElement id : array(object(paid(server), "subscriptions"), user(r))) {
                JsonObject pkg = byId(array(paid(server), "packages"), id.getAsInt());
                if (pkg != null) {
                    packages.add(pkg);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("packages", packages);
            answer.addProperty("imagePath", str(paid(server), "image_path"));
            return answer;
        });
        server.register("get-subscription-plans", r -> array(paid(server), "plans"));
        server.register("save-user-test-result-advnv2", r -> {
            JsonObject result = JsonParser.parseString(r.param("data")).getAsJsonObject();
            int paperId = result.get("mockId").getAsInt();
            JsonObject answer = new JsonObject();
            boolean attempted = stored(server, paperId, user(r)) != null;
            answer.addProperty("haveAlreadyAttempted", attempted || user(r).isEmpty() ? 1 : 0);
            if (!attempted && !user(r).isEmpty()) {
                JsonObject row = score(server, result);
                row.addProperty("userId", user(r));
                row.addProperty("packageId", r.intParam("package_id", 0));
                row.addProperty("updatedAt", now());
                row.addProperty("rawData", r.param("data"));
                array(paid(server), "results").add(row);
            }
            return answer;
        });
        server.register("save-user-test-result", r -> {
            JsonObject row = score(server, JsonParser.parseString(r.param("data")).getAsJsonObject());
            row.addProperty("userId", user(r));
            row.addProperty("rawData", r.param("data"));
            JsonObject answer = new JsonObject();
            answer.add("testResultBean", resultBean(server, row));
            return answer;
        });
        server.register("get-result-by-user-and-paper-id-advnv2", r -> {
            JsonObject row = stored(server, r.intParam("paper_id", 0), user(r));
            return row == null ? new JsonObject() : resultBean(server, row);
        });
        server.register("get-leaderboard-data", r -> leaderboard(server, r.intParam("paper_id", 0), user(r)));
        server.register("get-leaderboard-compare", r -> compare(server, r.intParam("paper_id", 0), r.param("type"), user(r)));
        server.register("get-leaderboard-compare-v2", r -> compare(server, r.intParam("paper_id", 0), r.param("type"), user(r)));
        server.register("get-user-order-history", r -> {
            int lastId = r.intParam("id", 0);
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement e : array(paid(server), "orders")) {
                JsonObject order = e.getAsJsonObject();
                if (str(order, "userId").equals(user(r)) && (lastId == 0 || order.get("id").getAsInt() < lastId)) {
                    orders.add(order);
                }
            }
            orders.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
            JsonArray page = new JsonArray();
            orders.stream().limit(10).forEach(page::add);
            return page;
        });
        server.register("get-faq-categories", r -> array(paid(server), "faq_categories"));
        server.register("get-faq-by-category-id", r -> {
            JsonArray faqs = new JsonArray();
            for (JsonElement e : array(paid(server), "faqs")) {
                if (e.getAsJsonObject().get("categoryId").getAsInt() == r.intParam("id", 0)) {
                    faqs.add(e);
                }
            }
            return faqs;
        });
        server.register("send-feedback", r -> store(server, "feedback", r, "1"));
        server.register("send-error", r -> store(server, "errors", r, "Success"));
    }

    // ---- lists by category

    private static JsonObject home(BackendServer server, BackendServer.Request r, Set<Integer> ids) {
        JsonArray sections = new JsonArray();
        for (JsonObject exam : forParent(server, r.intParam("parent_id", 0))) {
            if (ids == null || ids.contains(exam.get("id").getAsInt())) {
                sections.add(section(server, exam));
            }
        }
        JsonObject paid = paid(server);
        JsonObject home = new JsonObject();
        home.add("sectionDataList", sections);
        home.add("slidersBeanList", array(paid, "sliders"));
        home.addProperty("imagePath", str(paid, "image_path"));
        home.addProperty("testTimeToRemainsNew", paid.has("test_time_to_remains_new") ? paid.get("test_time_to_remains_new").getAsInt() : 0);
        return home;
    }

    /** Exams of the parent (0 gives every exam). */
    private static List<JsonObject> forParent(BackendServer server, int parentId) {
        List<JsonObject> exams = new ArrayList<>();
        for (JsonElement e : array(paid(server), "exams")) {
            JsonObject exam = e.getAsJsonObject();
            if (parentId == 0 || (exam.has("parent_id") && exam.get("parent_id").getAsInt() == parentId)) {
                exams.add(exam);
            }
        }
        return exams;
    }

    private static JsonObject section(BackendServer server, JsonObject exam) {
        JsonArray children = new JsonArray();
        for (JsonElement e : array(paid(server), "categories")) {
            JsonObject category = e.getAsJsonObject();
            if (category.get("exam_id").getAsInt() == exam.get("id").getAsInt()) {
                JsonObject child = new JsonObject();
                child.addProperty("id", category.get("id").getAsInt());
                child.addProperty("title", str(category, "title"));
                child.add("packages", packagesOf(server, category.get("id").getAsInt()));
                children.add(child);
            }
        }
        JsonObject section = new JsonObject();
        section.addProperty("id", exam.get("id").getAsInt());
        section.addProperty("title", str(exam, "title"));
        section.add("children", children);
        return section;
    }

    private static JsonArray packagesOf(BackendServer server, int categoryId) {
        JsonArray packages = new JsonArray();
        for (JsonElement e : array(paid(server), "packages")) {
            if (e.getAsJsonObject().get("categoryId").getAsInt() == categoryId) {
                packages.add(e);
            }
        }
        return packages;
    }

    private static JsonObject packageInfo(BackendServer server, int packageId, String userId) {
        JsonObject pkg = byId(array(paid(server), "packages"), packageId);
        if (pkg == null) {
            return new JsonObject();
        }
        JsonObject info = pkg.deepCopy();
        JsonArray mocks = new JsonArray();
        JsonArray attempted = new JsonArray();
        for (JsonElement e : array(paid(server), "tests")) {
            JsonObject test = e.getAsJsonObject();
            if (test.get("packageId").getAsInt() == packageId) {
                JsonObject mock = new JsonObject();
                for (String key : new String[]{"id", "title", "releaseDate", "viewCount", "price"}) {
                    if (test.has(key)) {
                        mock.add(key, test.get(key));
                    }
                }
                mocks.add(mock);
                if (stored(server, test.get("id").getAsInt(), userId) != null) {
                    attempted.add(test.get("id").getAsInt());
                }
            }
        }
        info.add("mockInfoList", mocks);
        info.add("userAttemptedTests", attempted);
        return info;
    }

    /** The test is given when the seed marks it free (price 0) or this user subscribed its package. */
    private static JsonObject download(BackendServer server, int testId, String userId) {
        JsonObject test = byId(array(paid(server), "tests"), testId);
        JsonObject answer = new JsonObject();
        boolean subscribed = test != null && isSubscribed(server, userId, test.get("packageId").getAsInt());
        boolean free = test != null && test.has("price") && test.get("price").getAsInt() == 0;
        answer.addProperty("status", test != null && (free || subscribed));
        answer.addProperty("hasUserSubscribed", subscribed);
        if (test != null && (free || subscribed)) {
            answer.add("paidMockTest", test.get("test"));
        }
        return answer;
    }

    private static boolean isSubscribed(BackendServer server, String userId, int packageId) {
        if (userId.isEmpty()) {
            return false;
        }
        JsonObject subscriptions = object(paid(server), "subscriptions");
        return subscriptions.has(userId) && subscriptions.getAsJsonArray(userId).contains(new JsonPrimitive(packageId));
    }

    private static JsonArray myTests(BackendServer server, String userId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : array(paid(server), "results")) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "userId").equals(userId)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", row.get("paperId").getAsInt());
                item.addProperty("packageId", row.get("packageId").getAsInt());
                JsonObject pkg = byId(array(paid(server), "packages"), row.get("packageId").getAsInt());
                item.addProperty("packageTitle", pkg == null ? "" : str(pkg, "title"));
                item.addProperty("title", str(row, "title"));
                item.addProperty("updatedAt", str(row, "updatedAt"));
                list.add(item);
            }
        }
        return list;
    }

    // ---- results

    /** Marks the answers against the stored test: score, correct, wrong, unattempted, time. */
    private static JsonObject score(BackendServer server, JsonObject result) {
        int paperId = result.get("mockId").getAsInt();
        JsonObject testRow = byId(array(paid(server), "tests"), paperId);
        JsonObject test = testRow == null ? new JsonObject() : testRow.getAsJsonObject("test");
        List<JsonObject> cats = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            JsonElement cat = test.get("cat" + i);
            if (cat != null && cat.isJsonObject() && cat.getAsJsonObject().has("paidQuestions")
                    && cat.getAsJsonObject().getAsJsonArray("paidQuestions").size() > 0) {
                cats.add(cat.getAsJsonObject());
            }
        }
        JsonArray answers = result.has("paidMockTestResults") && result.get("paidMockTestResults").isJsonArray()
                ? result.getAsJsonArray("paidMockTestResults") : new JsonArray();
        double score = 0, max = 0;
        int correct = 0, wrong = 0, unattempted = 0;
        JsonArray sections = new JsonArray();
        for (int s = 0; s < cats.size(); s++) {
            JsonObject cat = cats.get(s);
            JsonArray section = s < answers.size() && answers.get(s).isJsonArray() ? answers.get(s).getAsJsonArray() : new JsonArray();
            double sectionScore = 0;
            for (JsonElement q : cat.getAsJsonArray("paidQuestions")) {
                JsonObject question = q.getAsJsonObject();
                double marks = num(question, "questMarks", num(cat, "questMarks", 1));
                double negative = num(question, "questNegitive", num(cat, "negetiveMarking", 0));
                max += marks;
                JsonObject answer = answerFor(section, question.get("id").getAsInt());
                Boolean right = isCorrect(question, answer);
                if (right == null) {
                    unattempted++;
                } else if (right) {
                    correct++;
                    sectionScore += marks;
                } else {
                    wrong++;
                    sectionScore -= negative;
                }
            }
            score += sectionScore;
            // the section as the test defines it (its maxima included), without its questions
            JsonObject bean = cat.deepCopy();
            bean.remove("paidQuestions");
            bean.addProperty("score", sectionScore);
            sections.add(bean);
        }
        JsonObject row = new JsonObject();
        row.addProperty("paperId", paperId);
        row.addProperty("title", str(result, "title"));
        row.addProperty("score", score);
        row.addProperty("maxMarks", max);
        row.addProperty("correct", correct);
        row.addProperty("wrong", wrong);
        row.addProperty("unattempted", unattempted);
        row.addProperty("timeTaken", result.has("timeTaken") ? result.get("timeTaken").getAsLong() : 0);
        row.add("sections", sections);
        return row;
    }

    private static JsonObject answerFor(JsonArray section, int questionId) {
        for (JsonElement e : section) {
            if (e.isJsonObject() && e.getAsJsonObject().get("id").getAsInt() == questionId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** null when not answered; status 1..5 is the chosen option, multi/subjective answers have 7. */
    private static Boolean isCorrect(JsonObject question, JsonObject answer) {
        if (answer == null) {
            return null;
        }
        int type = question.has("questType") ? question.get("questType").getAsInt() : 1;
        int status = answer.get("status").getAsInt();
        if (type == 3) {
            JsonArray chosen = answer.has("multiMcqAnswerList") ? answer.getAsJsonArray("multiMcqAnswerList") : new JsonArray();
            if (chosen.size() == 0) {
                return null;
            }
            List<String> given = new ArrayList<>();
            chosen.forEach(c -> given.add(c.getAsString()));
            given.sort(null);
            List<String> expected = new ArrayList<>(Arrays.asList(str(question, "multiMcqAnswer").replace(" ", "").split(",")));
            expected.sort(null);
            return given.equals(expected);
        }
        if (type == 2) {
            String given = str(answer, "subjectiveAnswer").trim();
            return given.isEmpty() ? null : given.equalsIgnoreCase(str(question, "subjectiveAnswerEng").trim());
        }
        if (status < 1 || status > 5) {
            return null;
        }
        return status == question.get("optionAnswerEng").getAsInt();
    }

    private static JsonObject stored(BackendServer server, int paperId, String userId) {
        for (JsonElement e : array(paid(server), "results")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("paperId").getAsInt() == paperId && str(row, "userId").equals(userId)) {
                return row;
            }
        }
        return null;
    }

    /** Stored results of the paper, best score first (shorter time first on a tie). */
    private static List<JsonObject> ranking(BackendServer server, int paperId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array(paid(server), "results")) {
            if (e.getAsJsonObject().get("paperId").getAsInt() == paperId) {
                rows.add(e.getAsJsonObject());
            }
        }
        rows.sort((a, b) -> {
            int c = Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble());
            return c != 0 ? c : Long.compare(a.get("timeTaken").getAsLong(), b.get("timeTaken").getAsLong());
        });
        return rows;
    }

    /** Rank of a score among the stored results (1 = best). */
    private static int rankOf(List<JsonObject> rows, double score) {
        int rank = 1;
        for (JsonObject row : rows) {
            if (row.get("score").getAsDouble() > score) {
                rank++;
            }
        }
        return rank;
    }

    private static JsonObject resultBean(BackendServer server, JsonObject row) {
        List<JsonObject> rows = ranking(server, row.get("paperId").getAsInt());
        double score = row.get("score").getAsDouble();
        double top = score, sum = 0;
        int below = 0;
        for (JsonObject other : rows) {
            top = Math.max(top, other.get("score").getAsDouble());
            sum += other.get("score").getAsDouble();
            if (other.get("score").getAsDouble() <= score) {
                below++;
            }
        }
        int total = Math.max(rows.size(), 1);
        JsonObject bean = new JsonObject();
        bean.addProperty("totalMarks", fmt(score));
        bean.addProperty("max_marks", fmt(row.get("maxMarks").getAsDouble()));
        bean.addProperty("maxValue", fmt(top));
        bean.addProperty("avgValue", fmt(rows.isEmpty() ? score : sum / rows.size()));
        bean.addProperty("percentile", fmt(rows.isEmpty() ? 100 : below * 100.0 / rows.size()));
        String rank = rankOf(rows, score) + "/" + total;
        bean.addProperty("userRank", rank);
        bean.addProperty("stateRank", rank);
        bean.addProperty("correctAnswer", String.valueOf(row.get("correct").getAsInt()));
        bean.addProperty("wrongAnswer", String.valueOf(row.get("wrong").getAsInt()));
        bean.addProperty("unattemptQuestions", String.valueOf(row.get("unattempted").getAsInt()));
        bean.addProperty("rawData", str(row, "rawData"));
        JsonArray sections = new JsonArray();
        JsonArray mine = row.getAsJsonArray("sections");
        for (int i = 0; i < mine.size(); i++) {
            JsonObject section = mine.get(i).getAsJsonObject();
            int sectionRank = 1;
            for (JsonObject other : rows) {
                JsonArray theirs = other.getAsJsonArray("sections");
                if (i < theirs.size() && theirs.get(i).getAsJsonObject().get("score").getAsDouble() > section.get("score").getAsDouble()) {
                    sectionRank++;
                }
            }
            JsonObject cat = section.deepCopy();
            cat.remove("score");
            JsonObject sectionBean = new JsonObject();
            sectionBean.add("paidTestCat", cat);
            sectionBean.addProperty("sectionRank", sectionRank + "/" + total);
            sectionBean.addProperty("sectionStateRank", sectionRank + "/" + total);
            sections.add(sectionBean);
        }
        bean.add("sectionResultBeen", sections);
        return bean;
    }

    private static JsonObject leaderboard(BackendServer server, int paperId, String userId) {
        List<JsonObject> rows = ranking(server, paperId);
        JsonArray top = new JsonArray();
        rows.stream().limit(10).forEach(row -> top.add(leaderUser(server, row)));
        JsonArray around = new JsonArray();
        int userIndex = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (str(rows.get(i), "userId").equals(userId)) {
                userIndex = i;
            }
        }
        if (userIndex >= 0) {
            for (int i = Math.max(0, userIndex - 2); i < Math.min(rows.size(), userIndex + 3); i++) {
                around.add(leaderUser(server, rows.get(i)));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("topUsers", top);
        answer.add("usersRanking", around);
        answer.addProperty("rank", userIndex + 1);
        return answer;
    }

    private static JsonObject leaderUser(BackendServer server, JsonObject row) {
        JsonObject user = new JsonObject();
        try {
            user.addProperty("userId", Integer.parseInt(str(row, "userId")));
        } catch (NumberFormatException e) {
            // a user id that is not a number cannot be compared by the app; left out
        }
        JsonObject login = loginUser(server, str(row, "userId"));
        user.addProperty("name", login == null ? "" : str(login, "name"));
        user.addProperty("image", login == null ? "" : str(login, "photo_url"));
        user.addProperty("marks", fmt(row.get("score").getAsDouble()));
        return user;
    }

    private static JsonObject loginUser(BackendServer server, String userId) {
        if (server.data.has("login_users") && server.data.get("login_users").isJsonArray()) {
            for (JsonElement e : server.data.getAsJsonArray("login_users")) {
                if (str(e.getAsJsonObject(), "id").equals(userId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The user's value, the best and the average for one measure of the paper. */
    private static JsonObject compare(BackendServer server, int paperId, String type, String userId) {
        List<JsonObject> rows = ranking(server, paperId);
        JsonObject mine = stored(server, paperId, userId);
        float max = 0, sum = 0;
        for (JsonObject row : rows) {
            max = Math.max(max, measure(row, type));
            sum += measure(row, type);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("userVal", mine == null ? 0 : measure(mine, type));
        answer.addProperty("maxVal", max);
        answer.addProperty("avgVal", fmt(rows.isEmpty() ? 0 : sum / rows.size()));
        JsonObject topper = rows.isEmpty() ? null : loginUser(server, str(rows.get(0), "userId"));
        answer.addProperty("topperImage", topper == null ? "" : str(topper, "photo_url"));
        return answer;
    }

    private static float measure(JsonObject row, String type) {
        int correct = row.get("correct").getAsInt(), wrong = row.get("wrong").getAsInt();
        switch (type == null ? "score" : type.toLowerCase(Locale.US)) {
            case "accuracy":
                return correct + wrong == 0 ? 0 : correct * 100f / (correct + wrong);
            case "correct":
                return correct;
            case "attempt":
                return correct + wrong;
            case "incorrect":
                return wrong;
            case "time":
                return row.get("timeTaken").getAsLong() / 60000f;
            default:
                return row.get("score").getAsFloat();
        }
    }

    // ---- helpers

    private static JsonObject store(BackendServer server, String key, BackendServer.Request r, String ok) {
        JsonObject item = new JsonObject();
        r.params.forEach(item::addProperty);
        item.addProperty("created_at", now());
        array(paid(server), key).add(item);
        JsonObject answer = new JsonObject();
        answer.addProperty("isinsert", ok);
        return answer;
    }

    private static JsonObject wrap(BackendServer server, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", data != null);
        if (data != null) {
            answer.add("data", data);
        }
        answer.addProperty("image_path", str(paid(server), "image_path"));
        return answer;
    }

    private static String user(BackendServer.Request r) {
        return r.param("user_id") == null ? "" : r.param("user_id").trim();
    }

    private static Set<Integer> ids(String text) {
        Set<Integer> ids = new HashSet<>();
        if (text != null) {
            for (String id : text.split(",")) {
                try {
                    ids.add(Integer.parseInt(id.trim()));
                } catch (NumberFormatException ignored) {
                    // skips empty parts
                }
            }
        }
        return ids;
    }

    private static JsonObject paid(BackendServer server) {
        return object(server.data, "paid");
    }

    private static JsonObject object(JsonObject parent, String key) {
        if (!parent.has(key) || !parent.get(key).isJsonObject()) {
            parent.add(key, new JsonObject());
        }
        return parent.getAsJsonObject(key);
    }

    private static JsonArray array(JsonObject parent, String key) {
        if (!parent.has(key) || !parent.get(key).isJsonArray()) {
            parent.add(key, new JsonArray());
        }
        return parent.getAsJsonArray(key);
    }

    private static JsonObject byId(JsonArray list, int id) {
        for (JsonElement e : list) {
            if (e.isJsonObject() && e.getAsJsonObject().has("id") && e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double num(JsonObject o, String key, double def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : def;
    }

    private static String fmt(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.2f", value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
