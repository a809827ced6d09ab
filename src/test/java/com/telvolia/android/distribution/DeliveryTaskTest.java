/*
 * Robolectric tests of the delivery task screen, which shows the signed-in driver's tasks as
 * groups of orders in an expandable list and submits chosen orders to take them. The tests cover
 * the header, the grouping, empty or failed loads, which orders a submit takes, the fast-click
 * guard and logout. They also cover back and label navigation and deleting a group or an order by
 * long press. Several tests open two task screens on the same data, so a submit from one leaves
 * the other holding orders that are already taken.
 */
package com.telvolia.android.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvolia.android.distribution.activity.DriverDistributionActivity;
import com.telvolia.android.distribution.activity.LoginActivity;
import com.telvolia.android.distribution.activity.PrintingSortingActivity;
import com.telvolia.android.distribution.activity.SupplementaryInformationActivity;
import com.telvolia.android.distribution.kyuan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeliveryTaskTest extends AppTestCase {

    /**
     * Screen opened most recently by openTasks, which submit() acts on.
     */
    private SupplementaryInformationActivity screen;
    /**
     * The screen's expandable list; its adapter builds the rows the tests click.
     */
    private ExpandableListView list;

    private void openTasks() {
        screen = openTaskScreen();
        list = screen.findViewById(R.id.extract_goods_list);
    }

    /**
     * Uses the shared helper, which waits a second before clicking so the click guard lets the
     * press through.
     */
    private void submit() throws InterruptedException {
        submit(screen);
    }

    /**
     * Clicks the checkbox or flag with that id inside a row view returned by the adapter.
     */
    private void tick(View row, int id) {
        row.findViewById(id).performClick();
    }

    @Test
    public void showsDriverDateAndGroupedTasks() {
        openTasks();
        assertEquals("张三", text(screen, R.id.extract_titleview_left));
        assertEquals("沪A12345", text(screen, R.id.extract_goods_select_text));
        // The centre title is today's date in year.month.day form, computed here the same way.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), text(screen, R.id.extract_titleview_center));
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Two groups, the first holding two orders; child 1 of group 0 is the second order.
        assertEquals(2, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        View order = adapter.getChildView(0, 1, false, null, list);
        assertEquals("XS20261217002", ((TextView) order.findViewById(R.id.single_order_number)).getText().toString());
    }

    @Test
    public void failedOrEmptyLoadSaysThereAreNoTasks() throws Exception {
        // Opened without signing in, so the load fails and the no-tasks toast is shown.
        screen = open(SupplementaryInformationActivity.class, null);
        awaitToast("当前没有配送任务");
        submit();
        // A submit with nothing loaded leaves no loading dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        openTasks();
        SupplementaryInformationActivity first = screen;
        openTasks();
        submit();
        awaitToast("提交成功，共3单");
        // The second screen has taken all three orders, so refreshing the first finds none and
        // shows the no-tasks toast again.
        first.onPullDownToRefresh(null);
        awaitToast("当前没有配送任务");
    }

    @Test
    public void submitWithNothingChosenTakesEveryOrder() throws Exception {
        openTasks();
        submit();
        // With nothing ticked, the submit takes and counts all three orders.
        awaitToast("提交成功，共3单");
        assertTrue(screen.isFinishing());
        assertEquals(DriverDistributionActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void submitTakesOnlyTickedOrders() throws Exception {
        openTasks();
        // Child 0 of group 1 is ticked, which gives a one-order submit.
        View ticked = list.getExpandableListAdapter().getChildView(1, 0, false, null, list);
        tick(ticked, R.id.single_order_flag);
        // The ticked row's view, handed back for an order that is not ticked, shows it unticked.
        CheckBox reused = list.getExpandableListAdapter().getChildView(0, 0, false, ticked, list)
                .findViewById(R.id.single_order_flag);
        assertFalse(reused.isChecked());
        submit();
        awaitToast("提交成功，共1单");
    }

    @Test
    public void emptiedGroupChoiceAsksToChoose() throws Exception {
        openTasks();
        View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        tick(group, R.id.group_flag);
        // Ticking the group twice turns its choice on and then off, so the submit is refused,
        // unlike the untouched case that takes every order.
        tick(group, R.id.group_flag);
        submit();
        awaitToast("请选择要提交的订单");
        assertFalse(screen.isFinishing());
        // The loading dialog is closed again after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusedSubmitShowsMessageAndCloses() throws Exception {
        openTasks();
        SupplementaryInformationActivity first = screen;
        openTasks();
        submit();
        awaitToast("提交成功，共3单");
        // Back to the first screen, whose orders were already taken; its submit is refused with a
        // message naming the first order, and the screen closes.
        screen = first;
        submit();
        awaitToast("订单XS20261217001不存在或已被领取");
        assertTrue(first.isFinishing());
    }

    @Test
    public void fastSecondClickIsRefused() throws Exception {
        openTasks();
        submit();
        // Clicked straight after the helper's click, inside the one-second guard, so a toast
        // refuses it while the first submit still completes.
        screen.findViewById(R.id.extract_goods_bt).performClick();
        assertTrue(ShadowToast.showedToast("您点击过快"));
        awaitToast("提交成功，共3单");
    }

    @Test
    public void logoutEndsTokenAndOpensSignIn() {
        openTasks();
        // The back label in the title asks for confirmation through a dialog with a custom layout.
        screen.findViewById(R.id.extract_titleview_back).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您确定要退出吗", ((TextView) confirm.findViewById(R.id.txt_title)).getText().toString());
        // Confirming empties the stored token, closes the dialog and starts the sign-in screen.
        confirm.findViewById(R.id.btn_pos).performClick();
        awaitToast("退出成功");
        assertEquals("", MyApplication.spBiz.getToken());
        assertFalse(confirm.isShowing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backGoesHomeAndLabelsOpenTheirScreens() {
        // Registers a home activity so that the back key's home intent resolves to it.
        ComponentName home = new ComponentName("com.example.home", "com.example.home.Home");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(home, filter);
        openTasks();
        // Back is consumed and sends the user home without finishing the task screen.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(home, nextStarted().getComponent());
        assertFalse(screen.isFinishing());
        // The print label opens the box sorting screen, and the select label opens the personal
        // centre.
        screen.findViewById(R.id.item_print_data).performClick();
        assertEquals(PrintingSortingActivity.class.getName(), nextStarted().getComponent().getClassName());
        screen.findViewById(R.id.rl_extract_goods_esc_select).performClick();
        Intent personal = nextStarted();
        assertEquals(PersonalCenterActivity.class.getName(), personal.getComponent().getClassName());
        PersonalCenterActivity center = open(PersonalCenterActivity.class, personal);
        ViewGroup title = center.findViewById(R.id.title_view);
        // Title child 1 holds the heading and child 0 is the back control, which finishes the
        // screen.
        assertEquals("基本信息", ((TextView) title.getChildAt(1)).getText().toString());
        title.getChildAt(0).performClick();
        assertTrue(center.isFinishing());
    }

    @Test
    public void longPressedGroupIsDeletedOnConfirm() {
        openTasks();
        // Flat position 0 is the first group header; a long press then confirm removes that whole
        // group.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_pos).performClick();
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void deleteRemovesTheLongPressedOrderFromItsGroup() {
        openTasks();
        // Both groups are expanded so that flat positions count their orders as well.
        list.expandGroup(0);
        list.expandGroup(1);
        // Group 1 already has select_click true, checked by serializing the group object with
        // Gson.
        assertTrue(new Gson().toJson(list.getExpandableListAdapter().getGroup(1)).contains("\"select_click\":true"));
        // Flat positions: group 0, its two orders, group 1, its order.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        // Pressing delete in group 1's header removes the long-pressed order from group 0 and
        // leaves group 1 alone.
        list.getExpandableListAdapter().getGroupView(1, true, null, list).findViewById(R.id.group_delete).performClick();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Group 0 keeps only its first order, and group 1 keeps its single order.
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals("XS20261217001", ((TextView) adapter.getChildView(0, 0, false, null, list)
                .findViewById(R.id.single_order_number)).getText().toString());
        assertEquals(1, adapter.getChildrenCount(1));
    }
}
