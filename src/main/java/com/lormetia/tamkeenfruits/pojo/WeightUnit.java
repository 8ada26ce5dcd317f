package com.lormetia.tamkeenfruits.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A size a product is sold in: its name, the weight of one step and the price of one step. The
 * price and weight come as numeric strings.
 */
public class WeightUnit {
    @SerializedName("weight_id")
    @Expose
    private Integer weightId;

    @SerializedName("weight_unit")
    @Expose
    private String weightUnit;

    @SerializedName("weight_price")
    @Expose
    private String weightPrice;

    @SerializedName("start_from")
    @Expose
    private String startFrom;

    private transient boolean selected;

    public Integer getWeightId() {
        return weightId;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public String getWeightPrice() {
        return weightPrice;
    }

    public String getStartFrom() {
        return startFrom;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
