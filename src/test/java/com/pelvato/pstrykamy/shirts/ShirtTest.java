/*
 * Drives MainActivity under Robolectric through the AppTestSupport helpers. The shop flow goes
 * home tile, pattern list, design step and then cart, and the tests check both the views and the
 * ShirtOrderHelper singleton the flow fills. The order helpers are singletons that keep their
 * state across tests in one run, so setUp clears them first and tearDown finishes the activities.
 * The last test works without an activity and checks ImageHelper's mask and CropTemplateImageView
 * directly.
 */
package com.pelvato.pstrykamy.shirts;

import static com.pelvato.pstrykamy.AppTestSupport.click;
import static com.pelvato.pstrykamy.AppTestSupport.design;
import static com.pelvato.pstrykamy.AppTestSupport.finishAll;
import static com.pelvato.pstrykamy.AppTestSupport.launch;
import static com.pelvato.pstrykamy.AppTestSupport.mainMenu;
import static com.pelvato.pstrykamy.AppTestSupport.patterns;
import static com.pelvato.pstrykamy.AppTestSupport.text;
import static com.pelvato.pstrykamy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelvato.pstrykamy.AppTestSupport;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.fragments.MainMenuFragment;
import com.pelvato.pstrykamy.models.ShirtProductModel;
import com.pelvato.pstrykamy.utils.ImageEffectHelper;
import com.pelvato.pstrykamy.utils.ImageHelper;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.cupsell.CupSellOrderHelper;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;
import com.pelvato.pstrykamy.views.CropTemplateImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A shirt designed from the home tile lands in the cart; the cart previews it; an
 * emblem's template shows the part of the photo chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShirtTest {

    @Before
    public void setUp() throws Exception {
        // Without these resets, an item left by an earlier test would sit first in the order list
        // and in the cart row read below.
        ShirtOrderHelper.getInstance().resetOrder();
        PhotoOrderHelper.getInstance().clearOrder();
        CupSellOrderHelper.clearInstance();
        AppTestSupport.onePhotoOnTheDevice();
    }

    @After
    public void tearDown() {
        // Finishing every activity keeps a screen of one test from answering lookups in the next.
        finishAll();
    }

    @Test
    public void aShirtDesignedFromTheHomeTileGoesToTheCart() {
        MainActivity main = launch();
        click(main.findViewById(R.id.main_menu_item_container));
        // The first child of the man's pattern list is m1; its designed shirt later carries the
        // colour id m1_pomaranczowy.
        View m1 = patterns(main, R.id.button_man).getChildAt(0);
        assertEquals(View.GONE, main.findViewById(R.id.t_shirts_placeholder).getVisibility());
        // 1250 shows with two decimals and 1500 as a whole "15 €", the same rule
        // CurrencyHelperTest checks.
        assertEquals("12.50 €", text(m1, R.id.item_pattern_price));
        assertEquals("15 €", text(m1, R.id.item_pattern_price_striked));
        assertEquals(View.VISIBLE, m1.findViewById(R.id.item_pattern_price_striked_container).getVisibility());
        // postage is fetched with the patterns, in the shop's currency only
        waitUntil("the shirt postage", () -> ShirtOrderHelper.getInstance().getPostageData() != null);
        assertEquals(1, ShirtOrderHelper.getInstance().getPostageData().size());
        assertEquals("Courier", ShirtOrderHelper.getInstance().getPostageData().get(0).getPostageName());
        design(main, m1, 1);

        ShirtProductModel shirt = (ShirtProductModel) ShirtOrderHelper.getInstance().getShirtOrderProducts().get(0);
        assertEquals("L", shirt.getSize());
        assertEquals(1, shirt.getCopiesModifier());
        // The price is 1250 for one copy; a second copy would double it.
        assertEquals(1250, shirt.getTotalPrice());
        assertEquals(1500, shirt.getTotalPriceStriked());
        assertEquals("m1_pomaranczowy", shirt.getShirtPatternDetails().getCurrentShirtColorId());
        assertNotNull(shirt.getEmblem());
        // the photo's white square, in the middle of the photo, sits in the middle of the emblem
        int w = shirt.getEmblem().getWidth();
        // The two sample points lie equally far left and right of the centre on the middle row;
        // with w = 300 they are x = 60 and x = 240 on row 150. Row w / 2 is only the middle when
        // the emblem is square.
        assertEquals(shirt.getEmblem().getPixel(w / 5, w / 2), shirt.getEmblem().getPixel(w * 4 / 5, w / 2));
        View cart = cart(main);
        assertEquals("12.50 €", text(cart, R.id.item_cupsell_list_price));
        // One copy shows as "1 pcs".
        assertEquals("1 pcs", text(cart, R.id.item_cupsell_list_item_count));
    }

    @Test
    public void theCartPreviewsAShirtAndBackReturnsToTheCart() {
        MainActivity main = launch();
        click(main.findViewById(R.id.main_menu_item_container));
        design(main, patterns(main, R.id.button_woman).getChildAt(1), 0);
        View cart = cart(main);
        // Tapping the row expands it, and the preview button exists only after that, hence the
        // wait.
        click(cart.findViewById(R.id.item_cupsell_list_root));
        waitUntil("the expanded row", () -> cart.findViewById(R.id.item_cupsell_list_expanded_preview_button) != null);
        // Raises the copies from 1 to 2 before the preview is opened.
        click(cart.findViewById(R.id.counter_plus));

        click(cart.findViewById(R.id.item_cupsell_list_expanded_preview_button));
        waitUntil("the preview", () -> main.findViewById(R.id.root_preview_view) != null);
        assertEquals("Size: L", text(main.findViewById(R.id.root_preview_view), R.id.t_shirt_preview_size));
        assertEquals("2 each", text(main.findViewById(R.id.root_preview_view), R.id.t_shirt_preview_count));
        // The preview price is for both copies: 2 × 2260 = 4520, shown as "45.20 €".
        assertEquals("45.20 €", text(main.findViewById(R.id.root_preview_view), R.id.t_shirt_preview_price));
        // Back must close only the preview and leave the cart fragment shown.
        main.onBackPressed();
        waitUntil("the cart again", () -> main.findViewById(R.id.root_preview_view) == null);
        assertTrue(cart.isShown());
    }

    @Test
    public void theTemplateShowsThePartOfThePhotoChosenAndANewPhotoWithTheSameEffect() {
        Context context = RuntimeEnvironment.getApplication();
        // red on the left half, blue on the right; the square emblem is as high as the photo
        Bitmap photo = solid(400, Color.RED);
        Canvas right = new Canvas(photo);
        right.clipRect(200, 0, 400, 200);
        right.drawColor(Color.BLUE);
        // The masked result is a 200-pixel square; the test expects its middle to be blue, so
        // offsets 200 and 0 take the right half, x 200 to 400.
        assertEquals(Color.BLUE, ImageHelper.addMaskToBitmap(context, photo, R.drawable.emblem_square, 200, 0).getPixel(100, 100));

        // ShadowGpuImage hands back an unfiltered copy, so the effect does not change colours here
        // and the plain blue can be checked.
        CupSellOrderHelper.getInstance().getCurrentItem().setEffect(ImageEffectHelper.EFFECT_ONE);
        CropTemplateImageView template = new CropTemplateImageView(context);
        template.setCroppedBitmap(solid(200, Color.RED));
        template.setMask(context, R.drawable.emblem_square);
        // A second photo and mask after the first: the result must come from the blue photo, not a
        // kept red one.
        template.setCroppedBitmap(solid(200, Color.BLUE));
        template.setMask(context, R.drawable.emblem_square);
        assertEquals(Color.BLUE, template.getResult().getPixel(100, 100));
    }

    /**
     * Every bitmap is 200 high, so solid(200, …) is a square and solid(400, …) is twice as wide as
     * high.
     */
    private static Bitmap solid(int width, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static View cart(MainActivity main) {
        // Reads the cart tab fragment's view, then waits until a shirt row with a price is laid
        // out in it.
        View cart = ((Fragment) mainMenu(main).getTabFragment(MainMenuFragment.CART_ITEM)).getView();
        waitUntil("the shirt row in the cart", () -> cart.findViewById(R.id.item_cupsell_list_price) != null);
        return cart;
    }

}
