/*
 * Feeds the nested goods list inside one order row. It reads each SingleOrderDetails from the list
 * given at construction and writes four of its string fields into the row's TextViews. Rows are
 * inflated once and then reused through a view holder stored in the view's tag.
 */
package com.telvolia.android.distribution.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvolia.android.distribution.entity.SingleOrderDetails;
import com.telvolia.android.distribution.kyuan.R;

import java.util.List;

public class SingleOrderSubroutineAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and never copied, so its size at call time decides how many goods rows are
     * shown.
     */
    private List<SingleOrderDetails> order_goods;

    public SingleOrderSubroutineAdapter(Context context, List<SingleOrderDetails> order_goods) {
        this.context=context;
        this.order_goods=order_goods;
    }

    @Override
    public int getCount() {
        return order_goods.size();
    }

    @Override
    public Object getItem(int position) {
        return order_goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so ids are not stable if the goods list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder vHolder;
        if (convertView==null){
            // Inflated with a null parent, so the ListView supplies the row's layout parameters
            // when it adds the row.
            convertView=View.inflate(context, R.layout.item_detals_order,null);
            vHolder=new viewHolder();
            vHolder.item_specifications=convertView.findViewById(R.id.item_details_order_specifications);
            vHolder.item_batch=convertView.findViewById(R.id.item_details_order_batch);
            vHolder.item_goods=convertView.findViewById(R.id.item_details_order_goods);
            vHolder.item_manufactor=convertView.findViewById(R.id.item_details_order_manufactor);
            convertView.setTag(vHolder);
        }else {
            vHolder= (viewHolder) convertView.getTag();
        }
        SingleOrderDetails singleOrderDetails = order_goods.get(position);
        // The binding follows these calls rather than the view names: item_batch gets
        // erp_goods_qty and item_manufactor gets erp_goods_count.
        vHolder.item_batch.setText(singleOrderDetails.getErp_goods_qty());
        vHolder.item_goods.setText(singleOrderDetails.getErp_goods_name());
        vHolder.item_manufactor.setText(singleOrderDetails.getErp_goods_count());
        vHolder.item_specifications.setText(singleOrderDetails.getErp_goods_spec());

        return convertView;
    }

    class viewHolder{
        TextView item_specifications;
        TextView item_batch;
        TextView item_goods;
        TextView item_manufactor;
    }
}
