package com.valdenix.hcesdk.databinding;

/**
 * Stand-in for androidx.databinding.DataBindingComponent (the data-binding runtime is not on the
 * class path). The app declares no binding adapters that need a component, so it has no members.
 */
public interface BindingComponent {
}
