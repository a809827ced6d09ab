/*
 * Shows one row per insulation box with its minimum and maximum temperature, its box number and
 * two nested lists. One nested list shows the goods in the box through PrintingDetailsAdapter, the
 * other its temperature records through TemperatureRecordAdapter. Each bind builds both nested
 * adapters afresh from copies of the entity's goods and temperature lists, and logs the entity as
 * JSON through Gson.
 */
package com.telvolia.android.distribution.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvolia.android.distribution.entity.NEntity;
import com.telvolia.android.distribution.kyuan.R;

import java.util.ArrayList;
import java.util.List;

public class HeatInsulationBoxAdapter extends BaseAdapter {
    private Context context;
    private List<NEntity.DataBean.ItemDataBean> order_goods;
    private String xhwk;
    Gson gson =new Gson();

    /**
     * The list must be non-null: its size is logged here, so a null list fails at construction.
     */
    public HeatInsulationBoxAdapter(Context context, List<NEntity.DataBean.ItemDataBean> order_goods, String xhwk) {
        super();
        this.context = context;
        this.order_goods = order_goods;
        this.xhwk = xhwk;
        Log.i("devlog",""+order_goods.size());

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder vHolder;
        // Views are looked up once per inflated row and cached in its tag for recycled rows.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_printing_details, null);
            vHolder = new viewHolder();

            vHolder.minimum_temperature = (TextView) convertView.findViewById(R.id.minimum_temperature);
            vHolder.maximum_temperature = (TextView) convertView.findViewById(R.id.maximum_temperature);
            vHolder.thermos_box_number = (TextView) convertView.findViewById(R.id.thermos_box_number);

            vHolder.temperature_data_list = (ListView) convertView.findViewById(R.id.temperature_data_list);
            vHolder.temperature_record_list = (ListView) convertView.findViewById(R.id.temperature_record_list);

            convertView.setTag(vHolder);

        } else {
            vHolder = (viewHolder) convertView.getTag();
        }
        final NEntity.DataBean.ItemDataBean entity = order_goods.get(position);
        Log.i("devlog","order_goods12345---:"+gson.toJson(entity));
        // Appends the Celsius sign to whatever the entity holds, e.g. a minimum of "2" becomes
        // "2℃".
        vHolder.minimum_temperature.setText(entity.getMin_temp()+"℃");
        vHolder.maximum_temperature.setText(entity.getMax_temp()+"℃");
        vHolder.thermos_box_number.setText(entity.getXhwk());

        // Copying into new ArrayLists gives each nested adapter its own list. ArrayList.addAll
        // throws NullPointerException on null, so getGoods and getTemps must both return non-null
        // lists.
        List<NEntity.DataBean.ItemDataBean.GoodsBean> goodsList =new ArrayList<>();
        goodsList.addAll(order_goods.get(position).getGoods());

        List<NEntity.DataBean.ItemDataBean.TempsBean> recordList =new ArrayList<>();
        recordList.addAll(order_goods.get(position).getTemps());

        // A new nested adapter replaces the previous one on every bind, so a recycled row never
        // shows the last box's goods or records.
        PrintingDetailsAdapter printingDetailsAdapter =new PrintingDetailsAdapter(context,goodsList);
        vHolder.temperature_data_list.setAdapter(printingDetailsAdapter);

        TemperatureRecordAdapter temperatureRecordAdapter =new TemperatureRecordAdapter(context,recordList);
        vHolder.temperature_record_list.setAdapter(temperatureRecordAdapter);

        return convertView;
    }

    /**
     * Cached child views of one box row, stored as the row's tag.
     */
    class viewHolder {
        TextView minimum_temperature;
        TextView maximum_temperature;
        TextView thermos_box_number;
        TextView item_recording_detail;
        ListView temperature_data_list;
        ListView temperature_record_list;

    }
}
