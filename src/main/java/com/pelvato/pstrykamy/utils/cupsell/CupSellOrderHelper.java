/*
 * Keeps a single process-wide shirt order. Callers edit the current item, move it into the product
 * list, choose shipping, and then build the form fields for creating a transaction. Prices are
 * integers with a factor of 100: a pattern price is multiplied by 100 before the generator cost is
 * added. The markup, generator cost and currency are set from outside, and the shipping data and
 * product list are read back later when totals and request fields are built.
 */
package com.pelvato.pstrykamy.utils.cupsell;

import com.pelvato.pstrykamy.models.OrderAddress;
import com.pelvato.pstrykamy.models.Product;
import com.pelvato.pstrykamy.models.ShirtProductModel;
import com.pelvato.pstrykamy.models.cupsellmodels.CupSellPostageType;
import com.pelvato.pstrykamy.models.parse.Currency;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.eventbuses.CupSellBus;
import com.parse.ParseUser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Singleton class for creating cupsell order from single item to whole list
 */
public class CupSellOrderHelper {

    private ArrayList<Product> cupSellOrderProducts;
    private ShirtProductModel currentItem = new ShirtProductModel();
    private CupSellPostageType shippingData;
    private static CupSellOrderHelper instance;
    private int markUp;
    private int generatorCost;
    private Currency currency;
    public static final String DEFAULT_PAYMENT = "p";
    public static final float MAX_IMAGE_SIZE = 800.0F;

    /**
     * Lazily builds the instance and gives it an empty product list, so every other method can
     * rely on the list being present.
     */
    public static CupSellOrderHelper getInstance() {
        if (instance == null) {
            instance = new CupSellOrderHelper();
            instance.cupSellOrderProducts = new ArrayList<>();
        }
        return instance;
    }

    public void setMarkUp(final int markUp) {
        this.markUp = markUp;
    }

    public ShirtProductModel getCurrentItem() {
        if (currentItem == null) {
            currentItem = new ShirtProductModel();
        }
        return currentItem;
    }

    /**
     * Leaves currentItem null after adding it. getCurrentItem recreates it on demand, but
     * getCurrentItemPriceInPLN reads the field directly, so currentItem must be set before that
     * method is called.
     */
    public void addCurrentItemToOrderList() {
        cupSellOrderProducts.add(currentItem);
        currentItem = null;
    }

    public ArrayList<Product> getCupSellOrderProducts() {
        return cupSellOrderProducts;
    }

    public CupSellPostageType getShippingData() {
        return shippingData;
    }

    public void setShippingData(final CupSellPostageType shippingData) {
        this.shippingData = shippingData;
    }

    /**
     * Posts DeletedAllCupSellProducts whenever the list is empty after the removal, including when
     * the product was not in a list that was already empty.
     */
    public void deleteProduct(final ShirtProductModel productModel) {
        cupSellOrderProducts.remove(productModel);
        if (cupSellOrderProducts.isEmpty()) {
            EventBus.getDefault().post(new CupSellBus.DeletedAllCupSellProducts());
        }
    }

    /**
     * Without shipping data the total is only the product sum, because getShippingPrice then
     * returns 0.
     */
    public int getTotalPrice() {
        return getProductPrice() + getShippingPrice();
    }

    public int getProductPrice() {
        int price = 0;
        if (cupSellOrderProducts != null) {
            for (final Product product : cupSellOrderProducts) {
                price += product.getTotalPrice();
            }
        }
        return price;
    }

    public int getShippingPrice() {
        if (shippingData != null) {
            return shippingData.getPrice();
        }
        return 0;
    }

    public int getTotalItemsCount() {
        if (cupSellOrderProducts == null) {
            return 0;
        }
        int itemsCount = 0;
        for (final Product item : cupSellOrderProducts) {
            itemsCount += item.getTotalItemsCount();
        }
        return itemsCount;
    }

    /**
     * An order counts as valid only with chosen shipping and at least one product.
     */
    public boolean isOrderValid() {
        return shippingData != null && !cupSellOrderProducts.isEmpty();
    }

    /**
     * Iterates over a copy because deleteProduct removes items from the live list. The last
     * removal posts the all-deleted event, and an already empty list posts nothing.
     */
    public void resetOrder() {
        shippingData = null;
        currentItem = new ShirtProductModel();
        for (Object o : new ArrayList<>(cupSellOrderProducts)) {
            Product product = (Product) o;
            deleteProduct((ShirtProductModel) product);
        }
    }

    /**
     * Requires shipping data, an address in PhotoOrderHelper and a logged-in Parse user. Otherwise
     * the dereferences below fail.
     */
    public Map<String, String> generateTransactionFields() {
        final OrderAddress address = PhotoOrderHelper.getInstance().getAddress();

        Map<String, String> fieldsMap = new HashMap<String, String>();
        fieldsMap.put("products", generateProductsJsonArray(cupSellOrderProducts).toString());
        fieldsMap.put("paymentId", DEFAULT_PAYMENT);
        fieldsMap.put("shippingId", shippingData.getShippingType());
        fieldsMap.put("countryId", shippingData.getCountryId());
        fieldsMap.put("firstName", address.getFirstName());
        fieldsMap.put("lastName", address.getLastName());
        fieldsMap.put("email", ParseUser.getCurrentUser().getEmail());
        fieldsMap.put("phone", address.getPhone());
        fieldsMap.put("street", address.getStreet());
        fieldsMap.put("houseNo", address.getHouseNumber());
        fieldsMap.put("flatNo", address.getFlatNumber());
        // Spaces are stripped from the post code, so "00 950" is sent as "00950".
        fieldsMap.put("postCode", address.getPostCode().replaceAll(" ", ""));
        fieldsMap.put("city", address.getCity());
        fieldsMap.put("additionalNote", "");
        fieldsMap.put("deliveryNote", "");
        return fieldsMap;
    }

    /**
     * Every product must be a ShirtProductModel, or the cast throws ClassCastException.
     */
    public JSONArray generateProductsJsonArray(ArrayList<Product> products) {
        final JSONArray jsonArray = new JSONArray();
        for (final Product product : products) {
            jsonArray.put(((ShirtProductModel) product).generateJSONObject());
        }
        return jsonArray;
    }

    public void clearSelection() {
        getCurrentItem().setEmblemPhotoPath(null);
    }

    /**
     * The pattern price string must be a whole number. For example, "49" with a generator cost of
     * 500 gives 4900 + 500 = 5400, and a value like "49.99" throws NumberFormatException.
     */
    public int getCurrentItemPriceInPLN() {
        return Integer.parseInt(currentItem.getShirtPatternDetails().getPrice()) * 100 + generatorCost;
    }

    /**
     * Divides the base price by the currency value over 100, adds the markup, rounds, and passes
     * the result to Misc.roundToNearestHundred. For example, 5400 with a currency value of 400 and
     * a markup of 200 gives 5400 / 4 + 200 = 1550 before that final rounding.
     */
    public int getCurrentItemPrice(final double currencyOfCupSell) {
        double price = getCurrentItemPriceInPLN();
        price = price / (currencyOfCupSell / 100);
        price = price + markUp;
        return Misc.roundToNearestHundred((int) Math.round(price));
    }

    public void setGeneratorCost(final int generatorCost) {
        this.generatorCost = generatorCost;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    /**
     * The next getInstance call builds a fresh helper, which drops the products, shipping, markup,
     * generator cost and currency.
     */
    public static void clearInstance() {
        instance = null;
    }
}
