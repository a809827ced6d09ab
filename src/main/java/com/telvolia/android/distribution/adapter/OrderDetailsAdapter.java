/*
 * Lists orders. Each row shows the order number, the fast-delivery text and a nested list of that
 * order's goods drawn by SingleOrderSubroutineAdapter. A fresh nested adapter is set on every
 * bind, so recycled rows always show the goods of the order now at that position.
 */
package com.telvolia.android.distribution.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.android.distribution.entity.SingleOrderDetailsEntity;
import com.telvolia.android.distribution.kyuan.R;

import java.util.List;

public class OrderDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<SingleOrderDetailsEntity> orderDetailslist;

    /**
     * The list must be non-null, since getCount and getView read it without a check.
     */
    public OrderDetailsAdapter(Context context, List<SingleOrderDetailsEntity> orderDetailslist) {
        super();
        this.context = context;
        this.orderDetailslist = orderDetailslist;
    }

    @Override
    public int getCount() {
        return orderDetailslist.size();
    }

    @Override
    public Object getItem(int position) {
        return orderDetailslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder vHolder;
        // Only a newly inflated row gets a holder. The tag is then read back on the next statement
        // for new and recycled rows alike.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_detals_order_external, null);
            vHolder = new viewHolder();
            vHolder.order_details_number = (TextView) convertView.findViewById(R.id.order_details_number);
            vHolder.order_details_isfast = (TextView) convertView.findViewById(R.id.order_details_isfast);
            vHolder.order_details_list = (ListView) convertView.findViewById(R.id.order_details_list);

            convertView.setTag(vHolder);
        }
        vHolder = (viewHolder) convertView.getTag();
        final SingleOrderDetailsEntity entity = orderDetailslist.get(position);
        vHolder.order_details_number.setText(entity.getErp_order_num());
        vHolder.order_details_isfast.setText(entity.getErp_is_fast());
        // Hands the order's goods list straight to the nested adapter without copying it.
        SingleOrderSubroutineAdapter adapter = new SingleOrderSubroutineAdapter(context, entity.getOrder_goods());
        vHolder.order_details_list.setAdapter(adapter);
        return convertView;
    }

    /**
     * Child views of one order row, kept as the row view's tag.
     */
    class viewHolder {
        TextView order_details_number;
        TextView order_details_isfast;
        ListView order_details_list;
    }
}
