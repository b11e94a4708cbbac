package io.dcloud.medicine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.telrafen.android.xapp.OrderDetailActivity;
import com.telrafen.android.xapp.fragment.WorkFragment;
import com.xapp.base.activity.XCompatActivity;
import com.xapp.utils.ToastUtils;

import io.dcloud.medicine.account.MyFragment;

/**
 * The screen after log-in: two bottom tabs, 工作台 and 我的. The workbench starts the QR scanner from
 * here, so the scan result comes back to onActivityResult.
 */
public class MainActivity extends XCompatActivity implements View.OnClickListener {
    private TextView tab_work;
    private TextView tab_my;

    @Override
    public Object getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void bindViews() {
        tab_work = findViewById(R.id.tab_work);
        tab_my = findViewById(R.id.tab_my);
        tab_work.setOnClickListener(this);
        tab_my.setOnClickListener(this);
        onClick(tab_work);
    }

    @Override
    public void onClick(View v) {
        boolean work = v.getId() == R.id.tab_work;
        tab_work.setSelected(work);
        tab_my.setSelected(!work);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, work ? new WorkFragment() : new MyFragment())
                .commit();
    }

    /**
     * The scanned text is an order id: its detail opens. A cancelled scan does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null || result.getContents() == null) {
            return;
        }
        try {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("orderId", Long.parseLong(result.getContents().trim()));
            startActivity(intent);
        } catch (NumberFormatException e) {
            ToastUtils.show("不是订单二维码");
        }
    }
}
