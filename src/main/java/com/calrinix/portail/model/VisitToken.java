/*
 * Mutable holder for a single visit token string, set in the constructor and replaceable through
 * the setter; toString prints it as VisitToken{visitToken='…'}.
 */
package com.calrinix.portail.model;

public class VisitToken {

    private String visitToken;

    public VisitToken(String visitToken) {
        this.visitToken = visitToken;
    }

    public String getVisitToken() {
        return visitToken;
    }

    public void setVisitToken(String visitToken) {
        this.visitToken = visitToken;
    }

    @Override
    public String toString() {
        return "VisitToken{" +
                "visitToken='" + visitToken + '\'' +
                '}';
    }

}
