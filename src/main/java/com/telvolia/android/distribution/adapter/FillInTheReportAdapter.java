/*
 * Binds order goods into report rows. Each row shows the name, a spec/quantity/order-index line, a
 * goods picture, an optional exception-state label and a selection flag. The activity passes in
 * the list, two click receivers and a state string. getView reads and writes each item's click
 * flag, so the activity sees selection changes through the same list that getOrder_goods returns.
 * Tapping a row's flag toggles it, asks the activity to refresh through isShow and redraws the
 * list. Taps on the picture or the state label are passed on by position to the info and stateInfo
 * receivers.
 */
package com.telvolia.android.distribution.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvolia.android.distribution.activity.FillInTheReportActivity;
import com.telvolia.android.distribution.config.IpConfig;
import com.telvolia.android.distribution.entity.SingleOrderDetails;
import com.telvolia.android.distribution.kyuan.R;
import com.telvolia.android.distribution.utils.FillIntheInfo;
import com.telvolia.android.distribution.utils.StateInfo;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class FillInTheReportAdapter extends BaseAdapter {

    /**
     * Typed as the concrete activity rather than a plain Context because the flag click calls its
     * isShow method.
     */
    private FillInTheReportActivity context;
    /**
     * Holds the list the activity handed in, not a copy, so flag changes made here are visible to
     * the caller.
     */
    private List<SingleOrderDetails> order_goods = new ArrayList<>();
    private LayoutInflater inflater;
    private String Erp_state;


    private FillIntheInfo info;
    private StateInfo stateInfo;
    /**
     * Fixed for the adapter's life. Any non-empty value other than "-1" makes every row's picture
     * and state label unclickable.
     */
    private String mState;


    /**
     * Returns the live list whose click flags getView and the flag listener change.
     */
    public List<SingleOrderDetails> getOrder_goods() {
        return order_goods;
    }

    private boolean is_add;
    public ClickImageCallBack clickimagecallback;


    boolean isCheckedItem = false;


    /**
     * All five arguments are stored for getView. The list must be non-null because getCount and
     * getView call into it directly.
     */
    public FillInTheReportAdapter(FillInTheReportActivity context, List<SingleOrderDetails> order_goods,
                                  FillIntheInfo info, StateInfo stateInfo,String mState) {
        super();
        this.context = context;
        this.order_goods = order_goods;

        this.inflater = LayoutInflater.from(context);

        this.info = info;
        this.stateInfo = stateInfo;
        this.mState =mState;
    }

    @Override
    public int getCount() {
        // Returns the list size, so an empty list yields 0 rows.
        return order_goods.size() > 0 ? order_goods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return order_goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface ClickImageCallBack {
        void click(View v);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VHolder vHolder;
        // A new row is inflated and its views cached in a VHolder tag only once. Recycled rows
        // reuse that tag and skip every findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.report_childview_adapter_item, null);
            vHolder = new VHolder();

            vHolder.item_drug_name = (TextView) convertView.findViewById(R.id.item_drug_name);
            vHolder.tv_first_images = (TextView) convertView.findViewById(R.id.tv_first_images);
            vHolder.first_map = (ImageView) convertView.findViewById(R.id.iv_first_map);
            vHolder.item_specifications = (TextView) convertView.findViewById(R.id.item_specifications);
            vHolder.tv_abnormal_reason_show = (TextView) convertView.findViewById(R.id.tv_abnormal_reason_show);

            vHolder.item_details = (TextView) convertView.findViewById(R.id.item_details);
            vHolder.item_ivews = (TextView) convertView.findViewById(R.id.item_ivews);

            vHolder.item_drug_name_new = (TextView) convertView.findViewById(R.id.item_drug_name_new);
            vHolder.item_order_flag = (ImageView) convertView.findViewById(R.id.item_order_flag);
            vHolder.rl_order_flag = (RelativeLayout) convertView.findViewById(R.id.rl_order_flag);
            convertView.setTag(vHolder);

        } else {
            vHolder = (VHolder) convertView.getTag();
        }

        final SingleOrderDetails entity = order_goods.get(position);
        //设置不可点击

        if (!TextUtils.isEmpty(mState) && !"-1".equals(mState)) {
            vHolder.first_map.setEnabled(false);
            vHolder.tv_abnormal_reason_show.setEnabled(false);
        }

        // Visibility is set in both branches so a recycled row does not keep the marker of the
        // item it showed before.
        if (entity.is_add()) {
            vHolder.item_drug_name_new.setVisibility(View.VISIBLE);
        } else {
            vHolder.item_drug_name_new.setVisibility(View.GONE);
        }
        vHolder.item_drug_name.setText(entity.getErp_goods_name());
        // Joins spec, quantity and order index with slashes, e.g. spec "10mg", qty 3 and index 2
        // give "10mg/3/2".
        vHolder.item_specifications.setText(entity.getErp_goods_spec() + "/" + entity.getErp_goods_qty() + "/" + entity.getErp_order_ix());
        vHolder.tv_first_images.setText(entity.getMax_length());
        String remark = entity.getGood_image();


        // An empty or null image path shows the placeholder picture. Setting it explicitly stops a
        // recycled row from keeping the previous item's image.
        if (!TextUtils.isEmpty(remark)) {
            BitmapUtils bu = new BitmapUtils(context);
            // Appends the item's path to the fixed image base URL and lets xUtils BitmapUtils load
            // it into the picture view.
            bu.display(vHolder.first_map, IpConfig.IMAGEURL + entity.getGood_image());

        } else {
            vHolder.first_map.setImageResource(R.drawable.item_no_picture);
        }

        //拿到状态值 根据状态值 做展示
        if (!TextUtils.isEmpty(entity.getErp_state())) {
            vHolder.tv_abnormal_reason_show.setVisibility(View.VISIBLE);
            if ("0".equals(entity.getExceptions()) && entity.getExceptions() != null) {
                vHolder.tv_abnormal_reason_show.setText(entity.getErp_state());
                vHolder.tv_abnormal_reason_show.setBackgroundResource(R.drawable.abnormal_shape3);
                vHolder.tv_abnormal_reason_show.setTextColor(Color.parseColor("#429051"));
            } else if ("1".equals(entity.getExceptions()) && entity.getExceptions() != null) {
                vHolder.tv_abnormal_reason_show.setText(entity.getErp_state());
                vHolder.tv_abnormal_reason_show.setBackgroundResource(R.drawable.abnormal_shape1);
                vHolder.tv_abnormal_reason_show.setTextColor(Color.parseColor("#f1cc24"));
            } else if ("2".equals(entity.getExceptions()) && entity.getExceptions() != null) {
                vHolder.tv_abnormal_reason_show.setText(entity.getErp_state());
                vHolder.tv_abnormal_reason_show.setBackgroundResource(R.drawable.abnormal_shape2);
                vHolder.tv_abnormal_reason_show.setTextColor(Color.parseColor("#f14124"));
            } else {
                // An unknown exception code gets no label rather than a reused row's.
                vHolder.tv_abnormal_reason_show.setVisibility(View.GONE);
            }
        } else {
            vHolder.tv_abnormal_reason_show.setVisibility(View.GONE);
        }

        // An item with any exception code is locked. Its flag shows the edit image and cannot be
        // tapped, and its click flag is reset to 0 so it never counts as selected.
        if (!TextUtils.isEmpty(order_goods.get(position).getExceptions())) {
            vHolder.item_order_flag.setImageResource(R.drawable.eidt_image);
            vHolder.item_order_flag.setEnabled(false);
            entity.setIsClick(0);
        } else {
            vHolder.item_order_flag.setEnabled(true);
            // Only 0 means unselected; any other value shows the selected image.
            if (entity.getIsClick() == 0) {
                vHolder.item_order_flag.setImageResource(R.drawable.chose_false_child);
            } else {
                vHolder.item_order_flag.setImageResource(R.drawable.chose_true);
            }
        }
        // The extra view appears only under the final row, e.g. with five items only position 4
        // shows it.
        if (position == order_goods.size() - 1) {
            vHolder.item_ivews.setVisibility(View.VISIBLE);
        } else {
            vHolder.item_ivews.setVisibility(View.GONE);
        }

        // The listener captures this row's entity, and rebinding a recycled view replaces it with
        // one for the new item. The toggle maps 1 to 0 and anything else to 1, and isShow runs
        // before the redraw.
        vHolder.rl_order_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entity.getIsClick() == 1) {
                    entity.setIsClick(0);
                } else {
                    entity.setIsClick(1);
                }
                context.isShow();
                notifyDataSetChanged();
            }
        });
        // New listeners are built on each bind so the position they report matches the item now
        // shown.
        vHolder.first_map.setOnClickListener(new MyListener(position));
        vHolder.tv_abnormal_reason_show.setOnClickListener(new StateListener(position));

        return convertView;
    }

    /**
     * Passes the captured position to stateInfo when the exception-state label is tapped.
     */
    private class StateListener implements View.OnClickListener {

        int mPosition;
        public StateListener(int inPosition){
            mPosition= inPosition;
        }
        @Override
        public void onClick(View v) {
            stateInfo.StateInfo(mPosition);
        }
    }

    /**
     * Passes the captured position to info when the goods picture is tapped.
     */
    private class MyListener implements View.OnClickListener {
        int mPosition;

        public MyListener(int inPosition) {
            mPosition = inPosition;
        }

        @Override
        public void onClick(View v) {
            info.FillIntheInfo(mPosition);
        }
    }

    /**
     * Holds a row's looked-up views and is stored as the row view's tag so recycled rows reach
     * them directly.
     */
    class VHolder {
        TextView item_drug_name;
        ImageView first_map;
        ImageView item_order_flag;
        TextView item_details;
        TextView item_drug_name_new;
        TextView tv_first_images;
        TextView item_specifications;
        TextView item_ivews;
        TextView tv_abnormal_reason_show;
        RelativeLayout rl_order_flag;
    }
}
