/*
 * Shows a dialog where a buyer picks product specifications and a quantity, driven by a goods
 * response deserialized from bytes. init builds the views and computes the default selection as an
 * underscore-joined id string. It resolves that string to a product and fills the spec list
 * adapter. Each tag click changes the shared selection lists and specStr, resolves productId and
 * currProduct again, reports to the listener and redraws price and image through refreshUI. Groups
 * with show type "stockpile" come after the "flat" groups and list only values that have a product
 * for the current flat choice.
 */
package com.quavivik.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.adapter.ProductdetialTagAdapter;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FileSerializeHelper;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.goods.model.GoodsGetGSpecValues;
import com.quavivik.services.goods.model.GoodsGetGSpecs;
import com.quavivik.services.goods.model.GoodsGetPriceResponse;
import com.quavivik.services.goods.model.GoodsGetProduct;
import com.quavivik.services.goods.model.GoodsGetResponse;

import java.util.ArrayList;
import java.util.List;

public class ProductSpecificationPopwindow extends Dialog {

	private RelativeLayout productpop_relay;
	private ScrollView productpop_scrollview;
	private LinearLayout productpop_dismiss;
	private TextView productpop_submit;

	private RelativeLayout productpop_contentlay;
	private LinearLayout productpop_countlay;
	private PlusLayout productpop_pluslay;
	private ListView productpop_speclist;
	private SimpleDraweeView productpop_mainiv;

	private TextView productpop_name;
	private TextView productpop_price;
	private TextView productpop_mktprice;
	private TextView productpop_remaincount;

	private ListView	listview;
	private TextView	cancle;
	private String	isFastBuy = "0";

	private ActionSheetItemClickedListener	actionSheetItemClickedListener;

	/**
	 * Spec groups handed to the adapter. Flat groups come first and stockpile groups are appended,
	 * so on a click the last entry is treated as the stockpile group.
	 */
	private List<GoodsGetGSpecs>			specValues		= new ArrayList<>();
	/**
	 * Stockpile groups taken from a response. On a flat click it is cleared for each match, so
	 * only the last stockpile group of the fresh copy remains.
	 */
	private List<GoodsGetGSpecs>			specGValuesAll	= new ArrayList<>();
	/**
	 * Copy of specGValuesAll whose first group has its values replaced by specGValues.
	 */
	private List<GoodsGetGSpecs>			liveSpecVaules	= new ArrayList<>();
	/**
	 * Stockpile values that have a product matching the current flat specStr, each with that
	 * product attached.
	 */
	private List<GoodsGetGSpecValues>		specGValues		= new ArrayList<>();
	/**
	 * Selected value ids joined by "_": the flat ids, then "_" plus a stockpile id when one is
	 * selected. For example, flat 12 and 34 with stockpile 56 give "12_34_56", which is compared
	 * with a product's specStrAll.
	 */
	private StringBuilder					specStr			= new StringBuilder();
	private List<GoodsGetProduct>			tunhuoProducts	= new ArrayList<>();
	private int								currGroupIndex	= 0;
	private int								currItemIndex	= 0;
	private String							productId		= "";
	/**
	 * Kept so each tag click can deserialize its own copy, whose flags and value lists are
	 * untouched by earlier clicks.
	 */
	byte[]									goodsResponsebytes;
	ProductdetialTagAdapter					detialTagAdapter;
	GoodsGetProduct							currProduct;
	/**
	 * Gates submit. It is true once a product matched the full selection, and init always sets it
	 * for goods without stockpile groups.
	 */
	boolean									isTunhuoDefualtSelected	= false;
	private Context							context;
	private GoodsGetResponse				goodsResponse;
	private GoodsGetResponse savedResponse;

	/**
	 * goodsResponse stays null, so init only inflates the views and wires dismissal; spec, price,
	 * count and submit handling are not set up.
	 */
	public ProductSpecificationPopwindow (Context context) {
		super(context,R.style.myDialogTheme);
		this.context = context;
		init();
	}

	/**
	 * The theme argument is ignored; the style is fixed to myDialogTheme.
	 */
	public ProductSpecificationPopwindow (Context context, int theme, byte[] bytes) {
		super(context,R.style.myDialogTheme);
		this.context = context;
		this.goodsResponsebytes = bytes;
		this.goodsResponse = (GoodsGetResponse)FileSerializeHelper.bytesToObj(bytes);
		init();
	}
	public ProductSpecificationPopwindow (Context context, byte[] bytes,String isFastBuy) {
		super(context,R.style.myDialogTheme);
		this.context = context;
		this.isFastBuy = isFastBuy;
		this.goodsResponsebytes = bytes;
		this.goodsResponse = (GoodsGetResponse)FileSerializeHelper.bytesToObj(bytes);
		init();
	}

	private void init(){
		View v = LayoutInflater.from(getContext()).inflate(R.layout.productdetial_select_window, null);



		Window window=this.getWindow();

		window.setWindowAnimations(R.style.AnimUp);
		setContentView(v);
		int w = CommonUtils.getScreenWidth(context);
		int h = CommonUtils.getScreenHeight(context);

		// Full width and content height; this is applied after setContentView on the dialog
		// window.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
		    ViewGroup.LayoutParams.WRAP_CONTENT);
		productpop_relay = (RelativeLayout)v.findViewById(R.id.productpop_relay);
		productpop_scrollview = (ScrollView)v.findViewById(R.id.productpop_scrollview);
		productpop_dismiss = (LinearLayout)v.findViewById(R.id.productpop_dismiss);
		productpop_submit = (TextView)v.findViewById(R.id.productpop_submit);


		productpop_contentlay = (RelativeLayout)v.findViewById(R.id.productpop_contentlay);
		productpop_countlay = (LinearLayout)v.findViewById(R.id.productpop_countlay);
		productpop_pluslay = (PlusLayout)v.findViewById(R.id.productpop_pluslay);
		productpop_speclist = (ListView)v.findViewById(R.id.productpop_speclist);
		productpop_mainiv = (SimpleDraweeView)v.findViewById(R.id.productpop_mainiv);

		productpop_name = (TextView)v.findViewById(R.id.productpop_name1);
		productpop_price = (TextView)v.findViewById(R.id.productpop_price);
		productpop_mktprice = (TextView)v.findViewById(R.id.productpop_mktprice);
		productpop_remaincount = (TextView)v.findViewById(R.id.productpop_remaincount);

		productpop_dismiss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// These empty listeners make the content and count areas clickable. Touches inside them
		// are consumed there and do not fall through to the root touch listener, which dismisses
		// the dialog.
		productpop_contentlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		productpop_countlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// Any touch handled by the root layout itself, outside the clickable children, dismisses
		// the dialog. Returning false leaves the event unconsumed.
		productpop_relay.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return false;
			}
		});

		setCancelable(true);
		setCanceledOnTouchOutside(true);


		if(goodsResponse != null){
			if (goodsResponse.getName()!=null) {
				productpop_name.setText(goodsResponse.getName());
			}
			// The yuan sign is drawn at 11dp and the digits at 16dp. With no price the text stays
			// empty and no span is set.
			String s = "";
			if (!TextUtils.isEmpty(goodsResponse.getPrice()))
				s = "￥" + CommonUtils.formatPrice3(goodsResponse.getPrice());
			Spannable WordtoSpan = new SpannableString(s);
			if (s.length() > 0) {
				WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(context, 11)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(context, 16)), 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			productpop_price.setText(WordtoSpan);

			// Market price defaults to "0". The strikethrough covers the sign plus the digits,
			// hence length + 1.
			String mktprice = "0";
			if (!TextUtils.isEmpty(goodsResponse.getMktprice()))
				mktprice = CommonUtils.formatPrice3(goodsResponse.getMktprice());
			SpannableString sp = new SpannableString("￥" + mktprice);
			sp.setSpan(new StrikethroughSpan(), 0, mktprice.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			productpop_mktprice.setText(sp);

			productpop_remaincount.setText("");

			// Only flat groups are added at first; their selected flags from the response form the
			// default specStr.
			specValues.clear();
			for (GoodsGetGSpecs ggg : goodsResponse.getGspecDesc()) {
				if (ggg.getSpecShowType().equals("flat"))
					specValues.add(ggg);
			}
			specStr.setLength(0);
			for (GoodsGetGSpecs ggg : specValues) {
				for (GoodsGetGSpecValues ggv : ggg.getSpecValues()) {
					if (ggv.getSpecValueSelected().equals("1")) {
						specStr.append(ggv.getSpecValueId());
						specStr.append("_");
					}
				}
			}
			// Drops the trailing separator, so "12_34_" becomes "12_34".
			if (specStr.length() > 0) {
				specStr.deleteCharAt(specStr.length() - 1);
			}
			specGValues.clear();
			liveSpecVaules.clear();
			if (goodsResponse.getIsExistSpecShowTypeStockpile().equals("1")) {

				specGValuesAll.clear();
				for (GoodsGetGSpecs ggg : goodsResponse.getGspecDesc()) {
					if (ggg.getSpecShowType().equals("stockpile"))
						specGValuesAll.add(ggg);
				}
				liveSpecVaules.addAll(specGValuesAll);

				tunhuoProducts.clear();
				// For each product whose flat part equals specStr, the last segment of specStrAll
				// is its stockpile id. For example, "12_34_56" yields "56", and the stockpile
				// value with that id gets the product and is listed.
				for (GoodsGetProduct ggp : goodsResponse.getProducts()) {
					if (ggp.getSpecStr().equals(specStr.toString())) {
						tunhuoProducts.add(ggp);
						String strAll = ggp.getSpecStrAll();
						String[] strs = strAll.split("_");
						String tunSpecId = strs[strs.length - 1];
						for (GoodsGetGSpecs gSpecs : specGValuesAll) {
							for (GoodsGetGSpecValues values : gSpecs.getSpecValues()) {
								if (values.getSpecValueId().equals(tunSpecId)) {
									values.setProduct(ggp);
									RbLog.i("hp","默认囤货规格组: " + ggp.getSpecStrAll());
									specGValues.add(values);
								}
							}
						}
					}
				}
				// The first stockpile group now shows only the values that have a product for the
				// current flat selection.
				liveSpecVaules.get(0).setSpecValues(specGValues);

				if (liveSpecVaules.size() > 0) {
					specValues.addAll(liveSpecVaules);
				}

				// A stockpile value preselected in the response extends specStr to the full
				// combination and picks the product with that specStrAll. If none is preselected,
				// submit stays blocked until the user taps one.
				for (GoodsGetGSpecValues ggv : specGValues) {
					if (ggv.getSpecValueSelected().equals("1")) {
						specStr.append("_").append(ggv.getSpecValueId());
						Log.i("hp", "默认囤货规格 specStr " + specStr.toString());
						isTunhuoDefualtSelected = true;
						for (GoodsGetProduct product : goodsResponse.getProducts()) {
							if (product.getSpecStrAll().equals(specStr.toString())) {
								productId = product.getProductId();
								currProduct = product;
								Log.i("hp", "默认囤货规格 productId=" + productId);
							}
						}
					}
				}
			} else {
				// Without stockpile groups the flat combination alone identifies the product.
				// Submit is allowed even if no product matched.
				for (GoodsGetProduct product : goodsResponse.getProducts()) {
					if (product.getSpecStrAll().equals(specStr.toString())) {
						productId = product.getProductId();
						currProduct = product;
						Log.i("hp", "默认普通规格 productId=" + productId);
					}
				}
				isTunhuoDefualtSelected = true;
			}


			// The listener can only be attached after the constructor returns, so the default
			// productId is reported 30 ms later. It is "" if nothing matched.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (actionSheetItemClickedListener != null) {
						actionSheetItemClickedListener.OnTagClicked(null, productId, "");
					}
				}
			}, 30);

			// Does nothing when no default product was found, so the response-level price set
			// above stays shown.
			refreshUI(currProduct);

			detialTagAdapter = new ProductdetialTagAdapter(context,"0");
			productpop_speclist.setAdapter(detialTagAdapter);
			detialTagAdapter.setSpecs2(specValues);
			detialTagAdapter.setCurrentProductId(goodsResponse.getProductId());

			// Sets the scroll view to screen width and to the summed row heights plus 176dp. This
			// must follow setAdapter and setSpecs2 so the row count reflects the groups.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)productpop_scrollview.getLayoutParams();
			lp.width = w;
			lp.height = getPullLvHeight(productpop_speclist) + CommonUtils.dip2px(context, 176);

			detialTagAdapter.setOnTagClickedListener(new ProductdetialTagAdapter.OnTagClickedListener() {
				@Override
				public void onTagClicked(int position, int valuePosition) {
					// The selection state is reset first, so a click that matches no product
					// leaves productId "" and submit blocked.
					if (actionSheetItemClickedListener != null) {
						// A fresh copy from the saved bytes, used for product lookup and to
						// rebuild the stockpile group with its original selected flags.
						GoodsGetResponse bac = (GoodsGetResponse)FileSerializeHelper.bytesToObj(goodsResponsebytes);
						GoodsGetResponse tt = bac;
						isTunhuoDefualtSelected = false;
						productId = "";
						currProduct = null;

						// One choice per group: every value in the clicked group is cleared, then
						// the clicked one is set.
						for (int i = 0; i < specValues.get(position).getSpecValues().size(); i++) {
							specValues.get(position).getSpecValues().get(i).setSpecValueSelected("0");
						}
						specValues.get(position).getSpecValues().get(valuePosition).setSpecValueSelected("1");
						specStr.setLength(0);
						// Only flat groups contribute here; a stockpile id is appended separately
						// below.
						for (GoodsGetGSpecs ggg : specValues) {
							for (GoodsGetGSpecValues ggv : ggg.getSpecValues()) {
								if (ggv.getSpecValueSelected().equals("1") && ggg.getSpecShowType().equals("flat")) {
									specStr.append(ggv.getSpecValueId());
									specStr.append("_");
								}
							}
						}
						if (specStr.length() > 0) {
							specStr.deleteCharAt(specStr.length() - 1);
						}
						RbLog.i("hp","切换标签获取新的普通规格拼接specStr " + specStr.toString());
						if (goodsResponse.getIsExistSpecShowTypeStockpile().equals("1")) {//如果是囤货商品
							// The stockpile group is the last entry of specValues, so any other
							// position is a flat group.
							if (position != specValues.size() - 1) {//点击的不是囤货规格
								Log.i("hp", "点击的是普通规格" + specStr.toString());
								for (GoodsGetGSpecs ggg : tt.getGspecDesc()) {
									if (ggg.getSpecShowType().equals("stockpile")) {
										specGValuesAll.clear();
										specGValuesAll.add(ggg);
									}
								}
								liveSpecVaules.clear();
								liveSpecVaules.addAll(specGValuesAll);
								specGValues.clear();
								for (GoodsGetProduct ggp : tt.getProducts()) {
									if (ggp.getSpecStr().equals(specStr.toString())) {
										String strAll = ggp.getSpecStrAll();
										String[] strs = strAll.split("_");
										String tunSpecId = strs[strs.length - 1];
										Log.i("hp", "根据specStr找到 strAll " + strAll);
										for (GoodsGetGSpecs gSpecs : specGValuesAll) {
											for (GoodsGetGSpecValues values : gSpecs.getSpecValues()) {
												if (values.getSpecValueId().equals(tunSpecId)) {
													values.setProduct(ggp);
													specGValues.add(values);
												}
											}
										}
									}
								}
								// The old stockpile entry at the end is replaced by the rebuilt
								// one, so the adapter shows the values available for the new flat
								// choice.
								liveSpecVaules.get(0).setSpecValues(specGValues);
								if (liveSpecVaules.size() > 0) {
									specValues.remove(specValues.size() - 1);
									specValues.addAll(liveSpecVaules);
								}

								// Stockpile selection falls back to the default flags in the fresh
								// copy, not to the user's earlier stockpile pick.
								for (GoodsGetGSpecValues ggv : specGValues) {
									if (ggv.getSpecValueSelected().equals("1")) {
										specStr.append("_").append(ggv.getSpecValueId());
										isTunhuoDefualtSelected = true;
										for (GoodsGetProduct product : tt.getProducts()) {
											if (product.getSpecStrAll().equals(specStr.toString())) {
												productId = product.getProductId();
												Log.i("hp", "点击putong囤货规格 productId=" + productId);
												currProduct = product;
											}
										}
									}
								}
								detialTagAdapter.setSpecs2(specValues);
							} else {
								// The clicked stockpile id completes the combination. For example,
								// specStr "12_34" and id "56" match the product with specStrAll
								// "12_34_56"; specStr itself is not extended.
								String ss = specValues.get(position).getSpecValues().get(valuePosition).getSpecValueId();
								for (GoodsGetProduct product : tt.getProducts()) {
									if (product.getSpecStrAll().equals(specStr.toString() + "_" + ss)) {
										isTunhuoDefualtSelected = true;
										productId = product.getProductId();
										currProduct = product;
										Log.i("hp", "点击囤货规格 productId=" + productId);
									}
								}

							}
						} else {
							for (GoodsGetProduct product : tt.getProducts()) {
								if (product.getSpecStrAll().equals(specStr.toString())) {
									productId = product.getProductId();
									currProduct = product;
									isTunhuoDefualtSelected = true;
									Log.i("hp", "普通规格 productId=" + productId);
								}
							}
						}
						// Reports the new productId, or "" when nothing matched, before redrawing.
						actionSheetItemClickedListener.OnTagClicked(null, productId,"");
						refreshUI(currProduct);
					}
				}
			});

			// A resolved selection dismisses the dialog first, then notifies the listener.
			// Otherwise only a toast appears.
			productpop_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isTunhuoDefualtSelected) {
						dismiss();
						if (actionSheetItemClickedListener != null) {
							actionSheetItemClickedListener.OnSubmit();
						}
					} else {
						Toast.makeText(context, "请至少选中一个囤货规格", Toast.LENGTH_SHORT).show();
					}
				}
			});

			// Quantity changes are forwarded when isFastBuy is non-null and neither "2" nor "4",
			// which includes the default "0". Otherwise the count listener is cleared.
			if(isFastBuy != null && !isFastBuy.equals("2") && !isFastBuy.equals("4")){
				productpop_pluslay.setOnNumChangeListener(new PlusLayout.OnNumChangeListener() {
					@Override
					public void onChanged(int n) {
						RbLog.i("nn===" + n);
						actionSheetItemClickedListener.OnCountChanged(n);
					}
				});
			}else{
				productpop_pluslay.setOnNumChangeListener(null);
			}


			//购买限制
			if(!TextUtils.isEmpty(goodsResponse.getLimit())){
				// The limit string is parsed as an int. The plus layout caps the count at it and
				// calls onMaxHint at the cap, which shows a toast.
				productpop_pluslay.setMaxCount(Integer.parseInt(goodsResponse.getLimit()));
				productpop_pluslay.setOnMaxListener(new PlusLayout.OnMaxListener() {
					@Override
					public void onMaxHint() {
						Toast.makeText(context, "已达限购上限", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}

	/**
	 * 设置事件监听器
	 * @param actionSheetItemClickedListener
	 */
	public void setOnActionSheetItemClickedListener(ActionSheetItemClickedListener actionSheetItemClickedListener) {
		this.actionSheetItemClickedListener = actionSheetItemClickedListener;
	}


	/**
	 * Callbacks raised by this dialog. Here OnTagClicked always receives a null response and an
	 * empty specStr.
	 */
	public interface ActionSheetItemClickedListener {
		/**
		 * 选中规格标签回调
		 * @param response 选中规格后价格及状态信息
		 * @param productid 最终选中规格数量标签后对应的productid
		 * @param specStr 属性值组合,这个没用，在上一个接口取
		 */
		public void OnTagClicked(GoodsGetPriceResponse response, String productid, String specStr);
		public void OnSubmit();
		/** 选中商品数量发生改名  */
		public void OnCountChanged(int count);
	}

	/**
	 * Redraws name, price, struck market price and main image from the chosen product, using the
	 * same formatting as init. On null it returns early, so the previous display remains.
	 */
	private void refreshUI(GoodsGetProduct product) {
		if (product == null) {
			return;
		}
		if (goodsResponse.getName()!=null) {
			productpop_name.setText(goodsResponse.getName());
		}
		String s = "";
		if (!TextUtils.isEmpty(product.getPrice()))
			s = "￥" + CommonUtils.formatPrice3(product.getPrice());
		Spannable WordtoSpan = new SpannableString(s);
		if (s.length() > 0) {
			WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(context, 11)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(context, 16)), 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		productpop_price.setText(WordtoSpan);

		String mktprice = "0";
		if (!TextUtils.isEmpty(product.getMktprice()))
			mktprice = CommonUtils.formatPrice3(product.getMktprice());
		SpannableString sp = new SpannableString("￥" + mktprice);
		sp.setSpan(new StrikethroughSpan(), 0, mktprice.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		productpop_mktprice.setText(sp);


		// Loads the product's default image, with the same drawable shown while loading and on
		// failure.
		new FrescoImageLoader.LoadImageFrescoBuilder(context, productpop_mainiv, product.getImageDefaultUrl()).setFailureImage(R.drawable.occupying_goodscontent)
		    .setPlaceHolderImage(R.drawable.occupying_goodscontent).build();
	}

	/**
	 * Adds up the heights of every adapter row, each measured with measure(0, 0), an unspecified
	 * width and height, so rows take their content size. An adapter must already be set; an empty
	 * one gives 0.
	 */
	private int getPullLvHeight(ListView listView) {
		int totalHeight = 0;
		ListAdapter adapter = listView.getAdapter();
		int len = adapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		return totalHeight;
	}

}
