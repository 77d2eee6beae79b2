/*
 * A settings-row compound view that inflates its layout into itself and uses five styleable
 * attributes to pick a mode and its divider lines. Image mode shows the avatar and arrow, input
 * mode shows an editable field with the hint, and every other type shows read-only text, starting
 * with the hint, plus the arrow. setShow, getInput and setImage each act only in the modes they
 * check and do nothing, or return an empty string, otherwise.
 */
package com.veldalin.pellerio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ModifyView extends LinearLayout {
    private TextView title,show;
    private EditText input;
    private CircleImageView avatar;
    private ImageView arrow;
    private String titleStr,hintStr;
    private View topLine,bottomLine;
    private boolean canEdit;
    private int lineType;
    private int type;
    public ModifyView(Context context) {
        this(context, null);
    }
    public ModifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ModifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_each_modify, this);
        title = (TextView)findViewById(R.id.tv_title);
        input = (EditText) findViewById(R.id.et_input);
        show = (TextView)findViewById(R.id.tv_show);
        avatar = (CircleImageView)findViewById(R.id.civ_avatar);
        arrow = (ImageView)findViewById(R.id.iv_arrow);
        topLine = findViewById(R.id.vi_top);
        bottomLine = findViewById(R.id.vi_bottom);
        // Attributes are read by position 0 to 4, so they must follow the declaration order in
        // R.styleable.ModifyView; missing values default to editable, type 1 (input) and lineType
        // 10 (top line).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ModifyView);
        titleStr = typedArray.getString(0);
        hintStr = typedArray.getString(1);
        canEdit = typedArray.getBoolean(2,true);
        type = typedArray.getInt(3,1);
        lineType = typedArray.getInt(4,10);
        typedArray.recycle();
        // Any type other than 0 or 1 falls into the read-only show branch, not only 2.
        if(type == typeImage){
            show.setVisibility(GONE);
            input.setVisibility(GONE);
            arrow.setVisibility(VISIBLE);
            avatar.setVisibility(VISIBLE);
        }else if(type == typeInput){
            show.setVisibility(GONE);
            input.setVisibility(VISIBLE);
            arrow.setVisibility(GONE);
            avatar.setVisibility(GONE);
            input.setHint(hintStr);
        }else {
            show.setVisibility(VISIBLE);
            input.setVisibility(GONE);
            arrow.setVisibility(VISIBLE);
            avatar.setVisibility(GONE);
            show.setText(hintStr);
            show.setTextColor(getResources().getColor(R.color.secondaryTextColor));
        }
        // A lineType outside 10 to 13 leaves both lines as the layout defines them, as do 10 and
        // 11 for the line they do not name.
        if(lineType == typeTopLine){
            topLine.setVisibility(VISIBLE);
        }else if(lineType == typeBottomLine){
            bottomLine.setVisibility(VISIBLE);
        }else if(lineType == typeBoth){
            topLine.setVisibility(VISIBLE);
            bottomLine.setVisibility(VISIBLE);
        }else if(lineType == typeBothNone){
            topLine.setVisibility(GONE);
            bottomLine.setVisibility(GONE);
        }
        // This hides the arrow and greys the show text, but the input field itself is not disabled
        // by this flag.
        if(!canEdit)
        {
            arrow.setVisibility(GONE);
            show.setTextColor(getResources().getColor(R.color.secondaryTextColor));
        }
        title.setText(titleStr);
    }
    public void setShow(String str){
        // The literal string "null" is treated like an empty one, so in both modes the current
        // text is kept; in input mode the cursor is moved to the end, for "Tom" to position 3.
        if(type==typeShow) {
            if((!TextUtils.isEmpty(str))&&!str.equals("null"))
                show.setText(str);
        }else if(type==typeInput){
            if(!TextUtils.isEmpty(str)&&!str.equals("null")) {
                input.setText(str);
                input.requestFocus();
                input.setSelection(str.length());
            }
        }
    }
    /**
     * In show mode this returns the hint from the constructor until setShow replaces it, and image
     * mode always returns an empty string.
     */
    public String getInput(){
        if(type == typeInput)
            return TextUtils.isEmpty(input.getText().toString())?"":input.getText().toString();
        else if(type == typeShow)
            return TextUtils.isEmpty(show.getText().toString())?"":show.getText().toString();
        else
            return "";
    }
    public void setImage(Bitmap bitmap){
        if(type==typeImage)
            avatar.setImageBitmap(bitmap);
    }
    /**
     * Values of the type attribute: 0 is image, 1 is input and 2 is show.
     */
    private final int typeImage = 0;
    private final int typeInput = 1;
    private final int typeShow = 2;
    /**
     * Values of the lineType attribute: 10 is top line only, 11 is bottom line only, 12 is both
     * and 13 is neither.
     */
    private final int typeTopLine = 10;
    private final int typeBottomLine = 11;
    private final int typeBoth = 12;
    private final int typeBothNone = 13;
}
