package com.valmerix.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.adapter.BuyTogetherAdapter;
import com.valmerix.databinding.ActivityMyPurchasesBinding;
import com.valmerix.datamodels.BundleItem;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

// Placeholder: no first-commit file holds this screen's body; it holds only what its callers use.
// It is the older form of the purchases screen (PurchasesObserver fills its bundles bought together);
// ui/activities/MyPurchasesActivityK is the purchases screen that shows.
public class MyPurchasesActivity extends AppCompatActivity {
    public ActivityMyPurchasesBinding binding;
    public UserCacheManager userCacheManager;
    public final ArrayList<BundleItem> bundleItems = new ArrayList<>();
    public BuyTogetherAdapter bundleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyPurchasesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        userCacheManager = new UserCacheManager(this);
    }
}
