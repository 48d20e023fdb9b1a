/*
 * Defines the common envelope for every API response and turns raw JSON into it through fromJson.
 * fromJson rejects anything that is not an object with a result key; otherwise Gson fills the
 * fields and builds the list items as the requested class. The fields have only getters, so their
 * values come from parsing alone.
 */
package com.solvalia.app.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 接口返回的统一格式：result 为 200 时成功，数据在 list 中
 */
public class ResultAPI<T> {

    private static final Gson GSON = new Gson();

    private int result;// 结果码，200 成功
    private String msg;// 提示信息
    private List<T> list;// 数据，单个对象时取第一条
    private int pageCount;// 总页数
    private int currentIndex;// 当前页
    private int isCollected;// 收藏操作后：0 未收藏
    private String favoriteId;// 收藏编号

    /**
     * 解析返回内容，list 的条目按 itemClass 解析；不是这种格式（不是 JSON，或没有 result）时返回 null
     */
    public static <T> ResultAPI<T> fromJson(String json, Class<T> itemClass) {
        if (json == null) {
            return null;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject() || !root.getAsJsonObject().has("result")) {
                return null;
            }
            // getParameterized builds the type ResultAPI<itemClass> at runtime. For example, with
            // UserBean.class the list elements become UserBean objects rather than Gson's default
            // maps.
            return GSON.fromJson(root, TypeToken.getParameterized(ResultAPI.class, itemClass).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public String getFavoriteId() {
        return favoriteId;
    }
}
