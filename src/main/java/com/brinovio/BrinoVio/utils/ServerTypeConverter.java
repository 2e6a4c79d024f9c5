/*
 * Converts between a JSON string and a List of Server using one shared Gson; a null string yields
 * an empty list.
 */
package com.brinovio.BrinoVio.utils;

import com.brinovio.BrinoVio.storage.entities.Server;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public final class ServerTypeConverter {

    private static Gson gson = new Gson();

    public static List<Server> stringToList(String data) {
        if (data == null) {
            return Collections.emptyList();
        }
        // The anonymous TypeToken keeps the List<Server> element type that erasure removes, so
        // Gson builds Server objects.
        Type listType = new TypeToken<List<Server>>() {
        }.getType();
        return gson.fromJson(data, listType);
    }


    public static String listToString(List<Server> listData) {
       return gson.toJson(listData);
    }
}
