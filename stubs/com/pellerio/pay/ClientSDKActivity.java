// Stand-in for the payment SDK's client test screen (billing service, not rebuilt): it asks the
// Ping++ stand-in for a payment, which answers unpaid, shows that answer and closes.
package com.pellerio.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pingplusplus.android.Pingpp;

public class ClientSDKActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Pingpp.createPayment(this, "{}");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && data != null) {
            Toast.makeText(this, data.getStringExtra("pay_result"), Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
