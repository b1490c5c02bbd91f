/*
 * Groups value types, every one of them static and created without a ShirtBus instance. Several
 * share simple names with CupSellBus classes but are distinct types, so code that expects one will
 * not accept the other.
 */
package com.pelvato.pstrykamy.utils.eventbuses;

import android.graphics.drawable.Drawable;

import com.pelvato.pstrykamy.models.shirtmodels.ShirtPatternDetails;

public class ShirtBus {

    public static class EffectSetOn {}

    public static class PatternDetailsReady {
        private ShirtPatternDetails pattern;

        public PatternDetailsReady(ShirtPatternDetails pattern) {
            this.pattern = pattern;
        }

        public ShirtPatternDetails getPatternDetails() {
            return pattern;
        }
    }

    public static class ShirtGenerated {
    }

    public static class ShirtChosen {
    }

    public static class SetEmblemAdapter {
    }

    public static class SetPatternAdapter {
    }

    public static class DeletedAllShirtProducts {
    }

    public static class ChangeShirt {
        /**
         * Stores the Drawable reference exactly as passed.
         */
        private Drawable drawable;

        public ChangeShirt(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
