/*
 * Shows the cart as an expandable list backed by the shirt order products, or by the photo order
 * products when there are no shirt products. The two buttons become EventBus events for continuing
 * shopping or checking out. updateLayout works out the empty overlay, header hint and bottom
 * filler from both order helpers, and most incoming events end in it or in notifyDataSetChanged on
 * the current adapter. When shirt or cup products are generated, a ShirtCartAdapter replaces the
 * adapter at the first product and is only notified after that, and a logged-in user's account
 * balance is requested. Photo checkout needs a logged-in user and at least ten items, with a
 * separate two-button dialog while a discount is active.
 */
package com.pelvato.pstrykamy.fragments.checkout;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.adapters.cart.CartAdapter;
import com.pelvato.pstrykamy.adapters.cart.PhotoCartAdapter;
import com.pelvato.pstrykamy.adapters.cart.ShirtCartAdapter;
import com.pelvato.pstrykamy.fragments.BaseFragment;
import com.pelvato.pstrykamy.models.Product;
import com.pelvato.pstrykamy.models.ShirtProductModel;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtPrices;
import com.pelvato.pstrykamy.utils.GlobalConstants;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.cupsell.CupSellOrderHelper;
import com.pelvato.pstrykamy.utils.eventbuses.CupSellBus;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.eventbuses.ShirtBus;
import com.pelvato.pstrykamy.utils.listeners.SimpleEventListener;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;
import com.parse.ParseUser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends BaseFragment {

    @BindView(R.id.orders_expandable_list_view)
    protected ExpandableListView ordersExpandableListView;
    @BindView(R.id.empty_cart_overlay)
    protected LinearLayout cartEmptyOverlay;
    @BindView(R.id.cart_main_hint)
    protected TextView topBarText;
    @BindView(R.id.cart_fill)
    protected RelativeLayout cartFill;
    /**
     * Replaced in initView and in the two product-generated handlers; the other handlers only
     * notify it.
     */
    private CartAdapter cartExpandableListAdapter;
    private PhotoOrderHelper photoOrderHelper;
    /**
     * The product list the current adapter was last built from.
     */
    private ArrayList<Product> productList;
    private ShirtOrderHelper shirtOrderHelper;

    public CartFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFragmentReady() {
        // Both helpers must be fetched before initView, which reads them.
        photoOrderHelper = PhotoOrderHelper.getInstance();
        shirtOrderHelper = ShirtOrderHelper.getInstance();
        initView();
    }

    private void initView() {
        // Shirt products take precedence: the photo list is used only when the shirt list is
        // empty.
        if (!shirtOrderHelper.getShirtOrderProducts().isEmpty()) {
            productList = ShirtOrderHelper.getInstance().getShirtOrderProducts();
            cartExpandableListAdapter = new ShirtCartAdapter(productList);
        } else {
            productList = PhotoOrderHelper.getInstance().getProducts();
            cartExpandableListAdapter = new PhotoCartAdapter(productList);
        }
        ordersExpandableListView.setAdapter(cartExpandableListAdapter);
        // Returning true consumes group taps, so groups are not expanded or collapsed by tapping.
        ordersExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });

        // Announces the product count change to subscribers before the layout is updated.
        EventBus.getDefault().post(new MiscBus.PhotoCountChangeEvent());
        updateLayout();
    }

    private void updateLayout() {
        // Photo products are refreshed before their emptiness is checked below.
        photoOrderHelper.refreshProducts();

        // The cart counts as empty only when both lists are empty; a null shirt list counts as
        // empty.
        if (photoOrderHelper.getProducts().isEmpty() && (shirtOrderHelper.getShirtOrderProducts() == null || shirtOrderHelper.getShirtOrderProducts().isEmpty())) {
            cartEmptyOverlay.setVisibility(View.VISIBLE);
        } else {
            cartEmptyOverlay.setVisibility(View.GONE);
        }

        if (shirtOrderHelper.getTotalItemsCount() > 0) {
            topBarText.setText(R.string.cart_main_hint_cupsell);
        } else {
            topBarText.setText(R.string.cart_main_hint);
        }

        topBarText.setText(shirtOrderHelper.getTotalItemsCount() > 0 ? R.string.cart_main_hint_cupsell : R.string.cart_main_hint);
        // The filler is visible with fewer than three groups: two groups show it, three hide it.
        cartFill.setVisibility(cartExpandableListAdapter.getGroupCount() >= 3 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_cart;
    }

    private void showPromptDialog() {
        List<String> promptMessages = new ArrayList<>();
        promptMessages.add(getString(R.string.cart_too_small_order));
        promptMessages.add(getString(R.string.ok));

        // The list holds the message and then the OK button label.
        Misc.showAlertDialog(getActivity(), promptMessages, false, false, null);
    }

    @OnClick({R.id.continue_shopping, R.id.button_go_to_product_selection})
    public void onContinueShoppingClick() {
        // Photos are checked first, then shirts, and only an empty cart falls back to plain
        // ContinueShopping.
        if (!photoOrderHelper.getProducts().isEmpty()) {
            EventBus.getDefault().post((new MiscBus()).new ContinueShoppingPhotosFromCart());
        } else if (ShirtOrderHelper.getInstance().getTotalItemsCount() > 0) {
            EventBus.getDefault().post(new MiscBus.ContinueShoppingCupSellFromCart());
        } else {
            EventBus.getDefault().post(new MiscBus.ContinueShopping());
        }
    }

    @OnClick(R.id.go_to_checkout)
    public void onGoToCheckoutClick() {
        // A cart that has any photo products follows the photo rules even if it also has shirts.
        if (!photoOrderHelper.getProducts().isEmpty()) {

            if (ParseUser.getCurrentUser() != null) {
                // Counted over the photo products, even when the shirt cart is the one shown.
                int totalItemsCount = 0;
                for (Product product : photoOrderHelper.getProducts()) {
                    totalItemsCount += product.getTotalItemsCount();
                }

                // With seven photos counted, the discount dialog reports 10 - 7 = 3 photos left.
                if (PhotoOrderHelper.getInstance().isDiscount && PhotoOrderHelper.getInstance().getTotalItemsCount() < 10) {
                    List<String> promptMessages = new ArrayList<>();
                    promptMessages.add(String.format(getString(R.string.photo_format_discount_photos_left), 10 - totalItemsCount));
                    promptMessages.add(getString(R.string.photo_format_discount_to_checkout));
                    promptMessages.add(getString(R.string.photo_format_discount_more_photos));

                    // The first listener handles the more-photos button and the second handles
                    // continue-to-checkout.
                    Misc.showAlertDialogTwoButtons(getActivity(), promptMessages, GlobalConstants.ONE_TEXT_DIALOG, new SimpleEventListener() {
                        @Override
                        public void onEvent() {
                            //more photos clicked
                            EventBus.getDefault().post((new MiscBus()).new MorePromoPhotos());
                        }
                    }, new SimpleEventListener() {
                        @Override
                        public void onEvent() {
                            //continue to checkout clicked
                            EventBus.getDefault().post(new MiscBus.GoToCheckoutEvent());
                        }
                    });
                } else if (totalItemsCount < 10) {
                    // With no discount, a photo order under ten items is blocked with a simple
                    // prompt.
                    showPromptDialog();
                } else {
                    EventBus.getDefault().post(new MiscBus.GoToCheckoutEvent());
                }
            } else {
                // Without a logged-in user, a login request is posted instead of checkout.
                EventBus.getDefault().post(new MiscBus.LoginUserBeforeCheckout());
            }

        } else if (ShirtOrderHelper.getInstance().getTotalItemsCount() > 0) {
            // A shirt order has no minimum count and needs only a logged-in user.
            if (ParseUser.getCurrentUser() != null) {
                EventBus.getDefault().post(new MiscBus.GoToCheckoutEvent());
            } else {
                EventBus.getDefault().post(new MiscBus.LoginUserBeforeCheckout());
            }
        }
    }

    public void onEvent(MiscBus.PhotoCountChangeEvent event) {
        updateLayout();
        cartExpandableListAdapter.notifyDataSetChanged();
    }

    public void onEvent(MiscBus.ImageCroppedEvent event) {
        cartExpandableListAdapter.notifyDataSetChanged();
    }

    public void onEvent(MiscBus.ImageDataChangedEvent event) {
        cartExpandableListAdapter.notifyDataSetChanged();
    }

    public void onEvent(MiscBus.SingleFrameClickEvent event) {
        cartExpandableListAdapter.notifyDataSetChanged();
    }

    public void onEvent(MiscBus.RemovedSocialPhotos event) {
        cartExpandableListAdapter.notifyDataSetChanged();
        updateLayout();
    }

    public void onEvent(CupSellBus.CupSellProductGenerated event) {
        productList = CupSellOrderHelper.getInstance().getCupSellOrderProducts();
        // Only a list of exactly one product causes a new ShirtCartAdapter to be built and set;
        // larger lists reuse the current adapter.
        if (productList.size() == 1) {
            cartExpandableListAdapter = new ShirtCartAdapter(productList);
            ordersExpandableListView.setAdapter(cartExpandableListAdapter);
            ordersExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
                    return true;
                }
            });
        } else {
            cartExpandableListAdapter.notifyDataSetChanged();
        }
        if (ParseUser.getCurrentUser() != null) {
            // The balance is requested only when a user is logged in.
            currentUser.getAccountBalance(getActivity(), "pln", false);
        }
        updateLayout();
    }

    public void onEvent(ShirtBus.ShirtGenerated event) {
        productList = ShirtOrderHelper.getInstance().getShirtOrderProducts();

        // Each product gets the price and struck-through price of the first entry whose shirt id
        // and currency both match, ignoring case; a product with no match keeps its current price.
        for (Product product : productList) {
            List<ShirtPrices> prices = ShirtOrderHelper.getInstance().getPrices();
            for (ShirtPrices price : prices) {
                // Each product is cast to ShirtProductModel, so every item in this list must be
                // one.
                if (((ShirtProductModel) product).getShirtPattern().getId().equalsIgnoreCase(price.getShirtId()) && price.getCurrency().equalsIgnoreCase(shirtOrderHelper.getCurrency().getCode())) {
                    product.setPrice(price.getPrice());
                    product.setPriceStriked(price.getStrikedPrice());
                    break;
                }
            }
        }


        if (productList.size() == 1) {
            cartExpandableListAdapter = new ShirtCartAdapter(productList);
            ordersExpandableListView.setAdapter(cartExpandableListAdapter);
            ordersExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
                    return true;
                }
            });
        } else {
            cartExpandableListAdapter.notifyDataSetChanged();
        }
        if (ParseUser.getCurrentUser() != null) {
            currentUser.getAccountBalance(getActivity(), "pln", false);
        }
        updateLayout();
    }

    public void onEvent(CupSellBus.CupSellOrderTransactionPaid event) {
        // A paid order rebuilds the adapter from the helpers, since the cart contents have
        // changed.
        initView();
        updateLayout();
    }

    public void onEvent(CupSellBus.DeletedAllCupSellProducts event) {
        initView();
        updateLayout();
    }

    public void onEvent(MiscBus.ProductCopiesCountChangeEvent event) {
        updateLayout();
    }

}
