/*
 * Keeps the logged-in user's fields in the private "user_details" SharedPreferences file, one
 * string per key of KEYS. setUser copies every key from the server's user object and writes an
 * empty string for a key the object lacks, and clear removes them all. Each getter reads one key
 * and gives an empty string when it was never written, so an empty getUserId means no user is
 * stored. Instances keep no state of their own, so any number of them can be made over the same
 * file.
 */
package com.vallario.goldentelangana.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The logged-in user, kept in SharedPreferences under the keys that the server's user object uses.
 */
public class UserDetails {

    /**
     * Each getter reads one of these literal keys, so renaming a key here needs the same change in
     * its getter.
     */
    private static final String[] KEYS = {"exe_id", "name", "father_name", "phone_no", "email", "dob", "id_number", "position", "constution", "pincode", "address"};
    private final SharedPreferences mPreferences;

    private UserDetails(Context context) {
        mPreferences = context.getSharedPreferences("user_details", Context.MODE_PRIVATE);
    }

    public static UserDetails getInstance(Context context) {
        return new UserDetails(context);
    }

    public void setUser(JSONObject user) {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (String key : KEYS)
            editor.putString(key, user.optString(key));
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // getter called right after sees the new user.
        editor.apply();
    }

    public void clear() {
        mPreferences.edit().clear().apply();
    }

    public void setUserId(String userId) {
        // Only the id changes; the other fields keep what setUser last wrote.
        mPreferences.edit().putString("exe_id", userId).apply();
    }

    public String getUserId() {
        return get("exe_id");
    }

    public String getName() {
        return get("name");
    }

    public String getFatherName() {
        return get("father_name");
    }

    public String getPhoneNo() {
        return get("phone_no");
    }

    public String getEmail() {
        return get("email");
    }

    public String getDateOfBirth() {
        return get("dob");
    }

    public String getIdNumber() {
        return get("id_number");
    }

    public String getPosition() {
        return get("position");
    }

    public String getConstitution() {
        return get("constution");
    }

    public String getPincode() {
        return get("pincode");
    }

    public String getAddress() {
        return get("address");
    }

    private String get(String key) {
        return mPreferences.getString(key, "");
    }
}
