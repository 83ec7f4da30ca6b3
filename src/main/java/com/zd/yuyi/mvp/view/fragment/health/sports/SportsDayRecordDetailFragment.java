/*
 * Shows the sports entries recorded on one day, read from the "data" string argument, in a
 * vertical list. initViews reads the date, injects the user and request object, then builds the
 * list and asks for that day's records. The answer comes back through dispatch and replaces the
 * adapter's data. Each row shows time, name, minutes and calories, plus a doctor's suggestion
 * block when the entry has a doctor id.
 */
package com.zd.yuyi.mvp.view.fragment.health.sports;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.di.BloodPressureModule;
import app.di2.DaggerHealthComponent;
import app.device.request.BloodPressureRequest;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.GlideHelper;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.repository.entity.health.sports.SportsDayRecordEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class SportsDayRecordDetailFragment extends TitledFragment {
    private DayRecordAdapter adapter;
    /**
     * Day key passed as the "data" argument by the history list; stays null when the fragment has
     * no arguments, and is then passed on as null to the query.
     */
    private String recordDate;

    @Inject
    User user;
    @Inject
    BloodPressureRequest presenter;

    @BindView(R.id.rv_record)
    RecyclerView mRvDayRecord;


    /**
     * Must run after initInjector, since it uses presenter and user to send the query, and both
     * are null before injection.
     */
    private void initRecordList(){
        adapter = new DayRecordAdapter(getContext());
        mRvDayRecord.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvDayRecord.setAdapter(adapter);
        presenter.querySportsRecordDay(user.getUid(), recordDate);
    }


    @Override
    protected void initViews(View view) {
        Bundle bundle = getArguments();
        // Without arguments recordDate stays null rather than failing here.
        if (bundle != null){
            recordDate = bundle.getString("data");
        }

        // Injection comes before initRecordList because that method uses presenter and user right
        // away.
        initInjector();
        initRecordList();
    }


    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // Only results with request id 65425 are handled; any other id is ignored.
        switch (requestId){
            case 65425:
                handleResult(type, result, new ResultCallback<List<SportsDayRecordEntity>> (){

                    @Override
                    public boolean onResult(Result<List<SportsDayRecordEntity>> result) {
                        // setNewData replaces the whole list, so a repeated result shows the
                        // latest set rather than adding to it.
                        adapter.setNewData(result.getData());
                        return true;
                    }
                });
                break;
        }
    }

    /**
     * Binds one SportsDayRecordEntity per row of item_sports_day_record, hiding or showing the
     * suggestion block per entry.
     */
    private static class DayRecordAdapter extends BaseQuickAdapter<SportsDayRecordEntity, BaseViewHolder>{
        private Context context;

        /**
         * The context is kept only so Glide can load the doctor's picture in convert.
         */
        public DayRecordAdapter(Context mContext) {
            super(R.layout.item_sports_day_record);
            this.context = mContext;
        }

        @Override
        protected void convert(BaseViewHolder helper, SportsDayRecordEntity item) {
            // addtime is in seconds; multiplying by 1000L gives the milliseconds Date expects in
            // long arithmetic, and only hour and minute are shown.
            helper.setText(R.id.tv_time, new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(item.getAddtime() * 1000L)));
            helper.setText(R.id.tv_type, item.getName());
            helper.setText(R.id.tv_use_time, String.format("%smin", item.getMinute()));
            helper.setText(R.id.tv_ca, String.format("%s千卡", item.getCalorie()));

            // Rows are recycled, so each branch sets visibility explicitly; setGone(id, false)
            // removes the view from layout, while setVisible below toggles visible and invisible.
            if (item.getDoctor_id() == 0){
                helper.setGone(R.id.v,false);
                helper.setGone(R.id.cl_suggest, false);
                helper.setGone(R.id.tv_suggest_content, false);
                helper.setGone(R.id.tv_tag, false);
            }else {
                helper.setVisible(R.id.v, true);
                helper.setVisible(R.id.cl_suggest, true);

                GlideHelper.with(context).load(item.getHead_pic()).into((ImageView) helper.getView(R.id.iv_doctor));

                // Text is set only when advice exists; when it is empty the view is hidden just
                // after, so leftover text from a recycled row stays invisible.
                if (!TextUtils.isEmpty(item.getAdvice())){
                   helper.setText(R.id.tv_suggest_content, item.getAdvice());
                }

                helper.setVisible(R.id.tv1, !TextUtils.isEmpty(item.getAdvice()));
                helper.setVisible(R.id.tv_suggest_content, !TextUtils.isEmpty(item.getAdvice()));

                // Same pattern as the advice: an empty label leaves the old text but hides the
                // tag.
                if (!TextUtils.isEmpty(item.getLabel())){
                    helper.setText(R.id.tv_tag, item.getLabel());
                }
                helper.setVisible(R.id.tv_tag, !TextUtils.isEmpty(item.getLabel()));
            }

        }
    }

    private void initInjector() {
        DaggerHealthComponent.newBuilder()
                .appComponent(YuyiApplication.getAppComponent())
                .appModule(new BloodPressureModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sports_day_record_detail;
    }
}
