/*
 * Lets the user find a Bluetooth printer, connect to it and print a shipment record with goods and
 * temperature readings that arrives through the intent. onCreate reads the record, gives the Pos
 * formatter the BTPrinting connection, registers the activity for connection callbacks and
 * discovery broadcasts, then starts a scan. Each discovered device becomes a button; tapping one
 * opens the connection on the thread pool, and OnOpen, OnOpenFailed and OnClose decide which
 * controls are enabled. Printing also runs on the pool through TaskPrint, which formats the record
 * in PrintTicket and reports the result on the UI thread.
 */
package com.telvolia.android.distribution.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telvolia.android.distribution.entity.Goods;
import com.telvolia.android.distribution.entity.NEntity;
import com.telvolia.android.distribution.entity.Temps;
import com.telvolia.android.distribution.kyuan.R;
import com.telvolia.android.distribution.utils.LoadingDialog;
import com.lvrenyang.io.BTPrinting;
import com.lvrenyang.io.Pos;
import com.lvrenyang.io.base.IOCallBack;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BluetoothConnectivityActivity extends Activity implements
        View.OnClickListener, IOCallBack {
    /**
     * Worker pool that receives both TaskOpen and TaskPrint, so connecting and printing run off
     * the UI thread; it is shut down in onDestroy.
     */
    ExecutorService es = Executors.newScheduledThreadPool(30);
    /**
     * mPos is given mBt as its IO in onCreate, and TaskPrint later checks that same connection
     * through pos.GetIO().
     */
    Pos mPos = new Pos();
    BTPrinting mBt = new BTPrinting();
    private String locationProvider;
    private NEntity.DataBean mDataBean;
    private List<Goods> Result_list;
    private String shipment;
    private String custom;
    private String temp;
    private List<Temps> Temperature_record;
    private List<Goods> temperatureList;
    private String xhwk;
    private String Temperature_range;
    private String Maximum_temperature;
    private String Minimum_temperature;
    private String Thermos_box_number;
    private String Forwarding_unit;
    private String Customer;


    private BroadcastReceiver broadcastReceiver = null;
    private IntentFilter intentFilter;
    BluetoothConnectivityActivity mActivity;

    /**
     * Overwritten for each item in PrintTicket, so after a print they hold the last item's values.
     */
    private String min_temp;
    private String max_temp;
    private RelativeLayout btnSearch;
    private Button btnPrint;
    private LinearLayout linearlayoutdevices;
    private LoadingDialog mLoadingDialog;
    private Button btClose;
    private RelativeLayout rl_back;
    private ProgressBar progressBarSearchStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_connectivity);
        // PrintTicket reads every printed value from this object.
        mDataBean = getIntent().getParcelableExtra("itemData");
        getLocation();
        mActivity = this;
        findView();

        // Linking Pos to mBt gives PrintTicket its output channel, and setting the callback before
        // any TaskOpen lets the open result reach OnOpen or OnOpenFailed.
        mPos.Set(mBt);

        mBt.SetCallBack(this);
        // The receiver is registered before the scan starts so that ACTION_FOUND broadcasts from
        // this first discovery are caught.
        initBroadcast();
        searchBluetooth();
    }

    /**
     * Picks the first enabled provider in the order GPS, then network; with neither enabled it
     * shows a toast and locationProvider stays null.
     */
    private void getLocation() {
        //获取地理位置管理器
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {

            locationProvider = LocationManager.GPS_PROVIDER;

        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {

            locationProvider = LocationManager.NETWORK_PROVIDER;

        } else {

            Toast.makeText(this, "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
        }

    }

    /** * 释放广播接收器，并停止搜索、关闭打印机连接和线程池 */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        uninitBroadcast();
        BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
        if (blueadapter != null) {
            blueadapter.cancelDiscovery();
        }
        if (mBt.IsOpened()) {
            mBt.Close();
        }
        // shutdown stops new submissions but lets tasks already queued run to completion.
        es.shutdown();
    }

    /**
     * Builds a cancelable loading dialog with the printing hint text, keeps it in mLoadingDialog
     * and shows it at once.
     */
    private void setDialog() {
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setText(R.string.xlistview_header_hint_ptinting);
        mLoadingDialog.setCancelEnable(true);
        mLoadingDialog.show();
    }

    /**
     * Binds the four controls and routes all their clicks to onClick, which dispatches each one by
     * view id.
     */
    private void findView() {
        btnSearch = (RelativeLayout) findViewById(R.id.bt_search);
        btnPrint = (Button) findViewById(R.id.bt_printing);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        linearlayoutdevices = (LinearLayout) findViewById(R.id.linearlayoutdevices);
        btClose = (Button) findViewById(R.id.bt_close);
        btnSearch.setOnClickListener(this);
        btnPrint.setOnClickListener(this);
        btClose.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        btnSearch.setEnabled(true);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.bt_printing: {
                // The print job goes to the pool; PrintTicket runs there and TaskPrint posts the
                // outcome back to the UI thread.
                es.submit(new TaskPrint(mPos));
            }
            break;
            case R.id.bt_close:
                finish();
                break;
            case R.id.bt_search:
                searchBluetooth();
                break;
        }
    }

    /**
     * Finishes the activity when the device has no adapter or the adapter refuses to enable;
     * otherwise it restarts discovery with an empty device list.
     */
    private void searchBluetooth() {
        BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
        if (blueadapter == null) {
            finish();
        } else {
            if (!blueadapter.isEnabled()) {
                if (!blueadapter.enable()) {
                    finish();
                    return;
                }

                // wait until the adapter has been switched on
                while (!blueadapter.isEnabled()) ;
            }
            // Cancelling first restarts any scan already running, and clearing the list drops the
            // previous scan's buttons so repeated searches do not pile up.
            blueadapter.cancelDiscovery();
            linearlayoutdevices.removeAllViews();
            blueadapter.startDiscovery();
        }
    }

    private void initBroadcast() {
        broadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                BluetoothDevice btDev = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    if (btDev != null) {
                        final String address = btDev.getAddress();
                        String name = btDev.getName();
                        // Devices with no name, or whose name is just their address, are labelled
                        // BT; a nameless device at address A gets the label "BT: A".
                        if (name == null) {
                            name = "BT";
                        } else if (name.equals(address)) {
                            name = "BT";
                        }
                        final Button btn = new Button(context);
                        btn.setText(name + ": " + address);
                        // skip devices that are already listed
                        for (int i = 0; i < linearlayoutdevices.getChildCount(); i++) {
                            Button btn0 = (Button) linearlayoutdevices
                                    .getChildAt(i);
                            // A device reported again during the same discovery produces an
                            // identical label, so the return exits before a second button is
                            // added.
                            if (btn0.getText().equals(btn.getText())) {
                                return;
                            }
                        }
                        btn.setGravity(Gravity.CENTER_VERTICAL
                                | Gravity.LEFT);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Toast.makeText(mActivity, "连接中...",
                                        Toast.LENGTH_SHORT).show();
                                // Search, every device button and printing are disabled while the
                                // connection attempt runs; OnOpen or OnOpenFailed later decides
                                // which come back.
                                btnSearch.setEnabled(false);
                                linearlayoutdevices.setEnabled(false);
                                for (int i = 0; i < linearlayoutdevices
                                        .getChildCount(); i++) {
                                    Button btn1 = (Button) linearlayoutdevices
                                            .getChildAt(i);
                                    btn1.setEnabled(false);
                                }
                                btnPrint.setEnabled(false);
                                // address is captured as a final local, so each button opens the
                                // device it was created for.
                                es.submit(new TaskOpen(mBt, address, mActivity));
                            }
                        });
                        btn.getBackground().setAlpha(100);
                        // Only devices not already listed reach this point, and they are appended
                        // in discovery order.
                        linearlayoutdevices.addView(btn);
                    }
                } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED
                        .equals(action)) {
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                        .equals(action)) {

                }
            }
        };
        intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter
                .addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter
                .addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Only ACTION_FOUND does any work; discovery started and finished broadcasts are received
        // but handled with no action.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    private void uninitBroadcast() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }


    @Override
    public void OnOpen() {
        // Views are changed inside runOnUiThread whichever thread the connection library reports
        // from. After a successful open, printing is enabled while search and device selection
        // stay disabled, so no second connection can be started.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnPrint.setEnabled(true);
                btnSearch.setEnabled(false);
                linearlayoutdevices.setEnabled(false);
                for (int i = 0; i < linearlayoutdevices.getChildCount();
                     i++) {
                    Button btn1 = (Button) linearlayoutdevices
                            .getChildAt(i);
                    btn1.setEnabled(false);
                }
                Toast.makeText(mActivity, "连接成功", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    public void OnOpenFailed() {
        // A failed open restores the state before connecting: search and every device button
        // enabled, printing off.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnPrint.setEnabled(false);
                btnSearch.setEnabled(true);
                linearlayoutdevices.setEnabled(true);
                for (int i = 0; i < linearlayoutdevices.getChildCount();
                     i++) {
                    Button btn1 = (Button) linearlayoutdevices
                            .getChildAt(i);
                    btn1.setEnabled(true);
                }
                Toast.makeText(mActivity, "连接失败",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void OnClose() {
        // A closed connection resets the controls the same way as a failed open, but shows no
        // toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnPrint.setEnabled(false);
                btnSearch.setEnabled(true);
                linearlayoutdevices.setEnabled(true);
                for (int i = 0; i < linearlayoutdevices.getChildCount();
                     i++) {
                    Button btn1 = (Button) linearlayoutdevices
                            .getChildAt(i);
                    btn1.setEnabled(true);
                }
            }
        });
    }


    /**
     * Runs bt.Open on a pool thread; the outcome is not returned here but delivered through the
     * IOCallBack methods registered in onCreate.
     */
    public class TaskOpen implements Runnable {
        BTPrinting bt = null;
        String address = null;
        Context context = null;

        public TaskOpen(BTPrinting bt, String address, Context context) {
            this.bt = bt;
            this.address = address;
            this.context = context;
        }

        @Override
        public void run() {
            bt.Open(address, context);
        }
    }

    /**
     * Runs PrintTicket on a pool thread, then re-enables the print button only if the connection
     * is still open, so a connection lost during printing leaves printing disabled.
     */
    public class TaskPrint implements Runnable {
        Pos pos = null;

        public TaskPrint(Pos p) {
            pos = p;
        }

        @Override
        public void run() {
            final boolean bPrintResult = PrintTicket(getApplicationContext(), pos);
            final boolean bIsOpened = pos.GetIO().IsOpened();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity.getApplicationContext(),
                            bPrintResult ? getResources().getString(R.string.printsuccess) : getResources().getString(R.string.printfailed), Toast.LENGTH_SHORT).show();
                    mActivity.btnPrint.setEnabled(bIsOpened);
                }
            });

        }

    }


    /**
     * Writes a header with shipment, customer and temperature range, then one block per item:
     * seven labelled lines per goods entry, the box number, each temperature detail, the max and
     * min temperatures and a separator. For example, one item with 2 goods and 3 readings prints
     * 14 goods lines, 1 box line, 3 reading lines, the temperature line and a separator. The
     * return value is the connection's open state after writing, not a confirmation from the
     * printer.
     */
    public boolean PrintTicket(Context ctx, Pos pos) {
        shipment = mDataBean.getShipment();

        custom = mDataBean.getCustom();
        temp = mDataBean.getTemp();

        pos.POS_FeedLine();
        pos.POS_TextOut("演示物流企业" + "\n", 0, 30, 0, 0, 0, 8);
        pos.POS_TextOut("保温箱温度数据" + "\n", 0, 105, 0, 0, 0, 8);
        pos.POS_FeedLine();
        pos.POS_TextOut("发货单位:" + shipment + "\n", 0, 0, 0, 0, 1, 0);
        pos.POS_TextOut("客户:" + custom + "\n", 0, 0, 0, 0, 1, 0);
        pos.POS_TextOut("温度范围:" + temp + "℃" + "\n", 0, 0, 0, 0, 1, 0);
        pos.POS_TextOut("------------------------------------------" + "\n", 0, 0, 0, 0, 1, 0);

        List<NEntity.DataBean.ItemDataBean> itemData = mDataBean.getItem_data();
        // With an empty item list only the header, its separator and the closing feeds are
        // printed.
        if (itemData.size() > 0) {

            for (int i = 0; i < itemData.size(); i++) {

                List<NEntity.DataBean.ItemDataBean.GoodsBean> goods = itemData.get(i).getGoods();
                for (int j = 0; j < goods.size(); j++) {
                    pos.POS_TextOut("药品名称:" + goods.get(j).getName() + "\n", 0, 0, 0, 0, 1, 0);
                    pos.POS_TextOut("规格:" + goods.get(j).getSpec() + "\n", 0, 0, 0, 0, 1, 0);
                    pos.POS_TextOut("批号:" + goods.get(j).getBatchNum() + "\n", 0, 0, 0, 0, 1, 0);
                    pos.POS_TextOut("有效期:" + goods.get(j).getExpirationDate() + "\n", 0, 0, 0, 0, 1, 0);
                    pos.POS_TextOut("数量:" + goods.get(j).getQty() + "\n", 0, 0, 0, 0, 1, 0);
                    pos.POS_TextOut("单位:" + goods.get(j).getParty() + "\n", 0, 0, 0, 0, 1, 0);
                    pos.POS_TextOut("生产企业:" + goods.get(j).getProduction() + "\n", 0, 0, 0, 0, 1, 0);
                }

                pos.POS_TextOut("保温箱编号:" + itemData.get(i).getXhwk() + "\n", 0, 0, 0, 0, 1, 0);

                List<NEntity.DataBean.ItemDataBean.TempsBean> temps = itemData.get(i).getTemps();
                for (int j = 0; j < temps.size(); j++) {
                    pos.POS_TextOut(temps.get(j).getTemp_detail() + "\n", 0, 0, 0, 0, 1, 0);
                }
                max_temp = itemData.get(i).getMax_temp() + "";
                min_temp = itemData.get(i).getMin_temp() + "";

                // No newline ends the max text, so the min text is sent before any line break and
                // both share one printed line.
                pos.POS_TextOut("最高温度:" + max_temp + "℃", 0, 0, 0, 0, 1, 0);
                pos.POS_TextOut("最低温度:" + min_temp + "℃" + "\n", 0, 170, 0, 0, 1, 0);
                pos.POS_TextOut("------------------------------------------" + "\n", 0, 0, 0, 0, 1, 0);
            }

        }

        // Two trailing feeds advance the paper past the last separator.
        pos.POS_FeedLine();
        pos.POS_FeedLine();
        return pos.GetIO().IsOpened();
    }

}
