/*
 * Lists the temperature-control boxes of one sequence number, lets the user tick rows, and prints
 * the ticked ones or opens their details. onCreate reads mSeq and posts it to get_device_list,
 * which fills printingSortingList with xhwk/ids rows for PrintingSortingAdapter. The select-all
 * box and isShow keep flag_checkBox in step with each row's isclick flag. Batch print joins the
 * ticked rows into nEqpr; SelectPrint then either opens PrintingDetailsActivity with that string
 * and the dates, or fetches get_all_msg here and goes straight to Bluetooth printing when the
 * server allows it. The dates come from AddTimeActivity through onActivityResult and stay empty
 * strings until it returns.
 */
package com.telvolia.android.distribution.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvolia.android.distribution.MyApplication;
import com.telvolia.android.distribution.adapter.PrintingSortingAdapter;
import com.telvolia.android.distribution.config.IpConfig;
import com.telvolia.android.distribution.entity.NEntity;
import com.telvolia.android.distribution.entity.PrintingSortingEntity;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打印分拣，对勾选的温控箱进行蓝牙打印或查看打印详情
 */

public class PrintingSortingActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>{
	// 定义界面控件
	private TextView AllPrintName; // 批量打印
	private RelativeLayout rl_back;
	//数据列表
	private ListView print_data_list;
	//刷新控件
	private PullToRefreshScrollView peisong_list;
	//打印分拣适配器
	private PrintingSortingAdapter printingSortingAdapter;
	private LoadingDialog mLoadingDialog;
	//全选按钮
	private CheckBox mCheckBox;
	/**
	 * Scratch row object, replaced on each pass of the loading loop.
	 */
	private PrintingSortingEntity printingSortingEntity;
	private NEntity nEntity;
	private List<PrintingSortingEntity> printingSortingList = new ArrayList<PrintingSortingEntity>();
	/**
	 * nEqpr builds up one "xhwk ids-" piece per ticked row, and mEqpr holds the current piece; the
	 * other fields are per-row scratch values.
	 */
	private String xhwk, ids, mEqpr, mSeq, nEqpr, equipment, printId;
	private boolean isPrint;
	/**
	 * flag_checkBox is 1 while the select-all box shows ticked and 0 otherwise; RequestCode tags
	 * the AddTimeActivity request.
	 */
	private int flag_checkBox = 0, mPosition, RequestCode = 1;
	private AlertDialog dialog;
	/**
	 * Empty until AddTimeActivity returns RESULT_OK; both values are trimmed before they are sent.
	 */
	private String start_time = "", signing_time = "";
	private List<NEntity.DataBean.ItemDataBean> itemData = new ArrayList<NEntity.DataBean.ItemDataBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printing_sorting);
		mSeq = getIntent().getStringExtra("mSeq");
		Log.i("responseInfo", "mSeq--" + mSeq);
		findView();
		// Called after findView so the callback can set the adapter and the select-all image.
		getTemperatureControlBoxList();
	}

	// ListView列表数据获取
	private void getTemperatureControlBoxList() {
		setDialog();
		String url = IpConfig.URL + "get_device_list";
		RequestParams params = new RequestParams();
		params.addBodyParameter("seq", mSeq);
		params.addHeader("Authorization",
				"Token " + MyApplication.spBiz.getToken().trim());
		HttpUtils mhttp = new HttpUtils();
		mhttp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Failure only closes the spinner and logs; the previous list stays on screen.
				mLoadingDialog.dismiss();
				Log.e("responseInfo", "失败原因" + arg1);

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.i("responseInfo", "获取温控箱号--" + result);
				try {
					// A fresh list on each success drops the old rows and their ticks; the adapter
					// below is rebuilt on it.
					printingSortingList = new ArrayList<PrintingSortingEntity>();
					JSONObject json = new JSONObject(result);
					// status is compared as the string "true"; for any other value the "data"
					// field is shown as the error text. A missing key throws JSONException, which
					// the catch below handles.
					if (json.getString("status").equals("true")) {
						JSONArray box = json.getJSONArray("data");
						for (int i = 0; i < box.length(); i++) {
							printingSortingEntity = new PrintingSortingEntity();
							xhwk = box.getJSONObject(i).getString("xhwk");
							ids = box.getJSONObject(i).getString("ids");
							printingSortingEntity.setXhwk(xhwk);
							printingSortingEntity.setIds(ids);
							printingSortingList.add(printingSortingEntity);
						}
						printingSortingAdapter = new PrintingSortingAdapter(
								PrintingSortingActivity.this,
								printingSortingList);
								print_data_list.setAdapter(printingSortingAdapter);
						// The new rows start unticked, and so does select-all.
						flag_checkBox = 0;
						mCheckBox.setBackgroundResource(R.drawable.big_button);
						mLoadingDialog.dismiss();
					} else {
						mLoadingDialog.dismiss();
						ToastUtil.show(getApplicationContext(),
								json.getString("data"));
					}
				} catch (JSONException e) {
					// A malformed reply only closes the spinner; the list is left as it was.
					mLoadingDialog.dismiss();
					e.printStackTrace();
				}
			}
		});
	}

	//设置并显示dialog
	private void setDialog() {
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
		mLoadingDialog.setCancelEnable(true);
		mLoadingDialog.show();
	}	

	// 配置组件
	private void findView() {
		//全选按钮
		mCheckBox = (CheckBox) findViewById(R.id.item_order_flag);
		//ListView列表
		print_data_list = (ListView) findViewById(R.id.print_data_list);
		//返回箭头图片
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		//批量打印
		AllPrintName = (TextView) findViewById(R.id.item_print_name);
		//刷新控件
		peisong_list = (PullToRefreshScrollView) findViewById(R.id.peisong_list);
		mCheckBox.setOnClickListener(this);
		rl_back.setOnClickListener(this);
		AllPrintName.setOnClickListener(this);
		peisong_list.setOnRefreshListener(this);
		// Only pull-down is enabled, so onPullUpToRefresh is not expected to fire.
		peisong_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	//点击事件集合
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回上级界面
		case R.id.rl_back:
			finish();
			break;
		// 全选按钮切换状态
		case R.id.item_order_flag:
			setCheckBox();
			break;
//			批量打印
		case R.id.item_print_name:
			// First pass checks that at least one row is ticked; otherwise a toast asks the user
			// to tick rows.
			boolean is = false;
			for (int i = 0; i < printingSortingList.size(); i++) {
				if (printingSortingList.get(i).getIsclick() == 1) {
					is = true;
					break;
				}
			}
			if (is) {
				// Rows ticked A/1 and B/2 give nEqpr "A 1-B 2-". Users strip the trailing dash
				// with lastIndexOf('-'), which yields "A 1-B 2".
				final StringBuffer stringXhwk = new StringBuffer();
				for (int i = 0; i < printingSortingList.size(); i++) {
					if (printingSortingList.get(i).getIsclick() == 1) {
						printId = printingSortingList.get(i).getIds();
						equipment = printingSortingList.get(i).getXhwk();
						mEqpr = equipment + " " + printId;
						nEqpr = stringXhwk.append(mEqpr).append("-").toString();
					}
				}
				SelectPrint();
				Log.i("lihanyang", "nEqpr---" + nEqpr.substring(0, nEqpr.lastIndexOf('-')));
				break;
			} else {
				ToastUtil.show(getApplicationContext(), "请先勾选打印条目");
			}
			break;
		default:
			break;
		}
	}

//	 全选按钮状态变化
	public void setCheckBox() {
		// Select-all toggle: it sets every row's isclick to the new state and swaps the box image
		// to match.
		if (flag_checkBox == 0) {
			mCheckBox.setBackgroundResource(R.drawable.isclick);
			for (int i = 0; i < printingSortingList.size(); i++) {
				printingSortingList.get(i).setIsclick(1);
			}
			flag_checkBox = 1;
		} else {
			mCheckBox.setBackgroundResource(R.drawable.big_button);
			for (int i = 0; i < printingSortingList.size(); i++) {
				printingSortingList.get(i).setIsclick(0);
			}
			flag_checkBox = 0;
		}
		// Before the list has loaded there is no adapter to redraw.
		if (printingSortingAdapter != null) {
			printingSortingAdapter.notifyDataSetChanged();
		}
	}	

	// 条目选中按钮切换状态
	public void isShow(int position) {
		// isShow keeps the position and recomputes the select-all state from the rows.
		mPosition = position;
		boolean is = false;
		// Ends on the first unticked row, so is becomes true only when the list is non-empty and
		// every row is ticked.
		for (int i = 0; i < printingSortingList.size(); i++) {
			if (printingSortingList.get(i).getIsclick() == 1) {
				is = true;
			} else {
				is = false;
				break;
			}
		}
		Log.i("lihanyang", "is---" + is);
		if (is) {
			// When every row is ticked, the select-all state flips: from 0 to 1, or from 1 back to
			// 0.
			if (flag_checkBox == 1) {
				mCheckBox.setBackgroundResource(R.drawable.big_button);
				flag_checkBox = 0;
			} else {
				mCheckBox.setBackgroundResource(R.drawable.isclick);
				flag_checkBox = 1;
			}
		} else {
			flag_checkBox = 0;
			mCheckBox.setBackgroundResource(R.drawable.big_button);
		}
	}

	// 跳转到时间选择界面
	public void startAddTimeActivity() {
		Intent in = new Intent();
		in.setClass(getApplicationContext(), AddTimeActivity.class);
		// The result comes back in onActivityResult under RequestCode.
		startActivityForResult(in,RequestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dates change only on RESULT_OK with non-null data for this request code; otherwise the
		// earlier values remain.
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == RequestCode){
				if(data!=null){				
					start_time = data.getExtras().getString("start_time");
					signing_time = data.getExtras().getString("signing_time");
					Log.i("lihanyang","start_time--"+start_time);
					Log.i("lihanyang","signing_time--"+signing_time);				
				}
			}
		}
	}

	// 刷新页面
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		getTemperatureControlBoxList();
		// onRefreshComplete runs right after the request is started, so the pull indicator closes
		// before the new rows arrive.
		peisong_list.onRefreshComplete();
	}

	// 加载更多下面无数据
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		peisong_list.onRefreshComplete();
	}

	// 选择直接打印还是查看打印详情的弹窗
	private void SelectPrint() {
		// Builds a two-button choice: "查看" opens the details screen and "直接打印" prints at once.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(
				getApplicationContext()).inflate(R.layout.view_alertdialog,
				null);
		TextView txt_title = (TextView) layout.findViewById(R.id.txt_title);
		Button btn_neg = (Button) layout.findViewById(R.id.btn_neg);
		Button btn_pos = (Button) layout.findViewById(R.id.btn_pos);
		txt_title.setText("是否查看打印详情");
		txt_title.setTextSize(16);
		btn_neg.setText("查看");
		btn_pos.setText("直接打印");
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent();
				in.setClass(getApplicationContext(), PrintingDetailsActivity.class);
				// Passes the joined box string without its trailing dash, together with the
				// trimmed dates.
				in.putExtra("xhwk", nEqpr.substring(0, nEqpr.lastIndexOf('-')));
				in.putExtra("startDate", start_time.trim());
				in.putExtra("endDate", signing_time.trim());
				startActivity(in);
				dialog.dismiss();
			}
		});
		
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fetches the details here and, if allowed, goes straight to Bluetooth printing.
				GetTemperatureControlBoxData();
				dialog.dismiss();
			}
		});
		// Kept in a field so both button listeners can dismiss it; the custom layout replaces the
		// window content after show().
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setContentView(layout);
	}	
	
	//点击弹窗以外部分变透明
	private void dimWindowBehindDialog() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Makes the activity window 40% opaque and turns on dimming behind it.
		lp.alpha = 0.4f;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
	}	
	
	// 获取温控箱号详情方法
	private void GetTemperatureControlBoxData() {
		setDialog();
		String url = IpConfig.URL + "get_all_msg";
		RequestParams params = new RequestParams();
		// nEqpr must already be built by batch print; this path is reached only from SelectPrint.
		params.addBodyParameter("xhwk", nEqpr.substring(0, nEqpr.lastIndexOf('-')));
		params.addBodyParameter("startDate", start_time.trim());
		params.addBodyParameter("endDate", signing_time.trim());
		params.addHeader("Authorization",
				"Token " + MyApplication.spBiz.getToken().trim());
		HttpUtils mhttp = new HttpUtils();
		mhttp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				mLoadingDialog.dismiss();
				Log.e("responseInfo", "失败原因" + arg1);

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.i("responseInfo", "获取温控箱号详情--" + result);
				nEntity= new
				Gson().fromJson(result, NEntity.class);
					// An answer without data or its item list has nothing to print.
					if (nEntity == null || nEntity.getData() == null || nEntity.getData().getItem_data() == null) {
						mLoadingDialog.dismiss();
						return;
					}
					isPrint = nEntity.getData().isIsPrint();
					itemData.clear();
					itemData.addAll(nEntity.getData().getItem_data());
					// isPrint from the reply decides between opening the printing screen and the
					// warning toast.
					if(isPrint){				
				Intent in = new Intent();
				in.setClass(getApplicationContext(), BluetoothConnectivityActivity.class);
				// Sends the whole data part, as the details screen does, so both routes give the
				// printing screen the same extra.
				in.putExtra("itemData", nEntity.getData());
				startActivity(in);	
				}else{
					ToastUtil.show(getApplicationContext(), "温度异常，不可打印");
				}
				mLoadingDialog.dismiss();
			}

		});
	}
}
