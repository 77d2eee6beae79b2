/*
 * Plain record pairing when a crash happened with its content, both as text.
 */
package com.veldalin.framework.model;

/*
 * 崩溃信息
 *
 * */
public class CrashMessage {
    public String crashTime;   //崩溃的时间
    public String crashContent;    //崩溃的内容

}
