/*
 * Declares the binding for the settings screen layout: it holds a final reference to each named
 * view of activity_setting and the bindable SettingViewModel, while a concrete subclass supplies
 * setViewmodel and the binding logic. Callers obtain an instance through the inflate overloads,
 * which build the view tree from R.layout.activity_setting, or through bind, which attaches to a
 * view that is already inflated. Every path without an explicit component falls back to
 * DataBindingUtil's default component. The protected constructor receives views already pulled
 * from the hierarchy and stores them unchanged.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.sytador.qsm.R;
import net.sytador.qsm.setting.SettingViewModel;
import net.sytador.qsm.sidemenu.SideMenuView;
import net.sytador.qsm.view.QsmDrawerLayout;
import net.sytador.qsm.view.web.WebNavigationView;

public abstract class ActivitySettingBinding extends ViewDataBinding {
    /**
     * Each view field is non-null and final, assigned exactly once in the constructor, so callers
     * can use it without checks for the life of the binding.
     */
    @NonNull
    public final ImageView CountryItemArrow;
    @NonNull
    public final TextView DisplayMode;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final WebNavigationView bottomNavigationView;
    @NonNull
    public final TextView currentVersion;
    @NonNull
    public final TextView developerMode;
    @NonNull
    public final QsmDrawerLayout drawerLayout;
    @NonNull
    public final TextView languageText;
    @NonNull
    public final CheckBox loginCheckBox;
    @NonNull
    public final RelativeLayout menuSettingLayout;
    @NonNull
    public final TextView printSettingText;
    @NonNull
    public final CheckBox pushCheckBox;
    @NonNull
    public final RelativeLayout pushSettingLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final RelativeLayout settingLogOnLayer;
    @NonNull
    public final TextView settingLogOnTitle;
    @NonNull
    public final RelativeLayout settingNationLayer;
    @NonNull
    public final TextView settingNationText;
    @NonNull
    public final RelativeLayout settingPrinterLayer;
    @NonNull
    public final TextView settingPrinterTitle;
    @NonNull
    public final ImageView sideItemArrow;
    @NonNull
    public final SideMenuView sideMenu;
    @NonNull
    public final TextView svcNationSelectedNameTextView;
    @NonNull
    public final TextView titleMenuPush;
    @NonNull
    public final TextView titleMenuSetting;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout topTitleView;
    @Bindable
    protected SettingViewModel mViewmodel;

    protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView CountryItemArrow, TextView DisplayMode, ImageButton backButton
        , WebNavigationView bottomNavigationView, TextView currentVersion, TextView developerMode
        , QsmDrawerLayout drawerLayout, TextView languageText, CheckBox loginCheckBox
        , RelativeLayout menuSettingLayout, TextView printSettingText, CheckBox pushCheckBox
        , RelativeLayout pushSettingLayout, ScrollView scrollView, RelativeLayout settingLogOnLayer
        , TextView settingLogOnTitle, RelativeLayout settingNationLayer, TextView settingNationText
        , RelativeLayout settingPrinterLayer, TextView settingPrinterTitle, ImageView sideItemArrow
        , SideMenuView sideMenu, TextView svcNationSelectedNameTextView, TextView titleMenuPush
        , TextView titleMenuSetting, TextView titleText, RelativeLayout topTitleView
    ) {
        // _localFieldCount tells the base class how many observable slots the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.CountryItemArrow = CountryItemArrow;
        this.DisplayMode = DisplayMode;
        this.backButton = backButton;
        this.bottomNavigationView = bottomNavigationView;
        this.currentVersion = currentVersion;
        this.developerMode = developerMode;
        this.drawerLayout = drawerLayout;
        this.languageText = languageText;
        this.loginCheckBox = loginCheckBox;
        this.menuSettingLayout = menuSettingLayout;
        this.printSettingText = printSettingText;
        this.pushCheckBox = pushCheckBox;
        this.pushSettingLayout = pushSettingLayout;
        this.scrollView = scrollView;
        this.settingLogOnLayer = settingLogOnLayer;
        this.settingLogOnTitle = settingLogOnTitle;
        this.settingNationLayer = settingNationLayer;
        this.settingNationText = settingNationText;
        this.settingPrinterLayer = settingPrinterLayer;
        this.settingPrinterTitle = settingPrinterTitle;
        this.sideItemArrow = sideItemArrow;
        this.sideMenu = sideMenu;
        this.svcNationSelectedNameTextView = svcNationSelectedNameTextView;
        this.titleMenuPush = titleMenuPush;
        this.titleMenuSetting = titleMenuSetting;
        this.titleText = titleText;
        this.topTitleView = topTitleView;
    }

    /**
     * The subclass implements this because it knows which views depend on the view model.
     */
    public abstract void setViewmodel(@Nullable SettingViewModel viewmodel);

    @Nullable
    public SettingViewModel getViewmodel() {
        // The stored field is returned directly, so this is null when no view model has been set.
        return mViewmodel;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload uses the default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the new view is not
        // added to it; with true, the inflated tree becomes a child of root.
        return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attachment, the returned root view stands alone until the caller
        // adds it to a hierarchy.
        return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
    }
    public static ActivitySettingBinding bind(@NonNull View view) {
        // This binds to a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind is looked up by layout id, and its result is cast to this type.
        return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
    }
}
