/*
 * Lists the orders that the server returns for the driver_task call, and opens the report screen
 * for a tapped order. onCreate calls setData once. Its answer replaces the orders field and sets a
 * new adapter on the same list. The click handler reads that same field, so a row position indexes
 * the list the adapter was built from. The chosen order goes to FillInTheReportActivity as a JSON
 * string under "order".
 */
package com.telvolia.android.distribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.telvolia.android.distribution.BaseActivity;
import com.telvolia.android.distribution.MyApplication;
import com.telvolia.android.distribution.adapter.OrderDetailsAdapter;
import com.telvolia.android.distribution.config.IpConfig;
import com.telvolia.android.distribution.entity.SingleOrderDetailsEntity;
import com.telvolia.android.distribution.httpUtils.GetNetworkData;
import com.telvolia.android.distribution.httpUtils.MyRequestCallBack;
import com.telvolia.android.distribution.kyuan.R;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机配送：列出已领取的订单，点击订单填写报告
 */
public class DriverDistributionActivity extends BaseActivity {

    private ListView driver_order_list;
    /**
     * Empty until the answer arrives, and no adapter is set before then. The answer replaces this
     * list; it does not add to it.
     */
    private List<SingleOrderDetailsEntity> orders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_distribution);
        driver_order_list = (ListView) findViewById(R.id.driver_order_list);
        driver_order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(getApplicationContext(), FillInTheReportActivity.class);
                // SingleOrderDetailsEntity is not Parcelable, so the order goes as Gson JSON.
                // FillInTheReportActivity reads it back with GsonUtil.
                in.putExtra("order", new Gson().toJson(orders.get(position)));
                startActivity(in);
            }
        });
        setData();
    }

    private void setData() {
        // Posts to IpConfig.URL followed by "driver_task", with the stored token in the
        // Authorization header. getJsonOrderData trims the token and adds the "Token " prefix.
        GetNetworkData.getJsonOrderData(IpConfig.URL, MyApplication.spBiz.getToken(), "driver_task",
                new MyRequestCallBack(this) {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Only the top-level "data" member is read, as a JSON array of orders. For
                // example, {"data":[{...},{...}]} gives a list of two orders.
                orders = new Gson().fromJson(JsonParser.parseString(responseInfo.result).getAsJsonObject().get("data"),
                        new TypeToken<List<SingleOrderDetailsEntity>>() { }.getType());
                driver_order_list.setAdapter(new OrderDetailsAdapter(DriverDistributionActivity.this, orders));
            }
        });
    }
}
