/*
 * Robolectric tests of MedicineListActivity against AppCase's StoreServer. The reply's categories
 * each become a tab and a MedicineFragment page in a ViewPager, and each page fills a grid of
 * medicines. The page helper finds a shown page by its pos field, and picture reads which drawable
 * resource a bitmap was decoded from, so a test can tell the placeholder from a downloaded image.
 * Tests poll for text and toasts because replies arrive off the main thread.
 */
package com.telrafen.android.xapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telrafen.android.R;
import com.telrafen.android.xapp.fragment.MedicineFragment;
import com.telrafen.android.xapp.network.bean.Medical;
import com.xapp.user.Store;
import com.xapp.user.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.dcloud.medicine.AppCase;

public class MedicineListActivityTest extends AppCase {

    @Test
    public void aTabPerCategoryAndAGridOfItsMedicines() throws Exception {
        MedicineListActivity screen = Robolectric.buildActivity(MedicineListActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        // The reply lists two categories, so the test waits for exactly two tabs.
        waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("感冒用药", tabs.getTabAt(0).getText().toString());
        waitText(screen, "[板蓝根颗粒]板蓝根颗粒10g*20袋");

        tabs.getTabAt(1).select();
        waitText(screen, "[蒙脱石散]" + "蒙脱石散3g*10袋");
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_follow)).getCurrentItem());
        // Only the selected tab gets a custom TextView in the theme color. Tab 0, now unselected,
        // has no custom view left.
        TextView selected = (TextView) tabs.getTabAt(1).getCustomView();
        assertEquals(ContextCompat.getColor(screen, R.color.theme_color), selected.getCurrentTextColor());
        assertNull(tabs.getTabAt(0).getCustomView());
    }

    @Test
    public void aFailedReplyToastsAndBuildsNoPager() throws Exception {
        // With the server stopped before the activity is created, its first request fails.
        server.stop();
        MedicineListActivity screen = Robolectric.buildActivity(MedicineListActivity.class).setup().get();
        waitUntil(() -> toast() != null);
        // On failure no adapter is set, so the pager stays without pages.
        assertNull(((ViewPager) screen.findViewById(R.id.vp_follow)).getAdapter());
        assertNotNull(toast());
    }

    static MedicineFragment page(MedicineListActivity screen, int pos) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Pages are matched on pos rather than on their place in the fragment manager's list.
            if (fragment instanceof MedicineFragment && ((MedicineFragment) fragment).pos == pos) return (MedicineFragment) fragment;
        }
        throw new AssertionError("page " + pos + " not shown");
    }

    /** The resource the view's picture was decoded from, 0 for a downloaded one. */
    static int picture(ImageView view) {
        // getCreatedFromResId is 0 for a bitmap that was not decoded from a resource, such as a
        // downloaded one.
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void aReusedCellWithoutPictureShowsThePlaceholder() throws Exception {
        MedicineListActivity screen = Robolectric.buildActivity(MedicineListActivity.class).setup().get();
        waitText(screen, "[板蓝根颗粒]板蓝根颗粒10g*20袋");
        MedicineFragment first = page(screen, 0);
        ImageView cover = first.srt_recycler.getChildAt(0).findViewById(R.id.iv_cover);
        // This waits until the first cell shows a bitmap other than the placeholder, that is, the
        // loaded picture.
        waitUntil(() -> cover.getDrawable() instanceof BitmapDrawable && picture(cover) != R.drawable.icon_zhanwei);

        ((Medical) rows(first.srt_recycler).get(0)).medicalImg = null;
        // Rebinding the same cell with medicalImg set to null checks that a row without a picture
        // resets to the placeholder instead of keeping the old bitmap.
        first.srt_recycler.getAdapter().notifyDataSetChanged();
        // The new bitmap can be read only after the rebind's layout pass has finished.
        waitUntil(() -> first.srt_recycler.getChildAt(0).isLaidOut() && !first.srt_recycler.isLayoutRequested());
        ImageView reused = first.srt_recycler.getChildAt(0).findViewById(R.id.iv_cover);
        assertEquals(R.drawable.icon_zhanwei, picture(reused));
    }

    @Test
    public void aReplyWithFewerGroupsLeavesThePageEmpty() throws Exception {
        MedicineListActivity screen = Robolectric.buildActivity(MedicineListActivity.class).setup().get();
        waitText(screen, "[板蓝根颗粒]板蓝根颗粒10g*20袋");
        MedicineFragment second = page(screen, 1);
        waitUntil(() -> rows(second.srt_recycler).size() == 2);
        Store another = new Store();
        another.id = 2;
        // Saving store id 2 changes the store for the next request. Its reply is expected to hold
        // fewer groups, so page 1 finds no group.
        UserManager.saveStore(another);

        // The refresh listener is called directly, as a pull-down gesture would call it.
        pullDown(second.srt_recycler);
        waitUntil(() -> rows(second.srt_recycler).isEmpty());
        // The refresh spinner must stop even when the page ends up empty.
        assertEquals(false, ((SwipeRefreshLayout) second.srt_recycler.getParent()).isRefreshing());
    }
}
