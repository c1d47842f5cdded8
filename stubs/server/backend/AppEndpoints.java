package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The app's content endpoints (letest.ncertbooks NetworkUtil), answered from the run's data:
 * <ul>
 * <li>"categories": [{id, parent_id, title, image, category_type, ranking, is_leaf_category,
 * is_content, is_active, language_id, video_playlist_ids, other_properties, view_count}] — the
 * category tree (children by parent_id; an id that is neither a category nor a parent is not found);</li>
 * <li>"contents": [{id, category_id, title, pdf, updated_at, view_count, ranking, is_content,
 * description, option_a, option_question}] — books and content items of a category;</li>
 * <li>"daily_updates": [{id, category_id, title, description, updated_at, image, view_count}];</li>
 * <li>"boards": [{id, parent_id, title, image}] and "results": {"&lt;category id&gt;": {id, title,
 * description, updated_at}} — board exam results;</li>
 * <li>"home_json": the home page JSON (object or string); optional "image_path", "pdf_path",
 * "update_pre_url", "page_limit" (default 20).</li>
 * </ul>
 * Lists are paged by max_content_id: ids below it (no bound when it is 0 or less), newest first.
 * View statistics received are added up in data "view_stats" ({"&lt;id&gt;": views}); while data
 * "stats_sync_down" is true, sync-multi-view-stats fails (HTTP 500).
 */
final class AppEndpoints {

    private AppEndpoints() {
    }

    static void register(BackendServer server) {
        JsonObject data = server.data;

        // Category tree
        BackendServer.Endpoint tree = request -> {
            int parentId = request.intParam("parent_id", request.intParam("id", 0));
            JsonArray children = filter(data, "categories", item -> intOf(item, "parent_id") == parentId, 0, 0);
            // an id the data knows nothing of (no category, no children) is not found
            return children.size() == 0 && byId(data, "categories", parentId) == null ? null : wrap(data, "data", children);
        };
        server.register("get-subcategories-tree-v2", tree);
        server.register("get-mapping-categories", tree);
        server.register("get-category-data-by-id", request -> {
            JsonObject category = byId(data, "categories", request.intParam("category_id", 0));
            return category == null ? new JsonObject() : category;
        });
        server.register("get-subcategories-by-cat-ids-array", request -> {
            Set<Integer> ids = ids(request.param("category_ids"));
            JsonObject answer = new JsonObject();
            answer.add("mapping_sub_categories", filter(data, "categories", item -> ids.contains(intOf(item, "parent_id")), 0, 0));
            answer.addProperty("whiteboard_image_path", stringOf(data, "image_path"));
            return answer;
        });
        server.register("get-sub-cats-titles-with-ids-v2", request -> {
            int parentId = request.intParam("id", 0);
            return wrap(data, "data", filter(data, "categories", item -> intOf(item, "parent_id") == parentId, 0, 0));
        });

        // Books and content of a category
        server.register("get-ncrt-content-v4", request -> {
            int limit = request.intParam("limit", 100);
            JsonObject answer = wrap(data, "data", filter(data, "contents", inCategory(request.intParam("id", 0)),
                    request.intParam("max_content_id", 0), limit));
            answer.addProperty("pdf_path", stringOf(data, "pdf_path"));
            answer.addProperty("limit", limit);
            return answer;
        });
        BackendServer.Endpoint categoryContent = request -> wrap(data, "data", filter(data, "contents",
                inCategory(request.intParam("id", 0)), request.intParam("max_content_id", 0), pageLimit(data)));
        server.register("get-ncert-unique-title-by-cat-id", categoryContent);
        server.register("get-next-content-by-cat-id", categoryContent);
        server.register("get-content-id-and-subcat-ids-by-cat-id", request -> {
            JsonArray ids = new JsonArray();
            for (JsonElement item : filter(data, "contents", inCategory(request.intParam("id", 0)), request.intParam("max_content_id", 0), 0)) {
                JsonObject id = new JsonObject();
                id.addProperty("id", intOf(item.getAsJsonObject(), "id"));
                ids.add(id);
            }
            return wrap(data, "data", ids);
        });
        server.register("get-content-by-product-ids-array", request -> {
            Set<Integer> ids = ids(request.param("id_array"));
            return wrap(data, "data", filter(data, "contents", item -> ids.contains(intOf(item, "id")), 0, 0));
        });
        server.register("get-content-by-id", request -> {
            addViewStats(data, request.param("data_view_stats"));
            int id = request.intParam("id", 0);
            JsonObject item = byId(data, "daily_updates", id);
            if (item == null) {
                item = byId(data, "contents", id);
            }
            JsonArray list = new JsonArray();
            if (item != null) {
                list.add(item);
            }
            return wrap(data, "data", list);
        });

        // Daily updates
        server.register("get-ncrt-daily-updates-v4", request -> {
            Set<Integer> categories = ids(request.param("ids"));
            int limit = pageLimit(data);
            JsonObject answer = wrap(data, "data", filter(data, "daily_updates",
                    item -> categories.isEmpty() || categories.contains(intOf(item, "category_id")),
                    request.intParam("max_content_id", 0), limit));
            answer.addProperty("limit_count", limit);
            answer.addProperty("update_pre_url", stringOf(data, "update_pre_url"));
            return answer;
        });
        server.register("get-ncrt-daily-updates-by-ids-array", request -> {
            Set<Integer> categories = ids(request.param("ids_array"));
            return wrap(data, "data", filter(data, "daily_updates", item -> categories.contains(intOf(item, "category_id")),
                    request.intParam("max_content_id", 0), pageLimit(data)));
        });

        // Home page
        server.register("get-homepage-json-by-package-id", request -> {
            JsonObject answer = new JsonObject();
            JsonElement home = data.get("home_json");
            if (home != null && !home.isJsonNull()) {
                answer.addProperty("home_json", home.isJsonPrimitive() ? home.getAsString() : home.toString());
            }
            return answer;
        });

        // Board results (host_fastresult)
        server.register("get-sub-categories-by-category-id", request -> {
            int parentId = request.intParam("parent_id", 0);
            return wrap(data, "data", filter(data, "boards", item -> intOf(item, "parent_id") == parentId, 0, 0));
        });
        server.register("get-result-by-category-id", request -> {
            JsonObject answer = new JsonObject();
            JsonObject results = data.has("results") ? data.getAsJsonObject("results") : new JsonObject();
            JsonElement result = results.get(String.valueOf(request.intParam("category_id", 0)));
            if (result != null) {
                answer.add("data", result);
            }
            return answer;
        });

        // View statistics (host_stats_view)
        server.register("sync-multi-view-stats", request -> {
            if (data.has("stats_sync_down") && data.get("stats_sync_down").getAsBoolean()) {
                throw new IllegalStateException("stats sync down");
            }
            addViewStats(data, request.param("id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        });
    }

    private static Predicate<JsonObject> inCategory(int categoryId) {
        return item -> intOf(item, "category_id") == categoryId;
    }

    private static int pageLimit(JsonObject data) {
        return data.has("page_limit") ? data.get("page_limit").getAsInt() : 20;
    }

    /**
     * The items of data[key] that match, with ids below maxId (when maxId > 0), newest (highest
     * id) first, at most limit of them (when limit > 0).
     */
    private static JsonArray filter(JsonObject data, String key, Predicate<JsonObject> match, int maxId, int limit) {
        List<JsonObject> found = new ArrayList<>();
        if (data.has(key)) {
            for (JsonElement element : data.getAsJsonArray(key)) {
                JsonObject item = element.getAsJsonObject();
                if (match.test(item) && (maxId <= 0 || intOf(item, "id") < maxId)) {
                    found.add(item);
                }
            }
        }
        found.sort((a, b) -> Integer.compare(intOf(b, "id"), intOf(a, "id")));
        JsonArray out = new JsonArray();
        for (JsonObject item : found) {
            if (limit > 0 && out.size() >= limit) {
                break;
            }
            out.add(item);
        }
        return out;
    }

    private static JsonObject byId(JsonObject data, String key, int id) {
        if (data.has(key)) {
            for (JsonElement element : data.getAsJsonArray(key)) {
                if (intOf(element.getAsJsonObject(), "id") == id) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject wrap(JsonObject data, String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(key, value);
        answer.addProperty("image_path", stringOf(data, "image_path"));
        return answer;
    }

    private static int intOf(JsonObject item, String key) {
        try {
            return item.get(key).getAsInt();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String stringOf(JsonObject data, String key) {
        JsonElement value = data.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * Ids sent as "1,2", "[1, 2]" or a single number.
     */
    private static Set<Integer> ids(String value) {
        Set<Integer> ids = new HashSet<>();
        if (value != null) {
            for (String part : value.replaceAll("[\\[\\]\\s\"]", "").split(",")) {
                try {
                    ids.add(Integer.parseInt(part));
                } catch (NumberFormatException e) {
                    // not an id
                }
            }
        }
        return ids;
    }

    /**
     * Adds up the views in a stats payload: one StatsLevelsModel ({levels: [...]}) or an array of
     * them; each level counts its "view_count" (or "count") views, 1 when it has none.
     */
    private static synchronized void addViewStats(JsonObject data, String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(json);
        } catch (Exception e) {
            return;
        }
        JsonArray payloads = new JsonArray();
        if (parsed.isJsonArray()) {
            payloads = parsed.getAsJsonArray();
        } else {
            payloads.add(parsed);
        }
        if (!data.has("view_stats")) {
            data.add("view_stats", new JsonObject());
        }
        JsonObject stats = data.getAsJsonObject("view_stats");
        for (JsonElement payload : payloads) {
            if (!payload.isJsonObject() || !payload.getAsJsonObject().has("levels")) {
                continue;
            }
            for (JsonElement level : payload.getAsJsonObject().getAsJsonArray("levels")) {
                JsonObject item = level.getAsJsonObject();
                String id = String.valueOf(intOf(item, "id"));
                int views = item.has("view_count") ? intOf(item, "view_count") : item.has("count") ? intOf(item, "count") : 1;
                stats.addProperty(id, (stats.has(id) ? stats.get(id).getAsInt() : 0) + views);
            }
        }
    }
}
