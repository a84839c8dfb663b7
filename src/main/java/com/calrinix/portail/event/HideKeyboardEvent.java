/*
 * Has no fields, so an instance carries meaning only through its type.
 */
package com.calrinix.portail.event;

public class HideKeyboardEvent {

    /**
     * Empty constructor
     */
    public HideKeyboardEvent() {
        super();
    }
}
