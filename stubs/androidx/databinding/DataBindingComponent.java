// Stand-in for the interface the data-binding compiler generates for each app: this build runs no
// data-binding compiler, and the app declares no binding adapters, so the interface has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
