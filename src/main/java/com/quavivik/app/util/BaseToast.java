/*
 * Static helpers that show toasts through the application context. Some show plain text; others
 * use the basetoast_view layout, which pairs a message with an error or success icon or with text
 * alone. Most helpers write to one shared static Toast. The plain-text helpers replace it with a
 * new makeText toast, and all except showNomalToast cancel the old one first. The layout helpers
 * reuse the existing toast and only swap its view. Toasts are placed at the bottom, top or center,
 * with fixed Y offsets.
 */
package com.quavivik.app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.base.RbApplication;

public class BaseToast {
    /**
     * Pixels above the bottom edge for bottom toasts; TOP_Y_OFFSET is the gap below the top edge.
     */
    private static final int Y_OFFSET = 150;
    private static final int TOP_Y_OFFSET = 100;
    /**
     * Shared by the helpers, so the next call can cancel or reuse the toast the last one left.
     */
    private static Toast toast;
    /**
     * Captured once when the class loads, so RbApplication.getContext() must already return a
     * context at that point.
     */
    private static Context mContext = RbApplication.getContext();

    private BaseToast() {

    }

    /**
     * Gravity comes from the caller with zero offsets; duration is passed to makeText unchanged.
     */
    public static void showToast(String text, int gravity, int duration) {
        if (text == null)
            return;
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(mContext, text, duration);
        toast.setText(text);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void showBottomNomalToast(String text) {
        if (text == null)
            return;
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    /**
     * Unlike the other plain-text helpers, this one does not cancel the previous toast first.
     */
    public static void showNomalToast(int resId) {
        String text = mContext.getString(resId);
        if (text == null)
            return;
        toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    /**
     * Inflates a fresh layout on each call; isError chooses between the error and success icons.
     * getString throws for an unknown id rather than returning null.
     */
    public static void showBottomToast(int resId, boolean isError) {
        String msg = mContext.getString(resId);
        if (msg == null)
            return;
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.basetoast_view, null);
        TextView baseToastTxt = (TextView) layout
                .findViewById(R.id.basetoast_txt);
        baseToastTxt.setText(msg);
        ImageView baseToastImg = (ImageView) layout
                .findViewById(R.id.basetoast_img);
        if (isError) {
            baseToastImg.setImageResource(R.drawable.basetoasterroricon);
        } else {
            baseToastImg.setImageResource(R.drawable.basetoastrighticon);
        }
        // An existing toast, even one made by makeText, is reused and simply receives the new
        // view.
        if (toast == null) {
            toast = new Toast(mContext);
        }
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, Y_OFFSET);
        toast.show();
    }

    /**
     * Same as showBottomToast(int, boolean) but with the long duration.
     */
    public static void showBottomLongToast(int resId, boolean isError) {
        String msg = mContext.getString(resId);
        if (msg == null)
            return;
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.basetoast_view, null);
        TextView baseToastTxt = (TextView) layout
                .findViewById(R.id.basetoast_txt);
        baseToastTxt.setText(msg);
        ImageView baseToastImg = (ImageView) layout
                .findViewById(R.id.basetoast_img);
        if (isError) {
            baseToastImg.setImageResource(R.drawable.basetoasterroricon);
        } else {
            baseToastImg.setImageResource(R.drawable.basetoastrighticon);
        }
        if (toast == null) {
            toast = new Toast(mContext);
        }
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, Y_OFFSET);
        toast.show();
    }

    /**
     * String variant of the long bottom toast with an icon; a null message shows nothing.
     */
    public static void showBottomLongToast(String msg, boolean isError) {
        if (msg == null)
            return;
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.basetoast_view, null);
        TextView baseToastTxt = (TextView) layout
                .findViewById(R.id.basetoast_txt);
        ImageView baseToastImg = (ImageView) layout
                .findViewById(R.id.basetoast_img);
        if (isError) {
            baseToastImg.setImageResource(R.drawable.basetoasterroricon);
        } else {
            baseToastImg.setImageResource(R.drawable.basetoastrighticon);
        }
        baseToastTxt.setText(msg);
        if (toast == null) {
            toast = new Toast(mContext);
        }
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, Y_OFFSET);
        toast.show();
    }

    /**
     * Custom toast near the top that shows text only; the icon is set to GONE so it takes no
     * space.
     */
    public static void showTopLongToast(String msg) {
        if (msg == null)
            return;
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.basetoast_view, null);
        TextView baseToastTxt = (TextView) layout
                .findViewById(R.id.basetoast_txt);
        ImageView baseToastImg = (ImageView) layout
                .findViewById(R.id.basetoast_img);
        baseToastImg.setVisibility(View.GONE);
        baseToastTxt.setText(msg);
        if (toast == null) {
            toast = new Toast(mContext);
        }
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, TOP_Y_OFFSET);
        toast.show();
    }

    /**
     * Resource-id variant of showTopLongToast(String).
     */
    public static void showTopLongToast(int resId) {
        String msg = mContext.getString(resId);
        if (msg == null)
            return;
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.basetoast_view, null);
        TextView baseToastTxt = (TextView) layout
                .findViewById(R.id.basetoast_txt);
        ImageView baseToastImg = (ImageView) layout
                .findViewById(R.id.basetoast_img);
        baseToastImg.setVisibility(View.GONE);
        baseToastTxt.setText(msg);
        if (toast == null) {
            toast = new Toast(mContext);
        }
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, TOP_Y_OFFSET);
        toast.show();
    }

    /**
     * 吐司提示消息(底部)
     *
     * @param msg  吐司显示的内容
     */
    public static void showBottomToast(String msg) {
        // Cancels the old toast and creates a plain-text toast raised Y_OFFSET pixels from the
        // bottom; a null message shows nothing.
        if (msg == null)
            return;
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, Y_OFFSET);
        toast.setText(msg);
        toast.show();
    }


    /**
     * Centered custom toast with an icon and the short duration.
     */
    public static void showCenterToast(String msg, boolean isError) {
        if (msg == null)
            return;
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.basetoast_view, null);
        TextView baseToastTxt = (TextView) layout
                .findViewById(R.id.basetoast_txt);

        ImageView baseToastImg = (ImageView) layout
                .findViewById(R.id.basetoast_img);
        if (isError) {
            baseToastImg.setImageResource(R.drawable.basetoasterroricon);
        } else {
            baseToastImg.setImageResource(R.drawable.basetoastrighticon);
        }

        baseToastTxt.setText(msg);
        if (toast == null) {
            toast = new Toast(mContext);
        }
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Always builds a new toast around the caller's view without cancelling the previous one, then
     * stores it in the shared field.
     */
    public static void showCenterToast(View view) {
        toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Resource-id variant of showCenterToast(String, boolean).
     */
    public static void showCenterToast(int resId, boolean isError) {
        String msg = mContext.getString(resId);
        if (msg == null)
            return;
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.basetoast_view, null);
        TextView baseToastTxt = (TextView) layout
                .findViewById(R.id.basetoast_txt);

        ImageView baseToastImg = (ImageView) layout
                .findViewById(R.id.basetoast_img);
        if (isError) {
            baseToastImg.setImageResource(R.drawable.basetoasterroricon);
        } else {
            baseToastImg.setImageResource(R.drawable.basetoastrighticon);
        }

        baseToastTxt.setText(msg);
        if (toast == null) {
            toast = new Toast(mContext);
        }
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
