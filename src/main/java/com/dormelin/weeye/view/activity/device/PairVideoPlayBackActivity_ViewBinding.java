/*
 * Connects the pair playback screen's top-right button, tab indicator and pager to
 * PairVideoPlayBackActivity's fields. The constructor fails if any of the three ids is missing or
 * has the wrong class, and unbind clears the fields once, releasing the base bindings last.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.NoScrollViewPager;
import com.dormelin.weeye.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PairVideoPlayBackActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * This field is null after unbind, which is how a second call is detected.
     */
    private PairVideoPlayBackActivity target;

    public PairVideoPlayBackActivity_ViewBinding(PairVideoPlayBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The lookups search source, so the activity's layout must already be inflated before this
     * constructor runs.
     */
    public PairVideoPlayBackActivity_ViewBinding(PairVideoPlayBackActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", ImageView.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_pair_play_back, "field 'mViewPager'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        PairVideoPlayBackActivity target = this.target;
        // A second call throws before anything is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSubmit = null;
        target.mMagicIndicator = null;
        target.mViewPager = null;

        super.unbind();
    }
}
