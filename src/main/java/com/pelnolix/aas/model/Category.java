/*
 * One category as Gson reads it: an id and a name, both kept as strings.
 */
package com.pelnolix.aas.model;

import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("category_id")
    private String category_id;


    @SerializedName("category_name")
    private String category_name;


    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
