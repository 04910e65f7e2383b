/*
 * Uploads image and video files to an HTTP upload endpoint as a multipart POST field named
 * "attachFile", with the upload options carried in the URL query string. A single manager instance
 * keeps the Context used to tag requests and the most recently created RequestQueue. For a batch
 * of images, requestUploadImages wraps each path in a Runnable and the queue starts a few at a
 * time. Each response reports to the listener and removes its runnable from the queue, which
 * starts the next ones or signals completion once the queue is empty. The fixed parameter builders
 * fill the query from CallbackData, login and site preferences, and a time-based encrypted key.
 */
package net.sytador.qsm.util;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.sytador.qlibrary.crypto.CryptDES;
import net.sytador.qlibrary.utils.FileUploadResultMap;
import net.sytador.qlibrary.utils.UriHelper;
import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.camera.data.CallbackData;
import net.sytador.qsm.camera.data.ParamData;

import org.apache.http.Header;

public class FileUploadTaskManager {
    private String TAG = "FileUploadTaskManager";

    /**
     * The most entries a single start() call tries to launch: it looks only at queue indices 0, 1
     * and 2.
     */
    private final int MAX_REQUEST_SIZE = 3;
    /**
     * Passed to AsyncHttpClient.setTimeout, so each request gets 20 seconds.
     */
    private final int TIME_OUT_MS = 20000;

    private static FileUploadTaskManager ourInstance;
    private RequestQueue mRequestQueue;
    private Context mContext;

    /**
     * Creates the instance lazily on the first call and keeps that first Context; the Context
     * passed on any later call is ignored.
     */
    public static FileUploadTaskManager getInstance(Context con) {
        if (ourInstance == null) {
            ourInstance = new FileUploadTaskManager(con);
        }

        return ourInstance;
    }

    private FileUploadTaskManager(Context con) {
        mContext = con;
    }

    /**
     * Matches on the text from the last dot onward, ignoring case. "clip.MP4" gives ".MP4" and
     * matches, "clip.mp4.zip" gives ".zip" and does not, and a name with no dot returns false
     * before substring runs.
     */
    public static boolean isSupportVideoFile(File file) {
        int dotIndex = file.getName().lastIndexOf(".");
        if (dotIndex < 0) {
            return false;
        }
        // The extension keeps its leading dot, which is why the comparisons below include ".".
        String ext = file.getName().substring(dotIndex, file.getName().length());
        if (".mp4".equalsIgnoreCase(ext) || ".mov".equalsIgnoreCase(ext) || ".avi".equalsIgnoreCase(ext) || ".flv".equalsIgnoreCase(ext)) {
            return true;
        }

        return false;
    }

    /**
     * Parses an "a=1&b=2" query string into a map without URL-decoding. Pairs without "=" are
     * dropped, a repeated key keeps its last value, and a null or empty string gives an empty map.
     */
    private static Map<String, String> getMapFromParams(String params) {
        Map<String, String> uriParams = new HashMap<>();
        if (TextUtils.isEmpty(params)) {
            return uriParams;
        }

        for (String paramPair : params.split("&")) {
            if (!paramPair.contains("=")) {
                continue;
            }

            // The limit of 2 splits only at the first "=", so "k=a=b" stores key "k" with value
            // "a=b".
            String[] keyVal = paramPair.split("=", 2);
            if (keyVal.length > 1) {
                uriParams.put(keyVal[0], keyVal[1]);
            } else {
                uriParams.put(keyVal[0], "");
            }
        }
        return uriParams;
    }

    /**
     * Returns null when the key is absent, and "" for a pair such as "k=".
     */
    public static String getValueString(String params, String key) {
        Map<String, String> paramsMap = getMapFromParams(params);
        return paramsMap.get(key);
    }

    /**
     * With a null callbackData nothing is uploaded and the listener is never called.
     */
    public void requestUploadImagesFixedParams(CallbackData callbackData, ArrayList<String> imageFiles, final FilesUploadListener listener) {
        if (callbackData != null) {
            ArrayList<ParamData> defaultParams = getFixedImageUploadParams(callbackData);
            requestUploadImages(defaultParams, imageFiles, listener);
        }
    }

    /**
     * Every path in imageFiles becomes one queue entry. total in onResult is imageFiles.size(),
     * which counts entries that are skipped for being empty or missing.
     */
    public void requestUploadImages(final ArrayList<ParamData> paramList, final ArrayList<String> imageFiles, final FilesUploadListener listener) {
        // each batch's callbacks keep to their own queue, also when a later batch replaces mRequestQueue
        final RequestQueue queue = new RequestQueue() {
            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };
        // Makes this batch the one cancelAll() reaches; an earlier batch that is still running can
        // no longer be cancelled through the manager.
        mRequestQueue = queue;

        for (final String uri : imageFiles) {
            queue.add(new Runnable() {
                @Override
                public void run() {
                    // no request is sent for an empty or vanished entry, so it leaves the queue here
                    if (TextUtils.isEmpty(uri) || !new File(uri).exists()) {
                        queue.poll(this);
                        return;
                    }

                    // the queue tracks the runnable itself, not the response handler
                    final Runnable run = this;
                    queue.registerClient(requestUploadFile(paramList, uri, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String content) {
                            if (listener != null) {
                                FileUploadResultMap resultMap = new FileUploadResultMap(content);
                                // getFinishedCount() increments on each call, so index is 1 for
                                // the first response, 2 for the second, and so on. Skipped entries
                                // never call it.
                                listener.onResult(imageFiles.size(), queue.getFinishedCount(), resultMap);
                            }

                            // Polling after the listener means the final onResult arrives before
                            // the queue's onComplete.
                            queue.poll(run);
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            if (listener != null) {
                                listener.onResult(imageFiles.size(), queue.getFinishedCount(), null);
                            }

                            queue.poll(run);
                        }
                    }));
                }
            });
        }

        // If imageFiles is empty, start() finds the queue empty and calls listener.onComplete() at
        // once.
        queue.start();
    }

    /**
     * Builds the video parameters from callbackData and uploads the file as one request with no
     * queue. Like the other overloads, it returns the client, or null when the file is null or
     * missing.
     */
    public AsyncHttpClient requestUploadVideoFileFixedParams(CallbackData callbackData, File file, AsyncHttpResponseHandler responseHandler) {
        ArrayList<ParamData> defaultParams = getFixedVideoUploadParams(callbackData);
        return requestUploadFile(defaultParams, file, responseHandler);
    }

    public AsyncHttpClient requestUploadFile(ArrayList<ParamData> paramList, String fileUri, AsyncHttpResponseHandler responseHandler) {
        return requestUploadFile(paramList, new File(fileUri), responseHandler);
    }

    /**
     * params is appended after "?" exactly as given, with no encoding. It returns null without
     * contacting the server when the file is null or missing.
     */
    public AsyncHttpClient requestUploadFile(String params, File file, final AsyncHttpResponseHandler responseHandler) {
        if (file != null && file.exists()) {
            final String url = getRequestUrl(params);

            return request(url, file, responseHandler);
        } else {
            return null;
        }
    }

    /**
     * Same as the String overload, but the query is built from paramList through UriHelper.
     */
    public AsyncHttpClient requestUploadFile(ArrayList<ParamData> paramList, File file, final AsyncHttpResponseHandler responseHandler) {
        if (file != null && file.exists()) {
            final String url = getRequestUrl(paramList);

            return request(url, file, responseHandler);
        }

        return null;
    }

    /**
     * Uses a new client for each upload and wraps responseHandler so that every callback listed
     * below is forwarded to it unchanged. The returned client is what RequestQueue keeps for
     * cancellation.
     */
    private AsyncHttpClient request(final String url, final File file, final AsyncHttpResponseHandler responseHandler) {
        AsyncHttpClient client = getRequestClient();

        RequestParams param = new RequestParams();
        try {
            param.put("attachFile", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The post is tagged with mContext, which is the context that cancelRequests in
        // RequestQueue.cancel() passes.
        client.post(mContext, url, param, new AsyncHttpResponseHandler() {
            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                responseHandler.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                responseHandler.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onSuccess(String content) {
                responseHandler.onSuccess(content);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                responseHandler.onSuccess(statusCode, content);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                responseHandler.onSuccess(statusCode, headers, content);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                responseHandler.onFailure(statusCode, headers, responseBody, error);

            }

            @Override
            public void onFailure(Throwable error) {
                responseHandler.onFailure(error);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                responseHandler.onFailure(error, content);
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                responseHandler.onFailure(statusCode, error, content);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                responseHandler.onFailure(statusCode, headers, error, content);
            }

            @Override
            public void onFinish() {
                responseHandler.onFinish();
            }

            @Override
            public void onRetry() {
                responseHandler.onRetry();
            }

            @Override
            public void onStart() {
                responseHandler.onStart();
            }
        });

        return client;
    }

    /**
     * Adds each ParamData in list order after the upload address and "?", so duplicate keys from
     * extParams appear more than once.
     */
    private String getRequestUrl(ArrayList<ParamData> paramList) {
        UriHelper uriHelper = new UriHelper(getUploadUrl() + "?");
        for (ParamData defaultParam : paramList) {
            uriHelper.addParameter(defaultParam.getKey(), defaultParam.getValue(), true);
        }

        return uriHelper.getUri().toString();
    }

    /**
     * Plain concatenation, so an empty params gives the address followed by a bare "?".
     */
    private String getRequestUrl(String params) {
        return getUploadUrl() + "?" + params;
    }

    // A test upload URL stored in preferences (developer mode) overrides the fixed upload address
    private String getUploadUrl() {
        String testUploadUrl = QsmPreference.getInstance(QsmApplication.sAppContext).getCurrentTestUploadUrl();
        return TextUtils.isEmpty(testUploadUrl) ? "https://encoding.upload.example/FileUpload/Upload.aspx" : testUploadUrl;
    }

    /**
     * Each client gets the app's custom user agent and the 20-second timeout.
     */
    private AsyncHttpClient getRequestClient() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setUserAgent(QsmUtils.getCustomUserAgent(mContext));
        client.setTimeout(TIME_OUT_MS);
        return client;
    }

    /**
     * Does nothing before the first batch; otherwise it cancels only the latest batch's queue,
     * which also fires its listener's onCancel().
     */
    public void cancelAll() {
        if (mRequestQueue != null) {
            mRequestQueue.cancel();
        }
    }

    /**
     * onResult receives a FileUploadResultMap built from the response text on success and null on
     * failure.
     */
    public interface FilesUploadListener {
        void onComplete();

        void onCancel();

        void onResult(int total, int index, HashMap map);
    }

    /**
     * The list itself holds the entries that have not finished yet; an entry leaves only through
     * poll() or cancel(). It is an inner class because it uses the manager's mContext and
     * MAX_REQUEST_SIZE.
     */
    public abstract class RequestQueue extends ArrayList<Runnable> {
        /**
         * Every runnable that has ever been started. start() checks it so that an entry still in
         * flight is not run a second time.
         */
        private ArrayList<Runnable> runnableList = new ArrayList<>();
        /**
         * Clients for uploads that have been sent, kept so cancel() can stop them. Null clients
         * are ignored.
         */
        private ArrayList<AsyncHttpClient> clientList = new ArrayList<>();
        private int finishedCount;

        public void registerClient(AsyncHttpClient client) {
            if (client != null) {
                clientList.add(client);
            }
        }

        /**
         * Cancels with interruption allowed, empties the pending list, and then reports onCancel.
         */
        public void cancel() {
            if (clientList.size() > 0) {
                for (AsyncHttpClient client : clientList) {
                    client.cancelRequests(mContext, true);
                }
            }

            // Emptying the list means later poll() calls from late callbacks find nothing to
            // remove, so onComplete is not fired after a cancel.
            removeAll(this);
            onCancel();
        }

        /**
         * Synchronized on the queue, the same lock poll() and getFinishedCount() use. The lock is
         * reentrant, so an entry that polls itself inside run() can call back into start().
         */
        public void start() {
            synchronized (this) {
                if (size() == 0) {
                    onComplete();
                }
                // Example: with five pending entries, the first call runs entries 0, 1 and 2. When
                // the entry at index 1 finishes and is removed, indices 0 to 2 hold the old 0, 2
                // and 3, and only the old 3 is new, so it alone starts.
                for (int i = 0; i < MAX_REQUEST_SIZE; i++) {
                    if (size() > i) {
                        if (get(i) != null) {
                            Runnable run = get(i);

                            // Entries already launched stay in the list until polled, so this
                            // check keeps repeated start() calls from launching them again.
                            if (!runnableList.contains(get(i))) {
                                runnableList.add(run);
                                run.run();
                            }
                        }
                    }
                }
            }
        }

        /**
         * Removes a finished entry, then starts more work if any remains or reports completion if
         * none does.
         */
        public void poll(Runnable run) {
            synchronized (this) {
                // A runnable that is already gone, whether polled twice or removed by cancel(), is
                // ignored and triggers neither start() nor onComplete().
                if (this.contains(run)) {
                    this.remove(run);
                    if (this.size() > 0) {
                        start();
                    } else {
                        onComplete();
                    }
                }
            }
        }

        /**
         * Increments before returning, so each call counts one more response; calling it for any
         * other reason would shift the indexes the listener sees.
         */
        public int getFinishedCount() {
            synchronized (this) {
                return ++finishedCount;
            }
        }

        public abstract void onComplete();

        public abstract void onCancel();
    }

    /**
     * Builds the image upload parameters in a fixed order. width and height come from
     * callbackData, png_compress is "Y", and svc_nation_cd is the site code in upper case.
     */
    private ArrayList<ParamData> getFixedImageUploadParams(CallbackData callbackData) {
        ArrayList<ParamData> paramList = new ArrayList<>();

        paramList.add(new ParamData("size", callbackData.getFileSize()));
        paramList.add(new ParamData("ext", "image"));
        paramList.add(new ParamData("folder", callbackData.getFolder()));
        paramList.add(new ParamData("date", "daily"));
        paramList.add(new ParamData("basepath", callbackData.getBasePath()));
        paramList.add(new ParamData("callback", callbackData.getCallback()));
        paramList.add(new ParamData("width", callbackData.getWidth()));
        paramList.add(new ParamData("height", callbackData.getHeight()));
        paramList.add(new ParamData("stillimage", ""));
        paramList.add(new ParamData("quality", ""));
        paramList.add(new ParamData("multiImage", ""));
        paramList.add(new ParamData("allsizeResize", "N"));
        paramList.add(new ParamData("remainSrcImage", "N"));
        paramList.add(new ParamData("extent", "N"));
        // A new key is made on every call because it depends on the current time.
        paramList.add(new ParamData("key", getUploadParamKey()));
        paramList.add(new ParamData("id", "Load_FU_1_2"));
        paramList.add(new ParamData("result_flag", "STRING"));
        paramList.add(new ParamData("commitYn", "N"));
        paramList.add(new ParamData("custNo", QsmPrefLogin.getInstance(mContext).getLoginKeyValue()));
        paramList.add(new ParamData("regId", "system"));
        paramList.add(new ParamData("upload_channel", "MB"));
        paramList.add(new ParamData("effect", ""));
        paramList.add(new ParamData("pickerType", "G"));
        paramList.add(new ParamData("support_image_format", ""));
        paramList.add(new ParamData("crop_yn", "N"));
        paramList.add(new ParamData("png_compress", "Y"));
        paramList.add(new ParamData("svc_nation_cd", QsmApplication.sAppResInfo.getContentsSiteCode().toUpperCase()));

        // Extra parameters are appended after the fixed ones and do not replace a fixed entry that
        // has the same key.
        if (callbackData.getExtParams().size() > 0) {
            paramList.addAll(callbackData.getExtParams());
        }

        return paramList;
    }

    /**
     * Mirrors the image builder, but with ext "video", empty width and height, png_compress "N", a
     * different id, and the video_* options.
     */
    private ArrayList<ParamData> getFixedVideoUploadParams(CallbackData callbackData) {
        ArrayList<ParamData> paramList = new ArrayList<>();

        paramList.add(new ParamData("size", callbackData.getFileSize()));
        paramList.add(new ParamData("ext", "video"));
        paramList.add(new ParamData("folder", callbackData.getFolder()));
        paramList.add(new ParamData("date", "daily"));
        paramList.add(new ParamData("basepath", callbackData.getBasePath()));
        paramList.add(new ParamData("callback", callbackData.getCallback()));
        paramList.add(new ParamData("width", ""));
        paramList.add(new ParamData("height", ""));
        paramList.add(new ParamData("stillimage", ""));
        paramList.add(new ParamData("quality", ""));
        paramList.add(new ParamData("multiImage", ""));
        paramList.add(new ParamData("allsizeResize", "N"));
        paramList.add(new ParamData("remainSrcImage", "N"));
        paramList.add(new ParamData("extent", "N"));
        paramList.add(new ParamData("key", getUploadParamKey()));
        paramList.add(new ParamData("id", "uc_file_upload_mb"));
        paramList.add(new ParamData("result_flag", "STRING"));
        paramList.add(new ParamData("commitYn", "N"));
        paramList.add(new ParamData("custNo", QsmPrefLogin.getInstance(mContext).getLoginKeyValue()));
        paramList.add(new ParamData("regId", "system"));
        paramList.add(new ParamData("upload_channel", "MB"));
        paramList.add(new ParamData("effect", ""));
        paramList.add(new ParamData("pickerType", "G"));
        paramList.add(new ParamData("support_image_format", ""));
        paramList.add(new ParamData("png_compress", "N"));

        // Already-encoded video is sent with compression off and no target size; otherwise
        // compression is requested at callbackData's video size.
        if (callbackData.isVideoEncoded()) {
            paramList.add(new ParamData("video_compress", "N"));
            paramList.add(new ParamData("video_size", ""));
        } else {
            paramList.add(new ParamData("video_compress", "Y"));
            paramList.add(new ParamData("video_size", callbackData.getVideoSize()));
        }

        paramList.add(new ParamData("video_v_bitrate", ""));
        paramList.add(new ParamData("video_a_bitrate", ""));
        paramList.add(new ParamData("svc_nation_cd", QsmApplication.sAppResInfo.getContentsSiteCode().toUpperCase()));

        if (callbackData.getExtParams().size() > 0) {
            paramList.addAll(callbackData.getExtParams());
        }

        return paramList;
    }

    /**
     * Formats the current time in the default time zone as the 19-character "yyyy/MM/dd HH:mm:ss"
     * pattern, prefixes it with "Vendor:", and DES-encrypts the result with a fixed key string.
     */
    private String getUploadParamKey() {
        String enc = "";

        try {
            long currentTime = System.currentTimeMillis();
            Date currentDate = new Date(currentTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String currentDateStr = sdf.format(currentDate);
            String strValue = String.format("Vendor:%s", currentDateStr);
            enc = CryptDES.encryptByKey(strValue, "UPLOAD_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enc;
    }
}
