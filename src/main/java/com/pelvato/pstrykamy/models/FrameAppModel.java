package com.pelvato.pstrykamy.models;

import com.parse.ParseObject;

/**
 * One downloaded frame image: its Parse Frame object, the file URL, the local PNG path, the price
 * and the type (0 landscape, 1 square, 2 portrait).
 */
public class FrameAppModel {

    private int price;
    private String url;
    private int type;
    private ParseObject parseFrame;
    private String path;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ParseObject getParseFrame() {
        return parseFrame;
    }

    public void setParseFrame(ParseObject parseFrame) {
        this.parseFrame = parseFrame;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
