/*
 * Callback for finished cup-sell pattern lists, handing over the patterns grouped as a list of
 * CupSellPattern lists.
 */
package com.pelvato.pstrykamy.listeners;

import com.pelvato.pstrykamy.models.cupsellmodels.CupSellPattern;

import java.util.ArrayList;

public interface CupSellPatternsListListener extends BaseListener {

    /**
     * Call when CupSellPatternList downloaded.
     */
    void onCupSellPatternsListReady(ArrayList<ArrayList<CupSellPattern>> cupSellPatternList);
}
