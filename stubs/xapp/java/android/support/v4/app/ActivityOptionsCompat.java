// Stand-in for the old support library's android.support.v4.app.ActivityOptionsCompat (ARouter 1.5.2 calls toBundle()); it is androidx's.
package android.support.v4.app;

/**
 * toBundle() is androidx's.
 */
public class ActivityOptionsCompat extends androidx.core.app.ActivityOptionsCompat {
}
