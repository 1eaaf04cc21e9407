/*
 * Carries one app entry from a JSON response, with Gson binding each snake_case key to a
 * same-named String field through @SerializedName. It has the same keys as AllApps, and getters
 * and setters only move values in and out.
 */
package com.pelnolix.aas.model;

import com.google.gson.annotations.SerializedName;

public class Apps {
    /**
     * The annotation, not the field name, decides which JSON key is read. If the key is absent,
     * this stays null and no error is raised.
     */
    @SerializedName("application_id")
    private String application_id;


    @SerializedName("category_id")
    private String category_id;


    @SerializedName("application_name")
    private String application_name;


    @SerializedName("application_icon")
    private String application_icon;


    @SerializedName("application_url")
    private String application_url;


    @SerializedName("application_developer_account_name")
    private String application_developer_account_name;


    public String getApplication_id() {
        return application_id;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getApplication_name() {
        return application_name;
    }

    public void setApplication_name(String application_name) {
        this.application_name = application_name;
    }

    public String getApplication_icon() {
        return application_icon;
    }

    public void setApplication_icon(String application_icon) {
        this.application_icon = application_icon;
    }

    public String getApplication_url() {
        return application_url;
    }

    public void setApplication_url(String application_url) {
        this.application_url = application_url;
    }

    public String getApplication_developer_account_name() {
        return application_developer_account_name;
    }

    public void setApplication_developer_account_name(String application_developer_account_name) {
        this.application_developer_account_name = application_developer_account_name;
    }

    /**
     * The rating comes back as text, so any numeric use needs parsing and a null check by the
     * caller.
     */
    public String getApplication_rating() {
        return application_rating;
    }

    public void setApplication_rating(String application_rating) {
        this.application_rating = application_rating;
    }

    /**
     * This field is declared last, yet it is still mapped, because Gson reads fields regardless of
     * where they sit in the class.
     */
    @SerializedName("application_rating")
    private String application_rating;
}
