/*
 * Lists the user's devices with an add-device row and ordinary device rows, each type bound to its
 * own layout. Only device rows receive data: the device name, plus a click hook on the bind-state
 * view that reaches the host's child-click listener.
 */
package com.zd.yuyi.mvp.view.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.adapter.entity.MyDeviceItemEntity;

import java.util.List;

public class MyDeviceAdapter extends BaseMultiItemQuickAdapter<MyDeviceItemEntity, BaseViewHolder> {

    public MyDeviceAdapter(List<MyDeviceItemEntity> data) {
        super(data);
        addItemType(MyDeviceItemEntity.TYPE_ADD_DEV, R.layout.item_my_device_add_dev);
        addItemType(MyDeviceItemEntity.TYPE_DEV, R.layout.item_my_device_common_dev);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDeviceItemEntity item) {
        // TYPE_ADD_DEV has no case because its layout is static.
        switch (helper.getItemViewType()) {
            case MyDeviceItemEntity.TYPE_DEV: {//普通设备
                helper.setText(R.id.tv_dev_name, item.getDeviceEntity().getDevName());
                helper.addOnClickListener(R.id.tv_bind_state);
                break;
            }
        }
    }
}
