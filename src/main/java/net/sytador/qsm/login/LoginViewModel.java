/*
 * Builds the two option lists for the login screen, sites from the service nation codes and
 * languages from paired code and name arrays, and exposes them as LiveData. Each list starts with
 * the saved preference selected, or its first item when nothing matches. The start button's event
 * passes through mClickEvent to LoginActivity, and the layout binds the list orientation.
 */
package net.sytador.qsm.login;

import android.app.Application;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.sytador.qsm.R;
import net.sytador.qsm.data.LoginOptionItem;
import net.sytador.qsm.data.SvcNationList;
import net.sytador.qsm.util.QsmPreference;

/**
 * 로그인 화면: 사이트(서비스 국가)와 언어 목록, 저장된 선택(없으면 첫 항목)이 선택된 상태로 시작한다.
 */
public class LoginViewModel extends AndroidViewModel {
    /**
     * Fixed at vertical; the layout's "orientation" adapter uses it for both lists.
     */
    private final MutableLiveData<Integer> mOrientation = new MutableLiveData<>(RecyclerView.VERTICAL);
    private final MutableLiveData<List<LoginOptionItem>> mSvcNationList = new MutableLiveData<>();
    private final MutableLiveData<List<LoginOptionItem>> mLanguageList = new MutableLiveData<>();
    private final MutableLiveData<LoginClickEvent> mClickEvent = new MutableLiveData<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
        Resources res = application.getResources();
        QsmPreference pref = QsmPreference.getInstance(application);

        List<LoginOptionItem> sites = new ArrayList<>();
        for (String code : res.getStringArray(R.array.svc_nation_codes)) {
            // Only the code matters for the name lookup here. A code with no name resource, such
            // as XX, is shown as XX.
            int nameResId = new SvcNationList.NationInfo(0, code, false).getNationNameResID();
            sites.add(new LoginOptionItem(code, nameResId != 0 ? res.getString(nameResId) : code, false));
        }
        mSvcNationList.setValue(select(sites, pref.getCurrentSiteCode()));

        String[] codes = res.getStringArray(R.array.language_codes);
        String[] names = res.getStringArray(R.array.language_names);
        List<LoginOptionItem> languages = new ArrayList<>();
        // Pairs codes and names by index, so language_names needs at least as many entries as
        // language_codes.
        for (int i = 0; i < codes.length; i++) {
            languages.add(new LoginOptionItem(codes[i], names[i], false));
        }
        mLanguageList.setValue(select(languages, pref.getLanguage()));
    }

    /**
     * The last item whose code equals savedCode wins. A null or unmatched code selects index 0.
     * For example, codes [a, b, c] with "b" saved select index 1, and "z" selects index 0. An
     * empty list stays unselected, and LoginActivity then reads null.
     */
    private static List<LoginOptionItem> select(List<LoginOptionItem> items, String savedCode) {
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getCode().equals(savedCode)) {
                index = i;
            }
        }
        if (!items.isEmpty()) {
            items.get(index).setSelected(true);
        }
        return items;
    }

    public LiveData<Integer> getOrientation() {
        return mOrientation;
    }

    public LiveData<List<LoginOptionItem>> getSvcNationList() {
        return mSvcNationList;
    }

    public LiveData<List<LoginOptionItem>> getLanguageList() {
        return mLanguageList;
    }

    /**
     * The screen observes this; it holds the event only while it is delivered, so a recreated screen does not get it again.
     */
    public LiveData<LoginClickEvent> getClickEvent() {
        return mClickEvent;
    }

    public void onButtonClicked(LoginClickEvent event) {
        // setValue must run on the main thread and delivers to active observers at once. Resetting
        // to null means a recreated screen, or an observer that was inactive at that moment, only
        // sees null, which LoginActivity ignores.
        mClickEvent.setValue(event);
        mClickEvent.setValue(null);
    }
}
