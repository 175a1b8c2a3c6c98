/*
 * Application subclass. onCreate records the instance that getInstance returns and initialises
 * Firebase, so getInstance gives null until onCreate has run. initLocation copies the first
 * last-known location it finds into ResponseString. getRequestQueue builds one Volley queue on
 * first use and shares it, and addToRequestQueue tags each request before adding it to that queue.
 */
package com.norvalia;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.google.firebase.FirebaseApp;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.norvalia.BeansLib.ResponseString;

import java.io.File;

public class AppController extends Application {
    private static AppController mInstance;

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        FirebaseApp.initializeApp(this);
    }

    /** Keeps the last known location in ResponseString, for the requests that send it. */
    @SuppressLint("MissingPermission")
    public void initLocation() {
        // Without fine-location permission it returns at once, leaving whatever latitude,
        // longitude and accuracy ResponseString already holds.
        if (!BasePage.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only enabled providers are asked, in the order LocationManager lists them, and the first
        // one with a non-null fix wins.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                ResponseString.setLatitude(String.valueOf(location.getLatitude()));
                ResponseString.setLongitude(String.valueOf(location.getLongitude()));
                ResponseString.setAccurcy(String.valueOf(location.getAccuracy()));
                return;
            }
        }
    }

    private RequestQueue mRequestQueue;

    public RequestQueue getRequestQueue() {
        // Created and started only on the first call; every later call returns the same queue.
        if (mRequestQueue == null) {
            // what Volley.newRequestQueue builds, without its reference to Apache HttpClient (absent from Android 9 on)
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The tag lets callers cancel a group of requests with RequestQueue.cancelAll(tag).
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}
