/*
 * Generic callback handing back one ParseObject of the chosen subtype PO.
 */
package com.pelvato.pstrykamy.listeners.parse;

import com.pelvato.pstrykamy.listeners.BaseListener;
import com.parse.ParseObject;

public interface ParseObjectListener<PO extends ParseObject> extends BaseListener {

    void onParseObjectReady(PO po);
}
