/*
 * Ties the login screen layout to a LoginViewModel: the constructor pulls the views out of the
 * inflated hierarchy, the view model's orientation, service-nation list and language list LiveData
 * values are pushed into the two RecyclerViews through LoginBindingAdapter, and the start button
 * forwards clicks to the view model. A single bit field, mDirtyFlags, is shared by every setter
 * and change callback. Each one records which input changed (0x1 orientation, 0x2 nation list, 0x4
 * language list, 0x8 view model, 0x10 full refresh) and asks for a rebind, and executeBindings
 * later consumes the bits and updates only the affected views. Every read and write of the flags
 * happens under the object's lock.
 */
package net.sytador.qsm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.sytador.qsm.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding implements net.sytador.qsm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry no bound expression are mapped by ID to fixed slots 4 to 9 of the
        // bindings array, so mapBindings puts them where the constructor casts them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.login_top_guide, 4);
        sViewsWithIds.put(R.id.login_start_guide, 5);
        sViewsWithIds.put(R.id.login_end_guide, 6);
        sViewsWithIds.put(R.id.login_logo, 7);
        sViewsWithIds.put(R.id.login_site_title, 8);
        sViewsWithIds.put(R.id.login_language_title, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * The start button's click listener is created once in the constructor and attached during a
     * full-refresh binding pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has ten slots: 0 is the root ScrollView, 1 to 3 hold the two RecyclerViews and
        // the start button, and 4 to 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed LiveData slots, matching cases 0 to 2 in onFieldChange;
        // the array entries are cast in the order the parent constructor takes them.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            );
        // Each tag is cleared once the view has been captured into its field.
        this.loginLanguageRecyclerView.setTag(null);
        this.loginSiteRecyclerView.setTag(null);
        this.loginStartButton.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new net.sytador.qsm.generated.callback.OnClickListener(this, 1);
        // This schedules the first pass so every view is filled and the button listener attached;
        // it also replaces the all-ones initial flag value with 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x10 bit is set, but every mask tested in executeBindings includes
                // 0x10, so this one bit forces every branch to run.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the view model, is handled; any other id leaves the binding
        // untouched and reports false.
        if (1 == variableId) {
            setViewmodel((net.sytador.qsm.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable net.sytador.qsm.login.LoginViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x8 makes all three LiveData branches in executeBindings re-read from the new
            // view model, even when it is null.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 for
        // orientation, 1 for the nation list, 2 for the language list.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelOrientation((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewmodelSvcNationList((androidx.lifecycle.LiveData<java.util.List<net.sytador.qsm.data.LoginOptionItem>>) object, fieldId);
            case 2 :
                return onChangeViewmodelLanguageList((androidx.lifecycle.LiveData<java.util.List<net.sytador.qsm.data.LoginOptionItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelOrientation(androidx.lifecycle.LiveData<java.lang.Integer> ViewmodelOrientation, int fieldId) {
        // fieldId 0 is a change to the LiveData value itself; any other id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSvcNationList(androidx.lifecycle.LiveData<java.util.List<net.sytador.qsm.data.LoginOptionItem>> ViewmodelSvcNationList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLanguageList(androidx.lifecycle.LiveData<java.util.List<net.sytador.qsm.data.LoginOptionItem>> ViewmodelLanguageList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a change that arrives during the
        // pass sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewmodelOrientationGetValue = 0;
        androidx.lifecycle.LiveData<java.util.List<net.sytador.qsm.data.LoginOptionItem>> viewmodelSvcNationList = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewmodelOrientation = null;
        androidx.lifecycle.LiveData<java.util.List<net.sytador.qsm.data.LoginOptionItem>> viewmodelLanguageList = null;
        java.util.List<net.sytador.qsm.data.LoginOptionItem> viewmodelSvcNationListGetValue = null;
        java.util.List<net.sytador.qsm.data.LoginOptionItem> viewmodelLanguageListGetValue = null;
        net.sytador.qsm.login.LoginViewModel viewmodel = mViewmodel;

        // 0x1f covers all five bits; with none set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is orientation (0x1), view model (0x8) or full refresh (0x10). For example, a
            // nation-list change alone leaves flags at 0x2, so only the 0x1a tests pass and just
            // the site list gets new data.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.orientation
                        viewmodelOrientation = viewmodel.getOrientation();
                    }
                    // This re-points observer slot 0 at the current orientation LiveData, or at
                    // null when there is no view model, so later value changes come back through
                    // onChangeViewmodelOrientation.
                    updateLiveDataRegistration(0, viewmodelOrientation);


                    if (viewmodelOrientation != null) {
                        // read viewmodel.orientation.getValue(), null reads as 0
                        viewmodelOrientationGetValue = safeUnbox(viewmodelOrientation.getValue());
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.svcNationList
                        viewmodelSvcNationList = viewmodel.getSvcNationList();
                    }
                    // Slot 1 follows the nation list the same way slot 0 follows orientation.
                    updateLiveDataRegistration(1, viewmodelSvcNationList);


                    if (viewmodelSvcNationList != null) {
                        // read viewmodel.svcNationList.getValue()
                        viewmodelSvcNationListGetValue = viewmodelSvcNationList.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.languageList
                        viewmodelLanguageList = viewmodel.getLanguageList();
                    }
                    updateLiveDataRegistration(2, viewmodelLanguageList);


                    if (viewmodelLanguageList != null) {
                        // read viewmodel.languageList.getValue()
                        viewmodelLanguageListGetValue = viewmodelLanguageList.getValue();
                    }
            }
        }
        // All writes come after all reads; each list goes only to its own RecyclerView, while the
        // one orientation value is applied to both.
        if ((dirtyFlags & 0x1cL) != 0) {
            net.sytador.qsm.login.LoginBindingAdapter.setOptionData(this.loginLanguageRecyclerView, viewmodelLanguageListGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            net.sytador.qsm.login.LoginBindingAdapter.setOrientation(this.loginLanguageRecyclerView, viewmodelOrientationGetValue);
            net.sytador.qsm.login.LoginBindingAdapter.setOrientation(this.loginSiteRecyclerView, viewmodelOrientationGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            net.sytador.qsm.login.LoginBindingAdapter.setOptionData(this.loginSiteRecyclerView, viewmodelSvcNationListGetValue);
        }
        // Only a full refresh attaches the click listener, so setting a new view model does not
        // reattach it.
        if ((dirtyFlags & 0x10L) != 0) {
            this.loginStartButton.setOnClickListener(mCallback8);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        net.sytador.qsm.login.LoginViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        // The view model is read once into a local; with none set, a click does nothing. sourceId
        // is not checked, since the only callback created here uses id 1.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {




            viewmodel.onButtonClicked(net.sytador.qsm.login.LoginClickEvent.START);
        }
    }
}
