/*
 * Holds one string given at construction and exposes it through its getter and as a public,
 * mutable field.
 */
package com.calrinix.portail.event;

public class CreateAccountEvent {


	public String createAccountData;

    public CreateAccountEvent(String createAccountData) {
        this.createAccountData = createAccountData;
    }

    public String getCreateAccountData() {
        return createAccountData;
    }
}
