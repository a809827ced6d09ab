/*
 * Loads the current user's supplementary-material order groups from the server, shows them in a
 * pull-to-refresh expandable list, and posts the chosen ERP order numbers to the additional_task
 * endpoint. onCreate reads the token and formats today's date, then setData sends the list request
 * and setViews wires up the views; the response callback writes into those views, so they must be
 * looked up before it is handled. The adapter callbacks and the long-press listener write the
 * shared fields singleList, select, mPosition and childId. The submit click then reads select to
 * choose between every loaded order and the reported sub-orders. The Back key opens the home
 * screen instead of closing this screen.
 */
package com.telvolia.android.distribution.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvolia.android.distribution.BaseActivity;
import com.telvolia.android.distribution.MyApplication;
import com.telvolia.android.distribution.PersonalCenterActivity;
import com.telvolia.android.distribution.adapter.ExtraGoodDatasAdapter;
import com.telvolia.android.distribution.config.IpConfig;
import com.telvolia.android.distribution.entity.ExtractGoodsEntity;
import com.telvolia.android.distribution.entity.ExtractGoodsEntityList;
import com.telvolia.android.distribution.entity.SingleOrderDetailsEntity;
import com.telvolia.android.distribution.httpUtils.GetNetworkData;
import com.telvolia.android.distribution.httpUtils.MyRequestCallBack;
import com.telvolia.android.distribution.kyuan.R;
import com.telvolia.android.distribution.utils.ExtractGoodsInfo;
import com.telvolia.android.distribution.utils.GsonUtil;
import com.telvolia.android.distribution.utils.LoadingDialog;
import com.telvolia.android.distribution.utils.ToastUtil;
import com.telvolia.android.distribution.utils.ToolsUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 补料任务
 */
public class SupplementaryInformationActivity extends BaseActivity implements ExtractGoodsInfo, PullToRefreshBase.OnRefreshListener2<ScrollView>, ExtraGoodDatasAdapter.Callback {

    private ExpandableListView extractList;
    private LinearLayout extract_titleview_back;
    private TextView extract_titleview_left;
    private TextView extract_titleview_center;
    private TextView item_print_data;
    private TextView title_name;
    private TextView title_number;
    private TextView extract_goods_select_text;
    private TextView extract_goods_esc_text;
    private RelativeLayout rl_extract_goods_esc_select;
    private AlertDialog dialog;
    private TextView extract_goods_bt;
    private ExtraGoodDatasAdapter adapter;
    /**
     * Counts submit clicks that pass the double-click check; it is only written to the log.
     */
    private int clickId;
    /**
     * Today's date as yyyy.MM.dd, set by setTime and shown in the centre title by setViews.
     */
    private String strTime;
    private List<ExtractGoodsEntity> list, newlist;
    private int singgleStatus;


    /**
     * A click throttle whose timestamp is static, so all instances share it.
     */
    public static class Utils {
        private static long lastClickTime;

        /**
         * Returns true only when at least MIN_CLICK_DELAY_TIME ms have passed since the previous
         * call, and records every call. With calls at t, t+400 and t+1200, the first returns true,
         * the second false, and the third also false, because it is measured from t+400 (800 ms).
         */
        public static boolean isFastClick() {
            boolean flag = false;
            long curClickTime = System.currentTimeMillis();
            if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                flag = true;
            }
            lastClickTime = curClickTime;
            return flag;
        }

        /**
         * Throttle window in milliseconds.
         */
        private static final int MIN_CLICK_DELAY_TIME = 1000;
    }

    /**
     * The submit click sends every loaded order for 0, singleList for 1, and only shows a toast
     * for 2. SendExtractGoodsInfo stores 2 for an empty list, while SingleOrderDetailsInfo stores
     * 0.
     */
    private int select = 0;//select标识：1代表选择了子订单，0代表全选，2代表没有选择订单。不能跳转下一页

    private PullToRefreshScrollView rl_extract_goods_list;
    private TextView tv_sign_out;
    private String token;
    /**
     * Sub-orders last reported by an adapter callback; their numbers are submitted when select is
     * 1.
     */
    private List<SingleOrderDetailsEntity> singleList;
    /**
     * Group index, written by SendExtractGoodsInfo and by a child long-press and read by
     * deleteSmallOrder.
     */
    private int mPosition;
    /**
     * Both adapter callbacks overwrite this with true whatever they are passed.
     */
    private boolean bl;
    /**
     * Groups from the last non-empty response; null until one arrives, and edited in place by the
     * delete methods.
     */
    private List<ExtractGoodsEntity> Orderlist;
    private String orderName, orderNumber;
    /**
     * Replaced by setDialog and by each submit click; the network callbacks dismiss whichever
     * instance is current when they run.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Child index from the last child long-press; stays 0 until one happens.
     */
    private int childId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplementary_information);
        //调用全局变量获取Token

        token = MyApplication.spBiz.getToken();

        // setTime must run before setViews, which puts strTime into the centre title.
        setTime();
        setData();
        setViews();
    }


    private void setTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        strTime = formatter.format(curDate);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 配送任务数据
     */
    private void setData() {
        setDialog();
        // The action name selects the order list; mLoadingDialog from setDialog stays up until one
        // of the callbacks dismisses it.
        GetNetworkData.getJsonOrderData(IpConfig.URL, token, "pick_biz", new MyRequestCallBack(this) {

            private ExtractGoodsEntityList entity;

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                try {
                    mLoadingDialog.dismiss();
                    String result = responseInfo.result;
                    Log.i("得到的数据", "result--------" + result);
                    // The raw JSON is checked for an empty orderlist first, and only a non-empty
                    // one is mapped by Gson. A parse error is caught and printed, leaving the list
                    // as it was.
                    JSONObject j = new JSONObject(result);
                    JSONArray orderlist = j.getJSONArray("orderlist");
                    // An empty array empties the list from the previous load and its choice, so
                    // nothing stale is submitted. The same toast text is shown when the request
                    // fails.
                    if (orderlist.length() == 0) {
                        ToastUtil.show(getApplicationContext(), "当前没有配送任务");
                        if (Orderlist != null) {
                            Orderlist.clear();
                            adapter.notifyDataSetChanged();
                        }
                        select = 0;
                    }
                    else {
                        // The group name goes to the left title and the plate number to
                        // extract_goods_select_text, through setTitleData.
                        entity = GsonUtil.getEntity(result, ExtractGoodsEntityList.class);
                        orderName = entity.getName();
                        orderNumber = entity.getPlateNumber();
                        setTitleData(orderName, orderNumber);
                        Orderlist = entity.getOrderlist();
                        Log.i("result",
                                "111" + Orderlist.size());
                        if (Orderlist.size() == 0) {
                            extract_goods_bt.setEnabled(false);
                        }
                        // A new adapter is built for every successful load.
                        setAdapter();
                    }

                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // Orderlist and select keep their previous values on failure.
                mLoadingDialog.dismiss();
                Log.i("bbbbb", "服务器访问异常----" + msg);
                ToastUtil.show(getApplicationContext(), "当前没有配送任务");
            }
        });
    }

    /**
     * Writes to extract_titleview_left and extract_goods_select_text; title_name and title_number
     * are not touched here.
     */
    protected void setTitleData(String orderName, String orderNumber) {
        extract_titleview_left.setText(orderName);
        extract_goods_select_text.setText(orderNumber);
    }

    /**
     * Passed to every adapter; nothing in this class changes it from 1.
     */
    private int selectFlag = 1;

    /**
     * The new adapter gets this activity in two argument positions. Dismissing the loading dialog
     * again repeats the dismissal already done in onSuccess.
     */
    private void setAdapter() {
        adapter = new ExtraGoodDatasAdapter(SupplementaryInformationActivity.this, Orderlist, selectFlag, this,this);
        extractList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mLoadingDialog.dismiss();
    }

    private void setViews() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_number = (TextView) findViewById(R.id.title_number);
        rl_extract_goods_list = (PullToRefreshScrollView) findViewById(R.id.rl_extract_goods_list);
        extract_titleview_center = (TextView) findViewById(R.id.extract_titleview_center);
        item_print_data = (TextView) findViewById(R.id.item_print_data);
        extractList = (ExpandableListView) findViewById(R.id.extract_goods_list);
        // Null hides the default expand/collapse arrow on group rows.
        extractList.setGroupIndicator(null);
        extractList.setOnItemLongClickListener(new MyListener());
        extract_titleview_left = (TextView) findViewById(R.id.extract_titleview_left);
        extract_titleview_back = (LinearLayout) findViewById(R.id.extract_titleview_back);
        tv_sign_out = (TextView) findViewById(R.id.tv_sign_out);
        tv_sign_out.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        extract_titleview_center.setText(strTime);
        // Only pulling down from the top triggers a refresh, so onPullUpToRefresh is never reached
        // in this mode.
        rl_extract_goods_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        rl_extract_goods_list.setOnRefreshListener(this);
        item_print_data.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(getApplicationContext(), PrintingSortingActivity.class);
                startActivity(in);

            }
        });
        // Opens a logout confirmation. The dialog field is shared with the delete confirmation, so
        // only the most recently built dialog can be dismissed through it.
        extract_titleview_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.view_alertdialog, null);

                TextView txt_title = (TextView) layout.findViewById(R.id.txt_title);
                final Button btn_neg = (Button) layout.findViewById(R.id.btn_neg);
                Button btn_pos = (Button) layout.findViewById(R.id.btn_pos);

                txt_title.setText("您确定要退出吗");
                btn_neg.setText("取消");
                btn_pos.setText("确定");

                btn_neg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                btn_pos.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        logout();
                    }
                });
                // The custom layout is installed after show(), replacing the content the alert
                // builds when it is shown.
                dialog = new AlertDialog.Builder(SupplementaryInformationActivity.this)
                        .create();
                dialog.show();
                dialog.getWindow().setContentView(layout);
            }
        });

        // Expanding a group marks that group's entry as clicked. The guard skips this while
        // Orderlist is null or empty, and groupPosition indexes the same list the adapter was
        // built from.
        extractList.setOnGroupExpandListener(new android.widget.ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                if (Orderlist != null&&Orderlist.size()>0){
                    Orderlist.get(groupPosition).setSelect_click(true);
                }



            }
        });

        extract_goods_select_text = (TextView) findViewById(R.id.extract_goods_select_text);
        extract_goods_esc_text = (TextView) findViewById(R.id.extract_goods_esc_text);
        rl_extract_goods_esc_select = (RelativeLayout) findViewById(R.id.rl_extract_goods_esc_select);
        rl_extract_goods_esc_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), PersonalCenterActivity.class));
            }
        });
        extract_goods_bt = (TextView) findViewById(R.id.extract_goods_bt);
        // Submits order numbers according to select.
        extract_goods_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is created and shown before the double-click check, so the fast-click
                // branch and the branches that send nothing have to dismiss it again. Cancel is
                // disabled so the user cannot dismiss it while the submit request runs.
                mLoadingDialog = new LoadingDialog(SupplementaryInformationActivity.this);
                mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
                mLoadingDialog.setCancelEnable(false);
                mLoadingDialog.show();
                /**
                 * 防重复点击
                 * */
                if (ToolsUtil.isFastDoubleClick()) {

                    // 在此处添加处理同一个控件快速点击的代码
                    ToastUtil.show(getApplicationContext(), "您点击过快");
                    mLoadingDialog.dismiss();
                    Log.i("newlist", "123--" + ToolsUtil.isFastDoubleClick());
                }
                else {
                    // Each branch joins order numbers as ",n1,n2,..." and then drops the first
                    // comma.
                    clickId++;
                    Log.i("newlist", "222--" + clickId);
                    String nums = "";
                    StringBuffer sb = new StringBuffer();

                    if (select == 0) {
                        Log.i("newlist", "select +--0000-----" + select);
                        if(Orderlist!=null&&Orderlist.size()>0){
                            // Example: groups with contents [11, 12] and [13] build ",11,12,13",
                            // which becomes "11,12,13". If every group's content is empty, nums
                            // stays "" and that empty value is posted.
                            for (int j = 0; j < Orderlist.size(); j++) {
                                for (int i = 0; i < Orderlist.get(j).getContent().size(); i++) {
                                    String order = Orderlist.get(j).getContent().get(i).getErp_order_num().toString();
                                    nums = sb.append(",").append(order).toString();
                                }

                            }
                            nums = nums.replaceFirst(",", "");
                            sendExtractGoodsDatas(nums);
                        }
                        else {
                            // With nothing loaded, no request is sent, so the dialog is closed
                            // here.
                            mLoadingDialog.dismiss();
                        }


                    }
                    else if (select == 1) {

                        // Uses the list last handed over by an adapter callback, not the content
                        // of Orderlist.
                        if(singleList!=null&&singleList.size()>0){
                            for (int j = 0; j < singleList.size(); j++) {
                                String order = singleList.get(j).getErp_order_num().toString();
                                nums = sb.append(",").append(order).toString();
                            }
                            nums = nums.replaceFirst(",", "");
                            sendExtractGoodsDatas(nums);
                        }

                    }
                    else if (select == 2) {
                        ToastUtil.show(getApplicationContext(), "请选择要提交的订单");
                        mLoadingDialog.dismiss();
                    }
                }

            }
        });


    }


    /**
     * 退出登录，注销Token
     */
    private void logout() {
        // Asks the server to end the session for the stored token. Both outcomes close the loading
        // dialog and the confirmation dialog.
        GetNetworkData.getLogoutJsonOrder(IpConfig.URL, MyApplication.spBiz.getToken(), "logout", new MyRequestCallBack(
                this) {

            private JSONObject s;

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                mLoadingDialog.dismiss();
                dialog.dismiss();
                try {
                    String result = responseInfo.result;
                    s = new JSONObject(result);
                    // Only a "true" status clears the stored token before going to the login
                    // screen; any other status leaves the user here with the server's message.
                    if (s.getString("status").equals("true")) {
                        MyApplication.spBiz.clearToken();
                        finish();
                        Intent it = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(it);
                        ToastUtil.show(getApplicationContext(), s.getString("data"));
                    }
                    else {
                        ToastUtil.show(getApplicationContext(), s.getString("data"));
                    }
                    Log.i("result", result + "");
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                mLoadingDialog.dismiss();
                dialog.dismiss();
                Log.i("bbbbb", msg + "");
                // On a network failure the screen still moves to login, but the stored token is
                // not cleared.
                finish();
                Intent it = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(it);
            }
        });
    }

    /*
	 * 发送数据
	  * */
    public void sendExtractGoodsDatas(String nums) {

        // Posts nums as a form field with an "Authorization: Token <token>" header to IpConfig.URL
        // + "additional_task/".
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", "Token " + MyApplication.spBiz.getToken().trim());
        params.addBodyParameter("nums", nums);
        String url = IpConfig.URL + "additional_task/";
        HttpUtils mhttp = new HttpUtils();
        mhttp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    mLoadingDialog.dismiss();
                    String result = responseInfo.result;
                    Log.i("nums", "result----" + result);
                    JSONObject json = new JSONObject(result);
                    // Success opens the driver distribution screen. Either status finishes this
                    // activity, so the list is not shown again after a reply.
                    if (json.getString("status").equals("true")) {
                        ToastUtil.show(getApplicationContext(), json.getString("data"));
                        Intent it = new Intent(getApplicationContext(), DriverDistributionActivity.class);
                        startActivity(it);
                        finish();
                    }
                    else {
                        ToastUtil.show(getApplicationContext(), json.getString("data"));
                        finish();
                    }

                }
                catch (Exception e) {
                    // A malformed reply is only logged; the activity stays open and its dialog has
                    // already been closed.
                    e.printStackTrace();
                    Log.i("nums", "result----" + e.toString());
                }

            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // A transport failure leaves the screen and its selection as they were, so the
                // user can submit again.
                mLoadingDialog.dismiss();
                Log.i("nums", "错误信息----" + msg);
            }
        });
    }


    /**
     * Unlike the submit dialog, this loading dialog can be cancelled by the user while the list
     * loads.
     */
    private void setDialog() {
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
        mLoadingDialog.setCancelEnable(true);
        mLoadingDialog.show();
    }

    @Override
    public void SendExtractGoodsInfo(List<SingleOrderDetailsEntity> list, int mPosition, Boolean bl) {
        this.singleList = list;
        this.mPosition = mPosition;
        this.bl = bl;
        this.bl = true;
        select = 1;
        if (singleList.size() == 0) {
            select = 2;
        }
        // 收起展开的详单
        extractList.collapseGroup(mPosition);
        // 再展开此子的数据
        extractList.expandGroup(mPosition);
    }

    @Override
    public void SingleOrderDetailsInfo(List<SingleOrderDetailsEntity> singleList, int mPosition, Boolean bl) {
        // 把被点击的子列表对应位置赋值
        this.singleList = singleList;
        this.bl = bl;
        this.bl = true;
        select = 1;
        if (singleList.size() == 0) {
            select = 0;
        }
        // 更新完数据后需要提醒适配器更新
        adapter.notifyDataSetInvalidated();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("aaaaa", "de");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PackageManager pm = getPackageManager();
        ResolveInfo homeInfo = pm.resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityInfo ai = homeInfo.activityInfo;
            Intent startIntent = new Intent(Intent.ACTION_MAIN);
            startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startIntent.setComponent(new ComponentName(ai.packageName, ai.name));
            startActivitySafely(startIntent);
            handled = true;
        }
        else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    private void startActivitySafely(Intent intent) {
        // The flag starts the home activity in its own task rather than in this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e) {

            // Neither failure is rethrown; the user only sees a short toast.
            Toast.makeText(this, "ActivityNotFoundExceptionnull", Toast.LENGTH_SHORT).show();
        }
        catch (SecurityException e) {

            Toast.makeText(this, "SecurityExceptionnull", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        setData();
        rl_extract_goods_list.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void click(View v) {
        deleteSmallOrder();

    }

    /**
     * 长按删除子列表
     */
    private class MyListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View v, int pos, long id) {

            // 得到 long 型的 position
            long packedPosition = extractList.getExpandableListPosition(pos);

            // 获得出该列表项的类型，是组还是子项
            int type = ExpandableListView.getPackedPositionType(packedPosition);

            switch (type) {
                case ExpandableListView.PACKED_POSITION_TYPE_GROUP:

                    // 得到该组的位置，通过该位置去取出它的子项数据
                    final int groupId = ExpandableListView.getPackedPositionGroup(packedPosition);
                    // The toast shows the group index before the user confirms.
                    ToastUtil.show(getApplicationContext(), "删除了===—+" + groupId);
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(
                            R.layout.view_alertdialog, null);

                    TextView txt_title = (TextView) layout.findViewById(R.id.txt_title);
                    final Button btn_neg = (Button) layout.findViewById(R.id.btn_neg);
                    Button btn_pos = (Button) layout.findViewById(R.id.btn_pos);

                    txt_title.setText("您确定要删除吗");
                    btn_neg.setText("取消");
                    btn_pos.setText("确定");

                    btn_neg.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    btn_pos.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            //删除大订单
                            deleteLargeOrder(groupId);
                        }
                    });
                    dialog = new AlertDialog.Builder(SupplementaryInformationActivity.this)
                            .create();
                    dialog.show();
                    dialog.getWindow().setContentView(layout);
                    break;

                case ExpandableListView.PACKED_POSITION_TYPE_CHILD:
                    // 得到该子项的位置信息
                    childId = ExpandableListView.getPackedPositionChild(packedPosition);
                    // Also overwrites the group index set by SendExtractGoodsInfo.
                    mPosition = ExpandableListView.getPackedPositionGroup(packedPosition);

            }

            // Returning true consumes the long press for both row types.
            return true;// 消费长按事件
        }

    }

    /**
     * 删除小订单
     */
    private void deleteSmallOrder() {
        // Removes the child in place from the loaded data; nothing is sent to the server. If no
        // child was long-pressed, childId and mPosition are both 0, so the first child of the
        // first group is removed. The size check skips the removal when the index is past the end.
        List<SingleOrderDetailsEntity> content = Orderlist.get(mPosition).getContent();
        if (childId < content.size()) {
            content.remove(childId);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除大订单
     */
    private void deleteLargeOrder(final int groupId) {
        // Removes the group only from the local list and then closes the confirmation dialog; the
        // index comes from the long-pressed row.
        Orderlist.remove(groupId);
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
