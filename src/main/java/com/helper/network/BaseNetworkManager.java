/*
 * Parses a JSON response into a typed value and hands it to a callback, either alone or together
 * with two optional string fields read from the same top-level object. Both entry points go
 * through parseObject, which rejects null or empty text and requires a top-level object, and then
 * through parse, which reads one key and maps it through the shared Gson. Any exception on the way
 * goes to onFailure. onSuccess runs only after every step has succeeded, so the callback gets
 * exactly one of the two calls.
 */
package com.helper.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.helper.util.GsonParser;

import java.lang.reflect.Type;

public class BaseNetworkManager {

    /**
     * Public and non-final, so callers can change which field the second parseConfigData reads as
     * imagePath.
     */
    public static String keyImagePath = "image_path";
    public static String keyPdfPath = "pdf_path";
    private static final String KEY_DATA = "data";
    private static final String KEY_PACKAGE_NAME = "package_name";

    public interface ParserConfigDataSimple<T> {
        void onSuccess(T data);

        void onFailure(Exception e);
    }

    public interface ParserConfigData<T> {
        void onSuccess(T data, String packageName, String imagePath);

        void onFailure(Exception e);
    }

    public static <T> void parseConfigData(String json, Type type, ParserConfigDataSimple<T> callback) {
        T value;
        try {
            value = parse(parseObject(json), KEY_DATA, type);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(value);
    }

    /**
     * The value comes from the caller's key rather than "data". package_name and the image path
     * are optional and arrive as null when they are absent.
     */
    public static <T> void parseConfigData(String json, String key, Type type, ParserConfigData<T> callback) {
        T value;
        String packageName;
        String imagePath;
        try {
            JsonObject object = parseObject(json);
            value = parse(object, key, type);
            packageName = getString(object, KEY_PACKAGE_NAME);
            imagePath = getString(object, keyImagePath);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        // onSuccess is called outside the try, so an exception thrown by the callback itself
        // reaches the caller instead of becoming an onFailure call.
        callback.onSuccess(value, packageName, imagePath);
    }

    private static JsonObject parseObject(String json) {
        if (json == null || json.isEmpty()) {
            throw new IllegalArgumentException("Empty response");
        }
        // Valid JSON that is an array or a primitive, such as "[1]", makes getAsJsonObject throw,
        // and the callers report that through onFailure.
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private static <T> T parse(JsonObject object, String key, Type type) {
        JsonElement data = object.get(key);
        // The data may also come as a JSON string holding the list.
        if (data != null && data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
            String text = data.getAsString();
            // An empty string counts as a missing key. For example, "data":"[1,2]" is parsed again
            // into the array [1,2].
            data = text.isEmpty() ? null : JsonParser.parseString(text);
        }
        if (data == null || data.isJsonNull()) {
            throw new IllegalStateException("No data");
        }
        T value = GsonParser.getGson().fromJson(data, type);
        if (value == null) {
            throw new IllegalStateException("No data");
        }
        return value;
    }

    private static String getString(JsonObject object, String key) {
        JsonElement element = key == null ? null : object.get(key);
        // Numbers and booleans come back as text, so 5 gives "5". Objects, arrays and JSON null
        // give null.
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }
}
