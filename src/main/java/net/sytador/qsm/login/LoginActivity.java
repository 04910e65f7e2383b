/*
 * Login screen. The activity builds the binding and gets a LoginViewModel scoped to itself, then
 * listens for the START click event. On START it saves the site code and language selected in the
 * view model's option lists, clears any earlier service nation, and opens WebActivity at the
 * site's login page. Selection state lives in the LoginOptionItem objects that the list adapters
 * change, so the activity reads it at click time without any callback.
 */
package net.sytador.qsm.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;
import net.sytador.qsm.data.LoginOptionItem;
import net.sytador.qsm.databinding.ActivityLoginBinding;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.qsm.web.WebActivity;

/**
 * 로그인 화면: 사이트와 언어를 고르고 START로 그 사이트의 로그인 페이지를 웹 화면에 연다.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoginBinding binding = (ActivityLoginBinding) DataBindingUtil.setContentView(this, R.layout.activity_login);
        // Without a lifecycle owner, the LiveData bound in the layout would not update the views.
        binding.setLifecycleOwner(this);

        // Scoped to this activity, the model and its selection state survive configuration changes
        // such as rotation.
        final LoginViewModel viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(LoginViewModel.class);
        binding.setViewmodel(viewModel);
        // The view model resets the event to null right after sending it; only START leads to a
        // login.
        viewModel.getClickEvent().observe(this, event -> {
            if (event == LoginClickEvent.START) {
                startLogin(viewModel);
            }
        });
    }

    private void startLogin(LoginViewModel viewModel) {
        QsmPreference pref = QsmPreference.getInstance(this);
        // The order matters: the site code is saved first, then the earlier service nation is
        // cleared, and the language is saved before the login page opens.
        pref.setCurrentSiteCode(getSelectedCode(viewModel.getSvcNationList()));
        // 선택한 사이트의 국가가 적용되도록 이전에 고른 서비스 국가는 지운다.
        pref.setSelectedSvcNation(null);
        pref.setLanguage(getSelectedCode(viewModel.getLanguageList()));

        startActivity(new Intent(this, WebActivity.class)
                .putExtra("url", QsmApplication.sAppResInfo.getSiteUrl() + "/GMKT.INC.Gsm.Web/Mobile/Login.aspx"));
    }

    private static String getSelectedCode(LiveData<List<LoginOptionItem>> options) {
        // Returns the code of the first selected item, or null when none is selected.
        // LoginViewModel selects one item in each non-empty list, and the row click keeps exactly
        // one selected.
        for (LoginOptionItem item : options.getValue()) {
            if (item.isSelected()) {
                return item.getCode();
            }
        }
        return null;
    }
}
