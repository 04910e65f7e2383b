/*
 * Robolectric tests of FileUploadTaskManager sending image batches to the local test server and
 * reporting back through a FilesUploadListener. The listener turns each callback into a string in
 * events, so a test can compare the order of results, "complete" and "cancel" in one list. setUp
 * starts the server, signs in, and clears the singleton so each test gets a manager built on its
 * own application. The last test covers getValueString, which reads one value from a string of
 * "&"-joined pairs.
 */
package net.sytador.qsm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.TestSeller;
import net.sytador.qsm.camera.data.CallbackData;

@RunWith(RobolectricTestRunner.class)
public class FileUploadTaskManagerTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Results are logged as "index/total result", so the second of three files answered OK gives
     * "2/3 OK", and a null map gives "2/3 null".
     */
    private final FileUploadTaskManager.FilesUploadListener listener = new FileUploadTaskManager.FilesUploadListener() {
        @Override
        public void onComplete() {
            events.add("complete");
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }

        @Override
        public void onResult(int total, int index, HashMap map) {
            events.add(index + "/" + total + " " + (map == null ? null : map.get("result")));
        }
    };
    private FileUploadTaskManager manager;
    /**
     * One fixed set of upload parameters is shared by every request in these tests.
     */
    private final CallbackData data = new CallbackData("1048576", "review", "", "onUpload", "1440", "1440", false, "");

    @Before
    public void setUp() throws Exception {
        TestSeller.server();
        TestSeller.signIn("master");
        // a singleton: drop the one holding an earlier test's application
        Field instance = FileUploadTaskManager.class.getDeclaredField("ourInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // With the static field cleared, getInstance builds a new manager on this test's
        // application context.
        manager = FileUploadTaskManager.getInstance(QsmApplication.sAppContext);
    }

    private ArrayList<String> images(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(QsmApplication.sAppContext.getCacheDir(), "img" + i + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                // A width of 40 + i makes every file a different real JPEG: img2.jpg is 42 by 30
                // pixels.
                Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(file.getPath());
        }
        return paths;
    }

    @Test
    public void threeImagesReportEachResultThenCompletion() throws Exception {
        manager.requestUploadImagesFixedParams(data, images(3), listener);
        // Uploads answer off the main thread, so the main looper is pumped until the completion
        // callback has been logged.
        TestSeller.idleUntil(() -> events.contains("complete"));
        // Every file is reported in index order, and completion comes only after the last result.
        assertEquals(Arrays.asList("1/3 OK", "2/3 OK", "3/3 OK", "complete"), events);
    }

    /** An empty or vanished entry is passed over, and a second batch started meanwhile keeps to its own queue. */
    @Test
    public void skippedEntriesAndAnOverlappingBatchEachComplete() throws Exception {
        ArrayList<String> paths = images(3);
        // Four entries are passed: a real file, an empty path, a real file and a path that does
        // not exist. Only the two real files are reported, as 1/4 and 2/4, while the total still
        // counts all four entries.
        ArrayList<String> first = new ArrayList<>(Arrays.asList(paths.get(0), "", paths.get(1), paths.get(0) + ".gone"));
        manager.requestUploadImagesFixedParams(data, first, listener);
        // The second batch is started before the first has finished, so the two batches run at the
        // same time.
        manager.requestUploadImagesFixedParams(data, new ArrayList<>(paths.subList(2, 3)), listener);
        TestSeller.idleUntil(() -> events.stream().filter("complete"::equals).count() == 2);
        // The two batches interleave in no fixed order, so events is sorted before comparing; "1/1
        // OK" sorts ahead of "1/4 OK".
        Collections.sort(events);
        assertEquals(Arrays.asList("1/1 OK", "1/4 OK", "2/4 OK", "complete", "complete"), events);
    }

    /** Cancel is reported at once; answers already under way never complete the cancelled queue. */
    @Test
    public void cancelAllReportsCancelAndNeverCompletes() throws Exception {
        manager.requestUploadImagesFixedParams(data, images(3), listener);
        // Cancel comes straight after the request, before any upload can have answered.
        manager.cancelAll();
        assertEquals("cancel", events.get(0));
        // The main looper is pumped for about half a second, so any late answer would have had
        // time to post a completion.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(events.contains("complete"));
    }

    @Test
    public void pageParamsAreReadFromTheirPairs() {
        // The key may sit in a later pair, may carry an empty value (which gives ""), or may be
        // the only pair.
        assertEquals("video", FileUploadTaskManager.getValueString("size=10&ext=video", "ext"));
        assertEquals("", FileUploadTaskManager.getValueString("ext=&size=10", "ext"));
        assertEquals("video", FileUploadTaskManager.getValueString("ext=video", "ext"));
    }
}
