/*
 * Gson model of one entry of the orders list: its id, total cost, date and status. All of them
 * except the id are held as strings, just as read from JSON.
 */
package com.lormetia.tamkeenfruits.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Order {
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("total_cost")
    @Expose
    private String totalCost;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("status")
    @Expose
    private String status;

    public Integer getId() {
        return id;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
