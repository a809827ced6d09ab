/*
 * Feeds a ListView of orders in which each row shows the order number, its is-fast text, a tick
 * box and a nested ListView of that order's goods filled by SingleOrderSubroutineAdapter. Orders
 * are read in place from the caller's list, while ticks live separately in newList. The row
 * listener updates newList and passes the whole list to the SingleOrderInfo callback after each
 * click. getView rebuilds every row's tick from newList, so a selection survives row reuse while
 * scrolling.
 */
package com.telvolia.android.distribution.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.android.distribution.entity.SingleOrderDetailsEntity;
import com.telvolia.android.distribution.kyuan.R;
import com.telvolia.android.distribution.utils.SingleOrderInfo;

import java.util.ArrayList;
import java.util.List;

public class SingleOrderDetailsAdapter extends BaseAdapter {

    private Context context;
    private SingleOrderInfo info;
    /**
     * Held by reference, so if the caller changes it, notifyDataSetChanged must follow before the
     * rows redraw.
     */
    private List<SingleOrderDetailsEntity> singleOrderList;
    /**
     * Selected orders in click order. It starts empty, and the same list object goes to info on
     * each click, so the receiver also sees later changes.
     */
    private List<SingleOrderDetailsEntity> newList=new ArrayList<>();
    public SingleOrderDetailsAdapter(Context context, List<SingleOrderDetailsEntity> singleOrderList, SingleOrderInfo info) {
        this.context=context;
        this.singleOrderList=singleOrderList;
        this.info=info;
    }

    @Override
    public int getCount() {
        return singleOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return singleOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when orders are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       viewHolder vHolder;
        if (convertView==null){
            // A new row is inflated only when there is no view to recycle; its holder is kept in
            // the tag for later binds.
            convertView=View.inflate(context, R.layout.item_single_detals_order,null);
            vHolder=new viewHolder();
            vHolder.single_order_flag=convertView.findViewById(R.id.single_order_flag);
            vHolder.single_order_number=convertView.findViewById(R.id.single_order_number);
            vHolder.single_order_isfast=convertView.findViewById(R.id.single_order_isfast);
            vHolder.distribution_single_order_list=convertView.findViewById(R.id.distribution_single_order_list);
            convertView.setTag(vHolder);
        }else {
            vHolder= (viewHolder) convertView.getTag();
        }
        final SingleOrderDetailsEntity singleOrderDetailsEntity = singleOrderList.get(position);
        vHolder.single_order_number.setText(singleOrderDetailsEntity.getErp_order_num());
        vHolder.single_order_isfast.setText(singleOrderDetailsEntity.getErp_is_fast());
        // A reused checkbox shows whether this row's order is in newList, not the tick of the
        // order it last showed.
        boolean chosen = newList.contains(singleOrderDetailsEntity);
        vHolder.single_order_flag.setChecked(chosen);
        vHolder.single_order_flag.setBackgroundResource(chosen ? R.drawable.chose_true : R.drawable.chose_false);
        // A new listener is made on each bind so that it captures this position; a stale one would
        // toggle the order the recycled view showed before.
        vHolder.single_order_flag.setOnClickListener(new MyListener(position));

        // A new child adapter is made on each bind because the goods differ per order; its row
        // count is the size of getOrder_goods().
        SingleOrderSubroutineAdapter subroutineAdapter=new SingleOrderSubroutineAdapter(context,singleOrderDetailsEntity.getOrder_goods());
        vHolder.distribution_single_order_list.setAdapter(subroutineAdapter);

        return convertView;
    }

    // Keeps newList in sync with the checked orders and reports it to info
    private class MyListener implements View.OnClickListener {
        int mPosition;
        public MyListener(int inPosition){
            this.mPosition= inPosition;
        }

        @Override
        public void onClick(View v) {
            final CheckBox cb = (CheckBox) v;
         if (cb.isChecked()){
             cb.setBackgroundResource(R.drawable.chose_true);
             newList.add(singleOrderList.get(mPosition));
         }else {
             cb.setBackgroundResource(R.drawable.chose_false);
            // indexOf compares with equals and returns -1 when the order is not in newList, and
            // the guard then skips removal.
            int j= newList.indexOf(singleOrderList.get(mPosition));
            if (j >= 0) {
                newList.remove(j);
            }
         }
            // Runs after both branches, so the callback gets the selection after every tick and
            // untick.
            info.SingleOrderDetailsInfo(newList);
        }
    }

    class viewHolder{
        CheckBox single_order_flag;
        TextView single_order_number;
        TextView single_order_isfast;
        ListView distribution_single_order_list;
    }
}
