/*
 * Lets the user draw motion-detection regions as polygons over a full-screen live camera preview
 * and send them to the device. onCreate builds the presenter first. initData then reads the camera
 * and device parameters, picks quad or octagon mode, works out the video aspect ratio and parses
 * the stored regions; only after that does initView size the video surface and the DragPolygonView
 * overlay to the same width and build the area chips. Editing controls stay hidden until the
 * presenter reports playSuccess. The chip list areaViewList and the polygons held by polygonView
 * share indices, currentIndex points into both, and add, delete and select keep them aligned;
 * saving turns the view's polygons into a JSON string of percentage coordinates, and a successful
 * save finishes with cameraInfo and deviceParams as the result.
 */
package com.dormelin.weeye.view.activity.setting

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.common.Constant
import com.fenrofen.base.util.AppUtil
import com.fenrofen.base.util.CloudPwdHelper
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.NetUtil
import com.fenrofen.base.view.FlowLayout
import com.fenrofen.base.view.widget.DragPolygonView
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.DeviceParams
import com.fenrofen.sdk.bean.VideoTimeRecord
import com.fenrofen.sdk.json.BaseJSONArray
import com.fenrofen.sdk.json.BaseJSONObject
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener
import com.fenrofen.sdk.utils.Logger
import com.fenrofen.sdk.utils.MMKVUtil
import com.dormelin.ppsplayer.PPSGLSurfaceView
import com.dormelin.weeye.R
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter
import com.dormelin.weeye.view.fragment.BasePlayToolFragment
import com.dormelin.weeye.widget.media.IjkVideoView

import org.json.JSONArray
import org.json.JSONException

/**
 * 多边形侦测区域设置
 */
class PolygonRoiActivity : BaseActivity(),
    DragPolygonView.OnChangeListener, SingleVideoPlayContract.View, DragPolygonView.OnPolygonClickListener {

    /**
     * Assigned in onCreate before initData; presenter1 and getPresenter read it, so reaching
     * either earlier throws, as with any lateinit property that has not been set yet.
     */
    lateinit var videoPresenter: SingleVideoPlayPresenter
    /**
     * Read from the "cameraInfo" extra in initData and put into the result by finish.
     */
    var cameraInfo: CameraInfo? = null
    var deviceParams: DeviceParams? = null
    private lateinit var btnBack: ImageView
    private lateinit var tvSleep: TextView
    private lateinit var videoView: LinearLayout
    private lateinit var videoSurfaceView: PPSGLSurfaceView
    /**
     * Width-to-height ratio of the stream, 16:9 by default; calculateRatio replaces it only when
     * isNewPixel accepts the stream's pixel size. The video surface and the overlay both take
     * width Constant.width × ratio, and initPolygonList scales stored x values by the same width.
     */
    var ratio = 1.7777778f
    private lateinit var polygonView: DragPolygonView
    private lateinit var flArea: FlowLayout
    /**
     * Chips shown in flArea: one TextView per region in polygon order, optionally followed by a
     * single ImageView add button as the last entry. The add button is present only while there
     * are fewer regions than maxAreaViewSize, so the list never holds more than maxAreaViewSize
     * entries and a TextView's index equals its polygon's index in polygonView.
     */
    var areaViewList: MutableList<View> = ArrayList()
    private lateinit var btnSave: TextView
    private lateinit var btnDelete: TextView
    /**
     * Regions parsed from deviceParams in view pixel coordinates; used once, in initTools, to seed
     * the chips and polygonView, after which edits live in polygonView.polygons.
     */
    var polygonList: MutableList<DragPolygonView.Polygon> = ArrayList()
    /**
     * Set by the preview callbacks; the save button and the back-button save prompt both require
     * it.
     */
    var playSuccess = false
    private lateinit var btnRefresh: ImageView
    /**
     * Index of the selected region in both areaViewList and polygonView, -1 until the first
     * selection; deletePolygonRoiSuccess removes the entry at this index.
     */
    var currentIndex = -1
    private var polygonPointNumber = 8 // 四边形即矩形，可拖动内部；八边形不可拖动内部
    /**
     * With 6 the list holds five chips plus the add button until a sixth add replaces the button
     * with a chip, so regions never exceed this count.
     */
    private var maxAreaViewSize =  6// 最多可绘制的区域数
    override fun getPresenter(): SingleVideoPlayPresenter {
        return presenter1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_polygon_roi)
        // The presenter must exist before initData, which calls it and reads its cameraInfo;
        // initData must run before initView because it sets ratio, polygonPointNumber,
        // maxAreaViewSize and polygonList, which the views are built from.
        videoPresenter = SingleVideoPlayPresenter(this)
        initData(this, intent.extras)
        initView()

    }

    /**
     * Views are built and then hidden; only playSuccess calls showView. When the network is down a
     * toast is shown and no preview is requested.
     */
    override fun initView() {
        initVideoView()
        initPolygonView()
        initTools()
        hideView()
        if (!NetUtil.isConnected(this)) {
            CommonUtils.showToast(R.string.toast_network_error)

        } else {
            presenter.onResumePreview()
        }
    }

    private fun hideView() {
        polygonView.visibility = View.GONE
        btnSave.visibility = View.GONE
        btnDelete.visibility = View.GONE
        flArea.visibility = View.GONE
    }

    private fun showView() {
        polygonView.visibility = View.VISIBLE
        btnSave.visibility = View.VISIBLE
        // The delete button shows only when the first entry is a chip, meaning at least one region
        // exists; a lone add button leaves it hidden.
        if (areaViewList.size>0 && areaViewList[0] is TextView){
            btnDelete.visibility = View.VISIBLE
        } else{
            btnDelete.visibility = View.GONE
        }
        flArea.visibility = View.VISIBLE

    }

    /**
     * Reads the current stream id from the "videoType_Preference" preferences and the camera's
     * pixel size for it. For example, a pixel size of 640×480 gives ratio 640 / 1f / 480 ≈ 1.333;
     * dividing by 1f first makes the division floating point.
     */
    private fun calculateRatio(){
        val currentStreamId = CommonUtils.getCurrentStreamId(
            getSharedPreferences("videoType_Preference", 0),
            presenter.cameraInfo
        )

        val pixel = CommonUtils.getPixel(presenter.cameraInfo, currentStreamId, 0)

        if (CommonUtils.isNewPixel(presenter.cameraInfo, currentStreamId, 0)) {
            ratio = pixel[0] / 1f / pixel[1]
        }
    }

    /**
     * Hides the navigation and status bars with sticky immersive mode, requests a full-screen,
     * no-limits window, and adds a PPSGLSurfaceView built with Constant.width and Constant.height
     * into ll_video_view.
     */
    private fun initVideoView() {

        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        val params = window.attributes
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.attributes = params
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        videoView = findViewById(R.id.ll_video_view)

        videoSurfaceView = PPSGLSurfaceView(this, Constant.width, Constant.height)

        videoView.addView(videoSurfaceView)

        // The surface keeps the parent's full height and takes width Constant.width × ratio; if
        // Constant.width were 1080, ratio 1.7777778 would give 1920 after toInt.
        val playViewParams = videoSurfaceView.layoutParams
        // 宽度按视频宽高比拉伸
        playViewParams.width = (Constant.width * ratio).toInt()
        playViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        videoSurfaceView.layoutParams = playViewParams
    }

    /**
     * Gives the overlay the same width as the video surface so polygon coordinates line up with
     * the picture. This activity gets polygon taps through onPolygonClick and drag events through
     * the OnChangeListener methods. Dragging a polygon's inside is enabled only in four-point
     * mode.
     */
    private fun initPolygonView(){
        polygonView = findViewById(R.id.dpv)
        val layoutParams = polygonView.layoutParams
        // 宽度按视频宽高比拉伸，与视频画面一致
        layoutParams.width = (Constant.width * ratio).toInt()
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        polygonView.layoutParams = layoutParams
        polygonView.setOnPolygonClickListener(this)
        polygonView.setOnChangeListener(this)
        if (polygonPointNumber == 4) polygonView.setDragInside(true)

    }

    /**
     * Finds the toolbar views and wires back, save and delete. It then builds one chip per parsed
     * region, hands those regions to polygonView, and appends the add button if there is still
     * room before giving the chip list to flArea.
     */
    private fun initTools() {
        btnRefresh = findViewById(R.id.btn_refresh)
        btnBack = findViewById(R.id.layout_back)
        tvSleep = findViewById(R.id.text_sleep)
        btnSave = findViewById(R.id.tv_save)
        btnDelete = findViewById(R.id.tv_delete)
        flArea = findViewById(R.id.fl_area)
        btnBack.setOnClickListener {
            // With a running preview, back asks whether to save; without one it leaves at once.
            if (hasModify() && playSuccess) {
                showSaveDialog()
            } else {
                finish()
            }
        }
        btnSave.setOnClickListener{
            // Four-point mode writes through setSmartPolygonRoi and eight-point mode through
            // setPolygonRoi, matching the field initData read the regions from. The presenter
            // answers through savePolygonRoiSuccess or savePolygonRoiFailed.
            if (hasModify() && playSuccess){
                if (polygonPointNumber==4) presenter.setSmartPolygonRoi(getPolygonRoiString(), false)
                else presenter.setPolygonRoi(getPolygonRoiString(), false)
            }
        }

        // Each listener captures its loop index, so chip i selects polygon i.
        for (index in polygonList.indices){
            val itemView = LayoutInflater.from(this).inflate(R.layout.item_polygon_area, flArea, false) as TextView
            itemView.setOnClickListener{
                selectPolygon(index)
            }
            areaViewList.add(itemView)
        }

        // Adds all parsed polygons to the view at once and selects the last; with an empty list
        // nothing is added and currentIndex stays -1.
        addPolygon(polygonList)

        // For example, two regions with a cap of 6 give three entries, the last being the add
        // button.
        if (areaViewList.size<maxAreaViewSize){
            val itemView = LayoutInflater.from(this).inflate(R.layout.item_polygon_area_add, flArea, false) as ImageView
            itemView.setOnClickListener {
                dealAdd()
            }
            areaViewList.add(itemView)
        }
        flArea.setNeedFeed(false)
        flArea.setItemList(areaViewList)
        flArea.setExpand(true)

        btnDelete.setOnClickListener {
            dealDelete()
        }

    }

    /**
     * Adds a new chip and a default centred polygon, then selects it. When the list has reached
     * the cap, the last entry is the add button after maxAreaViewSize − 1 chips, so the button is
     * swapped for the chip. With a cap of 6, five chips plus the button become six chips and index
     * 5 is selected; with a cap of 1, the lone button becomes the only chip at index 0.
     */
    private fun dealAdd() {
        val itemView = LayoutInflater.from(this).inflate(R.layout.item_polygon_area, flArea, false) as TextView
        if (areaViewList.size == maxAreaViewSize){
            areaViewList.removeAt(areaViewList.size-1)
            itemView.setOnClickListener {
                selectPolygon(areaViewList.size-1)
            }
            areaViewList.add(itemView)
            addPolygon()
            selectPolygon(areaViewList.size-1)
        } else {
            // Otherwise the chip is inserted just before the add button, so after insertion its
            // index is size − 2: two chips plus the button become three chips plus the button, and
            // index 2 is selected.
            areaViewList.add(areaViewList.size-1, itemView)
            addPolygon()
            selectPolygon(areaViewList.size-2)
            // The listener captures the size at this moment, so it selects the index the chip was
            // inserted at; deletePolygonRoiSuccess later rebinds every chip to its current index.
            val size = areaViewList.size
            itemView.setOnClickListener {
                selectPolygon(size-2)
            }
        }
        btnDelete.visibility = View.VISIBLE
        // flArea is cleared and refilled from areaViewList after each change so its order matches
        // the list.
        flArea.removeAllViews()
        flArea.setItemList(areaViewList)
    }

    /**
     * Deleting is local: it runs the body of deletePolygonRoiSuccess and makes no presenter call,
     * so the device sees the change only when the regions are saved.
     */
    private fun dealDelete() {
        deletePolygonRoiSuccess()
    }

    /**
     * Contract callback after a save succeeds; leaving goes through the finish override.
     */
    override fun savePolygonRoiSuccess() {
        finish()
    }

    override fun savePolygonRoiFailed() {
        showToast(getString(R.string.save_fail))
    }

    /**
     * Removes the chip and the polygon at currentIndex, keeping both lists aligned. isAdd is
     * computed before the removal: it is true when the list was full of chips with no add button,
     * and in that case the freed slot gets the add button back.
     */
    override fun deletePolygonRoiSuccess() {
        val isAdd = areaViewList.size == maxAreaViewSize && areaViewList[areaViewList.size - 1] is TextView
        areaViewList.removeAt(currentIndex)
        removePolygon(currentIndex)
        if (isAdd){
            val addView = LayoutInflater.from(this).inflate(R.layout.item_polygon_area_add, flArea, false) as ImageView
            addView.setOnClickListener {
                dealAdd()
            }
            areaViewList.add(addView)
        }
        // Rebinds every entry except the last to select its new index, since entries after the
        // removed one shift down by one; the last entry is the add button and keeps its dealAdd
        // listener.
        for (index in areaViewList.indices ){
            if (index!=areaViewList.size-1) {
                areaViewList[index].setOnClickListener {
                    selectPolygon(index)
                }
            }
        }

        // Picks the region to select next. For example, with a cap of 6 and six chips, deleting
        // index 5 leaves five chips plus the button; currentIndex 5 now points at the button, so
        // index 4 is selected. Deleting index 2 instead selects index 2, the chip that moved up.
        if (isAdd) {
            if (areaViewList.size > 1 && currentIndex == areaViewList.size - 1) selectPolygon(areaViewList.size - 2)
            else selectPolygon(currentIndex)
        }
        else{
            // The list still ends with the add button. If only the button remains, nothing is
            // selected; if the deleted chip was the last one, the one before it is selected, so
            // deleting index 2 of chips 0–2 plus the button selects 1.
            if (areaViewList.size>1) {
                if (currentIndex == areaViewList.size - 1) selectPolygon(areaViewList.size - 2)
                else selectPolygon(currentIndex)
            }
        }
        flArea.removeAllViews()
        flArea.setItemList(areaViewList)
        // Same rule as showView: delete stays visible only while the first entry is a chip.
        if (areaViewList.size>0 && areaViewList[0] is TextView){
            btnDelete.visibility = View.VISIBLE
        } else{
            btnDelete.visibility = View.GONE
        }
    }

    override fun deletePolygonRoiFailed() {
        showToast(getString(R.string.toast_fail))
    }

    /**
     * Highlights the chip at index and resets the others. It relabels every chip with the area
     * description plus its 1-based position, so labels renumber after a delete, then marks the
     * same polygon as selected in polygonView. ImageView entries are skipped.
     */
    private fun selectPolygon(index: Int) {
        println("selectPolygon from area:$index")
        for (i in areaViewList.indices ){
            if (areaViewList[i] is TextView){
                if (i == index){
                    (areaViewList[i] as TextView).setTextColor(ContextCompat.getColor(this, R.color.white))
                    areaViewList[i].background = AppCompatResources.getDrawable(this, R.drawable.shape_polygon_area_selected)
                } else {
                    (areaViewList[i] as TextView).setTextColor(ContextCompat.getColor(this, R.color.font_dark))
                    areaViewList[i].background = AppCompatResources.getDrawable(this, R.drawable.shape_polygon_area)
                }
                (areaViewList[i] as TextView).text = getString(R.string.device_setting_detection_area_desc) + (i + 1)
            }
        }
        currentIndex = index
        polygonView.setPolygonSelected(index)
    }

    /**
     * Relies on the chips for these regions already being in areaViewList, so the selectPolygon
     * call can label and highlight them.
     */
    private fun addPolygon(polygonList: List<DragPolygonView.Polygon>){
        if (polygonList.size>0){
            polygonView.addPolygon(polygonList)
            selectPolygon(polygonList.size-1)
        }

    }

    /**
     * Builds a default region centred in the overlay and spanning 20% of its width and height; the
     * eight candidates are the box corners and edge midpoints, clockwise from the top left. A
     * 1920×1080 overlay gives centre (960, 540) and offsets 192 and 108, so the box runs from
     * (768, 432) to (1152, 648). Four-point mode keeps only the corners.
     */
    private fun addPolygon() {
        val pointF1: PointF
        val pointF2: PointF
        val pointF3: PointF
        val pointF4: PointF
        val pointF5: PointF
        val pointF6: PointF
        val pointF7: PointF
        val pointF8: PointF
        val x = polygonView.width / 2f
        val y = polygonView.height / 2f
        val xOffset = polygonView.width * 0.1f
        val yOffset = polygonView.height * 0.1f
        pointF1 = PointF(x-xOffset, y-yOffset) // top left
        pointF2 = PointF(x, y-yOffset) // top center
        pointF3 = PointF(x+xOffset, y-yOffset) // top right
        pointF4 = PointF(x+xOffset, y) // center right
        pointF5 = PointF(x+xOffset, y + yOffset) // bottom right
        pointF6 = PointF(x, y + yOffset) // bottom center
        pointF7 = PointF(x - xOffset, y + yOffset) // bottom left
        pointF8 = PointF(x - xOffset, y) // center left
        val points: MutableList<PointF> = ArrayList()

        when(polygonPointNumber){
            4->{
                points.add(pointF1)
                points.add(pointF3)
                points.add(pointF5)
                points.add(pointF7)
            }
            8->{
                points.add(pointF1)
                points.add(pointF2)
                points.add(pointF3)
                points.add(pointF4)
                points.add(pointF5)
                points.add(pointF6)
                points.add(pointF7)
                points.add(pointF8)
            }
        }
        polygonView.addPolygon(points)
    }

    private fun removePolygon(index: Int) {
        polygonView.removePolygon(index)
    }


    /**
     * OK saves through savePolygonRoi, and the screen closes only when the save callback succeeds;
     * Cancel closes without saving. The JSON that would be saved is logged.
     */
    private fun showSaveDialog() {
        CommonUtils.showDlg(
            this,
            getString(R.string.alert_tips),
            getString(R.string.alert_save_changes),
            getString(R.string.com_ok),
            mPositiveOnClickListener,
            getString(R.string.com_cancel),
            mNegativeOnClickListener,
            false
        )
        Logger.i("tag", "--->savePolygonRoi: ${getPolygonRoiString()}")
    }

    private val mNegativeOnClickListener =
        DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            finish()
        }

    private val mPositiveOnClickListener =
        DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            savePolygonRoi()
        }

    /**
     * Same choice of presenter call by point count as the save button.
     */
    private fun savePolygonRoi() {
        if (polygonPointNumber==4)
            presenter.setSmartPolygonRoi(getPolygonRoiString(), false)
        else
            presenter.setPolygonRoi(getPolygonRoiString(), false)

    }

    /**
     * On status 2 the surface is brought in front of its siblings and the preview starts on the
     * stream id stored in "videoType_Preference"; other statuses are ignored. MODE_PRIVATE is 0,
     * the same mode calculateRatio passes.
     */
    override fun videoViewStatus(status: Int) {
        if (status == 2) {
            videoSurfaceView.bringToFront()
            val currentStreamId = CommonUtils.getCurrentStreamId(
                getSharedPreferences("videoType_Preference", MODE_PRIVATE), presenter.cameraInfo
            )
            presenter.startPreview3(videoSurfaceView, currentStreamId)
        }

    }

    /**
     * Shows the loading indicator and refreshes the play mode at position 0 only when the network
     * is up and the presenter has a play mode; otherwise it shows a toast or does nothing.
     */
    override fun onRefreshClick() {
        if (!NetUtil.isConnected(this)) {
            CommonUtils.showToast(R.string.toast_network_error)
        } else {

            val playVideoMode = presenter.getCurPlayMode(0)
            if (playVideoMode != null) {
                Logger.i("tag", "polygon roi-点击刷新")
                showLoading()
                playVideoMode.onRefreshClick()
            }
        }
    }

    /**
     * The first successful preview reveals the editing controls, and setVoiceView passes true to
     * enableMute on the play mode at position 0.
     */
    override fun playSuccess(playMode: Int) {
        Logger.i("tag", "polygon roi-预览成功")
        dismissLoading()
        playSuccess = true
        btnRefresh.visibility = View.GONE
        showView()
        setVoiceView(0, true)
    }

    /**
     * A failed preview or connection shows the refresh button and blocks saving; controls already
     * shown stay visible.
     */
    override fun playFailed(playMode: Int) {
        Logger.i("tag", "polygon roi-预览失败")
        dismissLoading()
        playSuccess = false
        btnRefresh.visibility = View.VISIBLE
    }

    override fun connectFailed(errorCode: Int) {
        Logger.i("tag", "polygon roi-打洞失败")
        dismissLoading()
        playSuccess = false
        btnRefresh.visibility = View.VISIBLE
    }

    /**
     * Unless the activity is finishing, shows the black cover, the sleep text and the back button.
     * Modes 6, 7 and 8 choose the message; any other mode keeps the text tvSleep already had.
     */
    override fun setSleepView(mode: Int) {
        if (!isFinishing) {
            dismissLoading()
            btnRefresh.visibility = View.GONE
            when (mode) {
                6 -> {
                    tvSleep.text = getString(R.string.device_setting_sleepmode_lens_Off_time)
                }
                7 -> {
                    tvSleep.text = getString(R.string.device_setting_sleepmode_lens_Off_geog)
                }
                8 -> {
                    tvSleep.setText(R.string.device_preview_sleep)
                }
            }
            findViewById<View>(R.id.img_black).visibility = View.VISIBLE
            tvSleep.visibility = View.VISIBLE
            btnBack.visibility = View.VISIBLE
        }
    }

    override fun stopSleepView() {

    }

    /**
     * Passes enableVoice unchanged to enableMute on the play mode at currentPosition; nothing
     * happens if there is none.
     */
    override fun setVoiceView(currentPosition: Int, enableVoice: Boolean) {
        val playVideoMode = presenter.getPlayVideoMode(currentPosition)
        playVideoMode?.enableMute(enableVoice, 0)
    }

    /**
     * This screen has no play-tool fragment; getCloudVideoView likewise returns null.
     */
    override fun getPreviewFragment(): BasePlayToolFragment? {
        return null
    }

    /**
     * Accessor used by getPresenter and the password dialog; it reads the lateinit videoPresenter.
     */
    val presenter1: SingleVideoPlayPresenter
        get() = videoPresenter

    /**
     * Asks for the device's video password in a dialog that cannot be cancelled. The keyboard
     * action and the confirm button run the same steps: the input is trimmed of leading and
     * trailing characters up to space, and a toast is shown if AppUtil.isNull2 returns true.
     * Otherwise the password is stored in MMKV under DEVICE_VIDEO_PASSWORD plus snNum, that key is
     * registered with addDeleteList, and it is saved through CloudPwdHelper. onSuccess is called
     * only if a play mode exists at position 0, then the keyboard is hidden and the dialog closes.
     */
    override fun setVideoPwdDialog(fenrofenSetPwdDeviceListener: FenrofenSetPwdDeviceListener) {

        val alertDialog = Dialog(this)
        val viewDialog = layoutInflater.inflate(R.layout.dialog_video_pwd, null)
        val negativeButton = viewDialog.findViewById<TextView>(R.id.negativeButton)
        val positiveButton = viewDialog.findViewById<TextView>(R.id.positiveButton)
        val password = viewDialog.findViewById<EditText>(R.id.et_password)
        password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        password.setOnEditorActionListener(OnEditorActionListener { v, actionId, event ->
            val videoPassword = password.text.toString().trim { it <= ' ' }
            if (!AppUtil.isNull2(videoPassword)) {
                MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter1.cameraInfo.snNum)
                MMKVUtil.setData(
                    MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter1.cameraInfo.snNum,
                    videoPassword
                )
                CloudPwdHelper.savePwd(presenter1.cameraInfo.snNum, videoPassword)
                if (presenter1.getCurPlayMode(getCurrentPosition()) != null) {
                    fenrofenSetPwdDeviceListener.onSuccess(videoPassword)
                }
                CommonUtils.hideKeyBoard(this, viewDialog)
                alertDialog.dismiss()
            } else {
                showToast(getString(R.string.toast_null_password))
            }
            // Returning false leaves the editor action unconsumed, so the default handling for
            // that action still runs.
            false
        })
        // Cancel reports onFailed and also closes this screen.
        negativeButton.setOnClickListener {
            fenrofenSetPwdDeviceListener.onFailed()
            CommonUtils.hideKeyBoard(this, password)
            alertDialog.dismiss()
            finish()
        }
        positiveButton.setOnClickListener {
            val videoPassword = password.text.toString().trim { it <= ' ' }
            if (!AppUtil.isNull2(videoPassword)) {
                MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter1.cameraInfo.snNum)
                MMKVUtil.setData(
                    MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter1.cameraInfo.snNum,
                    videoPassword
                )
                CloudPwdHelper.savePwd(presenter1.cameraInfo.snNum, videoPassword)
                if (presenter1.getCurPlayMode(getCurrentPosition()) != null) {
                    fenrofenSetPwdDeviceListener.onSuccess(videoPassword)
                }
                CommonUtils.hideKeyBoard(this, viewDialog)
                alertDialog.dismiss()
            } else {
                showToast(getString(R.string.toast_null_password))
            }
        }
        // Focus and the soft keyboard are requested 200 ms later, by which time show() at the end
        // of this method has run.
        password.postDelayed({
            password.isFocusable = true
            password.isFocusableInTouchMode = true
            password.requestFocus()
            val inputManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(password, 0x2)
        }, 200)
        alertDialog.setCancelable(false)
        val window = alertDialog.window
        // The window is sized to wrap content before the content view is set and the dialog is
        // shown.
        val attributes = window!!.attributes
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
        alertDialog.setContentView(viewDialog)
        alertDialog.show()
    }

    /**
     * The loading indicator is hidden before any presenter toast, so a message does not appear
     * under a spinner.
     */
    override fun showToast(toastId: Int) {
        dismissLoading()
        CommonUtils.showToast(toastId)
    }

    override fun getCloudVideoView(): IjkVideoView? {
        return null
    }

    /**
     * The remaining contract callbacks are empty or return fixed values; this screen acts only on
     * preview status, sleep, refresh, password and region save or delete callbacks.
     */
    override fun setDelayedChangeProgressRule() {}
    override fun hiddenScreenShotImage() {}
    override fun showRecordView(isShow: Boolean) {}
    override fun setPauseView(mode: Int, isPause: Boolean) {}
    override fun showBackView(isShow: Boolean) {}
    override fun showPauseView(isShow: Boolean) {}
    override fun showLoadingView(isShow: Boolean) {}
    override fun showPlayToast(content: String) {}
    override fun showPlayToast(mode: Int, content: String) {}
    override fun showCustomToast(toastString: String) {}
    override fun changePreviewVideo(parseInt: Int) {}
    override fun showPlayRecordView(
        typePlayback: Int,
        video: Boolean,
        record: Boolean
    ) {
    }

    override fun showBottomRecord(bottomRecord: Boolean) {}
    override fun refreshAlarmList(typePlayback: Int, eventList: ArrayList<VideoTimeRecord>) {}
    override fun showAlarmList(typePlayback: Int, show: Boolean) {}
    override fun showBottomCall(bottomRecord: Boolean) {}
    override fun addAlarmTime(typePlayback: Int, mEventList: ArrayList<VideoTimeRecord>) {}
    override fun showScreenShotImage(uri: Uri, type: Int) {}
    override fun setLightSwitchView(isEnable: Boolean, isOpen: Boolean) {}
    override fun setCharmView(isEnable: Boolean, isOpen: Boolean) {}
    override fun setNightColorSwitchView(isEnable: Boolean, isOpen: Boolean) {}
    override fun initSetView() {}
    override fun autoHideToolView() {}
    override fun setTamperAlarmView(isEnable: Boolean, isOpen: Boolean) {}
    override fun setMotionView(enable: Boolean, isOpen: Boolean) {}
    override fun setPirAlarmView(isEnable: Boolean, isOpen: Boolean) {}
    override fun setCloseCamera(isEnable: Boolean, isOpen: Boolean) {}
    override fun setSoundLightSwitchView(isEnable: Boolean, isOpen: Boolean) {}
    override fun setRgbLightSwitchView(isEnable: Boolean, isOpen: Boolean) {}
    override fun setTalkVoiceVolume(value: Int) {}
    override fun setOpenDoor(isEnable: Boolean, isOpen: Boolean) {}
    override fun setHumitureView(isEnable: Boolean, isOpen: Boolean) {}
    override fun setTemperature(temperature: Int) {}
    override fun setHumidity(humidity: Int) {}
    override fun setNetworkStrengthView(type: Int, netContent: String) {}
    override fun setNetworkStrengthViewIot(level: Int) {}
    override fun setBatteryPercent(show: Boolean, charging: Boolean, batteryPercent: Int) {}
    override fun setBitRateView(content: String) {}
    override fun freshDoubleTalkView(content: String) {}
    override fun showDoubleTalkView(enableTalk: Boolean, deviceId: String) {}
    override fun setVoiceTalkView(enableTalk: Boolean, talking: Boolean) {}
    override fun onCheckAudioPermissionClick(): Boolean {
        return false
    }

    override fun requestAudioPermissionClick() {}
    override fun startLightSchedule() {}
    override fun startShowSirenTimeView(leftTime: Int) {}
    override fun poorTransmission() {}
    override fun isBackground(): Boolean {
        return false
    }

    override fun release() {}
    override fun finishActivity() {}
    override fun resetRulerViewRecord() {}
    override fun freshCurPlayTime(
        typePlayback: Int,
        hour: Int,
        minute: Int,
        second: Int
    ) {
    }

    /**
     * Every presenter lookup here uses position 0, matching the single surface.
     */
    override fun getCurrentPosition(): Int {
        return 0
    }

    override fun seekAlarmVideo(videoTimeRecord: VideoTimeRecord, isPlay: Boolean) {}
    override fun setEnableProgress(enable: Boolean) {}
    override fun showSpeedDialog(show: Boolean) {}
    override fun isRecording(mode: Int): Boolean {
        return false
    }

    override fun isPlaybackPause(): Boolean {
        return false
    }

    override fun onChangeScreen() {

    }

    override fun startMusicPlay() {

    }

    override fun resetScreen() {

    }

    override fun setVideoTime(
        mEventList: List<VideoTimeRecord>,
        isPlaybackPause: Boolean
    ) {
    }

    /**
     * Vertex moves are not tracked here; the shape is read from polygonView.polygons only when
     * saving or logging.
     */
    override fun onChanged(index: Int, isOutside: Boolean) {

    }

    /**
     * Starting to drag a polygon selects it and its chip, the same as tapping it.
     */
    override fun onStartTrackingTouch(index: Int) {
        onPolygonClick(index)
    }

    override fun onStopTrackingTouch(index: Int) {

    }

    /**
     * Touch-driven counterpart of selectPolygon with the same steps, using the index polygonView
     * reports.
     */
    override fun onPolygonClick(index: Int) {
        println("selectPolygon from polygon:$index")
        for (i in areaViewList.indices ){
            if (areaViewList[i] is TextView){
                if (i == index){
                    (areaViewList[i] as TextView).setTextColor(ContextCompat.getColor(this, R.color.white))
                    areaViewList[i].background = AppCompatResources.getDrawable(this, R.drawable.shape_polygon_area_selected)
                } else {
                    (areaViewList[i] as TextView).setTextColor(ContextCompat.getColor(this, R.color.font_dark))
                    areaViewList[i].background = AppCompatResources.getDrawable(this, R.drawable.shape_polygon_area)
                }
                (areaViewList[i] as TextView).text = getString(R.string.device_setting_detection_area_desc) + (i + 1)
            }
        }
        currentIndex = index
        polygonView.setPolygonSelected(index)
    }

    /**
     * Back, save success, the save prompt's Cancel and the password dialog's Cancel all leave
     * through here. The result carries the cameraInfo and deviceParams read in initData with
     * RESULT_OK, and the presenter's finish runs before the activity's own.
     */
    override fun finish() {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putSerializable("cameraInfo", cameraInfo)
        bundle.putSerializable("deviceParams", deviceParams)
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
        presenter1.finish()
        super.finish()

    }

    private fun hasModify(): Boolean{

        return true
    }

    private fun getPolygonRoiString(): String {
        // [{"type":1,"points":[50,50,75,25]},{"type":1, "points":[75,75,95,50]} ]
        val jsonArray = BaseJSONArray()
        // Each polygon becomes type 1 with its vertices flattened to x, y pairs in percent of the
        // overlay width and height, truncated by toInt. On a 1920×1080 overlay, vertex (768, 432)
        // becomes 40, 40 and vertex (1000, 500) becomes 52, 46.
        for (i in 0 until polygonView.polygons.size) {
            val polygon = polygonView.polygons[i]
            val jsonObject = BaseJSONObject()
            jsonObject.put("type", 1)
            val array = JSONArray()

            for (j in 0 until polygon.points.size) {
                println("getPolygonRoiString:(${polygon.points[j].x},${polygon.points[j]}) width=${polygonView.width},height=${polygonView.height}")
                array.put((polygon.points[j].x / polygonView.width * 100f).toInt())
                array.put((polygon.points[j].y / polygonView.height * 100f).toInt())
            }
            jsonObject.put("points", array)
            jsonArray.put(jsonObject)
        }
        return jsonArray.toString()
    }

    /**
     * Turns a stored region string back into view pixel coordinates by reading the points array in
     * pairs. The pair count is length / 2, so an odd trailing value is ignored. x values scale to
     * Constant.width × ratio, so with a width of 1920 a stored 50 maps to 960. On a JSONException,
     * regions parsed before the error stay in polygonList and the rest are dropped.
     */
    private fun initPolygonList(polygonString: String) {
        Logger.i("tag", "--->initPolygonList: $polygonString")
        try {
            val jsonArray = BaseJSONArray(polygonString)
            val width = (Constant.width * ratio).toInt()
            val height = Constant.width
            Logger.i(
                "tag",
                "--->initPolygonList2: " + "width=" + width + " height=" + height
            )
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val array = jsonObject.getJSONArray("points")
                val points: MutableList<PointF> = ArrayList()
                for (j in 0 until array.length() / 2) {
                    points.add(
                        PointF(
                            width * array.getString(j * 2)
                                .toFloat() / 100,
                            height * array.getString(j * 2 + 1)
                                .toFloat() / 100
                        )
                    )
                    Logger.i(
                        "tag",
                        "--->initPolygonList3: " + PointF(
                            width * array.getString(j * 2)
                                .toFloat() / 100,
                            height * array.getString(j * 2 + 1)
                                .toFloat() / 100
                        )
                    )
                }
                polygonList.add(DragPolygonView.Polygon(points))
                Logger.i("tag", "--->initPolygonList4: " + DragPolygonView.Polygon(points))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun initData(context: Context, bundle: Bundle?) {
        // Order matters here: the presenter is set up first because calculateRatio reads
        // presenter.cameraInfo, the point count is fixed before choosing which stored field to
        // parse, and the ratio is set before parsing because it scales the x values.
        getPresenter().initDataWithNoPlayback(context, bundle)

        val extras = bundle
        cameraInfo = bundle?.getSerializable("cameraInfo") as CameraInfo
        deviceParams = extras!!.getSerializable("deviceParams") as DeviceParams

        // idt 含 0x80 的机型仅支持四边形绘制，且最多一个区域
        val idt: Int = cameraInfo!!.idt
        // idt -1 skips the check; otherwise only bit 0x80 counts. For example, 129 (0x81) masked
        // with 0x80 gives 128 and selects quad mode, while 65 (0x41) gives 0 and keeps eight
        // points.
        if (idt != -1) {
            if (128 == (idt and 0x80)) {
                polygonPointNumber = 4
                maxAreaViewSize = 1
            }
        }

        calculateRatio()

        // Four-point mode reads smartPolygonRoi and eight-point mode reads polygonRoi, the same
        // pairing the save calls use; with null deviceParams polygonList stays empty.
        if (deviceParams != null){
            if (polygonPointNumber==4){
                initPolygonList(deviceParams!!.smartPolygonRoi)
            }
            else{
                initPolygonList(deviceParams!!.polygonRoi)
            }

        }
    }

}
