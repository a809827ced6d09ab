/*
 * Lists boxes by their xhwk value, each with a selectable flag, and opens another screen after
 * repeated taps on the add-time view. Tapping a flag toggles that entity's isclick value, tells
 * the activity which position changed through isShow and redraws. The activity can read the
 * resulting selection from the same list through printingSortingList(). The tap counter is one
 * field for the whole adapter, so taps on different rows add up.
 */
package com.telvolia.android.distribution.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvolia.android.distribution.activity.PrintingSortingActivity;
import com.telvolia.android.distribution.entity.PrintingSortingEntity;
import com.telvolia.android.distribution.kyuan.R;

import java.util.ArrayList;
import java.util.List;

public class PrintingSortingAdapter extends BaseAdapter {

    /**
     * Kept as the concrete activity because the click handlers call its isShow and
     * startAddTimeActivity methods.
     */
    private PrintingSortingActivity context;
    private List<PrintingSortingEntity> printingSortingList = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * Returns the list passed to the constructor, not a copy, so it reflects every flag the
     * adapter has toggled.
     */
    public List<PrintingSortingEntity> printingSortingList() {
        return printingSortingList;
    }

    public PrintingSortingAdapter(PrintingSortingActivity context, List<PrintingSortingEntity> printingSortingList) {
        super();
        this.context = context;
        this.printingSortingList = printingSortingList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Returns the list size, so an empty list yields 0 rows.
        return printingSortingList.size() > 0 ? printingSortingList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return printingSortingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface ClickImageCallBack {
        public void click(View v);
    }

    /**
     * Counts add-time taps across all rows and goes back to 0 each time it reaches 3.
     */
    private int clickCount = 0;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VHolder vHolder;
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_printing_sorting, null);
            vHolder = new VHolder();

            vHolder.item_drug_name = (TextView) convertView.findViewById(R.id.item_drug_name);
            vHolder.item_order_flag = (ImageView) convertView.findViewById(R.id.item_order_flag);

            vHolder.rl_order_flag = (RelativeLayout) convertView.findViewById(R.id.rl_order_flag);
            vHolder.item_add_time = (TextView) convertView.findViewById(R.id.item_add_time);
            convertView.setTag(vHolder);

        } else {
            vHolder = (VHolder) convertView.getTag();
        }

        final PrintingSortingEntity entity = printingSortingList.get(position);
        vHolder.item_drug_name.setText(entity.getXhwk());


        // 0 shows the unselected image; any other value shows the selected one.
        if (entity.getIsclick() == 0) {
            vHolder.item_order_flag.setImageResource(R.drawable.chose_false_child);
        } else {
            vHolder.item_order_flag.setImageResource(R.drawable.chose_true);
        }
        // The toggle maps 1 to 0 and anything else to 1, so a stored 2 becomes 1. isShow gets this
        // row's position before the list redraws.
        vHolder.rl_order_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entity.getIsclick() == 1) {
                    entity.setIsclick(0);
                } else {
                    entity.setIsclick(1);
                }
                context.isShow(position);
                notifyDataSetChanged();
            }
        });
        vHolder.item_add_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on rows 0, 2 and 0 count 1, 2, 3. The third tap opens the add-time activity
                // and the count starts over.
                clickCount += 1;
                if (clickCount == 3) {
                    context.startAddTimeActivity();
                    clickCount = 0;
                }
            }
        });
        return convertView;
    }

    /**
     * Cached row views, kept as the row's tag.
     */
    class VHolder {
        TextView item_drug_name;
        ImageView item_order_flag;
        RelativeLayout rl_order_flag;


        TextView item_add_time;
    }
}
