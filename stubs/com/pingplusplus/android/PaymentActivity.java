// Stand-in for the Ping++ payment SDK (com.pingplusplus.android.PaymentActivity): no payment channel
// is reachable here, so every charge ends unpaid: RESULT_OK with pay_result "cancel" and
// error_msg / extra_msg "user_cancelled". It never answers "success".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "cancel");
        data.putExtra("error_msg", "user_cancelled");
        data.putExtra("extra_msg", "user_cancelled");
        setResult(RESULT_OK, data);
        finish();
    }
}
