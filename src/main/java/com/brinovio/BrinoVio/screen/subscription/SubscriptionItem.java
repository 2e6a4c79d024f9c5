/*
 * Holds one subscription plan as the subscription list displays it: id, name, currency, monthly
 * and full prices before and after discount, savings percentage, description and tag. Prices and
 * the percentage are strings, so they are shown exactly as supplied, and nothing here computes
 * them. The full constructor sets every field at once. The empty constructor plus setters let the
 * fields be filled one by one.
 */
package com.brinovio.BrinoVio.screen.subscription;

public class SubscriptionItem {
    private long id;
    private String name;
    private String currency;
    /**
     * The list adapter appends "/mo" to this value and strikes it through, unless the plan name
     * contains "1 Month".
     */
    private String pricePerMonthBeforeDiscount;
    private String pricePerMonthAfterDiscount;
    private String fullPriceBeforeDiscount;
    private String fullPriceAfterDiscount;
    /**
     * Holds only the number: the adapter wraps it, so "25" is shown as "Save 25%".
     */
    private String savingsAmountPercentage;
    private String description;
    /**
     * The value the list row hands to its click listener.
     */
    private String tag;

    /**
     * Leaves every string null and id at 0 until setters run. The adapter calls toString on each
     * string it shows, so all of them must be set before binding.
     */
    public SubscriptionItem() {
    }

    public SubscriptionItem(long id, String name, String currency, String pricePerMonthBeforeDiscount, String pricePerMonthAfterDiscount, String fullPriceBeforeDiscount, String fullPriceAfterDiscount, String savingsAmountPercentage, String description, String tag) {
        this.id = id;
        this.name = name;
        this.currency = currency;
        this.pricePerMonthBeforeDiscount = pricePerMonthBeforeDiscount;
        this.pricePerMonthAfterDiscount = pricePerMonthAfterDiscount;
        this.fullPriceBeforeDiscount = fullPriceBeforeDiscount;
        this.fullPriceAfterDiscount = fullPriceAfterDiscount;
        this.savingsAmountPercentage = savingsAmountPercentage;
        this.description = description;
        this.tag = tag;
    }


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPricePerMonthBeforeDiscount() {
        return pricePerMonthBeforeDiscount;
    }

    public void setPricePerMonthBeforeDiscount(String pricePerMonthBeforeDiscount) {
        this.pricePerMonthBeforeDiscount = pricePerMonthBeforeDiscount;
    }

    public String getPricePerMonthAfterDiscount() {
        return pricePerMonthAfterDiscount;
    }

    public void setPricePerMonthAfterDiscount(String pricePerMonthAfterDiscount) {
        this.pricePerMonthAfterDiscount = pricePerMonthAfterDiscount;
    }

    public String getFullPriceBeforeDiscount() {
        return fullPriceBeforeDiscount;
    }

    public void setFullPriceBeforeDiscount(String fullPriceBeforeDiscount) {
        this.fullPriceBeforeDiscount = fullPriceBeforeDiscount;
    }

    public String getFullPriceAfterDiscount() {
        return fullPriceAfterDiscount;
    }

    public void setFullPriceAfterDiscount(String fullPriceAfterDiscount) {
        this.fullPriceAfterDiscount = fullPriceAfterDiscount;
    }

    public String getSavingsAmountPercentage() {
        return savingsAmountPercentage;
    }

    public void setSavingsAmountPercentage(String savingsAmountPercentage) {
        this.savingsAmountPercentage = savingsAmountPercentage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // Lists every field except tag.
        return "SubscriptionItem{" + "id=" + id + ", name='" + name + '\'' + ", currency='" + currency + '\'' + ", pricePerMonthBeforeDiscount='" + pricePerMonthBeforeDiscount + '\'' + ", pricePerMonthAfterDiscount='" + pricePerMonthAfterDiscount + '\'' + ", fullPriceBeforeDiscount='" + fullPriceBeforeDiscount + '\'' + ", fullPriceAfterDiscount='" + fullPriceAfterDiscount + '\'' + ", savingsAmountPercentage='" + savingsAmountPercentage + '\'' + ", description='" + description + '\'' + '}';
    }
}
