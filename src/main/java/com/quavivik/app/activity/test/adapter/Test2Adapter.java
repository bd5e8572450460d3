/*
 * Binds an array of image strings to a RecyclerView of cards, loading each image through the
 * Fresco builder and giving each card a random height so rows differ in size.
 */
package com.quavivik.app.activity.test.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;

import java.util.Random;

public class Test2Adapter extends RecyclerView.Adapter<Test2Adapter.TestViewHolder> {

    private  Context context;
    private String[] strs;


    public Test2Adapter(Context context, String[] strs) {
        this.context = context;
        this.strs = strs;
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TestViewHolder(LayoutInflater.from(context).inflate(R.layout.test2_item,parent, false));
    }

    @Override
    public void onBindViewHolder(TestViewHolder holder, int position) {
        new FrescoImageLoader.
                LoadImageFrescoBuilder(context, holder.test2_iv, strs[position])
                .build();

        // The height is drawn again on every bind, from 100 to 200 dp converted to pixels, so a
        // recycled card can change size when it is bound again.
        holder.test2_card_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dip2px(context, getRandomInt())))  ;

    }

    @Override
    public int getItemCount() {
        return strs.length;
    }


    //随机数
    private  int getRandomInt(){
        int max=200,min=100;
        Random random = new Random();
        // nextInt(200) gives 0 to 199, the remainder by 101 gives 0 to 100, then 100 is added;
        // e.g. 150 gives 49 and then 149. Results 100 to 198 each come from two draws, 199 and 200
        // from one.
        return random.nextInt(max)%(max-min+1) + min;

    }


    class TestViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView test2_iv;
        private CardView test2_card_view;

        public TestViewHolder(View v) {
            super(v);
            test2_card_view = (CardView) v.findViewById(R.id.test2_card_view);
            test2_iv = (SimpleDraweeView) v.findViewById(R.id.test2_iv);
        }
    }


}
