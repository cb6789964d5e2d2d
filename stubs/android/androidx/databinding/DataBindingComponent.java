// Stand-in for the data-binding compiler's generated androidx.databinding.DataBindingComponent
// (normally written into the app at build time; the runtime aar references it but does not ship
// it). This app declares no instance binding adapters, so the generated interface is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
