package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Book files, images and video playlists. Data: "pdf_files" {fileName: PDF text}, "image_files"
 * [fileName] (image files kept with the seed data, stubs/server/seed/), "playlists"
 * [{id, title, videos: [{id, title}]}], "videos" [{id, title}].
 */
final class PdfVideoEndpoints {

    private PdfVideoEndpoints() {
    }

    static void register(BackendServer server) {
        JsonObject files = server.data.has("pdf_files") ? server.data.getAsJsonObject("pdf_files") : new JsonObject();
        for (Map.Entry<String, JsonElement> file : files.entrySet()) {
            byte[] bytes = file.getValue().getAsString().getBytes(StandardCharsets.ISO_8859_1);
            server.register(file.getKey(), request -> bytes);
        }
        JsonArray images = server.data.has("image_files") ? server.data.getAsJsonArray("image_files") : new JsonArray();
        for (JsonElement name : images) {
            Path image = Paths.get("stubs/server/seed", name.getAsString());
            server.register(name.getAsString(), request -> Files.readAllBytes(image));
        }
        server.register("get-playlists-metadata-v2", request -> playlists(server.data, request));
    }

    /** The playlists (with their videos) and the single videos asked for; "[]" when none has any. */
    private static Object playlists(JsonObject data, BackendServer.Request request) {
        JsonArray found = new JsonArray();
        addMatching(data, "playlists", "playlist", ids(request.param("playlist_ids")), found);
        addMatching(data, "videos", "video", ids(request.param("video_ids")), found);
        if (found.size() == 0) {
            return "[]";
        }
        JsonObject answer = new JsonObject();
        answer.add("data", found);
        return answer;
    }

    private static List<String> ids(String csv) {
        return Arrays.asList(csv == null ? new String[0] : csv.replace(" ", "").split(","));
    }

    private static void addMatching(JsonObject data, String key, String type, List<String> ids, JsonArray into) {
        if (!data.has(key)) {
            return;
        }
        for (JsonElement element : data.getAsJsonArray(key)) {
            JsonObject item = element.getAsJsonObject();
            // a playlist without videos has nothing to list
            boolean empty = item.has("videos") && item.getAsJsonArray("videos").size() == 0;
            if (ids.contains(item.get("id").getAsString()) && !empty) {
                JsonObject copy = item.deepCopy();
                copy.addProperty("type", type);
                into.add(copy);
            }
        }
    }
}
