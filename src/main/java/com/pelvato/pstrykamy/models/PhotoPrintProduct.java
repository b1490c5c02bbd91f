/*
 * Models one photo-print order line: a list of photos printed in one format, on an optional paper
 * type, repeated copiesModifier times. Counts and prices are recomputed on each call by asking
 * every photo for its settings keyed by this product, so each photo in the list needs an entry
 * made through Photo.addToProduct(this). getSingleProductPhotosPrice (format price plus date and
 * frame options) and getSingleProductPhotoPaperPrice add up to getSingleProductPrice.
 * getTotalPrice multiplies that sum by copiesModifier. Bulk methods toggle or clear the frame and
 * date options on all photos at once.
 */
package com.pelvato.pstrykamy.models;

import com.google.gson.annotations.SerializedName;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;

import java.util.ArrayList;

public class PhotoPrintProduct extends Product {

    /**
     * Shared by all instances, and added per copy for each photo that has a date.
     */
    private static int dateUnitCost;

    public static int getDateUnitCost() {
        return dateUnitCost;
    }

    public static void setDateUnitCost(int dateUnitCost) {
        PhotoPrintProduct.dateUnitCost = dateUnitCost;
    }

    @SerializedName("photos")
    protected ArrayList<Photo> photos;

    @SerializedName("format")
    protected PhotoFormat format;

    @SerializedName("photoPaperType")
    protected PhotoPaperType photoPaperType;

    @SerializedName("name")
    protected String name;

    @SerializedName("price")
    protected int price;

    public PhotoPrintProduct() {
        super();
        this.photos = new ArrayList<>();
    }

    @Override
    public void setPrice(int price) {
        this.price = price;
    }

    public PhotoFormat getFormat() {
        return format;
    }

    public void setFormat(PhotoFormat format) {
        this.format = format;
    }

    public PhotoPaperType getPhotoPaperType() {
        return photoPaperType;
    }

    public void setPhotoPaperType(PhotoPaperType photoPaperType) {
        this.photoPaperType = photoPaperType;
    }

    @Override
    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    @Override
    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    /**
     * Compares the total copies already held, not the number of photos, with the format limit. For
     * example, with a limit of 10 and photos totaling 9 copies the photo is added, but at 10 it is
     * dropped without notice. The new photo's own copies are not counted in the check, and a null
     * format makes getLimit throw.
     */
    public void addPhoto(Photo photo) {
        if(getLimit() <= 0) {
            return;
        }

        if(getSingleProductItemsCount() < getLimit()) {
            photos.add(photo);
        }
    }

    public void removePhoto(Photo photo) {
        photos.remove(photo);
    }

    public void removePhoto(int index) {
        photos.remove(index);
    }

    @Override
    public int getSingleProductItemsCount() {
        int copies = 0;

        for (Photo photo : photos) {
            copies += photo.getNumberOfCopies(this);
        }

        return copies;
    }

    /**
     * Overwrites the price field with the sum over all photos of copies × (format unit price +
     * options). The options are the shared date cost and the photo's frame price, and both are
     * skipped when PhotoOrderHelper reports a discount. For example, unit price 100, date cost 20,
     * frame price 50 and 3 copies give 3 × 170 = 510, or 300 under a discount.
     */
    public int getSingleProductPhotosPrice() {
        price = 0;

        for (Photo photo : photos) {
            int optionsCost = 0;

            if(!PhotoOrderHelper.getInstance().isDiscount){
                if (photo.hasDate(this)) {
                    optionsCost += PhotoPrintProduct.getDateUnitCost();
                }

                if (photo.hasFrame(this)) {
                    optionsCost += photo.getFramePrice();
                }
            }

            price += photo.getNumberOfCopies(this) * (format.getUnitPrice() + optionsCost);
        }

        return price;
    }

    /**
     * Paper is charged per copy across all photos, and the cost is 0 when no paper type is set.
     */
    public int getSingleProductPhotoPaperPrice() {
        return photoPaperType != null ? getSingleProductItemsCount() * photoPaperType.getPrice() : 0;
    }

    @Override
    public int getSingleProductPrice() {
        return getSingleProductPhotosPrice() + getSingleProductPhotoPaperPrice();
    }

    /**
     * Both totals multiply the single-product figure by copiesModifier, so a modifier of 0 yields
     * 0.
     */
    @Override
    public int getTotalItemsCount() {
        return getSingleProductItemsCount() * copiesModifier;
    }

    @Override
    public int getTotalPrice() {
        return getSingleProductPrice() * copiesModifier;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns height x width, e.g. "15 x 10" for a format 15 high and 10 wide; with no format set
     * it returns an empty string.
     */
    public String getLabel() {
        String label = "";

        try {
            label = format.getHeight() + " x " + format.getWidth();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return label;
    }

    @Override
    public boolean isPromo() {
        return getFormat().isPromo();
    }

    public int getLimit() {
        return getFormat().getLimit();
    }

    /**
     * Fixed type code for photo prints; ShirtProductModel returns 0.
     */
    @Override
    public int getType() {
        return 100;
    }

    public int getHasFrameCount() {
        int hasFrameCount = 0;

        for (Photo photo : photos) {
            if(photo.hasFrame(this)) {
                hasFrameCount += 1;
            }
        }

        return hasFrameCount;
    }

    public int getHasDateCount() {
        int hasDateCount = 0;

        for (Photo photo : photos) {
            if(photo.hasDate(this)) {
                hasDateCount += 1;
            }
        }

        return hasDateCount;
    }

    /**
     * An empty list counts as having all frames, and the same holds for haveAllDates.
     */
    public boolean haveAllFrames() {
        for (Photo photo : photos) {
            if (!photo.hasFrame(this)) {
                return false;
            }
        }

        return true;
    }


    public boolean anyFrames() {
        for (Photo photo : photos) {
            if (photo.hasFrame(this)) {
                return true;
            }
        }

        return false;
    }

    public boolean haveAllDates() {
        for (Photo photo : photos) {
            if (!photo.hasDate(this)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Turns frames off for all photos when every photo already has one, and otherwise turns them
     * on for all. For example, with one of two photos framed, both end up framed with the given
     * price. The second loop sets each photo's frame price to price when it is framed, or to 0
     * when it is not.
     */
    public void reverseFrameInAll(int price) {
        boolean haveAll = haveAllFrames();

        for (Photo photo : photos) {
            photo.setFrame(this, !haveAll);
        }

        for (Photo photo : photos) {
            if (photo.hasFrame(this)){
                photo.setFramePrice(price);
            } else {
                photo.setFramePrice(0);
            }

            photo.setFrame(this, !haveAll);
        }
    }

    /**
     * Clears every frame setting, including setting the index to -1 and the per-product pointer to
     * null, so no frame cost remains.
     */
    public void removeFrameInAll() {
        for (Photo photo : photos) {
            photo.setFramePrice(0);
            photo.setFrameArrayId(-1);
            photo.setFrame(this, false);
            photo.setFramePointer(this, null);
        }
    }

    /**
     * Applies the same toggle rule as reverseFrameInAll to the date flag.
     */
    public void reverseDateInAll() {
        boolean haveAll = haveAllDates();

        for (Photo photo : photos) {
            photo.setDate(this, !haveAll);
        }
    }

    /**
     * Photo prints have no struck-through price: the total is always 0 and setPriceStriked ignores
     * its argument.
     */
    @Override
    public int getTotalPriceStriked() {
        return 0;
    }

    @Override
    public void setPriceStriked(int priceStriked) {

    }
}
