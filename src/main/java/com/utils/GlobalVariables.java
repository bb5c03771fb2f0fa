/*
 * Application subclass holding app-wide login state, a root URL and a hash set after login, plus
 * fixed login and registration URLs; both getters return null until their setters run.
 */
package com.utils;

import android.app.Application;

public class GlobalVariables extends Application {
    private String rootUrl;
    private String hash;

    // Default URL for login and register
    public final String hostUrl="http://host-one.example";
    public final String registerUrl="http://host-two.example/settings.php";

    // set login success URL
    public String getRootURL() {
        return rootUrl;
    }
    public void setRootUrl(String _rootURL) {
        rootUrl = _rootURL;
        return;
    }

    // set HASH value
    public String getHash() {
        return hash;
    }
    public void setHash(String _hash) {
        hash = _hash;
        return;
    }
}
