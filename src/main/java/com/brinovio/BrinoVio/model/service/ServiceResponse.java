package com.brinovio.BrinoVio.model.service;

import java.util.List;

/**
 * The account's services; empty until a plan has been ordered or bought.
 */
public class ServiceResponse {

    private List<Service> services;

    /**
     * Null, not an empty list, when the reply has no "services" key.
     */
    public List<Service> getServices() {
        return services;
    }
}
