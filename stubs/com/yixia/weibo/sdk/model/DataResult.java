// Stand-in for the Yixia VCamera SDK (com.yixia.weibo.sdk.model.DataResult): a list answer of the theme API.
package com.yixia.weibo.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class DataResult<T> {
    public List<T> result = new ArrayList<T>();
}
