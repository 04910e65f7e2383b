/*
 * Keeps the settings screen's views in step with a SettingViewModel, and sends the screen's clicks
 * and checkbox toggles back to it. A new view model, or a change in any of five observed LiveData
 * values, sets bits in mDirtyFlags, and requestRebind then schedules executeBindings, which clears
 * the bits and writes only the affected values into the views. Checkbox toggles flow the other way
 * through two InverseBindingListeners that write into the view model's MutableLiveData. Seven
 * click listeners share one dispatcher, _internalCallbackOnClick, which is keyed by a source
 * number. The view model is read from mViewmodel at each use, so clicks and toggles are dropped
 * while it is null.
 */
package net.sytador.qsm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import net.sytador.qsm.R;
import net.sytador.qsm.generated.callback.OnClickListener;
import net.sytador.qsm.setting.SettingViewModel;

public class ActivitySettingBindingImpl extends ActivitySettingBinding implements net.sytador.qsm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have IDs but no binding expressions, mapped to their slots 17 to 27 in the
     * bindings array; slots 0 to 16 are found through their layout tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 17);
        sViewsWithIds.put(R.id.bottomNavigationView, 18);
        sViewsWithIds.put(R.id.scrollView, 19);
        sViewsWithIds.put(R.id.currentVersion, 20);
        sViewsWithIds.put(R.id.setting_nation_text, 21);
        sViewsWithIds.put(R.id.CountryItemArrow, 22);
        sViewsWithIds.put(R.id.sideItemArrow, 23);
        sViewsWithIds.put(R.id.setting_log_on_title, 24);
        sViewsWithIds.put(R.id.setting_log_on_layer, 25);
        sViewsWithIds.put(R.id.setting_printer_title, 26);
        sViewsWithIds.put(R.id.print_setting_text, 27);
    }
    /**
     * Slot 12 of the bindings array is kept here because it is the one slot not passed to the
     * superclass constructor; its clicks open the language dialog.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView12;
    /**
     * Click listeners that each forward to _internalCallbackOnClick with their own source number;
     * they are created once in the constructor and attached only on a full rebind.
     */
    private final View.OnClickListener mCallback6;
    /**
     * Reverse direction for loginCheckBox: when the checked state changes, isChecked() is copied
     * into the view model's keepLoginCheck, and nothing is stored while the view model or that
     * LiveData is null. The setValue marks bit 0x2, and the rebind that follows writes the same
     * value back, which CompoundButtonBindingAdapter.setChecked skips because the box already
     * matches.
     */
    private InverseBindingListener loginCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean retValue = loginCheckBox.isChecked();
            SettingViewModel viewModelObj = mViewmodel;
            boolean viewModelObjJavaLangObjectNull = (viewModelObj) != (null);
            if (viewModelObjJavaLangObjectNull) {
                LiveData<java.lang.Boolean> viewModelKeepLoginCheck = viewModelObj.getKeepLoginCheck();
                boolean viewModelKeepLoginCheckJavaLangObjectNull = (viewModelKeepLoginCheck) != (null);
                if (viewModelKeepLoginCheckJavaLangObjectNull) {
                    ((MutableLiveData<java.lang.Boolean>)viewModelKeepLoginCheck).setValue(((boolean) (retValue)));
                }
            }
        }
    };
    /**
     * Works the same way as the login listener, for pushCheckBox and orderPushCheck, whose change
     * sets bit 0x8.
     */
    private InverseBindingListener pushCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean retValue = pushCheckBox.isChecked();
            SettingViewModel viewModelObj = mViewmodel;
            boolean viewModelObjJavaLangObjectNull = (viewModelObj) != (null);
            if (viewModelObjJavaLangObjectNull) {
                LiveData<java.lang.Boolean> viewModelOrderPushCheck = viewModelObj.getOrderPushCheck();
                boolean viewModelOrderPushCheckJavaLangObjectNull = (viewModelOrderPushCheck) != (null);
                if (viewModelOrderPushCheckJavaLangObjectNull) {
                    ((MutableLiveData<java.lang.Boolean>)viewModelOrderPushCheck).setValue(((boolean) (retValue)));
                }
            }
        }
    };
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback3;
    /**
     * Pending-change bits: 0x1 languageTitle, 0x2 keepLoginCheck, 0x4 sideMenu, 0x8
     * orderPushCheck, 0x10 developerModeEnable, 0x20 a new view model, 0x40 a full rebind with
     * listener setup. The -1 start value is replaced by invalidateAll in the constructor, and
     * every read and write is done under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 28-slot array of views, using layout
        // tags for slots 0 to 16 and sViewsWithIds for slots 17 to 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of LiveData slots this binding observes, matching localFieldId 0 to
        // 4 in onFieldChange; the cast arguments hand every slot except 12 to the superclass
        // fields.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageButton) bindings[2]
            , (net.sytador.qsm.view.web.WebNavigationView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (net.sytador.qsm.view.QsmDrawerLayout) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[27]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ScrollView) bindings[19]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[23]
            , (net.sytador.qsm.sidemenu.SideMenuView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Clears the tags that mapBindings used to locate the bound views; the views listed in
        // sViewsWithIds are not touched.
        this.DisplayMode.setTag(null);
        this.backButton.setTag(null);
        this.developerMode.setTag(null);
        this.drawerLayout.setTag(null);
        this.languageText.setTag(null);
        this.loginCheckBox.setTag(null);
        this.mboundView12 = (android.widget.RelativeLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.menuSettingLayout.setTag(null);
        this.pushCheckBox.setTag(null);
        this.pushSettingLayout.setTag(null);
        this.settingNationLayer.setTag(null);
        this.settingPrinterLayer.setTag(null);
        this.sideMenu.setTag(null);
        this.svcNationSelectedNameTextView.setTag(null);
        this.titleMenuPush.setTag(null);
        this.titleMenuSetting.setTag(null);
        this.topTitleView.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Source numbers 1 to 7 choose the branch in _internalCallbackOnClick; which view gets
        // which listener is decided in executeBindings under bit 0x40.
        mCallback6 = new OnClickListener(this, 6);
        mCallback2 = new OnClickListener(this, 2);
        mCallback5 = new OnClickListener(this, 5);
        mCallback1 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 4);
        mCallback7 = new OnClickListener(this, 7);
        mCallback3 = new OnClickListener(this, 3);
        // Sets bit 0x40 and schedules the first pass, which attaches the listeners and fills every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 is part of every mask in executeBindings (for
                // example 0x61 = 0x40 | 0x20 | 0x1), so this single bit already makes every block
                // run, and other pending bits would add nothing.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any flagging call until the next executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the view model, is accepted; any other id changes nothing and
        // returns false.
        if (1 == variableId) {
            setViewmodel((net.sytador.qsm.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable net.sytador.qsm.setting.SettingViewModel Viewmodel) {
        // A null view model is allowed: the next pass then shows empty language text, unchecked
        // boxes, visible menu rows and a hidden developer row, and it drops every LiveData
        // observer.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that variable 1 changed; requestRebind then schedules
        // executeBindings to re-read every value from the new view model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings gave the LiveData through
        // updateLiveDataRegistration. A true result means a dirty bit was set, and that is what
        // makes a rebind get scheduled; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelLanguageTitle((LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelKeepLoginCheck((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewmodelSideMenu((LiveData<net.sytador.qsm.data.MainViewDataInfo>) object, fieldId);
            case 3 :
                return onChangeViewmodelOrderPushCheck((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewmodelDeveloperModeEnable((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelLanguageTitle(LiveData<java.lang.String> ViewmodelLanguageTitle, int fieldId) {
        // Field id 0 means the whole value changed, which is the only kind of change a LiveData
        // reports; bit 0x1 then re-runs the languageText block.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelKeepLoginCheck(MutableLiveData<java.lang.Boolean> ViewmodelKeepLoginCheck, int fieldId) {
        // Bit 0x2 makes the next pass re-read keepLoginCheck into loginCheckBox.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSideMenu(LiveData<net.sytador.qsm.data.MainViewDataInfo> ViewmodelSideMenu, int fieldId) {
        // Bit 0x4 makes the next pass hand a fresh MainViewDataInfo to sideMenu.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelOrderPushCheck(MutableLiveData<java.lang.Boolean> ViewmodelOrderPushCheck, int fieldId) {
        // Bit 0x8 makes the next pass re-read orderPushCheck into pushCheckBox.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelDeveloperModeEnable(LiveData<java.lang.Boolean> ViewmodelDeveloperModeEnable, int fieldId) {
        // Bit 0x10 makes the next pass recompute developerMode's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: it first reads from the view model every value the dirty bits call for,
     * then writes those values into views. Each mask joins one LiveData bit with 0x20 and 0x40, so
     * a value is re-read when its own LiveData changed, when the view model was replaced, or on a
     * full rebind. Example: if only keepLoginCheck changed, dirtyFlags is 0x2, so only the 0x62
     * blocks run and only loginCheckBox is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them in one locked step, so a change flagged while this pass
        // runs sets a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelLanguageTitleGetValue = null;
        boolean javaLangBooleanUnboxViewmodelKeepLoginCheckGetValue = false;
        boolean viewmodelIsNotQSMorSSM = false;
        java.lang.Boolean viewmodelOrderPushCheckGetValue = null;
        boolean javaLangBooleanUnboxViewmodelOrderPushCheckGetValue = false;
        boolean javaLangBooleanUnboxViewmodelDeveloperModeEnableGetValue = false;
        int viewmodelIsNotQSMorSSMViewVISIBLEViewVISIBLE = 0;
        java.lang.Boolean viewmodelDeveloperModeEnableGetValue = null;
        net.sytador.qsm.setting.SettingViewModel viewmodel = mViewmodel;
        java.lang.Boolean viewmodelKeepLoginCheckGetValue = null;
        net.sytador.qsm.data.MainViewDataInfo viewmodelSideMenuGetValue = null;
        int viewmodelDeveloperModeEnableViewVISIBLEAndroidViewViewGONEViewGONE = 0;
        net.sytador.qsm.data.SvcNationList.NationInfo viewmodelSelectedNationInfo = null;

        // 0x7f covers bits 0x1 to 0x40; when none of them is set, every value keeps its default
        // and none of the view writes below run.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                        LiveData<java.lang.String> viewmodelLanguageTitle = null;
                        if ((dirtyFlags & 0x61L) != 0) {

                                if (viewmodel != null) {
                                    viewmodelLanguageTitle = viewmodel.getLanguageTitle();
                                }
                                // Moves slot 0's observer onto the current LiveData and drops any
                                // earlier one; with no view model it unregisters, so the old view
                                // model's changes stop reaching this binding.
                                updateLiveDataRegistration(0, viewmodelLanguageTitle);


                                if (viewmodelLanguageTitle != null) {
                                    viewmodelLanguageTitleGetValue = viewmodelLanguageTitle.getValue();
                                }
                        }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                        MutableLiveData<java.lang.Boolean> viewmodelKeepLoginCheck = null;
                        if ((dirtyFlags & 0x62L) != 0) {

                                if (viewmodel != null) {
                                    viewmodelKeepLoginCheck = viewmodel.getKeepLoginCheck();
                                }
                                updateLiveDataRegistration(1, viewmodelKeepLoginCheck);


                                if (viewmodelKeepLoginCheck != null) {
                                    viewmodelKeepLoginCheckGetValue = viewmodelKeepLoginCheck.getValue();
                                }
                            // safeUnbox turns a null Boolean, from an unset value or a missing
                            // view model, into false, so the box shows unchecked.
                            javaLangBooleanUnboxViewmodelKeepLoginCheckGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelKeepLoginCheckGetValue);
                        }
            }
            // isNotQSMorSSM and getSelectedNationInfo are plain getters rather than LiveData, so
            // they are re-read only when a view model is set or everything is invalidated.
            if ((dirtyFlags & 0x60L) != 0) {


                    if (viewmodel != null) {
                        viewmodelIsNotQSMorSSM = viewmodel.isNotQSMorSSM();
                        viewmodelSelectedNationInfo = viewmodel.getSelectedNationInfo();
                    }
                if((dirtyFlags & 0x60L) != 0) {
                    if(viewmodelIsNotQSMorSSM) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // A true value hides the menu and push rows; false, or no view model, shows them.
                viewmodelIsNotQSMorSSMViewVISIBLEViewVISIBLE = ((viewmodelIsNotQSMorSSM) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x64L) != 0) {

                        LiveData<net.sytador.qsm.data.MainViewDataInfo> viewmodelSideMenu = null;
                        if ((dirtyFlags & 0x64L) != 0) {

                                if (viewmodel != null) {
                                    viewmodelSideMenu = viewmodel.getSideMenu();
                                }
                                updateLiveDataRegistration(2, viewmodelSideMenu);


                                if (viewmodelSideMenu != null) {
                                    viewmodelSideMenuGetValue = viewmodelSideMenu.getValue();
                                }
                        }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                        MutableLiveData<java.lang.Boolean> viewmodelOrderPushCheck = null;
                        if ((dirtyFlags & 0x68L) != 0) {

                                if (viewmodel != null) {
                                    viewmodelOrderPushCheck = viewmodel.getOrderPushCheck();
                                }
                                updateLiveDataRegistration(3, viewmodelOrderPushCheck);


                                if (viewmodelOrderPushCheck != null) {
                                    viewmodelOrderPushCheckGetValue = viewmodelOrderPushCheck.getValue();
                                }
                            javaLangBooleanUnboxViewmodelOrderPushCheckGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelOrderPushCheckGetValue);
                        }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                        LiveData<java.lang.Boolean> viewmodelDeveloperModeEnable = null;
                        if ((dirtyFlags & 0x70L) != 0) {

                                if (viewmodel != null) {
                                    viewmodelDeveloperModeEnable = viewmodel.getDeveloperModeEnable();
                                }
                                updateLiveDataRegistration(4, viewmodelDeveloperModeEnable);


                                if (viewmodelDeveloperModeEnable != null) {
                                    viewmodelDeveloperModeEnableGetValue = viewmodelDeveloperModeEnable.getValue();
                                }
                            javaLangBooleanUnboxViewmodelDeveloperModeEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelDeveloperModeEnableGetValue);
                        if((dirtyFlags & 0x70L) != 0) {
                            if(javaLangBooleanUnboxViewmodelDeveloperModeEnableGetValue) {
                                    dirtyFlags |= 0x400L;
                            }
                            else {
                                    dirtyFlags |= 0x200L;
                            }
                        }


                        // The developer row is shown only for an explicit true; false, null or a
                        // missing view model give GONE.
                        viewmodelDeveloperModeEnableViewVISIBLEAndroidViewViewGONEViewGONE = ((javaLangBooleanUnboxViewmodelDeveloperModeEnableGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        }
            }
        }
        // Listeners are attached only on a full rebind, not when the view model changes, because
        // the click and inverse callbacks read mViewmodel when they fire. Passing a null
        // OnCheckedChangeListener leaves only the inverse listener on each checkbox.
        if ((dirtyFlags & 0x40L) != 0) {

            this.DisplayMode.setOnClickListener(mCallback4);
            this.backButton.setOnClickListener(mCallback2);
            this.developerMode.setOnClickListener(mCallback7);
            CompoundButtonBindingAdapter.setListeners(this.loginCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, loginCheckBoxandroidCheckedAttrChanged);
            this.mboundView12.setOnClickListener(mCallback5);
            CompoundButtonBindingAdapter.setListeners(this.pushCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, pushCheckBoxandroidCheckedAttrChanged);
            this.settingNationLayer.setOnClickListener(mCallback3);
            this.settingPrinterLayer.setOnClickListener(mCallback6);
            this.topTitleView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.developerMode.setVisibility(viewmodelDeveloperModeEnableViewVISIBLEAndroidViewViewGONEViewGONE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.languageText, viewmodelLanguageTitleGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.loginCheckBox, javaLangBooleanUnboxViewmodelKeepLoginCheckGetValue);
        }
        // One visibility value goes to the four menu and push views, and the NationInfo, which may
        // be null, goes to SettingBindingAdapter.setLanguageTitle.
        if ((dirtyFlags & 0x60L) != 0) {

            this.menuSettingLayout.setVisibility(viewmodelIsNotQSMorSSMViewVISIBLEViewVISIBLE);
            this.pushSettingLayout.setVisibility(viewmodelIsNotQSMorSSMViewVISIBLEViewVISIBLE);
            net.sytador.qsm.setting.SettingBindingAdapter.setLanguageTitle(this.svcNationSelectedNameTextView, viewmodelSelectedNationInfo);
            this.titleMenuPush.setVisibility(viewmodelIsNotQSMorSSMViewVISIBLEViewVISIBLE);
            this.titleMenuSetting.setVisibility(viewmodelIsNotQSMorSSMViewVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.pushCheckBox, javaLangBooleanUnboxViewmodelOrderPushCheckGetValue);
        }
        // sideMenu gets the MainViewDataInfo from getSideMenu, which is null when that LiveData
        // has no value or there is no view model.
        if ((dirtyFlags & 0x64L) != 0) {

            net.sytador.qsm.setting.SettingBindingAdapter.setSideMenu(this.sideMenu, viewmodelSideMenuGetValue);
        }
    }
    /**
     * Dispatcher shared by all seven click listeners. The mapping is 1 topTitleView, 2 backButton,
     * 3 settingNationLayer, 4 DisplayMode, 5 mboundView12, 6 settingPrinterLayer, 7 developerMode.
     * Any click that arrives while no view model is set is dropped.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read at click time, so each click goes to whichever view model is current at that
        // moment.
        net.sytador.qsm.setting.SettingViewModel viewmodel = mViewmodel;

        switch(sourceId) {
            case 6: {
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.onButtonClicked(net.sytador.qsm.setting.SettingClickEvent.PRINT);
                }
                break;
            }
            case 2: {
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.onButtonClicked(net.sytador.qsm.setting.SettingClickEvent.BACK);
                }
                break;
            }
            case 5: {
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.onButtonClicked(net.sytador.qsm.setting.SettingClickEvent.LANGUAGE_DIALOG);
                }
                break;
            }
            // The title tap is the only source that calls updateHiddenCount rather than
            // onButtonClicked.
            case 1: {
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.updateHiddenCount();
                }
                break;
            }
            case 4: {
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.onButtonClicked(net.sytador.qsm.setting.SettingClickEvent.DISPLAY_MODE);
                }
                break;
            }
            case 7: {
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.onButtonClicked(net.sytador.qsm.setting.SettingClickEvent.DEVELOPER_MODE);
                }
                break;
            }
            case 3: {
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.onButtonClicked(net.sytador.qsm.setting.SettingClickEvent.NATION_DIALOG);
                }
                break;
            }
        }
    }
}
