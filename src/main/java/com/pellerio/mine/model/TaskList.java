/*
 * Jackson model for a task response, holding the daily, weekly and one-off task lists. JSON
 * properties with no matching field are skipped rather than failing deserialization.
 */
package com.pellerio.mine.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskList {
    public List<Task> day_list; //每日任务
    public List<Task> week_list;
    public List<Task> once_list;//一次性任务

    public List<Task> getDay_list() {
        return day_list;
    }

    public void setDay_list(List<Task> day_list) {
        this.day_list = day_list;
    }

    public List<Task> getWeek_list() {
        return week_list;
    }

    public void setWeek_list(List<Task> week_list) {
        this.week_list = week_list;
    }

    public List<Task> getOnce_list() {
        return once_list;
    }

    public void setOnce_list(List<Task> once_list) {
        this.once_list = once_list;
    }
}
