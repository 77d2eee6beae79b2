/*
 * Checks the task centre against the stub server: the day and week task lists load, a login award
 * is claimed, and setting a nickname through the header dialog completes that task. The avatar is
 * set through the API first, so tapping the header goes straight to the nickname dialog. Both
 * claims are confirmed on the screen and in the server's user record.
 */
package com.pellerio.mine;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pellerio.login.AppTestHelper;
import com.pellerio.mine.activity.TaskCenterActivity;
import com.pellerio.tool.TaskCenterHelp;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.pellerio.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The task centre lists my tasks; setting my nickname through it finishes that task, and awards are claimed. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestHelper.startServer();
    }

    @After
    public void tearDown() {
        AppTestHelper.stopServer(server);
    }

    @Test
    public void nicknameTaskAndLoginAwardAreClaimed() throws Exception {
        String me = MineTestSupport.loginApp(server, "13900004201", 1);
        // the avatar task is already done (an avatar was uploaded before)
        MineTestSupport.call(server, "PUT", "users/" + me, server.login("13900004201", MineTestSupport.PASSWORD),
                "avatar=http%3A%2F%2F127.0.0.1%2Ffiles%2Fa.jpg");

        TaskCenterActivity screen = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        LinearLayout day = (LinearLayout) screen.findViewById(R.id.ll_day);
        // The lists stay empty until the reply is shown, so the counts are checked only after rows
        // appear.
        AppTestHelper.waitFor(() -> day.getChildCount() > 0);
        assertEquals(5, day.getChildCount());
        assertEquals(3, ((LinearLayout) screen.findViewById(R.id.ll_week)).getChildCount());
        // The header task is not done yet, since the nickname is still the default.
        assertEquals("未完成", text(root, R.id.tv_state_task_center));

        // today's login task (the first day row) can be claimed
        View login = day.getChildAt(0);
        // The expected name comes from TaskCenterHelp's mapping for this code, not a literal.
        assertEquals(TaskCenterHelp.getInstance().codeToTaskName.get(2000001), text(login, R.id.tv_task_name));
        assertEquals("领取", text(login, R.id.tv_task_state));
        AppTestHelper.click(login.findViewById(R.id.tv_task_state));
        AppTestHelper.waitFor(() -> "已领取".equals(text(login, R.id.tv_task_state)));
        // Claiming the login task raises glamour on the server to 10.
        assertEquals(10, server.user(me).get("glamour"));

        // avatar set, nickname not: the header opens the nickname dialog
        AppTestHelper.click(screen.findViewById(R.id.rl_up_head));
        Dialog name = ShadowDialog.getLatestDialog();
        // A non-zero height shows the confirm area of the dialog has been laid out before it is
        // tapped.
        assertTrue(name.findViewById(R.id.rl_bottom_dialog_taskCenter).getHeight() > 0);
        ((EditText) name.findViewById(R.id.et_up_name)).setText("任务达人");
        AppTestHelper.click(name.findViewById(R.id.rl_bottom_dialog_taskCenter));
        AppTestHelper.waitFor(() -> "已领取".equals(text(root, R.id.tv_state_task_center))
                && Integer.valueOf(25).equals(server.user(me).get("popularity")));
        assertEquals("任务达人", server.user(me).get("nickname"));
    }
}
