/*
 * A horizontal title bar built in code rather than from a layout: an image on the left, and a
 * title that fills the remaining width with centred text. Taps on the image reach
 * OnCommonTitleClickListener as button type 0; until a listener is set, taps are ignored.
 */
package com.telvolia.android.distribution.titleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar: a left image and a centred title. A tap on the left image reports button type 0.
 */
public class TitleView extends LinearLayout {

    private final ImageView leftImage;
    private final TextView titleName;
    private OnCommonTitleClickListener listener;

    public interface OnCommonTitleClickListener {
        void onCommonTitleClick(int buttonType);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        leftImage = new ImageView(context);
        titleName = new TextView(context);
        titleName.setGravity(Gravity.CENTER);
        addView(leftImage);
        // Width 0 with weight 1 lets the title take all the width the image leaves, so the title
        // is centred in that space, not across the whole bar.
        addView(titleName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setTitleClickListener is called is dropped.
                if (listener != null) {
                    listener.onCommonTitleClick(0);
                }
            }
        });
    }

    public void setTitleName(String name) {
        titleName.setText(name);
    }

    public void setTitleLeftImage(int resId) {
        leftImage.setImageResource(resId);
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being reported.
     */
    public void setTitleClickListener(OnCommonTitleClickListener listener) {
        this.listener = listener;
    }
}
