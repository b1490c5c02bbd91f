/*
 * Parse "PackagingType" record; all its behaviour comes from ParseCheckoutDetail.
 */
package com.pelvato.pstrykamy.models;

import com.parse.ParseClassName;

@ParseClassName("PackagingType")
public class PackagingType extends ParseCheckoutDetail {
}
