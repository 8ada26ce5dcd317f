package com.lormetia.tamkeenfruits.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A product category; the category list reply is the same type, holding the categories in data.
 */
public class Category {
    @SerializedName("data")
    @Expose
    private List<Category> data;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    // shown state of the category strip, never sent by the server
    private transient boolean selected;

    public List<Category> getData() {
        return data;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
