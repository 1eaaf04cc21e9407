/*
 * Gson holder for the search matches read from the "search" key.
 */
package com.pelnolix.aas.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {
    @SerializedName("search")
    private List<Search> search;


    public List<Search> getSearch() {
        return search;
    }
}
