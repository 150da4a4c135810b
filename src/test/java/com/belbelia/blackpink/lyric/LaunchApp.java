/*
 * Starts the app the way its users do, hosted by Robolectric: `mvn -B test -Dtest=LaunchApp`.
 * It launches SplashActivity from the launcher's intent, runs its tasks until MainActivity shows
 * and prints what the main screen lists; then it serves stubs/files as the file host on this
 * machine and launches again, so that the update path runs. The tests share its helpers.
 */
package com.belbelia.blackpink.lyric;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belbelia.blackpink.lyric.ads.AdsManager;
import com.belbelia.blackpink.lyric.database.DBProxy;
import com.belbelia.blackpink.lyric.observable.SearchObservable;
import com.belbelia.blackpink.lyric.ui.activity.MainActivity;
import com.belbelia.blackpink.lyric.ui.activity.SplashActivity;
import com.belbelia.blackpink.lyric.ui.fragment.AlbumFragment;
import com.belbelia.blackpink.lyric.ui.fragment.SongFragment;
import com.belbelia.blackpink.lyric.util.NavMenuUtil;
import com.belbelia.blackpink.lyric.util.SharedPreferenceUtil;
import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    private static PausedExecutorService sExecutor;
    private static HttpServer sHost;
    private static int sPort;
    private static Path sRoot;

    @Test
    public void start() throws Exception {
        freshProcess();
        show("First launch", launchToMain());
        serve(Paths.get("stubs", "files"));
        show("Second launch, after the update from the file host", launchToMain());
    }

    private static void show(String title, MainActivity main) {
        System.out.println("== " + title);
        System.out.println("Songs:  " + names(list(main, SongFragment.class)));
        System.out.println("Albums: " + names(list(main, AlbumFragment.class)));
    }

    /**
     * Drops the app's singletons and Glide, as a new process would have none, and runs AsyncTasks
     * on an executor that runTasks drives.
     */
    public static void freshProcess() throws Exception {
        for (Class<?> type : new Class<?>[] {DBProxy.class, AdsManager.class, SearchObservable.class,
                SharedPreferenceUtil.class, NavMenuUtil.class}) {
            java.lang.reflect.Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        AdsManager.intersAds = null;
        Glide.tearDown();
        sExecutor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(sExecutor);
    }

    /**
     * Serves the files of root on a loopback port as the file host, and points the app at it; the
     * first call must come before the app first asks the host, as JSONParser reads the address once.
     */
    public static void serve(Path root) throws Exception {
        sRoot = root;
        if (sHost != null) {
            return;
        }
        sHost = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), sPort), 0);
        sHost.createContext("/", exchange -> {
            Path file = sRoot.resolve(exchange.getRequestURI().getPath().substring(1));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : "not found".getBytes();
            exchange.sendResponseHeaders(Files.isRegularFile(file) ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        sHost.start();
        sPort = sHost.getAddress().getPort();
        System.setProperty("lyric.files.url",
                "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + sPort);
    }

    /**
     * Takes the file host down; the next serve brings it back on the same port.
     */
    public static void stopHost() {
        sHost.stop(0);
        sHost = null;
    }

    /**
     * Runs queued AsyncTasks and main-looper messages, moving the looper's clock on by a frame and
     * pausing for other threads, until done holds; fails after five seconds.
     */
    public static void runTasks(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            sExecutor.runAll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts SplashActivity from the launcher's intent and runs its tasks until it starts the next
     * screen.
     */
    public static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        runTasks(() -> shadowOf(app).peekNextStartedActivity() != null);
        return splash;
    }

    public static MainActivity launchToMain() {
        launch();
        return open(MainActivity.class);
    }

    /**
     * Takes the next started intent, checks that it is for type and creates that screen from it.
     */
    public static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (RecyclerView) fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Creates and binds the row at position through the list's own adapter.
     */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /**
     * The names that the list's rows show.
     */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View item = row(list, i).itemView;
            TextView name = item.findViewById(R.id.tv_name);
            if (name == null) {
                name = item.findViewById(R.id.tv_album_name);
            }
            names.add(name.getText().toString());
        }
        return names;
    }
}
