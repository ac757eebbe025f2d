/*
 * Shows a full-screen, horizontally swiped gallery of the image URLs passed as "imgUrlList",
 * opening at "initIndex" (default 0); tapping an image closes it like the back button.
 */
package cn.caltelio.mmd.common.component.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import cn.caltelio.mmd.common.R;
import cn.caltelio.antifraud.ImagePagerAdapter;

import java.util.ArrayList;

public class ImagePreviewActivity extends AppCompatActivity implements ImagePagerAdapter.OnImageClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
		setContentView(R.layout.activity_image_preview);
		Window window = getWindow();
		// Clears translucent bars, lets the layout run under the status bar and makes that bar
		// transparent, so images show edge to edge.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
				| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		//布局延伸到状态栏区域，并保持布局稳定
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		//FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS 代表该 Window 需要绘制系统栏背景颜色
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.TRANSPARENT);
		ViewPager2 viewPager2 = findViewById(R.id.viewpager2);
		viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
		ArrayList<String> imgList = getIntent().getStringArrayListExtra("imgUrlList");
		int initIndex = getIntent().getIntExtra("initIndex", 0);
		ImagePagerAdapter adapter = new ImagePagerAdapter(this, imgList);
		viewPager2.setAdapter(adapter);
		// Passing false jumps straight to the start page without a scroll animation.
		viewPager2.setCurrentItem(initIndex, false);
		adapter.setOnImageClickListener(this);
	}

	@Override
	public void onImageClick(int position) {
		onBackPressed();
	}
}
