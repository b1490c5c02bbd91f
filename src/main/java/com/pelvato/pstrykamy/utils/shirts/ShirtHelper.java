/*
 * Resolves shirt images and colour options from typed resource arrays picked by a type string
 * ("m1", "m2", "w1" or another value). getColorAndDrawableDetails and getPatternDetails deliver
 * their results as events on the default EventBus, so subscribers must be registered before the
 * call. getInitialShirt returns its drawable directly. getColorAndDrawableDetails finds the image
 * for a colour name and posts ChangeShirt. getPatternDetails builds the colour list and posts
 * PatternDetailsReady with the first colour selected.
 */
package com.pelvato.pstrykamy.utils.shirts;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.cupsellmodels.patternimage.ColorVersion;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtPatternDetails;
import com.pelvato.pstrykamy.utils.eventbuses.ShirtBus;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ShirtHelper {
    private static ShirtHelper instance;

    public ShirtHelper() {
    }

    /**
     * Creates the shared instance on first call and returns the same one afterwards; the public
     * constructor can still make separate instances.
     */
    public static ShirtHelper getInstance() {
        if (instance == null)
            instance = new ShirtHelper();
        return instance;
    }

    /**
     * The image array and the colour-name array are read as parallel lists, so entry i of one must
     * describe entry i of the other. Any type other than "m1", "m2" or "w1" uses the women type 2
     * arrays.
     */
    public void getColorAndDrawableDetails(final Context context, String type, final String color) {

        TypedArray imgs = null, colors = null;

        switch (type) {
            case "m1":
                imgs = context.getResources().obtainTypedArray(
                        R.array.t_shirt_men_type1);
                colors = context.getResources().obtainTypedArray(
                        R.array.t_shirt_men_type1_colors);
                break;
            case "m2":
                imgs = context.getResources().obtainTypedArray(
                        R.array.t_shirt_men_type2);
                colors = context.getResources().obtainTypedArray(
                        R.array.t_shirt_men_type2_colors);
                break;
            case "w1":
                imgs = context.getResources().obtainTypedArray(
                        R.array.t_shirt_women_type1);
                colors = context.getResources().obtainTypedArray(
                        R.array.t_shirt_women_type1_colors);
                break;
            default:
                imgs = context.getResources().obtainTypedArray(R.array.t_shirt_women_type2);
                colors = context.getResources().obtainTypedArray(R.array.t_shirt_women_type2_colors);
                break;
        }

        Drawable shirt = getRightShirt(colors, imgs, color);

        EventBus.getDefault().post(new ShirtBus.ChangeShirt(shirt));

        // Both arrays are recycled only after the drawable has been resolved and the event posted,
        // since a recycled TypedArray must not be read again.
        imgs.recycle();
        colors.recycle();
    }

    /**
     * Does a linear, case-insensitive search by colour name, and the first match wins. If nothing
     * matches, the index stays 0 and the first image is returned. Example: with names ["a", "b"],
     * the colour "B" gives index 1, while "c" gives index 0.
     */
    private Drawable getRightShirt(TypedArray colors, TypedArray imgs, String color) {
        int rightColor = 0;
        for (int i = 0, j = colors.length(); i < j; i++) {
            if (color.equalsIgnoreCase(colors.getString(i))) {
                rightColor = i;
                break;
            }
        }

        return imgs.getDrawable(rightColor);
    }

    /**
     * Returns a fixed starting drawable per type, and unknown types get the women type 2 drawable,
     * matching the default in getColorAndDrawableDetails.
     */
    public Drawable getInitialShirt(Context context, String type) {

        switch (type) {
            case "m1":
                return context.getResources().getDrawable(R.drawable.m1_azurowy);
            case "m2":
                return context.getResources().getDrawable(R.drawable.m2_bialy_ciemnoniebieski);
            case "w1":
                return context.getResources().getDrawable(R.drawable.w1_azurowy);
            default:
                return context.getResources().getDrawable(R.drawable.w2_biala);
        }

    }

    /**
     * There is no default branch here, so a type other than the four listed sets no colour
     * versions before the lines below read them.
     */
    public void getPatternDetails(Context context, String type) {
        ShirtPatternDetails details = new ShirtPatternDetails();

        switch (type) {
            case "m1":
                details.setColorVersions(getColorVersionsFromResources(context, R.array.t_shirt_men_type1_colors, R.array.t_shirt_men_type1_drawable_colors));
                break;
            case "m2":
                details.setColorVersions(getColorVersionsFromResources(context, R.array.t_shirt_men_type2_colors, R.array.t_shirt_men_type2_drawable_colors));
                break;
            case "w1":
                details.setColorVersions(getColorVersionsFromResources(context, R.array.t_shirt_women_type1_colors, R.array.t_shirt_women_type1_drawable_colors));
                break;
            case "w2":
                details.setColorVersions(getColorVersionsFromResources(context, R.array.t_shirt_women_type2_colors, R.array.t_shirt_women_type2_drawable_colors));
                break;
        }

        // The first colour version becomes the initial selection. Its colour name is stored as the
        // current colour id and its drawable entry name as the current shirt colour id.
        details.setCurrentColorId(details.getColorVersions().get(0).getColor());
        details.setCurrentShirtColorId(details.getColorVersions().get(0).getColorFileName());
        EventBus.getDefault().post(new ShirtBus.PatternDetailsReady(details));
    }

    /**
     * Pairs each colour name with the entry name of the drawable at the same index. Example: the
     * resource name "com.pelvato.pstrykamy:drawable/m1_azurowy" splits on "/" and its last part,
     * "m1_azurowy", is kept.
     */
    private ArrayList<ColorVersion> getColorVersionsFromResources(Context context, int colorsId, int drawablesId) {
        TypedArray colors = context.getResources().obtainTypedArray(colorsId);
        TypedArray drawables = context.getResources().obtainTypedArray(drawablesId);

        try {
            ArrayList<ColorVersion> colorVersions = new ArrayList<>();

            // The loop runs over the colour array's length, so the drawable array needs at least
            // as many entries. A missing id comes back as 0, and resolving its name raises
            // NotFoundException.
            for (int i = 0; i < colors.length(); i++) {
                String[] path = context.getResources().getResourceName(drawables.getResourceId(i, 0)).split("/");
                colorVersions.add(new ColorVersion(colors.getString(i), path[path.length - 1]));
            }
            colors.recycle();
            drawables.recycle();
            return colorVersions;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
