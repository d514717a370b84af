/*
 * Runs a modal login dialog with four panels in one layout: a login-method chooser, saved-account
 * login, manual registration and a registration-success screen, switched by toggling their
 * visibility. Each tap is checked by checkAccountIsvalid and then sent through KKRequestUtils as a
 * login or registration request; registration replies are parsed with org.json and login replies
 * with Gson. Each account that registers or logs in is stored through KKSPUtils as the single main
 * account and in a newest-first list keyed by userid, which later prefills the login fields and
 * feeds the drop-down. Results reach the caller only through the KKCallBack given to
 * setLoginCallback, and the dialog dismisses itself after a successful login. The fields
 * regFailNum, quickRegAcc, quickRegPwd, mLastTime and show carry state between taps and network
 * callbacks.
 */
package com.kk.library.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.kk.library.R;
import com.kk.library.adapter.KKAccountListAdapter;
import com.kk.library.config.KKConfig;
import com.kk.library.helper.KKTextWatcherHelper;
import com.kk.library.interf.KKCallBack;
import com.kk.library.model.KKDataBean;
import com.kk.library.model.KKLoginResponseBean;
import com.kk.library.model.KKNoDataResponse;
import com.kk.library.model.KKTrack;
import com.kk.library.utils.KKAccountUtils;
import com.kk.library.utils.KKRegularUtils;
import com.kk.library.utils.KKRequestUtils;
import com.kk.library.utils.KKSPUtils;
import com.kk.library.utils.KLog;
import com.kk.library.utils.KeyboardUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 描述：登录主界面
 */
public class KKLoginDialog extends Dialog {
    /**
     * Name of the private SharedPreferences file that the constructor opens into saveInfoCount.
     */
    public static final String SAVE_INFO_COUNT = "SAVE_INFO_COUNT";
    public Context mContext;

    public AtomicInteger account = new AtomicInteger(1);

    /**
     * 登录回调
     */
    public KKCallBack loginCallback;
    /**
     * Assigned only in initRecycler, which builds a new one each time the drop-down opens, so it
     * stays null until the list is first shown.
     */
    public KKAccountListAdapter mAdapter;


    /**
     * 点击注册入口时置为 true
     */
    public AtomicBoolean registEntryClicked = new AtomicBoolean(false);
    /**
     * 布尔值 展示 列表下拉界面
     */
    public boolean show = false;
    /**
     * 快速注册账号
     */
    public String quickRegAcc = "";
    /**
     * 快速注册密码
     */
    public String quickRegPwd = "";
    /**
     * 注册失败后剩余的自动重试次数
     */
    public Integer regFailNum = 3;
    public Boolean isRegisting = false;
    /**
     * Bound to the main looper so showToast can be called from any thread and still create toasts
     * on the UI thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    // 防止多个快速连续点击
    public long mLastTime = 0;

    public KKLoginDialog(Context context) {
        this(context, R.style.ThemeDialogCustom);
    }

    public KKLoginDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        // saveInfoCount is declared further down without an initializer, so this assignment is its
        // only value.
        saveInfoCount = mContext.getSharedPreferences(SAVE_INFO_COUNT, Context.MODE_PRIVATE);
        // The layout must be set before initView, because findViewById searches it, and initView
        // must run before addListener, which attaches handlers to the views it looks up.
        setContentView(R.layout.kk_layout_login_dialog);
        // Neither outside touches nor back close the dialog; within this class it is dismissed
        // only after a successful login in requestLogin.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        addListener();

        KKRequestUtils.ins().eventTracking(context, KKTrack.EVENTS_LOGIN_UI_CREATE_SUCCESS);

        // With any saved account list the dialog opens on the old-user login panel; otherwise
        // panel visibility is whatever the layout sets.
        if (!TextUtils.isEmpty(KKSPUtils.getInstance().getString(KKConfig.SAVE_ACCOUNTLIST_KEY, ""))) {
            showOldUserLoginView();
        }

    }

    private void addListener() {
        // Tapping the background only collapses the account drop-down.
        rlBg.setOnClickListener((v) -> {
            listHide();
        });
        // The close icon returns to the login-method chooser instead of dismissing the dialog.
        ivClose.setOnClickListener((v) -> {
            showLoginStyleView();
        });
        llOld.setOnClickListener((v) -> {
            KKRequestUtils.ins().eventTracking(mContext, KKTrack.EVENTS__CLICK_OLD_USER_BTN);
            showOldUserLoginView();
        });
        llQuick.setOnClickListener((v) -> {
            quickLoginAction();
        });
        // Reset whenever listeners are attached; only the register entry below sets it to true.
        registEntryClicked.set(false);
        llRegist.setOnClickListener((v) -> {
            registEntryClicked.set(true);
            KKRequestUtils.ins().eventTracking(mContext, KKTrack.EVENTS_CLICK_ACCOUNT_REGISTERED_REQUEST);

            showUserRegisterView();
        });

        ivLoginAccountClear.setOnClickListener((v) -> {
            etLoginUsername.setText("");
            ivLoginAccountClear.setVisibility(View.GONE);
        });
        ivLoginPwdClear.setOnClickListener((v) -> {
            etLoginPwd.setText("");
        });
        ivRegistPwdClear.setOnClickListener((v) -> {
            etRegistPwd.setText("");
        });
        tvLogin.setOnClickListener((v) -> {
            KeyboardUtils.hideSoftInput(mContext, tvLogin);
            KKRequestUtils.ins().eventTracking(mContext, KKTrack.EVENTS_CLICK_OLD_USER_UI_LOGIN_BTN);
            // Input is trimmed before validation, so spaces around the text do not count toward
            // the six-character minimum.
            loginActionWithAccPwd(etLoginUsername.getText().toString().trim(), etLoginPwd.getText().toString().trim());
        });
        ivRandom.setOnClickListener((v) -> {
            KKRequestUtils.ins().eventTracking(mContext, KKTrack.EVENTS_CLICK_REGISTERED_RANDOM_ACCOUNT_BTN);
            // Only fills the fields with generated values; registration still waits for the
            // register button.
            etRegistUsername.setText(KKAccountUtils.getRandomAccount());
            etRegistPwd.setText(KKAccountUtils.getRandomPwd());
            ivRegistPwdClear.setVisibility(View.VISIBLE);
        });
        tvRegitst.setOnClickListener((v) -> {
            KKRequestUtils.ins().eventTracking(mContext, KKTrack.EVENTS_CLICK_REGISTE_BTN);
            KeyboardUtils.hideSoftInput(mContext, tvRegitst);
            // regFailNum is shared with quick registration, so each register tap restores the
            // budget of three automatic retries used by requestRegist.
            regFailNum = 3;
            registActionWithAccPwdType(etRegistUsername.getText().toString().trim(), etRegistPwd.getText().toString().trim(), false);
        });
        //------------------------text watcher
        etLoginUsername.addTextChangedListener(new KKTextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // While the username has text, the arrow is hidden and the clear icon shown; once
                // emptied, the arrow returns only when more than one account is saved, since a
                // single account leaves nothing to choose.
                if (!TextUtils.isEmpty(s)) {
                    ivLoginAccountDown.setVisibility(View.GONE);
                    ivLoginAccountClear.setVisibility(View.VISIBLE);
                } else {
                    ivLoginAccountClear.setVisibility(View.GONE);
                    if (getDataBeanList() != null && getDataBeanList().size() > 1) {
                        ivLoginAccountDown.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        etLoginPwd.addTextChangedListener(new KKTextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!TextUtils.isEmpty(s)) {
                    ivLoginPwdClear.setVisibility(View.VISIBLE);
                } else {
                    ivLoginPwdClear.setVisibility(View.GONE);
                }
            }
        });
        etRegistPwd.addTextChangedListener(new KKTextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!TextUtils.isEmpty(s)) {
                    ivRegistPwdClear.setVisibility(View.VISIBLE);
                } else {
                    ivRegistPwdClear.setVisibility(View.GONE);
                }
            }
        });
        // Toggles the saved-account list; it opens only with at least two saved accounts, and each
        // opening builds a fresh adapter from the current stored list.
        ivLoginAccountDown.setOnClickListener((v) -> {
            if (!show) {
                List<KKDataBean> list = getDataBeanList();
                if (list != null && list.size() > 1) {
                    rvAccount.setVisibility(View.VISIBLE);
                    initRecycler(list);
                    show = true;
                }
            } else {
                listHide();
            }
        });

    }

    public RelativeLayout rlBg;
    public TextView tvTitle;
    public ImageView ivClose;
    public LinearLayout llLoginStyle;
    public LinearLayout llOld;
    public LinearLayout llQuick;
    public LinearLayout llRegist;
    public LinearLayout llLoginOld;
    public EditText etLoginUsername;
    public EditText etLoginPwd;
    public TextView tvLogin;
    public FrameLayout ivLoginAccountDown;
    public LinearLayout llLoginRegist;
    public EditText etRegistUsername;
    public EditText etRegistPwd;
    public TextView tvRegitst;
    public ImageView ivRandom;
    public LinearLayout llLoginRegistSuc;
    public TextView tvRegSucAccount, tvRegSucPwd;
    public TextView tvEnterGame;
    public ImageView ivLoginAccountClear, ivLoginPwdClear, ivRegistPwdClear;
    public RecyclerView rvAccount;

    private void initView() {
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        llLoginStyle = (LinearLayout) findViewById(R.id.ll_login_style);
        llOld = (LinearLayout) findViewById(R.id.ll_old);
        llQuick = (LinearLayout) findViewById(R.id.ll_quick);
        llRegist = (LinearLayout) findViewById(R.id.ll_regist);
        llLoginOld = (LinearLayout) findViewById(R.id.ll_login_old);
        etLoginUsername = (EditText) findViewById(R.id.et_login_username);
        etLoginPwd = (EditText) findViewById(R.id.et_login_pwd);
        // Only the login password field is masked in code.
        etLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        tvLogin = (TextView) findViewById(R.id.tv_login);
        ivLoginAccountDown = (FrameLayout) findViewById(R.id.iv_login_account_down);
        llLoginRegist = (LinearLayout) findViewById(R.id.ll_login_regist);
        etRegistUsername = (EditText) findViewById(R.id.et_regist_username);
        etRegistPwd = (EditText) findViewById(R.id.et_regist_pwd);
        tvRegitst = (TextView) findViewById(R.id.tv_regitst);
        ivRandom = (ImageView) findViewById(R.id.iv_random);
        llLoginRegistSuc = (LinearLayout) findViewById(R.id.ll_login_regist_suc);
        tvRegSucAccount = (TextView) findViewById(R.id.tv_reg_suc_account);
        tvRegSucPwd = (TextView) findViewById(R.id.tv_reg_suc_pwd);
        tvEnterGame = (TextView) findViewById(R.id.tv_enter_game);
        ivLoginAccountClear = (ImageView) findViewById(R.id.iv_login_account_clear);
        ivLoginPwdClear = (ImageView) findViewById(R.id.iv_login_pwd_clear);
        ivRegistPwdClear = (ImageView) findViewById(R.id.iv_regist_pwd_clear);

        rvAccount = (RecyclerView) findViewById(R.id.rv_account);
        // LinearLayoutManager gives the drop-down a vertical list.
        rvAccount.setLayoutManager(new LinearLayoutManager(mContext));

    }

    /**
     * 收起账号下拉列表
     */
    private void listHide() {
        // show is reset together with visibility so the next arrow tap opens the list rather than
        // closing it.
        rvAccount.setVisibility(View.GONE);
        show = false;
    }

    /**
     * 快速登录
     * 如果有主账号 直接登录
     * 如果没有 自动注册
     * 如果注册失败 最多发起三次注册 并给出提示
     */
    private void quickLoginAction() {
        KLog("点击了快速登录");
        // Throttled by canUse: a second tap within 1500 ms of the last accepted one returns here
        // without a request.
        if (!canUse()) {
            return;
        }
        // Each accepted quick-login tap starts with a fresh budget of three automatic retries.
        regFailNum = 3;
        //游客登录
        if (getUserMainAccount() == null) {
            // With no stored main account the tap registers a guest account; quickRegAcc is empty
            // unless an earlier quick registration is still recorded.
            if (quickRegAcc.equals("")) {
                registActionWithAccPwdType(KKAccountUtils.getRandomAccount(), KKAccountUtils.getRandomPwd(), true);
                KKRequestUtils.ins().eventTracking(mContext, KKTrack.EVENTS_TOURIST_REGISTERED_ACCOUNT);
            } else {
                registActionWithAccPwdType(quickRegAcc, quickRegPwd, true);
            }
        } else {
            // A stored main account logs in with its saved username and password, which still go
            // through checkAccountIsvalid first.
            loginActionWithAccPwd(getUserMainAccount().getUsername(), getUserMainAccount().getPwd());
        }
    }

    /**
     * 老用户登录
     */
    private void showOldUserLoginView() {
        // This resolves to the class's own String overload, which writes to tvTitle.
        setTitle("用户登录");
        ivClose.setVisibility(View.VISIBLE);
        llLoginRegist.setVisibility(View.GONE);
        llLoginStyle.setVisibility(View.GONE);
        llLoginOld.setVisibility(View.VISIBLE);
        listHide();
        // Prefills the fields from the main account and decides whether the drop-down arrow is
        // shown.
        initDown();
        // The tracking event depends on whether any accounts are saved, so opening this panel from
        // the chooser with nothing saved is recorded separately.
        if (!TextUtils.isEmpty(KKSPUtils.getInstance().getString(KKConfig.SAVE_ACCOUNTLIST_KEY, ""))) {
            KKRequestUtils.ins().eventTracking(mContext, KKTrack.EVENTS__SHOW_OLD_USER_UI);
        }else{
            KKRequestUtils.ins().eventTracking(mContext, KKTrack.EVENTS_OLD_USER_EMPTY_ACCOUNT);
        }
    }

    /**
     * 老用户输入框下拉
     */
    private void initDown() {
        //初始化下拉箭头
        if (getDataBeanList() != null && getDataBeanList().size() > 1) {
            ivLoginAccountDown.setVisibility(View.VISIBLE);
        } else {
            ivLoginAccountDown.setVisibility(View.GONE);
        }
        // The prefill uses the last account passed to saveAccount, which is both the main account
        // and the first list entry.
        if (getUserMainAccount() != null) {
            KKDataBean data = getUserMainAccount();
            etLoginUsername.setText(data.getUsername());
            etLoginPwd.setText(data.getPwd());
        }
    }

    /**
     * 初始化数据列表
     */
    private void initRecycler(List<KKDataBean> list) {
        // A new adapter on each opening keeps the list in step with accounts saved since it was
        // last shown.
        mAdapter = new KKAccountListAdapter(R.layout.kk_item_account);
        rvAccount.setAdapter(mAdapter);
        mAdapter.setNewData(list);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing an entry copies its credentials into the fields and closes the list; it
                // does not log in.
                KKDataBean data = (KKDataBean) adapter.getItem(position);
                etLoginUsername.setText(data.getUsername());
                etLoginPwd.setText(data.getPwd());
                rvAccount.setVisibility(View.GONE);
                show = false;
            }
        });
    }

    /**
     * 账号密码登录（老用户登录 + 快速登录）
     *
     * @param username 账号
     * @param pwd      密码
     */
    private void loginActionWithAccPwd(String username, String pwd) {
        //这里校验输入参数
        if (!checkAccountIsvalid(username, pwd)) {
            return;
        }
        //发送登录请求
        requestLogin(username, pwd);
    }

    /**
     * 检查账号信息是否有效
     *
     * @param username 账号
     * @param pwd      密码
     * @return 账号和密码均有效时为 true
     */
    private boolean checkAccountIsvalid(String username, String pwd) {

        //校验输入参数--账号密码，数字+字母，最少6位
        if (TextUtils.isEmpty(username) || username.length() < 6 || !KKRegularUtils.matchValue(username)) {
            // Example: "abc12" fails on length alone; KKRegularUtils.matchValue decides which
            // characters pass, and the toast describes the rule as letters and digits.
            showToast("账号只支持字母和数字，最少6位", Toast.LENGTH_SHORT);
            return false;
        }
        // Checked the same way, and only reached when the username passed, so each call shows at
        // most one toast.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || !KKRegularUtils.matchValue(pwd)) {
            showToast("密码只支持字母和数字，最少6位", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }


    /**
     * 注册新用户 + 快速注册
     *
     * @param username 注册账号
     * @param pwd      注册密码
     * @param type     是否为快速注册
     */
    private void registActionWithAccPwdType(String username, String pwd, boolean type) {
        //这里校验输入参数
        if (!checkAccountIsvalid(username, pwd)) {
            return;
        }
        //快速注册走随机账号流程，否则走手动注册
        if (type) {
            // Quick registration is throttled once in quickLoginAction and its automatic retries
            // come back through this method; manual registration is throttled inside
            // requestRegist.
            quickRegAction(username, pwd, type);
        } else {
            requestRegist(username, pwd, type);
        }
    }


    /**
     * 游客模式---自动注册
     * 连续注册失败 限制次数内 停止注册 并手动提示
     */
    private void quickRegAction(String username, String pwd, boolean type) {
        // A username equal to quickRegAcc returns without a request. quickRegAcc is set just below
        // and cleared only on failure, so the same guest account is not sent again while its
        // request is pending or after it succeeded; retries pass because they carry a new random
        // name.
        if (quickRegAcc.equals(username)) {
            return;
        }
        quickRegAcc = username;
        quickRegPwd = pwd;
        // type is always true on this path, since only registActionWithAccPwdType calls this
        // method, and only for quick registration.
        KKRequestUtils.ins().regist(mContext, username, pwd, type, new KKCallBack() {
            @Override
            public void onFail(String msg) {
                // A network failure clears the pending pair so a later tap can register again, and
                // reports through the callback; there is no automatic retry on this path.
                quickRegAcc = "";
                quickRegPwd = "";
                KKRequestUtils.ins().eventTracking(mContext, KKTrack.EVENTS_NETWORK_TOURSTS_REGISTERED_FAILURE);
                showToast(msg, Toast.LENGTH_SHORT);
                postCallbackWithMsg(false, msg, null);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    // The status field is read as a string and parsed again, which works whether
                    // it holds a nested object or a JSON-encoded string; code 1 means success.
                    JSONObject baseJson = new JSONObject(response);
                    String statusjson = baseJson.getString("status");
                    JSONObject statusobj = new JSONObject(statusjson);
                    int code = statusobj.getInt("code");
                    String message = statusobj.getString("message");
                    try {
                        // A missing data object or field throws into the inner catch below, which
                        // counts as a failed attempt just like a code other than 1.
                        JSONObject dataJson = baseJson.getJSONObject("data");
                        if (code == 1) {
                            KLog.i("请求注册成功");
                            KKDataBean data = new KKDataBean();
                            data.setUserid(dataJson.getString("userid"));
                            data.setVkey(dataJson.getString("vkey"));
                            data.setPwd(dataJson.getString("pwd"));
                            data.setUsername(dataJson.getString("username"));
                            data.setIs_tourist(dataJson.getString("is_tourist"));
                            //保存账号
                            saveAccount(data);
                            showRegistSuccess(data.getUsername(), data.getPwd(), type);
                        } else {
                            // Example: regFailNum starts at 3, failures take it to 2, 1 and 0,
                            // each time retrying with a new random account, and the fourth failure
                            // makes it -1 and stops, so one tap sends at most four registration
                            // requests.
                            regFailNum--;
                            if (regFailNum < 0) {
                                KLog("经3次更换随机账号请求注册后失败");
                                quickRegAcc = "";
                                quickRegPwd = "";
                                showToast(message, Toast.LENGTH_SHORT);
                                postCallbackWithMsg(false, message, null);
                            } else {
                                KLog("注册失败更换随机账号自动发起最多3次注册");
                                String randomAccount = KKAccountUtils.getRandomAccount();
                                String randomPwd = KKAccountUtils.getRandomPwd();
                                // Goes back through validation; the new name differs from
                                // quickRegAcc, so the guard at the top of this method lets it
                                // through.
                                registActionWithAccPwdType(randomAccount, randomPwd, true);
                            }
                        }
                    } catch (Exception e) {
                        // Uses the same budget and retry path as a reply with a code other than 1.
                        regFailNum--;
                        if (regFailNum < 0) {
                            KLog("经3次更换随机账号请求注册后失败");
                            quickRegAcc = "";
                            quickRegPwd = "";
                            showToast(message, Toast.LENGTH_SHORT);
                            postCallbackWithMsg(false, message, null);
                        } else {
                            KLog("注册失败更换随机账号自动发起最多3次注册");
                            String randomAccount = KKAccountUtils.getRandomAccount();
                            String randomPwd = KKAccountUtils.getRandomPwd();
                            registActionWithAccPwdType(randomAccount, randomPwd, true);
                        }
                    }
                } catch (Exception e) {
                    // For an unparsable reply the pending pair is cleared, but no toast or
                    // callback is posted.
                    KLog("数据解析失败");
                    quickRegAcc = "";
                    quickRegPwd = "";
                }
            }
        });

    }


    /**
     * 注册成功处理：快速注册直接登录，手动注册显示账号密码
     */
    @SuppressLint("SetTextI18n")
    private void showRegistSuccess(String username, String pwd, boolean type) {
        // Quick registration logs straight in with the credentials the server returned.
        if (type) {// 如果是快速注册 直接请求登录
            requestLogin(username, pwd);
        } else {//如果是手动注册成功 展示界面
            llLoginRegist.setVisibility(View.GONE);
            // Manual registration shows the returned account and password on the success panel;
            // login starts only from the enter-game button.
            llLoginRegistSuc.setVisibility(View.VISIBLE);
            tvRegSucAccount.setText("账户：" + username);
            tvRegSucPwd.setText("密码：" + pwd);
            // Replaces any listener left from an earlier success, so the button always uses the
            // latest credentials.
            tvEnterGame.setOnClickListener((v) -> {
                requestLogin(username, pwd);
            });
        }
    }

    public SharedPreferences saveInfoCount;


    /**
     * 用户注册请求
     *
     * @param username 注册账号
     * @param pwd      注册密码
     * @param type     是否为快速注册
     */
    private void requestRegist(String username, String pwd, boolean type) {
        KReleaseLog("注册账号:" + username);
        // Manual registration is throttled here; a tap within 1500 ms of the last accepted one
        // sends nothing.
        if (canUse()) {
            KKRequestUtils.ins().regist(mContext, username, pwd, type, new KKCallBack() {
                @Override
                public void onFail(String msg) {
                    // A network failure ends manual registration without any retry.
                    KKRequestUtils.ins().eventTracking(mContext, KKTrack.EVENTS_NETWORK_REGISTERED_FAILURE);
                    showToast(msg, Toast.LENGTH_SHORT);
                    postCallbackWithMsg(false, msg, null);
                }

                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    try {
                        JSONObject baseJson = new JSONObject(response);
                        String statusjson = baseJson.getString("status");
                        JSONObject statusobj = new JSONObject(statusjson);
                        int code = statusobj.getInt("code");
                        String message = statusobj.getString("message");
                        try {
                            JSONObject dataJson = baseJson.getJSONObject("data");
                            if (code == 1) {
                                KLog.i("请求注册成功");
                                KKDataBean data = new KKDataBean();
                                data.setUserid(dataJson.getString("userid"));
                                data.setVkey(dataJson.getString("vkey"));
                                data.setPwd(dataJson.getString("pwd"));
                                data.setUsername(dataJson.getString("username"));
                                data.setIs_tourist(dataJson.getString("is_tourist"));
                                //保存账号
                                saveAccount(data);
                                showRegistSuccess(data.getUsername(), data.getPwd(), type);
                            } else {
                                // Manual retries resend the same username and password; as with
                                // quick registration, one register tap sends at most four
                                // requests.
                                regFailNum--;
                                if (regFailNum < 0) {
                                    KLog("经3次手动注册后失败");
                                    showToast(message, Toast.LENGTH_SHORT);
                                    postCallbackWithMsg(false, message, null);
                                } else {
                                    KLog("手动注册失败自动发起最多3次注册");
                                    // 自动重试不受防连击限制
                                    mLastTime = 0;
                                    // Resends through validation and back into this method.
                                    registActionWithAccPwdType(username, pwd, false);
                                }
                            }
                        } catch (Exception e) {
                            // A missing data object on manual registration ends the flow at once,
                            // without using the retry budget.
                            KLog("经3次手动注册后失败");
                            showToast(message, Toast.LENGTH_SHORT);
                            postCallbackWithMsg(false, message, null);
                        }
                    } catch (Exception e) {
                        KLog("手动注册时数据解析失败");
                        // Shows the exception text, but no callback is posted.
                        showToast(e.toString(), Toast.LENGTH_SHORT);
                    }
                }
            });
        }

    }

    /**
     * 请求登录
     *
     * @param username 账号
     * @param pwd      密码
     */
    private void requestLogin(String username, String pwd) {
        // Shown as soon as the request is sent, whatever the result.
        showToast("正在登录...", Toast.LENGTH_SHORT);
        KKRequestUtils.ins().oldLogin(mContext, username, pwd, new KKCallBack() {
            @Override
            public void onFail() {
                // A network failure reports only onFail(), with no message.
                super.onFail();
                KKRequestUtils.ins().eventTracking(mContext, KKTrack.EVENTS_NETWORK_LOGIN_FAILURE);
                postCallbackWithMsg(false, null, null);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    Gson gson = new Gson();
                    // A null bean or missing status counts as failure.
                    KKLoginResponseBean bean = gson.fromJson(response, KKLoginResponseBean.class);
                    if (bean == null || bean.getStatus() == null) {
                        KLog("用户登录请求返回数据无状态");
                        postCallbackWithMsg(false, null, null);
                    } else if (bean.getStatus().getCode() == 1) {
                        // On code 1 the server message is shown, the account is saved as main and
                        // moved to the front of the list, the listener gets loginOnSuccess, and
                        // the dialog closes; because msg is null here, the plain onSuccess
                        // overloads are not called.
                        showToast(bean.getStatus().getMessage(), Toast.LENGTH_SHORT);
                        KLog("用户登录请求成功");
                        //保存账号
                        saveAccount(bean.getData());
                        //回调
                        postCallbackWithMsg(true, null, bean.getData());
                        dismiss();
                    } else {
                        KLog("用户登录成功但返回状态为失败");
                        // Any other code passes the server message to onFail(msg) after onFail().
                        postCallbackWithMsg(false, bean.getStatus().getMessage(), null);
                        showToast(bean.getStatus().getMessage(), Toast.LENGTH_SHORT);
                    }
                } catch (JsonSyntaxException e) {
                    KLog("用户登录请求解析json数据失败");
                    // Failure is reported first; the second parse only tries to pull a message for
                    // the toast from a body that does not fit KKLoginResponseBean.
                    postCallbackWithMsg(false, null, null);
                    try {
                        KKNoDataResponse bean = new Gson().fromJson(response, KKNoDataResponse.class);
                        if (bean != null && bean.getStatus() != null) {
                            showToast(bean.getStatus().getMessage(), Toast.LENGTH_SHORT);
                        }
                    } catch (JsonSyntaxException e1) {
                        KLog("用户登录请求返回数据不是json");
                    }
                }


            }
        });
    }


    /**
     * 防多次点击
     *
     * @return boolean
     */
    public Boolean canUse() {
        long time = System.currentTimeMillis();

        // Example: with mLastTime 10000, a call at 11000 gives 1000 < 1500 and returns false
        // without moving mLastTime; a call at 11600 returns true and stores 11600. Starting from
        // 0, the first call always passes.
        if (time - mLastTime < 1500L) {
            return false;
        } else {
            mLastTime = time;
            return true;
        }
    }

    /**
     * 显示提示信息
     *
     * @param msg 提示内容
     * @param len 显示时长
     */
    private void showToast(String msg, int len) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the two Toast duration constants produce a toast; any other len value shows
                // nothing.
                if (len == Toast.LENGTH_SHORT) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
                if (len == Toast.LENGTH_LONG) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * 登录界面样式选择
     */
    private void showLoginStyleView() {
        setTitle("请选择登录方式");
        // INVISIBLE keeps the icon's space in the header, unlike GONE.
        ivClose.setVisibility(View.INVISIBLE);
        llLoginOld.setVisibility(View.GONE);
        llLoginRegist.setVisibility(View.GONE);
        llLoginStyle.setVisibility(View.VISIBLE);
        // The keyboard is hidden because the text fields leave the screen.
        KeyboardUtils.hideSoftInput(mContext, ivClose);
        listHide();
        show = false;
    }

    /**
     * 注册新用户
     */
    private void showUserRegisterView() {
        // Reached from the chooser's register entry; the close icon leads back to the chooser.
        setTitle("注册账号");
        ivClose.setVisibility(View.VISIBLE);
        llLoginStyle.setVisibility(View.GONE);
        llLoginOld.setVisibility(View.GONE);
        llLoginRegist.setVisibility(View.VISIBLE);
    }


    @Override
    public void show() {
        super.show();
    }

    /**
     * 设置登录流程回调
     *
     * @param kkCallBack 登录回调
     */
    public KKLoginDialog setLoginCallback(KKCallBack kkCallBack) {
        // Returns this so construction and setup can be chained; with no callback set,
        // postCallbackWithMsg does nothing.
        this.loginCallback = kkCallBack;
        return this;
    }

    /**
     * 设置标题
     *
     * @param str 标题
     */
    public KKLoginDialog setTitle(String str) {
        // Overloads Dialog.setTitle with a String parameter, so String arguments pick this
        // version, which writes to tvTitle rather than the window title.
        tvTitle.setText(str);
        return this;
    }

    /**
     * 保存账号，并设为主账号
     *
     * @param data 账号信息
     */
    private void saveAccount(KKDataBean data) {
        Gson gson = new Gson();
        // Each saved account replaces the stored main account, whatever was there before.
        KKSPUtils.getInstance().putString(KKConfig.SAVE_USER_KEY, gson.toJson(data));
        KLog("当前用户信息存储-成功");
        String temp = KKSPUtils.getInstance().getString(KKConfig.SAVE_ACCOUNTLIST_KEY, "");
        List<KKDataBean> list;
        // An empty or unreadable stored list starts over empty, so an unreadable list is replaced
        // by one that holds only this account.
        if (TextUtils.isEmpty(temp)) {
            list = new ArrayList<>();
        } else {
            try {
                Type type = new TypeToken<List<KKDataBean>>() {
                }.getType();
                list = gson.fromJson(temp, type);
            } catch (Exception e) {
                list = new ArrayList<>();
            }
        }
        boolean found = false;
        int index = 0;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Entries match by userid only, so new credentials for the same user replace the
                // old entry.
                if (list.get(i).getUserid().equals(data.getUserid())) {
                    found = true;
                    index = i;
                    break;
                }
            }
        }
        // Example: for the list [A, B, C], saving B gives [B, A, C] and saving a new D gives [D,
        // A, B, C]; the list stays newest-first with no repeated userid.
        if (found) {
            list.remove(index);
            list.add(0, data);
            KKSPUtils.getInstance().putString(KKConfig.SAVE_ACCOUNTLIST_KEY, gson.toJson(list));
            KLog("本地(有)账号--存储且主账号设置成功");
        } else {
            list.add(0, data);
            KKSPUtils.getInstance().putString(KKConfig.SAVE_ACCOUNTLIST_KEY, gson.toJson(list));
            KLog("本地(无)此账号--存储且主账号设置成功");
        }
    }

    /**
     * 登录成功或失败回调msg
     *
     * @param success 标识
     * @param msg  错误反馈(登陆成功为空)
     * @param data 回调参数 (登录成功)
     */
    private void postCallbackWithMsg(Boolean success, @Nullable String msg, @Nullable KKDataBean data) {
        // Without a callback set, results are dropped.
        if (this.loginCallback != null) {
            if (success) {
                // On success, onSuccess() and onSuccess(msg) fire only when msg is not null, and
                // loginOnSuccess only when data is not null; requestLogin passes data and no msg.
                if (msg != null) {
                    this.loginCallback.onSuccess();
                    this.loginCallback.onSuccess(msg);
                }
                if (data != null) {
                    this.loginCallback.loginOnSuccess(data);
                }
            } else {
                // Each failure calls onFail(), then also onFail(msg) when a message exists.
                this.loginCallback.onFail();
                if (msg != null) {
                    loginCallback.onFail(msg);
                }
            }
        }
    }


    /**
     * 获取本地保存的账号列表
     */
    private List<KKDataBean> getDataBeanList() {
        // Returns null both when no list is saved and when it cannot be parsed, so callers check
        // for null before size.
        String result = KKSPUtils.getInstance().getString(KKConfig.SAVE_ACCOUNTLIST_KEY, "");
        if (TextUtils.isEmpty(result)) {
            return null;
        } else {
            try {
                Type type = new TypeToken<List<KKDataBean>>() {
                }.getType();
                Gson gson = new Gson();
                return gson.fromJson(result, type);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * 获取主用户账号
     */
    private KKDataBean getUserMainAccount() {
        // Same rule for the main account; quickLoginAction treats this null as no account yet and
        // registers a guest.
        String result = KKSPUtils.getInstance().getString(KKConfig.SAVE_USER_KEY, "");
        if (TextUtils.isEmpty(result)) {
            return null;
        } else {
            try {
                Gson gson = new Gson();
                return gson.fromJson(result, KKDataBean.class);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * KDebugLog, KReleaseLog and KLog all log at debug level and differ only in tag.
     */
    private void KDebugLog(String msg) {
        Log.d("KDebugLog", msg);
    }

    private void KReleaseLog(String msg) {
        Log.d("KReleaseLog", msg);
    }

    /**
     * Calls written as KLog(...) resolve to this method, while KLog.i(...) uses the imported KLog
     * class.
     */
    private void KLog(String msg) {
        Log.d("KLog", msg);
    }

}
