package com.pelvato.pstrykamy.models.cupsellmodels.patternimage;

/**
 * The "views" section of a pattern's images (Images.views). Nothing reads it, so it holds no
 * fields.
 */
public class Views {
}
