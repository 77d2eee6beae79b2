/*
 * Builds the emoji and gift input panels for a chat-style text entry, on top of the input handling
 * inherited from EnterLayout. The constructor looks up views in the hosting activity, loads up to
 * 21 gifts from the local database, and wires the emoji checkbox, the text field and the input bar
 * so that the emoji page, the gift page and the soft keyboard replace one another. emojiIcons
 * supplies seven pager pages: six hold twenty keys plus a trailing "ic_keyboard_delete" entry, and
 * the last holds eight plus that entry. Gifts are shown eight per page. Each pager has a row of
 * dot indicators that a page-change listener keeps in step with the current page.
 */
package com.veldalin.pellerio.common.emoji;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.model.GiftDB;
import com.veldalin.pellerio.model.GiftDao;
import com.veldalin.pellerio.utils.Helper;
import com.skyfishjy.library.RippleBackground;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The emoji pager always builds its pages from emojiIcons. The gift pager builds them from the
 * gifts list captured in the constructor.
 */
public class EnterEmojiLayout extends EnterLayout {
    /**
     * Maps each emoji key used in emojiIcons to a short text name. It is built once, as a static
     * instance-initialiser HashMap.
     */
    public static final Map<String,String> getEmojiName=new HashMap<String,String>(){{
        put("u1f60a","blush");
        put("u1f628","fearful");
        put("u1f60d","heart_eyes");
        put("u1f633","flushed");
        put("u1f60e","sunglasses");
        put("u1f62d","sob");
        put("u1f60c","relieved");
        put("u1f635","dizzy_face");
        put("u1f634","sleeping");
        put("u1f622","cry");
        put("u1f605","sweat_smile");
        put("u1f621","rage");
        put("u1f61c","stuck_out_tongue_winking_eye");
        put("u1f606","laughing");
        put("u1f632","astonished");
        put("u1f61f","worried");
        put("u1f624","triumph");
        put("u1f61e","disappointed");
        put("u1f629","weary");
        put("u1f623","persevere");
        put("u1f608","smiling_imp");
        put("u1f609","wink");
        put("u1f62f","hushed");
        put("u1f615","confused");
        put("u1f630","cold_sweat");
        put("u1f60b","yum");
        put("u1f61d","stuck_out_tongue_closed_eyes");
        put("u1f613","sweat");
        put("u1f603","smiley");
        put("u1f602","joy");
        put("u1f618","kissing_heart");
        put("u1f612","unamused");
        put("u1f611","expressionless");
        put("u1f61a","kissing_closed_eyes");
        put("u1f62a","sleepy");
        put("u1f607","innocent");
        put("u1f64a","speak_no_evil");
        put("u1f44a","facepunch");
        put("u1f44e","thumbsdown");
        put("u261d","point_up");
        put("u270c","v");
        put("u1f62c","grimacing");
        put("u1f637","mask");
        put("u1f648","see_no_evil");
        put("u1f44c","ok_hand");
        put("u1f44f","clap");
        put("u1f4aa","muscle");
        // "u1f606" was already put with "laughing" above. This later put replaces that value, so
        // the key resolves to "satisfied".
        put("u1f606","satisfied");
        put("u263a","relaxed");
        put("u1f649","hear_no_evil");
        put("u1f44d","thumbsup");
        put("u1f64f","pray");
        put("u270b","raised_hand");
        put("u2600","sunny");
        put("u2615","coffee");
        put("u26c4","snowman");
        put("u1f4da","books");
        put("u1f381","gift");
        put("u1f389","tada");
        put("u1f366","icecream");
        put("u2601","cloud");
        put("u2744","snowflake");
        put("u26a1","zap");
        put("u1f4b0","moneybag");
        put("u1f382","birthday");
        put("u1f393","mortar_board");
        put("u1f356","meat_on_bone");
        put("u2614","umbrella");
        put("u26c5","partly_sunny");
        put("u270f","pencil2");
        put("u1f4a9","poop");
        put("u1f384","christmas_tree");
        put("u1f377","wine_glass");
        put("u1f3c0","basketball");
        put("u1f004","mahjong");
        put("u1f4a3","bomb");
        put("u1f4e2","loudspeaker");
        put("u1f30f","earth_asia");
        put("u1f36b","chocolate_bar");
        put("u1f3b2","game_die");
        put("u1f3c2","snowboarder");
        put("u1f4a1","bulb");
        put("u1f4a4","zzz");
        put("u1f6ab","no_entry_sign");
        put("u1f33b","sunflower");
        put("u1f37b","beers");
        put("u1f3b5","musical_note");
        put("u1f3e1","house_with_garden");
        put("u1f4a2","anger");
        put("u1f4de","telephone_receiver");
        put("u1f6bf","shower");
        put("u1f35a","rice");
        put("u1f339","rose");
        put("u1f436","dog");
        put("u1f484","lipstick");
        put("u1f46b","couple");
        put("u1f47d","alien");
        put("u1f48b","kiss");
        put("u1f319","crescent_moon");
        put("u1f349","watermelon");
        put("u1f437","pig");
        put("u1f494","broken_heart");
        put("u1f47b","ghost");
        put("u1f47f","imp");
        put("u1f48d","ring");
        put("u1f332","evergreen_tree");
        put("u1f434","horse");
        put("u1f451","crown");
        put("u1f525","fire");
        put("u2b50","star");
        put("u26bd","soccer");
        put("u1f556","clock7");
        put("u23f0","alarm_clock");
        put("u1f601","grin");
        put("u1f680","rocket");
        put("u23f3","hourglass_flowing_sand");
        put("u1f600","grinning");
        put("u1f60f","smirk");
        put("u1f636","no_mouth");
        put("u1f631","scream");
        put("u1f616","confounded");
        put("u1f614","pensive");
        put("u270a","fist");
        put("u1f46a","family");
        put("u1f47c","angel");
        put("u1f48a","pill");
        put("u1f52b","gun");
        put("u1f3a4","microphone");
    }};
    // 礼物表情

    /*
    *
    * 400001	棒棒糖
    400002	巧克力
    400003	马卡龙
    400004	猫猫
    400005	狗狗
    400006	兔兔
    400007	猴子
    400008	泰迪
    400009	长颈鹿
    400010	钱包
    400011	围巾
    400012	裙子
    400013	包包
    400014	戒指
    400015	项链
    400016	高跟鞋
    400017	皇冠
    400018	跑车
    400019	劳斯莱斯
    400020	游艇
    400021	飞机
    */
    public static final Map<String, Integer> stringToImage = new HashMap<String, Integer>(){{
    // Maps a gift id string to its drawable resource. The ids run from 400001 to 400021, one per
    // entry.
    put("400001", R.drawable.gift_lollipop);
    put("400002", R.drawable.gift_chocolate);
    put("400003", R.drawable.gift_macaroni);
    put("400004", R.drawable.gift_cat);
    put("400005", R.drawable.gift_dog);
    put("400006", R.drawable.gift_bunny);
    put("400007", R.drawable.gift_monkey);
    put("400008", R.drawable.gift_teddybear);
    put("400009", R.drawable.gift_giraffe);
    put("400010", R.drawable.gift_wallet);
    put("400011", R.drawable.gift_scarf);
    put("400012", R.drawable.gift_dress);
    put("400013", R.drawable.gift_bag);
    put("400014", R.drawable.gift_ring);
    put("400015", R.drawable.gift_necklace);
    put("400016", R.drawable.gift_shoes);
    put("400017", R.drawable.gift_crown);
    put("400018", R.drawable.gift_sportcar);
    put("400019", R.drawable.gift_royce);
    put("400020", R.drawable.gift_yacht);
    put("400021", R.drawable.gift_airplane);
    }};
    // emoji表情
    static String[][] emojiIcons = new String[][]{{"u1f60a", "u1f628", "u1f60d", "u1f633", "u1f60e",
            "u1f62d","u1f60c"
            , "u1f635", "u1f634", "u1f622", "u1f605", "u1f621", "u1f61c","u1f606", "u1f632",
            "u1f61f", "u1f624", "u1f61e", "u1f629", "u1f623"
            , "ic_keyboard_delete"},
            {"u1f608" ,"u1f609", "u1f62f", "u1f615", "u1f630", "u1f60b", "u1f61d","u1f613",
                    "u1f603", "u1f602" , "u1f618", "u1f612", "u1f611", "u1f61a", "u1f62a",
                    "u1f607", "u1f64a", "u1f44a", "u1f44e","u261d"
                    , "ic_keyboard_delete"},
            {"u270c", "u1f62c","u1f637", "u1f648", "u1f44c","u1f44f","u1f4aa","u1f606", "u263a",
                    "u1f649","u1f44d","u1f64f","u270b", "u2600","u2615","u26c4" ,"u1f4da",
                    "u1f381", "u1f389"
                    , "u1f366","ic_keyboard_delete"},
            {"u2601", "u2744","u26a1", "u1f4b0", "u1f382","u1f393","u1f356","u2614","u26c5",
                    "u270f","u1f4a9" ,"u1f384","u1f377","u1f3c0","u1f004","u1f4a3","u1f4e2",
                    "u1f30f", "u1f36b"
                    , "u1f3b2","ic_keyboard_delete"},
            {"u1f3c2" ,"u1f4a1","u1f4a4", "u1f6ab", "u1f33b",
                    "u1f37b","u1f3b5","u1f3e1","u1f4a2", "u1f4de", "u1f6bf","u1f35a",
                    "u1f339", "u1f436","u1f484","u1f46b","u1f47d"
                    , "u1f48b", "u1f319", "u1f349","ic_keyboard_delete"},
            {"u1f437","u1f494", "u1f47b", "u1f47f","u1f48d" ,"u1f332",
                    "u1f434","u1f451", "u1f525", "u2b50"
                    , "u26bd", "u1f556", "u23f0","u1f601", "u1f680", "u23f3",  "u1f600",
                    "u1f60f", "u1f636","u1f631","ic_keyboard_delete"},
            {"u1f616", "u1f614", "u270a", "u1f46a",
                    "u1f47c", "u1f48a","u1f52b","u1f3a4","ic_keyboard_delete"}
    };
    /**
     * The activity's content view (android.R.id.content). It is assigned in the constructor only
     * after the checkbox listener is registered, which is fine because that listener reads it only
     * when clicked.
     */
    protected final View rootView;
    /**
     * A value of 0 means the global layout listener does nothing. A non-zero value is the content
     * height captured when the emoji checkbox was checked, and the listener waits for the height
     * to reach it.
     */
    protected int rootViewHigh = 0;
    public FrameLayout emojiKeyboardBelow;
    public LinearLayout gift_panel;
    protected RippleBackground voiceLayout;
    PageChangeListener emojiPageChange = new PageChangeListener();
    GiftPageChangeListener giftPageChange = new GiftPageChangeListener();
    private GiftDao giftDao;
    private List<GiftDB> gifts;
    private EmojiPagerAdapter mEmojiPagerAdapter;
    private GiftPagerAdapter mGiftPagerAdapter;
    private MyImageGetter myImageGetter;
    private Activity mActivity;
    private LinearLayout emojiKeyboardIndicator;
    private LinearLayout giftIndicator;
    private View selectEmoji;

    protected View emojiKeyboardLayout;

    /**
     * Every listener here touches views found through activity.findViewById, so the activity's
     * layout must already contain voiceLayout, gift_panel, emojiKeyboardBelow,
     * emojiKeyboardLayout, both pagers, both indicators and selectEmoji.
     */
    public EnterEmojiLayout(FragmentActivity activity, View.OnClickListener sendTextOnClick, Type type,
                            EmojiType emojiType) {
        super(activity, sendTextOnClick, type);
        voiceLayout = (RippleBackground) activity
                .findViewById(R.id.voiceLayout);
        mActivity = activity;
        myImageGetter = new MyImageGetter(activity);

        // 获取礼物在sqlite的数据
        giftDao = new GiftDao(activity);
        // The gift list is read once here. Later database changes are not seen by this instance.
        gifts = giftDao.getAllGiftDB();
        if (gifts.size() > 0) {
            // Keeps at most the first 21 rows. For example, 30 rows give 21, which the gift pager
            // splits into pages of 8, 8 and 5.
            gifts = gifts.subList(0, Math.min(gifts.size(), 21));
        }
        gift_panel = (LinearLayout) activity.findViewById(R.id.gift_panel);
        emojiKeyboardBelow = (FrameLayout) activity.findViewById(R.id.emojiKeyboardBelow);

        checkBoxEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the checkbox takes focus away from the text field, so focus is handed
                // back before anything else.
                content.requestFocus(); // checkbox 抢focus
                voiceLayout.setVisibility(View.GONE);
                if (checkBoxEmoji.isChecked()) {
                      /*
                       * 如果根布局的父高度与根布局高度之差大于 Helper.dpToPx(100),说明软键盘已弹出,
                       * 则先关闭软件盘,再弹出emoji
                       */
                    rootViewHigh = rootView.getHeight(); // 获取根布局当前高度
                    // The keyboard is judged to be open when the window root is more than 100 dp
                    // taller than the content view. For example, a window root of 1920 px and a
                    // content height of 1100 px differ by 820 px, which on most screens exceeds
                    // 100 dp.
                    int buttomHigh = Helper.dpToPx(100);
                    int rootParentHigh = rootView.getRootView().getHeight(); // 获取根布局父高度
                    if (rootParentHigh - rootViewHigh > buttomHigh) { // 还没压缩软键盘
                        // rootViewHigh still holds the height captured while the keyboard was up.
                        // Once the keyboard goes and the content grows back to at least that
                        // height, the global layout listener shows emojiKeyboardLayout and clears
                        // the field.
                        Global.popSoftkeyboard(mActivity, content, false);
                        rootView.postDelayed(new Runnable() { // 延迟压缩软件盘
                            @Override
                            public void run() {
                                // Setting the same layout params again requests a new layout pass
                                // 200 ms later. That pass lets the global layout listener run and
                                // compare heights.
                                rootView.setLayoutParams(rootView
                                        .getLayoutParams());
                                gift_panel.setVisibility(View.GONE);
                                emojiKeyboardBelow
                                        .setVisibility(View.VISIBLE);
                            }
                        }, 200);

                    } else { // 软件盘已经被压缩
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The keyboard was judged closed, so the emoji layout is shown
                                // directly and rootViewHigh is cleared. This stops the layout
                                // listener from acting on the height captured above.
                                hideKeyboard(); // 避免遮挡一半
                                emojiKeyboardBelow
                                        .setVisibility(View.VISIBLE);
                                gift_panel.setVisibility(View.GONE);
                                emojiKeyboardLayout.setVisibility(View.VISIBLE);
                                // rootViewHigh 为 0 时布局监听不再处理
                                rootViewHigh = 0;
                            }
                        }, 100);

                    }
                } else {
                    // Unchecking shows the keyboard again and hides only emojiKeyboardLayout.
                    // emojiKeyboardBelow keeps its current visibility.
                    Global.popSoftkeyboard(mActivity, content, true);
                    emojiKeyboardLayout.setVisibility(View.GONE);
                }
            }
        });
        rootView = mActivity.findViewById(android.R.id.content);
        // Runs on every layout pass of the content view for the life of the view tree, but acts
        // only while rootViewHigh is non-zero.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 软键盘收起、根布局恢复高度后再显示emoji界面
                if (rootViewHigh != 0) {
                    int high = rootView.getHeight();
                    // The height has recovered to at least the captured value, so the keyboard is
                    // taken to be closed. Clearing rootViewHigh makes this a one-shot reveal.
                    if (high >= rootViewHigh) {
                        emojiKeyboardLayout.setVisibility(View.VISIBLE);
                        rootViewHigh = 0;
                    }
                }
            }
        });
        emojiKeyboardLayout = activity
                .findViewById(R.id.emojiKeyboardLayout);
        final ViewPager viewPager = (ViewPager) activity
                .findViewById(R.id.viewPager);

        final ViewPager giftviewPaper = (ViewPager) activity.findViewById(R.id.giftViewPager);
        // Both adapters share the activity's support FragmentManager. The emoji pager gets its
        // adapter only when selectEmoji is clicked, and the gift pager only in showGift.
        mEmojiPagerAdapter = new EmojiPagerAdapter(activity.getSupportFragmentManager());
        mGiftPagerAdapter = new GiftPagerAdapter(activity.getSupportFragmentManager());

        emojiKeyboardIndicator = (LinearLayout) mActivity.findViewById(R.id.emojiKeyboardIndicator);
        giftIndicator = (LinearLayout) mActivity.findViewById(R.id.giftIndicator);

        // Each pager has its own listener with its own remembered position, so switching pages in
        // one never moves the dots of the other.
        viewPager.addOnPageChangeListener(emojiPageChange);
        giftviewPaper.addOnPageChangeListener(giftPageChange);

        selectEmoji = mActivity.findViewById(R.id.selectEmoji);
        selectEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emoji pager always has emojiIcons.length pages, which is seven, so the dots
                // are rebuilt to that count and the first one is selected.
                setIndicatorCount(emojiIcons.length);

                // The adapter is replaced only when it differs from the current one. A repeat
                // click therefore keeps the pager where it is. After a replacement the pager
                // starts at page 0, so the listener's remembered position is reset to match.
                if (viewPager.getAdapter() != mEmojiPagerAdapter) {
                    viewPager.setAdapter(mEmojiPagerAdapter);
                    emojiPageChange.resetPos();
                }
                setPressEmojiType(EmojiFragment.Type.Small);
            }
        });

        if (emojiType == EmojiType.SmallOnly) {

        }

        // Simulates the tab click so the emoji pager, its dots and the tab highlight are set up
        // before the user does anything.
        selectEmoji.performClick();


        // Touching the text field closes every panel and unchecks the emoji box. Returning false
        // leaves the touch to the text field itself, so cursor placement and keyboard display
        // still happen.
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                emojiKeyboardBelow.setVisibility(View.GONE);
                gift_panel.setVisibility(View.GONE);
                emojiKeyboardLayout.setVisibility(View.GONE);
                checkBoxEmoji.setChecked(false);
                return false;
            }
        });
        mInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input bar opens the keyboard and closes every panel, the same state
                // the text-field touch produces.
                popKeyboard();
                emojiKeyboardBelow.setVisibility(View.GONE);
                gift_panel.setVisibility(View.GONE);
                emojiKeyboardLayout.setVisibility(View.GONE);
                checkBoxEmoji.setChecked(false);
            }
        });

    }

    /**
     * Shows the gift panel in place of the keyboard and the emoji page, and unchecks the emoji box
     * so both panels are not marked open at once.
     */
    public void showGift() {
        final ViewPager viewPager = (ViewPager) mActivity.findViewById(R.id.giftViewPager);

        // The page count is the gift count divided by 8, rounded up. For example, 21 gifts give 21
        // / 8 = 2 with remainder 5, so 3 pages. No gifts give 0 pages and no dots.
        setGiftIndicatorCount(gifts.size() % 8 == 0 ? gifts.size() / 8 : gifts.size() / 8 + 1);

        // The dots are rebuilt before this check, so giftOldPos still holds the last selected
        // page. When the adapter is already attached, the pager stays on that page and the
        // matching dot is reselected.
        if (viewPager.getAdapter() != mGiftPagerAdapter) {
            viewPager.setAdapter(mGiftPagerAdapter);
            giftPageChange.resetPos();
        }

        hideKeyboard();
        // The panel is revealed 300 ms after hideKeyboard so the keyboard has time to leave first.
        // Setting checkBoxEmoji here does not run its click listener, because setChecked does not
        // fire OnClickListener.
        emojiKeyboardBelow.postDelayed(new Runnable() { // 避免遮挡一半
            @Override
            public void run() {
                voiceLayout.setVisibility(View.GONE);
                emojiKeyboardLayout.setVisibility(View.GONE);
                checkBoxEmoji.setChecked(false);
                gift_panel.setVisibility(View.VISIBLE);
                emojiKeyboardBelow
                        .setVisibility(View.VISIBLE);
            }
        }, 300);

    }

    /**
     * Uses Type.Default and EmojiType.Default.
     */
    public EnterEmojiLayout(FragmentActivity activity, View.OnClickListener sendTextOnClick) {
        this(activity, sendTextOnClick, Type.Default, EmojiType.Default);
    }

    /**
     * Reports only emojiKeyboardLayout. An open gift panel is not counted as showing.
     */
    public boolean isEmojiKeyboardShowing() {
        return emojiKeyboardLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Leaves emojiKeyboardBelow and gift_panel untouched.
     */
    public void closeEmojiKeyboard() {
        emojiKeyboardLayout.setVisibility(View.GONE);
        checkBoxEmoji.setChecked(false);
    }

    @Override
    public void hide() {
        closeEmojiKeyboard();
        super.hide();
    }

    /**
     * Kept as a field of the outer class rather than of the listener, so setGiftIndicatorCount can
     * read the page last selected.
     */
    private int giftOldPos = 0;

    /**
     * Moves the selected-dot drawable from the previously selected page to the new one. Both
     * positions must have a dot, which holds as long as setGiftIndicatorCount was given the same
     * count that GiftPagerAdapter.getCount returns.
     */
    class GiftPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        public void resetPos() {
            giftOldPos = 0;
        }

        @Override
        public void onPageSelected(int position) {
            View oldPoint = giftIndicator.getChildAt(giftOldPos);
            View newPoint = giftIndicator.getChildAt(position);

            oldPoint.setBackgroundResource(R.drawable.ic_point_normal);
            newPoint.setBackgroundResource(R.drawable.ic_point_select);
            giftOldPos = position;
        }
    }

    /**
     * Same dot handling for the emoji pager, with its own oldPos. setIndicatorCount always marks
     * dot 0, so resetPos must accompany a return to page 0.
     */
    class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        int oldPos = 0;

        public void resetPos() {
            oldPos = 0;
        }

        @Override
        public void onPageSelected(int position) {
            View oldPoint = emojiKeyboardIndicator.getChildAt(oldPos);
            View newPoint = emojiKeyboardIndicator.getChildAt(position);

            oldPoint.setBackgroundResource(R.drawable.ic_point_normal);
            newPoint.setBackgroundResource(R.drawable.ic_point_select);
            oldPos = position;
        }
    }

    /**
     * Rebuilds the emoji dots from scratch. A single LayoutParams instance, square and sized by
     * point_width, is shared by every dot.
     */
    private void setIndicatorCount(int count) {
        emojiKeyboardIndicator.removeAllViews();

        int pointWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.point_width);
        int pointHeight = pointWidth;

        int pointMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.point_margin);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pointWidth, pointHeight);
        lp.leftMargin = pointWidth;
        lp.rightMargin = pointMargin;

        for (int i = 0; i < count; i++) {
            View pointView = mActivity.getLayoutInflater().inflate(R.layout.common_point, null);
            emojiKeyboardIndicator.addView(pointView, lp);
        }

        // The first dot is always marked selected, so count must be at least 1. The only caller
        // passes emojiIcons.length, which is seven.
        emojiKeyboardIndicator.getChildAt(0).setBackgroundResource(R.drawable.ic_point_select);
    }

    /**
     * Rebuilds the gift dots. The child at giftOldPos is selected when it exists.
     */
    private void setGiftIndicatorCount(int count) {
        // Unlike the emoji version, the selected dot follows giftOldPos, and nothing is selected
        // when giftOldPos is outside the new count, for example when count is 0.
        giftIndicator.removeAllViews();

        int pointWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.point_width);
        int pointHeight = pointWidth;
        int pointMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.point_margin);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pointWidth, pointHeight);
        lp.leftMargin = pointWidth;
        lp.rightMargin = pointMargin;

        for (int i = 0; i < count; i++) {
            View pointView = mActivity.getLayoutInflater().inflate(R.layout.common_point, null);
            giftIndicator.addView(pointView, lp);
        }

        if (giftOldPos < count) {
            giftIndicator.getChildAt(giftOldPos).setBackgroundResource(R.drawable.ic_point_select);
        }
    }

    /**
     * Small gets an opaque light grey background (0xffe8e8e8) as the pressed look. Any other type
     * gets white.
     */
    private void setPressEmojiType(EmojiFragment.Type type) {
        if (type == EmojiFragment.Type.Small) {
            selectEmoji.setBackgroundColor(0xffe8e8e8);
        } else {
            selectEmoji.setBackgroundColor(Color.WHITE);
        }
    }

    public enum EmojiType {
        Default, SmallOnly
    }

    /**
     * One page per row of emojiIcons. FragmentStatePagerAdapter may destroy pages that are off
     * screen and call getItem again, so each call builds a fresh fragment from that row.
     */
    class EmojiPagerAdapter extends FragmentStatePagerAdapter {
        EmojiPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            EmojiFragment fragment = new EmojiFragment();
            // Each fragment receives its row, the shared image getter and this layout, and the
            // size is always Small.
            fragment.init(emojiIcons[i], myImageGetter, EnterEmojiLayout.this, EmojiFragment.Type.Small);
            return fragment;
        }

        @Override
        public int getCount() {
            return emojiIcons.length;
        }
    }

    class GiftPagerAdapter extends FragmentStatePagerAdapter {
        GiftPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            GiftFragment fragment = new GiftFragment();
            int endPos;
            // Pages hold 8 gifts, and the last page holds whatever remains. For example, with 21
            // gifts, page 2 gets endPos 21 rather than 24, giving subList(16, 21), which is 5
            // gifts.
            if ((i + 1) * 8 > gifts.size()) {
                endPos = gifts.size();
            } else {
                endPos = (i + 1) * 8;
            }
            // subList returns a view backed by gifts, not a copy. The fragment therefore sees the
            // same entries held by this layout.
            List<GiftDB> data = gifts.subList(i * 8, endPos);
            // The hosting activity receives gift clicks only if it implements
            // GiftFragment.GiftOnClickListener. Otherwise the fragment is given null.
            if (mActivity instanceof GiftFragment.GiftOnClickListener) {
                fragment.init(data, (GiftFragment.GiftOnClickListener) mActivity);
            } else {
                fragment.init(data, null);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the count used in showGift for the dots, so that every page has an
            // indicator child for the page-change listener to update.
            return gifts.size() % 8 == 0 ? gifts.size() / 8 : gifts.size() / 8 + 1;
        }
    }

}
