/*
 * Gson model for the print sizes data, holding the two print sections found under the keys print_1
 * and print_2; either is null when its key is missing.
 */
package com.pelvato.pstrykamy.models.cupsellmodels.printsizes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrintSizes {

    @SerializedName("print_1")
    @Expose
    private Print print1;
    @SerializedName("print_2")
    @Expose
    private Print print2;

    public Print getPrint1() {
        return print1;
    }

    public void setPrint1(Print print1) {
        this.print1 = print1;
    }

    public Print getPrint2() {
        return print2;
    }

    public void setPrint2(Print print2) {
        this.print2 = print2;
    }

}
