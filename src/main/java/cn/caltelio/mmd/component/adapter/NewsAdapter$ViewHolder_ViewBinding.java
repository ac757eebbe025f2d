/*
 * Connects a NewsAdapter.ViewHolder to its title, divider line, unread dot, content and date views
 * by id. unbind nulls the five fields again.
 */
package cn.caltelio.mmd.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class NewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.ViewHolder target;

  public NewsAdapter$ViewHolder_ViewBinding(NewsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.msgTitleTxt = Utils.findRequiredViewAsType(source, R.id.news_item_title, "field 'msgTitleTxt'", TextView.class);
    // The line is kept as a plain View, so it is looked up without a type check; the other fields
    // must match their declared widget class.
    target.msgLineView = Utils.findRequiredView(source, R.id.news_line, "field 'msgLineView'");
    target.msgPointImg = Utils.findRequiredViewAsType(source, R.id.news_point, "field 'msgPointImg'", ImageView.class);
    target.msgContentTxt = Utils.findRequiredViewAsType(source, R.id.new_item_content, "field 'msgContentTxt'", TextView.class);
    target.msgTimeTxt = Utils.findRequiredViewAsType(source, R.id.news_item_date, "field 'msgTimeTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsAdapter.ViewHolder target = this.target;
    // Once target is cleared, any further unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTitleTxt = null;
    target.msgLineView = null;
    target.msgPointImg = null;
    target.msgContentTxt = null;
    target.msgTimeTxt = null;
  }
}
