/*
 * Declares the shop server's HTTP endpoints and builds the one Retrofit instance that the app and
 * the tests share; callers get an implementation from retrofit.create(MyWebService.class). Each
 * method returns a Call that does nothing until execute() or enqueue() is called on it. Replies
 * typed with a pojo are parsed by Gson into that class, while Call<Object> yields Gson's generic
 * maps and lists. Form-encoded methods send their @Field values as a POST body, and GET parameters
 * go into the query string.
 */
package com.lormetia.tamkeenfruits.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.lormetia.tamkeenfruits.MyApplication;
import com.lormetia.tamkeenfruits.fragments.MyCartsFragment;
import com.lormetia.tamkeenfruits.pojo.CartData;
import com.lormetia.tamkeenfruits.pojo.Category;
import com.lormetia.tamkeenfruits.pojo.ListOrders;
import com.lormetia.tamkeenfruits.pojo.ListProduct;
import com.lormetia.tamkeenfruits.pojo.PromoCode;
import com.lormetia.tamkeenfruits.pojo.ShippingAndTax;
import com.lormetia.tamkeenfruits.pojo.WorkTime;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The shop server's API. Calls that act for a user take "Bearer " + the stored token as their
 * Authorization header.
 */
public interface MyWebService {
    /**
     * The server's address: the system property "tamkeen.server", else this machine's port 8080.
     */
    String BASE_URL = System.getProperty("tamkeen.server", "http://localhost:8080/api/");

    // Replies are handed over on the main thread, where the callers touch their views.
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(MyApplication.client().build())
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    @GET("categories")
    Call<Category> getCategory();

    /**
     * Both values are strings sent as query parameters. Retrofit leaves a null one out of the URL.
     */
    @GET("products")
    Call<ListProduct> getProduct(@Query("page") String page, @Query("category_id") String categoryId);

    /**
     * Every field is a string, so the caller formats the numbers. The tests add, for example,
     * product "2", unit "3" and quantity "2".
     */
    @FormUrlEncoded
    @POST("cart/add")
    Call<Object> addToCart(@Header("Authorization") String token, @Field("product_id") String productId,
                           @Field("product_weight_unit_id") String weightId, @Field("quantity") String quantity);

    @GET("cart")
    Call<CartData> getMyCarts(@Header("Authorization") String token);

    @GET("settings")
    Call<ShippingAndTax> getShippingAndTax();

    /**
     * Sends no Authorization header, so a code is checked without any user.
     */
    @GET("promo-code")
    Call<PromoCode> getCode(@Query("code") String code);

    @FormUrlEncoded
    @POST("cart/delete")
    Call<Object> deleteCart(@Header("Authorization") String token, @Field("cart_id") String cartId,
                            @Field("item_id") String itemId);

    /**
     * Not form-encoded: the Gson converter serializes the body object to JSON.
     */
    @POST("cart/edit")
    Call<Object> editCart(@Header("Authorization") String token, @Body MyCartsFragment.ServerJsonObject cart);

    @GET("work-times")
    Call<WorkTime> getWorkTimes();

    @GET("orders")
    Call<ListOrders> getOrders(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("orders/receipt")
    Call<Object> sendOrderReceipt(@Header("Authorization") String token, @Field("order_id") String orderId);

    /**
     * A null promo code is left out of the request.
     */
    @FormUrlEncoded
    @POST("checkout")
    Call<Object> checkout(@Header("Authorization") String token, @Field("cart_id") String cartId,
                          @Field("date") String date, @Field("available_id") String availableId,
                          @Field("pay_type") String payType, @Field("promo_code") String promoCode,
                          @Field("latitude") String latitude, @Field("longitude") String longitude,
                          @Field("address") String address, @Field("notes") String notes);

    /**
     * Answers {"data": {"token": ..., "name": ...}}.
     */
    @FormUrlEncoded
    @POST("login")
    Call<JsonObject> login(@Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("password/email")
    Call<Object> sendResetCode(@Field("email") String email);

    /**
     * The password and its confirmation go as two separate fields; this call does not compare
     * them.
     */
    @FormUrlEncoded
    @POST("password/reset")
    Call<Object> resetPassword(@Field("code") String code, @Field("email") String email,
                               @Field("password") String password,
                               @Field("password_confirmation") String passwordConfirmation);
}
