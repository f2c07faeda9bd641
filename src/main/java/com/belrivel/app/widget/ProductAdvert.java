/*
 * Advert slider for ProductDetails. Each page is a full-bleed image that loads the product's image
 * URL, or an empty-photo drawable when the URL is missing. Tapping a page passes its product to
 * the click listener, if one is set. The indicator row is lifted 30 px from the bottom.
 */
package com.belrivel.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrivel.app.R;
import com.belrivel.app.common.BitmapManager;
import com.belrivel.app.domain.ProductDetails;

/**
 * 商品广告.
 */
public class ProductAdvert extends WidgetAdvert<ProductDetails>{
	private Context context;
	 private BitmapManager bmpManager;
	public ProductAdvert(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
		   // BitmapManager is built with the empty-photo bitmap decoded above.
		   bmpManager=new BitmapManager(bitmap1);
	}

	@Override
	public View createitem(final ProductDetails t, final OnAdvertItemClickListener<ProductDetails> onAdvertItemClickListener) {
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		if(t.getImgUrl()!=null && !"".equals(t.getImgUrl())){
			bmpManager.loadBitmap(t.getImgUrl(), imageView);
		}else
			imageView.setImageResource(R.drawable.empty_photo);
			
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is the one captured when the page was built, so a null here means
				// none was set before show.
				if(onAdvertItemClickListener != null)
					onAdvertItemClickListener.onAdvertItemClick(t);
			}
		});
		
		return imageView;
	}

	@Override
	public View settingIndicator(View view) {
		// The cast assumes the indicator's parent is a RelativeLayout. This runs from the base
		// constructor, before this class's fields are assigned, so it must not use them.
		RelativeLayout.LayoutParams linearParams = (android.widget.RelativeLayout.LayoutParams) view.getLayoutParams();
		linearParams.bottomMargin = 30;
		view.setLayoutParams(linearParams);
		return view;
	}
}
