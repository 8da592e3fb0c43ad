/*
 * Builds the profile screen with an app-update button, a language drop-down and four social-media
 * image links. The update button tries the device maker's own app store through a market link and
 * falls back to the web store page. The language popup saves the chosen code through
 * LanguageManager and restarts the host activity so every view reinflates in that language. The
 * text arrow beside the language label shows "^" while the popup is open and is reset to "v"
 * whenever it closes.
 */
package com.teldeno.teldeno.ui.my;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.teldeno.teldeno.R;
import com.teldeno.teldeno.databinding.FragmentMyBinding;
import com.teldeno.teldeno.ui.language.LanguageManager;

import java.util.HashMap;
import java.util.Map;

public class MyFragment extends Fragment {

    private FragmentMyBinding binding;


    private TextView languageSwitchImage;
    private LinearLayout languageContainer;

    private ImageView tiwtter;
    private ImageView facebook;
    private ImageView youtube;
    private ImageView instagram;

    private boolean isLanguageMenuOpen = false;
    private PopupWindow languagePopup;
    private Spinner languageSpinner;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        MyViewModel dashboardViewModel =
                new ViewModelProvider(this).get(MyViewModel.class);

        binding = FragmentMyBinding.inflate(inflater, container, false);
        // Opens the store listing for this app's own package name.
        binding.versionUpdate.setOnClickListener(view -> {
            openAppMarket();
        });
        View root = binding.getRoot();
        languageSwitchImage = root.findViewById(R.id.languageSwitchImage);
        languageContainer = root.findViewById(R.id.languageContainer);
        // initLanguagePopup creates languagePopup, so it has to run before the dismiss listener is
        // attached here.
        initLanguagePopup();
        // The popup is focusable, so a tap outside also closes it; this listener resets the arrow
        // on every kind of close.
        languagePopup.setOnDismissListener(() -> {
            languageSwitchImage.setText("v"); // 重置箭头方向
            Log.d("Popup", "Menu closed, arrow reset");
        });

        languageContainer.setOnClickListener(v -> {
            toggleLanguageMenu();
        });



        // Each image opens a fixed profile page of the brand in whichever app handles the link.
        tiwtter = binding.tiwtter;
        facebook = binding.facebook;
        youtube = binding.youtube;
        instagram = binding.instagram;

        tiwtter.setOnClickListener(view -> {
            String newUrl = "https://x.com/examplebrand";
            openWebPage(newUrl);
        });
        facebook.setOnClickListener(view -> {
            String newUrl = "https://www.facebook.com/examplebrand";
            openWebPage(newUrl);
        });
        youtube.setOnClickListener(view -> {
            String newUrl = "https://www.youtube.com/@examplebrand";
            openWebPage(newUrl);
        });
        instagram.setOnClickListener(view -> {
            String newUrl = "https://www.instagram.com/examplebrand";
            openWebPage(newUrl);
        });
        return root;
    }


    /**
     * 打开设备品牌对应的应用商店并跳转到应用，失败时改用Google Play
     */
    private void openAppMarket() {
        try {
            String marketPackage = getAppMarketPackage();

            if (marketPackage == null) {
                openDefaultMarket();
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("market://details?id=" + requireContext().getPackageName());
            intent.setData(uri);
            intent.setPackage(marketPackage);

            // resolveActivity returns null when that store app is missing or cannot handle the
            // link, which sends the request to the web fallback instead.
            if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                startActivity(intent);
            } else {
                openDefaultMarket();
            }
        } catch (Exception e) {
            openDefaultMarket();
        }
    }

    /**
     * 根据设备品牌获取应用商店包名
     */
    private String getAppMarketPackage() {
        // Lowercased so that any capitalisation of the maker name matches the lowercase map keys.
        String brand = Build.MANUFACTURER.toLowerCase();
        Map<String, String> marketMap = new HashMap<>();

        marketMap.put("huawei", "com.huawei.appmarket");
        marketMap.put("honor", "com.huawei.appmarket");
        marketMap.put("vivo", "com.bbk.appstore");
        marketMap.put("oppo", "com.oppo.market");
        marketMap.put("xiaomi", "com.xiaomi.market");
        marketMap.put("redmi", "com.xiaomi.market");
        marketMap.put("samsung", "com.sec.android.app.samsungapps");
        marketMap.put("meizu", "com.meizu.mstore");
        marketMap.put("oneplus", "com.heytap.market");
        marketMap.put("realme", "com.heytap.market");

        // These two are matched by substring, so a longer maker string that contains the name
        // still maps; all other makers need an exact match, and an unmatched name gives null.
        if (brand.contains("oneplus")) return marketMap.get("oneplus");
        if (brand.contains("realme")) return marketMap.get("realme");

        return marketMap.get(brand);
    }

    /**
     * 打开默认应用商店（Google Play）
     */
    private void openDefaultMarket() {
        try {
            String packageName = requireContext().getPackageName();
            // An https link opens in any browser or store app, so the fallback only fails when
            // nothing can view it, which raises an exception and shows the toast instead.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(requireContext(), R.string.应用市场未找到, Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * 初始化语言选择弹出窗口
     */
    private void initLanguagePopup() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_language, null);
        // The last argument makes the popup focusable, so it receives touches and closes when the
        // user taps outside it.
        languagePopup = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );
        languagePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        languagePopup.setElevation(16);

        // 设置选项点击事件
        popupView.findViewById(R.id.optionEnglish).setOnClickListener(v -> {
            // setLocale saves the code and updates resources, but views that are already shown
            // keep their text until restartActivity recreates the host.
            LanguageManager.setLocale(requireContext(), "en");
            languageSwitchImage.setText("v");
            languagePopup.dismiss();
            isLanguageMenuOpen = false;
            System.out.println("切换为英文");
                restartActivity();
        });


        popupView.findViewById(R.id.optionChinese).setOnClickListener(v -> {
            LanguageManager.setLocale(requireContext(), "zh");
            languageSwitchImage.setText("v");
            languagePopup.dismiss();
            isLanguageMenuOpen = false;
            System.out.println("切换为中文");
            restartActivity();
        });
    }

    /**
     * 切换语言菜单显示/隐藏
     */
    private void toggleLanguageMenu() {
        // The arrow text follows the popup's state: "^" after showing and "v" after closing.
        if (languagePopup.isShowing()) {
            languagePopup.dismiss();
            languageSwitchImage.setText("v"); // 恢复为v形状
        } else {
            // The popup is anchored below the language row.
            languagePopup.showAsDropDown(languageContainer);
            languageSwitchImage.setText("^"); // 设置为^形状
        }
    }

    /**
     * 重启Activity以应用语言更改
     */
    private void restartActivity() {
        // Reuses the intent that launched the host, so the new instance starts the same way and
        // inflates with the newly saved language.
        Intent intent = requireActivity().getIntent();
        requireActivity().finish();
        startActivity(intent);
        // Passing 0 for both animations makes the swap appear without a transition.
        requireActivity().overridePendingTransition(0, 0);
    }





    private void openWebPage(String newUrl) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(newUrl));
        // No resolve check is made here; the URL is handed to whichever app handles ACTION_VIEW
        // for it.
        startActivity(webIntent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A language menu still showing goes with the view.
        languagePopup.dismiss();
        // Releases the binding's views after the view is destroyed.
        binding = null;
    }
}
