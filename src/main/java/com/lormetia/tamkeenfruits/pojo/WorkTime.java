/*
 * One Gson model reads both the list reply and each slot inside it. A slot's own data list
 * therefore stays null, and the reply's id, from and to stay null.
 */
package com.lormetia.tamkeenfruits.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A delivery time slot; the slot list reply is the same type, holding the slots in data.
 */
public class WorkTime {
    @SerializedName("data")
    @Expose
    private List<WorkTime> data;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("from")
    @Expose
    private String from;

    @SerializedName("to")
    @Expose
    private String to;

    /**
     * Transient, so Gson neither reads nor writes it. It is local state only and starts false for
     * every slot of a fresh reply.
     */
    private transient boolean selected;

    public List<WorkTime> getData() {
        return data;
    }

    public Integer getId() {
        return id;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
