/*
 * Wraps one CheckoutDetail and its CheckoutCategory and turns them into display values for one
 * option row: name and subtitle parsed from HTML, the price text, and the struck price with its
 * visibility, paint flags and color. Every struck-price method turns on isPriceStruck, so the
 * text, visibility, strike flag and color stay in agreement. Price formatting takes a per-piece
 * form when the category id equals FragmentIdHelper.PICK_PHOTO_PAPER_TYPE and an additional-price
 * form otherwise, with the currency taken from the injected localeManager.
 */
package com.pelvato.pstrykamy.viewmodels;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.CheckoutDetail;
import com.pelvato.pstrykamy.models.cupsellmodels.CupSellPostageType;
import com.pelvato.pstrykamy.utils.CurrencyHelper;
import com.pelvato.pstrykamy.utils.CustomHtmlTagHandler;
import com.pelvato.pstrykamy.utils.FragmentIdHelper;
import com.pelvato.pstrykamy.utils.entities.CheckoutCategory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class CheckoutDetailViewModel extends BaseViewModel {

    private CheckoutDetail checkoutDetail;
    private CheckoutCategory checkoutCategory;

    public CheckoutDetailViewModel(Context context, CheckoutDetail checkoutDetail, CheckoutCategory checkoutCategory) {
        super(context);
        this.checkoutDetail = checkoutDetail;
        this.checkoutCategory = checkoutCategory;
    }

    public CheckoutDetail getCheckoutDetail() {
        return checkoutDetail;
    }

    public Spanned getName() {
        // API 24 and up use the four-argument fromHtml with FROM_HTML_MODE_LEGACY; older versions
        // use the three-argument form. Both pass no image getter and a CustomHtmlTagHandler, which
        // the parser calls for tags it does not handle itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(checkoutDetail.getName(), Html.FROM_HTML_MODE_LEGACY, null, new CustomHtmlTagHandler());
        } else {
            return Html.fromHtml(checkoutDetail.getName(), null, new CustomHtmlTagHandler());
        }
    }

    /**
     * Uses the same version split as getName, applied to the subtitle.
     */
    public Spanned getSubtitle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(checkoutDetail.getSubtitle(), Html.FROM_HTML_MODE_LEGACY, null, new CustomHtmlTagHandler());
        } else {
            return Html.fromHtml(checkoutDetail.getSubtitle(), null, new CustomHtmlTagHandler());
        }
    }

    public String getPriceText() {
        // Needs localeManager to have been injected; a view model built without an application
        // context has a null localeManager here.
        if (checkoutCategory.getId() == FragmentIdHelper.PICK_PHOTO_PAPER_TYPE) {
            return CurrencyHelper.getAdditionalPiecePriceFormatted(context, checkoutDetail.getPrice(), localeManager.getCurrency());
        } else {
            return CurrencyHelper.getAdditionalPriceFormatted(context, checkoutDetail.getPrice(), localeManager.getCurrency());
        }
    }

    /**
     * Returns an empty string when no price is struck. If the current price is 0, a
     * CupSellPostageType shows its struck price in złoty (1250 gives 12.50, using the default
     * locale's decimal separator), and any other detail shows the free-of-cost text. Otherwise
     * category 454 appends the unit text to the raw value, and other categories format the value
     * in the locale currency.
     */
    public String getStrikedPrice() {
        if (isPriceStruck()) {
             if(checkoutDetail.getPrice() == 0) {
                 if (checkoutDetail instanceof CupSellPostageType) {
                     return String.format(Locale.getDefault(), "%.2f z\u0142", checkoutDetail.getStrikedPrice() / 100f);
                 } else {
                     return context.getString(R.string.free_of_cost);
                 }
             }
             if (checkoutCategory.getId() == FragmentIdHelper.PICK_PHOTO_PAPER_TYPE) {
                 return "+" + checkoutDetail.getStrikedPrice() + context.getString(R.string.unit_price_lower);
             } else {
                 return "+" + CurrencyHelper.formatCurrency(checkoutDetail.getStrikedPrice(), localeManager.getCurrency().getCode());
             }

        }
        return "";
    }

    /**
     * -1 is the marker for no struck price; any other value, including 0, counts as struck.
     */
    public boolean isPriceStruck() {
        return checkoutDetail.getStrikedPrice() != -1;
    }

    /**
     * The annotation lets lint check the returned int against the three View visibility constants.
     */
    @Visibility
    public int getStrikedPriceVisibility() {
        return isPriceStruck() ? View.VISIBLE : View.GONE;
    }

    public int getStrikedPricePaintFlags(int previousFlags) {
        // Keeps every other bit of previousFlags; without a struck price previousFlags comes back
        // unchanged.
        return isPriceStruck() ? previousFlags | Paint.STRIKE_THRU_TEXT_FLAG : previousFlags;
    }

    public int getPriceColor() {
        // Orange when a struck price is shown, dark grey otherwise.
        return ContextCompat.getColor(context, isPriceStruck() ? R.color.main_orange : R.color.text_dark_grey);
    }

    /**
     * Source-retained, so it only restricts values at build time and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
    public @interface Visibility {
    }
}
