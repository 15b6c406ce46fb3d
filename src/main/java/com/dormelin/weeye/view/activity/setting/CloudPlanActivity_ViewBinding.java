/*
 * Looks up fourteen views of a CloudPlanActivity and assigns them to its fields: feature texts, a
 * record-type radio group with two buttons, price, service description and agreement text. unbind
 * nulls them again. No click or check listeners are attached here, so the activity must set up any
 * handling itself after binding. The binding holds the activity until unbind, which may run only
 * once.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

public class CloudPlanActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind; a null here is how a repeated unbind is
   * detected.
   */
  private CloudPlanActivity target;

  public CloudPlanActivity_ViewBinding(CloudPlanActivity target) {
    // Searching from the decor view means views in the base toolbar layout can be reached as well
    // as the content.
    this(target, target.getWindow().getDecorView());
  }

  public CloudPlanActivity_ViewBinding(CloudPlanActivity target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup is required: a missing id, or a view that is not the expected class, throws
    // with the field name and stops activity setup.
    target.tv_cloud_real_time_monitoring = Utils.findRequiredViewAsType(source, R.id.tv_cloud_real_time_monitoring, "field 'tv_cloud_real_time_monitoring'", TextView.class);
    target.tv_cloud_24h_safe_guard = Utils.findRequiredViewAsType(source, R.id.tv_cloud_24h_safe_guard, "field 'tv_cloud_24h_safe_guard'", TextView.class);
    target.tv_cloud_storage = Utils.findRequiredViewAsType(source, R.id.tv_cloud_storage, "field 'tv_cloud_storage'", TextView.class);
    target.tv_cloud_look_back_anytime = Utils.findRequiredViewAsType(source, R.id.tv_cloud_look_back_anytime, "field 'tv_cloud_look_back_anytime'", TextView.class);
    target.tv_cloud_encrypted_uploading = Utils.findRequiredViewAsType(source, R.id.tv_cloud_encrypted_uploading, "field 'tv_cloud_encrypted_uploading'", TextView.class);
    target.tv_cloud_multiple_privacy_guarantees = Utils.findRequiredViewAsType(source, R.id.tv_cloud_multiple_privacy_guarantees, "field 'tv_cloud_multiple_privacy_guarantees'", TextView.class);
    target.tv_cloud_unlimited_storage_space = Utils.findRequiredViewAsType(source, R.id.tv_cloud_unlimited_storage_space, "field 'tv_cloud_unlimited_storage_space'", TextView.class);
    target.tv_cloud_one_click_save = Utils.findRequiredViewAsType(source, R.id.tv_cloud_one_click_save, "field 'tv_cloud_one_click_save'", TextView.class);
    // The group and both of its buttons are bound separately, so the activity can read either the
    // group's checked id or each button's checked state.
    target.rg_record_type = Utils.findRequiredViewAsType(source, R.id.rg_record_type, "field 'rg_record_type'", RadioGroup.class);
    target.rb_record_type_event = Utils.findRequiredViewAsType(source, R.id.rb_record_type_event, "field 'rb_record_type_event'", RadioButton.class);
    target.rb_record_type_day = Utils.findRequiredViewAsType(source, R.id.rb_record_type_day, "field 'rb_record_type_day'", RadioButton.class);
    // The field name differs from the id here, so renaming the id in the layout must be matched in
    // this line, not in the field.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_cloud_price, "field 'tvPrice'", TextView.class);
    target.tvServiceDesc = Utils.findRequiredViewAsType(source, R.id.tv_service_desc, "field 'tvServiceDesc'", TextView.class);
    target.tv_privacy_agreement = Utils.findRequiredViewAsType(source, R.id.tv_privacy_agreement, "field 'tv_privacy_agreement'", TextView.class);
  }

  @Override
  public void unbind() {
    CloudPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected even if the activity object itself stays
    // referenced elsewhere.
    target.tv_cloud_real_time_monitoring = null;
    target.tv_cloud_24h_safe_guard = null;
    target.tv_cloud_storage = null;
    target.tv_cloud_look_back_anytime = null;
    target.tv_cloud_encrypted_uploading = null;
    target.tv_cloud_multiple_privacy_guarantees = null;
    target.tv_cloud_unlimited_storage_space = null;
    target.tv_cloud_one_click_save = null;
    target.rg_record_type = null;
    target.rb_record_type_event = null;
    target.rb_record_type_day = null;
    target.tvPrice = null;
    target.tvServiceDesc = null;
    target.tv_privacy_agreement = null;

    // The base binding is unbound last, after this class's fields are cleared.
    super.unbind();
  }
}
