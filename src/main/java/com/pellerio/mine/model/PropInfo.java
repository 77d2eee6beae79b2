/*
 * Jackson-bound holder for a prop_list array of Info entries; unknown JSON keys are ignored so
 * extra server fields do not fail parsing.
 */
package com.pellerio.mine.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PropInfo {
    public List<Info> prop_list;

    public List<Info> getProp_list() {
        return prop_list;
    }

    public void setProp_list(List<Info> prop_list) {
        this.prop_list = prop_list;
    }
}
