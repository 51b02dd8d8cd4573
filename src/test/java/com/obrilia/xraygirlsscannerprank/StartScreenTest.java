/*
 * Drives StartScreen, SelectImage and MainActivity under Robolectric against a local AdServer,
 * which the JVM's HTTP proxy settings send every plain-http request to. Each test gives the server
 * its own copy of the ad list, and the served config id is derived from that file's bytes, so
 * editing the copy changes the id. AsyncTasks queue on a paused executor and run only when
 * finishTasks drains them along with the main looper, which keeps each launch deterministic. The
 * tests cover ad download, storage, offline display, click reports, the first-launch report, the
 * alarm's config check and the photo flow.
 */
package com.obrilia.xraygirlsscannerprank;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrilia.xraygirlsscannerprank.database.AppsAdTable;
import com.obrilia.xraygirlsscannerprank.database.SaveConfigId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * The ad names in the order the tests expect the six slots to show them, both after a download
     * and from storage.
     */
    static final List<String> SIX_ADS = Arrays.asList("Torch Light", "Hair Cut Prank", "Fingerprint Lock Prank",
            "Ghost Camera", "Lie Detector Prank", "Voice Changer");
    /**
     * The text views of the six ad slots, slot 1 first; shownNames reads them in this order.
     */
    static final int[] NAMES = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6};

    Application app = RuntimeEnvironment.getApplication();
    /**
     * AsyncTasks given to this executor wait until runAll instead of running on a background
     * thread at an unknown time.
     */
    PausedExecutorService executor = new PausedExecutorService();
    /**
     * A per-test copy of the ad list, so an edit in one test never reaches the next.
     */
    Path list;
    AdServer server;

    @Before
    public void startServer() throws IOException {
        list = Files.createTempFile("ads", ".tsv");
        // Copying keeps stubs/server/ads.tsv unchanged when a test rewrites the list.
        Files.copy(Paths.get("stubs/server/ads.tsv"), list, StandardCopyOption.REPLACE_EXISTING);
        // Port 0 lets the OS pick a free port, which port() reads back for the proxy setting.
        server = new AdServer(0, list);
        // With these properties set, HttpURLConnection sends each plain-http request to this
        // server whatever its host, so the app's URLs need no change.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // From here on, every AsyncTask runs on the paused executor; reset in stopServer undoes
        // this so it does not leak into other tests.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void stopServer() throws IOException {
        server.stop();
        ShadowPausedAsyncTask.reset();
        Files.delete(list);
    }

    /**
     * setup runs create, start, resume and visible, then every queued task runs, so the screen
     * shows the results of its network work.
     */
    StartScreen launch() {
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        finishTasks();
        return screen;
    }

    void finishTasks() {
        // A task's onPostExecute runs on the looper and may queue another task, so the looper and
        // the executor are drained in turn until runAll reports that no task ran.
        do {
            shadowOf(getMainLooper()).idle();
        } while (executor.runAll() > 0);
    }

    static List<String> shownNames(StartScreen screen) {
        List<String> names = new ArrayList<>();
        for (int id : NAMES) {
            names.add(((TextView) screen.findViewById(id)).getText().toString());
        }
        return names;
    }

    void goOffline() {
        // A null active network is what ConnectionDetector reads as offline; it affects only
        // checks made after this call.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    void fireAlarm() throws Exception {
        // Sends the PendingIntent of the next scheduled alarm as if the alarm fired, which needs
        // the launch to have scheduled one, then drains the receiver's check task.
        shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().operation.send();
        finishTasks();
    }

    @Test
    public void launchShowsStartScreenAndHandsLifecycleToAdSdk() {
        ActivityController<StartScreen> controller = Robolectric.buildActivity(StartScreen.class).setup();
        StartScreen screen = controller.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageView1).getVisibility());
        assertNotNull(screen.findViewById(R.id.AdContainer1));
        // Without finishTasks the queued tasks never run, so the ad area is still hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.relative).getVisibility());
        controller.pause();
        screen.onBackPressed();
        List<String> calls = new ArrayList<>();
        // The ad SDK's calls are checked through its log lines: one load plus each lifecycle call
        // the activity forwards.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartAppAd")) {
            calls.add(item.msg);
        }
        assertTrue(calls.containsAll(Arrays.asList("loadAd", "onResume", "onPause", "onBackPressed")));
        assertFalse(ShadowLog.getLogsForTag("StartAppSDK").isEmpty());
    }

    @Test
    public void firstLaunchIsReportedOnce() throws InterruptedException {
        launch();
        // Polls up to 5 seconds for the first report, so the second launch is judged only after
        // the first has arrived; 500 ms then gives any second report time to arrive.
        for (int i = 0; i < 50 && server.reports.isEmpty(); i++) {
            Thread.sleep(100);
        }
        launch();
        Thread.sleep(500);
        assertEquals(1, server.reports.size());
        assertTrue(server.reports.get(0).contains("package=com.obrilia.xraygirlsscannerprank&imei=123456&version=1.0&"));
    }

    @Test
    public void downloadStoresAndShowsSixAdsThenStoredOnesShowOffline() throws IOException {
        StartScreen screen = launch();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relative).getVisibility());
        assertEquals(SIX_ADS, shownNames(screen));
        // The test expects the sixth slot's icon to be 48 pixels wide, which shows the last icon
        // was fetched and decoded too, not just the first.
        assertEquals(48, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv6)).getDrawable()).getBitmap().getWidth());
        assertEquals(6, new AppsAdTable().Count(app));
        assertNotNull(new SaveConfigId().getConfigId(app));
        // Java serialization throws NotSerializableException unless the screen's appadbean list
        // and every bean in it can be written.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(screen.appadbean);

        // With the server stopped every request fails, so this launch can show only what the first
        // launch stored.
        server.stop();
        StartScreen stored = launch();
        assertEquals(View.VISIBLE, stored.findViewById(R.id.relative).getVisibility());
        assertEquals(SIX_ADS, shownNames(stored));
        assertNotNull(((ImageView) stored.findViewById(R.id.iv1)).getDrawable());
    }

    @Test
    public void offlineLaunchWithEmptyTableFetchesNothing() {
        goOffline();
        StartScreen screen = launch();
        assertEquals(View.GONE, screen.findViewById(R.id.relative).getVisibility());
        // requests records every path the server saw; the ad list path must be absent, so the
        // offline launch made no download attempt.
        assertFalse(server.requests.contains("/ads/phpservice.php"));
    }

    @Test
    public void unreachableAdServerLeavesAdAreaHidden() {
        server.stop();
        // A refused connection on the download leaves the screen hidden and the table empty, with
        // no ads partly stored.
        assertEquals(View.GONE, launch().findViewById(R.id.relative).getVisibility());
        assertEquals(0, new AppsAdTable().Count(app));
    }

    @Test
    public void tapOnAdOpensItAndReportsClickOnBothPaths() {
        StartScreen downloaded = launch();
        // iv2 is the second ad's icon; tapping it must open that ad's store page as a browsable
        // VIEW intent.
        downloaded.findViewById(R.id.iv2).performClick();
        Intent opened = shadowOf(downloaded).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.haircut", opened.getDataString());

        // The second launch is the stored path of the test's name; tapping a name (tv6) rather
        // than an icon must open the sixth ad.
        StartScreen stored = launch();
        stored.findViewById(R.id.tv6).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.voicechanger",
                shadowOf(stored).getNextStartedActivity().getDataString());
        // Draining runs any queued click report before the counts are read; the test expects slno
        // 12 and 17, one click each, and nothing else.
        finishTasks();
        assertEquals(Integer.valueOf(1), server.clicks.get("12"));
        assertEquals(Integer.valueOf(1), server.clicks.get("17"));
        assertEquals(2, server.clicks.size());
    }

    @Test
    public void tapOffline() {
        StartScreen screen = launch();
        // Going offline only after launch lets the ads show first; the tap must then show the
        // toast, open nothing and report nothing.
        goOffline();
        screen.findViewById(R.id.tv1).performClick();
        finishTasks();
        assertEquals("Please Enable Internet to Install the App", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(server.clicks.isEmpty());
    }

    @Test
    public void alarmDropsStoredAdsOnlyWhenConfigChanges() throws Exception {
        launch();
        // The list file is unchanged, so the config id matches and all six stored ads stay.
        fireAlarm();
        assertEquals(6, new AppsAdTable().Count(app));

        // Changing any byte changes the config id that the server derives from the file, so
        // renaming one ad is enough for the next alarm to see a new id.
        Files.writeString(list, Files.readString(list).replace("Torch Light", "Torch Light Pro"));
        fireAlarm();
        assertEquals(0, new AppsAdTable().Count(app));
        assertNull(new SaveConfigId().getConfigId(app));
        // With the ads and the id cleared, a fresh launch downloads again and shows the renamed ad
        // first.
        assertEquals("Torch Light Pro", shownNames(launch()).get(0));

        server.stop();
        // With the server down the fetch throws and is only logged, so the ads stored by the last
        // launch stay.
        fireAlarm();
        assertEquals(6, new AppsAdTable().Count(app));
    }

    /**
     * The device's media provider: for an app targeting below 30 the framework has it scan a camera's
     * file output and passes on the Uri it gives, here the file's own.
     */
    public static class MediaScanner extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            // arg is taken as the file's path, and the provider returns that path as a file Uri.
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void startButtonTakesPhotoAndShowsItAsXray() throws IOException {
        // Registering under MediaStore.AUTHORITY sends the framework's scan call to MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        // imageView1 is the start button; tapping it must start SelectImage.
        screen.findViewById(R.id.imageView1).performClick();
        Intent select = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectImage.class.getName(), select.getComponent().getClassName());

        // Building SelectImage from the started intent gives it exactly what StartScreen sent.
        SelectImage selectImage = Robolectric.buildActivity(SelectImage.class, select).setup().get();
        selectImage.findViewById(R.id.takePhoto).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(selectImage).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1888, camera.requestCode);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Clearing drops the camera intent, so later checks see only what the result starts.
        shadowOf(selectImage).clearNextStartedActivities();

        // A cancelled result must start nothing.
        shadowOf(selectImage).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(selectImage).getNextStartedActivity());

        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            // Writes a 30 by 20 image to the output file, as the camera app would, so
            // MainActivity's decode can be checked by size.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with null data is enough, because SelectImage uses its saved Uri and not the
        // result intent.
        shadowOf(selectImage).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent show = shadowOf(selectImage).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(photo, show.getParcelableExtra("imageUri"));

        ImageView xray = (ImageView) Robolectric.buildActivity(MainActivity.class, show).setup().get()
                .findViewById(R.id.xrayImage);
        Bitmap shown = ((BitmapDrawable) xray.getDrawable()).getBitmap();
        // The bitmap keeps the file's 30 by 20 size, and the inversion is a filter on the view,
        // not a change to its pixels.
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
        assertTrue(xray.getColorFilter() instanceof ColorMatrixColorFilter);
    }
}
