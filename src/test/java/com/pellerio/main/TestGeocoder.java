/*
 * Replaces Geocoder.getFromLocation for every Geocoder instance with a lookup in one static list,
 * which tests fill and clear.
 */
package com.pellerio.main;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's geocoder for tests: every Geocoder answers with the addresses set here (Robolectric's
 * own shadow keeps them per instance, and the app makes a new Geocoder for each lookup).
 */
@Implements(Geocoder.class)
public class TestGeocoder {
    /**
     * Shared across all instances and tests. MainActivityTest clears it in setUp.
     */
    static final List<Address> ADDRESSES = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Ignores the coordinates and returns a new list of at most maxResults leading entries.
        // For example, one stored address with maxResults 5 gives min(5, 1) = 1 entry, and an
        // empty list gives an empty result.
        return new ArrayList<>(ADDRESSES.subList(0, Math.min(maxResults, ADDRESSES.size())));
    }
}
