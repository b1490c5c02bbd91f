package com.pelvato.pstrykamy.models.cupsellmodels.printsizes;

/**
 * The "print_area" section of a print (Print.print_area). Nothing reads it, so it holds no fields.
 */
public class Area {
}
