/*
 * Binds saved accounts to list rows that show the username and a delete icon. Deleting removes the
 * item from the adapter's list, rewrites the remaining list as JSON under SAVE_ACCOUNTLIST_KEY and
 * redraws.
 */
package com.kk.library.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.kk.library.R;
import com.kk.library.config.KKConfig;
import com.kk.library.model.KKDataBean;
import com.kk.library.utils.KKSPUtils;

import java.util.List;

public class KKAccountListAdapter extends BaseQuickAdapter<KKDataBean, BaseViewHolder> {

    public KKAccountListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, KKDataBean item) {
        helper.setText(R.id.tv_username, item.getUsername());
        helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从shareprefrences删除
                List<KKDataBean> data = KKAccountListAdapter.this.getData();
                // Removes the first element equal to item, as judged by KKDataBean's equals.
                data.remove(item);
                // Serialises the whole remaining list, so the stored copy always matches the
                // adapter's data after a delete.
                KKSPUtils.getInstance().putString(KKConfig.SAVE_ACCOUNTLIST_KEY, new Gson().toJson(data));
                //更新界面数据
                notifyDataSetChanged();
            }
        });
    }

}
