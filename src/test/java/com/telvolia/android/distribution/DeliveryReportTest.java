/*
 * Robolectric tests of the delivery report. A helper signs in, submits every task and opens the
 * order list that the task screen starts. It then taps an order to open that order's report
 * screen, whose rows the tests build straight from the list adapter. The tests check order and
 * goods text and that a goods picture gets a bitmap. They also check that a state chosen from a
 * picture's dialog is coloured and can be shown, that the select-all mark tracks ticked rows, and
 * a row built from a plain goods list.
 */
package com.telvolia.android.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.android.distribution.activity.DriverDistributionActivity;
import com.telvolia.android.distribution.activity.FillInTheReportActivity;
import com.telvolia.android.distribution.activity.SupplementaryInformationActivity;
import com.telvolia.android.distribution.adapter.ReportChildviewAadapter;
import com.telvolia.android.distribution.entity.SingleOrderDetails;
import com.telvolia.android.distribution.kyuan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

public class DeliveryReportTest extends AppTestCase {

    /**
     * Report list of the screen opened last; row() builds views from its adapter.
     */
    private ListView rows;

    /** Signs in, submits every task and opens the list of the orders taken. */
    private ListView takenOrders() throws Exception {
        SupplementaryInformationActivity tasks = openTaskScreen();
        submit(tasks);
        // The task screen finishes after a successful submit, so the started intent is taken only
        // after that.
        await(tasks::isFinishing);
        DriverDistributionActivity orders = open(DriverDistributionActivity.class, nextStarted());
        ListView list = orders.findViewById(R.id.driver_order_list);
        // The adapter is set only once the order list has loaded.
        await(() -> list.getAdapter() != null);
        return list;
    }

    private FillInTheReportActivity openFirstReport() throws Exception {
        return openFirstReport(takenOrders());
    }

    private FillInTheReportActivity openFirstReport(ListView orders) {
        // Tapping the first order starts the report screen, and nextStarted hands over that
        // intent.
        shadowOf(orders).performItemClick(0);
        FillInTheReportActivity report = open(FillInTheReportActivity.class, nextStarted());
        rows = report.findViewById(R.id.report_list);
        return report;
    }

    private View row(int position) {
        // Passing no recycled view builds a fresh row, so each call reflects the adapter's current
        // data, including changes made through an earlier row.
        return rows.getAdapter().getView(position, null, rows);
    }

    @Test
    public void submitLeadsToTakenOrdersAndAnOrdersReport() throws Exception {
        ListView orders = takenOrders();
        // Three orders, matching the three taken by submitting with nothing ticked.
        assertEquals(3, orders.getAdapter().getCount());
        assertEquals("XS20261217002", ((TextView) orders.getAdapter().getView(1, null, orders)
                .findViewById(R.id.order_details_number)).getText().toString());
        FillInTheReportActivity report = openFirstReport(orders);
        assertEquals("XS20261217001", ((TextView) report.findViewById(R.id.report_order_number)).getText().toString());
        // The first order has two goods rows.
        assertEquals(2, rows.getAdapter().getCount());
        View first = row(0);
        assertEquals("门冬胰岛素注射液", ((TextView) first.findViewById(R.id.item_drug_name)).getText().toString());
        ImageView picture = first.findViewById(R.id.iv_first_map);
        // The picture is set some time after the row is built, so the test waits for a bitmap
        // drawable.
        await(() -> picture.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void pictureTapRecordsStateAndStateTapShowsIt() throws Exception {
        openFirstReport();
        // Tapping the second row's picture opens a choice dialog, and item 1 is chosen from it.
        row(1).findViewById(R.id.iv_first_map).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The row is rebuilt after the choice so that it shows the state now stored for that goods
        // item.
        TextView state = row(1).findViewById(R.id.tv_abnormal_reason_show);
        assertEquals("破损", state.getText().toString());
        assertEquals(Color.parseColor("#f1cc24"), state.getCurrentTextColor());
        state.performClick();
        // Tapping the state toasts the goods name and the state joined by a full-width colon.
        awaitToast("甘精胰岛素注射液：破损");
    }

    @Test
    public void selectAllMarkFollowsTickedRows() throws Exception {
        FillInTheReportActivity report = openFirstReport();
        ImageView mark = report.findViewById(R.id.report_select_all);
        // Ticking one of the two rows leaves the mark at big_button, ticking both switches it to
        // isclick, and unticking one switches it back.
        row(0).findViewById(R.id.rl_order_flag).performClick();
        assertEquals(R.drawable.big_button, shadowOf(mark.getDrawable()).getCreatedFromResId());
        row(1).findViewById(R.id.rl_order_flag).performClick();
        assertEquals(R.drawable.isclick, shadowOf(mark.getDrawable()).getCreatedFromResId());
        row(0).findViewById(R.id.rl_order_flag).performClick();
        assertEquals(R.drawable.big_button, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void reportRowOfPlainGoodsListShowsNameAndSpec() {
        SingleOrderDetails goods = new SingleOrderDetails();
        goods.setErp_goods_name("乙肝疫苗");
        goods.setErp_goods_spec("10μg/0.5ml");
        // The adapter is built directly with a single goods entry and a null parent, without any
        // screen.
        View row = new ReportChildviewAadapter(app(), Collections.singletonList(goods)).getView(0, null, null);
        assertEquals("乙肝疫苗", ((TextView) row.findViewById(R.id.item_drug_name)).getText().toString());
        // In this row the flag view is an ImageView.
        assertTrue(row.findViewById(R.id.item_order_flag) instanceof ImageView);
    }
}
