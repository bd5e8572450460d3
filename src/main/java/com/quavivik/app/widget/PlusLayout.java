/*
 * A quantity stepper made of a minus button, a count label and a plus button, inflated into this
 * LinearLayout. count starts at 1 and maxCount at 100, and the click handlers keep count between 1
 * and maxCount. Each click updates the label, then calls OnNumChangeListener, then the optional
 * plus or reduce listener. Neither button does anything until an OnNumChangeListener is set.
 * setCount lets the owner set the value directly and gives the minus button its grey style at 1.
 */
package com.quavivik.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.util.RbLog;

public class PlusLayout extends LinearLayout {

    private Context context;
    private View v;
    private TextView shopcart_reduce;
    private TextView shopcart_counttxt;
    private TextView shopcart_plus;

    private OnPlusListener onPlusListener;

    private OnReduceListener onReduceListener;

    private OnNumChangeListener onNumChangeListener;

    private OnMaxListener onMaxListener;

    /**
     * Current quantity. The buttons never move it below 1 or above maxCount, but setCount writes
     * any value it is given.
     */
    private int count = 1;
    private int maxCount = 100;

    public PlusLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PlusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Inflated with this layout as the root, so the three views become children of this
        // layout.
        v = LayoutInflater.from(context).inflate(R.layout.pluslay, this);
        shopcart_reduce = (TextView) v.findViewById(R.id.shopcart_reduce);
        shopcart_counttxt = (TextView) v.findViewById(R.id.shopcart_counttxt);
        shopcart_plus = (TextView) v.findViewById(R.id.shopcart_plus);

        shopcart_reduce.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without an OnNumChangeListener the click does nothing, not even the button
                // styling.
                if (onNumChangeListener != null) {
                    // At 1 or less the count stays the same and the button takes the grey style.
                    // From 2 upward it decrements; for example, 4 becomes 3 and both listeners
                    // receive 3.
                    if (count < 2) {
                        shopcart_reduce.setBackgroundResource(R.drawable.plusselector2);
                        shopcart_reduce.setTextColor(getResources().getColor(R.color.gry_font));
                    } else {
                        shopcart_reduce.setBackgroundResource(R.drawable.plusselector);
                        shopcart_reduce.setTextColor(getResources().getColor(R.color.pink_font));
                        shopcart_counttxt.setText(--count + "");
                        onNumChangeListener.onChanged(count);
                        if (onReduceListener != null) {
                            onReduceListener.onReduce(count);
                        }
                    }
                }
            }
        });
        shopcart_plus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onNumChangeListener != null) {
                	RbLog.i("maxCount="+maxCount);
                    // With maxCount 5 and count 5, the click calls onMaxHint and rewrites the
                    // label to 5 without changing count; otherwise count rises by one. An
                    // OnMaxListener must therefore be set before count can reach maxCount.
                    if ((count + 1) > maxCount) {
                        onMaxListener.onMaxHint();
                        shopcart_counttxt.setText(maxCount + "");
                    } else {
                        shopcart_counttxt.setText(++count + "");
                        onNumChangeListener.onChanged(count);
                        if (onPlusListener != null) {
                            onPlusListener.onPlus(count);
                        }
                    }

                }
            }
        });

    }

    public int getCount() {
        return count;
    }

    /**
     * The minus button's style follows the new value: exactly 1 gets the grey style and any other
     * value gets the pink one.
     */
    public void setCount(int c) {
        count = c;
        shopcart_counttxt.setText(count + "");

        if (count == 1) {
            shopcart_reduce.setBackgroundResource(R.drawable.plusselector2);
            shopcart_reduce.setTextColor(getResources().getColor(R.color.gry_font));
        } else {
            shopcart_reduce.setBackgroundResource(R.drawable.plusselector);
            shopcart_reduce.setTextColor(getResources().getColor(R.color.pink_font));
        }
    }

    /**
     * Only read on the next plus click. Lowering it below the current count changes neither count
     * nor the label.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnPlusListener(OnPlusListener l) {
        this.onPlusListener = l;
    }

    public void setOnReduceListener(OnReduceListener l) {
        this.onReduceListener = l;
    }

    public void setOnNumChangeListener(OnNumChangeListener l) {
        this.onNumChangeListener = l;
    }

    public void setOnMaxListener(OnMaxListener l) {
        this.onMaxListener = l;
    }

    public interface OnNumChangeListener {
        void onChanged(int count);
    }

    public interface OnPlusListener {
        void onPlus(int count);
    }

    public interface OnReduceListener {
        void onReduce(int count);
    }

    public interface OnMaxListener {
        void onMaxHint();
    }

}
