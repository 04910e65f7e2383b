package androidx.viewbinding;

import android.view.View;

/** Stand-in for androidx.viewbinding (see stubs/databinding/README.md): a binding's root view. */
public interface ViewBinding {
    View getRoot();
}
