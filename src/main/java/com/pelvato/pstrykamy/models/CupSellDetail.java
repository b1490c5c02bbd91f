/*
 * Immutable holder of one cup-sell detail made of a value, its unit and the property it describes;
 * fields are set once in the constructor and only read afterwards.
 */
package com.pelvato.pstrykamy.models;

public class CupSellDetail {

    private String detailsValue;
    private String detailsUnit;
    private String detailsProperty;

    public CupSellDetail(String detailsValue, String detailsUnit, String detailsProperty) {
        this.detailsValue = detailsValue;
        this.detailsUnit = detailsUnit;
        this.detailsProperty = detailsProperty;
    }

    public String getDetailsValue() {
        return detailsValue;
    }

    public String getDetailsUnit() {
        return detailsUnit;
    }

    public String getDetailsProperty() {
        return detailsProperty;
    }
}
