/*
 * Shows the checkout summary and drives the order to submission. refresh() rebuilds both row
 * lists, the recipient block and the total from the PhotoOrderHelper and ShirtOrderHelper
 * singletons; it runs at start and after every pick. Picks arrive as event-bus events. Each
 * handler stores the value on the matching helper, closes the picker and refreshes. The pay button
 * checks the order, then either posts a recharge request or submits it: shirts create a
 * transaction, photos post PhotoUploadEvent. The choice between the two flows is made each time by
 * whether the shirt cart holds any items.
 */
package com.pelvato.pstrykamy.fragments.checkout;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.adapters.CheckoutPhotoFormatListAdapter;
import com.pelvato.pstrykamy.adapters.CheckoutShipmentListAdapter;
import com.pelvato.pstrykamy.fragments.BaseFragment;
import com.pelvato.pstrykamy.fragments.address.AddressListFragment;
import com.pelvato.pstrykamy.fragments.payment.PaymentMethodsFragment;
import com.pelvato.pstrykamy.models.CheckoutDetail;
import com.pelvato.pstrykamy.models.OrderAddress;
import com.pelvato.pstrykamy.models.PackagingType;
import com.pelvato.pstrykamy.models.PhotoPaperType;
import com.pelvato.pstrykamy.models.PhotoPrintProduct;
import com.pelvato.pstrykamy.models.PostageType;
import com.pelvato.pstrykamy.models.Product;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtPostage;
import com.pelvato.pstrykamy.utils.CurrencyHelper;
import com.pelvato.pstrykamy.utils.FragmentIdHelper;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PaymentHelper;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.entities.CheckoutCategory;
import com.pelvato.pstrykamy.utils.eventbuses.CupSellBus;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;
import com.pelvato.pstrykamy.utils.parseutils.ParseRequestHelper;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;
import com.pelvato.pstrykamy.views.CheckoutRecipientDataItemLayout;
import com.pelvato.pstrykamy.views.ExpandableHeightListView;
import com.parse.ParseUser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Order summary of the cart (screen 45): recipient, postage and packaging rows, one paper row per
 * photo product, and the total. A row opens its picker on the tab's stack; the pick is stored on the
 * order when its event comes back. Shirts are kept by ShirtOrderHelper (CupSellOrderHelper is the
 * unused older cart), and take the recipient from PhotoOrderHelper's address like their order does.
 */
public class CheckoutFragment extends BaseFragment {

    @BindView(R.id.checkout_shipment_list)
    protected ExpandableHeightListView shipmentList;
    @BindView(R.id.checkout_photo_format_list)
    protected ExpandableHeightListView photoFormatList;
    @BindView(R.id.checkout_recipient_container)
    protected LinearLayout recipientContainer;
    @BindView(R.id.checkout_total_text)
    protected TextView totalText;

    /**
     * Both helpers are set in onFragmentReady, and every other method here assumes they are
     * already set.
     */
    private PhotoOrderHelper photoOrderHelper;
    private ShirtOrderHelper shirtOrderHelper;
    /**
     * These are the two adapters' backing lists. refresh() clears and refills them in place, so
     * the adapters keep the same list objects and notifyDataSetChanged is enough.
     */
    private ArrayList<CheckoutCategory> shipmentCategories = new ArrayList<>();
    private ArrayList<CheckoutCategory> photoFormatCategories = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_checkout;
    }

    @Override
    protected void onFragmentReady() {
        photoOrderHelper = PhotoOrderHelper.getInstance();
        shirtOrderHelper = ShirtOrderHelper.getInstance();
        shipmentList.setExpanded(true);
        photoFormatList.setExpanded(true);
        shipmentList.setAdapter(new CheckoutShipmentListAdapter(shipmentCategories,
                new ArrayList<>(Arrays.asList(R.color.main_orange, R.color.gray_dark))));
        photoFormatList.setAdapter(new CheckoutPhotoFormatListAdapter(photoFormatCategories));
        shipmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes shipmentCategories directly. The rows are recipient, then
                // postage, then packaging for photo orders only. The recipient row's id routes it
                // to the address list; any other row opens the detail picker for its own category.
                CheckoutCategory category = shipmentCategories.get(position);
                showOnTab(category.getId() == FragmentIdHelper.PICK_ADDRESS ? AddressListFragment.newInstance(true)
                        : CheckoutDetailsFragment.newInstance(category));
            }
        });
        photoFormatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The paper pick is stored on the editable product, so it must point at this row.
                photoOrderHelper.setEditableProduct(position);
                // Row i is product i, because refresh() adds exactly one row per product in
                // getProducts() order.
                showOnTab(CheckoutDetailsFragment.newInstance(photoFormatCategories.get(position)));
            }
        });
        // The balance is read again here, since a paid order or a top-up may have changed it.
        if (ParseUser.getCurrentUser() != null) {
            currentUser.getAccountBalance(getActivity(), "pln", false);
        }
        // Called after both adapters are set, since refresh() casts them to notify their lists.
        refresh();
    }

    /**
     * Evaluated on every call. If the shirt cart has any items, the whole screen is treated as a
     * shirt order, so the packaging and paper rows are left out even when the photo cart also has
     * items.
     */
    private boolean isShirtOrder() {
        return shirtOrderHelper.getTotalItemsCount() > 0;
    }

    /**
     * The picker is added, not replaced, so this fragment keeps its view. It therefore stays
     * registered on the bus, since it only unregisters in onDestroyView, and still receives the
     * pick events.
     */
    private void showOnTab(Fragment fragment) {
        // Added over this screen on the tab's own stack, like the tab's other screens, so Back
        // returns here.
        getFragmentManager().beginTransaction()
                .add(R.id.item_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Rebuilds everything from helper state, so it can be called after any change. For example,
     * with no address and no postage, both rows show their hint text, the postage price is empty,
     * and each row's last flag is false.
     */
    private void refresh() {
        OrderAddress address = photoOrderHelper.getAddress();
        shipmentCategories.clear();
        // The last argument is true only when a value has been picked; the postage, packaging and
        // paper rows follow the same rule.
        shipmentCategories.add(new CheckoutCategory(getString(R.string.checkout_recipient),
                address != null ? address.getName() : getString(R.string.pick_recipient_hint),
                "", null, FragmentIdHelper.PICK_ADDRESS, address != null));
        // Shirt orders take the postage from ShirtOrderHelper's shipping data, photo orders from
        // PhotoOrderHelper's postage type; both are CheckoutDetail, so one row builder serves
        // both.
        CheckoutDetail postage = isShirtOrder() ? shirtOrderHelper.getOrderShippingData() : photoOrderHelper.getPostageType();
        shipmentCategories.add(getShipmentCategory(R.string.checkout_postage, R.string.pick_postage_type_hint, postage, FragmentIdHelper.PICK_POSTAGE_TYPE));
        photoFormatCategories.clear();
        if (!isShirtOrder()) {
            shipmentCategories.add(getShipmentCategory(R.string.checkout_packaging, R.string.pick_packaging_type_hint,
                    photoOrderHelper.getPackagingType(), FragmentIdHelper.PICK_PACKAGING_TYPE));
            // The product list is refreshed before it is read, and the row order built from it is
            // the index the paper click handler later passes to setEditableProduct.
            photoOrderHelper.refreshProducts();
            for (Product product : photoOrderHelper.getProducts()) {
                // Every product from PhotoOrderHelper is cast to PhotoPrintProduct; any other
                // Product type would throw ClassCastException here.
                PhotoPrintProduct photoProduct = (PhotoPrintProduct) product;
                PhotoPaperType paperType = photoProduct.getPhotoPaperType();
                photoFormatCategories.add(new CheckoutCategory(photoProduct.getLabel(),
                        String.format(getString(R.string.items), photoProduct.getTotalItemsCount()),
                        CurrencyHelper.getPriceFormatted(photoProduct.getTotalPrice(), localeManager.getCurrency()),
                        photoProduct.getFormat(), FragmentIdHelper.PICK_PHOTO_PAPER_TYPE,
                        paperType != null ? paperType.getName() : getString(R.string.pick_paper_hint),
                        paperType != null));
            }
        }
        ((CheckoutShipmentListAdapter) shipmentList.getAdapter()).notifyDataSetChanged();
        ((CheckoutPhotoFormatListAdapter) photoFormatList.getAdapter()).notifyDataSetChanged();
        // Uses the address read at the top of this method, so the recipient block and the
        // recipient row always agree.
        showRecipient(address);
        // The total adds the photo price and the shirt price whatever isShirtOrder() returns, so
        // both carts count toward the shown amount.
        totalText.setText(String.format(getString(R.string.total_value), CurrencyHelper.getPriceFormatted(
                photoOrderHelper.calculatePrice() + shirtOrderHelper.getTotalPrice(), localeManager.getCurrency())));
    }

    /**
     * With a detail, the row shows its name and its extra price in the user's currency. Without
     * one, it shows the hint and an empty price, and its filled flag is false.
     */
    private CheckoutCategory getShipmentCategory(int label, int hint, CheckoutDetail detail, int id) {
        return new CheckoutCategory(getString(label),
                detail != null ? detail.getName() : getString(hint),
                detail != null ? CurrencyHelper.getAdditionalPriceFormatted(getContext(), detail.getPrice(), localeManager.getCurrency()) : "",
                null, id, detail != null);
    }

    private void showRecipient(OrderAddress address) {
        // Old views are removed first so repeated refreshes do not stack copies; a null address
        // leaves the container empty.
        recipientContainer.removeAllViews();
        if (address == null) {
            return;
        }
        CheckoutRecipientDataItemLayout recipient = new CheckoutRecipientDataItemLayout(getContext());
        recipient.setOrientation(LinearLayout.VERTICAL);
        // Example: street "Oak", house "5", flat "2" gives "Oak 5/2". With a null or empty flat it
        // gives "Oak 5", without the slash.
        String flat = address.getFlatNumber() != null && !address.getFlatNumber().isEmpty() ? "/" + address.getFlatNumber() : "";
        for (String line : new String[]{address.getName(),
                address.getStreet() + " " + address.getHouseNumber() + flat,
                address.getPostCode() + " " + address.getCity() + ", " + address.getCountry(),
                address.getPhone()}) {
            TextView lineText = new TextView(getContext());
            lineText.setText(line);
            recipient.addView(lineText);
        }
        recipientContainer.addView(recipient);
    }

    /**
     * For shirts, validity is the shirt cart's own check plus an address on PhotoOrderHelper;
     * photo orders leave the whole check to PhotoOrderHelper.
     */
    private boolean isOrderValid() {
        return isShirtOrder() ? shirtOrderHelper.isOrderValid() && photoOrderHelper.hasAddress()
                : photoOrderHelper.isOrderValid();
    }

    @OnClick(R.id.checkout_pay_button)
    public void onPayClick() {
        // An incomplete order only shows the missing-fields alert; nothing is submitted or
        // charged.
        if (!isOrderValid()) {
            Misc.showAlertDialog(getActivity(), Arrays.asList(getString(R.string.fill_missing_fields), getString(R.string.ok)),
                    false, false, null);
            return;
        }
        // A positive missing amount means the balance does not cover the order. The order is then
        // submitted only when a later ProceedWithOrder event arrives.
        int missingAmount = PaymentHelper.getMissingAmount(currentUser.getBalance());
        if (missingAmount > 0) {
            EventBus.getDefault().post(new MiscBus().new RechargeAccountBeforeSubmitOrder(missingAmount));
        } else {
            submitOrder();
        }
    }

    private void submitOrder() {
        if (isShirtOrder()) {
            // Hidden by the paid screen or by the failure handler below.
            Misc.showSpinner(getActivity(), true);
            shirtOrderHelper.createTransaction();
        } else {
            // Photo orders are only announced here; the upload itself is done by whoever handles
            // PhotoUploadEvent.
            EventBus.getDefault().post(new MiscBus.PhotoUploadEvent());
        }
    }

    /**
     * Pops the picker that showOnTab pushed, rebuilds the rows and total, then posts
     * RefreshTotalCostEvent so other listeners can update their totals.
     */
    private void onDetailPicked() {
        getFragmentManager().popBackStack();
        refresh();
        EventBus.getDefault().post(new MiscBus.RefreshTotalCostEvent());
    }

    public void onEvent(MiscBus.PostageTypePickedEvent event) {
        // One postage picker serves both carts. A ShirtPostage goes to the shirt helper, and any
        // other detail is cast to PostageType.
        if (event.getCheckoutDetail() instanceof ShirtPostage) {
            shirtOrderHelper.setOrderShippingData((ShirtPostage) event.getCheckoutDetail());
        } else {
            photoOrderHelper.setPostageType((PostageType) event.getCheckoutDetail());
        }
        onDetailPicked();
    }

    public void onEvent(MiscBus.PackagingTypePickedEvent event) {
        photoOrderHelper.setPackagingType((PackagingType) event.getCheckoutDetail());
        onDetailPicked();
    }

    public void onEvent(MiscBus.PhotoPaperTypePickedEvent event) {
        ((PhotoPrintProduct) photoOrderHelper.getEditableProduct()).setPhotoPaperType((PhotoPaperType) event.getCheckoutDetail());
        onDetailPicked();
    }

    public void onEvent(UserBus.AddressPickedEvent event) {
        // A promo order may go to an address only once; the check answers with AddressValidEvent.
        if (photoOrderHelper.isDiscount) {
            ParseRequestHelper.getInstance().checkIfAddressValid(getActivity(), currentUser.getAddresses(), event.getPosition());
        } else {
            takeAddress(event.getPosition());
        }
    }

    public void onEvent(UserBus.AddressValidEvent event) {
        // The position is used again to index currentUser.getAddresses(), so the list must not
        // change between the pick and the check's answer.
        takeAddress(event.getPosition());
    }

    private void takeAddress(int position) {
        // Stores the chosen address, closes the address list and rebuilds, so the recipient row
        // and block show it at once.
        photoOrderHelper.setAddress(currentUser.getAddresses().get(position));
        getFragmentManager().popBackStack();
        refresh();
    }

    public void onEvent(MiscBus.ProceedWithOrder event) {
        // MainActivity shows its spinner through the main looper after posting this, so the order
        // goes on after that.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Hides the spinner, drops PaymentMethodsFragment and everything above it from the
                // back stack, then submits. For shirts, submitOrder shows the spinner again.
                Misc.showSpinner(getActivity(), false);
                // POP_BACK_STACK_INCLUSIVE also removes the entry named by the tag, not just the
                // ones above it.
                getFragmentManager().popBackStack(PaymentMethodsFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                submitOrder();
            }
        });
    }

    public void onEvent(CupSellBus.CupSellOrderTransactionFailed event) {
        // Hides the spinner that submitOrder showed for shirts before showing the upload failure
        // alert.
        Misc.showSpinner(getActivity(), false);
        Misc.showAlertDialog(getActivity(), Arrays.asList(getString(R.string.upload_failure), getString(R.string.ok)),
                false, false, null);
    }
}
