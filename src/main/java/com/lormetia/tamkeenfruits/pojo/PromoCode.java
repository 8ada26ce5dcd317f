/*
 * Gson model of the promo-code reply. The flag and the amount are nested one level down under
 * "data".
 */
package com.lormetia.tamkeenfruits.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoCode {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * A primitive boolean, so a reply without "status" reads as false.
         */
        @SerializedName("status")
        @Expose
        private boolean status;

        // the amount taken off the total, as a numeric string
        @SerializedName("value")
        @Expose
        private String value;

        public boolean isStatus() {
            return status;
        }

        public String getValue() {
            return value;
        }
    }
}
