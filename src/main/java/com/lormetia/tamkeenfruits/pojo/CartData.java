/*
 * Gson model of the cart reply. The cart id, total and items sit one level down, under the "data"
 * key, so callers go through getData() first.
 */
package com.lormetia.tamkeenfruits.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's open cart: its id, the server's total of its items and the items.
 */
public class CartData {
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * Null when the reply has no "data" key. The tests read getData().getCartId() without checking
     * for that.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("cart_id")
        @Expose
        private Integer cartId;

        @SerializedName("total_cost")
        @Expose
        private String totalCost;

        @SerializedName("items")
        @Expose
        private List<CartItem> items;

        public Integer getCartId() {
            return cartId;
        }

        public String getTotalCost() {
            return totalCost;
        }

        public List<CartItem> getItems() {
            return items;
        }
    }
}
