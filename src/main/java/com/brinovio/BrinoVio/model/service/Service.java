package com.brinovio.BrinoVio.model.service;

/**
 * One plan held by the account, with the VPN credentials that go with it.
 */
public class Service {

    private String name;
    private String status;
    private String billingcycle;
    private String nextduedate;
    private boolean free;
    private String username;
    private String password;

    /**
     * Plan name, e.g. "Free Trial".
     */
    public String getName() {
        return name;
    }

    /**
     * "Active", or "Cancelled" once replaced by another plan.
     */
    public String getStatus() {
        return status;
    }

    /**
     * "Free Account" for a trial.
     */
    public String getBillingcycle() {
        return billingcycle;
    }

    /**
     * Due date as "yyyy-MM-dd".
     */
    public String getNextduedate() {
        // May be null when the key is missing. Otherwise parse it with the pattern "yyyy-MM-dd".
        return nextduedate;
    }

    /**
     * False when the reply has no "free" key, since that is the boolean default.
     */
    public boolean isFree() {
        return free;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
