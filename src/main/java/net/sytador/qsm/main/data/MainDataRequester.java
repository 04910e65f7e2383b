package net.sytador.qsm.main.data;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashSet;
import java.util.Set;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.data.MainViewDataInfo;
import net.sytador.qsm.util.AppInfoManager;
import net.sytador.qsm.util.QsmUtils;

/**
 * 메인 화면 데이터 요청. The answer is kept in one LiveData shared by the main and settings screens.
 */
public class MainDataRequester {
    private static final String TAG = "MainDataRequester";
    private static MainDataRequester sInstance;

    private final MutableLiveData<MainViewDataInfo> mMainData = new MutableLiveData<>();
    // android-async-http holds a handler only weakly once its request thread ends: keep each until its answer is handled.
    private final Set<AsyncHttpResponseHandler> mPendingHandlers = new HashSet<>();

    public static synchronized MainDataRequester getsInstance() {
        if (sInstance == null) {
            sInstance = new MainDataRequester();
        }
        return sInstance;
    }

    public LiveData<MainViewDataInfo> getMainData() {
        return mMainData;
    }

    /**
     * Call on the main thread: the handler delivers the answer to the looper of the calling thread.
     * A failed request (an unknown key gives HTTP 401) leaves the data as it is.
     */
    public void requestMainData(Context con) {
        String url = QsmApplication.sAppResInfo.getOpenApiUrl() + "/Qsm/MainViewData";

        RequestParams params = new RequestParams();
        params.put("key", QsmApplication.sAppResInfo.getApiKey());
        params.put("svc_nation_cd", AppInfoManager.getInstance(con).getSelectedNationInfo().getNationCode());
        params.put("lang", QsmUtils.getLangCode());

        AsyncHttpClient client = new AsyncHttpClient();
        client.setUserAgent(QsmUtils.getCustomUserAgent(con));
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                mMainData.setValue(new Gson().fromJson(content, MainViewDataInfo.class));
            }

            @Override
            public void onFailure(Throwable error, String content) {
                Log.e(TAG, "requestMainData failed : " + content, error);
            }

            @Override
            public void onFinish() {
                mPendingHandlers.remove(this);
            }
        };
        mPendingHandlers.add(handler);
        client.get(url, params, handler);
    }

    public void clearData() {
        mMainData.setValue(null);
    }
}
