/*
 * Parse-registered postage type whose behavior all comes from ParseCheckoutDetail.
 */
package com.pelvato.pstrykamy.models;

import com.parse.ParseClassName;

@ParseClassName("PostageType")
public class PostageType extends ParseCheckoutDetail {

}
