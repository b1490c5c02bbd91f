/*
 * Fetches the published Frame records from Parse that have no expiration date or one later than
 * now, downloads each record's landscape, portrait and square images, saves them as PNG files and
 * sorts the resulting models into three static lists by orientation. Records are handled one at a
 * time: saveNextImage starts a record's downloads, each finished, empty or failed download reports
 * to imageDone, and the next record starts when the current record's counter in pendingDownloads
 * reaches zero. The lists and counters are static and are changed under the class lock.
 * getFrameForFormat then picks the list matching a print product's format and a photo's
 * orientation, and it returns empty lists until getAllFrame has saved frames.
 */
package com.pelvato.pstrykamy.utils.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.pelvato.pstrykamy.models.Frame;
import com.pelvato.pstrykamy.models.FrameAppModel;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.models.PhotoPrintProduct;
import com.pelvato.pstrykamy.models.Product;
import com.pelvato.pstrykamy.utils.ImageHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FrameHelper {

    /**
     * Each list stays null until addUriToList saves the first frame of its orientation; the
     * getters cover the null case.
     */
    private static List<FrameAppModel> framesLandscape;
    private static List<FrameAppModel> framesPortrait;
    private static List<FrameAppModel> framesSquare;
    /**
     * getInstance creates this on first use; it holds no state of its own, since the frame lists
     * are static.
     */
    public static FrameHelper instance;
    /**
     * One pending-download counter per fetched Frame object, indexed like the query result list.
     * Downloads end on several threads, so it is read and changed only under the class lock.
     */
    public static int[] pendingDownloads;

    public FrameHelper() {
    }

    public static FrameHelper getInstance() {
        if (instance == null) {
            instance = new FrameHelper();
        }
        return instance;
    }

    /**
     * Once a landscape frame is saved, this returns the shared live list rather than a copy;
     * before that, each call gets a new empty list, which later saves never fill.
     */
    public List<FrameAppModel> getLandscapeBitmaps() {
        if (framesLandscape == null) {
            return new ArrayList<>();
        }
        return framesLandscape;
    }

    /**
     * Same rule as getLandscapeBitmaps, for frames saved with type 2.
     */
    public List<FrameAppModel> getPortraitBitmaps() {
        if (framesPortrait == null) {
            return new ArrayList<>();
        }
        return framesPortrait;
    }

    /**
     * Same rule as getLandscapeBitmaps, for frames saved with type 1 or any type other than 0 and
     * 2.
     */
    public List<FrameAppModel> getSquareBitmaps() {
        if (framesSquare == null) {
            return new ArrayList<>();
        }
        return framesSquare;
    }

    /**
     * Runs the query in the background and, when results arrive, walks them from position 0
     * through saveNextImage; frames saved by an earlier call stay in the lists and new ones are
     * appended.
     */
    public static void getAllFrame(final Context context) {
        ParseQuery queryNoExpirationDate = new ParseQuery("Frame");
        queryNoExpirationDate.whereEqualTo("published", true);
        queryNoExpirationDate.whereDoesNotExist("expirationDate");

        //filled and not expired
        ParseQuery queryExpirationDate = new ParseQuery("Frame");

        queryExpirationDate.whereEqualTo("published", true);
        // The cut-off is the device clock at the moment of the call, so a frame that expires later
        // that day still matches.
        queryExpirationDate.whereGreaterThan("expirationDate", new Date(Calendar.getInstance().getTimeInMillis()));

        List list = new ArrayList<>();
        list.add(queryNoExpirationDate);
        list.add(queryExpirationDate);

        // A record matches when either subquery does, and both subqueries require published to be
        // true.
        ParseQuery mainQuery = ParseQuery.or(list);

        mainQuery.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> list, ParseException e) {
                if (list != null) {
                    // Each call makes a new counter array with one slot per record; an empty
                    // result gives length 0, and saveNextImage(0) then returns at once.
                    pendingDownloads = new int[list.size()];
                    saveNextImage(context, list, 0);
                } else {
                    // On failure the list is null, and the lists keep whatever an earlier call
                    // saved.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts the downloads for the object at pos. For pos > 0 it goes on only when the previous
     * object's counter has reached 0. An object with three images makes three callbacks, and only
     * the last of them moves on; an object with none moves on at once. An out-of-range pos ends
     * the chain.
     */
    private static synchronized void saveNextImage(Context context, List<ParseObject> list, int pos) {
        if (pos > 0) {
            if (list != null && list.size() > pos) {
                if (pendingDownloads[pos - 1] > 0) {
                    return;
                }
            } else {
                return;
            }
        }
        if (list == null || list.size() <= pos) {
            return;
        }

        ParseObject frame = list.get(pos);
        // An orientation counts only when its file is set and its URL is longer than one
        // character. The counter goes up before the download starts, so a completion handled
        // through imageDone finds the image already counted.
        if (frame.get("frameLandscape") != null && ((ParseFile) frame.get("frameLandscape")).getUrl() != null && ((ParseFile) frame.get("frameLandscape")).getUrl().length() > 1) {
            pendingDownloads[pos]++;
            // Type 0 marks landscape; reading the price needs the cast to Frame, so each result
            // must be a Frame instance.
            FrameAppModel frameAppModel = getFrame(((ParseFile) frame.get("frameLandscape")).getUrl(), ((Frame) frame).getPrice(), 0, frame);
            // The file name joins the object id and the field name, e.g. id abc gives
            // abc_frameLandscape, so each record and orientation gets its own file.
            getImage(context, list, frameAppModel, frame.getObjectId() + "_" + "frameLandscape", pos);
        }
        if (frame.get("framePortrait") != null && ((ParseFile) frame.get("framePortrait")).getUrl() != null && ((ParseFile) frame.get("framePortrait")).getUrl().length() > 1) {
            pendingDownloads[pos]++;
            // Type 2 marks portrait.
            FrameAppModel frameAppModel = getFrame(((ParseFile) frame.get("framePortrait")).getUrl(), ((Frame) frame).getPrice(), 2, frame);
            getImage(context, list, frameAppModel, frame.getObjectId() + "_" + "framePortrait", pos);
        }
        if (frame.get("frameSquare") != null && ((ParseFile) frame.get("frameSquare")).getUrl() != null && ((ParseFile) frame.get("frameSquare")).getUrl().length() > 1) {
            pendingDownloads[pos]++;
            // Type 1 marks square.
            FrameAppModel frameAppModel = getFrame(((ParseFile) frame.get("frameSquare")).getUrl(), ((Frame) frame).getPrice(), 1, frame);
            getImage(context, list, frameAppModel, frame.getObjectId() + "_" + "frameSquare", pos);
        }
        // A record with no usable image moves on here, inside the same call, so a run of such
        // records nests one call per record.
        if (pendingDownloads[pos] == 0) {
            saveNextImage(context, list, pos + 1);
        }
    }

    /**
     * The path stays unset here; saveFileInThread fills it in after the PNG is written.
     */
    private static FrameAppModel getFrame(String url, int price, int type, ParseObject parseObject) {
        FrameAppModel frameAppModel = new FrameAppModel();
        frameAppModel.setPrice(price);
        frameAppModel.setUrl(url);
        frameAppModel.setType(type);
        frameAppModel.setParseFrame(parseObject);
        return frameAppModel;
    }

    /**
     * Loads the image as a Bitmap with no target view. A bitmap goes to a save thread; a null
     * result or a failure counts the image as done through imageDone without adding a model, so
     * the chain of records still moves on.
     */
    private static void getImage(final Context context, final List<ParseObject> list, final FrameAppModel data, final String fname, final int position) {


        // The loader is configured with defaults from the given context before every load.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        imageLoader.loadImage(data.getUrl(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        if (loadedImage != null && imageUri != null) {
                            saveFileInThread(context, list, fname, loadedImage, data, position);
                        } else {
                            imageDone(context, list, position);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        imageDone(context, list, position);
                    }

                });
    }

    /**
     * Counts one image of the object at position as finished and goes on to the next object once
     * all of its images are. Downloads and saves end on several threads, hence the class lock.
     */
    private static synchronized void imageDone(Context context, List<ParseObject> list, int position) {
        // The count drops first so saveNextImage sees the new value; if this record still has
        // images pending, it returns without starting the next record.
        pendingDownloads[position]--;
        saveNextImage(context, list, position + 1);
    }

    /**
     * Writes the PNG on a new thread for each image, then lists the model, then reports the image
     * done.
     */
    private static void saveFileInThread(final Context context, final List<ParseObject> list, final String fname, final Bitmap loadedImage, final FrameAppModel data, final int position) {

        Runnable runnable = new Runnable() {
            public void run() {
                data.setPath(ImageHelper.savePngBitmapToFileWithName(loadedImage, fname));
                // The model reaches its list only after its path is set.
                addUriToList(data);
                // This comes last, so the next record starts only after this image is saved and
                // listed.
                imageDone(context, list, position);

            }
        };

        Thread mythread = new Thread(runnable);
        mythread.start();
    }

    /**
     * Runs on the save threads while screens read the lists, so the lists copy on write.
     */
    private static synchronized void addUriToList(FrameAppModel frameAppModel) {
        // Type 0 goes to landscape, 2 to portrait, and every other value, 1 included, to square;
        // the default branch sits mid-switch but still takes only unlisted values.
        switch (frameAppModel.getType()) {
            case 0:
                if (framesLandscape == null) {
                    framesLandscape = new CopyOnWriteArrayList<>();
                }
                framesLandscape.add(frameAppModel);
                break;
            default:
                if (framesSquare == null) {
                    framesSquare = new CopyOnWriteArrayList<>();
                }
                framesSquare.add(frameAppModel);
                break;
            case 2:
                if (framesPortrait == null) {
                    framesPortrait = new CopyOnWriteArrayList<>();
                }
                framesPortrait.add(frameAppModel);
                break;
        }
    }

    /**
     * Non-print products get a new empty list; for print products calculateType chooses, and any
     * value other than 1 or 2 maps to landscape.
     */
    public static List<FrameAppModel> getFrameForFormat(Product product, Photo photo) {
        if (product instanceof PhotoPrintProduct) {
            switch (calculateType((PhotoPrintProduct) product, photo)) {
                case 1:
                    return getInstance().getSquareBitmaps();
                case 2:
                    return getInstance().getPortraitBitmaps();
                default:
                    return getInstance().getLandscapeBitmaps();
            }
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Square when height/width is strictly between 0.9 and 1.1, e.g. 10x10 gives 1.0. Otherwise
     * the photo decides: 15 wide by 10 high gives 0.67, so a vertical photo yields 2 and any other
     * yields 0. A zero width gives Infinity or NaN instead of throwing, which falls through to the
     * orientation check.
     */
    public static int calculateType(PhotoPrintProduct photoPrintProduct, Photo photo) {
        float ratio = (float) photoPrintProduct.getFormat().getHeight() / (float) photoPrintProduct.getFormat().getWidth();
        if (ratio > 0.9f && ratio < 1.1f) {
            return 1;

        } else if (photo.isVertical()) {
            return 2;
        } else {
            return 0;
        }
    }
}
