/*
 * Collects small value types, each carrying at most a few fields such as an index, an id, a
 * resource id, an album with its listener, or a checkout choice. Field-less classes carry meaning
 * by their type alone. Static nested classes are created directly. Those declared without static
 * are inner classes and need an enclosing instance, as in new MiscBus().new ProfileSaved(). The
 * three picked-event classes extend CheckoutDetailPickedEvent, so they share one field while
 * keeping distinct types.
 */
package com.pelvato.pstrykamy.utils.eventbuses;

import com.pelvato.pstrykamy.models.CheckoutDetail;
import com.pelvato.pstrykamy.models.PhotoFormat;
import com.pelvato.pstrykamy.models.Product;
import com.pelvato.pstrykamy.models.ShirtProductModel;
import com.pelvato.pstrykamy.models.SupportedCountry;
import com.pelvato.pstrykamy.utils.entities.Album;
import com.pelvato.pstrykamy.utils.entities.CheckoutCategory;
import com.pelvato.pstrykamy.utils.listeners.PhotoCountChangeListener;

public class MiscBus {

    public static class CountrySelected {

        /**
         * Holds the caller's SupportedCountry reference; no copy is made here.
         */
        private SupportedCountry supportedCountry;


        public CountrySelected(SupportedCountry supportedCountry) {
            this.supportedCountry = supportedCountry;
        }

        public SupportedCountry getSupportedCountry() {
            return supportedCountry;
        }

    }

    public static class SetItemEvent {
        /**
         * Carries an item index exactly as given; nothing here checks its range.
         */
        private int nextItem;

        public SetItemEvent(int nextItem) {
            this.nextItem = nextItem;
        }

        public int getNextItem() {
            return nextItem;
        }
    }

    public static class GoToPrivacyPolicyEvent {

    }

    public static class GoToTermsAndConditionsEvent {

    }


    public static class SearchFinished {
        /**
         * Public and reassignable, with no getter; receivers read the field directly.
         */
        public String target;

        public SearchFinished(String target) {
            this.target = target;
        }
    }

    public class PopAlbumToPhotoFormat {
    }

    public class TShirtDetails {
        /**
         * Copied in once. Because this is an inner class, building it needs a MiscBus instance.
         */
        int position;

        public TShirtDetails(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public class NormalAlbumRefreshSearch {
    }


    public class ProductCleared {
        /**
         * Holds the Product reference passed in; this class never changes it.
         */
        Product product;

        public ProductCleared(Product product) {
            this.product = product;
        }

        public Product getProduct() {
            return product;
        }
    }

    public static class ShowCupSellPreviewFragment {
        int position;
        ShirtProductModel data;

        /**
         * Each constructor fills one field and leaves the other at its default. An instance built
         * from a position has null data, and one built from data has position 0, so receivers must
         * check which of the two was set.
         */
        public ShowCupSellPreviewFragment(int position) {
            this.position = position;
        }

        public ShowCupSellPreviewFragment(ShirtProductModel data) {
            this.data = data;
        }

        public int getPosition() {
            return position;
        }

        public ShirtProductModel getData() {
            return data;
        }
    }

    public class RefreshPhotoFormatDiscount {
    }

    public class MorePromoPhotos {
    }

    public class RemovedSocialPhotos {
    }


    public static class GoToDiscountPrivacyPolicyEvent {

    }

    public static class ProceedWithOrder {
    }


    public static class DropboxLoadedFragment {
        /**
         * Public fields pair an album with a PhotoCountChangeListener. InstagramLoadedFragment and
         * AlbumItemClick have the same shape but are separate types, so a receiver of one will not
         * get the others.
         */
        public PhotoCountChangeListener photoCountChangeListener;
        public Album album;

        public DropboxLoadedFragment(Album album, PhotoCountChangeListener photoCountChangeListener) {
            this.photoCountChangeListener = photoCountChangeListener;
            this.album = album;
        }
    }

    public static class InstagramLoadedFragment {
        public PhotoCountChangeListener photoCountChangeListener;
        public Album album;

        public InstagramLoadedFragment(Album album, PhotoCountChangeListener photoCountChangeListener) {
            this.photoCountChangeListener = photoCountChangeListener;
            this.album = album;
        }
    }

    public static class ContinueShopping {
    }

    public static class ImageCropCanceled {
    }

    public static class ContinueShoppingCupSellFromCart {
    }

    public static class AlbumItemClick {
        public PhotoCountChangeListener photoCountChangeListener;
        public Album album;

        public AlbumItemClick(Album album, PhotoCountChangeListener photoCountChangeListener) {
            this.photoCountChangeListener = photoCountChangeListener;
            this.album = album;
        }
    }

    public static class AlbumItemClickProfile {
    }

    public class PermissionGranted {
    }

    public class ContinueShoppingPhotosFromCart {
    }

    public class FillFieldWithMissingAmount {
        /**
         * The amount is stored with no sign or range check. RechargeAccountBeforeSubmitOrder has
         * the same shape but is a separate type.
         */
        private int missingAmount;

        public FillFieldWithMissingAmount(int missingAmount) {
            this.missingAmount = missingAmount;
        }

        public int getMissingAmount() {
            return missingAmount;
        }
    }

    public class ProfileSaved {
    }

    public class RechargeAccountBeforeSubmitOrder {

        private int missingAmount;

        public RechargeAccountBeforeSubmitOrder(int missingAmount) {
            this.missingAmount = missingAmount;
        }

        public int getMissingAmount() {
            return missingAmount;
        }
    }

    public class ProfilePictureChosen {
    }

    public class ChangeProfilePicture {
    }

    public class HeaderImageLoaded {
    }

    public class GoToTShirtSize {
        /**
         * An int resource id taken as given; nothing here checks that it resolves.
         */
        private int headerResourceId;

        public GoToTShirtSize(int headerResourceId) {
            this.headerResourceId = headerResourceId;
        }

        public int getHeaderResourceId() {
            return headerResourceId;
        }
    }


    public class GoToTShirtPhotoSources {
    }

    public class GoToTShirtCrop {

    }

    public class GoToTShirtPattern {

    }

    public class GoToTShirtEmblem {

    }

    public static class PromoBannerFragment {
        private int fragmentId;

        public PromoBannerFragment(int fragmentId) {
            this.fragmentId = fragmentId;
        }

        public int getFragmentId() {
            return fragmentId;
        }
    }

    public static class PromoBannerWebView {
        /**
         * Stored as passed in; no address validation happens here.
         */
        private String url;

        public PromoBannerWebView(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }


    public static class GoToOrdersEvent {

    }

    public static class AlbumsReadyEvent {
    }


    public class GoToPhotoFormats {
    }

    public class PhotosValidatedEvent {
    }


    public static class ImageDataChangedEvent {

    }

    public static class RechargedFromProfile {

    }

    public static class RefreshTotalCostEvent {

    }

    public static class PhotoUploadEvent {

    }

    public static class ImageCroppedEvent {

    }

    /**
     * Declared before its superclass, which Java allows. It adds no members and differs from the
     * other two picked events only by its type.
     */
    public static class PhotoPaperTypePickedEvent extends CheckoutDetailPickedEvent {

    }

    public static class PackagingTypePickedEvent extends CheckoutDetailPickedEvent {

    }


    public static class PostageTypePickedEvent extends CheckoutDetailPickedEvent {

    }

    /**
     * There is no constructor that takes the detail, so getCheckoutDetail returns null until
     * setCheckoutDetail is called on the instance.
     */
    public static class CheckoutDetailPickedEvent {

        private CheckoutDetail checkoutDetail;


        public CheckoutDetail getCheckoutDetail() {
            return checkoutDetail;
        }

        public void setCheckoutDetail(CheckoutDetail checkoutDetail) {
            this.checkoutDetail = checkoutDetail;
        }
    }

    public static class OrderDetailsEvent {

        /**
         * Holds the caller's CheckoutCategory object itself, so later setPrice or setSelected
         * calls on it are visible through getCheckoutCategory.
         */
        private CheckoutCategory checkoutCategory;


        public OrderDetailsEvent(CheckoutCategory checkoutCategory) {
            this.checkoutCategory = checkoutCategory;
        }

        public CheckoutCategory getCheckoutCategory() {
            return checkoutCategory;
        }

    }

    public static class CheckoutPhotoFormatListEvent {


        /**
         * A product index as passed by the caller; no bounds check is done here.
         */
        private int productIndex;


        public CheckoutPhotoFormatListEvent(int productIndex) {
            this.productIndex = productIndex;
        }

        public int getProductIndex() {
            return this.productIndex;
        }

    }

    public static class CheckoutShipmentListEvent {


        private int id;


        public CheckoutShipmentListEvent(int id) {
            this.id = id;
        }

        public int getId() {
            return this.id;
        }

    }

    public static class GoToPaymentEvent {

    }


    public static class GoToCheckoutEvent {

    }

    public static class ProductCopiesCountChangeEvent {

    }

    public static class PhotoCountChangeEvent {

    }

    public static class ProductSelected {

        private int type;


        public ProductSelected(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }
    }

    public static class LoginUserBeforeCheckout {

    }

    public static class ContinueOrderRedirectionEvent {

    }

    public static class OldUserPopUpRedirectionEvent {

    }


    public static class FormatSelected {

        /**
         * Public and reassignable, with no getter.
         */
        public PhotoFormat format;


        public FormatSelected(PhotoFormat format) {
            this.format = format;

        }
    }

    public static class EditPhotoEvent {

        private int currentPhotoIndex;
        private int productPosition;

        /**
         * The arguments arrive as (productPosition, currentPhotoIndex), and getProductIndex
         * returns productPosition. Passing the two arguments in the wrong order silently swaps
         * what the two getters return.
         */
        public EditPhotoEvent(int productPosition, int currentPhotoIndex) {
            this.currentPhotoIndex = currentPhotoIndex;
            this.productPosition = productPosition;
        }

        public int getProductIndex() {
            return this.productPosition;
        }

        public int getCurrentPhotoIndex() {
            return this.currentPhotoIndex;
        }
    }

    /**
     * Inner, unlike the static events around it, so it needs an enclosing MiscBus instance.
     */
    public class SingleFrameClickEvent {
    }

    public static class GoToOrdersDetailsEvent {
    }

}
