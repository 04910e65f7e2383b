/*
 * Runs the settings screen. The bound SettingViewModel turns taps into SettingClickEvent values,
 * and this activity observes them, clears each one and opens the matching dialog or system screen.
 * Each dialog writes its choice straight to the preferences. The nation choice goes through
 * AppInfoManager, which clears the shared main data and returns to the main screen, and the menu
 * dialog saves the on/off states and asks MainDataRequester for fresh data. Resources follow the
 * saved language because the base context is wrapped before the activity is created.
 */
package net.sytador.qsm.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import net.sytador.qsm.R;
import net.sytador.qsm.data.LoginInfoData;
import net.sytador.qsm.data.SvcNationList;
import net.sytador.qsm.databinding.ActivitySettingBinding;
import net.sytador.qsm.main.data.MainDataRequester;
import net.sytador.qsm.main.data.MenuData;
import net.sytador.qsm.main.data.MenuDataHelper;
import net.sytador.qsm.main.data.MenuDatable;
import net.sytador.qsm.util.AppInfoManager;
import net.sytador.qsm.util.LanguageContextWrapper;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;

/**
 * 설정 화면 (opened by the side menu's "qsm://setting").
 */
public class SettingActivity extends AppCompatActivity {
    // Order of the setting_display_modes entries.
    private static final int[] DISPLAY_MODES = {AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES,
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};

    private ActivitySettingBinding binding;
    private SettingViewModel viewModel;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before onCreate, makes the strings and layouts of this screen use the
        // saved language.
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        // The AndroidViewModelFactory lets SettingViewModel take the Application in its
        // constructor, and the model outlives a recreation of the screen.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication()))
                .get(SettingViewModel.class);
        // Without a lifecycle owner the layout's LiveData expressions would not update after the
        // first bind.
        binding.setLifecycleOwner(this);
        binding.setViewmodel(viewModel);

        try {
            // The installed package's versionName is put into the setting_version format string.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            binding.currentVersion.setText(getString(R.string.setting_version, versionName));
        } catch (PackageManager.NameNotFoundException ignored) {
            // the app's own package is always installed
        }

        binding.menuSettingLayout.setOnClickListener(v -> showMenuSettingDialog());
        viewModel.getClickEvent().observe(this, event -> {
            if (event != null) {
                // Handled once: a recreated screen (e.g. after a display-mode change) must not repeat it.
                viewModel.getClickEvent().setValue(null);
                onSettingClick(event);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.sideMenu.refreshState();
    }

    private void onSettingClick(SettingClickEvent event) {
        // Each of the six SettingClickEvent values has its own case; PRINT leaves the app for the
        // system print settings.
        switch (event) {
            case BACK:
                finish();
                break;
            case NATION_DIALOG:
                showNationDialog();
                break;
            case LANGUAGE_DIALOG:
                showLanguageDialog();
                break;
            case DISPLAY_MODE:
                showDisplayModeDialog();
                break;
            case PRINT:
                startActivity(new Intent(Settings.ACTION_PRINT_SETTINGS));
                break;
            case DEVELOPER_MODE:
                showDeveloperModeDialog();
                break;
        }
    }

    private void showNationDialog() {
        LoginInfoData loginInfo = QsmPrefLogin.getInstance(this).getLoginInfoValue();
        // Without stored login info or a list of service nations there is nothing to choose from,
        // so no dialog opens.
        if (loginInfo == null || loginInfo.getSvcNations() == null) {
            return;
        }
        final String[] codes = loginInfo.getSvcNations();
        String[] names = new String[codes.length];
        SvcNationList.NationInfo selected = viewModel.getSelectedNationInfo();
        // Stays -1 when the selected nation is not in the login's list, so the dialog shows no row
        // checked.
        int checked = -1;
        for (int i = 0; i < codes.length; i++) {
            // The NationInfo is built only to look up a display name; a code with no name resource
            // (0) is shown as the raw code.
            int nameResId = new SvcNationList.NationInfo(i, codes[i], codes[i].equals(loginInfo.getSvcNation())).getNationNameResID();
            names[i] = nameResId != 0 ? getString(nameResId) : codes[i];
            if (selected != null && codes[i].equals(selected.getNationCode())) {
                checked = i;
            }
        }
        final int current = checked;
        new AlertDialog.Builder(this).setTitle(R.string.setting_nation)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    // Picking the row that is already selected only closes the dialog. Any other
                    // row saves the nation, resets the main data and brings the main screen back,
                    // and invalidateAll rebinds this screen so it shows the new nation.
                    if (which != current) {
                        AppInfoManager.getInstance(this).changeSvcNation(this, codes[which]);
                        binding.invalidateAll();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private void showLanguageDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.setting_language)
                .setSingleChoiceItems(R.array.language_names, viewModel.getLanguageIndex(), (dialog, which) -> {
                    // The chosen row index is used as an index into language_codes, so
                    // language_names and language_codes must list the same languages in the same
                    // order.
                    QsmPreference.getInstance(this).setLanguage(getResources().getStringArray(R.array.language_codes)[which]);
                    // Only the title row is refreshed here; other strings change once a context is
                    // wrapped again in attachBaseContext.
                    viewModel.refreshLanguageTitle();
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private void showDisplayModeDialog() {
        int mode = QsmPreference.getInstance(this).getDisplayMode();
        // Defaults to the last entry (follow system) when the saved mode is not in the table; for
        // example, a saved MODE_NIGHT_YES matches index 1 and checks the second row.
        int checked = DISPLAY_MODES.length - 1;
        for (int i = 0; i < DISPLAY_MODES.length; i++) {
            if (DISPLAY_MODES[i] == mode) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this).setTitle(R.string.setting_display_mode)
                .setSingleChoiceItems(R.array.setting_display_modes, checked, (dialog, which) -> {
                    dialog.dismiss();
                    QsmPreference.getInstance(this).setDisplayMode(DISPLAY_MODES[which]);
                    // The mode is saved before it is applied. setDefaultNightMode applies it to
                    // running AppCompat activities, which can recreate this one.
                    AppCompatDelegate.setDefaultNightMode(DISPLAY_MODES[which]);
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Test site, API and upload URLs; an empty field turns that URL off.
     */
    private void showDeveloperModeDialog() {
        final QsmPreference pref = QsmPreference.getInstance(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText siteEdit = addUrlEdit(layout, R.string.setting_test_site, pref.getCurrentTestUrl());
        final EditText apiEdit = addUrlEdit(layout, R.string.setting_test_api, pref.getCurrentTestApi());
        final EditText uploadEdit = addUrlEdit(layout, R.string.setting_test_upload, pref.getCurrentTestUploadUrl());
        new AlertDialog.Builder(this).setTitle(R.string.setting_developer_mode).setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // urlOf gives null for a blank field, and SharedPreferences treats a null
                    // string as removing that key.
                    pref.setCurrentTestUrl(urlOf(siteEdit));
                    pref.setCurrentTestApi(urlOf(apiEdit));
                    pref.setCurrentTestUploadUrl(urlOf(uploadEdit));
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private EditText addUrlEdit(LinearLayout layout, int hintResId, String url) {
        EditText edit = new EditText(this);
        edit.setSingleLine();
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        edit.setHint(hintResId);
        edit.setText(url);
        layout.addView(edit);
        return edit;
    }

    private static String urlOf(EditText edit) {
        String url = edit.getText().toString().trim();
        return url.isEmpty() ? null : url;
    }

    /**
     * Main-menu entries with their on/off state (isLock is the enable flag of the setting list);
     * OK saves the states and asks for the main data again, so the main screen rebuilds with them.
     */
    private void showMenuSettingDialog() {
        final MenuDataHelper helper = new MenuDataHelper(this);
        // Entries are cast to MenuData below, and their types are saved in this same order.
        final ArrayList<MenuDatable> menuList = helper.getSettingMenuList();
        String[] titles = new String[menuList.size()];
        final boolean[] enabled = new boolean[menuList.size()];
        for (int i = 0; i < menuList.size(); i++) {
            MenuData menu = (MenuData) menuList.get(i);
            titles[i] = menu.getTitle();
            enabled[i] = menu.isLock();
        }
        new AlertDialog.Builder(this).setTitle(R.string.setting_menu_setting)
                .setMultiChoiceItems(titles, enabled, (dialog, which, isChecked) -> enabled[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    ArrayList<MenuData.MenuInfo> states = new ArrayList<>();
                    for (int i = 0; i < menuList.size(); i++) {
                        // Each state pairs an entry's type with the checkbox value at the same
                        // index; for example, entry 2 left unchecked is saved with enable false.
                        states.add(new MenuData.MenuInfo(menuList.get(i).getInfo().getTYPE(), enabled[i]));
                    }
                    helper.saveMenuState(states);
                    // The main screen rebuilds its list from the next data it is handed.
                    MainDataRequester.getsInstance().requestMainData(this);
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
