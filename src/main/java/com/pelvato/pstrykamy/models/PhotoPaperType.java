/*
 * Parse-registered paper type, whose price is inherited from ParseCheckoutDetail.
 */
package com.pelvato.pstrykamy.models;

import com.parse.ParseClassName;

@ParseClassName("PhotoPaperType")
public class PhotoPaperType extends ParseCheckoutDetail {

}
