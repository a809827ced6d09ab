/*
 * Shows a basic-information screen with a title bar and closes it when the title bar reports
 * button type 0. setView gives the TitleView a name and a left image, and registers this activity
 * as its click listener.
 */
package com.telvolia.android.distribution;

import android.os.Bundle;

import com.telvolia.android.distribution.kyuan.R;
import com.telvolia.android.distribution.titleview.TitleView;

public class PersonalCenterActivity extends BaseActivity implements TitleView.OnCommonTitleClickListener {

    private TitleView mTitleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        setView();
    }

    private void setView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setTitleName("基本信息");
        mTitleView.setTitleLeftImage(R.drawable.titleview_left);
        mTitleView.setTitleClickListener(this);
    }

    @Override
    public void onCommonTitleClick(int buttonType) {
        // Only button type 0 is handled, by finishing; any other type does nothing.
        switch (buttonType){
            case 0:
                finish();
                break;
        }
    }
}
