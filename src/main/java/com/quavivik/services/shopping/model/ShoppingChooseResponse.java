/*
 * Reply to choose: tax per area as a list of ShoppingChooseSubTaxs, plus a total string and an
 * isCanUsed int. Its static filter normalises an instance in place. A null list becomes an empty
 * list, each entry's null subTax becomes empty, and a null total becomes empty.
 */
package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class ShoppingChooseResponse extends RudderResponse {
    /**
     * Starts as an empty list, but setSubTaxs can store null here, which filter repairs.
     */
    private List<ShoppingChooseSubTaxs> subTaxs = new ArrayList<>();

    private String total = "";

    private int isCanUsed = 0;

    public List<ShoppingChooseSubTaxs> getSubTaxs() {
        return subTaxs;
    }

    public void setSubTaxs(List<ShoppingChooseSubTaxs> subTaxs) {
        this.subTaxs = subTaxs;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getIsCanUsed() {
        return isCanUsed;
    }

    public void setIsCanUsed(int isCanUsed) {
        this.isCanUsed = isCanUsed;
    }

    /**
     * Does the same fix-up as ShoppingChooseSubTaxs.filter, setting a null subTax to an empty
     * string.
     */
    private static void filterFor(ShoppingChooseSubTaxs shopping) {
        if (shopping.getSubTax() == null) {
            shopping.setSubTax("");
        }
    }

    /**
     * A null list is replaced with a new empty list, so nothing needs cleaning in that branch.
     * Only an existing list is walked, and each entry goes through filterFor.
     */
    public static void filter(ShoppingChooseResponse shopping) {
        if (shopping.getSubTaxs() == null) {
            shopping.setSubTaxs(new ArrayList<ShoppingChooseSubTaxs>());
        } else {
            for (ShoppingChooseSubTaxs shoppingChooseSubTaxs : shopping.getSubTaxs()) {
                filterFor(shoppingChooseSubTaxs);
            }
        }
        if (shopping.getTotal() == null) {
            shopping.setTotal("");
        }
    }
}
