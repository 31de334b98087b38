/*
 * Singleton entry point for three login flows. Each flow creates an SdkSession, registers an
 * SdkRequest tagged with a request code, a method chain and a start time, and submits a worker
 * task to ThreadPoolHelper. startAuth first turns a UIConfigBuild into an AuthPageConfigBuilder
 * held in pageConfig, builds it onto the session's authPageConfig and launches OneKeyLoginRequest.
 * requestAccessCode launches AuthRequestTask, and preLogin launches PreLoginRequest. Each flow
 * wraps the caller's ModelCallback in a ResultCallback that maps the JSON result code to success
 * or failure callbacks, with 103000 as success. startAuth and preLogin overwrite the shared sdk
 * field, and startAuth also overwrites uiConfig and pageConfig.
 */
package rich;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.rich.oauth.callback.ModelCallback;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.AuthConstants;
import com.rich.oauth.util.JsonBuildUtil;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LoginAuthManager {


    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile LoginAuthManager instance;
    /**
     * Session of the last startAuth or preLogin call; requestAccessCode uses its own session and
     * leaves this one alone.
     */
    public SdkSession sdk;
    /**
     * 鉴权页面配置信息类
     */
    public AuthPageConfigBuilder pageConfig = null;
    /**
     * 一键登录页面配置信息类
     */
    public UIConfigBuild uiConfig = null;

    /**
     * 打开一键登录授权页并发起鉴权
     *
     * @param context 上下文
     */
    public void startAuth(final Context context, final ModelCallback callback, InitResponse.AppEntry appEntry, UIConfigBuild uiConfig) {
        // Without a callback there is nothing to report to, so no session or request is created.
        if (callback == null) {
            return;
        }

        // The field keeps the value as passed, possibly null, while the local falls back to a
        // default builder; the checkbox listeners below read the field and skip forwarding when it
        // is null.
        this.uiConfig = uiConfig;
        if (uiConfig == null) {
            uiConfig = new UIConfigBuild.Builder().build();
        }
        // The session returned here replaces the sdk field for this and later calls.
        sdk = SdkSession.create(context.getApplicationContext());
        /**
         * 设置事件监听器
         */
        sdk.eventListener = new SdkListener() {
        };

        SoftReference<View> contentViewRef = new SoftReference<>(uiConfig.getContentView());
        AuthPageConfigBuilder builder = new AuthPageConfigBuilder();
        builder.contentView = contentViewRef.get();
        builder.authContentViewResId = -1;
        builder.statusBarBgColor = uiConfig.getStatusBarBgColor();
        builder.statusBarTextColor = uiConfig.getStatusBarTextColor();
        builder.fitsSystemWindows = uiConfig.getFitsSystemWindows();
        int numberSize = uiConfig.getNumberSize();
        boolean numberBold = uiConfig.getNumberBold();
        // Number size and bold are applied together and only for sizes above 8; a size of 8 leaves
        // both at the builder defaults.
        if (numberSize > 8) {
            builder.numberSize = numberSize;
            builder.numberBold = numberBold;
        }
        builder.numberColor = uiConfig.getNumberColor();
        builder.numFieldOffsetX = uiConfig.getNumberOffsetX();
        // pageConfig and builder now refer to the same object, so later writes through either name
        // configure the same page.
        pageConfig = builder;
        // A layout resource id other than -1 takes priority over the content view, which is
        // cleared.
        if (uiConfig.getAuthContentViewResID() != -1) {
            pageConfig.authContentViewResId = uiConfig.getAuthContentViewResID();
            pageConfig.contentView = null;
        }

        // Top and bottom offsets exclude each other: each block zeroes the other, and the bottom
        // check runs second, so it wins; Y=100 with Y_B=50 gives numFieldOffsetY=0 and
        // numFieldOffsetYB=50.
        if (uiConfig.getNumFieldOffsetY() != -1) {
            pageConfig.numFieldOffsetY = uiConfig.getNumFieldOffsetY();
            pageConfig.numFieldOffsetYB = 0;
        }
        if (uiConfig.getNumFieldOffsetY_B() != -1) {
            pageConfig.numFieldOffsetYB = uiConfig.getNumFieldOffsetY_B();
            pageConfig.numFieldOffsetY = 0;
        }

        // getResourceEntryName throws Resources.NotFoundException if getLoginBtnBg is not a valid
        // resource id, which ends startAuth before any request is made.
        String loginBtnBgName = context.getResources().getResourceEntryName(uiConfig.getLoginBtnBg());

        pageConfig.privacyNavTextColor = uiConfig.getPrivacyNavTextColor();
        pageConfig.privacyNavBgColor = uiConfig.getPrivacyNavBgColor();
        pageConfig.privacyNavTextSize = uiConfig.getPrivacyNavTextSize();
        pageConfig.privacyNavClauseLayoutResId = uiConfig.getPrivacyNavClauseLayoutResID();
        pageConfig.navReturnId = "returnId";
        pageConfig.clauseStatusColor = uiConfig.getClauseStatusColor();
        String loginBtnText = uiConfig.getLoginBtnText();
        int loginBtnTextColor = uiConfig.getLoginBtnTextColor();
        // 文本为空或只有空白时保留默认按钮文字
        if (!TextUtils.isEmpty(loginBtnText) && !Pattern.compile("^\\s*\\n*$").matcher(loginBtnText).matches()) {
            pageConfig.loginBtnText = loginBtnText;
            pageConfig.defaultLoginBtnText = false;
        }
        // Text color is applied even when the default button text is kept.
        pageConfig.loginBtnTextColor = loginBtnTextColor;

        pageConfig.loginBtnBgName = loginBtnBgName;
        String btnText = uiConfig.getLoginBtnText();
        int btnTextColor = uiConfig.getLoginBtnTextColor();
        int btnTextSize = uiConfig.getLoginBtnTextSize();
        boolean btnTextBold = uiConfig.isLoginbtnTextBold();
        // Writes the same object as pageConfig; the text rule matches the one above, while size
        // and bold are set without any check.
        if (!TextUtils.isEmpty(btnText) && !Pattern.compile("^\\s*\\n*$").matcher(btnText).matches()) {
            builder.loginBtnText = btnText;
            builder.defaultLoginBtnText = false;
        }
        builder.loginBtnTextColor = btnTextColor;
        builder.loginBtnTextSize = btnTextSize;
        builder.loginBtnTextBold = btnTextBold;
        // Only a positive theme replaces the builder's default privacy theme.
        if (uiConfig.getPrivacyTheme() > 0) {
            pageConfig.privacyTheme = uiConfig.getPrivacyTheme();
        }
        // The order is reversed from the number field: the top offset check runs last, so with
        // both set logBtnOffsetY wins and logBtnOffsetYB becomes 0.
        if (uiConfig.getLogBtnOffsetY_B() != -1) {
            pageConfig.logBtnOffsetYB = uiConfig.getLogBtnOffsetY_B();
            pageConfig.logBtnOffsetY = 0;
        }

        if (uiConfig.getLogBtnOffsetY() != -1) {
            pageConfig.logBtnOffsetY = uiConfig.getLogBtnOffsetY();
            pageConfig.logBtnOffsetYB = 0;
        }
        pageConfig.webDomStorage = uiConfig.isWebDomStorage();
        pageConfig.navTextGetWebTitle = uiConfig.isNavTextGetWebTitle();
        /**************logo**********************/
        //是否显示logo
        pageConfig.displayLogo = uiConfig.isDisplayLogo();
        //logo缩放方式
        if (uiConfig.getLogoScaleType() != null) {
            pageConfig.logoScaleType = uiConfig.getLogoScaleType();
        }
        pageConfig.logoOffsetX = uiConfig.getLogoOffsetX();
        pageConfig.logoOffsetY = uiConfig.getLogoOffsetY();
        pageConfig.logoOffsetYB = uiConfig.getLogoOffsetY_B();
        // The logo copies both offsets first and then marks the top one as -1 when a bottom offset
        // is given.
        if (uiConfig.getLogoOffsetY_B() != -1) {
            pageConfig.logoOffsetY = -1;
        }
        // Width and height are applied only as a pair; if either is still Integer.MIN_VALUE, both
        // keep the builder defaults.
        if (uiConfig.getLogoWidth() != Integer.MIN_VALUE && uiConfig.getLogoHeight() != Integer.MIN_VALUE) {
            int width = uiConfig.getLogoWidth();
            int height = uiConfig.getLogoHeight();
            pageConfig.logoWidth = width;
            pageConfig.logoHeight = height;
        }
        /****************鉴权页面的切换************/
        pageConfig.pageEventListener = new PageEventListener() {
            // These lifecycle callbacks, like the login and click listeners below, have empty
            // bodies.
            @Override
            public void onResume(Context context, JSONObject result) {

            }

            @Override
            public void onPause(Context context, JSONObject result) {

            }

            @Override
            public void onDestroy(Context context, JSONObject result) {

            }
        };
        /*****************协议关联数据checkbox******************/
        //checkbox是否精确点击
        pageConfig.checkBoxAccurateClick = uiConfig.isCheckBoxAccurateClick();
        //隐私协议页是否全屏
        pageConfig.privacyPageFullScreen = uiConfig.isPrivacyPageFullScreen();
        //运营商标语
        if (uiConfig.getProvideTextSize() > 0) {
            // Bold is applied for any positive size but the size only above 3, so a size of 3 sets
            // bold and keeps the default size.
            int provideTextSize = uiConfig.getProvideTextSize();
            boolean provideTextBold = uiConfig.isProvideTextBold();
            if (provideTextSize > 3) {
                pageConfig.provideTextSize = provideTextSize;
            }
            pageConfig.provideTextBold = provideTextBold;
        }
        if (uiConfig.getProvideTextColor() != -1) {
            pageConfig.provideTextColor = uiConfig.getProvideTextColor();
        }

        if (uiConfig.getProvideTextOffsetX() != -1) {
            pageConfig.provideTextOffsetX = uiConfig.getProvideTextOffsetX();
        }

        // As with the number field, the bottom check runs second and wins, but the unused offset
        // is set to -1 instead of 0.
        if (uiConfig.getProvideTextOffsetY() != -1) {
            pageConfig.provideTextOffsetY = uiConfig.getProvideTextOffsetY();
            pageConfig.provideTextOffsetYB = -1;
        }

        if (uiConfig.getProvideTextOffsetY_B() != -1) {
            pageConfig.provideTextOffsetYB = uiConfig.getProvideTextOffsetY_B();
            pageConfig.provideTextOffsetY = -1;
        }
        // Button size and margins are copied without any sentinel check.
        pageConfig.loginButtonWidth = uiConfig.getLoginButtonWidth();
        pageConfig.loginButtonHeight = uiConfig.getLoginButtonHight();
        pageConfig.logBtnMarginLeft = uiConfig.getLogBtnMarginLeft();
        pageConfig.logBtnMarginRight = uiConfig.getLogBtnMarginRight();
        /*****登录事件对外回调 *****/
        pageConfig.loginListener = new LoginListener() {
            @Override
            public void onLogin(Context context, Map<String, String> params) {

            }
        };

        /*******一键登录界面点击事件监听器****/
        pageConfig.clickListener = new ClickListener() {
            @Override
            public void onClick(Context context, Intent intent) {

            }
        };

        //********设置勾选框图片及大小***************/
        String checkedImageName = uiConfig.getCheckBoxImgName();
        String uncheckedImageName = uiConfig.getUncheckBoxImgName();
        int checkBoxImageWidth = uiConfig.getCheckBoxImageWidth();
        int checkBoxImagHeight = uiConfig.getCheckBoxImageHeight();

        pageConfig.checkBoxImgName = checkedImageName;
        pageConfig.uncheckBoxImgName = uncheckedImageName;
        pageConfig.checkBoxImageWidth = checkBoxImageWidth;
        pageConfig.checkBoxImageHeight = checkBoxImagHeight;
        pageConfig.protocolSelected = uiConfig.isProtocolSeleted();
        pageConfig.bottomNavigationHidden = uiConfig.getBottomNavigationHidden();
        //设置checkbox 在屏幕的位置
        pageConfig.checkBoxLocation = uiConfig.getCheckBoxLocation();
        //协议勾选状态监听器
        pageConfig.protocolListener = new ProtocolListener() {

            // Every checkbox change is accepted because onChanged always returns true.
            @Override
            public boolean onChanged(Context context, JSONObject result, boolean isChecked) {
                return true;
            }
        };
        // getUnCheckedWay must not be null here; the comparison is case-insensitive, and a value
        // matching none of the three constants leaves all unchecked-handling fields at their
        // defaults.
        if (uiConfig.getUnCheckedWay().equalsIgnoreCase(AuthConstants.AUTHUNCHECKWAY_TOAST)) {

            // In toast mode the tip text goes to the builder and no checkbox listener is
            // installed.
            pageConfig.showToast(uiConfig.getCheckTipText());

        } else if (uiConfig.getUnCheckedWay().equalsIgnoreCase(AuthConstants.AUTHUNCHECKWAY_SHAKE)) {

            // Shake mode names an animation resource and forwards unchecked-click events to the
            // listener from uiConfig.
            pageConfig.shakeAnimName = "umcsdk_anim_shake";
            pageConfig.checkboxUncheckedListener = new CheckboxClickListener() {
                @Override
                public void onCheckboxChecked(Context context, JSONObject jsonObject) {
                    // Reads the uiConfig field at click time, so it forwards to whatever config
                    // the latest startAuth stored, and does nothing when that field or its
                    // listener is null.
                    if (LoginAuthManager.this.uiConfig != null) {
                        if (LoginAuthManager.this.uiConfig.getCheckboxUnCheckedClickListener() != null) {
                            LoginAuthManager.this.uiConfig.getCheckboxUnCheckedClickListener().onCheckboxChecked(context, jsonObject);
                        }
                    }
                }
            };

        } else if (uiConfig.getUnCheckedWay().equalsIgnoreCase(AuthConstants.AUTHUNCHECKWAY_SECONDAUTHDIALOG)) {
            pageConfig.secondAuthListener = new SecondAuthListener() {
                @Override
                public boolean onSecondAuthSkip(Context context, JSONObject jsonObject) {
                    //是否跳过二次校验
                    return false;
                }
            };
            // Dialog mode forwards unchecked clicks the same way as shake mode but sets no shake
            // animation.
            pageConfig.checkboxUncheckedListener = new CheckboxClickListener() {
                @Override
                public void onCheckboxChecked(Context context, JSONObject jsonObject) {

                    if (LoginAuthManager.this.uiConfig != null) {
                        if (LoginAuthManager.this.uiConfig.getCheckboxUnCheckedClickListener() != null) {

                            LoginAuthManager.this.uiConfig.getCheckboxUnCheckedClickListener().onCheckboxChecked(context, jsonObject);

                        }
                    }
                }
            };
        }


        /***********协议页内容**************/
        //协议内容
        AuthPageConfigBuilder privacyConfig = pageConfig.setPrivacy(uiConfig.getPrivacyContentText(), uiConfig.getProtocolName(), uiConfig.getProtocolUrl(),
                uiConfig.getSecondProtocolName(), uiConfig.getSecondProtocolUrl(),
                uiConfig.getThirdProtocolName(), uiConfig.getThirdProtocolUrl(),
                uiConfig.getFourthProtocolName(), uiConfig.getFourthProtocolUrl());
        //设置协议字体大小、颜色和对齐方式
        privacyConfig.privacyTextSize = uiConfig.getPrivacyTextSize();
        // The clause colors written here are replaced below by getPrivacyOtherTextColor and
        // getPrivacyColor, so only those values remain on privacyConfig.
        privacyConfig.clauseBaseColor = uiConfig.getClauseBaseColor();
        privacyConfig.clauseColor = uiConfig.getClauseColor();
        privacyConfig.privacyGravityCenter = uiConfig.isGravityCenter();
        // The privacy checkbox default is forced to unchecked whatever uiConfig holds.
        privacyConfig.privacyCheckedDefault = false;

        //设置协议页颜色变化
        privacyConfig.clauseBaseColor = uiConfig.getPrivacyOtherTextColor();
        privacyConfig.clauseColor = uiConfig.getPrivacyColor();
        //协议左右边距
        privacyConfig.privacyMarginLeft = uiConfig.getPrivacyMarginLeft();
        privacyConfig.privacyMarginRight = uiConfig.getPrivacyMarginRight();
        //协议名是否带书名号
        privacyConfig.privacyBookSymbol = uiConfig.getPrivacyBookSymbol();
        // Privacy offsets go on pageConfig; the bottom check runs second and wins when both are
        // set, zeroing the top offset.
        if (uiConfig.getPrivacyOffsetY() != -1) {
            pageConfig.privacyOffsetY = uiConfig.getPrivacyOffsetY();
            pageConfig.privacyOffsetYB = 0;
        }

        if (uiConfig.getPrivacyOffsetY_B() != -1) {
            pageConfig.privacyOffsetYB = uiConfig.getPrivacyOffsetY_B();
            pageConfig.privacyOffsetY = 0;
        }

        /************动画的显示方式******************/
        if (!TextUtils.isEmpty(uiConfig.getAuthPageActIn_authPagein())
                && !TextUtils.isEmpty(uiConfig.getAuthPageActIn_lastPageOut())) {
            // Each animation pair is applied only when both names are non-empty, so a
            // half-specified pair keeps the defaults for both.
            pageConfig.authPageInAnim = uiConfig.getAuthPageActIn_authPagein();
            pageConfig.lastPageOutAnim = uiConfig.getAuthPageActIn_lastPageOut();
        }
        if (!TextUtils.isEmpty(uiConfig.getAuthPageActOut_authPageOut())
                && !TextUtils.isEmpty(uiConfig.getAuthPageActOut_nextPagein())) {
            String nextPageInAnim = uiConfig.getAuthPageActOut_nextPagein();
            pageConfig.authPageOutAnim = uiConfig.getAuthPageActOut_authPageOut();
            pageConfig.nextPageInAnim = nextPageInAnim;
        }


        // Window size is reset to 0 and filled only in window mode, while the theme id is set in
        // both cases.
        pageConfig.authPageWindowWidth = 0;
        pageConfig.authPageWindowHeight = 0;
        pageConfig.authPageWindowThemeId = uiConfig.getAuthPageWindowThemeId();
        if (uiConfig.getAuthPageWindowMode()) {
            pageConfig.authPageWindowWidth = uiConfig.getAuthPageWindowWith();
            pageConfig.authPageWindowHeight = uiConfig.getAuthPageWindowHight();
            pageConfig.authPageWindowOffsetX = uiConfig.getAuthPageWindowOffsetX();
            pageConfig.authPageWindowOffsetY = uiConfig.getAuthPageWindowOffsetY();
            pageConfig.authPageWindowThemeId = uiConfig.getAuthPageWindowThemeId();
            pageConfig.authPageWindowBottom = uiConfig.getAuthPageWindowBottom();
            pageConfig.backButton = uiConfig.getBackButton();
        }

        pageConfig.appLanguageType = uiConfig.getAppLanguageType();

        // After build the builder is dropped, so pageConfig is null once startAuth returns
        // normally; the built config lives on the session.
        AuthPageConfig authPageConfig = pageConfig.build();
        pageConfig = null;
        SoftReference<AuthPageConfig> mConfig = new SoftReference<>(authPageConfig);
        // authPageConfig must be set before the request below, which reads displayLogo from it.
        sdk.authPageConfig = mConfig.get();
        String appId = appEntry.appId;
        String appKey = appEntry.appKey;
        ResultCallback connectCallback = new ResultCallback() {

            @Override
            public void onResult(int requestCode, JSONObject result) {
                // A null result is reported as failure code 55551 with a fixed message.
                if (result == null) {
                    callback.onFailureResult(JsonBuildUtil.getJsonString(55551, "\u79fb\u52a8\u767b\u9646\u63a5\u53e3\u6570\u636e\u8fd4\u56de\u5f02\u5e38"), 2);
                    return;
                }
                int resultCode = result.optInt("resultCode");
                if (resultCode == 103000) { // 结果码为：103000  成功
                    callback.onSuccessResult(result.toString(), 2);
                } else if (resultCode == 200020) {
                    // Result code 200020 only clears pageConfig; the caller's callback is not
                    // invoked for it.
                    pageConfig = null;
                } else {
                    // Any other code is passed through with the result's desc, which optString
                    // gives as an empty string when absent.
                    String desc = result.optString("desc");
                    callback.onFailureResult(JsonBuildUtil.getJsonString(resultCode, desc), 2);

                }
            }
        };
        // The request is registered with the session before the task is submitted, and the same
        // request object is passed twice to the task.
        SdkRequest sdkRequest = sdk.newRequest(connectCallback);
        sdkRequest.put("SDKRequestCode", -1);
        sdkRequest.put("methodChain", "100001");
        sdkRequest.put("methodCostTimePre", System.currentTimeMillis());
        // The logo flag is sent as the string 1 or 0.
        sdkRequest.put("displayLogo", sdk.authPageConfig.displayLogo ? "1" : "0");
        sdk.addRequest(sdkRequest);
        ThreadPoolHelper.submit(new OneKeyLoginRequest(sdk, sdk.context, sdkRequest, sdkRequest, appId, appKey, connectCallback));
    }


    /**
     * 请求AccessCode
     */
    public void requestAccessCode(final Context context, final ModelCallback callback, InitResponse.AppEntry appEntry) {
        // Uses a local session, so the sdk field and any page configuration on it are left
        // untouched.
        SdkSession session = SdkSession.create(context.getApplicationContext());
        String appId = appEntry.appId;
        String appKey = appEntry.appKey;
        ResultCallback connectCallback = new ResultCallback() {

            @Override
            public void onResult(int requestCode, JSONObject result) {
                if (result == null) {
                    callback.onGetAccessCodeFailureResult(JsonBuildUtil.getJsonString(55551, "\u79fb\u52a8\u767b\u9646\u63a5\u53e3\u6570\u636e\u8fd4\u56de\u5f02\u5e38"), 2);
                    return;
                }
                int resultCode = result.optInt("resultCode");
                // The token is read before the code check but delivered only on 103000; other
                // codes report desc instead.
                String token = result.optString("token");
                if (resultCode == 103000) { // 结果码为：103000  成功
                    callback.onGetAccessCodeSuccessResult(token, 2);
                } else {
                    String desc = result.optString("desc");
                    callback.onGetAccessCodeFailureResult(JsonBuildUtil.getJsonString(resultCode, desc), 2);
                }
            }
        };
        SdkRequest sdkRequest = session.newRequest(connectCallback);
        sdkRequest.put("SDKRequestCode", -1);
        sdkRequest.put("methodChain", "100001");
        sdkRequest.put("methodCostTimePre", System.currentTimeMillis());
        session.addRequest(sdkRequest);
        // AuthRequestTask runs on the pool and releases the request from the session once
        // authentication reports it finished.
        ThreadPoolHelper.submit(new AuthRequestTask(session, session.context, sdkRequest, sdkRequest, appId, appKey, connectCallback));
    }

    /**
     * 预登录
     *
     * @param context 上下文
     */
    public void preLogin(Context context, final ModelCallback callback, InitResponse.AppEntry appEntry) {
        if (callback == null) {
            return;
        }
        // Unlike startAuth, the passed context is used as is, and the new session replaces the sdk
        // field.
        this.sdk = SdkSession.create(context);
        String appId = appEntry.appId;
        String appKey = appEntry.appKey;
        ResultCallback connectCallback = new ResultCallback() {

            @Override
            public void onResult(int requestCode, JSONObject result) {
                // Stays 0 when the result is null or the operator name matches none of the four
                // names below.
                int operatorTypeInt = 0;
                String message;
                if (result != null) {
                    int resultCode = result.optInt("resultCode");
                    String operatorType = result.optString("operatorType");
                    // Operator names are compared case-insensitively and mapped to 2, 3, 1 and 4;
                    // the same value goes with both success and failure callbacks.
                    if (operatorType.equalsIgnoreCase("移动")) {
                        operatorTypeInt = 2;
                    } else if (operatorType.equalsIgnoreCase("联通")) {
                        operatorTypeInt = 3;
                    } else if (operatorType.equalsIgnoreCase("电信")) {
                        operatorTypeInt = 1;
                    } else if (operatorType.equalsIgnoreCase("中国移动香港")) {
                        operatorTypeInt = 4;
                    }
                    if (resultCode == 103000) {
                        callback.onPreLoginSuccessResult(result.toString(), operatorTypeInt);
                    } else if (resultCode == 200005) {
                        // For 200005 and 200022 a fixed message replaces the server's desc in the
                        // failure JSON.
                        message = "\u7528\u6237\u672a\u6388\u6743\uff08READ_PHONE_STATE\uff09";
                        callback.onPreLoginFailuresResult(JsonBuildUtil.getJsonString(resultCode, message), operatorTypeInt);
                    } else if (resultCode == 200022) {
                        message = "\u65e0\u7f51\u7edc";
                        callback.onPreLoginFailuresResult(JsonBuildUtil.getJsonString(resultCode, message), operatorTypeInt);
                    } else {
                        String desc = result.optString("desc");
                        callback.onPreLoginFailuresResult(JsonBuildUtil.getJsonString(resultCode, desc), operatorTypeInt);
                    }

                } else {
                    // A null result is reported as code 55552 with operator type 0.
                    callback.onPreLoginFailuresResult(JsonBuildUtil.getJsonString(55552, "\u79fb\u52a8\u9884\u767b\u9646\u63a5\u53e3json\u4e3a\u7a7a"), operatorTypeInt);
                }
            }

        };
        SdkRequest sdkRequest = sdk.newRequest(connectCallback);
        // Pre-login tags its request with code 8000, whereas the other two flows use -1.
        sdkRequest.put("SDKRequestCode", 8000);
        sdkRequest.put("methodChain", "100001");
        sdkRequest.put("methodCostTimePre", System.currentTimeMillis());
        sdk.addRequest(sdkRequest);
        ThreadPoolHelper.submit(new PreLoginRequest(sdk, sdk.context, sdkRequest, sdkRequest, appId, appKey, connectCallback));
    }


    /**
     * The unsynchronized check avoids locking once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from each creating one.
     */
    public static LoginAuthManager getInstance() {
        if (instance == null) {
            synchronized (LoginAuthManager.class) {
                if (instance == null) {
                    instance = new LoginAuthManager();
                }
            }
        }
        return instance;
    }
}
