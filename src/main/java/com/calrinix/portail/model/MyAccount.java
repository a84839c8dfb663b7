package com.calrinix.portail.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Customer account sent to and read from the customer service, and kept in the preferences as
 * JSON.
 */
public class MyAccount {

    @SerializedName("firstname")
    private String firstname;

    @SerializedName("name")
    private String name;

    /**
     * "M" or "F".
     */
    @SerializedName("gender")
    private String gender;

    /**
     * yyyy-MM-dd.
     */
    @SerializedName("birthdate")
    private String birthdate;

    @SerializedName("email")
    private String email;

    /**
     * "1" or "0".
     */
    @SerializedName("optionCalrinix")
    private String optionCalrinix;

    /**
     * "1" or "0".
     */
    @SerializedName("optionPartner")
    private String optionPartner;

    @SerializedName("extra")
    private String extra;

    public MyAccount(String firstname, String name, String gender, String birthdate, String email,
                     String optionCalrinix, String optionPartner, String extra) {
        this.firstname = firstname;
        this.name = name;
        this.gender = gender;
        this.birthdate = birthdate;
        this.email = email;
        this.optionCalrinix = optionCalrinix;
        this.optionPartner = optionPartner;
        this.extra = extra;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getEmail() {
        return email;
    }

    public String getOptionCalrinix() {
        return optionCalrinix;
    }

    public String getOptionPartner() {
        return optionPartner;
    }

    /**
     * Plain Gson, so the preferences read it back with a plain Gson too. Changes nothing.
     */
    public String parserToJsonRequest() {
        return new Gson().toJson(this);
    }
}
