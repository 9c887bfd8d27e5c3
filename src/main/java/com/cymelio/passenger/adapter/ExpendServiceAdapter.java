/*
 * Fills a grid of service entries from system codes, each showing the code name and an image.
 * Tapping an entry opens UserTermsActivity with the entry's name and link. The image URL and the
 * link both come from the code's expand string, split on commas.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.UserTermsActivity;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.mitavia.baselibrary.ui.widget.banner.widget.banner.base.GlideImageLoader;

public class ExpendServiceAdapter extends BaseQuickAdapter<GetSysCodeResult.Codes, BaseViewHolder> {
    private Context mContext;

    public ExpendServiceAdapter(Context context) {
        super(R.layout.baselibrary_gridpage_item_gridview);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GetSysCodeResult.Codes item) {
        helper.setText(R.id.textView, item.getCodeName());
        String expend = item.getExpand();
        String imgUrl = "";
        String jumpUrl = "";
        // Expand must not be null. Example: "img,page" gives imgUrl "img" and jumpUrl "page". A
        // value with no comma gives only an image URL and an empty link, and any pieces after the
        // second are ignored.
        String array[] = expend.split(",");
        if (array != null && array.length > 0) {
            imgUrl = array[0];
        }
        if (array != null && array.length > 1) {
            jumpUrl = array[1];
        }
        // ic_launcher is passed to the loader as the fallback drawable.
        new GlideImageLoader().displayImage(mContext, imgUrl, (ImageView) helper.getView(R.id.imageView), R.drawable.ic_launcher);
        // Copied into a final local so the click listener can capture it.
        final String url = jumpUrl;
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserTermsActivity.class);
                intent.putExtra("terms", item.getCodeName());
                intent.putExtra("url", url);
                mContext.startActivity(intent);
            }
        });
    }
}
