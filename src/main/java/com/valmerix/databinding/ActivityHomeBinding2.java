package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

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
    tvTitle = root.findViewById(R.id.tvTitle);
    emoneyBadge = root.findViewById(R.id.emoneyBadge);
    walletLayout = root.findViewById(R.id.walletLayout);
    tvWalletAmount = root.findViewById(R.id.tvWalletAmount);
    headerExtraLayout = root.findViewById(R.id.headerExtraLayout);
    actionsLayout = root.findViewById(R.id.actionsLayout);
    extraActionsLayout = root.findViewById(R.id.extraActionsLayout);
    learnActionsLayout = root.findViewById(R.id.learnActionsLayout);
    discussActionsLayout = root.findViewById(R.id.discussActionsLayout);
    storeActionsLayout = root.findViewById(R.id.storeActionsLayout);
    referralBanner = new Banner(root.findViewById(R.id.referralBanner));
    promoBanner = new Banner(root.findViewById(R.id.promoBanner));
    bottomAdBanner = new Banner(root.findViewById(R.id.bottomAdBanner));
    fullscreenBanner = new Banner(root.findViewById(R.id.fullscreenBanner));
    cardLayout = PlansCardPaymentBinding.bind(root.findViewById(R.id.cardLayout));
    purchasedBundleLayout = HomePurchasedBundleBinding.bind(root.findViewById(R.id.purchasedBundleLayout));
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
      tvContent = rootView.findViewById(R.id.tvContent);
      bannerTitle = rootView.findViewById(R.id.bannerTitle);
      bannerScroll = rootView.findViewById(R.id.bannerScroll);
    }
  }
}
