package androidx.databinding;

/** Stand-in (see stubs/databinding/README.md): the component handed to bindings; this app declares no adapters on it. */
public interface DataBindingComponent {
}
