/*
 * Shows a list of member orders in which each row holds an ExpandableListView of that order's
 * goods, drawn by a WaitpayExpandableListAdapter, plus a footer with action buttons. The footer
 * and its actions depend on orderState, and taxTag, clickable and type are passed on to each row's
 * inner adapter. Callers set these flags before rows are drawn, because getView reads them on
 * every call. Footer actions call the member order service. On success they remove the order and
 * refresh the list, and on failure they toast the server's message.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.activity.SettleActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.activity.person.OrderDetailsActivity;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberOrderCancelRequest;
import com.quavivik.services.member.model.MemberOrderCancelResponse;
import com.quavivik.services.member.model.MemberOrderDeleteTempRequest;
import com.quavivik.services.member.model.MemberOrderDeleteTempResponse;
import com.quavivik.services.member.model.MemberOrderGetList;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

  private Context context;

  /**
   * Set to true in the constructor and handed to every row's inner adapter.
   */
  boolean clickable;

/**
 * Set through setIsAllUnfinished. When it is 1, orders whose status is "2", "3" or "6" show a
 * plain "paid" pay button.
 */
private int type = 0;

/**
 * When true, the last entry counted in each row's list is left collapsed (see the expand loop in
 * getView).
 */
private boolean isHasFooter;

  public OrderListAdapter(Context context, boolean isHasFooter) {
    super();
    clickable = true;
    this.isHasFooter = isHasFooter;
    this.context = context;
  }

  /**
   * Copies the elements into the adapter's own list and refreshes. setData below does the same
   * without the refresh.
   */
  public void setdata(List<MemberOrderGetList> Listother) {
    lists.clear();
    lists.addAll(Listother);
    notifyDataSetChanged();
  }

  /**
   * Does not refresh, so the caller must call notifyDataSetChanged before the rows change.
   */
  public void setData(List<MemberOrderGetList> Listother) {
    lists.clear();
    lists.addAll(Listother);
  }

  /**
   * Appends without refreshing. addmoredata is the variant that refreshes.
   */
  public void addMoreData(List<MemberOrderGetList> Listother) {
    lists.addAll(Listother);

  }

  public void addmoredata(List<MemberOrderGetList> Listother) {
    lists.addAll(Listother);
    notifyDataSetChanged();
  }

  /**
   * Chooses the footer. States 1 and 5 get details and cancel, state 7 gets settle and delete, and
   * any other state gets no footer.
   */
  private int orderState = 0;
  private boolean taxTag = false;

  public void setStatus(int orderState) {
    this.orderState = orderState;

  }

  public void setIsAllUnfinished(int type) {
    this.type = type;

  }

  public void setTax(boolean taxTag) {
    this.taxTag = taxTag;
  }

  public void setClickable(boolean clickable) {
    this.clickable = clickable;
  }

  class ParentViewHolder {
    ExpandableListView expandList;
  }

  /**
   * Backs every row. The cancel and delete callbacks remove entries from this same list.
   */
  private List<MemberOrderGetList> lists = new ArrayList<MemberOrderGetList>();

  @Override
  public int getCount() {
    return lists.size();
  }

  @Override
  public Object getItem(int position) {
    return lists.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView,
      ViewGroup parent) {
    final MemberOrderGetList item = lists.get(position);
    // A fresh row is inflated on every call and convertView is ignored. Each row therefore gets
    // its own list view and footer, and no listener carries over from an earlier row.
    convertView = View.inflate(context, R.layout.waitpay_itemlist, null);
    ExpandableListView lv = (ExpandableListView) convertView
        .findViewById(R.id.waitpay_exlist);
    View viewitem = LayoutInflater.from(context).inflate(
        R.layout.waitpayitemfooter, null);
    TextView cancelBtn = (TextView) viewitem
        .findViewById(R.id.cancel_orderBtn);
    TextView payBtn = (TextView) viewitem.findViewById(R.id.waitpay_button);
    TextView totalOrderPrice = (TextView) viewitem
        .findViewById(R.id.order_totalprice);
    // Only states 1 and 5 reach this block, and only state 5 relabels the pay button. Both open
    // the order details, and both cancel the order from the footer.
    if (orderState == 1 || orderState == 5) {
      // The footer is attached before lv.setAdapter is called further down.
      lv.addFooterView(viewitem);
      payBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(context, OrderDetailsActivity.class);
          intent.putExtra("orderId", item.getOrderId());
          context.startActivity(intent);
        }
      });
      // The footer's cancel button cancels the order once the dialog is confirmed.
      cancelBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseDialog.showNomalDialog(context, R.string.warmtips,
              R.string.cancelorder, new BaseDialog.IOnClickListener() {
                @Override
                public void OK() {
                  cancleOrder(position);
                }
              });
        }
      });
      if (orderState == 2) {
        payBtn.setText("待发货");
      }
      if (orderState == 3) {
        payBtn.setText("待收货");
      }
      if (orderState == 5) {
        payBtn.setText("立即支付");
      }

    }
    // In state 7 the pay button opens SettleActivity for this order, and the relabelled cancel
    // button deletes the order through deleteOrder.
    if (orderState == 7) {
      lv.addFooterView(viewitem);
      payBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(context, SettleActivity.class);
          intent.putExtra("orderId", item.getOrderId());
          context.startActivity(intent);
        }
      });
      cancelBtn.setText("删除订单");
      cancelBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          BaseDialog.showNomalDialog(context, R.string.warmtips,
              R.string.cancelorder, new BaseDialog.IOnClickListener() {
                @Override
                public void OK() {
                  deleteOrder(position);
                }
              });

        }
      });
    }
    // Returning true consumes group clicks, so tapping cannot collapse the groups expanded below.
    lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

      @Override
      public boolean onGroupClick(ExpandableListView parent, View v,
          int groupPosition, long id) {
        return true;
      }
    });

    // Each row builds a new inner adapter from the order and the adapter's current flags.
    WaitpayExpandableListAdapter adapter = new WaitpayExpandableListAdapter(
        context, orderState, item);
    adapter.setTaxTag(taxTag);// 切换标签
    adapter.setClickable(clickable);
    adapter.setType(type);
    lv.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    // This runs after the footer is set up, so for type 1 its label and colours replace any label
    // set by the state checks above.
    if (type == 1) {
      if (item.getStatus().equals("2") || item.getStatus().equals("3")
          || item.getStatus().equals("6")) {
        payBtn.setText("已支付");
        payBtn.setBackgroundColor(context.getResources().getColor(
            R.color.white));
        payBtn.setTextColor(context.getResources().getColor(
            R.color.black_font));
      }
    }
    lv.setGroupIndicator(null);
    // Before expansion, the count is the number of groups plus any footer view. For example, with
    // 3 groups and a footer the count is 4, and the isHasFooter branch expands groups 0 to 2.
    int intgroupCount = lv.getCount();
    if (isHasFooter) {
      for (int i1 = 0; i1 < intgroupCount - 1; i1++) {
        lv.expandGroup(i1);
      }
    }else{
      for (int i1 = 0; i1 < intgroupCount; i1++) {
        lv.expandGroup(i1);
      }
    }
    return convertView;
  }

  /**
   * The order object is fetched before the request, and on success that object is removed rather
   * than an index, then the list refreshes. On failure the list is left unchanged.
   */
  private void deleteOrder(final int position) {
    MemberOrderDeleteTempRequest r = new MemberOrderDeleteTempRequest();
    final MemberOrderGetList order = lists.get(position);
    r.setOrderId(order.getOrderId());
    RemoteServiceFactory.getInstance()
        .getMemberOrderService(context)
        .deleteTemp(r,
            new RemoteServiceListener<MemberOrderDeleteTempResponse>() {
              @Override
              public void ok(MemberOrderDeleteTempResponse resp) {
                lists.remove(order);
                notifyDataSetChanged();
                Toast.makeText(context, "成功删除订单", Toast.LENGTH_SHORT)
                    .show();
              }

              @Override
              public void failue(int errorCode, String errorMessage) {
                Toast.makeText(context, errorMessage,
                    Toast.LENGTH_SHORT).show();
              }
            });
  }

  /**
   * Uses the same pattern as deleteOrder, but calls the service's cancel instead of deleteTemp.
   */
  private void cancleOrder(final int position) {

    MemberOrderCancelRequest r = new MemberOrderCancelRequest();
    final MemberOrderGetList order = lists.get(position);
    r.setOrderId(order.getOrderId());
    RemoteServiceFactory.getInstance()
        .getMemberOrderService(context)
        .cancel(r, new RemoteServiceListener<MemberOrderCancelResponse>() {
          @Override
          public void ok(MemberOrderCancelResponse t) {
            lists.remove(order);
            notifyDataSetChanged();
            Toast.makeText(context, "成功取消订单", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void failue(int errorCode, String errorMessage) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT)
                .show();
          }
        });
  }

}
