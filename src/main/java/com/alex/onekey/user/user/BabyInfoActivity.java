/*
 * Form for the baby's nickname, sex, due date (held in birthday), last period date and cycle
 * length, pre-filled from the stored BabyUser and saved back through Bmob's update. The due date
 * and the last period date are linked: picking one, or changing the cycle length, recomputes the
 * other through calculateDate and AgeUtils. The pickers store dates as epoch-millisecond strings,
 * which UserUtils.formatTime turns into display text. A successful update saves the user locally,
 * posts EventBus events and finishes the screen, and onDestroy then sends success to the CC caller
 * under callId; every other exit sends the error "cancel".
 */
package com.alex.onekey.user.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.alex.onekey.user.R;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.event.HomeDataUpdateEvent;
import com.minolor.onekey.babybase.talkingdata.TalkingDataUtils;
import com.minolor.onekey.babybase.utils.AgeUtils;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.minolor.onekey.babybase.utils.UserUtils;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.calvilia.common.base.base.BaseActivity;
import com.calvilia.common.base.utils.ClickHelper;
import com.calvilia.common.base.utils.EditTextUtils;
import com.calvilia.common.base.utils.OsUtils;
import com.calvilia.common.base.utils.StatusBarUtils;
import com.calvilia.common.base.utils.ToastUtils;
import com.calvilia.common.widget.dialog.ProgressCommonDialog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.text.MessageFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class BabyInfoActivity extends BaseActivity implements View.OnClickListener {
    /* UI组件声明 */
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvChangeMode;
    private TextView mTvFunc;

    private QMUIRadiusImageView mBabyBoyIv;
    private QMUIRadiusImageView mBabyGirlIv;
    /* 宝宝性别 */
    private TextView mBabyBoyTv;
    private TextView mBabyGirlTv;
    /* 末次月经时间 */
    private TextView mTvLastMensesDate;
    private TextView mTvMensesDays;
    private RelativeLayout mRlInterval;
    /* 宝宝生日 */
    private TextView mTvBirthday;
    private View mLLBirthday;
    /* 宝宝昵称 */
    private EditText mBabyNickname;
    /* 月经时间 */
    private RelativeLayout mRlJingQi;
    /* 提交按钮 */
    private TextView mBabyCommit;
    /* 宝宝信息对象 */
    private BabyUser mBabyUser;
    /* 进度条 */
    private ProgressCommonDialog progressCommonDialog;

    /**
     * 是否需要通知MyFragment进行数据刷新
     */
    private boolean isNeedNotifyMyFragment = false;
    private String callId;

    /**
     * Resolved in onCreate before initView runs, because initView passes it to setBorderColor;
     * checkSex also uses it to colour the label of the chosen sex.
     */
    private int mGreenColor;
    private int chooseMode = 0;//选择默认值：0 预产期；1 末次月经
    private int mBabySex = 0;//性别，默认：0 未知、1 男孩、2女孩

    //数据声明
    private String birthday = "";//宝宝生日
    private String lastMensesDate = "";//月经日期
    /**
     * Cycle length in days; it stays 28 unless the stored user has a value or the days picker sets
     * one.
     */
    private int mMensesDays = 28;//月经周期

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_baby_info;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {

        StatusBarUtils.setStatusLightMode(this);
        StatusBarUtils.changeStatusBarColor(this, R.color.colorWhite);
        callId = getIntent().getStringExtra("callId");
    }

    @Override
    protected void onCreate() {
        // This may be null when no user is stored. initView skips pre-filling in that case, and
        // updateUserInfo asks for a login instead of saving.
        mBabyUser = BabySpUtils.getInstance(mActivity).getUserInfo();
        // Must be resolved before initView, which uses it straight away.
        mGreenColor = ContextCompat.getColor(mActivity, R.color.story_green_color);
        initView();

    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvChangeMode = findViewById(R.id.tv_change_mode);
        mTvFunc = findViewById(R.id.tv_func);

        mBabyBoyIv = findViewById(R.id.baby_boy_iv);
        mBabyBoyTv = findViewById(R.id.baby_boy_tv);
        mBabyGirlIv = findViewById(R.id.baby_girl_iv);
        mBabyGirlTv = findViewById(R.id.baby_girl_tv);
        mTvLastMensesDate = findViewById(R.id.tv_last_jinqi);
        mTvMensesDays = findViewById(R.id.tv_user_interval);
        mRlInterval = findViewById(R.id.rl_user_interval);
        mRlInterval.setOnClickListener(this);
        mTvBirthday = findViewById(R.id.tv_birthday);

        mLLBirthday = findViewById(R.id.ll_birthday);
        mLLBirthday.setOnClickListener(this);

        mBabyNickname = findViewById(R.id.baby_nickname);
        mRlJingQi = findViewById(R.id.rl_jingqi); //末次月经周期
        mBabyCommit = findViewById(R.id.baby_commit);
        findViewById(R.id.not_setting_yet).setOnClickListener(this);


        mTvFunc.setVisibility(View.GONE);
        mTvTitle.setText("宝宝信息设置");
        mBabyBoyIv.setBorderColor(mGreenColor);
        mBabyGirlIv.setBorderColor(mGreenColor);

        mIvBack.setOnClickListener(this);
        mBabyBoyIv.setOnClickListener(this);
        mTvChangeMode.setOnClickListener(this);
        mBabyGirlIv.setOnClickListener(this);
        mRlJingQi.setOnClickListener(this);
        // Commit taps are routed through ClickHelper with this activity as the handler; onClick's
        // baby_commit branch then starts the save.
        ClickHelper.clicks(mBabyCommit).call(this);
        // Nickname input is capped at 6 characters.
        EditTextUtils.setMaxLength(mBabyNickname, 6);

        if (mBabyUser != null) {
            mBabySex = mBabyUser.getSex();

            mBabyNickname.setText(mBabyUser.getUserName());
            lastMensesDate = mBabyUser.getLastMensesDate();
            birthday = mBabyUser.getBabyBirthDay();

            // The stored cycle length is text and is parsed here; when it is empty, the default of
            // 28 stays and the label keeps its layout text.
            if (!TextUtils.isEmpty(mBabyUser.getMensesDays())) {
                mMensesDays = Integer.parseInt(mBabyUser.getMensesDays());
                mTvMensesDays.setText(mMensesDays + " 天");
            }
            // Applies the stored sex to the avatars; a stored 0 leaves both unhighlighted.
            checkSex(mBabySex);
            mTvBirthday.setText(TextUtils.isEmpty(birthday) ? "" : UserUtils.formatTime(birthday));
            mTvLastMensesDate.setText(!TextUtils.isEmpty(lastMensesDate) ? UserUtils.formatTime(lastMensesDate) : "");
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else {
            if (id == R.id.baby_boy_iv) { //选择男孩
                // Re-tapping the sex that is already chosen does nothing.
                if (mBabySex != 1) {
                    checkSex(1);
                }
            } else if (id == R.id.baby_girl_iv) {
                if (mBabySex != 2) {
                    checkSex(2);
                }
            } else if (id == R.id.tv_change_mode) {//切换模式:0选择预产期；1 选择末次月经时间
                // Mode 0 shows the due-date row. Switching to 1 shows the last-period and cycle
                // rows and hides the due-date row. Dates already chosen are kept across switches.
                if (chooseMode == 0) {//0 切换预产期及相关显示操作
                    mRlJingQi.setVisibility(View.VISIBLE);
                    mRlInterval.setVisibility(View.VISIBLE);
                    mRlJingQi.setEnabled(true);
                    mLLBirthday.setVisibility(View.GONE);
                    mTvChangeMode.setText("我已知道预产期");
                    chooseMode = 1;
                } else { //1  切换预产期及相关显示操作
                    // rl_jingqi is made INVISIBLE rather than GONE, so it keeps its place in the
                    // layout while hidden.
                    mRlJingQi.setVisibility(View.INVISIBLE);
                    mRlInterval.setVisibility(View.GONE);
                    mRlJingQi.setEnabled(false);
                    mLLBirthday.setVisibility(View.VISIBLE);
                    mTvChangeMode.setText("计算预产期");
                    chooseMode = 0;
                }
            } else if (id == R.id.ll_birthday) {//选择宝宝生日
                chooseBirthday();
            } else if (id == R.id.rl_user_interval) {//选择用户月经周期
                showDaysPicker();
            } else if (id == R.id.rl_jingqi) {//选择末次月经时间
                showTimePicker();
            } else if (id == R.id.baby_commit) {//提交事件
                updateUserInfo();
            } else if (id == R.id.not_setting_yet) {
                finish();
            }
        }
    }

    /**
     * 选择宝宝生日
     */
    private void chooseBirthday() {
        AgeUtils.showDatePicker(mActivity, (date, clickView) -> {
            // Stored as epoch milliseconds in text. calculateDate type 0 then derives the last
            // period date from it using the current cycle length.
            birthday = date.getTime() + "";
            mTvBirthday.setText(UserUtils.formatTime(date));
            TalkingDataUtils.event(mActivity, "预产期", UserUtils.formatTime(date));
            calculateDate(0);
        });
    }

    /**
     * 选择月经周期长度日期，取值基准天数：28
     */
    private void showDaysPicker() {
        AgeUtils.showDaysPicker(mActivity, new AgeUtils.OnDaysCallback() {
            @Override
            public void onCallback(int days) {
                // Type 2 recomputes whichever date depends on the other; if neither date is set
                // yet, calculateDate returns without doing anything.
                mMensesDays = days;
                mTvMensesDays.setText(MessageFormat.format("{0} 天", mMensesDays));
                TalkingDataUtils.event(mActivity, "月经周期", mMensesDays + "");
                calculateDate(2);
            }
        });
    }

    /**
     * 选择末次月经
     */
    private void showTimePicker() {
        AgeUtils.showDatePicker(mActivity, new AgeUtils.OnTimeCallback() {
            @Override
            public void onSelected(Date date, String clickView) {
                // Same storage as the due date. Type 1 then derives the due date from this date
                // and the cycle length.
                lastMensesDate = date.getTime() + "";
                String formatTime = UserUtils.formatTime(date);
                mTvLastMensesDate.setText(formatTime);
                TalkingDataUtils.event(mActivity, "末次月经", formatTime);
                calculateDate(1);
            }
        });
    }

    /**
     * 根据宝宝生日与末次月经日互相推算
     *
     * @param type 计算日期的条件  :  0  根据宝宝生日+月经周期计算末次月经日
     *             1  根据末次月经日期+月经周期计算宝宝生日
     *             2  修改月经周期后重新计算，已有宝宝生日时计算末次月经日，否则计算宝宝生日
     */
    private void calculateDate(int type) {
        // With both dates empty there is nothing to derive from. Types 0 and 1 are only called
        // right after a picker has set their source date, so that source is non-empty. Example:
        // with a due date set and the cycle changed from 28 to 30, type 2 keeps the due date and
        // recomputes the last period date from it.
        if (TextUtils.isEmpty(birthday) && TextUtils.isEmpty(lastMensesDate)) return;
        if (type == 0) { //根据宝宝生日+月经周期计算末次月经日
            lastMensesDate = AgeUtils.getLastMensesDay(birthday, mMensesDays);
            mTvLastMensesDate.setText(UserUtils.formatTime(lastMensesDate));
        } else if (type == 1) { //根据末次月经日期+月经周期计算宝宝生日
            birthday = AgeUtils.getBirthDay(lastMensesDate, mMensesDays);
            mTvBirthday.setText(UserUtils.formatTime(birthday));
        } else if (type == 2) { //修改理想周期后，根据公式，重新计算上一个数据
            // The due date wins: when both dates exist, the last period date is the one that gets
            // overwritten.
            if (!TextUtils.isEmpty(birthday)) {
                lastMensesDate = AgeUtils.getLastMensesDay(birthday, mMensesDays);
                mTvLastMensesDate.setText(UserUtils.formatTime(lastMensesDate));
            } else {
                birthday = AgeUtils.getBirthDay(lastMensesDate, mMensesDays);
                mTvBirthday.setText(UserUtils.formatTime(birthday));
            }
        }

    }

    private void updateUserInfo() {
        String username = mBabyNickname.getText().toString();
        // Checks run in order: nickname, due date, last period date, then stored user. The first
        // one that fails shows its toast and stops the save.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.toast(getApplicationContext(), "亲，昵称不能为空哟~");
            return;
        }

        if (TextUtils.isEmpty(birthday)) {
            ToastUtils.toast(getApplicationContext(), "亲，请选择预产期~");
            return;
        }
        if (TextUtils.isEmpty(lastMensesDate)) {
            ToastUtils.toast(getApplicationContext(), "亲，请选择末次经期日期~");
            return;
        }

        // With no stored user, this is treated as not logged in, so nothing is sent.
        if (mBabyUser == null) {
            ToastUtils.toast(getApplicationContext(), "亲，请先登录~");
            return;
        }

        // The dialog is built once and reused on later submits; it can be cancelled with back but
        // not by touching outside it.
        if (progressCommonDialog == null) {
            progressCommonDialog = new ProgressCommonDialog(mActivity);
            progressCommonDialog.circularStyle().setText("提交中...");
            progressCommonDialog.setCancelable(true);
            progressCommonDialog.setCanceledOnTouchOutside(false);
        }
        progressCommonDialog.show();

        //重新设置需要更新的属性值，再执行更新操作
        mBabyUser.setLastMensesDate(lastMensesDate);
        mBabyUser.setMensesDays(mMensesDays + "");
        mBabyUser.setBabyBirthDay(birthday);
        // setUserBirthday receives the formatted text, while setBabyBirthDay keeps the raw
        // millisecond string.
        mBabyUser.setUserBirthday(UserUtils.formatTime(birthday));
        mBabyUser.setUserName(username);
        mBabyUser.setSex(mBabySex);
        // The update runs asynchronously. The dialog is dismissed in both done and onFinish, and
        // the null checks cover onDestroy having already cleared it.
        mBabyUser.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (progressCommonDialog != null) {
                    progressCommonDialog.dismiss();
                }
                // On failure the dialog closes with a toast, and the screen stays open for another
                // try.
                if (e == null) {
                    // Set before finish so that onDestroy reports success to the CC caller.
                    isNeedNotifyMyFragment = true;
                    ToastUtils.toast(getApplicationContext(), "修改完成");
                    // The order is: local storage is saved, then the event is posted, then the
                    // home refresh event is sent, then the screen finishes.
                    BabySpUtils.getInstance(mActivity).saveUserInfo(mBabyUser);
                    // Subscribers receive the updated BabyUser object itself.
                    EventBus.getDefault().post(mBabyUser);
                    TalkingDataUtils.event(
                            mActivity,
                            "修改用户信息",
                            "表名:" + mBabyUser.getTableName() + "-> 用户Id:" + mBabyUser.getUserId());
                    // 首页数据更新
                    EventBus.getDefault().post(new HomeDataUpdateEvent());
                    finish();
                } else {
                    ToastUtils.toast(getApplicationContext(), "亲，网络好像有点问题呢！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressCommonDialog != null) {
                    progressCommonDialog.dismiss();
                }
            }
        });

    }

    //根据宝宝性别，变更显示
    private void checkSex(int sex) {
        // The chosen sex gets a 2dp green border and a green label. Any value other than 1 or 2
        // clears both highlights. mBabySex is assigned last, so it always matches what is shown.
        if (sex == 2) {
            mBabyBoyIv.setBorderWidth(OsUtils.dp2px(mActivity, 0f));
            mBabyBoyTv.setTextColor(Color.BLACK);
            mBabyGirlIv.setBorderWidth(OsUtils.dp2px(mActivity, 2f));
            mBabyGirlTv.setTextColor(mGreenColor);
        } else if (sex == 1) {
            mBabyBoyIv.setBorderWidth(OsUtils.dp2px(mActivity, 2f));
            mBabyBoyTv.setTextColor(mGreenColor);
            mBabyGirlIv.setBorderWidth(OsUtils.dp2px(mActivity, 0f));
            mBabyGirlTv.setTextColor(Color.BLACK);
        } else {
            mBabyBoyIv.setBorderWidth(OsUtils.dp2px(mActivity, 0f));
            mBabyGirlIv.setBorderWidth(OsUtils.dp2px(mActivity, 0f));
            mBabyBoyTv.setTextColor(Color.BLACK);
            mBabyGirlTv.setTextColor(Color.BLACK);
        }
        mBabySex = sex;
    }

    @Override
    protected void onDestroy() {
        // Nulling the dialog makes any done or onFinish callback that arrives later skip its
        // dismiss.
        if (progressCommonDialog != null) {
            progressCommonDialog.dismiss();
            progressCommonDialog = null;
        }

        // Success is sent only after a saved update. Back, not_setting_yet, or leaving after a
        // failed save all send the error "cancel" instead.
        if (isNeedNotifyMyFragment) {
            CC.sendCCResult(callId, CCResult.success());
        } else {
            CC.sendCCResult(callId, CCResult.error("cancel"));
        }
        super.onDestroy();

    }
}
