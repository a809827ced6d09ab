/*
 * Shows goods rows with only the name and specification filled in. It uses the same row layout
 * that FillInTheReportAdapter binds in full. The other views are looked up into the holder but
 * nothing here sets them, so they keep what the layout gives them.
 */
package com.telvolia.android.distribution.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.android.distribution.entity.SingleOrderDetails;
import com.telvolia.android.distribution.kyuan.R;

import java.util.List;

public class ReportChildviewAadapter extends BaseAdapter {

    private Context context;
    private List<SingleOrderDetails> order_goods;

    /**
     * The list is stored without copying and must be non-null, since getCount reads it directly.
     */
    public ReportChildviewAadapter(Context context, List<SingleOrderDetails> order_goods) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder vHolder;
        // Only a freshly inflated row gets a holder. The tag is read back afterwards for new and
        // recycled rows alike.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.report_childview_adapter_item, null);
            vHolder = new viewHolder();

            vHolder.item_specifications = (TextView) convertView.findViewById(R.id.item_specifications);
            vHolder.item_drug_name = (TextView) convertView.findViewById(R.id.item_drug_name);
            vHolder.tv_first_images = (TextView) convertView.findViewById(R.id.tv_first_images);
            vHolder.item_details = (TextView) convertView.findViewById(R.id.item_details);
            vHolder.first_map = (ImageView) convertView.findViewById(R.id.iv_first_map);
            vHolder.item_order_flag = (ImageView) convertView.findViewById(R.id.item_order_flag);

            convertView.setTag(vHolder);

        }
        vHolder = (viewHolder) convertView.getTag();


        final SingleOrderDetails entity = order_goods.get(position);

        // Unlike FillInTheReportAdapter, the spec view here gets the specification alone, with no
        // quantity or order index.
        vHolder.item_drug_name.setText(entity.getErp_goods_name());
        vHolder.item_specifications.setText(entity.getErp_goods_spec());

        return convertView;
    }

    /**
     * Cached row views, stored as the row's tag.
     */
    class viewHolder {
        TextView item_drug_name;
        ImageView first_map;
        TextView tv_first_images;
        ImageView item_order_flag;
        TextView item_details;
        TextView item_specifications;

    }}
