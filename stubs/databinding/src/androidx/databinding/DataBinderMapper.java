package androidx.databinding;

import android.view.View;

/** Stand-in (see stubs/databinding/README.md): maps a layout id to its binding; the app holds the implementation. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
