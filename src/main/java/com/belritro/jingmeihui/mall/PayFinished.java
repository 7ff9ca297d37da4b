/*
 * Says the payment is complete, or, when an "offpay" extra is present with any value, that the
 * order waits for offline payment.
 */
package com.belritro.jingmeihui.mall;

import android.os.Bundle;

public class PayFinished extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(getIntent().getStringExtra("offpay") == null ? "支付完成" : "订单已提交，等待线下付款");
    }
}
