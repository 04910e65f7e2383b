/*
 * Robolectric tests that drive WebActivity through its "sytador" JavaScript bridge the way a page
 * would. They cover login, gallery and camera image uploads, the size limit, cancelling an upload,
 * and video upload. Each test opens a URL, takes the bridge from the WebView, calls a bridge
 * method, answers any started activity through Robolectric shadows, and then reads the last
 * evaluated script to see what the page was told. setUp starts the test server, signs in the
 * master seller, clears the upload manager singleton, prepares the web controller and grants
 * storage permission.
 */
package net.sytador.qsm.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import net.sytador.qlibrary.web.QooJsBridge;
import net.sytador.qsm.R;
import net.sytador.qsm.TestSeller;
import net.sytador.qsm.activity.MainActivity;
import net.sytador.qsm.camera.VideoProgressDialog;
import net.sytador.qsm.util.FileUploadTaskManager;
import net.sytador.qsm.util.ImageUtils;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private String base;
    private String key;
    private WebActivity activity;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        base = TestSeller.server();
        key = TestSeller.signIn("master");
        // the upload manager is a singleton: drop the one holding an earlier test's application
        Field instance = FileUploadTaskManager.class.getDeclaredField("ourInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The web controller is prepared on the application before any WebActivity is built.
        WebviewHoler.initWebController(RuntimeEnvironment.getApplication());
        // Storage permission is granted for every test; the camera test also grants CAMERA itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private QooJsBridge open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url);
        // setup() moves the activity through create, start and resume, so the WebView exists and
        // has loaded the URL.
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        webView = WebviewHoler.getWebView(activity);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The bridge object is fetched under the name the activity registers it with.
        return (QooJsBridge) shadowOf(webView).getJavascriptInterface("sytador");
    }

    private String js() {
        // This is null until the activity has evaluated a script, which is how the tests tell that
        // the page was never called back.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private File jpeg(String name, int orientation) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // The orientation tag is written into the file itself, so ROTATE_90 marks a stored 300 by
        // 200 image as a portrait.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    /** The page asks for a gallery upload; the gallery answers with the file. */
    private void pick(QooJsBridge bridge, String params, File file, int requestCode) {
        bridge.uploadReviewImage(params, "onUpload", "up1", "G");
        // Idling runs the work that the bridge call posted, so the gallery request has been
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        // The gallery answer carries the picked file's Uri as its data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void loginPageBridgeCallStoresTheLoginAndOpensMain() {
        QooJsBridge bridge = open(base + "/GMKT.INC.Gsm.Web/Mobile/Login.aspx");
        QsmPrefLogin login = QsmPrefLogin.getInstance(activity);
        // The login is cleared first, so anything stored afterwards can only come from the bridge
        // call.
        login.resetLoginState();

        bridge.saveLoginKeyValue(key, false, "{\"userName\":\"Kim\",\"accountType\":\"MASTER\"}");
        // Work posted by the bridge runs only once the main looper has been idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(key, login.getLoginKeyValue());
        assertFalse(login.isKeepLogin());
        assertEquals("Kim", login.getLoginInfoValue().getUserName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking checks that both task flags are set and ignores any other flags.
        assertEquals(flags, next.getFlags() & flags);
        assertTrue(activity.isFinishing());
    }

    /** A plain and a portrait (EXIF 6) JPEG: the page hears OK, the stored path and the uploaded sizes. */
    @Test
    public void galleryImageIsRotatedUploadedAndReportedToThePage() throws Exception {
        QooJsBridge bridge = open(base + "/review");
        // The page passes its options as "&"-joined pairs, the same form that getValueString
        // reads.
        String params = "size=1048576&ext=image&folder=review&key=" + key;
        // Request code 11 is the gallery request for images; the camera uses 10 and a video pick
        // uses 14.
        pick(bridge, params, jpeg("plain.jpg", ExifInterface.ORIENTATION_NORMAL), 11);
        TestSeller.idleUntil(() -> js() != null);
        // The script reports OK, a stored path, the id given to the bridge, a number, and then the
        // width and height, here 300 and 200.
        assertTrue(js(), js().matches("javascript:onUpload\\('OK', '[^']+', 'up1', '\\d+', '300', '200', .*"));

        pick(bridge, params, jpeg("portrait.jpg", ExifInterface.ORIENTATION_ROTATE_90), 11);
        TestSeller.idleUntil(() -> js().contains("'200', '300'"));
        // The EXIF 6 image is reported as 200 by 300, so it was rotated before its sizes were
        // taken.
        assertTrue(js(), js().matches("javascript:onUpload\\('OK', '[^']+', 'up1', '\\d+', '200', '300', .*"));
        // The progress dialog is closed once the upload has answered.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The camera writes the photo where it is told; the page hears OK with its sizes. */
    @Test
    public void cameraPhotoIsUploadedAndReportedToThePage() throws Exception {
        QooJsBridge bridge = open(base + "/review");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        bridge.uploadReviewImage("size=1048576&ext=image&folder=review&key=" + key, "onUpload", "up1", "C");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10, request.requestCode);
        // The camera is told to write its photo to the Uri of the IMAGE_NAME_ORIGIN file.
        assertEquals(ImageUtils.getImageFileUri(activity, ImageUtils.IMAGE_NAME_ORIGIN), request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The test plays the part of the camera by copying a JPEG to that file before answering.
        Files.copy(jpeg("shot.jpg", ExifInterface.ORIENTATION_NORMAL).toPath(),
                ImageUtils.getReviewTempImageFile(activity, ImageUtils.IMAGE_NAME_ORIGIN).toPath());
        // The result data is null because the photo is expected at the output Uri, not in the
        // result.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        TestSeller.idleUntil(() -> js() != null);
        assertTrue(js(), js().matches("javascript:onUpload\\('OK', '[^']+', 'up1', '\\d+', '300', '200', .*"));
    }

    @Test
    public void fileOverTheLimitShowsTheSizeDialogAndSendsNothing() throws Exception {
        // A limit of 100 is smaller than any JPEG this helper writes.
        pick(open(base + "/review"), "size=100&ext=image&key=" + key, jpeg("big.jpg", ExifInterface.ORIENTATION_NORMAL), 11);
        assertEquals(activity.getString(R.string.upload_file_size_limit), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Neither a progress dialog nor a leftover temp file shows that the upload never began.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof VideoProgressDialog));
        assertFalse(ImageUtils.isFileExists(activity, ImageUtils.IMAGE_NAME_ORIGIN));
    }

    /** A local upload host that answers OK only after the cancel: the page must never hear it. */
    @Test
    public void cancelDuringAnUploadStopsIt() throws Exception {
        QooJsBridge bridge = open(base + "/review");
        // Port 0 picks a free port; the socket listens only on loopback, with a backlog of 1.
        try (ServerSocket upload = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The accept gives up after ten seconds instead of hanging the test.
            upload.setSoTimeout(10000);
            // The upload URL is pointed at this socket, so the test controls when the answer
            // arrives.
            QsmPreference.getInstance(activity).setCurrentTestUploadUrl("http://127.0.0.1:" + upload.getLocalPort() + "/Upload.aspx");
            pick(bridge, "size=1048576&ext=image&key=" + key, jpeg("a.jpg", ExifInterface.ORIENTATION_NORMAL), 11);
            try (Socket socket = upload.accept()) {
                InputStream in = socket.getInputStream();
                ByteArrayOutputStream head = new ByteArrayOutputStream();
                // Bytes are read one at a time until the blank line that ends the HTTP headers.
                while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                    head.write(in.read());
                }
                Matcher length = Pattern.compile("(?i)content-length: (\\d+)").matcher(head.toString("ISO-8859-1"));
                assertTrue(length.find());
                // The whole body is read, so the request has been sent in full before the cancel.
                in.readNBytes(Integer.parseInt(length.group(1)));

                Dialog progress = ShadowDialog.getLatestDialog();
                // Cancel is pressed while the request is still waiting for its answer.
                progress.findViewById(R.id.cancelBtn).performClick();
                assertFalse(progress.isShowing());
                // The OK answer is only sent after the cancel.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 15\r\nConnection: close\r\n\r\n{\"result\":\"OK\"}".getBytes("ISO-8859-1"));
            }
        }
        // The looper is pumped for about half a second, so a late callback would have had time to
        // run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(js());
        assertFalse(ImageUtils.isFileExists(activity, ImageUtils.IMAGE_NAME_ORIGIN));
    }

    @Test
    public void pickedVideoGoesUpThroughTheVideoBranch() throws Exception {
        QooJsBridge bridge = open(base + "/review");
        File video = new File(activity.getCacheDir(), "clip.mp4");
        // A file of 4096 zero bytes stands as the video and is under the size limit.
        Files.write(video.toPath(), new byte[4096]);
        pick(bridge, "size=1048576&ext=video&folder=review&key=" + key, video, 14);
        // the video answer reaches the page 1.5 s later
        TestSeller.idleUntil(() -> {
            // Each poll moves the looper clock forward 300 ms, so the delayed answer can fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return js() != null;
        });
        // 12 values: the image ones and video_duration, thumbnail_path, vc_no
        assertTrue(js(), js().matches("javascript:onUpload\\('OK', '[^']+', 'up1'(, '[^']*'){9}\\);"));
    }
}
