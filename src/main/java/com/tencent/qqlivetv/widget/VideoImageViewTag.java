package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.GlobalManager;

/**
 * Frame layout for a video poster. It inflates a layout holding a main image, two top corner
 * images and four bottom text labels, and loads the main image through the app-wide Volley
 * ImageLoader. Both constructors repeat the same inflate-and-lookup steps, so a change to the
 * layout's ids must be made in both. From outside, the main image is reached through the public
 * field, getVideoIcon() and the two setters.
 */
public class VideoImageViewTag extends FrameLayout {

	/**
	 * Public, and also returned by getVideoIcon() typed as a NetworkImageView, so callers can
	 * change this view directly.
	 */
	public AnimNetworkImageView videoIcon;
	
	private AnimNetworkImageView topLeftImage;
	
	private AnimNetworkImageView topRightImage;
	
	private TextView bottomLeftText;
	
	private TextView bottomRightText;
	
	private TextView bottomMiddleText;
	
	private TextView bottomText;
	
	private ImageLoader imageLoader;

	private Context context;

	public VideoImageViewTag(Context context) {
		super(context);
		this.context=context;
		// The loader is taken once per instance from the global manager; setImageUrl relies on it.
		imageLoader=GlobalManager.getInstance().getImageLoader();
	    LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root puts the layout's views under this frame, so the
		// findViewById calls below can find them by ids resolved from names at runtime.
		inflater.inflate(ResHelper.getLayoutResIDByName(context, "item_videoimage_script"), this);
		videoIcon=(AnimNetworkImageView) findViewById(ResHelper.getIdResIDByName(context, "item_videoicon"));
		topLeftImage=(AnimNetworkImageView) findViewById(ResHelper.getIdResIDByName(context, "item_topleft"));
		topRightImage=(AnimNetworkImageView) findViewById(ResHelper.getIdResIDByName(context, "item_topright"));
		bottomLeftText=(TextView) findViewById(ResHelper.getIdResIDByName(context, "item_bottomleft"));
		bottomRightText=(TextView) findViewById(ResHelper.getIdResIDByName(context, "item_bottomright"));
		bottomMiddleText=(TextView) findViewById(ResHelper.getIdResIDByName(context, "item_bottommiddle"));
		bottomText=(TextView) findViewById(ResHelper.getIdResIDByName(context, "item_bottom"));
	}
	
	public VideoImageViewTag(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		imageLoader=GlobalManager.getInstance().getImageLoader();
		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(ResHelper.getLayoutResIDByName(context, "item_videoimage_script"), this);
		videoIcon=(AnimNetworkImageView) findViewById(ResHelper.getIdResIDByName(context, "item_videoicon"));
		topLeftImage=(AnimNetworkImageView) findViewById(ResHelper.getIdResIDByName(context, "item_topleft"));
		topRightImage=(AnimNetworkImageView) findViewById(ResHelper.getIdResIDByName(context, "item_topright"));
		bottomLeftText=(TextView) findViewById(ResHelper.getIdResIDByName(context, "item_bottomleft"));
		bottomRightText=(TextView) findViewById(ResHelper.getIdResIDByName(context, "item_bottomright"));
		bottomMiddleText=(TextView) findViewById(ResHelper.getIdResIDByName(context, "item_bottommiddle"));
		bottomText=(TextView) findViewById(ResHelper.getIdResIDByName(context, "item_bottom"));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	/**
	 * Returns the same view as the public videoIcon field, typed as the Volley NetworkImageView.
	 */
	public NetworkImageView getVideoIcon() {
		return videoIcon;
	}
	
	public void setDefaultImage(Drawable drawable) {
		// This drawable shows in the main image until a loaded image replaces it.
		videoIcon.setDefaultImageDrawable(drawable);
	}
	
	public void setImageUrl(String url) {
		// Passing the shared loader lets the view fetch and cache the image through Volley; the
		// default image stays until the image arrives.
		videoIcon.setImageUrl(url, imageLoader);
	}
	
}
