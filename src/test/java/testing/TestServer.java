/*
 * Gives Robolectric tests one shared BackendServer built from merged seed JSON, plus helpers that
 * drive the app as a user would. start prepares per-test process state (the FileProvider cache,
 * library content providers and the package signature) and then calls get. get creates and starts
 * the server only on its first successful call and publishes its host in the config.host system
 * property. seed reads the seed files in name order and folds them together through merge.
 * waitUntil pumps the main looper until a condition holds, startNext launches the next requested
 * activity of a given class, and visibleTexts walks the view tree collecting the text on screen.
 */
package testing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The backend replacement, started once per run on a free 127.0.0.1 port with the shipped seed
 * data, and the small steps tests take to drive the app as a user would.
 */
public final class TestServer {

    /**
     * Null until get first succeeds; after that one server serves every test in this JVM, and
     * nothing here stops it.
     */
    private static BackendServer server;

    private TestServer() {
    }

    /**
     * Starts the server (once), points the app's config host setting at it and gives the app the
     * signing certificate and the started library providers a device would have. FileProvider's
     * static path cache is cleared, as a fresh process has it, since each test has its own files.
     */
    public static synchronized BackendServer start() {
        Context app = RuntimeEnvironment.getApplication();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        PackageInfo info = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Replaces the whole signature array on the package's mutable info, so code that reads
        // this package's signatures sees exactly one.
        info.signatures = new Signature[]{new Signature("0123456789abcdef")};
        return get();
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                // If seed or start throws, server stays null and the next call tries again; the
                // cause is wrapped in an IllegalStateException.
                server = new BackendServer(seed()).start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Set only after a successful start, and so only once per JVM.
            System.setProperty("config.host", server.configHost());
        }
        return server;
    }

    /**
     * The shipped data: every stubs/server/seed/*.json, merged (objects key by key, arrays joined),
     * so each part of the app keeps its data in its own file.
     */
    public static JsonObject seed() throws IOException {
        JsonObject seed = new JsonObject();
        // The relative path resolves against the working directory; only .json files directly in
        // that folder are read.
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/server/seed"), "*.json")) {
            List<Path> sorted = new ArrayList<>();
            files.forEach(sorted::add);
            // Sorting fixes the merge order by file name, so where two files give a key values of
            // different kinds, the later file wins.
            Collections.sort(sorted);
            for (Path file : sorted) {
                // Each file must hold a JSON object at its top, since Gson's getAsJsonObject
                // throws IllegalStateException otherwise; with no files the result is an empty
                // object.
                merge(seed, JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
        return seed;
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            JsonElement old = into.get(entry.getKey());
            // Example: into {"a":{"x":1},"l":[1],"s":1} and from {"a":{"y":2},"l":[2],"s":"b"}
            // give {"a":{"x":1,"y":2},"l":[1,2],"s":"b"}; joined arrays keep duplicates.
            if (old != null && old.isJsonObject() && entry.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), entry.getValue().getAsJsonObject());
            } else if (old != null && old.isJsonArray() && entry.getValue().isJsonArray()) {
                old.getAsJsonArray().addAll(entry.getValue().getAsJsonArray());
            } else {
                // New keys, plain values and mismatched kinds, such as an object meeting an array,
                // all take the value from the later file.
                into.add(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Runs the main looper, letting background and HTTP work finish, until the condition holds. */
    public static boolean waitUntil(BooleanSupplier condition) {
        // The deadline is 10 seconds of wall time; a false result means time ran out or the thread
        // was interrupted.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // idle runs every main-looper task that is due now; the condition is checked only
            // after that, so even a condition that is already true costs one idle.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The pause lets other threads, such as HTTP work, progress before the next pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Starts the activity the app last asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Each getNextStartedActivity call removes one intent from the queue, so intents for other
        // classes ahead of the wanted one are dropped for good.
        while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("not started: " + type.getName());
        }
        // setup takes the activity through create, start, resume and making it visible before it
        // is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        waitUntil(() -> false == Shadows.shadowOf(Looper.getMainLooper()).isIdle());
        return controller.get();
    }

    /** The texts a user sees on the screen, in order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE hides its whole subtree, so its children are skipped
        // too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews as well and are included; empty text is left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child index order, so a parent's own text comes before its
            // children's.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
