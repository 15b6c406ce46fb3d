/*
 * Wraps the Play Billing client in one process-wide instance that connects to the store, looks up
 * prices for service packages and traffic packages, starts purchase and subscription-replacement
 * flows, and settles the resulting purchases. Purchases reported by the store are passed as they
 * are to the registered GooglePayCallback. createGooglePayOrder and createGooglePayOrder4G
 * register a Purchase with the backend. On success, or on codes 1208 and 1209, they pass it to
 * handlePurchase, which consumes non-renewing purchases and acknowledges auto-renewing ones. Order
 * creation and confirmation each retry at one-second intervals while a shared counter on the
 * instance lasts. The currency fields that launchBilling captures are sent with later orders, and
 * startConnection must succeed before any query or launch runs.
 */
package com.fenrofen.base.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.facebook.common.internal.ImmutableList;
import com.fenrofen.base.entity.app_bean.TrafficPacketBean;
import com.fenrofen.base.statistic.EventRecorder;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.OrderInfo;
import com.fenrofen.sdk.bean.ServicePackageBean;
import com.fenrofen.sdk.callback.IPayCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class GooglePayManager {
    private static final String TAG = "GooglePlayManager";
    /**
     * Collects the one-second retry timers started by retryCreateOrder, retryCreateOrder4G and
     * retryHandlePurchase, so the pending timers are held in one container.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Created eagerly when the class loads; every caller, and the listeners inside this class,
     * share this one instance and its mutable fields.
     */
    private final static GooglePayManager instance = new GooglePayManager();
    /**
     * Set only by the five-argument queryAndLaunch and read by launchBilling. A value of 0 is one
     * of the conditions for sending the first subscription offer token. Calls through the other
     * overloads keep whatever value was stored last.
     */
    private int selectedStorageType;
    /**
     * Also set only by the five-argument queryAndLaunch; launchBilling passes an offer token only
     * when this is true.
     */
    private boolean hasCoupon;

    /**
     * Null until startConnection builds it, so any query, consume or acknowledge made before that
     * call has no client to use.
     */
    private BillingClient billingClient;
    /**
     * Shared receiver for purchase, confirmation and order-failure events. Every null check in
     * this class means events are dropped when no receiver has been set.
     */
    private GooglePayCallback callback;

    /**
     * Holds the last purchase whose consume or acknowledge still failed after the confirmation
     * retries ran out.
     */
    private Purchase unConfirmedPurchase;
    /**
     * Holds the last purchase that the backend still rejected after the order-creation retries ran
     * out. Codes 1203, 1205 and 1211 report a failure without being stored here.
     */
    private Purchase unCreatePurchase;

    /**
     * Defaults sent with an order until launchBilling replaces the symbol and price.
     * getFormattedPrice replaces currencyCode, and it also runs during price-list queries, so the
     * code sent is the one from the product formatted most recently.
     */
    private String currencySymbol = "$";
    private String currencyCode = "USD";
    private String currencyPrice = "0";
    /**
     * Filled with the backend's order number when a type-0 order or a traffic order succeeds; the
     * other order path leaves it unchanged.
     */
    public String currencyOrderNum = "";

    /**
     * Registered on the BillingClient in startConnection. It does not process anything itself;
     * whoever receives onPurchasesUpdated decides whether to create an order.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            if (callback != null) callback.onPurchasesUpdated(billingResult, list);
        }
    };

    /**
     * Handles for the price-list queries in flight, so starting a new query disposes the previous
     * one and its results are never delivered.
     */
    private Disposable queryProductListDisposable;
    private Disposable queryProduct4GListDisposable;

    public void setCallback(GooglePayCallback callback) {
        this.callback = callback;
    }

    public static GooglePayManager getInstance() {
        return instance;
    }

    /**
     * Picks the product id that is billed: the discount id when the package reports
     * isDiscountSaleNew, otherwise the regular id. Order creation sends this id to the backend.
     */
    public String getPayProductId(ServicePackageBean servicePackageBean) {
        if (servicePackageBean.isDiscountSaleNew()) {
            return servicePackageBean.getDiscountProductId();
        } else {
            return servicePackageBean.getProductId();
        }

    }

    /**
     * Mirrors getPayProductId for the amount: the discount money when isDiscountSaleNew is set,
     * otherwise the regular money.
     */
    public BigDecimal getPayMoney(ServicePackageBean servicePackageBean) {
        if (servicePackageBean.isDiscountSaleNew()) {
            return servicePackageBean.getDiscountMoney();
        } else {
            return servicePackageBean.getMoney();
        }
    }

    /**
     * Resets the shared retry budget to 3 before the first attempt. Each failed attempt that has
     * budget left schedules another, so the backend sees up to four calls in total for one
     * purchase.
     */
    public void createGooglePayOrder(int payType, Purchase purchase, List<String> devIdLis, String productPrice, ServicePackageBean servicePackageBean, boolean isQuery, int servicePackageType) {
        retryCreateOrderMax = 3;
        createOrderImpl(payType, purchase, devIdLis, productPrice, servicePackageBean, isQuery, servicePackageType);
    }

    /**
     * Sends the purchase to the backend and branches on the result. servicePackageType 0 uses the
     * cloud order call, and any other value uses the AI order call. Both send the currencyPrice
     * field captured by launchBilling. The productPrice argument appears only in the event-log
     * strings.
     */
    private void createOrderImpl(int payType, Purchase purchase, List<String> devIdLis, String productPrice, ServicePackageBean servicePackageBean, boolean isQuery, int servicePackageType) {
        Logger.i(TAG, "--->GooglePay--createOrderImpl--", "purchase: " + purchase.toString());
        Logger.i(TAG, "--->GooglePay--createOrderImpl--", "devIdLis: " + getIdStr(devIdLis));
        Logger.i(TAG, "--->GooglePay--createOrderImpl--", "currencySymbol: " + currencySymbol);
        if (servicePackageType == 0) {
            // The quantity, order id and purchase token come from the store's Purchase, and the
            // currency symbol and code come from the instance fields.
            FenrofenUser.getInstance().createCloudGooglePayOrder(payType, devIdLis, servicePackageBean.getId(), currencyPrice, purchase.getQuantity(),
                    getPayProductId(servicePackageBean), purchase.getOrderId(), purchase.getPurchaseToken(), currencySymbol, currencyCode, new IPayCallback() {
                        @Override
                        public void onSuccess(OrderInfo orderInfo) {
                            // Only this cloud path stores the order number; the AI branch below
                            // does not.
                            currencyOrderNum = orderInfo.getOrderNum();
                            handlePurchase(purchase, isQuery, 1001);
                            EventRecorder.recordActionCreateOrderCloudStorage(3, getPayProductId(servicePackageBean) + "--" + currencySymbol + productPrice + "--" + payType + "--" + purchase.getQuantity() + "--" + purchase.getOrderId() + "--" + purchase.getPurchaseToken(), devIdLis.toString(), 1001);
                        }

                        @Override
                        public void onError(int code, String error) {
                            // Codes 1208 and 1209 still lead to the purchase being consumed or
                            // acknowledged. The code is forwarded so that handlePurchase2 can
                            // report onRecovered instead of onPaySuccess.
                            if (code == 1208 || code == 1209) {
                                // 消耗商品
                                handlePurchase(purchase, isQuery, code);
                            } else if (code == 1203 || code == 1205) {
                                // Codes 1203 and 1205 end the flow at once: no retry, and the
                                // purchase is not kept in unCreatePurchase.
                                if (callback != null) callback.onCreateOrderFailed(code, error);
                            } else {
                                // Any other code retries while budget remains. Example: the budget
                                // goes 3, 2, 1, 0 over three retries, and the fourth failure
                                // stores the purchase and reports onCreateOrderFailed.
                                if (retryCreateOrderMax > 0) {
                                    retryCreateOrder(payType, purchase, devIdLis, productPrice, servicePackageBean, isQuery, servicePackageType);
                                } else {
                                    unCreatePurchase = purchase;
                                    if (callback != null) callback.onCreateOrderFailed(code, error);
                                }
                            }
                            // Logs an event for every backend response, including each retried
                            // attempt, with the response code as the final argument.
                            EventRecorder.recordActionCreateOrderCloudStorage(3, getPayProductId(servicePackageBean) + "--" + currencySymbol + productPrice + "--" + payType + "--" + purchase.getQuantity() + "--" + purchase.getOrderId() + "--" + purchase.getPurchaseToken(), devIdLis.toString(), code);
                        }
                    });
        } else {
            // The AI order path. It differs from the cloud path in two ways: it does not record
            // the order number, and it adds 1211 to the codes that fail without a retry.
            FenrofenUser.getInstance().createAiGooglePayOrder(payType, devIdLis, servicePackageBean.getId(), currencyPrice, purchase.getQuantity(),
                    getPayProductId(servicePackageBean), purchase.getOrderId(), purchase.getPurchaseToken(), currencySymbol, currencyCode, new IPayCallback() {
                        @Override
                        public void onSuccess(OrderInfo orderInfo) {
                            handlePurchase(purchase, isQuery, 1001);
                            EventRecorder.recordActionCreateOrderCloudStorage(3, getPayProductId(servicePackageBean) + "--" + currencySymbol + productPrice + "--" + payType + "--" + purchase.getQuantity() + "--" + purchase.getOrderId() + "--" + purchase.getPurchaseToken(), devIdLis.toString(), 1001);
                        }

                        @Override
                        public void onError(int code, String error) {
                            if (code == 1208 || code == 1209) {
                                // 消耗商品
                                handlePurchase(purchase, isQuery, code);
                            } else if (code == 1203 || code == 1205 || code == 1211) {
                                // Codes 1203, 1205 and 1211 report failure immediately and do not
                                // use the retry budget.
                                if (callback != null) callback.onCreateOrderFailed(code, error);
                            } else {
                                if (retryCreateOrderMax > 0) {
                                    retryCreateOrder(payType, purchase, devIdLis, productPrice, servicePackageBean, isQuery, servicePackageType);
                                } else {
                                    unCreatePurchase = purchase;
                                    if (callback != null) callback.onCreateOrderFailed(code, error);
                                }
                            }
                            EventRecorder.recordActionCreateOrderCloudStorage(3, getPayProductId(servicePackageBean) + "--" + currencySymbol + productPrice + "--" + payType + "--" + purchase.getQuantity() + "--" + purchase.getOrderId() + "--" + purchase.getPurchaseToken(), devIdLis.toString(), code);
                        }
                    });
        }
    }

    /**
     * Entry point for traffic-package orders. Like createGooglePayOrder, it resets the shared
     * budget to 3 so one purchase gets up to four backend attempts.
     */
    public void createGooglePayOrder4G(Purchase purchase, TrafficPacketBean.PackageListDTO packageListDTO, boolean isQuery, int servicePackageType, String deviceID, String imei) {
        retryCreateOrderMax = 3;
        createOrderImpl4G(purchase, packageListDTO, isQuery, servicePackageType, deviceID, imei);
    }

    /**
     * Only servicePackageType 2 reaches the backend. Any other value returns without a backend
     * call, a confirmation or a callback.
     */
    private void createOrderImpl4G(Purchase purchase, TrafficPacketBean.PackageListDTO packageListDTO, boolean isQuery, int servicePackageType, String deviceID, String imei) {
        Logger.i(TAG, "--->GooglePay--createOrderImpl--", "purchase: " + purchase.toString());
        Logger.i(TAG, "--->GooglePay--createOrderImpl--", "currencySymbol: " + currencySymbol);
        if (servicePackageType == 2) {
            String payMoneyStr;
            if (packageListDTO.isDiscountSale() && !TextUtils.isEmpty(packageListDTO.getDiscountMoney().toString())) {
                payMoneyStr = packageListDTO.getDiscountMoney().toString();
            } else {
                payMoneyStr = packageListDTO.getMoney().toString();
            }
            // Unlike createOrderImpl, this call sends the package's own currency code and symbol,
            // and the pay type as a string. The price still comes from the currencyPrice field.
            FenrofenUser.getInstance().postTrafficPayOrderV2(deviceID, imei, packageListDTO.getId(), currencyPrice, "" + packageListDTO.getPayType(),
                    packageListDTO.getCurrencyCode(), purchase.getPurchaseToken(), purchase.getOrderId(), packageListDTO.getCurrencySymbol(), new IStringResultCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // A null result, or JSON that cannot be parsed, ends the flow. In that
                            // case no confirmation happens and no callback fires; the exception is
                            // only printed.
                            if (result != null) {
                                try {
                                    OrderInfo orderInfo = JsonUtil.getOrderInfo(new BaseJSONObject(result));
                                    currencyOrderNum = orderInfo.getOrderNum();
                                    handlePurchase(purchase, isQuery, 1001);
                                    // The logged amount is always the package's regular money,
                                    // even when a discount was billed.
                                    EventRecorder.recordActionCreateOrderCloudStorage(3, packageListDTO.getId() + "--" + packageListDTO.getCurrencySymbol() + packageListDTO.getMoney().toString() + "--" + purchase.getOrderId() + "--" + purchase.getPurchaseToken(), deviceID + "----" + imei, 1001);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String error) {
                            // Uses the same code handling as the cloud path: 1208 and 1209
                            // confirm, 1203 and 1205 fail at once, and other codes retry through
                            // retryCreateOrder4G.
                            if (code == 1208 || code == 1209) {
                                // 消耗商品
                                handlePurchase(purchase, isQuery, code);
                            } else if (code == 1203 || code == 1205) {
                                if (callback != null) callback.onCreateOrderFailed(code, error);
                            } else {
                                if (retryCreateOrderMax > 0) {
                                    retryCreateOrder4G(purchase, packageListDTO, isQuery, servicePackageType, deviceID, imei);
                                } else {
                                    unCreatePurchase = purchase;
                                    if (callback != null) callback.onCreateOrderFailed(code, error);
                                }
                            }
                            EventRecorder.recordActionCreateOrderCloudStorage(3, packageListDTO.getId() + "--" + packageListDTO.getCurrencySymbol() + packageListDTO.getMoney().toString() + "--" + purchase.getOrderId() + "--" + purchase.getPurchaseToken(), deviceID + "----" + imei, code);
                        }
                    });
        }
    }

    /**
     * Joins device ids for logging, with an underscore after each one. Example: ["a","b"] gives
     * "a_b_", and a null or empty list gives "".
     */
    private String getIdStr(List<String> devIdLis) {
        StringBuilder stringBuilder = new StringBuilder();
        if (devIdLis != null && devIdLis.size() > 0) {
            for (String devId : devIdLis) {
                stringBuilder.append(devId);
                stringBuilder.append("_");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * A single counter shared by both order flows. Starting any new order resets it, so two orders
     * that overlap draw on the same budget.
     */
    private int retryCreateOrderMax = 3;

    /**
     * Waits one second on the io scheduler and then calls createOrderImpl again with the same
     * arguments. doAfterNext lowers the budget only after the subscriber has issued the new
     * attempt, and that attempt's reply arrives later, through the backend callback.
     */
    private void retryCreateOrder(int payType, Purchase purchase, List<String> devIdLis, String productPrice, ServicePackageBean servicePackageBean, boolean isQuery, int servicePackageType) {
        if (retryCreateOrderMax > 0) {
            Logger.i(TAG, "--->GooglePay--retryCreateOrder--", "ProductId: " + servicePackageBean.getProductId());
            compositeDisposable.add(Observable.timer(1, TimeUnit.SECONDS, Schedulers.io())
                    .doAfterNext(aLong -> retryCreateOrderMax--)
                    .subscribe(aLong -> createOrderImpl(payType, purchase, devIdLis, productPrice, servicePackageBean, isQuery, servicePackageType))
            );
        }
    }

    /**
     * The traffic-order counterpart of retryCreateOrder. It shares retryCreateOrderMax and calls
     * createOrderImpl4G after the one-second delay.
     */
    private void retryCreateOrder4G(Purchase purchase, TrafficPacketBean.PackageListDTO packageListDTO, boolean isQuery, int servicePackageType, String deviceID, String imei) {
        if (retryCreateOrderMax > 0) {
            Logger.i(TAG, "--->GooglePay--retryCreateOrder--", "ProductId: " + packageListDTO.getId());
            compositeDisposable.add(Observable.timer(1, TimeUnit.SECONDS, Schedulers.io())
                    .doAfterNext(aLong -> retryCreateOrderMax--)
                    .subscribe(aLong -> createOrderImpl4G(purchase, packageListDTO, isQuery, servicePackageType, deviceID, imei))
            );
        }
    }

    /**
     * Budget for consume and acknowledge retries. handlePurchase resets it, so each confirmation
     * gets up to four store calls.
     */
    private int retryHandlePurchaseMax = 3;

    /**
     * Calls handlePurchaseImpl again one second later on the io scheduler. The budget drops after
     * the new store call has been issued, in the same way as the order retries.
     */
    private void retryHandlePurchase(Purchase purchase, boolean isQuery, int code) {
        if (retryHandlePurchaseMax > 0) {
            Logger.i(TAG, "--->GooglePay--retryHandlePurchase--", "purchase: ");
            compositeDisposable.add(Observable.timer(1, TimeUnit.SECONDS, Schedulers.io())
                    .doAfterNext(aLong -> retryHandlePurchaseMax--)
                    .subscribe(aLong -> handlePurchaseImpl(purchase, isQuery, code))
            );
        }
    }

    /**
     * Public entry point for settling a purchase. It resets the retry budget so that earlier
     * confirmations do not use up this one's attempts.
     */
    private void handlePurchase(Purchase purchase, boolean isQuery, int code) {
        retryHandlePurchaseMax = 3;
        handlePurchaseImpl(purchase, isQuery, code);
    }

    /**
     * Chooses the route from isAutoRenewing alone. Renewing purchases are acknowledged, and all
     * others, including subscriptions that no longer renew, are consumed.
     */
    private void handlePurchaseImpl(Purchase purchase, boolean isQuery, int code) {
        if (purchase.isAutoRenewing()) {
            handlePurchase2(purchase, isQuery, code);
        } else {
            handlePurchase1(purchase, isQuery);
        }
    }

    /**
     * Consumes the purchase token so the store treats the item as used up. Unlike the acknowledge
     * route, this route ignores isQuery and reports onPaySuccess or onPayFailed in every case.
     */
    private void handlePurchase1(Purchase purchase, boolean isQuery) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                // Records each consume response, including the responses to retries, with the
                // response code and the isQuery flag.
                EventRecorder.recordActionPayResultCloudStorage(billingResult.getResponseCode() + "--" + isQuery, "google--" + purchase.getProducts());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Logger.i(TAG, "--->GooglePay--一次性消耗品--确认购买成功");
                    if (callback != null) callback.onPaySuccess();
                } else {
                    Logger.i(TAG, "--->GooglePay--一次性消耗品--确认购买失败");
                    if (retryHandlePurchaseMax > 0) {
                        // The retry passes 1001 rather than the original code; the consume route
                        // does not read the code.
                        retryHandlePurchase(purchase, isQuery, 1001);
                    } else {
                        unConfirmedPurchase = purchase;
                        // Step 1 tells the receiver that the consume step failed, as opposed to
                        // step 2 for a failed acknowledge.
                        if (callback != null) callback.onPayFailed(1);
                    }
                }
            }
        };
        // Uses the shared instance's client, so startConnection must have built and connected it
        // first.
        getInstance().getBillingClient().consumeAsync(consumeParams, consumeListener);
    }

    /**
     * Acknowledges a purchase that is PURCHASED and not yet acknowledged. Any other state, such as
     * PENDING or already acknowledged, returns without a store call or a callback. When isQuery is
     * true, all callbacks are suppressed; queryPurchasesAsync uses this during its background
     * restore.
     */
    public void handlePurchase2(Purchase purchase, boolean isQuery, int code) {
        Logger.i(TAG, "--->GooglePay--订阅和非消耗品--开始确认:" + purchase.getPurchaseToken());
        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                EventRecorder.recordActionPayResultCloudStorage(billingResult.getResponseCode() + " " + isQuery + " " + code, "google--" + purchase.getProducts());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Logger.i(TAG, "--->GooglePay--订阅和非消耗品--确认购买成功");
                    // Codes 1208 and 1209 come from the backend's order response and are reported
                    // as onRecovered. Any other code, such as 1001, is reported as onPaySuccess.
                    if (callback != null && (!isQuery)) {
                        if (code == 1208 || code == 1209) {
                            callback.onRecovered(code);
                        } else {
                            callback.onPaySuccess();
                        }
                    }
                } else {
                    Logger.i(TAG, "--->GooglePay--订阅和非消耗品--确认购买失败");
                    if (retryHandlePurchaseMax > 0) {
                        // Keeps the original code for the retry, so a recovered purchase still
                        // reports onRecovered if a later attempt succeeds.
                        retryHandlePurchase(purchase, isQuery, code);
                    } else {
                        unConfirmedPurchase = purchase;
                        // Step 2 marks an acknowledge failure, and it is suppressed for the
                        // restore pass started by queryPurchasesAsync.
                        if (callback != null && (!isQuery)) callback.onPayFailed(2);
                    }
                }
            }
        };

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                getInstance().getBillingClient().acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    /**
     * Becomes true only when the setup listener receives OK, and false again on disconnect.
     * queryAndLaunch and startConnection both check it.
     */
    public boolean isConnected = false;

    /**
     * Replaces the callback only when a non-null one is given, even if the client is already
     * connected. When not connected, it builds a fresh client with pending purchases enabled and
     * the shared listener, then starts setup.
     */
    public void startConnection(Context context, GooglePayCallback callback) {
        Logger.i(TAG, "--->GooglePay--开始连接");
        if (callback != null) this.callback = callback;
        if (isConnected) return;
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A setup result other than OK leaves isConnected false and is not logged or
                // reported.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Logger.i(TAG, "--->GooglePay--连接成功");
                    isConnected = true;
                    // Right after connecting, it scans owned subscriptions so that any left
                    // unacknowledged are settled without a callback.
                    queryPurchasesAsync();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.i(TAG, "--->GooglePay--连接失败");
                // Clearing the flag lets the next startConnection build and connect a new client.
                isConnected = false;
            }
        });
    }


    /**
     * Stores the storage type and coupon flag for launchBilling, then starts a normal purchase
     * rather than a subscription replacement.
     */
    public void queryAndLaunch(Activity activity, String productId, int selectedStorageType, boolean hasCoupon, boolean isSubscription) {
        this.selectedStorageType = selectedStorageType;
        this.hasCoupon = hasCoupon;
        queryAndLaunch(activity, productId, isSubscription, false);
    }

    /**
     * Leaves selectedStorageType and hasCoupon as they were, so an earlier five-argument call
     * still affects the offer-token choice.
     */
    public void queryAndLaunch(Activity activity, String productId, boolean isSubscription) {
        queryAndLaunch(activity, productId, isSubscription, false);
    }

    /**
     * With isUpdate true, the product found is used to replace the subscription in
     * old_purchase_token instead of starting a new purchase. When the client is not connected, it
     * only logs; the caller gets no callback.
     */
    public void queryAndLaunch(Activity activity, String productId, boolean isSubscription, boolean isUpdate) {
        if (isConnected && billingClient != null) {
            Logger.i(TAG, "--->GooglePay--已连接，开始查询产品: " + productId + "; " + isSubscription);
            queryProductDetails(activity, productId, isSubscription, isUpdate);
        } else {
            Logger.i(TAG, "--->GooglePay--未连接到 GooglePlay");
        }
    }

    /**
     * Looks up a single product, as a subscription or a one-time item, and acts on the first entry
     * returned. A response other than OK is only logged, so the purchase flow simply does not
     * start.
     */
    public void queryProductDetails(Activity activity, String productId, boolean isSubscription, boolean isUpdate) {
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(
                        ImmutableList.of(
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(productId)
                                        .setProductType(isSubscription ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP)
                                        .build()))
                .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Logger.i(TAG, "--->GooglePay--查询回调个数: " + productDetailsList.size());
                            Logger.i(TAG, "--->GooglePay--查询回调: " + productDetailsList.get(0).getName());
                            Logger.i(TAG, "--->GooglePay--查询回调: " + productDetailsList.get(0).toString());
                            if (isUpdate) {
                                update(activity, productDetailsList.get(0));
                            } else {
                                launchBilling(activity, productDetailsList.get(0));
                            }
                        } else {
                            Logger.i(TAG, "--->GooglePay--查询结果状态: " + billingResult.getResponseCode());
                            Logger.i(TAG, "--->GooglePay--查询结果消息: " + billingResult.getDebugMessage());
                        }
                    }
                }
        );
    }

    /**
     * Receives the same package list that was passed in. Its money and currency-symbol fields have
     * been updated in place with store prices.
     */
    public interface QueryProductCallback {
        void onQuerySuccess(List<ServicePackageBean> servicePackageBeans);

        void onQueryFailed(String error);
    }

    /**
     * Builds two product lists, one per store type, adding each package's discount id as well when
     * it is set. It queries both lists in parallel and writes the store price and symbol back into
     * the matching packages on the main thread. Calling it again disposes the delivery of the
     * previous call.
     */
    public void queryProductListDetails(List<ServicePackageBean> servicePackageBeans, QueryProductCallback callback) {
        List<QueryProductDetailsParams.Product> inAppList = new ArrayList<>();
        List<QueryProductDetailsParams.Product> subsList = new ArrayList<>();
        if (servicePackageBeans != null && servicePackageBeans.size() > 0) {
            for (ServicePackageBean servicePackageBean : servicePackageBeans) {
                if (servicePackageBean.isSubscribe()) {
                    subsList.add(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(servicePackageBean.getProductId())
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build()
                    );
                    String discountProductId = servicePackageBean.getDiscountProductId();
                    // Skips a discount id that is empty or the literal text "null", so the store
                    // is not asked about a product that does not exist.
                    if (!TextUtils.isEmpty(discountProductId) && !"null".equals(discountProductId)) {
                        subsList.add(
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(servicePackageBean.getDiscountProductId())
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()
                        );
                    }
                } else {
                    inAppList.add(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(servicePackageBean.getProductId())
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build()
                    );
                    String discountProductId = servicePackageBean.getDiscountProductId();
                    if (!TextUtils.isEmpty(discountProductId) && !"null".equals(discountProductId)) {
                        inAppList.add(
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(servicePackageBean.getDiscountProductId())
                                        .setProductType(BillingClient.ProductType.INAPP)
                                        .build()
                        );
                    }
                }
            }
        }
        if (queryProductListDisposable != null && !queryProductListDisposable.isDisposed()) {
            queryProductListDisposable.dispose();
        }
        // zip waits for one list from each query and merges them. queryDetails emits an empty list
        // for an empty input or a failed query, so each side still produces a value for the merge.
        queryProductListDisposable = Observable.zip(queryDetails(inAppList), queryDetails(subsList),
                        new BiFunction<List<ProductDetails>, List<ProductDetails>, List<ProductDetails>>() {
                            @Override
                            public List<ProductDetails> apply(List<ProductDetails> productDetails, List<ProductDetails> productDetails2) throws Exception {
                                List<ProductDetails> productDetailsList = new ArrayList<>();
                                if (productDetails != null && productDetails.size() > 0)
                                    productDetailsList.addAll(productDetails);
                                if (productDetails2 != null && productDetails2.size() > 0)
                                    productDetailsList.addAll(productDetails2);
                                return productDetailsList;
                            }
                        }
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ProductDetails>>() {
                    @Override
                    public void accept(List<ProductDetails> productDetailsList) throws Exception {
                        // Reports failure only when both store queries returned nothing. A partial
                        // result still counts as success, and packages with no match keep their
                        // previous values.
                        if (productDetailsList != null && productDetailsList.size() > 0) {
                            for (ProductDetails productDetails : productDetailsList) {
                                Logger.i(TAG, "--->GooglePay--查询总个数: " + productDetailsList.size());
                                // Calling getFormattedPrice also overwrites the currencyCode
                                // field, so the last product processed decides the code sent with
                                // the next order.
                                String formattedPrice = getFormattedPrice(productDetails);
                                if (servicePackageBeans != null && servicePackageBeans.size() > 0) {
                                    for (ServicePackageBean servicePackageBean : servicePackageBeans) {
                                        // A store product can match a package's regular id, its
                                        // discount id, or both. Each match writes money or
                                        // discount money, and both overwrite the currency symbol.
                                        // getRealPrice gives null for a zero price, and that null
                                        // is stored.
                                        if (!AppUtil.isNull(servicePackageBean.getProductId()) && servicePackageBean.getProductId().equals(productDetails.getProductId())) {
                                            servicePackageBean.setMoney(getRealPrice(productDetails));
                                            servicePackageBean.setCurrencySymbol(getSymbol(formattedPrice));
                                        }
                                        if (!AppUtil.isNull(servicePackageBean.getDiscountProductId()) && servicePackageBean.getDiscountProductId().equals(productDetails.getProductId())) {
                                            servicePackageBean.setDiscountMoney(getRealPrice(productDetails));
                                            servicePackageBean.setCurrencySymbol(getSymbol(formattedPrice));
                                        }
                                    }
                                }
                            }
                            // With no callback, the updated packages are still changed in place
                            // but nothing is notified.
                            if (callback != null) {
                                Logger.i(TAG, "--->GooglePay--查询回调个数: 回调成功");
                                callback.onQuerySuccess(servicePackageBeans);
                            } else {
                                Logger.i(TAG, "--->GooglePay--查询回调为空");
                            }
                        } else {
                            if (callback != null) {
                                Logger.i(TAG, "--->GooglePay--查询回调个数: 回调失败");
                                callback.onQueryFailed("");
                            } else {
                                Logger.i(TAG, "--->GooglePay--查询回调为空");
                            }
                        }
                    }
                });

    }

    /**
     * The traffic-package counterpart of QueryProductCallback. It returns the passed-in list after
     * updating its entries in place.
     */
    public interface QueryProduct4GCallback {
        void onQuerySuccess(List<TrafficPacketBean.PackageListDTO> servicePackageBeans);

        void onQueryFailed(String error);
    }

    /**
     * Works the same way as queryProductListDetails but for traffic packages, using
     * getDiscountProductIdNew as the discount id and its own disposable, so the two kinds of query
     * do not cancel each other.
     */
    public void queryProductList4GDetails(List<TrafficPacketBean.PackageListDTO> servicePackageBeans, QueryProduct4GCallback callback) {
        List<QueryProductDetailsParams.Product> inAppList = new ArrayList<>();
        List<QueryProductDetailsParams.Product> subsList = new ArrayList<>();
        if (servicePackageBeans != null && servicePackageBeans.size() > 0) {
            for (TrafficPacketBean.PackageListDTO servicePackageBean : servicePackageBeans) {
                if (servicePackageBean.isSubscribe()) {
                    subsList.add(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(servicePackageBean.getProductId())
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build()
                    );
                    String discountProductId = servicePackageBean.getDiscountProductIdNew();
                    // Skips empty discount ids and the literal text "null", in the same way as the
                    // service-package query.
                    if (!TextUtils.isEmpty(discountProductId) && !"null".equals(discountProductId)) {
                        subsList.add(
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(servicePackageBean.getDiscountProductIdNew())
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()
                        );
                    }
                } else {
                    inAppList.add(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(servicePackageBean.getProductId())
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build()
                    );
                    String discountProductId = servicePackageBean.getDiscountProductIdNew();
                    if (!TextUtils.isEmpty(discountProductId) && !"null".equals(discountProductId)) {
                        inAppList.add(
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(servicePackageBean.getDiscountProductIdNew())
                                        .setProductType(BillingClient.ProductType.INAPP)
                                        .build()
                        );
                    }
                }
            }
        }
        if (queryProduct4GListDisposable != null && !queryProduct4GListDisposable.isDisposed()) {
            queryProduct4GListDisposable.dispose();
        }
        queryProduct4GListDisposable = Observable.zip(queryDetails(inAppList), queryDetails(subsList),
                        new BiFunction<List<ProductDetails>, List<ProductDetails>, List<ProductDetails>>() {
                            @Override
                            public List<ProductDetails> apply(List<ProductDetails> productDetails, List<ProductDetails> productDetails2) throws Exception {
                                List<ProductDetails> productDetailsList = new ArrayList<>();
                                if (productDetails != null && productDetails.size() > 0)
                                    productDetailsList.addAll(productDetails);
                                if (productDetails2 != null && productDetails2.size() > 0)
                                    productDetailsList.addAll(productDetails2);
                                return productDetailsList;
                            }
                        }
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ProductDetails>>() {
                    @Override
                    public void accept(List<ProductDetails> productDetailsList) throws Exception {
                        // Reports success if either query returned details, and reports
                        // onQueryFailed with an empty message when both came back empty.
                        if (productDetailsList != null && productDetailsList.size() > 0) {
                            for (ProductDetails productDetails : productDetailsList) {
                                Logger.i(TAG, "--->GooglePay--查询总个数: " + productDetailsList.size());
                                String formattedPrice = getFormattedPrice(productDetails);
                                if (servicePackageBeans != null && servicePackageBeans.size() > 0) {
                                    for (TrafficPacketBean.PackageListDTO servicePackageBean : servicePackageBeans) {
                                        if (!AppUtil.isNull(servicePackageBean.getProductId()) && servicePackageBean.getProductId().equals(productDetails.getProductId())) {
                                            servicePackageBean.setMoney(getRealPrice(productDetails));
                                            servicePackageBean.setCurrencySymbol(getSymbol(formattedPrice));
                                        }
                                        // Matches on getDiscountProductIdNew, the same id that was
                                        // used to build the query.
                                        if (!AppUtil.isNull(servicePackageBean.getDiscountProductIdNew()) && servicePackageBean.getDiscountProductIdNew().equals(productDetails.getProductId())) {
                                            servicePackageBean.setDiscountMoney(getRealPrice(productDetails));
                                            servicePackageBean.setCurrencySymbol(getSymbol(formattedPrice));
                                        }
                                    }
                                }
                            }
                            if (callback != null) {
                                Logger.i(TAG, "--->GooglePay--查询回调个数: 回调成功");
                                callback.onQuerySuccess(servicePackageBeans);
                            } else {
                                Logger.i(TAG, "--->GooglePay--查询回调为空");
                            }
                        } else {
                            if (callback != null) {
                                Logger.i(TAG, "--->GooglePay--查询回调个数: 回调失败");
                                callback.onQueryFailed("");
                            } else {
                                Logger.i(TAG, "--->GooglePay--查询回调为空");
                            }
                        }
                    }
                });

    }

    /**
     * Wraps one product-details query in an Observable that runs the query each time it is
     * subscribed to. An empty product list emits an empty list without calling the store. A
     * response other than OK also emits an empty list rather than an error, so the zip in the
     * callers always gets a value.
     */
    private Observable<List<ProductDetails>> queryDetails(List<QueryProductDetailsParams.Product> productList) {
        return Observable.create(new ObservableOnSubscribe<List<ProductDetails>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ProductDetails>> emitter) throws Exception {
                List<ProductDetails> emptyList = new ArrayList<>();
                if (productList.size() == 0) {
                    emitter.onNext(emptyList);
                    return;
                }

                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();
                billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        // Records the raw response before branching, so failed and empty queries
                        // are logged as well.
                        recordAction(billingResult, productDetailsList);
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Logger.i(TAG, "--->GooglePay--查询回调个数: " + productDetailsList.size());
                            emitter.onNext(productDetailsList);
                        } else {
                            Logger.i(TAG, "--->GooglePay--查询结果状态: " + billingResult.getResponseCode());
                            Logger.i(TAG, "--->GooglePay--查询结果消息: " + billingResult.getDebugMessage());
                            emitter.onNext(emptyList);
                        }
                    }
                });
            }
        });
    }

    /**
     * Records the query outcome as an event: the response text, the number of products, and a JSON
     * array of id, currency code, formatted price and price in micros. If both kinds of offer
     * exist, the first phase of the first subscription offer replaces the one-time values. Any
     * exception is printed and not passed on, so event logging cannot interrupt a price query.
     */
    private void recordAction(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        try {
            String billingResultStr = (billingResult != null) ? billingResult.toString() : "";
            int size = productDetailsList != null ? productDetailsList.size() : 0;
            BaseJSONArray jsonArray = new BaseJSONArray();
            if (productDetailsList != null && productDetailsList.size() > 0) {
                for (ProductDetails productDetail : productDetailsList) {
                    if (productDetail != null) {
                        BaseJSONObject jsonObject1 = new BaseJSONObject();
                        String priceCurrencyCode = "";
                        String formattedPrice = "";
                        long priceAmountMicros = 0;
                        if (productDetail.getOneTimePurchaseOfferDetails() != null) {
                            priceCurrencyCode = productDetail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                            formattedPrice = productDetail.getOneTimePurchaseOfferDetails().getFormattedPrice();
                            priceAmountMicros = productDetail.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                        }
                        List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = productDetail.getSubscriptionOfferDetails();
                        if (subscriptionOfferDetailsList != null && subscriptionOfferDetailsList.size() > 0) {
                            priceCurrencyCode = subscriptionOfferDetailsList.get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
                            formattedPrice = subscriptionOfferDetailsList.get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                            priceAmountMicros = subscriptionOfferDetailsList.get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
                        }
                        jsonObject1.put("id", productDetail.getProductId());
                        jsonObject1.put("currencyCode", priceCurrencyCode);
                        jsonObject1.put("formattedPrice", formattedPrice);
                        jsonObject1.put("priceAmountMicros", priceAmountMicros);
                        jsonArray.put(jsonObject1);
                    }
                }
            }
            EventRecorder.recordActionGetCloudStorageGoogleQuery(billingResultStr, size, jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats to two decimals with the default locale's separators, then normalizes the result the
     * same way dealFormattedPrice does. Example: a locale that prints "12,50" gives "12.50",
     * because a comma with no dot is treated as the decimal point.
     */
    public String formatPrice(BigDecimal price) {
        // 创建 DecimalFormat 对象，并设置格式为保留两位小数
        DecimalFormat df = new DecimalFormat("0.00");

        // 使用 format 方法来格式化为两位小数
        String realMoney = df.format(price);
        if (realMoney.contains(",") && realMoney.contains(".")) {
            return realMoney.replace(" ", "").replace(",", "");
        } else {
            return realMoney.replace(" ", "").replace(",", ".");
        }
    }

    /**
     * Returns the store's display price text and sets the currencyCode field as a side effect. A
     * one-time offer is read first, and the first subscription offer overrides it. A null product,
     * or one with neither offer, gives an empty string.
     */
    private String getFormattedPrice(ProductDetails productDetails) {
        String formattedPrice = "";
        if (productDetails == null) return formattedPrice;
        // 价格
        String priceCurrencyCodeTemp;
        String formattedPriceTemp;

        Logger.i(TAG, "--->GooglePay--" + "ProductId: ", productDetails.getProductId());
        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
            priceCurrencyCodeTemp = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
            formattedPriceTemp = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
            Logger.i(TAG, "--->GooglePay--" + "priceCurrencyCode1: ", priceCurrencyCodeTemp);
            Logger.i(TAG, "--->GooglePay--" + "formattedPrice1: ", formattedPriceTemp);
            currencyCode = priceCurrencyCodeTemp;
            formattedPrice = formattedPriceTemp;
        }
        List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = productDetails.getSubscriptionOfferDetails();
        if (subscriptionOfferDetailsList != null && subscriptionOfferDetailsList.size() > 0) {
            priceCurrencyCodeTemp = subscriptionOfferDetailsList.get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
            formattedPriceTemp = subscriptionOfferDetailsList.get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            // When the first pricing phase's text fails AppUtil.containNumber and a second phase
            // exists, the second phase's text is used instead.
            if (subscriptionOfferDetailsList.get(0).getPricingPhases().getPricingPhaseList().size() > 1 && !AppUtil.containNumber(formattedPriceTemp)) {
                formattedPriceTemp = subscriptionOfferDetailsList.get(0).getPricingPhases().getPricingPhaseList().get(1).getFormattedPrice();
            }
            Logger.i(TAG, "--->GooglePay--" + "priceCurrencyCode2: ", priceCurrencyCodeTemp);
            Logger.i(TAG, "--->GooglePay--" + "formattedPrice2: ", formattedPriceTemp);
            currencyCode = priceCurrencyCodeTemp;
            formattedPrice = formattedPriceTemp;
        }
        return formattedPrice;
    }

    /**
     * Converts store micros to an amount with two decimals, rounding up. Example: 4990000 gives
     * 4.99, and 1234567 gives 1.24. Subscription pricing overrides one-time pricing, and a zero
     * first phase falls through to the second phase. It returns null for a null product or a price
     * that is not positive.
     */
    private BigDecimal getRealPrice(ProductDetails productDetails) {
        long priceAmountMicros = 0;
        if (productDetails == null) return null;
        // 价格
        long priceAmountMicrosTemp;
        Logger.i(TAG, "--->GooglePay--" + "ProductId: ", productDetails.getProductId());
        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
            priceAmountMicrosTemp = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
            Logger.i(TAG, "--->GooglePay--" + "priceAmountMicros1: ", String.valueOf(priceAmountMicrosTemp));
            priceAmountMicros = priceAmountMicrosTemp;
        }
        List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = productDetails.getSubscriptionOfferDetails();
        if (subscriptionOfferDetailsList != null && subscriptionOfferDetailsList.size() > 0) {
            priceAmountMicrosTemp = subscriptionOfferDetailsList.get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
            if (priceAmountMicrosTemp == 0 && subscriptionOfferDetailsList.get(0).getPricingPhases().getPricingPhaseList().size() > 1) { // 首期免费时取下一阶段价格
                priceAmountMicrosTemp = subscriptionOfferDetailsList.get(0).getPricingPhases().getPricingPhaseList().get(1).getPriceAmountMicros();
            }
            Logger.i(TAG, "--->GooglePay--" + "priceAmountMicros2: ", String.valueOf(priceAmountMicrosTemp));
            priceAmountMicros = priceAmountMicrosTemp;
        }
        if (priceAmountMicros > 0) {
            // CEILING rounds up any remainder below a cent, so the amount is never lower than the
            // store's price.
            return new BigDecimal(priceAmountMicros).divide(new BigDecimal(1000000), 2, RoundingMode.CEILING);
        }
        return null;
    }

    /**
     * Normalizes price text. When both a comma and a dot appear, commas are taken as thousands
     * separators and dropped; otherwise commas become decimal points. Spaces are always removed.
     * Example: "1,299.00 $" gives "1299.00$", and "4,99 €" gives "4.99€".
     */
    private String dealFormattedPrice(String formattedPrice) {
        String dealFormattedPrice = formattedPrice;
        if (!TextUtils.isEmpty(formattedPrice)) {
            if (formattedPrice.contains(",") && formattedPrice.contains(".")) {
                dealFormattedPrice = formattedPrice.replace(" ", "").replace(",", "");
            } else {
                dealFormattedPrice = formattedPrice.replace(" ", "").replace(",", ".");
            }
        }
        return dealFormattedPrice;
    }

    /**
     * Returns the currency symbol by keeping every character of the normalized price that is not a
     * digit or a dot. Example: "US$4.99" gives "US$", and "4,99 €" gives "€". Input that is null,
     * empty or shorter than three characters gives "".
     */
    private String getSymbol(String formattedPrice) {
        String dealFormattedPrice = "";
        if (!TextUtils.isEmpty(formattedPrice)) {
            if (formattedPrice.length() >= 3) {
                dealFormattedPrice = dealFormattedPrice(formattedPrice);
                StringBuilder currencySymbol = new StringBuilder();
                for (int i = 0; i < dealFormattedPrice.length(); i++) {
                    char c = dealFormattedPrice.charAt(i);
                    if ((c < '0' || c > '9') && c != '.') {
                        currencySymbol.append(c);
                    }
                }
                return currencySymbol.toString();
            }
        }
        return "";
    }

    /**
     * The reverse of getSymbol: it keeps only digits and dots and parses them. Example: "US$4.99"
     * gives 4.99. Input shorter than three characters gives 0.00.
     */
    private BigDecimal getMoney(String formattedPrice) {
        String dealFormattedPrice;
        if (!TextUtils.isEmpty(formattedPrice)) {
            if (formattedPrice.length() >= 3) {
                dealFormattedPrice = dealFormattedPrice(formattedPrice);
                StringBuilder currencySymbol = new StringBuilder();
                for (int i = 0; i < dealFormattedPrice.length(); i++) {
                    char c = dealFormattedPrice.charAt(i);
                    if (((c >= '0' && c <= '9') || c == '.')) {
                        currencySymbol.append(c);
                    }
                }
                return new BigDecimal(currencySymbol.toString());
            }
        }
        return new BigDecimal("0.00");
    }

    // 启动支付
    private void launchBilling(Activity activity, ProductDetails productDetails) {
        // Captures the symbol and amount that createOrderImpl and createOrderImpl4G send later,
        // because the store's purchase callback does not carry them.
        currencySymbol = getSymbol(getFormattedPrice(productDetails));
        currencyPrice = getRealPrice(productDetails).toString();
        Logger.i(TAG, "--->GooglePay--" + "currencySymbol:", currencySymbol);
        List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = productDetails.getSubscriptionOfferDetails();
        String offerToken = "";
        // A subscription offer token is passed only for storage type 0 with a coupon and when
        // offers exist. Otherwise an empty token goes to the builder.
        if (productDetails.getSubscriptionOfferDetails() != null && subscriptionOfferDetailsList.size() > 0 && selectedStorageType == 0 && hasCoupon) {
            offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
        }
        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(offerToken)
                                .build()
                );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setIsOfferPersonalized(true)
                .build();
        Logger.i(TAG, "--->GooglePay--开始启动支付");
        // Calls getFormattedPrice again for the event text; this writes the same currencyCode
        // value as before.
        EventRecorder.recordActionPayCloudStorageOrder("google", productDetails.getProductId() + "--" + getFormattedPrice(productDetails), offerToken, "unkown");
        // Only a failure to show the store sheet would show up here. The purchase outcome arrives
        // later through purchasesUpdatedListener.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Logger.i(TAG, "--->GooglePay--启动成功");
        }
    }

    // 收集旧的订阅 token，点击购买后，更新订阅
    public String old_purchase_token = "";

    /**
     * Starts a subscription change that replaces the purchase identified by old_purchase_token,
     * using the first subscription offer's token. The product must therefore have subscription
     * offers, and old_purchase_token must be set before queryAndLaunch is called with isUpdate
     * true.
     */
    private void update(Activity activity, ProductDetails productDetails) {
        String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                        ImmutableList.of(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .setOfferToken(offerToken)
                                        .build()
                        ))
                .setSubscriptionUpdateParams(
                        BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                .setOldSkuPurchaseToken(old_purchase_token)
                                .setReplaceSkusProrationMode(5) // 立即替换
                                .build()
                )
                .build();
        // The outcome arrives through purchasesUpdatedListener, the same way as for a new
        // purchase.
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }
    /**
     * Lists owned subscriptions and quietly acknowledges any PURCHASED one not yet acknowledged.
     * It passes isQuery true so that no success or failure callback fires. A client that is not
     * ready is only logged, and the query is still sent.
     */
    public void queryPurchasesAsync() {
        if (!billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
        }
        getInstance().getBillingClient().queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (list != null && list.size() > 0) {
                        for (Purchase purchase : list) {
                            Logger.i(TAG, "--->GooglePay--查询交易--成功--" + "PurchaseState：" + purchase.getPurchaseState());
                            Logger.i(TAG, "--->GooglePay--查询交易--成功--" + "purchase：" + purchase.toString());
                            // PENDING and UNSPECIFIED_STATE purchases are left untouched; only
                            // completed purchases are acknowledged here.
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                // 已购买但未确认的订阅需要确认
                                if (!purchase.isAcknowledged()) {
                                    // Code 1001 makes a later success count as a normal payment
                                    // rather than a recovery, although callbacks are suppressed in
                                    // this pass in any case.
                                    handlePurchase(purchase, true, 1001);
                                }
                            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                                // 待处理状态
                            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                                // 没有对应状态
                            }
                        }
                    } else {
                        Logger.i(TAG, "--->GooglePay--查询交易--成功--" + "交易列表为空：");
                    }
                } else {
                    Logger.i(TAG, "--->GooglePay--查询交易失败：");
                }
            }
        });


    }

    /**
     * Asks the store for subscription purchase history through the shared client; the response
     * listener does nothing with the result.
     */
    public void queryPurchaseHistoryAsync() {
        getInstance().getBillingClient().queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build(), new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {

            }
        });
    }

    /**
     * Receiver for the purchase lifecycle. onPayFailed's step is 1 for a failed consume and 2 for
     * a failed acknowledge. onRecovered receives 1208 or 1209. onCreateOrderFailed receives the
     * backend's code and message.
     */
    public interface GooglePayCallback {
        void onPaySuccess();

        void onPayFailed(int step);

        void onCreateOrderFailed(int code, String error);

        void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list);

        void onRecovered(int code);
    }
}
