/*
 * Opens the data page and checks that its layout is in place; no server or login is involved.
 */
package com.pellerio.mine;

import com.pellerio.homepage.activity.ShowDataActivity;
import com.veldalin.pellerio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The data page opens with its layout (its init methods are empty in the app). */
@RunWith(RobolectricTestRunner.class)
public class ShowDataTest {

    @Test
    public void opensWithItsLayout() {
        // Built without an intent, so it relies on no extras.
        ShowDataActivity screen = Robolectric.buildActivity(ShowDataActivity.class).setup().get();
        assertNotNull(screen.findViewById(R.id.sv_outside));
        assertNotNull(screen.findViewById(R.id.mv_nickname));
        assertFalse(screen.isFinishing());
    }
}
