package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

/**
 * Endpoints of the backend replacement for one part of the app (see BackendServer): the login
 * SDK's OTP login, sign-up, profile and exam preferences, and the app's saved preferences.
 *
 * Kept in {@code server.data}:
 * <ul>
 * <li>{@code login_users}: array of users ({@code id, name, email, email_verified, mobile, address,
 * about_me, dob, gender, state, postal, photo_url, provider_id, firebase_id}); may be seeded.</li>
 * <li>{@code login_otps}: mobile number to the OTP last generated for it.</li>
 * <li>{@code login_user_preferences}: firebase id to the exams saved on the login screen.</li>
 * <li>{@code user_preferences}: firebase id to the app's preference array (category_ids_json).</li>
 * </ul>
 * Read from the seed: {@code json_data_store} (data_type to the login flow settings object),
 * {@code login_categories} (flat array of {@code id, title, ranking, parent_id}) and optionally
 * {@code user_image_path} (base of relative photo urls).
 */
public final class LoginEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginEndpoints() {
    }

    /** The OTP last generated for the mobile number, or null. */
    public static String otp(BackendServer server, String mobile) {
        synchronized (server.data) {
            JsonElement otp = object(server.data, "login_otps").get(mobile);
            return otp == null ? null : otp.getAsString();
        }
    }

    static void register(BackendServer server) {
        JsonObject data = server.data;
        server.register("get-data-from-json-data-store", request -> {
            synchronized (data) {
                JsonElement settings = object(data, "json_data_store").get(String.valueOf(request.intParam("data_type", 1)));
                if (settings == null || settings.isJsonNull()) {
                    return status(0, "Data not found");
                }
                JsonObject answer = status(1, "Success");
                answer.addProperty("json_data", settings.isJsonPrimitive() ? settings.getAsString() : settings.toString());
                return answer;
            }
        });
        server.register("generate-otp-for-login", request -> {
            String mobile = null;
            try {
                JsonObject otpData = JsonParser.parseString(request.param("otp_data")).getAsJsonObject();
                mobile = otpData.get("mobile").getAsString().trim();
            } catch (Exception e) {
                // answered below as an invalid number
            }
            if (mobile == null || !mobile.matches("\\d{10}")) {
                return status(0, "Invalid mobile number");
            }
            String otp = String.format("%04d", RANDOM.nextInt(10000));
            synchronized (data) {
                object(data, "login_otps").addProperty(mobile, otp);
            }
            return status(1, "OTP sent to " + mobile);
        });
        server.register("validate-otp-for-login", request -> {
            String mobile = trim(request.param("phone_verified"));
            String otp = trim(request.param("user_submitted_otp"));
            synchronized (data) {
                JsonObject otps = object(data, "login_otps");
                if (mobile.isEmpty() || !otps.has(mobile) || !otps.get(mobile).getAsString().equals(otp)) {
                    return status(0, "Invalid OTP");
                }
                otps.remove(mobile);
                String firebaseId = trim(request.param("firebase_id"));
                JsonObject user = firebaseId.isEmpty() ? null : findUser(data, "firebase_id", firebaseId);
                if (user == null) {
                    user = findUser(data, "mobile", mobile);
                }
                if (user == null) {
                    user = newUser(data, firebaseId.isEmpty() ? "otp-" + UUID.randomUUID() : firebaseId);
                }
                user.addProperty("mobile", mobile);
                String categoryIds = trim(request.param("category_ids"));
                if (!categoryIds.isEmpty()) {
                    savePreferences(data, user.get("firebase_id").getAsString(), categoryIds);
                }
                JsonObject answer = userAnswer(data, 1, "Mobile number verified", user);
                answer.add("user_preferences", preferences(data, user.get("firebase_id").getAsString()));
                return answer;
            }
        });
        server.register("login-signup", request -> {
            String firebaseId = trim(request.param("firebase_id"));
            if (firebaseId.isEmpty()) {
                return status(0, "firebase_id is required");
            }
            synchronized (data) {
                JsonObject user = findUser(data, "firebase_id", firebaseId);
                int status = 3;
                String message = "Login successful";
                if (user == null) {
                    user = newUser(data, firebaseId);
                    status = 1;
                    message = "Sign up successful";
                }
                copy(request, user, "name", "name");
                copy(request, user, "email", "email");
                copy(request, user, "photo_url", "photo_url");
                copy(request, user, "provider_id", "provider_id");
                user.addProperty("email_verified", request.intParam("is_verified", 0));
                return userAnswer(data, status, message, user);
            }
        });
        server.register("update-user-profile", request -> {
            synchronized (data) {
                JsonObject user = findUser(data, "id", trim(request.param("id")));
                if (user == null) {
                    return status(0, "User not found");
                }
                for (String key : new String[]{"name", "email", "address", "postal", "dob", "about_me"}) {
                    copy(request, user, key, key);
                }
                for (String key : new String[]{"state", "gender", "email_verified"}) {
                    if (request.param(key) != null) {
                        user.addProperty(key, request.intParam(key, 0));
                    }
                }
                byte[] image = request.files.get("image");
                if (image != null && image.length > 0) {
                    object(data, "login_user_images").addProperty(user.get("id").getAsString(),
                            Base64.getEncoder().encodeToString(image));
                    user.addProperty("photo_url", server.baseUrl(request.alias) + "login-user-image?id="
                            + user.get("id").getAsString() + "&v=" + System.currentTimeMillis());
                }
                return userAnswer(data, 1, "Profile updated", user);
            }
        });
        server.register("login-user-image", request -> {
            synchronized (data) {
                JsonElement image = object(data, "login_user_images").get(trim(request.param("id")));
                return image == null ? null : Base64.getDecoder().decode(image.getAsString());
            }
        });
        server.register("update-profile-for-otp-login", request -> {
            synchronized (data) {
                JsonObject user = findUser(data, "firebase_id", trim(request.param("firebase_id")));
                if (user == null) {
                    return status(0, "User not found");
                }
                copy(request, user, "name", "name");
                copy(request, user, "email", "email");
                if (request.param("state") != null) {
                    user.addProperty("state", request.intParam("state", 0));
                }
                return userAnswer(data, 1, "Details updated", user);
            }
        });
        server.register("get-subcategories-with-map-categories", request -> {
            synchronized (data) {
                String parentId = trim(request.param("parent_id"));
                if (parentId.isEmpty()) {
                    parentId = trim(request.param("id"));
                }
                JsonObject answer = new JsonObject();
                answer.add("data", children(data, parentId, request.intParam("children_level", 1)));
                return answer;
            }
        });
        server.register("save-top-coaching-user-preferences", request -> {
            String firebaseId = trim(request.param("firebase_id"));
            String categoryIds = trim(request.param("category_ids"));
            if (firebaseId.isEmpty() || categoryIds.isEmpty()) {
                return status(0, "Please select an exam");
            }
            synchronized (data) {
                savePreferences(data, firebaseId, categoryIds);
                JsonObject answer = status(1, "Preferences saved");
                answer.add("user_preferences", preferences(data, firebaseId));
                return answer;
            }
        });
        server.register("save-user-preferences", request -> {
            JsonObject answer = new JsonObject();
            String firebaseId = trim(request.param("firebase_id"));
            JsonArray selection;
            try {
                selection = JsonParser.parseString(request.param("category_ids_json")).getAsJsonArray();
            } catch (Exception e) {
                selection = null;
            }
            if (firebaseId.isEmpty() || selection == null) {
                answer.addProperty("success", false);
                return answer;
            }
            synchronized (data) {
                object(data, "user_preferences").add(firebaseId, selection);
            }
            answer.addProperty("success", true);
            return answer;
        });
    }

    private static JsonObject status(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject userAnswer(JsonObject data, int status, String message, JsonObject user) {
        JsonObject answer = status(status, message);
        answer.add("user", user.deepCopy());
        answer.addProperty("user_image_path", data.has("user_image_path") ? data.get("user_image_path").getAsString() : "");
        return answer;
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }

    private static void copy(BackendServer.Request request, JsonObject user, String param, String key) {
        String value = request.param(param);
        if (value != null && !value.isEmpty() && !value.equalsIgnoreCase("null")) {
            user.addProperty(key, value);
        }
    }

    private static JsonObject object(JsonObject data, String key) {
        if (!data.has(key) || !data.get(key).isJsonObject()) {
            data.add(key, new JsonObject());
        }
        return data.getAsJsonObject(key);
    }

    private static JsonArray array(JsonObject data, String key) {
        if (!data.has(key) || !data.get(key).isJsonArray()) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    private static JsonObject findUser(JsonObject data, String key, String value) {
        if (value.isEmpty()) {
            return null;
        }
        for (JsonElement element : array(data, "login_users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.has(key) && !user.get(key).isJsonNull() && user.get(key).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject newUser(JsonObject data, String firebaseId) {
        JsonArray users = array(data, "login_users");
        int id = 0;
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (user.has("id")) {
                id = Math.max(id, user.get("id").getAsInt());
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", id + 1);
        user.addProperty("firebase_id", firebaseId);
        user.addProperty("email_verified", 0);
        user.addProperty("gender", 0);
        user.addProperty("state", 0);
        users.add(user);
        return user;
    }

    private static JsonObject category(JsonObject data, String id) {
        for (JsonElement element : array(data, "login_categories")) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("id").getAsString().equals(id)) {
                return category;
            }
        }
        return null;
    }

    /** Categories under parentId, each with its own children down to the given depth. */
    private static JsonArray children(JsonObject data, String parentId, int level) {
        JsonArray list = new JsonArray();
        for (JsonElement element : array(data, "login_categories")) {
            JsonObject category = element.getAsJsonObject();
            if (category.has("parent_id") && category.get("parent_id").getAsString().equals(parentId)) {
                JsonObject item = new JsonObject();
                item.add("id", category.get("id"));
                item.add("title", category.get("title"));
                item.addProperty("ranking", category.has("ranking") ? category.get("ranking").getAsInt() : 0);
                if (level > 0) {
                    item.add("children", children(data, category.get("id").getAsString(), level - 1));
                }
                list.add(item);
            }
        }
        return list;
    }

    private static void savePreferences(JsonObject data, String firebaseId, String categoryIds) {
        JsonArray selection = new JsonArray();
        for (String id : categoryIds.split(",")) {
            id = id.trim();
            if (id.matches("\\d+")) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Integer.parseInt(id));
                JsonObject category = category(data, id);
                if (category != null && category.has("title")) {
                    item.add("title", category.get("title"));
                }
                selection.add(item);
            }
        }
        object(data, "login_user_preferences").add(firebaseId, selection);
    }

    private static JsonArray preferences(JsonObject data, String firebaseId) {
        JsonElement list = object(data, "login_user_preferences").get(firebaseId);
        return list == null ? new JsonArray() : list.getAsJsonArray().deepCopy();
    }
}
