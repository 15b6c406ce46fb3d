/*
 * Bottom sheet that lists video resolutions for the user to pick from. The constructor builds the
 * list adapter from the given VideoTypeInfo list and the current resolution string; initview then
 * inflates the sheet, attaches the adapter and the caller's item click listener, and makes the
 * cancel text dismiss the sheet. Item clicks go straight to the caller's listener, so dismissing
 * or updating on a pick is the caller's job. setStrResolution hands a new current resolution to
 * the adapter.
 */
package com.dormelin.weeye.view.pop;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenrofen.base.entity.entity.VideoTypeInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.PetResolutionListAdapter;

import java.util.ArrayList;

public class PetResolutionBottomSheetDialog extends BottomSheetDialog {

    private ListView list_resolution;
    private TextView txt_resolution_cancel;
    private PetResolutionListAdapter petResolutionListAdapter;
    private AdapterView.OnItemClickListener listener;

    public PetResolutionBottomSheetDialog(Context context, ArrayList<VideoTypeInfo> mlist,
                                          String strResolution,
                                          AdapterView.OnItemClickListener listener) {
        super(context, R.style.BottomSheetDialogStyle);
        // The listener and adapter must be set before initview runs, because initview hands both
        // to the ListView.
        this.listener = listener;
        petResolutionListAdapter = new PetResolutionListAdapter(context, R.layout.item_list_resolution, mlist, strResolution);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initview();
    }

    private void initview() {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_pet_resolution, null);
        txt_resolution_cancel = view.findViewById(R.id.txt_resolution_cancel);
        list_resolution = view.findViewById(R.id.list_resolution);
        list_resolution.setAdapter(petResolutionListAdapter);
        list_resolution.setOnItemClickListener(listener);

        txt_resolution_cancel.setOnClickListener(v -> {
            dismiss();
        });

        setContentView(view);
    }

    public void setStrResolution(String videoType) {
        petResolutionListAdapter.setStrResolution(videoType);
    }

}
