/*
 * Keeps the single in-progress photo order for the app, together with the album lists used to fill
 * it. Screens first call prepareNewPosition to pick the PhotoPrintProduct for a format. Then
 * onPhotoClick and onSelectAllPhotosClick toggle photos in that current product and keep each
 * album's per-product selected count in step. validatePhotosAsync starts a PhotoPathLoader search;
 * when its SearchFinished event arrives, onEvent runs a background thread that removes photos
 * whose files are gone from both the order and the albums. submitOrder hands the Order to
 * UploadPicService, and orderSuccessfullySubmitted records the used address for a discounted
 * order.
 */
package com.pelvato.pstrykamy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.pelvato.pstrykamy.models.Order;
import com.pelvato.pstrykamy.models.OrderAddress;
import com.pelvato.pstrykamy.models.PackagingType;
import com.pelvato.pstrykamy.models.PercentageDiscount;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.models.PhotoFormat;
import com.pelvato.pstrykamy.models.PhotoPrintProduct;
import com.pelvato.pstrykamy.models.PostageType;
import com.pelvato.pstrykamy.models.Product;
import com.pelvato.pstrykamy.models.Promo15Address;
import com.pelvato.pstrykamy.models.parse.Currency;
import com.pelvato.pstrykamy.models.parse.ExchangeRate;
import com.pelvato.pstrykamy.upload.UploadPicService;
import com.pelvato.pstrykamy.utils.callbacks.ServiceCallBack;
import com.pelvato.pstrykamy.utils.entities.Album;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.parse.ParseUser;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoOrderHelper {

    /**
     * Set to true by every submitOrder call and never reset within this class.
     */
    public boolean refreshFormatsFlag = false;
    /**
     * Controls the address save in orderSuccessfullySubmitted; clearProduct sets it back to false.
     */
    public boolean isDiscount = false;
    /**
     * Item ceiling that isExceedingDiscountLimit compares against the order's total item count.
     */
    public static final int DISCOUNT_LIMIT = 10;

    private static PhotoOrderHelper instance;
    private ArrayList<Album> albumsList;
    private Product currentProduct;
    private Order order;
    /**
     * Index into getProducts(), not into getOrderPositions(); getEditableProduct reads it.
     */
    private int editableProductIndex;
    private Photo editablePhoto;
    /**
     * Kept between validatePhotosAsync and onEvent so that the background pass reads the same
     * loader's directories.
     */
    private PhotoPathLoader currentPathLoader;
    private ArrayList<String> validPhotos;

    private PercentageDiscount activeDiscount;

    /**
     * Lazily creates the shared helper with an empty Order on first use. Later calls return the
     * same object until clearInstance or clearOrderHelperState replaces it.
     */
    public static PhotoOrderHelper getInstance() {
        if (instance == null) {
            instance = new PhotoOrderHelper();
            instance.order = new Order();
        }
        return instance;
    }

    /**
     * The next getInstance call builds a fresh helper with an empty order.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Replaces the shared instance instead of resetting this object, so any reference already held
     * to the old helper still sees the old order, albums and discount.
     */
    public void clearOrderHelperState() {
        instance = new PhotoOrderHelper();
        instance.order = new Order();
    }

    public Order getOrder() {
        return this.order;
    }

    public void setOrder(final Order order) {
        this.order = order;
    }

    /**
     * Reuses the first PhotoPrintProduct whose format equals the given one, so this method never
     * adds a second position for a format it already finds. Otherwise it appends a new empty
     * position. Either way, the result becomes the current product that onPhotoClick edits.
     */
    public void prepareNewPosition(PhotoFormat format) {
        boolean positionFound = false;

        for (Product p : order.getOrderPositions()) {
            if (!(p instanceof PhotoPrintProduct)) {
                continue;
            }
            if (((PhotoPrintProduct) p).getFormat().equals(format)) {
                positionFound = true;
                currentProduct = p;
                break;
            }
        }
        if (positionFound == false) {
            PhotoPrintProduct product = new PhotoPrintProduct();
            product.setFormat(format);
            order.addOrderPosition(product);
            currentProduct = product;
        }
    }

    /**
     * Products other than PhotoPrintProduct are left untouched. The product must be among the
     * order's positions: otherwise indexOf gives -1 and set throws.
     */
    public void clearProduct(final Product product) {
        if (product instanceof PhotoPrintProduct) {
            PhotoFormat format = ((PhotoPrintProduct) product).getFormat();

            int productPosition = order.getOrderPositions().indexOf(product);
            final boolean removingCurrent = currentProduct == product;

            // The replacement keeps the same format and list index, so the position stays in place
            // but loses its photos and settings.
            final PhotoPrintProduct newProduct = new PhotoPrintProduct();
            newProduct.setFormat(format);

            if (removingCurrent) {
                currentProduct = newProduct;
            }
            order.getOrderPositions().set(productPosition, newProduct);
            order.refreshProducts();

            EventBus.getDefault().post(new MiscBus().new ProductCleared(newProduct));

            // Once no products remain, packaging, postage and address are dropped, so they must be
            // chosen again.
            if (order.getProducts().isEmpty()) {
                order.setPackagingType(null);
                order.setPostageType(null);
                order.setAddress(null);
            }
            isDiscount = false;
        }
    }

    public Product getCurrentProduct() {
        return currentProduct;
    }

    public void refreshProducts() {
        order.refreshProducts();
    }

    public ArrayList<Product> getProducts() {
        return order.getProducts();
    }

    public PackagingType getPackagingType() {
        return order.getPackagingType();
    }

    public boolean hasPackagingType() {
        return order.getPackagingType() != null;
    }

    public void setPackagingType(PackagingType packagingType) {
        order.setPackagingType(packagingType);
    }

    public PostageType getPostageType() {
        return order.getPostageType();
    }

    public boolean hasPostageType() {
        return order.getPostageType() != null;
    }

    public void setPostageType(PostageType postageType) {
        order.setPostageType(postageType);
    }

    public PercentageDiscount getPercentageDiscount() {
        return activeDiscount;
    }

    public void setPercentageDiscount(PercentageDiscount percentageDiscount) {
        activeDiscount = percentageDiscount;
    }

    public OrderAddress getAddress() {
        return order.getAddress();
    }

    public boolean hasAddress() {
        return order.getAddress() != null;
    }

    public void setAddress(OrderAddress address) {
        order.setAddress(address);
    }

    public void setCurrency(Currency currency) {
        order.setCurrency(currency);
    }

    public Currency getCurrency() {
        return order.getCurrency();
    }

    public ExchangeRate getExchangeRate() {
        return order.getExchangeRate();
    }

    public void setExchangeRate(ExchangeRate rate) {
        order.setExchangeRate(rate);
    }

    /**
     * Toggles the photo in the current product, which must be a PhotoPrintProduct; a null or other
     * product fails here. Deselecting resets the photo's copies for that product to 1 and deletes
     * a Dropbox photo's local file.
     */
    public void onPhotoClick(Album album, Photo photo) {
        PhotoPrintProduct product = (PhotoPrintProduct) getCurrentProduct();

        final int sizeBefore = product.getPhotos().size();
        if (product.getPhotos().contains(photo)) {
            if (photo.getType() == Photo.PHOTO_DROPBOX) {
                new File(photo.getPath()).delete();
            }

            product.removePhoto(photo);
            photo.setNumberOfCopies(getCurrentProduct(), 1);
        } else {
            product.addPhoto(photo);
        }

        photo.addToProduct(product);

        // Adjusts the album count by the actual size change: an album with 3 selected photos goes
        // to 4 after an add and to 2 after a removal.
        int sizeAfter = product.getPhotos().size();
        album.setNumberOfSelectedPhotos(product, album.getNumberOfSelectedPhotos(product) + sizeAfter - sizeBefore);
    }

    /**
     * Clicks only photos whose state differs from the wanted one. With selectAll true every photo
     * ends up selected, and with false every one ends up unselected. Each change goes through
     * onPhotoClick, so album counts stay correct.
     */
    public void onSelectAllPhotosClick(Album album, boolean selectAll) {
        for (Photo photo : album.getPhotosList()) {
            if (!getCurrentProduct().getPhotos().contains(photo) && selectAll ||
                    getCurrentProduct().getPhotos().contains(photo) && !selectAll) {
                onPhotoClick(album, photo);
            }
        }
    }

    /**
     * Clears album selections first, which needs prepareAlbumsList to have run so that albumsList
     * exists.
     */
    public void submitOrder(Activity activity, ServiceConnection activityConnection, ServiceCallBack callBack) {
        clearAlbumsSelection();

        // When no service is running, this branch only starts and binds it; the order and callback
        // are not passed to the service here.
        if (UploadPicService.getInstance() == null) {
            Intent intent = new Intent(activity, UploadPicService.class);

            activity.startService(intent);
            activity.bindService(intent, activityConnection, Context.BIND_AUTO_CREATE);
        } else {
            UploadPicService.getInstance().setCallBack(callBack);
            addOrder();
        }

        refreshFormatsFlag = true;
    }

    /**
     * Requires UploadPicService.getInstance() to be non-null.
     */
    public void addOrder() {
        UploadPicService.getInstance().addOrder(this.order);
    }

    public void resetOrder() {
        this.order = new Order();
    }

    /**
     * Initializes albumsList and validPhotos ArrayList's
     * and sends message that they are ready
     *
     * @param pathLoader to retrieve albums and photos
     */
    public void prepareAlbumsList(final PhotoPathLoader pathLoader) {
        // Clears existing lists instead of replacing them, so a list already returned by
        // getAlbumsList stays the same object.
        if (albumsList != null) {
            albumsList.clear();
        } else {
            albumsList = new ArrayList<>();
        }

        if (validPhotos != null) {
            validPhotos.clear();
        } else {
            validPhotos = new ArrayList<>();
        }

        // Needs the loader's directory search to have finished, because getDirectoriesList is null
        // before it runs. Each directory must yield at least one image, since get(0) throws on an
        // empty list.
        for (int i = 0; i < pathLoader.getDirectoriesList().size(); i++) {
            Album album = new Album(Photo.PHOTO_NORMAL);
            album.setPath(pathLoader.getDirectoriesList().get(i));

            ArrayList<String> photos = pathLoader.getImagesFromDirectory(album.getPath());

            album.setCoverPhotoPath(photos.get(0));
            album.setPhotosListFromPaths(photos, validPhotos);
            albumsList.add(album);
        }
        // Posted synchronously, after every album has been built.
        EventBus.getDefault().post(new MiscBus.AlbumsReadyEvent());
    }

    /**
     * EventBus throws when this helper is already registered; catching that lets a repeated call
     * still start a new search. The result arrives in onEvent, which EventBus finds by its name.
     */
    public void validatePhotosAsync(Activity activity) {
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        currentPathLoader = new PhotoPathLoader(activity);
        currentPathLoader.refreshValidPhotos();
    }

    /**
     * Only events whose target is this class's simple name are processed. However, unregistering
     * happens after any SearchFinished event, so each validatePhotosAsync call handles one search
     * result. The scan runs on a new thread because getValidPhotos lists and decodes every image
     * file.
     */
    public void onEvent(MiscBus.SearchFinished event) {
        if (event.target.equals(this.getClass().getSimpleName())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.e("Photo removal", "photo validation start");
                    ArrayList<String> validPhotos = currentPathLoader.getValidPhotos();

                    Log.e("Photo removal", "products: " + getOrderPositions().size());
                    // First pass: in each product, removes only normal photos whose path is no
                    // longer found. For every album that held such a photo, it also removes the
                    // photo and lowers that album's selected count for this product by one.
                    for (Product p : getOrderPositions()) {
                        Iterator<Photo> pIterator = p.getPhotos().iterator();
                        while (pIterator.hasNext()) {
                            Photo photo = pIterator.next();

                            Log.e("Photo removal", "checking: " + photo.getPath());

                            if (!validPhotos.contains(photo.getPath()) && photo.getType() == Photo.PHOTO_NORMAL) {
                                Log.e("Photo removal", "removing: " + photo.getPath());
                                pIterator.remove();

                                for (Album album : albumsList) {
                                    if (album.getPhotosList().contains(photo)) {
                                        album.getPhotosList().remove(photo);
                                        album.setNumberOfSelectedPhotos(p, album.getNumberOfSelectedPhotos(p) - 1);
                                    }
                                }
                            }
                        }
                    }

                    // Second pass: removes missing photos of any type from every album, including
                    // photos that were never in the order.
                    if (albumsList != null) {
                        for (Album album : albumsList) {
                            Iterator<Photo> pIterator = album.getPhotosList().iterator();
                            while (pIterator.hasNext()) {
                                Photo photo = pIterator.next();

                                if (!validPhotos.contains(photo.getPath())) {
                                    pIterator.remove();
                                }
                            }
                        }
                    }

                    // Posted from the worker thread after both passes finish.
                    EventBus.getDefault().post(new MiscBus().new PhotosValidatedEvent());
                }
            }).start();
        }
        EventBus.getDefault().unregister(this);
    }

    public ArrayList<Album> getAlbumsList() {
        return albumsList;
    }

    public ArrayList<Product> getOrderPositions() {
        return order.getOrderPositions();
    }

    /**
     * Parses the discount's "value" string as an int and passes it to Order.calculatePrice. A
     * non-numeric value throws NumberFormatException; with no discount, 0 is passed.
     */
    public int calculatePrice() {
        if (activeDiscount != null) {
            return order.calculatePrice(Integer.parseInt(activeDiscount.getString("value")));
        } else {
            return order.calculatePrice(0);
        }
    }

    public Product getEditableProduct() {
        return getProducts().get(editableProductIndex);
    }

    public void setEditableProduct(int position) {
        editableProductIndex = position;
    }

    public Photo getEditablePhoto() {
        return editablePhoto;
    }

    public void setEditablePhoto(Photo photo) {
        editablePhoto = photo;
    }

    /**
     * albumsList must already exist. Facebook albums are cleared only when that helper has them
     * loaded.
     */
    public void clearAlbumsSelection() {
        for (Album album : albumsList) {
            album.clearSelection();
        }

        if (FacebookHelper.getInstance().getFacebookAlbums() != null) {
            for (Album album : FacebookHelper.getInstance().getFacebookAlbums()) {
                album.clearSelection();
            }
        }
    }

    /**
     * A photo used by several products appears once per product.
     */
    public ArrayList<Photo> getAllPhotos() {
        ArrayList<Photo> photos = new ArrayList<>();
        for (Product product : getOrderPositions()) {
            Log.e(this.getClass().getSimpleName(), "size: " + product.getPhotos().size());
            photos.addAll(product.getPhotos());
        }
        return photos;
    }

    private boolean isOrderDataValid() {
        return (order.getAddress() != null && order.getPackagingType() != null && order.getPostageType() != null);
    }

    /**
     * Reads products from the shared instance rather than from this object. Only PhotoPrintProduct
     * entries need a paper type; other products pass.
     */
    private boolean areOrderPositionsValid() {
        for (Product product : PhotoOrderHelper.getInstance().getProducts()) {
            if (product instanceof PhotoPrintProduct) {
                if (((PhotoPrintProduct) product).getPhotoPaperType() == null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True only when address, packaging and postage are all set and every print product has a
     * paper type.
     */
    public boolean isOrderValid() {
        return isOrderDataValid() && areOrderPositionsValid();
    }

    public int getTotalItemsCount() {
        int count = 0;
        for (Product product : getOrderPositions()) {
            count += product.getTotalItemsCount();
        }
        return count;
    }

    /**
     * Loops over clones so that removing items doesn't break iteration. First drops positions
     * whose copies modifier is 0, then removes zero-copy photos from every product in the
     * snapshot, including positions just dropped.
     */
    public void clearOrder() {
        if (order != null) {
            ArrayList<Product> products = (ArrayList<Product>) order.getOrderPositions().clone();

            for (Product product : products) {
                if (product.getCopiesModifier() == 0) {
                    order.getOrderPositions().remove(product);
                }
            }

            for (Product product : products) {
                ArrayList<Photo> photos = (ArrayList<Photo>) product.getPhotos().clone();

                for (Photo photo : photos) {
                    if (photo.getNumberOfCopies(product) == 0) {
                        product.getPhotos().remove(photo);
                    }
                }
            }
        }
    }

    /**
     * Returns on the first photo of the given type in any position; false when there is none or no
     * order.
     */
    public boolean orderHasSocialPhotos(int photoType) {
        if (order != null) {
            for (Product product : order.getOrderPositions()) {
                for (Photo photo : product.getPhotos()) {
                    if (photo.getType() == photoType) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Removes photos of the given type from each position, iterating over a clone.
     * RemovedSocialPhotos is posted even when order is null.
     */
    public void deleteSocialPhotos(int photoType) {
        if (order != null) {
            for (Product product : order.getOrderPositions()) {
                ArrayList<Photo> photos = (ArrayList<Photo>) product.getPhotos().clone();

                for (Photo photo : photos) {
                    if (photo.getType() == photoType) {
                        product.getPhotos().remove(photo);
                    }
                }
            }
        }

        EventBus.getDefault().post(new MiscBus().new RemovedSocialPhotos());
    }

    /**
     * Runs only for a discounted order. Copies the order address into JSON, storing the last name
     * under "secondName", and saves it in the background as a Promo15Address for the current Parse
     * user. Needs an address and a logged-in user; a JSONException is only printed, and the save
     * is then skipped.
     */
    public void orderSuccessfullySubmitted() {
        if (isDiscount) {
            OrderAddress orderAddress = getAddress();

            Promo15Address promo15Address = new Promo15Address();
            JSONObject usedAddress = new JSONObject();
            try {
                usedAddress.put("objectId", orderAddress.getId());
                usedAddress.put("city", orderAddress.getCity());
                usedAddress.put("company", orderAddress.getCompany());
                usedAddress.put("country", orderAddress.getCountry());
                usedAddress.put("firstName", orderAddress.getFirstName());
                usedAddress.put("flatNumber", orderAddress.getFlatNumber());
                usedAddress.put("houseNumber", orderAddress.getHouseNumber());
                usedAddress.put("name", orderAddress.getName());
                usedAddress.put("phone", orderAddress.getPhone());
                usedAddress.put("secondName", orderAddress.getLastName());
                usedAddress.put("postCode", orderAddress.getPostCode());
                usedAddress.put("street", orderAddress.getStreet());

                promo15Address.setUsedAddress(usedAddress);
                promo15Address.setUserPointer(ParseUser.getCurrentUser().getObjectId());
                promo15Address.saveInBackground();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With 8 items in the order, adding 3 gives 11 > 10 and returns true; adding 2 gives exactly
     * 10 and returns false.
     */
    public boolean isExceedingDiscountLimit(int itemsToAdd) {
        return this.getTotalItemsCount() + itemsToAdd > DISCOUNT_LIMIT;
    }
}
