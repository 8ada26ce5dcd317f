package com.lormetia.tamkeenfruits.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of the cart: the price of one step of the unit, the number of steps, the unit's name
 * and the product.
 */
public class CartItem {
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("quantity")
    @Expose
    private String quantity;

    @SerializedName("weight_unit")
    @Expose
    private String weightUnit;

    @SerializedName("product")
    @Expose
    private Product product;

    public Integer getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public Product getProduct() {
        return product;
    }
}
