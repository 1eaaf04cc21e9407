/*
 * Wraps the JSON object whose "allapps" array Gson turns into a list of AllApps records.
 */
package com.pelnolix.aas.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllAppsResponse {
    @SerializedName("allapps")
    private List<AllApps> apps;


    public List<AllApps> getApps() {
        return apps;
    }

    public void setApps(List<AllApps> apps) {
        this.apps = apps;
    }
}
