/*
 * Maps a layout id plus the root view's tag to the generated binding for that layout, so data
 * binding can attach the login and setting screens' bindings to inflated views.
 */
package androidx.databinding;

import android.view.View;

import net.sytador.qsm.R;
import net.sytador.qsm.databinding.ActivityLoginBindingImpl;
import net.sytador.qsm.databinding.ActivitySettingBindingImpl;

/**
 * The app's layout-id to binding mapper, as data binding's build step would generate it; DataBindingUtil uses it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // Both the id and the tag must match; a view with the right layout id but another tag
        // falls through to the exception below.
        if (layoutId == R.layout.activity_login && "layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_setting && "layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }
}
