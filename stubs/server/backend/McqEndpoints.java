package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Endpoints of the MCQ library (com.landelio.network.MCQNetworkUtil). Seed arrays in data:
 * "mcq_categories" [{id, parent_id, title, image}], "mcq_tests" [{id, cat_id, sub_cat_id, title,
 * instruction, test_time, quest_marks, negative_marking, test_marks, view_count, created_at, date}],
 * "mcq_questions" [{id, mock_test_id, cat_id, sub_cat_id, option_question, option_a..option_e,
 * option_ans (1-based), description}]. Submitted results are kept in "mcq_results".
 */
final class McqEndpoints {

    private static final int PAGE_SIZE = 20;

    private McqEndpoints() {
    }

    static void register(BackendServer server) {
        JsonObject data = server.data;
        server.register("mcq-categories", r -> filter(data, "mcq_categories", o -> intOf(o, "parent_id") == r.intParam("id", -1)));
        server.register("mcq-tests", r -> tests(data, r.intParam("cat_id", -1), r.intParam("max_content_id", Integer.MAX_VALUE)));
        server.register("mcq-test", r -> test(data, first(data, "mcq_tests", o -> intOf(o, "id") == r.intParam("id", -1))));
        server.register("mcq-daily-quiz", r -> test(data, first(data, "mcq_tests", o -> String.valueOf(r.param("date")).equals(strOf(o, "date"))
                && (r.intParam("cat_id", 0) == 0 || intOf(o, "cat_id") == r.intParam("cat_id", 0)))));
        server.register("mcq-category-questions", r -> limit(filter(data, "mcq_questions", o -> intOf(o, "cat_id") == r.intParam("cat_id", -1)
                || intOf(o, "sub_cat_id") == r.intParam("cat_id", -1)), r.intParam("count", 0)));
        server.register("mcq-random-questions", r -> randomQuestions(data, r.param("cat_ids"), r.intParam("count", PAGE_SIZE)));
        server.register("mcq-save-result", r -> saveResult(data, r));
        server.register("mcq-user-performance", r -> latestPerTest(results(data), String.valueOf(r.param("user_id"))));
        server.register("mcq-result", r -> result(data, String.valueOf(r.param("user_id")), r.intParam("test_id", -1)));
        server.register("mcq-leaderboard", r -> leaderboard(data));
    }

    private static JsonArray array(JsonObject data, String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    private static JsonArray results(JsonObject data) {
        return array(data, "mcq_results");
    }

    static int intOf(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    static String strOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static synchronized JsonArray filter(JsonObject data, String name, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(data, name)) {
            if (e.isJsonObject() && test.test(e.getAsJsonObject())) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject first(JsonObject data, String name, Predicate<JsonObject> test) {
        JsonArray found = filter(data, name, test);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static JsonArray limit(JsonArray list, int count) {
        if (count <= 0 || list.size() <= count) {
            return list;
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < count; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /**
     * One page of a category's tests below lastId, newest first.
     */
    private static JsonArray tests(JsonObject data, int catId, int lastId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : filter(data, "mcq_tests", o -> intOf(o, "cat_id") == catId && intOf(o, "id") < lastId)) {
            list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparingInt((JsonObject o) -> intOf(o, "id")).reversed());
        JsonArray out = new JsonArray();
        list.stream().limit(PAGE_SIZE).forEach(out::add);
        return out;
    }

    /**
     * A test with its questions, or {} when there is no such test.
     */
    private static JsonObject test(JsonObject data, JsonObject test) {
        JsonObject out = new JsonObject();
        if (test != null) {
            out.add("test", test);
            out.add("questions", filter(data, "mcq_questions", o -> intOf(o, "mock_test_id") == intOf(test, "id")));
        }
        return out;
    }

    private static JsonArray randomQuestions(JsonObject data, String catIds, int count) {
        Set<Integer> ids = new HashSet<>();
        for (String id : String.valueOf(catIds).split(",")) {
            try {
                ids.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        List<JsonElement> list = new ArrayList<>();
        filter(data, "mcq_questions", o -> ids.contains(intOf(o, "cat_id")) || ids.contains(intOf(o, "sub_cat_id"))).forEach(list::add);
        Collections.shuffle(list);
        JsonArray out = new JsonArray();
        list.stream().limit(count).forEach(out::add);
        return out;
    }

    private static synchronized JsonObject saveResult(JsonObject data, BackendServer.Request r) {
        JsonObject result = new JsonObject();
        result.addProperty("user_id", String.valueOf(r.param("user_id")));
        result.addProperty("name", r.param("name"));
        result.addProperty("photo_url", r.param("photo_url"));
        for (String key : Arrays.asList("test_id", "cat_id", "sub_cat_id", "correct_ans", "wrong_ans", "total_que", "time_taken")) {
            result.addProperty(key, r.intParam(key, 0));
        }
        result.addProperty("title", r.param("title"));
        result.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        results(data).add(result);
        return rank(data, String.valueOf(r.param("user_id")), r.intParam("test_id", -1));
    }

    /**
     * Each user's latest result per test (for one user when userId is given), newest first.
     */
    private static synchronized JsonArray latestPerTest(JsonArray results, String userId) {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (int i = results.size() - 1; i >= 0; i--) {
            JsonObject o = results.get(i).getAsJsonObject();
            if (userId == null || userId.equals(strOf(o, "user_id"))) {
                latest.putIfAbsent(strOf(o, "user_id") + "/" + intOf(o, "test_id"), o);
            }
        }
        JsonArray out = new JsonArray();
        latest.values().forEach(out::add);
        return out;
    }

    /**
     * The user's rank in a test: more correct answers first, then less time.
     */
    private static JsonObject rank(JsonObject data, String userId, int testId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : latestPerTest(results(data), null)) {
            if (intOf(e.getAsJsonObject(), "test_id") == testId) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingInt((JsonObject o) -> -intOf(o, "correct_ans")).thenComparingInt(o -> intOf(o, "time_taken")));
        JsonObject out = new JsonObject();
        for (int i = 0; i < list.size(); i++) {
            if (userId.equals(strOf(list.get(i), "user_id"))) {
                out.addProperty("rank", i + 1);
            }
        }
        out.addProperty("total", list.size());
        return out;
    }

    private static JsonObject result(JsonObject data, String userId, int testId) {
        JsonObject out = new JsonObject();
        for (JsonElement e : latestPerTest(results(data), userId)) {
            if (intOf(e.getAsJsonObject(), "test_id") == testId) {
                out = e.getAsJsonObject().deepCopy();
                JsonObject rank = rank(data, userId, testId);
                out.add("rank", rank.get("rank"));
                out.add("total", rank.get("total"));
                break;
            }
        }
        return out;
    }

    /**
     * Users ranked by points: the sum over tests of their latest correct answers.
     */
    private static JsonObject leaderboard(JsonObject data) {
        Map<String, JsonObject> users = new LinkedHashMap<>();
        for (JsonElement e : latestPerTest(results(data), null)) {
            JsonObject o = e.getAsJsonObject();
            JsonObject user = users.computeIfAbsent(strOf(o, "user_id"), id -> {
                JsonObject u = new JsonObject();
                int numericId;
                try {
                    numericId = Integer.parseInt(id);
                } catch (NumberFormatException ex) {
                    numericId = 0;
                }
                u.addProperty("user_id", numericId);
                u.addProperty("name", strOf(o, "name"));
                u.addProperty("photo_url", strOf(o, "photo_url"));
                u.addProperty("points", 0);
                return u;
            });
            user.addProperty("points", intOf(user, "points") + intOf(o, "correct_ans"));
        }
        List<JsonObject> list = new ArrayList<>(users.values());
        list.sort(Comparator.comparingInt((JsonObject o) -> -intOf(o, "points")));
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).addProperty("rank", i + 1);
            out.add(list.get(i));
        }
        JsonObject board = new JsonObject();
        board.addProperty("total", list.size());
        board.add("list", out);
        return board;
    }
}
