/*
 * Shows a swipeable full-screen gallery of alarm images and marks an alarm message as read when
 * one of its images is shown. Callers start it through startImagePreview, which hands the message
 * list over as a sticky RxBus event and puts the starting message index and the sn value in the
 * Intent. onCreate subscribes to that event, and initImages turns each message's one or two URLs
 * into a single flat page list. sparseArray maps each message index to its URLs, and
 * getAlarmMessage uses it to find the message behind a page URL, both to mark it read and to load
 * decoded images. Pages whose message has a first URL flagged by FileUtil.isDecError are fetched
 * and decoded on an io thread and saved under the alert image directory before they are shown; the
 * share button looks for a local file or a Fresco disk cache file for the current page.
 */
package com.dormelin.weeye.view.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.ShareUtil;
import com.fenrofen.base.util.db.AlertMsgDb;
import com.fenrofen.base.view.FenrofenViewPager;
import com.fenrofen.base.view.photoview.PhotoView;
import com.fenrofen.base.view.photoview.PhotoViewAttacher;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 多图查看功能
 */
public class ImagePagerActivity extends BaseActivity {

    /**
     * Holds an index into the message list, not the page list; initImages turns it into a page
     * index because one message can add two pages.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    private static final String STATE_POSITION = "STATE_POSITION";

    //左右滑动的viewpager
    @BindView(R.id.fenrofen_view_pager)
    FenrofenViewPager fenrofenViewPager;

    //图片顶部带过的指示器
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;

    /**
     * Tapping any photo toggles this share bar between visible and gone.
     */
    @BindView(R.id.layout_share_image)
    RelativeLayout layoutShareImage;

    //数据库
    private AlertMsgDb alertMsgDb;

    /**
     * Request code that both startImagePreview overloads pass to startActivityForResult.
     */
    public static final int CODE_PREVIEW = 1001;

    /**
     * Message index read from the Intent in onCreate; it is 0 when the extra is absent.
     */
    int pagerPosition;
    /**
     * Subscription to the sticky image-list event, disposed in onDestroy.
     */
    private Disposable disposable;
    /**
     * Latest decode request. Before a new one replaces it, the old one is moved into
     * imgDisposables so that onDestroy can still dispose it.
     */
    Disposable getImgDisposable;
    private final CompositeDisposable imgDisposables = new CompositeDisposable();

    //图片列表
    private List<DeviceAlarmMessage> alarmMessageInfo;

    /**
     * Keys are message indexes 0..n-1 into alarmMessageInfo, and values are the URLs shown for
     * that message, in page order. initImages rebuilds it.
     */
    private SparseArray<List<String>> sparseArray;

    /**
     * Value of the "sn" extra, passed to FileUtil.handleEncodedImage when a flagged image is
     * decoded.
     */
    private String sn;

    /**
     * Set to true by initImages if any message has a non-empty event time. From then on, every
     * page whose message is found uses the AI-info and decode path in instantiateItem.
     */
    private boolean isNew = false;//是否为新图片

    /**
     * The list is posted as a sticky RxBus event instead of being put in the Bundle. new ArrayList
     * is a shallow copy, so the caller's message objects are shared and later get the isRead and
     * imageUrl1 changes made here.
     */
    public static void startImagePreview(Fragment fragment, int index, List<DeviceAlarmMessage> list, String sn) {
        Intent intent = new Intent(fragment.getActivity(), ImagePagerActivity.class);
        Bundle bundle = new Bundle();
        RxBus.getInstance().postSticky(new RxEvent.AlertImageData(new ArrayList<>(list)));
        bundle.putInt(EXTRA_IMAGE_INDEX, index);
        bundle.putString("sn", sn);
        intent.putExtras(bundle);
        //点击缩略图进入传入了item的位置信息
        fragment.startActivityForResult(intent, CODE_PREVIEW);
    }

    /**
     * Same hand-off as the Fragment overload, but the result comes back to the Activity.
     */
    public static void startImagePreview(Activity activity, int index, List<DeviceAlarmMessage> list, String sn) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        Bundle bundle = new Bundle();
        RxBus.getInstance().postSticky(new RxEvent.AlertImageData(new ArrayList<>(list)));
        bundle.putInt(EXTRA_IMAGE_INDEX, index);
        bundle.putString("sn", sn);
        intent.putExtras(bundle);
        //点击缩略图进入传入了item的位置信息
        activity.startActivityForResult(intent, CODE_PREVIEW);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_image);
        setStatusBarColorSingle(R.color.color_preview_black_2);
        setToolBarColorSingle(R.color.color_preview_black_2);
        if (null == alertMsgDb) {
            alertMsgDb = AlertMsgDb.getInstance(this);
        }
        // A message index, converted to a page index by initImages.
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        sn = getIntent().getStringExtra("sn");
        // initImages runs each time an AlertImageData arrives, so it relies on setContentView
        // above having already bound the pager and indicator.
        disposable = RxBus.getInstance().toObservableSticky(RxEvent.AlertImageData.class)
                .subscribe(alertImageData -> {
                    alarmMessageInfo = alertImageData.deviceAlarmMessages;
                    initImages();
                });
    }

    /**
     * Flattens each message's URLs into one page list, records which page holds message
     * pagerPosition, sets the "current/total" indicator, attaches the adapter and the read-marking
     * listener, then jumps to that page.
     */
    private void initImages(){
        sparseArray = new SparseArray<>();
        List<String> urlList = new ArrayList<>();
        int pos = 0;
        for (int i = 0; i < alarmMessageInfo.size(); i++){
            // Because pos is taken before this message's URLs are added, it points at the first
            // page of message pagerPosition. For example, with messages holding 2, 1 and 2 URLs
            // and pagerPosition 2, pos is 3 and the indicator reads "4/5".
            if (i == pagerPosition){
                pos = urlList.size();
            }
            DeviceAlarmMessage message = alarmMessageInfo.get(i);
            if (!TextUtils.isEmpty(message.getEventTime())){
                isNew = true;
            }
            List<String> urls;
            // Messages without imageUrl1 keep their stored urList. Otherwise the list is rebuilt
            // from imageUrl1 and imageUrl2 and written back to the message.
            if (TextUtils.isEmpty(message.getImageUrl1())){
                urls = message.getUrList();
            } else {
                urls = dealImageUrl(message);
                message.setUrList(urls);
            }
            urlList.addAll(urls);
            sparseArray.put(i, urls);
        }
        String indicator = String.format(Locale.CHINA, "%d/%d", pos + 1, urlList.size());
        setTitle(indicator);
        tvIndicator.setText(indicator);
        ImagePagerActivity.SamplePagerAdapter samplePagerAdapter = new ImagePagerActivity.SamplePagerAdapter(urlList);
        fenrofenViewPager.setAdapter(samplePagerAdapter);
        // 更新下标
        fenrofenViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is the page index. The indicator counts pages, not messages.
                ImagePagerActivity.SamplePagerAdapter sp = (ImagePagerActivity.SamplePagerAdapter) fenrofenViewPager.getAdapter();
                if (sp == null) {
                    return;
                }
                String text = String.format(Locale.CHINA, "%d/%d",
                        arg0 + 1, sp.getCount());
                setTitle(text);
                tvIndicator.setText(text);
                // Marks the message that owns the shown URL as read, both in memory and in the
                // database. URLs that map to no message are skipped.
                DeviceAlarmMessage deviceAlarmMessage = getAlarmMessage(urlList.get(arg0));
                if (deviceAlarmMessage == null){
                    return;
                }
                deviceAlarmMessage.setIsRead("Y");//置为已读
                //更新数据库内容
                alertMsgDb.updateAlertMsgIsRead(deviceAlarmMessage.getMsgID());
            }
        });
        fenrofenViewPager.setCurrentItem(pos);
        // ViewPager does not call onPageSelected when the requested item is already current, which
        // is the case for page 0 on first layout, so the first page's message is marked read here
        // instead.
        if (pos == 0 && !urlList.isEmpty()) {
            DeviceAlarmMessage firstMessage = getAlarmMessage(urlList.get(0));
            if (firstMessage != null) {
                firstMessage.setIsRead("Y");//置为已读
                alertMsgDb.updateAlertMsgIsRead(firstMessage.getMsgID());
            }
        }
    }

    /**
     * Creates one zoomable PhotoView per URL and uses that view itself as the page key.
     */
    public class SamplePagerAdapter extends PagerAdapter {

        private List<String> urls;

        public SamplePagerAdapter(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            // On this path, the decode check, the AI info and the create date come from the
            // message that owns this page's URL.
            final DeviceAlarmMessage msg = getAlarmMessage(urls.get(position));
            // When no message has an event time, or no message owns this URL, the page gets only
            // the plain URI, without AI info or create date.
            if (isNew && msg != null){
                if (FileUtil.isDecError(msg.getImageUrl1())){// 预览加载编码图片
                    // The flag is removed from the URL before it is fetched and saved.
                    final String imageUrl = FileUtil.removeDecInfoFlag(msg.getImageUrl1());
                    // Earlier decode requests are kept in imgDisposables, so creating a page does
                    // not cancel the request still running for another page.
                    if (null != getImgDisposable) {
                        imgDisposables.add(getImgDisposable);
                    }
                    getImgDisposable = Observable.create(new ObservableOnSubscribe<byte[]>() {
                        @Override
                        public void subscribe(ObservableEmitter<byte[]> e) throws Exception {
                            // This is a blocking network read, which is why the chain runs on
                            // Schedulers.io below.
                            byte[] buff = FileUtil.getImgFromNetSync(imageUrl);
                            // Checking disposal after each slow step stops a closed screen from
                            // changing the message or emitting.
                            if (e.isDisposed()) {
                                return;
                            }
                            // The result array holds the decoded bytes at index 0 and a Boolean at
                            // index 1 that chooses the saveImage mode.
                            Object[] obj = FileUtil.handleEncodedImage(imageUrl, buff, sn);
                            boolean isEnc = (Boolean) obj[1];
                            byte[] decBuff = (byte[]) obj[0];
                            if(decBuff != null){
                                String snDir = FileUtil.getInstance().getAlertImagePath();
                                File preImgFile = new File(snDir);
                                if(!preImgFile.exists()){
                                    preImgFile.mkdirs();
                                }
                                File localFile = null;
                                if(isEnc){
                                    localFile = FileUtil.saveImage(preImgFile,true,imageUrl,decBuff);
                                } else {
                                    localFile = FileUtil.saveImage(preImgFile,false,imageUrl,decBuff);
                                }
                                if (e.isDisposed()) {
                                    return;
                                }
                                if(localFile != null){
                                    // From here on, the message's imageUrl1 is the path of the
                                    // saved file.
                                    msg.setImageUrl1(localFile.getAbsolutePath());
                                }
                                e.onNext(decBuff);
                            } else {
                                // A null byte result ends in this error, and the empty error
                                // handler ignores it, so setImageUri is never called for this
                                // page.
                                e.onError(new Throwable("img file write error"));
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<byte[]>() {
                                @Override
                                public void accept(byte[] decBuff) throws Exception {
                                    // Runs on the main thread once the decode and save have
                                    // finished, and shows the page's own URL together with the
                                    // message's AI info and create date.
                                    photoView.setImageUri(urls.get(position),
                                            msg.getAiVideoInfoList(),
                                            msg.getCreateDate());
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                } else {
                    photoView.setImageUri(urls.get(position),
                            msg.getAiVideoInfoList(),
                            msg.getCreateDate());
                }
            } else {
                photoView.setImageUri(urls.get(position));
            }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    if (layoutShareImage.getVisibility() == View.VISIBLE){
                        layoutShareImage.setVisibility(View.GONE);
                    }else {
                        layoutShareImage.setVisibility(View.VISIBLE);
                    }
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added for this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the view itself, so identity comparison is enough.
            return view == object;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the sticky subscription, the latest decode request and all earlier ones, so no
        // callback touches views after destroy.
        if (disposable != null) {
            disposable.dispose();
        }
        if (getImgDisposable != null) {
            getImgDisposable.dispose();
        }
        imgDisposables.dispose();
    }

    /**
     * Returns one or two URLs. The first is imageUrl1, or urList[0] if imageUrl1 is empty. The
     * second is imageUrl2, or urList[1] only when urList has exactly two entries. For example,
     * imageUrl1 "a", an empty imageUrl2 and urList ["x","y"] give ["a","y"].
     */
    private List<String> dealImageUrl(DeviceAlarmMessage msg) {
        List<String> urls = new ArrayList<>();
        if(!TextUtils.isEmpty(msg.getImageUrl1())){
            urls.add(msg.getImageUrl1());
        }else{
            urls.add(msg.getUrList().get(0));
        }
        if(!TextUtils.isEmpty(msg.getImageUrl2())){
            urls.add(msg.getImageUrl2());
        }else if(msg.getUrList().size() == 2){
            urls.add(msg.getUrList().get(1));
        }
        return urls;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current page index under STATE_POSITION.
        outState.putInt(STATE_POSITION, fenrofenViewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    /**
     * 分享
     */
    @OnClick(R.id.iv_share_image)
    public void onViewClicked() {
        // Resolves the current page URL to a local file in three steps (direct path, alert image
        // directory, Fresco disk cache) and shares the first one that exists.
        int currentItem = fenrofenViewPager.getCurrentItem();
        SamplePagerAdapter sp = (SamplePagerAdapter) fenrofenViewPager.getAdapter();
        if (sp == null) {
            return;
        }
        String url = sp.urls.get(currentItem);
        Logger.i("tag", "filePath--alarmImage--share:" + url);
        File file = null;
        // The page URL is already a saved file path, for example after a flagged image has been
        // decoded.
        if (url.startsWith(FileUtil.getInstance().getAlertImagePath())) {//如果是文件路径
            file = new File(url);
        } else {
            // Takes the last path segment before ".jpg?" as the file name. For example,
            // "a/b/123.jpg?t=1" gives "123", so the code checks "123" and then "123.jpg" in the
            // alert image directory.
            String[] paths = url.split(".jpg\\?");
            if (paths.length > 0) {
                String[] split = paths[0].split("/");
                String name = split[split.length - 1];
                file = new File(FileUtil.getInstance().getAlertImagePath(), name);
                if (!file.exists()) {
                    file = new File(FileUtil.getInstance().getAlertImagePath(), name + ".jpg");
                }
            }
        }

        if (file == null || !file.exists()) {
            // Falls back to the file that Fresco's main disk cache holds for this URL's encoded
            // cache key; any other resource type leaves file unset.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
            ImagePipelineFactory factory = Fresco.getImagePipelineFactory();
            CacheKey cacheKey = factory.getImagePipeline().getCacheKeyFactory().getEncodedCacheKey(imageRequest, null);
            BinaryResource resource = factory.getMainFileCache().getResource(cacheKey);
            if (resource instanceof FileBinaryResource) {
                file = ((FileBinaryResource) resource).getFile();
            }
        }

        if (file != null && file.exists()) {
            // If none of the three lookups found an existing file, the tap does nothing.
            ShareUtil.shareImage(ImagePagerActivity.this, file, "");
            Logger.i("tag", "filePath--alarmImage--share2:" + file.getAbsolutePath());
        }
    }

    /**
     * Scans every message's URL list in key order and returns the first message that contains url,
     * or null. A URL shared by two messages therefore maps to the lower message index.
     */
    private DeviceAlarmMessage getAlarmMessage(String url) {

        for (int i = 0; i < sparseArray.size(); i ++){
            int key = sparseArray.keyAt(i);
            List<String > list = sparseArray.get(key);
            for (int j = 0; j < list.size(); j ++){
                String item = list.get(j);
                if (item.equals(url)) {
                    return alarmMessageInfo.get(key);
                }
            }
        }
        return null;
    }

    @Override
    public void finish() {
        super.finish();
    }
}
