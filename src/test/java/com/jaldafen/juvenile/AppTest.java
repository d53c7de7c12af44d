/*
 * Base class for the app tests. Before each test it makes sure one API server is running on a
 * temporary folder, recopies the sample chapters, sections and settings into that folder, and gets
 * the app's database. After each test it waits for pending disk work, closes the database and
 * clears its singleton. The helpers let a test change what the server returns, switch the network
 * off and on, run code on the disk executor, wait on the main looper or on LiveData, seed rows,
 * launch activities and find views.
 */
package com.jaldafen.juvenile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldafen.juvenile.database.AppDatabase;
import com.jaldafen.juvenile.database.JuvenileChapter;
import com.jaldafen.juvenile.database.Section;
import com.jaldafen.juvenile.util.AppExecutors;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import apiserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the API server replacement of stubs/ (its sample data, fresh for each
 * test) and a fresh database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so once started it is kept for later tests. The folder it serves is dataDir.
     */
    private static HttpServer server;
    private static File dataDir;
    /**
     * The network info found on the first setOnline call, restored whenever the network is
     * switched back on.
     */
    private NetworkInfo connected;
    protected Application app;
    protected AppDatabase db;

    @Before
    public void startApp() throws Exception {
        // Only a test that finds server null starts it and sets api.base.url. Later tests reuse
        // both.
        if (server == null) {
            dataDir = Files.createTempDirectory("api").toFile();
            server = ApiServer.start(dataDir, 0);
            System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
        // Recopied before every test, so a file that serve changed or deleted in one test is back
        // to the sample for the next.
        for (String name : new String[] {"chapters.json", "sections.json", "settings.json"}) {
            Files.copy(Paths.get("stubs/server/data", name), new File(dataDir, name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        app = RuntimeEnvironment.getApplication();
        db = AppDatabase.getInstance(app);
    }

    @After
    public void closeDatabase() throws Exception {
        // Waits for everything queued on the disk executor to finish, so no task uses the database
        // after it closes.
        onDisk(() -> null);
        db.close();
        // Clears the singleton through its field "instance", so the next getInstance builds a new
        // database instead of returning the closed one.
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
    }

    /** Writes a data file of the API server; null removes it. */
    protected static void serve(String name, String json) throws Exception {
        File file = new File(dataDir, name);
        if (json == null) {
            // Files.delete throws NoSuchFileException if the file is already gone, so removing the
            // same file twice fails.
            Files.delete(file.toPath());
        } else {
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        }
    }

    protected void setOnline(boolean online) {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        if (connected == null) {
            // Captured once, before anything is set to null, so going online later restores the
            // real network info.
            connected = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(online ? connected : null);
    }

    /** Runs the main looper, with its frames, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) throws Exception {
        // Runs up to 500 rounds of 20 ms looper time plus a 10 ms sleep, so up to 10 s of looper
        // time and 5 s of sleep. idleFor moves the clock forward, so delayed posts and frames run.
        // If the condition still fails at the end, assertTrue fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs work on the app's disk executor, after what is queued there, and returns its result. */
    protected static <T> T onDisk(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        AppExecutors.getInstance().getDiskIO().execute(task);
        // Waits at most 10 s. A timeout throws TimeoutException, and an exception thrown by work
        // comes out as ExecutionException.
        return task.get(10, TimeUnit.SECONDS);
    }

    /** Observes a DAO's LiveData until its value passes the check. */
    protected static <T> T valueOf(LiveData<T> data, Predicate<T> check) throws Exception {
        AtomicReference<T> value = new AtomicReference<>();
        Observer<T> observer = value::set;
        // observeForever has no lifecycle owner, so the observer must be removed by hand once the
        // value is found.
        data.observeForever(observer);
        // The value must be non-null and pass the check. This skips an early empty list while
        // waiting for, say, one note.
        waitUntil(() -> value.get() != null && check.test(value.get()));
        data.removeObserver(observer);
        return value.get();
    }

    protected void seedChapters() throws Exception {
        onDisk(() -> {
            db.getChapterDao().insertChapters(Arrays.asList(
                    new JuvenileChapter(0, 11, "1", "1-2", "Old chapter one"),
                    new JuvenileChapter(0, 12, "2", "3", "Old chapter two")));
            return null;
        });
    }

    protected void seedSections() throws Exception {
        onDisk(() -> {
            db.getSectionDao().insertSections(Arrays.asList(
                    new Section(1, 1, "Section 1", "Short title", "Details one", 0),
                    new Section(2, 1, "Section 2", "Meaning of words", "Details two", 1),
                    new Section(3, 2, "Section 3", "Safe places", "Details three", 0)));
            return null;
        });
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent that the app's own code sends from an activity. */
    protected static Intent sent(Consumer<Activity> opener) {
        // A plain Activity hosts the call. Robolectric records the started intent instead of
        // opening the screen, and getNextStartedActivity gives null if nothing was started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        opener.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    /** The view of the detail page that shows the section, once it is there. */
    protected static View pageOf(FragmentActivity activity, int sectionId) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Every fragment in the manager must carry a "Section" argument, as
            // SectionPagerAdapter's pages do. Pages with another id or without a view yet are
            // passed over, and null comes back if none matches.
            Section section = (Section) fragment.getArguments().getSerializable("Section");
            if (section.getId() == sectionId && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Lays the list out and gives the row at the position. */
    protected static View row(RecyclerView list, int position) {
        // Measured at exactly 720 by 1280 pixels so the RecyclerView creates its rows. A position
        // that falls outside that area has no holder, and the call below then throws
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
