/*
 * Gson fills the id, name and description from each item of the products list; the class has no
 * setters.
 */
package com.brinovio.BrinoVio.model.product;

/**
 * A subscription plan on sale.
 */
public class Product {

    private int pid;
    private String name;
    private String description;

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
