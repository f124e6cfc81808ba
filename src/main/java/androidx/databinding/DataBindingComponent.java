package androidx.databinding;

/**
 * Made by the data binding compiler in a Gradle build, with a getter per binding adapter class
 * that needs an instance; the adapters here are all static, so it has none.
 */
public interface DataBindingComponent {
}
