package com.belritro.jingmeihui.mall;

import static org.junit.Assert.assertNotNull;

import com.belritro.jingmeihui.mall.activity.SendIdentifyingCode2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 21: the second SMS screen opens its layout. */
@RunWith(RobolectricTestRunner.class)
public class SendIdentifyingCode2Test {

    @Test
    public void opensTheSmsLayout() {
        SendIdentifyingCode2 screen = Robolectric.buildActivity(SendIdentifyingCode2.class).setup().get();
        assertNotNull(screen.findViewById(R.id.yzm));
        assertNotNull(screen.findViewById(R.id.ed_password));
    }
}
