/*
 * Robolectric tests of the ticket-input flow against the StoreServer that AppCase starts for each
 * test. The list screens hand an Order, or just an order id, to the next activity, and
 * InputTicketActivity uploads two pictures and then submits them. The private pick helper taps a
 * photo list's last card, checks the request code of the picker it starts and returns a file as
 * that picker's result, so it needs a created InputTicketActivity. Waits go through AppCase and
 * OrderListActivityTest helpers, which run the main looper until the server's replies land.
 */
package com.telrafen.android.xapp;

import static com.telrafen.android.xapp.OrderListActivityTest.detail;
import static com.telrafen.android.xapp.OrderListActivityTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrafen.android.R;
import com.telrafen.android.xapp.network.bean.Order;
import com.xapp.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import io.dcloud.medicine.AppCase;

public class InputTicketActivityTest extends AppCase {

    @Test
    public void listsOfferTheirInputButtons() throws Exception {
        MedicineDeliveryListActivity delivery = Robolectric.buildActivity(MedicineDeliveryListActivity.class).setup().get();
        // waitRows needs exactly two rows and at least one laid-out child, so getChildAt(0) below
        // is not null.
        waitRows(delivery.srt_recycler, 2);
        View row = delivery.srt_recycler.getChildAt(0);
        // In the delivery list the ticket button stays hidden, and only the delivery-input button
        // opens InputTicketActivity, with the first row's Order (id 103) as a Serializable extra.
        assertEquals(View.GONE, row.findViewById(R.id.tv_input_ticket).getVisibility());
        click(row.findViewById(R.id.tv_input_delivery));
        assertEquals(103, ((Order) startedIntent(InputTicketActivity.class).getSerializableExtra("order")).id);

        InputTicketListActivity tickets = Robolectric.buildActivity(InputTicketListActivity.class).setup().get();
        waitRows(tickets.srt_recycler, 6);
        // startedIntent consumed the earlier start, so this check sees only the detail screen,
        // which gets a long id read back with default 0.
        click(tickets.srt_recycler.getChildAt(0).findViewById(R.id.tv_detail));
        assertEquals(103, startedIntent(OrderDetailActivity.class).getLongExtra("orderId", 0));
    }

    /** Taps the empty card of a photo list and answers the picker (of that request code) with this file. */
    private static void pick(InputTicketActivity screen, int list, int requestCode, File picture) throws Exception {
        RecyclerView photos = screen.findViewById(list);
        // The photo list fills after layout, and the last child is taken as the empty add card.
        waitUntil(() -> photos.getChildCount() > 0);
        click(photos.getChildAt(photos.getChildCount() - 1));
        // Popping the pending request here means each pick sees only its own picker.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, picker.requestCode);
        // The screen's result handler receives a file Uri, as it would from a gallery.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void pickedInvoiceAndCourierSlipAreUploadedSubmittedAndShown() throws Exception {
        InputTicketListActivity tickets = Robolectric.buildActivity(InputTicketListActivity.class).setup().get();
        SuperRecyclerView list = tickets.srt_recycler;
        waitRows(list, 6);
        click(list.getChildAt(0).findViewById(R.id.tv_input_ticket));
        // The activity is built from the intent that the tap on row 0 queued, so it carries that
        // row's order.
        InputTicketActivity screen = Robolectric.buildActivity(InputTicketActivity.class, startedIntent(InputTicketActivity.class)).setup().get();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bill.png");
        // A few non-empty bytes are enough for the upload to succeed, while the last test shows
        // that an empty file is refused.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The invoice list asks with request code 100 and the courier-slip list with 101.
        pick(screen, R.id.ry_ticket, 100, picture);
        waitToast("发票上传成功!");
        pick(screen, R.id.ry_express, 101, picture);
        waitToast("快递单上传成功!");

        click(screen.findViewById(R.id.btn_submit));
        waitToast("信息录入成功!");
        assertTrue(screen.isFinishing());
        // The first activity's list is still alive and is expected to show the saved bill picture
        // URL on its first row. It is polled because the change arrives after a reply.
        waitUntil(() -> ((Order) rows(list).get(0)).billImgUrl != null);
        // After the submit, order 103's detail has the same row-type sequence as order 106 in
        // detailRowsFollowTheOrder.
        assertEquals("[2, 3, 4, 3, 6, 3]", OrderListActivityTest.types(detail(103)).toString());
    }

    @Test
    public void anEmptyPictureAndAnUnknownOrderAreRefused() throws Exception {
        Order unknown = new Order();
        unknown.id = 999;
        // The server does not know order id 999.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputTicketActivity.class).putExtra("order", unknown);
        InputTicketActivity screen = Robolectric.buildActivity(InputTicketActivity.class, intent).setup().get();
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.png");
        empty.createNewFile();
        pick(screen, R.id.ry_ticket, 100, empty);
        waitToast("发票上传失败!");
        // The submit still goes out after the failed upload, and the toast for the unknown order
        // comes back.
        click(screen.findViewById(R.id.btn_submit));
        waitToast("订单不存在");
    }
}
