/*
 * Shows one order's product, buyer and delivery details, lets the store attach an invoice photo
 * and, for home delivery, a courier-slip photo, and then submits them for that order. bindViews
 * reads the Order from the intent extra "order" and fills the views. handleData then sets up the
 * two picture pickers, seeding each with the order's existing image URL. When a picker returns
 * with request 100 or 101, the picked local file is uploaded at once and the returned URL is kept
 * in billImgUrl or deliveryImgUrl. The submit button posts orderId plus whichever URLs are set,
 * and on success posts a CancellationEvent and closes.
 */
package com.telrafen.android.xapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrafen.android.R;
import com.telrafen.android.xapp.bean.CancellationEvent;
import com.telrafen.android.xapp.network.api.ServiceAPI;
import com.telrafen.android.xapp.network.bean.Order;
import com.telrafen.android.xapp.network.bean.OrderItemDtos;
import com.xapp.base.activity.XCompatActivity;
import com.xapp.base.adapter.base.IBaseViewHolder;
import com.xapp.base.adapter.simple.SimpleRcAdapter;
import com.xapp.imageloader.ImageCache;
import com.xapp.net.api.BaseAPI;
import com.xapp.net.api.UploadFileBean;
import com.xapp.net.base.UploadFileCallback;
import com.xapp.net.base.XCallback;
import com.xapp.net.base.XHttp;
import com.xapp.net.base.XResponse;
import com.xapp.superrecyclerview.SuperRecyclerView;
import com.xapp.superrecyclerview.ry.XRecyclerViewUtils;
import com.xapp.utils.StatusBarUtil;
import com.xapp.utils.ToastUtils;
import com.xapp.utils.json.GsonUtils;
import com.xapp.widget.LayoutTitle;
import com.xapp.widget.dialog.ProgressDialogUtils;
import com.xapp.widget.nine.CameraData;
import com.xapp.widget.nine.ExpressPostNineUtils;
import com.xapp.widget.nine.PostNineUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class InputTicketActivity extends XCompatActivity {
    private static final String TAG = InputTicketActivity.class.getSimpleName();
    private LayoutTitle mLayoutTitle;
    private ImageView iv_medicine_cover;
    private ImageView iv_bill;
    private ImageView iv_close;
    private ImageView iv_cover;

    private TextView tv_get_way;
    private TextView tv_name;
    private TextView tv_guige;
    private TextView tv_factory;
    private TextView tv_price;
    private TextView tv_paient_name;
    private TextView tv_prescription;
    private TextView tv_num;
    private TextView tv_username;
    private TextView tv_userphone;
    private TextView tv_delivery_addr;
    private TextView tv_real_price;
    private TextView tv_state;
    private TextView tv_welfare;
    public  RecyclerView ry_express;
    public  RecyclerView ry_tickets;
    public  SimpleRcAdapter<CameraData> adapter;
    public  SimpleRcAdapter<CameraData> expressAdapter;
    public  PostNineUtils postNineUtils;
    public  ExpressPostNineUtils expressPostNineUtils;
    /**
     * Server URL from the last successful invoice upload. It starts empty and is not filled from
     * order.billImgUrl, so submit sends it only after a new upload in this screen.
     */
    public String billImgUrl = "";
    /**
     * Server URL from the last successful courier-slip upload. Like billImgUrl, it stays empty
     * until an upload here succeeds.
     */
    public String deliveryImgUrl = "";
    public  Button btn_submit;
    /**
     * Copied from order.id in bindViews and sent as the orderId key on submit.
     */
    public long orderId;
    public Order order;
    int count = 0;

    private RelativeLayout rnlAdress;
    private RelativeLayout rnlPhone;
    private RelativeLayout rnlExpress;
    private SuperRecyclerView superRy;
    XRecyclerViewUtils utils;
    /**
     * Set to true once the invoice upload has settled: after it succeeds, after it fails, or when
     * there was no local file to send. isExpressPicOk follows the same rule for the courier slip.
     */
    private  boolean isBillPicOk = false;
    private boolean isExpressPicOk = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public Object getContentView() {
        return R.layout.activity_input_ticket;
    }

    @Override
    public void bindViews() {
        // Without an Order extra the method returns before the title is built or any view is
        // looked up.
        order = (Order) getIntent().getSerializableExtra("order");
        if (order == null) {
            return;
        }
        orderId = order.id;

        mLayoutTitle = new LayoutTitle(this);
        mLayoutTitle.setCenter_txt("录入信息").setLeft_res(R.drawable.icon_back).setLeft_resOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_medicine_cover = findViewById(R.id.iv_medicine_cover);
        tv_get_way = findViewById(R.id.tv_get_way);
        tv_name = findViewById(R.id.tv_name);
        tv_guige = findViewById(R.id.tv_guige);
        tv_factory = findViewById(R.id.tv_factory);
        tv_price = findViewById(R.id.tv_price);
        tv_paient_name = findViewById(R.id.tv_username);
        tv_num = findViewById(R.id.tv_num);

        tv_real_price = findViewById(R.id.tv_real_price);
        tv_username = findViewById(R.id.tv_buy_medicine_name);
        tv_userphone = findViewById(R.id.tv_userphone);
        tv_delivery_addr = findViewById(R.id.tv_delivery_addr);
        tv_state = findViewById(R.id.tv_state);
        iv_cover = findViewById(R.id.iv_cover);

        rnlAdress = findViewById(R.id.rnladdress);
        rnlPhone = findViewById(R.id.rnlphone);
        rnlExpress = findViewById(R.id.rnlExpress);

        ry_tickets = findViewById(R.id.ry_ticket);
        ry_express = findViewById(R.id.ry_express);
        btn_submit = findViewById(R.id.btn_submit);

        // Submit shows a progress dialog first, and each callback of inputDeliveryAndBill closes
        // it.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialogUtils.show(InputTicketActivity.this, "正在提交中");
                inputDeliveryAndBill();
            }
        });

        // Only the first order item is shown. With no items, the product, buyer, address and
        // delivery views keep whatever the layout gives them.
        if (order.appOrderItemDtos == null || order.appOrderItemDtos.size() == 0) {

        } else {
            OrderItemDtos item = order.appOrderItemDtos.get(0);
            if (item != null) {
                // Example: a productQuantity of 2 is shown as "x2".
                tv_num.setText("x" + item.productQuantity);
                if(!TextUtils.isEmpty(item.productPic)){
                    ImageCache.display(item.productPic, iv_medicine_cover, R.drawable.icon_zhanwei_big_);
                }
                tv_name.setText(item.productName);
                if(item.productAttrs != null) {
                    Order.ProductAttr attrs = item.productAttrs;
                    tv_guige.setText(attrs.medicalCompanyName);
                    tv_factory.setText(attrs.specification);
                }
                tv_price.setText(String.valueOf(item.productPrice));
            }
            tv_price.setText(String.valueOf(item.productPrice));


            tv_username.setText(order.drugUserName);
            tv_userphone.setText(order.userPhone);
            // Joins the non-empty address parts with no separator. For example, province "P", a
            // null city, region "R" and detail "D" give "PRD".
            String strAdress = "";
            if(!TextUtils.isEmpty(order.receiverProvince)){
                strAdress += order.receiverProvince;
            }
            if(!TextUtils.isEmpty(order.receiverCity)){
                strAdress += order.receiverCity;
            }
            if(!TextUtils.isEmpty(order.receiverRegion)){
                strAdress += order.receiverRegion;
            }
            if(!TextUtils.isEmpty(order.receiverDetailAddress)){
                strAdress += order.receiverDetailAddress;
            }

            tv_delivery_addr.setText(strAdress);
            // Prefixes the yuan sign to the string form of payAmount.
            tv_real_price.setText("¥" + String.valueOf(order.payAmount));

            // Type 0 is store pickup, so the address, phone and courier-slip rows are hidden. Type
            // 1 is home delivery and shows them. Any other value leaves visibility as the layout
            // sets it.
            if (order.distributionType == 0) {
                tv_get_way.setText("到店自取");
                rnlAdress.setVisibility(View.GONE);
                rnlPhone.setVisibility(View.GONE);
                iv_cover.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_detail_delivery));
                ry_express.setVisibility(View.GONE);
                rnlExpress.setVisibility(View.GONE);
            } else if(order.distributionType == 1){
                tv_get_way.setText("送药上门");
                iv_cover.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_medi_express));
                rnlAdress.setVisibility(View.VISIBLE);
                rnlPhone.setVisibility(View.VISIBLE);
                ry_express.setVisibility(View.VISIBLE);
                rnlExpress.setVisibility(View.VISIBLE);
            }
        }
    }

    private List<String> handlerString(String str) {
        List<String> list = new ArrayList<>();
        if (str.contains(",")) {
            String[] strs = str.split(",");
            for (int i = 0; i < strs.length; i++) {
                list.add(strs[i]);
            }
        } else {
            list.add(str);
        }

        return list;
    }

    @Override
    public void handleData() {
        super.handleData();
        // Invoice picker. Its adapter's item list is handed to PostNineUtils, and uploadBillFile
        // later reads adapter.getItems() to find the picked file.
        adapter = new SimpleRcAdapter<CameraData>(CameraData.class) {
            @Override
            public IBaseViewHolder bridge_createViewHolder(int i) {
                return new PostNineUtils.CardViewHolder(postNineUtils);
            }

        };

        postNineUtils = new PostNineUtils(this, ry_tickets, adapter, adapter.getItems(), 1, new PostNineUtils.Callback() {

            @Override
            public void dataChanged() {

            }
        });

        // An existing invoice URL goes in first, and then a CameraData with no URL is always
        // appended. The upload scan passes over that blank entry because its URL is null or empty.
        CameraData billData = new CameraData();
        if(!TextUtils.isEmpty(order.billImgUrl)){
            billData.setUrl(order.billImgUrl);
            postNineUtils.list.add(billData);
        }
        CameraData emptyBillData = new CameraData();
        postNineUtils.list.add(emptyBillData);
        adapter.notifyDataSetChanged();

        // Courier-slip picker, built the same way as the invoice picker. uploadExpressFile scans
        // expressAdapter.getItems().
        expressAdapter = new SimpleRcAdapter<CameraData>(CameraData.class) {
            @Override
            public IBaseViewHolder bridge_createViewHolder(int i) {
                return new ExpressPostNineUtils.CardViewHolder(expressPostNineUtils);
            }
        };
        expressPostNineUtils = new ExpressPostNineUtils(this, ry_express, expressAdapter, expressAdapter.getItems(), 1, new ExpressPostNineUtils.Callback() {
            @Override
            public void dataChanged() {

            }
        });

        // Mirrors the invoice seeding: the order's delivery image URL comes first if present,
        // followed by one blank entry.
        CameraData deliveryData = new CameraData();
        if(!TextUtils.isEmpty(order.deliveryImgUrl)){
            deliveryData.setUrl(order.deliveryImgUrl);
            expressPostNineUtils.list.add(deliveryData);
        }
        CameraData emptyDeliveryData = new CameraData();
        expressPostNineUtils.list.add(emptyDeliveryData);
        expressAdapter.notifyDataSetChanged();


    }

    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                if (isBillPicOk && isExpressPicOk) {

                }
            }
        }
    };

    private boolean uploadBillFile() {
        ProgressDialogUtils.show(InputTicketActivity.this, "正在上传中", false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        List<CameraData> temList = adapter.getItems();
        if (temList == null) {
            return true;
        }

        // first picture that is a local file, not an already uploaded url
        String path = "";
        for (int i = 0; i < temList.size(); i++) {
            String url = temList.get(i).getUrl();
            if (url != null && !url.equals("") && url.indexOf("htt") != 0) {
                path = url;
                break;
            }
        }
        if (path.equals("")) {
            isBillPicOk = true;
            return true;
        }

        // The file is sent as a multipart part named "file", with type image/jpg and the file's
        // own name.
        File file = new File(path);
        RequestBody fileRQ = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileRQ);
        XHttp.postNormal(BaseAPI.class).uploadSingleImg(part).enqueue(new UploadFileCallback<XResponse<UploadFileBean>>() {
            @Override
            public void onSuccess(XResponse<UploadFileBean> response) {
                Log.i(TAG, "onSuccess: " + response);
                ProgressDialogUtils.closeHUD();
                UploadFileBean bean = response.getDatas();
                billImgUrl = bean.getUrl();
                isBillPicOk = true;
                ToastUtils.show("发票上传成功!");
            }

            @Override
            public void onErrCode(String code, String message, XResponse<UploadFileBean> response) {
                Log.i(TAG, "onErrCode: " + message);
                isBillPicOk = true;
                ToastUtils.show("发票上传失败!");
                ProgressDialogUtils.closeHUD();
            }

            @Override
            public void onFailure(String message) {
                Log.i(TAG, "onFailure: " + message);
                isBillPicOk = true;
                ToastUtils.show("发票上传失败!");
                ProgressDialogUtils.closeHUD();
            }
        });
        return false;
    }

    /**
     * Follows the same flow as uploadBillFile, but for the courier-slip picker. The first local
     * file is uploaded, its URL goes into deliveryImgUrl on success, and isExpressPicOk is set
     * once the request settles.
     */
    private boolean uploadExpressFile() {
        ProgressDialogUtils.show(InputTicketActivity.this, "正在上传中", false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        List<CameraData> temList = expressAdapter.getItems();
        if (temList == null) {

            return true;
        }

        // first picture that is a local file, not an already uploaded url
        String path = "";
        for (int i = 0; i < temList.size(); i++) {
            String url = temList.get(i).getUrl();
            if (url != null && !url.equals("") && url.indexOf("htt") != 0) {
                path = url;
                break;
            }
        }
        if (path.equals("")) {
            isExpressPicOk = true;
            return true;
        }

        // Same multipart form as the invoice upload: a part named "file" of type image/jpg.
        File file = new File(path);
        RequestBody fileRQ = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileRQ);
        XHttp.postNormal(BaseAPI.class).uploadSingleImg(part).enqueue(new UploadFileCallback<XResponse<UploadFileBean>>() {
            @Override
            public void onSuccess(XResponse<UploadFileBean> response) {
                Log.i(TAG, "onSuccess: " + response);

                UploadFileBean bean = response.getDatas();
                deliveryImgUrl = bean.getUrl();
                isExpressPicOk = true;

                ToastUtils.show("快递单上传成功!");
                ProgressDialogUtils.closeHUD();
            }

            @Override
            public void onErrCode(String code, String message, XResponse<UploadFileBean> response) {

                Log.i(TAG, "onErrCode: " + message);
                isExpressPicOk = true;
                ToastUtils.show("快递单上传失败!");
                ProgressDialogUtils.closeHUD();
            }

            @Override
            public void onFailure(String message) {
                Log.i(TAG, "onFailure: " + message);
                isExpressPicOk = true;
                ToastUtils.show("快递单上传失败!");
                ProgressDialogUtils.closeHUD();
            }
        });

        return false;
    }

    /**
     * Posts a JSON body with orderId and only the image URLs that are non-empty. For example, it
     * sends {"orderId":7,"billImgUrl":"..."} when only the invoice has been uploaded. Only URLs
     * already stored by a finished upload are included.
     */
    private void inputDeliveryAndBill() {

        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        if (!TextUtils.isEmpty(billImgUrl)) {
            map.put("billImgUrl", billImgUrl);
        }

        if (!TextUtils.isEmpty(deliveryImgUrl)) {
            map.put("deliveryImgUrl", deliveryImgUrl);
        }

        Log.i(TAG, "inputDeliveryAndBill: " + GsonUtils.toString(map));

        // The map is serialized once more for the request body with type application/json.
        XHttp.postJson(ServiceAPI.class).inputDeliveryAndBill(RequestBody.create(MediaType.parse("application/json"), GsonUtils.toString(map))).enqueue(new XCallback<XResponse>() {
            @Override
            public void onSuccess(XResponse response) {
                Log.d(TAG, "onSuccess: inputDeliveryAndBill" + response);
                ProgressDialogUtils.closeHUD();
                ToastUtils.show("信息录入成功!");
                // The CancellationEvent tells subscribers such as InputTicketListActivity to
                // reload. It is posted before finish so the list refreshes as this screen closes.
                EventBus.getDefault().post(new CancellationEvent());
                finish();
            }

            @Override
            public void onErrCode(String code, String message, XResponse response) {
                // On a server error code or a network failure the screen stays open and keeps its
                // URLs, so submit can be pressed again.
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(String message) {
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 belongs to the invoice picker and 101 to the courier-slip picker. The
        // matching helper receives the result before the upload runs, and the upload then scans
        // that picker's adapter items for a local file. Results that are not RESULT_OK are
        // ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            postNineUtils.onActivityResult(requestCode, resultCode, data);
            uploadBillFile();
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            expressPostNineUtils.onActivityResult(requestCode, resultCode, data);
            uploadExpressFile();
        }
    }

}
