/*
 * Shows a looping, swipeable pager of installation pictures with captions chosen by the camera's
 * device type, then moves on to GuideRightPlaceActivity. onCreate inflates the layout and calls
 * initView. initView reads cameraInfo from the launch extras, may add a Skip button, and either
 * closes the screen when cameraInfo is missing or calls initData. initData fills the picture and
 * caption lists and pads them with a copy of the last page in front and of the first page behind.
 * It then wires the adapter, the indicator and a page listener that jumps across those copies to
 * make the loop. Next and Skip both go through goNext.
 */
package com.dormelin.weeye.view.activity.setting.setup;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.LoopCircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuideRightPlacePicActivity extends BaseActivity {

    /**
     * Picture ids and captions are parallel lists indexed by pager position, each carrying one
     * padding page at either end.
     */
    private List<Integer> picResourcesList = new ArrayList<>();
    private List<String> contentList = new ArrayList<>();
    private int currentIndex = 0;
    private TextView mTvNextVp;
    private View mCurrentView;
    private ViewPager mViewPager;
    private LoopCircleIndicator mIndicator;
    /**
     * Pager position of the shown page; starting at 1 opens on the first real page rather than on
     * the leading copy.
     */
    private int currentPosition = 1;
    private CameraInfo cameraInfo;
    /**
     * Container of the pager and its controls, made visible only once initData has built pages to
     * show.
     */
    private LinearLayout mLlVp;
    /**
     * Launch extras, read for cameraInfo and the Skip flag, and passed on with the device type by
     * goNext.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_right_place_pic);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_installation_guide));
        mLlVp = findViewById(R.id.ll_vp);
        mViewPager = findViewById(R.id.viewPager);
        mIndicator = findViewById(R.id.indicator);
        mTvNextVp = findViewById(R.id.tv_next_vp);
        bundle = getIntent().getExtras();
        cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        // The Skip button appears only when the isSetRoom extra equals "isSetRoom"; a missing
        // extra falls back to an empty string, so there is no Skip.
        if (bundle.getString("isSetRoom", "").equals("isSetRoom")) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(getResources().getString(R.string.com_skip));
            rightText.setTextColor(getResources().getColor(R.color.color_main));
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap that NoDoubleClickUtil reports as a double click is dropped before
                    // goNext runs.
                    if (NoDoubleClickUtil.isDoubleClick()) {
                        return;
                    }
                    goNext(cameraInfo.getDevTypeID());
                }
            });
        }

        // Without a cameraInfo there is no device type to pick pages from, so the screen closes
        // before initData runs.
        if (cameraInfo == null) {
            finish();
            return;
        }

        //加载图片、内容
        initData();

    }

    @Override
    public void initData() {
        super.initData();
        int devTypeID = cameraInfo.getDevTypeID();
        // The lists are cleared first so a repeated call does not append a second set of pages.
        picResourcesList.clear();
        contentList.clear();
        List<Integer> picList = new ArrayList<>();
        List<String> contentTextList = new ArrayList<>();
        // These device types get no picture guide: the screen closes without building the pager
        // and without starting the next screen.
        if (devTypeID == 1 || devTypeID == 102 || FenrofenDeviceUtil.isNvrOrBase(devTypeID) || devTypeID == 9) {
            finish();
            return;
        }

        // Each branch adds pictures and captions in matching order and in equal numbers, because
        // the adapter reads both lists at the same position. The sets run from two to six pages.
        if (devTypeID == 3 || devTypeID == 101) {
            picList.add(R.drawable.ic_device_baby_camera_guide_one);
            picList.add(R.drawable.ic_device_baby_camera_guide_two);
            contentTextList.add(getString(R.string.com_device_guide_baby_camera_one));
            contentTextList.add(getString(R.string.com_device_guide_baby_camera_two));
        } else if (devTypeID == 4 || devTypeID == 15) {
            picList.add(R.drawable.ic_device_bell_camera_guide_one);
            picList.add(R.drawable.ic_device_bell_camera_guide_two);
            picList.add(R.drawable.ic_device__guide_sunshine);
            contentTextList.add(getString(R.string.com_device_guide_bell_camera_one));
            contentTextList.add(getString(R.string.com_device_guide_in_door_camera_two));
            contentTextList.add(getString(R.string.com_device_guide_camera_sunshine));
        } else if (devTypeID == 8) {
            picList.add(R.drawable.ic_device_light_camera_guide_one);
            picList.add(R.drawable.ic_device_light_camera_guide_two);
            picList.add(R.drawable.ic_device__guide_sunshine);
            contentTextList.add(getString(R.string.com_device_guide_in_door_camera_one));
            contentTextList.add(getString(R.string.com_device_guide_in_door_camera_two));
            contentTextList.add(getString(R.string.com_device_guide_camera_sunshine));
        } else if (devTypeID == 7) {
            // Type 7 chooses between a six-page low-power set and a five-page set; the five-page
            // set removes every "PIR" from the sure_pir text in its fourth caption.
            if (FenrofenDeviceUtil.isLowPowerDevice(cameraInfo)) {
                picList.add(R.drawable.ic_device_4g_camera_guide_power);
                picList.add(R.drawable.ic_guide_low_power_sim);
                picList.add(R.drawable.ic_device_4g_camera_guide_four);
                picList.add(R.drawable.ic_device_4g_camera_guide_two);
                picList.add(R.drawable.ic_device_4g_camera_guide_one);
                picList.add(R.drawable.ic_device__guide_sunshine);
                contentTextList.add(getString(R.string.com_device_guide_power_low_power));
                // Two-line caption with each line starting with an asterisk.
                contentTextList.add("*" + getString(R.string.com_insert_card_tip) + "\n*" + getString(R.string.com_device_guide_camera_signal));
                contentTextList.add(getString(R.string.com_device_guide_out_door_camera_two));
                contentTextList.add("1." + getString(R.string.com_device_guide_sure_pir_error) + "\n2." +
                        getString(R.string.com_device_guide_sure_pir));
                contentTextList.add(getString(R.string.com_device_guide_4g_one));
                contentTextList.add(getString(R.string.com_device_guide_camera_sunshine));
            } else {
                picList.add(R.drawable.ic_device_4g_camera_guide_power);
                picList.add(R.drawable.ic_guide_plug_4g_sim);
                picList.add(R.drawable.ic_device_4g_camera_guide_four_plug);
                picList.add(R.drawable.ic_device_4g_camera_guide_two_plug);
                picList.add(R.drawable.ic_device__guide_sunshine);
                contentTextList.add(getString(R.string.add_power_on_des_title));
                contentTextList.add("*" + getString(R.string.com_insert_card_tip) + "\n*" + getString(R.string.com_device_guide_camera_signal));
                contentTextList.add(getString(R.string.com_device_guide_in_door_camera_two));
                contentTextList.add("1." + getString(R.string.com_device_guide_sure_pir_error) + "\n2." +
                        getString(R.string.com_device_guide_sure_pir).replace("PIR", ""));
                contentTextList.add(getString(R.string.com_device_guide_camera_sunshine));
            }
        } else if (devTypeID == 12) {
            picList.add(R.drawable.ic_device_jingle4_guide_first);
            picList.add(R.drawable.ic_device_jingle4_guide_second);
            picList.add(R.drawable.ic_device_jingle4_guide_third);
            contentTextList.add(getString(R.string.com_device_guide_in_jing4_one));
            contentTextList.add(getString(R.string.com_device_guide_in_jing4_two));
            contentTextList.add(getString(R.string.com_device_guide_in_jing4_three));
        } else {
            // Remaining types get a four-page pet set when getPet() is above zero, otherwise a
            // six-page low-power set or a three-page set.
            if (cameraInfo.getPet() > 0) {
                picList.add(R.drawable.ic_guide_pet_camera_1);
                picList.add(R.drawable.ic_guide_pet_camera_2);
                picList.add(R.drawable.ic_guide_pet_camera_3);
                picList.add(R.drawable.ic_guide_pet_camera_4);
                contentTextList.add(getString(R.string.com_device_pet_guide_one));
                contentTextList.add(getString(R.string.com_device_pet_guide_two));
                contentTextList.add(getString(R.string.com_device_pet_guide_three));
                contentTextList.add(getString(R.string.com_device_pet_guide_four));
            } else if (FenrofenDeviceUtil.isLowPowerDevice(cameraInfo)) {
                picList.add(R.drawable.ic_device_low_power_camera_guide_power);
                picList.add(R.drawable.ic_device_low_power_camera_guide_four);
                picList.add(R.drawable.ic_device_low_power_camera_guide_two);
                picList.add(R.drawable.ic_device_low_power_camera_guide_one);
                picList.add(R.drawable.ic_device_low_power_camera_guide_pir);
                picList.add(R.drawable.ic_device__guide_sunshine);
                contentTextList.add(getString(R.string.com_device_guide_power_low_power));
                contentTextList.add(getString(R.string.com_device_guide_out_door_camera_two));
                contentTextList.add("1." + getString(R.string.com_device_guide_sure_pir_error) + "\n2." +
                        getString(R.string.com_device_guide_sure_pir));
                contentTextList.add(getString(R.string.com_device_guide_low_power_one));
                contentTextList.add(getString(R.string.com_device_guide_sure_pir_best));
                contentTextList.add(getString(R.string.com_device_guide_camera_sunshine));
            } else {
                picList.add(R.drawable.ic_device_power_plug_camera_guide_one);
                picList.add(R.drawable.ic_device_power_plug_camera_guide_two);
                picList.add(R.drawable.ic_device__guide_sunshine);
                contentTextList.add(getString(R.string.com_device_guide_in_door_camera_one));
                contentTextList.add(getString(R.string.com_device_guide_in_door_camera_two));
                contentTextList.add(getString(R.string.com_device_guide_camera_sunshine));
            }
        }

        // Padding for the loop: pages [A, B, C] become [C, A, B, C, A], so position 1 is A, while
        // positions 0 and 4 are copies. Every branch above that reaches here adds at least two
        // pages, so get(0) and get(size - 1) exist.
        picResourcesList.add(picList.get(picList.size() - 1));
        picResourcesList.addAll(picList);
        picResourcesList.add(picList.get(0));

        // Captions get the same padding so they stay aligned with the pictures.
        contentList.add(contentTextList.get(contentTextList.size() - 1));
        contentList.addAll(contentTextList);
        contentList.add(contentTextList.get(0));

        currentIndex = 0;
        mTvNextVp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the devTypeID read from cameraInfo when initData ran.
                goNext(devTypeID);
            }
        });
        mLlVp.setVisibility(View.VISIBLE);
        MyAdapter mAdapter = new MyAdapter();
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int selPosition) {
                // Only the selected position is recorded here; any jump waits until scrolling has
                // stopped.
                currentPosition = selPosition;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Once the pager is idle, landing on a copy jumps without animation to the real
                // page. With five entries, position 0 goes to 3 (the real last page) and position
                // 4 goes to 1 (the real first page).
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (currentPosition == 0) {
                        mViewPager.setCurrentItem(picResourcesList.size() - 2, false);
                    }
                    if (currentPosition == picResourcesList.size() - 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
        // Opens on the first real page, since currentPosition still holds its starting value of 1.
        mViewPager.setCurrentItem(currentPosition);
    }

    private void goNext(int typeId) {
        // Adds the device type to the extras this screen received. The screen closes after
        // starting the next one, so Back does not return here.
        bundle.putInt("deviceTypeID", typeId);
        start2Activity(GuideRightPlaceActivity.class, bundle);
        finish();
    }

    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count includes both padding copies, so three real pages give five positions.
            return picResourcesList == null ? 0 : picResourcesList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is inflated fresh without a parent and added to the container by hand, as
            // PagerAdapter requires.
            View view = View.inflate(GuideRightPlacePicActivity.this, R.layout.guide_pic_vp_item, null);
            ImageView imageView = view.findViewById(R.id.iv_guide);
            TextView mTvContent = view.findViewById(R.id.tv_content);
            // A position past the end of the list keeps the blank item layout.
            if (position < picResourcesList.size()) {
                imageView.setImageResource(picResourcesList.get(position));
                mTvContent.setText(contentList.get(position));
            }
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so identity is the match test.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Remembers the page the pager currently treats as primary, which getPrimaryItem
            // returns.
            mCurrentView = (View) object;
        }

        public View getPrimaryItem() {
            return mCurrentView;
        }
    }
}
