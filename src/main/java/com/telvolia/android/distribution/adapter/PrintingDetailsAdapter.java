/*
 * Draws goods lines for a box's printed details, one row per goods entity. Each row shows name,
 * specification, batch number, expiry date, quantity, supplying party and manufacturer.
 * HeatInsulationBoxAdapter creates one of these per box row over a copied goods list, so each
 * instance reads only its own box's goods.
 */
package com.telvolia.android.distribution.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvolia.android.distribution.entity.NEntity;
import com.telvolia.android.distribution.kyuan.R;

import java.util.ArrayList;
import java.util.List;

public class PrintingDetailsAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty default is replaced by the constructor argument, so the caller's list is what
     * getCount and getView read.
     */
    private List<NEntity.DataBean.ItemDataBean.GoodsBean> order_goods=new ArrayList<>();

    public PrintingDetailsAdapter(Context context, List<NEntity.DataBean.ItemDataBean.GoodsBean> order_goods) {
        super();
        this.context = context;
        this.order_goods = order_goods;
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
        // Views are looked up once per inflated row and saved as its tag. The tag is then read
        // back for new and recycled rows alike.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_detals_print, null);
            vHolder = new viewHolder();

            vHolder.drug_name = (TextView) convertView.findViewById(R.id.item_details_drug_name);
            vHolder.specifications = (TextView) convertView.findViewById(R.id.item_details_specifications);
            vHolder.batch_number = (TextView) convertView.findViewById(R.id.item_details_batch_number);
            vHolder.term_of_validity = (TextView) convertView.findViewById(R.id.item_details_term_of_validity);
            vHolder.number = (TextView) convertView.findViewById(R.id.item_details_number);
            vHolder.company = (TextView) convertView.findViewById(R.id.item_details_company);
            vHolder.manufactor = (TextView) convertView.findViewById(R.id.item_details_manufactor);

            convertView.setTag(vHolder);

        }
        vHolder = (viewHolder) convertView.getTag();

        final NEntity.DataBean.ItemDataBean.GoodsBean entity = order_goods.get(position);

        // All seven fields are set on every bind, so no text from a recycled row's earlier item
        // survives.
        vHolder.drug_name.setText(entity.getName());
        vHolder.specifications.setText(entity.getSpec());
        vHolder.batch_number.setText(entity.getBatchNum());
        vHolder.term_of_validity.setText(entity.getExpirationDate());
        vHolder.number.setText(entity.getQty());
        vHolder.company.setText(entity.getParty());
        vHolder.manufactor.setText(entity.getProduction());

        return convertView;
    }

    /**
     * The seven text views of one goods row, kept as the row's tag.
     */
    class viewHolder {
        TextView drug_name;
        TextView specifications;
        TextView batch_number;
        TextView term_of_validity;
        TextView number;
        TextView company;
        TextView manufactor;

    }
}
