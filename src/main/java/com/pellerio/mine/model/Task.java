/*
 * One task, parsed by Jackson straight into public fields; any missing key leaves its int at 0.
 */
package com.pellerio.mine.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 一个任务：finished/required 是进度，status 0 未完成，1 可领取，2 已领取
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Task {
    public int task_id;
    public int finished;
    public int required;
    public int status;
}
