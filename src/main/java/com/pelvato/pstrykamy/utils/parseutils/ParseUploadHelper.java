/*
 * Uploads a photo order to a Parse backend as a fixed chain: the Order object is saved, then one
 * OrderPosition per product that has copies, then every photo with copies is turned into a JPEG
 * ParseFile and saved, and finally the order is marked transferComplete. Each step starts from the
 * previous step's SaveCallback, and outcomes are reported to the optional SendPictureCallBack.
 * Photo uploads move through a sliding window: saveImages dispatches a range of indexes,
 * ImageHelper hands each bitmap back through onLoad, and each finished upload widens the window by
 * one. Saving an address and calling the balance-subtracting cloud function are separate entry
 * points that share the same callback and event bus.
 */
package com.pelvato.pstrykamy.utils.parseutils;

import android.graphics.Bitmap;

import com.pelvato.pstrykamy.models.Order;
import com.pelvato.pstrykamy.models.OrderAddress;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.models.PhotoPrintProduct;
import com.pelvato.pstrykamy.models.Product;
import com.pelvato.pstrykamy.utils.CurrentUser;
import com.pelvato.pstrykamy.utils.ImageHelper;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.StringUtils;
import com.pelvato.pstrykamy.utils.callbacks.LoadImageCallBack;
import com.pelvato.pstrykamy.utils.callbacks.SendPictureCallBack;
import com.pelvato.pstrykamy.utils.eventbuses.ParseBus;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements LoadImageCallBack so that ImageHelper.getModifiedBitmap can return each prepared
 * bitmap (onLoad) or each failure (onLoadFail), together with the index and lastIndex flag it was
 * given.
 */
public class ParseUploadHelper implements LoadImageCallBack {

    /**
     * Both arrays are indexed by a photo's position in the traversal order shared by countAllPhoto
     * and saveImages, and prepareToSendPicture sizes them to allPhotoSize.
     */
    private Photo[] photosToSend;
    /**
     * An entry holds a file only between loadComplete and onPhotoFileSent, which sets it back to
     * null.
     */
    private ParseFile[] photoFiles;

    /**
     * These are parallel lists filled together in saveOrderPositions: the OrderPosition at
     * position i belongs to the product at position i, and loadComplete relies on this through
     * productsToSend.indexOf.
     */
    private List<ParseObject> orderPositionsToSend;
    private List<Product> productsToSend;

    private int allPhotoSize;
    /**
     * Counts photos whose save has finished, including ones the server rejected as duplicates;
     * reaching allPhotoSize triggers confirmOrderOnServer.
     */
    private int filesSent = 0;

    private SendPictureCallBack callBack;
    private Order currentOrder;

    /**
     * startUploadIndex is the next photo index to dispatch and endUploadIndex is the exclusive
     * bound; prepareToSendPicture replaces both initial values before any upload starts.
     */
    private int startUploadIndex = 0;
    private int endUploadIndex = 10 - 1;
    /**
     * True while a dispatch pass is running or its last photo has not yet loaded; saveImages does
     * nothing while it is set.
     */
    private boolean isUpdateRange = false;

    private ParseBus bus;


    public ParseUploadHelper() {
        bus = new ParseBus();
    }

    public ParseUploadHelper(SendPictureCallBack callBack) {
        this();
        this.callBack = callBack;
    }

    /**
     * Clears Parse's cached query results and drops the callback, so later async results are no
     * longer reported; saves that have already started are not cancelled here.
     */
    public void stopSendData() {
        ParseQuery.clearAllCachedResults();
        callBack = null;
    }

    public void commitOrderToServer(Order currentOrder) {
        filesSent = 0;
        this.currentOrder = currentOrder;


        //ADD ORDER TO SERVER
        ArrayList<Product> orderPositions = this.currentOrder.getOrderPositions();
        // numberOfAllPhotos is the sum of getTotalItemsCount over the order positions, which can
        // differ from allPhotoSize, the number of photo files uploaded later.
        int allPhotoCount = 0;
        for (int i = 0; i < orderPositions.size(); i++) {
            allPhotoCount += orderPositions.get(i).getTotalItemsCount();
        }

        // The discount value is parsed as an integer percentage, so "15" prices the order with
        // calculatePrice(15); a non-numeric value throws NumberFormatException here, before
        // anything is saved.
        if (PhotoOrderHelper.getInstance().getPercentageDiscount() != null)
            this.currentOrder.put("price", currentOrder.calculatePrice(Integer.parseInt(PhotoOrderHelper.getInstance().getPercentageDiscount().getValue())));
        else
            this.currentOrder.put("price", currentOrder.calculatePrice(0));
        this.currentOrder.put("currency", currentOrder.getCurrency());
        this.currentOrder.put("numberOfAllPhotos", allPhotoCount);
        this.currentOrder.put("address", currentOrder.getAddress());
        this.currentOrder.put("postageType", currentOrder.getPostageType());
        this.currentOrder.put("packagingType", currentOrder.getPackagingType());
        // Stays false until every photo is saved; confirmOrderOnServer sets it to true.
        this.currentOrder.put("transferComplete", false);
        this.currentOrder.put("user", ParseUser.getCurrentUser());
        this.currentOrder.put("orderStatus", 0);
        this.currentOrder.put(ParseConstants.VERSION, StringUtils.getDeviceInfo());
        this.currentOrder.saveInBackground(new SaveCallback() {

            @Override
            public void done(ParseException e) {
                if (e == null) {
                    saveOrderPositions();
                } else {
                    if (callBack != null) callBack.orderSubmitError(e.getMessage());
                }
            }
        });
    }


    /**
     * Runs only after the order save succeeds, because createWithoutData needs the order's
     * objectId.
     */
    private void saveOrderPositions() {

        //GENERATE ORDER POSITIONS
        orderPositionsToSend = new ArrayList<>();
        productsToSend = new ArrayList<>();

        for (Product item : currentOrder.getProducts()) {
            // Products with no copies get no position; countAllPhoto and saveImages skip them too,
            // so the product of every uploaded photo is in productsToSend.
            if (item.getCopiesModifier() > 0) {
                ParseObject newOrderPosition = ParseObject.create("OrderPosition");
                newOrderPosition.put("orderId", ParseObject.createWithoutData("Order", currentOrder.getObjectId()));

                if (item instanceof PhotoPrintProduct) {
                    newOrderPosition.put("photoFormat", ParseObject.createWithoutData("PhotoFormat", ((PhotoPrintProduct) item).getFormat().getObjectId()));
                    newOrderPosition.put("photoPaperType", ParseObject.createWithoutData("PhotoPaperType", ((PhotoPrintProduct) item).getPhotoPaperType().getObjectId()));
                }
                newOrderPosition.put("numberOfPhotos", item.getTotalItemsCount());
                newOrderPosition.put("isPromo", item.isPromo());
                newOrderPosition.put("type", item.getType());
                newOrderPosition.put("price", item.getSingleProductPrice());
                newOrderPosition.put("count", item.getCopiesModifier());
                orderPositionsToSend.add(newOrderPosition);
                productsToSend.add(item);
            }
        }


        // All positions are saved in one batch; a failure reports orderSubmitError and ends the
        // chain.
        ParseObject.saveAllInBackground(orderPositionsToSend, new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    // Photo preparation moves to a new thread, so bitmap loading does not run on
                    // the thread that delivers this callback.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            prepareToSendPicture();
                        }
                    }).start();


                } else {
                    if (callBack != null) callBack.orderSubmitError(e.getMessage());
                }
            }
        });

    }

    /**
     * Must use the same filters and order as saveImages, because this count sizes the arrays that
     * saveImages' counter indexes.
     */
    private int countAllPhoto() {
        int counter = 0;
        if (currentOrder != null) {
            for (Product item : currentOrder.getProducts()) {
                if (item.getCopiesModifier() > 0)
                    for (Photo photo : item.getPhotos())
                        if (photo.getNumberOfCopies(item) > 0)
                            counter++;
            }
        }
        return counter;
    }

    private void prepareToSendPicture() {

        // The window is [0, 4), so the first pass dispatches up to four photos.
        startUploadIndex = 0;
        endUploadIndex = 5 - 1;

        allPhotoSize = countAllPhoto();
        photosToSend = new Photo[allPhotoSize];
        photoFiles = new ParseFile[allPhotoSize];
        saveImages();
    }

    // Sends the photos whose index lies in the current upload window [startUploadIndex, endUploadIndex)
    private void saveImages() {
        // Trace with 10 photos: the first pass walks counters 0 to 3, raising startUploadIndex to
        // 4 in step with counter, and flags counter 3 as lastIndex because 3 + 1 >= 4. Counter 4
        // fails the bound and is left for a later pass.
        if (!isUpdateRange && startUploadIndex != allPhotoSize) {
            isUpdateRange = true;
            int counter = 0;
            for (Product item : currentOrder.getProducts()) {
                if (item.getCopiesModifier() > 0) {
                    for (Photo photo : item.getPhotos()) {
                        if (photo.getNumberOfCopies(item) > 0) {

                            if (counter >= startUploadIndex && counter < endUploadIndex) {
                                // startUploadIndex rises with each dispatched photo, so the next
                                // counter still meets counter >= startUploadIndex and the pass
                                // stays contiguous.
                                startUploadIndex++;
                                Photo newPhotoToSend = photo.copy();
                                newPhotoToSend.put("numberOfCopies", newPhotoToSend.getNumberOfCopies(item));
                                newPhotoToSend.put("order", currentOrder);
                                newPhotoToSend.put("hasFrame", newPhotoToSend.hasFrame(item));
                                if (newPhotoToSend.hasFrame(item))
                                    newPhotoToSend.put("frame", newPhotoToSend.getFramePointer(item));
                                preparePFFromFile(newPhotoToSend, item, counter, counter + 1 >= endUploadIndex);
                            }
                            counter++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Synchronized because several save callbacks can finish concurrently. It counts the upload,
     * reports it, confirms the order once all photos are sent, then widens the window.
     */
    private synchronized void onPhotoFileSent(Photo photo, int index) {

        filesSent++;
        photoFiles[index] = null;

        if (callBack != null)
            callBack.photoSaved(photo, index, filesSent, allPhotoSize);

        if (filesSent >= allPhotoSize) {
            //start confirm order
            isUpdateRange = false;
            confirmOrderOnServer();


        }
        // This also runs after the last file; saveImages then returns at once because
        // startUploadIndex equals allPhotoSize.
        updateRange();
    }

    /**
     * Each finished upload raises the bound by one. If a pass is still loading, saveImages returns
     * early and the raises accumulate: two uploads finishing during the first pass take the bound
     * to 6, and the next call after the flag clears dispatches from 4 up to the bound then in
     * force.
     */
    private void updateRange() {
        endUploadIndex++;
        saveImages();
    }

    /**
     * Links the photo to its product's OrderPosition and stores it where ObjectFileSender and the
     * index-based callbacks find it.
     */
    private void prepareSinglePhoto(Photo photo, ParseObject orderPosition, int index) {
        photo.put("orderPosition", ParseObject.createWithoutData("OrderPosition", orderPosition.getObjectId()));
        photo.put("skip_beforeSave", false);
        photosToSend[index] = photo;
    }

    /**
     * This is the last step; its errors go to orderConfirmedError, not to the orderSubmitError
     * used for the earlier saves.
     */
    private void confirmOrderOnServer() {
        currentOrder.put("transferComplete", true);
        currentOrder.saveInBackground(new SaveCallback() {

            @Override
            public void done(ParseException e) {
                if (e == null) {
                    if (callBack != null) callBack.orderConfirmed();
                } else {
                    if (callBack != null) callBack.orderConfirmedError(e.getMessage());
                }
            }
        });
    }

    /**
     * The bitmap arrives asynchronously in onLoad or onLoadFail with the same index and lastIndex.
     */
    private void preparePFFromFile(final Photo photo, Product product, final int index, final boolean lastIndex) {
        ImageHelper.getModifiedBitmap(product, photo, index, lastIndex, this);
    }

    @Override
    public void onLoad(Bitmap bitmap, Product product, Photo photo, int index, boolean lastIndex) {
        final ParseFile pf;
        String fileName = "File-";

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The JPEG uses quality 100; the bitmap is recycled only after compress has written its
        // pixels into the stream.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        // For a print product with height 15, width 10 and paper name "Glossy Paper", the name
        // becomes File-15x10_Glossy_Paper.jpg after the replacements below; any other product
        // keeps just File-.
        if (product instanceof PhotoPrintProduct) {
            fileName += ((PhotoPrintProduct) product).getFormat().getHeight() + "x" + ((PhotoPrintProduct) product).getFormat().getWidth() + "_" + ((PhotoPrintProduct) product).getPhotoPaperType().getName() + ".jpg";
        }
        fileName = fileName.replace(" ", "_");
        fileName = Misc.deletePolishCharacters(fileName);

        pf = new ParseFile(fileName, stream.toByteArray());

        bitmap.recycle();
        try {
            // Closing a ByteArrayOutputStream has no effect on its buffer, so the bytes already
            // passed to the ParseFile are unchanged.
            stream.close();
        } catch(Exception e) {
            e.printStackTrace();
        }

        loadComplete(pf, index, photo, product, lastIndex);
    }

    @Override
    public void onLoadFail(Photo photo, Product product, int index) {
        // This retries loading the same photo, with no limit on attempts. While a pass waits for
        // its last photo, startUploadIndex stays one past that photo, so the retry keeps its flag.
        preparePFFromFile(photo, product, index, index + 1 == startUploadIndex);
    }

    /**
     * The order position is found by productsToSend.indexOf(product), so product must equal the
     * object collected in saveOrderPositions.
     */
    private void loadComplete(ParseFile pf, int index, Photo photo, Product product, boolean lastIndex) {

        photoFiles[index] = pf;
        prepareSinglePhoto(photo, orderPositionsToSend.get(productsToSend.indexOf(product)), index);
        new ObjectFileSender(pf, photosToSend[index], index).saveInBackground();
        // Progress is reported as soon as the save is queued; completion arrives later through
        // onPhotoFileSent.
        if (callBack != null)
            callBack.photoProgress(index, 1);

        // Clearing the flag only when the pass's last photo has loaded lets the next
        // onPhotoFileSent start a new pass.
        if (lastIndex) {
            isUpdateRange = false;
        }
    }

    /**
     * Wraps one photo save so that it can resubmit itself with the same file and index.
     */
    private class ObjectFileSender {
        Photo photo;
        ParseFile file;
        int index;

        ObjectFileSender(ParseFile file, Photo photo, int index) {
            this.file = file;
            this.photo = photo;
            this.index = index;
        }

        void saveInBackground() {
            photo.put("skip_beforeSave", false);
            photo.put("file", file);
            photo.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        onPhotoFileSent(photo, index);
                    } else {
                        // A duplicate-photo rejection counts as sent, so filesSent can still reach
                        // allPhotoSize; any other error retries the same save with no limit on
                        // attempts.
                        if (e.getMessage().equalsIgnoreCase("Tried to duplicate photo"))
                            onPhotoFileSent(photo, index);
                        else
                            saveInBackground();
                    }
                }
            });
        }
    }


    /**
     * With a logged-in user, the address is saved first and added to currentUser only on success;
     * otherwise it is added locally at once.
     */
    public void saveAddress(final CurrentUser currentUser, final OrderAddress address) {

        if (ParseUser.getCurrentUser() != null) {
            address.put("user", ParseUser.getCurrentUser());
            address.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        EventBus.getDefault().post(bus.new AddressSavedEvent());
                        currentUser.addAddress(address);
                        // AddressesReadyEvent is posted only on this path, not in the local-only
                        // branch below.
                        EventBus.getDefault().post(new UserBus.AddressesReadyEvent());
                    } else {
                        e.printStackTrace();
                        EventBus.getDefault().post(bus.new AddressSaveFailureEvent());
                    }
                }
            });
        } else {
            //no logged-in user => the address is only kept locally
            currentUser.addAddress(address);
            EventBus.getDefault().post(bus.new AddressSavedEvent());
        }
    }

    /**
     * Asks the subtractBalance cloud function to charge amount for orderId. The current percentage
     * discount's id is sent only when a discount is set, and the result is reported through the
     * callback.
     */
    public void subtractBalance(String orderId, int amount, String currencyCode) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("amount", amount);
        params.put("orderId", orderId);
        params.put("currencyCode", currencyCode);

        if (PhotoOrderHelper.getInstance().getPercentageDiscount() != null)
            params.put("discountId", PhotoOrderHelper.getInstance().getPercentageDiscount().getId());

        ParseCloud.callFunctionInBackground("subtractBalance", params, new FunctionCallback<String>() {
            @Override
            public void done(String response, ParseException exception) {
                if (exception == null) {
                    if (callBack != null)
                        callBack.subtractBalanceSuccess();
                } else {
                    if (callBack != null)
                        callBack.subtractBalanceError(exception.getMessage());
                    exception.printStackTrace();
                }
            }
        });
    }
}
