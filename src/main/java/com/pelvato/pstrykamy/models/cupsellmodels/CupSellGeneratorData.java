package com.pelvato.pstrykamy.models.cupsellmodels;

/**
 * Gson response of the CupSell "/generateProduct" call. Nothing calls that endpoint or reads this
 * model, so it holds no fields.
 */
public class CupSellGeneratorData {
}
