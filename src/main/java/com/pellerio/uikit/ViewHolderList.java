/*
 * Caches the child views of an inflated list row so each is found once per row. get either
 * inflates a new row and tags it with its holder, or returns the holder stored on a reused
 * convertView; the chainable setters then look views up through the cache, and getConvertView
 * returns the row to the adapter.
 */
package com.pellerio.uikit;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderList {
    private final SparseArray<View> mViews;
    private View mConvertView;

    private ViewHolderList(Context context, ViewGroup parent, int layoutId, int itemPosition) {
        this.mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId,parent,false);
        mConvertView.setTag(this);
    }

    public static ViewHolderList get(Context context,View convertView,ViewGroup parent,int layoutId,int itemPosition){
        // Reuse relies on the tag set in the constructor, so convertView must be a row this class
        // inflated.
        return convertView == null?new ViewHolderList(context,parent,layoutId,itemPosition):(ViewHolderList) convertView.getTag();
    }

    public <T extends View> T getView(int viewId){
        View view = this.mViews.get(viewId);//首先在sp中寻找这个view
        if (view == null){
            view = this.mConvertView.findViewById(viewId);
            this.mViews.put(viewId,view);
        }
        // Unchecked cast: asking for a type other than the view's own throws ClassCastException at
        // the caller.
        return (T)view;
    }
    public ViewHolderList setText(int viewId ,String text){
        TextView view = this.getView(viewId);
        // Null, empty and the literal text "null" all clear the view.
        if(TextUtils.isEmpty(text)||text.equals("null")){
            view.setText("");
        }
        else{
            view.setText(text);
        }
        return this;
    }
    public ViewHolderList setText(int viewId ,int text){
        TextView view = this.getView(viewId);
        // TextView treats this int as a string resource id, not a number to display.
        view.setText(text);
        return this;
    }
    public ViewHolderList setShow(int viewId,int show){
        View view = this.getView(viewId);
        view.setVisibility(show);
        return this;
    }


    public ViewHolderList setImage(int viewId,int res){
        ImageView image = this.getView(viewId);
        image.setImageResource(res);
        return this;
    }
    public View getConvertView(){
        return this.mConvertView;
    }
}
