// Stand-in for the old support library's android.support.v4.app.Fragment, which ARouter 1.5.2 names; it is androidx's Fragment.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
