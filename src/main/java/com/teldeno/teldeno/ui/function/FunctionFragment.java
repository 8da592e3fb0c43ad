/*
 * Shows three entry buttons, each opening a heated-device control activity with a fade transition.
 * When the view is created, a background thread loads those three activity classes and inflates
 * their layouts once, and a flag stops later view creations from repeating that work after it has
 * finished. Each button's click goes through its own DebouncedClickListener, so rapid repeat taps
 * start only one activity.
 */
package com.teldeno.teldeno.ui.function;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.teldeno.teldeno.R;
import com.teldeno.teldeno.databinding.FragmentFunctionBinding;
import com.teldeno.teldeno.ui.function.heatedBattery.HeatedBatteryControlActivity;
import com.teldeno.teldeno.ui.function.heatedClothes.HeatedClothesControlActivity;
import com.teldeno.teldeno.ui.function.heatedshoes.HeatedShoesControlActivity;

public class FunctionFragment extends Fragment {

    private FragmentFunctionBinding binding;
    /**
     * Set to true only at the end of the background preload, so a view created while a preload is
     * still running starts another one.
     */
    private boolean isTargetActivitiesPreloaded = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FunctionViewModel functionViewModel =
                new ViewModelProvider(this).get(FunctionViewModel.class);

        binding = FragmentFunctionBinding.inflate(inflater, container, false);

        //预加载目标界面
        preloadTargetActivities();
        setupClickListeners();

        return binding.getRoot();

    }

    /**
     * 预加载三个目标界面的类和资源
     */
    private void preloadTargetActivities() {
        if (isTargetActivitiesPreloaded) return;

        // 在后台线程预加载类和资源
        new Thread(() -> {
            // 预加载三个目标Activity类
            preloadClass(HeatedShoesControlActivity.class);
            preloadClass(HeatedClothesControlActivity.class);
            preloadClass(HeatedBatteryControlActivity.class);

            // 预解析这些页面可能用到的布局
            // Taken once: the fragment may detach while this thread runs.
            Context context = getContext();
            if (context != null) {
                // The inflated views are thrown away; the only effect is that the layout resources
                // are read and parsed ahead of use.
                LayoutInflater.from(context).inflate(R.layout.heated_shoes_control, null);
                LayoutInflater.from(context).inflate(R.layout.heated_clothes_control, null);
                LayoutInflater.from(context).inflate(R.layout.heated_battery_control, null);
            }

            isTargetActivitiesPreloaded = true;
        }).start();
    }

    /**
     * 预加载单个Activity类
     */
    private void preloadClass(Class<?> clazz) {
        try {
            Class.forName(clazz.getName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setupClickListeners() {
        // Each button gets its own listener instance, so each keeps its own last-click time and a
        // tap on one button never blocks another.
        binding.goToHeatedShoesPage.setOnClickListener(new DebouncedClickListener(v -> {
            Intent intent = new Intent(getActivity(), HeatedShoesControlActivity.class);
            startActivityWithTransition(intent);
        }));

        binding.goToClothesPage.setOnClickListener(new DebouncedClickListener(v -> {
            Intent intent = new Intent(getActivity(), HeatedClothesControlActivity.class);
            startActivityWithTransition(intent);
        }));

        binding.goToBatteryPage.setOnClickListener(new DebouncedClickListener(v -> {
            Intent intent = new Intent(getActivity(), HeatedBatteryControlActivity.class);
            startActivityWithTransition(intent);
        }));
    }



    /**
     * 带转场动画的Activity启动方法
     */
    private void startActivityWithTransition(Intent intent) {
        // overridePendingTransition has to follow startActivity directly to replace the default
        // animation; it is skipped once the fragment has no activity.
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the binding does not hold the destroyed view tree while the fragment instance
        // lives on.
        binding = null;
    }


    /**
     * Wraps another listener and forwards a click only when more than DEBOUNCE_INTERVAL ms have
     * passed since the last forwarded click.
     */
    public class DebouncedClickListener implements View.OnClickListener {
        private final View.OnClickListener actualListener;
        private long lastClickTime;
        private static final long DEBOUNCE_INTERVAL = 500; // 500ms防抖间隔

        public DebouncedClickListener(View.OnClickListener actualListener) {
            this.actualListener = actualListener;
        }

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // lastClickTime starts at 0, so the first click always passes. Clicks at 1000 and 1300
            // forward only the first; a click at 1600 passes (600 > 500). Ignored clicks do not
            // move the window, and a gap of exactly 500 is ignored.
            if (currentTime - lastClickTime > DEBOUNCE_INTERVAL) {
                lastClickTime = currentTime;
                actualListener.onClick(v);
            }
        }
    }
}
