/*
 * Shows buyable cloud service packages as cards in a RecyclerView and reports taps on cards that
 * are not already checked. The caller supplies the package list and three display flags through
 * the setters. None of the setters notifies the adapter, so the caller must trigger a rebind
 * afterwards. onCreateViewHolder sizes each card's width from the screen width. onBindViewHolder
 * picks the name, description and price suffix from the bean's subscribe flag, meal type and
 * storage time, then builds the price text, the discount views and the checked look.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.DiscountsUtils;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.GooglePayManager;
import com.fenrofen.base.util.ScreenUtils;
import com.fenrofen.base.view.wheelview.DensityUtil;
import com.fenrofen.sdk.bean.ServicePackageBean;
import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PackageInfoAdapter extends RecyclerView.Adapter<PackageInfoAdapter.PackageHolder> {

    private final Context context;
    /**
     * Holds the caller's list reference as given; it is empty until setItemList is called, so
     * getItemCount returns 0 instead of failing.
     */
    private List<ServicePackageBean> itemList = new ArrayList<>();
    private ItemClickListener itemClickListener;
    /**
     * Only the value 0 is tested: it lowers the card height to 140dp and hides the description,
     * unless cloud1 shows it again.
     */
    private int servicePackageType = 0;
    /**
     * When true, names and descriptions come from the storage-time choices, the description is
     * shown, the name loses fake bold, the price uses the main color and the discount tag stays
     * hidden.
     */
    private boolean cloud1 = false;
    /**
     * Read only when cloud1 is true: true picks the storage names and false the event-storage
     * names for the same storage time.
     */
    private boolean allDay = false;

    public PackageInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference without copying it or notifying, so edits to the passed list appear
     * only after the next rebind.
     */
    public void setItemList(List<ServicePackageBean> itemList) {
        this.itemList = itemList;
    }

    public void setServicePackageType(int servicePackageType) {
        this.servicePackageType = servicePackageType;
    }

    public void setCloud1(boolean cloud1) {
        this.cloud1 = cloud1;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public PackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the view RecyclerView layout
        // params, which the next lines and onBindViewHolder edit.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_info, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Two cards share the screen width after 74dp of margins: a 1080px screen at density 3
        // gives (1080 - 222) / 2 = 429px.
        int h = (screenWidth - DisplayUtil.dip2px(context, 74)) / 2;
        // The height set here is replaced in onBindViewHolder, so only the width lasts.
        params.width = params.height = h;
        view.setLayoutParams(params);
        return new PackageHolder(view);
    }

    @Override
    public void onBindViewHolder(PackageHolder holder, int position) {
        String name = "";
        String des = "";
        // unit suffix appended to the prices, e.g. "/month"
        String price = "";
        ServicePackageBean data = itemList.get(position);

        // The subscribe flag is checked before the meal type, so a subscribed bean always gets the
        // month suffix whatever its meal type. In each branch, cloud1 picks the name from storage
        // time 3, 7 or 30, with allDay choosing the storage string over the event-storage string,
        // and a description tied to the branch. Any other storage time leaves both empty. Without
        // cloud1, only a fixed name is set and the description stays empty.
        if (data.isSubscribe()) {
            if (cloud1) {
                if (allDay) {
                    if (data.getStorageTime() == 3) {
                        name = context.getString(R.string.device_cloud_storage3);
                        des = context.getString(R.string.device_cloud_flexible_experience_package);
                    } else if (data.getStorageTime() == 7) {
                        name = context.getString(R.string.device_cloud_storage7);
                        des = context.getString(R.string.device_cloud_flexible_home_package);
                    } else if (data.getStorageTime() == 30) {
                        name = context.getString(R.string.device_cloud_storage30);
                        des = context.getString(R.string.device_cloud_long_cycle_package);
                    }
                } else {
                    if (data.getStorageTime() == 3) {
                        name = context.getString(R.string.device_cloud_event_storage3);
                        des = context.getString(R.string.device_cloud_flexible_experience_package);
                    } else if (data.getStorageTime() == 7) {
                        name = context.getString(R.string.device_cloud_event_storage7);
                        des = context.getString(R.string.device_cloud_flexible_home_package);
                    } else if (data.getStorageTime() == 30) {
                        name = context.getString(R.string.device_cloud_event_storage30);
                        des = context.getString(R.string.device_cloud_long_cycle_package);
                    }
                }
            } else {
                name = context.getString(R.string.apple_pay_monthly_subscription);
            }
            price = "/" + context.getString(R.string.cloud_service_month_unit);
        } else if ("M".equals(data.getMealType())) {
            if (cloud1) {
                if (allDay) {
                    if (data.getStorageTime() == 3) {
                        name = context.getString(R.string.device_cloud_storage3);
                        des = context.getString(R.string.device_cloud_flexible_experience_package);
                    } else if (data.getStorageTime() == 7) {
                        name = context.getString(R.string.device_cloud_storage7);
                        des = context.getString(R.string.device_cloud_flexible_home_package);
                    } else if (data.getStorageTime() == 30) {
                        name = context.getString(R.string.device_cloud_storage30);
                        des = context.getString(R.string.device_cloud_long_cycle_package);
                    }
                } else {
                    if (data.getStorageTime() == 3) {
                        name = context.getString(R.string.device_cloud_event_storage3);
                        des = context.getString(R.string.device_cloud_flexible_experience_package);
                    } else if (data.getStorageTime() == 7) {
                        name = context.getString(R.string.device_cloud_event_storage7);
                        des = context.getString(R.string.device_cloud_flexible_home_package);
                    } else if (data.getStorageTime() == 30) {
                        name = context.getString(R.string.device_cloud_event_storage30);
                        des = context.getString(R.string.device_cloud_long_cycle_package);
                    }
                }
            } else {
                name = context.getString(R.string.service_buy_one_month);
            }
            price = "/" + context.getString(R.string.cloud_service_month_unit);
        } else if ("S".equals(data.getMealType())) {
            if (cloud1) {
                if (allDay) {
                    if (data.getStorageTime() == 3) {
                        name = context.getString(R.string.device_cloud_storage3);
                        des = context.getString(R.string.device_cloud_convenient_review_package);
                    } else if (data.getStorageTime() == 7) {
                        name = context.getString(R.string.device_cloud_storage7);
                        des = context.getString(R.string.device_cloud_home_assured_package);
                    } else if (data.getStorageTime() == 30) {
                        name = context.getString(R.string.device_cloud_storage30);
                        des = context.getString(R.string.device_cloud_flexible_shop_package);
                    }
                } else {
                    if (data.getStorageTime() == 3) {
                        name = context.getString(R.string.device_cloud_event_storage3);
                        des = context.getString(R.string.device_cloud_convenient_review_package);
                    } else if (data.getStorageTime() == 7) {
                        name = context.getString(R.string.device_cloud_event_storage7);
                        des = context.getString(R.string.device_cloud_home_assured_package);
                    } else if (data.getStorageTime() == 30) {
                        name = context.getString(R.string.device_cloud_event_storage30);
                        des = context.getString(R.string.device_cloud_flexible_shop_package);
                    }
                }
            } else {
                name = context.getString(R.string.cloud_service_season);
            }
            price = "/" + context.getString(R.string.cloud_service_season);
        } else if ("Y".equals(data.getMealType())) {
            if (cloud1) {
                if (allDay) {
                    if (data.getStorageTime() == 3) {
                        name = context.getString(R.string.device_cloud_storage3);
                        des = context.getString(R.string.device_cloud_security_guard_package);
                    } else if (data.getStorageTime() == 7) {
                        name = context.getString(R.string.device_cloud_storage7);
                        des = context.getString(R.string.device_cloud_home_worry_free_package);
                    } else if (data.getStorageTime() == 30) {
                        name = context.getString(R.string.device_cloud_storage30);
                        des = context.getString(R.string.device_cloud_mandatory_viewing_package);
                    }
                } else {
                    if (data.getStorageTime() == 3) {
                        name = context.getString(R.string.device_cloud_event_storage3);
                        des = context.getString(R.string.device_cloud_security_guard_package);
                    } else if (data.getStorageTime() == 7) {
                        name = context.getString(R.string.device_cloud_event_storage7);
                        des = context.getString(R.string.device_cloud_home_worry_free_package);
                    } else if (data.getStorageTime() == 30) {
                        name = context.getString(R.string.device_cloud_event_storage30);
                        des = context.getString(R.string.device_cloud_mandatory_viewing_package);
                    }
                }
            } else {
                name = context.getString(R.string.service_buy_one_year);
            }
            price = "/" + context.getString(R.string.cloud_service_year_unit);
        }

        holder.tvName.setText(name);
        holder.tvDes.setText(des);
        // Card height in dp: 160 by default, 140 when servicePackageType is 0 or cloud1 is set.
        int h = 160;

        if (servicePackageType == 0 || cloud1) {
            h = 140;
        }

        // These visibility steps run in order and the last one wins: type 0 hides the description,
        // cloud1 shows it again, and any language other than zh hides it regardless.
        if (servicePackageType == 0) {
            holder.tvDes.setVisibility(View.GONE);
        }

        if (cloud1) {
            holder.tvDes.setVisibility(View.VISIBLE);
            holder.tvName.getPaint().setFakeBoldText(false);
            holder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.color_main));
        }

        if (!CommonUtils.getLangType(context).equals("zh")) {
            holder.tvDes.setVisibility(View.GONE);
        }

        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Replaces the height from onCreateViewHolder and keeps the width computed there.
        params.height = DensityUtil.dip2px(context, h);
        holder.itemView.setLayoutParams(params);
        String currency = data.getCurrencySymbol();
        String googlePrice;
        //是否是最新折扣接口
        if (data.isDiscountSaleNew()) {
            // With the newer discount data, the main price is the discount amount. The bean's
            // money is shown struck through as the original price, with the same currency and
            // suffix.
            googlePrice = data.getDiscountMoney().toString();
            // The percentage tag appears only on cards without cloud1.
            if (!cloud1) {
                holder.tvDiscounts.setVisibility(View.VISIBLE);
            } else {
                holder.tvDiscounts.setVisibility(View.GONE);
            }
            // Locale.CHINA fixes how numbers in the com_discount pattern are formatted, whatever
            // the device locale.
            String tvDiscountsTxt = String.format(Locale.CHINA, context.getString(R.string.com_discount), DiscountsUtils.formatDiscounts(data.getDiscount()));
            holder.tvDiscounts.setText(tvDiscountsTxt);

            holder.tvPriceDis.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags, so anti-aliasing has to be switched on again in
            // the next line.
            holder.tvPriceDis.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvPriceDis.getPaint().setAntiAlias(true);
            String original_price = currency + data.getMoney().toString() + price;
            holder.tvPriceDis.setText(original_price);
        } else {
            // Otherwise the price comes from GooglePayManager for this bean and both discount
            // views are hidden. INVISIBLE keeps the space of the struck-through line.
            googlePrice = GooglePayManager.getInstance().getPayMoney(data).toString();
            holder.tvDiscounts.setVisibility(View.GONE);
            holder.tvPriceDis.setVisibility(View.INVISIBLE);
        }
        // For example, currency "$", amount "4.99" and suffix "/month" give "$4.99/month". Both
        // spans run from index 1 to the first "/" at index 5, so only "4.99" is bold and 20sp;
        // starting at the currency's length skips a symbol of any length.
        String total_price = currency + googlePrice + price;
        final Spannable priceSpan = new SpannableStringBuilder(total_price);
        priceSpan.setSpan(new StyleSpan(Typeface.BOLD), currency.length(), total_price.indexOf("/"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        priceSpan.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 20)), currency.length(), total_price.indexOf("/"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.tvPrice.setText(priceSpan);

        // The checked card shows the tick and the _bg background variant; unchecked cards hide the
        // tick with INVISIBLE and use the other outline drawable.
        if (data.isCheck()) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.layoutPackage.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_btn_line_gray_bg_radius10, null));
        } else {
            holder.ivCheck.setVisibility(View.INVISIBLE);
            holder.layoutPackage.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_btn_line_gray_radius10, null));
        }

        // The listener is read at click time, so it can be set after binding. Tapping the checked
        // card does nothing, and the index reported is the position this row was bound with.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener == null) return;
            if (!data.isCheck()) {
                itemClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    /**
     * Looks up each child view once per inflated card, so binding does not repeat findViewById.
     */
    static class PackageHolder extends RecyclerView.ViewHolder {

        View layoutPackage;
        TextView tvName;
        TextView tvDes;
        TextView tvPrice;
        TextView tvPriceDis;
        ImageView ivCheck;
        TextView tvDiscounts;

        public PackageHolder(View itemView) {
            super(itemView);
            layoutPackage = itemView.findViewById(R.id.layout_package);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDes = itemView.findViewById(R.id.tv_des);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPriceDis = itemView.findViewById(R.id.tv_price_dis);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvDiscounts = itemView.findViewById(R.id.tvDiscounts);
        }
    }


    /**
     * Gets the position of a tapped card that was not checked. The adapter itself never changes
     * any check flag.
     */
    public interface ItemClickListener {
        void onClick(int position);
    }
}
