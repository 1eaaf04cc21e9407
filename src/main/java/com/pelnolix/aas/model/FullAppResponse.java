/*
 * Gson holder for an "apps" list, shaped the same as AppsResponse.
 */
package com.pelnolix.aas.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FullAppResponse {
    @SerializedName("apps")
    private List<Apps> apps;


    public List<Apps> getApps() {
        return apps;
    }
}
