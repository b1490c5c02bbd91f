/*
 * Parameterless callback; the no-internet dialog takes two of these for its buttons.
 */
package com.pelvato.pstrykamy.utils.listeners;

public interface SimpleEventListener {
    void onEvent();
}
