/*
 * Binds the views of PinCardSponsorActivity's layout onto its fields and connects five clickable
 * views to the activity's click methods. The constructor looks up each id in the root view, casts
 * it to the field type and, for clickable views, sets a debouncing listener that calls the
 * matching target method. unbind nulls every field, detaches the five listeners and fails if it is
 * called a second time.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.scaleviewpager.ScaleBannerView;
import cn.caltelio.mmd.pincard.R;

public class PinCardSponsorActivity_ViewBinding implements Unbinder {
   /**
    * Becomes null after unbind, and that null state guards against a second unbind.
    */
   private PinCardSponsorActivity target;
   /**
    * The clickable views are held here so unbind can clear their listeners.
    */
   private View typeFirstTxtView;
   private View typeSecondTxtView;
   private View numberReduceImgView;
   private View numberAddImgView;
   private View confirmTxtView;

   public PinCardSponsorActivity_ViewBinding(final PinCardSponsorActivity target, View source) {
      this.target = target;
      target.mScaleBannerView = Utils.findRequiredViewAsType(source, R.id.scale_banner_view, "field 'mScaleBannerView'", ScaleBannerView.class);
      // type_first_txt is both the mTypeFirstTxt field and the trigger for clickFiveType, so one
      // lookup serves both.
      View view = Utils.findRequiredView(source, R.id.type_first_txt, "field 'mTypeFirstTxt' and method 'clickFiveType'");
      target.mTypeFirstTxt = Utils.castView(view, R.id.type_first_txt, "field 'mTypeFirstTxt'", TextView.class);
      this.typeFirstTxtView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.clickFiveType();
         }
      });
      // type_second_txt drives clickThreeType, so the first and second buttons map to those two
      // method names.
      view = Utils.findRequiredView(source, R.id.type_second_txt, "field 'mTypeSecondTxt' and method 'clickThreeType'");
      target.mTypeSecondTxt = Utils.castView(view, R.id.type_second_txt, "field 'mTypeSecondTxt'", TextView.class);
      this.typeSecondTxtView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.clickThreeType();
         }
      });
      // Reduce and add images are bound the same way: field, listener, and a saved reference for
      // unbind.
      view = Utils.findRequiredView(source, R.id.number_reduce_img, "field 'mNumberReduceImg' and method 'clickReduce'");
      target.mNumberReduceImg = Utils.castView(view, R.id.number_reduce_img, "field 'mNumberReduceImg'", ImageView.class);
      this.numberReduceImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.clickReduce();
         }
      });
      view = Utils.findRequiredView(source, R.id.number_add_img, "field 'mNumberAddImg' and method 'clickAdd'");
      target.mNumberAddImg = Utils.castView(view, R.id.number_add_img, "field 'mNumberAddImg'", ImageView.class);
      this.numberAddImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.clickAdd();
         }
      });
      // These five views are only assigned to fields and get no listener, so unbind only nulls
      // them.
      target.mCardPowerImg = Utils.findRequiredViewAsType(source, R.id.card_power_img, "field 'mCardPowerImg'", ImageView.class);
      target.mCardDetailImg = Utils.findRequiredViewAsType(source, R.id.card_detail_img, "field 'mCardDetailImg'", ImageView.class);
      target.mNumberTxt = Utils.findRequiredViewAsType(source, R.id.number_txt, "field 'mNumberTxt'", TextView.class);
      target.mPayMoneyTxt = Utils.findRequiredViewAsType(source, R.id.pay_money_txt, "field 'mPayMoneyTxt'", TextView.class);
      target.mGetMoneyTxt = Utils.findRequiredViewAsType(source, R.id.get_money_txt, "field 'mGetMoneyTxt'", TextView.class);
      // confirm_txt has no activity field; this binding holds the only reference it needs.
      view = Utils.findRequiredView(source, R.id.confirm_txt, "method 'clickConfirm'");
      this.confirmTxtView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.clickConfirm();
         }
      });
   }

   @Override
   public void unbind() {
      PinCardSponsorActivity target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Nulling target before the rest means any later unbind call takes the exception branch.
         this.target = null;
         target.mScaleBannerView = null;
         target.mTypeFirstTxt = null;
         target.mTypeSecondTxt = null;
         target.mNumberReduceImg = null;
         target.mNumberAddImg = null;
         target.mCardPowerImg = null;
         target.mCardDetailImg = null;
         target.mNumberTxt = null;
         target.mPayMoneyTxt = null;
         target.mGetMoneyTxt = null;
         // Detaching each listener drops the anonymous class that holds the activity, and then the
         // saved view reference is cleared too.
         this.typeFirstTxtView.setOnClickListener(null);
         this.typeFirstTxtView = null;
         this.typeSecondTxtView.setOnClickListener(null);
         this.typeSecondTxtView = null;
         this.numberReduceImgView.setOnClickListener(null);
         this.numberReduceImgView = null;
         this.numberAddImgView.setOnClickListener(null);
         this.numberAddImgView = null;
         this.confirmTxtView.setOnClickListener(null);
         this.confirmTxtView = null;
      }
   }
}
