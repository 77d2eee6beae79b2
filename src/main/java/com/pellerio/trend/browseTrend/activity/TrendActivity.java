/*
 * Holds only the nested ClickImageParam, which carries the urls list, pos and needEdit exactly as
 * the caller passes them.
 */
package com.pellerio.trend.browseTrend.activity;

import java.util.ArrayList;

/**
 * Holds what a tapped trend picture carries to the picture viewer.
 */
public class TrendActivity {

    public static class ClickImageParam {

        public ArrayList<String> urls;
        public int pos;
        public boolean needEdit;

        /**
         * Stores the list itself, not a copy.
         */
        public ClickImageParam(ArrayList<String> urlsParam, int posParam, boolean needEditParam) {
            urls = urlsParam;
            pos = posParam;
            needEdit = needEditParam;
        }
    }
}
