/*
 * Swipeable gallery of the image URLs passed in the "image_list" extra, with a row of bullet dots
 * that marks the current page. onCreate binds the layout by hand, attaches ImagePagerAdapter to
 * the ViewPager and adds a listener that calls updateDots on every page change. updateDots
 * rebuilds the whole dot row each time and turns the current dot white. Each page loads its image
 * with Picasso, hands its progress bar to ImageLoadCallback and gets pinch-to-zoom up to 4x.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.Course.ActionClickListener2;
import com.valmerix.customViews.pinchtozoom.PinchToZoomListener;
import com.valmerix.databinding.FilterSheetBinding;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.DisplayUtil;

import java.util.ArrayList;

public class ImageViewerActivity extends AppCompatActivity {
    /**
     * Page whose dot is highlighted when the activity opens, matching the ViewPager's default
     * first page.
     */
    public static final int INITIAL_INDEX = 0;

    public ArrayList<String> imageUrls;
    public FilterSheetBinding binding;
    /**
     * Right padding between dots in pixels, set to 5 dp in onCreate before updateDots first uses
     * it.
     */
    public int dotSpacing;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(R.layout.activity_image_viewer, null, false);
        // i always holds the ID being checked, so the exception below names whichever required
        // view is missing.
        int i = R.id.ivClose;
        ImageView ivClose = (ImageView) ViewBindings.findChildViewById(inflate, i);
        if (ivClose != null) {
            i = R.id.layoutDots;
            LinearLayout layoutDots = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
            if (layoutDots != null) {
                i = R.id.view_pager;
                ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(inflate, i);
                if (viewPager != null) {
                    // Reached only when ivClose, layoutDots and view_pager all exist in the
                    // inflated layout.
                    binding = new FilterSheetBinding((LinearLayout) inflate, ivClose, layoutDots, viewPager, 0);
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }

        setContentView((LinearLayout) inflate);
        dotSpacing = DisplayUtil.dpToPx(5);
        // The same list backs both the adapter and updateDots, so the dot count matches the page
        // count.
        imageUrls = getIntent().getStringArrayListExtra("image_list");

        ((ImageView) binding.ivClose).setOnClickListener(new ActionClickListener2(this, 3));
        ((ViewPager) binding.viewPager).setAdapter(new ImagePagerAdapter(this, imageUrls));

        ((ViewPager) binding.viewPager).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                updateDots(position);
            }
        });

        // Draws the first dot row here because onPageSelected is not called for the starting page.
        updateDots(INITIAL_INDEX);
    }

    public final void updateDots(int currentIndex) {
        // Example: 3 URLs with currentIndex 1 give three grey bullets with the second turned
        // white; an empty list adds no dots and skips the highlight.
        final int sizeList = imageUrls.size();
        final TextView[] dotViews = new TextView[sizeList];

        ((LinearLayout) binding.layoutDots).removeAllViews();

        for (int i = 0; i < sizeList; i++) {
            dotViews[i] = new TextView(this);
            dotViews[i].setText(CommonUtil.Companion.fromHtml("&#8226;"));
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so each dot is 30sp.
            dotViews[i].setTextSize(2, 30);
            dotViews[i].setTextColor(ContextCompat.getColor(this, R.color.gray_dark));
            dotViews[i].setPadding(0, 0, dotSpacing, 0);
            ((LinearLayout) binding.layoutDots).addView(dotViews[i]);
        }

        // Needed because dotViews[currentIndex] would be out of bounds for an empty list.
        if (sizeList > 0) {
            dotViews[currentIndex].setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * Builds one page per URL; getCount treats a null list as zero pages.
     */
    public final class ImagePagerAdapter extends PagerAdapter {

        public final Context context;
        public final ArrayList<String> imageUrls;

        public ImagePagerAdapter(Context context, ArrayList<String> imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
        }

        @Override
        public final int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison matches a page to its view.
            return view == object;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // container is passed only for layout params; attachToRoot is false because the view
            // is added explicitly below.
            View inflate = LayoutInflater.from(ImageViewerActivity.this).inflate(R.layout.item_full_image, container, false);
            final ImageView imageView = (ImageView) inflate.findViewById(R.id.ivImage);
            final ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.progress_bar);
            // The page view is added to the container here and removed again in destroyItem.
            container.addView(inflate);

            com.squareup.picasso.Picasso.get().load(imageUrls.get(position))
                    .into(imageView, new ImageLoadCallback(progressBar));

            try {
                PinchToZoomListener pinchToZoomListener = new PinchToZoomListener(context);
                pinchToZoomListener.maxZoom = 4.0f;
                imageView.setOnTouchListener(pinchToZoomListener);
            } catch (Exception e) {
                // Zooming is optional; the image is still shown without it
            }
            return inflate;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }
}
