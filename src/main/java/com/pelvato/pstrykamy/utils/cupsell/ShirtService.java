/*
 * Declares the shirt server's HTTP endpoints for Retrofit: pattern lists, pattern details, mockup
 * generation, API status, postage data, shops, transaction creation and transaction status.
 * Methods taking a Callback return void and deliver their result asynchronously. The Observable
 * overloads cover the pattern list and pattern details calls as RxJava streams. All POST endpoints
 * are form-encoded, so each annotated parameter becomes one form field.
 */
package com.pelvato.pstrykamy.utils.cupsell;

import com.google.gson.internal.LinkedTreeMap;
import com.pelvato.pstrykamy.models.cupsellmodels.CupSellGeneratorData;
import com.pelvato.pstrykamy.models.cupsellmodels.CupSellPattern;
import com.pelvato.pstrykamy.models.cupsellmodels.CupSellPatternDetails;
import com.pelvato.pstrykamy.models.cupsellmodels.ServerStatusData;
import com.pelvato.pstrykamy.models.cupsellmodels.Shop;
import com.pelvato.pstrykamy.models.cupsellmodels.Transaction;

import java.util.ArrayList;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

import rx.Observable;

public interface ShirtService {

    // Get all patterns from cupsell server
    @FormUrlEncoded
    @POST("/getPatterns")
    void getPatterns(@Field("categoryPatternId") final String categoryPatternId,
                     final Callback<ArrayList<CupSellPattern>> cupSellPatternCallback);

    /**
     * Calls the same endpoint as the one-argument form but also sends a sizeGroupId field.
     */
    @FormUrlEncoded
    @POST("/getPatterns")
    void getPatterns(@Field("categoryPatternId") final String categoryPatternId,
                     @Field("sizeGroupId") final String sizeGroup, final Callback<ArrayList<CupSellPattern>> cupSellPatternCallback);

    // Get pattern details from cupsell server
    @FormUrlEncoded
    @POST("/getPatternDetails")
    void getPatternDetails(@Field("patternId") final String patternId,
                           final Callback<CupSellPatternDetails> cupSellPatternDetailsCallback);

    // Send emblem photo for mockup generating
    @FormUrlEncoded
    @POST("/generateProduct")
    void generateProduct(
            @Field("patternId") final String patternId, @Field("userImg") final String path, @Field("printData") final String jsonData,
            final Callback<CupSellGeneratorData> cupSellGeneratorDataCallback);


    // Get patterns via rx java
    @POST("/getPatterns")
    @FormUrlEncoded
    Observable<ArrayList<CupSellPattern>> getPatterns(@Field("categoryPatternId") final String categoryPatternId);

    /**
     * RxJava counterpart of the overload that sends both the category and the size group.
     */
    @POST("/getPatterns")
    @FormUrlEncoded
    Observable<ArrayList<CupSellPattern>> getPatterns(@Field("categoryPatternId") final String categoryPatternId,
                                                      @Field("sizeGroupId") final String sizeGroup);

    // Get pattern details via rx java
    @POST("/getPatternDetails")
    @FormUrlEncoded
    Observable<CupSellPatternDetails> getPatternDetails(@Field("patternId") final String patternId);

    // Get test api from server
    @GET("/testApi")
    void testApi(Callback<ServerStatusData> serverStatusDataCallback);

    /**
     * The response is parsed into a generic string-keyed map instead of a typed model, so callers
     * must read its entries by key.
     */
    @GET("/getPostageData")
    void getShippingData(Callback<LinkedTreeMap<String, Object>> shippingDataCallback);

    @GET("/getShops")
    void getShops(Callback<ArrayList<Shop>> shops);

    /**
     * Sends each map entry as its own form field, which fits maps such as the one built by
     * CupSellOrderHelper.generateTransactionFields.
     */
    @FormUrlEncoded
    @POST("/createTransaction")
    void createTransaction(@FieldMap final Map<String, String> fieldMap, final Callback<Transaction> transaction);

    /**
     * The result is typed only as Object, so callers must inspect its structure themselves.
     */
    @FormUrlEncoded
    @POST("/getTransactionStatus")
    void getTransactionStatus(@Field("transactionId") final String transactionId, final Callback<Object> object);
}
