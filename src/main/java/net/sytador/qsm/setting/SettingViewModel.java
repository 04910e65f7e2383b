package net.sytador.qsm.setting;

import android.app.Application;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Arrays;

import net.sytador.qsm.R;
import net.sytador.qsm.data.MainViewDataInfo;
import net.sytador.qsm.data.SvcNationList;
import net.sytador.qsm.main.data.MainDataRequester;
import net.sytador.qsm.util.AppInfoManager;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.qsm.util.QsmUtils;

/**
 * State of the settings screen (activity_setting). The two check values are written to the
 * preferences whenever the two-way binding sets them.
 */
public class SettingViewModel extends AndroidViewModel {
    // Taps on the title that show the developer-mode row.
    private static final int DEVELOPER_MODE_TAP_COUNT = 5;

    private final MutableLiveData<String> languageTitle = new MutableLiveData<>();
    private final MutableLiveData<Boolean> keepLoginCheck;
    private final MutableLiveData<Boolean> orderPushCheck;
    private final MutableLiveData<Boolean> developerModeEnable = new MutableLiveData<>(false);
    private final MutableLiveData<SettingClickEvent> clickEvent = new MutableLiveData<>();
    private int hiddenCount;

    public SettingViewModel(@NonNull final Application application) {
        super(application);
        keepLoginCheck = new MutableLiveData<Boolean>(QsmPrefLogin.getInstance(application).isKeepLogin()) {
            @Override
            public void setValue(Boolean value) {
                super.setValue(value);
                QsmPrefLogin.getInstance(application).setKeepLogin(value);
            }
        };
        orderPushCheck = new MutableLiveData<Boolean>(QsmPreference.getInstance(application).isOrderPush()) {
            @Override
            public void setValue(Boolean value) {
                super.setValue(value);
                QsmPreference.getInstance(application).setOrderPush(value);
            }
        };
        refreshLanguageTitle();
    }

    public LiveData<String> getLanguageTitle() {
        return languageTitle;
    }

    public MutableLiveData<Boolean> getKeepLoginCheck() {
        return keepLoginCheck;
    }

    public MutableLiveData<Boolean> getOrderPushCheck() {
        return orderPushCheck;
    }

    public LiveData<MainViewDataInfo> getSideMenu() {
        return MainDataRequester.getsInstance().getMainData();
    }

    public LiveData<Boolean> getDeveloperModeEnable() {
        return developerModeEnable;
    }

    /**
     * The click handed to the screen; the screen sets it back to null once handled.
     */
    public MutableLiveData<SettingClickEvent> getClickEvent() {
        return clickEvent;
    }

    /**
     * True only in the QPost Pro app, which is neither QSM nor SSM: there the menu-setting and
     * push sections are hidden. In this app every login (master, sub, SSM) shows them.
     */
    public boolean isNotQSMorSSM() {
        return QsmUtils.isQPostProApp();
    }

    public SvcNationList.NationInfo getSelectedNationInfo() {
        return AppInfoManager.getInstance(getApplication()).getSelectedNationInfo();
    }

    public void onButtonClicked(SettingClickEvent event) {
        clickEvent.setValue(event);
    }

    public void updateHiddenCount() {
        if (++hiddenCount == DEVELOPER_MODE_TAP_COUNT) {
            developerModeEnable.setValue(true);
        }
    }

    /**
     * Index in language_codes of the saved language (else the device's); 0 when not listed.
     */
    public int getLanguageIndex() {
        String[] codes = getApplication().getResources().getStringArray(R.array.language_codes);
        return Math.max(0, Arrays.asList(codes).indexOf(QsmUtils.getLangCode()));
    }

    public void refreshLanguageTitle() {
        Resources res = getApplication().getResources();
        languageTitle.setValue(res.getStringArray(R.array.language_names)[getLanguageIndex()]);
    }
}
