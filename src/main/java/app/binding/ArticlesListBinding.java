/*
 * Declares the views of the article list item layout and its two bound variables, an Articles
 * value and an ArticlePresenter. Callers set both through setArticle and setPresenter. The
 * subclass implements these setters to mark the binding dirty and schedule a rebind. The view
 * fields are fixed once the constructor runs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.Articles;
import app.presenter.ArticlePresenter;
import com.google.android.material.card.MaterialCardView;
import com.norlaria.MindiWorldNews.R;

/**
 * 기사 리스트를 보여주는 리싸이클러 뷰 어댑터에 BINDING 적용
 */
public abstract class ArticlesListBinding extends ViewDataBinding {
  public final ImageView badgeImg;

  public final ImageView articleImg;

  public final TextView dateTv;

  public final MaterialCardView lockCardView;

  public final TextView titleTv;

  public final LinearLayout itemLayout;

  public final MaterialCardView cardView;

  /**
   * Read by the subclass when it binds and again when the card is clicked. It may stay null, and
   * the subclass then binds empty values.
   */
  protected Articles mArticle;

  /**
   * Stays null until setPresenter is called. While it is null, bookmark lookups and click
   * forwarding are skipped.
   */
  protected ArticlePresenter mPresenter;

  protected ArticlesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView badgeImg, ImageView articleImg, TextView dateTv, MaterialCardView lockCardView,
      TextView titleTv, LinearLayout itemLayout, MaterialCardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeImg = badgeImg;
    this.articleImg = articleImg;
    this.dateTv = dateTv;
    this.lockCardView = lockCardView;
    this.titleTv = titleTv;
    this.itemLayout = itemLayout;
    this.cardView = cardView;
  }

  public abstract void setArticle(Articles article);

  public abstract void setPresenter(ArticlePresenter presenter);

  public static ArticlesListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArticlesListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Inflates R.layout.adapter_articles_list. Per LayoutInflater, root only supplies layout
    // parameters unless attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_articles_list, root, attachToRoot, component);
  }
}
