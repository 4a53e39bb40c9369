package androidx.databinding;

/**
 * The binding component type that the binding classes take. The app's binding adapters are static, so it has no getters.
 */
public interface DataBindingComponent {
}
