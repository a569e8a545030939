/*
 * Feeds an endlessly scrolling ViewPager with TVImageViews that load images from a URL list.
 * instantiateItem takes a view from the ViewRecycler or builds one, binds it to the URL at
 * position modulo list size and registers it with the JazzyViewPager. destroyItem detaches the
 * view, returns it to the recycler and unregisters the position. setPrimaryItem records the
 * current page for getPrimaryItem, and releaseImages clears the recycler's cached views.
 */
package com.tencent.qqlivetv.model.imageslide;

import android.app.Activity;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.qqlivetv.GlobalManager;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private Activity activity;
    private List<String> imageUrls;
    private JazzyViewPager viewPager;
    private int defaultImageResId = 0;
    private TVImageView primaryView;
    public ViewRecycler recycler;

    public ImagePagerAdapter(Activity paramContext, List<String> mImages,
            JazzyViewPager mJazzyViewPager, int defaultImageResId) {
        this.activity = paramContext;
        this.defaultImageResId = defaultImageResId;
        this.imageUrls = mImages;
        this.viewPager = mJazzyViewPager;
        this.recycler = new ViewRecycler(this);
    }

    public TVImageView getPrimaryItem() {
        return primaryView;
    }

    /**
     * Drops the bitmap and background of each cached view, then empties the cache and forgets the
     * primary page; views still attached to the pager are not touched.
     */
    public void releaseImages() {
        for (View view : recycler.cache) {
            if (view != null) {
                TVImageView TVImage = (TVImageView) view;
                TVImage.setImageBitmap(null);
                // setBackground exists only from API 16, so older releases use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < 16) {
                    TVImage.setBackgroundDrawable(null);
                } else {
                    TVImage.setBackground(null);
                }
            }
        }
        recycler.cache.clear();
        primaryView = null;
    }

    public void destroyItem(View paramViewGroup, int paramInt, Object paramObject) {
        ((ViewPager) paramViewGroup).removeView((View) paramObject);
        recycler.recycle((TVImageView) paramObject);
        viewPager.removeViewForPosition(paramInt);
    }

    public int getCount() {
        // The huge count lets the pager scroll as if without end, and instantiateItem wraps each
        // position back into the URL list.
        return Integer.MAX_VALUE;
    }

    /**
     * 控制由一个特定的页面 提供必要的适配器。 这个方便方法用于在PagerAdapter内检查视图对象， 以查看key对象是否与之前instantiateItem()调用返回的对象相同
     * 
     * @param paramView
     *            页面相关联的视图 ViewPager.
     * @param paramObject 在前面instantiateItem(View, int)返回的对象为相应页面层次
     * @return 如果视图是key对象关联，返回true,否则false
     */
    public boolean isViewFromObject(View paramView, Object paramObject) {
        return (paramView == paramObject);
    }

    /**
     * setPrimaryItem (ViewGroup container, int position, Object
     * object)指定了当前的页面。
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        primaryView = (TVImageView) object;
    }

    /**
     * 已弃用，用instantiateItem(ViewGroup, int) 代替
     */
    public Object instantiateItem(View paramViewGroup, int paramInt) {
        TVImageView localImageView = (TVImageView) this.recycler.obtain();
        if (localImageView == null) {
            localImageView = new TVImageView(this.activity);
            localImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        localImageView.setDefaultImageResId(this.defaultImageResId);
        ((ViewPager) paramViewGroup).addView(localImageView, 0);
        // Position wraps over the list: with 5 URLs, position 12 loads index 2. An empty list
        // makes the modulo throw ArithmeticException.
        localImageView.imageUrl = this.imageUrls.get(paramInt % this.imageUrls.size());
        
        localImageView.setImageUrl(localImageView.imageUrl, GlobalManager.getInstance().getImageLoader());
        this.viewPager.setViewForPosition(localImageView, paramInt);
        return localImageView;
    }
}
