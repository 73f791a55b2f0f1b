package com.pelnerex.mcqnotes;

import android.graphics.Bitmap;
import android.view.View;

import com.pelnerex.mcqnotes.activities.MainActivity;
import com.pelnerex.mcqnotes.d.RetrofitClient;
import com.pelnerex.mcqnotes.database.McqDatabase;
import com.pelnerex.mcqnotes.utils.AppPrefs;
import com.pelnerex.mcqnotes.utils.ContentLoader;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as tests start it: each test gets a fresh application, so the app's static caches are
 * cleared, and api_url points at the stub content server (or at what a subclass's apiUrl gives) before
 * NotesMcqApplication.onCreate runs.
 */
public class TestApp extends NotesMcqApplication {
    public static ContentServer server;

    /**
     * The content server's base URL that the app is given.
     */
    protected String apiUrl() {
        return server.url();
    }

    @Override
    public void onCreate() {
        try {
            if (server == null) {
                server = new ContentServer();
                // Retrofit posts callbacks to the main thread only when it sees Android's VM; the
                // JVM under Robolectric would run them on OkHttp's threads instead.
                String vm = System.getProperty("java.vm.name");
                System.setProperty("java.vm.name", "Dalvik");
                Class.forName("retrofit2.Platform", true, getClassLoader());
                System.setProperty("java.vm.name", vm);
            }
            for (String[] f : new String[][]{{McqDatabase.class.getName(), "instance"}, {McqDatabase.class.getName(), "database"},
                    {AppPrefs.class.getName(), "prefs"}, {RetrofitClient.class.getName(), "retrofit"}}) {
                Field field = Class.forName(f[0]).getDeclaredField(f[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        MainActivity.errorDialogShown = false;
        getSharedPreferences(getPackageName(), 0).edit()
                .putString("api_url", apiUrl()).commit();
        super.onCreate();
    }

    /**
     * Downloads the three kinds of content as MainActivity's first start does.
     */
    public static void download() {
        ContentLoader.loadNotesList(null);
        ContentLoader.loadNotesContent(null);
        ContentLoader.loadMcqContent(null);
        NotesMcqApplication app = getApplicationInstance();
        if (!waitUntil(() -> AppPrefs.isNotesList(app) && AppPrefs.isNotesContent(app) && AppPrefs.isMcqContent(app)))
            throw new AssertionError("content not downloaded");
    }

    /**
     * Runs the step, then on this thread the background half of each AsyncTask that the step
     * started; their results wait on the main looper until the caller lets it run.
     */
    public static void runBackgroundOnly(Runnable step) {
        List<Runnable> started = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(started::add);
        step.run();
        ShadowPausedAsyncTask.overrideExecutor(null);
        started.forEach(Runnable::run);
    }

    /**
     * Runs the main looper for a moment, so that background work and its results come in.
     */
    public static void settle() {
        waitUntil(() -> false, 300);
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static boolean waitUntil(BooleanSupplier condition) {
        return waitUntil(condition, 10000);
    }

    private static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Draws the activity's window at 480x800 into target/screens/NAME.png (needs NATIVE graphics).
     */
    public static void screenshot(android.app.Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
