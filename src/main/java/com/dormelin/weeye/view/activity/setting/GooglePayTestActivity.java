/*
 * Connects the shared GooglePayManager on creation and gives four buttons, each of which queries
 * one product ID and launches its purchase flow with its own flag arguments. Results arrive in the
 * callback, which stores each purchase token in the manager and passes purchases on for handling.
 * Every resume queries existing purchases again. The failure, success and recovery callbacks do
 * nothing.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.fenrofen.base.util.GooglePayManager;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;

import java.util.List;

public class GooglePayTestActivity extends AppCompatActivity {

    private final GooglePayManager.GooglePayCallback callback = new GooglePayManager.GooglePayCallback() {
        @Override
        public void onPayFailed(int paySubInd) {

        }

        @Override
        public void onCreateOrderFailed(int code, String info) {

        }

        @Override
        public void onPaySuccess() {

        }

        @Override
        public void onRecovered(int state) {

        }

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            for (Purchase purchase : purchases) {
                Logger.i("tag", "--->GooglePlay--购买回调--购买成功：" + purchase.toString());
                // The token is stored for every purchase, pending ones included, so a later
                // purchase in the list overwrites an earlier one's token.
                GooglePayManager.getInstance().old_purchase_token = purchase.getPurchaseToken();
                if (purchase.getPurchaseState() ==
                        Purchase.PurchaseState.PURCHASED) {
                    // The purchased state and any state other than pending go to the manager with
                    // the same arguments, so pending is the only state left untouched.
                    GooglePayManager.getInstance().handlePurchase2(purchase, false, 1001);
                } else if (purchase.getPurchaseState() ==
                        Purchase.PurchaseState.PENDING) {
                    // pending purchases are not handled yet
                } else {
                    GooglePayManager.getInstance().handlePurchase2(purchase, false, 1001);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_pay_test);
        // The connection starts before any button can be tapped, and results go to the callback
        // above.
        GooglePayManager.getInstance().startConnection(this, callback);

        findViewById(R.id.btnTest1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GooglePayManager.getInstance().queryAndLaunch(GooglePayTestActivity.this, "cccc01", false);
            }
        });
        findViewById(R.id.btnTest2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GooglePayManager.getInstance().queryAndLaunch(GooglePayTestActivity.this, "cc_sub_01", true);
            }
        });
        findViewById(R.id.btnTest3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GooglePayManager.getInstance().queryAndLaunch(GooglePayTestActivity.this, "test_0001", true);
            }
        });
        findViewById(R.id.btnTest4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button passes a fourth flag, which calls a different overload.
                GooglePayManager.getInstance().queryAndLaunch(GooglePayTestActivity.this, "test_0002", true, true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including right after the first onCreate.
        GooglePayManager.getInstance().queryPurchasesAsync();
    }
}
