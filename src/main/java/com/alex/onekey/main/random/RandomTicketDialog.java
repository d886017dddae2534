/*
 * Shows a dialog listing coupon entries loaded from the Bmob TBInfo table, with a title, optional
 * OK and cancel buttons and a close button. The constructor inflates the layout, binds the views,
 * tints the bottom image, and starts the query. When the query succeeds, initRcv() creates the
 * adapter over the shared mDatas list and setData() appends the results. Before that, mAdapter is
 * null and the list stays empty.
 */
package com.alex.onekey.main.random;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.alex.onekey.main.R;
import com.minolor.onekey.babybase.bmob.TBInfo;
import com.calvilia.common.base.utils.OsUtils;
import com.calvilia.common.log.XLog;

import java.util.ArrayList;
import java.util.List;

public class RandomTicketDialog extends Dialog {


    private TextView mRandomTicketTitle;
    private RecyclerView mRandomTicketRcv;
    private ImageView mRandomTicketBottomIv;
    private TextView mRandomBtnCancel;
    private TextView mRandomBtnOk;
    private CardView mRandomTicketClose;

    private Context mContext;
    /**
     * The same list instance is passed to the adapter, so items appended here appear after
     * notifyDataSetChanged().
     */
    private List<TBInfo> mDatas;
    private RandomTicketAdapter mAdapter;


    public RandomTicketDialog(Context context) {
        this(context, R.style.CommonDialog);
    }

    public RandomTicketDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public RandomTicketDialog setTitle(String txt) {
        if (txt != null) {
            mRandomTicketTitle.setText(txt);
        }
        return this;
    }


    private void setData(List<TBInfo> list) {
        // A null or empty result is ignored, and new items are appended rather than replacing the
        // old ones.
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * The label may be null and becomes empty. The listener is called without a null check, so
     * callers pass a non-null one.
     */
    public RandomTicketDialog setPositiveButton(CharSequence label, final OnClickListener listener) {
        if (TextUtils.isEmpty(label)) {
            label = "";
        }
        mRandomBtnOk.setText(label);
        mRandomBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(RandomTicketDialog.this, v);
            }
        });
        return this;
    }

    public RandomTicketDialog setNegativeButton(CharSequence label, final OnClickListener listener) {
        if (TextUtils.isEmpty(label)) {
            label = "";
        }
        mRandomBtnCancel.setText(label);
        mRandomBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(RandomTicketDialog.this, v);
            }
        });
        return this;
    }

    private void init(Context context) {
        this.mContext = context;
        View view = View.inflate(mContext, R.layout.layout_random_dialog_ticket, null);
        setContentView(view);
        initView();

    }

    private void initView() {
        mRandomTicketTitle = findViewById(R.id.random_ticket_title);
        mRandomTicketRcv = findViewById(R.id.random_ticket_rcv);
        mRandomTicketBottomIv = findViewById(R.id.random_ticket_bottom_iv);
        mRandomBtnCancel = findViewById(R.id.random_btn_cancel);
        mRandomBtnOk = findViewById(R.id.random_btn_ok);
        mRandomTicketClose = findViewById(R.id.random_ticket_close);


        mRandomTicketClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        int colorPrimary = ContextCompat.getColor(mContext, R.color.colorPrimary);
        int alpha = Color.alpha(colorPrimary);
        int red = Color.red(colorPrimary);
        int green = Color.green(colorPrimary);
        int blue = Color.blue(colorPrimary);
        // Each color channel is darkened by 25 unless it is below 25, so no channel goes negative.
        // For example, (63, 81, 181) becomes (38, 56, 156); a channel of 24 stays at 24, and 25
        // becomes 0. Alpha is kept.
        red =  red < 25  ?  red  :  red - 25;
        green = green < 25 ?  green  :  green - 25;
        blue = blue < 25 ? blue : blue - 25;
        int newColor = Color.argb(alpha, red, green, blue);
        mRandomTicketBottomIv.setColorFilter(newColor);

        initData();

    }





    private void initData() {
        // mDatas is created here, before the query, so the list already exists when initRcv()
        // hands it to the adapter.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.clear();
        BmobQuery<TBInfo> query = new BmobQuery<>();
        // A query with no conditions, so it requests rows from the whole TBInfo table.
        query.findObjects(new FindListener<TBInfo>() {
            @Override
            public void done(List<TBInfo> list, BmobException e) {
                XLog.e("tb info success: e=" + e);
                if (e == null) {
                    // The adapter is created only when the query succeeds, and before setData(),
                    // so that notifyDataSetChanged() reaches it. On an error the list stays empty
                    // and no adapter is set.
                    initRcv();

                    setData(list);
                }
            }
        });



    }

    private void initRcv() {
        mAdapter = new RandomTicketAdapter(mContext, R.layout.adapter_random_ticket, mDatas);
        mRandomTicketRcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The decoration adds 16 dp of vertical spacing between items.
        mRandomTicketRcv.addItemDecoration(new SpacingItemDecoration(0, OsUtils.dp2px(mContext, 16)));
        mRandomTicketRcv.setAdapter(mAdapter);
    }

    /**
     * Lets the button callbacks receive the dialog and the tapped view.
     */
    public interface OnClickListener {
        // Called when a view has been clicked.
        void onClick(DialogInterface dialog, View v);
    }

}
