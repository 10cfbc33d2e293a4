package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.IdRes;

/**
 * Binding of the home screen's header and banners (layout home_content), the include viewBinding of
 * activity_home: the title, e-money badge, wallet and each tab's actions, then the referral, promo,
 * bottom-ad and full-screen banners.
 */
public final class ActivityHomeBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public final TextView tvTitle;
  public final TextView emoneyBadge;
  public final LinearLayout walletLayout;
  public final TextView tvWalletAmount;
  public final LinearLayout headerExtraLayout;
  public final LinearLayout actionsLayout;
  public final LinearLayout extraActionsLayout;
  public final LinearLayout learnActionsLayout;
  public final LinearLayout discussActionsLayout;
  public final LinearLayout storeActionsLayout;
  public final Banner referralBanner;
  public final Banner promoBanner;
  public final Banner bottomAdBanner;
  public final Banner fullscreenBanner;
  /** The card form of a payment made from home (hidden). */
  public final PlansCardPaymentBinding cardLayout;
  public final HomePurchasedBundleBinding purchasedBundleLayout;

  private ActivityHomeBinding2(@NonNull LinearLayout root) {
    this.root = root;
    tvTitle = root.findViewById(IdRes.tvTitle);
    emoneyBadge = root.findViewById(IdRes.emoneyBadge);
    walletLayout = root.findViewById(IdRes.walletLayout);
    tvWalletAmount = root.findViewById(IdRes.tvWalletAmount);
    headerExtraLayout = root.findViewById(IdRes.headerExtraLayout);
    actionsLayout = root.findViewById(IdRes.actionsLayout);
    extraActionsLayout = root.findViewById(IdRes.extraActionsLayout);
    learnActionsLayout = root.findViewById(IdRes.learnActionsLayout);
    discussActionsLayout = root.findViewById(IdRes.discussActionsLayout);
    storeActionsLayout = root.findViewById(IdRes.storeActionsLayout);
    referralBanner = new Banner(root.findViewById(IdRes.referralBanner));
    promoBanner = new Banner(root.findViewById(IdRes.promoBanner));
    bottomAdBanner = new Banner(root.findViewById(IdRes.bottomAdBanner));
    fullscreenBanner = new Banner(root.findViewById(IdRes.fullscreenBanner));
    cardLayout = PlansCardPaymentBinding.bind(root.findViewById(IdRes.cardLayout));
    purchasedBundleLayout = HomePurchasedBundleBinding.bind(root.findViewById(IdRes.purchasedBundleLayout));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityHomeBinding2 bind(@NonNull View rootView) {
    return new ActivityHomeBinding2((LinearLayout) rootView);
  }

  /** One banner of the header: its root and, where the banner has them, its text, title and scroll. */
  public static final class Banner {
    public final View rootView;
    public final View tvContent;
    public final TextView bannerTitle;
    public final View bannerScroll;

    Banner(View rootView) {
      this.rootView = rootView;
      tvContent = rootView.findViewById(IdRes.tvContent);
      bannerTitle = rootView.findViewById(IdRes.bannerTitle);
      bannerScroll = rootView.findViewById(IdRes.bannerScroll);
    }
  }
}
