/*
 * Wraps an inflated cloud-playback layout so callers reach its sixteen child views through typed
 * final fields. inflate builds the tree from R.layout.fragment_playback_cloud and hands the root
 * to bind, which finds every child by id and passes them to the private constructor. No child
 * field of a returned binding is null, and a layout lacking any of those ids makes bind throw.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

public final class FragmentPlaybackCloudBinding implements ViewBinding {
  /**
   * Root of this layout. bind casts its argument to LinearLayout, so the layout's root element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView alarmMsgRecyclerview;

  @NonNull
  public final ConstraintLayout clAdHeader;

  @NonNull
  public final CardView cvPromotionCard;

  @NonNull
  public final ImageView ivAdHeader;

  @NonNull
  public final ImageView ivCardDelete;

  @NonNull
  public final LinearLayout llCloudFeatures;

  @NonNull
  public final LinearLayout llSelectDate;

  @NonNull
  public final RelativeLayout rlCloudCon;

  @NonNull
  public final RelativeLayout rlCloudStatus;

  /**
   * Typed ConstraintLayout, although the other rl-prefixed fields are RelativeLayout. The lookup
   * in bind uses the same type, so both must change together.
   */
  @NonNull
  public final ConstraintLayout rlPromotionCard;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvAdDetail;

  @NonNull
  public final TextView tvAdTitle;

  @NonNull
  public final TextView tvCloudDes;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOpenCloud;

  /**
   * Private, so instances come only from bind, which has already rejected missing views. It stores
   * each argument unchanged.
   */
  private FragmentPlaybackCloudBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView alarmMsgRecyclerview, @NonNull ConstraintLayout clAdHeader,
      @NonNull CardView cvPromotionCard, @NonNull ImageView ivAdHeader,
      @NonNull ImageView ivCardDelete, @NonNull LinearLayout llCloudFeatures,
      @NonNull LinearLayout llSelectDate, @NonNull RelativeLayout rlCloudCon,
      @NonNull RelativeLayout rlCloudStatus, @NonNull ConstraintLayout rlPromotionCard,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvAdDetail,
      @NonNull TextView tvAdTitle, @NonNull TextView tvCloudDes, @NonNull TextView tvDate,
      @NonNull TextView tvOpenCloud) {
    this.rootView = rootView;
    this.alarmMsgRecyclerview = alarmMsgRecyclerview;
    this.clAdHeader = clAdHeader;
    this.cvPromotionCard = cvPromotionCard;
    this.ivAdHeader = ivAdHeader;
    this.ivCardDelete = ivCardDelete;
    this.llCloudFeatures = llCloudFeatures;
    this.llSelectDate = llSelectDate;
    this.rlCloudCon = rlCloudCon;
    this.rlCloudStatus = rlCloudStatus;
    this.rlPromotionCard = rlPromotionCard;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvAdDetail = tvAdDetail;
    this.tvAdTitle = tvAdTitle;
    this.tvCloudDes = tvCloudDes;
    this.tvDate = tvDate;
    this.tvOpenCloud = tvOpenCloud;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, so the root's layout parameters from the XML are not
   * applied until the caller attaches it.
   */
  @NonNull
  public static FragmentPlaybackCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaybackCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so layout parameters match its type. Attachment is left to the addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_playback_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root, not on parent, so the lookups cannot pick up same-id views
    // from elsewhere in parent.
    return bind(root);
  }

  /**
   * Accepts any view tree containing all sixteen ids under a LinearLayout root. Lookups go through
   * that tree in field order and stop at the first one missing.
   */
  @NonNull
  public static FragmentPlaybackCloudBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.alarm_msg_recyclerview;
      // Assigning the generic findViewById result to a typed local inserts a cast, so a view of
      // another class under this id throws ClassCastException rather than the missing-view error.
      RecyclerView alarmMsgRecyclerview = rootView.findViewById(id);
      if (alarmMsgRecyclerview == null) {
        break missingId;
      }

      id = R.id.cl_ad_header;
      ConstraintLayout clAdHeader = rootView.findViewById(id);
      if (clAdHeader == null) {
        break missingId;
      }

      id = R.id.cv_promotion_card;
      CardView cvPromotionCard = rootView.findViewById(id);
      if (cvPromotionCard == null) {
        break missingId;
      }

      id = R.id.iv_ad_header;
      ImageView ivAdHeader = rootView.findViewById(id);
      if (ivAdHeader == null) {
        break missingId;
      }

      id = R.id.iv_card_delete;
      ImageView ivCardDelete = rootView.findViewById(id);
      if (ivCardDelete == null) {
        break missingId;
      }

      id = R.id.ll_cloud_features;
      LinearLayout llCloudFeatures = rootView.findViewById(id);
      if (llCloudFeatures == null) {
        break missingId;
      }

      id = R.id.ll_select_date;
      LinearLayout llSelectDate = rootView.findViewById(id);
      if (llSelectDate == null) {
        break missingId;
      }

      id = R.id.rl_cloud_con;
      RelativeLayout rlCloudCon = rootView.findViewById(id);
      if (rlCloudCon == null) {
        break missingId;
      }

      id = R.id.rl_cloud_status;
      RelativeLayout rlCloudStatus = rootView.findViewById(id);
      if (rlCloudStatus == null) {
        break missingId;
      }

      id = R.id.rl_promotion_card;
      ConstraintLayout rlPromotionCard = rootView.findViewById(id);
      if (rlPromotionCard == null) {
        break missingId;
      }

      // Example: if every id before swipe_refresh_layout is found but this one is not, id still
      // holds R.id.swipe_refresh_layout at the break, and the error names it.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_ad_detail;
      TextView tvAdDetail = rootView.findViewById(id);
      if (tvAdDetail == null) {
        break missingId;
      }

      id = R.id.tv_ad_title;
      TextView tvAdTitle = rootView.findViewById(id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = R.id.tv_cloud_des;
      TextView tvCloudDes = rootView.findViewById(id);
      if (tvCloudDes == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_open_cloud;
      TextView tvOpenCloud = rootView.findViewById(id);
      if (tvOpenCloud == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. Arguments must follow the constructor's
      // order, since several share a type and a swap would compile unnoticed.
      return new FragmentPlaybackCloudBinding((LinearLayout) rootView, alarmMsgRecyclerview,
          clAdHeader, cvPromotionCard, ivAdHeader, ivCardDelete, llCloudFeatures, llSelectDate,
          rlCloudCon, rlCloudStatus, rlPromotionCard, swipeRefreshLayout, tvAdDetail, tvAdTitle,
          tvCloudDes, tvDate, tvOpenCloud);
    }
    // Converts the failing numeric id to its package:type/entry resource name so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException so a broken layout fails when binding rather than when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
