/*
 * Lets the user type one room name. Saving checks it and closes the screen with the new room as
 * the activity result, so the caller gets a room only on RESULT_OK.
 */
package com.fenrofen.family.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.family.R
import com.fenrofen.sdk.bean.FenrofenRoom

/**
 * Names a new room for the family being created; returns it (checked) to CreateFamilyActivity
 * as the serializable extra "addRoom".
 */
class AddRoomActivity : BaseActivity() {

    private lateinit var etRoomName: EditText
    private lateinit var tvSave: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_room)
        initView()
    }

    override fun findView() {
        super.findView()
        etRoomName = findViewById(R.id.etRoomName)
        tvSave = findViewById(R.id.tvSave)
    }

    override fun initView() {
        super.initView()
        title?.text = getString(R.string.family_room_add)
        tvSave.setOnClickListener {
            // The name is trimmed first, so a name of only spaces counts as empty: it is refused
            // with a toast and the screen stays open.
            val name = etRoomName.text.toString().trim()
            if (name.isEmpty()) {
                CommonUtils.showToast(R.string.toast_null_content)
                return@setOnClickListener
            }
            val room = FenrofenRoom()
            room.roomName = name
            // The new room starts checked, like the default rooms FamilyViewModel offers, so it is
            // selected for creation at once.
            room.isCheck = true
            val data = Intent()
            data.putExtra("addRoom", room)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
