/*
 * Robolectric tests of the insulated-box temperature screens. They cover the sorting list of boxes
 * with its tick header, and batch printing through a choice dialog that either views details or
 * prints directly. They also cover the add-time screen that sets a time window and the details
 * screen of one box. Direct print and the details print button open the Bluetooth screen only when
 * every temperature record of the chosen boxes is in range, and show a warning otherwise.
 * openDetails is shared with the Bluetooth tests.
 */
package com.telvolia.android.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.android.distribution.activity.AddTimeActivity;
import com.telvolia.android.distribution.activity.BluetoothConnectivityActivity;
import com.telvolia.android.distribution.activity.PrintingDetailsActivity;
import com.telvolia.android.distribution.activity.PrintingSortingActivity;
import com.telvolia.android.distribution.entity.NEntity;
import com.telvolia.android.distribution.kyuan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class TemperaturePrintTest extends AppTestCase {

    /**
     * Sorting screen opened by openSorting.
     */
    private PrintingSortingActivity sorting;
    /**
     * Box list of that screen, whose adapter builds the rows.
     */
    private ListView boxes;

    private void openSorting() {
        signIn();
        sorting = open(PrintingSortingActivity.class, null);
        boxes = sorting.findViewById(R.id.print_data_list);
        await(() -> boxes.getAdapter() != null);
    }

    /**
     * Builds a fresh row from the current adapter, so it shows the latest tick state.
     */
    private View box(int position) {
        return boxes.getAdapter().getView(position, null, boxes);
    }

    /**
     * The header tick shows its state through its background, and the shadow drawable gives back
     * the resource id it was made from.
     */
    private int headerMark() {
        return shadowOf(sorting.findViewById(R.id.item_order_flag).getBackground()).getCreatedFromResId();
    }

    /**
     * Opens the batch dialog from the print label, then clicks one of its buttons: btn_neg views
     * details and btn_pos prints directly.
     */
    private void batchPrint(int button) {
        sorting.findViewById(R.id.item_print_name).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(button).performClick();
    }

    @Test
    public void listsBoxesAndHeaderFollowsTicks() {
        openSorting();
        // Two boxes, with the second row naming box WK002.
        assertEquals(2, boxes.getAdapter().getCount());
        assertEquals("WK002", ((TextView) box(1).findViewById(R.id.item_drug_name)).getText().toString());
        // Ticking the header ticks every row, which then shows chose_true.
        sorting.findViewById(R.id.item_order_flag).performClick();
        assertEquals(R.drawable.isclick, headerMark());
        ImageView tick = box(0).findViewById(R.id.item_order_flag);
        assertEquals(R.drawable.chose_true, shadowOf(tick.getDrawable()).getCreatedFromResId());
        // Unticking one row drops the header to big_button, and ticking it again restores isclick.
        box(0).findViewById(R.id.rl_order_flag).performClick();
        assertEquals(R.drawable.big_button, headerMark());
        box(0).findViewById(R.id.rl_order_flag).performClick();
        assertEquals(R.drawable.isclick, headerMark());
        // The old adapter is kept so the wait can spot the new one set after the refresh, whose
        // rows start unticked.
        Object ticked = boxes.getAdapter();
        sorting.onPullDownToRefresh(null);
        await(() -> boxes.getAdapter() != ticked);
        assertEquals(R.drawable.chose_false_child, shadowOf(((ImageView) box(0).findViewById(R.id.item_order_flag))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void batchPrintWithNothingTickedAsksToTick() {
        openSorting();
        sorting.findViewById(R.id.item_print_name).performClick();
        awaitToast("请先勾选打印条目");
    }

    @Test
    public void selectAllAndBatchPrintAfterTheListFailed() {
        // Without signing in the server refuses the list.
        sorting = open(PrintingSortingActivity.class, null);
        // Waits for the loading dialog to close after the list is refused.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        sorting.findViewById(R.id.item_order_flag).performClick();
        // Select all on the empty list ticks nothing, so batch print still asks for a tick.
        sorting.findViewById(R.id.item_print_name).performClick();
        awaitToast("请先勾选打印条目");
    }

    @Test
    public void viewOpensDetailsForTheJoinedChoice() {
        openSorting();
        sorting.findViewById(R.id.item_order_flag).performClick();
        batchPrint(R.id.btn_neg);
        Intent details = nextStarted();
        assertEquals(PrintingDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Chosen boxes are joined as number, space, index, with hyphens between them in list
        // order; with no window set, the start date extra is empty.
        assertEquals("WK001 1-WK002 2", details.getStringExtra("xhwk"));
        assertEquals("", details.getStringExtra("startDate"));
    }

    @Test
    public void directPrintOpensBluetoothOnlyWhenEveryRecordIsInRange() {
        openSorting();
        // Only box WK002 is ticked, and it has an out-of-range record, so direct print warns.
        box(1).findViewById(R.id.rl_order_flag).performClick();
        batchPrint(R.id.btn_pos);
        awaitToast("温度异常，不可打印");
        box(1).findViewById(R.id.rl_order_flag).performClick();
        box(0).findViewById(R.id.rl_order_flag).performClick();
        batchPrint(R.id.btn_pos);
        // Peeking waits without consuming the intent, which is taken next.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent bluetooth = nextStarted();
        assertEquals(BluetoothConnectivityActivity.class.getName(), bluetooth.getComponent().getClassName());
        NEntity.DataBean data = bluetooth.getParcelableExtra("itemData");
        // The parcel carries box WK001 with its three records.
        assertEquals("WK001", data.getItem_data().get(0).getXhwk());
        assertEquals("3", data.getItem_data().get(0).getTemps().size() + "");
    }

    @Test
    public void thirdAddTimeTapAsksForWindowThatDirectPrintUses() {
        openSorting();
        box(0).findViewById(R.id.item_add_time).performClick();
        box(1).findViewById(R.id.item_add_time).performClick();
        box(1).findViewById(R.id.item_add_time).performClick();
        // After these three taps, the sorting screen has started the add-time screen for a result.
        ShadowActivity.IntentForResult request = shadowOf(sorting).getNextStartedActivityForResult();
        assertEquals(AddTimeActivity.class.getName(), request.intent.getComponent().getClassName());
        AddTimeActivity addTime = open(AddTimeActivity.class, request.intent);
        ((EditText) addTime.findViewById(R.id.et_start_time)).setText("2026-12-17 10:00");
        ((EditText) addTime.findViewById(R.id.et_signing_time)).setText("2026-12-17 10:30");
        addTime.findViewById(R.id.bt_add_time).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(addTime).getResultCode());
        // Feeds the add-time result back so that the sorting screen holds the window for the next
        // direct print.
        shadowOf(sorting).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(addTime).getResultIntent());
        // Inside that window the out-of-range record of WK002 is left out.
        box(1).findViewById(R.id.rl_order_flag).performClick();
        batchPrint(R.id.btn_pos);
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        NEntity.DataBean data = nextStarted().getParcelableExtra("itemData");
        assertEquals("2026-12-17 10:00", data.getStart_time());
        // The window start is passed on, and the box's maximum is given as a string.
        assertEquals("7", data.getItem_data().get(0).getMax_temp());
    }

    /** Signs in and opens the details of one box with no time window, as the sorting screen does. */
    static PrintingDetailsActivity openDetails(String xhwk) {
        signIn();
        // Empty start and end dates mean no time window.
        Intent intent = new Intent().putExtra("xhwk", xhwk).putExtra("startDate", "").putExtra("endDate", "");
        PrintingDetailsActivity details = open(PrintingDetailsActivity.class, intent);
        ListView list = details.findViewById(R.id.big_list);
        // The adapter is set once the details have loaded.
        await(() -> list.getAdapter() != null);
        return details;
    }

    @Test
    public void detailsShowWindowShipmentAndBoxes() {
        PrintingDetailsActivity details = openDetails("WK001 1");
        ListView list = details.findViewById(R.id.big_list);
        assertEquals("2026-12-17 08:00", text(details, R.id.print_start_time));
        assertEquals("2026-12-17 10:00", text(details, R.id.print_end_time));
        assertEquals("华东医药物流中心", text(details, R.id.forwarding_unit));
        assertEquals("市第一人民医院", text(details, R.id.customer));
        assertEquals("2~8℃", text(details, R.id.temperature_range));
        View box = list.getAdapter().getView(0, null, list);
        // The box row shows its minimum and maximum with the degree sign appended.
        assertEquals("3.8℃", ((TextView) box.findViewById(R.id.minimum_temperature)).getText().toString());
        assertEquals("5.2℃", ((TextView) box.findViewById(R.id.maximum_temperature)).getText().toString());
        // One summary row; record 1 is a time and a temperature separated by two spaces.
        assertEquals(1, ((ListView) box.findViewById(R.id.temperature_data_list)).getAdapter().getCount());
        ListView records = box.findViewById(R.id.temperature_record_list);
        assertEquals("2026-12-17 09:00  5.2℃", ((TextView) records.getAdapter().getView(1, null, records)).getText().toString());
        details.findViewById(R.id.printing_detail_bt).performClick();
        assertEquals(BluetoothConnectivityActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void detailsPrintOfOutOfRangeBoxWarns() {
        // Box WK002 has a record out of range, so print warns and starts nothing.
        PrintingDetailsActivity details = openDetails("WK002 2");
        details.findViewById(R.id.printing_detail_bt).performClick();
        awaitToast("温度异常，不可打印");
        assertTrue(shadowOf(app()).peekNextStartedActivity() == null);
    }
}
