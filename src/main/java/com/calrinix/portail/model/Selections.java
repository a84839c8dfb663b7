package com.calrinix.portail.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the selection list so it can be stored as one row. The list is kept as given, not copied.
 */
public class Selections {

    @SerializedName("selections")
    private List<Selection> selections;

    public Selections(List<Selection> selections) {
        this.selections = selections;
    }

    public List<Selection> getSelections() {
        return selections;
    }
}
