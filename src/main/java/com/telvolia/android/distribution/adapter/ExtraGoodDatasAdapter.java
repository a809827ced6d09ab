/*
 * Drives an expandable list of order groups. Each group row shows its number and its order count.
 * Each child row is drawn by a SingleOrderDetailsAdapter kept per group. Choices go out through
 * ExtractGoodsInfo. Ticking a group's box reports all its orders, and unticking it reports an
 * empty list, each with the group position. Ticks inside a group are reported with that group's
 * current index. The delete label is forwarded through Callback. The group tick box shows only
 * when selectFlag is 1.
 */
package com.telvolia.android.distribution.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvolia.android.distribution.entity.ExtractGoodsEntity;
import com.telvolia.android.distribution.entity.SingleOrderDetailsEntity;
import com.telvolia.android.distribution.kyuan.R;
import com.telvolia.android.distribution.utils.ExtractGoodsInfo;
import com.telvolia.android.distribution.utils.SingleOrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The delivery task list: a row per group of orders, whose children are its orders drawn by
 * SingleOrderDetailsAdapter. A group's tick box chooses the whole group; ticks on orders and the
 * group's delete label are passed on to the screen.
 */
public class ExtraGoodDatasAdapter extends BaseExpandableListAdapter {

    /**
     * The handler gets only the tapped delete view; this adapter passes no group position with it.
     */
    public interface Callback {
        void click(View v);
    }

    private Context context;
    private List<ExtractGoodsEntity> list;
    /**
     * 1 shows each group's tick box; any other value hides it.
     */
    private int selectFlag;
    private ExtractGoodsInfo info;
    private Callback callback;
    /** One order adapter per group, so that a group's ticked orders outlive a redraw. */
    private Map<ExtractGoodsEntity, SingleOrderDetailsAdapter> orderAdapters = new HashMap<>();

    public ExtraGoodDatasAdapter(Context context, List<ExtractGoodsEntity> list, int selectFlag,
                                 ExtractGoodsInfo info, Callback callback) {
        this.context = context;
        this.list = list;
        this.selectFlag = selectFlag;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group's content list must be non-null; this count is its size.
        return list.get(groupPosition).getContent().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getContent().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change when groups are added or removed, so they are not
        // declared stable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_extract_goods_group, null);
        }
        // The label counts groups from one. For example, position 0 with 3 orders reads 第1组  共3单.
        // content is final so the tick listener below reports this group's orders.
        final List<SingleOrderDetailsEntity> content = list.get(groupPosition).getContent();
        ((TextView) convertView.findViewById(R.id.group_name))
                .setText("第" + (groupPosition + 1) + "组  共" + content.size() + "单");
        CheckBox groupFlag = (CheckBox) convertView.findViewById(R.id.group_flag);
        groupFlag.setVisibility(selectFlag == 1 ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, because convertView may be a recycled row that
        // belonged to another group.
        groupFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SingleOrderDetailsEntity> chosen = new ArrayList<>();
                // By the time onClick runs, isChecked already shows the tapped state. A ticked box
                // reports all orders of the group, an unticked one an empty list, both with true.
                if (((CheckBox) v).isChecked()) {
                    chosen.addAll(content);
                }
                info.SendExtractGoodsInfo(chosen, groupPosition, true);
            }
        });
        convertView.findViewById(R.id.group_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.click(v);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final ExtractGoodsEntity group = list.get(groupPosition);
        // ExtractGoodsEntity does not override equals or hashCode, so the key is the group object
        // itself. A list rebuilt from new group objects gets new order adapters.
        SingleOrderDetailsAdapter orders = orderAdapters.get(group);
        if (orders == null) {
            orders = new SingleOrderDetailsAdapter(context, group.getContent(), new SingleOrderInfo() {
                @Override
                public void SingleOrderDetailsInfo(List<SingleOrderDetailsEntity> ticked) {
                    // The index is looked up when the tick happens, so it follows the group if
                    // earlier groups are removed. It is -1 if the group is no longer in the list.
                    info.SingleOrderDetailsInfo(ticked, list.indexOf(group), true);
                }
            });
            orderAdapters.put(group, orders);
        }
        // The group's own adapter builds the child row, so tick state kept in that adapter lasts
        // across redraws of the expandable list.
        return orders.getView(childPosition, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
