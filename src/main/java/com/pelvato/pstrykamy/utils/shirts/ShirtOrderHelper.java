/*
 * Keeps the in-progress shirt order as shared state: the item being edited, the products added,
 * cached prices and postage, the chosen shipping and the currency. Prices and postage come from
 * Parse queries on demand and are cached in fields. getShippingData and createTransaction report
 * through EventBus events rather than return values. The currency must be set before any price,
 * postage or transaction call, since each of them reads its code. createTransaction saves each
 * emblem file, then each product, then the order once all products are in. Last, it calls a cloud
 * function to deduct the balance and posts a paid or failed event.
 */
package com.pelvato.pstrykamy.utils.shirts;

import com.pelvato.pstrykamy.models.Product;
import com.pelvato.pstrykamy.models.ShirtProductModel;
import com.pelvato.pstrykamy.models.parse.Currency;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtOrder;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtPostage;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtPrices;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtProduct;
import com.pelvato.pstrykamy.utils.ImageHelper;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.eventbuses.CupSellBus;
import com.pelvato.pstrykamy.utils.eventbuses.ParseBus;
import com.pelvato.pstrykamy.utils.parseutils.ParseRequestHelper;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShirtOrderHelper {

    /**
     * Created lazily by getInstance; the public constructor can still make other instances with
     * their own state.
     */
    private static ShirtOrderHelper instance;
    /**
     * The product being configured. It is set to null once added to the order and recreated by
     * getCurrentItem.
     */
    private ShirtProductModel currentItem;
    /**
     * Declared as Product, but resetOrder and createTransaction cast every entry to
     * ShirtProductModel, so only those may be added.
     */
    private ArrayList<Product> shirtOrderProducts;
    private ArrayList<ShirtPostage> postageData;
    /**
     * The chosen shipping option; its price feeds getShippingPrice, and createTransaction stores
     * it as the order's shipping type.
     */
    private ShirtPostage orderShippingData;
    private ArrayList<ShirtPrices> prices;
    private Currency currency;

    public ShirtOrderHelper() {
        this.currentItem = new ShirtProductModel();
        this.shirtOrderProducts = new ArrayList<>();
    }

    public static ShirtOrderHelper getInstance() {
        if (instance == null)
            instance = new ShirtOrderHelper();
        return instance;
    }

    public ShirtProductModel getCurrentItem() {
        if (currentItem == null)
            currentItem = new ShirtProductModel();
        return currentItem;
    }

    /**
     * The item is added by reference and the field cleared, so the next getCurrentItem starts a
     * fresh model rather than editing the one already listed. A second call without getCurrentItem
     * in between adds null.
     */
    public void addCurrentItemToOrderList() {
        this.shirtOrderProducts.add(currentItem);
        currentItem = null;
    }

    public ArrayList<Product> getShirtOrderProducts() {
        return shirtOrderProducts;
    }

    public ArrayList<ShirtPostage> getPostageData() {
        return postageData;
    }

    public void setPostageData(ArrayList<ShirtPostage> postageData) {
        this.postageData = postageData;
    }

    public ShirtPostage getOrderShippingData() {
        return orderShippingData;
    }

    public void setOrderShippingData(ShirtPostage orderShippingData) {
        this.orderShippingData = orderShippingData;
    }

    public ArrayList<ShirtPrices> getPrices() {
        return prices;
    }

    public void setPrices(ArrayList<ShirtPrices> prices) {
        this.prices = prices;
    }

    /**
     * Removal uses equals. The all-deleted event is posted whenever the list is empty afterwards,
     * including when it was already empty.
     */
    public void deleteProduct(ShirtProductModel product) {
        this.shirtOrderProducts.remove(product);
        if (this.shirtOrderProducts.isEmpty())
            EventBus.getDefault().post(new CupSellBus.DeletedAllCupSellProducts());
    }

    /**
     * Needs prices loaded by obtainPrices and a currency set; a null prices list throws when
     * iterated. The first entry matching both pattern id and currency code, case-insensitively,
     * wins, and 0 means no match.
     */
    public int getPriceForShirt(String patternId) {

        for (ShirtPrices prices : this.prices) {
            if (prices.getShirtId().equalsIgnoreCase(patternId) &&
                    prices.getCurrency().equalsIgnoreCase(currency.getCode())) {
                return prices.getPrice();
            }
        }

        return 0;
    }

    /**
     * Uses the same search as getPriceForShirt but answers -1 rather than 0 when nothing matches.
     */
    public int getPriceStrikedForShirt(String patternId) {

        for (ShirtPrices prices : this.prices) {
            if (prices.getShirtId().equalsIgnoreCase(patternId) &&
                    prices.getCurrency().equalsIgnoreCase(currency.getCode())) {
                return prices.getStrikedPrice();
            }
        }

        return -1;
    }

    /**
     * Example: two products totalling 5000 and 3000 with shipping at 1500 give 9500. Without a
     * chosen shipping option the shipping part is 0.
     */
    public int getTotalPrice() {
        return getProductPrice() + getShippingPrice();
    }

    public int getProductPrice() {
        int totalPrice = 0;
        if (this.shirtOrderProducts != null) {
            for (Product product : this.shirtOrderProducts) {
                totalPrice += product.getTotalPrice();
            }
        }
        return totalPrice;
    }

    public int getShippingPrice() {
        if (this.orderShippingData != null)
            return this.orderShippingData.getPrice();
        else
            return 0;
    }

    /**
     * Sums each product's own item count, so a product with several copies counts more than once.
     * createTransaction instead uses the list size as the order quantity.
     */
    public int getTotalItemsCount() {

        if (this.shirtOrderProducts == null)
            return 0;

        int totalCount = 0;

        for (Product product : this.shirtOrderProducts) {
            totalCount += product.getTotalItemsCount();
        }

        return totalCount;
    }


    /**
     * The order is valid only with a shipping option chosen and at least one product.
     */
    public boolean isOrderValid() {
        return this.orderShippingData != null && !this.shirtOrderProducts.isEmpty();
    }


    /**
     * Clears the postage cache and the chosen shipping but keeps prices and currency. Removing
     * through deleteProduct posts the all-deleted event on the last removal; an already empty list
     * runs no iteration and posts nothing.
     */
    public void resetOrder() {
        this.postageData = null;
        this.orderShippingData = null;
        this.currentItem = new ShirtProductModel();

        // iterate over a copy, deleteProduct modifies the original list
        ArrayList<Product> newOrderProducts = new ArrayList<>(shirtOrderProducts);

        for (Product product : newOrderProducts) {
            deleteProduct((ShirtProductModel) product);
        }

    }

    /**
     * Queries only when the cache is null or empty; otherwise the listener is called at once on
     * the calling thread. On a query error the listener is never called.
     */
    public void obtainPrices(final ShirtAsyncListener listener) {
        if (this.prices == null || this.prices.isEmpty()) {
            ParseRequestHelper.getInstance().getShirtPricings(new FindCallback<ShirtPrices>() {
                @Override
                public void done(List<ShirtPrices> list, ParseException e) {
                    if (e == null) {
                        prices = new ArrayList<>(list);
                        listener.onSuccess();
                    }
                }
            });
        } else
            listener.onSuccess();
    }

    /**
     * Fills postageData later, asynchronously, with the entries whose currency matches the current
     * currency code. It has no callback or event, and a query error leaves the cache unchanged.
     */
    public void obtainPostageTypes() {

        if (this.postageData == null || this.postageData.isEmpty()) {

            ParseRequestHelper.getInstance().getShirtPostageTypes(new FindCallback<ShirtPostage>() {
                @Override
                public void done(List<ShirtPostage> list, ParseException e) {
                    if (e == null) {
                        ArrayList<ShirtPostage> postages = new ArrayList<>();
                        for (ShirtPostage postage : list)
                            if (postage.getCurrency().equalsIgnoreCase(ShirtOrderHelper.getInstance().getCurrency().getCode()))
                                postages.add(postage);
                        postageData = new ArrayList<>(postages);
                    }
                }
            });

        }

    }


    /**
     * With no cache, it queries afresh, keeps the entries for the current currency, and posts them
     * without caching them. Otherwise it posts a copy of the cached list. An empty but non-null
     * cache is posted as it is, unlike obtainPostageTypes, which queries again when the list is
     * empty.
     */
    public void getShippingData() {

        if (this.postageData == null)

            ParseRequestHelper.getInstance().getShirtPostageTypes(new FindCallback<ShirtPostage>() {
                @Override
                public void done(List<ShirtPostage> list, ParseException e) {
                    if (e == null) {

                        ArrayList<ShirtPostage> postages = new ArrayList<>();
                        for (ShirtPostage postage : list)
                            if (postage.getCurrency().equalsIgnoreCase(ShirtOrderHelper.getInstance().getCurrency().getCode())) {
                                postage.setCountryId("");
                                postages.add(postage);
                            }

                        EventBus.getDefault().post(new ParseBus().new
                                CheckoutDetailsReadyEvent<>(new ArrayList<>(postages)));
                    }
                }
            });
        else
            EventBus.getDefault().post(new ParseBus().new
                    CheckoutDetailsReadyEvent<>(new ArrayList<>(postageData)));

    }

    /**
     * The order's price is getTotalPrice at the moment of the call, and its quantity is the number
     * of products, not the number of items.
     */
    public void createTransaction() {

        final ShirtOrder order = new ShirtOrder();
        order.setAddress(PhotoOrderHelper.getInstance().getAddress());
        order.setPrice(getTotalPrice());
        order.setShippingType(orderShippingData);
        order.put("user", ParseUser.getCurrentUser());
        order.setOrderStatus(0);
        order.setQuantity(shirtOrderProducts.size());
        order.setCurrency(currency);

        int size = shirtOrderProducts.size();
        // A one-element array lets the anonymous callbacks increment a counter, because they can
        // only capture effectively final locals.
        final int[] savedCount = {0};
        for (int i = 0; i < size; i++) {
            Product product = shirtOrderProducts.get(i);

            final ShirtProduct shirtProduct = new ShirtProduct();

            ShirtProductModel shirtProductModel = (ShirtProductModel) product;
            shirtProduct.setSize(shirtProductModel.getSize());
            shirtProduct.setQuantity(shirtProductModel.getCopiesModifier());
            shirtProduct.setColorId(shirtProductModel.getShirtPatternDetails().getCurrentShirtColorId());
            shirtProduct.setSex(shirtProductModel.getShirtPattern().getId());
            // The emblem bitmap is uploaded first, and the product is saved only after the upload
            // succeeds, because the product stores a reference to the saved file.
            final ParseFile file = new ParseFile(ImageHelper
                    .getBitmapAsBytes(shirtProductModel.getEmblem()));

            file.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        shirtProduct.setImage(file);

                        shirtProduct.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                if (e == null) {
                                    order.getShirtProducts().add(shirtProduct);
                                    // the order is saved once every product has been saved
                                    if (++savedCount[0] == size) {
                                        order.setFreeShipping(false);
                                        order.saveInBackground(new SaveCallback() {
                                            @Override
                                            public void done(ParseException e) {

                                                // The balance is deducted only after the order save
                                                // succeeds, because subtractBalance sends the
                                                // order's object id.
                                                if (e == null)
                                                    subtractBalance(order);
                                                else {
                                                    EventBus.getDefault().post(new CupSellBus.CupSellOrderTransactionFailed());
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    EventBus.getDefault().post(new CupSellBus.CupSellOrderTransactionFailed());
                                }

                            }
                        });
                    } else {
                        EventBus.getDefault().post(new CupSellBus.CupSellOrderTransactionFailed());
                    }

                }
            });


        }

    }

    /**
     * Calls the subtractBalanceShirt cloud function with the order price, the currency code and
     * the saved order's id. It posts the paid event on success and the failed event on any error.
     */
    private void subtractBalance(ShirtOrder order) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("amount", order.getPrice());
        params.put("currencyCode", currency.getCode());
        params.put("orderId", order.getObjectId());
        ParseCloud.callFunctionInBackground("subtractBalanceShirt", params, new FunctionCallback<String>() {
            @Override
            public void done(String s, ParseException e) {
                if (e == null)
                    EventBus.getDefault().post(new CupSellBus.CupSellOrderTransactionPaid());
                else
                    EventBus.getDefault().post(new CupSellBus.CupSellOrderTransactionFailed());
            }
        });
    }

    /**
     * Callback for obtainPrices, invoked once prices are available.
     */
    public interface ShirtAsyncListener {
        void onSuccess();
    }

    /**
     * Must be called before any price lookup, postage call or createTransaction, each of which
     * reads this currency's code.
     */
    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Currency getCurrency() {
        return this.currency;
    }
}
