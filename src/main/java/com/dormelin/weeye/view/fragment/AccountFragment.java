/*
 * Builds the account tab: a header with avatar, account and nickname, cloud and AI purchase
 * entries, and a card menu whose items depend on the UI type and on configuration read while it is
 * built. onCreateView binds views and injects the presenter through a module built with this
 * fragment. onActivityCreated then casts the host to MainActivity, has the presenter load data and
 * calls initView, because every menu click needs that activity. The presenter fills the header
 * through the contract setters, and request code 68 ties the profile screen to a header refresh. A
 * log-upload path fetches temporary S3 credentials, uploads the files and reports a count after a
 * timer.
 */
package com.dormelin.weeye.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.binioter.guideview.GuideBuilder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DiscountsUtils;
import com.fenrofen.base.util.FenrofenGlideImgHelper;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.util.StatusBarUtils;
import com.fenrofen.base.view.GuideComponentFourth;
import com.fenrofen.base.view.MineCardMenuCreator;
import com.fenrofen.cloudconfig.ConfigUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.UserRequestManager;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.common.ServerType;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.user.DaggerAccountComponent;
import com.dormelin.weeye.di.modules.user.AccountModule;
import com.dormelin.weeye.presenter.user.AccountContract;
import com.dormelin.weeye.presenter.user.AccountPresenter;
import com.dormelin.weeye.test.CaseListActivity;
import com.dormelin.weeye.utils.FenrofenFragmentFix;
import com.dormelin.weeye.utils.MsgRedDotHelper;
import com.dormelin.weeye.view.CommonWebViewActivity;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.TestActivity;
import com.dormelin.weeye.view.activity.cloud.CloudSelectDeviceActivity;
import com.dormelin.weeye.view.activity.cloud.CloudServiceListActivity;
import com.dormelin.weeye.view.activity.customer.HelpAndProblemFeedBackActivity;
import com.dormelin.weeye.view.activity.debug.AppDebugActivity;
import com.dormelin.weeye.view.activity.setting.AlexaActivity;
import com.dormelin.weeye.view.activity.setting.FastInstructionActivity;
import com.dormelin.weeye.view.activity.setting.share.DeviceShareActivity;
import com.dormelin.weeye.view.activity.user.AboutActivity;
import com.dormelin.weeye.view.activity.user.AccountMoreActivity;
import com.dormelin.weeye.view.activity.user.MyInformationActivity;
import com.dormelin.weeye.view.activity.user.MyQRCodeActivity;
import com.dormelin.weeye.view.activity.user.OnlineHelpSelectActivity;
import com.dormelin.weeye.view.activity.user.ScreenShotsActivity;
import com.dormelin.weeye.view.activity.user.SettingActivity;
import com.test.ChangeLanguageActivity;
import com.test.TestNetWorkActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONException;

public class AccountFragment extends BaseFragment implements AccountContract.View {
    /**
     * Looked up by id in findView rather than bound by ButterKnife, so these stay null until
     * onCreateView has called findView.
     */
    ImageView ivScan, ivQrCode;
    View layoutCloud, layoutAi;
    TextView tvAiTitle, tvAiDis;
    /**
     * Container that initView attaches the generated card menu to; the feedback item is later
     * looked up inside it to anchor the one-time guide.
     */
    @BindView(R.id.new_ui)
    ViewGroup newUI;

    @BindView(R.id.simple_drawee_view_head) SimpleDraweeView simpleDraweeViewHead;
    @BindView(R.id.tv_account) TextView tvAccount;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    /**
     * These two rows, like the profile row and avatar, are routed through onViewClicked by their
     * ids.
     */
    @BindView(R.id.change_language) LinearLayout changeLanguageLayout;
    @BindView(R.id.test_network) LinearLayout layoutTestNetwork;
    @BindView(R.id.layoutAppDebug) View layoutAppDebug;

    /**
     * Set once in initView by whichever UI-type branch runs, keeping a handle to the menu attached
     * to newUI.
     */
    MineCardMenuCreator cardMenuCreator;

    /**
     * Filled by the Dagger inject call in onCreateView; any use before that call sees null.
     */
    @Inject
    AccountPresenter presenter;
    /**
     * Assigned in onActivityCreated before initView runs; the click handlers built there use it as
     * the intent context, so it must not be null when they fire.
     */
    private MainActivity mainActivity;

    /**
     * Packs the user info as a parcelable under the key "userInfo" in the fragment arguments,
     * which are kept when the system recreates the fragment.
     */
    public static Fragment newInstance(UserInfo userInfo) {
        AccountFragment fragment = new AccountFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo",userInfo);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_account_new, null);
        FenrofenFragmentFix.handleFullScreenFragmentInViewPager(view);
        // Kept so later code can find views that are not bound, such as the status bar spacer
        // looked up by resource name.
        fragmentView = view;

        // Binding must come before findView and initView so that every annotated field, newUI
        // included, is set when the menu is built.
        ButterKnife.bind(this, view);

        // The module is given this fragment, so the injected presenter has this view to call back
        // into through the contract setters.
        DaggerAccountComponent.builder()
                .accountModule(new AccountModule(this))
                .build().inject(this);

        findView(view);

        return view;
    }

    private void findView(View view) {
        ivScan = view.findViewById(R.id.iv_scan);
        // The scan icon starts hidden, yet initView still attaches the camera-permission flow to
        // it, so making it visible is enough to enable scanning.
        ivScan.setVisibility(View.GONE);
        ivQrCode = view.findViewById(R.id.iv_qr_code);
        layoutCloud = view.findViewById(R.id.layout_cloud);
        tvCloudTitle = view.findViewById(R.id.tv_cloud_title);
        layoutAi = view.findViewById(R.id.layoutAi);
        tvAiTitle = view.findViewById(R.id.tv_ai_title);
        tvCloudDis = view.findViewById(R.id.tvCloudDis);
        tvAiDis = view.findViewById(R.id.tvAiDis);
    }

    public void initView() {
        // With drawer navigation the drawer button is shown and given a red-dot listener; getView
        // is non-null here because initView runs from onActivityCreated, after onCreateView has
        // returned its view.
        if (CustomUiManager.isDrawerNavigation()) {
            View rootView = getView();
            if (rootView != null) {
                View drawer = rootView.findViewById(R.id.btn_drawer);
                if (drawer != null) {
                    drawer.setVisibility(View.VISIBLE);
                    MsgRedDotHelper.addListener(new MsgRedDotHelper.RedDotListener() {
                        @Override
                        public void onNewRedDotReceived(MsgRedDotHelper.MsgRedDot redDot) {
                            // Any one of the three flags shows the dot, e.g. only hasShare true
                            // still gives VISIBLE; INVISIBLE rather than GONE keeps the dot's
                            // space in the layout.
                            boolean hasRedDot = (redDot.hasAlert || redDot.hasHomeShare || redDot.hasShare);
                            drawer.findViewById(R.id.v_red_dot).setVisibility(hasRedDot?View.VISIBLE:View.INVISIBLE);
                        }
                    });
                }
            }
        }
        // The cloud entry is hidden, though its click handler is still attached below.
        layoutCloud.setVisibility(View.GONE);
        layoutCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cloud and AI entries open the same device picker; the BuyServiceType extra
                // tells it which service to buy, 0 here for cloud and 1 below for AI.
                Intent intent = new Intent(mainActivity, CloudSelectDeviceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("BuyServiceType", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        layoutAi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mainActivity, CloudSelectDeviceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("BuyServiceType", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Three menu layouts follow: UI type 16, UI type 18, and every other type. An item's final
        // boolean argument, where given, is computed here at build time from UI settings or cloud
        // config, so it reflects the state at the moment the view is set up.
        if (CustomUiManager.getUIType() == 16) {
            cardMenuCreator = new MineCardMenuCreator.Builder()
                    .addGroup(new MineCardMenuCreator.Group()
                            .addItem(R.drawable.ic_label_home_manage, R.string.device_family_management, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Family management is opened through a router path rather
                                    // than an intent, and is offered only when the no-family UI
                                    // flag is off.
                                    ARouterUtil.goActivity("/module_family/home/manager");
                                }
                            }, !CustomUiManager.isNoFamilyUI())
                            .addItem(R.drawable.service_cloud_details, R.string.user_myserver, this::openCloudServiceList)
                            .addItem(R.drawable.ic_label_share, R.string.device_shared, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mainActivity, DeviceShareActivity.class);
                                    startActivity(intent);
                                }
                            })
                            .addItem(R.drawable.ic_label_photo_album, R.string.com_device_album, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mainActivity, ScreenShotsActivity.class);
                                    startActivity(intent);
                                }
                            })
                            .addItem(R.id.feedback, R.drawable.ic_label_online_help, R.string.user_help_feedback, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mainActivity, HelpAndProblemFeedBackActivity.class);
                                    startActivity(intent);
                                }
                            }, ConfigUtils.getInstance().isSupportFeedBack(getContext()) || ConfigUtils.getInstance().isSupportCustomerService(getContext()))
                            .addItem(R.drawable.ic_label_online_help, R.string.user_customer_online_title, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mainActivity, OnlineHelpSelectActivity.class);
                                    startActivity(intent);
                                }
                            }, false)
                            .addItem(R.drawable.ic_label_faq, R.string.user_faq, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The URL is read again on click rather than captured, while
                                    // the item itself exists only if the URL was non-null at build
                                    // time.
                                    String showURL = CustomUiManager.getCustomUrlFAQ(getContext());
                                    CommonWebViewActivity.createWebView(getContext(), showURL, getString(R.string.user_faq), 1);
                                }
                            }, CustomUiManager.getCustomUrlFAQ(getContext()) != null))
                    .addGroup(new MineCardMenuCreator.Group()
                            .addItem(R.drawable.ic_label_protocol, R.string.user_policy, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Same pattern as the FAQ item: the condition uses the
                                    // protocol URL at build time, the click reads it again.
                                    String showURL = CustomUiManager.getCustomUrlProtocol(getContext());
                                    CommonWebViewActivity.createWebView(getContext(), showURL, getString(R.string.user_policy), 1);
                                }
                            }, CustomUiManager.getCustomUrlProtocol(getContext()) != null)
                            .addItem(R.drawable.ic_label_about, R.string.user_about_us, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.setClass(mainActivity, AboutActivity.class);
                                    startActivity(intent);
                                }
                            }, CustomUiManager.isShowAboutUs(getContext())))
                    .addGroup(new MineCardMenuCreator.Group()
                            .addItem(R.drawable.ic_label_setting, R.string.com_setting, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mainActivity, SettingActivity.class);
                                    startActivity(intent);
                                }
                            })
                            .addItem(R.drawable.ic_label_setting, R.string.alexa_link_title, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mainActivity, AlexaActivity.class);
                                    startActivity(intent);
                                }
                            }, CustomUiManager.enableAlexaAccountLinking(getContext()) && TextUtils.equals(UserRequestManager.apiUrl, ServerType.PREPARATION)))
                    .build().createAndAttachTo(newUI);
        } else {
            // Created up front so the type-18 branch can add its groups step by step before
            // building.
            MineCardMenuCreator.Builder builder = new MineCardMenuCreator.Builder();
            // Type 18 gets a slimmer menu: no FAQ, policy, about or online-help items, but a
            // quick-guide item, with feedback and settings moved into the second group.
            if (CustomUiManager.getUIType() == 18) {
                builder.addGroup(new MineCardMenuCreator.Group()
                        .addItem(R.drawable.ic_label_home_manage, R.string.device_family_management, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ARouterUtil.goActivity("/module_family/home/manager");
                            }
                        }, !CustomUiManager.isNoFamilyUI())
                        .addItem(R.drawable.service_cloud_details, R.string.user_myserver, this::openCloudServiceList)
                        .addItem(R.drawable.ic_label_share, R.string.device_shared, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mainActivity, DeviceShareActivity.class);
                                startActivity(intent);
                            }
                        })
                        .addItem(R.drawable.ic_label_photo_album, R.string.com_device_album, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mainActivity, ScreenShotsActivity.class);
                                startActivity(intent);
                            }
                        }))
                        .addGroup(new MineCardMenuCreator.Group()
                                .addItem(R.drawable.ic_user_instruction, R.string.user_fast_guide, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(mainActivity, FastInstructionActivity.class);
                                        startActivity(intent);
                                    }
                                }, CustomUiManager.isShowInstruction(getContext()))
                        .addItem(R.id.feedback, R.drawable.ic_label_online_help, R.string.user_help_feedback, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mainActivity, HelpAndProblemFeedBackActivity.class);
                                startActivity(intent);
                            }
                        }, ConfigUtils.getInstance().isSupportFeedBack(getContext()) || ConfigUtils.getInstance().isSupportCustomerService(getContext()))
                        .addItem(R.drawable.ic_label_setting, R.string.com_setting, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mainActivity, SettingActivity.class);
                                startActivity(intent);
                            }
                        }))
                        .addGroup(new MineCardMenuCreator.Group()
                                .addItem(R.drawable.ic_label_setting, R.string.alexa_link_title, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mainActivity, AlexaActivity.class);
                                        startActivity(intent);
                                    }
                                }, CustomUiManager.enableAlexaAccountLinking(getContext()) && TextUtils.equals(UserRequestManager.apiUrl, ServerType.PREPARATION)));
                cardMenuCreator = builder.build().createAndAttachTo(newUI);
            } else {
                // Every other UI type gets the same three groups and conditions as type 16.
                cardMenuCreator = builder
                        .addGroup(new MineCardMenuCreator.Group()
                                .addItem(R.drawable.ic_label_home_manage, R.string.device_family_management, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ARouterUtil.goActivity("/module_family/home/manager");
                                    }
                                }, !CustomUiManager.isNoFamilyUI())
                                .addItem(R.drawable.service_cloud_details, R.string.user_myserver, this::openCloudServiceList)
                                .addItem(R.drawable.ic_label_share, R.string.device_shared, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(mainActivity, DeviceShareActivity.class);
                                        startActivity(intent);
                                    }
                                })
                                .addItem(R.drawable.ic_label_photo_album, R.string.com_device_album, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mainActivity, ScreenShotsActivity.class);
                                        startActivity(intent);
                                    }
                                })
                                .addItem(R.id.feedback, R.drawable.ic_label_online_help, R.string.user_help_feedback, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(mainActivity, HelpAndProblemFeedBackActivity.class);
                                        startActivity(intent);
                                    }
                                }, ConfigUtils.getInstance().isSupportFeedBack(getContext()) || ConfigUtils.getInstance().isSupportCustomerService(getContext()))
                                .addItem(R.drawable.ic_label_online_help, R.string.user_customer_online_title, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(mainActivity, OnlineHelpSelectActivity.class);
                                        startActivity(intent);
                                    }
                                }, false)
                                .addItem(R.drawable.ic_label_faq, R.string.user_faq, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String showURL = CustomUiManager.getCustomUrlFAQ(getContext());
                                        CommonWebViewActivity.createWebView(getContext(), showURL, getString(R.string.user_faq), 1);
                                    }
                                }, CustomUiManager.getCustomUrlFAQ(getContext()) != null))
                        .addGroup(new MineCardMenuCreator.Group()
                                .addItem(R.drawable.ic_label_protocol, R.string.user_policy, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String showURL = CustomUiManager.getCustomUrlProtocol(getContext());
                                        CommonWebViewActivity.createWebView(getContext(), showURL, getString(R.string.user_policy), 1);
                                    }
                                }, CustomUiManager.getCustomUrlProtocol(getContext()) != null)
                                .addItem(R.drawable.ic_label_about, R.string.user_about_us, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent();
                                        intent.setClass(mainActivity, AboutActivity.class);
                                        startActivity(intent);
                                    }
                                }, CustomUiManager.isShowAboutUs(getContext())))
                        .addGroup(new MineCardMenuCreator.Group()
                                .addItem(R.drawable.ic_label_setting, R.string.com_setting, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(mainActivity, SettingActivity.class);
                                        startActivity(intent);
                                    }
                                })
                                .addItem(R.drawable.ic_label_setting, R.string.alexa_link_title, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mainActivity, AlexaActivity.class);
                                        startActivity(intent);
                                    }
                                }, CustomUiManager.enableAlexaAccountLinking(getContext()) && TextUtils.equals(UserRequestManager.apiUrl, ServerType.PREPARATION)))
                        .build().createAndAttachTo(newUI);
            }
        }
        // Looked up only after the menu is attached; if no item with the feedback id was created,
        // this is null and setUserVisibleHint skips the guide.
        guideView = newUI.findViewById(R.id.feedback);


        // Scanning starts only through the permission request: ScanPermissionCallback opens the
        // scanner when CAMERA is granted and shows a toast otherwise.
        ivScan.setOnClickListener(v -> requestPermission(new ScanPermissionCallback(this),
                Manifest.permission.CAMERA));

        ivQrCode.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), MyQRCodeActivity.class);
            startActivity(intent);
        });

        // Runs last so fragmentView, set in onCreateView, is available for the status bar lookup.
        setStatusBarHeight();

    }

    /**
     * Method-reference target for the my-service item in all three menu layouts; the View
     * parameter only matches the OnClickListener signature.
     */
    private void openCloudServiceList(View view) {
        Intent intent = new Intent(mainActivity, CloudServiceListActivity.class);
        startActivity(intent);
    }

    private View fragmentView;

    private void toggleAppDebug() {
        if(layoutAppDebug.getVisibility() == View.VISIBLE) {
            showToast("调试信息已关闭");

            fragmentView.findViewById(R.id.layoutFunctionTest).setVisibility(View.GONE);

            layoutAppDebug.setVisibility(View.GONE);
            layoutUploadLog.setVisibility(View.GONE);
            fragmentView.findViewById(R.id.layoutTest).setVisibility(View.GONE);
            cardMenuCreator.removeView(newUI, 1);
        } else {
            showToast("调试信息已打开");

            fragmentView.findViewById(R.id.layoutFunctionTest).setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.layoutFunctionTest).setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), CaseListActivity.class);
                startActivity(intent);
            });

            layoutAppDebug.setVisibility(View.VISIBLE);
            layoutAppDebug.setOnClickListener(view -> {
                Intent intent = new Intent(mainActivity, AppDebugActivity.class);
                startActivity(intent);
            });

            layoutUploadLog.setVisibility(View.VISIBLE);
            layoutUploadLog.setOnClickListener(v -> getLogFile());

            fragmentView.findViewById(R.id.layoutTest).setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.layoutTest).setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), TestActivity.class);
                startActivity(intent);
            });

            if (CustomUiManager.enableAlexaAccountLinking(getContext())) {
                cardMenuCreator.addSingleItemCardView(1, new MineCardMenuCreator.Group.Item(R.drawable.ic_alexa, R.string.alexa_link_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mainActivity, AlexaActivity.class);
                        startActivity(intent);
                    }
                }), newUI);
            }

        }
    }

    // 部分UI类型需要设置沉浸式状态栏高度
    private void setStatusBarHeight() {
        // Applies only to UI types 18 and 19. The spacer id is resolved by name at run time, and
        // getIdentifier returns 0 when the layout has no id named status_bar, in which case
        // nothing is changed.
        if (CustomUiManager.getUIType() == 18 ||
            CustomUiManager.getUIType() == 19) {
            Context context = getContext();
            int statusBarId = context.getResources().getIdentifier("status_bar", "id", context.getPackageName());
            if (statusBarId != 0) {
                StatusBarUtils.setStatusBarHeight2(fragmentView.findViewById(statusBarId));
            }
        }
    }

    @BindView(R.id.layoutUploadLog) View layoutUploadLog;
    @BindView(R.id.upload_jni_log) View uploadJNILog;
    TextView tvCloudTitle;
    TextView tvCloudDis;
    /**
     * Number of uploads that reached COMPLETED in the current batch; reset at the start of
     * configS3DataAndUpload and read when the timer message arrives.
     */
    private int fileNum = 0;
    /**
     * Message 100 ends the upload wait: it hides the loading dialog and reports by count, e.g. 3
     * finished uploads give Success and 0 give Failed. Returning false lets the Handler's own
     * handleMessage run after this callback.
     */
    private final Handler handler = new Handler(msg -> {
        if (msg.what == 100) {
            dismissLoading();
            Logger.i("tag","S3UploadIntercomFiles-上传成功文件个数: " + fileNum);
            if (fileNum > 0) {
                showToast("Success");
            }else {
                showToast("Failed");
            }
        }
        return false;
    });

    /**
     * 获取日志文件并上传
     */
    private void getLogFile() {
        // Without a context nothing starts, not even the loading dialog or the timer.
        if (getContext() != null) {
            showLoading();
            // The result is judged after a fixed 15000 ms rather than when the transfers end, so
            // only uploads completed by then are in the count.
            handler.postDelayed(() -> handler.sendEmptyMessage(100),15000);
            List<String> logList = CommonUtils.getLogList(getContext());
            // The file list is read on the calling thread and passed on; the actual transfer
            // starts only after the token request answers.
            uploadLog(logList);
        }
    }

    private void uploadLog(List<String> logList) {
        // On success the token response goes straight into the upload; the same file list is
        // captured from the enclosing call.
        IStringResultCallback s3TokenListener = new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                configS3DataAndUpload(s, logList);
            }

            @Override
            public void onError(int i, String desc) {

            }
        };
        FenrofenUser.getInstance().getS3Token(s3TokenListener);
    }

    private void configS3DataAndUpload(String result, List<String> fileList) {
        // Reset per batch so the handler reports only this batch's completions.
        fileNum = 0;
        String secretKey="", endPoint="",region="",bucket="",accessKey="",sessionToken="";
        try {
            // The credentials sit under a "result" object: endpoint, region, bucket, token, and
            // the ak and sk values used below as access and secret key.
            BaseJSONObject jsonObject = new BaseJSONObject(result).optBaseJSONObject("result");
            endPoint = jsonObject.optString("endpoint");
            region = jsonObject.optString("region");
            secretKey = jsonObject.optString("sk");
            bucket = jsonObject.optString("bucket");
            accessKey = jsonObject.optString("ak");
            sessionToken = jsonObject.optString("token");
            } catch (JSONException e) {
                System.err.println(e.getMessage());
            }

        // Session credentials pair the temporary key pair with the session token from the same
        // response.
        BasicSessionCredentials credentials = new BasicSessionCredentials(accessKey, secretKey, sessionToken);
        // Each connection and socket wait is capped at 15000 ms, at most 5 connections are opened,
        // and a failed request is retried up to 2 times.
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        clientConfiguration.setConnectionTimeout(15000);
        clientConfiguration.setSocketTimeout(15000);
        clientConfiguration.setMaxConnections(5);
        clientConfiguration.setMaxErrorRetry(2);

        AmazonS3 amazonS3 = new AmazonS3Client(credentials,Region.getRegion(region),clientConfiguration);
        // The endpoint from the response replaces the default host chosen for the region.
        amazonS3.setEndpoint(endPoint); // Choose the endpoint associated with the region.

        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the token answer arrives.
        TransferUtility transferUtility = TransferUtility.builder().context(requireContext()).s3Client(amazonS3).build();

        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        List<String> objList = new ArrayList<>();
        // Each object key keeps the local file name under a per-user prefix, e.g.
        // /data/logs/app.log becomes common/faceImage/<userID>/app.log; String.split drops
        // trailing empty parts, so a path ending in a slash yields its last directory name
        // instead.
        for (int i = 0; i < fileList.size(); i++) {
            String[] split = fileList.get(i).split("/");
            objList.add("common/faceImage/" + userInfo.getUserID() + "/" + split[split.length - 1]);
        }
        // Logs how many files were requested, to compare with the completed count logged by the
        // handler.
        Logger.i("tag","S3UploadIntercomFiles-上传文件个数: " + fileList.size());

        // objList is index-aligned with fileList, so key i belongs to file i; each file is queued
        // as its own transfer with its own listener.
        for (int i = 0; i < fileList.size(); i++) {
                    transferUtility.upload(bucket,objList.get(i),new File(fileList.get(i)))
                            .setTransferListener(new TransferListener() {
                                @Override
                                public void onStateChanged(int id, TransferState state) {
                                    switch (state){
                                        case COMPLETED:
                                            // Only COMPLETED adds to the count; FAILED and every
                                            // other state just log or do nothing.
                                            fileNum++;
                                            Logger.i("tag","S3UploadIntercomFiles-上传成功:" + "Id:"+id);
                                            break;
                                        case FAILED:
                                            Logger.i("tag","S3UploadIntercomFiles-上传失败");
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                @Override
                                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                                    // Logged on every progress callback, so large files produce
                                    // many log lines.
                                    Logger.i("tag","S3UploadIntercomFiles-上传进度 bytesCurrent:" + bytesCurrent + " bytesTotal:" + bytesTotal);
                                }

                                @Override
                                public void onError(int id, Exception ex) {
                                    Logger.i("tag","S3UploadIntercomFiles-上传错误 " + ex.getMessage());
                                }
                            });
        }

    }

    /**
     * The host activity is reliably available here, so the activity cast, presenter data loading
     * and view wiring wait for this callback, in that order.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment assumes MainActivity as its host; any other host fails at this cast.
        mainActivity = (MainActivity) getActivity();
        presenter.initData(mainActivity, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each discount label is filled and shown only when its discount is supported; nothing
        // here hides it again, so once shown it stays visible across later resumes.
        if (DiscountsUtils.getSupportDiscountsCloud()) {
            // The formatted discount value is substituted into the com_discount pattern under a
            // fixed locale.
            String dis = String.format(Locale.CHINA, getString(R.string.com_discount),
                    DiscountsUtils.formatDiscounts(DiscountsUtils.getCloudDiscountsInfo().getDiscount()));
            tvCloudDis.setText(dis);
            tvCloudDis.setVisibility(View.VISIBLE);
        }
        if (DiscountsUtils.getSupportDiscountsAi()) {
            String dis = String.format(Locale.CHINA, getString(R.string.com_discount),
                    DiscountsUtils.formatDiscounts(DiscountsUtils.getAiDiscountsInfo().getDiscount()));
            tvAiDis.setText(dis);
            tvAiDis.setVisibility(View.VISIBLE);
        }
    }

    /**
     * May be called before the fragment is attached, hence the activity check; becoming visible or
     * hidden switches MainActivity's status bar mode accordingly.
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        if (getActivity() != null) {
            if (isVisible) {
                ((MainActivity) getActivity()).switchStatusBar(true);

                // The shown flag is reread from preferences on each visible hint and set locally
                // before the delayed post, so a second hint within 300 ms does not queue another
                // guide.
                hasShowMineGuide = PreferenceUtils.getInstance().init(requireActivity()).getShowMineGuide();
                if (guideView != null && !hasShowMineGuide) {
                    hasShowMineGuide = true;
                    new Handler().postDelayed(() -> showMineGuide(guideView), 300);
                }
            } else {
                ((MainActivity) getActivity()).switchStatusBar(false);
            }
        }
    }

    /**
     * Anchor for the one-time guide, set in initView; null if initView has not run or no feedback
     * item exists.
     */
    View guideView;
    boolean hasShowMineGuide = false;

    /**
     * Persists the shown flag before displaying, so the guide is not offered again even if showing
     * it fails. The screen around the target is dimmed with alpha 200, and the target is
     * highlighted with corner radius 20 and padding 10.
     */
    public void showMineGuide(View anchorView) {
        if (anchorView == null) {
            return;
        }

        PreferenceUtils.getInstance().init(requireActivity()).setShowMineGuide(true);

        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(anchorView)
                .setAlpha(200)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        builder.addComponent(new GuideComponentFourth());

        builder.createGuide().show(requireActivity());
    }

    /**
     * Contract callback used to fill the header; the photo URL goes through the OSS headshot
     * helper into the drawee view.
     */
    @Override
    public void setProfilePhoto(String profilePhotoUrl) {
        FenrofenGlideImgHelper.setHeadshotByOSS(simpleDraweeViewHead, profilePhotoUrl);
    }

    @Override
    public void setUserAccount(String userAccount) {
        tvAccount.setText(userAccount);
    }

    @Override
    public void setNickname(String nickname) {
        tvNickname.setText(nickname);
    }

    /**
     * The contract's loading calls map onto the base fragment's progress dialog; the upload path
     * also uses them around its timer.
     */
    @Override
    public void showLoading() {
        startProgressDialog();
    }

    @Override
    public void dismissLoading() {
        stopProgressDialog();
    }

    private void showUrlBlur(SimpleDraweeView simpleDraweeView, Uri uri) {
        try {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(3, 15))
                    .build();
            simpleDraweeView.setController(((PipelineDraweeControllerBuilder)
                    Fresco.newDraweeControllerBuilder()
                            .setOldController(simpleDraweeView.getController()))
                            .setImageRequest(request)
                            .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 68 is the request code used for the profile screen in onViewClicked; returning from it
        // reloads photo and nickname whatever the result code.
        if (requestCode == 68) {
            presenter.initProfilePhoto();
            presenter.initNickname();
        }
    }

    @OnClick({R.id.user_information_layout, R.id.simple_drawee_view_head,
            R.id.more_layout, R.id.change_language, R.id.test_network, R.id.upload_jni_log})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_information_layout:
            // The info row and the avatar fall through to one case, both opening the profile
            // screen.
            case R.id.simple_drawee_view_head:
                Intent intent = new Intent();
                intent.setClass(mainActivity, MyInformationActivity.class);
                // Started for a result so onActivityResult can refresh the header on return.
                startActivityForResult(intent, 68);
                break;
            case R.id.more_layout:
                startActivity(new Intent(mainActivity, AccountMoreActivity.class));
                break;
            case R.id.change_language:
                //修改语言
                startActivity(new Intent(mainActivity, ChangeLanguageActivity.class));
                break;
            case R.id.test_network:
                startActivity(new Intent(mainActivity, TestNetWorkActivity.class));
                break;
            default:
                break;
        }
    }

}
