/*
 * Ties the views of the activity_login layout to a LoginViewModel. It holds final references to
 * the layout's guidelines, titles, logo, two option RecyclerViews and the start button, plus the
 * bindable view model. The static inflate and bind methods build an instance from
 * R.layout.activity_login through ViewDataBinding. A subclass implements setViewmodel, which
 * stores the model and drives the rebinding.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.sytador.qsm.R;
import net.sytador.qsm.login.LoginViewModel;

/**
 * Abstract binding for activity_login; ActivityLoginBindingImpl supplies setViewmodel and the rebind logic.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    /**
     * Each view field is set once in the constructor and is never null, so the screen can use it
     * directly.
     */
    @NonNull
    public final Guideline loginEndGuide;
    @NonNull
    public final RecyclerView loginLanguageRecyclerView;
    @NonNull
    public final TextView loginLanguageTitle;
    @NonNull
    public final ImageView loginLogo;
    @NonNull
    public final RecyclerView loginSiteRecyclerView;
    @NonNull
    public final TextView loginSiteTitle;
    @NonNull
    public final Button loginStartButton;
    @NonNull
    public final Guideline loginStartGuide;
    @NonNull
    public final Guideline loginTopGuide;
    /**
     * Only the subclass's setViewmodel writes this field. It stays null until LoginActivity calls
     * setViewmodel.
     */
    @Bindable
    protected LoginViewModel mViewmodel;

    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline loginEndGuide, RecyclerView loginLanguageRecyclerView, TextView loginLanguageTitle
        , ImageView loginLogo, RecyclerView loginSiteRecyclerView, TextView loginSiteTitle
        , Button loginStartButton, Guideline loginStartGuide, Guideline loginTopGuide
    ) {
        // The super call takes the count of observable local fields, so the layout's LiveData
        // bindings can update the views.
        super(_bindingComponent, _root, _localFieldCount);
        this.loginEndGuide = loginEndGuide;
        this.loginLanguageRecyclerView = loginLanguageRecyclerView;
        this.loginLanguageTitle = loginLanguageTitle;
        this.loginLogo = loginLogo;
        this.loginSiteRecyclerView = loginSiteRecyclerView;
        this.loginSiteTitle = loginSiteTitle;
        this.loginStartButton = loginStartButton;
        this.loginStartGuide = loginStartGuide;
        this.loginTopGuide = loginTopGuide;
    }

    /**
     * LoginActivity calls this after setLifecycleOwner, so the bound LiveData values update views
     * only while the activity is active.
     */
    public abstract void setViewmodel(@Nullable LoginViewModel viewmodel);

    @Nullable
    public LoginViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the deprecated overload below lets a caller pass its
        // own component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_login into root. The view is attached only when attachToRoot
        // is true.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and no attach, so the caller must add the returned root view to a
        // parent or set it as the content.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root view of an activity_login layout; the result is cast to this type.
        return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
    }
}
