/*
 * Checks the help list, built directly with Robolectric. The number of rows must match the help
 * string array. Header row 12 starts nothing, while row 13 starts HelpDetailActivity carrying its
 * position and title. The detail built from that intent shows the title in its action bar and
 * opens the picture viewer from its image. Row 1's detail shows the matching entry of
 * help_detail_man as text.
 */
package com.pellerio.setting;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pellerio.login.AppTestHelper;
import com.pellerio.setting.activity.HelpActivity;
import com.pellerio.setting.activity.HelpDetailActivity;
import com.veldalin.gallery.ImageViewActivity;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The help list (nothing in the app starts it yet). */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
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
    public void headerRowsOpenNothingOtherRowsOpenTheirDetail() throws Exception {
        // The login happens before the activities are built, so they start with an account
        // present.
        AppTestHelper.registerAndLogin(server, "13900004601", "123456");
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ListView list = (ListView) help.findViewById(R.id.lv_help);
        String[] rows = help.getResources().getStringArray(R.array.help);
        // Every entry of R.array.help becomes one row, header rows included.
        assertEquals(rows.length, list.getAdapter().getCount());

        click(list, 12);
        // Row 12 is a header: clicking it queues no activity.
        assertNull(shadowOf(help).getNextStartedActivity());

        click(list, 13);
        Intent detail = shadowOf(help).getNextStartedActivity();
        assertEquals(HelpDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The position is passed as pos, where -1 is only the default for a missing extra, and the
        // title goes alongside it.
        assertEquals(13, detail.getIntExtra("pos", -1));
        assertEquals("道具规则", detail.getStringExtra("title"));

        // a man's row 13 is the props picture, which opens the picture viewer
        HelpDetailActivity page = Robolectric.buildActivity(HelpDetailActivity.class, detail).setup().get();
        assertEquals("道具规则", page.getSupportActionBar().getTitle());
        AppTestHelper.click(page.findViewById(R.id.iv_some_image));
        assertEquals(ImageViewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // other rows show their text
        click(list, 1);
        HelpDetailActivity text = Robolectric.buildActivity(HelpDetailActivity.class,
                shadowOf(help).getNextStartedActivity()).setup().get();
        // Row 1's detail text comes from help_detail_man at the same index.
        assertEquals(help.getResources().getStringArray(R.array.help_detail_man)[1],
                ((TextView) text.findViewById(R.id.tv_show)).getText().toString());
    }

    private static void click(ListView list, int position) {
        // performItemClick needs a view, so the adapter builds a fresh one for the position; the
        // position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Idling the main looper runs posted work, so any started activity is recorded before the
        // caller checks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
