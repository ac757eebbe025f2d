package cn.caltelio.mmd.wallet.activation;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import cn.caltelio.mmd.common.component.activity.ImagePreviewActivity;
import cn.caltelio.mmd.wallet.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    /** A taken picture opens at the index it was tapped at; tapping it closes the preview. */
    @Test
    public void previewShowsThePicturesFromTheTappedOneAndClosesOnTap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class);
        intent.putStringArrayListExtra("imgUrlList", new ArrayList<>(Arrays.asList("file:///sdcard/a.jpg", "file:///sdcard/b.jpg")));
        intent.putExtra("initIndex", 1);
        ActivityController<ImagePreviewActivity> controller = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup();
        ImagePreviewActivity activity = controller.get();
        ViewPager2 pager = activity.findViewById(R.id.viewpager2);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());

        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        View image = pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_view);
        image.performClick();
        assertTrue(activity.isFinishing());
    }
}
