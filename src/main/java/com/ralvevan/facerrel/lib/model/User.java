/*
 * Declares only getters for a user's profile, from ID, display name and dates to image URLs,
 * social account fields, follower and following counts and verification type; implementers decide
 * how the values are stored.
 */
package com.ralvevan.facerrel.lib.model;

import java.util.Date;

/**
 * Interface for agnostically defining a model object which stores data about an individual user.
 *
 */
public interface User {

    /**
     * Shared string key visible to every implementer; nothing in the interface itself reads it.
     */
    public static final String USER_EXTRA = "User";

    public String getID();

    public String getDisplayName();

    public Date getCreatedDate();

    public Date getLastModifiedDate();

    public String getBio();

    public String getWearableDeviceName();

    public String getWebsite();

    public String getProfileImageUrl();

    public String getCoverImageUrl();

    public String getTwitter();

    public String getFacebook();

    public String getInstagram();

    public String getDribbble();

    public int getFollowerCount();

    public int getFollowingCount();

    public String getVerificationType();
}
