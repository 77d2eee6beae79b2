// Stand-in for the Ping++ payment SDK (com.pingplusplus.android.Pingpp): starts the stand-in
// PaymentActivity (which answers unpaid) for result with REQUEST_CODE_PAYMENT.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
