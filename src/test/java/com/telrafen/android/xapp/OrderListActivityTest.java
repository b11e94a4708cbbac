/*
 * Robolectric tests of OrderListActivity and OrderDetailActivity against AppCase's StoreServer,
 * plus static helpers that InputTicketActivityTest imports. The order list has three tabs, each a
 * fragment holding a SuperRecyclerView. page finds a fragment by class, and waitRows polls until a
 * list has an exact row count and a laid-out child. detail builds an OrderDetailActivity for an
 * id, and types reads the WorkMutiacBean type code of each of its rows. rebindToOrderWithoutItems
 * swaps a row's data in place, so tests can check what a reused row clears.
 */
package com.telrafen.android.xapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.telrafen.android.R;
import com.telrafen.android.xapp.bean.WorkMutiacBean;
import com.telrafen.android.xapp.fragment.CancellationOrderFragment;
import com.telrafen.android.xapp.fragment.OrderFragment;
import com.telrafen.android.xapp.fragment.ToBeCheckOrderFragment;
import com.telrafen.android.xapp.network.bean.Order;
import com.telrafen.android.xapp.util.MultiImageView;
import com.xapp.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.medicine.AppCase;

public class OrderListActivityTest extends AppCase {

    static <T extends Fragment> T page(OrderListActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // The first fragment of that class in the manager's list wins. If none is attached
            // yet, the test fails at once.
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    static void waitRows(SuperRecyclerView list, int count) throws Exception {
        // A list that passes count is never accepted, so it ends in the 15-second timeout.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
    }

    static OrderDetailActivity detail(long orderId) {
        // The id is put as a long, so the activity's getLongExtra finds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", orderId);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    @Test
    public void threeTabsListTheirOrdersAndOpenTheDetail() throws Exception {
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        assertEquals("待核销", tabs.getTabAt(1).getText().toString());
        SuperRecyclerView toCheck = page(screen, ToBeCheckOrderFragment.class).srt_recycler;
        waitRows(toCheck, 2);
        // The patient line reads as name, age with its unit, then sex.
        waitText(screen, "李红 28岁 女");
        // The write-off page is read without selecting its tab, so it must already have been
        // created and loaded.
        SuperRecyclerView toWriteOff = page(screen, CancellationOrderFragment.class).srt_recycler;
        waitRows(toWriteOff, 2);
        assertEquals(103, ((Order) rows(toWriteOff).get(0)).id);
        // Write-off rows show the tv_input button.
        assertEquals(View.VISIBLE, toWriteOff.getChildAt(0).findViewById(R.id.tv_input).getVisibility());

        // Selecting tab 2 brings up OrderFragment, whose reply holds ten orders.
        tabs.getTabAt(2).select();
        SuperRecyclerView done = page(screen, OrderFragment.class).srt_recycler;
        waitRows(done, 10);
        // Tapping a whole row opens the detail screen with that row's id, which is 106 for the
        // first completed order.
        click(done.getChildAt(0));
        assertEquals(106, startedIntent(OrderDetailActivity.class).getLongExtra("orderId", 0));

        // The back title comes from the library's base layout, and tapping it finishes the screen.
        TextView back = screen.findViewById(com.xapp.library.base.R.id.title_left);
        assertEquals("返回", back.getText().toString());
        click(back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pullingDownReloadsPageOne() throws Exception {
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        SuperRecyclerView toCheck = page(screen, ToBeCheckOrderFragment.class).srt_recycler;
        waitRows(toCheck, 2);
        // Order 101 is reviewed straight on the server with an empty token. The list shows the
        // change only after a refresh, so the count drops from 2 to 1 only after the pull.
        call("api-pbm-production/app/order/review", "{\"orderId\":101,\"storeId\":1,\"status\":3}", "");
        pullDown(toCheck);
        waitRows(toCheck, 1);
    }

    /** Puts an order with no items in the list's first row, as a refresh would, and returns the row. */
    @SuppressWarnings("unchecked")
    static View rebindToOrderWithoutItems(SuperRecyclerView list) throws Exception {
        // The order has patient fields but no items, like the result of a refresh that replaced a
        // row.
        Order order = new Order();
        order.drugUserName = "王五";
        order.drugUserAge = 30;
        order.drugUserSex = "男";
        order.createTime = "2026-12-01 10:00";
        ((List<Object>) rows(list)).set(0, rows(list).get(0) instanceof WorkMutiacBean ? new WorkMutiacBean<>(WorkMutiacBean.TYPE_ORDER, order) : order);
        // notifyDataSetChanged rebinds the existing view holders, so the row's views still hold
        // the old order's values unless binding clears them.
        list.getAdapter().notifyDataSetChanged();
        // The row can be read only after the rebind's layout pass is done.
        waitUntil(() -> list.getChildAt(0).isLaidOut() && !list.isLayoutRequested());
        return list.getChildAt(0);
    }

    @Test
    public void aReusedRowShowsNothingOfItsPreviousOrder() throws Exception {
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        SuperRecyclerView toWriteOff = page(screen, CancellationOrderFragment.class).srt_recycler;
        waitRows(toWriteOff, 2);
        View row = rebindToOrderWithoutItems(toWriteOff);
        // A write-off row without items blanks the item name but still shows the new patient.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("王五 30岁 男", ((TextView) row.findViewById(R.id.tv_paient_name)).getText().toString());

        SuperRecyclerView toCheck = page(screen, ToBeCheckOrderFragment.class).srt_recycler;
        waitRows(toCheck, 2);
        row = rebindToOrderWithoutItems(toCheck);
        // A to-check row without items blanks both the item name and the patient line.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_paient_name)).getText().toString());
    }

    static List<Integer> types(OrderDetailActivity detail) throws Exception {
        SuperRecyclerView list = detail.findViewById(R.id.superRy);
        // The detail loads asynchronously, so the test waits for at least one row.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        List<Integer> types = new ArrayList<>();
        // Every row must be a WorkMutiacBean, or the cast fails.
        for (Object row : rows(list)) types.add(((WorkMutiacBean) row).type);
        return types;
    }

    @Test
    public void detailRowsFollowTheOrder() throws Exception {
        OrderDetailActivity withPictures = detail(106);
        // Order 106 yields six rows, listed as their type codes in display order.
        assertEquals("[2, 3, 4, 3, 6, 3]", types(withPictures).toString());
        waitText(withPictures, "已核销");
        waitText(withPictures, "送药上门");
        waitText(withPictures, "湖北省武汉市江汉区江汉路15号2单元1101");

        OrderDetailActivity underReview = detail(101);
        // The order under review stops after its first two row types.
        assertEquals("[2, 3]", types(underReview).toString());
        waitText(underReview, "处方审核中");
        waitText(underReview, "审核中");
        waitText(underReview, "到店自取");

        // Id 201 is unknown to the server, so only the toast is checked.
        detail(201);
        waitToast("订单不存在");
    }

    @Test
    public void tappedImageOpensThePreviewAtIt() throws Exception {
        OrderDetailActivity detail = detail(101);
        // types is called only to wait until the detail rows arrive.
        types(detail);
        ((SuperRecyclerView) detail.findViewById(R.id.superRy)).scrollToPosition(1);
        // The image grid exists only once row 1 has been bound after the scroll.
        waitUntil(() -> !all(detail.getWindow().getDecorView(), MultiImageView.class).isEmpty());
        MultiImageView images = all(detail.getWindow().getDecorView(), MultiImageView.class).get(0);
        // Tapping the second thumbnail makes the preview open at index 1.
        click(all(images, ImageView.class).get(1));
        Intent preview = startedIntent(ImagePreviewActivity.class);
        assertEquals(1, preview.getIntExtra("position", 0));
        ImagePreviewActivity screen = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        ViewPager2 pager = all(screen.getWindow().getDecorView(), ViewPager2.class).get(0);
        // The preview pager holds both of the order's pictures and starts on the tapped one.
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
