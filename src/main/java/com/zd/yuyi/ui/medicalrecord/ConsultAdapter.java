/*
 * Binds each Consult to one item_consult row through the BGA recycler adapter, which calls
 * fillData once per visible position with that row's model.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zd.yuyi.R;
import com.zd.yuyi.util.DateUtils;
import com.zd.yuyiapi.bean.Consult;

/** The user's consultations: kind, whose record, the description, when, and whether it is finished. */
public class ConsultAdapter extends BGARecyclerViewAdapter<Consult> {
    public ConsultAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_consult);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Consult model) {
        // Only is_phone equal to 1 gives the phone label; any other value, 0 included, shows the
        // text-consultation label.
        helper.setText(R.id.tv_consult_type, model.getIs_phone() == 1 ? "电话咨询" : "文字咨询");
        helper.setText(R.id.tv_consult_name, model.getUsername());
        helper.setText(R.id.tv_consult_info, model.getInformation());
        // createtime is read as seconds and widened to milliseconds, so 1500000000 becomes
        // 1500000000000L before formatting.
        helper.setText(R.id.tv_consult_time, DateUtils.formatDate(model.getCreatetime() * 1000L));
        // Only status 0 reads as in progress; every other value shows as finished.
        helper.setText(R.id.tv_consult_status, model.getStatus() == 0 ? "进行中" : "已结束");
    }
}
