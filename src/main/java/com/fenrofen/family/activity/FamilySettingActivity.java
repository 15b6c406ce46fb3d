/*
 * Shows the name and rooms of the family stored as the operating family in Preference, with each
 * room row giving its device count. onCreate draws the cached copy at once and then subscribes to
 * RefreshFamilyManager events. Each event fetches the whole family list from the cloud and picks
 * the entry whose id matches the cached family. It stores that entry back as the operating family
 * and redraws. The subscription is disposed in onDestroy.
 */
package com.fenrofen.family.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.family.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FenrofenFamily;
import com.fenrofen.sdk.bean.FenrofenRoom;
import com.fenrofen.sdk.callback.IBaseModelCallback;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Setting of the family picked in the family list (Preference operating family): its name and its
 * rooms with their device counts. RefreshFamilyManager reloads it from the cloud.
 */
@Route(path = "/module_family/home/setting")
public class FamilySettingActivity extends BaseActivity {

    private TextView tvFamilyName;
    /**
     * This backing list is shared with the adapter. showFamily edits it in place and then
     * notifies, so the adapter must keep this same instance.
     */
    private final ArrayList<FenrofenRoom> rooms = new ArrayList<>();
    private BaseQuickAdapter<FenrofenRoom, BaseViewHolder> adapter;
    /**
     * Kept so onDestroy can end the event subscription. Otherwise refresh events would still reach
     * this screen after it is gone.
     */
    private Disposable refreshDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_setting);
        initView();
        // initView must run before this, because showFamily uses tvFamilyName and the adapter.
        showFamily(Preference.getPreference().getOperatingFamily());
        refreshDisposable = RxBus.getInstance().toObservable(RxEvent.RefreshFamilyManager.class)
                .subscribe(event -> reload());
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_family_management));
        tvFamilyName = findViewById(R.id.tvFamilyName);
        RecyclerView recyclerView = findViewById(R.id.recyclerViewRoom);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<FenrofenRoom, BaseViewHolder>(R.layout.item_home_share, rooms) {
            @Override
            protected void convert(BaseViewHolder holder, FenrofenRoom room) {
                holder.setText(R.id.tv_name, room.getRoomName());
                // A room without a device list counts as zero devices.
                int count = room.getRoomDeviceList() == null ? 0 : room.getRoomDeviceList().size();
                holder.setText(R.id.tv_desc, mContext.getString(R.string.com_device_how_many, String.valueOf(count)));
                // The divider shows under every row but the last. With three rooms, positions 0
                // and 1 get it and position 2 does not.
                holder.setVisible(R.id.line, holder.getLayoutPosition() < getItemCount() - 1);
            }
        };
        adapter.bindToRecyclerView(recyclerView);
    }

    private void showFamily(FenrofenFamily family) {
        // The list is cleared first, so a null family, or one without rooms, shows an empty list.
        // With a null family the name text keeps its previous value.
        rooms.clear();
        if (family != null) {
            tvFamilyName.setText(family.getFamilyName());
            if (family.getRoomList() != null) {
                rooms.addAll(family.getRoomList());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** The operating family as the cloud has it now. */
    private void reload() {
        FenrofenFamily operating = Preference.getPreference().getOperatingFamily();
        // Without a cached operating family there is no id to match, so no request is made.
        if (operating == null) {
            return;
        }
        FenrofenUser.getInstance().getFamilyList(new IBaseModelCallback<List<FenrofenFamily>>() {
            @Override
            public void onSuccess(List<FenrofenFamily> families) {
                // Families with another id are skipped. If none matches, both the screen and the
                // cached family stay as they were.
                for (FenrofenFamily f : families) {
                    if (operating.getFamilyId().equals(f.getFamilyId())) {
                        Preference.getPreference().setOperatingFamily(f);
                        showFamily(f);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        refreshDisposable.dispose();
    }
}
