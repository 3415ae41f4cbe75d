package androidx.databinding;

/**
 * Written by hand where the data binding compiler would make it. The app has no binding adapters,
 * so the component has no members.
 */
public interface DataBindingComponent
{
}
