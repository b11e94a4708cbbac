/*
 * Robolectric tests of the main screen's workbench, reached through a password login with
 * AppCase.login. The tests check that shortcut tiles start their list activities, that the
 * auto-looping banner advances and opens a web page only for ads that have one, and that the scan
 * tile's result opens an order. workbench waits for the banner's dot container before returning.
 * shownPage settles the pager's scroll and then finds the page whose left edge matches it.
 */
package io.dcloud.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.telrafen.android.xapp.InputTicketListActivity;
import com.telrafen.android.xapp.MedicineDeliveryListActivity;
import com.telrafen.android.xapp.MedicineListActivity;
import com.telrafen.android.xapp.OrderDetailActivity;
import com.telrafen.android.xapp.OrderListActivity;
import com.telrafen.android.xapp.util.AutoLoopViewPager;
import com.xapp.base.activity.AWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The workbench tab of the main screen. */
public class MainActivityTest extends AppCase {

    private MainActivity workbench() throws Exception {
        MainActivity main = login("13800000001", "123456");
        // The dot container is absent until the workbench content has been built.
        waitUntil(() -> main.findViewById(R.id.looper_point_container) != null);
        return main;
    }

    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        MainActivity main = workbench();
        click(main.findViewById(R.id.ll_medicine));
        // Each startedIntent pops one start, so the checks follow the order of the clicks.
        startedIntent(MedicineListActivity.class);
        click(main.findViewById(R.id.ll_order));
        startedIntent(OrderListActivity.class);
        click(main.findViewById(R.id.ll_delivery));
        startedIntent(MedicineDeliveryListActivity.class);
        click(main.findViewById(R.id.ll_ticket));
        startedIntent(InputTicketListActivity.class);
    }

    /** The page of the banner now in view, once the frames have run its scroll to the end. */
    private static View shownPage(AutoLoopViewPager pager) {
        // These calls step the pager's scroller so that scrollX reaches the page it moved to.
        pager.computeScroll();
        pager.computeScroll();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page in view is the child whose left edge equals the scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page in view");
    }

    @Test
    public void bannerLoopsThroughTheAdsAndOpensThoseWithAPage() throws Exception {
        MainActivity main = workbench();
        AutoLoopViewPager pager = main.findViewById(R.id.looper_pager);
        LinearLayout dots = main.findViewById(R.id.looper_point_container);
        TextView title = main.findViewById(R.id.tv_name);
        // There are three ads, so there are three dots.
        assertEquals(3, dots.getChildCount());
        int first = pager.getCurrentItem();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals(first + 1, pager.getCurrentItem());
        assertEquals("会员日", title.getText().toString());
        // The drawables are compared by constant state, because each drawable instance is
        // distinct.
        assertEquals(ContextCompat.getDrawable(main, R.drawable.shape_indicator_point_selected).getConstantState(),
                dots.getChildAt(1).getBackground().getConstantState());
        click(shownPage(pager));
        // This ad has no page, so tapping it starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("送药上门", title.getText().toString());
        click(shownPage(pager));
        // The ad's page path is joined to the server's base URL and passed to the web activity as
        // the h5 extra.
        assertEquals(server.baseUrl() + "pages/about.html", startedIntent(AWebActivity.class).getStringExtra("h5"));
    }

    @Test
    public void scanResultOpensTheOrder() throws Exception {
        MainActivity main = workbench();
        click(main.findViewById(R.id.ll_qrcode));
        ShadowActivity shadow = shadowOf(main);
        Intent scan = shadow.getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // A cancelled scan with null data starts nothing.
        shadow.receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "hello"));
        // Text that is not an order number only produces a toast.
        assertEquals("不是订单二维码", toast());
        shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "101"));
        // Numeric scan text is taken as an order id and opens that order's detail.
        assertEquals(101, startedIntent(OrderDetailActivity.class).getLongExtra("orderId", 0));
    }
}
