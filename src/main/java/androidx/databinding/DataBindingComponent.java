package androidx.databinding;

/**
 * The component interface that data binding generates for an app; this app's bindings use no
 * binding adapters that need an instance, so it has no members.
 */
public interface DataBindingComponent {
}
