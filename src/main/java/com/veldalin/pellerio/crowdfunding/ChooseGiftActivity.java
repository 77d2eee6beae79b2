/*
 * Shows the detail of one locally stored gift and decides whether the user may crowdfund it. init
 * loads the gift from GiftDao by the "giftId" extra and fills in the image, title, reward and
 * price texts. click then applies the account flags in BaseApplication.sAccountObject and does one
 * of three things: shows a dialog, shows a toast, or opens the publish form with the gift. The
 * dialogs lead on to real-name authentication or to the flower page.
 */
package com.veldalin.pellerio.crowdfunding;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.ActivityTaskManager;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.emoji.EnterEmojiLayout;
import com.veldalin.pellerio.model.Gift;
import com.veldalin.pellerio.model.GiftDB;
import com.veldalin.pellerio.model.GiftDao;
import com.veldalin.pellerio.setting.NameAuthenticationActivity_;
import com.veldalin.pellerio.utils.DialogUtil;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_crow_gift_detail)
public class ChooseGiftActivity extends BackActivity {

    private GiftDao giftdao;
    /**
     * This field is set once in init and read again in click, so click relies on init having run
     * first.
     */
    private GiftDB giftDB;
    @ViewById(R.id.iv_gift)
    ImageView IvGift;
    @ViewById(R.id.tv_title)
    TextView title;
    @ViewById(R.id.tv_content)
    TextView content;
    @ViewById(R.id.tv_price)
    TextView price;

    @AfterViews
    public void init() {
        ActivityTaskManager.getInstance().putActivity(this.getClass().getName(), this);
        // The id is used both as the GiftDao key and as the key into
        // EnterEmojiLayout.stringToImage, so it must exist in both. A missing map entry fails when
        // intValue() unboxes null.
        String gid = getIntent().getStringExtra("giftId");
        giftdao = new GiftDao(this);
        giftDB = giftdao.getGiftById(gid);
        IvGift.setImageResource(EnterEmojiLayout.stringToImage.get(gid).intValue());
        title.setText(giftDB.getName());
        // The reward is the price times 5, so a price of "10" reads 魅力值+50. The price string must
        // parse as an int.
        content.setText("成功众筹"+giftDB.getName()+"，魅力值+"+ Integer.valueOf(giftDB.getPrice())*5);
        price.setText("价值："+giftDB.getPrice()+"钻石");
        change(content);
    }

    private void change(TextView changeTv) {
        String ch = changeTv.getText().toString();
        // The colored span runs from the first "+" to the end of the text, which covers the reward
        // number. A "+" inside the gift name would make the span start earlier.
        int pos = ch.indexOf("+");
        Spannable WordtoSpan = new SpannableString(ch);
        WordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pb_left)), pos, ch.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        changeTv.setText(WordtoSpan);
    }

    @Click(R.id.btn_ok)
    public void click(View view) {
        // The flags decide the outcome as follows. With cash false and a price above 300, the
        // verify dialog appears. With cash false, virtual true and a price up to 300, the flower
        // dialog appears. With cash false, virtual false and a price up to 300, the publish screen
        // opens only if more_material is true. With cash true, it likewise opens only if
        // more_material is true. For example, cash false, virtual false, price 100 and
        // more_material true fall through to the publish screen.
        if(!BaseApplication.sAccountObject.cash){//只能做虚拟物品
            int itemPrice = Integer.valueOf(giftDB.getPrice());
            if(BaseApplication.sAccountObject.virtual){//可以做高价值
                if(itemPrice <= 300){
                    showFlowerDialog();
                    return;

                } else {
                    showVerifyDialog();
                    return;
                }
            } else {//不能做高价值
                if(itemPrice > 300){
                    showVerifyDialog();//只要认证就可以了
                    return;
                } else {
                    if(!BaseApplication.sAccountObject.more_material){//不能做类目数量 更多了
                        showBottomToast(getResources().getString(R.string.has_two));
                        return;
                    }
                }
            }
        } else {//可以做实物或虚拟，判断实物数量
            if(!BaseApplication.sAccountObject.more_material){//不能做类目数量 更多了
                showBottomToast(getResources().getString(R.string.has_two));
                return;
            }
        }
        // Only the paths that did not return reach this point. The Gift carries the gift id as
        // both product_id and sub_product_id and the parsed price as discount_price, and it is
        // passed as "gift" together with type 4.
        Intent intent = new Intent(this, NewPublishCrowdfundingFirstActivity_.class);
        Bundle bundle = new Bundle();
        Gift gift = new Gift();
        gift.product_id = giftDB.getGiftId();
        gift.sub_product_id = giftDB.getGiftId();
        gift.discount_price = Integer.valueOf(giftDB.getPrice());
        gift.product_image = giftDB.getIcon();
        gift.name = giftDB.getName();
        bundle.putSerializable("gift", gift);
        intent.putExtra("type", 4);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**用来实名认证的对话框**/
    private void showVerifyDialog(){
        // The first listener closes the dialog and opens real-name authentication; the second
        // listener and the cancel listener do nothing.
        String dialogContent = getResources().getString(R.string.crowdfunding_rights);
        DialogUtil.showAlertDialog(this, null, getResources().getString(R.string.hint), dialogContent,
                getResources().getString(R.string.cancel), getResources().getString(R.string.crowdfunding_verification),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(ChooseGiftActivity.this, NameAuthenticationActivity_.class));
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                }, true);
    }

    /**鲜花的对话框**/
    private void showFlowerDialog(){
        String dialogContent = getResources().getString(R.string.crowdfunding_rights_new_gift);
        // As in showVerifyDialog, the first listener opens real-name authentication. The second
        // listener opens the flower explanation page only when more_virtual allows another virtual
        // crowdfunding, and otherwise shows a toast.
        DialogUtil.showAlertDialog(this, null, getResources().getString(R.string.hint), dialogContent,
                getResources().getString(R.string.crowdfunding_flowers), getResources().getString(R.string.crowdfunding_verification),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(ChooseGiftActivity.this, NameAuthenticationActivity_.class));
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(!BaseApplication.sAccountObject.more_virtual) {
                            showBottomToast(getResources().getString(R.string.cf_virtual_exists));
                        } else {
                            startActivity(new Intent(ChooseGiftActivity.this, ChooseFlowerActivity_.class));
                        }

                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                }, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is paired with onPause so MobclickAgent tracks the visible span of this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
