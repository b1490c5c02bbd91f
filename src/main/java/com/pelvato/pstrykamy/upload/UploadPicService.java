/*
 * Runs as a bound Android service that uploads queued photo orders one at a time and reports
 * progress through a system notification and an optional ServiceCallBack. addOrder appends to the
 * queue and starts sending only when nothing is in flight. startSendData hands the head order to a
 * ParseUploadHelper, whose SendPictureCallBack drives the rest, and confirmation of the order
 * triggers the balance subtraction. On any error the head order is dropped, the helper is replaced
 * and the service stops itself. On final success the order is removed, temporary pictures are
 * deleted and the shared PhotoOrderHelper is reset. The orders list and the isServiceSending flag
 * are shared between addOrder and the callbacks.
 */
package com.pelvato.pstrykamy.upload;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.pelvato.pstrykamy.PicadoApplication;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.PhotoUploadActivity;
import com.pelvato.pstrykamy.models.Order;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.utils.ImageHelper;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.callbacks.SendPictureCallBack;
import com.pelvato.pstrykamy.utils.callbacks.ServiceCallBack;
import com.pelvato.pstrykamy.utils.locale.LocaleManager;
import com.pelvato.pstrykamy.utils.parseutils.ParseUploadHelper;

import java.util.ArrayList;

import javax.inject.Inject;

public class UploadPicService extends Service {

    /**
     * Last created instance, set in onCreate and returned by getInstance; it stays null until the
     * service has been created.
     */
    private static UploadPicService service;
    private final int NOTIFICATION_ID = 10;
    /**
     * Returned from onBind so clients in the same process can reach this instance through
     * LocalBinder.getService.
     */
    private final IBinder binder = new LocalBinder();
    @Inject
    protected LocaleManager localeManager;
    ServiceCallBack callBack;
    private ArrayList<Order> orders;
    /**
     * Created lazily in startSendData and replaced after every error, each time with a fresh
     * callback from newPictureCallback.
     */
    private ParseUploadHelper uploadHelper;
    /**
     * True while an order is being sent; addOrder checks it to avoid starting a second send, and
     * each terminal callback clears it.
     */
    private boolean isServiceSending;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotifyMgr;

    public UploadPicService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public UploadPicService getService() {
            return UploadPicService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is stored first, then injection fills localeManager, which orderConfirmed
        // and reinitializePhotoOrder read later.
        service = this;
        ((PicadoApplication) getApplication()).getComponent().inject(this);
    }

    public static UploadPicService getInstance() {
        return service;
    }

    public void setCallBack(ServiceCallBack callBack) {
        this.callBack = callBack;
    }

    private SendPictureCallBack newPictureCallback() {
        return new SendPictureCallBack() {
            @Override
            public void orderSubmitError(String errorMsg) {
                // The failed helper is stopped and swapped for a new one, so later sends do not go
                // through the helper that failed.
                uploadHelper.stopSendData();
                uploadHelper = new ParseUploadHelper(newPictureCallback());
                onErrorEvent();
                if (callBack != null)
                    callBack.uploadFinished(PhotoUploadActivity.RESULT_ORDER_SUBMIT_ERROR);
                isServiceSending = false;
            }

            @Override
            public void orderSubmitSuccess() {
                if (callBack != null)
                    callBack.uploadFinished(0);
                isServiceSending = false;
            }

            @Override
            public void orderConfirmed() {
                // The head of the queue is the order in flight; the charged amount comes from the
                // shared PhotoOrderHelper, not from the order itself.
                String orderObjectId = orders.get(0).getObjectId();
                int amount = PhotoOrderHelper.getInstance().calculatePrice();
                String currency = localeManager.getCurrency().getCode();
                uploadHelper.subtractBalance(orderObjectId, amount, currency);
            }

            @Override
            public void orderConfirmedError(String errorMsg) {
                uploadHelper.stopSendData();
                uploadHelper = new ParseUploadHelper(newPictureCallback());
                onErrorEvent();
                if (callBack != null)
                    callBack.uploadFinished(PhotoUploadActivity.RESULT_ORDER_SUBMIT_ERROR);
                isServiceSending = false;
            }

            @Override
            public void photoProgress(int position, int progress) {
                if (callBack != null)
                    callBack.photoProgress(position, progress);
            }

            @Override
            public void photoSaved(Photo photo, int position, int totalUploadedPicture, int allPictureToUpload) {
                // While photos remain, the bar is determinate, e.g. 3 of 5 gives progress 3 of max
                // 5 and text ending in 3/5...; after the last photo it turns indeterminate for the
                // finalizing step.
                if (totalUploadedPicture < allPictureToUpload)
                    showNotification(totalUploadedPicture, allPictureToUpload, getString(R.string.upload_pic_service_upload_in_progress) + totalUploadedPicture + "/" + allPictureToUpload + "...", false);
                else {
                    showNotification(0, 0, getString(R.string.upload_pic_service_upload_finalizing), true);
                }
                if (callBack != null) {
                    callBack.photoSaved(photo, position, totalUploadedPicture, allPictureToUpload);
                }
            }

            @Override
            public void subtractBalanceSuccess() {

                // The order leaves the queue here and in onErrorEvent; setting the progress max to
                // 0 removes the bar before the sent text is shown.
                orders.remove(0);
                ImageHelper.deleteTemporaryPicturesFolder();
                mBuilder.setProgress(0, 0, false);
                mBuilder.setContentText(getString(R.string.upload_pic_service_upload_sent));
                mNotifyMgr.notify(NOTIFICATION_ID, mBuilder.build());
                PhotoOrderHelper.getInstance().orderSuccessfullySubmitted();
                // Resetting the shared order and reloading currency and exchange rate from
                // LocaleManager prepares PhotoOrderHelper for the next order.
                reinitializePhotoOrder();
                if (callBack != null)
                    callBack.uploadFinished(Activity.RESULT_OK);
                isServiceSending = false;
            }

            @Override
            public void subtractBalanceError(String errorMsg) {
                uploadHelper.stopSendData();
                uploadHelper = new ParseUploadHelper(newPictureCallback());
                onErrorEvent();
                if (callBack != null)
                    callBack.uploadFinished(PhotoUploadActivity.RESULT_SUBTRACT_BALANCE_ERROR);
                isServiceSending = false;
            }
        };
    }

    private void reinitializePhotoOrder() {
        PhotoOrderHelper.getInstance().resetOrder();
        PhotoOrderHelper.getInstance().setCurrency(localeManager.getCurrency());
        PhotoOrderHelper.getInstance().setExchangeRate(localeManager.getExchangeRate());
    }


    /**
     * Shared error path: drops the head order if the queue is not empty, shows the error
     * notification and asks the system to stop the service.
     */
    private void onErrorEvent() {
        if (orders.size() > 0) {
            orders.remove(0);
        }
        showNotification(0, 0, getString(R.string.upload_pic_service_upload_error), false);
        stopSelf();
    }

    /**
     * Queues an order; only a call made while idle starts sending, and calls made during a send
     * just append.
     */
    public void addOrder(Order order) {
        if (this.orders == null)
            this.orders = new ArrayList<>();
        this.orders.add(order);
        if (!this.isServiceSending) {
            this.isServiceSending = true;
            this.startSendData();
        }
    }

    public void startSendData() {
        // With nothing queued, the flag is cleared and the service stops instead of calling the
        // helper.
        if (orders == null || orders.size() == 0) {
            isServiceSending = false;
            this.stopSelf();
        } else {
            if (uploadHelper == null)
                uploadHelper = new ParseUploadHelper(newPictureCallback());
            uploadHelper.commitOrderToServer(orders.get(0));
        }
    }

    /**
     * Builds the notification builder and manager on first use, then reposts under the fixed
     * NOTIFICATION_ID so each call replaces the previous notification; a max of 0 with
     * indeterminate false hides the bar.
     */
    public void showNotification(int currentProgress, int totalProgress, String text, boolean indeterminate) {
        if (mBuilder == null)
            mBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.mipmap.notif_icon)
                            .setContentTitle(getResources().getString(R.string.app_name));
        mBuilder.setContentText(text);
        mBuilder.setProgress(totalProgress, currentProgress, indeterminate);
        if (mNotifyMgr == null)
            mNotifyMgr =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
