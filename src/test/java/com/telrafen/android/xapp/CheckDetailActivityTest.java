/*
 * Robolectric tests of the review flow against the AppCase test server. The first test opens the
 * to-check list, taps the first row's review button and checks the extras of the launched intent.
 * It then approves and expects a success toast, the screen finishing, the list shrinking from two
 * rows to one and order 101's detail reading 待付款. The second test rejects order 102, then checks
 * that its detail shows 处方审核失败 and that a second review is refused while the screen stays open.
 */
package com.telrafen.android.xapp;

import static com.telrafen.android.xapp.OrderListActivityTest.detail;
import static com.telrafen.android.xapp.OrderListActivityTest.page;
import static com.telrafen.android.xapp.OrderListActivityTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telrafen.android.xapp.fragment.ToBeCheckOrderFragment;
import com.xapp.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.medicine.AppCase;

public class CheckDetailActivityTest extends AppCase {

    /**
     * setup() runs the whole start-up, handleData included, so the footer row exists before the
     * button labelled decision is looked up and tapped.
     */
    private static CheckDetailActivity review(Intent intent, String decision) throws Exception {
        CheckDetailActivity screen = Robolectric.buildActivity(CheckDetailActivity.class, intent).setup().get();
        click(waitText(screen, decision));
        return screen;
    }

    @Test
    public void anApprovedOrderLeavesTheListAndAwaitsPayment() throws Exception {
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        SuperRecyclerView toCheck = page(orders, ToBeCheckOrderFragment.class).srt_recycler;
        // Waits for both rows to load before tapping, so child 0 is a real order row.
        waitRows(toCheck, 2);
        click(toCheck.getChildAt(0).findViewById(com.telrafen.android.R.id.btn_check));
        Intent intent = startedIntent(CheckDetailActivity.class);
        assertEquals(101, intent.getLongExtra("orderId", 0));
        assertTrue(intent.getStringExtra("billImgUrl").endsWith("img/rx2.png"));

        CheckDetailActivity screen = review(intent, "审核通过");
        waitToast("审核成功");
        assertTrue(screen.isFinishing());
        // The list only shrinks because the success path posts the Order event that makes
        // ToBeCheckOrderFragment reload.
        waitRows(toCheck, 1);
        waitText(detail(101), "待付款");
    }

    @Test
    public void aRejectedOrderFailsItsReviewAndIsNotReviewedAgain() throws Exception {
        // Builds the intent by hand instead of going through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckDetailActivity.class)
                .putExtra("orderId", 102L).putExtra("billImgUrl", server.baseUrl() + "img/rx3.png");
        review(intent, "审核不通过");
        waitToast("审核成功");
        waitText(detail(102), "处方审核失败");

        // The same intent again, so it is the same order 102, now already reviewed.
        CheckDetailActivity again = review(intent, "审核通过");
        waitToast("该订单不可审核");
        // On the error path the toast shows the server's message and the activity is not finished.
        assertFalse(again.isFinishing());
    }
}
