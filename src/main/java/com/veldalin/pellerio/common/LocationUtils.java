/*
 * Turns a Location into a "city;district" string by reverse-geocoding it with Android's Geocoder,
 * asking for at most one result. Each failed step shows a short toast and the method carries on,
 * so a failed lookup returns an empty string instead of throwing the IOException.
 */
package com.veldalin.pellerio.common;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

public class LocationUtils {

    private static Geocoder geocoder;
    public static String cityName;

    public static String updateWithNewLocation(Context mContext, Location mLocation) {

        geocoder=new Geocoder(mContext);
        StringBuffer mcityName=new StringBuffer();
        double lat = 0.0d;
        double lng = 0.0d;
        // With a null location, lat and lng stay 0.0, so after the toast the lookup still runs for
        // those coordinates.
        if (mLocation != null) {
            lat = mLocation.getLatitude();
            lng = mLocation.getLongitude();
        } else {
            Toast.makeText(mContext, "无法获取地理信息", Toast.LENGTH_SHORT).show();
        }

        List<Address> addList = null;

        try {
            addList = geocoder.getFromLocation(lat,lng,1);
        } catch (IOException e) {
            Toast.makeText(mContext, "无法获取地理信息", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        // The result is getLocality() + ";" + getSubLocality(), e.g. "A;B"; a missing part is
        // appended as the text "null", since StringBuffer.append(String) writes null that way.
        if(addList!=null&&addList.size()>0){
            Address add=addList.get(0);

            //城市;区县
            mcityName.append(add.getLocality())
                    .append(";").append(add.getSubLocality());
        }
        else
        {
            Toast.makeText(mContext, "无法获取地理信息", Toast.LENGTH_SHORT).show();
        }
        return mcityName.toString();
    }
}
