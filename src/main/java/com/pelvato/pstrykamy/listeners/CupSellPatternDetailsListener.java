/*
 * Callback for finished cup-sell details, delivering the pattern details and box sizes as nested
 * string lists.
 */
package com.pelvato.pstrykamy.listeners;

import java.util.ArrayList;

public interface CupSellPatternDetailsListener extends BaseListener {

    /**
     * Call when details downloaded.
     */
    void onCupSellPatternDetailsReady(ArrayList<ArrayList<String>> cupSellPatternDetails, ArrayList<ArrayList<String>> cupSellBoxSizes);
}
