/*
 * Public fields are bound by name and unknown keys are ignored. Serializable lets the object go
 * into a Bundle or an Intent extra.
 */
package com.pellerio.global.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Paging block some list replies carry beside their items.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Pagination implements Serializable {
    public int total;
    public int page;
    public boolean is_end;
    public int page_size;
}
