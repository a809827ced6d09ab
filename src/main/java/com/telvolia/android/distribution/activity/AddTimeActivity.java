/*
 * Collects a start time and a signing time as typed text and returns them to the screen that
 * started this one for a result. Nothing is checked, so empty fields come back as empty strings.
 */
package com.telvolia.android.distribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.telvolia.android.distribution.BaseActivity;
import com.telvolia.android.distribution.kyuan.R;

/**
 * 添加时间：开始时间和签收时间，作为打印数据的时间段返回
 */
public class AddTimeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_time);
        final EditText et_start_time = (EditText) findViewById(R.id.et_start_time);
        final EditText et_signing_time = (EditText) findViewById(R.id.et_signing_time);
        findViewById(R.id.bt_add_time).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("start_time", et_start_time.getText().toString());
                data.putExtra("signing_time", et_signing_time.getText().toString());
                // The starting screen gets RESULT_OK with the extras "start_time" and
                // "signing_time"; finish() then closes this screen and control goes back to that
                // screen.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
