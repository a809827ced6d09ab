/*
 * Shows the goods lines of one order that arrives as JSON, and lets the driver set each line's
 * state from STATES. The activity is passed to the adapter as both its FillIntheInfo and its
 * StateInfo. FillIntheInfo opens a chooser that writes the picked state into the goods object and
 * redraws the list. StateInfo toasts the line's current state. Both take a position that indexes
 * order_goods, the list handed to the adapter.
 */
package com.telvolia.android.distribution.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.android.distribution.BaseActivity;
import com.telvolia.android.distribution.adapter.FillInTheReportAdapter;
import com.telvolia.android.distribution.entity.SingleOrderDetails;
import com.telvolia.android.distribution.entity.SingleOrderDetailsEntity;
import com.telvolia.android.distribution.kyuan.R;
import com.telvolia.android.distribution.utils.FillIntheInfo;
import com.telvolia.android.distribution.utils.GsonUtil;
import com.telvolia.android.distribution.utils.StateInfo;
import com.telvolia.android.distribution.utils.ToastUtil;

import java.util.List;

/**
 * 填写报告：一个订单的货品，逐条记录状态
 */
public class FillInTheReportActivity extends BaseActivity implements FillIntheInfo, StateInfo {

    /** The states a goods line can take; the index is its exceptions code. */
    private static final String[] STATES = {"正常", "破损", "拒收"};

    private ImageView report_select_all;
    private FillInTheReportAdapter adapter;
    private List<SingleOrderDetails> order_goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_in_the_report);
        // The "order" extra holds the JSON that DriverDistributionActivity writes with Gson from a
        // tapped row.
        SingleOrderDetailsEntity order = GsonUtil.getEntity(getIntent().getStringExtra("order"),
                SingleOrderDetailsEntity.class);
        ((TextView) findViewById(R.id.report_order_number)).setText(order.getErp_order_num());
        report_select_all = (ImageView) findViewById(R.id.report_select_all);
        order_goods = order.getOrder_goods();
        adapter = new FillInTheReportAdapter(this, order_goods, this, this, "");
        ((ListView) findViewById(R.id.report_list)).setAdapter(adapter);
        // Runs after the adapter is set, using the isClick flags the order arrived with.
        isShow();
    }

    /** Shows the select-all mark only while every row is ticked. */
    public void isShow() {
        // An order with no goods lines starts at false, so it never shows the mark. Otherwise any
        // line whose isClick isn't 1 clears the flag; for example, flags 1, 1, 0 give big_button.
        boolean all = !order_goods.isEmpty();
        for (SingleOrderDetails goods : order_goods) {
            if (goods.getIsClick() != 1) {
                all = false;
            }
        }
        report_select_all.setImageResource(all ? R.drawable.isclick : R.drawable.big_button);
    }

    @Override
    public void FillIntheInfo(final int position) {
        final SingleOrderDetails goods = order_goods.get(position);
        // The dialog lists the STATES texts, titled with the goods name. The goods object is
        // captured as final so the item listener can change it after the dialog is picked.
        new AlertDialog.Builder(this)
                .setTitle(goods.getErp_goods_name())
                .setItems(STATES, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's index in STATES, so picking 破损 stores
                        // exceptions "1" and erp_state 破损. The code and the text are set together
                        // so they stay in step.
                        goods.setExceptions(String.valueOf(which));
                        goods.setErp_state(STATES[which]);
                        adapter.notifyDataSetChanged();
                    }
                })
                .show();
    }

    @Override
    public void StateInfo(int position) {
        SingleOrderDetails goods = order_goods.get(position);
        // Shows the goods name and its current erp_state, joined by a full-width colon.
        ToastUtil.show(getApplicationContext(), goods.getErp_goods_name() + "：" + goods.getErp_state());
    }
}
