/*
 * Drives the address screens against the stub server and checks both the visible list and the
 * server's addresses table. The save helper fills the editor and waits for it to finish. It then
 * passes the editor's result to the requesting activity by hand, since the activities are built
 * separately. The first test adds two addresses, edits one, moves the default and deletes one. The
 * others check that an edit replaces the row and that a new address returns to the crowdfunding
 * screen.
 */
package com.pellerio.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pellerio.crowdfunding.publishCrowdfunding.activity.PublishCrowdfundingForGoodsAndMoneyImageActivity;
import com.pellerio.login.AppTestHelper;
import com.pellerio.mine.activity.AddAddressActivity;
import com.pellerio.mine.activity.AddressListActivity;
import com.pellerio.mine.bean.Address;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.pellerio.mine.MineTestSupport.next;
import static com.pellerio.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shipping addresses: list, add, edit, set default, delete; a new one goes back to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private StubServer server;
    private String me;

    @Before
    public void setUp() throws Exception {
        server = AppTestHelper.startServer();
        me = MineTestSupport.loginApp(server, "13900004101", 0);
    }

    @After
    public void tearDown() {
        AppTestHelper.stopServer(server);
    }

    /** Fills AddAddressActivity, saves, and hands its result to the screen that started it. */
    private Address save(Activity from, Intent intent, String name, String cell, String details) throws Exception {
        // The editor receives the intent the caller started. For an edit it carries the
        // userAddress extra; for a new address it does not.
        AddAddressActivity editor = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_consignee)).setText(name);
        ((EditText) editor.findViewById(R.id.et_contact)).setText(cell);
        ((EditText) editor.findViewById(R.id.et_address)).setText(details);
        AppTestHelper.click(editor.findViewById(R.id.tv_save));
        // Saving goes through the server, so the helper waits until the editor has finished
        // instead of checking straight after the click.
        AppTestHelper.waitFor(editor::isFinishing);
        Intent result = shadowOf(editor).getResultIntent();
        // The result is delivered to from with the original intent, which makes from run its
        // result handling as if the editor had returned normally.
        shadowOf(from).receiveResult(intent, shadowOf(editor).getResultCode(), result);
        // Returns the address the editor put in its result under userAddress.
        return (Address) result.getSerializableExtra("userAddress");
    }

    /**
     * Reads the server's addresses table directly, independent of what the list shows.
     */
    private List<Map<String, Object>> stored() {
        return server.rows("addresses");
    }

    @Test
    public void addEditDefaultAndDeleteAreStored() throws Exception {
        AddressListActivity screen = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_address);
        // Waits for the loading dialog to close, which signals that the first load has returned.
        AppTestHelper.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list.getAdapter().getCount());

        AppTestHelper.click(screen.findViewById(R.id.tv_add));
        save(screen, next(screen, AddAddressActivity.class), "张三", "13900004102", "北京市东城区一号");
        AppTestHelper.click(screen.findViewById(R.id.tv_add));
        save(screen, next(screen, AddAddressActivity.class), "李四", "13900004103", "上海市浦东新区二号");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, stored().size());
        // the newest (李四's, on top) is the default in the list and on the server
        assertTrue(((Address) list.getAdapter().getItem(0)).is_default());
        assertFalse(((Address) list.getAdapter().getItem(1)).is_default());
        for (Map<String, Object> row : stored()) {
            // For each stored row, is_default must be true only for 李四's row. This proves exactly
            // one default.
            assertEquals("李四".equals(row.get("name")), row.get("is_default"));
        }

        // edit the first row (李四, newest on top)
        list.performItemClick(null, 0, 0);
        Intent edit = next(screen, AddAddressActivity.class);
        assertEquals("李四", ((Address) edit.getSerializableExtra("userAddress")).getName());
        save(screen, edit, "李四", "13900004103", "上海市浦东新区三号");
        assertEquals("上海市浦东新区三号", ((Address) list.getAdapter().getItem(0)).getDetails());
        // The id from the list is used to find the matching server row, because the table's order
        // is not relied on.
        String editedId = ((Address) list.getAdapter().getItem(0)).getAddress_id();
        for (Map<String, Object> row : stored()) {
            if (editedId.equals(row.get("address_id"))) {
                assertEquals("上海市浦东新区三号", row.get("details"));
            }
        }

        // make 张三's (the first added, the bottom row) the default: the list is reloaded from the server
        int last = list.getAdapter().getCount() - 1;
        assertEquals("张三", ((Address) list.getAdapter().getItem(last)).getName());
        // getView builds a separate row view for that position, and clicking its tv_default runs
        // the adapter's handler.
        AppTestHelper.click(list.getAdapter().getView(last, null, list).findViewById(R.id.tv_default));
        // Both conditions are awaited, so the check runs after the success toast and after the
        // list has reloaded its two rows.
        AppTestHelper.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 2);
        for (Map<String, Object> row : stored()) {
            assertEquals("张三".equals(row.get("name")), row.get("is_default"));
        }

        // delete 张三's
        AppTestHelper.waitFor(() -> list.getAdapter().getCount() == 2);
        // The reloaded order is not assumed, so 张三's row is found by name.
        int zhang = "张三".equals(((Address) list.getAdapter().getItem(0)).getName()) ? 0 : 1;
        View row = list.getAdapter().getView(zhang, null, list);
        AppTestHelper.click(row.findViewById(R.id.tv_del));
        AppTestHelper.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The delete is checked on the server: only 李四's row is left.
        assertEquals(1, stored().size());
        assertEquals("李四", stored().get(0).get("name"));
    }

    @Test
    public void editingFromTheRowReplacesTheAddress() throws Exception {
        AddressListActivity screen = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_address);
        AppTestHelper.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        AppTestHelper.click(screen.findViewById(R.id.tv_add));
        save(screen, next(screen, AddAddressActivity.class), "张三", "13900004102", "北京市东城区一号");

        list.performItemClick(null, 0, 0);
        save(screen, next(screen, AddAddressActivity.class), "张三", "13900004102", "北京市东城区二号");
        // Saving an edit keeps a single row instead of adding a new one.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("北京市东城区二号", ((Address) list.getAdapter().getItem(0)).getDetails());
    }

    @Test
    public void newAddressGoesBackToTheCrowdfundingScreen() throws Exception {
        PublishCrowdfundingForGoodsAndMoneyImageActivity publish =
                Robolectric.buildActivity(PublishCrowdfundingForGoodsAndMoneyImageActivity.class).setup().get();
        // rl_no_address is the entry the screen offers when no address is set; clicking it starts
        // the editor.
        AppTestHelper.click(publish.findViewById(R.id.rl_no_address));
        Address saved = save(publish, next(publish, AddAddressActivity.class), "王五", "13900004104", "广州市天河区四号");
        assertEquals("广州市天河区四号", text(publish.getWindow().getDecorView(), R.id.tv_address));
        // The only address this user has is returned as the default, and it is the first row on
        // the server.
        assertTrue(saved.is_default());
        assertEquals(saved.getAddress_id(), stored().get(0).get("address_id"));
    }
}
