package com.pelvato.pstrykamy.models.cupsellmodels.printsizes;

/**
 * The "px_size" section of a print's available area (AvailableArea.px_size). Nothing reads it, so
 * it holds no fields.
 */
public class PxSize {
}
