/*
 * Loads an emblem bitmap into an ImageView at a size fitted to a layout, with a memory cache keyed
 * by Integer and the decoding done in an AsyncTask. loadEmblem checks the cache first. On a miss
 * it cancels any task already bound to the view for a different key. It then installs an
 * AsyncDrawable that weakly points at a new EmblemWorkerTask and runs the task. The task masks the
 * shared emblemImage through ImageHelper, scales the result, stores it in the cache and, if the
 * view still holds that task's drawable, shows it through setBitmap, which also sizes and pads the
 * view.
 */
package com.pelvato.pstrykamy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public class EmblemHelper {

    /**
     * Bitmap cache measured in kilobytes; both the limit and each entry's cost are set in
     * initLruCache.
     */
    private LruCache<Integer, Bitmap> lruCache;
    /**
     * The same reference is handed to ImageHelper by every worker task.
     */
    private Bitmap emblemImage;
    private Context context;

    public EmblemHelper(Context context, Bitmap emblemImage)
    {
        this.context = context;
        this.emblemImage = emblemImage;
        initLruCache();
    }
    private void initLruCache()
    {
        // Heap limit in kilobytes, so the cache limit uses the same unit as sizeOf. Example: a 256
        // MB max heap gives 262144 KB and a cache of 32768 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        lruCache = new LruCache<Integer, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(Integer key, Bitmap bitmap) {
                // Each entry costs its byte count in kilobytes, rounded down. Example: a 400x300
                // ARGB_8888 bitmap holds 480000 bytes and counts as 468.
                return bitmap.getByteCount() / 1024;
            }
        };
    }
    public void addBitmapToMemoryCache(Integer key, Bitmap bitmap) {
        // Keeps the first bitmap stored for a key, so a later bitmap for the same key is dropped.
        // The lookup also marks the entry as recently used.
        if (getBitmapFromMemCache(key) == null) {
            lruCache.put(key, bitmap);
        }
    }
    public Bitmap getBitmapFromMemCache(Integer key) {
        return lruCache.get(key);
    }



    public void  loadEmblem(final ImageView imageView, final Integer... params)
    {
        // params[0] is the cache key. The whole array goes to the task unchanged and must hold the
        // seven values read in doInBackground.
        Integer key = params[0];

        final Bitmap  emblemBitmap =getBitmapFromMemCache(key);;


        if (emblemBitmap == null) {
            // Returns false when a task for this same key is already bound to the view, so no
            // second task starts.
            if (cancelPotentialWork(key, imageView)) {
                final EmblemWorkerTask task = new EmblemWorkerTask(imageView);
                final AsyncDrawable asyncDrawable =
                        new AsyncDrawable(task);
                // The placeholder drawable is what links the view to its task; cancelPotentialWork
                // and onPostExecute both find the task through it.
                imageView.setImageDrawable(asyncDrawable);
                task.execute(params);
            }
        }
        else
        {
           setBitmap(imageView,emblemBitmap);


        }
    }
    /**
     * Compares the key wanted now with the key of the task bound to the view. Example: the bound
     * task has key 3 and data is 5, so that task is cancelled and true is returned; with data 3 it
     * returns false. A bound task whose key is still null, because doInBackground has not begun,
     * is cancelled too.
     */
    public static boolean cancelPotentialWork(Integer data, ImageView imageView) {
        final EmblemWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final Integer bitmapData = bitmapWorkerTask.getKey();
            // If bitmapData is not yet set or it differs from the new data
            if (bitmapData == null || !data.equals(bitmapData)) {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was
        // canceled
        return true;
    }
    /**
     * Returns null for a null view, for any drawable other than AsyncDrawable, or when the task
     * has already been garbage collected.
     */
    private static EmblemWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable downloadedDrawable = (AsyncDrawable) drawable;
                return downloadedDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }
    /**
     * Placeholder drawable with no bitmap. It holds only a weak link to the task loading the
     * view's real image, so the drawable does not keep the task alive.
     */
    static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<EmblemWorkerTask> bitmapWorkerTaskReference;
        public AsyncDrawable(EmblemWorkerTask bitmapWorkerTask) {

            bitmapWorkerTaskReference =
                    new WeakReference<EmblemWorkerTask>(bitmapWorkerTask);
        }
        public EmblemWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }


    /**
     * Sizes the view's layout to the bitmap's pixel width and height before making it visible.
     */
    private void setBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        updateEmblemLayout(imageView, bitmap.getWidth(), bitmap.getHeight());
        imageView.setVisibility(View.VISIBLE);

    }

    /**
     * Inner, non-static class, so it can use the helper's context, emblemImage and cache.
     */
    class EmblemWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * Weak, so a pending task does not keep a view alive.
         */
        private final WeakReference<ImageView> imageViewReference;
        /**
         * Set only once doInBackground starts, so a queued task reports null.
         */
        private Integer key = null;

        public EmblemWorkerTask(ImageView imageView) {
            imageViewReference = new WeakReference<ImageView>(imageView);
        }

        // Decode image in background.
        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Expected order of params: key, frame width, frame height, chosen emblem width,
            // chosen emblem height, then the emblem width and height for key zero.
            key = params[0];
            final int frameLayoutWidthTshirt = params[1];
            final int frameLayoutHeightTshirt = params[2];
            final int chosenEmblemWidth = params[3];
            final int chosenEmblemHeight = params[4];
            final int emblemSizeWidthKeyZero = params[5];
            final int emblemSizeHeightKeyZero = params[6];

            final Bitmap bitmap = ImageHelper.addMaskToBitmap(context, emblemImage,key,0,0);

            // Comparing the masked image's aspect ratio with the key-zero box's ratio decides
            // which side is fitted to the frame.
            final float emblemRatio = bitmap.getWidth()/(float)bitmap.getHeight();
            final float keyZeroRatio = emblemSizeWidthKeyZero/(float)emblemSizeHeightKeyZero;
            int emblemKeyWidth;
            int emblemKeyHeight;
            // Image wider than the key-zero box: width comes from the frame, and height follows
            // the image ratio. Example: frame width 600, key-zero width 200 and chosen width 400
            // give width 300; a ratio of 1.5 then gives height 200.
            if(emblemRatio>keyZeroRatio)
            {
                emblemKeyWidth = (int) (frameLayoutWidthTshirt*((emblemSizeWidthKeyZero/(float)chosenEmblemWidth))) ;
                emblemKeyHeight = (int) (emblemKeyWidth/emblemRatio);

            }
            else
            {
                // Otherwise the height comes from the frame height in the same way, and width
                // follows the ratio. Both int casts truncate toward zero.
                emblemKeyHeight = (int) (frameLayoutHeightTshirt*(emblemSizeHeightKeyZero/(float)chosenEmblemHeight));
                emblemKeyWidth = (int) (emblemKeyHeight*emblemRatio);

            }
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, emblemKeyWidth, emblemKeyHeight, false);
            // The masked bitmap is recycled after scaling; only the scaled one is cached and
            // returned.
            bitmap.recycle();
            // add bitmap to memory cache
            addBitmapToMemoryCache(key, scaledBitmap);

            return scaledBitmap;
        }

        // Once complete, see if ImageView is still around and set bitmap.
        @Override
        protected void onPostExecute(Bitmap bitmap) {

            // A cancelled task drops its result, so the view is not touched; the bitmap was
            // already put in the cache.
            if (isCancelled()) {
                bitmap = null;
            }
            final ImageView imageView = imageViewReference.get();
            if (bitmap != null) {
                final EmblemWorkerTask bitmapWorkerTask =
                        getBitmapWorkerTask(imageView);
                // Only the task still bound to the view may set its image, so a view reused for
                // another key keeps the newer image.
                if (this == bitmapWorkerTask) {
                    setBitmap(imageView,bitmap);

                }
            }
        }
        public Integer getKey() {
            return key;
        }
    }
    /**
     * The view's layout params must be RelativeLayout params. Left and right padding is 30 px, and
     * top and bottom padding scales by height over width in integer math. Example: 300x200 gives
     * 30*200/300 = 20.
     */
    public static void updateEmblemLayout(ImageView imageView, int width, int height)
    {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
        int marginBottom = 30*height/width;
        int marginHorizontal = 30;
        imageView.setPadding(marginHorizontal,marginBottom,marginHorizontal,marginBottom);

    }
}
