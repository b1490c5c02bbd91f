package com.pelvato.pstrykamy.models;

/**
 * URL of one uploaded photo and the id of the order detail it belongs to.
 */
public class Thumbnail {

    private String url;
    private String orderDetailId;

    public Thumbnail(String url, String orderDetailId) {
        this.url = url;
        this.orderDetailId = orderDetailId;
    }

    public String getUrl() {
        return url;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }
}
