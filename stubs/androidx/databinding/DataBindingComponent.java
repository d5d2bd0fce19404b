// Stand-in for androidx.databinding:databinding-runtime (not served): the per-app component interface, empty
// because the app declares no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
