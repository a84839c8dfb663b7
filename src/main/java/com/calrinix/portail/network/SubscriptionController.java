/*
 * Keeps the last Credits passed to updateCredits. Before any update, or after a null one, the user
 * is not premium and the amount is 0. Any non-zero credits id marks a premium user.
 */
package com.calrinix.portail.network;

import com.calrinix.portail.model.Credits;

/**
 * This handle links with subscription and premium services
 *
 */
public class SubscriptionController {

    private Credits credits;

    public void updateCredits(Credits credits) {
        this.credits = credits;
    }

    public boolean isPremiumUser() {
        return credits != null && credits.getId() != 0;
    }

    public int getCreditsAmount() {
        return credits == null ? 0 : credits.getCredits();
    }
}
