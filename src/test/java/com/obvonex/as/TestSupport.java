package com.obvonex.as;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.DataServer;

/**
 * The server stand-in on the port that Constants.BASE_URL names in tests, serving a copy of the
 * sample data that a test may change; and waiting for the app's background work.
 */
public final class TestSupport {

    private static HttpServer server;
    private static File data;
    private static final Map<String, byte[]> originals = new HashMap<>();

    /** Starts the server once; call it from @BeforeClass, so that the app's start reaches it. */
    public static void startServer() throws IOException {
        if (server != null) {
            return;
        }
        data = Files.createTempDirectory("quiz-data").toFile();
        Path sample = new File(System.getProperty("data")).toPath();
        try (var files = Files.walk(sample)) {
            for (Path path : (Iterable<Path>) files::iterator) {
                Path copy = data.toPath().resolve(sample.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        server = DataServer.start(data, Integer.getInteger("server.port"));
    }

    /** Replaces one data file until restoreData(). */
    public static void writeData(String name, String json) throws IOException {
        Path path = data.toPath().resolve(name);
        originals.putIfAbsent(name, Files.readAllBytes(path));
        Files.write(path, json.getBytes(StandardCharsets.UTF_8));
    }

    public static void restoreData() throws IOException {
        for (Map.Entry<String, byte[]> entry : originals.entrySet()) {
            Files.write(data.toPath().resolve(entry.getKey()), entry.getValue());
        }
        originals.clear();
    }

    /** Runs the main looper until done is true (an exception counts as not yet), for at most 10 s. */
    public static void await(Callable<Boolean> done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                if (Boolean.TRUE.equals(done.call())) {
                    return;
                }
            } catch (Exception notYet) {
                // not yet
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The texts of each row that the list shows, a row's TextViews joined by " | ". */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> parts = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    parts.add(text);
                }
            }
        }
        return String.join(" | ", parts);
    }
}
