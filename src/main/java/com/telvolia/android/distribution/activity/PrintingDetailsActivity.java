/*
 * Loads the details of one or more temperature-control boxes for a date range and lets the user
 * send them to Bluetooth printing. onCreate reads the box string and both dates from the launching
 * Intent and binds the views. It then posts these values, with the stored token, to get_all_msg.
 * The success callback parses the reply with Gson into nEntity, fills the header fields and the
 * list adapter, and records isPrint. The print button reads nEntity and isPrint, so it works only
 * after that callback has run; until then isPrint is false and the button only shows the warning
 * toast.
 */
package com.telvolia.android.distribution.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvolia.android.distribution.MyApplication;
import com.telvolia.android.distribution.adapter.HeatInsulationBoxAdapter;
import com.telvolia.android.distribution.config.IpConfig;
import com.telvolia.android.distribution.entity.NEntity;
import com.telvolia.android.distribution.entity.PrintingDetailsEntity;
import com.telvolia.android.distribution.kyuan.R;
import com.telvolia.android.distribution.utils.LoadingDialog;
import com.telvolia.android.distribution.utils.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class PrintingDetailsActivity extends Activity implements View.OnClickListener{
	// 定义界面控件
	// 蓝牙打印按钮
	private Button printing_detail_bt;
	private RelativeLayout rl_back;
	private LoadingDialog mLoadingDialog;	
	
	// listView大集合
	private ListView big_list;
	//热保箱信息适配器
	private HeatInsulationBoxAdapter heatInsulationBoxAdapter;
	/**
	 * Last parsed reply; null until a request succeeds, and its data part is handed whole to the
	 * printing screen.
	 */
	private NEntity nEntity;
	private TextView printStartTime,printEndtTime,ForwardingUnit,Customer,TemperatureRange;
	/**
	 * Rows shown in the list; cleared and refilled on each successful reply.
	 */
	private List<NEntity.DataBean.ItemDataBean> itemData = new ArrayList<NEntity.DataBean.ItemDataBean>();
	private List<PrintingDetailsEntity> PrintingDetailsList = new ArrayList<PrintingDetailsEntity>();
	/**
	 * Caller must supply the startDate and endDate extras, because the request calls trim() on
	 * both and a missing extra is null.
	 */
	private String xhwk,startDate="",endDate="";
	/**
	 * Server-side permission to print; false until a reply sets it, which keeps the print button
	 * blocked.
	 */
	private boolean isPrint;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printing_details);
		Intent intent = getIntent();
		xhwk = intent.getStringExtra("xhwk");
		startDate = intent.getStringExtra("startDate");
		endDate = intent.getStringExtra("endDate");
		findView();
		// Runs after findView so the success callback finds its text views and list already bound.
		GetTemperatureControlBoxData();
	}
	
	//设置并显示dialog
	private void setDialog() {
		// A new dialog is made on each call and stored here, and the callbacks dismiss whichever
		// one is stored.
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
		mLoadingDialog.setCancelEnable(true);
		mLoadingDialog.show();
	}		
	
	//是否联网
	public static boolean isNetworkAvailable(Context context) {
		// Becomes true only when a connectivity service exists, an active network exists, and that
		// network reports both isConnected and state CONNECTED; otherwise false.
		boolean flag = false;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo info = manager.getActiveNetworkInfo();

			if (info != null && info.isConnected()
					&& info.getState() == NetworkInfo.State.CONNECTED) {
				flag = true;
			}
		}
		return flag;
	}
	
	// 获取温控箱号详情方法
	private void GetTemperatureControlBoxData() {
		setDialog();
		String url = IpConfig.URL + "get_all_msg";
		RequestParams params = new RequestParams();
		params.addBodyParameter("xhwk", xhwk);
		params.addBodyParameter("startDate", startDate.trim());
		params.addBodyParameter("endDate", endDate.trim());
		// The server expects the header value "Token " followed by the trimmed stored token.
		params.addHeader("Authorization",
				"Token " + MyApplication.spBiz.getToken().trim());
		HttpUtils mhttp = new HttpUtils();
		mhttp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On failure the spinner is closed and a toast shows, and the screen stays empty.
				mLoadingDialog.dismiss();
				Log.e("responseInfo", "失败原因" + arg1);
				ToastUtil.show(getApplicationContext(), "服务器访问异常");

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.i("responseInfo", "获取温控箱号详情--" + result);
				nEntity= new
						Gson().fromJson(result, NEntity.class);
						// An answer without data or its item list leaves the screen empty.
						if (nEntity == null || nEntity.getData() == null || nEntity.getData().getItem_data() == null) {
							mLoadingDialog.dismiss();
							return;
						}
						printStartTime.setText(nEntity.getData().getStart_time());
						printEndtTime.setText(nEntity.getData().getEnd_time());
						ForwardingUnit.setText(nEntity.getData().getShipment());
						Customer.setText(nEntity.getData().getCustom());
						// The temperature text gets a Celsius sign appended, so "2-8" is shown as
						// "2-8℃".
						TemperatureRange.setText(nEntity.getData().getTemp()+"℃");
						isPrint = nEntity.getData().isIsPrint();
						itemData.clear();
						itemData.addAll(nEntity.getData().getItem_data());
						// A new adapter is built on every reply and also receives the box string.
						heatInsulationBoxAdapter = new HeatInsulationBoxAdapter(getApplicationContext(), itemData, xhwk);
						big_list.setAdapter(heatInsulationBoxAdapter);
				mLoadingDialog.dismiss();
			}

		});
	}	
	
	// 查找组件
	private void findView() {
		//温控箱号集合
		big_list = (ListView) findViewById(R.id.big_list);
		//蓝牙打印
		printing_detail_bt = (Button) findViewById(R.id.printing_detail_bt);
		//返回箭头
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		//开始时间
		printStartTime = (TextView) findViewById(R.id.print_start_time);
		//结束时间
		printEndtTime = (TextView) findViewById(R.id.print_end_time);
		//发货单位
		ForwardingUnit = (TextView) findViewById(R.id.forwarding_unit);
		//客户
		Customer = (TextView) findViewById(R.id.customer);
		//温度范围
		TemperatureRange = (TextView) findViewById(R.id.temperature_range);	
		printing_detail_bt.setOnClickListener(this);
		rl_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {			
//		返回图片
		case R.id.rl_back:
			finish();
			break;
//			打印
		case R.id.printing_detail_bt:
			// Printing is allowed only when the last reply's isPrint was true.
			if(isPrint){
				Intent in = new Intent();
				in.setClass(getApplicationContext(), BluetoothConnectivityActivity.class);
				// The data object goes as an Intent extra, so its type must be Serializable or
				// Parcelable.
				in.putExtra("itemData", nEntity.getData());
				startActivity(in);	
			}else{
				ToastUtil.show(getApplicationContext(), "温度异常，不可打印");
			}
			break;

		default:
			break;
		}
	}
}
