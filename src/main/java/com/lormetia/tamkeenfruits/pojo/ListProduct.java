package com.lormetia.tamkeenfruits.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a category's products. Page.to is the position of the page's last product and
 * Page.total the number of products in the category.
 */
public class ListProduct {
    @SerializedName("data")
    @Expose
    private Page data;

    public Page getData() {
        return data;
    }

    public static class Page {
        @SerializedName("data")
        @Expose
        private List<Product> data;

        @SerializedName("to")
        @Expose
        private int to;

        @SerializedName("total")
        @Expose
        private int total;

        public List<Product> getData() {
            return data;
        }

        public int getTo() {
            return to;
        }

        public int getTotal() {
            return total;
        }
    }
}
