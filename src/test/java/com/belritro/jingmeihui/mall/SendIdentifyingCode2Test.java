/*
 * Opens the second SMS screen with no start intent and checks that its send button and code field
 * are in the layout.
 */
package com.belritro.jingmeihui.mall;

import static org.junit.Assert.assertNotNull;

import com.belritro.jingmeihui.mall.activity.SendIdentifyingCode2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 21: the second SMS screen opens its layout. */
@RunWith(RobolectricTestRunner.class)
public class SendIdentifyingCode2Test extends Mall {

    @Test
    public void opensTheSmsLayout() {
        SendIdentifyingCode2 screen = Mall.open(SendIdentifyingCode2.class, null);
        assertNotNull(screen.findViewById(R.id.yzm));
        assertNotNull(screen.findViewById(R.id.ed_password));
    }
}
