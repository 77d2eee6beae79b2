/*
 * A settings-row compound view inflates a row layout and, from its XML attributes, shows one of
 * three value widgets: a round avatar with an arrow, an editable field, or read-only text with an
 * arrow. The attributes also choose the divider lines and whether the arrow appears. Callers then
 * set and read the value through setShow, getInput and setImage. Each of these acts only for the
 * matching row type and otherwise does nothing or returns an empty string.
 */
package com.pellerio.view;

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
import com.pellerio.uikit.CircleImageView;

public class ModifyView extends LinearLayout {
	// 标题
	private TextView title;
	// 当type = 1时候使用，输入框类型
	private EditText input;
	// 当type = 2的时候使用 显示框类型
	private TextView show;
	// 当type = 0的时候使用 显示头像类型
	private CircleImageView avatar;
	private ImageView arrow;
	// 上下分割线
	private View topLine;
	private View bottomLine;

	// 标题xml属性title
	private String titleStr;
	// 输入框提示属性hint
	private String hintStr;
	// 是否可编辑
	private boolean canEdit;
	/**
	 * Row kind from XML, compared against typeImage, typeInput and typeShow; it also gates which
	 * setter and getter paths act.
	 */
	private int type;
	/**
	 * Divider choice from XML, compared against typeTopLine through typeBothNone.
	 */
	private int lineType;
	private final int typeImage = 0;
	private final int typeInput = 1;
	private final int typeShow = 2;
	private final int typeTopLine = 10;
	private final int typeBottomLine = 11;
	private final int typeBoth = 12;
	private final int typeBothNone = 13;

	public ModifyView(Context context) {
		this(context, null);
	}

	public ModifyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ModifyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_each_modify, this);
		title = (TextView) findViewById(R.id.tv_title);
		input = (EditText) findViewById(R.id.et_input);
		show = (TextView) findViewById(R.id.tv_show);
		avatar = (CircleImageView) findViewById(R.id.civ_avatar);
		arrow = (ImageView) findViewById(R.id.iv_arrow);
		topLine = findViewById(R.id.vi_top);
		bottomLine = findViewById(R.id.vi_bottom);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.ModifyView);
		// Attributes are read by position in the ModifyView styleable, so its entries must stay in
		// the order title, hint, canEdit, type, lineType.
		titleStr = ta.getString(0);
		hintStr = ta.getString(1);
		canEdit = ta.getBoolean(2, true);
		// 默认为1，若为2则让show对象显示内容，若为0则显示头像为圆形
		type = ta.getInt(3, typeInput);
		// Defaults to the top divider when the attribute is absent.
		lineType = ta.getInt(4,
				typeTopLine);
		ta.recycle();
		if (type == typeImage) {
			show.setVisibility(View.GONE);
			input.setVisibility(View.GONE);
			arrow.setVisibility(View.VISIBLE);
			avatar.setVisibility(View.VISIBLE);
		} else if (type == typeInput) {
			show.setVisibility(View.GONE);
			input.setVisibility(View.VISIBLE);
			arrow.setVisibility(View.GONE);
			avatar.setVisibility(View.GONE);
			input.setHint(hintStr);
		} else {
			show.setVisibility(View.VISIBLE);
			input.setVisibility(View.GONE);
			arrow.setVisibility(View.VISIBLE);
			avatar.setVisibility(View.GONE);
			show.setText(hintStr);
			show.setTextColor(getResources().getColor(R.color.eight_seven_color));
		}

		// Cases 10 and 11 only turn one line on, leaving the other as inflated. An unknown value
		// changes neither line.
		if (lineType == typeTopLine) {
			topLine.setVisibility(VISIBLE);
		} else if (lineType == typeBottomLine) {
			bottomLine.setVisibility(VISIBLE);
		} else if (lineType == typeBoth) {
			topLine.setVisibility(VISIBLE);
			bottomLine.setVisibility(VISIBLE);
		} else if (lineType == typeBothNone) {
			topLine.setVisibility(GONE);
			bottomLine.setVisibility(GONE);
		}
		// A non-editable row hides the arrow and greys the shown text; the input field itself is
		// left unchanged.
		if (!canEdit){
			arrow.setVisibility(View.GONE);
			show.setTextColor(getResources().getColor(R.color.eight_seven_color));
		}
		title.setText(titleStr);
	}

	public void setShow(String str) {
		if (type == typeShow) {
			// Empty strings and the literal text "null" are ignored, leaving the previous value in
			// place.
			if (!TextUtils.isEmpty(str) && !str.equals("null")) {
				show.setText(str);
			}
		} else if (type == typeInput) {
			if (!TextUtils.isEmpty(str) && !str.equals("null")) {
				input.setText(str);
				input.requestFocus();
				// Puts the cursor at the end; for "Alice" the selection goes to index 5.
				input.setSelection(str.length());
			}
		}
	}

	public String getInput() {
		if (type == typeInput) {
			return !TextUtils.isEmpty(input.getText().toString()) ? input
					.getText().toString() : "";
		} else if (type == typeShow) {
			return !TextUtils.isEmpty(show.getText().toString()) ? show
					.getText().toString() : "";
		}
		// Avatar rows and any other type have no text value, so they return an empty string.
		return "";
	}

	public void setImage(Bitmap ivAvatar) {
		// For non-image rows the bitmap is ignored.
		if (type == typeImage) {
			avatar.setImageBitmap(ivAvatar);
		}
	}

}
