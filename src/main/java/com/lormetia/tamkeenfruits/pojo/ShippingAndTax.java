/*
 * Gson model of the settings reply, of which only the shipping value is read, as a string under
 * "data".
 */
package com.lormetia.tamkeenfruits.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShippingAndTax {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("shipping_value")
        @Expose
        private String shipping_value;

        /**
         * Null when the reply has no "shipping_value" key.
         */
        public String getShipping_value() {
            return shipping_value;
        }
    }
}
