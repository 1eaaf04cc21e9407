/*
 * Gson holder for the category list read from the "category" key.
 */
package com.pelnolix.aas.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse {
    @SerializedName("category")
    private List<Category> category;


    public List<Category> getCategory() {
        return category;
    }
}
