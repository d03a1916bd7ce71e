package androidx.databinding;

/**
 * Written by hand as the data-binding compiler would make it: the app binds no adapters.
 */
public interface DataBindingComponent {
}
