// Stand-in for the Ping++ payment SDK (com.pingplusplus.android.PaymentActivity): no payment channel
// is reachable here, so every charge fails: RESULT_OK with pay_result "fail" and error_msg /
// extra_msg saying that no payment channel is reachable. It never answers "success".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "fail");
        data.putExtra("error_msg", "no payment channel is reachable here");
        data.putExtra("extra_msg", "这里连不上任何支付渠道");
        setResult(RESULT_OK, data);
        finish();
    }
}
