/*
 * Contract for an account service: a display name, a photo type code and logout.
 */
package com.pelvato.pstrykamy.utils;

public interface SocialMediaHelper {

    public String getServiceName();

    public int getPhotoType();

    public void logout();
}
