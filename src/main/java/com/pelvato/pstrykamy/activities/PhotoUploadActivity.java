/*
 * Shows a grid of every photo in the order, with upload progress for each one, while the order is
 * submitted. onActivityReady builds one UploadItem per photo and asks PhotoOrderHelper to submit,
 * passing this activity and a ServiceConnection. When the upload service connects, the connection
 * makes this activity the service's callback, adds the order and unbinds. Progress and save
 * callbacks update the items and post adapter refreshes to the UI thread. uploadFinished clears
 * Parse's query cache and returns the reported result code.
 */
package com.pelvato.pstrykamy.activities;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.adapters.UploadGridAdapter;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.upload.UploadPicService;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.callbacks.ServiceCallBack;
import com.pelvato.pstrykamy.utils.entities.UploadItem;
import com.pelvato.pstrykamy.utils.listeners.InternetConnectivityBroadcastReceiver;
import com.pelvato.pstrykamy.views.SpacesItemDecoration;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class PhotoUploadActivity extends BaseActivity implements ServiceCallBack {

    /**
     * Public result codes, distinct from RESULT_OK (-1), RESULT_CANCELED (0) and RESULT_FIRST_USER
     * (1); uploadFinished passes on whatever code it receives.
     */
    public static final int RESULT_ORDER_SUBMIT_ERROR = 2;
    public static final int RESULT_SUBTRACT_BALANCE_ERROR = 3;

    @BindView(R.id.photo_upload_grid)
    protected RecyclerView photoUploadGrid;
    @BindView(R.id.photo_upload_count_indicator)
    protected TextView photoUploadCountIndicator;
    private ArrayList<UploadItem> uploadItems;
    /**
     * Photos saved so far; together with uploadItems.size() it gives the percentage shown.
     */
    private int itemsDoneCount = 0;
    private InternetConnectivityBroadcastReceiver connectivityBroadcastReceiver;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            UploadPicService.getInstance().setCallBack(PhotoUploadActivity.this);
            PhotoOrderHelper.getInstance().addOrder();
            // Callbacks reach this activity through UploadPicService.getInstance(), not through
            // the binder, so the binding is dropped straight away.
            unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected int getFragmentContainer() {
        // 0 because this screen hosts no fragments.
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_photo_upload;
    }

    @Override
    protected void onActivityReady() {
        prepareGrid();
        updateCountIndicator();

        // Created once here; registered in onResume and unregistered in onPause, so it receives
        // connectivity changes only while the screen is in the foreground.
        connectivityBroadcastReceiver = new InternetConnectivityBroadcastReceiver(this);

        PhotoOrderHelper.getInstance().submitOrder(this, connection, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(connectivityBroadcastReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(connectivityBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        List<String> message = new ArrayList<>();
        message.add(getString(R.string.upload_message));
        message.add(getString(R.string.ok));
        message.add(getString(R.string.upload_message_second));
        Misc.showAlertDialog(this, message, true, false, null);

    }

    private void prepareGrid() {
        ArrayList<Photo> items = PhotoOrderHelper.getInstance().getAllPhotos();
        uploadItems = new ArrayList<>();

        for (Photo item : items) {
            uploadItems.add(new UploadItem(item));
        }
        Log.e(getClass().getSimpleName(), "items size " + uploadItems.size());
        photoUploadGrid.setLayoutManager(new GridLayoutManager(this, 3));
        photoUploadGrid.addItemDecoration(new SpacesItemDecoration(1, 3));
        // No item animator, so frequent progress updates through notifyItemChanged cause no change
        // animations.
        photoUploadGrid.setItemAnimator(null);
        photoUploadGrid.setAdapter(new UploadGridAdapter(uploadItems));
    }

    @Override
    public void uploadFinished(int result) {
        clearParse();
        setResult(result, null);
        finish();
    }

    public static void clearParse() {
        ParseQuery.clearAllCachedResults();
    }

    @Override
    public void photoProgress(final int position, int progress) {
        uploadItems.get(position).setProgress(progress);
        runOnUiThread(new Runnable() {
            public void run() {
                photoUploadGrid.getAdapter().notifyItemChanged(position);
            }
        });
    }

    @Override
    public void photoSaved(Photo photo, final int position, int totalUploadedPicture, int allPictureToUpload) {
        UploadItem item = uploadItems.get(position);
        item.setProgress(100);
        item.setDone(true);
        itemsDoneCount++;

        runOnUiThread(new Runnable() {
            public void run() {
                updateCountIndicator();
                photoUploadGrid.getAdapter().notifyItemChanged(position);
            }
        });
    }

    private void updateCountIndicator() {
        // Integer division rounds down, so 2 of 3 saved shows 66.
        int percentage = (itemsDoneCount * 100) / uploadItems.size();
        photoUploadCountIndicator.setText(String.format(getString(R.string.uploaded_percentage_format),
                getString(R.string.uploaded_percentage), percentage));
    }
}
