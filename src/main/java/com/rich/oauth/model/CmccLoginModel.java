/*
 * Runs a phone-number one-tap login flow through the BridgeHost singleton and reports each outcome
 * to a ModelCallback as a JSON string plus an integer type. cmccPreLogin checks the number and
 * operator, cmccLogin turns a UIConfigBuild into an AuthUIConfig and starts the login, and
 * getAccessCode fetches a token on its own. The three instance fields are shared by every call on
 * the one instance, and the listeners read finalUiConfig only when they fire. Because of that,
 * quitActivity silences them, and setLoginBtn can only rebuild the theme after cmccLogin has
 * created the builder.
 */
package com.rich.oauth.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import auth.BridgeHost;
import auth.TokenCallback;

import com.rich.oauth.bean.InitBean;
import com.rich.oauth.callback.ModelCallback;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.AuthConstants;
import com.rich.oauth.util.JsonBuildUtil;

import java.lang.ref.SoftReference;

import authui.AuthLoginListener;
import authui.AuthLoginResult;
import authui.AuthUIConfig;
import authui.BackPressedListener;
import authui.CheckedChangeListener;
import authui.LoginPageInListener;
import authui.NetworkMonitor;
import authui.ReactNativeCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton, so the UI config and builder stored by one login stay visible to later
 * quitActivity or setLoginBtn calls from anywhere in the app.
 */
public class CmccLoginModel {
    /**
     * Replaced by each cmccLogin (with the application context) and each cmccPreLogin (with the
     * context as passed). getAccessCode does not store the helper it uses.
     */
    private BridgeHost mAuthnHelper;
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile CmccLoginModel cmccLoginModel = null;
    /**
     * Created fresh by every cmccLogin and kept so setLoginBtn can change one setting and rebuild.
     * Login result 200020 and quitActivity set it to null.
     */
    private AuthUIConfig.Builder themeConfigBuilder = null;
    /**
     * The caller's config exactly as passed, which may be null even when cmccLogin falls back to a
     * default config. Each forwarding listener null-checks it when it fires.
     */
    private UIConfigBuild finalUiConfig = null;

    private CmccLoginModel() {

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static CmccLoginModel getInstance() {
        if (cmccLoginModel == null) {
            synchronized (CmccLoginModel.class) {
                if (cmccLoginModel == null) {
                    cmccLoginModel = new CmccLoginModel();
                }
            }
        }
        return cmccLoginModel;
    }

    /**
     * A null callback returns before any state changes. Otherwise the order is: store the config,
     * fill in a default, get the helper, register the page-in listener, build and install the
     * theme, and finally call loginAuth so the page opens with that theme.
     */
    public void cmccLogin(Context context, final ModelCallback callback, InitBean.Info info, UIConfigBuild uIConfigBuild) {
        if (callback == null) {
            return;
        }

        // Stored before the null fallback below. With a null argument the page uses default
        // styling, but no caller listener ever fires, because finalUiConfig stays null.
        finalUiConfig = uIConfigBuild;
        if (uIConfigBuild == null) {
            UIConfigBuild.Builder buildertUi = new UIConfigBuild.Builder();
            uIConfigBuild = buildertUi.build();
        }
        this.mAuthnHelper = BridgeHost.getInstance(context.getApplicationContext());
        mAuthnHelper.setPageInListener(new LoginPageInListener() {
            @Override
            public void onLoginPageInComplete(String resultCode) throws JSONException {
                // Only code "200087" counts as the page opening successfully. Every other code
                // goes to onAuthPageInFailure with a fixed message.
                if (resultCode.equals("200087")) {
                    if (finalUiConfig != null && finalUiConfig.getmAuthPageInListener() != null) {
                        finalUiConfig.getmAuthPageInListener().onAuthPageInSuccess("page in success---------------");
                    }
                } else {
                    if (finalUiConfig != null && finalUiConfig.getmAuthPageInListener() != null) {
                        finalUiConfig.getmAuthPageInListener().onAuthPageInFailure("page in failure---------------");
                    }
                }
            }
        });
        View contentView = uIConfigBuild.getContentView();
        SoftReference softReference = new SoftReference(contentView);
        themeConfigBuilder = new AuthUIConfig.Builder().setAuthContentView((View) softReference.get());


        themeConfigBuilder.setStatusBar(uIConfigBuild.getStatusBarBgColor(), //状态栏背景色
                uIConfigBuild.getStatusBarTextColor())  //状态栏文字颜色
                .setFitsSystemWindows(uIConfigBuild.getFitsSystemWindows())  // 布局是否侵入状态栏，
                .setNumberSize(uIConfigBuild.getNumberSize(), //设置手机号码字体大小
                        uIConfigBuild.getNumberBold())
                .setNumberColor(uIConfigBuild.getNumberColor()) //设置手机号码字体颜色
                .setNumberOffsetX(uIConfigBuild.getNumberOffsetX()); //x控制手机号码左右偏移
        // -1 means "not set" and leaves the builder's own value. For example, a getter returning
        // -1 skips the call, while 0 is applied as a real offset of zero.
        if (uIConfigBuild.getNumFieldOffsetY() != -1) {
            themeConfigBuilder.setNumFieldOffsetY(uIConfigBuild.getNumFieldOffsetY()); //y控制手机号码上下偏移
        }
        if (uIConfigBuild.getNumFieldOffsetY_B() != -1) {
            themeConfigBuilder.setNumFieldOffsetY_B(uIConfigBuild.getNumFieldOffsetY_B()); //y控制手机号码上下偏移
        }


        // Turns the background resource id into its entry name, because setLoginBtnBackground
        // takes a name. Resources throws NotFoundException if the id does not exist.
        String loginPageBg = context.getResources().getResourceEntryName(uIConfigBuild.getLoginBtnBg());

        themeConfigBuilder.setPrivacyNavTextColor(uIConfigBuild.getPrivacyNavTextColor())  //隐私条款页导航栏文字颜色
                .setPrivacyNavBgColor(uIConfigBuild.getPrivacyNavBgColor())  //隐私条款页导航栏背景颜色
                .setPrivacyNavTextSize(uIConfigBuild.getPrivacyNavTextSize())  //隐私条款页导航栏文字size
                .setPrivacyNavClauseLayoutResID(uIConfigBuild.getPrivacyNavClauseLayoutResID(), "returnId") //隐私条款页返回按钮  + 返回按钮id
                .setClauseStatusColor(uIConfigBuild.getClauseStatusColor()) //隐私条款页的状态栏颜色
                .setLogBtnText(uIConfigBuild.getLoginBtnText())
                .setLogBtnTextColor(uIConfigBuild.getLoginBtnTextColor())
                .setLoginBtnBackground(loginPageBg)
                .setLogBtnTextStyle(uIConfigBuild.getLoginBtnText(), uIConfigBuild.getLoginBtnTextColor(), uIConfigBuild.getLoginBtnTextSize(), uIConfigBuild.isLoginbtnTextBold());

        // Only positive theme ids are applied, so 0 or a negative value keeps the default privacy
        // theme.
        if (uIConfigBuild.getPrivacyTheme() > 0) {
            themeConfigBuilder.setPrivacyTheme(uIConfigBuild.getPrivacyTheme());
        }
        if (uIConfigBuild.getLogBtnOffsetY_B() != -1) {
            themeConfigBuilder.setLogBtnOffsetY_B(uIConfigBuild.getLogBtnOffsetY_B());  //y控制登录按钮偏移
        }
        if (uIConfigBuild.getLogBtnOffsetY() != -1) {
            themeConfigBuilder.setLogBtnOffsetY(uIConfigBuild.getLogBtnOffsetY()); // y控制登录按钮偏移
        }
        themeConfigBuilder.setEnabled(true);

        themeConfigBuilder
                .setLogBtnSize(uIConfigBuild.getLoginButtonWidth(),
                        uIConfigBuild.getLoginButtonHight())
                .setLogBtnMargin(uIConfigBuild.getLogBtnMarginLeft(), uIConfigBuild.getLogBtnMarginRight()) //登录按钮左右边距
                .setLogBtnClickListener(new ReactNativeCallback() {
                    @Override
                    public void onLoginClickStart(Context context, JSONObject object) throws JSONException {
                        // This and the other forwarding listeners below look up the target on
                        // finalUiConfig at click time, so each drops the event if the config or
                        // that listener is null.
                        if (finalUiConfig != null && finalUiConfig.getAuthLoginClickListener() != null) {
                            finalUiConfig.getAuthLoginClickListener().onLoginClickStart(context, object);
                        }
                    }

                    @Override
                    public void onLoginClickComplete(Context context, JSONObject object) {
                        if (finalUiConfig != null && finalUiConfig.getAuthLoginClickListener() != null) {
                            finalUiConfig.getAuthLoginClickListener().onLoginClickComplete(context, object);
                        }
                    }
                })
                .setBackPressedListener(new BackPressedListener() {
                    @Override
                    public void onBackPressed() {
                        if (finalUiConfig != null && finalUiConfig.getPressBackListener() != null) {
                            finalUiConfig.getPressBackListener().onPressBackListener();
                        }
                    }
                })
                .setCheckBoxImgPath("umcsdk_check_image",
                        "umcsdk_uncheck_image",
                        uIConfigBuild.getCheckBoxImageWidth(),
                        uIConfigBuild.getCheckBoxImageHeight())
                .setPrivacyState(uIConfigBuild.isProtocolSeleted()) //隐私条款checked状态
                .setBottomNavigationHidden(uIConfigBuild.getBottomNavigationHidden())
                .setCheckBoxLocation(uIConfigBuild.getCheckBoxLocation())
                .setCheckedChangeListener(new CheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(boolean isChecked) {
                        if (finalUiConfig != null && finalUiConfig.getCheckboxCheckedChangeListener() != null) {
                            finalUiConfig.getCheckboxCheckedChangeListener().onCheckboxCheckedChange(isChecked);
                        }
                    }
                });
        // Case-insensitive match against three modes. If the value matches none of them, no tip
        // text, shake animation or unchecked-click listener is set.
        if (uIConfigBuild.getUnCheckedWay().equalsIgnoreCase(AuthConstants.AUTHUNCHECKWAY_TOAST)) {
            themeConfigBuilder.setCheckTipText(uIConfigBuild.getCheckTipText());
        } else if (uIConfigBuild.getUnCheckedWay().equalsIgnoreCase(AuthConstants.AUTHUNCHECKWAY_SHAKE)) {
            // Shake mode plays the named animation and forwards the unchecked login click to the
            // caller.
            themeConfigBuilder
                    .setPrivacyAnimation("umcsdk_anim_shake")
                    .setUnCheckedLoginClickListener(new NetworkMonitor() {
                        @Override
                        public void onLoginClick(Context context, JSONObject object) {
                            if (finalUiConfig != null && finalUiConfig.getCheckboxUnCheckedClickListener() != null) {
                                finalUiConfig.getCheckboxUnCheckedClickListener().onCheckboxChecked(context, object);
                            }
                        }
                    });
        } else if (uIConfigBuild.getUnCheckedWay().equalsIgnoreCase(AuthConstants.AUTHUNCHECKWAY_SECONDAUTHDIALOG)) {
            // Second-dialog mode registers both the dialog's login result listener and the
            // unchecked-click listener.
            themeConfigBuilder
                    .setAuthLoginListener(new AuthLoginListener() {
                        @Override
                        public void onAuthLoginListener(Context context, AuthLoginResult object) {
                            if (finalUiConfig != null && finalUiConfig.getUnCheckDialogAuthLoginListener() != null) {
                                finalUiConfig.getUnCheckDialogAuthLoginListener().onUncheckedAuthLoginListener(context, object);
                            }
                        }
                    })
                    .setUnCheckedLoginClickListener(new NetworkMonitor() {
                        @Override
                        public void onLoginClick(Context context, JSONObject object) {
                            if (finalUiConfig != null && finalUiConfig.getCheckboxUnCheckedClickListener() != null) {
                                finalUiConfig.getCheckboxUnCheckedClickListener().onCheckboxChecked(context, object);
                            }
                        }
                    });
        }

        // Up to four protocol name and URL pairs are passed in order. The last argument of
        // setPrivacyText is always false.
        themeConfigBuilder.setPrivacyContent(
                uIConfigBuild.getPrivacyContentText(),
                uIConfigBuild.getProtocolName(),
                uIConfigBuild.getProtocolUrl(),
                uIConfigBuild.getSecondProtocolName(),
                uIConfigBuild.getSecondProtocolUrl(),
                uIConfigBuild.getThirdProtocolName(),
                uIConfigBuild.getThirdProtocolUrl(),
                uIConfigBuild.getFourthProtocolName(),
                uIConfigBuild.getFourthProtocolUrl()
        ).setPrivacyText(uIConfigBuild.getPrivacyTextSize(),//设置隐私条款条款字体大小
                uIConfigBuild.getClauseBaseColor(),         //协议前描述语句颜色
                uIConfigBuild.getClauseColor(),         //条款颜色
                uIConfigBuild.isGravityCenter(),//设置隐私条款条款是否居中
                false
        )
                .setPrivacyTextColors(uIConfigBuild.getPrivacyOtherTextColor(),
                        uIConfigBuild.getPrivacyColor())//隐私条款文字颜色
                .setPrivacyMargin(uIConfigBuild.getPrivacyMarginLeft(),
                        uIConfigBuild.getPrivacyMarginRight())//设置隐私条款条款边界距离屏幕左右距离
                .setPrivacyBookSymbol(uIConfigBuild.getPrivacyBookSymbol());//书名号开关
        // Same -1 "not set" sentinel as the number and button offsets.
        if (uIConfigBuild.getPrivacyOffsetY() != -1) {
            themeConfigBuilder.setPrivacyOffsetY(uIConfigBuild.getPrivacyOffsetY());//y控制协议栏的距离底部高度
        }
        if (uIConfigBuild.getPrivacyOffsetY_B() != -1) {
            themeConfigBuilder.setPrivacyOffsetY_B(uIConfigBuild.getPrivacyOffsetY_B());//y控制协议栏的距离底部高度
        }


        // Each page animation is applied only when both of its names are non-empty. The exit call
        // takes the next-page name first and the auth-page-out name second.
        if (!TextUtils.isEmpty(uIConfigBuild.getAuthPageActIn_authPagein()) && !TextUtils.isEmpty(uIConfigBuild.getAuthPageActIn_lastPageOut())) {
            themeConfigBuilder.setAuthPageActIn(uIConfigBuild.getAuthPageActIn_authPagein(), uIConfigBuild.getAuthPageActIn_lastPageOut());
        }
        if (!TextUtils.isEmpty(uIConfigBuild.getAuthPageActOut_authPageOut()) && !TextUtils.isEmpty(uIConfigBuild.getAuthPageActOut_nextPagein())) {
            themeConfigBuilder.setAuthPageActOut(uIConfigBuild.getAuthPageActOut_nextPagein(), uIConfigBuild.getAuthPageActOut_authPageOut());
        }
        // The default is size 0 by 0 with the config's theme id. The window-mode branch below
        // overwrites the size and adds offset, bottom alignment and back button.
        themeConfigBuilder.setAuthPageWindowSize(0, 0)
                .setThemeId(uIConfigBuild.getAuthPageWindowThemeId()); //dialog 主题id

        if (uIConfigBuild.getAuthPageWindowMode()) {
            themeConfigBuilder
                    .setAuthPageWindowSize(uIConfigBuild.getAuthPageWindowWith(), uIConfigBuild.getAuthPageWindowHight()) //dialog 宽高
                    .setAuthPageWindowOffset(uIConfigBuild.getAuthPageWindowOffsetX(), uIConfigBuild.getAuthPageWindowOffsetY())  //dialog偏移
                    .setThemeId(uIConfigBuild.getAuthPageWindowThemeId()) //dialog 主题id
                    .setAuthPageWindowBottom(uIConfigBuild.getAuthPageWindowBottom()) //dialog底部 对齐
                    .setBackButton(uIConfigBuild.getBackButton());  //dialog状态 返回按钮显示隐藏


        }
        // The config is built only after every setter, so later setter calls reach the page only
        // through a rebuild such as the one in setLoginBtn.
        themeConfigBuilder.setAppLanguageType(uIConfigBuild.getAppLanguageType());
        AuthUIConfig build = themeConfigBuilder.build();
        AuthUIConfig softReference1 = (AuthUIConfig) new SoftReference(build).get();

        //  设置授权登录UI界面
        mAuthnHelper.setAuthThemeConfig(softReference1);

        //  授权登录
        mAuthnHelper.loginAuth(info.getAppId(), info.getAppSecret(), new TokenCallback() {
            @Override
            public void onGetTokenComplete(int taskid, JSONObject object) {
                // A null response is reported as failure code 55551 with a fixed message.
                if (object == null) {
                    callback.onFailureResult(JsonBuildUtil.getJsonString(55551, "移动登陆接口数据返回异常"), 2);
                    return;
                }
                int resultCode = object.optInt("resultCode");
                // 103000 passes the whole response JSON as success. 200020 only clears the builder
                // and sends no callback. Any other code is wrapped with the response's desc.
                if (resultCode == 103000) {
                    callback.onSuccessResult(object.toString(), 2);
                } else if (resultCode == 200020) {
                    themeConfigBuilder = null;
                } else {
                    String desc = object.optString("desc");
                    callback.onFailureResult(JsonBuildUtil.getJsonString(resultCode, desc), 2);
                }
            }
        });
    }


    /**
     * Returns silently on a null callback. Unlike cmccLogin, it keeps the context as passed and
     * sets no theme or listeners before calling preLogin, with 8000 as the last argument.
     */
    public void cmccPreLogin(Context context, final ModelCallback callback, InitBean.Info info) {
        if (callback == null) return;
        mAuthnHelper = BridgeHost.getInstance(context);
        mAuthnHelper.preLogin(info.getAppId(), info.getAppSecret(), new TokenCallback() {
            @Override
            public void onGetTokenComplete(int taskid, JSONObject object) {
                if (object != null) {
                    int resultCode = object.optInt("resultCode");
                    // Stays 0 when operatorType is missing or matches none of the three names. The
                    // three names map to 2, 3 and 1 in the order they are checked.
                    int operatorType = 0;
                    String operatorType1 = object.optString("operatorType");
                    if (operatorType1.equalsIgnoreCase("移动")) {
                        operatorType = 2;
                    } else if (operatorType1.equalsIgnoreCase("联通")) {
                        operatorType = 3;
                    } else if (operatorType1.equalsIgnoreCase("电信")) {
                        operatorType = 1;
                    }
                    // 200005 and 200022 get fixed messages instead of the response's desc, and
                    // every result carries the operator type worked out above.
                    if (resultCode == 103000) {
                        callback.onPreLoginSuccessResult(object.toString(), operatorType);
                    } else if (resultCode == 200005) {
                        callback.onPreLoginFailuresResult(JsonBuildUtil.getJsonString(resultCode, "用户未授权（READ_PHONE_STATE）"), operatorType);
                    } else if (resultCode == 200022) {
                        callback.onPreLoginFailuresResult(JsonBuildUtil.getJsonString(resultCode, "无网络"), operatorType);
                    } else {
                        // 请求结果
                        String desc = object.optString("desc");
                        callback.onPreLoginFailuresResult(JsonBuildUtil.getJsonString(resultCode, desc), operatorType);
                    }
                } else {
                    // A null response gets code 55552 and type 0, because no operator can be read.
                    callback.onPreLoginFailuresResult(JsonBuildUtil.getJsonString(55552, "移动预登陆接口json为空"), 0);
                }
            }
        }, 8000);
    }

    public void getAccessCode(Context context, final ModelCallback callback, InitBean.Info info) {
        // Uses a local helper and leaves mAuthnHelper unchanged, so a later quitActivity acts on
        // the helper from the last login or pre-login.
        BridgeHost mAuthnHelpert = BridgeHost.getInstance(context.getApplicationContext());
        mAuthnHelpert.requestAccessCode(info.getAppId(), info.getAppSecret(), new TokenCallback() {
            @Override
            public void onGetTokenComplete(int taskid, JSONObject object) {
                // 请求结果
                int resultCode = object.optInt("resultCode");
                // The access code is read from the "token" field. optString gives an empty string
                // when the field is absent, and the success path passes it through without
                // checking.
                String accessCode = object.optString("token");
                if (resultCode == 103000) {
                    callback.onGetAccessCodeSuccessResult(accessCode, 2);
                } else {
                    // 请求结果
                    String desc = object.optString("desc");
                    callback.onGetAccessCodeFailureResult(JsonBuildUtil.getJsonString(resultCode, desc), 2);
                }
            }
        });
    }


    /**
     * Closes the auth page and detaches its theme. Clearing finalUiConfig makes any listener that
     * fires later do nothing; the theme builder is released with the page.
     */
    public void quitActivity() {
        // Without a prior login or pre-login the helper is null, so only the two fields are
        // cleared.
        if (mAuthnHelper != null) {
            mAuthnHelper.quitAuthActivity();
            mAuthnHelper.setAuthThemeConfig(null);
        }
        finalUiConfig = null;
        themeConfigBuilder = null;
    }


    /**
     * Needs a prior cmccLogin whose page is still open; after quitActivity or a cancelled login the
     * builder is gone, so this call throws.
     */
    public void setLoginBtn(String name) {
        themeConfigBuilder.setLoginBtnBackground(name);
        mAuthnHelper.setAuthThemeConfig(themeConfigBuilder.build());
    }
}
