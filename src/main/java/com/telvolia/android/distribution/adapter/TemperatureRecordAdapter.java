/*
 * Feeds a ListView of temperature records, one row per TempsBean, in which each row shows only its
 * temp_detail text. Rows are reused through a view holder kept in the view's tag, and each bind
 * also writes the text to the log.
 */
package com.telvolia.android.distribution.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvolia.android.distribution.entity.NEntity;
import com.telvolia.android.distribution.kyuan.R;

import java.util.List;

public class TemperatureRecordAdapter extends BaseAdapter {
    private Context context;
    private List<NEntity.DataBean.ItemDataBean.TempsBean> order_goods;

    public TemperatureRecordAdapter(Context context, List<NEntity.DataBean.ItemDataBean.TempsBean> order_goods) {
        this.context=context;
        this.order_goods=order_goods;
    }

    @Override
    public int getCount() {
        // The row count tracks the list passed in at construction, which is read by reference.
        return order_goods.size();
    }

    @Override
    public Object getItem(int position) {
        return order_goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder vHolder;
        if (convertView==null){
            convertView=View.inflate(context, R.layout.item_record,null);
            vHolder=new viewHolder();
            vHolder.item_recording_detail=convertView.findViewById(R.id.item_recording_detail);
            convertView.setTag(vHolder);
        }else {
            vHolder= (viewHolder) convertView.getTag();
        }
        NEntity.DataBean.ItemDataBean.TempsBean tempsBean = order_goods.get(position);
        // Logs at info level on every bind, including each rebind while scrolling.
        Log.i("order_goods","order_goods:"+tempsBean.getTemp_detail());
        vHolder.item_recording_detail.setText(tempsBean.getTemp_detail());
        return convertView;
    }

    class viewHolder{
        TextView item_recording_detail;
    }
}
