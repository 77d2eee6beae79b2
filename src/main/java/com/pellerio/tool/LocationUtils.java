/*
 * Reverse-geocodes a location to its first address and returns "locality;subLocality", showing a
 * toast whenever no address can be produced.
 */
package com.pellerio.tool;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

public class LocationUtils {

    public static String cityName;
    private static Geocoder geocoder;

    public static String updateWithNewLocation(Context context, Location location) {
        // A new Geocoder is created on every call and stored in the static field.
        geocoder = new Geocoder(context);
        StringBuffer mcityName = new StringBuffer();
        List<Address> addList = null;

        // A null location is still geocoded at 0,0 after the toast.
        double lat = 0;
        double lng = 0;

        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
        } else {
            Toast.makeText(context,"无法获取地理信息", Toast.LENGTH_SHORT).show();
        }
        try {
            addList = geocoder.getFromLocation(lat, lng, 1);
        } catch (IOException e) {
            Toast.makeText(context,"无法获取地理信息", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        if (addList != null && addList.size() > 0) {
            Address add = addList.get(0);

            // A null part is appended as the text "null", so a locality without a sub-locality
            // gives "Name;null".
            mcityName.append(add.getLocality()).append(";").append(add.getSubLocality());

        } else {
           Toast.makeText(context,"无法获取地理信息", Toast.LENGTH_SHORT).show();
        }
        // Returns an empty string when the lookup throws or finds no address.
        return mcityName.toString();
    }
}
