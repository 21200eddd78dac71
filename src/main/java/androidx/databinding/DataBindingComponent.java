package androidx.databinding;

/**
 * The app's binding component (the data-binding compiler would generate it): the app's binding
 * adapters are all static, so it supplies no adapter instances.
 */
public interface DataBindingComponent {
}
