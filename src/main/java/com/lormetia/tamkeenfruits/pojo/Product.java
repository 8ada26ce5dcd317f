/*
 * Gson model of a product: id, name, description, image path and the sizes it is sold in, each one
 * a WeightUnit.
 */
package com.lormetia.tamkeenfruits.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Product {
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("image_path")
    @Expose
    private String imagePath;

    /**
     * Starts as an empty list, so a reply without "weight_units" leaves an empty list rather than
     * null. An explicit JSON null still sets the field to null.
     */
    @SerializedName("weight_units")
    @Expose
    private List<WeightUnit> weightUnits = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<WeightUnit> getWeightUnits() {
        return weightUnits;
    }
}
