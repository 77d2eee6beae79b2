/*
 * Factory for the city goods fragment that passes the city in the arguments bundle, so the value
 * survives fragment re-creation.
 */
package com.pellerio.mall.fragment;

import android.os.Bundle;

import com.pellerio.find.fragment.HighCrowFrag;

/**
 * A woman's goods page in the mall: the crowdfunding goods of one city, "0" for the city she is
 * in, anything else for the nationwide list (see HighCrowFrag.initData).
 */
public class FemaleMallFrag extends HighCrowFrag {

    /**
     * The key "cityId" must match the one the parent class reads.
     */
    public static FemaleMallFrag newInstance(String cityId) {
        FemaleMallFrag femaleMallFrag = new FemaleMallFrag();
        Bundle bundle = new Bundle();
        bundle.putString("cityId", cityId);
        femaleMallFrag.setArguments(bundle);
        return femaleMallFrag;
    }
}
