/*
 * Runs a screen for creating a family. The user sets its name and location through input dialogs,
 * and ticks rooms in a list that FamilyViewModel supplies. Extra rooms come back from
 * AddRoomActivity; they are appended to the adapter's list and passed back to the view model. Save
 * sends the name, the location and the ticked rooms to createFamily and closes the screen on
 * success. The dialog callbacks and Save share the name and location fields, and the list, limit,
 * selection and result code all share adapter.itemList.
 */
package com.fenrofen.family.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.DialogUtils
import com.fenrofen.family.R
import com.fenrofen.family.adapter.RoomCreateAdapter
import com.fenrofen.family.viewmodel.FamilyViewModel
import com.fenrofen.sdk.bean.FenrofenRoom

class CreateFamilyActivity : BaseActivity() {

    /**
     * Assigned in findView; initView reads these views, so they must be set before it runs or
     * lateinit access throws.
     */
    private lateinit var layoutRoom: View
    private lateinit var layoutFamilyName: View
    private lateinit var layoutFamilyLocation: View
    private lateinit var tvFamilyName: TextView
    private lateinit var tvFamilyLocation: TextView
    private lateinit var tvSave: TextView
    private lateinit var etFamilyName: EditText
    private lateinit var etFamilyLocation: EditText
    /**
     * Created in initRecyclerView; the add-room click, getSelectRoom and onActivityResult all read
     * its itemList.
     */
    private lateinit var adapter: RoomCreateAdapter

    private val familyViewModel by viewModels<FamilyViewModel>()
    /**
     * Only the name dialog sets this, never etFamilyName; Save refuses to run while it is empty,
     * whereas location may stay empty.
     */
    private var name = ""
    private var location = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_family)
        initView()
    }

    override fun findView() {
        super.findView()

        layoutRoom = findViewById(R.id.layoutRoom)
        layoutFamilyName = findViewById(R.id.layoutFamilyName)
        layoutFamilyLocation = findViewById(R.id.layoutFamilyLocation)
        tvFamilyName = findViewById(R.id.tvFamilyName)
        tvFamilyLocation = findViewById(R.id.tvFamilyLocation)
        tvSave = findViewById(R.id.tvSave)
    }

    override fun initView() {
        super.initView()
        isChangeToolbar = false
        setStatusBarColorSingle(R.color.bg_color_white)
        setToolBarColorSingle(R.color.bg_color_white)
        title?.text = getString(R.string.device_family_create)
        layoutRoom.visibility = View.VISIBLE
        // The argument picks the dialog: 0 edits the name, any other value edits the location.
        layoutFamilyName.setOnClickListener { showInputDialog(0) }
        layoutFamilyLocation.setOnClickListener { showInputDialog(1) }
        tvSave.setOnClickListener {
            if (TextUtils.isEmpty(name)) {
                CommonUtils.showToast(R.string.toast_null_content)
                return@setOnClickListener
            }
            // A new observation starts on each tap; true shows success and closes the screen,
            // false only shows a failure toast.
            familyViewModel.createFamily(name, location, getSelectRoom())
                .observe(this, { result ->
                    if (result) {
                        CommonUtils.showToast(R.string.toast_operation_success)
                        finish()
                    } else {
                        CommonUtils.showToast(R.string.toast_fail)
                    }
                })
        }
        findViewById<View>(R.id.layoutAddRoom).setOnClickListener {
            // With 9 rooms listed the add screen opens and its result can make a 10th; with 10 the
            // toast is shown instead.
            if (adapter.itemList.size < 10) {
                // Request code 1000 is the one onActivityResult checks before accepting a room.
                startActivityForResult(Intent(this, AddRoomActivity::class.java), 1000)
            } else {
                showToast(getString(R.string.toast_create_room_most))
            }
        }
        initRecyclerView()
        setTextColor()
        initEdit()
    }

    /**
     * Shows one input dialog whose title depends on type; the callback stores the first entered
     * string into name or location and mirrors it into the matching label.
     */
    private fun showInputDialog(type: Int) {
        val title: String
        if (type == 0) {
            title = getString(R.string.device_family_name)
        } else {
            title = getString(R.string.device_family_location)
        }
        DialogUtils.showInputDialog(this, title, { dialog, strings ->
            if (type == 0) {
                name = strings[0]
                if (name.isNullOrEmpty()) {
                    CommonUtils.showToast(R.string.toast_null_content)
                    // Returning before dismiss keeps the dialog open so the user can retry after
                    // an empty entry.
                    return@showInputDialog
                }
                tvFamilyName.text = name
                dialog?.dismiss()
            } else {
                location = strings[0]
                if (location.isNullOrEmpty()) {
                    CommonUtils.showToast(R.string.toast_null_content)
                    return@showInputDialog
                }
                tvFamilyLocation.text = location
                dialog?.dismiss()
            }
        }, null)
    }

    /**
     * Keeps list order; for example, three rooms with the first and third checked yield just those
     * two.
     */
    private fun getSelectRoom(): List<FenrofenRoom> {
        val selectRoom = mutableListOf<FenrofenRoom>()
        for (room in adapter.itemList) {
            if (room.isCheck) {
                selectRoom.add(room)
            }
        }
        return selectRoom
    }

    private fun initRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerViewRoom)
        adapter = RoomCreateAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Each emission replaces the adapter's list wholesale and redraws every row.
        familyViewModel.getRoomListCreate().observe(this, Observer {
            adapter.itemList = it
            adapter.notifyDataSetChanged()
        })
    }

    /**
     * These fields get clear buttons and visibility handling here, but their text is not what Save
     * submits.
     */
    private fun initEdit() {
        val ivDeleteName = findViewById<ImageView>(R.id.ivDeleteName)
        val ivDeleteLocation = findViewById<ImageView>(R.id.ivDeleteLocation)
        etFamilyName = findViewById(R.id.etFamilyName)
        etFamilyLocation = findViewById(R.id.etFamilyLocation)
        // Delete icons are only shown while their field has text
        etFamilyName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                ivDeleteName.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        etFamilyLocation.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                ivDeleteLocation.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        ivDeleteName.setOnClickListener {
            // Setting null empties the field, which fires afterTextChanged and hides this icon
            // again.
            etFamilyName.setText(null)
        }
        ivDeleteLocation.setOnClickListener {
            etFamilyLocation.setText(null)
        }
    }

    /**
     * Appends a red, non-underlined asterisk to the family name label to mark it as required.
     */
    private fun setTextColor() {
        val familyName = findViewById<TextView>(R.id.familyName)
        val text = getString(R.string.device_family_name) + "*"
        val spanText = SpannableStringBuilder(text)
        // The asterisk is appended last, so for a label string "Name" the text is "Name*" and pos
        // is 4, spanning index 4 to 5.
        val pos = text.indexOf("*")
        // The span exists only to recolor the asterisk; its onClick does nothing.
        val clickSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourcesCompat.getColor(resources, R.color.red, null)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
            }
        }
        spanText.setSpan(clickSpan, pos, pos + 1, 0)
        familyName.setText(spanText, TextView.BufferType.SPANNABLE)
        familyName.setMovementMethod(LinkMovementMethod.getInstance())
        // Sets the press highlight from bg_black_alpha_00 so tapping the span does not show the
        // default highlight.
        familyName.setHighlightColor(ContextCompat.getColor(this, R.color.bg_black_alpha_00))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores other requests and cancelled results; a room is added only when AddRoomActivity
        // returns OK with extras.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data?.extras != null) {
                val bundle = data.extras
                // The added room is read from the "addRoom" extra as a serialized FenrofenRoom.
                val room = bundle?.getSerializable("addRoom") as FenrofenRoom
                // This is the adapter's own list object, so add changes the displayed data before
                // the view model is updated.
                val array = adapter.itemList
                array.add(room)
                familyViewModel.updateRoomListCreate(array)
            }
        }
    }
}
