/*
 * Declares one field-less inner class, constructible only through a FrameBus instance.
 */
package com.pelvato.pstrykamy.utils.eventbuses;

public class FrameBus {

    public class OnImageLoad {
    }

}
